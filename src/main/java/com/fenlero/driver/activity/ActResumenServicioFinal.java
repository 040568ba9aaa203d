/*
 * Drives the final summary screen of a driver's service. It loads the current service from the
 * local DAO and asks the server to recalculate its totals. When
 * Parameters.descartarActResumenServicio is on, it first closes the current destination and
 * rebuilds the additional amounts from preferences. It renders the amounts and enables the finish
 * and no-delivery buttons only once the photo or signature captures required by the client flavor
 * and parameters come back. Pressing finish may post a client rating, then walks a chain of steps
 * (payment type, courier status, user, toll and voucher photos) that ends in
 * subHttpVerificarTerminoServicio. Server replies arrive in subAccDesMensaje keyed by process
 * code, and an accepted verification marks the service finished locally and returns to the
 * current-position screen.
 */
package com.fenlero.driver.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterCourierEstado;
import com.fenlero.driver.activity.adapter.AdapterMotivoCancel;
import com.fenlero.driver.activity.adapter.AdapterNoEntrega;
import com.fenlero.driver.activity.adapter.TipoPagoAdapter;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.alarma.AlarmaTiempoCourier;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanMotivoCancelacion;
import com.fenlero.driver.bean.BeanParametro;
import com.fenlero.driver.bean.BeanResumenServicio;
import com.fenlero.driver.bean.BeanRptaPayu;
import com.fenlero.driver.bean.BeanServActEstadoWithUsers;
import com.fenlero.driver.bean.BeanServicioCalif;
import com.fenlero.driver.bean.BeanServicioDet;
import com.fenlero.driver.bean.BeanServicioDetWithUsers;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.BeanTipoPago;
import com.fenlero.driver.bean.BeanTipoPagoPorEmpresa;
import com.fenlero.driver.bean.BeanVerificarTerminoServicio;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.estados.TipoPago;
import com.fenlero.driver.estados.TipoServicios;
import com.fenlero.driver.http.HttpActualizarServicio;
import com.fenlero.driver.http.HttpCalificarCliente;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.http.HttpVerificarTerminoServicio;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.listener.onDialogNegativeClickListener;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.SDImageViewCompat;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

public class ActResumenServicioFinal extends SDCompactActivity {
    /**
     * viewLoading and viewInfo swap places. The loading view shows while the destination is being
     * closed on the server, and fnGoToResumenServicioFinal hides it again once totals can be
     * requested.
     */
    @SDBindView(R.id.arsf_lyt_loading_info)
    View viewLoading;
    @SDBindView(R.id.arsf_lyt_info)
    View viewInfo;
    @SDBindView(R.id.asrf_txvNombreEmpresa)
    TextView txvNombreEmpresa;
    @SDBindView(R.id.asrf_txvNombreCliente)
    TextView txvNombreCliente;
    @SDBindView(R.id.arsf_txvDestino)
    TextView txvDestino;
    @SDBindView(R.id.asrf_txvOrigen)
    TextView txvOrigen;
    @SDBindView(R.id.asrf_txvTipoPago)
    TextView txvTipoPago;
    @SDBindView(R.id.asrf_txvTipoServicio)
    TextView txvTipoServicio;
    @SDBindView(R.id.asrf_txvRuc)
    TextView txvRuc;
    @SDBindView(R.id.asrf_txvRazonSocial)
    TextView txvRazonSocial;
    @SDBindView(R.id.arsf_txvCentroCosto)
    TextView txvCentroCosto;
    @SDBindView(R.id.asrf_txvMoneyMontoPagar)
    TextView txvMoneyMontoPagar;
    @SDBindView(R.id.asrf_txvMoneyDesvio)
    TextView txvMoneyDesvio;
    @SDBindView(R.id.res_serv_final_txv_title_tarifa_plana)
    TextView txvTarifaPlana;

    @SDBindView(R.id.asrf_txvMontoParqueo)
    TextView txvMontoParqueo;
    @SDBindView(R.id.asrf_txvMoneyParqueo)
    TextView txvMoneyParqueo;

    @SDBindView(R.id.asrf_txvMontoPeaje)
    TextView txvMontoPeaje;
    @SDBindView(R.id.asrf_txvMoneyPeaje)
    TextView txvMoneyPeaje;

    @SDBindView(R.id.asrf_txvMontoExtras)
    TextView txvMontoExtras;
    @SDBindView(R.id.asrf_txvMoneyExtras)
    TextView txvMoneyExtras;

    @SDBindView(R.id.asrf_txvMontoDescuento)
    TextView txvMontoDescuento;
    @SDBindView(R.id.asrf_txvMoneyDescuento)
    TextView txvMoneyDescuento;

    @SDBindView(R.id.asrf_txvMontoEspera)
    TextView txvMontoEspera;
    @SDBindView(R.id.asrf_txvMoneyTotalEspera)
    TextView txvMoneyTotalEspera;

    @SDBindView(R.id.asrf_txvTotalTiempoEspera)
    TextView txvTotalTiempoEspera;

    @SDBindView(R.id.asrf_txvMontoOtros)
    TextView txvMontoOtros;

    @SDBindView(R.id.asrf_txvMontoTotal)
    TextView txvMontoTotal;

    private View lytMotivoOtro;
    private EditText edtMotivoOtro;

    /**
     * First-stage photo card. Its click goes through fnGoToFoto, whose request code depends on the
     * client flavor. validateBtnVerificar reads its visibility together with btnFotoRuta's to
     * decide whether a photo is still owed.
     */
    @SDBindView(R.id.btnFotoPeaje)
    CardView btnFotoPeaje;

    //FotoCourierEntrega
    @SDBindView(R.id.btnFotoCourierEntrega)
    CardView btnFotoCourierEntrega;

    //FotoParqueo
    @SDBindView(R.id.btnFotoParqueoAdicional)
    CardView btnFotoParqueoAdicional;

    //FotoPeaje
    @SDBindView(R.id.btnFotoPeajeAdicional)
    CardView btnFotoPeajeAdicional;

    //FotoRuta
    @SDBindView(R.id.btnFotoRuta)
    CardView btnFotoRuta;

    //FotoFirma
    @SDBindView(R.id.btnFotoFirma)
    CardView btnFotoFirma;

    /**
     * Container of the delivery photo card. subCargarDatosServicio shows or hides it from the
     * per-company flag, or else from the list of service types allowed a courier photo.
     */
    @SDBindView(R.id.lyFotoCourierEntrega)
    LinearLayout lyFotoCourierEntrega;
    @SDBindView(R.id.lyFotoFirma)
    LinearLayout lyFotoFirma;
    @SDBindView(R.id.lyFotoAdicional)
    LinearLayout lyFotoAdicional;

    /**
     * Each capture has an error icon, an ok icon and a label. On a successful result,
     * onActivityResult hides the error icon, shows the ok icon and turns the label green. Nothing
     * here turns them back.
     */
    @SDBindView(R.id.iconFirmaEror)
    SDImageViewCompat iconFirmaError;
    @SDBindView(R.id.iconFirmaOk)
    SDImageViewCompat iconFirmaOk;
    @SDBindView(R.id.txvFirma)
    TextView txvFirma;

    @SDBindView(R.id.iconRutaEror)
    SDImageViewCompat iconRutaEror;
    @SDBindView(R.id.iconRutaOk)
    SDImageViewCompat iconRutaOk;
    @SDBindView(R.id.txvRuta)
    TextView txvRuta;

    @SDBindView(R.id.imgFotoPeajeError)
    SDImageViewCompat iconFotoPeajeError;
    @SDBindView(R.id.txvFotoPeajeOk)
    SDImageViewCompat iconFotoPeajeOk;
    @SDBindView(R.id.txvFotoPeaje)
    TextView txvFotoPeaje;

    @SDBindView(R.id.imgFotoParqueoOk)
    SDImageViewCompat imgFotoParqueoOk;
    @SDBindView(R.id.imgFotoParqueoError)
    SDImageViewCompat imgFotoParqueoError;
    @SDBindView(R.id.txvFotoParqueo)
    TextView txvFotoParqueo;
    @SDBindView(R.id.imgPeajeOk)
    SDImageViewCompat imgPeajeOk;
    @SDBindView(R.id.imgPeajeEror)
    SDImageViewCompat imgPeajeEror;
    @SDBindView(R.id.txvPeaje)
    TextView txvPeaje;
    @SDBindView(R.id.txvFotoCourierEntrega)
    TextView txvCourier;
    @SDBindView(R.id.imgFotoCourierEntregaError)
    SDImageViewCompat imgCourierEror;
    @SDBindView(R.id.txvFotoCourierEntregaOk)
    SDImageViewCompat imgCourierOk;

    /**
     * Request codes for startActivityForResult. onActivityResult tests them in a fixed if/else
     * order, so when two constants share a value, the earlier branch is the one that handles the
     * result.
     */
    private static final int PROCESS_RESULT_FOTO_MOVICAD = 11;
    private static final int PROCESS_RESULT_COURIER_MOVICAD = 11;

    private static final int PROCESS_RESULT_FOTO_NIREX = 13;
    private static final int PROCESS_RESULT_COURIER = 4;

    private static final int PROCESS_RESULT_FOTO_PARQUEO = 15;
    private static final int PROCESS_RESULT_FOTO_PEAJE = 16;
    private static final int PROCESS_RESULT_FOTO_COURIER = 17;

    private static final int PROCESS_RESULT_FIRMA_MOVICAD = 10;

    /**
     * PROCESS_RESULT_VALE is tested first in onActivityResult. PROCESS_RESULT_PEAJE and
     * PROCESS_RESULT_USUARIO are handled only inside its final else branch, together with
     * PROCESS_RESULT_COURIER.
     */
    private static final int PROCESS_RESULT_PEAJE = 3, PROCESS_RESULT_USUARIO = 2, PROCESS_RESULT_VALE = 1;
    /**
     * Completion flags for the extra parking, toll and package photos. They start true so that a
     * photo never asked for does not block activarBotonVerificar. subCargarDatosServicio clears
     * parqueoCompleto when the parking photo card is shown, and clears peajeCompleto when a toll
     * amount exists.
     */
    private boolean parqueoCompleto = true, peajeCompleto = true, paqueteCompleto = true;
    private static final int PROCESS_RESULT_VALE_USUARIO = 4;
    private static final int PROCESS_RESULT_RUTA = 5;
    //Resultados de HTTP		---------------------------------------------------------------------------------

    private static final int PROCESS_ACTUALIZAR_TIPO_PAGO = 5;
    /**
     * Current payment type from which the isAloTaxi branch of the payment-type dialog refuses a
     * change to types 1, 6 and 4.
     */
    private final int EFECTIVO = 2;
    @SDBindView(R.id.arsf_btnNoEntrega)
    Button btnNoEntrega;
    /**
     * Main finish button. mostrarBotonVerificar, activarBotonVerificar and subCargarDatosServicio
     * recompute its enabled state, each time together with btnNoEntrega. subVerifTipoPagoParaBoton
     * sets its label from the payment type.
     */
    @SDBindView(R.id.arsf_btnTerminarOVerificar)
    Button btnTerminarOVerificar;
    @SDBindView(R.id.arsf_lytEspera)
    View lytEspera;
    @SDBindView(R.id.arsf_lytOtros)
    View lytOtros;
    @SDBindView(R.id.arsf_lytParqueo)
    View lytParqueo;
    @SDBindView(R.id.arsf_lytPeaje)
    View lytPeaje;
    @SDBindView(R.id.arsf_lytDni)
    View lytDni;
    @SDBindView(R.id.arsf_lytFactura)
    View lytFactura;
    @SDBindView(R.id.arsf_lytVale)
    View lytVale;
    @SDBindView(R.id.arsf_lytCentroCosto)
    View lytCentroCosto;
    @SDBindView(R.id.arsf_lytRazonSocial)
    View lytRazonSocial;
    @SDBindView(R.id.arsf_lytRuc)
    View lytRuc;
    /**
     * Title rows of the parking and toll totals. subDataSetControles hides them through
     * Parameters.ocultarMontosAdicionales, except for the isAloTaxi flavor.
     */
    @SDBindView(R.id.res_serv_final_lyt_title_parqueo)
    LinearLayout lytTotalParqueo;
    @SDBindView(R.id.res_serv_final_lyt_title_peaje)
    LinearLayout lytTotalPeaje;
    @SDBindView(R.id.res_serv_final_lyt_title_extras)
    LinearLayout lytTotalExtras;
    @SDBindView(R.id.res_serv_final_lyt_title_total_espera)
    LinearLayout lytTotalEspera;
    @SDBindView(R.id.res_serv_final_lyt_title_descuento)
    LinearLayout lytTotalDescuento;
    @SDBindView(R.id.arsf_lytTotalTiempoEspera)
    View lytTotalTiempoEspera;
    /**
     * Opens the list of payment types. subValidarSiTieneFilas fetches the list from the server
     * only while the cached list is empty.
     */
    @SDBindView(R.id.arsf_btnCambiarTipoPago)
    View btnCambiarTipoPago;
    @SDBindView(R.id.arsf_lyCambiarTipoPago)
    View lyCambiarTipoPago;
    @SDBindView(R.id.arsf_btnMensajeOperador)
    View btnMensajeOperador;
    private View btnEnviar;
    @SDBindView(R.id.arsf_lytDetalleDestinos)
    LinearLayout lytDetalleDestinos;

    /**
     * Comment text sent with the inline rating. It becomes required when the stars are at or below
     * Parameters.estrellasMinimas.
     */
    @SDBindView(R.id.res_cal_edt_comentario)
    EditText edtComantario;
    @SDBindView(R.id.arsf_edtDni)
    EditText edtDni;
    @SDBindView(R.id.arsf_edtFactura)
    EditText edtFactura;
    @SDBindView(R.id.arsf_edtNumeroVale)
    EditText edtNumeroVale;

