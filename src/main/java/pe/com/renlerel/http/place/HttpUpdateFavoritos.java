/*
 * Sends an edited favorite to the server's update call and reports the server's result through the
 * base class's three hooks. A missing signal in OnPreConnect shows a toast and cancels the work.
 * OnConnect posts the bean synchronously, storing either the BeanGeneric reply on HTTP 200 or one
 * built from a thrown exception. OnPostConnect maps that stored object's result id and text into
 * the status, while non-200 replies set their message directly and store nothing. Only a Context
 * constructor exists, so a fragment caller passes its context.
 */
package pe.com.renlerel.http.place;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.retrofit.IServicePlace;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpUpdateFavoritos extends HttpConexion {
    /**
     * Supplies the server URL, the signal check and the localized texts.
     */
    private Context ioContext;
    /**
     * Serialized as the request body and logged as indented JSON first.
     */
    private BeanFavorito poBeanFavorito;

    public HttpUpdateFavoritos(Context context, BeanFavorito beanFavorito, ConfiguracionLib.EnumTypeActivity typeOperacion, int timeout) {
        super(context, context.getString(R.string.ws_msg_conectando), typeOperacion, timeout, true);
        ioContext = context;
        poBeanFavorito = beanFavorito;
    }

    @Override
    public void OnConnect() {
        String lsUrlServer = "";
        BeanGeneric responseHttp;
        BeanGeneric errorResponse = new BeanGeneric();
        Response<BeanGeneric> response;
        try {

            // Without the trailing "/", a server URL with a path would be refused by the Retrofit
            // builder and fall into the catch below.
            lsUrlServer = Util.fnGetUrlServer(this.ioContext) + "/";
            Log.i(getClass().getSimpleName(), "URL:[" + lsUrlServer + "api/favorito/updateFavorito]");
            Log.i(getClass().getSimpleName(), BeanMapper.toJson(poBeanFavorito, true));

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrlServer)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            IServicePlace serviceRegister = retrofit.create(IServicePlace.class);

            response = serviceRegister.updateFavorito(poBeanFavorito)
                    .execute();

            // Any 2xx other than 200 is reported with the same text as a failure code, for example
            // "Error HTTP: el servidor respondio 201".
            if (response.isSuccessful()) {

                if (response.code() == 200) {
                    Log.i(getClass().getSimpleName(), BeanMapper.toJson(response.body()));
                    responseHttp = response.body();
                    setHttpResponseObject(responseHttp);
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }

            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            }


        } catch (Exception e) {

            // A thrown exception becomes a BeanGeneric result: a null message gives the no-message
            // id with a generic retry text, any other gives the message-error id and the
            // exception's own message.
            if (e.getMessage() == null) {
                errorResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                errorResponse.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                errorResponse.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                errorResponse.setResultado(e.getMessage());
            }
            setHttpResponseObject(errorResponse);

        }
    }

    @Override
    public void OnPostConnect() {
        // The stored object is always a BeanGeneric here, either the server reply or the one built
        // in the catch, so the cast holds; its result id is mapped back to an EnumServerResponse
        // value.
        if (getHttpResponseObject() != null) {
            BeanGeneric response = (BeanGeneric) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(response.getIdResultado()), response.getResultado());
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
