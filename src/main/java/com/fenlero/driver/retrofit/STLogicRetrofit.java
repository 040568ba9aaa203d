/*
 * Declares the HTTP endpoints the driver app calls, as a Retrofit service interface: each method
 * maps one verb and relative path to a request built from its arguments as body, path segments or
 * query parameters. Nothing is sent until a Retrofit instance builds a proxy for the interface and
 * a caller executes or enqueues the returned Call, which is single-use, so a retry needs clone().
 * Most requests and replies are bean types; methods returning ResponseBody hand back the raw
 * payload, which the caller must read and close. Every path is relative, so it resolves against
 * the base URL of whichever Retrofit instance creates the proxy.
 */
package com.fenlero.driver.retrofit;

import com.fenlero.driver.bean.BeanAsignacionQR;
import com.fenlero.driver.bean.BeanCancelar;
import com.fenlero.driver.bean.BeanComando2;
import com.fenlero.driver.bean.BeanComentario;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanDestinoTarifa;
import com.fenlero.driver.bean.BeanDisponiblesPorZonas;
import com.fenlero.driver.bean.BeanFichaConductor;
import com.fenlero.driver.bean.BeanFormularioSedesResponse;
import com.fenlero.driver.bean.BeanFoto;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanHistorialServicio;
import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.bean.BeanMontosAdicionales;
import com.fenlero.driver.bean.BeanMultiServicio;
import com.fenlero.driver.bean.BeanReporteCalificacion;
import com.fenlero.driver.bean.BeanReporteFinal;
import com.fenlero.driver.bean.BeanRequestHistorial;
import com.fenlero.driver.bean.BeanRequestListarIncidencias;
import com.fenlero.driver.bean.BeanRequestListarOfertasRutinas;
import com.fenlero.driver.bean.BeanResponseHttp;
import com.fenlero.driver.bean.BeanResponseListarIncidencia;
import com.fenlero.driver.bean.BeanResponseListarOfertasRutina;
import com.fenlero.driver.bean.BeanResumenServicio;
import com.fenlero.driver.bean.BeanServActEstado;
import com.fenlero.driver.bean.BeanServActEstadoWithUsers;
import com.fenlero.driver.bean.BeanServicio;
import com.fenlero.driver.bean.BeanServicioCalif;
import com.fenlero.driver.bean.BeanServicioCalle;
import com.fenlero.driver.bean.BeanServicioDet;
import com.fenlero.driver.bean.BeanServicioDetWithUsers;
import com.fenlero.driver.bean.BeanServicioIncidencia;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.BeanTemperatura;
import com.fenlero.driver.bean.BeanTracking;
import com.fenlero.driver.bean.BeanVerificarTerminoServicio;
import com.fenlero.driver.bean.HttpResponseBean;
import com.fenlero.driver.bean.cupones.CancelarCuponRequest;
import com.fenlero.driver.bean.cupones.CancelarCuponResponse;
import com.fenlero.driver.bean.cupones.CanjearCuponRequest;
import com.fenlero.driver.bean.cupones.CanjearCuponResponse;
import com.fenlero.driver.bean.cupones.CuponesHistorialResponse;
import com.fenlero.driver.bean.cupones.CuponesProgramadosResponse;
import com.fenlero.driver.bean.cupones.CuponesResponse;
import com.fenlero.driver.bean.indriver.BeanAceptarOfertaRequest;
import com.fenlero.driver.bean.liquidacion.BeanRequestLiquidacionV2;
import com.fenlero.driver.bean.liquidacion.BeanResponseObtenerLiquidacion;
import com.fenlero.driver.bean.liquidacion.detalle_liquidacion.BeanRequestLiquidacion;
import com.fenlero.driver.bean.liquidacion.detalle_liquidacion.BeanResponseLiquidacion;
import com.fenlero.driver.bean.mapa.BeanMapaCalor;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Holds no fields or default methods; every member is an abstract endpoint, so adding one needs
 * only an annotated method returning Call, and Retrofit checks the annotations when the method is
 * first called through the proxy.
 */