    /**
     * Inline rating card, shown only when Parameters.activarCalificarCliente is on. The same
     * parameter makes the finish button post the rating first.
     */
    @SDBindView(R.id.res_cal_ly_stars)
    CardView lyStars;
    @SDBindView(R.id.res_cal_rtb_stars)
    MaterialRatingBar rtbConductorEstrellas;

    /**
     * Receiver name returned by the signature screen. It is sent as the observation of the
     * verification request, so it stays null when no signature result has arrived.
     */
    private String nombreReceptor;

    /**
     * Payment gateway request that configRealizarPagoPayu builds for payment type 7 only. For any
     * other type it stays null and is passed along as is inside the verification bean.
     */
    private BeanRptaPayu beanRptaPayu;
    /**
     * beanResumenServicio holds the server's recalculated totals and the current payment type; it
     * is null until PROCESS_VER_TOTAL_SERVICIO succeeds. beanResumenServicioExtra holds the
     * additional amounts decoded from the extras, which both service and payment-type updates send
     * to the server.
     */
    private BeanResumenServicio beanResumenServicio, beanResumenServicioExtra;
    /**
     * Dispatch users decoded from the PREFERENCE_KEY_DESPACHO_DESTINO extra and attached to the
     * service update request.
     */
    private BeanServActEstadoWithUsers beanUsuariosExtra;
    private TipoPagoAdapter adapterTipoPago;
    /**
     * Service loaded from the local DAO by subCargarServicio. The requests, intents and header
     * text read their ids, addresses and flags from it.
     */
    private BeanServicioOferta beanServicioOferta;
    /**
     * Process keys handed to the HTTP helpers. subAccDesMensaje switches on the key of each
     * finished connection to route its reply.
     */
    private static final int PROCESS_OBTENER_TIPO_PAGO_POR_EMPRESA = 7;
    private static final int PROCESS_CALIFICAR_CLIENTE = 12;
    private static final int PROCESS_VER_TOTAL_DESTINO = 21;

    // Dialog
    private AlertDialog dialogTipoPago, dialogNoEntrega, dialogCalificarCliente;
    /**
     * Views of the rating dialog, found in subCreateDialogCalificarCliente. The dialog button gets
     * a new listener each time showDialogCalificarCliente runs.
     */
    private AppCompatButton btnDlgCalificar;
    private MaterialRatingBar rtbDlgCalificarCliente;
    /**
     * Stars chosen in the rating dialog. They are copied into the verification request only on the
     * call made after isCalifico becomes true.
     */
    private float cantEstrellas;
    private RecyclerView recyclerNoEntrega;
    private AdapterNoEntrega adapterNoEntrega;

    /**
     * Cancellation reason for the courier "not delivered" path. subCargarListaMotivoCancel
     * preselects the first row, and once this is set its id goes with every later verification.
     */
    private BeanMotivoCancelacion itemMotivoCancelacion;
    private ListView lvTipoPagoPorEmpresa;
    private BeanTipoPago itemTipoPago;
    /**
     * Payment types of the company. The list starts empty, so the first tap on the change button
     * queries the server, and later taps reuse the cached list without a new request.
     */
    private List<BeanTipoPago> itemsTipoPago = new ArrayList<>();
    /**
     * Values that subSetearVerificacion copies just before the verification chain starts. They
     * begin empty, so a verification sent from another path carries empty strings.
     */
    private String campoDni = "", campoNroDeVale = "", campoNroFactura = "";
    /**
     * Counter used by validarContadorError: at zero a server error earns one automatic retry, and
     * a second error shows the error dialog. Each OK and ERROR branch of subAccDesMensaje resets
     * it to zero.
     */
    private int cantIntentosErrorServer = 0;

    /**
     * Threshold read again from Parameters on every finish tap, so a changed parameter applies
     * without reopening the screen.
     */
    private int estrellasMinimas;
    /**
     * Rating payload, rebuilt on every finish tap before HttpCalificarCliente sends it.
     */
    BeanServicioCalif ioBeanServicioCalif = new BeanServicioCalif();

    //Resultados de HTTP		---------------------------------------------------------------------------------
    private static final int PROCESS_VER_TOTAL_SERVICIO = 1;
    /**
     * Both the end-state key and the verified key lead to subValidarTipoServicio in
     * subAccDesMensaje.
     */
    private static final int PROCESS_SERVCIO_ESTADO_TERMINO = 2;
    private static final int PROCESS_SERVICIO_VERIFICADO = 3;
    /**
     * Payment type ids used as switch labels. The same values also appear as the literals 1 and 6
     * in other switches and comparisons of this class.
     */
    private static final int VALE = 1;
    private static final int VALE_ELECTRONICO = 6;
    /**
     * firmaCompleta gates the buttons for flavors outside the photo group of
     * mostrarBotonVerificar, and fotoCompleta gates them for flavors inside it. The route photo
     * result, the first-stage photo result and validateBtnVerificar all write fotoCompleta.
     */
    private boolean firmaCompleta = false;
    private boolean fotoCompleta = false;
    /**
     * Payment type picked in the dialog, kept here for subHttpActualizarTipoPago to send.
     * beanResumenServicio adopts the picked item's id only after the server confirms the change.
     */
    private int idTipoPagoSelected = 0;
    /**
     * No-delivery reasons loaded from the DAO and the one chosen. A reason whose value is "otro"
     * or "otro motivo" also sends the free text held in motivoOtro.
     */
    private ArrayList<BeanParametro> itemsMotivoNoEntrega;
    private BeanParametro itemMotivoNoEntrega;
    private String motivoOtro = "";
    /**
     * Set by the rating dialog's button. When the rating dialog is active,
     * subHttpVerificarTerminoServicio sends the request only once this is true.
     */
    private boolean isCalifico = false;
    DialogUniversal dialogUniversal = new DialogUniversal();

    /**
     * Handles every capture result by request code. A voucher result may go straight to
     * verification, while photo and signature results update their completion flag and icons and
     * then re-evaluate the buttons. The remaining codes either continue the older photo chain or,
     * on RESULT_OK, leave for the current-position screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Voucher photo: success continues to verification. A cancel blocks only when the voucher
        // photo is mandatory; otherwise it shows a notice and verifies anyway.
        if (requestCode == PROCESS_RESULT_VALE) {
            if (resultCode == RESULT_OK) {
                subHttpVerificarTerminoServicio();
            } else if (resultCode == RESULT_CANCELED) {
                if(Parameters.tomarFotoValeObligatoria(context)){ // si la toma de la foto del vale es obligatoria
                    SDToast.showToastCustom(this, "Recuerde que no puede terminar el servicio sin enviar la foto");
                }else{
                    SDToast.showToastCustom(this, getString(R.string.mp_resumen_servicio_final_dialog_vale_cancel));// si la toma de la foto del vale es opcional
                    subHttpVerificarTerminoServicio(); // procede a finalizar el servicio
                }
            }
        } else if (requestCode == PROCESS_RESULT_FOTO_PARQUEO) {
            // The flag is read from data whatever the result code, so a cancelled capture also
            // overwrites parqueoCompleto with what it reports.
            parqueoCompleto = data.getBooleanExtra("EXTRA_KEY_FOTO_CONCRETADA",false);
            if (resultCode == RESULT_OK) {
                if(parqueoCompleto){
                    imgFotoParqueoError.setVisibility(View.GONE);
                    imgFotoParqueoOk.setVisibility(View.VISIBLE);
                    txvFotoParqueo.setTextColor(ContextCompat.getColor(context,R.color.md_green_500));
                    // Re-evaluates both buttons from all three extra-photo flags, not only the
                    // parking one.
                    activarBotonVerificar();
                }
            } else if (resultCode == RESULT_CANCELED) {
                if(!parqueoCompleto){
                    SDToast.showToastCustom(this, "Recuerde que no puede terminar el servicio sin enviar la foto");
                }
            }
        } else if (requestCode == PROCESS_RESULT_FOTO_PEAJE) {

            // Same pattern as parking: the toll flag is overwritten from data before resultCode is
            // checked.
            peajeCompleto = data.getBooleanExtra("EXTRA_KEY_FOTO_CONCRETADA",false);
            if (resultCode == RESULT_OK) {
                if(peajeCompleto){
                    imgPeajeEror.setVisibility(View.GONE);
                    imgPeajeOk.setVisibility(View.VISIBLE);
                    txvPeaje.setTextColor(ContextCompat.getColor(context,R.color.md_green_500));
                    activarBotonVerificar();
                }
            } else if (resultCode == RESULT_CANCELED) {

                // For tolls, the cancel message depends on whether the toll photo is mandatory. A
                // non-mandatory cancel shows a notice and leaves peajeCompleto as it was read
                // above.
                if (Parameters.tomarFotoPeajeObligatoria(context)) {
                    if (!peajeCompleto) {
                        SDToast.showToastCustom(this, "Recuerde que no puede terminar el servicio sin enviar la foto");
                    }
                }else{
                    SDToast.showToastCustom(context, getString(R.string.mp_resumen_servicio_final_dialog_peaje_cancel));
                }
            }
        }else if (requestCode == PROCESS_RESULT_FOTO_COURIER) {

            paqueteCompleto = data.getBooleanExtra("EXTRA_KEY_FOTO_CONCRETADA",false);
            if (resultCode == RESULT_OK) {
                if(paqueteCompleto){
                    imgCourierEror.setVisibility(View.GONE);
                    imgCourierOk.setVisibility(View.VISIBLE);
                    txvCourier.setTextColor(ContextCompat.getColor(context,R.color.md_green_500));
                    activarBotonVerificar();
                }
            } else if (resultCode == RESULT_CANCELED) {

                // A package photo cancel warns only when the product photo is mandatory and none
                // was taken. In every other case it stays silent.
                if(Parameters.tomarFotoProductoObligatoria(context)) {
                    if (!paqueteCompleto) {
                        SDToast.showToastCustom(this, "Recuerde que no puede terminar el servicio sin enviar la foto");
                    }
                }
            }
        }else if (requestCode == PROCESS_RESULT_FIRMA_MOVICAD) {
            // Signature: the flag and the receiver name are read only on RESULT_OK, so a cancel
            // keeps any signature captured earlier.
            if (resultCode == RESULT_OK) {
                firmaCompleta=data.getBooleanExtra("EXTRA_KEY_FIRMA_CONCRETADA",false);
                nombreReceptor=data.getStringExtra("EXTRA_KEY_FIRMA_NOMBRE");

                if(firmaCompleta){
                    iconFirmaError.setVisibility(View.GONE);
                    iconFirmaOk.setVisibility(View.VISIBLE);
                    txvFirma.setTextColor(ContextCompat.getColor(context,R.color.md_green_500));
                    // Signature and first-stage photo gate the buttons through
                    // mostrarBotonVerificar, which looks at firmaCompleta or fotoCompleta, not at
                    // the extra-photo flags.
                    mostrarBotonVerificar();

                }

            } else if (resultCode == RESULT_CANCELED) {
                if(!firmaCompleta){
                    SDToast.showToastCustom(this, "Recuerde que no puede terminar el servicio sin enviar la foto");
                }
            }
        }
        else if (requestCode == PROCESS_RESULT_FOTO_MOVICAD) {
            fotoCompleta=data.getBooleanExtra("EXTRA_KEY_FOTO_CONCRETADA",false);
            if (resultCode == RESULT_OK) {
                if(fotoCompleta){
                    iconFotoPeajeError.setVisibility(View.GONE);
                    iconFotoPeajeOk.setVisibility(View.VISIBLE);
                    txvFotoPeaje.setTextColor(ContextCompat.getColor(context,R.color.md_green_500));
                    mostrarBotonVerificar();
                }

            } else if (resultCode == RESULT_CANCELED) {
                if(!fotoCompleta){
                    SDToast.showToastCustom(this, "Recuerde que no puede terminar el servicio sin enviar la firma");
                }
            }
        }
        else if (requestCode == PROCESS_RESULT_FOTO_NIREX) {
            fotoCompleta=data.getBooleanExtra("EXTRA_KEY_FOTO_CONCRETADA",false);
            if (resultCode == RESULT_OK) {
                if(fotoCompleta){
                    iconRutaEror.setVisibility(View.GONE);
                    iconRutaOk.setVisibility(View.VISIBLE);
                    txvRuta.setText("Guardado");
                    txvRuta.setTextColor(ContextCompat.getColor(context,R.color.md_green_500));
                    mostrarBotonVerificar();
                }

            } else if (resultCode == RESULT_CANCELED) {
                if(!fotoCompleta){
                    SDToast.showToastCustom(this, "Recuerde que no puede terminar el servicio sin enviar la foto");
                }
            }
        }
            else {

            // Reached only for codes not matched above. PROCESS_RESULT_COURIER returns before the
            // other checks, so it always goes straight to verification.
            if (requestCode == PROCESS_RESULT_COURIER) {
                subHttpVerificarTerminoServicio();
                return;
            }

            // Toll photo of the older chain: a cancel only shows a notice, and verification
            // follows in either case.
            if (requestCode == PROCESS_RESULT_PEAJE) {

                if (resultCode == RESULT_CANCELED) {
                    SDToast.showToastCustom(this, getString(R.string.mp_resumen_servicio_final_dialog_peaje_cancel));
                }
                subHttpVerificarTerminoServicio();
            } else if (requestCode == PROCESS_RESULT_USUARIO) {
                subTomarFotoVale();
            } else {
                // Any other code with RESULT_OK, such as PROCESS_RESULT_RUTA from the default
                // branch of fnGoToFoto, ends the screen by returning to the current position.
                if (resultCode == RESULT_OK) {
                    fnGoToPosicionActual();
                }
            }

        }

    }

    /**
     * Builds the cancelable no-delivery dialog once and wires its views. The send button acts only
     * while the free-text field is visible, and the list of reasons is loaded last because its
     * callback uses these views.
     */
    private void subCreateDialogNoEntrega() {

        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_no_entrega);
        builder.setCancelable(true);
        builder.setTitleEmpty(true);

