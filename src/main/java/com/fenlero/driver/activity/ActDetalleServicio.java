/*
 * Shows the details of one past service, which arrives as JSON in the "beanServicio" extra, and
 * lets the driver open photo capture, incident reports and past claims for it. Setup reads the
 * extra first, then fills the text views, builds the rating-info bottom sheet, loads incident
 * groups into a list, and sets which photo buttons are visible from Parameters flags and the
 * payment type. Photo screens start with request code 1. When one of them returns RESULT_OK, the
 * service history is downloaded again through HttpDescargaHistorialServicio. The outcome of that
 * download is handled in subAccDesMensaje. There, a server error is retried once before an error
 * dialog appears.
 */
package com.fenlero.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterTipoIncidencia;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanGrupoIncidencia;
import com.fenlero.driver.bean.BeanHistorialServicioDet;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.estados.TipoPago;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.http.HttpDescargaHistorialServicio;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.UtilClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.dao.DAOGestor;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

public class ActDetalleServicio extends SDCompactActivity implements View.OnClickListener, OnItemSelectedListener {

    @SDBindView(R.id.dhs_viewFoto)
    LinearLayout lyt_view_button_picture;
    @SDBindView(R.id.dhs_tomarFoto)
    View dhs_tomarFoto;
    @SDBindView(R.id.dhs_viewFotoVale)
    View dhs_viewFotoVale;
    @SDBindView(R.id.dhs_viewFotoPeaje)
    Button dhs_viewFotoPeaje;
    @SDBindView(R.id.ahd_txvName)
    MaterialTextView txv_nameClient;
    @SDBindView(R.id.ahd_txvPayment)
    MaterialTextView txv_tipoPago;
    @SDBindView(R.id.dlg_hist_serv_title)
    TextView dlgDServicioTxvTitleServicio;
    @SDBindView(R.id.dlg_hist_serv_cargo)
    TextView dlgDServicioTxvCargo;
    @SDBindView(R.id.dlg_hist_serv_totals)
    TextView dlgDServicioTxvTotalServicio;
    @SDBindView(R.id.dlg_hist_serv_dir_d)
    TextView lytDServicioTxvDirDestino;
    @SDBindView(R.id.dlg_hist_serv_dir_o)
    TextView lytDServicioTxvDirOrigen;
    @SDBindView(R.id.lyt_hist_serv_propina)
    LinearLayout lytDServicioTxvPropina;
    @SDBindView(R.id.dlg_hist_serv_fserv)
    TextView dlgDServicioTxvFechaServicio;
    @SDBindView(R.id.dlg_hist_serv_calificacion)
    RatingBar dlgDServicioRbCalificacion;
    @SDBindView(R.id.dlg_hist_serv_propina)
    TextView dlgDServicioTxvPropina;
    @SDBindView(R.id.dlg_hist_serv_lyt_info)
    LinearLayout dlgDServicioBtnInfo;
    @SDBindView(R.id.dlg_hist_serv_lyt_cargo)
    View dlgDServioLytCargo;
    /**
     * Built once in dialogInfoCalificacion, then shown by onClick when the info layout is tapped.
     */
    private SDDialogBottomSheet dialogInformacionCalificarBuilder;
    @SDBindView(R.id.rcv_tipo_incidencia)
    RecyclerView rcv_tipo_incidencia;
    @SDBindView(R.id.cv_incidencia_ruta )
    CardView cv_indiencia_ruta;
    @SDBindView(R.id.cv_error_tarifa )
    CardView cv_error_tarifa;
    @SDBindView(R.id.cv_reporte_desplazamiento )
    CardView cv_reporte_desplazamiento;
    @SDBindView(R.id.cv_reporte_emergencias )
    CardView cv_reporte_emergencias;
    @SDBindView(R.id.cv_reporte_otros )
    CardView cv_reporte_otros;
    @SDBindView(R.id.btn_ver_reclamos )
    Button btn_ver_reclamos;

    @SDBindView(R.id.imgArrow)
    ImageView imgArrow;


    /**
     * The service on display, filled by getExtrax; setData, the visibility checks and every
     * launcher read its fields.
     */
    BeanHistorialServicioDet itemSelectedHistServDet;

    private Calendar ioCalendar;
    private final int  PROCESS_DESCARGA_HISTORIAL_SERVICIO = 1;

