/*
 * Pages through fragments, each with a tab title. addFragment appends to two parallel lists so
 * that index i holds both a fragment and its title, and getItem, getCount and getPageTitle read
 * those lists by position.
 */
package com.fenlero.driver.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Paginas con titulo de una pestana cada una, en el orden en que se agregan.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> ioFragments = new ArrayList<>();
    private final List<String> ioTitulos = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager poFragmentManager) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state, and the other pages stop at started.
        super(poFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment poFragment, String psTitulo) {
        ioFragments.add(poFragment);
        ioTitulos.add(psTitulo);
    }

    @Override
    public Fragment getItem(int position) {
        return ioFragments.get(position);
    }

    @Override
    public int getCount() {
        return ioFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ioTitulos.get(position);
    }
}
