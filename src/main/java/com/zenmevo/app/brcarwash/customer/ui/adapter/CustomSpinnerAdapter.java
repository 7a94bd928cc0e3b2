/*
 * Fills a Spinner from a list of values, using item_spinner for both the closed view and the
 * drop-down rows. getView and getDropDownView both delegate to getCustomView, which writes each
 * element's toString into tv_item.
 */
package com.zenmevo.app.brcarwash.customer.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenmevo.app.brcarwash.customer.R;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    LayoutInflater inflater;
    public Resources res;
    View row;
    private Activity mactivity;
    private ArrayList data;

    public CustomSpinnerAdapter(Activity mactivity, int textViewResourceId, ArrayList datas) {
        super(mactivity, textViewResourceId, datas);

        this.mactivity = mactivity;
        data = datas;
        inflater = (LayoutInflater) this.mactivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    /**
     * Inflates a new row on every call and ignores convertView, so no view is reused. The row
     * field keeps only the last one built. Elements must be non-null, since toString is called on
     * each.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        row = inflater.inflate(R.layout.item_spinner, parent, false);
        TextView tv_text = (TextView) row.findViewById(R.id.tv_item);

        tv_text.setText(data.get(position).toString());

        return row;

    }

}
