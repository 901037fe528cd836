/*
 * Checks the main screen, launched through the manifest's launcher intent. It covers the five part
 * rows, the full-screen window without action bar, the dialog that back brings up offering one of
 * three other apps with its install and cancel buttons, AppAdvDialog with the database it closes,
 * and the exit question from show_back. Install and cancel both finish the activity, so a test
 * that needs another dialog launches a fresh MainActivity.
 */
package com.obtenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import vnmsmgroup.com.obtenix.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Each test starts from a fresh server setup and a freshly launched main screen.
        main = AppHost.launchMain();
    }

    @Test
    public void startListsTheFivePartsFullScreenWithoutActionBar() {
        ListView parts = main.findViewById(R.id.lvLessonPart);
        assertEquals(5, parts.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            View row = parts.getAdapter().getView(i, null, parts);
            assertEquals("Practice " + (i + 1), ((TextView) row.findViewById(R.id.txtPartTitle)).getText().toString());
            ImageView icon = row.findViewById(R.id.imgPartIcon);
            // All five rows use the same icon drawable.
            assertEquals(R.drawable.list_main_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertFalse(main.getActionBar().isShowing());
        // Only the fullscreen bit of the decor view's system UI flags is checked.
        assertTrue((main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void backShowsOneOfTheAppsAndInstallOpensItsStoreLink() {
        // Back is sent as a down and an up event, and it opens the app dialog rather than
        // finishing.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertEquals("More Application...", shadowOf(dialog).getTitle().toString().trim());
        // The app that the dialog offers can vary, so the expected store link is picked from the
        // name it shows. Any name other than the first two maps to the N2 link.
        String app = ((TextView) dialog.findViewById(R.id.text)).getText().toString();

        dialog.findViewById(R.id.dlgInstallButton).performClick();

        String link = app.equals("JLPT Test") ? Global.APP_JLPT_TEST_URL
                : app.equals("N3 Listen Practice") ? Global.APP_N3_LISTEN_PRACTICE_URL : Global.APP_N2_LISTEN_PRACTICE_URL;
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
        assertFalse(dialog.isShowing());
        // Install opens the store link, dismisses the dialog and finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancelClosesTheAppWithoutOpeningAStore() {
        // showMyDialog takes the app's index, 0 to 2, in the order of the arrays in the next test.
        main.showMyDialog(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dlgCancelButton).performClick();
        // Cancel starts no activity but still finishes.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachAppShowsItsNameImageAndStoreLink() throws Exception {
        String[] names = {"JLPT Test", "N3 Listen Practice", "N2 Listen Practice"};
        int[] images = {R.drawable.jlpttest, R.drawable.n3listen, R.drawable.n2listen};
        String[] links = {Global.APP_JLPT_TEST_URL, Global.APP_N3_LISTEN_PRACTICE_URL, Global.APP_N2_LISTEN_PRACTICE_URL};
        for (int i = 0; i < 3; i++) {
            // A new activity is launched for each index, because install finishes the previous
            // one.
            MainActivity activity = AppHost.launchMain();
            activity.showMyDialog(i);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(names[i], ((TextView) dialog.findViewById(R.id.text)).getText().toString());
            ImageView image = dialog.findViewById(R.id.image);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            dialog.findViewById(R.id.dlgInstallButton).performClick();
            assertEquals(links[i], shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void appAdvDialogInstallOpensJapanesePracticeAndFinishes() {
        // A null database is accepted when there is none to close.
        new AppAdvDialog(main, null).showMoreAppDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Japanese Practice", shadowOf(dialog).getTitle().toString());
        // The positive button opens the Japanese Practice store link and finishes the activity.
        AppHost.press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Global.LINK_JAPANESE_PRACTICE, opened.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void appAdvDialogClosesTheDatabaseHandedIn() throws Exception {
        // create(null) makes an in-memory database, which stays open until the dialog closes it.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        new AppAdvDialog(main, db).showMoreAppDialog();
        // The negative button closes the database and finishes without starting anything; the
        // positive button, pressed further down, closes it too.
        AppHost.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(db.isOpen());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());

        MainActivity other = AppHost.launchMain();
        SQLiteDatabase second = SQLiteDatabase.create(null);
        new AppAdvDialog(other, second).showMoreAppDialog();
        AppHost.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(second.isOpen());
    }

    @Test
    public void exitQuestionYesFinishesAndNoStays() {
        // show_back asks before exiting: the negative button leaves the activity running and the
        // positive one finishes it.
        main.show_back();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit ?", shadowOf(dialog).getMessage().toString());
        AppHost.press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        main.show_back();
        AppHost.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}
