/*
 * Drives a screen where a driver creates a new service or links an existing one, and then opens
 * the in-course service screen. A non-cancelable bottom sheet first asks for the "Wally" path or
 * the "Nexus" path. Wally downloads destination zones and companies into two autocomplete fields
 * and reads an eleven-box voucher. Nexus takes a numeric service id and asks the server to assign
 * it to the current driver and vehicle. Each request carries a PROCESS_* key, and subAccDesMensaje
 * uses that key to route results: company list, zone list, creation followed by a fetch of the
 * in-course service, or assignment.
 */
package com.fenlero.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanAsignacionQR;
import com.fenlero.driver.bean.BeanDisponiblePorZonasDet;
import com.fenlero.driver.bean.BeanDisponiblesPorZonas;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanOrigen;
import com.fenlero.driver.bean.BeanServicioDet;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.BeanSpinner;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpAutoAsignacion;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.http.HttpCrearServicio;
import com.fenlero.driver.http.HttpGetEmpresaWithParadero;
import com.fenlero.driver.http.HttpObtenerServPorZona;
import com.fenlero.driver.http.HttpObtenerServicioCurso;
import com.fenlero.driver.util.Util;

import java.util.HashMap;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.type.SDString;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

public class ActNuevoServicio extends SDCompactActivity {
	@SDBindView(R.id.ans_voucher_1)
	AppCompatEditText edtVoucher1;
	@SDBindView(R.id.ans_voucher_2)
	AppCompatEditText edtVoucher2;
	@SDBindView(R.id.ans_voucher_3)
	AppCompatEditText edtVoucher3;

	@SDBindView(R.id.ans_voucher_4)
	AppCompatEditText edtVoucher4;
	@SDBindView(R.id.ans_voucher_5)
	AppCompatEditText edtVoucher5;
	@SDBindView(R.id.ans_voucher_6)
	AppCompatEditText edtVoucher6;
	@SDBindView(R.id.ans_voucher_7)
	AppCompatEditText edtVoucher7;
	@SDBindView(R.id.ans_voucher_8)
	AppCompatEditText edtVoucher8;
	@SDBindView(R.id.ans_voucher_9)
	AppCompatEditText edtVoucher9;
	@SDBindView(R.id.ans_voucher_10)
	AppCompatEditText edtVoucher10;
	@SDBindView(R.id.ans_voucher_11)
	AppCompatEditText edtVoucher11;

	@SDBindView(R.id.view_ServicioNexus)
	View viewServicioNexus;
	@SDBindView(R.id.view_ServicioWally)
	View viewServicioWally;

	@SDBindView(R.id.ans_zonaAutocomplete)
	AutoCompleteTextView actvZonas;
	@SDBindView(R.id.ans_empresaAutocomplete)
	AutoCompleteTextView actvEmpresa;

	@SDBindView(R.id.ans_zona_origen)
	TextView txvZonaOrigen;

	@SDBindView(R.id.ans_crearServicio)
	Button btnCrearServicio;
	@SDBindView(R.id.des_edtIdServicio)
	EditText dlgMA_edtIdServicio;

	@SDBindView(R.id.ans_enlazarReserva)
	Button btnEnlazarReserva;

	/**
	 * Each PROCESS_* value tags one kind of HTTP request so that subAccDesMensaje can tell the
	 * results apart through getIiProcessKey; the values must stay distinct.
	 */
	private final int COUNT_BOX = 0;
	private final int PROCESS_CONSULTAR_ZONA = 3;
	private final int PROCESS_CREAR_SERVICIO = 2;
	private final int PROCESS_EMPRESA = 1;
	private final int PROCESS_ENLAZAR_SERVICIO = 5;
	private final int PROCESS_LISTAR_SERVICIOS = 4;
	/**
	 * Counts consecutive ERROR_SERVER results; every other outcome in subAccDesMensaje sets it
	 * back to 0, so it only ever holds 0 or 1.
	 */
	private int cantIntentosErrorServer = 0;

