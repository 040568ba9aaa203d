/*
 * Declares two Retrofit POST calls that reply with BeanGeneric: the read sends a BeanGeneric body
 * and the update a BeanCardPaymentInfo, and the paths mix the api/payment and api/payu prefixes.
 */
package pe.com.renlerel.retrofit;

import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Reads and updates the customer's payment cards. */
public interface IServicePayment {
    @POST("api/payment/wmGetPaymentInfo")
    Call<BeanGeneric> getMethodPayment(@Body BeanGeneric beanGeneric);
    @POST("api/payu/wmActualizarTarjeta")
    Call<BeanGeneric> updateMethodPayment(@Body BeanCardPaymentInfo beanCardPaymentInfo);
}
