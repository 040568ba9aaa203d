/*
 * Sends a BeanBase to the server through STLogicRetrofit.informarBase and turns the reply into a
 * response id and message, starting from either an Activity context or a Fragment. OnConnect makes
 * a blocking call and stores the decoded BeanBase or an error bean. OnPostConnect maps the stored
 * id and text, so it needs OnConnect to have run. Every failure path here, HTTP or exception, uses
 * ERROR_NOMSG.
 */
package pe.com.renlerel.http.contacto;

import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse.ERROR_NOMSG;

import android.content.Context;

import androidx.fragment.app.Fragment;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.contacto.BeanBase;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpInformarBase extends HttpConexion {

    /**
     * Request body passed unchanged to informarBase.
     */
    private BeanBase beanContacto;

    public HttpInformarBase(Context ioContext, BeanBase beanContacto, EnumTypeActivity enumTypeAcivity, int requestCode) {
        super(ioContext, ioContext.getString(R.string.ws_msg_conectando), enumTypeAcivity, requestCode, false);

        this.ioContext = ioContext;
        this.beanContacto= beanContacto;
    }

    /**
     * Build this only while the fragment is attached: Fragment.getString throws otherwise, and
     * getContext would return null for ioContext.
     */
    public HttpInformarBase(Fragment ioContext, BeanBase beanContacto, EnumTypeActivity enumTypeAcivity, int requestCode) {
        super(ioContext, ioContext.getString(R.string.ws_msg_conectando), enumTypeAcivity, requestCode, false);

        this.ioFragment = ioContext;
        this.ioContext = ioContext.getContext();
        this.beanContacto = beanContacto;
    }

    @Override
    public void OnConnect() {

        BeanBase beanResultado = new BeanBase();

        try {
            String lsURL = Util.fnGetUrlServer(ioContext);

            Retrofit loRestAdapter = new Retrofit.Builder()
                    .baseUrl(lsURL)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit loLoginRetrofit = loRestAdapter.create(STLogicRetrofit.class);
            Call<BeanBase> call = loLoginRetrofit.informarBase(beanContacto);

            // execute() blocks until a reply arrives; network, URL and conversion failures are
            // thrown and handled in the catch.
            Response<BeanBase> response = call.execute();

            if (response.isSuccessful()) {
                // isSuccessful() spans 200-299; any 2xx that carries a body is taken as the result.
                if (response.body() != null) {
                    setHttpResponseObject(response.body());
                } else {
                    subSetHttpResponseIdMessage(ERROR_NOMSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                subSetHttpResponseIdMessage(ERROR_NOMSG, "Error HTTP: el servidor respondio " + response.code());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Both branches set ERROR_NOMSG and differ only in the text: the generic retry string
            // when the exception has no message, otherwise that message.
            if (e.getMessage() == null) {
                beanResultado.setIdResultado(ERROR_NOMSG.getValue());
                beanResultado.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                beanResultado.setIdResultado(ERROR_NOMSG.getValue());
                beanResultado.setResultado(e.getMessage());
            }
            setHttpResponseObject(beanResultado);
        }
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            // The cast assumes OnConnect stored a BeanBase, which every branch that stores an
            // object does.
            BeanBase beanRespuesta = (BeanBase) getHttpResponseObject();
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
