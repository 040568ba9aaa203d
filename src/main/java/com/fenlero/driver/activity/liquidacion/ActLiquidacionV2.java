/*
 * Lets the driver pick a date range, fetches the settlements in it and lists them; tapping one
 * opens ActDetallesLiquidacionV2. Both date fields start as the current day in yyyy-MM-dd form,
 * and each date row opens a DatePickerDialog that writes back into its own TextView. The search
 * button sends both texts plus the current driver's id through HttpLiquidacion. The reply comes
 * back through subAccDesMensaje and subFillResponse to setAdapter, and onItemSelected forwards the
 * chosen settlement as JSON.
 */
package com.fenlero.driver.activity.liquidacion;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.liquidacion.adapter.AdapterObtenerLiquidacion;
import com.fenlero.driver.activity.liquidacion.http.HttpLiquidacion;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.liquidacion.BeanLiquidacion;
import com.fenlero.driver.bean.liquidacion.BeanRequestLiquidacionV2;
import com.fenlero.driver.bean.liquidacion.BeanResponseObtenerLiquidacion;
import com.fenlero.driver.util.UtilClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDToast;

public class ActLiquidacionV2 extends SDCompactActivity implements View.OnClickListener, OnItemSelectedListener {

    @SDBindView(R.id.txv_StartDate)
    TextView txv_StartDate;

    @SDBindView(R.id.txv_finalDate)
    TextView txv_finalDate;

    @SDBindView(R.id.btn_search)
    Button btn_search;

    @SDBindView(R.id.imgArrow)
    ImageButton imgArrow;

    @SDBindView(R.id.lyt_start_Date)
    LinearLayout lyt_start_Date;

    @SDBindView(R.id.lyt_final_Date)
    LinearLayout lyt_final_Date;

    @SDBindView(R.id.lyt_empty_settlement)
    LinearLayout lytEmptySettlement;

    @SDBindView(R.id.rcv_settlement)
    RecyclerView rcv_settlement;

    /**
     * Replaced by a new adapter on each non-empty search result.
     */
    AdapterObtenerLiquidacion servicios;
    /**
     * Created once with the activity and never changed, so every date dialog opens on that day
     * rather than on the date already shown.
     */
    private Calendar calendar = Calendar.getInstance();
    private int cantIntentosErrorServer = 0;
    /**
     * Process key that routes the HttpLiquidacion reply in subAccDesMensaje.
     */
    private final int PROCESS_LISTAR_LIQUIDACION = 1;

    public Date courremt = new Date();
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Field initializers run in order, so courremt and dateFormat already exist when this line
     * formats the creation day as yyyy-MM-dd.
     */
    public String formattedDate = dateFormat.format(courremt);

    @Override
    protected void subSetControles() {
        this.setContentView(R.layout.activity_act_liquidacion);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        txv_StartDate.setText(formattedDate);
        txv_finalDate.setText(formattedDate);

        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lyt_start_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(txv_StartDate);
            }
        });

        lyt_final_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(txv_finalDate);
            }
        });
        // Only the search button is routed to the activity's onClick; the back arrow already has
        // its own listener above.
        btn_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_search) {
            subHtppObtenerLiquidacion();
        } else if (v == imgArrow) {
            finish();
        }
    }

    /**
     * An empty date text shows a toast and returns before any request is built; otherwise both
     * texts are sent exactly as displayed, without parsing.
     */
    public void subHtppObtenerLiquidacion() {
        if (txv_StartDate.getText().toString().isEmpty()) {
            SDToast.showToastCustom(context, "Eliga la fecha inicial por favor");
            return;
        } else if (txv_finalDate.getText().toString().isEmpty()) {
            SDToast.showToastCustom(context, "Eliga la fecha final por favor");
            return;
        }

        // The driver comes from the application singleton, so a current conductor must already be
        // set there before a search.
        String idConductor = String.valueOf(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
        BeanRequestLiquidacionV2 objRequest = new BeanRequestLiquidacionV2();

        objRequest.setfFinal(txv_finalDate.getText().toString());
        objRequest.setFinicio(txv_StartDate.getText().toString());
        objRequest.setIdConductor(idConductor);

        new HttpLiquidacion(this,
                objRequest, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_LISTAR_LIQUIDACION)
                .execute();
    }

    /**
     * The TextView is copied to a final local so the anonymous listener can capture it and write
     * the picked date into the same field that opened the dialog.
     */
    private void showDatePickerDialog(TextView selectedTxv) { //paso un parametro en la cual voy a devolver  seteara el txv que le deposite
        final TextView finalSelectedTxv = selectedTxv;
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this, // Usar "this" como el contexto
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) { // Sumar 1 al mes ya que los meses en Java son basados en 0 (Enero = 0, Febrero = 1, etc.)
                        // Formatear la fecha seleccionada como año-mes-día
                        String selectedDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                        finalSelectedTxv.setText(selectedDate);
                    }
                }, year, month, dayOfMonth);

        datePickerDialog.show();
    }


    @Override
    protected void subAccDesMensaje(final long idProcess) {
        // Both OK results fill the list; ERROR_SERVER is only logged, so a failed search leaves
        // the previous list on screen.
        switch (getIdHttpResultado(idProcess)) {
            case OK_MSG:
            case OK_NOMSG:
                cantIntentosErrorServer = 0;//reiniciamos y comprobamos cual fue el proceso que se hizo llamar
                switch (getHttpConexion(idProcess).getIiProcessKey()) {
                    case PROCESS_LISTAR_LIQUIDACION:
                        subFillResponse(idProcess);
                        break;
                }
                break;
            case ERROR_SERVER:
                Log.e("crisAngel", "error server");
                break;
        }
    }

    private void subFillResponse(final long idProcess) {
        List<BeanLiquidacion> listLiquidacion = new ArrayList<>();

        // The cast assumes the process key belongs to HttpLiquidacion; a null getListLiquidacion
        // would make setAdapter throw on size().
        BeanResponseObtenerLiquidacion objResponse = (BeanResponseObtenerLiquidacion)
                getHttpConexion(idProcess).getHttpResponseObject();

        Log.e("luis_sebas", "subFillResponse: " + BeanMapper.toJson(objResponse));
        setAdapter(objResponse.getListLiquidacion());
    }

    /**
     * A non-empty result builds a new adapter each search. An empty one shows the placeholder
     * and detaches the previous adapter from the RecyclerView.
     */
    private void setAdapter(List<BeanLiquidacion> cards) {
        if (cards.size() > 0) {
            rcv_settlement.setLayoutManager(new LinearLayoutManager(this));
            lytEmptySettlement.setVisibility(View.GONE);
            servicios = new AdapterObtenerLiquidacion(cards, this);
            rcv_settlement.setAdapter(servicios);
        } else {
            rcv_settlement.setAdapter(null);
            lytEmptySettlement.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The item is cast to BeanLiquidacion and serialized under EXTRA_KEY_LIQUIDACION, the key
     * ActDetallesLiquidacionV2 reads back with BeanMapper.fromJson.
     */
    @Override
    public void onItemSelected(Object item) {
        BeanLiquidacion objLiquidacion = (BeanLiquidacion) item;
        Intent intent = new Intent(this, ActDetallesLiquidacionV2.class);
        intent.putExtra("EXTRA_KEY_LIQUIDACION", BeanMapper.toJson(objLiquidacion));
        startActivity(intent);
    }
}
