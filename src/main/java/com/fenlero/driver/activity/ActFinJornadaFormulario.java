/*
 * Collects an end-of-shift report from the driver and posts it to the server. Companies come from
 * local master data (DaoMaestros) into one spinner. Picking a company sends a site request, and
 * that response, like the report response, returns through subAccDesMensaje, where the process key
 * tells them apart. The site spinner is rebuilt from each site response, and the chosen ids are
 * kept in idEmpresa and idSede. Submitting needs both ids nonzero, parses the numeric fields into
 * a BeanReporteFinal and posts it; a successful post closes with RESULT_OK once the server's
 * message is dismissed, while Back closes with RESULT_CANCELED.
 */
package com.fenlero.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatSpinner;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterEmpresasCombo;
import com.fenlero.driver.activity.adapter.AdapterSedesCombo;
import com.fenlero.driver.bean.BeanComentario;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanFormularioEmpresas;
import com.fenlero.driver.bean.BeanFormularioSedes;
import com.fenlero.driver.bean.BeanFormularioSedesResponse;
import com.fenlero.driver.bean.BeanReporteFinal;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpSaveFormularioFinJornada;
import com.fenlero.driver.http.HttpSedeEmpresa;
import com.fenlero.driver.util.UtilClient;

import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.app.SDApp;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class ActFinJornadaFormulario extends SDCompactActivity implements View.OnClickListener {

    @SDBindView(R.id.afj_btn_enviar_reporte)        Button btnEnviarReporte;
    @SDBindView(R.id.item_formulario_texto_edt_km)  EditText itemEdtKm;
    @SDBindView(R.id.item_formulario_texto_edt_horas)  EditText itemEdtHoras;
    @SDBindView(R.id.item_formulario_texto_edt_observaciones)  EditText itemEdtObservaciones;
    @SDBindView(R.id.item_formulario_edt_pedido_dentro_sietema)  EditText itemEdtPedidoDentroS;
    @SDBindView(R.id.item_formulario_edt_pedido_fuera_sietema) EditText itemEdtPedidoFueraS;
    @SDBindView(R.id.item_formulario_texto_rg) RadioGroup itemRG;
    @SDBindView(R.id.item_formulario_texto_rb_si) RadioButton itemRbSi;
    @SDBindView(R.id.item_formulario_texto_rb_no) RadioButton itemRbNo;
    @SDBindView(R.id.item_formulario_combo_empresa) AppCompatSpinner spEmpresa;
    @SDBindView(R.id.item_formulario_combo_sede) AppCompatSpinner spSede;
    @SDBindView(R.id.item_formulario_lyt_horas_extras) LinearLayout itemLytHorasE;

    /**
     * Mirrors the Yes/No radio group and decides whether the extra-hours field is read at all;
     * false by default, matching the No button checked in subSetControles.
     */
    private boolean isHorasExtras;


    /**
     * Values parsed from the form on each submit; all are reassigned every time before being
     * copied into the report.
     */
    private int nPedidoDentroR;
    private int nPedidoFueraR;
    private String observaciones;
    private float km;
    private int horasE;

    /**
     * Process keys passed to the HTTP calls and read back with getIiProcessKey, so the single
     * callback can tell a report response (2) from a site-list response (1).
     */
    private final int PROCESS_ENVIAR_REPORTE_FINAL=2;
    private final int PROCESS_CONSULTAR_SEDES=1;
    private List<BeanFormularioEmpresas> beanFormularioEmpresasLst;
    private AdapterEmpresasCombo adapterEmpresasCombo;
    private AdapterSedesCombo adapterSedesCombo;
    private BeanFormularioEmpresas beanFormularioEmpresas;
    private BeanFormularioSedes beanFormularioSedes;
    /**
     * Zero means nothing selected; subValidaciones refuses to submit while either id is 0.
     */
    private int idSede=0;
    private int idEmpresa=0;
    /**
     * Last site-list response; sububCargarSedes reads its list when building the site spinner.
     */
    private BeanFormularioSedesResponse beanFormularioSedesResponse;


    /**
     * Callback for both HTTP requests. Success codes and failure codes are grouped, then the
     * process key picks the handling: a saved report shows the server's resultado and closes with
     * RESULT_OK only when that dialog is clicked, and a site list rebuilds the site spinner. On
     * failure the response is read as BeanReporteFinal for the report and as BeanComentario for
     * the site request, and only its message is shown, so the form stays open for another try.
     */
    @Override
    protected void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(),"subAccDesMensaje");
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                if(getHttpConexion(process).getIiProcessKey()==PROCESS_ENVIAR_REPORTE_FINAL){
                    BeanReporteFinal beanReporteFinal = (BeanReporteFinal) getHttpConexion(process).getHttpResponseObject();

                    SDDialog.showAlertDialogListener(context, beanReporteFinal.getResultado(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fnGoToResultOk();
                        }
                    });

                }
                if(getHttpConexion(process).getIiProcessKey()==PROCESS_CONSULTAR_SEDES){
                    beanFormularioSedesResponse = (BeanFormularioSedesResponse)getHttpConexion(process).getHttpResponseObject();
                    Log.i(getClass().getSimpleName(), "ioBeanGeneric [" + BeanMapper.toJson(beanFormularioSedesResponse) + "]");
                    sububCargarSedes();
                }
            break;
            case ERROR_MSG:
            case ERROR_SERVER:
            case ERROR_NOMSG:
                if(getHttpConexion(process).getIiProcessKey()==PROCESS_ENVIAR_REPORTE_FINAL){
                    BeanReporteFinal beanReporteFinal = (BeanReporteFinal) getHttpConexion(process).getHttpResponseObject();
                    SDDialog.showAlertDialog(context, beanReporteFinal.getResultado());
                }

                if(getHttpConexion(process).getIiProcessKey()==PROCESS_CONSULTAR_SEDES){
                    BeanComentario objetoComent =(BeanComentario)getHttpConexion(process).getHttpResponseObject();
                    SDDialog.showAlertDialog(context, objetoComent.getResultado());
                }

                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Back closes with RESULT_CANCELED instead of the default back handling, so the caller sees
     * the form as abandoned.
     */
    @Override
    public void onBackPressed() {
        fnGoToResultCanceled();
    }

    /**
     * Builds the screen: layout, toolbar, submit listener, the company spinner and the extra-hours
     * toggle.
     */
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_formulario_fin_jornada);
        setCompactToolbar(R.id.toolbar,true);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        btnEnviarReporte.setOnClickListener(this);
        subCargarEmpresas();
        // The No button is checked before the change listener is attached, so the listener does
        // not run for this initial state and the hours layout must be hidden explicitly on the
        // next line.
        itemRbNo.setChecked(true);
        itemLytHorasE.setVisibility(View.GONE);
        itemRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Choosing Si shows the hours field and sets isHorasExtras, so the next submit
                // parses it; choosing No hides it, and any typed hours are then ignored.
                switch (checkedId) {
                    case R.id.item_formulario_texto_rb_no:
                        isHorasExtras = false;
                        itemLytHorasE.setVisibility(View.GONE);
                        break;
                    case R.id.item_formulario_texto_rb_si:
                        isHorasExtras = true;
                        itemLytHorasE.setVisibility(View.VISIBLE);
                    default:
                        break;
                }


            }
        });
    }

    @Override
    public void onClick(View view) {

        if(view==btnEnviarReporte){
            subValidaciones();
        }
    }

    /**
     * Only the two spinners are mandatory here; the numeric fields are checked later, when they
     * are parsed.
     */
    private void subValidaciones() {
        if(idEmpresa==0||idSede==0){
            SDDialog.showAlertDialog(context,"Por favor complete los datos obligatorios *.");
        }else {
            subHttpSaveFormularioFinJornada();
        }

    }

    /**
     * Reads the form, builds the report and posts it with process key 2. Empty order and km fields
     * count as zero: an empty order field becomes "0", so 0 orders, and a km entry of "12.5"
     * becomes 12.5f. Hours are read only when Si is checked; there an empty or non-numeric value
     * such as "abc" throws NumberFormatException, and the catch shows the numeric-values alert
     * instead of posting.
     */
    private void subHttpSaveFormularioFinJornada() {

        try {

            nPedidoDentroR= Integer.parseInt(itemEdtPedidoDentroS.getText().length()==0?"0":itemEdtPedidoDentroS.getText().toString());
            nPedidoFueraR= Integer.parseInt(itemEdtPedidoFueraS.getText().length()==0?"0":itemEdtPedidoFueraS.getText().toString());
            observaciones = itemEdtObservaciones.getText().toString();
            km= Float.parseFloat(itemEdtKm.getText().length()==0?"0.0": itemEdtKm.getText().toString());
            horasE = !isHorasExtras?0:Integer.parseInt(itemEdtHoras.getText().toString());

            BeanReporteFinal beanReporteFinal = new BeanReporteFinal();
            beanReporteFinal.setNPedidoDentroRango(nPedidoDentroR);
            beanReporteFinal.setNPedidoFueraRango(nPedidoFueraR);
            beanReporteFinal.setObservaciones(observaciones);
            // The driver id comes from the application's current conductor, see
            // getCurrentConductor.
            beanReporteFinal.setIdConductor(getCurrentConductor().getIdConductor());
            beanReporteFinal.setKilometrajeExcedente(km);
            beanReporteFinal.setHoraExtra(isHorasExtras);
            beanReporteFinal.setCantidadHora(horasE);
            beanReporteFinal.setIdEmpresa(idEmpresa);
            beanReporteFinal.setIdSede(idSede);


            Log.v("ActFinJornadaFormulario", "<subHttpSaveFormularioFinJornada> beanReporteFinal : " + BeanMapper.toJson(beanReporteFinal));

            HttpSaveFormularioFinJornada httpSaveFormularioFinJornada = new HttpSaveFormularioFinJornada(context,beanReporteFinal, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,PROCESS_ENVIAR_REPORTE_FINAL);
            httpSaveFormularioFinJornada.execute();


        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpSaveFormularioFinJornada>: " + e.getMessage());
            SDDialog.showAlertDialog(context,"Por favor ingrese valores numéricos válidos.");
        }
    }
    private void fnGoToResultCanceled() {
        Intent result = new Intent();
        setResult(RESULT_CANCELED, result);
        finish();
    }
    private void fnGoToResultOk() {
        Intent result = new Intent();
        setResult(RESULT_OK, result);
        finish();
    }
    /**
     * Returns the driver stored in ApplicationClass; when there is none, SDApp.destroyApp is
     * called and null is still returned to the caller.
     */
    private BeanConductor getCurrentConductor() {
        BeanConductor beanConductor = ApplicationClass.getInstance().getCurrentConductor();
        if(beanConductor==null) {
            SDApp.destroyApp(this);
        }
        return beanConductor;
    }

    /**
     * Loads companies from local master data; a null list leaves the company spinner without an
     * adapter, and any exception is only logged.
     */
    private void subCargarEmpresas(){
        try {
            DaoMaestros daoMaestros =new DaoMaestros(context);
            beanFormularioEmpresasLst = daoMaestros.fnObtenerEmpresa();
            Log.i(getClass().getSimpleName(), "Info <subCargarEmpresas>: JSON: "+BeanMapper.toJson(beanFormularioEmpresasLst));
            if(beanFormularioEmpresasLst!=null){
                subCargarSpinerEmpresa();
            }

        }catch (Exception ex){
            Log.e(getClass().getSimpleName(), "Error <subCargarEmpresas>: " + ex.getMessage());
        }
    }

    /**
     * Binds the company list and listens for selections; position i indexes the same list that was
     * given to the adapter.
     */
    private void subCargarSpinerEmpresa(){
        adapterEmpresasCombo = new AdapterEmpresasCombo(ActFinJornadaFormulario.this,beanFormularioEmpresasLst);
        spEmpresa.setAdapter(adapterEmpresasCombo);
        spEmpresa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each company selection starts a new site request. idSede is reset here and is
                // set again only when the site spinner reports a selection from the new list.
                idSede=0;
                beanFormularioEmpresas=beanFormularioEmpresasLst.get(i);
                idEmpresa=beanFormularioEmpresas.getIdEmpresa();
                subHttpSedeEmpresa(beanFormularioEmpresas.getIdEmpresa());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Replaces the site spinner's adapter with the sites from the latest response. The final list
     * captured by the listener ties positions to this response only, and a later response brings
     * its own list.
     */
    private void sububCargarSedes(){

        final List<BeanFormularioSedes> list = beanFormularioSedesResponse.getLstSede();
        adapterSedesCombo= new AdapterSedesCombo(ActFinJornadaFormulario.this,list);
        spSede.setAdapter(adapterSedesCombo);
        spSede.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Storing the id here is what lets subValidaciones pass.
                beanFormularioSedes=list.get(i);
                idSede = beanFormularioSedes.getIdSede();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Requests the sites of one company with process key 1; the answer arrives in
     * subAccDesMensaje.
     */
    private void subHttpSedeEmpresa(int idEmpresa){


        BeanFormularioSedesResponse beanFormularioSedes = new BeanFormularioSedesResponse();
        beanFormularioSedes.setIdEmpresa(idEmpresa);

        Log.v("ActFinJornadaFormulario", "<subHttpSedeEmpresa> beanFormularioSedes : " + BeanMapper.toJson(beanFormularioSedes));

        HttpSedeEmpresa httpSedeEmpresa = new HttpSedeEmpresa(context,beanFormularioSedes, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,PROCESS_CONSULTAR_SEDES);
        httpSedeEmpresa.execute();
    }
}
