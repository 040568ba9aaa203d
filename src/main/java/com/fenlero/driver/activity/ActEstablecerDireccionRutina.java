/*
 * Lets the driver choose a routine point, either from the map centre or from a place search, and
 * saves it as JSON in preferences under key_RutinaConductor. subSetControles wires the views and
 * shows any routine already saved. When the map is ready it centres on the GPS position, and each
 * time the camera stops, AsyncSearchAddressPlacePre reverse-geocodes the centre into bean. Typing
 * in the search field starts HttpGetPlaces after a one-second pause, and subAccDesMensaje loads
 * the results into the list. Picking a result, or pressing confirm, opens a dialog whose accept
 * button writes bean and finishes; bean, flagSearch and timer are shared by all of these paths.
 */
package com.fenlero.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.Async.AsyncSearchAddressPlacePre;
import com.fenlero.driver.activity.Async.CoroutinesAsyncTask;
import com.fenlero.driver.activity.adapter.AdapterPlaces;
import com.fenlero.driver.activity.listener.OnAsyncSearchAddressPlace;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanLocationPlaces;
import com.fenlero.driver.bean.BeanPlaces;
import com.fenlero.driver.bean.BeanPunto;
import com.fenlero.driver.http.HttpGetPlaces;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.UtilText;
import com.fenlero.driver.util.map.SDMapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilGPS;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.map.SDUtilMap;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

public class ActEstablecerDireccionRutina extends SDMapActivity implements OnMapReadyCallback, OnClickListener, OnItemSelectedListener {
    @SDBindView(R.id.act_con_dir_cvBack)
    View imbBack;
    @SDBindView(R.id.act_con_dir_posicion_actual)
    View btnPosicionActual;

    @SDBindView(R.id.act_conf_dir_EdtConfirmarOrigen)
    EditText edtPlace;
    @SDBindView(R.id.place_listPlaces)
    RecyclerView rvListPlaces;
    private AdapterPlaces adapterPlaces;

    //Mapa
    @SDBindView(R.id.asbc_mapView)
    SDMapView mapFragment;

    //Sheer bottom
    private  BottomSheetBehavior bottomSheetBehaviorUbicacion;

    @SDBindView(R.id.view_busqueda)
    LinearLayout view_busqueda;

    @SDBindView(R.id.act_conf_dir_txvConfirmarOrigen)
    AppCompatTextView txvConfirmarOrigen;

    @SDBindView(R.id.txvcurrentposition2)
    TextView txvcurrentposition2;

    @SDBindView(R.id.act_conf_dir_btnConfirmar)
    AppCompatButton btnConfirmar;

    //Rutina preestablecida
    @SDBindView(R.id.viewRutinaEstablecida)
    MaterialCardView viewRutinaEstablecida;
    @SDBindView(R.id.rutinaPreestablecida)
    TextView txvrutinaPreestablecida;

    @SDBindView(R.id.act_new_det_serv_cvUbicacion)
    MaterialCardView act_new_det_serv_cvUbicacion;



    private GoogleMap mMap;
    /**
     * Milliseconds to wait after the last text edit before the place search runs.
     */
    private final long DELAY            = 1000;
    /**
     * A new Timer replaces this one on each qualifying edit; it is cancelled on every keystroke,
     * when a search starts and in onDestroy.
     */
    private Timer timer                 = new Timer();
    /**
     * When true, the next camera idle only shows the label and resets the flag, skipping reverse
     * geocoding.
     */
    private boolean FROM_ITEM           = false;
    /**
     * When true, the next camera idle is ignored entirely and the flag is reset.
     */
    private boolean moviendoToMarker    = false;

    /**
     * Filled only by the reverse-geocode callback when a usable address comes back.
     */
    private BeanPunto beanPunto         = null;
    /**
     * The point that gets saved; it is updated by reverse geocoding or replaced by the selected
     * search result.
     */
    private BeanPlaces bean             = new BeanPlaces();
    private BeanPunto beanPuntoFROM     = null;

