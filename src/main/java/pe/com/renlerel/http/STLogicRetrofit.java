/*
 * Declares the customer app's HTTP endpoints for Retrofit. Each method pairs a verb and a relative
 * path with a body bean or query values, and returns a Call for the caller to execute or enqueue.
 * Most paths hang off the app server, but a few need other hosts, so the Retrofit instance must
 * carry the matching base URL. Several beans serve as both request and reply, and some paths are
 * reached by two methods with different body types.
 */
package pe.com.renlerel.http;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import pe.com.renlerel.bean.BeanCampoDinamico;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanClienteUsuarioV2;
import pe.com.renlerel.bean.BeanComentario;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanGuardarFactura;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanLocalizacionCliente;
import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.bean.BeanRequestEmail;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.bean.BeanServicioCalifRef;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.bean.BeanUpdatePass;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.bean.actualizarDestino.BeanActualizarDestinoResquest;
import pe.com.renlerel.bean.banner.BeanBannerRequest;
import pe.com.renlerel.bean.banner.BeanBannerResponse;
import pe.com.renlerel.bean.chat.BeanChatRequest;
import pe.com.renlerel.bean.chat.BeanChatResponse;
import pe.com.renlerel.bean.contacto.BeanBase;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.renlerel.bean.contacto.BeanMisRuc;
import pe.com.renlerel.bean.culqui.BeanCulquiCard;
import pe.com.renlerel.bean.oferta.BeanOferta;
import pe.com.renlerel.bean.oferta.BeanOfertaAceptaResponse;
import pe.com.renlerel.bean.oferta.BeanOfertaAumentar;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.bean.promocion.BeanPromocionSend;
import pe.com.renlerel.bean.rpp.BeanRPP;
import pe.com.renlerel.bean.rpp.BeanServicioRPP;
import pe.com.renlerel.bean.tarifav2.BeanSolicitarTarifa;
import pe.com.renlerel.bean.tarifav2.BeanTarifaV2;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * REST calls of the customer side. Paths are relative to the base each Http class gives
 * (Util.fnGetUrlServer unless the class names another host); the ones the classes log are
 * used as logged.
 */
public interface STLogicRetrofit {
    /**
     * Latitude and longitude go as query parameters. The description comes back wrapped in
     * BeanGeneric.
     */
    @GET("api/zona/RecuperarDescripcion")
    Call<BeanGeneric> recuperarZona(@Query("latitud") double latitud, @Query("longitud") double longitud);
    /**
     * The log is a bare String body. How it is encoded depends on the converter the Retrofit
     * instance registers.
     */
    @POST("api/zona/GuardarLogGeocoder")
    Call<BeanGeneric> saveLog(@Body String log);

    /**
     * Two rating endpoints: the plain one takes BeanServicioCalif and the _refactor one takes
     * BeanServicioCalifRef. Both reply with BeanServicio.
     */
    @POST("api/service/wmCalificarConductor")
    Call<BeanServicio> getCalificarConductor(@Body BeanServicioCalif beanServicioCalif);
    @POST("api/service/wmCalificarConductor_refactor")
    Call<BeanServicio> getCalificarConductorV2(@Body BeanServicioCalifRef beanServicioCalifRef);
    @POST("api/service/wmGuardarComentario")
    Call<BeanComentario> wmGuardarComentario(@Body BeanComentario beanComentario);
    /**
     * The survey is fetched by POST, and the reply has the same type as the request.
     */
    @POST("api/Encuesta/GetEncuesta")
    Call<BeanCampoDinamico> obtenerPregunta(@Body BeanCampoDinamico beanCampoDinamico);

    /** Client service-status poll (reply: BeanGeneric, value = BeanStatusService as JSON). */
    @POST("api/service/consultarEstado")
    Call<BeanGeneric> consultarEstado(@Body BeanGeneric beanGeneric);
    /**
     * The reply has the same type as the body, so the server returns a filled copy of what was
     * sent.
     */
    @POST("api/service/LocalizacionCliente")
    Call<BeanLocalizacionCliente> LocalizacionCliente(@Body BeanLocalizacionCliente beanLocalizacionCliente);
    /**
     * The reply is a plain String, which the registered converter must be able to read.
     */
    @POST("api/service/actualizarDestino")
    Call<String> actualizarDestino(@Body BeanActualizarDestinoResquest beanActualizarDestino);
    @POST("api/Service/EditarReserva")
    Call<BeanHistorialCarrera> actualizarReserva(@Body BeanServicioDet beanServicioDet);
    /**
     * Nearby drivers are looked up from a BeanTracking body. The result arrives wrapped in
     * BeanGeneric.
     */
    @POST("api/service/wmConsultaConductores")
    Call<BeanGeneric> getConductoresCercanos(@Body BeanTracking beanTracking);
    @POST("api/service/obtenerBannerDemanda")
    Call<BeanBannerResponse> obtenerBannerDemanda(@Body BeanBannerRequest beanBannerRequest);
    /**
     * A bare GET with no parameters.
     */
    @GET("api/service/notas")
    Call<BeanGeneric> getObtenerNotas();

