package pe.com.sielibsdroid.bean;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Conversion de beans a JSON y de JSON a beans con Gson (nombres de campo tal cual).
 */
public class BeanMapper {

    /** Deja fuera los campos de las clases del JDK, que sus modulos no abren a la reflexion (p. ej. los de un Location). */
    private static final ExclusionStrategy ioSinJdk = new ExclusionStrategy() {
        public boolean shouldSkipField(FieldAttributes poCampo) { return poCampo.getDeclaringClass().getName().startsWith("java."); }
        public boolean shouldSkipClass(Class<?> poClase) { return false; }
    };
    private static final Gson ioGson = new GsonBuilder().setExclusionStrategies(ioSinJdk).create();
    private static final Gson ioGsonPretty = new GsonBuilder().setExclusionStrategies(ioSinJdk).setPrettyPrinting().create();

    public static Gson getGson() {
        return ioGson;
    }

    public static String toJson(Object poObjeto) {
        return ioGson.toJson(poObjeto);
    }

    /**
     * pbPretty da el JSON con saltos de linea y sangria, para los logs.
     */
    public static String toJson(Object poObjeto, boolean pbPretty) {
        return pbPretty ? ioGsonPretty.toJson(poObjeto) : ioGson.toJson(poObjeto);
    }

    public static <T> T fromJson(String psJson, Class<T> poClase) {
        return ioGson.fromJson(psJson, poClase);
    }

    /**
     * Para tipos genericos, por ejemplo new TypeToken&lt;ArrayList&lt;Bean&gt;&gt;(){}.getType().
     */
    public static <T> T fromJson(String psJson, Type poTipo) {
        return ioGson.fromJson(psJson, poTipo);
    }
}
