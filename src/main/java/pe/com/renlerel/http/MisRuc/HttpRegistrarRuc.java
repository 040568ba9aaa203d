/*
 * Registers a RUC by posting a BeanFactura to rucRegistrar and exposing the server's BeanMisRuc
 * reply as the connection result. OnPreConnect requires phone signal. OnConnect makes the
 * synchronous Retrofit call and stores either the reply body or a fallback bean describing the
 * exception. OnPostConnect turns the stored bean's result id and text into the base class's
 * response code and message. Failed HTTP codes bypass the stored bean and write the error message
 * directly.
 */
package pe.com.renlerel.http.MisRuc;

import android.content.Context;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.contacto.BeanFactura;
import pe.com.renlerel.bean.contacto.BeanMisRuc;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRegistrarRuc extends HttpConexion {

	/**
	 * Request body handed unchanged to rucRegistrar.
	 */
	private BeanFactura beanFactura;

	public HttpRegistrarRuc(Context context, BeanFactura beanFactura, ConfiguracionLib.EnumTypeActivity enumTypeActivity, int idActivity) {
		super(context, context.getString(R.string.ws_msg_conectando), enumTypeActivity, idActivity, false);
		this.ioContext = context;
		this.beanFactura = beanFactura;
	}

	@Override
	public void OnConnect() {
		// Used only in the catch block as the stored result when the call throws.
		BeanMisRuc beanMisRuc = new BeanMisRuc();
		try {
			String urlServer = Util.fnGetUrlServer(ioContext);

			// A fresh Retrofit client is created for each request from the URL Util returns for
			// this context.
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(urlServer)
					.addConverterFactory(SDGsonConverterFactory.create())
					.build();
			STLogicRetrofit mCochapazService = retrofit.create(STLogicRetrofit.class);
			Call<BeanMisRuc> call = mCochapazService.rucRegistrar(beanFactura);
			// The call blocks until the server answers; network and conversion errors surface in
			// the catch below.
			Response<BeanMisRuc> response = call.execute();
			if (response.isSuccessful()) {
				// Only an exact 200 stores the body; a 2xx like 206 gives "Error HTTP: el servidor
				// respondio 206", and a 500 gives the same text with 500 via the outer else.
				if (response.code() == 200) {
					setHttpResponseObject(response.body());
				} else {
					String msj = "Error HTTP: ";
					msj += "el servidor respondio " + response.code();
					subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, msj);
				}
			} else {
				String msj = "Error HTTP: ";
				msj += "el servidor respondio " + response.code();
				subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, msj);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// ERROR_NOMSG with the localized retry text covers exceptions without a message;
			// otherwise ERROR_MSG carries the exception's text.
			if (e.getMessage() == null) {
				beanMisRuc.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
				beanMisRuc.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
			} else {
				beanMisRuc.setIdResultado(EnumServerResponse.ERROR_MSG.getValue());
				beanMisRuc.setResultado(e.getMessage());
			}
			setHttpResponseObject(beanMisRuc);
		}
	}

	@Override
	public void OnPostConnect() {
		if (getHttpResponseObject() != null) {
			BeanMisRuc beanResponse = (BeanMisRuc) getHttpResponseObject();
			// EnumServerResponse.get converts the stored numeric idResultado into the enum the
			// base class expects.
			subSetHttpResponseIdMessage(EnumServerResponse.get(beanResponse.getIdResultado()), beanResponse.getResultado());
		}
	}

	@Override
	public boolean OnPreConnect() {
		// When there is no signal a toast is shown and false is returned; no response message is
		// recorded.
		if (!SDPhone.fnVerSignal(ioContext)) {
			SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
			return false;
		}
		return true;
	}
}
