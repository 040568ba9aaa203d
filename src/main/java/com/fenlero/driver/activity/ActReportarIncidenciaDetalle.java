/*
 * Lets a driver report an incident on a service, choosing a preset cause or typing free text. The
 * category and service id arrive in the launching Intent, and the driver id comes from the current
 * driver in ApplicationClass. Each tap on a preset card, or on Send, fills the shared request
 * beans through llenarbean and then posts them with HttpGuardarIncidenciaConductor. The reply
 * comes back through subAccDesMensaje, which opens either the confirmation or the error dialog.
 */
package com.fenlero.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.cardview.widget.CardView;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanIncidencia;
import com.fenlero.driver.bean.BeanServicioIncidencia;
import com.fenlero.driver.http.HttpGuardarIncidenciaConductor;
import com.fenlero.driver.util.UtilClient;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

public class ActReportarIncidenciaDetalle extends SDCompactActivity implements View.OnClickListener {

    @SDBindView(R.id.dtll_report_servicio_toolbar)
    Toolbar toolbar;
    @SDBindView(R.id.btnEnviar)
    Button btnEnviar;
    @SDBindView(R.id.view_introducir_texto)
    LinearLayout view_introducir_texto;
    @SDBindView(R.id.view_opciones)
    LinearLayout view_opciones;
    @SDBindView(R.id.cv_choque)
    CardView cv_choque;
    @SDBindView(R.id.cv_enfermedad)
    CardView cv_enfermedad;
    @SDBindView(R.id.cv_retornocovid)
    CardView cv_retornocovid;
    @SDBindView(R.id.tv_observaciones)
    EditText view_observacion;
    @SDBindView(R.id.cv_otros)
    CardView cv_otros;

    /**
     * Process key passed with the save request.
     */
    private final int PROCESS_REGISTRAR_REPORTE = 4;
    /**
     * Holds the idCategoria extra; it is also used as the screen title and as the incident
     * category.
     */
    private String categoriaReporte = "";
    /**
     * Preset cause text. It stays empty until a preset card is tapped, so Send alone sends only
     * the typed detail.
     */
    private String descripcion = "";
    private int idServicio;
    private String idConductor;

    /**
     * The same two beans are reused and overwritten on each send.
     */
    private BeanServicioIncidencia beanServicioIncidencia = new BeanServicioIncidencia();
    private BeanIncidencia beanIncidencia = new BeanIncidencia();

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_reportar_incidencia_detalle);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.dtll_report_servicio_toolbar, true);
        getExtrax();
        setTitle(categoriaReporte);
        idConductor = ApplicationClass.getInstance().getCurrentConductor().getIdConductor();
        btnEnviar.setOnClickListener(this);
        cv_otros.setOnClickListener(this);
        cv_choque.setOnClickListener(this);
        cv_enfermedad.setOnClickListener(this);
        cv_retornocovid.setOnClickListener(this);
    }

    public void getExtrax() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the activity finishes; category and service id then keep their defaults.
        if (bundle != null) {
            categoriaReporte = bundle.getString("idCategoria");
            idServicio = bundle.getInt("idServicio");
        } else {
            finish();
        }
    }



    @Override
    public void onClick(View view) {
        // The "other" card only reveals the text box; sending waits for the Send button.
        if (view == cv_otros){
            view_introducir_texto.setVisibility(View.VISIBLE);
            return;
        }

        // Each preset card sets its cause and sends at once, adding any text already typed.
        if (view == cv_choque){
            descripcion = "Choque";
            llenarbean();
            subHttpReportarIncidencia();
            return;
        }

        if (view == cv_enfermedad){
            descripcion = "Enfermedad mía o de un familiar";
            llenarbean();
            subHttpReportarIncidencia();
            return;
        }

        if (view == cv_retornocovid){
            descripcion = "Retorno por covid";
            llenarbean();
            subHttpReportarIncidencia();
            return;
        }

        // Send uses the last preset cause tapped, if any, plus the typed text.
        if (view == btnEnviar){
            llenarbean();
            subHttpReportarIncidencia();
            return;
        }
    }

    /**
     * Only a success closes the screen, through the confirmation dialog. ERROR_SERVER shows
     * the error dialog too, so the driver may tap again.
     */
    @Override
    protected void subAccDesMensaje(long lvIdResultado) {
        switch (getIdHttpResultado(lvIdResultado)) {
            case OK_MSG:
            case OK_NOMSG:
                dialogMensajeReportado();
                break;
            case ERROR_MSG:
            case ERROR_NOMSG:
                dialogErrorEnviado();
                break;
            case ERROR_SERVER:
                dialogErrorEnviado();
                break;
        }
    }

    public void subHttpReportarIncidencia() {
        HttpGuardarIncidenciaConductor mHttpGuardarIncidenciaConductor = new HttpGuardarIncidenciaConductor(
                this,
                beanServicioIncidencia,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_REGISTRAR_REPORTE
        );
        mHttpGuardarIncidenciaConductor.execute();
    }

    public void dialogMensajeReportado(){
        // The confirmation's button is the only path here that closes the activity.
        SDDialogBottomSheet dialogBottomSheet = new SDDialogBottomSheet(getContext(), R.layout.dialog_reporte_enviado);
        Button btnEntendido = (Button) dialogBottomSheet.findViewById(R.id.btn_entendido);
        btnEntendido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBottomSheet.dismiss();
                finish();
            }
        });
        dialogBottomSheet.show();
    }

    public void dialogErrorEnviado(){
        // The error dialog only dismisses itself, so the driver stays on the screen and can send
        // again.
        SDDialogBottomSheet dialogBottomSheet = new SDDialogBottomSheet(getContext(),"Ha ocurrido un error al enviar la incidencia. Por favor, vuelva a intentarlo");
        dialogBottomSheet.setPositiveButton("Aceptar", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBottomSheet.dismiss();
            }
        });
        dialogBottomSheet.show();
    }

    public void llenarbean(){
        // Se obtiene los valores para crear la incidencia
        beanIncidencia.setCategoria(categoriaReporte);

        String detalle = view_observacion.getText().toString();
        // Typed text is appended after the cause with one space; for example, "Choque" and "golpe
        // leve" give "Choque golpe leve". With no cause chosen, the result starts with the space.
        if (!detalle.isEmpty()){
            beanIncidencia.setDetalle(descripcion + " " + detalle);
        }
        else{
            beanIncidencia.setDetalle(descripcion);
        }

        // Service and driver ids are copied on every call, so the request always carries the
        // current values.
        beanServicioIncidencia.setIdConductor(idConductor);
        beanServicioIncidencia.setIdServicio(idServicio);
        beanServicioIncidencia.setIncidencia(beanIncidencia);
    }

}
