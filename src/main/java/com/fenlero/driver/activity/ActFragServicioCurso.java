/*
 * Runs the driver's screen for one service in progress. It loads the current service from the
 * local DaoMaestros store and fills the map, the detail panels and the dialogs. It then moves the
 * service through numbered states, either from button taps or from distances measured on each GPS
 * fix. Every state change goes out through subHttpActualizarEstado with the state number as the
 * request's process key, and the answer comes back in subAccDesMensaje, which writes the state
 * locally and swaps the visible buttons. beanServicioOferta is the shared record that many methods
 * read, while flagClick, the counters and several SDPreference keys (amounts, DNI, voucher, last
 * position, alarm time) carry state between callbacks and across screens. Inside subSetControles
 * the bean is loaded by subValidarServicio before any later step reads it, and the map-based steps
 * wait for onMapReady.
 */
package com.fenlero.driver.activity;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterMensajePred;
import com.fenlero.driver.bean.BeanMsgPred;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.retrofit.IHttpDirectionCallBack;
import com.fenlero.driver.util.AlertDialogUserDispatched;
import com.fenlero.driver.util.Location;
import com.fenlero.driver.view.ViewCierreDesplazamiento;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.view.CircleCountDownView;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polyline;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.activity.Async.broadcast.FakeGPSBroadcast;
import com.fenlero.driver.alarma.AlarmaTiempo;
import com.fenlero.driver.alarma.ServiceAlarm;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanPlaces;
import com.fenlero.driver.bean.direction.DirectionResult;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import pe.com.sielibsdroid.bean.BeanLocationLite;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.util.SDMath;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilGPS;
import pe.com.sielibsdroid.util.map.SDUtilMap;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import com.google.android.gms.maps.MapsInitializer;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.util.Enums;
import pe.com.sielibsdroid.util.type.SDString;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ht.balloonwindow.BalloonWindow;
import com.fenlero.driver.util.UtilNotification;
import com.fenlero.driver.util.map.UtilMap;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import pe.com.sielibsdroid.location.LocationAssistant_v2;
import pe.com.sielibsdroid.util.Utilitario;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanServActEstado;
import com.fenlero.driver.http.HttpCancelarServicio;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.listener.onDialogNegativeClickListener;
import com.fenlero.driver.service.SrvCerrarServicioDesplazamiento;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.widget.AdapterView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.material.button.MaterialButton;
import com.google.gson.reflect.TypeToken;
import com.fenlero.driver.activity.adapter.PeajeMontoAdapter;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanMontosAdicionales;
import com.fenlero.driver.bean.montosadicionales.BeanParqueo;
import com.fenlero.driver.bean.montosadicionales.BeanPeaje;
import com.fenlero.driver.dao.DaoMensaje;
import android.content.ActivityNotFoundException;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import com.fenlero.driver.bean.BeanDestinoTarifa;
import com.fenlero.driver.bean.BeanMensajeEntrante;
import com.fenlero.driver.bean.BeanServicio;
import com.fenlero.driver.bean.BeanTracking;
import com.fenlero.driver.http.HttpActualizarTarifa;
import com.fenlero.driver.http.HttpListarPeaje;
import com.fenlero.driver.http.HttpPausarServicio;
import com.fenlero.driver.http.WSServiciosConductor;
import android.location.Address;
import android.location.Geocoder;
import com.fenlero.driver.bean.direction.DirectionRequest;
import com.fenlero.driver.http.HttpDirectionPoints;
import com.fenlero.driver.util.UtilText;
import android.graphics.Paint;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.ViewGroup;
import com.fenlero.driver.estados.TipoPago;
import com.fenlero.driver.estados.TipoServicios;
import java.util.regex.Pattern;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDView;
import com.fenlero.driver.activity.adapter.AdapterDestinosCursoDetalle;
import com.fenlero.driver.bean.BeanOrigen;
import com.fenlero.driver.http.HttpController;
import java.text.DecimalFormat;
import com.fenlero.driver.alarma.ServiceInicio;
import com.fenlero.driver.bean.BeanVerificarTerminoServicio;
import com.fenlero.driver.http.HttpCobrarDesplazamiento;
import com.fenlero.driver.http.HttpResetearDestinos;
import com.fenlero.driver.http.HttpVerificarTerminoServicio;

/**
 * Activity for the service in progress. Holds the view bindings, dialog
 * references and state fields used by the screen's buttons, details panels
 * and map handling.
 */
public class ActFragServicioCurso extends SDMapActivity implements IHttpDirectionCallBack, OnMapReadyCallback, ViewCierreDesplazamiento.OnViewCierreDesplazamiento {
    /**
     * A static final int with an initializer is a compile-time constant, so it can serve as a
     * switch case label. The instance-final codes declared below, initialized with constants, can too.
     */
    private static final int EXTRA_PROCESS_COURIER_RECOJO = 5;

    /**
     * Process keys passed to the HTTP helpers. Each response comes back to subAccDesMensaje, which
     * switches on the key it carries. State updates use the state number itself as the key, so
     * keys 4, 5, 6 and 14 are already taken by those requests and a new key has to avoid them.
     */
    private static final int PROCESS_CANCELAR_SERVICIO = 16;
    private final int EMPRESA_RPP = 30;
    private final int PROCESS_ACTUALIZAR_DESTINO = 17;
    private final int PROCESS_ACTUALIZAR_ESTADO = 15;
    private final int PROCESS_ENVIAR_MENSAJE = 17;
    @SDBindView(R.id.serv_c_btn_no_recojo)
    View btnNoRecojo;
    @SDBindView(R.id.serv_c_btn_peaje)
    View btnPeaje;
    @SDBindView(R.id.serv_c_btn_parqueo)
    View btnParqueo;
    @SDBindView(R.id.serv_c_btn_info_empresas)
    View btnInfoEmpresas;
    @SDBindView(R.id.serv_c_btn_contacto)
    View btnContacto;
    @SDBindView(R.id.serv_c_btn_ver_vuelos)
    View btnVerVuelos;
    @SDBindView(R.id.serv_c_btn_vale)
    View btnNumeroVale;
    @SDBindView(R.id.serv_c_btn_dni)
    View btnDNI;
    @SDBindView(R.id.serv_c_btn_msj_operador)
    View btnMsjOperador;
    @SDBindView(R.id.serv_c_lyt_btn_pausar)
    View btnPausar;
    @SDBindView(R.id.serv_c_txv_nom_empresa)
    TextView txvNombreEmpresa;
    @SDBindView(R.id.serv_c_txv_siguiente_destino)
    TextView txvSiguienteDestino;
    @SDBindView(R.id.serv_c_txv_sub_ref_destino)
    TextView txvSubRefDestino;
    @SDBindView(R.id.serv_c_imb_mas)
    View imbMasOpciones;
    @SDBindView(R.id.serv_c_btn_cancelar)
    View btnCancelar;
    @SDBindView(R.id.serv_c_btn_regresar)
    CardView btnBackHome;
    @SDBindView(R.id.serv_c_lyt_referencia_origen_head)
    LinearLayout lytReferenciaOrigenHead;
    @SDBindView(R.id.serv_c_lyt_referencia_origen)
    LinearLayout lytReferenciaOrigen;
    @SDBindView(R.id.lyt_empresas)
    LinearLayout lyt_empresas;
    @SDBindView(R.id.lyt_vuelos)
    LinearLayout lyt_vuelos;
    @SDBindView(R.id.view_vuelos)
    View viewVuelos;

    @SDBindView(R.id.serv_c_lyt_botones_estado_automatico)
    LinearLayout lyBotonesEstadosAutomaticos;

    @SDBindView(R.id.serv_c_lyt_botones_no_recojo)
    View viewLytNoRecojo;
    @SDBindView(R.id.serv_c_lyt_referencia_destino_head)
    LinearLayout lytReferenciaDestinoHead;
    @SDBindView(R.id.serv_c_lyt_referencia_destino)
    LinearLayout lytReferenciaDestino;
    @SDBindView(R.id.serv_c_lyt_ref_origen_head)
    TextView txvRefOrigenHead;
    @SDBindView(R.id.serv_c_lyt_ref_origen)
    TextView txvRefOrigen;
    @SDBindView(R.id.serv_c_txv_ref_destino_head)
    TextView txvRefDestinoHead;
    @SDBindView(R.id.serv_c_txv_ref_destino)
    TextView txvRefDestino;
    @SDBindView(R.id.serv_c_txv_dir_origen_head)
    TextView txvLugarOrigenHead;
    @SDBindView(R.id.serv_c_txv_dir_destino_head)
    TextView txvLugarDestinoHead;
    @SDBindView(R.id.serv_c_txt_inicio)
    TextView txtInicio;
    @SDBindView(R.id.serv_c_txt_ubicado)
    TextView txtUbicado;
    @SDBindView(R.id.serv_c_txt_termino)
    TextView txtTermino;
    @SDBindView(R.id.serv_c_txt_contacto)
    TextView txtContacto;
    @SDBindView(R.id.serv_c_img_inicio)
    AppCompatImageView imgInicio;
    @SDBindView(R.id.serv_c_img_ubicado)
    AppCompatImageView imgUbicado;
    @SDBindView(R.id.serv_c_img_contacto)
    AppCompatImageView imgContacto;
    @SDBindView(R.id.serv_c_img_termino)
    AppCompatImageView imgTermino;
    @SDBindView(R.id.serv_c_txv_cantidad_viajes)
    TextView txvCantidadViajes;
    @SDBindView(R.id.serv_c_crd_metros)
    CardView crdMetros;
    @SDBindView(R.id.serv_c_txt_metros)
    TextView txtMetros;
    @SDBindView(R.id.serv_c_imb_slide_up)
    View lytSlideUp;

    @SDBindView(R.id.serv_c_lyt_navigation)
    MaterialCardView fabNavigation;

    @SDBindView(R.id.serv_c_lyt_navigation_ultra)
    View fabNavigation_ultra;

    @SDBindView(R.id.serv_c_lyt_navigation_imagen_waze)
    ImageView fabNavigationImagen;

    @SDBindView(R.id.serv_c_imb_llamada)
    View imbLlamar;
    @SDBindView(R.id.serv_c_imb_mensaje)
    View imbMensaje;

    @SDBindView(R.id.alert_mensaje_card_body_service)
    CardView alert_mensaje_card_body_service;
    @SDBindView(R.id.alert_mensaje_lyt_body_service)
    LinearLayout alert_mensaje_lyt_body_service;

    @SDBindView(R.id.serv_c_regresar)
    MaterialCardView cardRegresar;

    @SDBindView(R.id.img_ballow_window)
    ImageView img_ballow_window;

    @SDBindView(R.id.txv_title_detail)
    AppCompatTextView txv_title_detail;
    @SDBindView(R.id.lyt_content_more_detail)
    View lyt_content_more_detail;
    @SDBindView(R.id.lyt_gone_details)
    View lyt_gone_details;
    @SDBindView(R.id.lyt_more_details)
    View lyt_more_details;

    @SDBindView(R.id.lyt_mensajeria)
    LinearLayout lyt_mensajeria;

    /**
     * Text and button views found inside the panic dialogs built by subCreateDialogInformarBase
     * and subCreateDialogInformarBaseEnviado. They stay null until those builders run.
     */
    private TextView txtAlertaMensaje;
    private TextView txtAlertaMensajeEnviado;
    /**
     * The service record that the panels, dialogs and distance checks read. subCargarServicio,
     * subValidarDatosServicio and subValidarEstadoParaPolilinea replace it with a fresh copy from
     * DaoMaestros and call setDefaults. An in-memory change such as setFlagEstado survives such a
     * reload only if it was written to the store first.
     */
    private BeanServicioOferta beanServicioOferta;
    /**
     * Assigned in subSetControles right after the sheet's click listener is set. Both that
     * listener and subMostrarReferenciaObservaciones read it, so neither may run before the
     * assignment.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Null until onMapReady stores it. updateMarker, setZoomOrigenDestino and the marker helpers
     * draw through it, so they depend on that callback having run.
     */
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    /**
     * changeGPSState shows and hides dialogGPS. dialogAlerta and dialogAlertaEnviado form the
     * panic flow: accepting the first sends the message and opens the second.
     */
    private SDDialogBottomSheet dialogAlerta, dialogAlertaEnviado, dialogGPS, DialogButtonSheetCambiarUbicacion;
    private View viewAunNo, viewSI, btnAlertaAceptar, btnAlertaAceptarEnviado;
    /**
     * onMapReady places markerOrigen and markerDestino, and setZoomOrigenDestino builds its bounds
     * from them. subActualizarMarker creates markerConductor on the first fix and only moves it
     * after that.
     */
    private Marker markerOrigen, markerDestino, markerConductor;
    private AlertDialog dlgCarSeat;
    /**
     * The countdown dialog from subCreateDialogAlertaInicio that asks whether to start the
     * service. validatePosition opens it while the driver stays away from the origin in state 4.
     */
    private AlertDialog sdDialogBottomSheet;
    @SDBindView(R.id.dialog_mas_opciones_lyt_linea_aerea)
    LinearLayout lytLineaAerea;
    @SDBindView(R.id.dialog_mas_opciones_txv_linea_aerea)
    TextView txvLineaAerea;
    @SDBindView(R.id.dialog_mas_opciones_lyt_numero_vuelo)
    LinearLayout lytNumeroVuelo;
    @SDBindView(R.id.dialog_mas_opciones_txv_n_vuelo)
    TextView txvNumeroVuelo;
    @SDBindView(R.id.dialog_mas_opciones_lyt_pasajero)
    LinearLayout lytPasajero;
    @SDBindView(R.id.dialog_mas_opciones_txv_pasajero)
    TextView txvPasajero;
    @SDBindView(R.id.dialog_mas_opciones_lyt_razon_social)
    LinearLayout lytRazonSocial;
    @SDBindView(R.id.dialog_mas_opciones_txv_razon_social)
    TextView txvRazonSocial;
    @SDBindView(R.id.dialog_mas_opciones_lyt_ruc)
    LinearLayout lytRuc;
    @SDBindView(R.id.dialog_mas_opciones_txv_ruc)
    TextView txvRuc;
    @SDBindView(R.id.dialog_mas_opciones_lyt_monto)
    LinearLayout lytMontoTotal;
    @SDBindView(R.id.dialog_mas_opciones_txv_monto)
    TextView txvMonto;
    @SDBindView(R.id.dialog_mas_opciones_lyt_procedencia)
    LinearLayout lytProcedencia;
    @SDBindView(R.id.dialog_mas_opciones_txv_procedencia)
    TextView txvProcedencia;
    @SDBindView(R.id.dialog_mas_opciones_lyt_obs_cliente)
    LinearLayout lytObsCliente;
    @SDBindView(R.id.dialog_mas_opciones_txv_obs_cliente)
    TextView txvObsCliente;
    @SDBindView(R.id.serv_c_static_mas_opciones_txv_obs_cliente)
    TextView txvStaticObsCliente;
    @SDBindView(R.id.dialog_mas_opciones_lyt_promocion)
    LinearLayout lytPromocion;
    @SDBindView(R.id.dialog_mas_opciones_txv_promocion)
    TextView txvPromocion;
    @SDBindView(R.id.dialog_mas_opciones_lyt_centro_costo)
    LinearLayout lytCentroCosto;
    @SDBindView(R.id.dialog_mas_opciones_txv_centro_costo)
    TextView txvCentroCosto;
    @SDBindView(R.id.dialog_mas_opciones_lyt_total_currier)
    LinearLayout lytTotalCurrier;
    @SDBindView(R.id.dialog_mas_opciones_txv_total_currier)
    TextView txvTotalCurrier;
    @SDBindView(R.id.dialog_mas_opciones_txv_money_total_currier)
    TextView txvMoneyTotalCurrier;
    @SDBindView(R.id.dialog_mas_opciones_lyt_total_carga)
    LinearLayout lytTotalCarga;
    @SDBindView(R.id.dialog_mas_opciones_txv_total_carga)
    TextView txvTotalCarga;
    @SDBindView(R.id.dialog_mas_opciones_txv_money_total_carga)
    TextView txvMoneyTotalCarga;
    @SDBindView(R.id.dialog_mas_opciones_txv_money_monto)
    TextView txvMoneyMonto;
    @SDBindView(R.id.dialog_mas_opciones_txv_money_promocion)
    TextView txvMoneyPromocion;
    @SDBindView(R.id.dialog_mas_opciones_lyt_contacto_nombre)
    LinearLayout lytNombreContacto;
    @SDBindView(R.id.dialog_mas_opciones_txv_c_nombre)
    TextView txvContactoNombre;
    @SDBindView(R.id.dialog_mas_opciones_lyt_contacto_celular)
    LinearLayout lytNumeroContacto;
    @SDBindView(R.id.dialog_mas_opciones_txv_c_celular)
    TextView txvContactoCelular;
    @SDBindView(R.id.dialog_mas_opciones_lyt_modo_pedido)
    LinearLayout lyModoPedido;
    @SDBindView(R.id.dialog_mas_opciones_txv_title_modo_pedido)
    TextView txvHeadModoPedido;
    @SDBindView(R.id.dialog_mas_opciones_txv_modo_pedido)
    TextView txvModoPedido;

    private View dlg_cerrar;
    private TextView dlg_txvObservacion;
    private Button dlg_btnAceptarDialog;

    @SDBindView(R.id.dialog_mas_opciones_lyt_obs_courier)
    LinearLayout lytObsCourier;
    @SDBindView(R.id.dialog_mas_opciones_txv_obs_courier)
    TextView txvObsCourier;
    @SDBindView(R.id.dialog_mas_opciones_lyt_obs_base)
    LinearLayout lytObsBase;
    @SDBindView(R.id.dialog_mas_opciones_txv_obs_base)
    TextView txvObsBase;
    @SDBindView(R.id.dialog_mas_opciones_txv_tipo_pago)
    TextView txvTipoPago;
    @SDBindView(R.id.dialog_mas_opciones_txv_tipo_servicio)
    TextView txvTipoServicio;
    @SDBindView(R.id.dialog_mas_opciones_txv_id_servicio)
    TextView txvIdServicio;


    //Booster
    @SDBindView(R.id.dialog_mas_opciones_lyt_car_seat)
    View viewCarSeatDetalle;
    @SDBindView(R.id.dialog_mas_opciones_txv_cant_booster)
    TextView txvCantidadCarSeat;

    @SDBindView(R.id.dialog_mas_opciones_txv_tarifa_plana)
    View tvTarifaPlana;

    @SDBindView(R.id.serv_c_lyt_sub_ref_origen)
    TextView txtSubRefOrigen;
    @SDBindView(R.id.serv_c_lyt_serv_contenido)
    View viewSerCursoContenido;
    @SDBindView(R.id.serv_c_view_opciones)
    View viewOpciones;
    @SDBindView(R.id.serv_c_txv_observaciones)
    TextView txvObservaciones;
    @SDBindView(R.id.serv_c_txv_dir_origen)
    TextView txvLugarOrigen;
    @SDBindView(R.id.serv_c_txv_static_dir_origen)
    TextView txvStaticLugarOrigen;
    @SDBindView(R.id.serv_c_txv_dir_destino)
    TextView txvLugarDestino;
    @SDBindView(R.id.serv_c_txv_nombre)
    TextView txvNombre;
    @SDBindView(R.id.serv_c_static_txt_ref_origen)
    TextView txvStaticRefOrigen;
    @SDBindView(R.id.serv_c_txv_referencia)
    TextView txvReferencia;
    @SDBindView(R.id.serv_c_txv_fecha)
    TextView txvFecha;
    @SDBindView(R.id.serv_c_txv_fecha_toolbar)
    TextView txvFechaTitle;
    @SDBindView(R.id.serv_c_viewFoto)
    View viewFoto;
    @SDBindView(R.id.serv_c_viewMensaje)
    View viewMensaje;
    @SDBindView(R.id.serv_c_viewPanico)
    View viewPanico;
    @SDBindView(R.id.serv_c_lyt_fecha_toolbar)
    View viewFechaServicio;
    @SDBindView(R.id.serv_c_view_ref_obs)
    LinearLayout viewRefObs;
    @SDBindView(R.id.serv_c_view_destino)
    View viewDestino;
    @SDBindView(R.id.serv_c_view_destino_head)
    View viewDestinoHead;
    @SDBindView(R.id.serv_c_view_destino_next)
    View viewDestinoNext;
    @SDBindView(R.id.ascc_viewConductorCordenadas)
    View viewConductorCordenadas;
    @SDBindView(R.id.ascdc_viewRUC)
    View viewRUC;
    @SDBindView(R.id.ascc_txvCordenadasConductor)
    TextView txvCordenadasConductor;
    @SDBindView(R.id.ascc_txvDistanciaPunto)
    TextView txvDistanciaPunto;
    @SDBindView(R.id.serv_c_btn_inicio)
    View btnInicio;
    @SDBindView(R.id.serv_c_btn_termino)
    View btnTermino;
    @SDBindView(R.id.serv_c_btn_pactar_tarifa)
    View btnPactarTarifa;

    //Destino Extra
    @SDBindView(R.id.ascd_viewDestinoDetalle_destino)
    View viewDestinoDetalle;
    @SDBindView(R.id.ascd_viewOrigenDetalle)
    View viewOrigenDetalle;
    @SDBindView(R.id.ascd_rv_destinos)
    RecyclerView rvDestinos;
    //Instrucciones Origen
    @SDBindView(R.id.ascd_viewInstrucciones_origen)
    View viewInstruccionesOrigen;
    @SDBindView(R.id.ascd_txvInstrucciones_origen)
    TextView txvInstruccionesOrigen;
    //Instrucciones Destino
    @SDBindView(R.id.ascd_viewDestinObservacion_destino)
    View viewDestinObservacion;
    @SDBindView(R.id.ascd_viewInstrucciones_destino)
    View viewInstruccionesDestino;
    @SDBindView(R.id.ascd_txvInstrucciones_destino)
    TextView txvInstruccionesDestino;
    //Datos Contacto
    @SDBindView(R.id.ascd_lytDestinoContactoCelular_origen)
    LinearLayout lytNumeroContactoDetOrigen;
    @SDBindView(R.id.ascd_lytDestinoContactoCelular_destino)
    LinearLayout lytNumeroContactoDetDestino;
    @SDBindView(R.id.ascd_lytDestinoContactoNombre_destino)
    LinearLayout lytNombreContactoDetDestino;
    @SDBindView(R.id.ascd_txvDestinoContactoCelular_origen)
    TextView txvDestinoContactoCelularOrigen;
    @SDBindView(R.id.ascd_txvDestinoContactoCelular_destino)
    TextView txvDestinoContactoCelularDestino;
    @SDBindView(R.id.ascd_txvDestinoContactoNombre_destino)
    TextView txvDestinoContactoNombre;
    //Mensaje Conductor
    @SDBindView(R.id.ascd_txvDestinoMensajeConductor_destino)
    TextView txvDestinoMensajeConductor;
    @SDBindView(R.id.lyt_buttons_serviceFlow)
    View lyt_buttons_serviceFlow;
    /**
     * Looping progress timer started by mostrarProgressBar. It is cancelled before a new one is
     * made and again in onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Last position passed to updateMarker. subObtenerPosicion reads it and returns null until the
     * first fix has arrived.
     */
    private Location mCurrentLocation;

    //Progreess
    @SDBindView(R.id.serv_c_pgb_loading)
    MaterialProgressBar progressBarLoading;
    @SDBindView(R.id.lyt_send_sms)
    LinearLayout lyt_send_sms;


    /**
     * Dialog handles kept so that their own button listeners can dismiss them.
     * dlgConfirmarCancelar, dlgConfirmarContacto and alertDialogServiceProgress are rebuilt on
     * every confirmation. The others are built once by their subCreate methods.
     */
    private AlertDialog dlgConfirmarInicio;
    private AlertDialog dlgConfirmarLlego;
    private AlertDialog dlgConfirmarContacto;
    private AlertDialog dlgNumeroValeBuilder;
    private AlertDialog dlgFotoClientebuilder;
    private AlertDialog dlgConfirmarCancelar;
    private AlertDialog dlgMontoTarifa;
    private AlertDialog dlgObservacion;
    public AlertDialog dialogObservacion;
    private AlertDialog dlgMontosAdicionales;
    private AlertDialog alertDialogServiceProgress;
    private AlertDialog dialogMsgPred;
    public AlertDialog dialog_sms_view;
    private BeanMsgPred itemBeanMsgPred;
    /**
     * Client waiting time, copied from the bean in subValidarMostrarSiguienteDestino. A value of
     * zero or less turns off both the alarm start in alarmaDesplazamiento and the stored alarm
     * time in guardarDataAlarmaDesplazamiento. guardarDataAlarmaDesplazamiento multiplies it by 60
     * 000, so it is used as minutes.
     */
    private int tiempoEsperaCliente;
    /**
     * Countdown shown inside sdDialogBottomSheet. Its finish callback sends state 6, the same as
     * the Yes button.
     */
    private CircleCountDownView circleCountDownView;
    private RecyclerView lvMsgPred;
    private AdapterMensajePred adapterMsgPred;
    /**
     * Alarm instant in milliseconds, set by guardarDataAlarmaDesplazamiento as now plus the
     * waiting time.
     */
    public long time;
    private EditText edtNumeroVale, edtNumeroDNI;

    private ImageView dfcImvCliente;
    private TextView dfcTxvNombreCliente;
    private ViewCierreDesplazamiento viewCierreDesplazamiento;
    private AlertDialogUserDispatched dialogArrayDNI;
    private LinearLayout dlgMA_lyMontoExtras;
    private Spinner spnMontoPeaje, spnMontoParqueo;
    private EditText edtMontoPeaje, edtMontoParqueo, edtMontoExtras;
    private View viewPeaje, viewParqueo, lytPeajeEdt, lytPeajeSpn, lytParqueoEdt, lytParqueoSpn;
    private EditText dlgMT_edtMontoTarifa;
    private TextView dlgMt_txvSimbolo;