public interface STLogicRetrofit {
    /**
     * Deprecation only warns at call sites at compile time; the request is still built and sent
     * exactly as declared.
     */
    @Deprecated
    @POST("api/Foto/saveImagePeaje")
    Call<ResponseBody> fnCallSavePhotoPeaje(@Body BeanFoto beanFoto);
    /**
     * This method and the next five all take BeanGeneric and return BeanDisponiblesPorZonas, so
     * the compiler cannot catch a request bean filled for one of these paths being passed to
     * another.
     */
    @POST("api/service/wmListarZonas")
    Call<BeanDisponiblesPorZonas> fnCallWMListarZonas(@Body BeanGeneric beanGeneric);
    @POST("api/service/wmListarServiciosPorZonas")
    Call<BeanDisponiblesPorZonas> fnCallWMListarServiciosPorZonas(@Body BeanGeneric beanGeneric);
    @POST("api/service/wmListarDetalleServiciosPorZonas")
    Call<BeanDisponiblesPorZonas> fnCallWMListarDetalleServiciosPorZonas(@Body BeanGeneric beanGeneric);
    @POST("api/service/wmListarParadero")
    Call<BeanDisponiblesPorZonas> fnCallWMListarParadero(@Body BeanGeneric beanGeneric);
    @POST("api/service/wmListarServiciosPorParadero")
    Call<BeanDisponiblesPorZonas> fnCallWMListarServiciosPorParadero(@Body BeanGeneric beanGeneric);
    @POST("api/service/wmListarDetalleServiciosPorParadero")
    Call<BeanDisponiblesPorZonas> fnCallWMListarDetalleServiciosPorParadero(@Body BeanGeneric beanGeneric);
    /**
     * Request and reply share one bean type, so the same class must carry both the fields sent and
     * the fields read back.
     */
    @POST("api/conductor/allSedeEmpresa")
    Call<BeanFormularioSedesResponse> allSedeEmpresa(@Body BeanFormularioSedesResponse beanGeneric);
    /**
     * The id is URL-encoded into the path segment; a null id makes Retrofit throw
     * IllegalArgumentException while building the request, before anything is sent.
     */
    @GET("api/conductor/obtenerZonaConductor/{id}")
    Call<BeanGeneric> getZonaConductor(@Path("id") String id);
    /**
     * The whole conductor bean is sent as the body and the reply is read back into the same type.
     */
    @POST("api/Conductor/wmValidarConductorXPlaca")
    Call<BeanConductor> wmValidarConductorXPlaca(@Body BeanConductor beanConductor);
    /**
     * Returns the generic bean, so the caller inspects its fields to learn the outcome.
     */
    @POST("api/service/wmRetirarServicio")
    Call<BeanGeneric> retirarServicio(@Body BeanGeneric beanGeneric);
    /**
     * All four path segments are required and encoded, so a value containing a slash stays one
     * segment; with placa "P", telefono "T", imei "I" and activacion "1" the path becomes
     * api/usuario/wmValidarUsuarioPlaca/P/T/I/1.
     */
    @GET("api/usuario/wmValidarUsuarioPlaca/{placa}/{telefono}/{imei}/{activacion}")
    Call<BeanConductor> wmValidarUsuarioPlaca(@Path("placa") String placa, @Path("telefono") String telefono, @Path("imei") String imei, @Path("activacion") String activacion);
    /**
     * Overload chosen by argument count: the fifth argument adds the clave segment, giving
     * .../P/T/I/1/K for clave "K" with the values above.
     */
    @GET("api/usuario/wmValidarUsuarioPlaca/{placa}/{telefono}/{imei}/{activacion}/{clave}")
    Call<BeanConductor> wmValidarUsuarioPlaca(@Path("placa") String placa, @Path("telefono") String telefono, @Path("imei") String imei, @Path("activacion") String activacion,
                                              @Path("clave") String claveRegistro);
    /**
     * The doubles are written with String.valueOf, so latitude -12.05 is sent as latitud=-12.05;
     * primitives cannot be null, so both parameters are always present.
     */
    @GET("api/zona/RecuperarDescripcion")
    Call<BeanGeneric> recuperarZona(@Query("latitud") double latitud, @Query("longitud") double longitud);
    @POST("api/empresa/GetEmpresas")
    Call<BeanGeneric> GetEmpresas();
    /**
     * Like GetEmpresas, this posts an empty body; only the path differs.
     */
    @POST("api/empresa/GetEmpresasWithParadero")
    Call<BeanGeneric> GetEmpresasWithParadero();
    /**
     * Unlike the two calls above, this one carries a BeanGeneric body.
     */
    @POST("api/empresa/GetEmpresaInformacion")
    Call<BeanGeneric> GetEmpresaInformacion(@Body BeanGeneric beanGeneric);
    /**
     * This lookup and the one below send the same bean type and differ only in path.
     */
    @POST("api/service/wmObtenerNotificacionById")
    Call<BeanGeneric> getValuesNotification(@Body BeanGeneric beanGeneric);

