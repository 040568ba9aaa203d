/*
 * Lets the driver choose a destination address, either by typing a query or by panning the map,
 * and returns it to the caller as JSON under "destinoFinal". Typed text is debounced with a Timer
 * and sent as a places HTTP request; the base class reports the response through subAccDesMensaje,
 * and the results fill a RecyclerView whose selection is confirmed in a dialog. When the map
 * camera comes to rest, its target is reverse-geocoded by an async task, which updates the label
 * and the shared bean. The flagSearch flag allows one places request at a time, and the map
 * listeners are installed only after onMapReady has set the initial camera.
 */
package com.fenlero.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import pe.com.sielibsdroid.util.SDUtilGPS;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.map.SDUtilMap;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

public class ActBuscarDireccion extends SDMapActivity implements OnMapReadyCallback,View.OnClickListener, OnItemSelectedListener {
    /*Refs*/
    private AdapterPlaces adapterPlaces;
    @SDBindView(R.id.act_conf_dir_txvConfirmarOrigen)
    AppCompatTextView txvConfirmarOrigen;
    @SDBindView(R.id.asbc_mapView)
    SDMapView mapFragment;
    @SDBindView(R.id.act_con_dir_posicion_actual)
    View btnPosicionActual;
    @SDBindView(R.id.act_con_dir_cvBack)
    View imbBack;
    @SDBindView(R.id.act_conf_dir_btnConfirmar)
    AppCompatButton btnConfirmar;
    @SDBindView(R.id.act_conf_dir_EdtConfirmarOrigen)
    EditText edtPlace;
    @SDBindView(R.id.place_listPlaces)
    RecyclerView rvListPlaces;
    /**
     * Pending debounce timer; onTextChanged cancels it and afterTextChanged replaces it, because a
     * cancelled Timer cannot schedule again. onDestroy cancels it so that no search fires after
     * the activity is gone.
     */
    private Timer timer = new Timer();
    /**
     * Quiet period in milliseconds that the user must stop typing for before a search starts.
     */
    private final long DELAY = 1000;
    private boolean FROM_ITEM = false;
    private GoogleMap mMap;
    @SDBindView(R.id.act_new_det_serv_cvUbicacion)
    MaterialCardView act_new_det_serv_cvUbicacion;
    @SDBindView(R.id.view_busqueda)
    LinearLayout view_busqueda;
    private BottomSheetBehavior bottomSheetBehaviorUbicacion;
    private AsyncSearchAddressPlacePre asyncSearchAddressPlacePre;
    private boolean moviendoToMarker = false;

    /*Variables*/
    private BeanPunto beanPunto=null;
    /**
     * Destination being built: a list selection or a reverse-geocoded camera position fills it,
     * and it is serialized as the result. The confirm button is ignored while its direccion is
     * null.
     */
    private BeanPlaces bean = new BeanPlaces();
    private BeanPunto beanPuntoFROM=null;
    private AlertDialog alertConfirmarLugar;
    /**
     * Gate that holds places requests to one at a time; subHttpGetPlaces closes it, and
     * setAdapterPlace or the error path in subFillListPLaces opens it again.
     */
    private boolean flagSearch = true;
    /**
     * Key passed to HttpGetPlaces and matched in subAccDesMensaje to route that response to the
     * list.
     */
    private final int PROCESS_GET_PLACES = 1;

    @Override
    protected void subAccDesMensaje(long process) {
        super.subAccDesMensaje(process);
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName()
                , "subAccDesMensaje.process[" + process + "],IdHttpResultado[" + getIdHttpResultado(process) + "]");

