/*
 * Posts a phone-verification bean to an SMS service under the server URL and turns the reply into
 * a result id and message. Unlike its siblings, OnConnect does the request inline with Retrofit's
 * default client and timeouts. It stores the body on 200, records a text error on other status
 * codes, and on exceptions stores a bean of its own carrying an error id. OnPostConnect reads
 * whichever bean was stored and maps its id through EnumServerResponse.get. OnPreConnect shows a
 * toast instead of recording a message when there is no signal.
 */
package pe.com.renlerel.http;

import android.content.Context;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpVisa extends HttpConexion {

	private Context ioContext;
	private BeanVerificacionTelefono poBeanServCalif;
	/**
	 * Path segment that picks the SMS endpoint; it is placed between the fixed prefix and a
	 * trailing slash in the base URL.
	 */
	private String urlSMS;
	
	public HttpVisa(Context ioContext, BeanVerificacionTelefono poBeanServCalif, ConfiguracionLib.EnumTypeActivity ioTypeActivityToRefresh,
                    int inHttpRequest, String urlSMS) {
		super(ioContext,ioContext.getString(pe.com.renlerel.R.string.ws_msg_conectando), ioTypeActivityToRefresh,inHttpRequest);
		this.ioContext = ioContext;
		this.poBeanServCalif = poBeanServCalif;
		this.urlSMS = urlSMS;
	}

	@Override
	public void OnConnect() {
		
		String isUrlWs;

		
		// Used only on the exception path, where it carries the error id and text back through
		// OnPostConnect.
		BeanVerificacionTelefono poBeanGeneric = new BeanVerificacionTelefono();
		try {
			// Obteniendo la URL
			isUrlWs = Util.fnGetUrlServer(ioContext, Enums.ParamProperties.SERVER);
			// Retrofit requires a base URL ending in '/', which is why the slash is appended. With
			// urlSMS "x", the base becomes server URL + "ServicioSMS/api/mensaje/x/".
			isUrlWs += "ServicioSMS/api/mensaje/" + urlSMS + "/";
			
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(isUrlWs)
					.addConverterFactory(SDGsonConverterFactory.create())
					.build();
			STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

			Call<BeanVerificacionTelefono> response;
			response = service.getEnviarSMS(poBeanServCalif);

			Response<BeanVerificacionTelefono> execute = response.execute();

			// isSuccessful covers 200 to 299, but only 200 stores the body. A 201 or 204 gets the
			// same error text as a failure, e.g. "Error HTTP: el servidor respondio 204".
			if (execute.isSuccessful()) {
				if (execute.code() == 200) {
					setHttpResponseObject(execute.body());
				} else {
					subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + execute.code());
				}
			} else {
				// Error codes record a message but no object, so OnPostConnect leaves this message
				// untouched.
				subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + execute.code());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception with no message gets ERROR_NOMSG and the localized retry text; one with
			// a message gets ERROR_MSG and the message itself.
			if (e.getMessage() == null) {
				poBeanGeneric.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
				poBeanGeneric.setResultado(ioContext.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
			} else {
				poBeanGeneric.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
				poBeanGeneric.setResultado(e.getMessage());
			}
			// Reported to the caller through OnPostConnect
			setHttpResponseObject(poBeanGeneric);
		}

	}

	@Override
	public void OnPostConnect() {
		// A 200 with a null body stores null, so no message is recorded at all for it.
		if (getHttpResponseObject() != null) {
			BeanVerificacionTelefono poResponse = (BeanVerificacionTelefono) getHttpResponseObject();
			subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(poResponse.getIdResultado()), poResponse.getResultado());

		}
	}

	@Override
	public boolean OnPreConnect() {
		if (!SDPhone.fnVerSignal(ioContext)) {
			// Only a toast is shown; unlike the other requests, no response message is recorded
			// before returning false.
			SDToast.showToastCustom(ioContext, ioContext.getString(pe.com.renlerel.R.string.sd_msg_fueracobertura));
			return false;
		}
		return true;
	}
	
}
