package pe.com.sielibsdroid.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Conversion de beans a JSON y de JSON a beans con Gson (nombres de campo tal cual).
 */
public class BeanMapper {

    private static final Gson ioGson = new Gson();
    private static final Gson ioGsonPretty = new GsonBuilder().setPrettyPrinting().create();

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
