/*
 * Lists several of the driver's in-progress services and lets the driver open one of them. On
 * setup the screen requests the list for the current driver and fills a RecyclerView adapter with
 * the reply. Picking an item in onItemSelected sets beanPlaces and immediately persists that
 * service and opens ActFragServicioCurso. The "go" button repeats the same persist-and-open flow
 * for beanPlaces and then closes this screen. A reply with no message-free data shows an alert
 * that closes the screen.
 */
package com.fenlero.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterServicioMultiple;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanMultiServicio;
import com.fenlero.driver.bean.BeanOrigen;
import com.fenlero.driver.bean.BeanServicioDet;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.http.HttpObtenerServiciosMultiples;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.UtilClient;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class ActServiciosCursoMultiple extends SDCompactActivity  implements OnItemSelectedListener {

    private AdapterServicioMultiple adapterServicioMultiple;
    /**
     * Holds the last item passed to onItemSelected, even when that item is then ignored.
     */
    private BeanServicioOferta itemSelectedServicioMultiple;

    /**
     * Set only when a selection is accepted; until then the go button does nothing.
     */
    private BeanServicioOferta beanPlaces;

    @SDBindView(R.id.lstOfertas)
    ListView lv;

    @SDBindView(R.id.item_listServicio)
    RecyclerView rvListServicios;

    @SDBindView(R.id.item_servicio_ir)
    Button btnIrServicio;

    /**
     * Both this key and PROCESS_LISTAR_SERVICIOS are 1, so the reply to the list request matches
     * either comparison in subAccDesMensaje.
     */
    private int PROCESS_SERVICIOS_PRE_ASIGNADOS = 1;
    private int cantIntentosErrorServer = 0;
    private ArrayList<BeanServicioDet> itemsServPreAsig = new ArrayList<BeanServicioDet>();
    private int PROCESS_LISTAR_SERVICIOS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Keeps the display awake while this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void subAccDesMensaje(long idprocess) {

        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        switch (getIdHttpResultado(idprocess)) {
            case OK_MSG:
            case OK_NOMSG:
                // A successful reply clears the server-error counter.
                cantIntentosErrorServer = 0;
                if (getHttpConexion(idprocess).getIiProcessKey() == PROCESS_SERVICIOS_PRE_ASIGNADOS) {
                    subLlenarAdapterReservas(idprocess);
                }
                break;

            case ERROR_NOMSG:
                cantIntentosErrorServer = 0;
                // When there are no services, the alert's button closes the screen.
                SDDialog.showAlertDialogListener(context, "Usted no cuenta con servicios asignados", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                break;
            case ERROR_MSG: {
                // A reply that carries an error message closes the screen. Because the keys are
                // equal, this applies to the list request.
                if (getHttpConexion(idprocess).getIiProcessKey() == PROCESS_LISTAR_SERVICIOS) {
                    finish();
                }
                cantIntentosErrorServer = 0; // Reiniciar el contador en caso de otro error.
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {

        setContentView(R.layout.activity_servicios_curso_multiple);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.aspa_toolbar, true);

        // Gives the RecyclerView a vertical list layout; the adapter is attached later, once data
        // arrives.
        rvListServicios.setLayoutManager(new LinearLayoutManager(this));

        btnIrServicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guards against a click before any item has been accepted by onItemSelected.
                if (beanPlaces == null) {
                    return;
                }
                beanPlaces.setServicioUOferta("S");
                DaoMaestros daoMaestros = new DaoMaestros(getContext());
                // As in the selection path, the service is marked "S" and saved, and navigation
                // depends on the save succeeding. Unlike that path, this one also calls finish().
                if (daoMaestros.subGuardarServicioUOferta(beanPlaces, "S")) {
                    Log.w(getClass().getSimpleName(), "GRABO CORRECTAMENTE LOS DATOS DEL SERVICIO");

                    fnSavePreferenceOrigen(beanPlaces);

                    Intent intent = new Intent(getContext(), ActFragServicioCurso.class);

                    intent.putExtra("beanServicio", BeanMapper.toJson(beanPlaces));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });

        subHttpListarReservas();
    }

    @Override
    public void onItemSelected(Object beanSelected) {
        itemSelectedServicioMultiple = (BeanServicioOferta) beanSelected;
        // setDefaults is called before getFlagEstado is read.
        itemSelectedServicioMultiple.setDefaults();

        // For the client checked by isCargui, an item with state 16 is ignored: beanPlaces keeps
        // its previous value and no screen opens.
        if (Client.isCargui(context) && itemSelectedServicioMultiple.getFlagEstado()== 16){
            return;
        }

        beanPlaces = itemSelectedServicioMultiple;
        // Selecting an item opens the service straight away, without waiting for the button.
        verIrServicioEnCurso(itemSelectedServicioMultiple);
    }

    private void subHttpListarReservas() {
        String idDriver = String.valueOf(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());

        HttpObtenerServiciosMultiples httpObtenerServiciosMultiples = new HttpObtenerServiciosMultiples(this, idDriver, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_LISTAR_SERVICIOS);
        httpObtenerServiciosMultiples.execute();
    }

    private void subLlenarAdapterReservas(long idProcess) {
        // Starts as an empty list, so a null reply or a failed cast still reaches setAdapter with
        // zero items.
        List<BeanServicioOferta> beanServicioOfertas = new ArrayList<>();
        try {
            BeanMultiServicio multiServicio = (BeanMultiServicio)
                    this.getHttpConexion(idProcess).getHttpResponseObject();

            if (multiServicio != null) {
                beanServicioOfertas = multiServicio.getBeanServicioOferta();
            }

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterHistCarreras>: " + ex.getMessage());
        }
        setAdapter(beanServicioOfertas);
    }

    private void setAdapter(List<BeanServicioOferta> beanServicioMultiples) {
        // An empty list attaches no adapter, so the view keeps whatever adapter it already had, or
        // none.
        if (beanServicioMultiples.size() > 0) {
            // This activity is passed in as the selection listener, so taps arrive in
            // onItemSelected.
            adapterServicioMultiple = new AdapterServicioMultiple(beanServicioMultiples, this, this);
            rvListServicios.setAdapter(adapterServicioMultiple);
        }
    }

    private void validarContadorError(int idProcess, String result) {
        if (cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer += 1;
            HttpController.fnVolverConsultarPorErrorServidor(context, idProcess);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(context, result);
        }
    }

    private void verIrServicioEnCurso(BeanServicioOferta beanServicio) {

        // Marks the service "S" and saves it. Only on success does it store the origin preference
        // and start ActFragServicioCurso; this screen stays open behind it.
        beanServicio.setServicioUOferta("S");
        DaoMaestros daoMaestros = new DaoMaestros(getContext());
        if (daoMaestros.subGuardarServicioUOferta(beanServicio, "S")) {
            Log.w(getClass().getSimpleName(), "GRABO CORRECTAMENTE LOS DATOS DEL SERVICIO");

            fnSavePreferenceOrigen(beanServicio);

            Intent intent = new Intent(getContext(), ActFragServicioCurso.class);

            intent.putExtra("beanServicio", BeanMapper.toJson(beanServicio));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void fnSavePreferenceOrigen(BeanServicioOferta beanServicioOferta){

        BeanOrigen origen = new BeanOrigen();
        origen.setDirOrigen(beanServicioOferta.getDirOrigen());
        // "|" in the client's observations is replaced by "-space-" before the origin is stored as
        // JSON under BEAN_ORIGEN.
        origen.setInstruccion(beanServicioOferta.getObsCliente().replace("|", "-space-"));
        origen.setReferencia(beanServicioOferta.getReferencia());

        String origenBeanJson = BeanMapper.toJson(origen);
        SDPreference.fnWrite(getApplicationContext(), "BEAN_ORIGEN", origenBeanJson);
        Log.e(TAG, "Se guargo correctamente la preferencia Origen");
    }
}
