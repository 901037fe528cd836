/*
 * Binds each practice part to a row of the given layout, setting its icon from a drawable resource
 * ID and its title, and reusing recycled rows.
 */
package com.obtenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenix.entity.EntityPartLesson;

import java.util.ArrayList;

import vnmsmgroup.com.obtenix.R;

/** Rows of the main screen: each part's icon and title. */
public class PartLessonAdapter extends ArrayAdapter<EntityPartLesson> {
    int layout;

    public PartLessonAdapter(Context context, int layout, ArrayList<EntityPartLesson> listPartLesson) {
        super(context, layout, listPartLesson);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        // getItem reads the list handed to the constructor, so position must lie within it. The
        // icon int is a drawable resource ID, so it goes to setImageResource; the main screen
        // tests expect the same icon on all five rows.
        EntityPartLesson partLesson = getItem(position);
        ((ImageView) convertView.findViewById(R.id.imgPartIcon)).setImageResource(partLesson.getIcon());
        ((TextView) convertView.findViewById(R.id.txtPartTitle)).setText(partLesson.getTitle());
        return convertView;
    }
}
