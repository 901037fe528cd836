/*
 * Binds the player's answer rows and marks an answer when its row is tapped. Each row shows the
 * answer text and its mark. The mark's colour and the mark set on tap both come from isRight, so
 * they always agree. The mark is stored in the shared EntityAnswer, and notifyDataSetChanged makes
 * the list rebind its rows and show it.
 */
package com.obtenix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtenix.entity.EntityAnswer;
import com.obtenix.entity.EntityMyMp3;

import java.util.ArrayList;

import vnmsmgroup.com.obtenix.R;

/**
 * Answer rows of the player. Tapping row i marks it: right when i + 1 is the item's answer,
 * wrong otherwise.
 */
public class AnswerAdapter extends ArrayAdapter<EntityAnswer> {
    EntityMyMp3 objMp3;
    int layout;

    public AnswerAdapter(Context context, EntityMyMp3 objMp3, int layout, ArrayList<EntityAnswer> listAnswer) {
        super(context, layout, listAnswer);
        this.objMp3 = objMp3;
        this.layout = layout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        final EntityAnswer answer = getItem(position);
        ((TextView) convertView.findViewById(R.id.txtAnswer)).setText(answer.getText());
        TextView txtMark = (TextView) convertView.findViewById(R.id.txtMark);
        txtMark.setText(answer.getMark());
        // The colour depends only on the position, so the right row is green even before any tap;
        // its empty mark simply shows nothing.
        txtMark.setTextColor(isRight(position) ? Color.rgb(0x2E, 0x7D, 0x32) : Color.RED);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.setMark(isRight(position) ? "Right" : "Wrong");
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Compares the one-based row number as text: position 1 gives "2", which matches an answer of
     * "2". A null answer matches no row.
     */
    private boolean isRight(int position) {
        return String.valueOf(position + 1).equals(objMp3.getAnswer());
    }
}
