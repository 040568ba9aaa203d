/*
 * Supplies a spinner with one row per BeanSpinner. Each row shows the bean's getValor() text in
 * the spinner_empresa layout, with its compound drawables cleared. Rows are recycled through
 * convertView, and item ids are simply the positions.
 */
package com.fenlero.driver.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanSpinner;

import java.util.List;

public class AdapterSpinner extends BaseAdapter{
	
	protected Activity activity;
 	protected List<BeanSpinner> items;

 	public AdapterSpinner(Activity activity, List<BeanSpinner> items) {
 		this.activity = activity;
 		this.items = items;
 	}

 	@Override
 	public int getCount() {
 		// A null list counts as zero rows, so the spinner shows nothing instead of failing.
 		return items == null ? 0 : items.size();
 	}

 	@Override
 	public Object getItem(int position) {
 		return items.get(position);
 	}

 	@Override
 	public long getItemId(int position) {
 		return position;
 	}	

 	@Override
 	public View getView(int position, View convertView, ViewGroup parent) {
 		View vi=convertView;
		if(convertView==null){
		    LayoutInflater inflater = activity.getLayoutInflater();
		    // The row is inflated with a null parent, so no layout parameters from the spinner are
		    // applied to it.
		    vi = inflater.inflate(R.layout.spinner_empresa, null);
		}	

	    BeanSpinner item = items.get(position);
	    
	    ((TextView) vi.findViewById(R.id.spinner_txv_descripcion)).setText(item.getValor());
	    ((TextView) vi.findViewById(R.id.spinner_txv_descripcion)).setCompoundDrawables(null, null, null, null);
	    
 	    return vi;
 	}
}
