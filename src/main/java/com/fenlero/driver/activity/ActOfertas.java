/*
 * Shows the job offers stored on the device, lets the driver pick one and take it, and follows the
 * server's answer. Offers are loaded from DaoMaestros into a RecyclerView. A tap stores the chosen
 * offer in itemSelectedServicioOferta and asks for confirmation. Confirming sends an assign
 * request carrying the last GPS position. subAccDesMensaje then either marks the offer as the
 * driver's current service and opens the in-progress screen, or shows the refusal reason and
 * deletes that offer locally. A single retry on server errors is tracked in
 * cantIntentosErrorServer, and the menu can delete every offer at once.
 */
package com.fenlero.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterOferta;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanServicio;
import com.fenlero.driver.bean.BeanServicioDet;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;
import com.fenlero.driver.util.UtilNotification;

import java.util.ArrayList;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;

public class ActOfertas extends SDCompactActivity  implements OnItemSelectedListener{

    /**
     * Result codes read from BeanServicio.getResultado() after a refused assignment.
     * subMostrarMensajeError maps each one to its own string, and a code outside this set matches
     * no case, so the message stays empty.
     */
    private static final String RESULTADO_1 = "1";
    private static final String RESULTADO_2 = "2";
    private static final String RESULTADO_3 = "3";
    private static final String RESULTADO_4 = "4";
    private static final String RESULTADO_5 = "5";
    private static final String RESULTADO_OTRO = "otro";
    /**
     * Process key handed to WSServiciosConductor so that subAccDesMensaje can tell the assign
     * response apart from other HTTP processes.
     */
    private final int PROCESS_ASIGNAR_SERVICIO_OFERTA = 1;
    /**
     * Counts consecutive ERROR_SERVER responses: at 0 the next server error is retried, at 1 it
     * shows the error dialog instead. Every other response kind resets it to 0.
     */
    private int cantIntentosErrorServer = 0;
    private ArrayList<BeanServicioOferta> itemsBeanServicioOferta = new ArrayList<>();
    /**
     * Offer the driver last tapped. It is read later by the assign request, the success update and
     * the single-offer delete, so it must stay unchanged until the response arrives.
     */
    private BeanServicioOferta itemSelectedServicioOferta;
    private AlertDialog dialogOfertas;
    private DialogUniversal dialogUniversal = new DialogUniversal();

