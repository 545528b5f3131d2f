/*
 * Turns a list of Pago records into row views for a list or grid. The host calls getCount, then
 * calls getView for each visible position. Each getView call inflates or reuses a pagos_item
 * layout and copies seven text fields plus an optional PDF link into it. getItem and getItemId
 * return null and 0 for every position, so the rows exist only as views.
 */
package com.dravador.infoapp;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PagosAdapter extends BaseAdapter {   
	/**
	 * Kept as the caller's list, not a copy, and getCount and getView read it live, so each
	 * position passed in must be below its current size.
	 */
	private final ArrayList<Pago> pagos;
	private Context context;
	
	public PagosAdapter(Context context, ArrayList<Pago> listData) {
		this.context = context;
		this.pagos = listData;
	}
	
	@Override
    public int getCount() {
        return pagos.size();
    }
 
    @Override
    public Object getItem(int position) {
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
			
		// A non-null convertView is reused as it is, so every label below must be overwritten on
		// each call.
		if (convertView == null) {
			gridView = inflater.inflate(R.layout.pagos_item, null);
        } else {
        	gridView = convertView;
        }

		TextView textView = (TextView)gridView.findViewById(R.id.labelPoliza);
		textView.setText(pagos.get(position).getPoliza());
		
		textView = (TextView)gridView.findViewById(R.id.labelRamo);
		textView.setText(pagos.get(position).getRamo());
		
		textView = (TextView)gridView.findViewById(R.id.labelPrima);
		textView.setText(pagos.get(position).getPrima());
		
		textView = (TextView)gridView.findViewById(R.id.labelFecha);
		textView.setText(pagos.get(position).getFecha());
		
		textView = (TextView)gridView.findViewById(R.id.labelAseguradora);
		textView.setText(pagos.get(position).getAseguradora());
		
		textView = (TextView)gridView.findViewById(R.id.labelForma);
		textView.setText(pagos.get(position).getForma());
		
		textView = (TextView)gridView.findViewById(R.id.labelAsegurado);
		textView.setText(pagos.get(position).getAsegurado());
		
		String url = pagos.get(position).getUrlpdf();
		TextView labelUrlpdf = (TextView)gridView.findViewById(R.id.labelUrlpdf);
		
        // A null or empty url clears the label, so a recycled row cannot keep an earlier row's
        // link. Otherwise the url is wrapped in an anchor labelled Ver Poliza and made tappable
        // through LinkMovementMethod.
        if (url != null && !url.isEmpty()) {  
        	String weblink = "<a href='" + url + "'>Ver Poliza</a>";
        	labelUrlpdf.setText(Html.fromHtml(weblink));
           	labelUrlpdf.setMovementMethod(LinkMovementMethod.getInstance());
        } else
        	labelUrlpdf.setText("");
		
	    return gridView;
	}
	
	
	  
}
