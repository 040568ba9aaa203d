/*
 * Runs the screen where a driver starts a service either by typing an 11-character voucher or by
 * linking an existing service by its numeric id. On setup a non-cancelable bottom sheet makes the
 * driver choose the "Wally" form (voucher boxes plus destination zone and company lists) or the
 * "Nexus" form (service id field). Every HTTP request is started with one of the PROCESS_* keys,
 * and subAccDesMensaje routes each finished request back by that key. A successful creation is
 * chained into a request for the driver's in-course service, which is saved locally and opened in
 * ActFragServicioCurso. The launching intent must carry the origin zone, address and coordinates.
 */
package com.fenlero.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanAsignacionQR;
import com.fenlero.driver.bean.BeanDisponiblePorZonasDet;
import com.fenlero.driver.bean.BeanDisponiblesPorZonas;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanOrigen;
import com.fenlero.driver.bean.BeanServicioDet;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.BeanSpinner;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpAutoAsignacion;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.http.HttpCrearServicio;
import com.fenlero.driver.http.HttpGetEmpresaWithParadero;
import com.fenlero.driver.http.HttpObtenerServPorZona;
import com.fenlero.driver.http.HttpObtenerServicioCurso;
import com.fenlero.driver.util.Util;

import java.util.HashMap;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.type.SDString;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

public class ActNuevoServicioQR extends SDCompactActivity {

    /**
     * Process keys tag each HTTP request, and subAccDesMensaje reads them back through
     * getIiProcessKey to decide how to handle the response, so each key must stay distinct.
     */
    private final int PROCESS_EMPRESA = 1;
    private final int PROCESS_CREAR_SERVICIO = 2;
    private final int PROCESS_CONSULTAR_ZONA = 3;
    private final int PROCESS_LISTAR_SERVICIOS = 4;
    private final int PROCESS_ENLAZAR_SERVICIO = 5;

    @SDBindView(R.id.ans_voucher_1)
    AppCompatEditText edtVoucher1;
    @SDBindView(R.id.ans_voucher_2)
    AppCompatEditText edtVoucher2;
    @SDBindView(R.id.ans_voucher_3)
    AppCompatEditText edtVoucher3;
    @SDBindView(R.id.ans_voucher_4)
    AppCompatEditText edtVoucher4;
    @SDBindView(R.id.ans_voucher_5)
    AppCompatEditText edtVoucher5;
    @SDBindView(R.id.ans_voucher_6)
    AppCompatEditText edtVoucher6;
    @SDBindView(R.id.ans_voucher_7)
    AppCompatEditText edtVoucher7;
    @SDBindView(R.id.ans_voucher_8)
    AppCompatEditText edtVoucher8;
    @SDBindView(R.id.ans_voucher_9)
    AppCompatEditText edtVoucher9;
    @SDBindView(R.id.ans_voucher_10)
    AppCompatEditText edtVoucher10;
    @SDBindView(R.id.ans_voucher_11)
    AppCompatEditText edtVoucher11;
    @SDBindView(R.id.ans_empresaAutocomplete)
    AutoCompleteTextView actvEmpresa;
    @SDBindView(R.id.ans_zonaAutocomplete)
    AutoCompleteTextView actvZonas;
    @SDBindView(R.id.ans_zona_origen)
    TextView txvZonaOrigen;
    @SDBindView(R.id.ans_crearServicio)
    Button btnCrearServicio;
    @SDBindView(R.id.ans_enlazarReserva)
    Button btnEnlazarReserva;
    @SDBindView(R.id.des_edtIdServicio)
    EditText dlgMA_edtIdServicio;

    /**
     * Origin data are filled from the intent extras in subSetControles and copied into the service
     * built by crearServicio.
     */
    private String direccionOrigen = "";
    /**
     * Zero means no company was picked from the list, and crearServicio then sends 1 instead.
     */
    private int idEmpresa = 0;
    /**
     * Set only when a zone is picked from the autocomplete list, so typed text alone leaves it at
     * zero and subHttpCrearServicio refuses to send.
     */
    private int idZonaDestino = 0;

    /**
     * Characters allowed per voucher box; the watchers move focus once a box reaches this length.
     */
    private int size = 1;
    private final int COUNT_BOX = 0;