    @POST("api/usuario/wmDescMaestCliente")
    Call<List<String>> desMaestrosCliente(@Body BeanClienteUsuario beanClienteUsuario);
    @POST("api/usuario/wmDescMaestClienteData")
    Call<BeanClienteUsuario> desMaestrosClienteData(@HeaderMap Map<String, String> headers, @Body BeanClienteUsuario beanClienteUsuario);
    @POST("api/usuario/wmRegistrarUsuario")
    Call<BeanResSuscriptor> registrarUsuario(@Body BeanClienteUsuario beanClienteUsuario);
    /**
     * Method names and paths differ here: registrarUsuarioTemporal posts to plaza/getTelefono, and
     * validarCelular posts to wmCrearUsuarioTemporal. Go by the path when tracing server
     * behaviour.
     */
    @POST("api/plaza/getTelefono")
    Call<BeanResSuscriptor> registrarUsuarioTemporal(@Body BeanClienteUsuario beanClienteUsuario);
    @POST("api/Plaza/wmCrearUsuarioTemporal")
    Call<BeanResSuscriptor> validarCelular(@Body BeanClienteUsuario beanClienteUsuario);
    @POST("api/usuario/wmValidarAccesoEmailApiFB")
    Call<BeanClienteUsuario> valodarAccesoEmailApiFB(@Body BeanClienteUsuario beanClienteUsuario);
    /** The activation code goes as a JSON string body. */
    @POST("api/usuario/wmValidarCorporativo")
    Call<BeanClienteUsuario> validarCorporativo(@Body String codigoActivacion);
    /**
     * Same path as validarCorporativo, but the body is a whole client bean instead of the bare
     * code string.
     */
    @POST("api/usuario/wmValidarCorporativo")
    Call<BeanClienteUsuario> validarUsuarioCorporativo(@Body BeanClienteUsuario beanClienteUsuario);
    /**
     * validarEmail is overloaded. A BeanRequestEmail argument posts to wmValidarEmail and returns
     * BeanGeneric; a BeanClienteUsuario argument posts to wmValidarUsuarioCorreo. Java picks the
     * overload by argument type, so passing the other bean changes the endpoint.
     */
    @POST("api/usuario/wmValidarEmail")
    Call<BeanGeneric> validarEmail(@Body BeanRequestEmail beanRequestEmail);
    @POST("api/usuario/wmValidarUsuarioCorreo")
    Call<BeanClienteUsuario> validarEmail(@Body BeanClienteUsuario beanClienteUsuario);
    /** The reply carries the Customer-Id header that later calls send back. */
    @POST("api/usuario/validarUsuario")
    Call<BeanClienteUsuario> validarUsuario(@Body BeanClienteUsuario beanClienteUsuario);
    @POST("api/usuario/wmValidarRedSocial")
    Call<BeanClienteUsuario> validarRedSocial(@Body BeanClienteUsuario beanClienteUsuario);
    /**
     * idCliente is an int query here, while the service listings take it as a String.
     */
    @GET("api/usuario/wmInformacionCliente")
    Call<BeanClienteUsuario> getInformacionCliente(@Query("idCliente") int idCliente);
    @POST("api/usuario/wmEditarPerfil")
    Call<BeanClienteUsuario> actualizarPerfil(@Body BeanClienteUsuario beanClienteUsuario);
    /**
     * The V2 profile edit uses its own bean type for both the body and the reply.
     */
    @POST("api/usuario/wmEditarPerfilV2")
    Call<BeanClienteUsuarioV2> actualizarPerfil_V2(@Body BeanClienteUsuarioV2 beanClienteUsuario);
    /**
     * The password change sits under api/service, not api/usuario.
     */
    @POST("api/service/wmVerUpdContrasena")
    Call<BeanGeneric> actualizarClave(@Body BeanUpdatePass beanUpdatePass);
    @POST("api/service/wmActualizarFotoPerfil")
    Call<BeanGeneric> actualizarFoto(@Body BeanFotoPerfil beanFotoPerfil);
    /**
     * A Bitmap reply only works if a converter that can build one is registered; the declaration
     * alone decodes nothing.
     */
    @POST("api/service/wmDescargarFotoPerfil")
    Call<Bitmap> descargarFoto(@Body BeanFotoPerfil beanFotoPerfil);

