/*
 * Stand-in for the Google Maps SDK's SupportMapFragment (play-services-maps): a fragment whose view
 * is the stand-in MapView, with the view's lifecycle calls forwarded. getMapAsync calls back on the
 * main looper once the view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final List<OnMapReadyCallback> ioPendientes = new ArrayList<>();
    private MapView ioVista;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ioVista = new MapView(inflater.getContext());
        ioVista.onCreate(savedInstanceState);
        for (OnMapReadyCallback loCallback : ioPendientes) ioVista.getMapAsync(loCallback);
        ioPendientes.clear();
        return ioVista;
    }

    @Override
    public void onResume() {
        super.onResume();
        ioVista.onResume();
    }

    @Override
    public void onPause() {
        ioVista.onPause();
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (ioVista != null) ioVista.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        ioVista.onDestroy();
        ioVista = null;
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (ioVista != null) ioVista.getMapAsync(callback);
        else ioPendientes.add(callback);
    }
}
