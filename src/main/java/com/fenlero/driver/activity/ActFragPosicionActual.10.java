package com.fenlero.driver.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver._push.util.UtilitarioPush;
import com.fenlero.driver.activity.Async.AsyncGetZonaConductor;
import com.fenlero.driver.activity.Async.AsyncHttpGetDrivers;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanComando;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanDescMaestConduc;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanInfoApp;
import com.fenlero.driver.bean.BeanMensajeEntrante;
import com.fenlero.driver.bean.BeanServicioCalle;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.BeanTemperatura;
import com.fenlero.driver.bean.BeanTracking;
import com.fenlero.driver.bean.BeanVerificarTerminoServicio;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dao.DaoMensaje;
import com.fenlero.driver.dao.DaoTopic;
import com.fenlero.driver.dao.DaoZona;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.ipc.PushStatusReceiver;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilOneSignal;
import com.fenlero.driver.util.map.CustomArrayList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observer;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.device.SDPhone;

/**
 * Map screen that shows the driver's position and nearby free drivers, switches the street-service
 * panel between its states, and sends driver commands and other requests through
 * WSServiciosConductor with a request code per call.
 */
public class ActFragPosicionActual extends SDMapActivity implements 
		SharedPreferences.OnSharedPreferenceChangeListener, Observer, View.OnClickListener,
		PushStatusReceiver.INotifyStatusPush, OnMapReadyCallback, AsyncHttpGetDrivers.OnGetDriversCallback,
		AsyncGetZonaConductor.OnGetZonaConductorCallback,
		OnItemSelectedListener {

	private BeanServicioOferta beanServicioOferta;
	private boolean flagComandoOcupado;
	private Bitmap mMarkerIcon;
	/**
	 * Markers of other free drivers, keyed by idConductor; every entry put here carries a
	 * driverMarker, which subDriversHideAll relies on.
	 */
	private HashMap<String, CustomArrayList<BeanTracking>> hashMapCustom;
	@SDBindView(R.id.cs_lyLugarOrigen)
	LinearLayout lyLugarOrigen;
	@SDBindView(R.id.cs_lyLugarDestino)
	LinearLayout lyLugarDestino;
	@SDBindView(R.id.cs_lyHoraServicio)LinearLayout lyHoraServicio;
	@SDBindView(R.id.cs_lyTotalServicio)
	LinearLayout lyTotalServicio;
	@SDBindView(R.id.cs_btnIniciarCarrera)
	Button btnIniciarCarrera;
	@SDBindView(R.id.cs_btnFinalizarCarrera)
	Button btnFinalizarCarrera;
	@SDBindView(R.id.cs_btnLimpiarDatos)
	Button btnLimpiarDatos;
	@SDBindView(R.id.cs_txvHoraServicio)
	TextView txvHoraServicio;
	@SDBindView(R.id.cs_txvLugarOrigen)
	TextView txvLugarOrigen;
	@SDBindView(R.id.cs_txvTotalServicio)
	TextView txvTotalServicio;
	@SDBindView(R.id.apa_viewButton)
	View viewButton;
	@SDBindView(R.id.apad_posicion_actual)
	View lyPosicionActual;
	private BeanTemperatura beanTemperatura;
	private boolean ValidarFormulario;
	@SDBindView(R.id.apad_servicio_calle)
	View lyServicioCalle;
	private int idEstadoDetalle;
	private AlertDialog dlgConfiguracion;

	/**
	 * Asks PushServicePaho through the application context to unsubscribe, using the .UNSUBSCRIBE
	 * action.
	 */
	private void subDesuscribirPush() {
		Intent intent = new Intent(this.context, PushServicePaho.class);
		intent.setAction(".UNSUBSCRIBE");
		getApplication().getApplicationContext().startService(intent);
	}

	/**
	 * Redraws the other drivers from scratch: earlier markers are removed first, so the map only
	 * ever shows the latest list.
	 */
	public void subDrivers(BeanGeneric driversObject) {
		try {

			subDriversHideAll();
			if (driversObject != null) {
				List<Object> list = driversObject.getList();
				if (list != null && list.size() > 0) {
					for (Object object : list) {
						BeanTracking beanTracking =
								BeanMapper.fromJson(BeanMapper.toJson(object), BeanTracking.class);

						// Drivers already on a service are only logged and get no marker.
						if (beanTracking.getIdServicio() > 0) {
							Log.i(getClass().getSimpleName(), "ID_CONDUCTOR_CONSERVICIO:[" + beanTracking.getIdConductor() + "]["
									+ beanTracking.getIdServicio() + "]");
						} else {

							Log.i(getClass().getSimpleName(), "ID_CONDUCTOR:[" + beanTracking.getIdConductor() + "]");

							CustomArrayList<BeanTracking> mPath = new CustomArrayList<>();
							mPath.contVisibleDriver = 1;
							mPath.addNewPosition(beanTracking);
							mPath.idConductor = beanTracking.getIdConductor();

							// The current driver is skipped before any marker is added, so no
							// marker of its own is left on the map.
							if (beanTracking.getIdConductor().equals(getCurrentConductor().getIdConductor())) {
								Log.e(getClass().getSimpleName(), "ES ELCONDUCTOR");
								continue;
							}


							LatLng latLng = new LatLng(beanTracking.getLatitud(), beanTracking.getLongitud());


							// Marcador con el id del movil o con el icono, segun parametro
							if (Parameters.mostrarMarkerIdMovil(this)){
								mPath.driverMarker = subAddMarkerMappCustom(latLng, String.valueOf(beanTracking.getIdMovil()));
							} else {
								mPath.driverMarker = subAddMarkerMapp(mMarkerIcon, latLng);
							}
							hashMapCustom.put(mPath.idConductor, mPath);
						}
					}
					// Reached only when the list has at least one item.
					subSetMarkerDriverToFront();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e(getClass().getSimpleName(), "subGetDrivers.Exception:[" + e.getMessage() + "]");
		}

		// Scheduled even when parsing failed, so markers from this call vanish after 2 * 60 * 1000
		// = 120000 ms, two minutes. Each call schedules one more hide on the calling thread's
		// looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				subDriversHideAll();

			}
		}, 2 * 60 * 1000);
	}

	/**
	 * Removes every marker from the map, then replaces the map instead of clearing it.
	 */
	private void subDriversHideAll() {

		Iterator<Map.Entry<String, CustomArrayList<BeanTracking>>> iterator =
				hashMapCustom.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry<String, CustomArrayList<BeanTracking>> next = iterator.next();
			next.getValue().driverMarker.remove();
		}


		hashMapCustom = new HashMap<>();

	}


	/**
	 * Exact double comparison against the last stored position; mPath must hold at least one
	 * position.
	 */
	private boolean subEqualsPosition(CustomArrayList<BeanTracking> mPath, BeanTracking beanTracking) {

		BeanTracking lastBeanTracking = mPath.get(mPath.size() - 1);

		if (lastBeanTracking.getLatitud() == beanTracking.getLatitud()
				&& lastBeanTracking.getLongitud() == beanTracking.getLongitud()) {

			Log.i(getClass().getSimpleName(), "POSICION IGUAL EN EL CONDUCTOR :[" + mPath.idConductor + "]");
			return true;
		} else {
			Log.i(getClass().getSimpleName(), "POSICION DISTINTA EN EL CONDUCTOR :[" + mPath.idConductor + "]");
			return false;
		}
	}

	/**
	 * The id must point to a connection whose response is a BeanServicioCalle, or the cast fails.
	 */
	public void subFinalizarCarreraCalle(long id) {

		BeanServicioCalle beanServicioCalle = (BeanServicioCalle) getHttpConexion(id).getHttpResponseObject();


		// End-of-trip state: only the clear button remains, and hour, origin, destination and
		// total are all shown.
		lyServicioCalle.setVisibility(View.VISIBLE);
		lyPosicionActual.setVisibility(View.GONE);
		viewButton.setVisibility(View.GONE);

		btnIniciarCarrera.setVisibility(View.GONE);
		btnFinalizarCarrera.setVisibility(View.GONE);
		btnLimpiarDatos.setVisibility(View.VISIBLE);
		lyHoraServicio.setVisibility(View.VISIBLE);
		lyLugarOrigen.setVisibility(View.VISIBLE);
		lyLugarDestino.setVisibility(View.VISIBLE);
		lyTotalServicio.setVisibility(View.VISIBLE);

		txvTotalServicio.setText(String.valueOf(beanServicioCalle.getTarifa()));
	}

	/**
	 * Returns false only when writing throws.
	 */
	private boolean subFnGrabarFechaDescargaMaestros() {
		try {
			SharedPreferences sharedPreferencesHoraEnvio = this.getSharedPreferences("Actual",
					MODE_PRIVATE);

			SharedPreferences.Editor editorHoraEnvio = sharedPreferencesHoraEnvio.edit();
			String pcsFechaDescargaMaestros = SDDateTime.getCurrentStringDate(SDDateTime.FORMAT.DATE);
			Log.i(getClass().getSimpleName(), "INFO <subFnGrabarFechaDescargaMaestros>: fechaDescargaMaestros " + pcsFechaDescargaMaestros);
			editorHoraEnvio.putString("", pcsFechaDescargaMaestros);
			// commit writes synchronously, so the date is stored before the chain in
			// subGuardarDataMaestra reports success.
			editorHoraEnvio.commit();

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e(getClass().getSimpleName(), "ERROR <subFnGrabarFechaDescargaMaestros>: " + e.getMessage());
			return false;
		}
		return true;
	}

	private void subGoToPerfilConductor() {
		Intent intentPerfilConductor = new Intent(this.context,
				ActPerfilConductor.class);
		startActivity(intentPerfilConductor);
	}

	private void subGotoCalificaciones() {
		Intent intent = new Intent(this.context, ActCalificacionEstrellas.class);
		intent.putExtra("consultar_Servicio", true);
		startActivity(intent);

	}

	/**
	 * finish() removes this screen, so going back does not return to it.
	 */
	private void subGoToServicioCursoActivity() {
		Intent intentServicioCursoActivity = new Intent(ActFragPosicionActual.this.context,
				ActFragServicioCurso.class);
		intentServicioCursoActivity.putExtra("idMensajePush", "10");
		startActivity(intentServicioCursoActivity);
		finish();
	}

	private void subGuardaPreferenciaConductorInactivo() {
		SDPreference.fnWrite(this, "RetiroConductor", "ConductorRetirado");
	}

	/**
	 * The id must point to a connection whose response is a BeanDescMaestConduc.
	 */
	private void subGuardarDataMaestra(long id) {
		Log.v(getClass().getSimpleName(), "subGuardarDataMaestra");

		BeanDescMaestConduc objBeanDescMaestConduc = (BeanDescMaestConduc) getHttpConexion(id).getHttpResponseObject();

		DaoMaestros objDaoMaestros = new DaoMaestros(ActFragPosicionActual.this.context);
		DaoZona objDaoZona = new DaoZona(ActFragPosicionActual.this.context);
		DaoMensaje objDaoMensaje = new DaoMensaje(ActFragPosicionActual.this.context);

		// Existing data is deleted before anything is written, so a failure below leaves the later
		// tables empty.
		objDaoMaestros.fnBorrarDatosBD();
		objDaoMaestros.fnEliminarOferta();

		// Se detiene en el primer maestro que no se pudo grabar
		if (objDaoMaestros.fnGrabarParametro(objBeanDescMaestConduc
				.getListParametro())
				&& objDaoMensaje.fnGrabarMsgPred(
				objBeanDescMaestConduc.getListBeanMsgPredBase(), 1)
				&& objDaoMensaje.fnGrabarMsgPred(
				objBeanDescMaestConduc.getListBeanMsgPredCliente(), 2)
				&& objDaoMaestros.fnGrabarTipoPago(objBeanDescMaestConduc
				.getListTipoPago())
				&& objDaoMaestros.fnGrabarTipoServicio(objBeanDescMaestConduc
				.getListTipoServicio())
				&& objDaoMaestros.fnGrabarMotivoCancelacion(objBeanDescMaestConduc
				.getListBeanMotivoCancelacion())
				&& objDaoZona.fnGrabarZonas(objBeanDescMaestConduc
				.getLstZona())
				&& objDaoZona.fnGrabarZonasPuntos(objBeanDescMaestConduc
				.getLstZonaPunto())
				&& objDaoMaestros.fnGrabarGrMaestro(objBeanDescMaestConduc.getLstMaestro())
				&& objDaoMaestros.fnGrabarEmpresa(objBeanDescMaestConduc.getLstEmpresa())
				&& objDaoMaestros.fnGrabarTiposIncidencia(objBeanDescMaestConduc.getLstTipoIncidencia())
				&& new DaoTopic(ActFragPosicionActual.this.context).insert(objBeanDescMaestConduc.getLstTopics())
				&& subFnGrabarFechaDescargaMaestros()) {
			Log.i(getClass().getSimpleName(), "INFO: <subGuardarDataMaestra>: DATOS ACTUALIZADOS CORRECTAMENTE");
		} else {
			Util.showToastCustom(this, this, "Sucedio algun inconveniente, intente en otra vez");
		}
	}

	/**
	 * Sends command 3 under request code 21. With no known location it sends 0,0.
	 */
	public void subHttpCerrarSesion() {
		try {
			// Cleared before sending, so later commands go out with flagValidarFormulario false.
			ValidarFormulario = false;
			BeanConductor beanConductor = getCurrentConductor();
			BeanComando beanComandoJson = new BeanComando();
			beanComandoJson.setIdConductor(beanConductor.getIdConductor());
			beanComandoJson.setIdMovil(beanConductor.getIdMovil());
			beanComandoJson.setI019_ModalidadTrabajo(beanConductor.getI019_ModalidadTrabajo());
			beanComandoJson.setIdComando(3);
			beanComandoJson.setLatitud(getBestLocation() == null ? 0 : getBestLocation().getLatitude());
			beanComandoJson.setLongitud(getBestLocation() == null ? 0 : getBestLocation().getLongitude());

			String jsonObjRequestComandos = BeanMapper.toJson(beanComandoJson);
			Log.v("ActComandos", "<subHttpRegistrarComando> beanComandoJson : " + jsonObjRequestComandos);

			WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this, 21, beanConductor.isUseServerBackup());
			wsServiciosConductor.subRegistrarComando(jsonObjRequestComandos, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e("ActComandos", "Error <subHttpRegistrarComando>: " + e.getMessage());
		}
	}

	/**
	 * Request code 22. The delivery flag is true when the product properties contain DELIVERY.
	 */
	public void subHttpDescargarMaestros() {
		try {

			BeanConductor beanConductor = getCurrentConductor();
			final String idConductor = beanConductor.getIdConductor();
			Log.e(getClass().getSimpleName(), "idConductor yyyyy: " + beanConductor.getIdConductor());
			String oneSignalID = UtilOneSignal.fnOneSignalID(this.context);
			final String versionApp = "2.6.3.5";

			boolean flagIsDelivery = UtilitarioPush.fnGetCodNexusProductProperties(context).contains("DELIVERY");

			WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this, 22,
					beanConductor.isUseServerBackup());
			wsServiciosConductor.subDescMaestConduc(idConductor, versionApp, oneSignalID, flagIsDelivery,
					ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e(getClass().getSimpleName(), "Error <subHttpDescargarMaestros>: " + e.getMessage());
		}

	}

	/**
	 * Request code 23. Every message sent here is marked as an emergency.
	 */
	public void subHttpEnviarMensaje(String mensaje) {
		try {
			BeanMensajeEntrante beanMensajeEntrante = new BeanMensajeEntrante();
			beanMensajeEntrante.setIdConductor(((ApplicationClass)getActivity().getApplication()).getCurrentConductor().getIdConductor());
			beanMensajeEntrante.setCuerpoMensaje(mensaje);
			beanMensajeEntrante.setEmergencia(true);
			beanMensajeEntrante.setIdMovil(((ApplicationClass)getActivity().getApplication()).getCurrentConductor().getIdMovil());
			String jsonObjRequestMensaje = BeanMapper.toJson(beanMensajeEntrante);

			Log.v("ActEnviarMensajes", "<subHttpEnviarMensaje> beanMensajeJson : "
					+ jsonObjRequestMensaje);
			WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this,
					23,
					ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());

			wsServiciosConductor.subEnviarMensaje(jsonObjRequestMensaje, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e("ActEnviarMensajes", "Error <subHttpEnviarMensaje>: " + e.getMessage());
		}

	}

	/**
	 * Request code 24. The version name and code are fixed literals here.
	 */
	public void subHttpObtenerVersionApp() {
		try {
			BeanInfoApp beanInfoApp = new BeanInfoApp();
			beanInfoApp.setIdConductor(getCurrentConductor().getIdConductor());
			beanInfoApp.setVersionName("2.6.3.5");
			beanInfoApp.setVersionCode(235);
			beanInfoApp.setDeviceName(SDPhone.getDeviceName());
			beanInfoApp.setVersionSDK(Build.VERSION.SDK_INT);
			beanInfoApp.setImei(UtilitarioPush.fnNumIMEITopicPush(this.context));
			beanInfoApp.setUpdateImei(Util.fnIsUpdateImei(this.context));

			String jsonBeanInfoApp = BeanMapper.toJson(beanInfoApp);
			Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerVersionApp> jsonBeanInfoApp :" + jsonBeanInfoApp);

			WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this,
					24,
					getCurrentConductor().isUseServerBackup());
			wsServiciosConductor.subObtenerVersionApp(jsonBeanInfoApp, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e(getClass().getSimpleName(), "Error <subHttpObtenerVersionApp>: " + e.getMessage());
		}
	}

	/**
	 * The command number doubles as the request code, so responses are told apart by command.
	 */
	public void subHttpRegistrarComando(final int idComando) {
		try {

			BeanConductor beanConductor = getCurrentConductor();
			BeanComando beanComandoJson = new BeanComando();

			beanComandoJson.setIdConductor(beanConductor.getIdConductor());
			beanComandoJson.setIdMovil(beanConductor.getIdMovil());
			beanComandoJson.setI019_ModalidadTrabajo(beanConductor.getI019_ModalidadTrabajo());
			beanComandoJson.setIdComando(idComando);
            beanComandoJson.setLatitud(getBestLocation().getLatitude());
			beanComandoJson.setLongitud(getBestLocation().getLongitude());

			// The temperature id is attached only for command 2 when the driver is not busy and
			// the parameter is on; beanTemperatura must be set by then.
			if (Parameters.activarFotoTemperatura(ActFragPosicionActual.this.context) &&  idComando == 2 && !flagComandoOcupado) {
				Log.e("BEANTEMPRATURA", BeanMapper.toJson(beanTemperatura));
				beanComandoJson.setIdTemperatura(beanTemperatura.getIdTemperatura());
            }

			// The busy detail uses the idEstadoDetalle field as it stands when the command is
			// sent.
			if (Parameters.mostrarDialogOcupado(ActFragPosicionActual.this.context) && idComando == 15) {  // 15 es el id comando ocupado
				beanComandoJson.setIdEstadoDetalle(idEstadoDetalle);
				beanComandoJson.setDetalleMotivoOcupado(getDetalleMotivoPermiso());
			}
            beanComandoJson.setFlagCerrarSesion(false);
			beanComandoJson.setFlagValidarFormulario(ValidarFormulario);

			String jsonObjRequestComandos = BeanMapper.toJson(beanComandoJson);
			Log.v("ActComandos", "<subHttpRegistrarComando> beanComandoJson : " + jsonObjRequestComandos);

			WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this,
					idComando, beanConductor.isUseServerBackup());
			wsServiciosConductor.subRegistrarComando(jsonObjRequestComandos, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e("ActComandos", "Error <subHttpRegistrarComando>: " + e.getMessage());
			subCreateDialogConfiguracion(getString(R.string.mg_title_company_name),
					"Reinicie la aplicaci\u00f3n para que se efect\u00faen las configuraciones y permisos.");
			// subCreateDialogConfiguracion must assign dlgConfiguracion before it is shown.
			dlgConfiguracion.show();
		}
	}

	/**
	 * Request code 25. Nothing is sent before the workday has started. beanServicioOferta must be
	 * set when it has started.
	 */
	public void subHttpVerificarEstadoServicio() {
		try {
			if (!validarInicioJornada()) {
				return;
			}
			BeanVerificarTerminoServicio beanVerificarTerminoServicio = new BeanVerificarTerminoServicio();
			beanVerificarTerminoServicio.setIdServicio(beanServicioOferta.getIdServicio());
			beanVerificarTerminoServicio.setIdConductor(getCurrentConductor().getIdConductor());

			String jsonObjRequestBeanVerificarEstadoServicio = BeanMapper
					.toJson(beanVerificarTerminoServicio);

			WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this,
					25, getCurrentConductor().isUseServerBackup());
			wsServiciosConductor.subVerificarEstadoServicio(
					jsonObjRequestBeanVerificarEstadoServicio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e(getClass().getSimpleName(), "Error <subHttpObtenerVersionApp>: " + e.getMessage());
		}
	}

	/**
	 * Trip-in-progress state: the finish button, the start hour and the origin are shown, and
	 * destination and total are hidden.
	 */
	public void subIniciarCarreraCalle(long id) {

		BeanServicioCalle beanServicioCalle = (BeanServicioCalle) getHttpConexion(id).getHttpResponseObject();

		// The hour uses the device locale and the HH:mm pattern, for example 14:05.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
		String currentDateandTime = sdf.format(new Date());
		txvHoraServicio.setText(currentDateandTime);

		lyServicioCalle.setVisibility(View.VISIBLE);
		lyPosicionActual.setVisibility(View.GONE);
		viewButton.setVisibility(View.GONE);

		btnIniciarCarrera.setVisibility(View.GONE);
		btnFinalizarCarrera.setVisibility(View.VISIBLE);
		btnLimpiarDatos.setVisibility(View.GONE);
		lyHoraServicio.setVisibility(View.VISIBLE);
		lyLugarOrigen.setVisibility(View.VISIBLE);
		lyLugarDestino.setVisibility(View.GONE);
		lyTotalServicio.setVisibility(View.GONE);

		// The origin is shown in brackets, for example [Av. Central].
		txvLugarOrigen.setText("[" + beanServicioCalle.getDescripcion() + "]");
	}

	/**
	 * Initial street-service state: only the start button is visible inside the panel.
	 */
	public void subIniciarServicioCalle() {

		lyServicioCalle.setVisibility(View.VISIBLE);
		lyPosicionActual.setVisibility(View.GONE);
		viewButton.setVisibility(View.GONE);

		btnIniciarCarrera.setVisibility(View.VISIBLE);
		btnFinalizarCarrera.setVisibility(View.GONE);
		btnLimpiarDatos.setVisibility(View.GONE);
		lyHoraServicio.setVisibility(View.GONE);
		lyLugarOrigen.setVisibility(View.GONE);
		lyLugarDestino.setVisibility(View.GONE);
		lyTotalServicio.setVisibility(View.GONE);
	}

	/**
	 * Asks PushServicePaho through the application context to start, using the .FASTSTART action.
	 */
	public void subIniciarServicioPush() {
		Intent intent = new Intent(this.context, PushServicePaho.class);
		intent.setAction(".FASTSTART");
		getApplication().getApplicationContext().startService(intent);
	}
}
