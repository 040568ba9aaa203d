/*
 * Runs a flight search. Setup shows a filter dialog at once, and Buscar copies the dialog fields
 * and today's date into beanVuelosFiltro, stores its JSON in the static
 * Configuracion.JSON_FILTRO_VUELO and starts HttpConsultarVuelos with this activity. Only success
 * results are handled in subAccDesMensaje: they are parsed as BeanVuelo and passed to setAdapter.
 * setAdapter keeps the full list in lstObjectAll and feeds the RecyclerView pages of SIZE rows
 * from it as the user scrolls, while loading switches between the loading, list and empty layouts
 * around each search. The search menu item reopens the dialog with its text and checkboxes
 * cleared.
 */
package com.fenlero.driver.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterVuelos;
import com.fenlero.driver.activity.listener.OnLoadMoreListener;
import com.fenlero.driver.bean.BeanVuelo;
import com.fenlero.driver.bean.BeanVueloDet;
import com.fenlero.driver.bean.BeanVuelosFiltro;
import com.fenlero.driver.http.HttpConsultarVuelos;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilArray;
import com.fenlero.driver.util.UtilClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

public class ActVuelos extends SDCompactActivity{


    private EditText edtDestino, edtNumeroVuelo;
    private AppCompatCheckBox chbNacional, chbInternacional;

    private RecyclerView rvListVuelos;
    private AlertDialog dialogFiltroVuelo;

    /**
     * Lives as long as the activity, so the operation chosen in one search carries over to the
     * next. Origin, destination, flight number and date are rewritten on every search.
     */
    private BeanVuelosFiltro beanVuelosFiltro = new BeanVuelosFiltro();

    private RadioGroup rgpVuelos;

    private View viewMain;
    private View viewLoading;
    private View viewEmpty;
    @SDBindView(R.id.imgArrow)
    ImageView imgArrow;

    private AdapterVuelos adapterVuelos;
    /**
     * Number of rows per page for the load-more paging in setAdapter.
     */
    private final int SIZE = 50;

