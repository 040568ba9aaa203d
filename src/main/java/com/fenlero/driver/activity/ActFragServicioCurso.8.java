package com.fenlero.driver.activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.direction.DirectionRequest;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpDirectionPoints;
import com.fenlero.driver.retrofit.IHttpDirectionCallBack;
import com.fenlero.driver.util.AlertDialogUserDispatched;
import com.fenlero.driver.util.Location;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.UtilText;
import com.fenlero.driver.view.ViewCierreDesplazamiento;
import java.util.List;
import java.util.Locale;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanLocationLite;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class ActFragServicioCurso extends SDMapActivity implements IHttpDirectionCallBack, OnMapReadyCallback, ViewCierreDesplazamiento.OnViewCierreDesplazamiento {

    @SDBindView(R.id.serv_c_txv_fecha)
    TextView txvFecha;
    @SDBindView(R.id.serv_c_txv_fecha_toolbar)
    TextView txvFechaTitle;
    @SDBindView(R.id.serv_c_txv_nombre)
    TextView txvNombre;
    @SDBindView(R.id.serv_c_txv_referencia)
    TextView txvReferencia;
    @SDBindView(R.id.serv_c_lyt_ref_origen_head)
    TextView txvRefOrigenHead;
    @SDBindView(R.id.serv_c_lyt_ref_origen)
    TextView txvRefOrigen;
    @SDBindView(R.id.serv_c_txv_dir_origen)
    TextView txvLugarOrigen;
    @SDBindView(R.id.serv_c_txv_dir_origen_head)
    TextView txvLugarOrigenHead;
    @SDBindView(R.id.serv_c_txv_dir_destino)
    TextView txvLugarDestino;
    @SDBindView(R.id.serv_c_txv_dir_destino_head)
    TextView txvLugarDestinoHead;
    @SDBindView(R.id.serv_c_txv_nom_empresa)
    TextView txvNombreEmpresa;
    @SDBindView(R.id.serv_c_txv_cantidad_viajes)
    TextView txvCantidadViajes;
    @SDBindView(R.id.serv_c_lyt_referencia_destino_head)
    LinearLayout lytReferenciaDestinoHead;
    @SDBindView(R.id.serv_c_lyt_referencia_destino)
    LinearLayout lytReferenciaDestino;
    @SDBindView(R.id.serv_c_lyt_referencia_origen)
    LinearLayout lytReferenciaOrigen;
    @SDBindView(R.id.serv_c_lyt_referencia_origen_head)
    LinearLayout lytReferenciaOrigenHead;
    @SDBindView(R.id.serv_c_txv_ref_destino_head)
    TextView txvRefDestinoHead;
    @SDBindView(R.id.serv_c_txv_ref_destino)
    TextView txvRefDestino;
    @SDBindView(R.id.serv_c_txv_dir_origen_title_modo_reserva)
    TextView txvLugarOrigenTitleModoReserva;
    private TextView dfcTxvNombreCliente;
    private Context context;
    private Context mContext;

    private Location mCurrentLocation;
    private double destinoFinalLatitud;
    private double destinoFinalLongitud;
    private String calleDestino;
    private int cantidadDestinos;
    private boolean gpsHabilitado;
    private int numeroDestinoActual;
    private int currentSelectedItemParqueo;
    private int currentSelectedItemPeaje;
    private BeanServicioOferta beanServicioOferta;
    private Spinner spnMontoParqueo, spnMontoPeaje;
    private EditText edtMontoParqueo, edtMontoPeaje, edtMontoExtras, edtNumeroVale;
    private AlertDialog dlgMontosAdicionales, dlgNumeroValeBuilder, dlgMontoTarifa;
    private AlertDialog dialogMsgPred;
    private AlertDialogUserDispatched dialogArrayDNI;
    private android.view.View viewParqueo, viewPeaje;

    /**
     * Returns true whenever a saved position exists, even when geocoding fails and the address is
     * left blank. It returns false only when nothing is saved or reading the position fails.
     */
    private boolean subObtenerDireccionActual() {
        boolean result;

        // Cleared first so every failing path leaves an empty street, not one from an earlier
        // call.
        calleDestino = "";

        try {
            String str2 = SDPreference.fnRead(mContext, "PREFERENCE_KEY_LAST_POSITION");

            // An empty string means no position has been saved, and the coordinates are left
            // untouched.
            if (!str2.isEmpty()) {
                BeanLocationLite beanLocationLite = BeanMapper.fromJson(str2, BeanLocationLite.class);

                Log.e(getClass().getSimpleName(), "LATITUDE AND LONGITUDE" + beanLocationLite.getLatitude() + " , " + beanLocationLite.getLongitude());

                // The coordinates are stored before geocoding, so they stay set even when no
                // address is found.
                destinoFinalLatitud = beanLocationLite.getLatitude();
                destinoFinalLongitud = beanLocationLite.getLongitude();
                try {
                    Geocoder geocoder = new Geocoder(this, Locale.getDefault());

                    // Up to five results are requested, but only the first one's first line is
                    // used.
                    List<Address> addresses = geocoder.getFromLocation(
                            beanLocationLite.getLatitude(),
                            beanLocationLite.getLongitude(),
                            5);
                    if (!addresses.isEmpty()) {
                        Address obj = addresses.get(0);

                        beanServicioOferta.setDirDestino(obj.getAddressLine(0));
                        calleDestino = obj.getAddressLine(0);
                    } else {
                        beanServicioOferta.setDirDestino("");
                        calleDestino = "";
                    }

                    result = true;
                } catch (Exception exception) {
                    Log.e(getClass().getSimpleName(), "subObtenerDireccionActual Exception:[" + exception.getMessage() + "]");

                    beanServicioOferta.setDirDestino("");
                    calleDestino = "";

                    result = true;
                }
            } else {
                result = false;
            }
        } catch (Exception exception) {
            SDDialog.showDialogBottomSheet(context, "Sucedio un error : " + exception.getMessage());

            Log.e(getClass().getSimpleName(), "Error <subActualizarServicioEnTabla>: " + exception.getMessage());

            calleDestino = "";

            result = false;
        }

        return result;
    }

    /**
     * Returns false on any database error, after reporting it to Crashlytics. The counters then
     * keep their previous values.
     */
    private boolean subObtenerNumeroDestino() {
        boolean result;

        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);

            cantidadDestinos = daoMaestros.fnObtenerCantidadDestino(beanServicioOferta.getIdServicio());
            numeroDestinoActual = daoMaestros.fnObtenerNumeroDestino(beanServicioOferta.getIdDestino(), beanServicioOferta.getIdServicio());

            Log.i(getClass().getSimpleName(), "INFO cantidadDestinos" + cantidadDestinos);
            Log.i(getClass().getSimpleName(), "INFO numeroDestinoActual" + numeroDestinoActual);

            result = true;
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
            Log.e(getClass().getSimpleName(), "ERROR : <subObtenerNumeroDestino>" + exception.getMessage());

            result = false;
        }

        return result;
    }

    /**
     * Returns null when no current location is available, so callers must check before using it.
     */
    private LatLng subObtenerPosicion() {
        LatLng latLng;

        try {
            latLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "error<subObtenerPosicion>:" + e.getMessage());
            latLng = null;
        }

        return latLng;
    }

    /**
     * Does nothing while GPS is disabled. If no location can be obtained, the exception is logged
     * and the marker stays where it was.
     */
    private void subPosicionarUbicacionActual() {
        if (!gpsHabilitado) {
            return;
        }

        try {
            android.location.Location lastKnownLocation = getBestLocation();
            subActualizarMarker(new Location(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
        } catch (Exception exception) {
            Log.e(getClass().getSimpleName(), "Error <subPosicionarUbicacionActual>: " + exception.getMessage());
        }
    }

    /**
     * The driver is the route's origin and the passenger destination is its end. The route comes
     * back asynchronously through this activity's IHttpDirectionCallBack.
     */
    private void subPrintRouteDriver(LatLng latLngDestination, LatLng latLngDriver) {
        DirectionRequest directionRequest = new DirectionRequest();
        directionRequest.latitudOrigen = latLngDriver.latitude;
        directionRequest.longitudOrigen = latLngDriver.longitude;
        directionRequest.latitudDestino = latLngDestination.latitude;
        directionRequest.longitudDestino = latLngDestination.longitude;

        new HttpDirectionPoints(this, directionRequest, this).execute("");
    }

    private void subShowDialogDNI() {
        this.dialogArrayDNI.show();
    }

    private void subShowDialogMontoTarifa() {
        this.dlgMontoTarifa.show();
    }

    private void subShowDialogMsgPred() {
        this.dialogMsgPred.show();
    }

    private void subShowDialogNumeroVale() {
        // The voucher field is prefilled with the last saved voucher number.
        this.edtNumeroVale.setText(SDPreference.fnRead(mContext, "key_NumeroValeValue"));
        this.keyboardShow(this.edtMontoPeaje);
        this.dlgNumeroValeBuilder.show();
    }

    private void subShowDialogParqueo() {
        String parqueoValue = SDPreference.fnRead(mContext, "key_ParqueoValue");
        String montoExtraValue = SDPreference.fnRead(mContext, "key_ParqueoExtras");

        // An empty saved amount shows "0" in the field. The spinner still receives the raw value,
        // so an empty value keeps the default index.
        this.edtMontoParqueo.setText(parqueoValue.equals("") ? "0" : parqueoValue);
        this.edtMontoExtras.setText(montoExtraValue.equals("") ? "0" : montoExtraValue);

        // Ubicar posicion en Spinner
        if (Parameters.montosParqueoPeajeConDatosFijos(context)) {
            // Index 0 selects the parking half of the stored "parqueo:peaje" indices.
            subSetSelectionSpinner(this.spnMontoParqueo, parqueoValue, currentSelectedItemParqueo, 0);
        }

        // Both amounts share one dialog; only the parking section is visible here.
        this.viewPeaje.setVisibility(View.GONE);
        this.viewParqueo.setVisibility(View.VISIBLE);

        this.dlgMontosAdicionales.show();
        this.keyboardShow(edtMontoPeaje);
    }

    private void subShowDialogPeaje() {
        String peajeValue = SDPreference.fnRead(mContext, "key_PeajeValue");
        String montoExtraValue = SDPreference.fnRead(mContext, "key_ParqueoExtras");

        this.edtMontoPeaje.setText(peajeValue.equals("") ? "0" : peajeValue);
        this.edtMontoExtras.setText(montoExtraValue.equals("") ? "0" : montoExtraValue);

        // Ubicar posicion en Spinner
        if (Parameters.montosParqueoPeajeConDatosFijos(context)) {
            // Index 1 selects the toll half of the stored "parqueo:peaje" indices.
            subSetSelectionSpinner(this.spnMontoPeaje, peajeValue, currentSelectedItemPeaje, 1);
        }

        // The same shared dialog, with only the toll section visible.
        this.viewPeaje.setVisibility(View.VISIBLE);
        this.viewParqueo.setVisibility(View.GONE);

        this.dlgMontosAdicionales.show();
        this.keyboardShow(edtMontoPeaje);
    }

    // Stored indices are kept as "parqueo:peaje"; indexPref picks which one applies
    private void subSetSelectionSpinner(Spinner spinner, String value, int currentItem, int indexPref) {
        // The stored index replaces currentItem only when a value was saved and the spinner has
        // items. Otherwise the index passed in is selected.
        if (!value.equals("")) {
            if (spinner.getAdapter() != null) {
                if (spinner.getAdapter().getCount() > 0) {
                    String storedIndices = SDPreference.fnRead(this, "keyParqueoPeajeIndiceValue");

                    if (!storedIndices.equals("")) {
                        String[] indexs = storedIndices.split(":");
                        // For example, "2:5" with indexPref 1 selects item 5. A malformed stored
                        // value throws here, and this method does not catch it.
                        currentItem = Integer.parseInt(indexs[indexPref]);
                    }
                }
            }
        }

        spinner.setSelection(currentItem);
    }

    /**
     * The service is updated before the summary screen opens, so the summary reads the updated
     * record.
     */
    private void subTerminarDestino() {
        subActualizarServicio();
        fnGoToResumenServicio();
    }

    /**
     * The driver's in-course service is cleared only if the status update succeeds, because the &&
     * skips it otherwise.
     */
    private boolean subTerminarServicio() {
        DaoMaestros daoMaestros = new DaoMaestros(this);

        if (daoMaestros.fnActualizarEstadoServicioUOferta(beanServicioOferta.getIdServicio(), 7, "S")
                && daoMaestros.fnUpdIdSerEnCursoConductor(Configuracion.SIN_SERVICIO_EN_CURSO)) {
            return true;
        } else {
            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_message_custom_no_datos_servicio));
            return false;
        }
    }

    /**
     * Any exception in this first block stops the remaining labels from being filled. The date and
     * the two calls at the end still run.
     */
    private void subValidacionDestinoActual() {
        try {
            dfcTxvNombreCliente.setText(beanServicioOferta.getNombreCompleto());
            txvNombre.setText(beanServicioOferta.getNombreCompleto());
            txvNombreEmpresa.setText(beanServicioOferta.getNomEmpresa());

            // An empty trip count hides the label rather than showing a blank.
            if (beanServicioOferta.getCantidadServiciosCliente().equals("")) {
                txvCantidadViajes.setVisibility(View.GONE);
            } else {
                txvCantidadViajes.setVisibility(View.VISIBLE);
                txvCantidadViajes.setText(beanServicioOferta.getCantidadServiciosCliente());
            }

            DaoMaestros daoMaestros = new DaoMaestros(context);
            BeanDestino destino = daoMaestros.fnVerDestinoSiguiente(beanServicioOferta.getIdServicio());

            Log.e("DevTrace", "subValidacionDestinoActual: " + this.beanServicioOferta.getReferencia());

            // A blank or whitespace-only origin reference hides the reference rows.
            if (beanServicioOferta.getReferencia().trim().isEmpty()) {
                lytReferenciaOrigen.setVisibility(View.GONE);
                lytReferenciaOrigenHead.setVisibility(View.GONE);
                txvReferencia.setVisibility(View.GONE);
            } else {
                lytReferenciaOrigen.setVisibility(View.VISIBLE);
                txvRefOrigen.setText(UtilText.capitalizeFully(beanServicioOferta.getReferencia()));
                txvRefOrigenHead.setText(this.txvRefOrigen.getText().toString());
                txvReferencia.setText("Referencia: " + beanServicioOferta.getReferencia());
            }
            // A blank or whitespace-only destination reference hides the destination reference
            // rows.
            if (destino.getReferencia().trim().isEmpty()) {
                lytReferenciaDestino.setVisibility(View.GONE);
                lytReferenciaDestinoHead.setVisibility(View.GONE);
            } else {
                lytReferenciaDestino.setVisibility(View.VISIBLE);
                txvRefDestino.setText(UtilText.capitalizeFully(destino.getReferencia()));
                txvRefDestinoHead.setText(this.txvRefDestino.getText().toString());
            }

            // The street number is appended after " - " only when one is present.
            if (destino.getDirOrigenNumero().trim().equals("")) {
                txvLugarOrigen.setText(UtilText.capitalizeFully(UtilText.capitalizeFully(destino.getDirOrigen().trim())));
            } else {
                txvLugarOrigen.setText(String.format("%s - %s",
                        UtilText.capitalizeFully(UtilText.capitalizeFully(destino.getDirOrigen().trim())),
                        UtilText.capitalizeFully(destino.getDirOrigenNumero())));
            }

            // The header copies the final origin text, so it must be set after the origin label.
            txvLugarOrigenHead.setText(this.txvLugarOrigen.getText().toString());
            txvLugarOrigenTitleModoReserva.setVisibility(View.GONE);

            // If the destination count cannot be read, the destination labels keep their previous
            // text.
            if (subObtenerNumeroDestino()) {
                // When the next destination's address equals its origin, the offer's own
                // destination address is shown instead.
                if (destino.getDirDestino().trim().equals(destino.getDirOrigen().trim())) {
                    txvLugarDestino.setText(UtilText.capitalizeFully(beanServicioOferta.getDirDestino().trim()) + " - " + beanServicioOferta.getDirDestinoNumero() + " (" + numeroDestinoActual + "-" + cantidadDestinos + ")");
                } else {
                    // The suffix is "(current-total)", so the second of three destinations reads
                    // "(2-3)".
                    txvLugarDestino.setText(UtilText.capitalizeFully(destino.getDirDestino().trim()) + " - " + destino.getDirDestinoNumero() +
                            " (" + numeroDestinoActual + "-" + cantidadDestinos + ")");
                }

                // The header copies the destination label and is updated only when that label was
                // set.
                txvLugarDestinoHead.setText(this.txvLugarDestino.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Exception:[" + e.getMessage() + "]");
        }

        try {
            // The date is expected as "<date> <time>" split on a space, with at least five
            // characters of time. For example, "X 14:30:00" shows as "14:30 X". A missing part or
            // a short time throws, and the catch below shows the raw value instead.
            String[] result = String.valueOf(this.beanServicioOferta.getDtfechaServicio()).split(" ");
            String hora = "Hora: " + result[1].substring(0, 5);
            String fechaHora = result[1].substring(0, 5) + " " + result[0];
            Log.e(TAG, "Hora: " + hora);
            Log.i(getClass().getSimpleName(), "INFO AL CONVERTIR LA FECHA :" + fechaHora);
            txvFecha.setText(fechaHora);
            txvFechaTitle.setText(fechaHora);
        } catch (Exception e2) {
            Log.e(getClass().getSimpleName(), "ERROR AL CONVERTIR LA FECHA :" + e2.getMessage());
            txvFecha.setText(this.beanServicioOferta.getDtfechaServicio());
            txvFechaTitle.setText(this.beanServicioOferta.getDtfechaServicio());
        }

        // These run after both try blocks, whatever they did.
        this.subValidarMostrarSiguienteDestino();
        this.subMostrarPosicionCliente();
    }
}
