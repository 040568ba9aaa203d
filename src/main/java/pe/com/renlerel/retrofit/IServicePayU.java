/*
 * Declares two Retrofit POST calls that send a BeanCardPaymentInfo as the body and reply with a
 * BeanGeneric; the two paths sit under different prefixes, api/payu and api/payment.
 */
package pe.com.renlerel.retrofit;

import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Registers and revokes the customer's payment cards. */
public interface IServicePayU {
    @POST("api/payu/wmRegistrarTarjeta")
    Call<BeanGeneric> saveMethodPayment(@Body BeanCardPaymentInfo beanCardPaymentInfo);
    @POST("api/payment/wmRevokePaymentInfo")
    Call<BeanGeneric> deleteMethodPayment(@Body BeanCardPaymentInfo beanCardPaymentInfo);
}