    @SDBindView(R.id.ao_rcvOfertas)
    RecyclerView rcvOfertas;
    @SDBindView(R.id.imgArrow)
    ImageView imgArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilNotification.clearNotification(getApplicationContext(), getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ofertas, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemSelected(Object object)
    {
        // The adapter hands back an element of itemsBeanServicioOferta, hence the cast. The
        // selection is stored before the dialog opens so the positive-button callback can use it.
        itemSelectedServicioOferta = (BeanServicioOferta) object;
        subConfimAceptarOferta();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_ofertas_eliminar)
        {
            subConfimBorrarOfertas();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void subAccDesMensaje(long lProcess) {
        // Routes by result kind. The OK and ERROR_NOMSG branches act only when the process key is
        // the assign key; responses with any other key just reset the counter. ERROR_MSG only
        // resets the counter.
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        if (getIdHttpResultado(lProcess) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(lProcess) == ConfiguracionLib.EnumServerResponse.OK_NOMSG)
        {
            cantIntentosErrorServer = 0;
            if (getHttpConexion(lProcess).getIiProcessKey() == PROCESS_ASIGNAR_SERVICIO_OFERTA)
            {
                subActualizarEstadoMensaje();
            }
        }
        else if (getIdHttpResultado(lProcess) == ConfiguracionLib.EnumServerResponse.ERROR_NOMSG)
        {
            cantIntentosErrorServer = 0;
            if (getHttpConexion(lProcess).getIiProcessKey() == PROCESS_ASIGNAR_SERVICIO_OFERTA)
            {
                subMostrarMensajeError(lProcess);
            }
        }
        else if (getIdHttpResultado(lProcess) == ConfiguracionLib.EnumServerResponse.ERROR_MSG)
        {
            cantIntentosErrorServer = 0;
        }
        else if (getIdHttpResultado(lProcess) == ConfiguracionLib.EnumServerResponse.ERROR_SERVER)
        {
            // Example: with the counter at 0, a first server error repeats the request and sets
            // the counter to 1; a second one in a row shows the error dialog and resets it.
            validarContadorError(getHttpConexion(lProcess).getIiProcessKey(), getHttpResultado(lProcess));
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_ofertas);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.ao_toolbar, true);

        // The layout manager must be in place before subValidarOfertas sets the adapter. With no
        // offers the list stays empty, and a dialog whose positive button closes the screen is
        // shown.
        rcvOfertas.setLayoutManager(new LinearLayoutManager(getActivity()));
        subValidarOfertas();

        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void fnGoToServicioCurso()
    {
        Intent intent = new Intent(this, ActFragServicioCurso.class);
        // Tells the in-progress screen which push-message kind opened it. Finishing this activity
        // keeps Back from returning to the offer list.
        intent.putExtra("idMensajePush", "10");
        startActivity(intent);
        ActOfertas.this.finish();
    }

    private void subActualizarEstadoMensaje() {
        DaoMaestros daoMaestros = new DaoMaestros(this);

        // Both updates use the selected offer's service id. The first turns the offer record into
        // a service and the second stores it as the driver's in-progress service; only then does
        // navigation happen.
        daoMaestros.fnActualizarOfertaAServicio(itemSelectedServicioOferta.getIdServicio());
        daoMaestros.fnUpdIdSerEnCursoConductor(itemSelectedServicioOferta.getIdServicio());

        fnGoToServicioCurso();
    }

    private void subActualizarLista() {
        // subCargaOfertas replaces this list. If the load throws, the cleared list stays, so the
        // empty-list dialog appears.
        itemsBeanServicioOferta.clear();
        subValidarOfertas();
    }

    private void subBorrarOfertas() {

        DaoMaestros daoMaestros = new DaoMaestros(this);

        // Deletes all records of type "O", the same code subEliminarOferta uses for a single
        // offer. On success the screen closes; otherwise a toast appears and the list is left as
        // is.
        if(daoMaestros.fnAllBorrarServicioUOfertas("O")) {
            this.finish();
        } else {
            Util.showToastCustom(this, this, getString(R.string.mp_ofertas_no_borro));
        }
    }

    private void subCargaOfertas() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            // Assigns a new list object instead of filling the old one, so an adapter built
            // earlier would still hold the old list. subValidarOfertas therefore sets a fresh
            // adapter after each load.
            itemsBeanServicioOferta = daoMaestros.fnAllOfertas();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargaOfertas>: " + e.getMessage());
        }
    }