    /**
     * Starts empty; llenarGridTiposIncidencia replaces it with the DAO result.
     */
    ArrayList<BeanGrupoIncidencia> lsttipoIncidencia = new ArrayList();
    /**
     * Only read when building the request, so the history download in this class always sends
     * tipo=1.
     */
    private int tipoReporte = 1;
    private  String categoriaReporte;
    /**
     * Counts consecutive ERROR_SERVER results, which limits the automatic retry to one; any other
     * result resets it to 0.
     */
    private int cantIntentosErrorServer = 0;
    /**
     * Passed to HttpDescargaHistorialServicio. It becomes true only when
     * Parameters.mostrarDestinosYTotalServicioDesglosado is set.
     */
    boolean downloadServiceDestines = false;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_detalle_servicio);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.dtll_servicio_toolbar, true);
        // Has to run before setData, the payment-type check below and subValidatePhotoVale, since
        // all of them dereference itemSelectedHistServDet.
        getExtrax();
        setData();
        dialogInfoCalificacion();
        llenarGridTiposIncidencia();
        lyt_view_button_picture.setVisibility(View.GONE);
        // The voucher-photo button is hidden when Parameters says to hide it. Otherwise it is
        // hidden only for payment type 2, so type 1, for example, shows it.
        if(!Parameters.ocultarBotonTomarFotoVale(context)){
            if(itemSelectedHistServDet.getIdTipoPago()== 2){
                dhs_viewFotoVale.setVisibility(View.GONE);
            } else {
                dhs_viewFotoVale.setVisibility(View.VISIBLE);
            }
        } else {
            dhs_viewFotoVale.setVisibility(View.GONE);
        }

        // Both photo buttons open the same voucher capture screen with request code 1.
        dhs_viewFotoVale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fnGoToFotoVale();
            }
        });

        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        dhs_tomarFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fnGoToFotoVale();
            }
        });

        if (Parameters.mostrarDestinosYTotalServicioDesglosado(context)) {
            downloadServiceDestines = true;
        }

        if (Parameters.mostrarObservacionReclamosPasados(context)) {
            btn_ver_reclamos.setVisibility(View.VISIBLE);
        }

        cv_indiencia_ruta.setOnClickListener(this);
        cv_error_tarifa.setOnClickListener(this);
        cv_reporte_desplazamiento.setOnClickListener(this);
        cv_reporte_emergencias.setOnClickListener(this);
        cv_reporte_otros.setOnClickListener(this);
        dlgDServicioBtnInfo.setOnClickListener(this);

        btn_ver_reclamos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToReclamosPasados();
            }
        });
        subValidatePhotoVale();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one both photo launchers use, and only a RESULT_OK return
        // refreshes the history.
        if(requestCode == 1){
            if(resultCode == RESULT_OK) {
                subHttpDescargaHistorialServicio();
            }
        }
    }

    private void subValidatePhotoVale(){
        // If none of the three photo flags is on, the button is hidden. With a flag on, it shows
        // for payment types 1 and 6. A set tomarFotoPeaje flag then forces it visible for any
        // type: with payment type 3 it is first hidden, then shown.
        if(Parameters.tomarFotoVale(context) || Parameters.tomarFotoPeaje(context) || Parameters.tomarFotoValeElectronico(context)){
            if(itemSelectedHistServDet.getIdTipoPago() == 1 || itemSelectedHistServDet.getIdTipoPago() == 6) {
                dhs_tomarFoto.setVisibility(View.VISIBLE);
            } else {
                dhs_tomarFoto.setVisibility(View.GONE);
            }
            if(Parameters.tomarFotoPeaje(context)) {
                dhs_tomarFoto.setVisibility(View.VISIBLE);
            }
        } else {
            dhs_tomarFoto.setVisibility(View.GONE);
        }

    }

    public void getExtrax() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String tmp = extras.getString("beanServicio");
            // The extra holds the whole detail bean as JSON, which BeanMapper turns back into an
            // object.
            itemSelectedHistServDet = BeanMapper.fromJson(tmp, BeanHistorialServicioDet.class);
        }else {
            finish();
        }
    }

    public void llenarGridTiposIncidencia() {
        try{
            // If the DAO throws, the exception is only printed and the list keeps its previous
            // contents, empty on first setup.
            lsttipoIncidencia = new DaoMaestros(context).fnAllTipoIncidencia();
            Log.i("HOLI", BeanMapper.toJson(lsttipoIncidencia));

            // The adapter and layout manager are attached only when groups exist; otherwise the
            // RecyclerView stays empty.
            if(lsttipoIncidencia != null && !lsttipoIncidencia.isEmpty()){
                AdapterTipoIncidencia adapterTipoIncidencia = new AdapterTipoIncidencia(context, lsttipoIncidencia,this);
                rcv_tipo_incidencia.setLayoutManager(new LinearLayoutManager(this));
                rcv_tipo_incidencia.setAdapter(adapterTipoIncidencia);
            }
        }catch (DAOGestor.DALException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the bound info layout, so only that view opens the bottom
        // sheet.
        if(v == dlgDServicioBtnInfo){
            dialogInformacionCalificarBuilder.show();
        }
    }

    private void goToReclamosPasados() {
        Intent intent = new Intent(this, ActReportesPasados.class);
        // The driver id comes from the conductor record in DaoMaestros and is sent with the
        // service id.
        String idConductor = new DaoMaestros(context).fnBeanConductor().getIdConductor();
        intent.putExtra("idServicio", itemSelectedHistServDet.getIdServicio());
        intent.putExtra("idConductor", idConductor);
        startActivity(intent);
    }

    @Override
    public void onItemSelected(Object v) {
        Log.i("ENTRE ACA", "TENGO EL ITEM");
        // Assumes the adapter reports a BeanGrupoIncidencia. The group name, not a numeric id, is
        // sent under the "idCategoria" key.
        BeanGrupoIncidencia grupoIncidencia = (BeanGrupoIncidencia) v;
        Intent intent = new Intent(this, ActReportarIncidenciaDetalle.class);
        intent.putExtra("idCategoria", grupoIncidencia.getNombre());
        intent.putExtra("idServicio", itemSelectedHistServDet.getIdServicio());
        startActivity(intent);
    }

    public void setData() {
        setTitleData();
        TypePayment();

        Log.e("DATADETALLEHISTORIAL", BeanMapper.toJson(itemSelectedHistServDet));
        lytDServicioTxvDirOrigen.setText(String.valueOf(itemSelectedHistServDet.getDirOrigen()));
        lytDServicioTxvDirDestino.setText(String.valueOf(itemSelectedHistServDet.getDirDestino()));
        txv_nameClient.setText(itemSelectedHistServDet.getNombreCompleto());
        //Total
        dlgDServicioTxvTotalServicio.setText(getMoney(itemSelectedHistServDet.getCurrencySymbol()).concat(Utilitario.fnFormatDecimal(itemSelectedHistServDet.getTotal(), 2)));
        dlgDServicioTxvCargo.setText("+ " + getMoney(itemSelectedHistServDet.getCurrencySymbol()).concat(Utilitario.fnFormatDecimal(itemSelectedHistServDet.getTotalOtro(), 2)));
        // The extra-charges row appears only for a positive getTotalOtro; zero or negative hides
        // it.
        dlgDServioLytCargo.setVisibility(itemSelectedHistServDet.getTotalOtro() > 0 ? View.VISIBLE : View.GONE);
        //CALIFICACION
        dlgDServicioRbCalificacion.setRating((float) Double.parseDouble(String.valueOf(itemSelectedHistServDet.getCalificacion())));
        //PROPINA
        if (itemSelectedHistServDet.getPropina() > 0.0f) {
            lytDServicioTxvPropina.setVisibility(View.VISIBLE);

            String tipo_moneda = getMoney(itemSelectedHistServDet.getCurrencySymbol());
            dlgDServicioTxvPropina.setText(tipo_moneda.concat(Utilitario.fnFormatDecimal(itemSelectedHistServDet.getPropina(), 2)));
        } else {
            lytDServicioTxvPropina.setVisibility(View.GONE);
        }
        //FECHA
        try {
            // Expects "date time" separated by a space and reorders it as the first five
            // characters of the time, then the date. "d 14:05:33" becomes "14:05 d".
            String[] fecha = String.valueOf(itemSelectedHistServDet.getDtfecha()).split(" ");
            String tmp_fecha = fecha[1].substring(0, 5) + " " + fecha[0];
            Log.i(getClass().getSimpleName(), "INFO AL CONVERTIR LA FECHA :" + tmp_fecha);
            dlgDServicioTxvFechaServicio.setText(tmp_fecha);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR AL CONVERTIR LA FECHA :" + e.getMessage());
            dlgDServicioTxvFechaServicio.setText(itemSelectedHistServDet.getDtfecha());

        }

    }

    private void TypePayment(){
        // TipoPago maps the numeric payment id to its display name.
        txv_tipoPago.setText(TipoPago.subMetodoPagoName(this, itemSelectedHistServDet.getIdTipoPago()));
    }

    private String getMoney(String currency) {
        // An empty currency symbol falls back to the default money string resource.
        if (!currency.isEmpty()) {
            return currency;
        } else {
            return getString(R.string.ms_type_money);
        }
    }

    private void setTitleData() {
        String nombre = String.valueOf(String.valueOf(itemSelectedHistServDet.getTipoServicio()));
        String id = String.valueOf(itemSelectedHistServDet.getIdServicio());
        // Produces "Viaje <service type> N° <service id>".
        dlgDServicioTxvTitleServicio.setText("Viaje " + nombre + " N° " + id);

    }



    /**
     * The toll-photo variant turns off validation in ActFotoVale. It shares request code 1, so
     * onActivityResult treats its result like a voucher photo.
     */
    private void fnGoToFotoPeaje(){
        Intent intent = new Intent(this, ActFotoVale.class);
        intent.putExtra("idServicio", itemSelectedHistServDet.getIdServicio());
        intent.putExtra("EXTRA_PROCESS_FOTO", Enums.ProcessFoto.FOTO_PEAJE);
        intent.putExtra("EXTRA_PROCESS_FOTO_USAR_VALIDACION", false);
        startActivityForResult(intent, 1);
    }

    private void fnGoToFotoVale(){
        Intent intent = new Intent(this, ActFotoVale.class);
        intent.putExtra("idServicio", itemSelectedHistServDet.getIdServicio());
        intent.putExtra("EXTRA_PROCESS_FOTO", Enums.ProcessFoto.FOTO_VALE);
        startActivityForResult(intent, 1);
    }

    @Override
    public void subAccDesMensaje(long idHttpStatus) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        // Dispatches on the result category that the library derives from the HTTP status id.
        switch (getIdHttpResultado(idHttpStatus)) {
            case OK_MSG:
            case OK_NOMSG:
                cantIntentosErrorServer = 0;
                Log.v(getClass().getSimpleName(), "subAccDesMensaje_OK_MSG");
                // The upload-success toast appears only when the finished process has key 1.
                int tProcessF = getHttpConexion(idHttpStatus).getIiProcessKey();
                if(tProcessF == 1){
                    SDToast.showToastCustom(context, "Imagen subido correctamente");
                }
                break;
            case ERROR_NOMSG:
                cantIntentosErrorServer = 0;
                Log.v(getClass().getSimpleName(), "subAccDesMensaje_ERROR_NOMSG");
                // The dialog's button closes this activity.
                SDDialog.showAlertDialogListener(
                        context,
                        getString(R.string.mp_histo_servicios_no_servicio),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }
                );
                break;
            case ERROR_MSG:
                cantIntentosErrorServer = 0;
                Log.v(getClass().getSimpleName(), "subAccDesMensaje_ERROR_MSG");
                break;
            case ERROR_SERVER:
                // Passes the failed process key and the server text on, so the retry logic can
                // repeat that exact process.
                int iProcess = getHttpConexion(idHttpStatus).getIiProcessKey();
                String httpResultado = getHttpResultado(idHttpStatus);
                validarContadorError(iProcess, httpResultado);
                break;
            default:
                break;
        }
    }

    public void subHttpDescargaHistorialServicio() {
        try {
            // The request carries the current time in MILITAR_DATE_HOUR_POOL format, page "-1" and
            // the fixed report type.
            ioCalendar = Calendar.getInstance();
            Log.e("fecha", ioCalendar.getTime() + "");

            BeanGeneric cVias = new BeanGeneric();
            HashMap<String, String> map = new HashMap<>();
            map.put("idConductor", ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            map.put("idMovil", ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
            map.put("fecha", SDDateTime.convertToString(ioCalendar.getTime(), SDDateTime.FORMAT.MILITAR_DATE_HOUR_POOL));
            map.put("pagina", "-1");
            map.put("tipo",String.valueOf(tipoReporte));
            cVias.setValues(map);
            // Descargando
            new HttpDescargaHistorialServicio(
                    this,
                    cVias,
                    downloadServiceDestines,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    PROCESS_DESCARGA_HISTORIAL_SERVICIO
            ).execute();
        } catch (Exception ex) {
            // Any failure while building or starting the request is logged and sent to
            // Crashlytics, not rethrown.
            FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e(getClass().getSimpleName(), "subHttpDescargaHistorialServicio.Exception:[" + ex.getMessage() + "]");
            ex.printStackTrace();
        }
    }

    private void dialogInfoCalificacion() {
        // Inflated once during setup, so later taps only call show(); its confirm button dismisses
        // it.
        dialogInformacionCalificarBuilder = new SDDialogBottomSheet(this, R.layout.dialog_info_calificacion_pasajero);
        View view = dialogInformacionCalificarBuilder.findViewById(R.id.dlg_btn_hist_serv_info_calificar_entendido);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogInformacionCalificarBuilder.dismiss();
            }
        });
    }

    private void validarContadorError(int iProcess, String httpResultado) {
        // The first server error (counter 0) raises the counter to 1 and re-runs the process
        // through HttpController. A second error in a row resets it to 0 and shows the error
        // dialog, so the next failure retries again.
        if (cantIntentosErrorServer <= 0) {
            this.cantIntentosErrorServer++;
            HttpController.fnVolverConsultarPorErrorServidor(context, iProcess);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(context,httpResultado);
        }
    }
}