    /**
     * Gate that lets only one places request run at a time; cleared when a request is sent and set
     * again when results reach the adapter or the request fails.
     */
    private boolean flagSearch          = true;
    /**
     * Process key that subAccDesMensaje uses to recognise responses to the places request.
     */
    private final int PROCESS_GET_PLACES = 1;

    /**
     * Holds the latest reverse-geocode task so that a running one can be cancelled before a new
     * one starts.
     */
    private AsyncSearchAddressPlacePre asyncSearchAddressPlacePre;

    /**
     * Rebuilt by crearViewConfirmacion before each show, so the text matches the current bean.
     */
    private AlertDialog alertConfirmarLugar;

    /**
     * Receives the reverse-geocode result and writes the same text into both labels; a blank
     * address or "Unnamed Road" shows "Dirección no encontrada" and leaves bean and beanPunto
     * unchanged.
     */
    private OnAsyncSearchAddressPlace onAsyncSearchAddressPlace = new OnAsyncSearchAddressPlace() {
        @Override
        public void onAsyncSearchAddressPlace(BeanLocationPlaces ioBeanLocationPlaces) {
            //Direccion encontrada
            String address = Utilitario.fnConvertStringToUnicode(ioBeanLocationPlaces.getAddress());

            txvConfirmarOrigen.setVisibility(View.VISIBLE);

            // Only a real address updates the coordinates and direccion of bean, so confirming
            // afterwards saves the last usable location.
            if (!address.trim().isEmpty() && !address.equalsIgnoreCase("Unnamed Road")) {

                 beanPunto = new BeanPunto();
                 beanPunto.setDireccion(address);
                 beanPunto.setDistrito(ioBeanLocationPlaces.getAddressDesc());
                 beanPunto.setLongitud(ioBeanLocationPlaces.getLongitude());
                 beanPunto.setLatitud(ioBeanLocationPlaces.getLatitude());

                //Seteamos valores en base al bean places:

                bean.setLongitud(ioBeanLocationPlaces.getLongitude());
                bean.setLatitud(ioBeanLocationPlaces.getLatitude());
                bean.setDireccion(address);

            }
            else {
                address = "Dirección no encontrada";
            }

            txvConfirmarOrigen.setText(address);
            txvcurrentposition2.setText(address);

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mapFragment.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mapFragment.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapFragment.onLowMemory();
    }

    /**
     * Cancelling the timer stops a pending search from posting work to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        mapFragment.onDestroy();
    }

    @Override
    protected void subAccDesMensaje(long process) {
        super.subAccDesMensaje(process);
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        Log.i(getClass().getSimpleName(), "subAccDesMensaje.process[" + process + "],IdHttpResultado["+getIdHttpResultado(process)+"]");

        // Only places responses are handled; on failure flagSearch is reset so the next typed
        // query can be sent.
        if (getHttpConexion(process).getIiProcessKey() == PROCESS_GET_PLACES) {
            switch (getIdHttpResultado(process)) {
                case OK_MSG:
                case OK_NOMSG:
                    subFillListPLaces(process);
                    break;
                case ERROR_MSG:
                case ERROR_NOMSG:
                    SDToast.showToast(context, "Ocurrio un error, vuelve a intentarlo.");
                    flagSearch = true;
                    break;
            }
        }
    }

    @Override
    protected void subSetControles() {

        // The layout is set first because every listener below is attached to views from it.
        setContentView(R.layout.activity_establecer_direccion_rutina);

        btnPosicionActual   .setOnClickListener(this);
        imbBack             .setOnClickListener(this);
        btnConfirmar        .setOnClickListener(this);
        act_new_det_serv_cvUbicacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the location card opens the search sheet and focuses the field with the
                // keyboard shown.
                bottomSheetBehaviorUbicacion.setState(BottomSheetBehavior.STATE_EXPANDED);
                edtPlace.requestFocus();
                keyboardShow (edtPlace);

            }
        });

        // Runs before the map is created, so a saved routine appears in its card even before the
        // map loads.
        getData();
        //Mapa
        mapFragment.onCreate(getIntent().getExtras());
        mapFragment.getMapAsync(this);

        rvListPlaces.setLayoutManager(new LinearLayoutManager(this));

        //BottomSheet de ubicación
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        bottomSheetBehaviorUbicacion = BottomSheetBehavior.from(view_busqueda);
        // The search sheet starts hidden and opens only through the location card.
        bottomSheetBehaviorUbicacion.setState(BottomSheetBehavior.STATE_HIDDEN);

        bottomSheetBehaviorUbicacion .setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        edtPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancelling on each change means only an edit followed by a full second of no
                // typing reaches initSearch.
                if (timer != null) {
                    timer.cancel();
                }
                Log.e(TAG, "CharSequence Origen :  " + s + "tamaño:  " + s.toString().trim().length());
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Example: "ab" schedules nothing, while "abc" schedules a search 1000 ms later;
                // because the old timer was already cancelled, shortening "abc" to "ab" leaves no
                // search pending.
                if (s.toString().trim().length() > 2) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The TimerTask runs on the Timer's background thread, so the search
                            // is posted back to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initSearch(s.toString());
                                }
                            });
                        }
                    }, DELAY);
                }
            }


        });
    }




    /**
     * Reads the saved routine JSON and shows its address, with words capitalised, in the routine
     * card; if parsing fails, the error is printed and the card keeps the visibility set in the
     * layout.
     */
    private void getData(){
        try {
            String rutina = SDPreference.fnRead(context, "key_RutinaConductor");
            if(rutina!=null && !rutina.isEmpty()){
                BeanPunto beanPunto = BeanMapper.fromJson(rutina, BeanPunto.class);
                txvrutinaPreestablecida.setText(UtilText.capitalizeFully(beanPunto.getDireccion()));
                viewRutinaEstablecida.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The wrapper view is initialised with the map before the camera moves or a style is
        // applied.
        mapFragment.init(googleMap);
        MapsInitializer.initialize(context);
        mMap = googleMap;

        // Moves to the GPS position with animation; the idle event that follows this move triggers
        // the first reverse geocode.
        currentLocation();

        // Some clients get a bundled raw style, and every other client gets the style from
        // SDUtilMap.
        if (Client.isCargui(context) || Client.isLiligas(context)) {
            mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.cargui_map_style));
        } else {
            mMap.setMapStyle(SDUtilMap.getMapStyle(context));
        }

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {

                    marker.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets the map run its default marker-click behaviour.
                return false;
            }
        });

