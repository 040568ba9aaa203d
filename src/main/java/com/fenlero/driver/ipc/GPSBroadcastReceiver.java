/*
 * On each broadcast, checks whether GPS is off while the current driver's state is
 * "inicioJornada". If so, it opens ActAlerta with a JSON-encoded alert asking the user to enable
 * GPS. onReceive does the checks, and subShowCurrentActivity builds and launches the alert,
 * skipping it for the two clients tested through Client.
 */
package com.fenlero.driver.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.activity.ActAlerta;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.view.SDToast;

public class GPSBroadcastReceiver extends BroadcastReceiver {

	private static final String GPS_SBR = "GPSStatusBR";

	/**
	 * Only the one-argument constructor sets this field. The Client checks read it rather than the
	 * context passed to onReceive.
	 */
	private Context myServiceContext;

	public GPSBroadcastReceiver() {
	}

	public GPSBroadcastReceiver(Context context) {
		this.myServiceContext = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d(GPS_SBR, "GPS Status onReceive");

		BeanConductor loBeanConductor = ApplicationClass.getInstance()
				.getCurrentConductor();
		if (loBeanConductor != null) {
			if (!Util.verificaGPSActivo(context)) {
				Log.d(GPS_SBR, "GPS DESACTIVADO");
				if (loBeanConductor.getEstado().equals(
						"inicioJornada")) {
					subShowCurrentActivity(context);
				}
			}
		}
	}

	private void subShowCurrentActivity(Context thisContext) {

		BeanMensajePush loBeanMensajePush = new BeanMensajePush();
		loBeanMensajePush.setCuerpoMensaje("Por favor active GPS");
		loBeanMensajePush.setTipoMensaje(1);
		loBeanMensajePush
				.setTituloMensaje("GPS DESHABILITADO");
		String loJsonMensajePush = BeanMapper.toJson(loBeanMensajePush);

		Log.v(getClass().getSimpleName(), "subShowCurrentActivity");

		if(!Client.isTaxiAlo45(myServiceContext) && !Client.isMiTaxi(myServiceContext)) {
			SDToast.showToastCustom(thisContext, "GPSBroadcastReciver");
			Intent loIntent = new Intent(thisContext, ActAlerta.class);

			// NEW_TASK is required to start an activity from a receiver's non-activity context.
			// NO_HISTORY keeps the alert out of the back stack once the user leaves it.
			loIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_TASK);
			loIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			loIntent.putExtra("MensajeAlerta", loJsonMensajePush);
			thisContext.startActivity(loIntent);
		}
	}

}
