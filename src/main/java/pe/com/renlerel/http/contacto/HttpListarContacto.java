/*
 * Requests the contact list through STLogicRetrofit.contactoListar, sending a BeanContactoPanico
 * and receiving one back. OnConnect makes a blocking call and stores the decoded reply or an error
 * bean. OnPostConnect maps the stored id and text into the response, so it needs OnConnect to have
 * run. HTTP failures set the id and message directly without storing an object.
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
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpListarContacto extends HttpConexion {

    /**
     * Request body sent unchanged to contactoListar; set only in the constructor.
     */
    private BeanContactoPanico beanContacto;
    public HttpListarContacto(Context ioContext, BeanContactoPanico beanContacto, EnumTypeActivity enumTypeAcivity, int requestCode) {
        super(ioContext, ioContext.getString(R.string.ws_msg_conectando), enumTypeAcivity, requestCode, false);

        this.ioContext = ioContext;
        this.beanContacto= beanContacto;
    }

    @Override
    public void OnConnect() {

        BeanContactoPanico beanResultado = new BeanContactoPanico();

        try {
            String lsURL = Util.fnGetUrlServer(ioContext);

            // A Retrofit instance is built per call; an invalid base URL from Util throws here and
            // is reported by the catch.
            Retrofit loRestAdapter = new Retrofit.Builder()
                    .baseUrl(lsURL)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit loLoginRetrofit = loRestAdapter.create(STLogicRetrofit.class);
            Call<BeanContactoPanico> call = loLoginRetrofit.contactoListar(beanContacto);
            Response<BeanContactoPanico> response = call.execute();

            if (response.isSuccessful()) {
                // Only exactly 200 stores the body; a 204 or other 2xx becomes an ERROR_MSG with
                // its code. A null body on 200 is stored as null and skipped later.
                if (response.code() == 200) {
                    setHttpResponseObject(response.body());
                } else {
                    subSetHttpResponseIdMessage(ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                subSetHttpResponseIdMessage(ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions without a message get ERROR_NOMSG plus the generic retry string; others
            // pass their message through under ERROR_MSG.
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
            // The cast holds because every stored object here is a BeanContactoPanico, either
            // decoded or built in the catch.
            BeanContactoPanico beanRespuesta = (BeanContactoPanico) getHttpResponseObject();
            subSetHttpResponseIdMessage(EnumServerResponse.get(beanRespuesta.getIdResultado()), beanRespuesta.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