    /**
     * Same request and reply types as getValuesNotification; the caller picks the endpoint by
     * method name.
     */
    @POST("api/service/wmObtenerNotificacionByIdWithAService")
    Call<BeanGeneric> getValuesNotificationById(@Body BeanGeneric beanGeneric);

    /**
     * Posts the notification bean and reads the reply as a generic bean.
     */
    @POST("api/service/wmActualizarNotificacionById")
    Call<BeanGeneric> sendRecivedNotification(@Body BeanGeneric beanGeneric);
    /**
     * ActualizarTemperatura and GuardarTemperatura below take and return the same bean, so which
     * path runs is the only difference.
     */
    @POST("api/Conductor/ActualizarTemperatura")
    Call<BeanTemperatura> actualizarTemperatura(@Body BeanTemperatura beanTemperatura);
    /**
     * Same request and reply type as actualizarTemperatura.
     */
    @POST("api/Conductor/GuardarTemperatura")
    Call<BeanTemperatura> enviarTemperatura(@Body BeanTemperatura beanTemperatura);
    /**
     * Request and reply share BeanFichaConductor.
     */
    @POST("api/Conductor/GuardarFichaCovid")
    Call<BeanFichaConductor> enviarFichaCovid(@Body BeanFichaConductor beanFichaConductor);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @GET("maps/api/directions/json")
    Call<ResponseBody> getDirectionString(@QueryMap HashMap<String, String> hashMap);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @POST("api/service/wmActualizarServicio")
    Call<BeanResumenServicio> fnCallWMActualizarServicio(@Body BeanServicioDet beanServicioDet);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @POST("api/service/wmActualizarServicioX2")
    Call<BeanResumenServicio> fnCallWMActualizarServicioX2(@Body BeanServicioDetWithUsers beanServicioDet);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @POST("api/conductor/AutoasignarServicio")
    Call<BeanGeneric> fnCallWMAutoAsignarServici(@Body BeanServicioDet beanServicioDet);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @POST("api/destino/wmActualizarEstado")
    Call<BeanServicio> fnCallWMActualizarEstado(@Body BeanServActEstadoWithUsers beanServicioDet);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @POST("api/Foto/saveImage")
    Call<ResponseBody> fnCallSavePhoto(@Body BeanFoto beanFoto);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @POST("api/Foto/guardarFoto")
    Call<ResponseBody> fnCallSavePhotoNew(@Body BeanFoto beanFoto);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @Deprecated
    @POST("api/Foto/saveImageServiceClient")
    Call<ResponseBody> fnCallSavePhotoUser(@Body BeanFoto beanFoto);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @Deprecated
    @POST("api/foto/saveImageService")
    Call<ResponseBody> fnCallSavePhotoVale(@Body BeanFoto beanFoto);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @POST("api/ConductorLiquidacion/DetalleLiquidacionV2")
    Call<BeanResponseLiquidacion> liquidacionV2(@Body BeanRequestLiquidacion beanGeneric);

    /**
     * ObtenerLiquidacion takes the V2 request bean, while DetalleLiquidacionV2 above takes the
     * non-V2 one; the pairing follows the parameter types.
     */
    @POST("api/ConductorLiquidacion/ObtenerLiquidacion")
    Call<BeanResponseObtenerLiquidacion> allLiquidacionnew(@Body BeanRequestLiquidacionV2 beanGeneric);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @POST("posicionamiento/GuardaTrackingNoXmlExtraInfo.ashx")
    Call<BeanGeneric> sendTrackingSavingExtraInfo(@Body List<BeanTracking> beanTracking);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @POST("api/service/wmServicioGanancia")
    Call<BeanGeneric> getDescargaServicioHistorial(@Body BeanGeneric beanGeneric);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @POST("api/Calificar/conductor")
    Call<BeanServicioCalif> calificarCliente(@Body BeanServicioCalif beanServicioCalif);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @POST("api/Service/CobrarDesplazamiento")
    Call<HttpResponseBean> CobrarDesplazamiento (@Body BeanServicioOferta beanServicioOferta);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @POST("api/Service/ResetearDestinos")
    Call<HttpResponseBean> ResetearDestinos (@Body BeanServicioOferta beanServicioOferta);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    //----------------------------------------------INDRIVER-----------------------------------------------------------//
    @POST("api/Indriver/wmAceptarOferta")
    Call<BeanGeneric> wmAceptarOferta(@Body BeanAceptarOfertaRequest beanAceptarOfertaRequest);
    //----------------------------------------------INDRIVER-----------------------------------------------------------//

