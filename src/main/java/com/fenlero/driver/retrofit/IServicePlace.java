package com.fenlero.driver.retrofit;

import com.fenlero.driver.bean.BeanGeneric;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Busqueda de lugares por texto (q) cerca de latitud/longitud; responde BeanGeneric con list de BeanPlaces.
 */
public interface IServicePlace {

    @GET("api/place/getPlaces")
    Call<BeanGeneric> getPlaces(@QueryMap HashMap<String, String> hashMap);
}