    /**
     * The three service listings differ only in their path suffix. Each takes idCliente as a
     * String query and returns a list of BeanServicioDet.
     */
    @GET("api/usuario/wmObtenerServicios")
    Call<List<BeanServicioDet>> obtenerServicios(@Query("idCliente") String idCliente);
    @GET("api/usuario/wmObtenerServiciosV2")
    Call<List<BeanServicioDet>> obtenerServiciosV2(@Query("idCliente") String idCliente);
    @GET("api/usuario/wmObtenerServicios_refactor")
    Call<List<BeanServicioDet>> obtenerServicios_refactor(@Query("idCliente") String idCliente);
    /**
     * History and reservations both send the whole client bean and reply with
     * BeanHistorialCarrera.
     */
    @POST("api/service/wmListarHistCarrera_v2")
    Call<BeanHistorialCarrera> wmListarHistCarrera_v2(@Body BeanClienteUsuario beanClienteUsuario);
    @POST("api/service/wmListarReservas_v2")
    Call<BeanHistorialCarrera> wmListarReservas_v2(@Body BeanClienteUsuario beanClienteUsuario);

    /**
     * The V2 price request sends the smaller BeanSolicitarTarifa. The formula variant takes a full
     * BeanServicioDet and returns BeanTarifa.
     */
    @POST("api/service/SolicitarPrecio_V2")
    Call<BeanTarifaV2> SolicitarPrecio_V2(@Body BeanSolicitarTarifa beanSolicitarTarifa);
    @POST("api/service/wmSolicitarPrecioFormula")
    Call<BeanTarifa> wmSolicitarPrecioformula(@Body BeanServicioDet beanServicioDet);
    /**
     * Both save endpoints take the same BeanServicioDet; only the path suffix selects the server
     * handler.
     */
    @POST("api/service/wmGuardarServicio_EX2")
    Call<BeanGeneric> wmGuardarServicio_EX2(@Body BeanServicioDet beanServicioDet);
    @POST("api/service/wmGuardarServicio_refactor")
    Call<BeanGeneric> wmGuardarServicioRefactor(@Body BeanServicioDet beanServicioDet);
    @POST("api/service/wmGuardarFacturaServicio")
    Call<BeanGeneric> wmGuardarFacturaServicio(@Body BeanGuardarFactura beanGuardarFactura);
    /**
     * Airports are requested by POST with a BeanGeneric body.
     */
    @POST("api/airport/getAirPorts")
    Call<BeanGeneric> getAirports(@Body BeanGeneric beanGeneric);

    /**
     * Accepting an offer sends a BeanOferta carrying the chosen idOfertaDetalle.
     */
    @POST("api/oferta/ofertaAcepta")
    Call<BeanOfertaAceptaResponse> ofertaAcepta(@Body BeanOferta beanOferta);
    /**
     * The raise is sent with its service id. The reply is a generic wrapper, not an offer bean.
     */
    @POST("api/oferta/ofertaAumentar")
    Call<BeanGeneric> ofertaAumentar(@Body BeanOfertaAumentar beanOfertaAumentar);

    /**
     * Reading promotions is a GET with an int idCliente. Registering one posts a
     * BeanPromocionSend, and both reply with BeanPromocion.
     */
    @GET("api/promocion/wmObtenerPromocionCliente")
    Call<BeanPromocion> getPromocionCliente(@Query("idCliente") int idCliente);
    @POST("api/promocion/wmRegistrarPromocion")
    Call<BeanPromocion> subRegistrarPromocion(@Body BeanPromocionSend beanPromocionSend);

