/*
 * Lists flights through a BaseAdapter, recycling each row and filling it from a BeanVueloDet:
 * flight code, destination, scheduled and estimated times, airline, state and a plane icon. The
 * icon's rotation and tint depend on the operation type. Item ids are parsed from the middle of
 * the flight code, and positionSelected is stored only for the caller.
 */
package com.fenlero.driver.activity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanVueloDet;

import java.util.List;

public class VuelosAdapter extends BaseAdapter {

    protected Activity activity;
    protected List<BeanVueloDet> items;
    private int positionSelected;

    public VuelosAdapter(Activity activity, List<BeanVueloDet> items) {
        this.activity = activity;
        this.items = items;
    }

    public VuelosAdapter(Activity activity, List<BeanVueloDet> items, int position) {
        this.activity = activity;
        this.items = items;
        this.setPositionSelected(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Drops two characters from each end of the code and parses the rest as a number; for
        // example "AB1234CD" gives 1234. A code of four characters or fewer, or one with a
        // non-numeric middle, throws here.
        return Long.valueOf(items.get(position).getCodvuelo().substring(2, items.get(position).getCodvuelo().length() - 2));
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            vi = inflater.inflate(R.layout.item_vuelos, null);
        }

        BeanVueloDet item = items.get(position);
        // The views are looked up on every call because no holder is kept on the recycled row.
        ImageView imageView = (ImageView) vi.findViewById(R.id.item_vuelo_imv_icon);
        TextView codVuelo = (TextView) vi.findViewById(R.id.item_vuelo_txv_vuelo);
        TextView codCiudad = (TextView) vi.findViewById(R.id.item_vuelo_txv_ciudad);
        TextView horaProgramada = (TextView) vi.findViewById(R.id.item_vuelo_txv_programada);
        TextView aerolinea = (TextView) vi.findViewById(R.id.item_vuelo_txv_aerolinea);
        TextView estado = (TextView) vi.findViewById(R.id.item_vuelo_txv_estado);
        TextView horaEstimada = (TextView) vi.findViewById(R.id.item_vuelo_txv_estimada);

        codVuelo.setText(item.getCodvuelo());
        codCiudad.setText(item.getDestino());
        horaProgramada.setText(item.getHoraprogramada());
        aerolinea.setText(item.getAerolinea());
        estado.setText(item.getEstado());
        imageView.setImageResource(R.drawable.vector_ic_flight);
        horaEstimada.setText(item.getHoraestimada());

        // "L" turns the icon to 225 degrees with a black tint and "S" to 45 degrees with a grey
        // tint; any other code keeps whatever rotation and tint the recycled row last had.
        if ( item.getTipope().equals("L")) {
            imageView.setRotation(225);
            imageView.setColorFilter(Color.parseColor("#000000"));

        } else if (item.getTipope().equals("S")) {
            imageView.setRotation(45);
            imageView.setColorFilter(Color.parseColor("#767676"));
        }

        return vi;
    }

    public int getPositionSelected() {
        return positionSelected;
    }

    public void setPositionSelected(int positionSelected) {
        this.positionSelected = positionSelected;
    }

}