    /**
     * When true, the destination panels and marker stay hidden. subBtnInicioActivado later reveals
     * the panels and subBtnUbicadoActivado reveals the marker.
     */
    private boolean OCULTAR_DESTINO;

    @SDBindView(R.id.serv_c_imb_destinos)
    View btnDestinos;
    @SDBindView(R.id.serv_c_imb_my_position)
    View imbMyPosition;
    @SDBindView(R.id.serv_c_btn_ubicado)
    View btnUbicado;
    @SDBindView(R.id.serv_c_imb_car_seat)
    View viewCarSeat;
    @SDBindView(R.id.serv_c_lyt_metros)
    LinearLayout lytMetros;
    @SDBindView(R.id.serv_c_lyt_botones_estado)
    LinearLayout lyBotonesEstados;
    @SDBindView(R.id.img_pause)
    ImageView imbPause;
    @SDBindView(R.id.img_play)
    ImageView imbPlay;
    @SDBindView(R.id.edtrp_imv_foto)
    CircleImageView imgPhotoContacto;
    /**
     * Tick count of alarmaDesplazamiento. It appears only in that loop's log lines.
     */
    public int contadorSegundos;
    /**
     * Looping alarm sound owned by soundRingtonePlay. soundRingtoneStop releases it and sets it to
     * null, so the next play builds a new player.
     */
    private MediaPlayer ringtone;

    @SDBindView(R.id.serv_c_txv_dir_origen_title)
    TextView txvLugarOrigenTitle;
    @SDBindView(R.id.serv_c_txv_dir_origen_title_modo_reserva)
    TextView txvLugarOrigenTitleModoReserva;
    /**
     * Last camera target, built at zoom 16 by updateMarker or subMostrarPosicionCliente.
     */
    private CameraPosition cameraPosition;

    /**
     * Destination list loaded by subSetDestinos for the detail RecyclerView.
     */
    List<BeanDestino> destinos = new ArrayList<>();
    /**
     * Handler that reposts alarmaDesplazamiento every second. stopRepeating removes those posts
     * from it.
     */
    Handler handler = new Handler();
    /**
     * PROCESS_RESULT_* values are startActivityForResult codes checked in onActivityResult. The
     * other values tag HTTP requests whose answers arrive in subAccDesMensaje.
     */
    private final int PROCESS_PAUSAR_SERVICIO = 1;
    private final int PROCESS_RESULT_FOTO_COURIER_INICIO = 2;
    private final int PROCESS_RESULT_ENVIAR_UBICACION_REAL = 4;
    private final int PROCESS_LISTAR_PEAJE = 25;
    private final int PROCESS_COBRAR_DESPLAZAMIENTO = 51;
    private final int PROCESS_RESETEAR_DESTINOS = 52;
    private final int PROCESS_SERVICIO_VERIFICADO = 53;
    /**
     * Set only when the split text has a non-empty client part. Otherwise it keeps its previous
     * value, which is empty until first set.
     */
    public String dialogObservCliente = "";
    /**
     * Courier part of the split observation. subValidacionesLayoutCargarDatosServicio sets it only
     * when that part is non-empty. Together with dialogObservCliente it decides both the text of
     * dialogObservacion and whether subSetControles shows it.
     */
    public String dialogObservCourier = "";
    /**
     * Used only to cancel the pending travel alarm when the start confirmation opens.
     */
    AlarmaTiempo alarm = new AlarmaTiempo();
    /**
     * Defaults in meters for the distance checks, plus two timer values. subSetControles
     * overwrites them from Parameters; the start and located radii can instead come from the
     * current destination record. A zero in DISTANCIA_UBICADO_AUTOMATICO,
     * DISTANCIA_INICIO_AUTOMATICO or DISTANCIA_LLEGO_DESTINO_AUTOMATICO switches that automatic
     * step off in validatePosition.
     */
    private int DISTANCIA_LLEGO_DESTINO_AUTOMATICO = 10, DISTANCIA_INICIO = 100, DISTANCIA_INICIO_AUTOMATICO = 2500, DISTANCIA_UBICADO_ACTIVO = 1000, DISTANCIA_UBICADO_AUTOMATICO = 100, INTENTOS_INICIO_TIMER = 5, TIEMPO_INICIO_TIMER = 20;
    /**
     * Street found by reverse geocoding in subObtenerDireccionActual. It is empty when no address
     * was found, and then the finish confirmation leaves out the address lines.
     */
    private String calleDestino = "";
    /**
     * Retry counter for validarContadorError. OK answers and no-message errors reset it to 0.
     */
    private int cantIntentosErrorServer = 0;
    /**
     * Filled by subObtenerNumeroDestino and shown as the total in the "(current-total)" suffix of
     * the destination label.
     */
    private int cantidadDestinos = 0;
    /**
     * Counts fixes for the start prompt in validatePosition case 4. It begins at 1 and goes back
     * to 0 whenever the countdown dialog opens.
     */
    private int contador = 1;
    /**
     * Same object as mContext: both point at this activity.
     */
    private Context context = this;
    /**
     * conductorPrueba is read in onCreate before any fix arrives. When it is true, validarFakeGPS
     * skips the mock-location check.
     */
    private boolean count = true, conductorPrueba;
    private boolean delcorpDistanciaPunto = false;
    /**
     * Set once ServiceInicio has been started from validatePositionDelcorp. Nothing here sets it
     * back, so that service starts at most once per screen instance.
     */
    private boolean dialogInicio = false;
    /**
     * End point written by subObtenerDireccionActual (from the last stored fix) or by
     * onActivityResult (from a chosen place). subActualizarServicio copies it into the bean when
     * the service ends, so it stays 0.0 if neither ran.
     */
    private double destinoFinalLatitud = 0.0;
    private double destinoFinalLongitud = 0.0;
    /**
     * Address picked in the place search. While it is null, subActualizarServicio keeps the bean's
     * current destination address.
     */
    private String dirDestinoFinal = null;
    private boolean estado = true;
    /**
     * This is a single-action latch for the state buttons. A guarded tap sets it, and every
     * dialog's negative answer or failed attempt clears it again. Without that reset, the buttons
     * would stay dead after the driver declines.
     * One-shot guard shared by every automatic status change. It is set before the request is
     * sent, so later position updates do not repeat it. subTermino clears it when the service is
     * paused.
     */
    private boolean flagClick = false;
    /**
     * gpsHabilitado is sampled once in onCreate, and subIniciarGPS and
     * subPosicionarUbicacionActual do nothing while it is false. gpsIniciado makes subIniciarGPS
     * repeat its check only until the check succeeds.
     */
    private boolean gpsHabilitado = false, gpsIniciado = false;
    /**
     * Drawable for the driver marker, replaced by service type in
     * subValidacionesLayoutCargarDatosServicio. The marker that subActualizarMarker creates keeps
     * whatever icon was set at that moment.
     */
    private int iconMovil = R.drawable.ic_driver_auto_top;
    /**
     * Predefined messages for the message dialog. The generated vehicle message is inserted at
     * index 0.
     */
    private ArrayList<BeanMsgPred> itemsMsgPred = new ArrayList<>();
    /**
     * Dispatched users for the DNI dialog, mirrored as JSON in key_NumeroDNIArrayValue.
     */
    private List<BeanGeneric> lstUsuariosDespachar = new ArrayList<>();
    private Context mContext = this;
    /**
     * Reason code of the last camera move, as reported by GoogleMap's move-started listener. The
     * camera follows the driver only while it is 3 (REASON_DEVELOPER_ANIMATION, the app's own
     * animations). A user drag stores 1 and stops the following until the my-position button sets
     * it back to 3.
     */
    private int mapReason = 3;
    /**
     * Fare typed in the tariff dialog. While it is 0.0, no fare has been entered, and the dialog
     * starts from the service total.
     */
    private double newMontoTarifa = 0.0;
    private int numeroDestinoActual = 0;
    private String obsCliente = "";
    /**
     * Route line from the directions request. It is removed before a new one is drawn and when the
     * driver reaches the origin.
     */
    private Polyline polylineRoute = null;
    /**
     * Step count of the looping progress bar. Each tick of the 60-second timer adds 1, and the
     * finish sets it back to 0.
     */
    private int progressBarValue = 0;
    /**
     * Set when the 20-second automatic start in validatePositionDelcorp is scheduled, so only one
     * such post is queued.
     */
    private boolean tiempoInicio = false;
    /**
     * Becomes true after the courier start photo returns RESULT_OK. After that, a cancelled return
     * shows no reminder toast.
     */
    private boolean fotoEnviada;
    private boolean keyDel = false;
    /**
     * Spinner positions, saved as "parqueo:peaje" in keyParqueoPeajeIndiceValue when the amounts
     * dialog is accepted. subSetSelectionSpinner falls back to them when no stored index applies.
     */
    private int currentSelectedItemPeaje = 0;
    private int currentSelectedItemParqueo = 0;
    private boolean servicioIniciado = false;

    // Checks every second whether the travel alarm time has been reached
    private Runnable alarmaDesplazamiento = new Runnable() {
        @Override
        public void run() {
            // The loop is driven by PREFERENCE_KEY_WIDGET_GPS. "1" compares the current HH:mm with
            // the stored alarm time and reposts; "0" only reposts; "2" removes pending posts. Any
            // other value, empty included, posts nothing, so the loop ends. startRepeating runs
            // the first pass directly.
            contadorSegundos++;

            String widgetGps = SDPreference.fnRead(context, "PREFERENCE_KEY_WIDGET_GPS");
            if (widgetGps.equals("1")) {
                Log.e(getClass().getSimpleName(), "<servicioDemora> Actualizando: segundo " + contadorSegundos);
                String horaActual = obtenerHoraString(new Date().getTime());
                String horaAlarma = SDPreference.fnRead(context, "PREFERENCE_KEY_ALARMA_DESPLAZAMIENTO_HORA");
                // Only hours and minutes are compared, so the match holds for the whole minute.
                // Each one-second tick inside that minute takes this branch again and starts
                // ServiceAlarm whenever the client and waiting-time conditions hold.
                if (horaActual.equals(horaAlarma)) {
                    Log.e(getClass().getSimpleName(), "<servicioDemora> hora actual: " + horaActual + ", hora alarma: " + horaAlarma);
                    Log.e(getClass().getSimpleName(), "<servicioDemora> alarma sonara");
                    int tiempoEsperaCliente = ActFragServicioCurso.this.tiempoEsperaCliente;
                    // Example: with tiempoEsperaCliente 10 and the AloTaxi check true,
                    // ServiceAlarm is started; with 0 the branch only reposts.
                    if (Client.isAloTaxi(context) && tiempoEsperaCliente > 0) {
                        Intent intent = new Intent(context, ServiceAlarm.class);
                        startService(intent);
                    }

                    handler.postDelayed(this, 1000);
                } else {
                    Log.e(getClass().getSimpleName(), "<servicioDemora> hora actual: " + horaActual + ", hora alarma: " + horaAlarma);
                    handler.postDelayed(this, 1000);
                }

            } else if (widgetGps.equals("0")) {
                handler.postDelayed(this, 1000);
            } else if (widgetGps.equals("2")) {
                stopRepeating();
            }

        }
    };

    public ActFragServicioCurso() {
    }

    /**
     * Keeps dialogGPS in step with the location setting. When location comes back it hides the
     * dialog and resets the location assistant; when location goes off it shows the dialog. Show
     * and dismiss are called only when the visibility differs, so repeated calls change nothing.
     */
    @Override
    protected void changeGPSState() {
        if (isLocationEnabled()) {
            if (dialogGPS.isShowing()) {
                dialogGPS.dismiss();
                assistant.reset();
            }
        } else {
            if (!dialogGPS.isShowing()) {
                dialogGPS.show();
            }
        }
    }

