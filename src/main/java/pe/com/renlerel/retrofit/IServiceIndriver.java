/*
 * Declares three Retrofit POST calls under api/Indriver, each sending one bean as the request body
 * and returning an unstarted Call that the caller must run with execute or enqueue. The paths are
 * relative, so they resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package pe.com.renlerel.retrofit;

import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanRptaServicio;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.indriver.BeanAsignarPorOferta;
import pe.com.renlerel.bean.indriver.response.BeanMetrajePuntosResponse;
import pe.com.renlerel.bean.tarifav2.BeanSolicitarTarifa;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Fare bidding: the customer's offered fare, the accepted driver offer and the trip length. */
public interface IServiceIndriver {
    @POST("api/Indriver/wmActualizarTarifaOferta")
    Call<BeanGeneric> wmActualizarTarifaOferta(@Body BeanServicioDet beanServicioDet);
    @POST("api/Indriver/wmAsignarPorOferta")
    Call<BeanRptaServicio> wmAsignarPorOferta(@Body BeanAsignarPorOferta beanAsignarPorOferta);
    @POST("api/Indriver/wmObtenerMetrajePuntos")
    Call<BeanMetrajePuntosResponse> wmObtenerMetrajePuntos(@Body BeanSolicitarTarifa beanSolicitarTarifa);
}
