package pe.com.renlerel.retrofit;

import java.util.HashMap;

import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanGeneric;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Place search and favourite places of the customer. The search calls send their map as query
 * parameters; the reply keeps the places in BeanGeneric.list.
 */
public interface IServicePlace {
    @GET("api/place/getPlaces")
    Call<BeanGeneric> getPlaces(@QueryMap HashMap<String, String> mapParams);
    @GET("api/place/getPlaceLatLng")
    Call<BeanGeneric> getPlaceLatLng(@QueryMap HashMap<String, String> mapParams);
    @POST("api/favorito/saveFavorito")
    Call<BeanGeneric> saveFavorito(@Body BeanFavorito beanFavorito);
    @POST("api/favorito/updateFavorito")
    Call<BeanGeneric> updateFavorito(@Body BeanFavorito beanFavorito);
}
