/*
 * Drives the lesson player in Robolectric after opening an item from its part's list. Small
 * helpers read what the player shows: the titles, the tab labels, the HTML loaded into the content
 * WebView, the answer texts in the adapter and the last audio source. The tests cover the layout
 * per part, marking answers, the play and pause toggle, back and next with wrap-around, the wait
 * on every third opening, and back stopping the audio.
 */
package com.obtenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.obtenix.entity.EntityAnswer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.util.DataSource;

import vnmsmgroup.com.obtenix.R;

@RunWith(RobolectricTestRunner.class)
public class MP3PlayActivityTest {
    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Resets the opening counter kept in Global. Starting from 1, the first two openings in a
        // test show the player at once and the third waits; the other tests open only one player.
        Global.COUNT = 1;
    }

    /** Opens item index of part N from its lesson list, as a tap does. */
    private static MP3PlayActivity openLesson(int part, int index) throws Exception {
        // openPart returns only once the list has loaded, so the tap finds its items.
        ListLessonActivity list = ListLessonActivityTest.openPart(part);
        return AppHost.tap(list, list.findViewById(R.id.listMP3), index, MP3PlayActivity.class);
    }

    private static String text(MP3PlayActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static List<String> answers(MP3PlayActivity player) {
        ListView lvAnswer = player.findViewById(R.id.lvAnswer);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lvAnswer.getAdapter().getCount(); i++) {
            // Reads the EntityAnswer texts from the adapter rather than from row views, so no row
            // has to be bound.
            texts.add(((EntityAnswer) lvAnswer.getAdapter().getItem(i)).getText());
        }
        return texts;
    }

    private static List<String> tabs(MP3PlayActivity player) {
        ShadowTabHost tabHost = shadowOf((TabHost) player.findViewById(android.R.id.tabhost));
        List<String> labels = new ArrayList<>();
        // Only tags t1 to t3 are looked up, and a tag with no spec is skipped, so a player with
        // two tabs gives two labels.
        for (String tag : new String[] {"t1", "t2", "t3"}) {
            if (tabHost.getSpecByTag(tag) != null) {
                labels.add(shadowOf(tabHost.getSpecByTag(tag)).getIndicatorLabel());
            }
        }
        return labels;
    }

    private static String page(MP3PlayActivity player) {
        WebView web = player.findViewById(R.id.webViewContent);
        // The page is loaded with loadDataWithBaseURL. Only the data of the most recent load is
        // returned, so after back or next it holds the new item.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static DataSource lastAudio() {
        // AppHost's media info provider records every source a MediaPlayer receives, so the last
        // one is the track just played. The call throws if nothing has played yet.
        return AppHost.audioSources.get(AppHost.audioSources.size() - 1);
    }

    @Test
    public void openingALessonShowsItsTitleTabsTextImageAndAnswers() throws Exception {
        MP3PlayActivity player = openLesson(1, 0);
        String title = "Part 1-1: 駅で";
        assertEquals(title, text(player, R.id.txtTitle1));
        assertEquals(title, text(player, R.id.txtTitle2));
        assertEquals(title, text(player, R.id.txtTitle3));
        // Part 1 items have an image link, so a third tab is present.
        assertEquals(List.of("1-Audio", "2-Text Content", "3-Image"), tabs(player));

        String html = page(player);
        assertTrue(html.contains("男の人と女の人が駅で話しています。<br>男の人はどこへ行きますか。"));
        assertTrue(html.contains("男の人は東京へ行きます。"));
        assertTrue(html.contains("答え：2"));
        // The test expects the content's line breaks as <br>, with no literal "newline" text left
        // in the page.
        assertFalse(html.contains("newline"));
        assertEquals(List.of("大阪", "東京", "京都", "名古屋"), answers(player));

        ImageView image = player.findViewById(R.id.image);
        // The picture is fetched in the background, so the test waits for the drawable.
        AppHost.waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void partFiveHasTwoTabsAndAnswersOneToFour() throws Exception {
        MP3PlayActivity player = openLesson(5, 1);
        assertEquals(List.of("1-Audio", "2-Text Content"), tabs(player));
        // Part 5 items carry four answer texts, yet the player lists the numbers 1 to 4.
        assertEquals(List.of("1", "2", "3", "4"), answers(player));
        assertEquals("Part 5-2: 誕生日", text(player, R.id.txtTitle1));
    }

    @Test
    public void tappingAnAnswerTellsWhetherItIsRight() throws Exception {
        MP3PlayActivity player = openLesson(1, 0);
        ListView lvAnswer = player.findViewById(R.id.lvAnswer);
        // Row 1 holds answer 2, which is right, and row 0 is wrong. Each tap stores its mark in
        // the EntityAnswer, so freshly built views show it.
        lvAnswer.getAdapter().getView(1, null, lvAnswer).performClick();
        lvAnswer.getAdapter().getView(0, null, lvAnswer).performClick();
        View right = lvAnswer.getAdapter().getView(1, null, lvAnswer);
        View wrong = lvAnswer.getAdapter().getView(0, null, lvAnswer);
        assertEquals("Right", ((TextView) right.findViewById(R.id.txtMark)).getText().toString());
        assertEquals("Wrong", ((TextView) wrong.findViewById(R.id.txtMark)).getText().toString());
        // An untapped row keeps its empty mark.
        assertEquals("", ((TextView) lvAnswer.getAdapter().getView(2, null, lvAnswer).findViewById(R.id.txtMark)).getText().toString());
    }

    @Test
    public void playStartsTheAudioAndPressingAgainPauses() throws Exception {
        MP3PlayActivity player = openLesson(2, 1);
        ImageButton play = player.findViewById(R.id.btnPlay);
        play.performClick();
        assertTrue(player.objBusinessMp3.isPlayMp3());
        // Item index 1 of part 2 plays p2_2.mp3, and the button switches to the pause icon while
        // it plays.
        assertEquals(DataSource.toDataSource(Global.HOST_URL + "ObteNix/audio/p2_2.mp3"), lastAudio());
        assertEquals(R.drawable.btn_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        play.performClick();
        assertFalse(player.objBusinessMp3.isPlayMp3());
        assertEquals(R.drawable.btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // A third press resumes the same paused player rather than loading the track again.
        play.performClick();
        assertTrue(player.objBusinessMp3.isPlayMp3());
    }

    @Test
    public void backAndNextStepThroughThePartAndWrapAround() throws Exception {
        MP3PlayActivity player = openLesson(3, 0);
        // Back from the first item wraps to the last one, the third. It refreshes every title, the
        // answers and the page, then starts that item's audio.
        player.findViewById(R.id.btnBack).performClick();
        assertEquals("Part 3-3: 図書館で", text(player, R.id.txtTitle1));
        assertEquals("Part 3-3: 図書館で", text(player, R.id.txtTitle3));
        assertEquals(List.of("一階", "入り口", "机の上", "二階"), answers(player));
        assertTrue(page(player).contains("本は二階にあります。"));
        assertEquals(DataSource.toDataSource(Global.HOST_URL + "ObteNix/audio/p3_3.mp3"), lastAudio());
        assertTrue(player.objBusinessMp3.isPlayMp3());

        // Next from the last item wraps to the first.
        player.findViewById(R.id.btnNext).performClick();
        assertEquals("Part 3-1: 病院で", text(player, R.id.txtTitle2));
        assertEquals(DataSource.toDataSource(Global.HOST_URL + "ObteNix/audio/p3_1.mp3"), lastAudio());
        player.findViewById(R.id.btnNext).performClick();
        assertEquals("Part 3-2: 公園で", text(player, R.id.txtTitle1));
        player.findViewById(R.id.btnBack).performClick();
        assertEquals("Part 3-1: 病院で", text(player, R.id.txtTitle1));
    }

    @Test
    public void everyThirdOpeningWaitsForTheAdThenShowsThePlayer() throws Exception {
        // One list is reused for all three taps, so the counter counts up across them.
        ListLessonActivity list = ListLessonActivityTest.openPart(4);
        ListView items = list.findViewById(R.id.listMP3);
        for (int opening = 1; opening <= 2; opening++) {
            MP3PlayActivity player = AppHost.tap(list, items, 0, MP3PlayActivity.class);
            assertNotNull(player.findViewById(android.R.id.tabhost));
        }
        MP3PlayActivity third = AppHost.tap(list, items, 0, MP3PlayActivity.class);
        // The third opening shows no tab host yet, only a progress dialog with the message
        // Loading....
        assertNull(third.findViewById(android.R.id.tabhost));
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Loading...", shadowOf(wait).getMessage().toString());

        // Running the looper 2.5 seconds ahead fires the delayed step that dismisses the dialog
        // and builds the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(wait.isShowing());
        assertEquals("Part 4-1: 天気", text(third, R.id.txtTitle1));
        // Part 4 items have no answer list, so the answers are the numbers 1 to 4.
        assertEquals(List.of("1", "2", "3", "4"), answers(third));
    }

    @Test
    public void backStopsTheAudioAndClosesThePlayer() throws Exception {
        MP3PlayActivity player = openLesson(1, 1);
        player.findViewById(R.id.btnPlay).performClick();
        assertTrue(player.objBusinessMp3.isPlayMp3());

        // The test sends both the down and the up event of back.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(player.objBusinessMp3.isPlayMp3());
        assertTrue(player.isFinishing());
    }
}
