/*
 * Fills null fields of a bean by reflection with an empty value chosen by the field's declared
 * type. setDefaults walks the class hierarchy and asks fnValorDefecto for each null field, and
 * fields of any type it doesn't list stay null.
 */
package pe.com.sielibsdroid.bean;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base de los beans. setDefaults llena los campos nulos (los que el JSON no trajo) para que los
 * getters se puedan leer sin null: texto vacio, numeros en 0, false, listas y mapas vacios.
 */
public class SDBean {

    public void setDefaults() {
        // Walks from the runtime subclass up to, but not including, Object, so fields declared in
        // superclasses are filled as well.
        for (Class<?> loClase = getClass(); loClase != null && loClase != Object.class; loClase = loClase.getSuperclass()) {
            for (Field loCampo : loClase.getDeclaredFields()) {
                // Static fields belong to the class rather than this bean, and final fields are
                // left as they were constructed.
                if (Modifier.isStatic(loCampo.getModifiers()) || Modifier.isFinal(loCampo.getModifiers())) {
                    continue;
                }
                try {
                    loCampo.setAccessible(true);
                    // Only null fields change. A primitive field reads back as a non-null boxed
                    // value, so it is never touched, and a value that is already set is kept.
                    if (loCampo.get(this) == null) {
                        Object loValor = fnValorDefecto(loCampo.getType());
                        // A null default means the declared type is not one of those listed, so,
                        // for example, a field of a custom bean type stays null.
                        if (loValor != null) {
                            loCampo.set(this, loValor);
                        }
                    }
                } catch (Exception e) {
                    // A field that fails is logged and skipped, and the loop goes on with the
                    // remaining fields.
                    Log.e("SDBean", "setDefaults " + loCampo.getName() + ": " + e.getMessage());
                }
            }
        }
    }

    /**
     * The declared type must match exactly, so a field declared as LinkedList or Collection gets
     * no default. Each call returns a new list or map, so beans never share one.
     */
    private static Object fnValorDefecto(Class<?> poTipo) {
        if (poTipo == String.class) return "";
        if (poTipo == Integer.class) return 0;
        if (poTipo == Long.class) return 0L;
        if (poTipo == Double.class) return 0d;
        if (poTipo == Float.class) return 0f;
        if (poTipo == Short.class) return (short) 0;
        if (poTipo == Boolean.class) return Boolean.FALSE;
        if (poTipo == List.class || poTipo == ArrayList.class) return new ArrayList<>();
        if (poTipo == Map.class || poTipo == HashMap.class) return new HashMap<>();
        return null;
    }
}
