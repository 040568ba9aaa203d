package com.fenlero.driver.activity;

import androidx.viewpager.widget.ViewPager;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.ViewPagerAdapter;
import com.fenlero.driver.activity.fragment.FragCuponesHistorial;
import com.fenlero.driver.activity.fragment.FragCuponesProgramados;
import com.google.android.material.tabs.TabLayout;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;

/**
 * "Mis cupones": los cupones programados (que se pueden cancelar) y el historial, en pestanas.
 * Devuelve RESULT_OK, asi ActCuponesSos vuelve a pedir las cantidades, que una cancelacion cambia.
 */
public class ActMisCuponesSos extends SDCompactActivity {

    @SDBindView(R.id.amc_tabs) TabLayout tabLayout;
    @SDBindView(R.id.amc_viewPager) ViewPager viewPager;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_mis_cupones_sos);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragCuponesProgramados(), getString(R.string.mis_cupones_tab_programados));
        adapter.addFragment(new FragCuponesHistorial(), getString(R.string.mis_cupones_tab_historial));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        setResult(RESULT_OK);
    }
}
