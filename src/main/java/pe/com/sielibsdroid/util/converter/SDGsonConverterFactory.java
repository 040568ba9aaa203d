/*
 * Plugs into Retrofit as a converter factory. A response declared as Bitmap is decoded from the
 * body's byte stream. Every other response type, and every request body, goes to a Gson converter
 * factory built from BeanMapper.getGson(), so JSON is read and written with that Gson's settings.
 */
package pe.com.sielibsdroid.util.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import pe.com.sielibsdroid.bean.BeanMapper;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Convertidor de Retrofit que lee y escribe los cuerpos JSON con el mismo Gson de BeanMapper; una
 * respuesta declarada como Bitmap se lee como imagen.
 */
public class SDGsonConverterFactory extends Converter.Factory {

    /**
     * Built once per factory instance and reused for every type Retrofit asks about.
     */
    private final GsonConverterFactory ioGsonFactory = GsonConverterFactory.create(BeanMapper.getGson());

    public static SDGsonConverterFactory create() {
        return new SDGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type poType, Annotation[] paAnnotations, Retrofit poRetrofit) {
        // This is an exact class comparison, so only a declared return type of Bitmap takes this
        // path. The try-with-resources closes the body once decoding ends, and decodeStream
        // returns null when the bytes are not a decodable image.
        if (poType == Bitmap.class) return (Converter<ResponseBody, Bitmap>) poBody -> {
            try (ResponseBody loBody = poBody) {
                return BitmapFactory.decodeStream(loBody.byteStream());
            }
        };
        return ioGsonFactory.responseBodyConverter(poType, paAnnotations, poRetrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type poType, Annotation[] paParameterAnnotations,
                                                          Annotation[] paMethodAnnotations, Retrofit poRetrofit) {
        // Requests have no Bitmap case, so a Bitmap parameter is handed to Gson like any other
        // type.
        return ioGsonFactory.requestBodyConverter(poType, paParameterAnnotations, paMethodAnnotations, poRetrofit);
    }
}
