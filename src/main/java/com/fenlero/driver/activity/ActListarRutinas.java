/*
 * Shows a map of service offers near the driver's saved routine point and lets the driver claim
 * one. The saved point is read from preferences and sent with the driver id to an offers request.
 * Each returned offer is drawn as a marker at its origin and kept in a marker/offer list. Tapping
 * a marker fills a reusable dialog, whose accept button sends a self-assignment request. Results
 * from both requests come back through subAccDesMensaje, keyed by the process constants; offers
 * that arrive before the map is ready wait in a pending list until onMapReady draws them.
 */
package com.fenlero.driver.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanPunto;
import com.fenlero.driver.bean.BeanRequestListarOfertasRutinas;
import com.fenlero.driver.bean.BeanResponseListarOfertasRutina;
import com.fenlero.driver.bean.BeanServicioDet;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpAutoAsignarseServicios;
import com.fenlero.driver.http.HttpListarOfertasRutinas;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.map.SDMapView;
import com.fenlero.driver.util.map.UtilMap;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.map.SDUtilMap;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

public class ActListarRutinas extends SDMapActivity implements View.OnClickListener, OnMapReadyCallback {
    /**
     * Routine point used both for the offers query and for the initial camera target; it stays a
     * blank instance when no point is saved.
     */
    BeanPunto beanPunto = new BeanPunto();
    @SDBindView(R.id.asbc_mapView)
    SDMapView mapFragment;
    private GoogleMap mMap;
    @SDBindView(R.id.txv_principal)
    TextView txv_principal;
    @SDBindView(R.id.act_con_dir_cvBack)
    CardView act_con_dir_cvBack;

    /**
     * Process keys passed to each HTTP call and read back in subAccDesMensaje to tell which
     * request finished.
     */
    private final int PROCESS_LISTAR_OFERTAS = 5;
    private final int PROCESS_AUTOASIGNAR = 6;

    private SDDialogBuilder sdDialogBuilder;
    private View dlg_btn_aceptar;
    private TextView dlg_txvFecha, dlg_txvOrigen, dlg_txvDestino;
    private AlertDialog alertDialogBuilder;

