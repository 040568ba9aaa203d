/*
 * Shows a vertical list of the destinations that belong to one service. The service id comes from
 * the launching intent's extras under "InformacionServicioId", DaoMaestros loads the destinations
 * for that id, and an AdapterDestino is attached only when at least one destination comes back.
 */
package com.fenlero.driver.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterDestino;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.dao.DaoMaestros;

import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;

public class ActDestinos extends SDCompactActivity implements OnItemSelectedListener {

    private int idServicio;
    @SDBindView(R.id.ahc_listDestino)
    RecyclerView rvListDestino;
    List<BeanDestino> destinos;

    @Override
    protected void subSetControles() {
        super.subSetControles();
        setContentView(R.layout.activity_destinos);
        setCompactToolbar(R.id.ad_toolbar, true);
        setStatusBarDark(false);
        rvListDestino.setLayoutManager(new LinearLayoutManager(this));
        // Must run before the DAO query, because the query is filtered by the idServicio read
        // here.
        getExtra();
        destinos = new DaoMaestros(this).fnObtenerDestinos(idServicio);
        setAdapter(destinos);
    }

    private void getExtra(){
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idServicio = extras.getInt("InformacionServicioId");
        }else{
            finish();
        }
    }

    private void setAdapter(List<BeanDestino> destinos) {
        // With an empty result no adapter is set, so the RecyclerView stays blank.
        if(destinos.size() > 0) {
            AdapterDestino adapterDestino = new AdapterDestino(destinos, this, this);
            rvListDestino.setAdapter(adapterDestino);
        }
    }

    @Override
    public void onItemSelected(Object v) {
        
    }
}