    /**
     * Every result first restarts the GPS service and reaches the location assistant, whatever its
     * request code. Two codes are handled here: the courier start photo, which unlocks the start
     * button when the photo is mandatory for this service type, and the real-location search,
     * which stores the chosen end point and sends state 14 unless the service is paused.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ApplicationClass.getInstance().subServicioGpsIniciar(this);
        assistant.onActivityResult(requestCode, resultCode);
        if (requestCode == PROCESS_RESULT_FOTO_COURIER_INICIO) {
            // When the photo is mandatory, RESULT_OK is the only path that reveals btnInicio after
            // subBtnUbicadoActivado hid it.
            if (resultCode == RESULT_OK) {
                if (Parameters.tomarFotoCourierInicioObligatoria(context) && validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
                    btnInicio.setVisibility(View.VISIBLE);
                    btnInicio.setEnabled(true);
                    fotoEnviada = true;
                    clickShowBallowWindow(false);
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (Parameters.tomarFotoCourierInicioObligatoria(context) && validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio()))
                    if (!fotoEnviada) SDToast.showToastCustom(this, getString(R.string.mp_act_servicio_curso_inicio));
            }
        }
        // -1 is Activity.RESULT_OK. The chosen place overrides the end coordinates and address
        // that subActualizarServicio saves once state 14 is confirmed.
        if (requestCode == PROCESS_RESULT_ENVIAR_UBICACION_REAL && resultCode == -1 && data != null) {
            BeanPlaces beanPlaces = BeanMapper.fromJson(data.getStringExtra("destinoFinal"), BeanPlaces.class);
            destinoFinalLatitud = beanPlaces.getLatitud();
            destinoFinalLongitud = beanPlaces.getLongitud();
            dirDestinoFinal = beanPlaces.getDireccion();
            Log.i("DESTINO_ENVIADO", "ENVIAR DESTINO" + beanPlaces.getDireccion());

            // A paused service refuses the finish and releases the click latch, so the state
            // buttons respond again.
            if (beanServicioOferta.isFlagPausarServicio()) {
                Toast.makeText(context, "Servicio en pausa.", Toast.LENGTH_SHORT).show();
                flagClick = false;
            } else {
                subHttpActualizarEstado(14);
            }
        }
    }

    /**
     * Draws the route overview returned by HttpDirectionPoints, with the zoom anchored at the
     * service origin. The old polyline is removed first and the field takes the new one, so only
     * one route line is on the map.
     */
    @Override
    public void onCompleteRequestDirectionPoints(DirectionResult result) {

        Log.i(getClass().getSimpleName(), "onCompleteRequestDirectionPoints: result [" + result + "]");
        String pool = result.getRouteOverviewDistance(DirectionResult.DirectionOverview.MINOR);
        Log.i(getClass().getSimpleName(), "pool:[" + pool + "]");

        if (polylineRoute != null) {
            polylineRoute.remove();
        }
        polylineRoute = SDUtilMap.drawOverviewPolyAndZoomWithOrigin(this, mMap,
                new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud()),
                polylineRoute, pool, getColor(this, R.color.sd_color_custom), false);
    }

    /**
     * conductorPrueba, GPS enablement and the location assistant are set up before super.onCreate,
     * because validarFakeGPS and subIniciarGPS read those fields. After that the screen is kept
     * awake, and every other activity tracked by SDActivityGestor is closed, leaving this one as
     * the only open screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("CREATE");
        conductorPrueba = Parameters.conductorPrueba(this);
        gpsHabilitado = Util.verificaGPSActivoActivity(this);
        subIniciarGPS();
        ApplicationClass.getInstance().subServicioGpsIniciar(this);
        configGPS();
        addGpsListener();
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SDActivityGestor.getInstance().killActivityAllButThis(this);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
    }

    @Override
    public void onErrorRequestDirectionPoints(String result) {
        Log.i(getClass().getSimpleName(), "onErrorRequestDirectionPoints: result [" + result + "]");
    }

    /**
     * When an explanation is requested, the assistant asks for the location permission again.
     */
    @Override
    public void onExplainLocationPermission() {
        assistant.requestLocationPermission();
    }

    /**
     * A null map shows an error sheet and leaves mMap null, so no map step runs. Otherwise the
     * order is: style and UI settings; the camera listener, so mapReason tracks from the first
     * animation; the driver marker; the route to the origin when needed; the origin and
     * destination markers; and last the button layout for the current state, which may touch
     * markerDestino.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        if (googleMap == null) {
            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_posicion_actual_no_position));
            return;
        }

        MapStyleOptions mapStyleOptions;
        // Dark or light JSON style is chosen from the application-wide setting when the map is
        // created.
        if (ApplicationClass.getInstance().isMapDark()) {
            mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json_dark);
        } else {
            mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json);
        }

        mMap.setMapStyle(mapStyleOptions);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);

        setListenerCameraChange();

        subPosicionarUbicacionActual();

        subValidarEstadoParaPolilinea();
        subMostrarPosicionClienteOrigen();
        subMostrarPosicionClienteDestino();
        subValidarEstadoActual();
    }

    /**
     * Broadcasts an intent aimed at FakeGPSBroadcast. validarFakeGPS calls it right after stopping
     * the GPS service.
     */
    private void subShowCurrentActivity() {
        Intent intent = new Intent(ApplicationClass.getContext(), FakeGPSBroadcast.class);
        sendBroadcast(intent);
    }

    /**
     * Applies only to non-test drivers: a fix that SDUtilGPS.checkMockGPS flags as mock stops the
     * GPS service and fires the fake-GPS broadcast. Null fixes and test drivers skip the check.
     */
    private void validarFakeGPS(android.location.Location location) {
        if (location != null && !conductorPrueba)
            if (SDUtilGPS.checkMockGPS(location)) {
                ApplicationClass.getInstance().subServicioGpsDetener(context);
                subShowCurrentActivity();
            }
    }

    /**
     * For each fix: the mock check runs, then the fix is saved with its timestamp as JSON in
     * PREFERENCE_KEY_LAST_POSITION, which subObtenerDireccionActual and ultimoGPSValido read
     * later. Then the coordinate label (6 decimals), the driver marker and camera, the
     * distance-based state checks that Parameters enables, and the no-pickup row are updated. Any
     * exception is printed and the remaining steps for that fix are skipped.
     */
    @Override
    public void onNewLocationAvailable(android.location.Location location) {
        if (location == null) return;
        try {
            validarFakeGPS(location);
            BeanLocationLite beanLatLong = new BeanLocationLite();
            beanLatLong.setLatitude(location.getLatitude());
            beanLatLong.setLongitude(location.getLongitude());
            beanLatLong.setTime(System.currentTimeMillis());
            String localizationBeanInString = BeanMapper.toJson(beanLatLong);
            SDPreference.fnWrite(mContext, "PREFERENCE_KEY_LAST_POSITION", localizationBeanInString);

            String cords = "Coordenadas : " + SDMath.round(location.getLatitude(), 6) + " , " + SDMath.round(location.getLongitude(), 6);
            txvCordenadasConductor.setText(cords);

            subActualizarMarker(new Location(location.getLatitude(), location.getLongitude()));
            // validatePosition and validatePositionDelcorp are independent switches. With both
            // parameters on, the same fix runs both, and each may send its own state request.
            if (Parameters.validarDistanciaConductorEstados(context) || Parameters.validarDistanciaConductorEstadosComunidad(context)) {
                validatePosition(new LatLng(location.getLatitude(), location.getLongitude()));
            }

            if (Parameters.validarDistanciaConductorEstadoUbicado(context)) {
                validatePositionDelcorp(new LatLng(location.getLatitude(), location.getLongitude()));
            }

            // The no-pickup row is checked on every fix, so it appears as soon as the bean reaches
            // state 4.
            boolean isCerrarDesplazamiento = beanServicioOferta.isCerrarDesplazamiento();
            subValidarNoRecojoActivado(beanServicioOferta.getFlagEstado(), isCerrarDesplazamiento);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Location updates stop while the screen is paused; onResume starts them again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopLocation();
    }

    /**
     * The progress timer is cancelled so its ticks stop with the activity.
     */
    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Permission answers go straight to the location assistant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        assistant.onPermissionsUpdated(requestCode, grantResults);
    }

    /**
     * Each resume restarts location and reloads the service. If the store no longer holds one,
     * subValidarDatosServicio leaves for the position screen.
     */
    @Override
    protected void onResume() {
        subIniciarGPS();
        startLocation();
        subValidarDatosServicio();
        Util.fnVerifyPendingNotificationsPriorityService(context);
        super.onResume();
    }

    /**
     * Single callback for every HTTP request started here. The click latch is released before
     * anything else, so any answer, good or bad, lets the state buttons be tapped again. OK
     * answers are routed by process key. ERROR_SERVER goes through the one-retry counter.
     * ERROR_NOMSG shows a toast, offers to resend the read state, or shows the server's text.
     */
    @Override
    public void subAccDesMensaje(long process) {

        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        flagClick = false;
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                cantIntentosErrorServer = 0;
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_PAUSAR_SERVICIO:
                        subActualizarPausarServicio();
                        subValidarPausado();
                        SDToast.showToastCustom(context, "Se envio correctamente.");
                        break;
                    case 5:
                    case 6:
                    case PROCESS_RESULT_ENVIAR_UBICACION_REAL:
                    // State answers land here. The label PROCESS_RESULT_ENVIAR_UBICACION_REAL has
                    // the value 4, so state 4 answers also arrive in this case. The bean's state
                    // is set to the sent state before subValidarRespBeanVerifServ reads the
                    // server's verdict. For state 14 the stored DNI is cleared.
                    case 14:
                        if (getHttpConexion(process).getIiProcessKey() == 14)
                            SDPreference.fnWrite(this, "key_NumeroDNIValue", ""); //Limpio el numero del dni
                        beanServicioOferta.setFlagEstado(getHttpConexion(process).getIiProcessKey());
                        subValidarRespBeanVerifServ(process);
                        break;
                    case PROCESS_LISTAR_PEAJE:
                        subObtenerMontosFijoPeajeParqueo(process);
                        break;
                    case PROCESS_CANCELAR_SERVICIO: // Cancelar Servicio
                        // The stored amount, voucher and DNI keys are cleared only when the user
                        // closes the dialog. After that the position screen opens with CLEAR_TOP
                        // and this one finishes.
                        SDDialog.showAlertDialogListener(context, "Su servicio fue cancelado", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SDPreference.fnWrite(context, "key_ParqueoValue", "");
                                SDPreference.fnWrite(context, "key_PeajeValue", "");
                                SDPreference.fnWrite(context, "keyParqueoPeajeIndiceValue", "");
                                SDPreference.fnWrite(context, "key_ParqueoExtras", "");
                                SDPreference.fnWrite(context, "key_NumeroValeValue", "");
                                SDPreference.fnWrite(context, "key_NumeroDNIValue", "");
                                SDPreference.fnWrite(context, "key_NumeroDNIArrayValue", "");

                                Intent intent = new Intent(getApplicationContext(), ActFragPosicionActual.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();

                            }
                        });
                        break;
                    // Answer to the end-of-trip check started by viewCierreDesplazamiento: the
                    // view charges the trip, then the position screen opens.
                    case PROCESS_SERVICIO_VERIFICADO:
                        viewCierreDesplazamiento.fnCobrarDesplazamiento();
                        fnGoToPosicionActual();
                        break;
                    case PROCESS_RESETEAR_DESTINOS:
                        viewCierreDesplazamiento.fnGoToResumenServicioDesplazamiento();
                        break;
                    default:
                        break;
                }
                break;
            case ERROR_SERVER:
                validarContadorError(getHttpConexion(process).getIiProcessKey(), getHttpResultado(process));
                break;
            case ERROR_NOMSG:
                cantIntentosErrorServer = 0;
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_ENVIAR_MENSAJE:
                        SDToast.showToastCustom(context, "Ocurrió un error al enviar el mensaje a Base");
                        break;
                    case PROCESS_ACTUALIZAR_ESTADO:
                        subVolverActualizarEstadoLeido(process);
                        break;
                    default:
                        subInformarVolverIntentar(process);
                }
                break;

        }
    }

  /**
   * Builds the whole screen after setContentView, and the order of steps matters. The distance
   * parameters load first. subValidarServicio loads beanServicioOferta before any step that reads
   * it. TIEMPO_INICIO_TIMER is set before subCreateDialogAlertaInicio uses it.
   * subCreateDialogMasOpciones fills the observation views before subCreateDialogObservaciones
   * copies them. The option buttons get their visibility before validateOpciones decides whether
   * to hide their row.
   */
  @Override
  protected void subSetControles() {
    setContentView(R.layout.activityfragment_servicio_curso);


    DISTANCIA_UBICADO_ACTIVO = Parameters.automaticoDistanciaUbicadoActivo(context);
    DISTANCIA_LLEGO_DESTINO_AUTOMATICO = Parameters.automaticoDistanciaLlegoDestino(context);
    DISTANCIA_INICIO = Parameters.automaticoDistanciaInicio(context);
    TIEMPO_INICIO_TIMER = Parameters.automaticoTiempoInicioTimer(context);
    INTENTOS_INICIO_TIMER = Parameters.automaticoIntentosInicioTimer(context);

    clickShowBallowWindow(false);

    viewCierreDesplazamiento = new ViewCierreDesplazamiento(this, this);

    // A missing extras bundle throws inside the try and leaves continuado false, which lets the
    // observation dialog open later.
    boolean continuado = false;
    try {
      continuado = getIntent().getExtras()
          .getBoolean("CONTINUARSERVICIO");
    } catch (Exception ignored) {
    }

    MapsInitializer.initialize(getApplicationContext());
    setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));

    subCreateDialogFotoCliente();
    /** Verificar servicios */
    subValidarServicio();

    if (!Parameters.mostrarBotonCancelar(context)) {
      btnCancelar.setVisibility(View.GONE);
    }

    // The radii come from the current destination record when utilizarDistanciaPorDestinos is on,
    // and from global parameters otherwise. Example: a destination with start distance 500 and
    // located distance 80 makes validatePosition send state 6 at 500 m or more from the origin,
    // and state 4 at 80 m or less.
    if (Parameters.utilizarDistanciaPorDestinos(context)) {
      DaoMaestros daoMaestros = new DaoMaestros(context);
      BeanDestino beanDestino = daoMaestros.fnVerDestino(beanServicioOferta.getIdDestino());
      DISTANCIA_INICIO_AUTOMATICO = beanDestino.getDistanciaInicio();
      DISTANCIA_UBICADO_AUTOMATICO = beanDestino.getDistanciaUbicado();
    } else {
      DISTANCIA_INICIO_AUTOMATICO = Parameters.automaticoDistanciaInicioAutomatico(context);
      DISTANCIA_UBICADO_AUTOMATICO = Parameters.automaticoDistanciaUbicadoAutomatico(context);
    }

    viewConductorCordenadas.setVisibility(View.GONE);

    OCULTAR_DESTINO = Parameters.ocultarDestino(context);

    // The marker check covers a destination marker that already exists. A marker created later by
    // subMostrarPosicionClienteDestino is hidden there under the same flag.
    if (OCULTAR_DESTINO) {
      viewDestinoHead.setVisibility(View.GONE);
      viewDestino.setVisibility(View.GONE);
      viewDestinoNext.setVisibility(View.GONE);
      if (markerDestino != null)
        markerDestino.setVisible(false);
    }

    if (Parameters.ocultarInformeVuelos(context)) {
      viewVuelos.setVisibility(View.GONE);
    }

    btnPausar.setVisibility(View.GONE);

    fabNavigation_ultra.setVisibility(View.GONE);
    fabNavigation.setVisibility(View.GONE);

    // The icon follows the navigation app stored in the local config: the Maps package shows the
    // Google Maps icon, and any other value shows the Waze icon.
    if (Parameters.mostrarIconoNavegacionDinamica(context)) {
      /** Mostrar el icono de la navegación */
      DaoMaestros daoMaestros = new DaoMaestros(getContext());
      String mapNavigation_sp = daoMaestros.fnGetConfigMapaNavegacion();
      if (mapNavigation_sp.equals(Enums.PackageAplications.MAPS.getPackage())) {
        fabNavigationImagen.setImageResource(R.drawable.vector_ic_gmaps_color);
      } else {
        fabNavigationImagen.setImageResource(R.drawable.vector_ic_waze_color);
      }
    }

    // Opening the detail panel hides the state buttons, the navigation control and the my-position
    // control, and swaps the message layouts. lyt_gone_details reverses each of these changes.
    lyt_more_details.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        lyt_content_more_detail.setVisibility(View.VISIBLE);
        lyt_more_details.setVisibility(View.GONE);
        lyt_buttons_serviceFlow.setVisibility(View.GONE);
        lyt_gone_details.setVisibility(View.VISIBLE);
        txv_title_detail.setText("Detalle del viaje");
        fabNavigation.setVisibility(View.GONE);
        imbMyPosition.setVisibility(View.GONE);

        alert_mensaje_lyt_body_service.setVisibility(View.GONE);
        alert_mensaje_card_body_service.setVisibility(View.VISIBLE);
      }
    });

    lyt_gone_details.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        lyt_gone_details.setVisibility(View.GONE);
        lyt_content_more_detail.setVisibility(View.GONE);
        lyt_buttons_serviceFlow.setVisibility(View.VISIBLE);
        lyt_more_details.setVisibility(View.VISIBLE);
        txv_title_detail.setText("Viaje");
        fabNavigation.setVisibility(View.VISIBLE);
        imbMyPosition.setVisibility(View.VISIBLE);

        alert_mensaje_lyt_body_service.setVisibility(View.VISIBLE);
        alert_mensaje_card_body_service.setVisibility(View.GONE);
      }
    });

    lytSlideUp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

      }
    });

    // In automatic mode the manual state buttons are hidden, and the automatic row is shown but
    // disabled. validatePositionDelcorp enables it when the driver is within 100 m of the origin
    // but farther than 50 m.
    if (Parameters.estadosAutomaticos(context)) {
      lyBotonesEstados.setVisibility(View.GONE);
      lyBotonesEstadosAutomaticos.setVisibility(View.VISIBLE);
      lyBotonesEstadosAutomaticos.setEnabled(false);
    } else {
      lyBotonesEstados.setVisibility(View.VISIBLE);
      lyBotonesEstadosAutomaticos.setVisibility(View.GONE);
    }

    // getMapAsync returns at once and onMapReady runs later on the main thread, so mMap is still
    // null for the rest of this method.
    mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    mapFragment.getMapAsync(this);

    subCreateDialogGPS();

    if (Parameters.ocultarBotonDni(context)) {
      btnDNI.setVisibility(View.GONE);
    }

    btnInfoEmpresas.setOnClickListener(view -> {
      Intent intentInfoEmpresa = new Intent(ActFragServicioCurso.this,
          ActInfoEmpresa.class);
      intentInfoEmpresa.putExtra("InformacionEmpresaId", beanServicioOferta.getIdEmpresa());
      intentInfoEmpresa.putExtra("InformacionEmpresaNombre", beanServicioOferta.getNomEmpresa());
      startActivity(intentInfoEmpresa);
    });

    lyt_empresas.setOnClickListener(view -> {
      Intent intentInfoEmpresa = new Intent(ActFragServicioCurso.this,
          ActInfoEmpresa.class);
      intentInfoEmpresa.putExtra("InformacionEmpresaId", beanServicioOferta.getIdEmpresa());
      intentInfoEmpresa.putExtra("InformacionEmpresaNombre", beanServicioOferta.getNomEmpresa());
      startActivity(intentInfoEmpresa);
    });

    btnMsjOperador.setOnClickListener(view -> {
      subGotoEnviarMensaje();
    });

    lyt_mensajeria.setOnClickListener(view -> {
      subGotoEnviarMensaje();
    });

    btnParqueo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subShowDialogParqueo();
      }
    });

    viewPanico.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogAlerta.show();
      }
    });

    viewMensaje.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intentChat = new Intent(context, ActChat.class);
        startActivity(intentChat);
      }
    });

    viewFoto.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        fnGoToFotoCourier();
      }
    });

    // The chat shortcut is hidden here; messaging is opened through lyt_mensajeria and
    // btnMsjOperador.
    viewMensaje.setVisibility(View.GONE);

    if (Parameters.activarBtnRegresar(context)) {
      cardRegresar.setVisibility(View.VISIBLE);

    } else {
      cardRegresar.setVisibility(View.GONE);
    }

    btnPeaje.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subShowDialogPeaje();
      }
    });

    if (Parameters.mostrarBotonPanico(context)) {
      viewPanico.setVisibility(View.VISIBLE);
    } else {
      viewPanico.setVisibility(View.GONE);
    }

    // Order matters: the extra amounts are hidden first, and mostrarBotonPeaje can then show the
    // toll button again.
    if (Parameters.ocultarMontosAdicionales(this)) {
      btnPeaje.setVisibility(View.GONE);
      btnParqueo.setVisibility(View.GONE);
    }

    if (Parameters.mostrarBotonPeaje(context)) {
      btnPeaje.setVisibility(View.VISIBLE);
    }

    if (Parameters.mostrarCantidadServiciosCliente(context)) {
      txvCantidadViajes.setVisibility(View.VISIBLE);
    }

    // The tariff dialog is built before the button that opens it gets its listener.
    subCreateDialogMontoTarifa();
    btnPactarTarifa.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subShowDialogMontoTarifa();
      }
    });

    // Only calculation mode "3" offers the agreed-fare button. A missing bean or mode throws, and
    // the button is hidden as well.
    try {
      if (!"3".equals(beanServicioOferta.getFormaCalculo())) {
        btnPactarTarifa.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
      btnPactarTarifa.setVisibility(View.GONE);
    }

    btnNumeroVale.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subShowDialogNumeroVale();
      }
    });

    btnDNI.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subShowDialogDNI();
      }
    });

    btnVerVuelos.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subGotoPruevaVuelos();
      }
    });

    lyt_vuelos.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subGotoPruevaVuelos();
      }
    });

    // The number is read when the listener object is created, not at click time, and deleteCountry
    // strips the country prefix. Later changes to the bean do not reach this listener.
    imbLlamar.setOnClickListener(new View.OnClickListener() {
      String celular = deleteCountry(beanServicioOferta.getCelular().trim());

      @Override
      public void onClick(View view) {
        subLlamarCliente(celular);
      }
    });

    // The number is captured when the listener is created, the same way. String.valueOf turns a
    // null contact number into the text null.
    txvContactoCelular.setOnClickListener(new View.OnClickListener() {
      String celular = String.valueOf(beanServicioOferta.getNumeroContacto());

      @Override
      public void onClick(View view) {
        subLlamarCliente(celular);
      }
    });

    // These two listeners read the label text at click time, so they dial whatever the detail
    // panel shows at that moment.
    txvDestinoContactoCelularOrigen.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        subLlamarCliente(txvDestinoContactoCelularOrigen.getText()
            .toString());
      }
    });

    txvDestinoContactoCelularDestino.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        subLlamarCliente(
            txvDestinoContactoCelularDestino.getText()
                .toString());
      }
    });

    subSetOrigen();

    // The reference text goes through Util.stripNonDigits before dialing, so a number written
    // among other words can still be called.
    if (Parameters.clickableRefOrigenDestino(context)) {
      txvRefOrigen.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          String celularOrigen = Util.stripNonDigits(txvRefOrigen.getText()
              .toString());
          subLlamarCliente(celularOrigen);
        }
      });
      txvRefDestino.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          String celularDestino = Util.stripNonDigits(txvRefDestino.getText()
              .toString());
          subLlamarCliente(celularDestino);
        }
      });
    }

    imbMensaje.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subShowDialogMsgPred();
      }
    });

    imbMasOpciones.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });

    fabNavigation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subMostrarNavegacion();
      }
    });

    fabNavigation_ultra.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        subMostrarNavegacion();
      }
    });


    imbMyPosition.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mapReason = 3;
        subPosicionarUbicacionActual();
      }
    });

    // Opens the destinations screen for the current service id.
    btnDestinos.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intentDestinos = new Intent(ActFragServicioCurso.this, ActDestinos.class);
        intentDestinos.putExtra("InformacionServicioId", beanServicioOferta.getIdServicio());
        startActivity(intentDestinos);
      }
    });

    // The dialogs are built once here. Later taps only show them, apart from the confirmation
    // dialogs that are rebuilt per tap.
    subCreateDialogAlertaInicio();
    subCreateDialogMsgPred();
    subConfigButtonEstados();

    subBorrarNotificacion();
    subCreateDialogMasOpciones();
    subCreateDialogCarSeat();
    subCreateDialogMontosAdicionales();
    subCreateDialogNumeroVale();
    subCreateDialogObservaciones();
    subCreateDialogDNI();
    downloadFotoCliente();
    subCreateDialogInformarBase();

    // Panel inferior con el detalle del servicio: alterna entre expandido y colapsado
    LinearLayout llBottomSheet = (LinearLayout) findViewById(R.id.serv_c_sheet_detail);
    llBottomSheet.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
          mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
          if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
          }
        }
      }
    });

    // The behavior is looked up after the listener is set but before any click can be processed,
    // so the listener finds it assigned.
    mBottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);

    // Ages are stored pipe-separated, and each one becomes a line. Example: "4|7" gives 2 seats
    // and the lines "Edad : (4) años" and "Edad : (7) años". An empty value hides both the detail
    // row and the car-seat icon.
    if (SDString.valueOf(beanServicioOferta.getEdadAsiento())
        .isEmpty()) {
      viewCarSeatDetalle.setVisibility(View.GONE);
      viewCarSeat.setVisibility(View.GONE);
    } else {
      String[] cantidad = SDString.valueOf(beanServicioOferta.getEdadAsiento())
          .split("\\|");

      String edadAsiento = "";
      for (String TiempoEspera : cantidad) {
        edadAsiento += "Edad : (" + TiempoEspera + ") años\n";
      }

      String cantidadAsientoTexto = String.format(getString(R.string.mp_res_servicio_car_seat_cantidad),
          String.valueOf(cantidad.length), "\n\n" + edadAsiento);
      txvCantidadCarSeat.setText(cantidadAsientoTexto);
    }

    viewCarSeat.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dlgCarSeat.show();
      }
    });

    imgPhotoContacto.setOnClickListener(view -> {
      dlgFotoClientebuilder.show();
    });

    opcionesCourier();
    validateOpciones();

    /** Metros **/
    if (Parameters.validarDistanciaConductorEstadosComunidad(context)) {
      crdMetros.setVisibility(View.VISIBLE);
    } else {
      crdMetros.setVisibility(View.GONE);
    }

    // The meters row disappears only when both of its cards are hidden.
    if (crdMetros.getVisibility() == View.GONE && cardRegresar.getVisibility() == View.GONE) {
      lytMetros.setVisibility(View.GONE);
    }

    fabNavigation.setVisibility(View.VISIBLE);

    // The destinations button appears only for AloTaxi with company id 30.
    if (Client.isAloTaxi(context) && beanServicioOferta.getIdEmpresa() == 30) {
      btnDestinos.setVisibility(View.VISIBLE);
    } else {
      btnDestinos.setVisibility(View.GONE);
    }

    subCreateDialogInformarBase();
    subCreateDialogInformarBaseEnviado();

    // The summary opens when either observation part is non-empty. The thread below dismisses it
    // after tiempoDuracionDialogResumen.
    if (Parameters.activarDialogResumen(context) && (!dialogObservCourier.equals("") || !dialogObservCliente.equals(""))) {
      dialogObservacion.show();
    }

    // The courier start photo is offered only in state 4, only when no multi-destination pickup
    // flag is stored, and only for service types in the allowed list. Its balloon hint appears 1.5
    // s later.
    if (Parameters.activarFotoCourierInicio(context)) {
      String multiDestino_RecojoMercaderia = SDPreference.fnRead(getApplicationContext(), "PREF_KEY_SERVICIO_MULTIDESTINO_TRUE");
      if (beanServicioOferta.getFlagEstado() == 4 && multiDestino_RecojoMercaderia.equals("")) {
        if (validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
          viewFoto.setVisibility(View.VISIBLE);
          clickShowBallowWindow(true);
        } else {
          Log.e("GONE", "1");
          viewFoto.setVisibility(View.GONE);
        }
      } else {
        Log.e("GONE", "2");
        viewFoto.setVisibility(View.GONE);
      }
    } else {
      Log.e("GONE", "3");
      viewFoto.setVisibility(View.GONE);
    }

    // In automatic mode the automatic buttons stay visible for states 4 and 6.
    if (beanServicioOferta.getFlagEstado() == 4) {
      if (Parameters.estadosAutomaticos(context)) {
        lyBotonesEstadosAutomaticos.setVisibility(View.VISIBLE);
      }
    } else {
      if (beanServicioOferta.getFlagEstado() == 6) {
        if (Parameters.estadosAutomaticos(context)) {
          lyBotonesEstadosAutomaticos.setVisibility(View.VISIBLE);
        }
      }
    }

		// Thread.sleep takes milliseconds, so the parameter is a duration in ms. The dismiss runs
		// whether or not the dialog was shown above.
		int durationFragResumen = Parameters.tiempoDuracionDialogResumen(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(durationFragResumen);
				} catch (Exception ignored) {
				}
				dialogObservacion.dismiss();
			}
		}).start();

    // The observation popup is skipped when the text is the literal "SIN DATO" or when the screen
    // was opened to continue a service.
    if (Parameters.mostrarDialogObservaciones(context)) {
      obsCliente = txvObsCliente.getText().toString();
      if (!obsCliente.equals("SIN DATO") && !continuado) {
        dlgObservacion.show();
      }
    }

    if (Parameters.ocultarDatosContacto(context)) {
      lytNombreContacto.setVisibility(View.GONE);
      lytNombreContactoDetDestino.setVisibility(View.GONE);
      lytNumeroContacto.setVisibility(View.GONE);
      lytNumeroContactoDetDestino.setVisibility(View.GONE);
      lytPasajero.setVisibility(View.GONE);
    }

    // With the list enabled, subSetDestinos loads every destination of the service into the
    // RecyclerView.
    if (Parameters.ocultarListaDestinos(context)) {
      rvDestinos.setVisibility(View.GONE);
    } else {
      subSetDestinos();
    }

    subMostrarReferenciaObservaciones();

    if (Parameters.mostrarBotonRegresar(context)) {
      btnBackHome.setVisibility(View.VISIBLE);
      btnBackHome.setOnClickListener(view -> fnGoToFragPosicionActual(false));
    } else {
      btnBackHome.setVisibility(View.GONE);
    }

    // WhatsApp contact option: 1 and 2 show the send row, while 0 and any other value hide it.
    // subCreateDialogMsgPred uses the same value to choose between SMS and the choice dialog.
    int opcionEnvioWsp = Parameters.PARAMETER_COMUNICAR_WSP_CLIENTE(context);
    switch (opcionEnvioWsp) {
      case 0:
        lyt_send_sms.setVisibility(View.GONE);
        break;

      case 1:
      case 2:
        lyt_send_sms.setVisibility(View.VISIBLE);
        break;

      default:
        lyt_send_sms.setVisibility(View.GONE);
        break;
    }
  }

    /**
     * Runs the alarm loop's first pass on the calling thread; later passes come from handler
     * posts.
     */
    public void startRepeating() {
        alarmaDesplazamiento.run();
    }

    /**
     * Removes queued passes of the alarm loop, so no further tick runs.
     */
    public void stopRepeating() {
        handler.removeCallbacks(alarmaDesplazamiento);
    }

    //Show ballow clicl image
    private void clickShowBallowWindow(Boolean isShow) {
        // With true, waits 1.5 s on the main looper, installs a click listener that opens a
        // tooltip beside the balloon image, and clicks it once so the hint appears by itself;
        // later taps reopen it. With false, nothing happens and any earlier listener stays in
        // place.
        if (isShow) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                img_ballow_window.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final TextView tv = new TextView(ActFragServicioCurso.this.context);
                        tv.setText("Tomar foto del paquete");
                        tv.setTextColor(Color.WHITE);
                        BalloonWindow tooltip = new BalloonWindow(ActFragServicioCurso.this.context, view, BalloonWindow.Position.right, 0);
                        tooltip.setOffset(55);
                        tooltip.setMargin(25);
                        tooltip.setBalloonColor(R.color.colorPrimary);
                        tooltip.setElevation(6);
                        tooltip.show(tv);
                    }
                });
                img_ballow_window.performClick();
            }, 1500);
        }
    }

    /**
     * Opens the photo screen for the courier start photo. The result comes back in
     * onActivityResult under PROCESS_RESULT_FOTO_COURIER_INICIO.
     */
    private void fnGoToFotoCourier() {
        Intent intentGoToFotoVale = new Intent(this, ActFotoVale.class);
        intentGoToFotoVale.putExtra("idServicio", beanServicioOferta.getIdServicio());
        intentGoToFotoVale.putExtra("EXTRA_PROCESS_FOTO", Enums.ProcessFoto.FOTO_COURIER_INICIO);
        startActivityForResult(intentGoToFotoVale, PROCESS_RESULT_FOTO_COURIER_INICIO);
    }

    /**
     * Clears the per-service keys for amounts, DNI and voucher, so the next service starts without
     * them.
     */
    private void clearPreference() {
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_ParqueoValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_PeajeValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "keyParqueoPeajeIndiceValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_ParqueoExtras", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_NumeroDNIValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_NumeroDNIArrayValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_NumeroValeValue", "");
    }

    /**
     * Requests high-accuracy updates at the interval from getIntervalGPS, with logging and the
     * mockup option on. Fix checking itself happens in validarFakeGPS.
     */
    private void configGPS() {
        LocationAssistant_v2.AssistantConf conf = new LocationAssistant_v2.AssistantConf();
        conf.setAccuracy(LocationAssistant_v2.Accuracy.HIGH);
        conf.setInterval(getIntervalGPS());
        conf.setLog(true);
        conf.setMockup(true);

        initLocation(conf);
    }

    /**
     * Parses with no default region, which libphonenumber accepts only for numbers that start with
     * + and a country code; those return just their national digits. Any other number fails to
     * parse and is returned unchanged.
     */
    private String deleteCountry(String number) {
        try {
            PhoneNumberUtil phoneNumber = PhoneNumberUtil.createInstance(context);
            return SDString.valueOf(phoneNumber.parse(number, null).getNationalNumber());
        } catch (Exception e) {
            e.printStackTrace();
            return number;
        }
    }

    /**
     * Loads the client photo into the header avatar and into the photo dialog. dfcImvCliente must
     * already exist, which is why subCreateDialogFotoCliente runs earlier in subSetControles.
     */
    public void downloadFotoCliente(){
        ApplicationClass.getInstance().downloadFotoCliente(beanServicioOferta.getIdCliente(), imgPhotoContacto);
        ApplicationClass.getInstance().downloadFotoCliente(beanServicioOferta.getIdCliente(), dfcImvCliente);
    }

    /**
     * booleanValidarEstadoServicio tells the position screen whether to check the service state
     * again. The alarm loop stops before this screen finishes.
     */
    private void fnGoToFragPosicionActual(boolean booleanValidarEstadoServicio) {
        Intent goToActFragPosicionActual = new Intent(this, ActFragPosicionActual.class);
        goToActFragPosicionActual.putExtra("booleanValidarEstadoServicio", booleanValidarEstadoServicio);
        goToActFragPosicionActual.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goToActFragPosicionActual);

        stopRepeating();
        finish();
    }

    /**
     * Opens the summary class chosen by classResumServicio, stops the alarm loop and finishes.
     */
    public void fnGoToResumenServicio() {
        startActivity(new Intent(context, classResumServicio()));
        stopRepeating();
        finish();
    }

    /**
     * ActResumenServicioFinal replaces the ordinary summary when descartarActResumenServicio is
     * set.
     */
    private Class<?> classResumServicio() {
        if (Parameters.descartarActResumenServicio(context)) {
            return ActResumenServicioFinal.class;
        }

        return ActResumenServicio.class;
    }

    /**
     * Passes the stored MontoResumenServicio amounts to the final summary. subValidarEstadoActual
     * uses this for state 7.
     */
    private void fnGoToResumenServicioFinal() {
        Intent goToResumenServicioFinal = new Intent(this, ActResumenServicioFinal.class);
        goToResumenServicioFinal.putExtra("MontosAdicionales", SDPreference.fnRead(this, "MontoResumenServicio"));
        stopRepeating();
        finish();
        startActivity(goToResumenServicioFinal);
    }

    /**
     * Parameters.intervaloGPS is in seconds and the assistant expects milliseconds, so 5 becomes
     * 5000.
     */
    private int getIntervalGPS() {
        final int intervalGPS = ((Parameters.intervaloGPS(context)) * 1000);

        Log.i("getIntervalGPS", "getIntervalGPS    : " + intervalGPS);
        return intervalGPS;
    }

    /**
     * Falls back to the app's default currency string when the service has no symbol.
     */
    private String getMoney(String money) {
        if (!money.isEmpty())
            return money;

        return getString(R.string.ms_type_money);
    }

    /**
     * Service types 100, 101 and 10 lose the parking and toll buttons, but mostrarBotonPeaje can
     * bring the toll button back.
     */
    private void opcionesCourier() {
        if (beanServicioOferta.getTipoServicio() == 100 ||
                beanServicioOferta.getTipoServicio() == 101 ||
                beanServicioOferta.getTipoServicio() == 10) {
            btnParqueo.setVisibility(View.GONE);
            btnPeaje.setVisibility(View.GONE);
        }

        if (Parameters.mostrarBotonPeaje(context)) {
                btnPeaje.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens an SMS app with an smsto: address and the text in sms_body. If no app can take the
     * intent, a toast is shown instead.
     */
    private void sendSMS(String numero, String mensaje) {
        Log.i(getClass().getSimpleName(), "[Ingreso al metodo sendSMS]");
        Log.i(getClass().getSimpleName(), "[phoneNumber]:" + numero + "[message] :" + mensaje);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + numero));
        intent.putExtra("sms_body", mensaje);

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {

            Toast.makeText(getBaseContext(), "No se encontró ningún aplicativo de SMS.", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Schedules an RTC_WAKEUP broadcast to AlarmaTiempo. The time is one minute after the service
     * time when that time is still ahead, and one minute after now otherwise; a time string is
     * also stored in PREFERENCE_KEY_ALARMA_DESPLAZAMIENTO_HORA. Both sides pass through the
     * dd/MM/yyyy HH:mm format, so they are compared at minute precision. Example: service at 08:00
     * and now 07:40 give an alarm at 08:01; now 08:10 gives 08:11.
     */
    private void setAlarm() {
        // Hora actual en formato de 24 horas
        final String dateServidorString = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK).format(Calendar.getInstance().getTime());
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK);
        long dateServidorMilisecs = 0;
        long dateHoraServicioMilisecs;
        try {
            dateHoraServicioMilisecs = sdf.parse(beanServicioOferta.getDtfechaServicio()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            dateHoraServicioMilisecs = 0;
        }

        Date d1 = new Date();
        Date d3 = new Date();

        try {
            d1 = sdf.parse(beanServicioOferta.getDtfechaServicio());
            d3 = sdf.parse(dateServidorString);
            dateServidorMilisecs = d3.getTime();
        } catch (Exception e) {

        }

        long millisecondsAlarma;

        Calendar calendarHoraServicio = Calendar.getInstance();
        calendarHoraServicio.setTimeInMillis(dateHoraServicioMilisecs);
        String horaServicioString = toYYYYMMDDHHMMSS(dateHoraServicioMilisecs);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateServidorMilisecs);
        String horaServidorString = toYYYYMMDDHHMMSS(dateServidorMilisecs);


        // d3 is now and d1 is the service time, so a negative result means the service is still in
        // the future.
        if (d3.compareTo(d1) < 0) {

            millisecondsAlarma = dateHoraServicioMilisecs + 60 * 1000;
            Log.e(getClass().getSimpleName(), "<servicioDemora>: la Hora actual es menor a la hora de servicio");

            Toast.makeText(this, "La alarma sonara " + beanServicioOferta.getDtfechaServicio() + " Hora Servicio", Toast.LENGTH_LONG).show();
            calendar.setTimeInMillis(millisecondsAlarma);
            String horaAlarmaString = toYYYYMMDDHHMMSS(millisecondsAlarma);

            SDPreference.fnWrite(context, "PREFERENCE_KEY_ALARMA_DESPLAZAMIENTO_HORA", horaAlarmaString);


            Log.e(getClass().getSimpleName(), "<servicioDemora> horaServicio: " + horaServicioString + ", horaActual: " + horaServidorString + ", alarma sonara: " + horaAlarmaString);

            Log.e(getClass().getSimpleName(), "<servicioDemora> la alarma sonara a las : " + horaAlarmaString);
            Log.e(getClass().getSimpleName(), "<servicioDemora>: " + dateServidorString + " < " + beanServicioOferta.getDtfechaServicio());

        } else {
            Log.e(getClass().getSimpleName(), "<servicioDemora>: la Hora actual es mayor a la hora de servicio");
            millisecondsAlarma = dateServidorMilisecs + 60 * 1000;
            calendarHoraServicio.setTimeInMillis(millisecondsAlarma);

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK);
            String requestDate = dateFormat.format(Calendar.getInstance().getTime());

            SDPreference.fnWrite(context, "PREFERENCE_KEY_ALARMA_DESPLAZAMIENTO_HORA", requestDate);
            Log.e(getClass().getSimpleName(), "<servicioDemora> horaServicio: " + horaServicioString + ", horaActual: " + horaServidorString + ", alarma sonara: " + requestDate);
            Toast.makeText(this, "La alama sonara 30 minutos despues de " + dateServidorString + " Hora Ubicado", Toast.LENGTH_LONG).show();
            Log.e(getClass().getSimpleName(), "<servicioDemora> la alarma sonara a las : " + requestDate);
            Log.e(getClass().getSimpleName(), "<servicioDemora>: " + dateServidorString + " > " + beanServicioOferta.getDtfechaServicio());


        }


        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // The intent is explicit and the request code is always 0, so each call returns the same
        // PendingIntent, and AlarmManager.set replaces the earlier alarm instead of adding a
        // second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmaTiempo.class), PendingIntent.FLAG_IMMUTABLE);

        // La hora de la alarma es de reloj de pared, no de tiempo desde el arranque
        alarmManager.set(AlarmManager.RTC_WAKEUP, millisecondsAlarma, pendingIntent);
        Log.e(getClass().getSimpleName(), "<servicioDemora>: entro a setAlarm");

    }

    /**
     * Arms the polling alarm instead of AlarmManager. It sets the widget flag to "1" and stores
     * HH:mm of now plus the waiting time in minutes; alarmaDesplazamiento compares against that
     * value every second. Example: now 14:05 and tiempoEsperaCliente 10 store "14:15". Nothing is
     * written when the waiting time is zero or less.
     */
    private void guardarDataAlarmaDesplazamiento() {
        int tiempoEspera = tiempoEsperaCliente;

        // Hora actual en formato de 24 horas
        final SimpleDateFormat sdfH = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK);
        final String dateServidorString = sdfH.format(Calendar.getInstance().getTime());

        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK);
        long dateServidorMilisecs = 0;
        long dateHoraServicioMilisecs;
        try {
            dateHoraServicioMilisecs = sdf.parse(beanServicioOferta.getDtfechaServicio()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            dateHoraServicioMilisecs = 0;
        }

        try {
            sdf.parse(beanServicioOferta.getDtfechaServicio());
            dateServidorMilisecs = sdf.parse(dateServidorString).getTime();
        } catch (Exception e) {
        }

        Calendar calendarHoraServicio = Calendar.getInstance();
        calendarHoraServicio.setTimeInMillis(dateHoraServicioMilisecs);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateServidorMilisecs);

        if (tiempoEspera > 0) {

            SDPreference.fnWrite(context, "PREFERENCE_KEY_WIDGET_GPS", "1");
            Log.e(getClass().getSimpleName(), "<servicioDemora>: la Hora actual es mayor a la hora de servicio");

            // La alarma suena el tiempo de espera del cliente despues de la hora actual
            long millisecondsAlarma = dateServidorMilisecs + tiempoEspera * 60 * 1000;
            time = millisecondsAlarma;

            String requestDate = obtenerHoraString(millisecondsAlarma);
            SDPreference.fnWrite(getApplicationContext(), "PREFERENCE_KEY_ALARMA_DESPLAZAMIENTO_HORA", requestDate);
            Log.e(getClass().getSimpleName(), "<servicioDemora>: entro a setAlarm");
        }
    }

    /**
     * Both helpers format in the device's default time zone. obtenerHoraString gives the 24-hour
     * HH:mm form that alarmaDesplazamiento compares.
     */
    public static String toYYYYMMDDHHMMSS(long millis) {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        return dateFormat.format(new Date(millis));
    }

    public static String obtenerHoraString(long millis) {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(new Date(millis));
    }

    /**
     * Empty text counts as 0. The field is rewritten through Utilitario.fnFormatDecimal with 2
     * decimals, so every stored amount has the same shape.
     */
    private void setDefaultValue(final EditText editText) {
        final double valueEditText = editText.getText().toString().equals("")
                ? 0d
                : Double.parseDouble(editText.getText().toString());

        editText.setText(Utilitario.fnFormatDecimal(valueEditText, 2));
    }

    /**
     * Stores the reason code of every camera move start. updateMarker and
     * subMostrarPosicionCliente follow the driver only while that code is 3.
     */
    private void setListenerCameraChange() {
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {

            @Override
            public void onCameraMoveStarted(int reason) {
                mapReason = reason;
            }
        });
    }

    /**
     * Fits origin and destination on screen with a padding of half the screen width; a 1080 px
     * wide screen gives 540. Afterwards mapReason is set to the gesture code, so later fixes stop
     * pulling the camera back. If either marker is missing, the exception is printed and the
     * camera stays where it was.
     */
    private void setZoomOrigenDestino() {
        try {
            // Build the bounds from the origin and destination markers
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(markerOrigen.getPosition());
            builder.include(markerDestino.getPosition());
            LatLngBounds latLngBounds = builder.build();
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            int padding = (int) (width * 0.5);

            CameraUpdate updatingBounds = CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height, padding);

            mMap.animateCamera(updatingBounds);
            mapReason = GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once if the sound is already playing. Otherwise it tries the default alarm sound,
     * then the notification sound, then the ringtone, and plays the first one found in a loop
     * until soundRingtoneStop.
     */
    private void soundRingtonePlay() {
        if (ringtone != null && ringtone.isPlaying()) {
            return;
        }

        Uri soundAlarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

        if (soundAlarm == null) {
            soundAlarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            if (soundAlarm == null) {
                soundAlarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }

        this.ringtone = MediaPlayer.create(context, soundAlarm);
        this.ringtone.setLooping(true);
        this.ringtone.start();
    }

    /**
     * Stops, resets and releases the player, then drops the reference. Calling it with no player
     * does nothing.
     */
    private void soundRingtoneStop() {
        if (this.ringtone != null) {
            this.ringtone.stop();
            this.ringtone.reset();
            this.ringtone.release();
            this.ringtone = null;
        }
    }

    /**
     * Writes the new state and the current-service id to the local store. Only if both writes
     * succeed does the screen change: 14 saves the end point and opens the summary, 6 fits the map
     * and shows the finish button, 5 shows the start button, and 4 shows the post-arrival layout.
     * Other values change the store only.
     */
    private void subActualizarFlagEstado(int flagEstadoServicio) {
        DaoMaestros daoMaestros = new DaoMaestros(this);

        if (daoMaestros.fnActualizarEstadoServicioUOferta(beanServicioOferta.getIdServicio(), flagEstadoServicio, "S") &&
                daoMaestros.fnUpdIdSerEnCursoConductor(beanServicioOferta.getIdServicio())) {
            switch (flagEstadoServicio) {
                case 14:
                    subTerminarDestino();
                    break;
                case 6:
                    setZoomOrigenDestino();
                    subBtnInicioActivado();
                    break;
                case 5:
                    subBtnContactoActivado();
                    break;
                case 4:
                    subBtnUbicadoActivado();
                    break;
            }
        } else {
            Log.e(getClass().getSimpleName(), "Error <subActualizarFlagEstado>: No se pudo actualizar el estado");
        }
    }

    /**
     * The no-pickup row shows only when the parameter is on, the state is 4 and the service is
     * closed by travel (isCerrarDesplazamiento). If any one of these is false, the row is hidden.
     */
    private void subValidarNoRecojoActivado(int flagEstadoServicio, boolean haceEspera) {
        if (!Parameters.mostrarFlujoNoRecojo(context) || flagEstadoServicio != 4 || !haceEspera)
            viewLytNoRecojo.setVisibility(View.GONE);
        else
            viewLytNoRecojo.setVisibility(View.VISIBLE);
    }

    /**
     * The driver marker is created on the first call with the current iconMovil and only moved
     * afterwards. updateMarker then handles the camera.
     */
    private void subActualizarMarker(Location location) {
        LatLng latLngNew = new LatLng(location.getLatitude(), location.getLongitude());

        if (markerConductor == null)
            markerConductor = UtilMap.subAddMarkerCustom(this, latLngNew, iconMovil, mMap);
        else
            markerConductor.setPosition(latLngNew);

        updateMarker(location);
    }

    /**
     * Flips the pause flag in memory, writes the whole bean and returns the store's result; an
     * exception is logged and gives false. It is called only after the server accepted the pause
     * request, which keeps the two sides in step.
     */
    private boolean subActualizarPausarServicio() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(context);

            beanServicioOferta.setFlagPausarServicio(!beanServicioOferta.isFlagPausarServicio());

            Log.i(getClass().getSimpleName(), "<subActualizarPausarServicio>" + BeanMapper.toJson(beanServicioOferta));

            return daoMaestros.fnActualizarServicioUOferta(beanServicioOferta);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "error <subActualizarServicio>: " + e.getMessage());
        }

        return false;
    }

    /**
     * Marks the bean as a service in state 14 with the collected end coordinates, plus the picked
     * address when there is one, and writes it to the store. Exceptions go to Crashlytics and give
     * false.
     */
    private boolean subActualizarServicio() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(context);

            beanServicioOferta.setServicioUOferta("S");
            beanServicioOferta.setFlagEstado(14);

            beanServicioOferta.setDestinoLatitud(destinoFinalLatitud);
            beanServicioOferta.setDestinoLongitud(destinoFinalLongitud);
            if (dirDestinoFinal != null)
                beanServicioOferta.setDirDestino(dirDestinoFinal);

            Log.i(getClass().getSimpleName(), "<subActualizarServicio>" + BeanMapper.toJson(beanServicioOferta));

            return daoMaestros.fnActualizarServicioUOferta(beanServicioOferta);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "error <subActualizarServicio>: " + e.getMessage());
        }

        return false;
    }

    /**
     * idMensajePush is parsed as an integer id to clear that notification. If the service state is
     * 2 or lower, read state 3 is also reported to the server.
     */
    private void subBorrarNotificacion() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String idNotificacion = extras.getString("idMensajePush");

            Log.i(getClass().getSimpleName(), "INFO: extras.getString -> EXTRA_KEY_ID_MENSAJE_PUSH: " + idNotificacion);

            if (idNotificacion == null) {
                Log.i(getClass().getSimpleName(), "INFO: idBeanMensajePush: " + idNotificacion);
            } else {
                UtilNotification.clearNotification(context, Integer.parseInt(idNotificacion));

                if (beanServicioOferta.getFlagEstado() <= 2) {
                    subHttpActualizarEstadoLeido();
                }
            }
        } else {
            Log.i(getClass().getSimpleName(), "INFO: NO HAY NOTIFICACION POR LIMPIAR");
        }
    }

    /**
     * Layout for state 5: only the start button is shown and enabled, and the progress loop
     * starts.
     */
    @Deprecated
    private void subBtnContactoActivado() {
        btnUbicado.setVisibility(View.GONE);
        btnUbicado.setEnabled(false);

        btnContacto.setVisibility(View.GONE);
        btnContacto.setEnabled(false);

        btnInicio.setVisibility(View.VISIBLE);
        btnInicio.setEnabled(true);

        btnTermino.setVisibility(View.GONE);
        btnTermino.setEnabled(false);
        mostrarProgressBar();
    }

    /**
     * Shows the loading row and starts a 60-second timer that ticks once per second. Each tick
     * adds 1 to the bar; on finish the value returns to 0 and the same timer restarts, so the bar
     * keeps cycling until the timer is cancelled. Any previous timer is cancelled first. The value
     * is not reset on entry, so a new call continues from the current value unless
     * subValidarPausado reset it.
     */
    private void mostrarProgressBar() {
        final View view = findViewById(R.id.serv_c_lyt_loading);
        view.setVisibility(View.VISIBLE);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                progressBarValue++;
                progressBarLoading.setProgress(progressBarValue);
            }

            @Override
            public void onFinish() {
                progressBarValue = 0;
                progressBarLoading.setProgress(progressBarValue);
                mCountDownTimer.start();
            }
        }.start();
    }

    /**
     * Layout for state 6: only the finish button remains, and navigation is shown at full scale.
     * The loading row is hidden, and the pause button appears when that feature is enabled. Hidden
     * destinations are revealed, and when services close by travel, the background job is told to
     * stop.
     */
    private void subBtnInicioActivado() {

        btnUbicado.setVisibility(View.GONE);
        btnUbicado.setEnabled(false);

        btnContacto.setVisibility(View.GONE);
        btnContacto.setEnabled(false);

        btnInicio.setVisibility(View.GONE);
        btnInicio.setEnabled(false);

        btnTermino.setVisibility(View.VISIBLE);
        btnTermino.setEnabled(true);

        fabNavigation.setVisibility(View.VISIBLE);
        fabNavigation.animate().scaleX(1f).scaleY(1f).start();
        fabNavigation_ultra.animate().scaleX(1f).scaleY(1f).start();

        findViewById(R.id.serv_c_lyt_loading).setVisibility(View.GONE);

        if (Parameters.mostrarPausarServicio(context)) {
            this.btnPausar.setVisibility(View.VISIBLE);
            subValidarPausado();
        } else {
            this.btnPausar.setVisibility(View.GONE);
        }

        // Destinations hidden by OCULTAR_DESTINO become visible once the service has started.
        if (this.OCULTAR_DESTINO) {
            this.viewDestinoHead.setVisibility(View.VISIBLE);
            this.viewDestino.setVisibility(View.VISIBLE);

            subValidarMostrarSiguienteDestino();
        }
        if (Parameters.cerrarServicioDesplazamiento(context)) {
            startJobIntentService(Configuracion.ActionService.SERVICIO_DETENER);
        }
    }

    /**
     * Layout for state 4: located and contact are hidden. Start is shown unless a mandatory start
     * photo is still pending for this service type. Navigation is scaled to 0 and hidden, and the
     * progress loop starts. When services close by travel, the background job is told to start.
     */
    private void subBtnUbicadoActivado() {
        try {
            // The route to the origin is no longer needed. A null line throws here, and the
            // exception is only printed.
            polylineRoute.remove();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.OCULTAR_DESTINO && markerDestino != null) {
            markerDestino.setVisible(true);
        }

        btnUbicado.setEnabled(false);
        btnUbicado.setVisibility(View.GONE);

        btnContacto.setEnabled(false);
        btnContacto.setVisibility(View.GONE);

        // Con foto obligatoria al inicio, el boton de inicio queda oculto para los tipos permitidos
        if (viewFoto.getVisibility() == View.VISIBLE
                && Parameters.tomarFotoCourierInicioObligatoria(context)
                && validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
            btnInicio.setVisibility(View.GONE);
            btnInicio.setEnabled(false);
        } else {
            btnInicio.setVisibility(View.VISIBLE);
            btnInicio.setEnabled(true);
        }

        btnTermino.setVisibility(View.GONE);
        btnTermino.setEnabled(false);

        fabNavigation.animate().scaleX(0f).scaleY(0f).start();
        fabNavigation.setVisibility(View.GONE);
        fabNavigation_ultra.animate().scaleX(0f).scaleY(0f).start();

        mostrarProgressBar();

        if (Parameters.cerrarServicioDesplazamiento(context)) {
            startJobIntentService(Configuracion.ActionService.SERVICIO_INICIAR);
        }
    }

    /**
     * Queues the action on SrvCerrarServicioDesplazamiento through enqueueWork.
     */
    public void startJobIntentService(String action) {
        Intent intent = new Intent(getContext(), SrvCerrarServicioDesplazamiento.class);
        intent.setAction(action);
        SrvCerrarServicioDesplazamiento.enqueueWork(getContext(), intent);
    }

    /**
     * Sent under PROCESS_CANCELAR_SERVICIO. The success dialog in subAccDesMensaje clears the
     * stored keys and returns to the position screen.
     */
    public void subCancelarServicio(BeanServActEstado bean) {
        try {
            HttpCancelarServicio http = new HttpCancelarServicio(this,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    PROCESS_CANCELAR_SERVICIO,
                    bean);
            http.execute();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("subDescargaEmpresa", "Error <subDescargaEmpresa>: " + e.getMessage());
        }
    }

    /**
     * Returns null when the store throws, and subMostrarPosicionClienteDestino checks for that
     * null.
     */
    private BeanDestino subCargarDestino(int idDestino) {
        try {
            DaoMaestros dao = new DaoMaestros(context);
            return dao.fnVerDestino(idDestino);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarServicio>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Replaces beanServicioOferta with the store's current service and fills its defaults. A null
     * result is kept as null, while a store exception leaves the previous bean in place.
     */
    private void subCargarServicio() {
        try {
            DaoMaestros dao = new DaoMaestros(this);
            beanServicioOferta = dao.fnAllServicio_ex1();
            Log.e("BEANSERVICIOOFERTA", BeanMapper.toJson(beanServicioOferta));
            if (beanServicioOferta != null) {
                beanServicioOferta.setDefaults();
            }
            Log.i(getClass().getSimpleName(), "beanServicioOferta-subCargarServicio " + BeanMapper.toJson(beanServicioOferta));
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarServicio>: " + e.getMessage());
        }
    }

    /**
     * Builds a message from the current driver's car brand, color, plate, name and mobile number,
     * and puts it first in the list. Its id is the list size plus one, so with 4 loaded messages
     * it gets id 5.
     */
    private void subCearMensajePersonalizado() {
        if (itemsMsgPred == null) {
            itemsMsgPred = new ArrayList<>();
        }
        BeanMsgPred msgMarcaAuto = new BeanMsgPred();
        msgMarcaAuto.setIdMsgPreg(itemsMsgPred.size() + 1);

        BeanConductor info = ApplicationClass.getInstance().getCurrentConductor();

        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.mp_message_custom_mobile_located));
        sb.append(info.getMarca()).append("-");
        sb.append(info.getColor()).append(", ");
        sb.append(info.getPlaca()).append(", ");
        sb.append(info.getNombreCompleto()).append(", Celular: ");
        sb.append(info.getTelefonoMovil());
        msgMarcaAuto.setDescripcion(sb.toString());
        Log.e("xxx", "marca: " + info.getMarca());
        Log.i(getClass().getSimpleName(), "descripcion :" + sb.toString());
        itemsMsgPred.add(0, msgMarcaAuto);
    }

    /**
     * Wires the state buttons. Cancel, located, start, contact and finish all go through the
     * flagClick latch, so a second tap before a dialog answer or a server reply does nothing.
     * Pause, no-pickup and return do not use the latch. The ocultarDialog* parameters skip the
     * confirmation and act at once.
     */
    private void subConfigButtonEstados() {
        this.btnContacto.setEnabled(false);
        this.btnInicio.setEnabled(false);
        this.btnTermino.setEnabled(false);

        this.btnCancelar.setEnabled(true);
        this.btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flagClick) {
                    flagClick = true;
                    subConfirmCancelar();
                }
            }
        });

        this.btnUbicado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flagClick) {
                    flagClick = true;
                    if (Parameters.ocultarDialogUbicado(context)) {
                        subUbicado();
                    } else {
                        subConfirmLlego();
                    }
                }
            }
        });

        this.btnNoRecojo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewCierreDesplazamiento.show();
            }
        });

        this.btnPausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subHttpPausarServicio();
            }
        });

        // Multiples Servicios - Btn Regresar
        this.cardRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActFragServicioCurso.this, ActServiciosCursoMultiple.class);
                startActivity(intent);
            }
        });

        this.btnInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flagClick) {
                    flagClick = true;
                    if (Parameters.ocultarDialogInicio(context)) {
                        subInicio();
                    } else {
                        subConfirmInicio();
                    }
                }
            }
        });

        this.btnContacto.setOnClickListener(view -> {
            if (!flagClick) {
                flagClick = true;
                subConfirmContacto();
            }
        });
        this.btnTermino.setOnClickListener(view -> {
            if (!flagClick) {
                flagClick = true;
                subConfimTermino_ex1();
            }
        });
    }

    /**
     * Steps the extras amount by 0.5 and never below 0. Example: 1.0 plus gives 1.5, and 0.3 minus
     * gives 0. An empty field counts as 0.
     */
    private void subConfigExtras(boolean adicionar) {
        double monto = edtMontoExtras.getText().toString().equals("") ? 0 : Double.parseDouble(edtMontoExtras.getText().toString());
        if (adicionar) {
            monto += 0.5;
        } else {
            monto = (monto - 0.5) <= 0 ? 0 : monto - 0.5;
        }
        this.edtMontoExtras.setText(monto + "");
    }

    /**
     * Same stepping for parking: plus adds 0.5, and minus stops at 0.
     */
    private void subConfigParqueo(boolean adicionar) {
        double monto = edtMontoParqueo.getText().toString().equals("") ? 0 : Double.parseDouble(edtMontoParqueo.getText().toString());
        if (adicionar) {
            monto += 0.5;
        } else {
            monto = (monto - 0.5) <= 0 ? 0 : monto - 0.5;
        }
        this.edtMontoParqueo.setText(monto + "");
    }

    /**
     * Works like the other steppers, except that adding from exactly 0 jumps to 3. Example: 0 plus
     * gives 3.0, 3.0 plus gives 3.5, and 0.4 minus gives 0.
     */
    private void subConfigPeaje(boolean adicionar) {
        double monto = edtMontoPeaje.getText().toString().equals("") ? 0 : Double.parseDouble(edtMontoPeaje.getText().toString());
        double montoRestado = monto - 0.5;
        if (adicionar) {
            if (monto == 0) {
                monto += 3;
            } else {
                monto += 0.5;
            }
        } else {
            monto = (montoRestado <= 0) ? 0 : montoRestado;
        }
        this.edtMontoPeaje.setText(monto + "");
    }

    /**
     * The GPS check comes first. If it is off, the latch is released and nothing else runs.
     */
    private void subConfimTermino_ex1() {

        if (!Util.verificaGPSActivoActivity(this)) {
            flagClick = false;
            return;
        }
        // The mock check runs on the best current location before the end point is taken from
        // storage.
        validarFakeGPS(getBestLocation());
        // subObtenerDireccionActual sets the end coordinates and calleDestino as a side effect.
        // When it returns false (no stored fix), the driver is asked to try again.
        boolean result = subObtenerDireccionActual();
        if (result) {
            if (Parameters.ocultarDialogTermino(context)) {
                subTermino();
            } else {
                String mensaje = calleDestino.equals("") ? getString(R.string.mp_servicio_curso_confirm_termino) :
                        getString(R.string.mp_servicio_curso_confirm_termino) + "\n Direccion cercana obtenida:\n" + calleDestino;
                if (!calleDestino.equals("")) {
                    // The message is assembled as the title, then the nearest-address label on a
                    // new line, then the street. Each piece is colored across its whole length,
                    // starting from index 0.
                    SpannableStringBuilder ssBuilder = new SpannableStringBuilder();

                    //Texto titulo
                    String texto1 = getString(R.string.mp_servicio_curso_confirm_termino);
                    SpannableString spannableString1 = new SpannableString(texto1);
                    spannableString1.setSpan(
                            new ForegroundColorSpan(getColor(this, R.color.sd_dialog_color_body)),
                            0,
                            texto1.length(),
                            0
                    );
                    spannableString1.setSpan(new RelativeSizeSpan(1f), texto1.length() - texto1.length(), texto1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //Texto body
                    String texto2 = "\n " + getResources().getString(R.string.mg_direccion_cercana_obtenida) + "\n";
                    SpannableString spannableString2 = new SpannableString(texto2);
                    spannableString2.setSpan(
                            new ForegroundColorSpan(getColor(this, R.color.sd_dialog_color_body)),
                            0,
                            texto2.length(),
                            0
                    );
                    spannableString2.setSpan(new RelativeSizeSpan(1f), texto2.length() - texto2.length(), texto2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //Texto direccion
                    String texto3 = calleDestino;
                    SpannableString spannableString3 = new SpannableString(texto3);
                    spannableString3.setSpan(
                            new ForegroundColorSpan(getColor(this, R.color.sd_dialog_color_body_asert)),
                            0,
                            texto3.length(),
                            0
                    );
                    spannableString3.setSpan(new RelativeSizeSpan(1f), texto3.length() - texto3.length(), texto3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ssBuilder.append(spannableString1).append(spannableString2).append(spannableString3);

                    mensaje = ssBuilder.toString();
                }

                // Yes sends the finish through subTermino; No releases the latch.
                showAlertUniversal(mensaje, true, new OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        subTermino();
                    }
                }, new onDialogNegativeClickListener() {
                    @Override
                    public void onNegativeButtonClick() {
                        flagClick = false;
                    }
                });
            }
        } else {
            // With no stored fix, the latch is released and the retry message appears in a dialog
            // without callbacks.
            flagClick = false;

            showAlertUniversal(getString(R.string.mp_servicio_curso_accion_nuevamente), false, null, null);
        }
    }

    /**
     * Yes builds the cancel request with the service and driver ids, and the latch stays set until
     * the answer arrives in subAccDesMensaje. No releases the latch.
     */
    private void subConfirmCancelar() {
        final SDDialogBuilder builder = new SDDialogBuilder(context, this.getString(R.string.mp_confirm_cancelar));
        builder.setPositiveButton(this.getString(R.string.mp_confirm_cancelar_si), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BeanServActEstado bean = new BeanServActEstado();
                bean.setIdServicio(beanServicioOferta.getIdServicio());
                bean.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
                subCancelarServicio(bean);
                dlgConfirmarCancelar.dismiss();
            }
        });
        builder.setNegativeButton(this.getString(R.string.mp_servicio_cancelar_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagClick = false;
                dlgConfirmarCancelar.dismiss();
            }
        });
        dlgConfirmarCancelar = builder.getAlertDialog();
        dlgConfirmarCancelar.show();
    }

    /**
     * Yes sends state 5; No releases the latch. The dialog is rebuilt on every tap.
     */
    private void subConfirmContacto() {
        final SDDialogBuilder builder = new SDDialogBuilder(context, this.getString(R.string.mp_servicio_curso_confirm_contacto));
        builder.setPositiveButton(this.getString(R.string.mp_servicio_curso_contacto_si), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpActualizarEstado(5);
                dlgConfirmarContacto.dismiss();
            }
        });
        builder.setNegativeButton(this.getString(R.string.mp_servicio_curso_contacto_todavia), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagClick = false;
                dlgConfirmarContacto.dismiss();
            }
        });
        dlgConfirmarContacto = builder.getAlertDialog();
        dlgConfirmarContacto.show();
    }

    /**
     * Opening the start confirmation also cancels the pending AlarmaTiempo alarm, whatever the
     * driver answers.
     */
    private void subConfirmInicio() {
        showAlertUniversal(getString(R.string.mp_servicio_curso_confirm_inicio), true, new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick() {
                subInicio();
            }
        }, new onDialogNegativeClickListener() {
            @Override
            public void onNegativeButtonClick() {
                flagClick = false;
            }
        });

        alarm.cancelarAlarma(context);
    }

    //Dialogo de Confirmacion de llegada a la direccion
    private void subConfirmLlego() {
        // Yes goes to subUbicado, which sends state 4; No releases the latch.
        showAlertUniversal(getString(R.string.mp_confirm_llego), true, new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick() {
                subUbicado();
            }
        }, new onDialogNegativeClickListener() {
            @Override
            public void onNegativeButtonClick() {
                flagClick = false;
            }
        });
    }

    /**
     * Only states 4, 5, 6 and 14 have a local follow-up; any other key that reaches here is
     * ignored.
     */
    private void subContinuarActualizarEstado(int flag) {
        switch (flag) {
            case 4:
            case 5:
            case 6:
            case 14:
                this.subActualizarFlagEstado(flag);
                break;
            default:
                break;
        }
    }

    /**
     * Both buttons stop the sound and the countdown before dismissing. Yes and the end of the
     * countdown do the same thing: set state 6 in memory and send it to the server. The dialog is
     * built once, and validatePosition restarts the countdown each time it opens it.
     */
    private void subCreateDialogAlertaInicio() {
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_alerta_inicio);
        builder.setTitleEmpty(true);
        circleCountDownView = (CircleCountDownView) builder.findViewById(R.id.circle_count_down_view);

        this.viewAunNo = builder.findViewById(R.id.dai_btnAunNo);
        this.viewAunNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundRingtoneStop();
                circleCountDownView.cancel();
                sdDialogBottomSheet.dismiss();
            }
        });

        this.viewSI = builder.findViewById(R.id.dai_btnSI);
        this.viewSI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundRingtoneStop();
                circleCountDownView.cancel();
                sdDialogBottomSheet.dismiss();
                beanServicioOferta.setFlagEstado(6);
                subHttpActualizarEstado(6);
            }
        });

        // TIEMPO_INICIO_TIMER was read from Parameters earlier in subSetControles, before this
        // builder runs.
        circleCountDownView.setTime(TIEMPO_INICIO_TIMER);
        circleCountDownView.setTextSize(50);
        circleCountDownView.setCountDownFinish(new CircleCountDownView.CountDownFinish() {
            @Override
            public void onFinish() {
                sdDialogBottomSheet.dismiss();
                beanServicioOferta.setFlagEstado(6);
                soundRingtoneStop();
                subHttpActualizarEstado(6);
            }
        });

        sdDialogBottomSheet = builder.getAlertDialog();
    }

    /**
     * The single button closes the notice and expands the bottom sheet, where the car-seat ages
     * are listed.
     */
    private void subCreateDialogCarSeat() {
        SDDialogBuilder builder = new SDDialogBuilder(context);
        builder.setMessage(getString(R.string.mp_res_servicio_car_seat_title));
        builder.setPositiveButton(getString(R.string.mp_res_servicio_car_seat_ver_detale), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgCarSeat.dismiss();
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        dlgCarSeat = builder.getAlertDialog();
    }

    /**
     * Metodo que crea el dialogo de usuarios a despachar, cargando la lista guardada en preferencias.
     */
    private void subCreateDialogDNI() {
        // A saved JSON list is restored, so the dialog opens with the users already entered. An
        // empty key leaves the list empty. Each result from the dialog replaces both the field and
        // the stored JSON.
        String lstDNI = SDPreference.fnRead(mContext, "key_NumeroDNIArrayValue");
        if (!lstDNI.isEmpty()) {
            lstUsuariosDespachar = (List<BeanGeneric>) BeanMapper.fromJson(lstDNI,
                    new TypeToken<ArrayList<BeanGeneric>>() {}.getType());
        }
        dialogArrayDNI = new AlertDialogUserDispatched(this, ConfiguracionLib.EnumTypeDialog.INFORMATION,
                new AlertDialogUserDispatched.IAlerDialogUserDispatched() {
                    @Override
                    public void sendResultDialog(List<BeanGeneric> poResultado) {
                        lstUsuariosDespachar = poResultado;
                        SDPreference.fnWrite(mContext, "key_NumeroDNIArrayValue", BeanMapper.toJson(poResultado));
                    }
                }, lstUsuariosDespachar);
    }

    /**
     * Metodo que crea el dialogo con la foto del cliente.
     */
    private void subCreateDialogFotoCliente() {
        // The name text is set later by subValidacionDestinoActual, and the photo by
        // downloadFotoCliente.
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_foto_cliente);
        builder.setCancelable(true);
        builder.setTitleEmpty(true);
        dfcImvCliente = (ImageView) builder.findViewById(R.id.dfc_imvCliente);
        dfcTxvNombreCliente = (TextView) builder.findViewById(R.id.dfc_txvNombreCliente);
        dlgFotoClientebuilder = builder.getAlertDialog();
    }

    /**
     * Metodo que crea el dialogo para habilitar el GPS.
     */
    private void subCreateDialogGPS() {
        // Accept opens the device location settings. changeGPSState closes the dialog once
        // location is back on.
        dialogGPS = new SDDialogBottomSheet(context, getString(R.string.sd_msg_gps_deshabilitado_habilitar));
        dialogGPS.setPositiveButton(getString(R.string.mp_dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLocationSettings();
            }
        });
    }

    /**
     * Metodo que crea el dialogo de alerta para informar a la base.
     */
    private void subCreateDialogInformarBase() {
        // Accept dismisses the dialog, sends the panic text from Parameters as an emergency
        // message, and opens the sent confirmation at once without waiting for the server's
        // answer.
        dialogAlerta = new SDDialogBottomSheet(getContext(), R.layout.dialog_alerta);
        dialogAlerta.setCancelable(true);
        txtAlertaMensaje = (TextView) dialogAlerta.findViewById(R.id.dlg_alerta_mensaje);
        dlg_cerrar = dialogAlerta.findViewById(R.id.dlg_cerrar);
        btnAlertaAceptar = dialogAlerta.findViewById(R.id.dlg_alerta_aceptar);
        btnAlertaAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlerta.dismiss();
                String mensaje = Parameters.mensajePanico(context);
                subHttpEnviarMensaje(mensaje);
                dialogAlertaEnviado.show();
            }
        });
        dlg_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlerta.dismiss();
            }
        });
    }

    /**
     * Metodo que crea el dialogo de confirmacion de alerta enviada.
     */
    private void subCreateDialogInformarBaseEnviado() {
        dialogAlertaEnviado = new SDDialogBottomSheet(getContext(), R.layout.dialog_alerta_2);
        dialogAlertaEnviado.setCancelable(true);
        txtAlertaMensajeEnviado = (TextView) dialogAlertaEnviado.findViewById(R.id.dlg_alerta_mensaje_enviado);
        btnAlertaAceptarEnviado = dialogAlertaEnviado.findViewById(R.id.dlg_alerta_aceptar_enviado);
        btnAlertaAceptarEnviado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlertaEnviado.dismiss();
            }
        });
    }

    /**
     * No dialog is built here. The options panel is filled from the service data by
     * subValidacionesLayoutCargarDatosServicio.
     */
    private void subCreateDialogMasOpciones() {
        subValidacionesLayoutCargarDatosServicio(beanServicioOferta.getIdTipoPago(),
                beanServicioOferta.getTipoServicio());
    }

    /**
     * Metodo que crea el dialogo para modificar la tarifa del servicio.
     */
    private void subCreateDialogMontoTarifa() {
        // Accept with an empty field shows a toast and keeps the dialog open. Otherwise the fare
        // is parsed, written to the store, set as both monto and total on the bean, and sent to
        // the server. Cancel puts newMontoTarifa back into the field.
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_montos_tarifa,
                R.string.mp_res_servicio_montos_tarifa);
        builder.setPositiveButton(getString(R.string.dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tarifa = dlgMT_edtMontoTarifa.getText().toString();
                if (tarifa.isEmpty()) {
                    SDToast.showToastCustom(context, "Debe ingresar una tarifa v\u00e1lida");
                    return;
                }
                dlgMontoTarifa.dismiss();
                newMontoTarifa = Double.parseDouble(tarifa);
                new DaoMaestros(context).fnActualizarTarifa(newMontoTarifa);
                beanServicioOferta.setMonto(newMontoTarifa);
                beanServicioOferta.setTotalServicio(newMontoTarifa);
                subHttpActualizarTarifa(newMontoTarifa);
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgMontoTarifa.dismiss();
                dlgMT_edtMontoTarifa.setText(String.valueOf(newMontoTarifa));
            }
        });
        dlgMT_edtMontoTarifa = (EditText) builder.findViewById(R.id.dmt_edtMontoTarifa);
        dlgMt_txvSimbolo = (TextView) builder.findViewById(R.id.dmt_txv);
        dlgMt_txvSimbolo.setText(beanServicioOferta.getCurrencySymbol());
        // Sin tarifa modificada se muestra el total del servicio
        if (newMontoTarifa == 0.0) {
            dlgMT_edtMontoTarifa.setText(String.valueOf(beanServicioOferta.getTotalServicio()));
        } else {
            dlgMT_edtMontoTarifa.setText(String.valueOf(newMontoTarifa));
        }
        dlgMontoTarifa = builder.getAlertDialog();
    }

    /**
     * Truncates a decimal string at the first digit that goes past the allowed integer or decimal
     * count, after putting a 0 before a leading dot. Examples: ("12.345", 3, 2) stops at the third
     * decimal and returns "12.34"; ("123.4", 2, 2) returns "12"; (".5", 2, 2) returns "0.5". Dots
     * switch to decimal counting and are copied without being counted.
     */
    public String PerfectDecimal(String str, int MAX_BEFORE_POINT, int MAX_DECIMAL) {
        // si empieza con punto se antepone un cero
        if (str.charAt(0) == '.') str = "0" + str;

        // se corta en el primer digito que excede la parte entera o decimal permitida
        String resultado = "";
        int len = str.length();
        char c;
        boolean counting_decimals = false;
        for (int i = 0, whole_digits = 0, decimal_digits = 0; i < len; i++) {
            c = str.charAt(i);
            if (c == '.' || counting_decimals == true) {
                if (c == '.')
                    counting_decimals = true;
                else
                if (++decimal_digits > MAX_DECIMAL)
                    return resultado;
            } else
            if (++whole_digits > MAX_BEFORE_POINT)
                return resultado;

            resultado += c;
        }
        return resultado;
    }

    /**
     * Metodo que crea y configura el dialogo de montos adicionales (parqueo, peaje y extras).
     */
    private void subCreateDialogMontosAdicionales() {
        // One dialog serves both parking and toll; subShowDialogParqueo and subShowDialogPeaje
        // choose which section is visible. Accept parses all three fields, formats each with two
        // decimals, and stores the texts plus the spinner indices. In fixed-amount mode the typing
        // rows are hidden, the list is requested from the server, and the spinners start with only
        // the 0.0 entry until the answer arrives.
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_montos_adicionales,
                R.string.mp_res_servicio_montos_adicionales);

        builder.setTitleEmpty(true);

        // Declaración de los elementos de la interfaz de usuario.
        MaterialButton dlgMA_btnCancel = (MaterialButton) builder.findViewById(R.id.btn_cancel);
        MaterialButton dlgMA_btnAceptar = (MaterialButton) builder.findViewById(R.id.btn_aceptar);

        dlgMA_btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validacion de que los montos sean numericos
                Double.parseDouble(edtMontoParqueo.getText().toString().isEmpty() ? "0" : edtMontoParqueo.getText().toString());
                Double.parseDouble(edtMontoExtras.getText().toString().isEmpty() ? "0" : edtMontoExtras.getText().toString());
                Double.parseDouble(edtMontoPeaje.getText().toString().isEmpty() ? "0" : edtMontoPeaje.getText().toString());
                setDefaultValue(edtMontoParqueo);
                setDefaultValue(edtMontoPeaje);
                setDefaultValue(edtMontoExtras);
                keyboardHide();
                String MParqueo = edtMontoParqueo.getText().toString();
                String MPeaje = edtMontoPeaje.getText().toString();
                String MExtras = edtMontoExtras.getText().toString();
                // Example: the parking spinner on position 2 and toll on 0 store "2:0", and
                // subSetSelectionSpinner reads each half back by its index.
                String MontoPeajeParqueo =currentSelectedItemParqueo +":"+currentSelectedItemPeaje;

                SDPreference.fnWrite(mContext, "key_ParqueoValue", MParqueo);
                SDPreference.fnWrite(mContext, "key_PeajeValue", MPeaje);
                SDPreference.fnWrite(mContext, "key_ParqueoExtras", MExtras);
                SDPreference.fnWrite(mContext, "keyParqueoPeajeIndiceValue", MontoPeajeParqueo);
                dlgMontosAdicionales.dismiss();
            }
        });

        dlgMA_btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardHide();
                dlgMontosAdicionales.dismiss();

            }
        });

        if (Client.isTaxi24Horas(context) || Client.isLeveltaxi(context)) {
            dlgMA_btnCancel.setBackgroundTintList(ColorStateList.valueOf(context.getResources()
                    .getColor(R.color.background_black)));
        }

        // Layout de los montos de peaje y parqueo con los layouts de los EditTexts
        lytPeajeEdt = builder.findViewById(R.id.lytPeaje_edt);
        lytParqueoEdt = builder.findViewById(R.id.lytParqueo_edt);

        // Layout de los montos de peaje y parqueo con los layouts de los spinner
        lytPeajeSpn = builder.findViewById(R.id.lytPeaje_spn);
        lytParqueoSpn = builder.findViewById(R.id.lytParqueo_spn);

        edtMontoParqueo = (EditText) builder.findViewById(R.id.dma_edtMontoParqueo);
        edtMontoExtras = (EditText) builder.findViewById(R.id.dma_edtMontoExtras);
        edtMontoPeaje = (EditText) builder.findViewById(R.id.dma_edtMontoPeaje);

        spnMontoPeaje = (Spinner) builder.findViewById(R.id.dma_spnMontoPeaje);
        spnMontoParqueo = (Spinner) builder.findViewById(R.id.dma_spnMontoParqueo);

        dlgMA_lyMontoExtras = (LinearLayout) builder.findViewById(R.id.dma_viewExtras);
        viewPeaje = builder.findViewById(R.id.dma_viewPeaje);
        viewParqueo = builder.findViewById(R.id.dma_viewParqueo);

        // Quitar
        builder.findViewById(R.id.dma_btnDeleteExtras).setOnClickListener(view -> subConfigExtras(false));
        // Agregar
        builder.findViewById(R.id.dma_btnAddExtras).setOnClickListener(view -> subConfigExtras(true));
        // Quitar
        builder.findViewById(R.id.dma_btnDeleteParqueo).setOnClickListener(view -> subConfigParqueo(false));
        // Agregar
        builder.findViewById(R.id.dma_btnAddParqueo).setOnClickListener(view -> subConfigParqueo(true));
        // Quitar
        builder.findViewById(R.id.dma_btnDeletePeaje).setOnClickListener(view -> subConfigPeaje(false));
        // Agregar
        builder.findViewById(R.id.dma_btnAddPeaje).setOnClickListener(view -> subConfigPeaje(true));

        builder.findViewById(R.id.dma_txvMensaje).setVisibility(View.GONE);

        dlgMontosAdicionales = builder.getAlertDialog();

        dlgMontosAdicionales.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        Log.i("OCULTO_EXTRAS", "OCULTO_EXTRAS");
        dlgMA_lyMontoExtras.setVisibility(View.GONE);

        if (Parameters.montosParqueoPeajeConDatosFijos(context)) {
            lytParqueoEdt.setVisibility(View.GONE);
            lytPeajeEdt.setVisibility(View.GONE);
            subHttpListarParqueoPeaje();
            subObtenerMontosFijoPeajeParqueo(-1L);
        } else {
            lytParqueoSpn.setVisibility(View.GONE);
            lytPeajeSpn.setVisibility(View.GONE);
        }
    }

    /**
     * Obtencion de los montos fijos de peaje y parqueo para configurar el spinner.
     */
    private void subObtenerMontosFijoPeajeParqueo(long idListaMontosFijos) {
        // A positive id reads the parking and toll lists from that finished request. Any other id,
        // such as the -1 used when the dialog is built, leaves only the zero entry. Example:
        // parking amounts 5.0 and 10.0 give the entries "0.0", "5.0" and "10.0".
        ArrayList<String> lstMontosParqueo = new ArrayList<>();
        ArrayList<String> lstMontosPeaje = new ArrayList<>();

        // Monto cero como primera opcion
        lstMontosParqueo.add("0.0");
        lstMontosPeaje.add("0.0");

        if (idListaMontosFijos > 0) {
            BeanMontosAdicionales beanMontosAdicionales = (BeanMontosAdicionales) getHttpConexion(idListaMontosFijos)
                    .getHttpResponseObject();
            if(beanMontosAdicionales !=null) {
                if (beanMontosAdicionales.getLstParqueo() != null) {
                    for (BeanParqueo beanParqueo : beanMontosAdicionales.getLstParqueo()) {
                        lstMontosParqueo.add(String.valueOf(beanParqueo.getMonto()));
                    }
                }

                if (beanMontosAdicionales.getLstPeaje() != null) {
                    for (BeanPeaje beanPeaje : beanMontosAdicionales.getLstPeaje()) {
                        lstMontosPeaje.add(String.valueOf(beanPeaje.getMonto()));
                    }
                }
            }
        }

        subCargarMontosParqueoPeaje(spnMontoParqueo, lstMontosParqueo);
        subCargarMontosParqueoPeaje(spnMontoPeaje, lstMontosPeaje);
    }

    /**
     * Metodo para cargar los valores de parqueo y de peaje al spinner.
     */
    private void subCargarMontosParqueoPeaje(Spinner spinner, ArrayList<String> lstMontosAdicionales) {
        // A selection writes the chosen amount into the hidden EditText of the same kind and
        // remembers its position. That way the accept button reads the same EditTexts in spinner
        // mode as in typing mode.
        PeajeMontoAdapter adapter = new PeajeMontoAdapter(this);
        adapter.addAll(lstMontosAdicionales);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent == spnMontoParqueo) {
                    Log.e(TAG, "spnMontoParqueo.value:  " + parent.getItemAtPosition(position));
                    edtMontoParqueo.setText((String) parent.getItemAtPosition(position));
                    currentSelectedItemParqueo=spnMontoParqueo.getSelectedItemPosition();
                } else if (parent == spnMontoPeaje) {
                    Log.e(TAG, "spnMontoPeaje.value:  " + parent.getItemAtPosition(position));
                    edtMontoPeaje.setText((String) parent.getItemAtPosition(position));
                    currentSelectedItemPeaje=spnMontoPeaje.getSelectedItemPosition();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Metodo que configura los controles para la creacion del dialogo de tipos de mensaje predefinidos.
     */
    private void subCreateDialogMsgPred() {
        // The message list and the WhatsApp option are both read once, when the screen is built.
        // Option 1 sends an SMS directly, 2 opens the WhatsApp-or-SMS choice, and any other value
        // only closes the dialog.
        SDDialogBuilder builder = new SDDialogBuilder(this, R.layout.dialog_tipo_msg_predeterminado,
                R.string.mp_enviar_mensaje_dialog_tite);
        builder.setCancelable(true);
        dialogMsgPred = builder.getAlertDialog();
        lvMsgPred = (RecyclerView) builder.findViewById(R.id.dlg_tipo_serv_list);
        TextView tvTitulo = (TextView) builder.findViewById(R.id.dlg_tsp_titulo);
        tvTitulo.setText(getString(R.string.mp_servicio_curso_msg_cliente));

        lvMsgPred.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        itemsMsgPred = new DaoMensaje(context).fnAllMsgPred(2, 3);
        subCearMensajePersonalizado();
        int control_flujo = Parameters.PARAMETER_COMUNICAR_WSP_CLIENTE(context);
        adapterMsgPred = new AdapterMensajePred(this.getContext(), itemsMsgPred,
                new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(Object object) {
                        itemBeanMsgPred = (BeanMsgPred) object;

                        switch (control_flujo) {

                            case 1://ENVIA SMS AL CLIENTE
                                sendSMS(beanServicioOferta.getCelular(), itemBeanMsgPred.getDescripcion());
                                break;

                            case 2://MUESTRA EL DIALOGO CON IMAGEN

                                dialog_acces_imagen(itemBeanMsgPred);
                                break;

                            default:
                                break;
                        }
                        dialogMsgPred.dismiss();
                    }
                },false);
        lvMsgPred.setAdapter(adapterMsgPred);
    }

    /**
     * Accept stores the typed voucher in key_NumeroValeValue, and subShowDialogNumeroVale refills
     * the field from that key before each show. Cancel keeps the stored value.
     */
    private void subCreateDialogNumeroVale() {

        //Creamos la ventana para ingresar el número de pase
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(context, R.layout.dialog_numero_vale, R.string.mp_res_servicio_final_numero_pase);
        dialogBuilder.setTitleEmpty(true);
        MaterialButton btnCancelar = (MaterialButton) dialogBuilder.findViewById(R.id.btn_cancel);
        MaterialButton btnAceptar = (MaterialButton) dialogBuilder.findViewById(R.id.btn_aceptar);

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Quitamos la ventana
                dlgNumeroValeBuilder.dismiss();
            }
        });

        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Guardamos el número de pase
                SDPreference.fnWrite(mContext, "key_NumeroValeValue", edtNumeroVale.getText().toString());

                //Quitamos la ventana
                dlgNumeroValeBuilder.dismiss();
            }
        });
        // CONFIGURACION ESPECIAL COLOR PARA LEVELT,TAXI 24 HORAS
        if(Client.isTaxi24Horas(context) || Client.isLeveltaxi(context)) {
            btnCancelar.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.background_black)));
        }


        edtNumeroVale = (EditText) dialogBuilder.findViewById(R.id.dialog_nro_vale_edt_numero);
        dlgNumeroValeBuilder = dialogBuilder.getAlertDialog();
        dlgNumeroValeBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Picks the text from the two observation parts. Both present show the client line and then
     * the courier line; courier alone shows only the courier line; every other case shows the
     * client line.
     */
    private void subCreateDialogObservacion() {

        //Creamos el mensaje con las observaciones del servicio
        if (!dialogObservCourier.equals("") && !dialogObservCliente.equals("")) {

            dialogObservacion = new SDDialogBuilder(context,
                    "Observaciones", "Resumen cliente: " + dialogObservCliente + "\nResumen courier: " + dialogObservCourier)
                    .getAlertDialog();

        } else {
            if (!dialogObservCourier.equals("") && dialogObservCliente.equals("")) {

                dialogObservacion = new SDDialogBuilder(context,
                        "Observaciones", "Resumen courier: " + dialogObservCourier)
                        .getAlertDialog();

            } else {

                dialogObservacion = new SDDialogBuilder(context,
                        "Observaciones", "Resumen cliente: " + dialogObservCliente)
                        .getAlertDialog();
            }
        }
    }

    /**
     * The body copies txvObsCliente when it is built, so it must be built after the options panel
     * has set that text.
     */
    private void subCreateDialogObservaciones(){
        SDDialogBuilder dialogBuilder2 = new SDDialogBuilder(context, R.layout.dialog_observacion);
        dlg_btnAceptarDialog = (Button) dialogBuilder2.findViewById(R.id.dlg_alerta_aceptar);
        dlg_txvObservacion = (TextView) dialogBuilder2.findViewById(R.id.dlg_alerta_mensaje);
        dlgObservacion = dialogBuilder2.getAlertDialog();

        dlg_btnAceptarDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgObservacion.dismiss();
            }
        });
        dlg_txvObservacion.setText(txvObsCliente.getText());
    }

    /**
     * Opens the chat on its first tab.
     */
    private void subGotoEnviarMensaje(){
        Intent intent = new Intent(this, ActChat.class);
        intent.putExtra("isTabPosition", 0);
        startActivity(intent);
    }

    private void subGotoPruevaVuelos(){
        startActivity(new Intent(this, ActVuelos.class));
    }

    /**
     * Enabled uses the primary button color, the primary text tint and a visible label. Disabled
     * uses white, a dark tint and a hidden label.
     */
    private void subHabliDeshabiliBotones(final View button, AppCompatImageView imageView, TextView nameIcon, final boolean enable){

        button.setEnabled(enable);

        if(enable){
            button.setBackgroundColor(getColor(this, R.color.colorButtonPrimary));
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorButtonPrimaryText)));
            nameIcon.setVisibility(View.VISIBLE);
        }else{
            button.setBackgroundColor(getColor(this, R.color.md_white_1000));
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorDark)));
            nameIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a state change for the current service and destination, and only states 4 and 6 ask
     * the server to notify the client. Coordinates come from the last tracking record in
     * PREF_ULTIMO_TRACKING when one is stored, and otherwise from mCurrentLocation. With no
     * current position, no coordinates are set, even if tracking data exists. The state number is
     * also the request's process key, which is how subAccDesMensaje tells the answers apart.
     */
    public void subHttpActualizarEstado(int estado) {

        try {

            LatLng position = subObtenerPosicion();

            BeanServActEstado beanServActEstado = new BeanServActEstado();
            beanServActEstado.setIdServicio(beanServicioOferta.getIdServicio());
            beanServActEstado.setIdDestino(beanServicioOferta.getIdDestino());
            beanServActEstado.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanServActEstado.setEstado(estado);

            if (estado == 4 || estado == 6) {
                beanServActEstado.setNotificarCliente(true);
                beanServActEstado.setNotificarConductor(false);
            } else {
                beanServActEstado.setNotificarCliente(false);
                beanServActEstado.setNotificarConductor(false);
            }

            if (estado == 14)
                beanServActEstado.setDni("");

            if (position != null) {

                String data = SDPreference.fnRead(context, "PREF_ULTIMO_TRACKING");
                if (data != null && !data.isEmpty()) {
                    BeanTracking beanTracking = BeanMapper.fromJson(data, BeanTracking.class);
                    beanServActEstado.setLatitud(beanTracking.getLatitud());
                    beanServActEstado.setLongitud(beanTracking.getLongitud());
                } else {
                    beanServActEstado.setLatitud(position.latitude);
                    beanServActEstado.setLongitud(position.longitude);
                }
            }

            String jsonData = BeanMapper.toJson(beanServActEstado);
            WSServiciosConductor wsHttpServiceResponse = new WSServiciosConductor(this, estado, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            wsHttpServiceResponse.subActualizarEstado(jsonData, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "Error <subHttpCancelarServicio>: " + e.getMessage());
        }
    }

    /**
     * Reports state 3 under process key 15 (PROCESS_ACTUALIZAR_ESTADO). Its no-message errors
     * therefore go to subVolverActualizarEstadoLeido, which offers to send it again.
     */
    private void subHttpActualizarEstadoLeido() {
        try {

            BeanServActEstado beanServActEstado = new BeanServActEstado();
            beanServActEstado.setIdServicio(beanServicioOferta.getIdServicio());
            beanServActEstado.setIdDestino(beanServicioOferta.getIdDestino());
            beanServActEstado.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanServActEstado.setEstado(3);
            beanServActEstado.setNotificarCliente(false);
            beanServActEstado.setNotificarConductor(false);

            String jsonData = BeanMapper.toJson(beanServActEstado);
            WSServiciosConductor wsHttpServiceResponse = new WSServiciosConductor(this, PROCESS_ACTUALIZAR_ESTADO, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            wsHttpServiceResponse.subActualizarEstado(jsonData, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "Error <subHttpActualizarEstadoLeido>: " + e.getMessage());
        }
    }

    /**
     * Sends the new fare for the current destination under PROCESS_ACTUALIZAR_DESTINO.
     */
    public void subHttpActualizarTarifa(double valor) {

        try {
            BeanDestinoTarifa beanDestinoTarifa = new BeanDestinoTarifa();
            beanDestinoTarifa.setIdDestino(beanServicioOferta.getIdDestino());
            beanDestinoTarifa.setIdServicio(beanServicioOferta.getIdServicio());
            beanDestinoTarifa.setTarifa(valor);

            HttpActualizarTarifa httpActualizarTarifa = new HttpActualizarTarifa(context, PROCESS_ACTUALIZAR_DESTINO, beanDestinoTarifa, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
            httpActualizarTarifa.execute();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "Error <subHttpCancelarServicio>: " + e.getMessage());
        }
    }

    /**
     * The message is always flagged as an emergency; the panic dialog is the caller.
     */
    public void subHttpEnviarMensaje(String tipoMensaje) {

        try {
            BeanMensajeEntrante beanMensajeEntrante = new BeanMensajeEntrante();
            beanMensajeEntrante.setIdConductor(((ApplicationClass) getActivity().getApplication()).getCurrentConductor().getIdConductor());
            beanMensajeEntrante.setCuerpoMensaje(tipoMensaje);
            beanMensajeEntrante.setIdMovil(((ApplicationClass) getActivity().getApplication()).getCurrentConductor().getIdMovil());
            beanMensajeEntrante.setEmergencia(true);
            String beanMensajeJson = BeanMapper.toJson(beanMensajeEntrante);

            Log.v("ActEnviarMensajes", "<subHttpEnviarMensaje> beanMensajeJson : " + beanMensajeJson);

            WSServiciosConductor wsHttpServiceResponse = new WSServiciosConductor(this, PROCESS_ENVIAR_MENSAJE, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            wsHttpServiceResponse.subEnviarMensaje(beanMensajeJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("ActEnviarMensajes", "Error <subHttpEnviarMensaje>: " + e.getMessage());
        }
    }

    //--- DETENER O REANUDAR DESPLAZAMIENTO---
    private void subHttpPausarServicio() {

        // The server toggles the pause, and the answer flips the local flag in subAccDesMensaje.
        // The pause button has no latch, so each tap sends a request.
        int idServicio = beanServicioOferta.getIdServicio();
        int idDestino = beanServicioOferta.getIdDestino();

        HttpPausarServicio httpPausarServicio = new HttpPausarServicio(this, idServicio, idDestino, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_PAUSAR_SERVICIO);
        httpPausarServicio.execute();
    }

    //--- FIN DETENER O REANUDAR DESPLAZAMIENTO---

    private void subHttpListarParqueoPeaje() {
        // The answer arrives under PROCESS_LISTAR_PEAJE and refills both spinners.
        BeanMontosAdicionales beanPeaje = new BeanMontosAdicionales();
        beanPeaje.setIdServicio(beanServicioOferta.getIdServicio());
        HttpListarPeaje httpListarPeaje = new HttpListarPeaje(this, PROCESS_LISTAR_PEAJE, beanPeaje, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        httpListarPeaje.execute();
    }

    /**
     * Clears the amount, voucher and DNI keys and sets the widget flag to "2", so the alarm loop
     * stops on its next pass. Then it opens the position screen. This activity is not finished
     * here.
     */
    private void fnGoToPosicionActual() {

        SDPreference.fnWrite(ActFragServicioCurso.this, "key_ParqueoValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_PeajeValue", "");

        SDPreference.fnWrite(ActFragServicioCurso.this, "key_NumeroValeValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_NumeroDNIValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_NumeroDNIArrayValue", "");

        SDPreference.fnWrite(ActFragServicioCurso.this, "PREFERENCE_KEY_WIDGET_GPS", "2");
        Intent i = new Intent(ActFragServicioCurso.this, ActFragPosicionActual.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Shows the server's resultado text from the failed request.
     */
    private void subInformarVolverIntentar(long taskId) {
        BeanServicio response = (BeanServicio) getHttpConexion(taskId).getHttpResponseObject();
        SDDialog.showAlertDialog(context, response.getResultado());
    }

    /**
     * Runs only when GPS was on at creation. Once checkGPSEnabled reports true, later calls return
     * early.
     */
    private void subIniciarGPS() {
        if (gpsHabilitado) {
            try {
                if (gpsIniciado)
                    return;
                gpsIniciado = SDUtilGPS.checkGPSEnabled(this);
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subSetControles>: " + e.getMessage());
            }
        }
    }

    /**
     * Dials with ACTION_CALL after removing a country prefix. If no activity handles the call, it
     * falls back to ACTION_DIAL, and a failure there shows a toast.
     */
    private void subLlamarCliente(String numCel) {
        Log.i(getClass().getSimpleName(),"INFO<subLlamarCliente>:" + beanServicioOferta.getCelular().trim());

        String telefono = "tel:" + deleteCountry(numCel);
        try {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(telefono)));
        } catch (ActivityNotFoundException e) {
            try{
                Intent intentMarcador = new Intent(Intent.ACTION_DIAL);
                intentMarcador.setData(Uri.parse(telefono));
                startActivity(intentMarcador);
            }catch (Exception ex){
                ex.printStackTrace();

                Log.i(getClass().getSimpleName(),"ERROR<subLlamarCliente>:" + ex.getMessage());

                SDToast.showToastCustom(this, getString(R.string.mp_servicio_curso_not_get_number));
            }
        }
    }

    /**
     * On close, the stored keys are cleared and the position screen is asked to check the service
     * state again.
     */
    private void subMostrarInfoServicioInvalido(){
        SDDialog.showAlertDialogListener(context, getString(R.string.mp_message_custom_servicio_invalido), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clearPreference();
                fnGoToFragPosicionActual(true);
            }
        });
    }

    /**
     * Reloads the service first so the state is current, then opens the external navigation app
     * from the driver's position. States 4, 5 and 6 go to the next destination from the store, and
     * states 1, 2, 3, 12 and 16 go to the origin. Other states do nothing. Without a position the
     * null reference throws, and the exception is reported to Crashlytics.
     */
    private void subMostrarNavegacion() {
        final LatLng posicion = subObtenerPosicion();

        subCargarServicio();

        try {

            Log.i(getClass().getSimpleName(),"info<subMostrarNavegacion>: getFlagEstado " + beanServicioOferta.getFlagEstado());

            BeanDestino destino = new DaoMaestros(this).fnVerDestinoSiguiente(beanServicioOferta.getIdServicio());

                switch (beanServicioOferta.getFlagEstado()) {
                    /*B. Estados en Curso*/
                    case 4://en curso, mientras se va
                    case 5://parado, mensajeria puesto de PARADO
                    case 6://parado con mensajeria como B
                            Util.fnSubGotoAppsNavigation(context, new LatLng(posicion.latitude, posicion.longitude), new LatLng(
                                    destino.getDestinoLat(), destino.getDestinoLong()));
                        break;

                    /*A. Estados desde servicio asignado*/
                    case 1://aceptado desde oferta
                    case 2://listo, sin mensajeria
                    case 3://mensajeria puesto de LEIDO
                    /*
                    C. Estados auxiliares
                    mensajeria de Me Dirijo a Origen
                    Llegando ATA
                     */
                    case 12://Navegación hacia origen
                    case 16:

                        Util.fnSubGotoAppsNavigation(context, new LatLng(posicion.latitude, posicion.longitude), new LatLng(
                                beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud()));
                        break;
                    default:
                        break;
                }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error<subMostrarNavegacion>:" + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Variant that compares the current destination's latitude with the origin's. When they are
     * equal it starts navigation toward 0,0; otherwise it behaves like subMostrarNavegacion,
     * without the Crashlytics report.
     */
    private void subMostrarNavegacion_previous() {
        final LatLng posicion = subObtenerPosicion();

        subCargarServicio();

        BeanDestino destFinal = subCargarDestino(beanServicioOferta.getIdDestino());

        try {

            Log.i(getClass().getSimpleName(),"info<subMostrarNavegacion>: getFlagEstado " + beanServicioOferta.getFlagEstado());

            if(destFinal.getDestinoLat() == beanServicioOferta.getOrigenLatitud()){

                Log.i(getClass().getSimpleName(),"info<subMostrarNavegacion>: MULTIDESTINO");

                Util.fnSubGotoAppsNavigation(context, new LatLng(posicion.latitude, posicion.longitude), new LatLng(0, 0));
            }else {

                BeanDestino destino = new DaoMaestros(this).fnVerDestinoSiguiente(beanServicioOferta.getIdServicio());

                switch (beanServicioOferta.getFlagEstado()) {
                    /*B. Estados en Curso*/
                    case 4://en curso, mientras se va
                    case 5://parado, mensajeria puesto de PARADO
                    case 6://parado con mensajeria como B
                        Util.fnSubGotoAppsNavigation(context, new LatLng(posicion.latitude, posicion.longitude), new LatLng(
                                destino.getDestinoLat(), destino.getDestinoLong()));
                        break;

                    /*A. Estados desde servicio asignado*/
                    case 1://aceptado desde oferta
                    case 2://listo, sin mensajeria
                    case 3://mensajeria puesto de LEIDO
                    /*
                    C. Estados auxiliares
                    mensajeria de Me Dirijo a Origen
                    Llegando ATA
                     */
                    case 12: //Navegación hacia origen
                    case 16:

                        Util.fnSubGotoAppsNavigation(context, new LatLng(posicion.latitude, posicion.longitude), new LatLng(
                                beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud()));
                        break;
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error<subMostrarNavegacion>:" + e.getMessage());
        }
    }

    /**
     * Clears every marker and line on the map, then places a marker with iconMovil on the origin.
     * The camera moves only while mapReason is 3, and nothing happens while mMap is null.
     */
    private void subMostrarPosicionCliente() {
        if (mMap != null) {
            mMap.clear();
            LatLng latLng = new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud());
            UtilMap.subAddMarkerCustom(this, latLng, iconMovil, mMap);

            cameraPosition = new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(16)
                    .build();
            if (this.mapReason == 3) {
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    /**
     * A missing destination record hides the detail block. Otherwise the destination marker is
     * placed, hidden under OCULTAR_DESTINO, and the contact, message and instruction rows are
     * filled.
     */
    private void subMostrarPosicionClienteDestino() {

        BeanDestino beanDestino = subCargarDestino(beanServicioOferta.getIdDestino());

        if (beanDestino == null)
            viewDestinoDetalle.setVisibility(View.GONE);
        else {
            beanDestino.setDefaults();
            //Mostrar icono del destino
            markerDestino = UtilMap.subAddMarkerCustom(this, new LatLng(beanDestino.getDestinoLat(), beanDestino.getDestinoLong())
                    , R.drawable.vector_ic_marker_destino, mMap);

            if (OCULTAR_DESTINO){
                markerDestino.setVisible(false);
            }

            String pasajero = beanDestino.getPasajero().trim();
            String celular = beanDestino.getNumeroContacto().trim();
            String smsMensaje = beanDestino.getMsjConductor().trim();
            String instuccion = beanDestino.getInstruccion().trim();

            // Four empty fields, or the literal text "null" in all four, hide the block. Anything
            // else shows it, with the name row hidden when the passenger is empty.
            if(pasajero.isEmpty() && celular.isEmpty() && smsMensaje.isEmpty() && instuccion.isEmpty()){
                viewDestinoDetalle.setVisibility(View.GONE);
            }else if (pasajero.equals("null") && celular.equals("null") && smsMensaje.equals("null") && instuccion.equals("null")) {
                viewDestinoDetalle.setVisibility(View.GONE);
            }else {
                viewDestinoDetalle.setVisibility(View.VISIBLE);

                lytNombreContactoDetDestino.setVisibility(pasajero.isEmpty() ? View.GONE : View.VISIBLE);
                txvDestinoContactoNombre.setText(beanDestino.getPasajero());
                txvDestinoMensajeConductor.setText(beanDestino.getMsjConductor());
                txvInstruccionesDestino.setText(beanDestino.getInstruccion());

                if(smsMensaje.isEmpty())
                    viewDestinObservacion.setVisibility(View.GONE);
            }

            if(instuccion.isEmpty())
                viewInstruccionesDestino.setVisibility(View.GONE);
        }
    }

    /**
     * Needs mMap, which is why onMapReady is the caller.
     */
    private void subMostrarPosicionClienteOrigen() {
        //Mostrar icono del recojo
        markerOrigen = UtilMap.subAddMarkerCustom(this, new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud())
                , R.drawable.vector_ic_marker_cliente, mMap);
    }

    /**
     * Takes the last stored fix as the end point and reverse-geocodes it. The first address line
     * from up to five results becomes both the bean's destination and calleDestino. A geocoder
     * failure still returns true, with an empty street. No stored fix returns false, and any other
     * failure shows a sheet and returns false.
     */
    private boolean subObtenerDireccionActual() {
        boolean result;

        calleDestino = "";

        try {
            String str2 = SDPreference.fnRead(mContext, "PREFERENCE_KEY_LAST_POSITION");

            if (!str2.isEmpty()) {
                BeanLocationLite beanLocationLite = BeanMapper.fromJson(str2, BeanLocationLite.class);

                Log.e(getClass().getSimpleName(), "LATITUDE AND LONGITUDE" + beanLocationLite.getLatitude() + " , " + beanLocationLite.getLongitude());

                destinoFinalLatitud = beanLocationLite.getLatitude();
                destinoFinalLongitud = beanLocationLite.getLongitude();
                try {
                    Geocoder geocoder = new Geocoder(this, Locale.getDefault());

                    List<Address> addresses = geocoder.getFromLocation(
                            beanLocationLite.getLatitude(),
                            beanLocationLite.getLongitude(),
                            5);
                    if (!addresses.isEmpty()) {
                        Address obj = addresses.get(0);

                        beanServicioOferta.setDirDestino(obj.getAddressLine(0));
                        calleDestino = obj.getAddressLine(0);
                    } else {
                        beanServicioOferta.setDirDestino("");
                        calleDestino = "";
                    }

                    result = true;
                } catch (Exception exception) {
                    Log.e(getClass().getSimpleName(), "subObtenerDireccionActual Exception:[" + exception.getMessage() + "]");

                    beanServicioOferta.setDirDestino("");
                    calleDestino = "";

                    result = true;
                }
            } else {
                result = false;
            }
        } catch (Exception exception) {
            SDDialog.showDialogBottomSheet(context, "Sucedio un error : " + exception.getMessage());

            Log.e(getClass().getSimpleName(), "Error <subActualizarServicioEnTabla>: " + exception.getMessage());

            calleDestino = "";

            result = false;
        }

        return result;
    }

    /**
     * Fills cantidadDestinos and numeroDestinoActual from the store for the destination label. A
     * store error is reported and gives false, which leaves the label unset.
     */
    private boolean subObtenerNumeroDestino() {
        boolean result;

        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);

            cantidadDestinos = daoMaestros.fnObtenerCantidadDestino(beanServicioOferta.getIdServicio());
            numeroDestinoActual = daoMaestros.fnObtenerNumeroDestino(beanServicioOferta.getIdDestino(), beanServicioOferta.getIdServicio());

            Log.i(getClass().getSimpleName(), "INFO cantidadDestinos" + cantidadDestinos);
            Log.i(getClass().getSimpleName(), "INFO numeroDestinoActual" + numeroDestinoActual);

            result = true;
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
            Log.e(getClass().getSimpleName(), "ERROR : <subObtenerNumeroDestino>" + exception.getMessage());

            result = false;
        }

        return result;
    }

    /**
     * Returns null before the first fix, because mCurrentLocation is set only in updateMarker.
     */
    private LatLng subObtenerPosicion() {
        LatLng latLng;

        try {
            latLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "error<subObtenerPosicion>:" + e.getMessage());
            latLng = null;
        }

        return latLng;
    }

    /**
     * Places the driver marker at the best known location when GPS was on at creation. A null
     * location throws, and the exception is logged.
     */
    private void subPosicionarUbicacionActual() {
        if (!gpsHabilitado) {
            return;
        }

        try {
            android.location.Location lastKnownLocation = getBestLocation();
            subActualizarMarker(new Location(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
        } catch (Exception exception) {
            Log.e(getClass().getSimpleName(), "Error <subPosicionarUbicacionActual>: " + exception.getMessage());
        }
    }

    /**
     * The route runs from the driver to the given point. The answer arrives in
     * onCompleteRequestDirectionPoints or onErrorRequestDirectionPoints.
     */
    private void subPrintRouteDriver(LatLng latLngDestination, LatLng latLngDriver) {
        DirectionRequest directionRequest = new DirectionRequest();
        directionRequest.latitudOrigen = latLngDriver.latitude;
        directionRequest.longitudOrigen = latLngDriver.longitude;
        directionRequest.latitudDestino = latLngDestination.latitude;
        directionRequest.longitudDestino = latLngDestination.longitude;

        new HttpDirectionPoints(this, directionRequest, this).execute("");
    }

    private void subShowDialogDNI() {
        this.dialogArrayDNI.show();
    }

    private void subShowDialogMontoTarifa() {
        this.dlgMontoTarifa.show();
    }

    private void subShowDialogMsgPred() {
        this.dialogMsgPred.show();
    }

    /**
     * Refills the voucher field from storage and raises the keyboard before showing the dialog.
     */
    private void subShowDialogNumeroVale() {
        this.edtNumeroVale.setText(SDPreference.fnRead(mContext, "key_NumeroValeValue"));
        this.keyboardShow(this.edtNumeroVale);
        this.dlgNumeroValeBuilder.show();
    }

    /**
     * Fills parking and extras from storage, defaulting to "0". In fixed-amount mode it restores
     * the spinner position, then shows only the parking section.
     */
    private void subShowDialogParqueo() {
        String parqueoValue = SDPreference.fnRead(mContext, "key_ParqueoValue");
        String montoExtraValue = SDPreference.fnRead(mContext, "key_ParqueoExtras");

        this.edtMontoParqueo.setText(parqueoValue.equals("") ? "0" : parqueoValue);
        this.edtMontoExtras.setText(montoExtraValue.equals("") ? "0" : montoExtraValue);

        // Ubicar posicion en Spinner
        if (Parameters.montosParqueoPeajeConDatosFijos(context)) {
            subSetSelectionSpinner(this.spnMontoParqueo, parqueoValue, currentSelectedItemParqueo, 0);
        }

        this.viewPeaje.setVisibility(View.GONE);
        this.viewParqueo.setVisibility(View.VISIBLE);

        this.dlgMontosAdicionales.show();
        this.keyboardShow(edtMontoPeaje);
    }

    /**
     * Same as the parking version, but for toll, using index 1 of the stored pair.
     */
    private void subShowDialogPeaje() {
        String peajeValue = SDPreference.fnRead(mContext, "key_PeajeValue");
        String montoExtraValue = SDPreference.fnRead(mContext, "key_ParqueoExtras");

        this.edtMontoPeaje.setText(peajeValue.equals("") ? "0" : peajeValue);
        this.edtMontoExtras.setText(montoExtraValue.equals("") ? "0" : montoExtraValue);

        // Ubicar posicion en Spinner
        if (Parameters.montosParqueoPeajeConDatosFijos(context)) {
            subSetSelectionSpinner(this.spnMontoPeaje, peajeValue, currentSelectedItemPeaje, 1);
        }

        this.viewPeaje.setVisibility(View.VISIBLE);
        this.viewParqueo.setVisibility(View.GONE);

        this.dlgMontosAdicionales.show();
        this.keyboardShow(edtMontoPeaje);
    }

    // Stored indices are kept as "parqueo:peaje"; indexPref picks which one applies
    private void subSetSelectionSpinner(Spinner spinner, String value, int currentItem, int indexPref) {
        // With a saved value and a non-empty adapter, the stored index for this kind replaces
        // currentItem. Example: a stored "2:1" with indexPref 1 selects position 1. An empty value
        // or an empty store falls back to currentItem.
        if (!value.equals("")) {
            if (spinner.getAdapter() != null) {
                if (spinner.getAdapter().getCount() > 0) {
                    String storedIndices = SDPreference.fnRead(this, "keyParqueoPeajeIndiceValue");

                    if (!storedIndices.equals("")) {
                        String[] indexs = storedIndices.split(":");
                        currentItem = Integer.parseInt(indexs[indexPref]);
                    }
                }
            }
        }

        spinner.setSelection(currentItem);
    }

    /**
     * The end point is written to the store first; then the summary opens and this screen
     * finishes.
     */
    private void subTerminarDestino() {
        subActualizarServicio();
        fnGoToResumenServicio();
    }

    /**
     * Marks the service as state 7 and clears the current-service id. If either write fails, the
     * no-data sheet appears and the method returns false.
     */
    private boolean subTerminarServicio() {
        DaoMaestros daoMaestros = new DaoMaestros(this);

        if (daoMaestros.fnActualizarEstadoServicioUOferta(beanServicioOferta.getIdServicio(), 7, "S")
                && daoMaestros.fnUpdIdSerEnCursoConductor(Configuracion.SIN_SERVICIO_EN_CURSO)) {
            return true;
        } else {
            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_message_custom_no_datos_servicio));
            return false;
        }
    }

    /**
     * Fills the header, the origin and destination texts and the date from the bean and the next
     * destination record. An exception stops the first block, but the date, the next-destination
     * row and the origin marker are still handled below.
     */
    private void subValidacionDestinoActual() {
        try {
            dfcTxvNombreCliente.setText(beanServicioOferta.getNombreCompleto());
            txvNombre.setText(beanServicioOferta.getNombreCompleto());
            txvNombreEmpresa.setText(beanServicioOferta.getNomEmpresa());

            if (beanServicioOferta.getCantidadServiciosCliente().equals("")) {
                txvCantidadViajes.setVisibility(View.GONE);
            } else {
                txvCantidadViajes.setVisibility(View.VISIBLE);
                txvCantidadViajes.setText(beanServicioOferta.getCantidadServiciosCliente());
            }

            DaoMaestros daoMaestros = new DaoMaestros(context);
            BeanDestino destino = daoMaestros.fnVerDestinoSiguiente(beanServicioOferta.getIdServicio());

            Log.e("DevTrace", "subValidacionDestinoActual: " + this.beanServicioOferta.getReferencia());

            if (beanServicioOferta.getReferencia().trim().isEmpty()) {
                lytReferenciaOrigen.setVisibility(View.GONE);
                lytReferenciaOrigenHead.setVisibility(View.GONE);
                txvReferencia.setVisibility(View.GONE);
            } else {
                lytReferenciaOrigen.setVisibility(View.VISIBLE);
                txvRefOrigen.setText(UtilText.capitalizeFully(beanServicioOferta.getReferencia()));
                txvRefOrigenHead.setText(this.txvRefOrigen.getText().toString());
                txvReferencia.setText("Referencia: " + beanServicioOferta.getReferencia());
            }
            if (destino.getReferencia().trim().isEmpty()) {
                lytReferenciaDestino.setVisibility(View.GONE);
                lytReferenciaDestinoHead.setVisibility(View.GONE);
            } else {
                lytReferenciaDestino.setVisibility(View.VISIBLE);
                txvRefDestino.setText(UtilText.capitalizeFully(destino.getReferencia()));
                txvRefDestinoHead.setText(this.txvRefDestino.getText().toString());
            }

            if (destino.getDirOrigenNumero().trim().equals("")) {
                txvLugarOrigen.setText(UtilText.capitalizeFully(UtilText.capitalizeFully(destino.getDirOrigen().trim())));
            } else {
                txvLugarOrigen.setText(String.format("%s - %s",
                        UtilText.capitalizeFully(UtilText.capitalizeFully(destino.getDirOrigen().trim())),
                        UtilText.capitalizeFully(destino.getDirOrigenNumero())));
            }

            txvLugarOrigenHead.setText(this.txvLugarOrigen.getText().toString());
            txvLugarOrigenTitleModoReserva.setVisibility(View.GONE);

            // The destination label gets a "(current-total)" suffix, for example "(2-3)". When the
            // record's destination address equals its origin, the bean's destination address is
            // shown instead.
            if (subObtenerNumeroDestino()) {
                if (destino.getDirDestino().trim().equals(destino.getDirOrigen().trim())) {
                    txvLugarDestino.setText(UtilText.capitalizeFully(beanServicioOferta.getDirDestino().trim()) + " - " + beanServicioOferta.getDirDestinoNumero() + " (" + numeroDestinoActual + "-" + cantidadDestinos + ")");
                } else {
                    txvLugarDestino.setText(UtilText.capitalizeFully(destino.getDirDestino().trim()) + " - " + destino.getDirDestinoNumero() +
                            " (" + numeroDestinoActual + "-" + cantidadDestinos + ")");
                }

                txvLugarDestinoHead.setText(this.txvLugarDestino.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Exception:[" + e.getMessage() + "]");
        }

        try {
            // The service date is expected as "date time". The label shows the first five
            // characters of the time before the date, so "date 08:30:00" becomes "08:30 date". Any
            // other shape throws, and the raw value is shown.
            String[] result = String.valueOf(this.beanServicioOferta.getDtfechaServicio()).split(" ");
            String hora = "Hora: " + result[1].substring(0, 5);
            String fechaHora = result[1].substring(0, 5) + " " + result[0];
            Log.e(TAG, "Hora: " + hora);
            Log.i(getClass().getSimpleName(), "INFO AL CONVERTIR LA FECHA :" + fechaHora);
            txvFecha.setText(fechaHora);
            txvFechaTitle.setText(fechaHora);
        } catch (Exception e2) {
            Log.e(getClass().getSimpleName(), "ERROR AL CONVERTIR LA FECHA :" + e2.getMessage());
            txvFecha.setText(this.beanServicioOferta.getDtfechaServicio());
            txvFechaTitle.setText(this.beanServicioOferta.getDtfechaServicio());
        }

        this.subValidarMostrarSiguienteDestino();
        this.subMostrarPosicionCliente();
    }

	/**
	 * Fills the options panel from the bean. Each optional row is hidden when its value is empty
	 * or zero, and amounts get the service's currency symbol or the default one. It also picks the
	 * driver marker icon by service type, and at the end builds dialogObservacion from the
	 * observation parts set here.
	 */
	private void subValidacionesLayoutCargarDatosServicio(int servicioSucursal, int tipoServicio) {

        txvIdServicio.setText(String.valueOf(beanServicioOferta.getIdServicio()));
        lyModoPedido.setVisibility(View.GONE);
        txvTipoPago.setText(TipoPago.subMetodoPagoName(this, beanServicioOferta.getIdTipoPago()));

        // Any payment type other than 1 drops the stored voucher number and hides the voucher
        // button.
        if(beanServicioOferta.getIdTipoPago() != 1)
        {
            SDPreference.fnWrite(this, "key_NumeroValeValue", "");
            btnNumeroVale.setVisibility(View.GONE);
        }

        if(Parameters.ocultarRUC(context)){
            viewRUC.setVisibility(View.GONE);
        }else {
            viewRUC.setVisibility(View.VISIBLE);
        }

        txvTipoServicio.setText(TipoServicios.subTipoServicioNombre(this, tipoServicio));

        if(beanServicioOferta.getTotalServicio() == 0) {
            lytMontoTotal.setVisibility(View.GONE) ;
        }else {
            // This checks the tipoServicio argument. The amount row is hidden
            // only when that type is 5 and the parameter is on. Otherwise the currency symbol and
            // the total with 2 decimals are shown.
            if(tipoServicio == 5 && Parameters.ocultarPrecioEstimadoServicioHora(context)) {
                lytMontoTotal.setVisibility(View.GONE) ;
            }else {
                txvMoneyMonto.setText(getMoney(beanServicioOferta.getCurrencySymbol()));
                txvMonto.setText(Utilitario.fnFormatDecimal(beanServicioOferta.getTotalServicio(), 2));
            }
        }

        if(Parameters.activarTarifaPlana(context)) {
            if (beanServicioOferta.getFlagTarifaPlana() == 1) {
                tvTarifaPlana.setVisibility(View.VISIBLE);
            } else {
                tvTarifaPlana.setVisibility(View.GONE);
            }
        }else {
            tvTarifaPlana.setVisibility(View.GONE);
        }

        // The cost center row is hidden for a missing, empty or "null" value, and for payment
        // types 2 and 7.
        if(beanServicioOferta.getCentroCostoCodigo() == null || beanServicioOferta.getCentroCostoCodigo().equals("") || beanServicioOferta.getCentroCostoCodigo().equals("null") || beanServicioOferta.getIdTipoPago() == 2 || beanServicioOferta.getIdTipoPago() == 7 ) {
            lytCentroCosto.setVisibility(View.GONE);
        } else {
            txvCentroCosto.setText(beanServicioOferta.getCentroCostoCodigo());
        }

        if(beanServicioOferta.getLineaAerea().equals("")) {
            lytLineaAerea.setVisibility(View.GONE);
        }else{
            txvLineaAerea.setText(beanServicioOferta.getLineaAerea());
        }

        if(beanServicioOferta.getNumeroVuelo().equals("")) {
            lytNumeroVuelo.setVisibility(View.GONE);
        }else{
            txvNumeroVuelo.setText(beanServicioOferta.getNumeroVuelo());
        }

        if(beanServicioOferta.getProcedencia().equals("")) {
            lytProcedencia.setVisibility(View.GONE);
        }else{
            txvProcedencia.setText(beanServicioOferta.getProcedencia());
        }

        if(beanServicioOferta.getPasajero().equals("")) {
            lytPasajero.setVisibility(View.GONE);
        }else{
            txvPasajero.setText(beanServicioOferta.getPasajero());
        }

        // The observation holds "courier-space-client" (or "courier|client")
        beanServicioOferta.setObsCliente(beanServicioOferta.getObsCliente().replace("|","-space-"));
        // Example: "Fragile-space-Call first" gives courier "Fragile" and client "Call first",
        // while "-space-Call first" hides the courier row. "Fragile|" becomes "Fragile-space-",
        // which splits into one part because Java drops trailing empty strings, so the client row
        // and the summary line are hidden.
        if(beanServicioOferta.getObsCliente().contains("-space-")){
            String[] obs = beanServicioOferta.getObsCliente().split("-space-");
            if(obs.length > 0){
                String obsCourier = obs[0].trim();
                if(obsCourier.equals("")) {
                    lytObsCourier.setVisibility(View.GONE);
                }else{
                    txvObsCourier.setText(obsCourier);
                    dialogObservCourier = obsCourier;
                }

                if(obs.length > 1){
                    String obsCliente = obs[1].trim();
                    if(obsCliente.equals("")) {
                        lytObsCliente.setVisibility(View.GONE);
                        txvObservaciones.setVisibility(View.GONE);
                    }else{
                        txvObsCliente.setText(obsCliente);
                        dialogObservCliente = obsCliente;
                    }
                }else{
                    lytObsCliente.setVisibility(View.GONE);
                    txvObservaciones.setVisibility(View.GONE);
                }
            }else{
                lytObsCourier.setVisibility(View.GONE);
                lytObsCliente.setVisibility(View.GONE);
                txvObservaciones.setVisibility(View.GONE);
            }
        }else{
            lytObsCourier.setVisibility(View.GONE);
            if(beanServicioOferta.getObsCliente().equals("")) {
                lytObsCliente.setVisibility(View.GONE);
            }else{
                txvObsCliente.setText(beanServicioOferta.getObsCliente());
            }
        }

        // The -space- separator is removed from the internal observation and the result is
        // trimmed. A null or empty result hides the row.
        String obsBase = beanServicioOferta.getObservacionInterna();
        if(obsBase == null){
            lytObsBase.setVisibility(View.GONE);
        }else{
            obsBase = obsBase.replace("-space-","").trim();
            if(obsBase.isEmpty()){
                lytObsBase.setVisibility(View.GONE);
            }else{
                lytObsBase.setVisibility(View.VISIBLE);
                txvObsBase.setText(obsBase);
            }
        }

        // The cargo and courier totals are hidden when they are zero.
        if(beanServicioOferta.getTotalCarga() == 0) {
            lytTotalCarga.setVisibility(View.GONE);
        }else{
            txvMoneyTotalCarga.setText(getMoney(beanServicioOferta.getCurrencySymbol()));
            txvTotalCarga.setText(String.valueOf(beanServicioOferta.getTotalCarga()));
        }

        if(beanServicioOferta.getTotalCurrier() == 0) {
            lytTotalCurrier.setVisibility(View.GONE);
        }else{
            txvMoneyTotalCurrier.setText(getMoney(beanServicioOferta.getCurrencySymbol()));
            txvTotalCurrier.setText(String.valueOf(beanServicioOferta.getTotalCurrier()));
        }

        // With a promotion, the normal amount is struck through and the promotion amount is shown
        // next to it.
        if(Parameters.mostrarPromocion(context)) {
            if (beanServicioOferta.getPromociones() == 0 && !beanServicioOferta.isPromocion()) {
                lytPromocion.setVisibility(View.GONE);
            } else {
                txvMoneyMonto.setPaintFlags(txvMoneyMonto.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txvMonto.setPaintFlags(txvMonto.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txvMoneyPromocion.setText(getMoney(beanServicioOferta.getCurrencySymbol()));
                txvPromocion.setText(String.valueOf(beanServicioOferta.getPromociones()));
            }
        }else{
            lytPromocion.setVisibility(View.GONE);
        }

        if(beanServicioOferta.getRuc().equals("")) {
            lytRuc.setVisibility(View.GONE);
        }else{
            txvRuc.setText(String.valueOf(beanServicioOferta.getRuc()));
        }

        if(beanServicioOferta.getRazonSocial().equals("")) {
            lytRazonSocial.setVisibility(View.GONE);
        }else{
            txvRazonSocial.setText(String.valueOf(beanServicioOferta.getRazonSocial()));
        }

        if(beanServicioOferta.getClienteCargo() == null || beanServicioOferta.getClienteCargo().equals("")) {
            lytNombreContacto.setVisibility(View.GONE);
        }else{
            txvContactoNombre.setText(String.valueOf(beanServicioOferta.getNombreCompleto()));
        }

        if(beanServicioOferta.getNumeroContacto() == null || beanServicioOferta.getNumeroContacto().equals("")) {
            lytNumeroContacto.setVisibility(View.GONE);
        }else{
            txvContactoCelular.setText(String.valueOf(beanServicioOferta.getNumeroContacto()));
        }
		
		// Service types 10 and 100 use the moto icon, 9 uses ic_driver_rosa_top, and all others
		// use the default marker.
		switch (tipoServicio) {
        case 10:
        	iconMovil = R.drawable.ic_driver_moto_top;
			break;
		case 9:
			iconMovil = R.drawable.ic_driver_rosa_top;
			break;
		case 100:
            iconMovil = R.drawable.ic_driver_moto_top;
			break;
			
		default:
			iconMovil = R.drawable.vector_ic_marker_movil;
			break;
		}
        subCreateDialogObservacion();
	}

    /**
     * The peek height and the reference row height follow how many of the reference and
     * observation lines are visible. Both visible use the full dimens, one uses the *_one_ dimens,
     * and none uses 13 and 40 pixels. The content gets a bottom margin equal to the peek height.
     * With the parameter off, the action bar height becomes the peek and the row is hidden.
     */
    private void subMostrarReferenciaObservaciones() {
        if(Parameters.mostrarReferenciaObservaciones(context)) {
            boolean referenciaEnabled = txvReferencia.getVisibility() == View.VISIBLE;
            boolean obsEnabled = txvObservaciones.getVisibility() == View.VISIBLE;
            int peekHeightInt;
            int refObsHeightInt;
            if (referenciaEnabled && obsEnabled) {
                refObsHeightInt = (int) getResources().getDimension(R.dimen.ref_obs_height);
                peekHeightInt = (int) getResources().getDimension(R.dimen.peek_height);
            } else if (!referenciaEnabled && !obsEnabled) {
                refObsHeightInt = 13;
                peekHeightInt = 40;
            } else {
                refObsHeightInt = (int) getResources().getDimension(R.dimen.ref_obs_one_height);
                peekHeightInt = (int) getResources().getDimension(R.dimen.peek_one_height);
            }

            mBottomSheetBehavior.setPeekHeight(peekHeightInt);

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refObsHeightInt);
            viewRefObs.setLayoutParams(layoutParams);

            SDView.setMargins(viewSerCursoContenido, 0, 0, 0, peekHeightInt);
        }else{
            int defaultHeight = (int) getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
            mBottomSheetBehavior.setPeekHeight(defaultHeight);
            viewRefObs.setVisibility(View.GONE);
        }
    }

    /**
     * Adds tel: links for text that matches the pattern, which is anchored to the whole text. The
     * pattern is a first digit from 2 to 9, two more digits, an optional dash or space, four
     * digits, then an optional space and up to four more digits.
     */
    private void subLinkablePhoneNumber(TextView txv){
        Linkify.addLinks(txv, Pattern.compile("^([2-9])(\\d{2})(-?|\\040?)(\\d{4})( ?|\\040?)(\\d{1,4}?|\\040?)$", Pattern.CASE_INSENSITIVE), "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
        txv.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        txv.setMovementMethod(LinkMovementMethod.getInstance());
        txv.setLinksClickable(true);
        txv.setTextIsSelectable(true);
    }

    /**
     * Called on every resume. A missing service clears the stored keys, stops the alarm loop and
     * leaves for the position screen.
     */
    private void subValidarDatosServicio() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            beanServicioOferta = daoMaestros.fnAllServicio_ex1();
            if(beanServicioOferta != null) {
                beanServicioOferta.setDefaults();
            }else{
                clearPreference();
                startActivity(new Intent(this, ActFragPosicionActual.class));
                stopRepeating();
                finish();
            }

            Log.i(this.getClass().getSimpleName(), "beanServicioOferta-subCargarServicio" + BeanMapper.toJson(beanServicioOferta));

        }catch (Exception ex){
            Log.e(this.getClass().getSimpleName(), "error <subCargarServicio>: " + ex.getMessage());
        }
    }

    /**
     * Restores the button layout for the stored state once the map is ready. States 7 and 14 leave
     * at once for the final or the ordinary summary, and other states keep the layout set by
     * subSetControles.
     */
    private void subValidarEstadoActual() {
		Log.i(this.getClass().getSimpleName(), "INFO <subValidarEstadoActual>: ESTADO: " + beanServicioOferta.getFlagEstado());
		switch(beanServicioOferta.getFlagEstado()) {
			case 4:
                subBtnUbicadoActivado();
				break;
			case 5:
				subBtnContactoActivado();
				break;
			case 6:
				subBtnInicioActivado();
				break;
			case 7:
				fnGoToResumenServicioFinal();
				break;
			case 14:
				fnGoToResumenServicio();
				break;
		}
	}

    /**
     * Reloads the bean. Then, only when directions download is off and the state is below 4 or
     * equals 12, it requests a route from the current GPS position to the origin. A latitude or
     * longitude of 0.0 skips the request.
     */
    private void subValidarEstadoParaPolilinea() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            beanServicioOferta = daoMaestros.fnAllServicio_ex1();

            if(beanServicioOferta != null) {
                beanServicioOferta.setDefaults();
            }

            if(!Parameters.descargarDirection(context)) {
                if (beanServicioOferta.getFlagEstado() < 4
                        || beanServicioOferta.getFlagEstado() == 12) {
                    LatLng coor = new LatLng(SDUtilGPS.getCurrentLatitud(), SDUtilGPS.getCurrentLongitud());
                    Log.e("latlong", "subValidarEstadoParaPolilinea: " + coor.latitude);
                    Log.e("latlong", "subValidarEstadoParaPolilinea: " + coor.longitude);
                    if (coor.latitude != 0.0 && coor.longitude != 0.0)
                        subPrintRouteDriver(new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud()), coor);

                    return;
                }
            }

        } catch (Exception ex) {
            Log.e(this.getClass().getSimpleName(), "Error <setUpMapIfNeeded>: " + ex.getMessage());
        }
    }

    /**
     * Returns SDDateTime.compareDate of now against the service time, or 0 when parsing fails.
     */
    private int subValidarHoraServicio() {
        try {
            int compareTime = SDDateTime.compareDate(SDDateTime.getCurrentStringDate(), SDDateTime.FORMAT.DEFAULT_FORMAT_24H, beanServicioOferta.getDtfechaServicio(), SDDateTime.FORMAT.DEFAULT_FORMAT_24H);
            Log.e(this.getClass().getSimpleName(), "INFO <subValidarHoraServicio>: " + SDDateTime.getCurrentStringDate());
            Log.e(this.getClass().getSimpleName(), "INFO <subValidarHoraServicio>: " + beanServicioOferta.getDtfechaServicio());
            return compareTime;
        }catch (Exception ex){
            Log.e(this.getClass().getSimpleName(), "Error <subHttpCancelarServicio>: " + ex.getMessage());
        }
        return  0;
    }

	/**
	 * Several destinations after the current one are looked up, but only the next one is
	 * displayed; an empty or null next address hides its row. The method also refreshes
	 * tiempoEsperaCliente from the bean, which the alarm code reads.
	 */
	private void subValidarMostrarSiguienteDestino() {
		try {
			DaoMaestros daoMaestros = new DaoMaestros(ActFragServicioCurso.this);

            int numeroDestinoActual = daoMaestros.fnObtenerNumeroDestino(beanServicioOferta.getIdDestino(), beanServicioOferta.getIdServicio());
            Log.i(this.getClass().getSimpleName(), "INFO: destino actual" + numeroDestinoActual);

            String direccionDestinoActual = daoMaestros.fnObtenerDestinoFromNumeroDestino(numeroDestinoActual, beanServicioOferta.getIdServicio());
            Log.i(this.getClass().getSimpleName(), "INFO: destino destino calle" + direccionDestinoActual);

            String segundoDestino = daoMaestros.fnObtenerDestinoFromNumeroDestino(numeroDestinoActual + 1, beanServicioOferta.getIdServicio());
            Log.i(this.getClass().getSimpleName(), "INFO: segundo destino" + segundoDestino);

            String tercerDestino = daoMaestros.fnObtenerDestinoFromNumeroDestino(numeroDestinoActual + 2, beanServicioOferta.getIdServicio());
            Log.i(this.getClass().getSimpleName(), "INFO: tercer destino :" + tercerDestino);

            String cuartoDestino = daoMaestros.fnObtenerDestinoFromNumeroDestino(numeroDestinoActual + 3, beanServicioOferta.getIdServicio());
            Log.i(this.getClass().getSimpleName(), "INFO: cuarto destino :" + cuartoDestino);

            String quintoDestino = daoMaestros.fnObtenerDestinoFromNumeroDestino(numeroDestinoActual + 4, beanServicioOferta.getIdServicio());
            Log.i(this.getClass().getSimpleName(), "INFO: quinto destino :" + quintoDestino);

			// ***** MUESTRA LOS DESTINO SIGUIENTES ******//
			String direccionSiguienteDestino = daoMaestros.fnObtenerDestinoFromNumeroDestino(numeroDestinoActual + 1, beanServicioOferta.getIdServicio());
			Log.i(this.getClass().getSimpleName(), "INFO: direccionSiguienteDestino" + direccionSiguienteDestino);
			if (direccionSiguienteDestino == null || direccionSiguienteDestino.isEmpty()) {
				viewDestinoNext.setVisibility(View.GONE);
				Log.i(this.getClass().getSimpleName(), "INFO: NO HAY NUEVOS DESTINOS");
			}else {
				viewDestinoNext.setVisibility(View.VISIBLE);
                txvSiguienteDestino.setText(UtilText.capitalizeFully(direccionSiguienteDestino));
				Log.i(this.getClass().getSimpleName(), "INFO: NO HAY NUEVOS DESTINOS direccionSiguienteDestino" + direccionSiguienteDestino);
			}

			tiempoEsperaCliente = beanServicioOferta.getAlertaEsperaCliente();
			Log.i(this.getClass().getSimpleName(), "DESTINO : " + numeroDestinoActual + " TIEMPO DE ESPERA CLIENTE : " + tiempoEsperaCliente);

		}catch (Exception ex ){
			Log.e(this.getClass().getSimpleName(), "ERROR <subValidarMostrarSiguienteDestino>" + ex.getMessage());
		}
	}

    /**
     * The adapter is told the current destination id, and a tapped phone number goes through
     * subLlamarCliente.
     */
    private void subSetDestinos(){
        rvDestinos.setLayoutManager(new LinearLayoutManager(this));
        destinos = new DaoMaestros(this).fnObtenerDestinos(beanServicioOferta.getIdServicio());
        Log.e(TAG, "Destinos: " + BeanMapper.toJson(destinos));
        AdapterDestinosCursoDetalle adapter = new AdapterDestinosCursoDetalle(destinos, this);
        adapter.setId_destino(beanServicioOferta.getIdDestino());
        adapter.setOnItemSelectedListener(new AdapterDestinosCursoDetalle.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String numCelular) {
                Log.e(TAG, "numCel: " + numCelular);
                subLlamarCliente(numCelular);
            }
        });

        rvDestinos.setAdapter(adapter);
    }

    /**
     * Uses the origin saved as JSON in BEAN_ORIGEN when present, showing its instructions and
     * reference only when they are non-empty. Otherwise it reads origin number 1 from the store
     * and hides both extra lines. Only the saved-origin path makes the reference tappable.
     */
    private void subSetOrigen() {

        String preference = SDPreference.fnRead(this, "BEAN_ORIGEN");
        Log.e(TAG, "Preference BEAN_ORIGEN: " + preference);
        try {
            if(preference == null || preference.isEmpty()){
                String stringOrigen = new DaoMaestros(this).fnObtenerOrigenFromNumeroOrigen(1, beanServicioOferta.getIdServicio());
                Log.e(TAG, "Origen Maestros: " + stringOrigen);

                txvStaticLugarOrigen.setText(stringOrigen);
                txvStaticRefOrigen.setVisibility(View.GONE);
                txvStaticObsCliente.setVisibility(View.GONE);
            } else {
                BeanOrigen beanOrigen = BeanMapper.fromJson(preference, BeanOrigen.class);
                txvStaticLugarOrigen.setText(beanOrigen.getDirOrigen());
                if (beanOrigen.getInstruccion().equals("")) {
                    txvStaticObsCliente.setVisibility(View.GONE);
                } else {
                    txvStaticObsCliente.setVisibility(View.VISIBLE);
                    txvStaticObsCliente.setText(beanOrigen.getInstruccion());
                }
                if (beanOrigen.getReferencia().equals("")) {
                    txvStaticRefOrigen.setVisibility(View.GONE);
                } else {
                    txvStaticRefOrigen.setVisibility(View.VISIBLE);
                    txvStaticRefOrigen.setText(beanOrigen.getReferencia());
                }
                // Calls the number shown in the origin reference
                txvStaticRefOrigen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String numero = Util.stripNonDigits(txvStaticRefOrigen.getText().toString());
                        subLlamarCliente(numero);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Exception: [" + e.getMessage() + "]");
        }
    }

    /**
     * A paused service shows the play icon and restarts the progress loop from 0. A running one
     * shows the pause icon and hides the loading row.
     */
    private void subValidarPausado() {
        if (beanServicioOferta.isFlagPausarServicio()) {
            progressBarValue = 0;
            imbPlay.setVisibility(View.VISIBLE);
            imbPause.setVisibility(View.GONE);
            mostrarProgressBar();
        } else {
            imbPlay.setVisibility(View.GONE);
            imbPause.setVisibility(View.VISIBLE);
            findViewById(R.id.serv_c_lyt_loading).setVisibility(View.GONE);
        }
    }

    /**
     * Reads the server's resultado code. "2" and "3" close the service locally as state 7 and show
     * the invalid-service dialog, which returns to the position screen. "4" continues the local
     * state change for the process key. Other codes do nothing more.
     */
    private void subValidarRespBeanVerifServ(long process) {
        BeanServicio beanServicio = (BeanServicio) getHttpConexion(process).getHttpResponseObject();
        switch (beanServicio.getResultado()) {
            case "2":
            case "3":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                if (subTerminarServicio()) {
                    Log.i(getClass().getSimpleName(), "INFO: <subValidarRespBeanVerifServ> : SERVICIO LIMPIADO CORRECTAMENTE");
                    subMostrarInfoServicioInvalido();
                } else {
                    Log.e(getClass().getSimpleName(), "ERROR: <subValidarRespBeanVerifServ> : NO SE PUDO ELIMINAR EL SERVICIO");
                }
                break;
            case "4":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ESTADO_ACTUALIZADO");
                subContinuarActualizarEstado(getHttpConexion(process).getIiProcessKey());
                break;
            default:
                break;
        }
    }

    /**
     * A service id of 0 or less clears the stored keys and leaves after the user closes the
     * dialog. Otherwise the screen is filled from the current destination.
     */
    private void subValidarServicio() {
        try {
            subCargarServicio();
            if (beanServicioOferta.getIdServicio() > 0) {
                subValidacionDestinoActual();
            } else {
                clearPreference();
                SDDialog.showAlertDialogListener(context, getString(R.string.mp_servicio_curso_sin_servicio), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ActFragServicioCurso.this, ActFragPosicionActual.class);
                        startActivity(intent);
                        stopRepeating();
                        finish();
                    }
                });
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subValidarServicio>: " + e.getMessage());
        }
    }

    /**
     * Shows the server's text and, on close, sends the read state again.
     */
    private void subVolverActualizarEstadoLeido(long process) {
        BeanServicio beanServicio = (BeanServicio) getHttpConexion(process).getHttpResponseObject();
        SDDialog.showAlertDialogListener(context, beanServicio.getResultado(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpActualizarEstadoLeido();
            }
        });
    }

    /**
     * The options row disappears only when all four of its buttons are hidden, so it has to run
     * after their visibility is settled.
     */
    private void validateOpciones() {

        if (btnParqueo.getVisibility() == View.GONE &&
                btnPeaje.getVisibility() == View.GONE &&
                btnDNI.getVisibility() == View.GONE &&
                btnNumeroVale.getVisibility() == View.GONE) {
            viewOpciones.setVisibility(View.GONE);
        }
    }

    /**
     * On the first server error, the counter goes from 0 to 1 and HttpController asks for the
     * operation again. On a second error in a row, the counter returns to 0 and the error dialog
     * is shown. Any OK or no-message answer in between also resets the counter.
     */
    private void validarContadorError(int codigoOperacion, String detalle) {

        if (cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer++;
            HttpController.fnVolverConsultarPorErrorServidor(context, codigoOperacion);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(context, detalle);
        }
    }

    /**
     * Accepts the last stored fix only if it is at most tiempoMinimoGPSTarifa seconds old.
     * Example: a fix 90 s old with a limit of 60 shows both times and the age in a sheet, resets
     * the location assistant and returns false. No stored fix also returns false.
     */
    private boolean ultimoGPSValido() {
        String preference = SDPreference.fnRead(mContext, "PREFERENCE_KEY_LAST_POSITION");
        if (!preference.isEmpty()) {
            BeanLocationLite beanLocation = BeanMapper.fromJson(preference, BeanLocationLite.class);

            long currentTimeMillis = System.currentTimeMillis();
            long diffTime = (currentTimeMillis - beanLocation.getTime()) / 1000;
            int lagTime = Parameters.tiempoMinimoGPSTarifa(context);
            DateFormat dateFormat = DateFormat.getInstance();
            String date = dateFormat.format(currentTimeMillis);
            if (diffTime > lagTime) {
                StringBuilder mensaje = new StringBuilder();
                mensaje.append("Hora ultimo GPS = ")
                        .append(DateFormat.getDateTimeInstance().format(beanLocation.getTime()))
                        .append("\nHora Actual = ")
                        .append(DateFormat.getDateTimeInstance().format(currentTimeMillis)).append("\n\n");
                mensaje.append("El último envio GPS fue hace unos " + diffTime + " segundos");
                SDDialog.showDialogBottomSheet(context, mensaje.toString());
                assistant.reset();
                return false;
            }
        } else {
            SDDialog.showDialogBottomSheet(context, "No se registro un ultimo GPS hasta el momento, espere unos segundos");
            return false;
        }

        return true;
    }

    /**
     * Remembers the fix for subObtenerPosicion and, while mapReason is 3, animates the camera to
     * it at zoom 16. That animation reports reason 3 again, so the camera keeps following until
     * the user moves the map.
     */
    private void updateMarker(Location location) {
        mCurrentLocation = location;
        if (location != null) {
            LatLng latLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
            if (mapReason == 3) {
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    /**
     * Automatic transitions, checked on each fix. The bean's state changes only when
     * subAccDesMensaje receives the answer, except in case 4, where it is set to 6 at once. Fixes
     * that arrive before an answer therefore select the same case again.
     */
    private void validatePosition(LatLng myPosition) {

        DecimalFormat decimal = new DecimalFormat("#.00");

        int flagEstado = beanServicioOferta.getFlagEstado();
        switch (flagEstado) {
            // pending: heading to the origin
            case 2: {
                LatLng latLngDestino = new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud());
                double metros1 = SDUtilMap.getDistanceInM(myPosition, latLngDestino);
                txvDistanciaPunto.setText(String.format("Distancia al punto : %sm", metros1));
                txtMetros.setText(String.format("Distancia al punto %sm", decimal.format(metros1)));

                Log.e("validatePosition", "SERVICIO_ESTADO_PENDIENTE : La distancia en metros es : " + metros1);
                Log.e("validatePosition", "DISTANCIA_UBICADO_AUTOMATICO" + DISTANCIA_UBICADO_AUTOMATICO);

                // Example: with a radius of 100 and the driver 80 m from the origin, the route
                // line is removed and state 4 is sent. A radius of 0 turns this off.
                if (DISTANCIA_UBICADO_AUTOMATICO != 0 && metros1 <= DISTANCIA_UBICADO_AUTOMATICO) {
                    if (polylineRoute != null) {
                        polylineRoute.remove();
                    }
                    Log.i("ENTRA_acutaliza", "entra_actualiza");
                    subHttpActualizarEstado(4);
                }
                break;
            }
            case 3:
            case 12: {
                LatLng latLngDestino = new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud());
                double metros1 = SDUtilMap.getDistanceInM(myPosition, latLngDestino);
                txvDistanciaPunto.setText(String.format("Distancia al punto : %sm", metros1));
                txtMetros.setText(String.format("Distancia al punto %sm", decimal.format(metros1)));

                Log.e("validatePosition", "SERVICIO_ESTADO_PENDIENTE : La distancia en metros es : " + metros1);

                if (DISTANCIA_UBICADO_AUTOMATICO != 0 && metros1 <= DISTANCIA_UBICADO_AUTOMATICO) {
                    if (polylineRoute != null) {
                        polylineRoute.remove();
                    }
                    subHttpActualizarEstado(4);
                }
                break;
            }
            // arrived at the origin
            case 4: {
                LatLng latLngDestino = new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud());
                double metros1 = SDUtilMap.getDistanceInM(myPosition, latLngDestino);
                txtMetros.setText(String.format("Distancia al punto %sm", decimal.format(metros1)));

                Log.e("validatePosition", "SERVICIO_ESTADO_LLEGADA : La distancia en metros es : " + metros1);
                txvDistanciaPunto.setText(String.format("Distancia al punto : %sm", metros1));
                // Start prompt: while the driver is DISTANCIA_INICIO or more away, contador counts
                // fixes, and the countdown opens when contador equals the timer parameter. With
                // that parameter at 5, the first prompt comes on the fifth far fix, because
                // contador starts at 1. Later prompts come on the sixth, because it restarts at 0.
                if (DISTANCIA_INICIO_AUTOMATICO != 0) {
                    if (metros1 >= DISTANCIA_INICIO) {
                        if (contador == Parameters.automaticoTiempoInicioTimer(context)) {
                            if (!sdDialogBottomSheet.isShowing()) {
                                circleCountDownView.cancel();
                                circleCountDownView.start();
                                soundRingtonePlay();
                                contador = 0;
                            }
                            try {
                                sdDialogBottomSheet.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            contador++;
                        }
                    }
                    // Far enough for an automatic start: state 6 is set in memory at once, so the
                    // next fix runs case 6 instead of this one.
                    if (metros1 >= DISTANCIA_INICIO_AUTOMATICO) {
                        Log.i("ACTUALIZANDO ACA", "ESTOY ACTUALIZANDO ACA");
                        beanServicioOferta.setFlagEstado(6);
                        subHttpActualizarEstado(6);
                    }
                }
                break;
            }
            // service started: heading to the destination
            case 6: {
                if (Parameters.habilitarLlegoDestinoAutomatico(context)) {
                    LatLng latLngDestino = new LatLng(beanServicioOferta.getDestinoLatitud(), beanServicioOferta.getDestinoLongitud());
                    double metros1 = SDUtilMap.getDistanceInM(myPosition, latLngDestino);
                    txtMetros.setText(String.format("Distancia al destino %sm", decimal.format(metros1)));

                    Log.e("validatePosition", "SERVICIO_ESTADO_INICIO : La distancia en metros es : " + metros1);
                    txvDistanciaPunto.setText(String.format("Distancia al punto : %sm", metros1));

                    // Example: with a radius of 10 and the driver 8 m from the destination, the
                    // end point is captured and state 14 is sent.
                    if (DISTANCIA_LLEGO_DESTINO_AUTOMATICO != 0 && metros1 <= DISTANCIA_LLEGO_DESTINO_AUTOMATICO) {
                        if (subObtenerDireccionActual()) {
                            subHttpActualizarEstado(14);
                        } else {
                            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_servicio_curso_accion_nuevamente));
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Yes sends state 14 unless the service is paused. No opens the address search, whose result
     * onActivityResult uses to store the chosen end point and then send state 14.
     */
    private void subDialogEnviarDireccionReal() {
        DialogButtonSheetCambiarUbicacion = new SDDialogBottomSheet(context, R.layout.dialog_termino_ubicacion);
        TextView title = (TextView) DialogButtonSheetCambiarUbicacion.findViewById(R.id.tv_termino_ubicacion);
        title.setText("Confirma si te encuentras en el destino: " + beanServicioOferta.getDirDestino());

        Button btnSi = (Button) DialogButtonSheetCambiarUbicacion.findViewById(R.id.btn_termino_si);
        Button btnNo = (Button) DialogButtonSheetCambiarUbicacion.findViewById(R.id.btn_termino_no);


        btnSi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beanServicioOferta.isFlagPausarServicio()) {
                    Toast.makeText(context, "Servicio en pausa.", Toast.LENGTH_SHORT).show();
                    flagClick = false;
                } else {
                    subHttpActualizarEstado(14);
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mapIntent = new Intent(context, ActBuscarDireccion.class);
                mapIntent.putExtra("idServicio", beanServicioOferta.getIdServicio());
                startActivityForResult(mapIntent, PROCESS_RESULT_ENVIAR_UBICACION_REAL);
            }
        });

        DialogButtonSheetCambiarUbicacion.hidePositiveButton();
        DialogButtonSheetCambiarUbicacion.hideNegativeButton();
        DialogButtonSheetCambiarUbicacion.show();
    }

    /**
     * A multi-destination service (flag 1) goes back to the layout with only the start button.
     * Otherwise the layout follows the stored state.
     */
    private void subValidarSiEsNuevoDestino(){
        if (beanServicioOferta.getMultidestino() == 1) {
            subBtnContactoActivado();
        } else {
            subValidarEstadoActual();
        }
    }

    /**
     * Transitions at fixed distances. From the origin states (2, 3, 12), within 100 m the located
     * button appears, and in automatic mode within 50 m state 4 is sent. In state 4, moving 300 m
     * or more away starts ServiceInicio once; otherwise the stored start choice applies. In state
     * 6, within 20 m of the destination the finish confirmation runs.
     */
    private void validatePositionDelcorp(LatLng currentLatLon) {
        Log.e("validatePosition", "SERVICIO_ESTADO_LECTURA : " + beanServicioOferta.getFlagEstado());
        switch (beanServicioOferta.getFlagEstado()) {
            case 4:
                double distanceInM = SDUtilMap.getDistanceInM(currentLatLon,
                        new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud())
                );
                Log.e("validatePosition", "SERVICIO_ESTADO_LLEGADA : La distancia en metros es : " + distanceInM);
                txvDistanciaPunto.setText(String.format("Distancia al punto : %sm", SDMath.round(distanceInM, 2)));
                if (!delcorpDistanciaPunto) {
                    String statePrefer = SDPreference.fnRead(context, "PREFERENCE_KEY_SERVICIO_INICIADO");

                    // When ServiceInicio has already been started, or the driver is closer than
                    // 300 m, PREFERENCE_KEY_SERVICIO_INICIADO decides. "1" sends state 6 through
                    // the latch, and "2" schedules it after 20 s.
                    if (distanceInM >= 300 && servicioIniciado == false && !dialogInicio) {
                        Intent intent = new Intent(context, ServiceInicio.class);
                        intent.putExtra("EXTRA_KEY_NOTIFICATION", "jsonMensajePush");
                        startService(intent);
                        dialogInicio = true;
                    } else {
                        if (statePrefer.equals("1")) {
                            if (!flagClick) {
                                flagClick = true;
                                subHttpActualizarEstado(6);
                                if (Parameters.activarFotoCourierInicio(context)) {
                                    if (validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
                                        viewFoto.setVisibility(View.GONE);
                                        Log.e("GONE", "6");
                                    }
                                }
                            }
                        } else if (statePrefer.equals("2")) {
                            if (!tiempoInicio) {
                                tiempoInicio = true;

                                // Starts the service automatically after 20 seconds
                                Handler handler = new Handler();
                                // flagClick is checked when the delay ends, so a tap or another
                                // start in those 20 seconds prevents a second request.
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (!flagClick) {
                                            flagClick = true;
                                            subHttpActualizarEstado(6);
                                            if (Parameters.activarFotoCourierInicio(context)) {
                                                if (validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
                                                    viewFoto.setVisibility(View.GONE);
                                                    Log.e("GONE", "7");
                                                }
                                            }
                                        }
                                    }
                                }, 20000);
                            }
                        }
                    }
                }
                break;
            case 6:
                // Entering state 6 clears the stored start choice.
                SDPreference.fnWrite(context, "PREFERENCE_KEY_SERVICIO_INICIADO", "");

                distanceInM = SDUtilMap.getDistanceInM(currentLatLon, new LatLng(
                        beanServicioOferta.getDestinoLatitud(),
                        beanServicioOferta.getDestinoLongitud()
                ));
                Log.e("validatePosition", "SERVICIO_ESTADO_INICIO : La distancia en metros es : " + distanceInM);
                txvDistanciaPunto.setText(String.format("Distancia al punto : %sm", SDMath.round(distanceInM, 2)));
                if (!delcorpDistanciaPunto) {
                    // flagClick is set before subConfimTermino_ex1 is called, and that method
                    // releases it on No, on GPS off, or when no fix is stored.
                    if (distanceInM <= 20 && !flagClick) {
                        flagClick = true;
                        subConfimTermino_ex1();
                    }
                }
                break;

            case 2:
            case 3:
            case 12:

                distanceInM = SDUtilMap.getDistanceInM(currentLatLon, new LatLng(
                        beanServicioOferta.getOrigenLatitud(),
                        beanServicioOferta.getOrigenLongitud()
                ));
                Log.e("validatePosition", "SERVICIO_ESTADO_PENDIENTE : La distancia en metros es : " + distanceInM);
                txvDistanciaPunto.setText(String.format("Distancia al punto : %sm", SDMath.round(distanceInM, 2)));
                // Example in automatic mode: at 70 m the automatic row and the located button
                // appear, at 40 m state 4 is sent once through the latch, and at 120 m the located
                // button is hidden.
                if (!delcorpDistanciaPunto) {
                    if (distanceInM <= 100.0) {
                        if (!Parameters.estadosAutomaticos(context)) {
                            btnUbicado.setVisibility(View.VISIBLE);
                            btnUbicado.setEnabled(true);
                        } else {
                            if (distanceInM <= 50.0) {
                                if (!flagClick) {
                                    flagClick = true;
                                    subHttpActualizarEstado(4);
                                    if (Parameters.activarFotoCourierInicio(context)) {
                                        if (validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
                                            viewFoto.setVisibility(View.VISIBLE);
                                            clickShowBallowWindow(true);
                                        } else {
                                            Log.e("GONE", "4");
                                            viewFoto.setVisibility(View.GONE);
                                        }
                                    } else {
                                        Log.e("GONE", "5");
                                        viewFoto.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                lyBotonesEstadosAutomaticos.setVisibility(View.VISIBLE);
                                lyBotonesEstadosAutomaticos.setEnabled(true);
                                btnUbicado.setVisibility(View.VISIBLE);
                                btnUbicado.setEnabled(true);
                            }
                        }
                    } else {
                        btnUbicado.setVisibility(View.GONE);
                        btnUbicado.setEnabled(false);
                    }
                }
                break;
        }
    }

    /**
     * Variant that uses the radii stored on the bean. In state 4, every fix farther than
     * distanciaInicio sends state 6; in the origin states, the located button shows only inside
     * distanciaUbicado. A radius of 0 or less turns each check off.
     */
    private void validatePositionAloTaxi(LatLng currentLatLon) {
        Log.e("validatePosition", "SERVICIO_ESTADO_LECTURA : " + beanServicioOferta.getFlagEstado());
        switch (beanServicioOferta.getFlagEstado()) {
            case 4:
                if (Parameters.activarValidacionInicio(context)) {
                    if (beanServicioOferta.getDistanciaInicio() > 0) {
                        double distanceInM2 = SDUtilMap.getDistanceInM(currentLatLon, new LatLng(
                                beanServicioOferta.getOrigenLatitud(),
                                beanServicioOferta.getOrigenLongitud()
                        ));
                        if (distanceInM2 > beanServicioOferta.getDistanciaInicio()) {
                            Log.i("ACTUALIZA ACA22", "ESTOY ACTUALIZANDO ACAAA22222");
                            subHttpActualizarEstado(6);
                        }
                    }
                }
                break;
            case 2:
            case 3:
            case 12:
                if (Parameters.activarValidacionUbicado(context)) {
                    if (beanServicioOferta.getDistanciaUbicado() > 0) {
                        double distanceInM = SDUtilMap.getDistanceInM(currentLatLon, new LatLng(
                                beanServicioOferta.getOrigenLatitud(),
                                beanServicioOferta.getOrigenLongitud()
                        ));
                        if (distanceInM < beanServicioOferta.getDistanciaUbicado()) {
                            btnUbicado.setVisibility(View.VISIBLE);
                            btnUbicado.setEnabled(true);
                        } else {
                            btnUbicado.setVisibility(View.GONE);
                            btnUbicado.setEnabled(false);
                        }
                    }
                }
                break;
        }
    }

    /**
     * True when the service type appears in the configured list of types that need the courier
     * start photo.
     */
    private boolean validarTiposServiciosPermitidos(int idTipoServicio) {
        return Util.existIdInArray(Parameters.getIdTipoServicioPermitidoFotoCourierInicio(context), idTipoServicio);
    }

    /**
     * Builds the end-of-service check from the service bean and the current driver. The passenger
     * DNI field is filled from the stored key_NumeroDNIValue preference. A failure while building or sending
     * is only logged.
     */
    @Override
    public void subHttpCierreVerificarTerminoServicio(BeanServicioOferta beanServicioOferta) {
        // The answer arrives under PROCESS_SERVICIO_VERIFICADO, where subAccDesMensaje charges the
        // trip and opens the position screen.
        try {
            BeanVerificarTerminoServicio beanVerificarTerminoServicio = new BeanVerificarTerminoServicio();
            beanVerificarTerminoServicio.setIdTipoPago(beanServicioOferta.getIdTipoPago());
            beanVerificarTerminoServicio.setIdServicio(beanServicioOferta.getIdServicio());
            beanVerificarTerminoServicio.setNroDniPasajero(SDPreference.fnRead(this, "key_NumeroDNIValue"));
            beanVerificarTerminoServicio.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanVerificarTerminoServicio.setIdDestino(beanServicioOferta.getIdDestino());
            Log.e("tag", BeanMapper.toJson(beanVerificarTerminoServicio));
            new HttpVerificarTerminoServicio(this, beanVerificarTerminoServicio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SERVICIO_VERIFICADO).execute();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpCancelarServicio>: " + e.getMessage());
        }
    }

    /**
     * The answer arrives under PROCESS_RESETEAR_DESTINOS, which opens the trip summary through
     * viewCierreDesplazamiento.
     */
    @Override
    public void subHttpCierreResetearDestinos(BeanServicioOferta beanServicioOferta) {
        new HttpResetearDestinos(this, PROCESS_RESETEAR_DESTINOS, beanServicioOferta, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY).execute();
    }

    /**
     * Sent under PROCESS_COBRAR_DESPLAZAMIENTO. subAccDesMensaje has no case for this key, so a
     * successful answer only releases the latch.
     */
    @Override
    public void subHttpCobrarDesplazamientoCierre(BeanServicioOferta beanServicioOferta) {
        new HttpCobrarDesplazamiento(context, PROCESS_COBRAR_DESPLAZAMIENTO, beanServicioOferta, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY).execute();
    }

    /**
     * Passes the variable total and the dispatched ids to the final summary. This activity stays
     * open.
     */
    @Override
    public void subGoToResumenServicioDesplazamiento(String totalVariable, String listaIds) {
        Intent intent = new Intent(this, ActResumenServicioFinal.class);
        intent.putExtra("MontosAdicionales", totalVariable);
        intent.putExtra("PREFERENCE_KEY_DESPACHO_DESTINO", listaIds);
        Log.i(getClass().getSimpleName(), "INFO <fnGoToResumenServicioFinal>: montoAdicional : " + totalVariable);
        Log.i(getClass().getSimpleName(), "INFO <fnGoToResumenServicioFinal>: jsonUsuarios : " + listaIds);
        startActivity(intent);
    }

    /**
     * Sends state 4. When the courier photo feature applies to this service type, it shows the
     * photo button with its hint; otherwise it hides the button.
     */
    public void subUbicado() {
        subHttpActualizarEstado(4);
        if (Parameters.activarFotoCourierInicio(context)) {
            if (validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
                viewFoto.setVisibility(View.VISIBLE);
                clickShowBallowWindow(true);
            } else {
                viewFoto.setVisibility(View.GONE);
                Log.e("GONE", "8");
            }
        } else {
            viewFoto.setVisibility(View.GONE);
            Log.e("GONE", "9");
        }
    }

    /**
     * Sends state 6 and hides the photo button when the courier photo feature applies to this
     * service type.
     */
    public void subInicio() {
        subHttpActualizarEstado(6);
        if (Parameters.activarFotoCourierInicio(context)) {
            if (validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
                viewFoto.setVisibility(View.GONE);
                Log.e("GONE", "10");
            }
        }
    }

    /**
     * A paused service refuses the finish with a toast and releases the latch; otherwise state 14
     * is sent.
     */
    public void subTermino() {
        if (beanServicioOferta.isFlagPausarServicio()) {
            Toast.makeText(context, "Servicio en pausa.", Toast.LENGTH_SHORT).show();
            flagClick = false;
        } else subHttpActualizarEstado(14);
    }

    /**
     * Builds a fresh dialog on each call and keeps it in alertDialogServiceProgress, replacing the
     * reference to any earlier one. Yes dismisses first and then calls the positive listener; Aún
     * no calls the negative listener first and then dismisses. A null listener throws inside the
     * try and is printed, so a message-only dialog still closes on Yes.
     */
    private void showAlertUniversal(String body, boolean visibleCancel, OnDialogButtonClickListener listener, onDialogNegativeClickListener listenerNegative) {
        SDDialogBuilder mViewSDDialogBuilder = new SDDialogBuilder(context, R.layout.dialog_universal);
        mViewSDDialogBuilder.setTitleEmpty(true);
        MaterialButton btnAccept = (MaterialButton) mViewSDDialogBuilder.findViewById(R.id.btn_aceptar);
        MaterialButton btnCancel = (MaterialButton) mViewSDDialogBuilder.findViewById(R.id.btn_cancel);
        btnAccept.setText("Si");
        btnCancel.setText("Aún no");
        TextView txvBody = (TextView) mViewSDDialogBuilder.findViewById(R.id.txv_body);
        txvBody.setText(body);
        if (visibleCancel)
            btnCancel.setVisibility(View.VISIBLE);
        if (Client.isTaxi24Horas(context) || Client.isLeveltaxi(context))
            btnCancel.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.background_black)));
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    alertDialogServiceProgress.dismiss();
                    listener.onPositiveButtonClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listenerNegative.onNegativeButtonClick();
                    alertDialogServiceProgress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialogServiceProgress = mViewSDDialogBuilder.getAlertDialog();
        alertDialogServiceProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialogServiceProgress.show();
    }

    public void dialog_acces_imagen(BeanMsgPred beanmensaje) {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_sms);
        dialogBuilder.setTitleEmpty(true);
        String urlBase = Parameters.URL_WHATSAPP(context);
        Button btnWhatsapp = (Button) dialogBuilder.findViewById(R.id.btn_whatsapp);
        btnWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!urlBase.isEmpty() && urlBase != null) {
                    String telefonoMovil = beanServicioOferta.getCelular();
                    String mensajeCodificado = Uri.encode(beanmensaje.getDescripcion());
                    String dynamicUrl = urlBase
                            .replace("@TelefonoMovil", telefonoMovil)
                            .replace("@Mensaje", mensajeCodificado);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(dynamicUrl));

                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "No se encontró ningún aplicativo de WhatsApp.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    sendSMS(beanServicioOferta.getCelular(), beanmensaje.getDescripcion());
                }
                dialog_sms_view.dismiss();
            }
        });
        Button btnSms = (Button) dialogBuilder.findViewById(R.id.btn_sms);
        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSMS(beanServicioOferta.getCelular(), beanmensaje.getDescripcion());
                dialog_sms_view.dismiss();
            }
        });
        ImageView imageView = (ImageView) dialogBuilder.findViewById(R.id.img_close_sms);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_sms_view.dismiss();
            }
        });
        dialog_sms_view = dialogBuilder.getAlertDialog();
        dialog_sms_view.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_sms_view.show();
    }

    @Override
    public void onBackPressed() {
        // Se deja vacío para anular la acción del botón de retroceder.
    }

}