	/**
	 * Filled from the launching Intent's extras in subSetControles; zonaOrigen is shown on screen
	 * and direccionOrigen is sent as the service origin address.
	 */
	private String direccionOrigen = "", zonaOrigen = "";
	/**
	 * A value of 0 means nothing has been picked yet: crearServicio then sends company 1, and
	 * subHttpCrearServicio refuses to proceed without a destination zone.
	 */
	private int idEmpresa = 0, idZonaDestino = 0;
	/**
	 * Number of characters each voucher box holds before focus moves on.
	 */
	private int size = 1;
	/**
	 * Passed to HttpController for the retry call and the error dialog.
	 */
	private Context thisContext = this;
	/**
	 * Origin coordinates taken from the Intent extras and copied into the created service.
	 */
	double latitud = 0, longitud = 0;

	@Override
	public void onBackPressed() {
		// An explicit RESULT_CANCELED with an empty Intent tells the calling activity that nothing
		// was created.
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

//		Mantiene la pantalla encendida mientras se muestra esta actividad
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void subAccDesMensaje(long idHttpProcess) {
		Log.v(getClass().getSimpleName(), "subAccDesMensaje");
		// Successful outcomes dispatch on the process key; error outcomes only reset the retry
		// counter, except ERROR_SERVER, which may retry.
		switch (getIdHttpResultado(idHttpProcess)) {
			case OK_MSG:
			case OK_NOMSG:
				cantIntentosErrorServer = 0;
				Log.v(getClass().getSimpleName(), "subAccDesMensaje_OK_MSG");

				switch (getHttpConexion(idHttpProcess).getIiProcessKey()) {
					case PROCESS_EMPRESA:
						subObtenerEmpresa(idHttpProcess);
						break;
					case PROCESS_CREAR_SERVICIO:
						// A created service is not opened straight away: the driver's in-course
						// service is requested, and its result arrives as
						// PROCESS_LISTAR_SERVICIOS.
						subHttpListarReservas();
						break;
					case PROCESS_CONSULTAR_ZONA:
						subLlenarSpinnerZonas(idHttpProcess);
						break;
					case PROCESS_LISTAR_SERVICIOS:
						BeanServicioOferta servicioOferta = (BeanServicioOferta) getHttpConexion(idHttpProcess).getHttpResponseObject();
						// The fetched service is marked "S" and given reservation mode 6, the same
						// mode crearServicio sets, before it is stored locally.
						servicioOferta.setServicioUOferta("S");
						servicioOferta.setModoReserva(6);

						DaoMaestros daoDriver = new DaoMaestros(getContext());
						// The app moves on only when the local save succeeds; otherwise this
						// screen stays open with no message.
						if (daoDriver.subGuardarServicioUOferta(servicioOferta, "S")) {
							Log.w(getClass().getSimpleName(), "GRABO CORRECTAMENTE LOS DATOS DEL SERVICIO");
							fnSavePreferenceOrigen(servicioOferta);
							Intent intentAsis = new Intent(getContext(), ActFragServicioCurso.class);
							intentAsis.putExtra("beanServicio", BeanMapper.toJson(servicioOferta));
							// CLEAR_TOP together with NEW_TASK makes the service screen replace
							// activities above it, and finish() removes this one as well.
							intentAsis.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intentAsis.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intentAsis);
							finish();
						}
						break;
					case PROCESS_ENLAZAR_SERVICIO:
						SDToast.showToastCustom(context, "Servicio asignado exitosamente");
						break;
				}
				break;
			case ERROR_MSG:
				cantIntentosErrorServer = 0;
				Log.v(getClass().getSimpleName(), "subAccDesMensaje_ERROR_MSG");
				break;
			case ERROR_NOMSG:
				cantIntentosErrorServer = 0;
				Log.v(getClass().getSimpleName(), "subAccDesMensaje_ERROR_NOMSG");
				getHttpConexion(idHttpProcess).getIiProcessKey();
				break;
			case ERROR_SERVER:
				// Passes the process key and HTTP result so that the same request can be repeated
				// once, or the error shown.
				validarContadorError(getHttpConexion(idHttpProcess).getIiProcessKey(), getHttpResultado(idHttpProcess));
				break;
		}
	}