        dialogNoEntrega = builder.getAlertDialog();
        recyclerNoEntrega = (RecyclerView) builder.findViewById(R.id.dma_recycler_no_entrega);
        lytMotivoOtro = builder.findViewById(R.id.dialog_motivo_cancelacion_lty_otro);
        edtMotivoOtro = (EditText) builder.findViewById(R.id.dialog_motivo_no_entrega_txv_otro);
        btnEnviar = builder.findViewById(R.id.dlg_btn_enviar_motivo);
        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                motivoOtro = edtMotivoOtro.getText().toString();
                // The send button is shown only for an "other" reason, so here it demands
                // non-empty text. Every other reason submits straight from the list listener.
                if (lytMotivoOtro.getVisibility() == View.VISIBLE) {
                    if (motivoOtro.isEmpty()) {
                        SDToast.showToastCustom(getContext(), getString(R.string.mp_servicio_curso_seleccione_motivo));
                    } else {
                        // Verification reads motivoOtro, which was copied above, so it can run
                        // before the dialog is dismissed.
                        subHttpVerificarTerminoServicio();
                        dialogNoEntrega.dismiss();
                    }
                }

            }
        });

        recyclerNoEntrega.setLayoutManager(new LinearLayoutManager(context));

        subCargarListaMotivoNoEntrega();
    }

    /**
     * Fills the reasons list from the DAO. Any exception is only logged, which leaves the dialog
     * with an empty list.
     */
    private void subCargarListaMotivoNoEntrega() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(context);
            itemsMotivoNoEntrega = daoMaestros.fnAllMotivoNoEntrega();

            adapterNoEntrega = new AdapterNoEntrega(context, itemsMotivoNoEntrega, new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object item) {
                    itemMotivoNoEntrega = (BeanParametro) item;

                    // Matching uses the value lower-cased with Locale.ROOT, so "Otro" and "OTRO
                    // MOTIVO" also open the free-text field. subHttpVerificarTerminoServicio
                    // matches the same two labels to decide whether to send the text.
                    switch (itemMotivoNoEntrega.getValorParametro().toLowerCase(Locale.ROOT)) {
                        case "otro motivo":
                        case "otro":
                            lytMotivoOtro.setVisibility(View.VISIBLE);
                            btnEnviar.setVisibility(View.VISIBLE);
                            edtMotivoOtro.setText("");
                            break;

                        // Any other reason closes the dialog and sends the verification at once,
                        // with itemMotivoNoEntrega already set.
                        default:
                            lytMotivoOtro.setVisibility(View.GONE);
                            btnEnviar.setVisibility(View.GONE);
                            dialogNoEntrega.dismiss();
                            subHttpVerificarTerminoServicio();
                            break;
                    }
                }
            });

            recyclerNoEntrega.setAdapter(adapterNoEntrega);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaMotivoDesplazamiento>: " + ex.getMessage());
        }
    }

    /**
     * Keeps the display on while this activity's window is showing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Checks again for pending priority notifications each time the screen returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Util.fnVerifyPendingNotificationsPriorityService(this.context);
    }

    //Override------------------------------------------------------------------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow opens ActResumenServicio with CLEAR_TOP; this method itself does
        // not call finish.
        switch (item.getItemId()) {

            case android.R.id.home:
                fnGoToResumenServicio();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Receives each HTTP completion with its process id. The success codes route on the
     * connection's process key, ERROR_NOMSG shows a message chosen by process, and ERROR_MSG only
     * resets the retry counter.
     */
    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        switch (getIdHttpResultado(process)) {

            case OK_MSG:
            case OK_NOMSG:
                cantIntentosErrorServer = 0;
                switch (getHttpConexion(process).getIiProcessKey()) {

                    // Reply to subHttpActualizarServicio: the returned totals fill the screen.
                    case PROCESS_VER_TOTAL_SERVICIO:
                        BeanResumenServicio beanResumenServicioResp = (BeanResumenServicio) getHttpConexion(process).getHttpResponseObject();
                        subCargarDatosServicio(beanResumenServicioResp);
                        break;

                    // Verification accepted: the service is marked finished locally and the screen
                    // leaves.
                    case ActResumenServicioFinal.PROCESS_SERVCIO_ESTADO_TERMINO:
                    case ActResumenServicioFinal.PROCESS_SERVICIO_VERIFICADO:
                        this.subValidarTipoServicio();
                        break;

                    case PROCESS_ACTUALIZAR_TIPO_PAGO:
                        this.subActualizarTextViewTipoPago();
                        break;

                    // Once the rating is stored, the payment-type chain continues, so with rating
                    // enabled this reply is what starts the finishing steps.
                    case PROCESS_CALIFICAR_CLIENTE:
                        this.subAccionTipoPago();
                        break;
                    case PROCESS_OBTENER_TIPO_PAGO_POR_EMPRESA:
                        this.subCargarListaTipoPago(process);
                        break;

                    // Destination closed on the server. The local destination is updated and the
                    // additional amounts are rebuilt before totals are requested.
                    case PROCESS_VER_TOTAL_DESTINO:
                        subProcesarDestinoActual();
                        break;
                    default:
                        break;
                }
                break;
            case ERROR_NOMSG:

                cantIntentosErrorServer = 0;

                Log.i(getClass().getSimpleName(), "Mensaje: ERROR_NOMSG");
                // Each process gets its own message. Only PROCESS_VER_TOTAL_SERVICIO offers a
                // restart of the activity; the others show a plain sheet and keep the screen as it
                // is.
                if (process == ActResumenServicioFinal.PROCESS_SERVICIO_VERIFICADO) {
                    Log.i(getClass().getSimpleName(), "Mensaje: PROCESS_SERVICIO_VERIFICADO");
                    BeanVerificarTerminoServicio beanVerificar = (BeanVerificarTerminoServicio) getHttpConexion(process).getHttpResponseObject();
                    if (beanVerificar != null) {
                        this.subVolverAConsultarSinFinalizar(String.valueOf(beanVerificar.getResultado()));
                    } else {
                        this.subVolverAConsultarSinFinalizar(String.valueOf("Problemas de conectividad, reintente envio."));
                    }
                } else if (process == ActResumenServicioFinal.PROCESS_VER_TOTAL_SERVICIO) {
                    Log.i(getClass().getSimpleName(), "Mensaje: PROCESS_VER_TOTAL_SERVICIO");
                    BeanResumenServicio beanResumen = (BeanResumenServicio) getHttpConexion(process).getHttpResponseObject();
                    if (beanResumen != null) {
                        this.subVolverAConsultar(String.valueOf("Problemas de conectividad, se reintentara recuperar la informacion al dar aceptar."));
                    } else {
                        this.subVolverAConsultar(String.valueOf("Problemas de conectividad, se reintentara recuperar la informacion al dar aceptar."));
                    }
                } else if (process == ActResumenServicioFinal.PROCESS_ACTUALIZAR_TIPO_PAGO) {
                    Log.i(getClass().getSimpleName(), "Mensaje: PROCESS_ACTUALIZAR_TIPO_PAGO");
                    BeanTipoPago beanTipoPago1 = (BeanTipoPago) getHttpConexion(process).getHttpResponseObject();
                    if (beanTipoPago1 != null) {
                        this.subVolverAConsultarSinFinalizar(String.valueOf(beanTipoPago1.getResultado()));
                    } else {
                        this.subVolverAConsultarSinFinalizar(String.valueOf("Problemas de conectividad, reintente envio."));
                    }
                } else if (process == PROCESS_OBTENER_TIPO_PAGO_POR_EMPRESA) {
                    Log.i(getClass().getSimpleName(), "Mensaje: PROCESS_OBTENER_TIPO_PAGO_POR_EMPRESA");
                    BeanTipoPagoPorEmpresa beanTipoPago2 = (BeanTipoPagoPorEmpresa) getHttpConexion(process).getHttpResponseObject();
                    if (beanTipoPago2 != null) {
                        this.subVolverAConsultarSinFinalizar(String.valueOf(beanTipoPago2.getResultado()));
                    } else {
                        this.subVolverAConsultarSinFinalizar(String.valueOf("Problemas de conectividad, reintente envio."));
                    }
                } else if (process == PROCESS_VER_TOTAL_DESTINO) {
                    this.subVolverAConsultarSinFinalizar(String.valueOf("Problemas de conectividad, reintente envio."));
                } else {
                    Log.i(getClass().getSimpleName(), "Mensaje: otro");
                    this.subVolverAConsultarSinFinalizar(String.valueOf(getString(R.string.mp_res_servicio_final_error_volver_intentar)));
                }
                break;

            case ERROR_MSG:
                cantIntentosErrorServer = 0;

                break;
            default:
                break;
        }
    }

    //SetControles

    @Override
    protected void subSetControles() {

        // The layout has to be set before the bound views are used by the setup below.
        setContentView(R.layout.activity_resumen_servicio_final);
        setStatusBarDark(false);
        // Runs before both branches, because the destination request and subDataSetControles both
        // read beanServicioOferta.
        subCargarServicio();
        // Decides where the additional amounts come from. With the parameter on,
        // fnGoToResumenServicioFinal rebuilds them from preferences after the destination reply;
        // otherwise subObtenerPutExtras reads them from the launch intent.
        if (Parameters.descartarActResumenServicio(context)) {

            viewLoading.setVisibility(View.VISIBLE);
            viewInfo.setVisibility(View.GONE);
            subHttpActualizarDestino();
        } else {
            subObtenerPutExtras();
            subDataSetControles();
        }

        //Estos procesos siempre se ejecutan en los 2 casos

        if (Parameters.mostrarFlujoNoEntrega(context)) {
            btnNoEntrega.setVisibility(View.VISIBLE);
        } else {
            btnNoEntrega.setVisibility(View.GONE);
        }

        // Both dialogs are built once here on either path. btnNoEntrega later shows the
        // no-delivery dialog, and subHttpVerificarTerminoServicio shows the rating one.
        subCreateDialogNoEntrega();
        subCreateDialogCalificarCliente();
    }

    //Cargado de interfaz

    private void subDataSetControles() {
        // Asks for the recalculated totals first. The reply fills the amounts asynchronously,
        // while the rest of this method wires listeners and layout that do not depend on them.
        subHttpActualizarServicio();
        subCreateDialogTipoPago();

        // First-stage photo. fnGoToFoto may replace PROCESS_RESULT_PEAJE with a flavor-specific
        // request code.
        btnFotoPeaje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fnGoToFoto(Enums.ProcessFoto.FOTO_PEAJE, PROCESS_RESULT_PEAJE);
            }
        });

        btnFotoCourierEntrega.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("FOTO_COURRIER", "VOY_A_TOMAR_FOTO_COURIER");
                fnGoToFotoCourier();
            }
        });
        btnFotoRuta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fnGoToFoto(Enums.ProcessFoto.FOTO_RUTA, PROCESS_RESULT_RUTA);
            }
        });


        // The signature screen gets FOTO_VALE as its process type and reports back under
        // PROCESS_RESULT_FIRMA_MOVICAD.
        btnFotoFirma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                goFirma(Enums.ProcessFoto.FOTO_VALE, PROCESS_RESULT_FIRMA_MOVICAD);
            }
        });

        btnMensajeOperador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subGoToMessageOperador();
            }
        });

        btnCambiarTipoPago.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subValidarSiTieneFilas();
            }
        });

        //FLUJO FOTO PARQUEO Y PEAJE
        btnFotoPeajeAdicional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fnGoToFotoPeaje();
            }
        });

        btnFotoParqueoAdicional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fnGoToFotoParqueo();
            }
        });

        // Finish tap: with rating enabled, the rating is posted first and the chain continues from
        // its reply in subAccDesMensaje. Without rating, the payment-type chain starts at once.
        btnTerminarOVerificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Parameters.activarCalificarCliente(context)) {
                    // The bound is inclusive. With a minimum of 3, a rating of 3.0 still needs a
                    // comment, while 3.5 does not.
                    float rating = rtbConductorEstrellas.getRating();
                    estrellasMinimas = Parameters.estrellasMinimas(context);
                    // una calificacion baja exige un comentario
                    if (rating <= estrellasMinimas && edtComantario.getText().toString().trim().isEmpty()) {
                        SDToast.showToastCustom(context, "Porfavor a\u00f1adir un comentario a su servicio");
                        return;
                    }
                    // A fresh bean on every tap, so a second tap after a failed post does not
                    // reuse the fields of the earlier attempt.
                    ioBeanServicioCalif = new BeanServicioCalif();
                    ioBeanServicioCalif.setIdServicio(beanServicioOferta.getIdServicio());
                    ioBeanServicioCalif.setComentario(edtComantario.getText().toString().trim());
                    ioBeanServicioCalif.setEstrellas(rating);
                    HttpCalificarCliente();
                } else {
                    subAccionTipoPago();
                }
            }
        });

        btnNoEntrega.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogNoEntrega();
            }
        });

        // The isBlackCab flavor shows the service number in a text view. The others put it in the
        // toolbar title with a subtitle.
        if(Client.isBlackCab(this)){
            TextView txvNumServBlackCab=(TextView) findViewById(R.id.ars_txvNumeroServicio);
            txvNumServBlackCab.setText(this.getString(R.string.mp_res_servicio_numero_servicio) + " - " + beanServicioOferta.getIdServicio());

        }
        else {
            Toolbar toolbar = (Toolbar) findViewById(R.id.arsf_toolbar);
            toolbar.setTitle(this.getString(R.string.mp_res_servicio_numero_servicio) + " - " + beanServicioOferta.getIdServicio());
            toolbar.setSubtitle(this.getString(R.string.mp_res_servicio_final_title));
            if (Client.isG5FullRemisse(this)) {
                toolbar.setTitleTextColor(Color.WHITE);
                toolbar.setSubtitleTextColor(Color.WHITE);
            }
            setCompactToolbar(toolbar, Client.isSenorTaxi(context));
        }
        // Writes the service type and state flag to the local record as soon as the controls are
        // set.
        subActualizarServicio();
        rtbConductorEstrellas.setRating(Parameters.calificacionDefault(context));

        // These three flavors start with the buttons gated by the signature or photo flag, which
        // are both false at this point. Other flavors hide the signature area.
        if(Client.isMovicab(context)||Client.isNirex(context)||Client.isCorporativoDelivery(context)){
            mostrarBotonVerificar();
        }else{
            lyFotoFirma.setVisibility(View.GONE);
        }

        if (Parameters.ocultarCambioPago(context)) lyCambiarTipoPago.setVisibility(View.GONE);

        // The parameter hides the parking and toll totals only for flavors other than isAloTaxi.
        if (!Client.isAloTaxi(context)) {
            if (Parameters.ocultarMontosAdicionales(context)) {
                lytTotalParqueo.setVisibility(View.GONE);
                lytTotalPeaje.setVisibility(View.GONE);
            }
        }

        if (Parameters.activarCalificarCliente(context)) {
            lyStars.setVisibility(View.VISIBLE);
        } else {
            lyStars.setVisibility(View.GONE);
        }

        // In the isNirex and isCorporativoDelivery flavors, the route card replaces the signature
        // and first-stage photo cards, and isCorporativoDelivery hides the route card as well.
        // Every other flavor shows signature and first-stage photo and hides the route card.
        if(Client.isNirex(context) || Client.isCorporativoDelivery(context)) {
            btnFotoFirma.setVisibility(View.GONE);
            btnFotoPeaje.setVisibility(View.GONE);
            lyFotoFirma.setVisibility(View.VISIBLE);
            if(Client.isCorporativoDelivery(context)){
                btnFotoRuta.setVisibility(View.GONE);
            }
            else{
                btnFotoRuta.setVisibility(View.VISIBLE);
            }
            //Ruta Final
            iconRutaEror.setVisibility(View.GONE);
            TextView txvMontoPagar=(TextView) this.findViewById(R.id.res_serv_final_txv_title_monto_pagar);
            txvMontoPagar.setText(getString(R.string.mp_res_servicio_final_monto_pagar));
            txvRuta.setText("Tomar Foto");

        }
        else{
            btnFotoPeaje.setVisibility(View.VISIBLE);
            btnFotoFirma.setVisibility(View.VISIBLE);
            btnFotoRuta.setVisibility(View.GONE);
        }
        // Only the label of the delivery photo card changes per flavor; its request and result
        // handling stay the same.
        if(Client.isCorporativoDelivery(context)) {
            txvCourier.setText("Foto Paquete");
        }
        if(Client.isLiligas(context)) {
            txvCourier.setText("Foto del Producto");
        }
        // Runs last because it reads the card visibilities set above. With the first-stage and
        // route cards both gone, the photo counts as done.
        this.validateBtnVerificar();
    }

    private void showDialogNoEntrega(){
        dialogNoEntrega.show();
    }
    /**
     * Shows the rating dialog and attaches its button listener again. The button records the
     * stars, sets isCalifico and calls subHttpVerificarTerminoServicio, which on that call sends
     * the request.
     */
    private void showDialogCalificarCliente(){
        dialogCalificarCliente.show();
        btnDlgCalificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCalifico = true;
                cantEstrellas = rtbDlgCalificarCliente.getRating();
                subHttpVerificarTerminoServicio();
            }
        });
    }
    /**
     * Each extra photo opens ActFotoVale with the service id and a process type, and returns under
     * its own request code, which onActivityResult uses to update the matching card.
     */
    private void fnGoToFotoCourier() {

        Intent intent = new Intent(this, ActFotoVale.class);
        intent.putExtra("idServicio", beanServicioOferta.getIdServicio());

        intent.putExtra("EXTRA_PROCESS_FOTO", Enums.ProcessFoto.FOTO_COURIER_FINAL);
        startActivityForResult(intent, PROCESS_RESULT_FOTO_COURIER);

    }
    private void fnGoToFotoPeaje() {

        Intent intent = new Intent(this, ActFotoVale.class);
        intent.putExtra("idServicio", beanServicioOferta.getIdServicio());

        intent.putExtra("EXTRA_PROCESS_FOTO", Enums.ProcessFoto.FOTO_PEAJE);
        startActivityForResult(intent, PROCESS_RESULT_FOTO_PEAJE);

    }
    private void fnGoToFotoParqueo() {
        Intent intent = new Intent(this, ActFotoVale.class);
        intent.putExtra("idServicio", beanServicioOferta.getIdServicio());
        intent.putExtra("EXTRA_PROCESS_FOTO", Enums.ProcessFoto.FOTO_PARQUEO);
        startActivityForResult(intent, PROCESS_RESULT_FOTO_PARQUEO);
    }
    /**
     * Not cancelable, so once it appears the driver has to press the rating button to continue.
     */
    private void subCreateDialogCalificarCliente() {
        SDDialogBuilder builder = new SDDialogBuilder(this, R.layout.dialog_calificar_cliente);
        builder.setTitleEmpty(true);
        builder.setCancelable(false);
        dialogCalificarCliente = builder.getAlertDialog();
        rtbDlgCalificarCliente = (MaterialRatingBar) builder.findViewById(R.id.res_dlg_cal_rtb_stars);
        btnDlgCalificar = (AppCompatButton) builder.findViewById(R.id.res_dlg_cal_btn_calificar);
    }
    /**
     * Posts ioBeanServicioCalif. The reply comes back to subAccDesMensaje under
     * PROCESS_CALIFICAR_CLIENTE.
     */
    private void HttpCalificarCliente() {
        HttpCalificarCliente httpCalificarCliente = new HttpCalificarCliente(context, ioBeanServicioCalif, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CALIFICAR_CLIENTE);
        httpCalificarCliente.execute();
    }

    /**
     * Appends one inflated row per destination to lytDetalleDestinos. The container is not cleared
     * first, so each call adds another set of rows.
     */
    private void cargarListaDestinos() {
        if (beanResumenServicio.getListBeanDestino() != null) {
            int src = beanResumenServicio.getListBeanDestino().size();
            for (int i = 0; i < src; i++) {
                BeanDestino ioBeanDestino = (BeanDestino) beanResumenServicio.getListBeanDestino().get(i);
                ioBeanDestino.setDefaults();
                View customView = getLayoutInflater().inflate(R.layout.item_destinos, null);

                TextView txvItemOrigen = (TextView) customView.findViewById(R.id.item_destino_origen);
                TextView txvItemDestino = (TextView) customView.findViewById(R.id.item_destino_destino);
                TextView txvItemEspera = (TextView) customView.findViewById(R.id.item_destino_espera);
                TextView txvItemPrecio = (TextView) customView.findViewById(R.id.item_destino_precio);
                TextView txvItemMoneyPrecio = (TextView) customView.findViewById(R.id.item_destino_money_precio);
                TextView txvItemHoraContacto = (TextView) customView.findViewById(R.id.item_destino_txv_hora_contacto);
                TextView txvItemHoraInicio = (TextView) customView.findViewById(R.id.item_destino_txv_hora_inicio);
                TextView txvItemHoraTermino = (TextView) customView.findViewById(R.id.item_destino_txv_hora_termino);

                LinearLayout lytHoraContacto = (LinearLayout) customView.findViewById(R.id.item_destino_lyt_hora_contacto);
                LinearLayout lytHoraInicio = (LinearLayout) customView.findViewById(R.id.item_destino_lyt_hora_inicio);
                LinearLayout lytHoraTermino = (LinearLayout) customView.findViewById(R.id.item_destino_lyt_hora_termino);
                LinearLayout lytDetallesHoras = (LinearLayout) customView.findViewById(R.id.item_destino_lyt_detalles_horas);

                // A time row is hidden when its value is empty. The whole time block is hidden
                // only when all three values are empty.
                if (ioBeanDestino.getHoraContacto().equals("")) {
                    lytHoraContacto.setVisibility(View.GONE);
                } else {
                    lytHoraContacto.setVisibility(View.VISIBLE);
                    txvItemHoraContacto.setText(String.valueOf(ioBeanDestino.getHoraContacto()));
                }

                if (ioBeanDestino.getHoraInicio().equals("")) {
                    lytHoraInicio.setVisibility(View.GONE);
                } else {
                    lytHoraInicio.setVisibility(View.VISIBLE);
                    txvItemHoraInicio.setText(String.valueOf(ioBeanDestino.getHoraInicio()));
                }

                if (ioBeanDestino.getHoraTermino().equals("")) {
                    lytHoraTermino.setVisibility(View.GONE);
                } else {
                    lytHoraTermino.setVisibility(View.VISIBLE);
                    txvItemHoraTermino.setText(String.valueOf(ioBeanDestino.getHoraTermino()));
                }

                if (ioBeanDestino.getHoraContacto().equals("") && ioBeanDestino.getHoraInicio().equals("") && ioBeanDestino.getHoraTermino().equals("")) {
                    lytDetallesHoras.setVisibility(View.GONE);
                }

                // The currency falls back to the app's default money string when the destination
                // has no symbol.
                txvItemMoneyPrecio.setText(getMoney(ioBeanDestino.getCurrencySymbol()));
                txvItemOrigen.setText(String.valueOf(ioBeanDestino.getDirOrigen()));
                txvItemDestino.setText(String.valueOf(ioBeanDestino.getDirDestino()));
                txvItemEspera.setText(String.valueOf(ioBeanDestino.getEspera()));
                txvItemPrecio.setText(Utilitario.fnFormatDecimal(ioBeanDestino.getTarifa(), 2));
                lytDetalleDestinos.addView(customView);
                lytDetalleDestinos.invalidate();
            }
        }
    }

    /**
     * Builds the gateway request from the service and the server totals, then continues along the
     * same chain as the other payment types through validateCourier. The bean is sent only later,
     * inside the verification request.
     */
    private void configRealizarPagoPayu() {
        beanRptaPayu = new BeanRptaPayu();
        beanRptaPayu.setIdServicio(beanServicioOferta.getIdServicio());
        beanRptaPayu.setIdCliente(beanServicioOferta.getIdCliente());
        beanRptaPayu.setMonto(beanResumenServicio.getTotalPagar());
        beanRptaPayu.setIdToken(beanResumenServicio.getIdToken());

        beanRptaPayu.setOrderDescription(this.getString(R.string.mg_title_company_name) + " - " + getResources().getString(R.string.mg_resumen_servicio_final_pago_de_viaje));
        beanRptaPayu.setCompanyName(this.getString(R.string.mg_title_company_name));
        beanRptaPayu.setContactFullName(beanServicioOferta.getNombreCompleto());
        beanRptaPayu.setContactPhone(beanServicioOferta.getCelular());
        beanRptaPayu.setContactStreet(beanServicioOferta.getDirOrigen());
        validateCourier();
    }

    /**
     * Every flavor sends the same extras; only the request code differs. isMovicab results return
     * as PROCESS_RESULT_FOTO_MOVICAD, the isNirex group as PROCESS_RESULT_FOTO_NIREX, and the rest
     * with the caller's code. For example, a toll photo in the isNirex group updates the route
     * card in onActivityResult.
     */
    private void fnGoToFoto(Enums.ProcessFoto processFoto, int process) {
        Intent intent = new Intent(context, ActFotoVale.class);
        if(Client.isMovicab(context)) {
            intent.putExtra("idServicio", beanServicioOferta.getIdServicio());
            intent.putExtra("EXTRA_PROCESS_FOTO", processFoto);
            intent.putExtra("EXTRA_PROCESS_FOTO_USAR_VALIDACION", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, PROCESS_RESULT_FOTO_MOVICAD);
        }
        else if(Client.isNirex(context) || Client.isCorporativoDelivery(context) ||
                Client.isCargui(context) || Client.isLiligas(context)) {
            intent.putExtra("idServicio", beanServicioOferta.getIdServicio());
            intent.putExtra("EXTRA_PROCESS_FOTO", processFoto);
            intent.putExtra("EXTRA_PROCESS_FOTO_USAR_VALIDACION", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, PROCESS_RESULT_FOTO_NIREX);
        }
        else {
            intent.putExtra("idServicio", beanServicioOferta.getIdServicio());
            intent.putExtra("EXTRA_PROCESS_FOTO", processFoto);
            intent.putExtra("EXTRA_PROCESS_FOTO_USAR_VALIDACION", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, process);
        }
    }

    /**
     * Clears the stored parking, toll, extras, voucher and DNI values and any courier alarm. It
     * then opens the current-position screen and finishes this one, so the next service does not
     * inherit these values.
     */
    private void fnGoToPosicionActual() {
        SDPreference.fnWrite(this, "key_ParqueoValue", "");
        SDPreference.fnWrite(this, "key_ParqueoExtras", "");
        SDPreference.fnWrite(this, "key_PeajeValue", "");
        SDPreference.fnWrite(this, "key_NumeroValeValue", "");
        SDPreference.fnWrite(this, "key_NumeroDNIValue", "");
        SDPreference.fnWrite(this, "key_NumeroDNIArrayValue", "");

        cancelAlarm();

        Intent intent = new Intent(context, ActFragPosicionActual.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the service's currency symbol, or the default money string when the symbol is empty.
     * Precondition: currencySymbol is not null.
     */
    private String getMoney(String currencySymbol) {
        if (!currencySymbol.isEmpty()) {
            return currencySymbol;
        }

        return getString(R.string.ms_type_money);
    }

    /**
     * The signature screen receives the service id and process type and returns the completion
     * flag and receiver name as extras.
     */
    private void goFirma(Enums.ProcessFoto processFoto, int process) {
        Intent intent = new Intent(context, ActFirma.class);
        intent.putExtra("idServicio", beanServicioOferta.getIdServicio());
        intent.putExtra("EXTRA_PROCESS_FOTO", processFoto);
        startActivityForResult(intent, process);
    }

    /**
     * Enables both buttons from one flag chosen by flavor: fotoCompleta for the isNirex group and
     * firmaCompleta for all others. It overwrites whatever activarBotonVerificar or
     * subCargarDatosServicio set before, so the last call wins.
     */
    private void mostrarBotonVerificar() {

        if(Client.isNirex(context) || Client.isCorporativoDelivery(context) ||
                Client.isCargui(context) || Client.isLiligas(context)){ // nirex
            if(fotoCompleta){
                btnTerminarOVerificar.setEnabled(true);
                btnNoEntrega.setEnabled(true);
            }else{
                btnTerminarOVerificar.setEnabled(false);
                btnNoEntrega.setEnabled(false);
            }
        }else { // otros clientes
            if(firmaCompleta){
                btnTerminarOVerificar.setEnabled(true);
                btnNoEntrega.setEnabled(true);
            }else{
                btnTerminarOVerificar.setEnabled(false);
                btnNoEntrega.setEnabled(false);
            }

        }
    }
    /**
     * With the parking and toll photo parameter on, all three extra-photo flags must be true;
     * without it only the package photo matters. For example, parking done, toll pending and
     * package true gives disabled buttons with the parameter and enabled buttons without it.
     */
    private void activarBotonVerificar() {
        if(Parameters.activarFotoParqueoPeaje(context)){
            if(parqueoCompleto &&peajeCompleto&&paqueteCompleto) {
                btnTerminarOVerificar.setEnabled(true);
                btnNoEntrega.setEnabled(true);
            }else{
                btnTerminarOVerificar.setEnabled(false);
                btnNoEntrega.setEnabled(false);
            }
        }else {
            if (paqueteCompleto) {
                btnTerminarOVerificar.setEnabled(true);
                btnNoEntrega.setEnabled(true);
            } else {
                btnTerminarOVerificar.setEnabled(false);
                btnNoEntrega.setEnabled(false);
            }
        }
    }
    /**
     * Applies the same currency symbol to every amount row of the summary.
     */
    private void setCurrencySymbol() {
        String currencySymbol = this.getMoney(beanResumenServicio.getCurrencySymbol());
        this.txvMoneyDesvio.setText(currencySymbol);
        this.txvMoneyMontoPagar.setText(currencySymbol);

        this.txvMoneyParqueo.setText(currencySymbol);
        this.txvMoneyPeaje.setText(currencySymbol);
        this.txvMoneyExtras.setText(currencySymbol);
        this.txvMoneyDescuento.setText(currencySymbol);
        this.txvMoneyTotalEspera.setText(currencySymbol);
    }

    /**
     * Start of the finish chain. It copies the voucher number, the DNI or nothing into the
     * verification fields according to the payment type, then continues through validateCourier,
     * or through the gateway setup for type 7. If totals never arrived, the activity restarts
     * itself with the same extras.
     */
    private void subAccionTipoPago() {
        if (beanResumenServicio != null) {
            Log.i(getClass().getSimpleName(), "Error <beanResumenServicio.getIdTipoPago()> : " + beanResumenServicio.getIdTipoPago());
            String numeroFactura;
            String DNI;
            String numeroVale;
            numeroFactura = edtFactura.getText().toString().trim();
            Log.i(getClass().getSimpleName(), "Info <subAccionTipoPago> numeroFactura: " + numeroFactura);

            // Types VALE, 4 and 5 need a voucher number unless the flavor is isDelcorpExpress.
            // With an empty number, type 5 continues while types VALE and 4 stop with a toast.
            switch (beanResumenServicio.getIdTipoPago()) {
                case VALE:
                case 5:
                case 4:
                    if (Client.isDelcorpExpress(context) == false) {
                        numeroVale = edtNumeroVale.getText().toString().trim();
                        Log.i(this.getClass().getSimpleName(), "Info <subAccionTipoPago> numeroVale: " + numeroVale);
                        if (!numeroVale.isEmpty()) {
                            subSetearVerificacion("", numeroVale, "");
                            validateCourier();
                        } else {
                            if (beanResumenServicio.getIdTipoPago() == 5) {
                                subSetearVerificacion("", "", "");
                                validateCourier();
                                // This break leaves the switch, skipping the toast below.
                                break;
                            }
                            Util.showToastCustom(this, this, getString(R.string.mp_res_servicio_final_ingrese_vale));
                        }
                    } else {
                        subSetearVerificacion("", "", "");
                        validateCourier();
                    }
                    break;
                case 7:
                    subSetearVerificacion("", "", "");
                    this.configRealizarPagoPayu();

                    break;
                case VALE_ELECTRONICO:
                    DNI = this.edtDni.getText().toString().trim();
                    Log.i(this.getClass().getSimpleName(), "Error <subAccionTipoPago> dni: " + DNI);
                    // The electronic voucher sends the trimmed DNI, which may be empty.
                    subSetearVerificacion(DNI.isEmpty() ? ("") : (DNI), "", "");
                    validateCourier();
                    break;
                default:
                    subSetearVerificacion("", "", "");
                    validateCourier();
                    break;
            }
        } else {
            Util.showToast(this, "La informacion esta incompleta por problemas de conexi\u00f3n, reiniciaremos el proceso, disculpe las molestias...");
            Intent intent = new Intent(this, ActResumenServicioFinal.class);
            // The restart copies the original extras, so the additional amounts and users reach
            // the new instance again. This line assumes the launch intent has extras.
            intent.putExtras(getIntent().getExtras());
            finish();
            startActivity(intent);
        }
    }

    /**
     * Writes type "S" and state flag 14 to the local service record. A DAO failure is logged and
     * reported to Crashlytics without stopping the screen.
     */
    private void subActualizarServicio() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            this.beanServicioOferta.setServicioUOferta("S");
            this.beanServicioOferta.setFlagEstado(14);
            Log.i(getClass().getSimpleName(), "<subActualizarServicio>" + BeanMapper.toJson(this.beanServicioOferta));
            daoMaestros.fnActualizarServicioUOferta(this.beanServicioOferta);

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subActualizarServicio>: " + ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Runs only after the server accepts the change. The local bean adopts the new type, then the
     * button label and the voucher and DNI fields are recomputed from it.
     */
    private void subActualizarTextViewTipoPago() {
        dialogTipoPago.dismiss();
        beanResumenServicio.setIdTipoPago(itemTipoPago.getIdTipoPago());
        txvTipoPago.setText(TipoPago.subMetodoPagoName(this, itemTipoPago.getIdTipoPago()));
        txvTipoPago.setTextColor(Color.parseColor("#02464F"));
        subVerifTipoPagoParaBoton();
        subMostrarLayoutVale();
        Util.showToastCustom(this, this, getString(R.string.mp_res_servicio_final_notificacion));
    }

    /**
     * Renders the server totals. Besides filling text, it decides which capture cards show and
     * sets the initial enabled state of the buttons, which later capture results refine.
     */
    private void subCargarDatosServicio(BeanResumenServicio beanResumenServicio) {
        // The defaults are applied before the bean is stored and read below.
        beanResumenServicio.setDefaults();
        this.beanResumenServicio = beanResumenServicio;
        // Logs only whether a token exists, not its value.
        Log.e("PAYU", "ID TOKEN :" + (beanResumenServicio.getIdToken() != null ? "[oculto]" : "null"));
        //Cargado de informacion cliente y empresa//////
        txvNombreEmpresa.setText(beanServicioOferta.getNomEmpresa());
        txvNombreCliente.setText(beanServicioOferta.getNombreCompleto());

        // RUC, company name and cost center rows are hidden when the service has an empty value
        // for them.
        if (beanServicioOferta.getRuc().equals("")) {
            lytRuc.setVisibility(View.GONE);
        } else {
            lytRuc.setVisibility(View.VISIBLE);
            txvRuc.setText(beanServicioOferta.getRuc());
        }
        if (beanServicioOferta.getRazonSocial().equals("")) {
            lytRazonSocial.setVisibility(View.GONE);
        } else {
            lytRazonSocial.setVisibility(View.VISIBLE);
            txvRazonSocial.setText(beanServicioOferta.getRazonSocial());
        }
        if (beanServicioOferta.getCentroCostoCodigo().equals("")) {
            lytCentroCosto.setVisibility(View.GONE);
        } else {
            txvCentroCosto.setText(beanServicioOferta.getCentroCostoCodigo());
            lytCentroCosto.setVisibility(View.VISIBLE);
        }

        if (Parameters.activarTarifaPlana(context)) {
            if (beanServicioOferta.getFlagTarifaPlana() == 1) {
                txvTarifaPlana.setVisibility(View.VISIBLE);
            } else {
                txvTarifaPlana.setVisibility(View.GONE);
            }
        } else {
            txvTarifaPlana.setVisibility(View.GONE);
        }

        // A voucher number from the server wins. A blank one falls back to the value kept in
        // preferences under key_NumeroValeValue.
        String numeroValeDB = String.valueOf(beanResumenServicio.getNumeroVale());
        String numeroVale = numeroValeDB.trim().isEmpty() ? SDPreference.fnRead(this, "key_NumeroValeValue") : (numeroValeDB);

        edtNumeroVale.setText(numeroVale);
        txvOrigen.setText(String.valueOf(beanResumenServicio.getDirOrigen()));
        txvDestino.setText(String.valueOf(beanResumenServicio.getDirDestino()));
        txvTipoPago.setText(TipoPago.subMetodoPagoName(this, beanResumenServicio.getIdTipoPago()));
        txvTipoServicio.setText(TipoServicios.subTipoServicioNombre(this, beanResumenServicio.getTipoServicio()));
        lytFactura.setVisibility(View.GONE);
        // With per-company photos, the service's photo flag alone decides on the delivery photo.
        // Otherwise the allowed service-type list decides first, then the flavor.
        if(Parameters.activarFotoPorEmpresa(context)){
            if (!beanServicioOferta.isFlagFotoFin()) {
                lyFotoCourierEntrega.setVisibility(View.GONE);
                btnTerminarOVerificar.setEnabled(true);
                btnNoEntrega.setEnabled(true);
            } else {
                lyFotoCourierEntrega.setVisibility(View.VISIBLE);
                btnTerminarOVerificar.setEnabled(false);
                btnNoEntrega.setEnabled(false);
            }
        }else {

            if (validarTiposServiciosPermitidos(beanResumenServicio.getTipoServicio())) {
                lyFotoCourierEntrega.setVisibility(View.VISIBLE);
                // The delivery photo card shows, but it blocks finishing only when the product
                // photo is mandatory.
                btnTerminarOVerificar.setEnabled(!Parameters.tomarFotoProductoObligatoria(context));
                btnNoEntrega.setEnabled(!Parameters.tomarFotoProductoObligatoria(context));
            } else if (Client.isMovicab(context) || Client.isNirex(context) || Client.isCorporativoDelivery(context) ||
                    Client.isCargui(context) || Client.isLiligas(context)) {
                this.mostrarBotonVerificar();
            } else {
                lyFotoCourierEntrega.setVisibility(View.GONE);
                btnTerminarOVerificar.setEnabled(true);
                btnNoEntrega.setEnabled(true);
            }
        }

        // A zero parking amount hides both the row and its photo card.
        if (this.beanResumenServicio.getTotalParqueo() == 0) {
            lytParqueo.setVisibility(View.GONE);
            btnFotoParqueoAdicional.setVisibility(View.GONE);
        } else {
            lytParqueo.setVisibility(View.VISIBLE);
            if (Parameters.tomarFotoParqueo(context)) {
                btnFotoParqueoAdicional.setVisibility(View.VISIBLE);
            } else {
                btnFotoParqueoAdicional.setVisibility(View.GONE);
            }
            // Parking counts as done unless its photo card is visible, so a parking amount without
            // the photo parameter never blocks the buttons.
            parqueoCompleto=btnFotoParqueoAdicional.getVisibility()!=View.VISIBLE;
            txvMontoParqueo.setText(Utilitario.fnFormatDecimal(this.beanResumenServicio.getTotalParqueo(), 2));
        }

        if (this.beanResumenServicio.getTotalPeaje() == 0) {
            lytPeaje.setVisibility(View.GONE);
            btnFotoPeajeAdicional.setVisibility(View.GONE);
        } else {
            lytPeaje.setVisibility(View.VISIBLE);
            btnFotoPeajeAdicional.setVisibility(View.VISIBLE);
            // Any toll amount makes the toll photo pending; no parameter is checked here.
            peajeCompleto = false;
            txvMontoPeaje.setText(Utilitario.fnFormatDecimal(this.beanResumenServicio.getTotalPeaje(), 2));
        }

        // Runs after both photo cards are decided. If either card is visible, the buttons start
        // disabled, except in isAloTaxi, where only a mandatory toll photo blocks them.
        if (Parameters.activarFotoParqueoPeaje(context)) {
            if(btnFotoParqueoAdicional.getVisibility()==View.GONE&&btnFotoPeajeAdicional.getVisibility()==View.GONE){
               lyFotoAdicional.setVisibility(View.GONE);
            }else{
                lyFotoAdicional.setVisibility(View.VISIBLE);
                if (Client.isAloTaxi(context)) {
                    btnTerminarOVerificar.setEnabled(!Parameters.tomarFotoPeajeObligatoria(context));
                    btnNoEntrega.setEnabled(!Parameters.tomarFotoPeajeObligatoria(context));
                }
                else {
                    btnTerminarOVerificar.setEnabled(false);
                    btnNoEntrega.setEnabled(false);
                }
            }
        }
        else{
            lyFotoAdicional.setVisibility(View.GONE);
        }

        // Extras, waiting and other amounts each hide their row when the value is zero.
        if (this.beanResumenServicio.getTotalExtras() == 0) {
            lytTotalExtras.setVisibility(View.GONE);
        } else {
            lytTotalExtras.setVisibility(View.VISIBLE);
            txvMontoExtras.setText(Utilitario.fnFormatDecimal(this.beanResumenServicio.getTotalExtras(), 2));
        }

        // Descuento
        double dblDescuentoNegativo = (this.beanResumenServicio.getDescuento() * -1);
        // The discount is shown negated with two decimals; for example, 5.0 displays as minus
        // five.
        txvMontoDescuento.setText(Utilitario.fnFormatDecimal(dblDescuentoNegativo, 2));

        if (beanResumenServicio.getTotalEspera() == 0) {
            lytEspera.setVisibility(View.GONE);
        } else {
            lytEspera.setVisibility(View.VISIBLE);
            // The waiting total is printed with String.valueOf rather than the two-decimal
            // formatter used for the other amounts.
            txvMontoEspera.setText(String.valueOf(this.beanResumenServicio.getTotalEspera()));
        }

        if (beanResumenServicio.getTotalOtro() == 0) {
            lytOtros.setVisibility(View.GONE);
        } else {
            lytOtros.setVisibility(View.VISIBLE);
            txvMontoOtros.setText(Utilitario.fnFormatDecimal(this.beanResumenServicio.getTotalOtro(), 2));
        }

        // A null or empty minute count hides the row. Any other text goes through
        // subValidarTiempoEspera; for example "-3" shows 0, "abc" shows 0 and "12" shows 12.
        if (this.beanResumenServicio.getTotalMinutosEspera() == null || this.beanResumenServicio.getTotalMinutosEspera().equals("")) {
            lytTotalTiempoEspera.setVisibility(View.GONE);
        } else {
            lytTotalTiempoEspera.setVisibility(View.VISIBLE);
            this.txvTotalTiempoEspera.setText(this.subValidarTiempoEspera(this.beanResumenServicio.getTotalMinutosEspera()));
        }

        txvMontoTotal.setText(Utilitario.fnFormatDecimal(this.beanResumenServicio.getTotalPagar(), 2));
        // Destination rows, button label, voucher fields and currency are filled last because they
        // read the beanResumenServicio stored at the top.
        this.cargarListaDestinos();
        subVerifTipoPagoParaBoton();
        subMostrarLayoutVale();
        setCurrencySymbol();
    }


    /**
     * Fills the cancellation reasons and preselects the first, so accepting without a tap still
     * sends a reason. An empty list throws on get(0), and the exception is caught, logged and
     * reported.
     */
    private void subCargarListaMotivoCancel(RecyclerView lvMotivoCancel) {

        try {
            DaoMaestros daoMaestros = new DaoMaestros(context);
            ArrayList<BeanMotivoCancelacion> listMotivoCancel =
                    daoMaestros.fnAllMotivoCancelacion();
            lvMotivoCancel.setAdapter(new AdapterMotivoCancel(listMotivoCancel, new OnItemSelectedListener() {

                @Override
                public void onItemSelected(Object item) {
                    itemMotivoCancelacion = (BeanMotivoCancelacion) item;
                }
            }, this));

            itemMotivoCancelacion = listMotivoCancel.get(0);

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subGoToLoginActivity>: " + ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Reply handler for the company's payment types. It replaces the cached list and adapter, then
     * opens the dialog or warns when the list is empty.
     */
    private void subCargarListaTipoPago(long process) {
        try {
            BeanTipoPagoPorEmpresa beanTipoPagoPorEmpresa = (BeanTipoPagoPorEmpresa) getHttpConexion(process).getHttpResponseObject();
            this.itemsTipoPago = beanTipoPagoPorEmpresa.getListTipoPago();
            this.adapterTipoPago = new TipoPagoAdapter(this,
                    this.itemsTipoPago);
            lvTipoPagoPorEmpresa.setAdapter(this.adapterTipoPago);
            subValidarSiRetornaDatos();

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaTipoPago>: " + ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Loads the in-progress service from the DAO and applies its defaults. A failure is logged and
     * reported, and beanServicioOferta keeps its earlier value.
     */
    private void subCargarServicio() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            this.beanServicioOferta = daoMaestros.fnAllServicio_ex1();
            this.beanServicioOferta.setDefaults();
            String cad = BeanMapper.toJson(this.beanServicioOferta);
            Log.v(getClass().getSimpleName(), "[beanServicioOferta] : " + cad);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subCargarServicio>: " + ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
    //CourierEstado

    private void subConfigCourierEstado() {
        // Bottom sheet asking whether the order was delivered. "Entregado" at index 0 verifies
        // directly, the other row opens the cancellation reasons, and no selection (-1) keeps the
        // sheet open with a hint.
        final SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(this, R.layout.dialog_courier_estado, this.getString(R.string.mg_resumen_servicio_courier_estado_titulo));
        RecyclerView recyclerCourierEstado = (RecyclerView) sdDialogBottomSheet.findViewById(R.id.dce_rcvCourierEstado);
        recyclerCourierEstado.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<String> courierEstados = new ArrayList<>();
        courierEstados.add("Entregado");
        courierEstados.add("No Entregado");
        final AdapterCourierEstado adapterCourierEstado = new AdapterCourierEstado(this, courierEstados);
        recyclerCourierEstado.setAdapter(adapterCourierEstado);

        sdDialogBottomSheet.setPositiveButton(getString(R.string.dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (adapterCourierEstado.selected_item == -1) {
                    SDToast.showToastCustomWithPosition(context, getString(R.string.mg_resumen_servicio_courier_estado_empty), Gravity.CENTER_VERTICAL);
                } else if (adapterCourierEstado.selected_item == 0) {
                    sdDialogBottomSheet.dismiss();
                    subHttpVerificarTerminoServicio();
                } else {
                    sdDialogBottomSheet.dismiss();
                    subCreateDialogMotivoCancel();
                }
            }
        });
        sdDialogBottomSheet.setNegativeButton(getString(R.string.dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SDToast.hideToast();
                sdDialogBottomSheet.dismiss();
            }
        });
        sdDialogBottomSheet.show();
    }

    /**
     * Accept sends the verification with the reason held in itemMotivoCancelacion; cancel only
     * closes the sheet.
     */
    private void subCreateDialogMotivoCancel() {

        final SDDialogBottomSheet dialogMotivoCancel = new SDDialogBottomSheet(this, R.layout.dialog_det_servicio_cancel, this.getString(R.string.mp_dlg_serv_cancel_motivo));
        dialogMotivoCancel.setPositiveButton(getString(R.string.dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogMotivoCancel.dismiss();
                subHttpVerificarTerminoServicio();
            }
        });
        dialogMotivoCancel.setNegativeButton(getString(R.string.dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogMotivoCancel.dismiss();
            }
        });

        // The list needs a layout manager before subCargarListaMotivoCancel sets its adapter.
        final RecyclerView lvMotivoCancel = (RecyclerView) dialogMotivoCancel.findViewById(R.id.dlg_dts_cancel_list);
        lvMotivoCancel.setLayoutManager(new LinearLayoutManager(this));
        subCargarListaMotivoCancel(lvMotivoCancel);
        dialogMotivoCancel.show();

    }

    /**
     * Builds the payment-type dialog once. Its item listener applies the change rules and sends
     * the update, and the reply in subAccDesMensaje applies it locally.
     */
    private void subCreateDialogTipoPago() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_tipo_servicio_pago,
                R.string.mp_res_servicio_final_error_tipo_pago_title);

        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitleEmpty(true);
        dialogTipoPago = dialogBuilder.getAlertDialog();
        lvTipoPagoPorEmpresa = (ListView) dialogBuilder.findViewById(R.id.dlg_tipo_serv_list);
        lvTipoPagoPorEmpresa.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                        @Override
                                                        public void onItemClick(AdapterView<?> parent,
                                                                                View view, int position, long id) {
                                                            // Reads from itemsTipoPago, which
                                                            // subCargarListaTipoPago keeps in step with the
                                                            // adapter, so positions match the rows shown.
                                                            itemTipoPago = itemsTipoPago.get(position);
                                                            if (beanResumenServicio != null) {
                                                                // Picking the current type only closes the dialog
                                                                // with a notice.
                                                                if (beanResumenServicio.getIdTipoPago() != itemTipoPago.getIdTipoPago()) {
                                                                    // Only isAloTaxi restricts changes. From EFECTIVO,
                                                                    // targets 1, 6 and 4 are refused; from 6 or 1, only
                                                                    // 4 is refused; from 4, targets 1 and 6 are refused;
                                                                    // any other origin is free. For example, current 6
                                                                    // and pick 2 sends the update.
                                                                    if (Client.isAloTaxi(context)) {
                                                                        if (beanResumenServicio.getIdTipoPago() == EFECTIVO) {// si es efectivo
                                                                            if (itemTipoPago.getIdTipoPago() == 1 || itemTipoPago.getIdTipoPago() == 6 || itemTipoPago.getIdTipoPago() == 4) {
                                                                                Util.showToastCustom(ActResumenServicioFinal.this, ActResumenServicioFinal.this, "No se puede cambiar a ese tipo de pago.");
                                                                            } else {
                                                                                idTipoPagoSelected = itemTipoPago.getIdTipoPago();
                                                                                ActResumenServicioFinal.this.subHttpActualizarTipoPago();
                                                                            }
                                                                        } else {
                                                                            if (beanResumenServicio.getIdTipoPago() == 6 || beanResumenServicio.getIdTipoPago() == 1) {//si es vale o electronico.
                                                                                if (itemTipoPago.getIdTipoPago() == 4) {
                                                                                    Util.showToastCustom(ActResumenServicioFinal.this, ActResumenServicioFinal.this, "No se puede cambiar a ese tipo de pago.");
                                                                                } else {
                                                                                    idTipoPagoSelected = itemTipoPago.getIdTipoPago();
                                                                                    ActResumenServicioFinal.this.subHttpActualizarTipoPago();
                                                                                }

                                                                            } else {
                                                                                if (beanResumenServicio.getIdTipoPago() == 4) {
                                                                                    if (itemTipoPago.getIdTipoPago() == 1 || itemTipoPago.getIdTipoPago() == 6) {
                                                                                        Util.showToastCustom(ActResumenServicioFinal.this, ActResumenServicioFinal.this, "No se puede cambiar a ese tipo de pago.");
                                                                                    } else {
                                                                                        idTipoPagoSelected = itemTipoPago.getIdTipoPago();
                                                                                        ActResumenServicioFinal.this.subHttpActualizarTipoPago();
                                                                                    }
                                                                                } else {
                                                                                    idTipoPagoSelected = itemTipoPago.getIdTipoPago();
                                                                                    ActResumenServicioFinal.this.subHttpActualizarTipoPago();
                                                                                }
                                                                            }
                                                                        }
                                                                    } else {
                                                                        idTipoPagoSelected = itemTipoPago.getIdTipoPago();
                                                                        ActResumenServicioFinal.this.subHttpActualizarTipoPago();
                                                                    }
                                                                } else {
                                                                    dialogTipoPago.dismiss();
                                                                    Util.showToastCustom(ActResumenServicioFinal.this, ActResumenServicioFinal.this, getString(R.string.mp_res_servicio_final_pago_seleccionado));
                                                                }
                                                            } else {
                                                                // Without totals the change cannot be checked, so
                                                                // accepting this sheet restarts the activity with
                                                                // the same extras.
                                                                SDDialog.showDialogBottomSheetListener(context, getString(R.string.alert_mensaje_tipo_pago_empresa_servicio_final), new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        Intent intent = new Intent(ActResumenServicioFinal.this, ActResumenServicioFinal.class);
                                                                        intent.putExtras(getIntent().getExtras());
                                                                        finish();
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }

        );
    }


    private void subGoToMessageOperador() {
        Intent intent = new Intent(this, ActChat.class);
        this.startActivity(intent);
    }

    /**
     * Sends the service with the additional amounts from beanResumenServicioExtra and asks for the
     * client to be notified. The reply under PROCESS_VER_TOTAL_SERVICIO carries the totals.
     * Precondition: beanResumenServicioExtra has been decoded from the extras.
     */
    public void subHttpActualizarServicio() {

        BeanServicioDetWithUsers beanServicio = new BeanServicioDetWithUsers();
        try {
            beanServicio.setIdCliente(this.beanServicioOferta.getIdCliente());
            beanServicio.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanServicio.setIdEmpresa(this.beanServicioOferta.getIdEmpresa());
            beanServicio.setIdServicio(this.beanServicioOferta.getIdServicio());
            beanServicio.setTelefono(this.beanServicioOferta.getCelular());
            beanServicio.setDestinoLatitud(this.beanServicioOferta.getDestinoLatitud());
            beanServicio.setDestinoLongitud(this.beanServicioOferta.getDestinoLongitud());
            beanServicio.setDirDestino(beanServicioOferta.getDirDestino());
            // The total to pay is sent only for service type 7; other types leave it unset in this
            // request.
            if (this.beanServicioOferta.getTipoServicio() == 7) {
                beanServicio.setTotalPagar(this.beanResumenServicioExtra.getTotalPagar());
            }
            beanServicio.setTotalParqueo(this.beanResumenServicioExtra.getTotalParqueo());
            beanServicio.setTotalPeaje(this.beanResumenServicioExtra.getTotalPeaje());
            beanServicio.setTotalOtro(this.beanResumenServicioExtra.getTotalOtro());
            beanServicio.setTotalExtras(this.beanResumenServicioExtra.getTotalExtras());
            beanServicio.setTipoServicio(this.beanServicioOferta.getTipoServicio());
            beanServicio.setNotificarCliente(true);
            beanServicio.setNotificarConductor(false);

            String json = BeanMapper.toJson(beanServicio);
            Log.i(getClass().getSimpleName(), "subHttpActualizarServicio [JSON]:" + json);
            // Users are attached after the JSON is logged, so the log line omits them.
            beanServicio.setUsuarios(beanUsuariosExtra);
            HttpActualizarServicio httpActualizarServicio = new HttpActualizarServicio(this, beanServicio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_VER_TOTAL_SERVICIO);
            httpActualizarServicio.execute();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpActualizarServicio>: " + ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Posts the service with idTipoPagoSelected and the same additional amounts. On success,
     * subAccDesMensaje calls subActualizarTextViewTipoPago.
     */
    public void subHttpActualizarTipoPago() {
        try {
            Log.i(getClass().getSimpleName(), "[Ingreso al metodo subHttpActualizarTipoPago]");
            BeanServicioDet beanServicioDet = new BeanServicioDet();
            beanServicioDet.setIdTipoPago(this.idTipoPagoSelected);
            beanServicioDet.setIdCliente(this.beanServicioOferta.getIdCliente());
            beanServicioDet.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanServicioDet.setIdEmpresa(this.beanServicioOferta.getIdEmpresa());
            beanServicioDet.setIdServicio(this.beanServicioOferta.getIdServicio());
            beanServicioDet.setTelefono(this.beanServicioOferta.getCelular());
            beanServicioDet.setDestinoLatitud(this.beanServicioOferta.getDestinoLatitud());
            beanServicioDet.setDestinoLongitud(this.beanServicioOferta.getDestinoLongitud());
            beanServicioDet.setDirDestino(beanServicioOferta.getDirDestino());
            beanServicioDet.setTotalParqueo(this.beanResumenServicioExtra.getTotalParqueo());
            beanServicioDet.setTotalPeaje(this.beanResumenServicioExtra.getTotalPeaje());
            beanServicioDet.setTotalOtro(this.beanResumenServicioExtra.getTotalOtro());
            beanServicioDet.setTotalExtras(this.beanResumenServicioExtra.getTotalExtras());
            beanServicioDet.setNotificarCliente(true);
            beanServicioDet.setNotificarConductor(false);

            String json = BeanMapper.toJson(beanServicioDet);
            Log.i(getClass().getSimpleName(), "subHttpActualizarTipoPago [JSON]:" + json);
            WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this, PROCESS_ACTUALIZAR_TIPO_PAGO,
                    ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            wsServiciosConductor.subActualizarTipoPago(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpActualizarTipoPago>: " + ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Asks the server for the company's payment types. The reply is handled by
     * subCargarListaTipoPago under PROCESS_OBTENER_TIPO_PAGO_POR_EMPRESA.
     */
    public void subHttpObtenerTipoPagoPorEmpresa() {
        BeanTipoPagoPorEmpresa beanTipoPago = new BeanTipoPagoPorEmpresa();
        try {
            beanTipoPago.setIdEmpresa(beanServicioOferta.getIdEmpresa());
            String json = BeanMapper.toJson(beanTipoPago);
            Log.i(getClass().getSimpleName(), "subHttpObtenerTipoPagoPorEmpresa [JSON]:" + json);
            WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this, PROCESS_OBTENER_TIPO_PAGO_POR_EMPRESA,
                    ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            wsServiciosConductor.subObtenerTipoPagoPoEmpresa(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpObtenerTipoPagoPorEmpresa>: " + ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Common exit of every finish path. It gathers the receiver name, payment type, voucher, DNI
     * and invoice fields, the passenger DNI from preferences, the gateway bean and any
     * cancellation or no-delivery reason, then posts the verification under
     * PROCESS_SERVICIO_VERIFICADO.
     */
    public void subHttpVerificarTerminoServicio() {
        try {
            BeanVerificarTerminoServicio beanVerificarTerminoServicio = new BeanVerificarTerminoServicio();
            beanVerificarTerminoServicio.setObservacion(nombreReceptor);
            beanVerificarTerminoServicio.setIdTipoPago(this.beanResumenServicio.getIdTipoPago());
            beanVerificarTerminoServicio.setIdServicio(this.beanServicioOferta.getIdServicio());
            beanVerificarTerminoServicio.setNroVale(campoNroDeVale);
            beanVerificarTerminoServicio.setNroDni(campoDni);
            beanVerificarTerminoServicio.setNroFactura(campoNroFactura);
            beanVerificarTerminoServicio.setNroDniPasajero(SDPreference.fnRead(this, "key_NumeroDNIValue"));
            beanVerificarTerminoServicio.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanVerificarTerminoServicio.setIdDestino(this.beanServicioOferta.getIdDestino());
            beanVerificarTerminoServicio.setBeanRptaPayu(this.beanRptaPayu);

            // Reasons are added only when one was chosen in this screen's dialogs; otherwise those
            // fields stay unset in the bean.
            if (itemMotivoCancelacion != null) {
                beanVerificarTerminoServicio.setIdMotivoCancelacion(itemMotivoCancelacion.getIdMotivoCancel());
            }

            if (itemMotivoNoEntrega != null) {

                beanVerificarTerminoServicio.setIdMotivoNoEntrega(itemMotivoNoEntrega.getIdParametro());

                // The free text is attached only for the same "otro" labels that opened the text
                // field in the no-delivery dialog.
                switch (itemMotivoNoEntrega.getValorParametro().toLowerCase(Locale.ROOT)) {

                    case "otro motivo":
                    case "otro":
                        beanVerificarTerminoServicio.setMotivoNoEntrega(motivoOtro);
                        break;
                    default:
                        break;
                }
            }

            // With the rating dialog active, the first call only shows the dialog. Its button sets
            // isCalifico and calls this method again, which then closes the dialog and sends. Each
            // call rebuilds the bean, so the sent values are those read on the second call.
            if (Parameters.activarDialogCalificarCliente(context)) {
                showDialogCalificarCliente();
                if (isCalifico) {
                    dialogCalificarCliente.dismiss();
                    beanVerificarTerminoServicio.setEstrellasCliente(cantEstrellas);
                    Log.e("tag", "subHttpVerificarTerminoServicio: enviando verificacion");
                    HttpVerificarTerminoServicio httpVerificarTerminoServicio = new HttpVerificarTerminoServicio(this, beanVerificarTerminoServicio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SERVICIO_VERIFICADO);
                    httpVerificarTerminoServicio.execute();
                }

            } else {
                Log.e("tag", "subHttpVerificarTerminoServicio: enviando verificacion");
                HttpVerificarTerminoServicio httpVerificarTerminoServicio = new HttpVerificarTerminoServicio(this, beanVerificarTerminoServicio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SERVICIO_VERIFICADO);
                httpVerificarTerminoServicio.execute();
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpCancelarServicio>: " + ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Closes the current destination on the server. The reply under PROCESS_VER_TOTAL_DESTINO
     * resumes setup in subProcesarDestinoActual.
     */
    public void subHttpActualizarDestino() {
        BeanDestino ioBeanDestino = new BeanDestino();
        try {
            ioBeanDestino.setIdDestino(this.beanServicioOferta.getIdDestino());
            ioBeanDestino.setIdServicio(this.beanServicioOferta.getIdServicio());
            ioBeanDestino.setIdEmpresa(this.beanServicioOferta.getIdEmpresa());
            ioBeanDestino.setDirDestino(this.beanServicioOferta.getDirDestino());
            ioBeanDestino.setDestinoLat(this.beanServicioOferta.getDestinoLatitud());
            ioBeanDestino.setDestinoLong(this.beanServicioOferta.getDestinoLongitud());
            ioBeanDestino.setOrigenLat(this.beanServicioOferta.getOrigenLatitud());
            ioBeanDestino.setOrigenLong(this.beanServicioOferta.getOrigenLongitud());
            // The service amount is sent as the destination fare only for calculation forms "2"
            // and "3" or service type 7.
            if ("2".equals(beanServicioOferta.getFormaCalculo()) || "3".equals(beanServicioOferta.getFormaCalculo()) || 7 == beanServicioOferta.getTipoServicio()) {
                ioBeanDestino.setTarifa(this.beanServicioOferta.getMonto());
            }
            String json = BeanMapper.toJson(ioBeanDestino);
            Log.v(TAG, "<subHttpActualizarDestino>:JSON : " + json);
            WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this.context, PROCESS_VER_TOTAL_DESTINO,
                    ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            wsServiciosConductor.subActualizarDestino(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, false);
        } catch (Exception ex) {
            Log.e(TAG, "Error <subHttpActualizarDestino>: " + ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Marks the destination done locally, then rebuilds the amounts and continues setup. If the
     * DAO update fails, it stops with an error sheet and the loading view stays up.
     */
    private void subProcesarDestinoActual() {
        DaoMaestros daoMaestros = new DaoMaestros(context);
        Log.i(getClass().getSimpleName(), "Destino Actual : " + this.beanServicioOferta.getIdDestino());
        if (daoMaestros.fnActualizarDestino(this.beanServicioOferta.getIdDestino())) {
            Log.i(getClass().getSimpleName(), "<subProcesarDestinoActual>: Destino Procesado N\u00b0: " + this.beanServicioOferta.getIdDestino());
            fnGoToResumenServicioFinal();
        } else {
            Log.e(getClass().getSimpleName(), "<subProcesarDestinoActual>: No se pudo procesar el destino ");
            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_res_servicio_error_destino));
        }
    }

    //Util

    private void fnGoToResumenServicio() {
        // Opens the earlier summary screen with CLEAR_TOP and NEW_TASK.
        Intent intent = new Intent(this, ActResumenServicio.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Starts no activity. It rebuilds the additional amounts and dispatch users from preferences,
     * saves them back, packs them into a Bundle in the same shape as the launch extras, and runs
     * the normal setup with that Bundle.
     */
    private void fnGoToResumenServicioFinal() {
        BeanResumenServicio beanResumenServicio = new BeanResumenServicio();
        String parqueoValue = SDPreference.fnRead(context, "key_ParqueoValue");
        String peajeValue = SDPreference.fnRead(context, "key_PeajeValue");
        String extrasValue = SDPreference.fnRead(context, "key_ParqueoExtras");
        String dniValue = SDPreference.fnRead(context, "key_NumeroDNIArrayValue");
        List<BeanGeneric> listBeanGeneric = new ArrayList<>();

        try {

            // Empty stored values become 0.0; a non-numeric one throws and lands in the catch with
            // an error sheet. For example, "" for parking and "4.5" for toll give 0.0 and 4.5.
            if (parqueoValue.equals("")) {
                beanResumenServicio.setTotalParqueo(0.0);
            } else {
                beanResumenServicio.setTotalParqueo(Double.valueOf(parqueoValue));
            }

            if (peajeValue.equals("")) {
                beanResumenServicio.setTotalPeaje(0.0);
            } else {
                beanResumenServicio.setTotalPeaje(Double.valueOf(peajeValue));
            }

            if (extrasValue.equals("")) {
                beanResumenServicio.setTotalExtras(0.0);
            } else {
                beanResumenServicio.setTotalExtras(Double.valueOf(extrasValue));
            }

            // Other amounts are always reset to 0.0 on this path.
            beanResumenServicio.setTotalOtro(0.0);
            String jsonBeanMontoAdicional = BeanMapper.toJson(beanResumenServicio);
            SDPreference.fnWrite(this, "MontoResumenServicio", jsonBeanMontoAdicional);

            BeanServActEstadoWithUsers beanServActEstadoWithUsers = new BeanServActEstadoWithUsers();
            beanServActEstadoWithUsers.setIdServicio(this.beanServicioOferta.getIdServicio());
            beanServActEstadoWithUsers.setIdDestino(this.beanServicioOferta.getIdDestino());

            // The Gson TypeToken keeps the generic list type, so the stored DNI array decodes into
            // BeanGeneric items.
            Type token = new TypeToken<ArrayList<BeanGeneric>>() {
            }.getType();
            listBeanGeneric = dniValue.isEmpty() ? listBeanGeneric : (List<BeanGeneric>) BeanMapper.fromJson(dniValue, token);

            beanServActEstadoWithUsers.setUsuarios(listBeanGeneric);
            String jsonDespachos = BeanMapper.toJson(beanServActEstadoWithUsers);
            SDPreference.fnWrite(this, "PREFERENCE_KEY_DESPACHO_DESTINO", jsonDespachos);

            Intent intent = new Intent();
            intent.putExtra("MontosAdicionales", jsonBeanMontoAdicional);
            intent.putExtra("PREFERENCE_KEY_DESPACHO_DESTINO", jsonDespachos);
            // Clears the multi-destination marker in application-level preferences.
            SDPreference.fnWrite(ApplicationClass.getContext(), "PREF_KEY_SERVICIO_MULTIDESTINO_TRUE", "");

            // The Intent only carries the extras and is never started. Its Bundle holds both keys,
            // so the loading view is swapped for the info view and setup runs.
            if (subObtenerPutExtras(intent.getExtras())) {
                viewLoading.setVisibility(View.GONE);
                viewInfo.setVisibility(View.VISIBLE);
                subDataSetControles();
            }

            Log.i(getClass().getSimpleName(), "INFO <fnGoToResumenServicioFinal>: montoAdicional : " + jsonBeanMontoAdicional);
            Log.i(getClass().getSimpleName(), "INFO <fnGoToResumenServicioFinal>: jsonUsuarios : " + jsonDespachos);

        } catch (Exception ex) {
            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_res_servicio_error_montos));
            Log.e(getClass().getSimpleName(), "ERROR <fnGoToResumenServicioFinal>: " + ex.getMessage());
        }
    }


    /**
     * Shows the voucher field for types 4, 5 and VALE, the latter except in isDelcorpExpress. It
     * shows the DNI field for VALE_ELECTRONICO unless the PIN is excluded, and neither field
     * otherwise. In the isDelcorpExpress VALE case, both fields keep their earlier visibility.
     */
    private void subMostrarLayoutVale() {

        int id = beanResumenServicio.getIdTipoPago();
        switch (id) {

            case VALE_ELECTRONICO:
                lytVale.setVisibility(View.GONE);

                if (beanResumenServicio.isExcluirPin()) {
                    lytDni.setVisibility(View.GONE);
                } else {
                    lytDni.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                lytVale.setVisibility(View.VISIBLE);
                lytDni.setVisibility(View.GONE);
                break;
            case 5:
                lytVale.setVisibility(View.VISIBLE);
                lytDni.setVisibility(View.GONE);
                break;
            case VALE:
                if (!Client.isDelcorpExpress(context)) {
                    lytVale.setVisibility(View.VISIBLE);
                    lytDni.setVisibility(View.GONE);
                }
                break;
            default:
                lytVale.setVisibility(View.GONE);
                lytDni.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reads the amounts and users from the launch intent. Precondition: the intent carries extras.
     */
    private void subObtenerPutExtras() {
        Bundle bundle = this.getIntent().getExtras();
        String jsonMontosAdicionales = bundle.getString("MontosAdicionales");
        Log.e(getClass().getSimpleName(), "subObtenerPutExtras [JSON] : " + jsonMontosAdicionales);
        this.beanResumenServicioExtra = BeanMapper.fromJson(jsonMontosAdicionales, BeanResumenServicio.class);

        String jsonUsuariosExtra = bundle.getString("PREFERENCE_KEY_DESPACHO_DESTINO");
        this.beanUsuariosExtra = BeanMapper.fromJson(jsonUsuariosExtra, BeanServActEstadoWithUsers.class);

    }

    /**
     * Bundle version, used after the destination is closed. It returns false only for a null
     * bundle, and then leaves both fields as they were.
     */
    private boolean subObtenerPutExtras(Bundle bundle) {
        if (bundle != null) {
            String jsonMontosAdicionales = bundle.getString("MontosAdicionales");
            Log.e(getClass().getSimpleName(), "subObtenerPutExtras [JSON] : " + jsonMontosAdicionales);
            this.beanResumenServicioExtra = BeanMapper.fromJson(jsonMontosAdicionales, BeanResumenServicio.class);

            String jsonUsuariosExtra = bundle.getString("PREFERENCE_KEY_DESPACHO_DESTINO");
            this.beanUsuariosExtra = BeanMapper.fromJson(jsonUsuariosExtra, BeanServActEstadoWithUsers.class);
        } else {
            return false;
        }

        return true;
    }

    /**
     * The three values stay in place until the next call, and every verification sent afterwards
     * reads them.
     */
    private void subSetearVerificacion(String dni, String nroDeVale, String nroFactura) {
        this.campoDni = dni;
        this.campoNroDeVale = nroDeVale;
        this.campoNroFactura = nroFactura;
    }

    private void subShowDialogMsgPred() {
        this.dialogTipoPago.show();
    }

    /**
     * Sets state 7 with "S" on the service and clears the driver's in-progress service. The &&
     * short-circuits, so when the first update fails the second is not attempted.
     */
    private boolean subTerminarServicio() {
        DaoMaestros daoMaestros = new DaoMaestros(this);
        return daoMaestros.fnActualizarEstadoServicioUOferta(this.beanServicioOferta.getIdServicio(),
                7,
                "S") && daoMaestros.fnUpdIdSerEnCursoConductor(Configuracion.SIN_SERVICIO_EN_CURSO);
    }

    /**
     * Toll step of the older chain. With the toll photo parameter and a positive toll, flavors
     * that take toll photos are prompted to shoot it, and otherwise verification runs. Without the
     * parameter, the chain moves on to the voucher step.
     */
    private void subTomarFotoPeaje() {
        double peaje = beanResumenServicio.getTotalPeaje();

        if (Parameters.tomarFotoPeaje(context)) {
            if (peaje > 0) {
                if (UtilClient.fnIfClientPhotoPeaje(this) || Parameters.activarFotoParqueoPeaje(context)) {
                    SDDialog.showAlertDialogListener(context, getString(R.string.mp_resumen_servicio_final_dialog_peaje), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fnGoToFoto(Enums.ProcessFoto.FOTO_PEAJE, PROCESS_RESULT_PEAJE);
                        }
                    });
                } else {
                    subHttpVerificarTerminoServicio();
                }
            } else {
                subHttpVerificarTerminoServicio();
            }
        } else {
            subTomarFotoVale();
        }
    }

    /**
     * Parking counterpart of subTomarFotoPeaje, keyed on the parking total and on
     * Parameters.tomarFotoParqueo.
     */
    private void subTomarFotoParqueo() {
        double parqueo = beanResumenServicio.getTotalParqueo();

        if (Parameters.tomarFotoParqueo(context)) {
            if (parqueo > 0) {
                if (UtilClient.fnIfClientPhotoPeaje(this)) {
                    SDDialog.showAlertDialogListener(context, getString(R.string.mp_resumen_servicio_final_dialog_parqueo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fnGoToFoto(Enums.ProcessFoto.FOTO_PEAJE, PROCESS_RESULT_PEAJE);
                        }
                    });
                } else {
                    subHttpVerificarTerminoServicio();
                }
            } else {
                subHttpVerificarTerminoServicio();
            }
        } else {
            subTomarFotoVale();
        }
    }


    /**
     * Chain step after validateCourier. Flavors that use a user photo get a prompt to shoot it or
     * skip to the voucher step. Others go to the toll step only while a toll photo is pending, and
     * otherwise to the voucher step; for example, a toll of 3.0 with peajeCompleto false goes to
     * subTomarFotoPeaje.
     */
    private void subTomarFotoUsuario() {
        double peaje = beanResumenServicio.getTotalPeaje();

        if (UtilClient.fnIfClientUsePhotoUsuario(this)) {
            SDDialog.showAlertDialogListener(context, getString(R.string.mp_resumen_servicio_final_dialog_usuario), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fnGoToFoto(Enums.ProcessFoto.FOTO_USUARIO, PROCESS_RESULT_USUARIO);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subTomarFotoVale();
                }
            });
        } else {
            if (peaje > 0) {
                if (!peajeCompleto) {
                    subTomarFotoPeaje();
                } else {
                    subTomarFotoVale();
                }
            } else {
                subTomarFotoVale();
            }
        }
    }

    /**
     * Last step of the chain. Paper and electronic vouchers prompt for a photo when their
     * parameter is on, and every other case verifies directly.
     */
    private void subTomarFotoVale() {
        switch (beanResumenServicio.getIdTipoPago()) {
            case VALE:
                if (Parameters.tomarFotoVale(context)) {
                    showDialogTomarFotoVale();
                } else {
                    subHttpVerificarTerminoServicio();
                }
                break;
            case VALE_ELECTRONICO:
                if (Parameters.tomarFotoValeElectronico(context)) {
                    showDialogTomarFotoVale();
                } else {
                    subHttpVerificarTerminoServicio();
                }
                break;
            default:
                this.subHttpVerificarTerminoServicio();
                break;
        }
    }

    /**
     * The negative button blocks only when the voucher photo is mandatory; otherwise it verifies
     * without a photo, as the cancelled branch of onActivityResult does.
     */
    private void showDialogTomarFotoVale() {
        final boolean flagObligatoria = Parameters.tomarFotoValeObligatoria(context);
        String message = getString(flagObligatoria ? R.string.mp_resumen_servicio_final_dialog_vale_obligatoria : R.string.mp_resumen_servicio_final_dialog_vale);
        dialogUniversal.showAlertUniversal(context, message, true, new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick() {
                fnGoToFoto(Enums.ProcessFoto.FOTO_VALE, PROCESS_RESULT_VALE);
            }
        }, new onDialogNegativeClickListener() {
            @Override
            public void onNegativeButtonClick() {
                if(flagObligatoria) {
                    SDToast.showToastCustom(ActResumenServicioFinal.this, "Recuerde que no puede terminar el servicio sin enviar la foto");
                } else {
                    SDToast.showToastCustom(ActResumenServicioFinal.this, getString(R.string.mp_resumen_servicio_final_dialog_vale_cancel));
                    subHttpVerificarTerminoServicio();
                }
            }
        });
    }

    /**
     * After a fetch, a non-empty list opens the dialog, and an empty one shows a toast naming the
     * company.
     */
    private void subValidarSiRetornaDatos() {
        if (this.itemsTipoPago.size() > 0) {
            subShowDialogMsgPred();
        } else {

            Util.showToastCustom(
                    this,
                    this,
                    String.format(getString(R.string.mp_res_servicio_final_no_datos_empresa), getString(R.string.mg_title_company_name)));
        }
    }

    /**
     * Uses the cached list when it has rows; otherwise it queries the server, whose reply opens
     * the dialog.
     */
    private void subValidarSiTieneFilas() {
        //Buscar si es que ya tiene informcion
        if (itemsTipoPago.size() > 0) {
            Log.i(getClass().getSimpleName(), "subValidarSiTieneFilas: YA EXISTEN FILAS");
            subShowDialogMsgPred();
        } else {
            Log.i(getClass().getSimpleName(), "subValidarSiTieneFilas: NO EXISTEN FILAS, CONSULTANDO AL WS ... ");
            subHttpObtenerTipoPagoPorEmpresa();
        }
    }

    /**
     * Returns the minutes in normalized form. Leading zeros are dropped and negatives are clamped,
     * so "007" becomes "7" and "-2" becomes "0".
     */
    private String subValidarTiempoEspera(String minutos) {
        try {
            int nroMinutos = Integer.parseInt(minutos);
            if (nroMinutos < 0) {
                return "0";
            } else {
                return String.valueOf(nroMinutos);
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "ERROR <subValidarTiempoEspera>:" + ex.getMessage());
            return "0";
        }
    }

    /**
     * Ends the service after the server verification. The screen leaves only if both local updates
     * succeed; otherwise an alert keeps the driver here.
     */
    private void subValidarTipoServicio() {
        if (subTerminarServicio()) {
            fnGoToPosicionActual();
        } else {
            SDDialog.showAlertDialog(context, getString(R.string.mp_res_servicio_no_terminado));
        }
    }

    /**
     * Sets the button label by payment type: voucher types 1, 4 and 5, type 3, and all other types
     * each get their own string.
     */
    private void subVerifTipoPagoParaBoton() {
        switch (beanResumenServicio.getIdTipoPago()) {

            case 1:
            case 4:
            case 5:
                btnTerminarOVerificar.setText(getString(R.string.mp_res_servicio_final_guardar_vale));
                break;
            case 3:
                btnTerminarOVerificar.setText(getString(R.string.mp_res_servicio_final_ver_pago));
                break;
            default:
                btnTerminarOVerificar.setText(getString(R.string.mp_res_servicio_final_cerrar));
                break;
        }
    }

    /**
     * Accepting restarts this activity with the original extras, which retries the whole load.
     */
    private void subVolverAConsultar(String mensaje) {
        SDDialog.showDialogBottomSheetListener(context, mensaje, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActResumenServicioFinal.this, ActResumenServicioFinal.class);
                intent.putExtras(getIntent().getExtras());
                finish();
                startActivity(intent);

            }
        });
    }

    private void subVolverAConsultarSinFinalizar(String mensaje) {
        SDDialog.showDialogBottomSheet(context, mensaje);
    }

    /**
     * Allows one automatic retry. At a count of zero it increments the counter and asks
     * HttpController to repeat the process; the next error resets the counter to zero and shows
     * the error dialog.
     */
    private void validarContadorError(int process, String status) {
        if (this.cantIntentosErrorServer <= 0) {
            this.cantIntentosErrorServer++;
            HttpController.fnVolverConsultarPorErrorServidor(context, process);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(context, status);
        }
    }


    /**
     * For isAloTaxi, service types 100 and 101 go through the delivered or not-delivered sheet.
     * Everything else continues with the user photo step.
     */
    private void validateCourier() {
        if (Client.isAloTaxi(context)) {
            switch (beanServicioOferta.getTipoServicio()) {
                case 100:
                case 101:
                    subConfigCourierEstado();
                    break;
                default:
                    subTomarFotoUsuario();
                    break;
            }
        } else {
            subTomarFotoUsuario();
        }
    }

    /**
     * fotoCompleta here reflects only card visibility. A visible first-stage or route card leaves
     * both buttons disabled for the isNirex group until its photo returns.
     */
    private void validateBtnVerificar() {
        if(btnFotoPeaje.getVisibility()==View.GONE&&btnFotoRuta.getVisibility()==View.GONE) {
            fotoCompleta = true;
        }else{
            fotoCompleta = false;
        }
        mostrarBotonVerificar();
    }

    /**
     * True when the service type appears in the id list configured for the final courier photo.
     */
    private boolean validarTiposServiciosPermitidos(int idTipoServicio) {
        return Util.existIdInArray(Parameters.getIdTipoServicioPermitidoFotoCourierFinal(context), idTipoServicio);
    }

    /**
     * Empty override, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
    /**
     * Cancels the courier timer broadcast only when ALARM_ACTIVATED is non-empty, then clears that
     * flag. AlarmManager.cancel matches an equal PendingIntent, so request code 1 and the
     * AlarmaTiempoCourier target must match those used when the alarm was set.
     */
    private void cancelAlarm(){
        String activada = SDPreference.fnRead(context,"ALARM_ACTIVATED");
        if(!activada.isEmpty()){
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, AlarmaTiempoCourier.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this,1, intent,PendingIntent.FLAG_IMMUTABLE);
            SDPreference.fnWrite(context, "ALARM_ACTIVATED","");
            am.cancel(pendingIntent);
        }
    }
}
