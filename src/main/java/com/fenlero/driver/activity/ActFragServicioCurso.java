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

/**
 * Activity for the service in progress. Holds the view bindings, dialog
 * references and state fields used by the screen's buttons, details panels
 * and map handling.
 */
public class ActFragServicioCurso extends SDMapActivity implements IHttpDirectionCallBack, OnMapReadyCallback, ViewCierreDesplazamiento.OnViewCierreDesplazamiento {
    /**
     * A static final int with an initializer is a compile-time constant, so it can serve as a
     * switch case label. The instance-final codes declared below cannot.
     */
    private static final int EXTRA_PROCESS_COURIER_RECOJO = 5;

    private static final int PROCESS_CANCELAR_SERVICIO = 16;
    /**
     * These are blank finals. Every constructor, or an instance initializer, must assign each of
     * them exactly once, or the class will not compile. They are not constant expressions, so they
     * cannot be used as case labels.
     */
    private final int EMPRESA_RPP;
    private final int PROCESS_ACTUALIZAR_DESTINO;
    private final int PROCESS_ACTUALIZAR_ESTADO;
    private final int PROCESS_ENVIAR_MENSAJE;
    /**
     * Fields marked with SDBindView start out null, as all Java reference fields do. Code that
     * reads them before they are assigned gets null.
     */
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

    /**
     * Although the name suggests a floating button, this field is typed MaterialCardView, so only
     * that type's API applies.
     */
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
     * These private fields carry no SDBindView annotation. They stay null until code in this class
     * assigns them.
     */
    private TextView txtAlertaMensaje;
    private TextView txtAlertaMensajeEnviado;
    private BeanServicioOferta beanServicioOferta;
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * The map arrives through the OnMapReadyCallback this class implements, which happens
     * asynchronously. Until then the field is null, so map calls must check for null first.
     */
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    /**
     * The view type of DialogButtonSheetCambiarUbicacion is set by this declaration, and its
     * unusual capitalization is part of the field name.
     */
    private SDDialogBottomSheet dialogAlerta, dialogAlertaEnviado, dialogGPS, DialogButtonSheetCambiarUbicacion;
    private View viewAunNo, viewSI, btnAlertaAceptar, btnAlertaAceptarEnviado;
    /**
     * A Marker belongs to the GoogleMap it was added to. GoogleMap.clear() removes every marker,
     * so these references would then point at markers no longer on the map.
     */
    private Marker markerOrigen, markerDestino, markerConductor;
    private AlertDialog dlgCarSeat;
    /**
     * Despite the name, this field is an AlertDialog, not an SDDialogBottomSheet, so only the
     * AlertDialog API can be used on it.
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

    /**
     * These are plain private fields with no binding annotation. They remain null until assigned
     * in this class.
     */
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
     * An Android CountDownTimer keeps firing its callbacks until cancel() is called. Holding it in
     * a field keeps the handle needed to stop it.
     */
    private CountDownTimer mCountDownTimer;
    private Location mCurrentLocation;

    //Progreess
    @SDBindView(R.id.serv_c_pgb_loading)
    MaterialProgressBar progressBarLoading;
    @SDBindView(R.id.lyt_send_sms)
    LinearLayout lyt_send_sms;


    /**
     * Each dialog is kept as a field so it can be dismissed later. A dialog still showing when the
     * activity is destroyed produces a leaked-window error.
     */
    private AlertDialog dlgConfirmarInicio;
    private AlertDialog dlgConfirmarLlego;
    private AlertDialog dlgConfirmarContacto;
    private AlertDialog dlgNumeroValeBuilder;
    private AlertDialog dlgFotoClientebuilder;
    private AlertDialog dlgConfirmarCancelar;
    private AlertDialog dlgMontoTarifa;
    private AlertDialog dlgObservacion;
    /**
     * This field is public and non-final, so code outside this class can read it or replace it.
     */
    public AlertDialog dialogObservacion;
    private AlertDialog dlgMontosAdicionales;
    private AlertDialog alertDialogServiceProgress;
    private AlertDialog dialogMsgPred;
    /**
     * This field is public and non-final, like dialogObservacion, so code outside this class can
     * also reassign it.
     */
    public AlertDialog dialog_sms_view;
    private BeanMsgPred itemBeanMsgPred;
    /**
     * The value is an int with a default of 0.
     */
    private int tiempoEsperaCliente;
    private CircleCountDownView circleCountDownView;
    private RecyclerView lvMsgPred;
    private AdapterMensajePred adapterMsgPred;
    /**
     * This field is public and mutable. As a long it defaults to 0.
     */
    public long time;
    /**
     * These fields are not annotation-bound and start as null.
     */
    private EditText edtNumeroVale, edtNumeroDNI;

    private ImageView dfcImvCliente;
    private TextView dfcTxvNombreCliente;
    /**
     * This activity implements ViewCierreDesplazamiento.OnViewCierreDesplazamiento itself, so it
     * can act as the listener for this view.
     */
    private ViewCierreDesplazamiento viewCierreDesplazamiento;
    private AlertDialogUserDispatched dialogArrayDNI;
    /**
     * These are not annotation-bound. Every one of them stays null until this class assigns it.
     */
    private LinearLayout dlgMA_lyMontoExtras;
    private Spinner spnMontoPeaje, spnMontoParqueo;
    private EditText edtMontoPeaje, edtMontoParqueo, edtMontoExtras;
    private View viewPeaje, viewParqueo, lytPeajeEdt, lytPeajeSpn, lytParqueoEdt, lytParqueoSpn;
    private EditText dlgMT_edtMontoTarifa;
    private TextView dlgMt_txvSimbolo;

    /**
     * Although named like a constant, this is a mutable instance field that starts as false.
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
     * This field is public and mutable, with a default of 0.
     */
    public int contadorSegundos;
    /**
     * A MediaPlayer holds native playback resources until release() is called on it, so this
     * reference is the handle needed to free them.
     */
    private MediaPlayer ringtone;

    @SDBindView(R.id.serv_c_txv_dir_origen_title)
    TextView txvLugarOrigenTitle;
    @SDBindView(R.id.serv_c_txv_dir_origen_title_modo_reserva)
    TextView txvLugarOrigenTitleModoReserva;
    /**
     * CameraPosition is immutable. Changing the stored view means assigning a new instance, not
     * modifying this one.
     */
    private CameraPosition cameraPosition;

}
