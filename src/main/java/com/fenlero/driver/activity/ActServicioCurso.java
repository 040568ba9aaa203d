/*
 * Shows the driver's in-progress service and lets them resume it. On setup the screen shows its
 * empty view and requests the current driver's service. The reply comes back through
 * subAccDesMensaje. When the returned service id is non-zero, the labels are filled and the main
 * view is shown. The fetched bean is kept in beanPlaces for the resume button. That button
 * persists the bean through DaoMaestros, stores its origin data as a preference, opens
 * ActFragServicioCurso and closes this screen.
 */
package com.fenlero.driver.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanOrigen;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.estados.TipoPago;
import com.fenlero.driver.http.HttpObtenerServicioCurso;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.UtilClient;
import com.fenlero.driver.util.UtilDatetime;
import com.fenlero.driver.util.UtilText;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;

public class ActServicioCurso extends SDCompactActivity {

    /**
     * Set from the HTTP reply in subLlenarAdapterReservas and read by the resume button, so it
     * holds whatever the last reply contained.
     */
    private BeanServicioOferta beanPlaces;
    private static final String TAG = "VISANET";

    @SDBindView(R.id.item_recuperar_servicio)
    Button btnRecuperarServicio;

    @SDBindView(R.id.item_servicio_nombre)
    TextView item_servicio_nombre;

    @SDBindView(R.id.item_servicio_fecha)
    TextView item_servicio_fecha;

    @SDBindView(R.id.item_servicio_tipo_pago)
    TextView item_servicio_tipo_pago;

    @SDBindView(R.id.item_servicio_dir_origen)
    TextView item_servicio_origen;

    @SDBindView(R.id.item_servicio_dir_destino)
    TextView item_servicio_destino;

    @SDBindView(R.id.imgArrow)
    View imgArrow;

    @SDBindView(R.id.ar_layout_empty)
    View viewEmpty;

    @SDBindView(R.id.ar_layout_main)
    View viewMain;

    @SDBindView(R.id.item_servicio_ly_dir_origen)
    LinearLayout item_servicio_ly_dir_origen;

    @SDBindView(R.id.item_servicio_ly_dir_destino)
    LinearLayout item_servicio_ly_dir_destino;

    /**
     * Key passed with the request; subAccDesMensaje compares the reply's process key against it to
     * decide whether to fill the screen.
     */
    private int PROCESS_LISTAR_SERVICIOS = 1;

    @Override
    public void subAccDesMensaje(long idprocess) {

        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        // ERROR_NOMSG is handled like a success, so its response object is still read; any other
        // result leaves the empty view from subSetControles in place.
        switch (getIdHttpResultado(idprocess)) {
            case OK_MSG:
            case OK_NOMSG:
            case ERROR_NOMSG:
                if (getHttpConexion(idprocess).getIiProcessKey() == PROCESS_LISTAR_SERVICIOS) {
                    subLlenarAdapterReservas(idprocess);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_servicios_en_curso);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));

        btnRecuperarServicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bean is marked "S" before saving, and the same value is passed to the DAO
                // call.
                beanPlaces.setServicioUOferta("S");

                DaoMaestros daoMaestros = new DaoMaestros(getContext());
                // Navigation only happens when the save reports success; otherwise the click does
                // nothing visible and the screen stays open.
                if (daoMaestros.subGuardarServicioUOferta(beanPlaces, "S")) {
                    Log.w(getClass().getSimpleName(), "GRABO CORRECTAMENTE LOS DATOS DEL SERVICIO");

                    // The origin preference is written before the next screen starts.
                    fnSavePreferenceOrigen(beanPlaces);

                    Intent intent = new Intent(getContext(), ActFragServicioCurso.class);
                    intent.putExtra("idMensajePush", "10");
                    intent.putExtra("beanServicio", BeanMapper.toJson(beanPlaces));
                    // With CLEAR_TOP, an existing ActFragServicioCurso in the task is reused and
                    // the activities above it are removed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // When the parameter is set, both address rows are hidden, but their text is still filled
        // later.
        if (Parameters.ocultarDireccionesResumenServicio(context)) {
            item_servicio_ly_dir_origen.setVisibility(View.GONE);
            item_servicio_ly_dir_destino.setVisibility(View.GONE);
        }

        // La flecha atrás cierra la pantalla
        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The empty view shows until a reply with a non-zero service id switches to the main view.
        loading(0);
        subHttpListarReservas();
    }

    /**
     * Any count above zero shows the main content; zero or a negative count shows the empty
     * layout.
     */
    private void loading(int cant) {
        if(cant > 0) {
            viewMain.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewMain.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void subHttpListarReservas() {

        // The request is scoped to the logged-in driver's id, sent as a string.
        String idDriver = String.valueOf(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());

        HttpObtenerServicioCurso httpObtenerServicioCurso = new HttpObtenerServicioCurso(this, idDriver, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_LISTAR_SERVICIOS);
        httpObtenerServicioCurso.execute();
    }

    private void subLlenarAdapterReservas(long idProcess) {
        try {
            // If the response object is null or of another type, the exception is caught by the
            // outer catch and the screen keeps its current view.
            beanPlaces = (BeanServicioOferta)
                    this.getHttpConexion(idProcess).getHttpResponseObject();
            Log.e("BEANPLACES", BeanMapper.toJson(beanPlaces));

            // An id of 0 means there is no service in progress, so only the empty view is shown.
            if (beanPlaces.getIdServicio() != 0) {

                item_servicio_origen.setText(UtilText.capitalizeFully(beanPlaces.getDirOrigen(), ' '));
                item_servicio_destino.setText(UtilText.capitalizeFully(beanPlaces.getDirDestino(), ' '));
                item_servicio_nombre.setText(UtilText.capitalizeFully(beanPlaces.getNombreCompleto(), ' '));

                try {
                    // Takes the text after the first comma and keeps its first five characters.
                    // For example, "Hoy, 14:30" gives "14:30".
                    String _time = UtilDatetime.getTime(this, beanPlaces.getDtfechaServicio(), "dd/MM/yyyy HH:mm");
                    String[] _timeArr = _time.split(",");
                    item_servicio_fecha.setText(_timeArr[1].trim().substring(0, 5)); //Formato de 24horas
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Fallback used when the text has no comma or the part after it is shorter
                    // than five characters; it shows the full formatted date instead.
                    item_servicio_fecha.setText(UtilDatetime.getDate(beanPlaces.getDtfechaServicio(), "dd/MM/yyyy HH:mm")); //Formato de 24horas
                }

                item_servicio_tipo_pago.setText(TipoPago.subMetodoPagoName(this, beanPlaces.getIdTipoPago()));
                loading(1);
            } else {
                loading(0);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void fnSavePreferenceOrigen(BeanServicioOferta beanServicioOferta){

        BeanOrigen origen = new BeanOrigen();
        origen.setDirOrigen(beanServicioOferta.getDirOrigen());
        // Each "|" in the client's observations becomes "-space-", so "a|b" is stored as
        // "a-space-b".
        origen.setInstruccion(beanServicioOferta.getObsCliente().replace("|", "-space-"));
        origen.setReferencia(beanServicioOferta.getReferencia());

        String origenBeanJson = BeanMapper.toJson(origen);
        // Stored as JSON under the key BEAN_ORIGEN in the app's preferences.
        SDPreference.fnWrite(getApplicationContext(), "BEAN_ORIGEN", origenBeanJson);
        Log.e(TAG, "Se guargo correctamente la preferencia Origen");
    }

}
