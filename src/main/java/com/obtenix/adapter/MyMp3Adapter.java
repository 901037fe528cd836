/*
 * Shows the title of each lesson item in a row of the given layout, reusing a recycled row when
 * one is handed in.
 */
package com.obtenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtenix.entity.EntityMyMp3;

import java.util.ArrayList;

import vnmsmgroup.com.obtenix.R;

/** Rows of the lesson list: each item's title. */
public class MyMp3Adapter extends ArrayAdapter<EntityMyMp3> {
    int layout;

    public MyMp3Adapter(Context context, int layout, ArrayList<EntityMyMp3> listMp3) {
        super(context, layout, listMp3);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, since only the title changes. New rows are inflated
        // without attaching, because ListView attaches them itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtMp3Title)).setText(getItem(position).getTitle());
        return convertView;
    }
}