        // Registered last, once mMap has been assigned, because the listener reads the camera
        // position from it.
        setListenerCameraChange();

    }

    @Override
    public void onItemSelected(Object object) {
        // Replaces bean with the chosen search result and copies its name into direccion, so the
        // dialog and the saved JSON both use the place name.
        bean = (BeanPlaces) object;
        String address = bean.getNombre();
        bean.setDireccion(address);
        crearViewConfirmacion (bean);
        alertConfirmarLugar.show();
    }

    @Override
    public void onClick(View view) {
        if (view == btnPosicionActual) {
            currentLocation();
        } else if (view == imbBack) {
            subResultActivityCanceled();
        } else if (view == btnConfirmar) {
            // Confirms whatever bean holds now, either the last geocoded map centre or the last
            // selected result.
            crearViewConfirmacion (bean);
            alertConfirmarLugar.show();
        }
    }
    /**
     * Builds a new dialog that names bean's address: accept hides the keyboard and saves, while
     * cancel dismisses the dialog and returns focus to the search field.
     */
    private void crearViewConfirmacion (BeanPlaces bean){

        SDDialogBuilder ioBuilder = new SDDialogBuilder(context, "Nueva Rutina", "¿Está seguro de establecer " +bean.getDireccion()+ " como punto de rutina?");

        ioBuilder.setPositiveButton(getString(R.string.dialog_aceptar), new OnClickListener() {
            @Override
            public void onClick(final View view) {
                ActEstablecerDireccionRutina.this.hideKeyboardFrom(view);
                subResultActivityOkNew();
            }
        });
        ioBuilder.setNegativeButton(getString(R.string.dialog_cancelar), new OnClickListener() {
            @Override
            public void onClick(final View view) {
                alertConfirmarLugar.dismiss();
                edtPlace.requestFocus();
            }
        });

        alertConfirmarLugar = ioBuilder.getAlertDialog();

    }

    /**
     * Reads the BeanGeneric from the finished connection; a null list becomes an empty one, which
     * changes no list contents but still reopens flagSearch through setAdapterPlace.
     */
    private void subFillListPLaces(long process) {
        ArrayList<BeanPlaces> listPlaces = new ArrayList<>();
        try {
            BeanGeneric ioBeanGeneric = (BeanGeneric) getHttpConexion(process).getHttpResponseObject();
            Log.i(getClass().getSimpleName(), "ioBeanGeneric [" + BeanMapper.toJson(ioBeanGeneric) + "]");

            if (ioBeanGeneric.getList() != null) {
                listPlaces = readPlaces(ioBeanGeneric.getList());
            }
            setAdapterPlace(listPlaces);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION [" + e.getMessage() + "]");
        }
    }

    /**
     * Converts each generic element to BeanPlaces by writing it to JSON and parsing it back; an
     * exception stops the loop and returns the places converted so far.
     */
    private ArrayList<BeanPlaces> readPlaces(List<Object>ioList) {
        ArrayList<BeanPlaces> ioListPlaces = new ArrayList<>();

        if (ioList != null) {
            try {
                if (ioList.size() > 0) {

                    for (Object lista : ioList) {
                        String jsonList = BeanMapper.toJson(lista);
                        Log.i(getClass().getSimpleName(), "jsonList:" + jsonList);

                        ioListPlaces.add(BeanMapper.fromJson(jsonList, BeanPlaces.class));
                    }
                }

            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subFillListPLaces>: " + e.getMessage());
            }
        }
        return ioListPlaces;
    }

    private void setAdapterPlace(ArrayList<BeanPlaces> ioListPlaces) {
        // An empty result keeps the previous adapter, so earlier suggestions stay visible.
        if (ioListPlaces.size() > 0) {
            adapterPlaces = new AdapterPlaces(ioListPlaces, this);
            rvListPlaces.setAdapter(adapterPlaces);
        }
        flagSearch = true;
    }

    private void currentLocation() {
        Log.i("ENTRE AQUI", "BUSCO TU LOCALIZACIOn");
        moveMap(SDUtilGPS.getCurrentLatitud(), SDUtilGPS.getCurrentLongitud(), true);
    }

    /**
     * Builds a camera at zoom 17 on the given point and returns without moving if the map is not
     * ready yet.
     */
    private void moveMap(double latitud, double longitud, boolean isAnimate) {
        LatLng ioLatLng = new LatLng(latitud, longitud);
        Log.i("Pos actual","posicion actual"+ BeanMapper.toJson(ioLatLng));
        CameraPosition cameraPosition = new CameraPosition.Builder().target(ioLatLng).zoom(17.0f).build();

        if (mMap == null) {
            return;
        }
        if (isAnimate) {
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    private void setListenerCameraChange() {
        // Fires when the camera stops moving; in the normal case it shows "Buscando..." and
        // geocodes the new centre.
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                if (moviendoToMarker) {
                    moviendoToMarker = false;
                    return;
                }

                CameraPosition cameraPosition = mMap.getCameraPosition();
                if (cameraPosition != null) {
                    if (FROM_ITEM) {
                        FROM_ITEM = false;
                        txvConfirmarOrigen.setVisibility(View.VISIBLE);
                    }
                    else {
                        txvConfirmarOrigen.setText("Buscando...");
                        txvcurrentposition2.setText("Buscando...");
                        subSeachPlaceCameraPosition(cameraPosition);
                    }
                }
            }
        });
    }

    /**
     * Wraps the camera target in a BeanLocationPlaces for the async geocode task.
     */
    private void subSeachPlaceCameraPosition(CameraPosition cameraPosition) {

        BeanLocationPlaces ioBeanLocationPlaces = new BeanLocationPlaces(cameraPosition.target.latitude, cameraPosition.target.longitude);


        try {
            // Every branch starts a fresh task for the newest position, but only a task still
            // RUNNING is cancelled first, so older results cannot overwrite newer ones.
            if (asyncSearchAddressPlacePre == null) {
                asyncSearchAddressPlacePre = new AsyncSearchAddressPlacePre(ActEstablecerDireccionRutina.this, onAsyncSearchAddressPlace, ioBeanLocationPlaces);
                asyncSearchAddressPlacePre.execute(cameraPosition);
            } else if (asyncSearchAddressPlacePre.getStatus() == CoroutinesAsyncTask.Status.RUNNING) {
                asyncSearchAddressPlacePre.cancel(true);
                asyncSearchAddressPlacePre = new AsyncSearchAddressPlacePre(ActEstablecerDireccionRutina.this, onAsyncSearchAddressPlace, ioBeanLocationPlaces);
                asyncSearchAddressPlacePre.execute(cameraPosition);
            } else {
                asyncSearchAddressPlacePre = new AsyncSearchAddressPlacePre(ActEstablecerDireccionRutina.this, onAsyncSearchAddressPlace, ioBeanLocationPlaces);
                asyncSearchAddressPlacePre.execute(cameraPosition);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION:[" + e.getMessage()+"]");
        }
    }

    /**
     * Hides the soft keyboard using the window token of the given view.
     */
    private void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initSearch(String s) {
        Log.e(TAG, "initSearch s: " + s + " size:  " + s.trim().length());

        // Checks the length again because the text captured by the timer task is only read when
        // the search actually runs.
        if (s.trim().length() > 2) {
            subHttpGetPlaces(s);
            Log.e(TAG, "inicio busqueda");
        }
    }

    private void subHttpGetPlaces(String isPlace) {

        try {
            // Cancels any timer still pending so that the same query is not sent twice.
            timer.cancel();
            // A query that arrives while a request is still pending is dropped, not queued.
            if (!flagSearch) {
                return;
            }

            flagSearch = false;

            Log.i(getClass().getSimpleName(), "INFO <subHttpGetPlaces> isPlace:" + isPlace);

            HashMap<String, String> ioRequest = new HashMap<>();
            // The query is sent with the current GPS position, under the parameter names q,
            // latitud and longitud.
            ioRequest.put("q", isPlace);
            ioRequest.put("latitud", String.valueOf(SDUtilGPS.getCurrentLocation().getLatitude()));
            ioRequest.put("longitud", String.valueOf(SDUtilGPS.getCurrentLocation().getLongitude()));

            new HttpGetPlaces(context, ioRequest, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_GET_PLACES, false).execute();

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subHttpGetPlaces>: " + e.getMessage());
        }
    }

    /**
     * Leaves without saving, after hiding the keyboard.
     */
    private void subResultActivityCanceled() {
        keyboardHide();
        finish();
    }

    /**
     * Writes bean under the key that getData reads and then finishes; if bean is null nothing is
     * saved and the screen stays open.
     */
    private void subResultActivityOkNew() {
        try {
            if (bean != null) {
                String json = BeanMapper.toJson(bean);
                SDPreference.fnWrite(context, "key_RutinaConductor", json);                finish();
            }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>" + e.getMessage());
        }
    }

}