    /**
     * Server-error retry counter shared by all requests, read by validarContadorError and reset by
     * every non-server-error outcome.
     */
    private int cantIntentosErrorServer = 0;
    /**
     * Kept as the Context handed to HttpController for retries and error dialogs.
     */
    private Context thisContext = this;

    @SDBindView(R.id.view_ServicioNexus)
    View viewServicioNexus;
    @SDBindView(R.id.view_ServicioWally)
    View viewServicioWally;

    private String zonaOrigen = "";
    double latitud = 0.0;
    double longitud = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_nuevo_servicio_qr);
        setCompactToolbar(R.id.adpz_toolbar, true);
        // Shows the source chooser right away, so one of the two forms becomes visible only after
        // the driver taps an option.
        createDialogCrearServicio();
        // Wires the 11 voucher boxes as a chain: box 1 uses addListener1, box 3 uses addListener3,
        // boxes 2 and 4 to 10 use addListenerMedio, and box 11 uses addListener7, each watcher
        // knowing its neighbours for moving focus.
        addListener1(edtVoucher1, edtVoucher2);
        addListenerMedio(edtVoucher1, edtVoucher2, edtVoucher3);
        addListener3(edtVoucher2, edtVoucher3, edtVoucher4);
        addListenerMedio(edtVoucher3, edtVoucher4, edtVoucher5);
        addListenerMedio(edtVoucher4, edtVoucher5, edtVoucher6);
        addListenerMedio(edtVoucher5, edtVoucher6, edtVoucher7);
        addListenerMedio(edtVoucher6, edtVoucher7, edtVoucher8);
        addListenerMedio(edtVoucher7, edtVoucher8, edtVoucher9);
        addListenerMedio(edtVoucher8, edtVoucher9, edtVoucher10);
        addListenerMedio(edtVoucher9, edtVoucher10, edtVoucher11);
        addListener7(edtVoucher10, edtVoucher11);

        // getExtras returns null when the intent has no extras, so launching without them fails
        // here; a missing double key gives 0.0 and a missing string key gives null.
        zonaOrigen = getIntent().getExtras().getString(Configuracion.KEY_ZONA_ORIGEN);
        direccionOrigen = getIntent().getExtras().getString(Configuracion.KEY_ZONA_DIRECCION);
        latitud = getIntent().getExtras().getDouble(Configuracion.KEY_LATITUD);
        longitud = getIntent().getExtras().getDouble(Configuracion.KEY_LONGITUD);
        txvZonaOrigen.setText(zonaOrigen);

        actvZonas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast matches the adapter built in subLlenarSpinnerZonas, whose items are
                // BeanDisponiblePorZonasDet.
                BeanDisponiblePorZonasDet spinner = (BeanDisponiblePorZonasDet) (parent.getAdapter()).getItem(position);
                idZonaDestino = spinner.getZona();
            }
        });

        actvEmpresa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanSpinner spinner = (BeanSpinner) (parent.getAdapter()).getItem(position);
                // The id comes as a String and is parsed here; the value is used later by
                // crearServicio.
                idEmpresa = Integer.parseInt(spinner.getId());
            }
        });

        btnCrearServicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpCrearServicio();
            }
        });

        btnEnlazarReserva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is caught here; non-numeric text is rejected later when
                // subHttpAsignarServicio parses it.
                if (dlgMA_edtIdServicio.getText().toString().equals("")) {
                    SDToast.showToastCustom(context, "Ingrese el codigo de servicio");
                    return;
                }
                subHttpAsignarServicio();
            }
        });
    }

    /**
     * Watches only the first voucher box: as soon as it holds size characters (one), focus jumps
     * to box 2; it never moves focus backward.
     */
    private void addListener1(final EditText edtNum1, final EditText edtNum2) {
        // Selecting all on focus lets a new keystroke replace the single character instead of
        // adding a second one.
        edtNum1.setSelectAllOnFocus(true);
        edtNum1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtNum1.getText().toString().length() == size) {
                    edtNum2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Watches box 3, where a digit other than "0" is wiped at once while "0" or a letter advances
     * focus.
     */
    private void addListener3(final EditText edtPrev, final EditText edtCurrent, final EditText edtNext) {
        edtCurrent.setSelectAllOnFocus(true);
        edtCurrent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s is the current box's own Editable, so txtPrev holds the current text, not the
                // previous box.
                String txtPrev = s.toString();
                String txtCurr = edtCurrent.getText().toString();
                String txtNext = edtNext.getText().toString();
                // Stops early only when the Editable is empty while the view text is not.
                if (txtPrev.isEmpty() && !txtCurr.isEmpty()) {
                    return;
                }
                // Example: typing "5" clears the box and focus stays; typing "0" moves focus to
                // box 4.
                if (SDString.isNumber(txtPrev)) {
                    if (!s.toString().equalsIgnoreCase("0")) {
                        // The watcher is removed around setText so clearing the box does not call
                        // afterTextChanged again on itself.
                        edtCurrent.removeTextChangedListener(this);
                        edtCurrent.setText("");
                        edtCurrent.addTextChangedListener(this);
                        return;
                    }
                    edtNext.requestFocus();
                } else {
                    // For a one-character non-numeric entry, a "0" already sitting in the next box
                    // is cleared before focus moves there.
                    if (txtCurr.length() == size) {
                        if (txtNext.equals("0")) {
                            edtNext.setText("");
                        }
                        edtNext.requestFocus();
                    }
                    // An emptied box sends focus back so deleting walks the cursor leftward
                    // through the boxes.
                    if (txtCurr.isEmpty()) {
                        edtPrev.requestFocus();
                    }
                }
            }
        });
    }

    /**
     * Watches the last voucher box; it has no next box, so it only clears a disallowed "0" or
     * moves focus back to box 10 when emptied.
     */
    private void addListener7(final EditText edtNum6, final EditText edtNum7) {
        edtNum7.setSelectAllOnFocus(true);
        edtNum7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (SDString.isNumber(s.toString())) {
                    // A "0" is wiped only when box 10 passes SDString.isText; other digits are
                    // kept.
                    if (SDString.isText(edtNum6.getText().toString()) &&
                            s.toString().equalsIgnoreCase("0")) {
                        edtNum7.removeTextChangedListener(this);
                        edtNum7.setText("");
                        edtNum7.addTextChangedListener(this);
                    }
                } else {
                    if (edtNum7.getText().toString().isEmpty()) {
                        edtNum6.requestFocus();
                    }
                }
            }
        });
    }

    /**
     * Shared watcher for the middle boxes; whether a digit is accepted depends on what the
     * previous box holds.
     */
    private void addListenerMedio(final EditText edtPrev, final EditText edtCurrent, final EditText edtNext) {
        edtCurrent.setSelectAllOnFocus(true);
        edtCurrent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // As in addListener3, txtPrev is the current box's text and txtBack is the box
                // before it.
                String txtPrev = s.toString();
                String txtBack = edtPrev.getText().toString();
                String txtCurr = edtCurrent.getText().toString();
                String txtNext = edtNext.getText().toString();
                if (txtPrev.isEmpty() && !txtCurr.isEmpty()) {
                    return;
                }
                if (SDString.isNumber(txtPrev)) {
                    // When the previous box passes SDString.isText, "0" is cleared and any other
                    // digit advances; otherwise a digit advances once the box holds size
                    // characters.
                    if (SDString.isText(txtBack)) {
                        if (s.toString().equalsIgnoreCase("0")) {
                            edtCurrent.removeTextChangedListener(this);
                            edtCurrent.setText("");
                            edtCurrent.addTextChangedListener(this);
                            return;
                        }
                        edtNext.requestFocus();
                    } else if (txtCurr.length() == size) {
                        edtNext.requestFocus();
                    }
                } else {
                    // Non-numeric path: a full box clears a "0" in the next box and moves on, and
                    // an empty box moves focus back to the previous one.
                    if (txtCurr.length() == size) {
                        if (txtNext.equals("0")) {
                            edtNext.setText("");
                        }
                        edtNext.requestFocus();
                    }
                    if (txtCurr.isEmpty()) {
                        edtPrev.requestFocus();
                    }
                }
            }
        });
    }


    /**
     * Builds the service request from fixed values, the logged-in driver's ids, the origin taken
     * from the intent, the voucher and the chosen destination zone.
     */
    private BeanServicioDet crearServicio() {
        BeanServicioDet beanServicioDet = new BeanServicioDet();
        beanServicioDet.setIdTipoPago(1);
        beanServicioDet.setIdCliente(94221);
        beanServicioDet.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
        beanServicioDet.setIdMovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
        beanServicioDet.setAnticipada(false);
        // Example: if the company list came back empty, idEmpresa stays 0 and 1 is sent.
        beanServicioDet.setIdEmpresa(idEmpresa == 0 ? 1 : idEmpresa);
        beanServicioDet.setFlagEstado(6);
        beanServicioDet.setTipoServicio(1);
        beanServicioDet.setCentroCostoCodigo("0");
        beanServicioDet.setModoReserva((byte) 6);
        beanServicioDet.setDtfechaServicio(SDDateTime.getCurrentStringDate());
        beanServicioDet.setNroVale(getVoucher());
        beanServicioDet.setOrigenLatitud(latitud);
        beanServicioDet.setOrigenLongitud(longitud);
        beanServicioDet.setNotificarConductor(true);
        beanServicioDet.setDirOrigen(direccionOrigen);
        // No destination coordinates are sent; the destination is described only by the zone text
        // and idZonaDestino.
        beanServicioDet.setDestinoLatitud(0.0);
        beanServicioDet.setDestinoLongitud(0.0);
        // Uses the text shown in the zone field, which may differ from the zone whose id is in
        // idZonaDestino if it was edited after picking.
        beanServicioDet.setDirDestino(actvZonas.getText().toString());
        beanServicioDet.setZonaDestino(idZonaDestino);

        return beanServicioDet;
    }

    private void createDialogCrearServicio() {
        // The sheet is made non-cancelable below, so the screen stays blank until the driver taps
        // one of the two options.
        final SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(context, R.layout.dialog_enlazar_servicio, "Crear servicio desde:");
        sdDialogBottomSheet.findViewById(R.id.des_btnWally).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.mp_nuevo_servicio_title) + " - " + "Wally";
                setTitle(title);
                sdDialogBottomSheet.hide();
                viewServicioWally.setVisibility(View.VISIBLE);
                // Zones and companies are requested back to back; their responses come back
                // separately and are told apart by process key.
                subHttpListarZonas();
                subDescargaEmpresa();
            }
        });
        sdDialogBottomSheet.findViewById(R.id.des_btnNexus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.mp_nuevo_servicio_title) + " - " + "Nexus";
                setTitle(title);
                sdDialogBottomSheet.hide();
                viewServicioNexus.setVisibility(View.VISIBLE);
            }
        });

        sdDialogBottomSheet.setCancelable(false);
        sdDialogBottomSheet.show();
    }

    @Override
    public void onBackPressed() {
        // Sends a cancelled result with an empty intent back to the caller before closing.
        this.setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Joins boxes 1 to 4, a hyphen, then boxes 5 to 11; e.g. boxes A,B,C,D,1,2,3,4,5,6,7 give
     * "ABCD-1234567", and empty boxes add nothing, so all-empty gives "-".
     */
    private String getVoucher() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(edtVoucher1.getText()).append(edtVoucher2.getText()).append(edtVoucher3.getText())
                .append(edtVoucher4.getText()).append("-").append(edtVoucher5.getText()).append(edtVoucher6.getText())
                .append(edtVoucher7.getText()).append(edtVoucher8.getText()).append(edtVoucher9.getText())
                .append(edtVoucher10.getText()).append(edtVoucher11.getText());
        return stringBuffer.toString();
    }

    public void subDescargaEmpresa() {
        try {
            new HttpGetEmpresaWithParadero(this, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_EMPRESA).execute();
        } catch (Exception ex) {
            Log.e("subDescargaEmpresa", "Error <subDescargaEmpresa>: " + ex.getMessage());
        }
    }

    /**
     * Links an existing service by id to this driver's mobile unit and driver id; the result
     * arrives in subAccDesMensaje under PROCESS_ENLAZAR_SERVICIO.
     */
    private void subHttpAsignarServicio() {
        int idServicioQR;
        try {
            // Non-numeric text or a value beyond the int range throws NumberFormatException, which
            // ends here with a toast.
            idServicioQR = Integer.parseInt(dlgMA_edtIdServicio.getText().toString());
        } catch (NumberFormatException ex) {
            SDToast.showToastCustom(ActNuevoServicioQR.this, "Ingrese el codigo de servicio");
            return;
        }
        BeanAsignacionQR beanAsignacionQR = new BeanAsignacionQR();
        beanAsignacionQR.setIdServicio(idServicioQR);
        beanAsignacionQR.setIdMovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
        beanAsignacionQR.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
        new HttpAutoAsignacion(this, beanAsignacionQR, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_ENLAZAR_SERVICIO).execute();
    }

    private void subHttpCrearServicio() {
        // Removing the hyphen and trimming means only a wholly empty voucher is refused; a partly
        // filled one is sent as is.
        if (getVoucher().replace("-", "").trim().length() == 0) {
            SDToast.showToastCustom(ActNuevoServicioQR.this, "Complete el código del voucher");
            return;
        }
        if (idZonaDestino == 0) {
            SDToast.showToastCustom(ActNuevoServicioQR.this, "Debe seleccionar una zona destino");
            return;
        }
        BeanServicioDet beanServicio = crearServicio();
        new HttpCrearServicio(ActNuevoServicioQR.this, beanServicio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CREAR_SERVICIO).execute();
    }

    /**
     * Asks for the driver's in-course service; called only after a successful creation, and its
     * response drives the save and navigation in subAccDesMensaje.
     */
    private void subHttpListarReservas() {
        String idConductor = String.valueOf(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
        new HttpObtenerServicioCurso(this, idConductor, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_LISTAR_SERVICIOS).execute();
    }

    public void subHttpListarZonas() {
        try {
            BeanGeneric beanInList = new BeanGeneric();
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // Both ids come from the current driver object as strings and are sent as the query
            // values.
            hashMap.put("idConductor", ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            hashMap.put("idMovil", ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
            beanInList.setValues(hashMap);
            new HttpObtenerServPorZona(this, PROCESS_CONSULTAR_ZONA, beanInList, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, HttpObtenerServPorZona.TypeQuery.TODOS, ActServiciosDisponiblesPorZonas.KEY_PROCESS_ZONA).execute();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpListarZonas>: " + ex.getMessage());
        }
    }

    /**
     * Fills the zone autocomplete from the zone query response; a null response leaves the field
     * without suggestions, and any exception is only logged.
     */
    private void subLlenarSpinnerZonas(long lHttpProcessKey) {
        try {
            BeanDisponiblesPorZonas beanDisponiblesPorZonas = (BeanDisponiblesPorZonas) getHttpConexion(lHttpProcessKey).getHttpResponseObject();

            if (beanDisponiblesPorZonas != null) {
                List<BeanDisponiblePorZonasDet> listDisponiblePorZonas = beanDisponiblesPorZonas.getListDisponiblePorZonas();
                ArrayAdapter<BeanDisponiblePorZonasDet> arrayAdapter = new ArrayAdapter<>(ActNuevoServicioQR.this, android.R.layout.simple_list_item_1, listDisponiblePorZonas);
                // A threshold of 1 shows suggestions after the first typed character.
                actvZonas.setThreshold(1);
                actvZonas.setAdapter(arrayAdapter);
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subLlenarSpinnerZonas>: " + ex.getMessage());
        }
    }

    private void subObtenerEmpresa(long lHttpProcessKey) {
        try {
            BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(lHttpProcessKey).getHttpResponseObject();

            // An empty company list disables the field and shows a hint, leaving idEmpresa at 0.
            List<BeanSpinner> beanSpinnerList = Util.getListGenericCast(beanGeneric.getList(), BeanSpinner.class);
            if (beanSpinnerList.isEmpty()) {
                actvEmpresa.setEnabled(false);
                actvEmpresa.setHint(R.string.mp_nuevo_servicio_paradero_empy);
                return;
            }
            ArrayAdapter<BeanSpinner> arrayAdapter = new ArrayAdapter<BeanSpinner>(ActNuevoServicioQR.this, android.R.layout.simple_list_item_1, beanSpinnerList);

            actvEmpresa.setThreshold(1);
            actvEmpresa.setAdapter(arrayAdapter);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subObtenerEmpresa>: " + ex.getMessage());
        }
    }

    /**
     * Stores the service's origin address, instruction and reference as JSON under the
     * "BEAN_ORIGEN" preference key.
     */
    private void fnSavePreferenceOrigen(BeanServicioOferta beanPlaces) {
        BeanOrigen bean = new BeanOrigen();
        bean.setDirOrigen(beanPlaces.getDirOrigen());
        // Each "|" in the client's note is replaced by "-space-" before saving.
        bean.setInstruccion(beanPlaces.getObsCliente().replace("|", "-space-"));
        bean.setReferencia(beanPlaces.getReferencia());
        String jsonString = BeanMapper.toJson(bean);
        SDPreference.fnWrite(getApplicationContext(), "BEAN_ORIGEN", jsonString);
        Log.e(TAG, "Se guargo correctamente la preferencia Origen");
    }

    @Override
    public void subAccDesMensaje(long lHttpProcessKey) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        // Handles every finished request: first by outcome, then for successes by the process key
        // the request was started with.
        switch (getIdHttpResultado(lHttpProcessKey)) {
            case OK_MSG:
            case OK_NOMSG: {
                // Any success resets the server-error counter so a later server error gets its
                // single retry again.
                cantIntentosErrorServer = 0;
                Log.v(getClass().getSimpleName(), "subAccDesMensaje_OK_MSG");

                switch (getHttpConexion(lHttpProcessKey).getIiProcessKey()) {
                    case PROCESS_EMPRESA: {
                        subObtenerEmpresa(lHttpProcessKey);
                    }
                    break;

                    case PROCESS_CREAR_SERVICIO: {
                        // Creation does not navigate by itself; it starts the in-course query,
                        // whose response opens the service screen.
                        subHttpListarReservas();
                    }
                    break;

                    case PROCESS_CONSULTAR_ZONA: {
                        subLlenarSpinnerZonas(lHttpProcessKey);
                    }
                    break;

                    case PROCESS_LISTAR_SERVICIOS: {
                        // The response is marked as a service ("S") with reservation mode 6 before
                        // being saved locally.
                        BeanServicioOferta beanServicioCad = (BeanServicioOferta) getHttpConexion(lHttpProcessKey).getHttpResponseObject();
                        beanServicioCad.setServicioUOferta("S");
                        beanServicioCad.setModoReserva(6);
                        DaoMaestros mDaoMaestros = new DaoMaestros(getContext());

                        // The preference write, navigation and finish all happen only when the
                        // local save reports success; otherwise the driver stays on this screen.
                        if (mDaoMaestros.subGuardarServicioUOferta(beanServicioCad, "S")) {
                            Log.w(getClass().getSimpleName(), "GRABO CORRECTAMENTE LOS DATOS DEL SERVICIO");
                            fnSavePreferenceOrigen(beanServicioCad);
                            Intent mIntent = new Intent(getContext(), ActFragServicioCurso.class);
                            mIntent.putExtra("beanServicio", BeanMapper.toJson(beanServicioCad));
                            // CLEAR_TOP with NEW_TASK opens the in-course screen as the top of its
                            // task, and finish closes this screen.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                            ActNuevoServicioQR.this.finish();
                        }
                    }
                    break;

                    case PROCESS_ENLAZAR_SERVICIO: {
                        SDToast.showToastCustom(context, "Servicio asignado exitosamente");
                    }
                    break;
                }
            }
            break;

            case ERROR_MSG: {
                cantIntentosErrorServer = 0;
                Log.v(getClass().getSimpleName(), "subAccDesMensaje_ERROR_MSG");
            }
            break;

            case ERROR_NOMSG: {
                cantIntentosErrorServer = 0;
                Log.v(getClass().getSimpleName(), "subAccDesMensaje_ERROR_NOMSG");
                getHttpConexion(lHttpProcessKey).getIiProcessKey();
            }
            break;

            case ERROR_SERVER: {
                // Server errors go to validarContadorError with the failed process key so that
                // request can be sent again.
                int iiProcessKey = getHttpConexion(lHttpProcessKey).getIiProcessKey();
                String stMensaje = getHttpResultado(lHttpProcessKey);
                validarContadorError(iiProcessKey, stMensaje);
            }
            break;
        }
    }

    // Retries once on a server error, then shows the error dialog
    private void validarContadorError(int key, String msg) {
        // Example: the first server error finds the counter at 0, bumps it to 1 and resends; a
        // second one finds 1, resets to 0 and shows the dialog.
        if (cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer++;
            HttpController.fnVolverConsultarPorErrorServidor(thisContext, key);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(thisContext, msg);
        }
    }

    private void initWally() {
    }
}
