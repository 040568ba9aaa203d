/*
 * Runs the driver app's splash screen. It checks stored flags for a retired or externally
 * logged-in driver, confirms Google Play Services, waits three seconds and then requests the
 * master data. Responses come back through subAccDesMensaje, which routes them by process key. A
 * master-data answer rewrites the local database when it succeeds and then picks the map screen,
 * the login or activation screen, or a stop because another community app is logged in. A
 * server-configuration answer stores primary and backup hosts in preferences; its server errors
 * are retried once on the other server before falling back to default properties. The
 * countDownTimer, the retry counter and the backup-server flag carry state across these
 * asynchronous steps.
 */
package com.fenlero.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.SDPreferenceX;
import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver._push.util.UtilitarioPush;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanDescMaestConduc;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanMaestro;
import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dao.DaoMensaje;
import com.fenlero.driver.dao.DaoPushService;
import com.fenlero.driver.dao.DaoTopic;
import com.fenlero.driver.dao.DaoZona;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.listener.onDialogNegativeClickListener;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.Maestros;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;
import com.fenlero.driver.util.UtilOneSignal;

import java.util.HashMap;
import java.util.Properties;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.dao.DaoConfiguracion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class ActSplash extends SDCompactActivity {
	// FIELDS

	private CountDownTimer countDownTimer;

	/**
	 * Process keys passed to WSServiciosConductor and read back in subAccDesMensaje to tell which
	 * request a response belongs to, so the two values must stay distinct.
	 */
	private int PROCESS_DESCARGAR_MAESTROS = 6;
	// Process obtener Ip
	private int PROCESS_OBTENER_IP = 1;
	/**
	 * Counts configuration-request failures. validarContadorError allows one retry while it is 0
	 * and resets it to 0 when it gives up.
	 */
	private int cantIntentosErrorServer = 0;
	/**
	 * Chooses the backup server for the next configuration request. subVerificarUseServer flips it
	 * before each retry, so the first retry goes to the backup and a following one back to the
	 * primary.
	 */
	private boolean isUseServerBackupFlag = false;

	@SDBindView(R.id.splash_logo)
	View splash_logo;

	@SDBindView(R.id.layout_color)
	LinearLayout layout_color;
	private Context thisContext = this;

	DialogUniversal dialogUniversal = new DialogUniversal();

	// METHODS
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending countdown so its onFinish cannot start a request or navigation after
		// the activity is gone.
		if (this.countDownTimer != null) {
			this.countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so the splash style is in
		// effect when the window and layout are created.
		setTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Obligar al color del statusBar en caso el cliente si lo utilice
		setStatusBarDark(UtilClient.fnIfClientUseSplashStatusBarDark(this));

		// Resets key_Mockup to an empty value on each launch, before anything else runs.
		SDPreference.fnWrite(ApplicationClass.getContext(), "key_Mockup", "");

		DaoConfiguracion daoConfiguracion = new DaoConfiguracion(this);
		daoConfiguracion.subDataFramework(getPackageName());

		// An empty state means neither the retired flag nor the external-login flag is set, so the
		// countdown starts at once; otherwise the user must first acknowledge a dialog.
		String estadoPreferencia = subVerificarPreferenciaConductor();
		if (estadoPreferencia.isEmpty()) {
			subIniciarContador();
		} else {
			// Picks the message for each of the two non-empty states that
			// subVerificarPreferenciaConductor can return.
			String mensajeDialog = estadoPreferencia.equals("ConductorInicioSesionExterno")
					? getString(R.string.mg_ya_sesion_externa)
					: estadoPreferencia.equals("ConductorRetirado")
					? getString(R.string.mg_ya_no_labora)
					: "";
			// Accepting clears both flags so the dialog does not come back on the next launch,
			// then starts the countdown. The negative button does nothing, leaving the user on the
			// splash with no request started.
			dialogUniversal.showAlertUniversal(context, mensajeDialog, false, new OnDialogButtonClickListener() {
						@Override
						public void onPositiveButtonClick() {
							subEliminarPreferenciaConductor();
							subIniciarContador();
						}
					}, new onDialogNegativeClickListener() {
						@Override
						public void onNegativeButtonClick() {

						}
					}
			);

		}
	}

	@Override
	public void subAccDesMensaje(long iiProcessKey) {
		Log.v(this.getClass().getSimpleName(), "subAccDesMensaje");
		Log.v(this.getClass().getSimpleName(), "process:" + this.getHttpConexion(iiProcessKey).getIiProcessKey());
		Log.v(this.getClass().getSimpleName(), "getIdHttpResultado() :" + this.getIdHttpResultado(iiProcessKey));
		// Routes each finished request by its result and process key. For the master-data request
		// every handled result ends in subValidarConductorLogeado, so the user leaves the splash
		// even when the download fails and works with whatever data is already stored. Only a
		// successful response rewrites the database first.
		switch (this.getIdHttpResultado(iiProcessKey)) {
			case OK_MSG:
			case OK_NOMSG:
				if (this.getHttpConexion(iiProcessKey).getIiProcessKey() == this.PROCESS_OBTENER_IP) {
					subConfigurarAmazon(iiProcessKey);
				} else if (this.getHttpConexion(iiProcessKey).getIiProcessKey() == this.PROCESS_DESCARGAR_MAESTROS) {
					subGuardarDataMaestra(iiProcessKey);
					subValidarConductorLogeado();
				}
				break;

			case ERROR_SERVER:
			case ERROR_NOMSG:
				if (this.getHttpConexion(iiProcessKey).getIiProcessKey() == this.PROCESS_DESCARGAR_MAESTROS) {
					subValidarConductorLogeado();
				} else {
					// Server-level failures of the other request go through the single-retry logic
					// in validarContadorError.
					validarContadorError(this.getHttpConexion(iiProcessKey).getIiProcessKey());
				}
				break;

			case ERROR_MSG:
				// For the configuration request an ERROR_MSG result triggers nothing here: no
				// retry and no countdown follow.
				if (this.getHttpConexion(iiProcessKey).getIiProcessKey() == this.PROCESS_DESCARGAR_MAESTROS) {
					subValidarConductorLogeado();
				}
				break;
		}
	}

	/**
	 * True when the community master list contains the fixed package value this class compares
	 * against. subValidarConductorLogeado skips that same value when querying other apps.
	 */
	private boolean existeComunidad(Context appContext) {
		for (BeanMaestro comunidad : Maestros.obtenerComunidad(appContext)) {
			if ("com.fenlero.driver.taxi24horas".equals(comunidad.getValue())) {
				return true;
			}
		}
		return false;
	}

	private boolean existeOtraAppComunidadLogueada(String packageName) {
		boolean existeLogueado = false;
		try {
			Uri uri = Uri.parse("content://" + packageName + ".provider");
			Bundle bundle = getContentResolver().call(uri, "COMUNIDAD_INICIO_SESION", null, null);
			if (bundle != null) {
				existeLogueado = bundle.getString("COMUNIDAD_INICIO_SESION", "").equals("COMUNIDAD_USUARIO_LOGEADO");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return existeLogueado;
	}

	/**
	 * Opens the current-position map screen for a driver already in session. finish removes the
	 * splash so Back does not return to it.
	 */
	private void fnGoToMapsActivity() {
		Intent intent = new Intent(this, ActFragPosicionActual.class);
		this.startActivity(intent);
		finish();
	}

	/**
	 * With no driver in session, UtilClient decides whether this client goes to the login screen
	 * or the activation-code screen.
	 */
	private void fnGoToNextActivity() {
		Intent intent;
		intent = UtilClient.fnIfClientUseLogin(this) ? new Intent(this, ActLogin.class) : new Intent(this, ActCodigoActivacion.class);
		this.startActivity(intent);
		finish();
	}

	private void setTheme() {
		setTheme(R.style.ActSplash);
	}

	/**
	 * Retry path after a server error: flips to the other server, stops the push service and
	 * re-sends the request after one second. Only PROCESS_OBTENER_IP is re-sent; for any other key
	 * the timer simply expires.
	 */
	public void fnVolverConsultarPorErrorServidor(final int process) {
		Log.w("ewe", "[fnVolverConsultarPorErrorServidor]-> process: " + process);
		subVerificarUseServer();
		subDetenerServicioPush();
		// Cuenta regresiva antes de reintentar
		this.countDownTimer = new CountDownTimer(1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				if (process == PROCESS_OBTENER_IP) {
					subHttpObtenerIp();
				}
			}
		}.start();
	}

	/**
	 * Handles the configuration response. It pulls eight primary and backup server, URL, service
	 * and MQTT values and stores them under key_* preference names. key_ParameterConnection is set
	 * to key_pcCompany first and switched to key_pcProperties if anything throws, for example trim
	 * on a missing value or a cast on a non-String one.
	 */
	private void subConfigurarAmazon(long httpConexionKey) {
		// Configurando AMAZON
		try {
			String serviceName;
			String urlServer;
			String mqttHost;
			String server;
			String serverBackup;
			String mqttHostBackup;
			String serviceNameBackup;
			String urlServerBackup;

			BeanGeneric beanGenericRes = (BeanGeneric) this.getHttpConexion(httpConexionKey).getHttpResponseObject();
			String jsonBeanGeneric = BeanMapper.toJson(beanGenericRes);
			Log.i(this.getClass().getSimpleName(), "INFO <subConfigurarAmazon>: jsonBeanGeneric" + jsonBeanGeneric);
			SDPreference.fnWrite(this.getApplicationContext(), "key_ParameterConnection", "key_pcCompany");

			HashMap<String, String> hash = new HashMap<String, String>();
			serviceName = ((String) beanGenericRes.getValues().get("SERVICE_NAME")).trim();
			urlServer = ((String) beanGenericRes.getValues().get("URL_SERVER")).trim();
			server = ((String) beanGenericRes.getValues().get("SERVER")).trim();
			mqttHost = ((String) beanGenericRes.getValues().get("MQTT_HOST")).trim();
			serviceNameBackup = ((String) beanGenericRes.getValues().get("SERVICE_NAME_BACKUP")).trim();
			urlServerBackup = ((String) beanGenericRes.getValues().get("URL_SERVER_BACKUP")).trim();
			serverBackup = ((String) beanGenericRes.getValues().get("SERVER_BACKUP")).trim();
			mqttHostBackup = ((String) beanGenericRes.getValues().get("MQTT_HOST_BACKUP")).trim();
			hash.put("key_ServiceName", serviceName);
			hash.put("key_UrlName", urlServer);
			hash.put("key_Server", server);
			hash.put("key_MqttHost", mqttHost);
			hash.put("key_ServiceNameBackup", serviceNameBackup);
			hash.put("key_UrlNameBackup", urlServerBackup);
			hash.put("key_ServerBackup", serverBackup);
			hash.put("key_MqttHostBackup", mqttHostBackup);

			// Values are written only when every key has either a new non-empty value or a stored
			// one. When the check fails nothing is written and no countdown is started.
			if (subValidateErrorProperties(hash)) {
				subValidateAndwritePreference(hash);
				Log.i(this.getClass().getSimpleName(), "ACTUALIZADO CORRECTAMENTE");

				// Moves on to the master-data countdown once the server values are stored.
				subIniciarContador();
			} else {
				Log.e(this.getClass().getSimpleName(), "ERROR NO SE PUEDEN OBTENER");
			}

		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "ERROR <subConfigurarAmazon> " + e.getMessage());
			Log.e(this.getClass().getSimpleName(), "ERROR AL MOMENTO DE DESCARGAR LAS CONFIGURACIONES, SE UTILIZARAN LOS VALORES POR DEFECTO");
			SDPreference.fnWrite(this.getApplicationContext(), "key_ParameterConnection", "key_pcProperties");
			subIniciarContador();
		}
	}

	/**
	 * Sends the stop intent through the application context, the same context
	 * subIniciarServicioPush uses to start the service.
	 */
	public void subDetenerServicioPush() {
		Log.i(this.getClass().getSimpleName(), "INFO subDetenerServicioPush");
		Intent stopIntent = new Intent(this, PushServicePaho.class);
		stopIntent.setAction(".STOP");
		getApplication().getApplicationContext().stopService(stopIntent);
	}

	/**
	 * Clears both flags read by subVerificarPreferenciaConductor; it runs only after the user
	 * accepts the dialog in onCreate.
	 */
	private void subEliminarPreferenciaConductor() {
		Log.e(this.getClass().getSimpleName(), "subEliminarPreferenciaConductor ");
		SDPreference.fnWrite(this, "RetiroConductor", "");
		SDPreference.fnWrite(this, "LoginConductor", "");
	}

	/**
	 * Stores today's date, formatted as SDDateTime DATE, in the private Actual preferences file.
	 * commit writes synchronously, so the value is saved before the chain in subGuardarDataMaestra
	 * continues. Returns false only when writing throws.
	 */
	private boolean subFnGrabarFechaDescargaMaestros() {
		boolean bRes = false;
		try {
			SharedPreferences.Editor prefs = this.getSharedPreferences("Actual", Context.MODE_PRIVATE).edit();
			String fechaDescargaMaestros = SDDateTime.getCurrentStringDate(SDDateTime.FORMAT.DATE);
			Log.i(this.getClass().getSimpleName(), "INFO <subFnGrabarFechaDescargaMaestros>: fechaDescargaMaestros " + fechaDescargaMaestros);
			prefs.putString("", fechaDescargaMaestros);
			prefs.commit();
			bRes = true;
		} catch (Exception e) {
			bRes = false;
			Log.e(this.getClass().getSimpleName(), "ERROR <subFnGrabarFechaDescargaMaestros>: " + e.getMessage());
		}
		return bRes;
	}

	// METHODS - GUARDAR BASE DE DATOS SQLITE
	private boolean fnConductorGuardar(DaoMaestros daoMaestros, BeanDescMaestConduc beanDataMaestra) {
		// A response without a driver counts as success, so its absence does not fail the save
		// chain in subGuardarDataMaestra.
		if (beanDataMaestra.getBeanConductor() == null) return true;
		return daoMaestros.fnConductorGuardar(beanDataMaestra.getBeanConductor());
	}

	/**
	 * Replaces local master data with the downloaded response. Existing data, offers and driver
	 * state are wiped first, so after a failed step the database holds only what was saved before
	 * it.
	 */
	private void subGuardarDataMaestra(long httpConexionKey) {
		Log.v(this.getClass().getSimpleName(), "subGuardarDataMaestra");
		BeanDescMaestConduc beanDataMaestra = (BeanDescMaestConduc) this.getHttpConexion(httpConexionKey).getHttpResponseObject();
		DaoMaestros daoMaestros = new DaoMaestros(this);
		DaoZona daoZona = new DaoZona(this.context);
		DaoMensaje daoMensaje = new DaoMensaje(this.context);

		daoMaestros.fnBorrarDatosBD();
		daoMaestros.fnEliminarOferta();
		daoMaestros.fnInitEstadoConductor();

		// The && chain short-circuits: the first save that returns false skips every later one,
		// including the download date and the driver record. Predefined messages are saved twice,
		// with type 1 for the base list and type 2 for the client list.
		boolean isGuardados = daoMaestros.fnGrabarParametro(beanDataMaestra.getListParametro())
				&& daoMensaje.fnGrabarMsgPred(beanDataMaestra.getListBeanMsgPredBase(), 1)
				&& daoMensaje.fnGrabarMsgPred(beanDataMaestra.getListBeanMsgPredCliente(), 2)
				&& daoMaestros.fnGrabarTipoPago(beanDataMaestra.getListTipoPago())
				&& daoMaestros.fnGrabarTipoServicio(beanDataMaestra.getListTipoServicio())
				&& daoMaestros.fnGrabarMotivoCancelacion(beanDataMaestra.getListBeanMotivoCancelacion())
				&& daoZona.fnGrabarZonas(beanDataMaestra.getLstZona())
				&& daoZona.fnGrabarZonasPuntos(beanDataMaestra.getLstZonaPunto())
				&& daoMaestros.fnGrabarGrMaestro(beanDataMaestra.getLstMaestro())
				&& daoMaestros.fnGrabarEmpresa(beanDataMaestra.getLstEmpresa())
				&& daoMaestros.fnGrabarTiposIncidencia(beanDataMaestra.getLstTipoIncidencia())
				&& new DaoTopic(context).insert(beanDataMaestra.getLstTopics())
				&& subFnGrabarFechaDescargaMaestros()
				&& fnConductorGuardar(daoMaestros, beanDataMaestra);

		if (isGuardados) {
			Log.i(this.getClass().getSimpleName(), "INFO: <subGuardarDataMaestra>: DATOS ACTUALIZADOS CORRECTAMENTE");
		} else {
			// A failure is only reported with a toast; subAccDesMensaje still calls
			// subValidarConductorLogeado afterwards.
			Util.showToastCustom(this, this, "Sucedio algun inconveniente, intente en otra vez");
		}

		// [INICIO] : VALIDAR ELECCION DE APLICACIÓN GOOGLE MAPS //

		if (Parameters.usarGoogleMaps(context)) {
			// The forced-maps preference works as a one-time marker. The first time Google Maps is
			// enabled and the marker is empty, Maps is saved as the navigation app and the marker
			// is set to 1, so later downloads skip this step while the marker remains.
			String googleMapsForzado = SDPreference.fnRead(context, "PREFERENCE_KEY_CONF_MAP_FORZE");
			if (googleMapsForzado.isEmpty()) {
				new DaoMaestros(getContext()).fnGrabarConfigMapaNavegacion(Enums.PackageAplications.MAPS.getPackage());
				SDPreference.fnWrite(getContext(), "PREFERENCE_KEY_CONF_MAP_FORZE", "1");
			}
		}
	}

	/**
	 * Sends the master-data request with the current driver id (empty when none is in session) and
	 * the OneSignal id. It also sends a flag that is true when the product code from the push
	 * properties contains DELIVERY. It passes false as the server argument regardless of
	 * isUseServerBackupFlag. Exceptions are only logged; no response then arrives and the splash
	 * stays open.
	 */
	public void subHttpDescargarMaestros() {
		try {
			String idConductor = "";
			if (ApplicationClass.getInstance().getCurrentConductor() != null) {
				idConductor = ApplicationClass.getInstance().getCurrentConductor().getIdConductor();
			}
			Log.e(this.getClass().getSimpleName(), "idConductor yyyyy: " + idConductor);
			// Obtener OneSignal ID
			String oneSignalId = UtilOneSignal.fnOneSignalID(context);
			boolean allowCurrentAccount = UtilitarioPush.fnGetCodNexusProductProperties(context).contains("DELIVERY");
			WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this, this.PROCESS_DESCARGAR_MAESTROS, false);
			wsServiciosConductor.subDescMaestConduc(idConductor, "2.6.3.5", oneSignalId, allowCurrentAccount, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error <subHttpDescargarMaestros>: " + e.getMessage());

		}

	}

	/**
	 * Builds a BeanGeneric from the product and client codes in the app properties and sends it as
	 * JSON to request the server configuration. The backup server is used when
	 * isUseServerBackupFlag is set. subAccDesMensaje routes the response by PROCESS_OBTENER_IP to
	 * subConfigurarAmazon.
	 */
	private void subHttpObtenerIp() {
		try {
			Properties properties;
			properties = Utilitario.readProperties(thisContext);
			BeanGeneric bean = new BeanGeneric();
			HashMap<String, String> hash = new HashMap<>();

			hash.put("CodigoProducto", properties.getProperty("COD_NEXUS_PRODUCT"));
			hash.put("CodigoCliente", properties.getProperty("COD_NEXUS_CLIENT"));
			bean.setValues(hash);
			String jsonBeanGeneric = BeanMapper.toJson(bean);
			Log.i(this.getClass().getSimpleName(), "INFO <subHttpObtenerIp>: jsonBeanGeneric" + jsonBeanGeneric);

			WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this, this.PROCESS_OBTENER_IP, isUseServerBackupFlag);
			wsServiciosConductor.subObtenerIp(jsonBeanGeneric, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error <subHttpObtenerIp>: " + e.getMessage());

		}
	}

	/**
	 * Starts the three-second wait before the download, but only when Play Services are usable.
	 * Otherwise verificarPlayServices has already redirected or shown a dialog, and nothing is
	 * downloaded. The new timer replaces the reference held in countDownTimer.
	 */
	private void subIniciarContador() {
		Log.i(this.getClass().getSimpleName(), "subIniciarContador descarga ");
		if (this.verificarPlayServices()) {
			// Cuenta regresiva antes de descargar los maestros
			this.countDownTimer = new CountDownTimer(3000L, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					subHttpDescargarMaestros();
				}
			}.start();
		}
	}

	/**
	 * Starts PushServicePaho with the .FASTSTART action through the application context.
	 */
	public void subIniciarServicioPush() {
		Log.i(this.getClass().getSimpleName(), "INFO subIniciarServicioPush");
		Intent startIntent = new Intent(this, PushServicePaho.class);
		startIntent.setAction(".FASTSTART");
		getApplication().getApplicationContext().startService(startIntent);
	}

	/**
	 * When this app belongs to a community, queries each other member app and stops at the first
	 * one that reports a logged-in user. In that case it shows a notice, wipes local data
	 * including the driver, stops GPS and does not navigate. Exceptions are printed and likewise
	 * end the flow without navigation.
	 */
	private void subValidarConductorLogeado() {
		try {
			if (existeComunidad(context)) {
				boolean tieneLogeoAPPExterna = false;
				for (BeanMaestro comunidad : Maestros.obtenerComunidad(context)) {
					if ("com.fenlero.driver.taxi24horas".equals(comunidad.getValue())) {
						// Skips this app's own entry so it does not query itself.
						continue;
					}
					tieneLogeoAPPExterna = existeOtraAppComunidadLogueada(comunidad.getValue());
					if (tieneLogeoAPPExterna) {
						break;
					}
				}

				if (tieneLogeoAPPExterna) {
					SDDialog.showDialogBottomSheet(context, getString(R.string.mg_no_splash));
					new DaoMaestros(this).fnBorrarDatosWithConductorBD();
					ApplicationClass.getInstance().subServicioGpsDetener(this);
					return;

				}
			}
			subValidarConductorLogeadoNext();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decides the next screen from the driver held by ApplicationClass.
	 */
	private void subValidarConductorLogeadoNext() {
		BeanConductor beanConductor = ApplicationClass.getInstance().getCurrentConductor();
		Log.i(this.getClass().getSimpleName(), "<subValidarConductorLogeado> jsonConductor = " + BeanMapper.toJson(beanConductor));
		if (beanConductor != null) {

			if (existeComunidad(context)) {
				// Writes, with fnWritePublic, the same logged-in value that
				// existeOtraAppComunidadLogueada looks for in other apps.
				SDPreferenceX.fnWritePublic(context, "key_ComunidadLogin", "COMUNIDAD_USUARIO_LOGEADO");
			}

			DaoMaestros daoMaestros = new DaoMaestros(this);
			// Drops and recreates the TRTracking table, so tracking rows from before this launch
			// are discarded.
			daoMaestros.dropAndCreateTable("TRTracking", daoMaestros.getSQLQueryCreateTRTracking());
			// Verificar si el ultimo login se realizo en el ServerBackup
			subVerificarUseServerBackup();
			subValidarJornada();
			fnGoToMapsActivity();

		} else {
			fnGoToNextActivity();
		}
	}

	/**
	 * Normalizes the workday state. Any value other than finJornada, ocupadoJornada or
	 * inicioJornada, empty included, is reset to finJornada. For example, a stored pausa becomes
	 * finJornada, while inicioJornada is kept.
	 */
	private void subValidarJornada() {
		String estadoJornada = ApplicationClass.getInstance().getEstadoConductor();
		Log.i(this.getClass().getSimpleName(), "INFO <subValidarJornada> : ESTADO_JORNADA " + estadoJornada);

		if (estadoJornada.isEmpty()) {
			ApplicationClass.getInstance().setJornada("finJornada");
		} else {
			if (!(estadoJornada.equals("finJornada") || estadoJornada.equals("ocupadoJornada") || estadoJornada.equals("inicioJornada"))) {
				ApplicationClass.getInstance().setJornada("finJornada");
			}
		}
	}

	/**
	 * Overwrites a preference only with a non-empty new value; an empty one leaves the stored
	 * value as it is. For example, an empty new SERVER with a saved key_Server keeps the saved
	 * value.
	 */
	private void subValidateAndwritePreference(HashMap<String, String> hash) {
		String valor;
		String key;
		for (String item : hash.keySet()) {
			key = item;
			valor = SDPreference.fnRead(this.getApplicationContext(), key);
			if (hash.get(key).equals("")) {
				if (valor.equals("")) {
					//No inicio en la bd y no puedo obtener mi
					//valores de amazon actualizados
				}
			} else {
				SDPreference.fnWrite(this.getApplicationContext(), key, hash.get(key));
			}
		}
	}

	/**
	 * Returns false as soon as a key has neither a new value nor a stored one. For example, an
	 * empty MQTT_HOST_BACKUP with nothing saved under key_MqttHostBackup rejects the whole set.
	 */
	private boolean subValidateErrorProperties(HashMap<String, String> hash) {
		String valor;
		String key;
		for (String item : hash.keySet()) {
			key = item;
			valor = SDPreference.fnRead(this.getApplicationContext(), key);
			if (hash.get(key).equals("") && valor.equals("")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads the retirement and external-login flags, and retirement wins when both are set. A
	 * non-empty value matching neither expected string, or any read error, gives empty, which
	 * onCreate treats as no flag.
	 */
	private String subVerificarPreferenciaConductor() {
		String jsonBeanResumenServ;
		String jsonInicioExternoConductor;
		String estado = "";
		try {

			jsonBeanResumenServ = SDPreference.fnRead(this.context, "RetiroConductor");
			jsonInicioExternoConductor = SDPreference.fnRead(this.context, "LoginConductor");
			Log.e(this.getClass().getSimpleName(), "jsonBeanResumenServ : " + jsonBeanResumenServ + " - jsonInicioExternoConductor : " + jsonInicioExternoConductor);

			if (jsonBeanResumenServ.isEmpty() && jsonInicioExternoConductor.isEmpty()) {
				estado = "";
			} else {

				if (jsonBeanResumenServ.equals("ConductorRetirado")) {
					estado = "ConductorRetirado";
				} else if (jsonInicioExternoConductor.equals("ConductorInicioSesionExterno")) {
					estado = "ConductorInicioSesionExterno";
				}
			}
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "ERROR <subVerificarPreferenciaConductor> " + e.getMessage());
			estado = "";
		}

		return estado;
	}

	/**
	 * Flips isUseServerBackupFlag and returns the new value.
	 */
	private boolean subVerificarUseServer() {
		if (isUseServerBackupFlag) {
			isUseServerBackupFlag = false;
		} else {
			isUseServerBackupFlag = true;
		}
		return isUseServerBackupFlag;
	}

	/**
	 * If the stored push configuration says the last login used the backup server, it resets that
	 * flag and clears the in-memory driver. It then restarts the push service by stopping and
	 * starting it.
	 */
	private void subVerificarUseServerBackup() {
		try {
			DaoPushService daoPushService = new DaoPushService(this);
			boolean useServerBackup = daoPushService.fnVerUseServerBackup();
			if (useServerBackup) {
				Log.i(this.getClass().getSimpleName(), "Info <subVerificarUseServerBackup>: ServerBackup = true");
				daoPushService.fnUpdateUseServerBackUp(false);
				ApplicationClass.getInstance().setCurrentConductor(null);
				// Stop de los servicios
				subDetenerServicioPush();
				// Start de servicio del PushServicePaho
				subIniciarServicioPush();
			} else {
				Log.i(this.getClass().getSimpleName(), "Info <subVerificarUseServerBackup>: ServerBackup = false");
			}
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error <subVerificarUseServerBackup>:" + e.getMessage());
		}
	}

	/**
	 * Allows one retry per failure sequence. With the counter at 0, the first error sets it to 1
	 * and retries on the other server. The second error resets it to 0, sets
	 * key_ParameterConnection to key_pcProperties and starts the download countdown.
	 */
	private void validarContadorError(int process) {
		// Validar cantidad de intentos
		if (this.cantIntentosErrorServer <= 0) {
			this.cantIntentosErrorServer++;
			this.fnVolverConsultarPorErrorServidor(process);
		} else {
			this.cantIntentosErrorServer = 0;
			Log.e(this.getClass().getSimpleName(), "ERROR AL MOMENTO DE DESCARGAR LAS CONFIGURACIONES, SE UTILIZARAN LOS VALORES POR DEFECTO");
			SDPreference.fnWrite(this.getApplicationContext(), "key_ParameterConnection", "key_pcProperties");
			subIniciarContador();
		}
	}

	/**
	 * Returns true only when Play Services report SUCCESS. For a user-resolvable error it builds a
	 * type-4 message carrying the error text and code, opens ActAlerta with it as JSON, finishes
	 * the splash and shows Google's error dialog with request code 2404. For any other error it
	 * shows a bottom sheet that finishes the activity on click.
	 */
	public boolean verificarPlayServices() {
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(this.context);
		if (result != ConnectionResult.SUCCESS) {
			BeanMensajePush beanMensajePush = new BeanMensajePush();
			if (googleAPI.isUserResolvableError(result)) {

				beanMensajePush.setCuerpoMensaje(googleAPI.getErrorString(result));
				beanMensajePush.setTipoMensaje(4);
				beanMensajePush.setTituloMensaje("Error de Google Play Services");
				beanMensajePush.setValue("Aceptar");

				beanMensajePush.setTopic(String.valueOf(result));
				String jsonBeanMensajePush = BeanMapper.toJson(beanMensajePush);

				SDToast.showToastCustom(thisContext, "ActSplash");

				Intent intent = new Intent(context, ActAlerta.class);
				intent.putExtra("MensajeAlerta", jsonBeanMensajePush);
				startActivity(intent);
				finish();
				googleAPI.getErrorDialog(this, result, 2404).show();
			} else {
				SDDialog.showDialogBottomSheetListener(this, "Este dispositivo no es compatible con los Servicios de Google Play", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
			return false;
		}
		return true;
	}
}
