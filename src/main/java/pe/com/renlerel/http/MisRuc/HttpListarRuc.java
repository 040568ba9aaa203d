/*
 * Asks the rucListar endpoint for a BeanMisRuc, sending the BeanMisRuc given to the constructor as
 * the request. OnPreConnect checks phone signal. OnConnect performs a blocking Retrofit call and
 * stores the reply body or an error bean. OnPostConnect converts the stored bean's idResultado and
 * resultado into the response code and message. Non-2xx and non-200 replies set an error message
 * without storing a bean, so OnPostConnect then does nothing.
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
import pe.com.renlerel.bean.contacto.BeanMisRuc;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpListarRuc extends HttpConexion {

	/**
	 * Request object for rucListar, read in OnConnect through this. to avoid the local of the same
	 * name.
	 */
	private BeanMisRuc beanMisRuc;

	public HttpListarRuc(Context context, BeanMisRuc beanMisRuc, ConfiguracionLib.EnumTypeActivity enumTypeActivity, int idActivity) {
		super(context, context.getString(R.string.ws_msg_conectando), enumTypeActivity, idActivity, false);
		this.ioContext = context;
		this.beanMisRuc = beanMisRuc;
	}

	@Override
	public void OnConnect() {
		// This local shadows the field and only serves as the error result when the request
		// throws.
		BeanMisRuc beanMisRuc = new BeanMisRuc();
		try {
			String urlServer = Util.fnGetUrlServer(ioContext);

			// The Retrofit instance is rebuilt per call with the current server URL and the
			// library's Gson converter.
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(urlServer)
					.addConverterFactory(SDGsonConverterFactory.create())
					.build();
			STLogicRetrofit mCochapazService = retrofit.create(STLogicRetrofit.class);
			// this. is needed here: without it the empty local bean would be sent instead of the
			// caller's request.
			Call<BeanMisRuc> call = mCochapazService.rucListar(this.beanMisRuc);
			Response<BeanMisRuc> response = call.execute();
			if (response.isSuccessful()) {
				// A 2xx reply other than 200, such as 202, falls into the else and sets "Error
				// HTTP: el servidor respondio 202".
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
			// A message-less exception gets ERROR_NOMSG and the localized retry text; otherwise
			// the exception text is kept with ERROR_MSG.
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
			// Both server beans and the fallback bean carry idResultado, so this path handles
			// success and thrown errors alike.
			subSetHttpResponseIdMessage(EnumServerResponse.get(beanResponse.getIdResultado()), beanResponse.getResultado());
		}
	}

	@Override
	public boolean OnPreConnect() {
		// No signal means a toast and a false return, with no response code or message set here.
		if (!SDPhone.fnVerSignal(ioContext)) {
			SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
			return false;
		}
		return true;
	}
}