    @GET("api/service/recuperaServicio")
    Call<BeanServicioOferta> obtenerServicio(@Query("idConductor") String idConductor);

    /**
     * Both ints go as query parameters, so idServicio 15 and idDestino 3 give
     * api/service/PausarServicio?idServicio=15&idDestino=3, and the GET carries no body.
     */
    @GET("api/service/PausarServicio")
    Call<BeanGeneric> pausarServicio(@Query("idServicio") int idServicio, @Query("idDestino") int idDestino);

    /**
     * A null idConductor makes Retrofit leave the query parameter out rather than send it empty;
     * the same holds for the other String query parameters here.
     */
    @GET("api/Service/RecuperaServiciopreAsignado")
    Call<BeanMultiServicio> obtenerServicioMultiple(@Query("idConductor") String idConductor);

    /**
     * The verification bean is both sent and read back.
     */
    @POST("api/service/wmVerificarTerminoServicio")
    Call<BeanVerificarTerminoServicio> fnCallWMVerificarTerminoServicio(@Body BeanVerificarTerminoServicio beanVerificarTerminoServicio);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @POST("api/Calificar/ObtenerReporteCalificacion")
    Call<BeanReporteCalificacion> ObtenerReporteCalificacion(@Body BeanConductor beanConductor);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @POST("api/Conductor/saveFormularioFinJornada")
    Call<BeanReporteFinal> saveFormularioFinJornada(@Body BeanReporteFinal beanFichaConductor);
    /**
     * The whole list goes as one request body and the reply is read back as a list, so a batch of
     * messages is checked in one round trip.
     */
    @POST("api/service/wmConsultarEstadoServicio")
    Call<List<BeanMensajePush>> wmConsultarEstadoServicio(@Body List<BeanMensajePush> lstmensajes);
    /**
     * The caller's tracking bean is the body, and nearby drivers come back inside a generic bean.
     */
    @POST("api/service/wmConsultaConductores")
    Call<BeanGeneric> getConductoresCercanos(@Body BeanTracking beanTracking);
    /**
     * This call and guardarServicio below both post BeanServicioDet and return BeanGeneric,
     * differing only in path.
     */
    @POST("api/Service/CrearServicioPorConductor")
    Call<BeanGeneric> guardarServicioConductor(@Body BeanServicioDet beanServicioDet);
    /**
     * Same types as guardarServicioConductor.
     */
    @POST("api/service/wmGuardarServicio_EX2")
    Call<BeanGeneric> guardarServicio(@Body BeanServicioDet beanServicioDet);
    /**
     * Request and reply share BeanServicioCalle.
     */
    @POST("api/tarifa/TarifaCalle")
    Call<BeanServicioCalle> crearServiciCalle(@Body BeanServicioCalle beanServicioCalle);
    /**
     * Query-only GET; the doubles are formatted as in recuperarZona.
     */
    @GET("api/tarifa/zona")
    Call<BeanServicioCalle> consultarZona(@Query("latitud") double lat, @Query("longitud") double lon);
    //------------------------------------------------------------------------------------------------------------------------------------------------//
    @POST("api/service/wmGuardarComentario")
    Call<BeanComentario> wmGuardarComentario(@Body BeanComentario beanServicioDet);
    /**
     * The command bean is posted and the reply is read into the same type.
     */
    @POST("api/Conductor/wmRegistrarComandoV2")
    Call<BeanComando2> enviarComando2(@Body BeanComando2 bf);
    /**
     * Posts the tariff bean and reads back the shared HttpResponseBean reply type.
     */
    @POST("api/destino/ActualizarTarifa")
    Call<HttpResponseBean> actualizarTarifa(@Body BeanDestinoTarifa beanDestinoTarifa);
    /**
     * Request and reply share BeanMontosAdicionales.
     */
    @POST("api/service/ListarPeaje")
    Call<BeanMontosAdicionales> fnListarPeaje(@Body BeanMontosAdicionales beanMontosAdicionales);
    /**
     * Takes no arguments, and the trailing slash stays in the request URL exactly as written.
     */
    @GET("api/conductor/recupera_posicion/")
    Call<BeanMapaCalor> getMapaCalor();
    /**
     * Replies with BeanResponseHttp, unlike CobrarDesplazamiento, which takes the same
     * BeanServicioOferta body but replies with HttpResponseBean.
     */
    @POST("api/service/wsCerrarServicioDesplazamiento")
    Call<BeanResponseHttp> wsCerrarServicioDesplazamiento (@Body BeanServicioOferta beanServicioOferta);
    /**
     * This call, getCuponesProgramados and getCuponesHistorial are GETs keyed only by the
     * idConductor query parameter.
     */
    @GET("api/Cupones/getCuponesConductor")
    Call<CuponesResponse> getObtenerDatosCupones(@Query("idConductor") String idConductor);
    /**
     * Same query shape as getObtenerDatosCupones, with its own reply type.
     */
    @GET("api/Cupones/cuponesProgramados")
    Call<CuponesProgramadosResponse> getCuponesProgramados(@Query("idConductor") String idConductor);
    /**
     * Redeeming and cancelling a coupon use separate request and reply types, so each call's
     * fields are checked at compile time.
     */
    @POST("api/Cupones/canjearCupon")
    Call<CanjearCuponResponse> canjearCupon(@Body CanjearCuponRequest beanServicioOferta);
    /**
     * Posts a CancelarCuponRequest and reads a CancelarCuponResponse.
     */
    @POST("api/Cupones/cancelarCupon")
    Call<CancelarCuponResponse> cancelarCupon(@Body CancelarCuponRequest beanServicioOferta);
    /**
     * Same query shape as the other coupon GETs.
     */
    @GET("api/Cupones/cuponHistorial")
    Call<CuponesHistorialResponse> getCuponesHistorial(@Query("idConductor") String idConductor);
    /**
     * Posts the QR assignment bean and reads a generic reply.
     */
    @POST("api/Conductor/AutoAsignacionQR")
    Call<BeanGeneric> asignacionQR(@Body BeanAsignacionQR beanAsignacionQR);

