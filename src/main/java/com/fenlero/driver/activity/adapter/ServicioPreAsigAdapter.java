/*
 * Shows pre-assigned services in a list, one recycled row per BeanServicioDet with its origin
 * address and service time and date. The date text is reordered for display and falls back to the
 * raw value when it cannot be split. Item ids are the services' ids, and positionSelected is only
 * kept for the caller.
 */
package com.fenlero.driver.activity.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanServicioDet;

import java.util.List;

public class ServicioPreAsigAdapter extends BaseAdapter {
	
	protected Activity activity;
 	protected List<BeanServicioDet> items;
 	private int positionSelected;

 	public ServicioPreAsigAdapter(Activity activity, List<BeanServicioDet> items) {
 		this.activity = activity;
 		this.items = items;
 	}
 	
    /**
     * Same as the two-argument constructor but also records a selected position, which does not
     * affect drawing.
     */
    public ServicioPreAsigAdapter(Activity activity, List<BeanServicioDet> items, int position) {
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
 		// Ids follow the service id rather than the row position.
 		return items.get(position).getIdServicio();
 	}	 
 	

 	@Override
 	public View getView(int position, View convertView, ViewGroup parent) {
 		View vi=convertView;
		if(convertView==null){
		    LayoutInflater inflater = activity.getLayoutInflater();
		    vi = inflater.inflate(R.layout.item_servicios_preasignados, null);
		}
		
		BeanServicioDet item = items.get(position);
	    
		TextView item_servicio_origen = (TextView) vi.findViewById(R.id.item_servicio_preasignado_origen);
		TextView item_servicio_fecha = (TextView) vi.findViewById(R.id.item_servicio_preasignado_fecha);
				     
	    item_servicio_origen.setText(item.getDirOrigen());
		try {
						
			// Reorders "date time" into "HH:mm date"
			String[] fecha = String.valueOf(item.getDtfechaServicio()).split(" ");
			// Example: "D 14:30:00" splits into "D" and "14:30:00", giving "14:30 D". The first
			// five characters of the second part are taken, so a time part shorter than five
			// characters throws.
			String fechaConvert = fecha[1].substring(0, 5) + " " + fecha[0];
			Log.i(getClass().getSimpleName(), "INFO AL CONVERTIR LA FECHA :" + fechaConvert);
			item_servicio_fecha.setText(fechaConvert);
			
		} catch (Exception e) {
            
			// Any failure above, such as a value without a space leaving fecha[1] out of range,
			// leaves the row showing the unconverted text.
			Log.e(getClass().getSimpleName(), "ERROR AL CONVERTIR LA FECHA :" + e.getMessage());
            
            item_servicio_fecha.setText(item.getDtfechaServicio());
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
