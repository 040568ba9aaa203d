package pe.com.sielibsdroid.binder;

import android.util.Log;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Marca un campo de vista con el id de su layout. SDCompactActivity y SDFragment lo llenan con
 * findViewById despues de poner el layout.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SDBindView {

    int value();

    class Binder {

        /**
         * Llena los campos marcados de poObjeto y de sus clases padre, buscando cada id en poRaiz.
         */
        public static void subBind(Object poObjeto, View poRaiz) {
            for (Class<?> loClase = poObjeto.getClass(); loClase != null && loClase != Object.class; loClase = loClase.getSuperclass()) {
                for (Field loCampo : loClase.getDeclaredFields()) {
                    SDBindView loAnotacion = loCampo.getAnnotation(SDBindView.class);
                    if (loAnotacion == null) {
                        continue;
                    }
                    try {
                        loCampo.setAccessible(true);
                        loCampo.set(poObjeto, poRaiz.findViewById(loAnotacion.value()));
                    } catch (Exception e) {
                        Log.e("SDBindView", loCampo.getName() + ": " + e.getMessage());
                    }
                }
            }
        }
    }
}
