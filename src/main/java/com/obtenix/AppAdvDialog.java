/*
 * Shows a light-themed dialog that offers another app and ends the hosting activity whichever
 * button is pressed. Both handlers close the supplied database if there is one, and then finish
 * the context, which they cast to Activity. Install first opens Global.LINK_JAPANESE_PRACTICE
 * through an ACTION_VIEW intent.
 */
package com.obtenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import vnmsmgroup.com.obtenix.R;

public class AppAdvDialog {
    Context             context;
    SQLiteDatabase      opennedDB;
    /**
     * The context must be an Activity, because both button handlers cast it. The database may be
     * null, and pressing either button closes it, so the caller must not use it afterwards.
     */
    public AppAdvDialog(Context _context, SQLiteDatabase _opennedDB)
    {
        context = _context;
        opennedDB = _opennedDB;
    }

    public void showMoreAppDialog()
    {
        AlertDialog.Builder b = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        b.setTitle("Japanese Practice");
        b.setIcon(R.drawable.japanesepractice);
        b.setMessage("Japanese Practice is app to support your for japanese learning and  practice Japanese by do exsersice every day! \n\n Do you want install it.");
        b.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The null check lets callers that hold no database use the dialog.
                if(opennedDB != null)
                {
                    opennedDB.close();
                }
                ((Activity)context).finish();
                dialog.dismiss();
            }
        });

        b.setPositiveButton("Install", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(opennedDB != null)
                {
                    opennedDB.close();
                }
                // The store link is opened before finish(), so the new screen is started while the
                // activity is still alive.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Global.LINK_JAPANESE_PRACTICE));
                context.startActivity(intent);
                ((Activity)context).finish();
                dialog.dismiss();
            }
        });
        b.create().show();
    }
}