    /**
     * Listing sends and returns BeanContactoPanico. Register and delete send a single BeanContacto
     * but reply with the list type.
     */
    @POST("api/contacto/contactoListar")
    Call<BeanContactoPanico> contactoListar(@Body BeanContactoPanico beanContactoPanico);
    @POST("api/contacto/contactoRegistrar")
    Call<BeanContactoPanico> contactoRegistrar(@Body BeanContacto beanContacto);
    @POST("api/contacto/contactoEliminar")
    Call<BeanContactoPanico> contactoEliminar(@Body BeanContacto beanContacto);
    /**
     * The panic report sends and returns the same BeanBase.
     */
    @POST("api/contacto/informarBase")
    Call<BeanBase> informarBase(@Body BeanBase beanBase);

    /**
     * Mirrors the contact calls: listing uses BeanMisRuc both ways, while register and delete send
     * one BeanFactura.
     */
    @POST("api/ruc/rucListar")
    Call<BeanMisRuc> rucListar(@Body BeanMisRuc beanMisRuc);
    @POST("api/ruc/rucRegistrar")
    Call<BeanMisRuc> rucRegistrar(@Body BeanFactura beanFactura);
    @POST("api/ruc/rucEliminar")
    Call<BeanMisRuc> rucEliminar(@Body BeanFactura beanFactura);

    /**
     * Both chat calls share their request and reply types; only the path differs.
     */
    @POST("api/chat/chatRecuperar")
    Call<BeanChatResponse> chatRecuperar(@Body BeanChatRequest beanChatRequest);
    @POST("api/chat/chatRegistrar")
    Call<BeanChatResponse> chatRegistrar(@Body BeanChatRequest beanChatRequest);

    /**
     * The plain and Satelital listings take and return BeanPasajero, and differ only in path.
     */
    @POST("api/pasajero/listarPasajero")
    Call<BeanPasajero> listarPasajero(@Body BeanPasajero beanPasajero);
    @POST("api/pasajero/listarPasajeroSatelital")
    Call<BeanPasajero> listarPasajeroSatelital(@Body BeanPasajero beanPasajero);

    /**
     * The RPP calls mix types. rppServicioObtener replies with BeanServicioRPP, and
     * rppServicioAbandonar sends that type back but replies with BeanRPP.
     */
    @POST("api/rpp/rppListarVAN")
    Call<BeanRPP> rppListarVAN(@Body BeanRPP beanRPP);
    @POST("api/rpp/rppCrearServicio")
    Call<BeanRPP> rppCrearServicio(@Body BeanRPP beanRPP);
    @POST("api/rpp/rppServicioObtener")
    Call<BeanServicioRPP> rppServicioObtener(@Body BeanRPP beanRPP);
    @POST("api/rpp/rppServicioAbandonar")
    Call<BeanRPP> rppServicioAbandonar(@Body BeanServicioRPP beanServicioRPP);

    /**
     * A GET whose String reply needs a converter that reads plain strings. idConductor goes as a
     * String query.
     */
    @GET("api/conductor/downloadQRBanColombia")
    Call<String> downloadQRBanColombia(@Query("idConductor") String idConductor);

    /** Base: SERVER + "ServicioSMS/api/mensaje/{urlSMS}/", so the path is the base itself. */
    @POST(".")
    Call<BeanVerificacionTelefono> getEnviarSMS(@Body BeanVerificacionTelefono beanVerificacionTelefono);
    /** Base: SERVER + "/". */
    @GET("intranet/web_logic/correo/EnviarCorreoCorporativo2.aspx")
    Call<ResponseBody> sendMail(@Query("idservicio") int idServicio);
    /** Base: the Visa gateway that HttpGetDatosReglaAntifraude names. */
    @POST("api/antifraude/obtenerDatosRegla")
    Call<BeanGeneric> getDatosReglaAntifraude(@Body BeanClienteUsuario beanClienteUsuario);
    /** Base: https://secure.culqi.com/ (Culqi's token API). */
    @POST("v2/tokens")
    Call<BeanCulquiCard> registrarToken(@HeaderMap Map<String, String> headers, @Body BeanCulquiCard beanCulquiCard);

    /** Base: https://maps.googleapis.com/ */
    @GET("maps/api/directions/json")
    Call<ResponseBody> getDirectionString(@QueryMap Map<String, Object> queryMap);
    /** The whole URL comes from the urlDirectionService parameter. */
    @GET
    Call<ResponseBody> getDirectionStringSatelital(@Url String url);
}