	@Override
	protected void subSetControles() {
		setContentView(R.layout.activity_nuevo_servicio);
		// The layout must be set before the bound views below are used.
		setCompactToolbar(R.id.adpz_toolbar, true);

		//diálogo que se muestra al iniciar
		createDialogCrearServicio();

		// Box 1 only moves focus forward, box 3 uses a handler that ignores the box before it, box
		// 11 only moves back, and all other boxes use the middle-box handler.
		addListener1(edtVoucher1, edtVoucher2);
		addListenerMedio(edtVoucher1, edtVoucher2, edtVoucher3);
		addListener3(edtVoucher2, edtVoucher3, edtVoucher4);
		addListenerMedio(edtVoucher3, edtVoucher4, edtVoucher5);
		addListenerMedio(edtVoucher4, edtVoucher5, edtVoucher6);
		addListenerMedio(edtVoucher5, edtVoucher6, edtVoucher7);
		addListenerMedio(edtVoucher6, edtVoucher7, edtVoucher8);
		addListenerMedio(edtVoucher7, edtVoucher8, edtVoucher9);
		addListenerMedio(edtVoucher8, edtVoucher9, edtVoucher10);
		addListenerMedio(edtVoucher9, edtVoucher10, edtVoucher11);
		addListener7(edtVoucher10, edtVoucher11);

		// The launching Intent must carry the zone, address and coordinate extras, since
		// getExtras() returns null when there are none.
		zonaOrigen = getIntent().getExtras().getString(Configuracion.KEY_ZONA_ORIGEN);
		direccionOrigen = getIntent().getExtras().getString(Configuracion.KEY_ZONA_DIRECCION);

		latitud = getIntent().getExtras().getDouble(Configuracion.KEY_LATITUD);
		longitud = getIntent().getExtras().getDouble(Configuracion.KEY_LONGITUD);

		txvZonaOrigen.setText(zonaOrigen);

		actvZonas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The zone adapter holds BeanDisponiblePorZonasDet items (see
				// subLlenarSpinnerZonas), so the cast matches; only the zone id is kept.
				BeanDisponiblePorZonasDet beanDisponiblePorZonasDet = (BeanDisponiblePorZonasDet) parent.getAdapter().getItem(position);
				idZonaDestino = beanDisponiblePorZonasDet.getZona();
			}
		});

		actvEmpresa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BeanSpinner beanEmpresa = (BeanSpinner) parent.getAdapter().getItem(position);
				// Integer.parseInt throws NumberFormatException if the company id is not numeric.
				idEmpresa = Integer.parseInt(beanEmpresa.getId());
			}
		});

		btnCrearServicio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				subHttpCrearServicio();
			}
		});

		btnEnlazarReserva.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty id is caught here; a non-numeric one is caught again in
				// subHttpAsignarServicio with the same message.
				if (dlgMA_edtIdServicio.getText().toString().equals("")) {
					SDToast.showToastCustom(context, "Ingrese el codigo de servicio");
				} else {
					subHttpAsignarServicio();
				}
			}
		});
	}

	/**
	 * First voucher box: once its text reaches size characters (one), focus jumps to the second
	 * box.
	 */
	private void addListener1(final EditText edtNum1, final EditText edtNum2) {
		edtNum1.setSelectAllOnFocus(true);
		edtNum1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (edtNum1.getText().toString().length() == size) {
					edtNum2.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Third voucher box handler: unlike the middle handler it does not look at the previous box,
	 * so a numeric entry other than "0" is always cleared and "0" moves focus on.
	 */
	private void addListener3(final EditText edtPrev, final EditText edtCurrent, final EditText edtNext) {
		edtCurrent.setSelectAllOnFocus(true);
		edtCurrent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString();
				String edtCurrentString = edtCurrent.getText().toString();
				String edtNextString = edtNext.getText().toString();
				// Skips the case where the watcher's text is empty but the box still reports text.
				if (string.isEmpty() && !edtCurrentString.isEmpty()) return;
				if (SDString.isNumber(string)) {
					if (!s.toString().equalsIgnoreCase("0")) {
						// The watcher is detached before setText("") because setText would fire
						// this same afterTextChanged again and recurse.
						edtCurrent.removeTextChangedListener(this);
						edtCurrent.setText("");
						edtCurrent.addTextChangedListener(this);
					} else {
						edtNext.requestFocus();
					}
				} else {
					// For a non-numeric entry that fills the box, a "0" in the next box is cleared
					// so it can be overwritten, and focus moves on; an emptied box sends focus
					// back.
					if (edtCurrentString.length() == size) {
						if (edtNextString.equals("0")) {
							edtNext.setText("");
						}
						edtNext.requestFocus();
					}
					if (edtCurrentString.isEmpty()) {
						edtPrev.requestFocus();
					}
				}
			}
		});
	}

	/**
	 * Last voucher box: a "0" is cleared only when SDString.isText accepts the previous box; when
	 * the box is emptied, focus returns to box 10.
	 */
	private void addListener7(final EditText edtNum6, final EditText edtNum7) {
		edtNum7.setSelectAllOnFocus(true);
		edtNum7.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (SDString.isNumber(s.toString())) {
					if (SDString.isText(edtNum6.getText().toString())) {
						if (s.toString().equalsIgnoreCase("0")) {
							edtNum7.removeTextChangedListener(this);
							edtNum7.setText("");
							edtNum7.addTextChangedListener(this);
						}
					}
				} else {
					if (edtNum7.getText().toString().isEmpty()) {
						edtNum6.requestFocus();
					}
				}
			}
		});
	}

	/**
	 * Middle voucher box handler, shared by boxes 2 and 4 to 10, with its neighbours passed in as
	 * edtPrev and edtNext.
	 */
	private void addListenerMedio(final EditText edtPrev, final EditText edtCurrent, final EditText edtNext) {
		edtCurrent.setSelectAllOnFocus(true);
		edtCurrent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString();
				String edtPrevString = edtPrev.getText().toString();
				String edtCurrentString = edtCurrent.getText().toString();
				String edtNextString = edtNext.getText().toString();

				if (string.isEmpty() && !edtCurrentString.isEmpty()) return;

				// When SDString.isText accepts the previous box, a "0" entered here is wiped and
				// any other number moves focus on; otherwise focus moves once the box holds size
				// characters.
				if (SDString.isNumber(string)) {
					if (SDString.isText(edtPrevString)) {
						if (s.toString().equalsIgnoreCase("0")) {
							edtCurrent.removeTextChangedListener(this);
							edtCurrent.setText("");
							edtCurrent.addTextChangedListener(this);
						} else {
							edtNext.requestFocus();
						}
					} else {
						if (edtCurrentString.length() == size) {
							edtNext.requestFocus();
						}
					}
				} else {
					// A non-numeric entry that fills the box clears a "0" waiting in the next box
					// and moves focus to it; an empty box moves focus back, which lets deletion
					// run backwards.
					if (edtCurrentString.length() == size) {
						if (edtNextString.equals("0")) {
							edtNext.setText("");
						}
						edtNext.requestFocus();
					}
					if (edtCurrentString.isEmpty()) {
						edtPrev.requestFocus();
					}
				}
			}
		});
	}

	/**
	 * Builds the creation request from mostly fixed values. The driver and vehicle come from the
	 * current conductor, the origin from the Intent extras, the destination text from the zone
	 * field (with zero coordinates), and the voucher from getVoucher.
	 */
	private BeanServicioDet crearServicio() {
		BeanServicioDet servicio = new BeanServicioDet();

		servicio.setIdTipoPago(1);
		servicio.setIdCliente(94221);
		servicio.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
		servicio.setIdMovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
		servicio.setAnticipada(false);
		// Falls back to company 1 when no company was picked from the autocomplete.
		servicio.setIdEmpresa(idEmpresa == 0 ? 1 : idEmpresa);
		servicio.setFlagEstado(6);
		servicio.setTipoServicio(1);
		servicio.setCentroCostoCodigo("0");

		// Mode 6 matches the mode applied to the fetched service in subAccDesMensaje.
		servicio.setModoReserva((byte) 6);
		servicio.setDtfechaServicio(SDDateTime.getCurrentStringDate());

		servicio.setNroVale(getVoucher());

		servicio.setOrigenLatitud(latitud);
		servicio.setOrigenLongitud(longitud);

		servicio.setNotificarConductor(true);

		servicio.setDirOrigen(direccionOrigen);

		servicio.setDestinoLatitud(0.0);
		servicio.setDestinoLongitud(0.0);
		servicio.setDirDestino(actvZonas.getText().toString());

		servicio.setZonaDestino(idZonaDestino);
		return servicio;
	}

	/**
	 * The sheet cannot be dismissed, so the user has to pick Wally or Nexus. Wally shows its form
	 * and starts the zone and company downloads; Nexus only shows the link form.
	 */
	private void createDialogCrearServicio() {
		final SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(context, R.layout.dialog_enlazar_servicio,
				"Crear servicio desde:");
		sdDialogBottomSheet.findViewById(R.id.des_btnWally).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String empresaTitulo = getString(R.string.mp_nuevo_servicio_title) + " - Wally";
				setTitle(empresaTitulo);
				sdDialogBottomSheet.dismiss();
				viewServicioWally.setVisibility(View.VISIBLE);
				subHttpListarZonas();
				subDescargaEmpresa();
			}
		});
		sdDialogBottomSheet.findViewById(R.id.des_btnNexus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String empresaTitulo = getString(R.string.mp_nuevo_servicio_title) + " - Nexus";
				setTitle(empresaTitulo);
				sdDialogBottomSheet.dismiss();
				viewServicioNexus.setVisibility(View.VISIBLE);
			}
		});
		sdDialogBottomSheet.setCancelable(false);
		sdDialogBottomSheet.show();
	}

	/**
	 * Joins boxes 1-4, a dash, then boxes 5-11. With every box holding one digit the result looks
	 * like "1234-5678901"; empty boxes add nothing, so partial entries give shorter strings.
	 */
	private String getVoucher() {
		StringBuffer voucher = new StringBuffer();
		voucher.append(edtVoucher1.getText()).append(edtVoucher2.getText()).append(edtVoucher3.getText()).append(edtVoucher4.getText()).append("-").append(edtVoucher5.getText()).append(edtVoucher6.getText()).append(edtVoucher7.getText()).append(edtVoucher8.getText()).append(edtVoucher9.getText()).append(edtVoucher10.getText()).append(edtVoucher11.getText());
		return voucher.toString();
	}

	/**
	 * Company results come back under PROCESS_EMPRESA and are handled by subObtenerEmpresa; a
	 * failure to start the request is only logged.
	 */
	public void subDescargaEmpresa() {
		try {
			new HttpGetEmpresaWithParadero(this, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_EMPRESA)
					.execute();
		} catch (Exception ex) {
			Log.e("subDescargaEmpresa", "Error <subDescargaEmpresa>: " + ex.getMessage());
		}
	}

	private void subHttpAsignarServicio() {
		int idServicio;
		try {
			// Non-numeric input shows the same prompt as an empty field and sends nothing.
			idServicio = Integer.parseInt(dlgMA_edtIdServicio.getText().toString());
		} catch (NumberFormatException e) {
			SDToast.showToastCustom(context, "Ingrese el codigo de servicio");
			return;
		}
		BeanAsignacionQR asignacionQR = new BeanAsignacionQR();
		asignacionQR.setIdServicio(idServicio);
		asignacionQR.setIdMovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
		asignacionQR.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
		// The assignment result returns as PROCESS_ENLAZAR_SERVICIO, which only shows a success
		// toast.
		new HttpAutoAsignacion(ActNuevoServicio.this, asignacionQR, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_ENLAZAR_SERVICIO)
				.execute();
	}

	private void subHttpCrearServicio() {
		// Strips the dash so a voucher with every box empty ("-") counts as blank; one filled box,
		// for example "5-", already passes.
		if (getVoucher().replace("-", "").trim().length() == 0) {
			SDToast.showToastCustom(this, "Complete el código del voucher");
			return;
		}
		if (idZonaDestino == 0) {
			SDToast.showToastCustom(this, "Debe seleccionar una zona destino");
			return;
		}

		// Both checks must pass before the request is built; its success triggers
		// subHttpListarReservas through PROCESS_CREAR_SERVICIO.
		BeanServicioDet servicio = crearServicio();
		new HttpCrearServicio(this, servicio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CREAR_SERVICIO)
				.execute();
	}

	private void subHttpListarReservas() {
		// The in-course service is looked up by the current driver's id; the result is handled in
		// the PROCESS_LISTAR_SERVICIOS branch.
		String idConductor = String.valueOf(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
		new HttpObtenerServicioCurso(this, idConductor, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_LISTAR_SERVICIOS)
				.execute();
	}

	public void subHttpListarZonas() {
		try {
			BeanGeneric beanGeneric = new BeanGeneric();
			HashMap<String, String> params = new HashMap<>();
			params.put("idConductor", ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
			params.put("idMovil", ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
			beanGeneric.setValues(params);

			new HttpObtenerServPorZona(ActNuevoServicio.this, PROCESS_CONSULTAR_ZONA, beanGeneric,
					ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
					HttpObtenerServPorZona.TypeQuery.TODOS, ActServiciosDisponiblesPorZonas.KEY_PROCESS_ZONA).execute();
		} catch (Exception ex) {
			Log.e(getClass().getSimpleName(), "Error <subHttpListarZonas>: " + ex.getMessage());
		}
	}

	private void subLlenarSpinnerZonas(long idHttpProcess) {
		try {
			BeanDisponiblesPorZonas zonasDisponibles = (BeanDisponiblesPorZonas) getHttpConexion(idHttpProcess).getHttpResponseObject();

			// A null response leaves the zone field without suggestions, so no destination can be
			// picked and creation stays blocked.
			if (zonasDisponibles == null) {
				return;
			}

			final List<BeanDisponiblePorZonasDet> zonasDispList = zonasDisponibles.getListDisponiblePorZonas();

			// ArrayAdapter shows each item's toString() in the dropdown.
			ArrayAdapter<BeanDisponiblePorZonasDet> zonasAdapter = new ArrayAdapter<BeanDisponiblePorZonasDet>(this,
					android.R.layout.simple_list_item_1, zonasDispList);

			// A threshold of 1 makes suggestions appear after the first typed character.
			actvZonas.setThreshold(1);
			actvZonas.setAdapter(zonasAdapter);

		} catch (Exception ex) {
			Log.e(getClass().getSimpleName(), "error <subLlenarSpinnerZonas>: " + ex.getMessage());
		}
	}

	private void subObtenerEmpresa(long idHttpProcess) {
		try {
			BeanGeneric beanEmpresa = (BeanGeneric) getHttpConexion(idHttpProcess).getHttpResponseObject();
			// The generic list is converted into BeanSpinner items so the click listener can read
			// their ids.
			List<BeanSpinner> arrayEmpresas = Util.getListGenericCast(beanEmpresa.getList(), BeanSpinner.class);

			// With no companies, the field is disabled and a hint is shown, so idEmpresa stays 0
			// and creation uses company 1.
			if (arrayEmpresas.isEmpty()) {
				actvEmpresa.setEnabled(false);
				actvEmpresa.setHint(R.string.mp_nuevo_servicio_paradero_empy);
			} else {
				ArrayAdapter<BeanSpinner> empresaAdapter = new ArrayAdapter<BeanSpinner>(this,
						android.R.layout.simple_list_item_1, arrayEmpresas);

				actvEmpresa.setThreshold(1);
				actvEmpresa.setAdapter(empresaAdapter);
			}
		} catch (Exception ex) {
			Log.e(getClass().getSimpleName(), "error <subObtenerEmpresa>: " + ex.getMessage());
		}
	}

	/**
	 * Stores the service's origin address, client note and reference as JSON under the
	 * "BEAN_ORIGEN" preference before the service screen opens.
	 */
	private void fnSavePreferenceOrigen(BeanServicioOferta beanPlaces) {
		BeanOrigen origen = new BeanOrigen();
		origen.setDirOrigen(beanPlaces.getDirOrigen());
		// Every "|" in the client note is replaced with "-space-" before it is saved.
		String instruccion = beanPlaces.getObsCliente().replace("|", "-space-");
		origen.setInstruccion(instruccion);
		origen.setReferencia(beanPlaces.getReferencia());

		String jsonOrigen = BeanMapper.toJson(origen);
		SDPreference.fnWrite(getApplicationContext(), "BEAN_ORIGEN", jsonOrigen);
		Log.e(TAG, "Se guargo correctamente la preferencia Origen");
	}

	private void validarContadorError(int idProcess, String statusCode) {
		// Trace: the first server error finds the counter at 0, sets it to 1 and repeats the
		// request; a second error in a row finds 1, resets it to 0 and shows the error dialog
		// instead.
		if (cantIntentosErrorServer <= 0) {
			cantIntentosErrorServer++;
			HttpController.fnVolverConsultarPorErrorServidor(thisContext, idProcess);
		} else {
			cantIntentosErrorServer = 0;
			HttpController.subShowDialogGcmError(thisContext, statusCode);
		}
	}

	private void initWally() {
	}
}
