package com.obtenix;

import android.widget.ListView;

import com.obtenix.entity.EntityPartLesson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in Robolectric over the listening-files stand-in and prints the parts that it lists. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.start();
        MainActivity main = AppHost.launchMain();
        ListView parts = main.findViewById(vnmsmgroup.com.obtenix.R.id.lvLessonPart);
        for (int i = 0; i < parts.getAdapter().getCount(); i++) {
            System.out.println(((EntityPartLesson) parts.getAdapter().getItem(i)).getTitle());
        }
    }
}