    private void subConfimAceptarOferta() {
        // Only the positive button carries an action here; it sends the assign request for
        // itemSelectedServicioOferta.
        dialogUniversal.showAlertUniversal(
                context,
                getString(R.string.mp_ofertas_tomar_oferta),
                true,
                new OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        subHttpAsignarServicio();
                    }
                }, null);
    }

    private void subConfimBorrarOfertas()
    {
        dialogUniversal.showAlertUniversal(
                context,
                getString(R.string.mp_ofertas_eliminar),
                true,
                new OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        subBorrarOfertas();
                    }
                }, null);
    }

    private void subEliminarOferta() {
        DaoMaestros daoMaestros = new DaoMaestros(this);
        // Removes only the selected offer. On success the list is reloaded, and if that was the
        // last offer the empty-list dialog leads out of the screen. On failure the message is
        // formatted with the company name string.
        if (daoMaestros.fnBorrarServicioUOferta(itemSelectedServicioOferta.getIdServicio(), "O")) {
            subActualizarLista();
        } else {
            String message = String.format(
                    getString(R.string.mp_ofertas_borrar_error),
                    getString(R.string.mg_title_company_name));

            dialogUniversal.showAlertUniversal(context, message, false, null, null);
        }
    }

    public void subHttpAsignarServicio() {
        // Collects the offer's service, client and company ids, the current driver's conductor and
        // vehicle ids, the notification flags (client yes, driver no) and the last GPS
        // coordinates. These are serialized to JSON and sent under
        // PROCESS_ASIGNAR_SERVICIO_OFERTA. The answer comes back through subAccDesMensaje, not
        // from this call.
        BeanServicioDet detBServicio = new BeanServicioDet();
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // If there is no last GPS fix, location is null and the next line throws. The catch
            // below then logs it and tells the driver, and no assign request is sent.
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            double longitud = location.getLongitude();
            double latitud = location.getLatitude();

            detBServicio.setIdServicio(itemSelectedServicioOferta.getIdServicio());
            detBServicio.setIdCliente(itemSelectedServicioOferta.getIdCliente());
            detBServicio.setIdEmpresa(itemSelectedServicioOferta.getIdEmpresa());
            detBServicio.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            detBServicio.setIdMovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
            detBServicio.setNotificarCliente(true);
            detBServicio.setNotificarConductor(false);
            detBServicio.setLecturaLongitud(longitud);
            detBServicio.setLecturaLatitud(latitud);


            String detBServicioJson = BeanMapper.toJson(detBServicio);
            Log.e(getClass().getSimpleName(), "<subHttpAsignarServicio>, detBServicioJson : " + detBServicioJson);

            // The current conductor's isUseServerBackup flag is passed to the web-service client
            // along with the process key.
            WSServiciosConductor server = new WSServiciosConductor(this, PROCESS_ASIGNAR_SERVICIO_OFERTA, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            server.subAsignarServicio(detBServicioJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpAsignarServicio>: " + e.getMessage());
            Util.showToastCustom(this, this, "No se pudo tomar la oferta. Verifique su ubicación e intente nuevamente.");
        }
    }

    private void subMostrarMensajeError(long lProcess)
    {
        String message = "";

        // The server's response object is read as a BeanServicio, and its resultado code picks the
        // message.
        BeanServicio beanServicio = (BeanServicio) getHttpConexion(lProcess).getHttpResponseObject();
        switch (beanServicio.getResultado())
        {
            case RESULTADO_1:
                message = getString(R.string.mp_ofertas_mssg_error1);
                break;
            case RESULTADO_2:
                message = getString(R.string.mp_ofertas_mssg_error2);
                break;
            case RESULTADO_3:
                message = getString(R.string.mp_ofertas_mssg_error_3);
                break;
            case RESULTADO_4:
                message = getString(R.string.mp_ofertas_mssg_error_4);
                break;
            case RESULTADO_5:
                message = getString(R.string.mp_ofertas_mssg_error_5);
                break;
            case RESULTADO_OTRO:
                message = getString(R.string.mp_ofertas_mssg_error_otro);
                break;
        }

        // Whatever the reason, pressing the positive button deletes the refused offer locally and
        // reloads the list, so the driver cannot take it again from here.
        dialogUniversal.showAlertUniversal(
                context,
                message,
                false,
                new OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        subEliminarOferta();
                    }
                }, null);
    }

    private void subValidarOfertas() {
        try {
            subCargaOfertas();

            if(itemsBeanServicioOferta.size() == 0) {
                dialogUniversal.showAlertUniversal(
                        context,
                        getString(R.string.mp_ofertas_no_disponibles),
                        false,
                        new OnDialogButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                finish();
                            }
                        }, null);
            } else {
                AdapterOferta adapterOferta = new AdapterOferta(this, itemsBeanServicioOferta, this);
                rcvOfertas.setAdapter(adapterOferta);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subValidarOfertas>: " + e.getMessage());
        }
    }

    private void validarContadorError(int asyncId, String resultado) {
        // One retry per run of server errors. At 0 the counter goes to 1 and HttpController
        // repeats the request for asyncId. At 1 it returns to 0 and the dialog shows the resultado
        // text. A successful or ordinary error response in between also resets it, so a later
        // server error again gets one retry.
        if(cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer += 1;
            HttpController.fnVolverConsultarPorErrorServidor(context, asyncId);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(context, resultado);
        }
    }



}
