/*
 * Shows a company's information text fetched over HTTP, either for one company passed in the
 * launching intent or for whichever company the user picks from a spinner. With intent extras, the
 * activity requests that company's information directly and replaces the spinner with the company
 * name. Without extras, it first requests the company list, fills the spinner, and requests
 * information on each selection. Both requests report back through subAccDesMensaje, which tells
 * them apart by the process key each was started with and routes the response to the matching
 * handler.
 */
package com.fenlero.driver.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterSpinner;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanSpinner;
import com.fenlero.driver.http.HttpGetEmpresa;
import com.fenlero.driver.http.HttpGetInfoEmpresa;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class ActInfoEmpresa extends SDCompactActivity {

    @SDBindView(R.id.aie_spnEmpresa)
    Spinner spnEmpresa;

    @SDBindView(R.id.aie_txvInformacion)
    TextView txvInformacion;

    @SDBindView(R.id.aie_txvEmpresa)
    TextView txvInfoEmpresa;

    @SDBindView(R.id.aie_lytEmpresa)
    LinearLayout lytInfoEmpresa;

    /**
     * Company last picked in the spinner; only the selection listener sets it.
     */
    private BeanSpinner currentEmpresa;
    /**
     * Companies shown in the spinner, in adapter order, so a spinner position indexes straight
     * into this list.
     */
    private List<BeanSpinner> lstEmpresa;

    @SDBindView(R.id.imgArrow)
    ImageView imgArrow;

    /**
     * Process keys tag each HTTP request so the shared response callback can tell a company-list
     * reply (2) from an information reply (1); the two values must stay distinct.
     */
    private int PROCESS_EMPRESA = 2;
    private int PROCESS_INFO_EMPRESA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras decide the mode: any extras bundle means a single known company, while no bundle
        // means the user chooses one.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is missing, so a bundle without this key
            // requests information for id 0.
            int idEmpresa = extras.getInt("InformacionEmpresaId");
            String nombreEmpresa = extras.getString("InformacionEmpresaNombre");

            Log.i(getClass().getSimpleName(), "ESTA EN SERVICIO EN CURSO ID EMPRESA: " + idEmpresa);
            Log.i(getClass().getSimpleName(), "ESTA EN SERVICIO EN CURSO NOMBRE EMPRESA: " + nombreEmpresa);

            // This only starts the request; its reply arrives later in subAccDesMensaje, so the
            // information text is filled in after the layout changes below.
            subDescargaInfoEmpresa(idEmpresa);
            spnEmpresa.setVisibility(View.GONE);
            txvInfoEmpresa.setText(nombreEmpresa);
            lytInfoEmpresa.setVisibility(View.VISIBLE);
        }else{
            subDescargaEmpresa();
        }

    }

    @Override
    protected void subAccDesMensaje(long iiKeyHttp) {
        super.subAccDesMensaje(iiKeyHttp);
        // Outcome of one finished request: an error without a message shows an alert that closes
        // the screen when dismissed, an error with a message closes it at once, and any success
        // goes to the handler for the request's process key.
        switch (getIdHttpResultado(iiKeyHttp)) {
            case ERROR_NOMSG:
                SDDialog.showAlertDialogListener(context, getString(R.string.mp_servicios_pre_asignados_no_cuenta), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            case OK_MSG:
            case OK_NOMSG:

                // A success whose process key matches neither constant is ignored.
                if (getHttpConexion(iiKeyHttp).getIiProcessKey() == PROCESS_INFO_EMPRESA)
                    subObtenerInfoEmpresa(iiKeyHttp);
                else if (getHttpConexion(iiKeyHttp).getIiProcessKey() == PROCESS_EMPRESA)
                    subObtenerEmpresa(iiKeyHttp);

                break;
            case ERROR_MSG:
                finish();
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_info_empresa);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.aie_toolbar, true);

        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //<editor-fold desc="Subrutina Descargar Informacion - Empresa">
    public void subDescargaEmpresa() {
        try {
            // The reply reaches subAccDesMensaje under PROCESS_EMPRESA; an exception thrown while
            // starting the request is only logged.
            new HttpGetEmpresa(this, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_EMPRESA).execute();
        } catch (Exception ex) {
            Log.e("subHttpServiciosPreAsig", "Error <subHttpsubDesargaEmpresa>: " + ex.getMessage());
        }
    }

    public void subDescargaInfoEmpresa(int idEmpresa) {
        try {
            // The id travels as text in the bean's value, so company 15 is sent as "15".
            BeanGeneric beanGeneric = new BeanGeneric();
            beanGeneric.setValue(String.valueOf(idEmpresa));
            Log.e("subDescargaInfoEmpresa", "subDescargaInfoEmpresa - BeanGeneric: " + BeanMapper.toJson(beanGeneric));
            new HttpGetInfoEmpresa(this, beanGeneric, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_INFO_EMPRESA).execute();
        } catch (Exception ex) {
            Log.e("subHttpServiciosPreAsig", "Error <subHttpsubDesargaInfoEmpresa>: " + ex.getMessage());
        }
    }
    //</editor-fold>

    //<editor-fold desc="Subrutinas Generales">
    private void subObtenerEmpresa(long iiKeyHttp) {
        try {
            lstEmpresa = new ArrayList<>();
            // The response bean's list is converted to BeanSpinner items and replaces any earlier
            // list, so positions match the new adapter.
            lstEmpresa = Util.getListGenericCast(((BeanGeneric) getHttpConexion(iiKeyHttp).getHttpResponseObject()).getList(), BeanSpinner.class);
            AdapterSpinner adapterSpinner = new AdapterSpinner(this, lstEmpresa);
            spnEmpresa.setAdapter(adapterSpinner);

            spnEmpresa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Each selection starts a new information request, so the text view shows the
                    // reply of whichever request finishes last. getId must hold a decimal integer,
                    // because parseInt throws otherwise and this listener runs outside the
                    // surrounding try.
                    currentEmpresa = lstEmpresa.get(position);
                    subDescargaInfoEmpresa(Integer.parseInt(currentEmpresa.getId()));
                    Log.v(getClass().getSimpleName(), "currentEmpresa idEmpresa:");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subObtenerEmpresa>: " + ex.getMessage());
        }
    }

    private void subObtenerInfoEmpresa(long iiKeyHttp) {
        try {
            // The information reply carries its text in the bean's value, which is shown as is.
            BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(iiKeyHttp).getHttpResponseObject();
            txvInformacion.setText(beanGeneric.getValue());
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subObtenerInfoEmpresa>: " + ex.getMessage());
        }
    }
    //</editor-fold>

}
