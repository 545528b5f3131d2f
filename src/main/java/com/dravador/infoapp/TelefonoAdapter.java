/*
 * Turns a list of Telefono records into row views. getCount sets how many rows the host asks for,
 * and getView inflates or reuses a telefono_item layout and fills four labels from the record at
 * that position.
 */
package com.dravador.infoapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TelefonoAdapter extends BaseAdapter {   
	/**
	 * Held by reference, not copied, so later changes by the caller are seen by getCount and
	 * getView.
	 */
	private final ArrayList<Telefono> telefonos;
	private Context context;
	
	public TelefonoAdapter(Context context, ArrayList<Telefono> listData) {
		this.context = context;
		this.telefonos = listData;
	}
	
	@Override
    public int getCount() {
        return telefonos.size();
    }
 
    @Override
    public Object getItem(int position) {
        // Every position yields a null item and id 0, and data reaches the screen only through
        // getView.
        return null;
    }
 
    @Override
    public long getItemId(int position) {
        return 0;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View gridView;

		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		// Inflated without a parent only when the host has no view to recycle.
		if (convertView == null) {
			gridView = inflater.inflate(R.layout.telefono_item, null);
        } else {
        	gridView = convertView;
        }

		// Bind on every call so recycled views show the current item
		TextView textView = (TextView)gridView.findViewById(R.id.labelAseguradora);
		textView.setText(telefonos.get(position).getAseguradora());
		
		textView = (TextView)gridView.findViewById(R.id.labelRamo);
		textView.setText(telefonos.get(position).getRamo());
		
		textView = (TextView)gridView.findViewById(R.id.labelMensaje);
		textView.setText(telefonos.get(position).getMensaje());
		
		textView = (TextView)gridView.findViewById(R.id.labelTelefono);
		textView.setText(telefonos.get(position).getPhoneNumber());
		
	    return gridView;
	}
	
	
	  
}
