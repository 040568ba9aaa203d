/*
 * Asks the server, through STLogicRetrofit.contactoEliminar, to remove one contact and turns the
 * reply into a response id and message. OnConnect makes a blocking call and stores either the
 * decoded BeanContactoPanico or an error bean. OnPostConnect reads that stored object back, so it
 * relies on OnConnect running first. HTTP failures skip the object and set the id and message
 * directly.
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

public class HttpEliminarContacto extends HttpConexion {

    private BeanContacto beanContacto;
    public HttpEliminarContacto(Context ioContext, BeanContacto beanContacto, EnumTypeActivity enumTypeAcivity, int requestCode) {
        super(ioContext, ioContext.getString(R.string.ws_msg_conectando), enumTypeAcivity, requestCode);

        this.ioContext = ioContext;
        this.beanContacto= beanContacto;
    }

    @Override
    public void OnConnect() {

        // Filled only in the catch, so exceptions reach OnPostConnect in the same shape as a
        // server reply.
        BeanContactoPanico beanResultado = new BeanContactoPanico();

        try {
            String lsURL = Util.fnGetUrlServer(ioContext);

            Retrofit loRestAdapter = new Retrofit.Builder()
                    .baseUrl(lsURL)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit loLoginRetrofit = loRestAdapter.create(STLogicRetrofit.class);
            Call<BeanContactoPanico> call = loLoginRetrofit.contactoEliminar(beanContacto);
            Response<BeanContactoPanico> response = call.execute();

            if (response.isSuccessful()) {
                // Only exactly 200 stores the body; another 2xx such as 204 is reported as an
                // error with its code. A 200 with a null body stores null, which OnPostConnect
                // skips.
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
            // Example: an exception with a null message gets ERROR_NOMSG and the generic retry
            // text; one with a message shows that text under ERROR_MSG.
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
            // The stored id, whether it came from the server or from the catch via getValue, is
            // mapped back to an EnumServerResponse.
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