        switch (getHttpConexion(process).getIiProcessKey()) {
            case PROCESS_GET_PLACES:
                subFillListPLaces(process);
                break;

        }
    }

    @Override
    protected void onResume() {
        // The map view receives the host's lifecycle calls forwarded from each of these overrides.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
        mapFragment.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mapFragment.init(googleMap);
        MapsInitializer.initialize(context);
        mMap = googleMap;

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
                // Returning false keeps the map's default marker click behaviour.
                return false;
            }
        });
        if(beanPuntoFROM!=null){
            if(beanPuntoFROM.isEmpty()){
                currentLocation();
            }else{
                moveMap(beanPuntoFROM.getLatitud(),beanPuntoFROM.getLongitud(),true);
            }
        }else{
            currentLocation();
        }
        setListenerCameraChange();
    }

    /**
     * Reads the JSON point passed by the caller into beanPuntoFROM, which onMapReady uses to
     * decide where to centre the map.
     */
    private void initConfig() {
        String s=getIntent().getStringExtra("EXTRA_KEY_SEARCH_PUNTO");
        beanPuntoFROM= BeanMapper.fromJson(s,BeanPunto.class);
        getIntent().getStringExtra("valueAddress");

     }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_buscar_direccion);
        btnPosicionActual.setOnClickListener(this);
        imbBack.setOnClickListener(this);
        btnConfirmar.setOnClickListener(this);
        act_new_det_serv_cvUbicacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the location card opens the hidden search sheet and focuses the query
                // field.
                bottomSheetBehaviorUbicacion.setState(BottomSheetBehavior.STATE_EXPANDED);
                edtPlace.requestFocus();
            }
        });
        mapFragment.onCreate(getIntent().getExtras());
        mapFragment.getMapAsync(this);
        rvListPlaces.setLayoutManager(new LinearLayoutManager(this));
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        bottomSheetBehaviorUbicacion = BottomSheetBehavior.from(view_busqueda);
        bottomSheetBehaviorUbicacion.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehaviorUbicacion.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        initConfig();
        edtPlace.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(final Editable editable) {
                // Search only after the user has stopped typing for DELAY ms
                if (editable.toString().trim().length() > 2) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's own thread, so the search is posted
                            // back to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The Editable is read when the timer fires, so the query is
                                    // the text as it stands after the pause.
                                    initSearch(editable.toString());


                                }
                            });

                        }
                    }, DELAY);

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (timer != null)
                    timer.cancel();
                Log.e(TAG, "CharSequence Origen :  " + s
                        + "tamaño:  " + s.toString().trim().length());
            }
        });

    }

    @Override
    public void onItemSelected(Object object) {
        bean = (BeanPlaces) object;
        String s = bean.getNombre();
        bean.setDireccion(s);
            /*Creating Dialog Box*/
        SDDialogBuilder builder = new SDDialogBuilder(context, "Lugar de Destino","¿Está seguro que "+bean.getDireccion()+" es el lugar correcto?");
        builder.setPositiveButton(getString(R.string.dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardFrom(v);
                returnResumenService();
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertConfirmarLugar.dismiss();
                edtPlace.requestFocus();
            }
        });
        alertConfirmarLugar = builder.getAlertDialog();
        alertConfirmarLugar.show();
    }
    public void returnResumenService() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        intent.putExtra("destinoFinal", BeanMapper.toJson(bean));
        finish();

    }
    /**
     * An empty result leaves any previous adapter showing, but the search gate is always reopened.
     */
    private void setAdapterPlace(ArrayList<BeanPlaces> cards) {
        if (cards.size() > 0) {
            adapterPlaces = new AdapterPlaces(cards,this);
            rvListPlaces.setAdapter(adapterPlaces);
        }
        flagSearch = true;
    }
    private void subFillListPLaces(long process) {
        // Unwraps the BeanGeneric response; a null list gives an empty card list, and any
        // exception still reopens the search gate so the next query can run.
        try {
            BeanGeneric ioBeanGeneric = (BeanGeneric)  getHttpConexion(process).getHttpResponseObject();
            Log.i(getClass().getSimpleName(), "ioBeanGeneric [" + BeanMapper.toJson(ioBeanGeneric) + "]");
            ArrayList<BeanPlaces> cards=new ArrayList<BeanPlaces>();
            if (ioBeanGeneric.getList() != null) {
                cards = readPlaces(ioBeanGeneric.getList());
            }
            setAdapterPlace(cards);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION [" + e.getMessage() + "]");
            flagSearch = true;

        }

    }
    private void initSearch(String s) {
        Log.e(TAG, "initSearch s: " + s + " size:  " + s.trim().length());

        // The timer fired only for long enough text, but the length is checked again on the string
        // actually searched.
        if (s.trim().length() > 2) {
            subHttpGetPlaces(s);
            Log.e(TAG, "inicio busqueda");
        }
    }
    private void subHttpGetPlaces(String isPlace) {

        try {
                timer.cancel();
                if (flagSearch) {
                    flagSearch = false;
                    Log.i(getClass().getSimpleName(), "INFO <subHttpGetPlaces> isPlace:" + isPlace);
                    HashMap<String, String> objectRequest = new HashMap<>();
                    // Request parameters are the query under "q" and the current GPS latitude and
                    // longitude, so results can be weighted by the driver's position.
                    objectRequest.put("q", isPlace);
                    objectRequest.put("latitud", String.valueOf(SDUtilGPS.getCurrentLocation().getLatitude()));
                    objectRequest.put("longitud", String.valueOf(SDUtilGPS.getCurrentLocation().getLongitude()));

                    HttpGetPlaces task = new HttpGetPlaces(context, objectRequest, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_GET_PLACES, false);
                    task.execute();
                }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subHttpGetPlaces>: " + e.getMessage());
        }
    }
    private ArrayList<BeanPlaces> readPlaces(List<Object> list) {
        // Each generic list element is converted by a JSON round trip into a BeanPlaces. If one
        // conversion throws, the loop stops and the cards converted so far are returned.
        ArrayList<BeanPlaces> cards = new ArrayList<>();
        if (list != null) {
            try {
                if (list.size() > 0) {
                    for (Object object : list) {
                        String jsonList = BeanMapper.toJson(object);
                        Log.i(getClass().getSimpleName(), "jsonList:" + jsonList);
                        BeanPlaces card = BeanMapper.fromJson(jsonList, BeanPlaces.class);
                        cards.add(card);
                    }
                }
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subFillListPLaces>: " + e.getMessage());
            }
        }
        return cards;
    }
    private void currentLocation() {
        moveMap(SDUtilGPS.getCurrentLatitud(),SDUtilGPS.getCurrentLongitud(),true);
    }
    private void moveMap(double latitud,double longitud,boolean animate) {

        LatLng latLng = new LatLng(latitud, longitud);
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(17)
                .build();

        if(animate)
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        else
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
    @Override
    public void onClick(final View view) {
       if(view==btnPosicionActual){
            currentLocation();
        }else if(view==imbBack){
           subResultActivityCanceled();
        }else if(view==btnConfirmar){
            // Nothing to confirm until a list selection or a reverse geocode has set an address.
            if (bean.getDireccion() == null) {
                return;
            }
            SDDialogBuilder builder = new SDDialogBuilder(context, "Lugar de Destino","¿Está seguro que "+bean.getDireccion()+" es el lugar correcto?");

            builder.setPositiveButton(getString(R.string.dialog_aceptar), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboardFrom(v);
                     subResultActivityOkNew();

                }
            });
            builder.setNegativeButton(getString(R.string.dialog_cancelar), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertConfirmarLugar.dismiss();
                    edtPlace.requestFocus();
                }
            });
            alertConfirmarLugar = builder.getAlertDialog();
            alertConfirmarLugar.show();
        }
    }
    private void subResultActivityCanceled() {
        // Hides the keyboard and finishes with RESULT_CANCELED and no extras.
        keyboardHide();
        Intent intent=new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }
    private void subResultActivityOkNew() {
        // Finishes with RESULT_OK and the bean as JSON under "destinoFinal", the same key
        // returnResumenService uses.
        try {


           BeanMapper.toJson(beanPunto);

            if (bean != null) {
                Intent intent = new Intent();
                intent.putExtra("destinoFinal", BeanMapper.toJson(bean));
                setResult(RESULT_OK, intent);
                finish();
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subResultActivityOk>" + e.getMessage());
        }
    }

    private void setListenerCameraChange() {
        // Shows the address label when a camera move starts, provided moviendoToMarker is set.
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                if (moviendoToMarker) {
                    txvConfirmarOrigen.setVisibility(View.VISIBLE);

                }
            }
        });

        // When the camera stops, the target position is reverse-geocoded unless either flag is
        // set; each set flag is cleared and the lookup is skipped once.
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
                        return;
                    }
                    subSeachPlaceCameraPosition(cameraPosition);
                }


            }
        });
    }
   private void subSeachPlaceCameraPosition(CameraPosition cameraPosition) {

        BeanLocationPlaces ioBeanPlacesLocation = new BeanLocationPlaces(cameraPosition.target.latitude, cameraPosition.target.longitude);
        try {
            if (asyncSearchAddressPlacePre == null) {
                asyncSearchAddressPlacePre = new AsyncSearchAddressPlacePre(this, onAsyncSearchAddressPlace, ioBeanPlacesLocation);
                asyncSearchAddressPlacePre.execute(cameraPosition);
            } else {
                if (asyncSearchAddressPlacePre.getStatus() == CoroutinesAsyncTask.Status.RUNNING) {
                    asyncSearchAddressPlacePre.cancel(true);
                    asyncSearchAddressPlacePre = new AsyncSearchAddressPlacePre(this, onAsyncSearchAddressPlace, ioBeanPlacesLocation);
                    asyncSearchAddressPlacePre.execute(cameraPosition);
                } else {
                    asyncSearchAddressPlacePre = new AsyncSearchAddressPlacePre(this, onAsyncSearchAddressPlace, ioBeanPlacesLocation);
                    asyncSearchAddressPlacePre.execute(cameraPosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION:[" + e.getMessage() + "]");
        }
    }

    private OnAsyncSearchAddressPlace onAsyncSearchAddressPlace = new OnAsyncSearchAddressPlace() {
        // Receives the reverse-geocode result. A usable address fills both beanPunto and the
        // destination bean with the address and coordinates.
        @Override
        public void onAsyncSearchAddressPlace(BeanLocationPlaces ioBeanLocationPlaces) {
            String s;
            s = Utilitario.fnConvertStringToUnicode(ioBeanLocationPlaces.getAddress());
            txvConfirmarOrigen.setVisibility(View.VISIBLE);
            // An empty address or "Unnamed Road" only changes the label to "Dirección no
            // encontrada" and leaves bean untouched, so a previously found address stays available
            // for confirmation.
            if (!s.trim().isEmpty() && !s.equalsIgnoreCase("Unnamed Road")) {
                beanPunto = new BeanPunto();
                beanPunto.setDireccion(s);
                beanPunto.setDistrito(ioBeanLocationPlaces.getAddressDesc());
                beanPunto.setLongitud(ioBeanLocationPlaces.getLongitude());
                beanPunto.setLatitud(ioBeanLocationPlaces.getLatitude());
                bean.setLongitud(ioBeanLocationPlaces.getLongitude());
                bean.setLatitud(ioBeanLocationPlaces.getLatitude());
                bean.setDireccion(s);

            } else {
                s = "Dirección no encontrada";
            }
            txvConfirmarOrigen.setText(s);
        }


    };
    private void hideKeyboardFrom(View view) {
        // Uses the window token of the clicked dialog button to close the soft keyboard before the
        // activity finishes.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
