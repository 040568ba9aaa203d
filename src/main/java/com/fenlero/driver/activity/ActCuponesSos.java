/*
 * Shows a driver's SOS coupon summary. It requests the coupon data during setup and fills the
 * affiliation date and the counts of available and used coupons from the response. Two buttons
 * open the coupon list and the redeem screen for a result; when either returns RESULT_OK, the data
 * is requested again. A server error on the coupon request closes the screen.
 */
package com.fenlero.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.cupon.ActCanjearCuponesSos;
import com.fenlero.driver.bean.cupones.CuponesResponse;
import com.fenlero.driver.http.cupon.HttpCuponesSos;
import com.fenlero.driver.util.UtilClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;

public class ActCuponesSos extends SDCompactActivity implements View.OnClickListener {

    private final int PROCESS_CUPONES_SOS = 0x01;
    /**
     * Both child screens use this request code, so an OK result from either one triggers the
     * refresh.
     */
    private final int REQUEST_ACTUALIZAR_CANTIDAD_CUPONES = 1;
    private int cantIntentosErrorServer = 0;
    /**
     * Starts as an empty instance and is replaced by each response in llenarDatos.
     */
    private CuponesResponse cuponesResponse = new CuponesResponse();

    //region VARIABLES
    @SDBindView(R.id.item_btn_mis_cupones)
    View btnMisCupones;

    @SDBindView(R.id.item_btn_canjear_cupon)
    View btnCanjear;

    @SDBindView(R.id.item_fecha_afiliacion)
    TextView item_fecha_afiliacion;

    @SDBindView(R.id.item_cupones_disponibles)
    TextView item_cupones_disponibles;

    @SDBindView(R.id.item_cupones_usados)
    TextView item_cupones_usados;

    //endregion

    @Override
    public void onClick(View view) {
        if (view == btnMisCupones) {
            cuponesResponse.setDefaults();
            //llevamos al usuario a la vista mis cupones
            Intent intent = new Intent(this, ActMisCuponesSos.class);
            startActivityForResult(intent, REQUEST_ACTUALIZAR_CANTIDAD_CUPONES);
        } else if (view == btnCanjear) {
            cuponesResponse.setDefaults();
            Intent intent = new Intent(this, ActCanjearCuponesSos.class);
            startActivityForResult(intent, REQUEST_ACTUALIZAR_CANTIDAD_CUPONES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving the child screen with back, keeps the counts already
        // shown.
        if (requestCode == REQUEST_ACTUALIZAR_CANTIDAD_CUPONES && resultCode == Activity.RESULT_OK) {
            subHttpCupones();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bu = getIntent().getExtras();
    }

    @Override
    protected void subAccDesMensaje(long iToken) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        // Only a successful coupon response updates the view; a server error for it closes the
        // screen, and other errors are ignored.
        switch (getIdHttpResultado(iToken)) {
            case OK_NOMSG:
            case OK_MSG:
                switch (getHttpConexion(iToken).getIiProcessKey()) {
                    case PROCESS_CUPONES_SOS:
                        llenarDatos(iToken);
                        break;
                }
                break;
            case ERROR_NOMSG:
                switch (getHttpConexion(iToken).getIiProcessKey()) {
                    case PROCESS_CUPONES_SOS:
                        break;
                }
                break;
            case ERROR_MSG:
                break;
            case ERROR_SERVER:
                switch (getHttpConexion(iToken).getIiProcessKey()) {
                    case PROCESS_CUPONES_SOS:
                        finish();
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_cupones_sos);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.ar_toolbar, true);
        subHttpCupones();
        btnMisCupones.setOnClickListener(this);
        btnCanjear.setOnClickListener(this);

    }

    /**
     * Counts below 10 get a leading zero, so 3 shows "03" and 12 shows "12". The affiliation date
     * arrives as dd-MM-yyyy and is shown in the longer "dd de MMMM del yyyy" form, with the month
     * name in the device's default locale. If the date fails to parse, the old date text stays and
     * the counts are still updated.
     */
    private void llenarDatos(long iToken) {
        cuponesResponse = (CuponesResponse) getHttpConexion(iToken).getHttpResponseObject();
        cuponesResponse.setDefaults();
        String cantCuponDisponible = "";
        String cantCuponUsado = "";

        cantCuponDisponible += cuponesResponse.getCantCuponDisponible() < 10 ? "0" : "";
        cantCuponUsado += cuponesResponse.getCantCuponUsado() < 10 ? "0" : "";

        try {
            String fechaAfiliacion = cuponesResponse.getAfiliacionFecha();
            SimpleDateFormat formatoEntrada = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            Date fecha = formatoEntrada.parse(fechaAfiliacion);
            SimpleDateFormat formatoSalida = new SimpleDateFormat("dd 'de' MMMM 'del' yyyy");
            fechaAfiliacion = formatoSalida.format(fecha);
            item_fecha_afiliacion.setText(fechaAfiliacion);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        item_cupones_disponibles.setText(cantCuponDisponible + cuponesResponse.getCantCuponDisponible());
        item_cupones_usados.setText(cantCuponUsado + cuponesResponse.getCantCuponUsado());

    }

    /**
     * The driver id is sent as text; the response is handled in subAccDesMensaje under
     * PROCESS_CUPONES_SOS.
     */
    private void subHttpCupones() {
        String idConductor = String.valueOf(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
        new HttpCuponesSos(this, idConductor, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CUPONES_SOS).execute();


    }

    public void datepickerdialog(){

    }

}