    /**
     * id del conductor
     */
    private String idConductor;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_listar_rutinas);
        // The map view receives the intent extras as its creation bundle and must be created
        // before getMapAsync.
        mapFragment.onCreate(getIntent().getExtras());
        mapFragment.getMapAsync(this);
        // The offers request may finish before onMapReady, which is why printMarker can defer its
        // work to the pending list.
        getData();
        // Builds the claim dialog once here so setDateAndShow can later fill and show it without
        // recreating views.
        dlgCrearServicio();

        act_con_dir_cvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getData() {
        try {
            // The point is stored as JSON; a null or empty value means no routine point was ever
            // set.
            String strPunto = SDPreference.fnRead(context, "key_RutinaConductor");
            if (strPunto != null && !strPunto.isEmpty()) {
                beanPunto = BeanMapper.fromJson(strPunto, BeanPunto.class);
                subHtttpListarServicios();
            }else{
                // Without a point there is nothing to search around, so the bottom sheet's only
                // button closes the screen.
                SDDialogBottomSheet dialogBottomSheet = new SDDialogBottomSheet(context, "Usted no cuenta con un punto de rutina establecido. Por favor, asignese uno.");
                dialogBottomSheet.setPositiveButton("Aceptar", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBottomSheet.dismiss();
                        finish();
                    }
                });
                dialogBottomSheet.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("OCURRIO_UN_ERROR", "OCURRIO_UN_ERROR");
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void subHtttpListarServicios() {
        BeanRequestListarOfertasRutinas beanRequestServicioPrev = new BeanRequestListarOfertasRutinas();

        beanRequestServicioPrev.setOrigenLatitud(beanPunto.getLatitud());
        beanRequestServicioPrev.setOrigenLongitud(beanPunto.getLongitud());
        // Reads the driver from the local store each time, so the id reflects the current saved
        // driver.
        idConductor = new DaoMaestros(getContext()).fnBeanConductor().getIdConductor();
        beanRequestServicioPrev.setIdConductor(idConductor);

        new HttpListarOfertasRutinas(context, PROCESS_LISTAR_OFERTAS, beanRequestServicioPrev, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY).execute();
    }

    /**
     * Enviar el servicio a la api para autoasignarse
     */
    private void subHttpAutoAsignarServicio(BeanServicioDet beanServicioDet) {
        new HttpAutoAsignarseServicios(context, PROCESS_AUTOASIGNAR, beanServicioDet, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY).execute();
    }

    /**
     * Forwards each lifecycle callback to the map view so it starts, pauses, trims memory and is
     * torn down in step with the activity.
     */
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapFragment.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mapFragment.init(googleMap);
        MapsInitializer.initialize(context);
        mMap = googleMap;
        // Two client builds use a bundled raw style; every other client gets the library's default
        // style.
        if (Client.isCargui(context) || Client.isLiligas(context)) {
            mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.cargui_map_style));
        } else {
            mMap.setMapStyle(SDUtilMap.getMapStyle(context));
        }


        // Centres on the routine point, not on the device location.
        currentLocation();

        // The pending list is cleared before drawing so that offers are drawn once; printMarker
        // will not re-stash them now that mMap is set.
        if (lstOfertasPendientes != null) {
            List<BeanServicioDet> pendientes = lstOfertasPendientes;
            lstOfertasPendientes = null;
            printMarker(pendientes);
        }

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    Log.i("PUNTO_MARKER", "PUNTO_MARKER =" + marker.getPosition());

                    // Finds the tapped offer by comparing its origin coordinates with the marker
                    // position; the first offer whose origin equals the marker position wins, so
                    // two offers at the same origin both resolve to the earlier one.
                    for (PuntoWithMarker puntoWithMarker : puntoWithMarkers) {
                        LatLng latLng = new LatLng(puntoWithMarker.getBeanServicio().getOrigenLatitud(), puntoWithMarker.getBeanServicio().getOrigenLongitud());

                        Log.i("PUNTO_DE_LISTA", "COORDENADAS DE LISTA =" + latLng);

                        if (latLng.equals(marker.getPosition())) {
                            Log.i("COINDICEN", "SI_COINCIDEN");
                            setDateAndShow(puntoWithMarker.getBeanServicio());
                            // Returning true consumes the tap, so the map's default behaviour for
                            // a marker tap does not run.
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

    }

    /**
     * Fills the shared dialog with the chosen offer. The accept listener is replaced on every
     * call, so the button always claims the most recently tapped offer.
     */
    private void setDateAndShow(final BeanServicioDet beanServicioDet) {
        beanServicioDet.setIdConductor(idConductor);
        dlg_txvFecha.setText(beanServicioDet.getDtfechaServicio());
        dlg_txvOrigen.setText(beanServicioDet.getDirOrigen());
        dlg_txvDestino.setText(beanServicioDet.getDirDestino());

        dlg_btn_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    subHttpAutoAsignarServicio(beanServicioDet);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("OCURRIO UN ERROR", "OCURRIO UN ERROR");
                }
            }
        });
        // The dialog stays open while the request runs; it is dismissed in subAccDesMensaje once a
        // successful result arrives.
        alertDialogBuilder.show();
    }


    @Override
    protected void subAccDesMensaje(long process) {
        super.subAccDesMensaje(process);

        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "subAccDesMensaje.process[" + process + "],IdHttpResultado[" + getIdHttpResultado(process) + "]");

        int iiProcessKey = getHttpConexion(process).getIiProcessKey();

        switch (iiProcessKey) {
            case PROCESS_LISTAR_OFERTAS:
                switch (getIdHttpResultado(process)) {
                    case OK_MSG:
                    case OK_NOMSG:
                        setLstOfertas(process);
                        break;
                    // On an error with a message, the server's result text replaces the main
                    // label.
                    case ERROR_MSG:
                        BeanResponseListarOfertasRutina beanResponseListarOfertasRutina = (BeanResponseListarOfertasRutina) getHttpConexion(process).getHttpResponseObject();
                        txv_principal.setText(beanResponseListarOfertasRutina.getResultado());
                        break;
                    case ERROR_NOMSG:
                        SDToast.showToast(context, "Ocurrio un error, vuelve a intentarlo.");
                        // Returns early so the shared switch below does not show the same toast a
                        // second time.
                        return;
                    default:
                        break;
                }
                break;
            case PROCESS_AUTOASIGNAR:
                break;
            default:
                // Unknown process keys are ignored entirely.
                return;
        }

        // For a successful self-assignment this closes the claim dialog; a failure without a
        // message only shows a toast and keeps the dialog open so the driver can retry.
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                alertDialogBuilder.dismiss();
                break;
            case ERROR_NOMSG:
                SDToast.showToast(context, "Ocurrio un error, vuelve a intentarlo.");
                break;
            default:
                break;
        }
    }

    private void setLstOfertas(long process) {
        try {
            BeanResponseListarOfertasRutina ioBeanGeneric = (BeanResponseListarOfertasRutina) getHttpConexion(process).getHttpResponseObject();
            Log.i(getClass().getSimpleName(), "ioBeanGeneric [" + BeanMapper.toJson(ioBeanGeneric) + "]");

            // A null or empty offer list is treated the same: the driver is told no services exist
            // near the saved point's address and the screen closes.
            if (ioBeanGeneric.getLstOfertasRutina() != null && !ioBeanGeneric.getLstOfertasRutina().isEmpty()) {
                printMarker(ioBeanGeneric.getLstOfertasRutina());
            } else {
                SDDialogBottomSheet dialogBottomSheet = new SDDialogBottomSheet(context, "Usted no cuenta con servicios disponibles dentro de su punto de rutina : " + beanPunto.getDireccion());
                dialogBottomSheet.setPositiveButton("Aceptar", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBottomSheet.dismiss();
                        finish();
                    }
                });
                dialogBottomSheet.show();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION [" + ex.getMessage() + "]");
        }
    }

    /**
     * Pairs each drawn marker with its offer so marker taps can be resolved back to an offer;
     * entries are only ever added.
     */
    private ArrayList<PuntoWithMarker> puntoWithMarkers = new ArrayList<>();

    /**
     * Offers received before the map was ready; drawn in onMapReady.
     */
    private List<BeanServicioDet> lstOfertasPendientes;

    /**
     * Draws one marker per offer. If the map is not ready yet the list is stored instead and drawn
     * by onMapReady; a second call before then replaces the stored list.
     */
    private void printMarker(List<BeanServicioDet> lstOfertasRutina) {
        if (mMap == null) {
            lstOfertasPendientes = lstOfertasRutina;
            return;
        }
        for (BeanServicioDet beanServicioDet : lstOfertasRutina) {
            LatLng origen = new LatLng(beanServicioDet.getOrigenLatitud(), beanServicioDet.getOrigenLongitud());
            Marker marker = subAddMarkerCustom(context, origen, mMap);

            puntoWithMarkers.add(new PuntoWithMarker(marker, beanServicioDet));
        }
    }

    /**
     * Holder pairing a map marker with the offer it represents.
     */
    public class PuntoWithMarker {
        private Marker marker;
        private BeanServicioDet beanServicio;

        public PuntoWithMarker() {
        }

        public PuntoWithMarker(Marker marker, BeanServicioDet beanServicio) {
            this.marker = marker;
            this.beanServicio = beanServicio;
        }

        public Marker getMarker() {
            return marker;
        }

        public void setMarker(Marker marker) {
            this.marker = marker;
        }

        public BeanServicioDet getBeanServicio() {
            return beanServicio;
        }

        public void setBeanServicio(BeanServicioDet beanServicio) {
            this.beanServicio = beanServicio;
        }
    }

    /**
     * Renders the custom marker layout to a bitmap and adds a marker with that icon at the given
     * position, returning the added marker.
     */
    public static Marker subAddMarkerCustom(Context context, LatLng origen, GoogleMap mMap) {
        View marker = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_marker_from_xml, null);
        ImageView imvIcon = (ImageView) marker.findViewById(R.id.cmf_imv_icon);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(origen);
        // The inflated view is never attached to a window, so it is converted to a bitmap here for
        // use as the marker icon.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(UtilMap.createDrawableFromView(context, marker)));
        Marker mkMarcador = mMap.addMarker(markerOptions);

        return mkMarcador;
    }

    /**
     * Animates to the routine point; mMap must already be set, which onMapReady guarantees by
     * assigning it before calling this.
     */
    private void currentLocation() {
        moveMap(beanPunto.getLatitud(), beanPunto.getLongitud(), true);

    }

    private void moveMap(double latitud, double longitud, boolean animar) {
        LatLng latLng = new LatLng(latitud, longitud);

        // Fixed zoom level 13 for every camera move.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(13).build();
        if (animar) {
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Builds the self-assignment dialog and caches its views in fields; setDateAndShow relies on
     * these being set, so this must run before any marker tap.
     */
    public void dlgCrearServicio() {
        sdDialogBuilder = new SDDialogBuilder(this, R.layout.dialog_auto_asignar);
        sdDialogBuilder.setTitleEmpty(true);

        dlg_btn_aceptar = sdDialogBuilder.findViewById(R.id.dlg_btn_aceptar);
        dlg_txvFecha = (TextView) sdDialogBuilder.findViewById(R.id.dlg_txvFecha);
        dlg_txvOrigen = (TextView) sdDialogBuilder.findViewById(R.id.dlg_txvOrigen);
        dlg_txvDestino = (TextView) sdDialogBuilder.findViewById(R.id.dlg_txvDestino);
        View dlg_btn_volver = sdDialogBuilder.findViewById(R.id.dlg_btn_volver);

        TextView edtNumeroReserva = (TextView) sdDialogBuilder.findViewById(R.id.dlg_edt_numero_reserva);

        // The underlying AlertDialog is kept so it can be shown and dismissed from other methods.
        alertDialogBuilder = sdDialogBuilder.getAlertDialog();
        // The back button only closes the dialog; the accept button's listener is attached later,
        // per offer.
        dlg_btn_volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilder.dismiss();
            }
        });
    }
}