    /**
     * lstObjectPart holds the rows given to the adapter, and lstObjectAll holds every result.
     * lstObjectAll starts empty so that the Volver button can tell whether any search has produced
     * rows.
     */
    private ArrayList<BeanVueloDet> lstObjectPart;
    private ArrayList<BeanVueloDet> lstObjectAll = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vuelos, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case R.id.menu_vuelos_search:
                subLanzarDialog();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        Util.subCerrarTecladoEditText(ActVuelos.this, edtDestino);
        super.finish();
    }

    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        switch (getIdHttpResultado(process)) {
            case OK_MSG:
                Log.e(getClass().getSimpleName(), " <entro>");
                subLlenarAdapterVuelos(process);
                break;
            case OK_NOMSG:
                Log.e(getClass().getSimpleName(), " <entro>");
                subLlenarAdapterVuelos(process);
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_vuelos);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.av_toolbar, true);


        viewMain = findViewById(R.id.av_layout_main);
        viewEmpty = findViewById(R.id.av_layout_empty);
        viewLoading = findViewById(R.id.av_layout_loading);

        rvListVuelos = findViewById(R.id.av_listHistorial);
        rvListVuelos.setLayoutManager(new LinearLayoutManager(this));
        // The dialog is built and shown during setup, so the filter comes before any result. Its
        // field references are assigned only by this call.
        subCreateDialogVuelos();
        dialogFiltroVuelo.show();

        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void loading(boolean isLoading, int size) {
        // While loading, only the loading view is visible. Afterwards the list shows when size is
        // above 0, and the empty view shows when size is 0.
        if (isLoading) {
            viewLoading.setVisibility(View.VISIBLE);
            viewMain.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewLoading.setVisibility(View.GONE);
            if (size > 0) {
                viewMain.setVisibility(View.VISIBLE);
                viewEmpty.setVisibility(View.GONE);
            } else {
                viewMain.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setAdapter(ArrayList<BeanVueloDet> lstObject) {
        // A null list shows the empty view and keeps the previous lstObjectAll.
        if (lstObject != null){
            int size = lstObject.size();
            Log.e("SIZE", String.valueOf(size));
            lstObjectAll = new ArrayList<>();
            // The caller's list itself becomes lstObjectAll; only page 1 of SIZE rows is copied
            // into lstObjectPart.
            lstObjectAll = lstObject;
            lstObjectPart = new ArrayList<>();
            lstObjectPart.addAll(UtilArray.getPage(lstObjectAll, 1, SIZE));
            // With no results, no new adapter is set. The list keeps any earlier adapter but stays
            // hidden behind the empty view.
            if (size > 0) {
                adapterVuelos = new AdapterVuelos(lstObjectPart, rvListVuelos);


                adapterVuelos.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Stops once every result is already in the adapter.
                        if (lstObjectPart.size() == lstObjectAll.size()) {
                            return;
                        }

                        // A null row is appended and announced at its index as a placeholder while
                        // the next page is prepared.
                        lstObjectPart.add(null);
                        adapterVuelos.notifyItemInserted(lstObjectPart.size() - 1);


                        // The next page is added one second later, through a Handler bound to the
                        // looper of the thread running onLoadMore.
                        new Handler().postDelayed(new Runnable() {

                            @Override

                            public void run() {


                                // The placeholder is removed first. After the removal, the size
                                // equals the placeholder's former index, which is why
                                // notifyItemRemoved uses size().
                                lstObjectPart.remove(lstObjectPart.size() - 1);

                                adapterVuelos.notifyItemRemoved(lstObjectPart.size());


                                // The next page number comes from the number of full pages shown:
                                // 50 rows give 50/50+1 = 2, and 100 rows give page 3.
                                int indice = (lstObjectPart.size() / SIZE) + 1;
                                ArrayList<BeanVueloDet> beanVueloDets = UtilArray.getPage(lstObjectAll, indice, SIZE);
                                lstObjectPart.addAll(beanVueloDets);

                                // The inserted range starts where the old rows ended: with 100
                                // rows shown and 20 added, it starts at 100 and covers 20 items.
                                adapterVuelos.notifyItemRangeInserted(lstObjectPart.size() - beanVueloDets.size(), beanVueloDets.size());

                                adapterVuelos.setLoaded();


                            }

                        }, 1000);

                        System.out.println("load");
                    }
                });

                rvListVuelos.setAdapter(adapterVuelos);
            }
            loading(false, size);
        }else loading(false, 0);
    }

    private void subCerrarDialog() {
        Util.subCerrarTecladoEditText(ActVuelos.this, edtDestino);
        dialogFiltroVuelo.dismiss();
    }

    private void subCreateDialogVuelos() {
        SDDialogBuilder builder = new SDDialogBuilder(this, R.layout.dialog_vuelos, R.string.mp_vuelos_title_vuelo);
        builder.setTitleEmpty(true);

        MaterialButton btn_volver = (MaterialButton) builder.findViewById(R.id.btn_volver);
        MaterialButton btn_buscar = (MaterialButton) builder.findViewById(R.id.btn_buscar);

        // For the two clients checked here, the Volver button gets a black tint; other clients
        // keep the layout's color.
        if (Client.isTaxi24Horas(context) || Client.isLeveltaxi(context)) {
            btn_volver.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.background_black)));
        }

        btn_volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any search has produced rows, Volver leaves the screen; after that it
                // only closes the dialog and keeps the shown results. A search that returned an
                // empty list also makes it leave.
                if(lstObjectAll.isEmpty()){
                    finish();
                }else
                    subCerrarDialog();
            }
        });

        btn_buscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes and the loading view shows before the request starts. The
                // outcome reaches setAdapter through subAccDesMensaje.
                subCerrarDialog();
                loading(true, 0);
                subHttpConsultarVuelos();
            }
        });

        dialogFiltroVuelo = builder.getAlertDialog();
        // The transparent window background means only the dialog layout's own background is
        // drawn.
        dialogFiltroVuelo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rgpVuelos = (RadioGroup) builder.findViewById(R.id.dlg_vuelos_rgp_tipo_vuelo);
        chbNacional = (AppCompatCheckBox) builder.findViewById(R.id.dlg_vuelos_chb_nacional);
        chbInternacional = (AppCompatCheckBox) builder.findViewById(R.id.dlg_vuelos_chb_internacional);

        edtDestino = (EditText) builder.findViewById(R.id.dlg_vuelos_edt_destino_procedencia);
        edtNumeroVuelo = (EditText) builder.findViewById(R.id.dlg_vuelos_edt_vuelo);


        // The default operation is departures ("S") with the Destino hint, and it is used if the
        // radio group is never changed.
        beanVuelosFiltro.setOperacion("S");
        edtDestino.setHint("Destino");
        rgpVuelos.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Salidas sends "S" and labels the field Destino, and Llegadas sends "L" and
                // labels it Procedencia. Any other id leaves both unchanged.
                if (checkedId == R.id.dlg_vuelos_rbt_salidas) {
                    beanVuelosFiltro.setOperacion("S");
                    edtDestino.setHint("Destino");
                } else if (checkedId == R.id.dlg_vuelos_rbt_llegadas) {
                    beanVuelosFiltro.setOperacion("L");
                    edtDestino.setHint("Procedencia");
                }
            }
        });

    }

    private void subHttpConsultarVuelos() {
        try {
            // Origin filter: checking neither box or both boxes gives an empty value, only
            // Internacional gives "I", and only Nacional gives "N". The middle branch is reached
            // only when exactly one box is checked.
            if (!chbNacional.isChecked() && !chbInternacional.isChecked()) {
                beanVuelosFiltro.setOrigen("");
            } else if (!chbInternacional.isChecked() || !chbNacional.isChecked()) {
                if (chbInternacional.isChecked()) {
                    beanVuelosFiltro.setOrigen("I");
                } else if (chbNacional.isChecked()) {
                    beanVuelosFiltro.setOrigen("N");
                }
            } else {
                beanVuelosFiltro.setOrigen("");
            }

            beanVuelosFiltro.setDestino(edtDestino.getText().toString());
            beanVuelosFiltro.setVuelo(edtNumeroVuelo.getText().toString());


            Date date = new Date();
            // Each part is formatted in the device's default time zone, so the date is today's
            // local date.
            DateFormat dia = new SimpleDateFormat("dd");
            DateFormat mes = new SimpleDateFormat("MM");
            DateFormat anio = new SimpleDateFormat("yyyy");

            Object objDia = dia.format(date);
            Object objMes = mes.format(date);
            Object objAnio = anio.format(date);

            String dias = String.valueOf(objDia);
            String meses = String.valueOf(objMes);
            String anios = String.valueOf(objAnio);

            // Pads a one-character day or month with a leading zero. The dd and MM patterns
            // already give two characters, such as 05, and those pass through unchanged.
            objDia = String.valueOf(dias).length() == 2 ? objDia : String.valueOf(dias).length() == 1 ? "0" + objDia : objDia;
            objMes = String.valueOf(meses).length() == 2 ? objMes : String.valueOf(meses).length() == 1 ? "0" + objMes : objMes;


            // Fecha con formato yyyy-MM-dd
            String fecha = objAnio + "-" + objMes + "-" + objDia;
            beanVuelosFiltro.setFecha(fecha);

            String jsonBeanVuelosFiltro = BeanMapper.toJson(beanVuelosFiltro);
            // The JSON is written to the shared static field before the request object is created
            // and run.
            Configuracion.JSON_FILTRO_VUELO = jsonBeanVuelosFiltro;
            Log.v(getClass().getSimpleName(), "<subHttpConsultarVuelos> jsonBeanVuelosFiltro : " + jsonBeanVuelosFiltro);

            HttpConsultarVuelos getVuelos = new HttpConsultarVuelos(this);
            getVuelos.execute();

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpValidarUsuario>: " + e.getMessage());
        }
    }

    private void subLanzarDialog() {
        // Clears the text fields and checkboxes but not the radio group, so the last chosen
        // operation stays selected and stays in beanVuelosFiltro.
        edtDestino.setText("");
        edtNumeroVuelo.setText("");
        chbNacional.setChecked(false);
        chbInternacional.setChecked(false);

        dialogFiltroVuelo.show();
    }

    private void subLlenarAdapterVuelos(long process) {
        BeanVuelo beanVuelos;

        ArrayList<BeanVueloDet> lstVuelosDet = new ArrayList<>();
        try {
            // The response body is read as a String and parsed; a null bean leaves the list empty.
            String body = (String) getHttpConexion(process).getHttpResponseObject();
            beanVuelos = BeanMapper.fromJson(body, BeanVuelo.class);

            Log.e("VUELO", BeanMapper.toJson(beanVuelos));

            if (beanVuelos != null) {
                lstVuelosDet = beanVuelos.getResultados();
            }


        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterVuelos>: " + e.getMessage());
        }
        // This runs even after a parse failure, so the loading view is always replaced. An empty
        // list, or a null from getResultados, ends on the empty view.
        setAdapter(lstVuelosDet);

    }

}
