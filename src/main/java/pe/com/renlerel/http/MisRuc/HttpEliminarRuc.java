/*
 * Sends a BeanFactura to the rucEliminar endpoint and turns the reply into a result code and
 * message on the HttpConexion base. OnPreConnect checks for phone signal. OnConnect runs the
 * request synchronously and stores either the server's BeanMisRuc or a locally built error bean.
 * OnPostConnect reads that stored bean back to set the result code and text. HTTP failures store
 * no bean and set the error message directly, so OnPostConnect then has nothing to report.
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

public class HttpEliminarRuc extends HttpConexion {

	/**
	 * Request body that OnConnect passes unchanged to rucEliminar.
	 */
	private BeanFactura beanFactura;

	public HttpEliminarRuc(Context context, BeanFactura beanFactura, ConfiguracionLib.EnumTypeActivity enumTypeActivity, int idActivity) {
		super(context, context.getString(R.string.ws_msg_conectando), enumTypeActivity, idActivity, false);
		this.ioContext = context;
		this.beanFactura = beanFactura;
	}

	@Override
	public void OnConnect() {
		// Fallback bean, filled and stored only when the request throws.
		BeanMisRuc beanMisRuc = new BeanMisRuc();
		try {
			String urlServer = Util.fnGetUrlServer(ioContext);

			// A new Retrofit client is built on every call, using whatever server URL Util returns
			// at that moment.
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(urlServer)
					.addConverterFactory(SDGsonConverterFactory.create())
					.build();
			STLogicRetrofit mCochapazService = retrofit.create(STLogicRetrofit.class);
			Call<BeanMisRuc> call = mCochapazService.rucEliminar(beanFactura);
			// execute() blocks the calling thread until the reply arrives or an I/O error is
			// thrown into the catch below.
			Response<BeanMisRuc> response = call.execute();
			if (response.isSuccessful()) {
				// isSuccessful accepts any 2xx code, so a 204 reaches this inner else and yields
				// "Error HTTP: el servidor respondio 204".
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
			// An exception without a message gets ERROR_NOMSG and the localized retry text; one
			// with a message passes its text through with ERROR_MSG.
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
			// The numeric idResultado is mapped back to an EnumServerResponse whether it came from
			// the server or from the fallback bean built in OnConnect.
			subSetHttpResponseIdMessage(EnumServerResponse.get(beanResponse.getIdResultado()), beanResponse.getResultado());
		}
	}

	@Override
	public boolean OnPreConnect() {
		// Without signal a toast is shown and false is returned; no response code or message is
		// set on this path.
		if (!SDPhone.fnVerSignal(ioContext)) {
			SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
			return false;
		}
		return true;
	}
}
