/*
 * Registers a contact by sending a BeanContacto through STLogicRetrofit.contactoRegistrar and
 * turns the BeanContactoPanico reply into a response id and message. OnConnect makes a blocking
 * call and stores the decoded reply or an error bean. OnPostConnect reads that stored object back,
 * so it relies on OnConnect running first. Unlike the removal and listing requests, any 2xx with a
 * body is accepted here.
 */
package pe.com.renlerel.http.contacto;

import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse.ERROR_MSG;
import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse.ERROR_NOMSG;

import android.content.Context;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRegistrarContacto extends HttpConexion {

    /**
     * Request body sent unchanged to contactoRegistrar; set only in the constructor.
     */
    private BeanContacto beanContacto;
    public HttpRegistrarContacto(Context ioContext, BeanContacto beanContacto, EnumTypeActivity enumTypeAcivity, int requestCode) {
        super(ioContext, ioContext.getString(R.string.ws_msg_conectando), enumTypeAcivity, requestCode);

        this.ioContext = ioContext;
        this.beanContacto= beanContacto;
    }

    @Override
    public void OnConnect() {

        // Used only when an exception is caught, giving errors the same shape as a server reply
        // for OnPostConnect.
        BeanContactoPanico beanResultado = new BeanContactoPanico();

        try {
            String lsURL = Util.fnGetUrlServer(ioContext);

            Retrofit loRestAdapter = new Retrofit.Builder()
                    .baseUrl(lsURL)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit loLoginRetrofit = loRestAdapter.create(STLogicRetrofit.class);
            Call<BeanContactoPanico> call = loLoginRetrofit.contactoRegistrar(beanContacto);
            // execute() blocks until the server answers; I/O and conversion failures are thrown
            // into the catch.
            Response<BeanContactoPanico> response = call.execute();

            if (response.isSuccessful()) {
                // Any 2xx with a body stores the body; a 2xx without the expected body is reported
                // with ERROR_MSG and the HTTP code.
                if (response.body() != null) {
                    setHttpResponseObject(response.body());
                } else {
                    subSetHttpResponseIdMessage(ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                // Example: a 500 reply sets ERROR_MSG with "Error HTTP: el servidor respondio 500"
                // and stores no object.
                subSetHttpResponseIdMessage(ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A null exception message falls back to the generic retry string under ERROR_NOMSG;
            // otherwise the message itself is shown under ERROR_MSG.
            if (e.getMessage() == null) {
                beanResultado.setIdResultado(ERROR_NOMSG.getValue());
                beanResultado.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                beanResultado.setIdResultado(ERROR_MSG.getValue());
                beanResultado.setResultado(e.getMessage());
            }
            setHttpResponseObject(beanResultado);
        }
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            BeanContactoPanico beanRespuesta = (BeanContactoPanico) getHttpResponseObject();
            // The stored id, whether it came from the server or was set via getValue in the catch,
            // is mapped back through EnumServerResponse.get.
            subSetHttpResponseIdMessage(EnumServerResponse.get(beanRespuesta.getIdResultado()), beanRespuesta.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        // On a failed signal check, shows the out-of-coverage toast and returns false.
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