    /**
     * Overloaded with the next method; Java picks the endpoint at compile time from the argument
     * type, so a BeanRequestListarIncidencias goes to wmListarIncidenciaConductor.
     */
    @POST("api/service/wmListarIncidenciaConductor")
    Call<BeanResponseListarIncidencia> fnCallWMListarIncidenciaConductor(@Body BeanRequestListarIncidencias beanFoto);

    /**
     * Passing a BeanRequestListarOfertasRutinas selects this overload, which posts to
     * ListarServiciosProximos and returns a BeanResponseListarOfertasRutina.
     */
    @POST("api/service/ListarServiciosProximos")
    Call<BeanResponseListarOfertasRutina> fnCallWMListarIncidenciaConductor(@Body BeanRequestListarOfertasRutinas beanFoto);
    /**
     * Posts the incident bean and reads a generic reply.
     */
    @POST("api/service/GuardarIncidenciaConductor")
    Call<BeanGeneric> fnCallGuardarIncidenciaConductor(@Body BeanServicioIncidencia bs);
    /**
     * Overloads the POST getDescargaServicioHistorial: passing a HashMap selects this GET, where
     * each entry becomes a query parameter such as pagina=2, and a null key or value makes
     * Retrofit throw IllegalArgumentException while building the request.
     */
    @GET("api/conductor/listarHistorialServicio")
    Call<BeanHistorialServicio> getDescargaServicioHistorial(@QueryMap HashMap<String, String> hashMap);

    /**
     * Same map-to-query rules as the history call above, on the destinations path.
     */
    @GET("api/conductor/listarHistorialServicioDestino")
    Call<BeanHistorialServicio> getDescargaServicioHistorialDestinos(@QueryMap HashMap<String, String> hashMap);

    /**
     * Unlike the two map-based history GETs, the paginated variant sends its criteria as a POST
     * body.
     */
    @POST("api/Conductor/wmListarHistorialServicioByPaginado")
    Call<BeanHistorialServicio> paginacionServicio(@Body BeanRequestHistorial bs);
    /**
     * The parameter is typed BeanCancelar whatever its name, and that bean becomes the body.
     */
    @POST("api/Service/RechazarServicio")
    Call<BeanGeneric> rechazarServicio(@Body BeanCancelar beanAsignacionQR);
    /**
     * The state bean is posted and the reply is read into the same type.
     */
    @POST("api/service/wmAnularServicio")
    Call<BeanServActEstado> fnCancelarServicio(@Body BeanServActEstado beanServActEstado);
}
