package com.obtenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import listeningfiles.ListeningFilesServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Runs the app in Robolectric against the listening-files stand-in, for the tests and StartApp. */
public class AppHost {
    private static ListeningFilesServer server;
    /** Every audio source handed to a MediaPlayer, in order. */
    public static final List<DataSource> audioSources = new ArrayList<>();

    /** Starts the server stand-in, points Global at it and gives MediaPlayer media info for any source. */
    public static void start() throws IOException {
        if (server == null) {
            server = new ListeningFilesServer(new File("stubs/server/files"));
        }
        Global.HOST_URL = server.getUrl() + "japaneselisten/";
        Global.PAST1_XML_URL = Global.HOST_URL + "ObteNix/part1.xml";
        Global.PAST2_XML_URL = Global.HOST_URL + "ObteNix/part2.xml";
        Global.PAST3_XML_URL = Global.HOST_URL + "ObteNix/part3.xml";
        Global.PAST4_XML_URL = Global.HOST_URL + "ObteNix/part4.xml";
        Global.PAST5_XML_URL = Global.HOST_URL + "ObteNix/part5.xml";
        audioSources.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            audioSources.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
    }

    /** Launches the manifest's launcher activity, as Android does. */
    public static MainActivity launchMain() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(main, launch).setup().get();
    }

    /** Taps row position of list and builds the activity that the tap started. */
    public static <T extends Activity> T tap(Activity from, ListView list, int position, Class<T> next) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** Presses a button of an alert dialog and runs the click that it posts. */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds, while background tasks work, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
