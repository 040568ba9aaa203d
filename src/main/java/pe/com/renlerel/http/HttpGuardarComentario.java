/*
 * Sends a comment bean to the app server's save-comment call in STLogicRetrofit and turns the
 * BeanComentario that comes back into a result code and message. The Retrofit call runs directly
 * in OnConnect, and the reply has the same bean type as the request. OnPreConnect shows a toast
 * when there is no signal. OnPostConnect maps the stored bean's result id through
 * EnumServerResponse.get and passes along its text.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanComentario;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGuardarComentario extends HttpConexion {

    private BeanComentario poBeanComentario;
    private Context ioContext;

    public HttpGuardarComentario(Context f_context,BeanComentario poBeanComentario, ConfiguracionLib.EnumTypeActivity f_activity, int f_idSubmenu) {
        super(f_context, f_context.getString( R.string.ws_msg_conectando),f_activity,f_idSubmenu);
        this.poBeanComentario = poBeanComentario;
        this.ioContext=f_context;
    }

    @Override
    public void OnConnect() {

        BeanServicio lBeanServicio = new BeanServicio();

        try {

            // A trailing slash is added because Retrofit needs the base URL to end in "/".
            String lsUrl= Util.fnGetUrlServer(ioContext)+"/";

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrl)
                    .addConverterFactory(SDGsonConverterFactory.create()) //parsea objetos
                    .build();

            // This only builds the call; execute below sends it synchronously on the current
            // thread.
            Call<BeanComentario> l_response=retrofit.create(STLogicRetrofit.class).wmGuardarComentario(poBeanComentario);

            Log.i(getClass().getSimpleName(),"URL:["+lsUrl+"api/service/wmGuardarComentario]");
            Log.i(getClass().getSimpleName(), BeanMapper.toJson(poBeanComentario));

            Response<BeanComentario> c= l_response.execute();

            // Only exactly 200 stores the body; a 204 inside the 2xx range and any non-2xx status
            // both record "el servidor respondio" plus the code.
            if (c.isSuccessful()) {
                if (c.code() == 200) {
                    setHttpResponseObject(c.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + c.code() );
                }
            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio "+c.code());
            }

        } catch(Exception e){
            // A null exception message, as many exceptions carry, falls back to the resource
            // try-again text under ERROR_NOMSG; otherwise the exception's own message is shown
            // under ERROR_MSG.
            if (e.getMessage()==null) {
                lBeanServicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                lBeanServicio.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            }  else {
                lBeanServicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                lBeanServicio.setResultado(e.getMessage().toString());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, e.getMessage().toString());
            }
        }
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject()!=null){
            BeanComentario loBeanComentario=(BeanComentario)getHttpResponseObject();
            // The server's numeric id is turned into an enum value, and its text becomes the
            // message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(loBeanComentario.getIdResultado()), loBeanComentario.getResultado());
        }

    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            // Without signal a toast is shown and no result code is recorded.
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
