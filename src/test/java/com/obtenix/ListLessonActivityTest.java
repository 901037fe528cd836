/*
 * Drives the lesson list screen in Robolectric and reaches it as a user does: launch the main
 * screen, tap a part row, then build the activity that the tap started. The tests check the items
 * parsed from each part's XML on the local files server and which optional fields each part fills.
 * They also check the alert and loading dialog when the network is down or the download fails, and
 * the rate and back actions. MP3PlayActivityTest reuses openPart.
 */
package com.obtenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenix.entity.EntityMyMp3;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import vnmsmgroup.com.obtenix.R;

@RunWith(RobolectricTestRunner.class)
public class ListLessonActivityTest {
    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the part URLs are reset after a test that redirects one, and
        // the recorded audio sources start empty.
        AppHost.start();
    }

    /** Taps part N on the launched main screen and waits until its lesson list has loaded. */
    static ListLessonActivity openPart(int part) throws Exception {
        MainActivity main = AppHost.launchMain();
        // Rows are zero-based, so part 1 is row 0.
        ListLessonActivity list = AppHost.tap(main, main.findViewById(R.id.lvLessonPart), part - 1, ListLessonActivity.class);
        ListView items = list.findViewById(R.id.listMP3);
        // The adapter appears only after the XML has loaded in the background. waitFor keeps
        // idling the main looper until then and gives up after ten seconds.
        AppHost.waitFor(() -> items.getAdapter() != null);
        return list;
    }

    @Test
    public void choosingAPartListsItsItemsFromItsXml() throws Exception {
        ListLessonActivity list = openPart(1);
        assertEquals(1, Global.SELECTTED_PART);
        assertEquals("Practice 1", ((TextView) list.findViewById(R.id.txtTitlePart)).getText().toString());
        ListView items = list.findViewById(R.id.listMP3);
        assertEquals(2, items.getAdapter().getCount());
        TextView row = (TextView) items.getAdapter().getView(1, null, items);
        // Row 1 is the second of the two items, and its view is a bare TextView holding the title.
        assertEquals("Part 1-2: 店で", row.getText().toString());

        EntityMyMp3 first = list.arrListMp3.get(0);
        assertEquals("ObteNix/images/p1_1.png", first.getImageLink());
        assertEquals(Arrays.asList("大阪", "東京", "京都", "名古屋"), first.getListAnswer());
        assertEquals("男の人は東京へ行きます。", first.getExplain());
        // An item with no explanation gives an empty string, not null.
        assertEquals("", list.arrListMp3.get(1).getExplain());
    }

    @Test
    public void partFourItemsHaveNoImageNorAnswersAndPartFiveAnswersOnly() throws Exception {
        ListLessonActivity four = openPart(4);
        assertEquals(2, four.arrListMp3.size());
        // Unset optional fields stay null rather than empty.
        assertNull(four.arrListMp3.get(0).getImageLink());
        assertNull(four.arrListMp3.get(0).getListAnswer());

        ListLessonActivity five = openPart(5);
        assertEquals(2, five.arrListMp3.size());
        assertNull(five.arrListMp3.get(1).getImageLink());
        assertEquals(Arrays.asList("本", "時計", "かばん", "花"), five.arrListMp3.get(1).getListAnswer());
    }

    @Test
    public void withoutNetworkAnAlertShowsAndItsOkClosesTheList() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, BusinessNetWork.isConnected returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = AppHost.launchMain();
        // Tapping row 2 opens part 3. The test does not use openPart, because no list will load.
        ListLessonActivity list = AppHost.tap(main, main.findViewById(R.id.lvLessonPart), 2, ListLessonActivity.class);
        String title = "There is a problem with the network connection.";
        AppHost.waitFor(() -> title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(alert).getTitle().toString());
        assertTrue(alert.isShowing());

        // press idles the looper, so the posted click has run before finishing is checked.
        AppHost.press(alert, DialogInterface.BUTTON_POSITIVE);
        assertTrue(list.isFinishing());
    }

    @Test
    public void aFailedDownloadClosesTheLoadingDialogAndShowsTheAlert() throws Exception {
        // Points part 3 at a file the server does not hold, so the download fails while the
        // network is up.
        Global.PAST3_XML_URL = Global.HOST_URL + "ObteNix/missing.xml";
        MainActivity main = AppHost.launchMain();
        ListLessonActivity list = AppHost.tap(main, main.findViewById(R.id.lvLessonPart), 2, ListLessonActivity.class);
        String title = "There is a problem with the network connection.";
        AppHost.waitFor(() -> title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // pgrDialog must be dismissed once the failure alert shows.
        assertFalse(list.pgrDialog.isShowing());
    }

    @Test
    public void rateOpensTheStoreAndBackClosesTheList() throws Exception {
        ListLessonActivity list = openPart(2);
        list.findViewById(R.id.rate_app).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Global.STORE_URL, opened.getDataString());

        // Back on the list finishes it directly, without asking first.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(list.isFinishing());
    }
}
