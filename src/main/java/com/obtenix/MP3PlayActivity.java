/*
 * Plays one listening-practice item chosen on an earlier screen and lets the user step through the
 * item list with back and next buttons. onCreate either builds the play screen at once or, when
 * Global.COUNT is above 2, shows a wait dialog and an interstitial ad, then builds it after 2.5
 * seconds. init wires the banner ad, the tabs, the intent data, the image download, the answer
 * list, the HTML text and the button handlers. Playback goes through BusinessMP3, while
 * playingAudioId tracks the 1-based position of objSelectedMP3 in listMp3.
 */
package com.obtenix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obtenix.adapter.AnswerAdapter;
import com.obtenix.business.BusinessMP3;
import com.obtenix.entity.EntityAnswer;
import com.obtenix.entity.EntityMyMp3;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import vnmsmgroup.com.obtenix.R;

public class MP3PlayActivity extends Activity{
	TextView txtTitle1, txtTitle2, txtTitle3;
	WebView webViewContent;
	ImageView image;
	ProgressDialog pDialog;
	ProgressDialog pgrDialog;
	MediaPlayer mediaPlayer;
	ImageButton imgBtnPlay, imgBtnBack, imgBtnNext;
	EntityMyMp3 objSelectedMP3;	
	ArrayList<EntityMyMp3> listMp3;
	AnswerAdapter answerAdapter = null;	
	BusinessMP3 objBusinessMp3 = null;
	Bitmap bitmap;
	Context context;
	/**
	 * 1-based position of the current item in listMp3. It starts as the item's ID, so the
	 * back/next arithmetic assumes IDs follow list order from 1.
	 */
	int playingAudioId;
	InterstitialAd advPopup;
	
	// Banner ad unit id
	 private static final String AD_UNIT_ID = Global.AD_UNIT_ID;
	 private AdView adView;
	 // Layout holding the banner ad
	 private LinearLayout layout_ad;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With COUNT at 3 this branch runs. COUNT goes back to 1 only when the interstitial
		// actually loads and shows, so a failed load keeps the counter above 2 and the next entry
		// takes this branch again.
		if (Global.COUNT > 2) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_wall_paper_list_wait_layout);
			showProgressbar();
			advPopup = new InterstitialAd(this);
		    advPopup.setAdUnitId(Global.AD_POP_UP_ID);
		    AdRequest adRequest = new AdRequest.Builder()
	        .build();
		    advPopup.loadAd(adRequest);
		    advPopup.setAdListener(new AdListener() {
			   
		    @Override
			public void onAdLoaded() {
				if (advPopup.isLoaded()) {
							Global.COUNT = 1;
							advPopup.show();
				}
				}
					
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
	        }
		
			});
			// The 2.5-second delay gives the interstitial time to load over the wait layout. init
			// must run after this setContentView, because every view it looks up exists only in
			// play_mp3_layout.
			new Handler().postDelayed(new Runnable() {
	        	 
	            @Override
	            public void run() {
	            	 if (pgrDialog != null) {
	            			pgrDialog.dismiss();
	            		}
	            	setContentView(R.layout.play_mp3_layout);
	            	init();
	            }
	        }, 2500);
		}
		else{
			// Below the threshold the counter is raised and the play screen is built straight
			// away. After a reset to 1 there are two plain entries (COUNT 2, then 3), and the
			// third entry shows the ad.
			Global.COUNT++;
			   setContentView(R.layout.play_mp3_layout);
			   init();
		}
		}
		
	/**
	 * Kept in pgrDialog so the delayed runnable in onCreate can dismiss it.
	 */
	private void showProgressbar(){
		pgrDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		pgrDialog.setTitle("N3 Listening");
		pgrDialog.setMessage("Loading...");
        pgrDialog.setIndeterminate(false);
        pgrDialog.show();		
  }
	
	/**
	 * Tabs are set up and getSelectedMp3 fills objSelectedMP3 and listMp3 before anything reads
	 * them. LoadImage's onPostExecute runs on the main thread after init returns, by which time
	 * the image field is set.
	 */
	private void init(){
	    layout_ad = (LinearLayout) findViewById(R.id.layout_admod);
	    adView = new AdView(this);
	    adView.setAdSize(AdSize.SMART_BANNER);
	    adView.setAdUnitId(AD_UNIT_ID);
	           
	    adView.loadAd(new AdRequest.Builder().build());
	  adView.setAdListener(new AdListener() {
	   
	    // A loaded banner replaces whatever the container held. A failed one empties the container
	    // and is requested again at once, so failures keep retrying.
	    @Override
	    public void onAdLoaded() {
	     super.onAdLoaded();
	     layout_ad.removeAllViews();
	     layout_ad.addView(adView);
	    }
	  
	@Override
	   public void onAdFailedToLoad(int errorCode) {
	       super.onAdFailedToLoad(errorCode);
	       layout_ad.removeAllViews();
	       adView.loadAd(new AdRequest.Builder().build());
	     }
	  });
		
		loadTabs();
		getSelectedMp3();

		// Both URLs are the item's relative links with Global.HOST_URL prefixed.
		String strImageUrl = Global.HOST_URL + objSelectedMP3.getImageLink();
		new LoadImage().execute(strImageUrl);
		
		String strAudioUrl = Global.HOST_URL + objSelectedMP3.getMp3Link();
		new LoadAudio().execute(strAudioUrl);

		txtTitle1 = (TextView) findViewById(R.id.txtTitle1);
		txtTitle2 = (TextView) findViewById(R.id.txtTitle2);
		image = (ImageView) findViewById(R.id.image);
		webViewContent = (WebView) findViewById(R.id.webViewContent);
		imgBtnPlay = (ImageButton) findViewById(R.id.btnPlay);
		imgBtnBack = (ImageButton) findViewById(R.id.btnBack);
		imgBtnNext = (ImageButton) findViewById(R.id.btnNext);
		objBusinessMp3 = new BusinessMP3(MP3PlayActivity.this, objSelectedMP3);
		
		txtTitle1.setText(objSelectedMP3.getTitle());
		txtTitle2.setText(objSelectedMP3.getTitle());
		
		//Display when selected part 1, 2, 3
		if (Global.SELECTTED_PART == 1 || Global.SELECTTED_PART == 2 || Global.SELECTTED_PART == 3) {
			txtTitle3 = (TextView) findViewById(R.id.txtTitle3);
			txtTitle3.setText(objSelectedMP3.getTitle());
		}
		viewContent();
		// getID is parsed as the starting position used by the back and next handlers.
		playingAudioId = Integer.valueOf(objSelectedMP3.getID());
		disPlayAnswer();
		
		//Action on btnPlay
		imgBtnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles playback through BusinessMP3 with the current item's URL. The icon shows
				// pause while BusinessMP3 reports playing, and play otherwise.
				String strAudioUrl = Global.HOST_URL+ objSelectedMP3.getMp3Link();
				objBusinessMp3.playMp3(strAudioUrl);
				if (objBusinessMp3.isPlayMp3()) {
					imgBtnPlay.setImageResource(R.drawable.btn_pause);
				}
				else{
					imgBtnPlay.setImageResource(R.drawable.btn_play);
				}
			}
		});
		
	//Action on btnBack
	imgBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Wraps around. With 10 items, back from ID 1 gives 10 and list index 9; from 5 it
				// gives 4 and index 3.
				if (playingAudioId == 1) {
					playingAudioId = listMp3.size();
					objSelectedMP3 = listMp3.get(playingAudioId-1);
				}
				else{
					playingAudioId--;
					objSelectedMP3 = listMp3.get(playingAudioId-1);
				}

				txtTitle1.setText(objSelectedMP3.getTitle());
				txtTitle2.setText(objSelectedMP3.getTitle());
				if (Global.SELECTTED_PART == 1 || Global.SELECTTED_PART == 2 || Global.SELECTTED_PART == 3) {
					txtTitle3.setText(objSelectedMP3.getTitle());}
				
				disPlayAnswer();
				viewContent();
				
				String strAudioUrl = Global.HOST_URL+ objSelectedMP3.getMp3Link();
				// Hands the new URL to BusinessMP3, then sets the icon from its reported play
				// state, as the play handler does.
				objBusinessMp3.playNextBackMp3(strAudioUrl);
				if (objBusinessMp3.isPlayMp3()) {
					imgBtnPlay.setImageResource(R.drawable.btn_pause);
				}
				else{
					imgBtnPlay.setImageResource(R.drawable.btn_play);
				}
			}
		});
		
    //Action on btnNext
	imgBtnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Wraps forward. At position 10 of 10, next returns to 1, which is list index 0.
				if (playingAudioId == listMp3.size()) {
					playingAudioId = 1;
					objSelectedMP3 = listMp3.get(playingAudioId-1);
				}
				else{
					playingAudioId++;
					objSelectedMP3 = listMp3.get(playingAudioId-1);
				}
				
				txtTitle1.setText(objSelectedMP3.getTitle());
				txtTitle2.setText(objSelectedMP3.getTitle());
				if (Global.SELECTTED_PART == 1 || Global.SELECTTED_PART == 2 || Global.SELECTTED_PART == 3) {
					txtTitle3.setText(objSelectedMP3.getTitle());}

				disPlayAnswer();
				String strAudioUrl = Global.HOST_URL+ objSelectedMP3.getMp3Link();
				viewContent();
				objBusinessMp3.playNextBackMp3(strAudioUrl);
				if (objBusinessMp3.isPlayMp3()) {
					imgBtnPlay.setImageResource(R.drawable.btn_pause);
				}
				else{
					imgBtnPlay.setImageResource(R.drawable.btn_play);
				}
			}
		});
	}//End init
	
	
	private void getSelectedMp3(){
		// The selected item arrives inside a nested Bundle, while the list is a direct
		// serializable extra. Both keys must match what the launching screen puts.
		objSelectedMP3 = (EntityMyMp3) getIntent().getBundleExtra("SelectedMp3").getSerializable("SelectedMp3");
		listMp3 = (ArrayList<EntityMyMp3>) getIntent().getSerializableExtra("ListMp3");
	}
	
	//Show answer
	private void disPlayAnswer(){
		// Parts 1 to 3 list the item's own answer strings, parts 4 and 5 show four choices "1" to
		// "4", and any other part gives an empty list. A new adapter is built on each call, so
		// back and next refresh the list.
		ArrayList<EntityAnswer> listAnswer = new ArrayList<EntityAnswer>();
		//Display when selected part 1, 2, 3
		if (Global.SELECTTED_PART == 1 || Global.SELECTTED_PART == 2 || Global.SELECTTED_PART == 3) {
		ArrayList<String> listAnswerContent = objSelectedMP3.getListAnswer();
		
		for (int i = 0; i < listAnswerContent.size(); i++) {
			EntityAnswer entityAnswer = new EntityAnswer(listAnswerContent.get(i), "");
			listAnswer.add(entityAnswer);
			}
		}
		
		else if (Global.SELECTTED_PART == 4 || Global.SELECTTED_PART == 5) {
		for (int i = 0; i < 4; i++) {
			EntityAnswer entityAnswer = new EntityAnswer(String.valueOf(i+1), "");
			listAnswer.add(entityAnswer);
			}
		}
	
		ListView lvAnswer = (ListView) findViewById(R.id.lvAnswer);
		answerAdapter = new AnswerAdapter(this, objSelectedMP3, R.layout.answer_item_layout, listAnswer);
		lvAnswer.setAdapter(answerAdapter);
	}
	
	//Create and add tabs
    public void loadTabs() {
        // setup() is required before adding tabs when the TabHost comes from a layout rather than
        // a TabActivity.
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        //1- Audio
        TabHost.TabSpec spec = tabHost.newTabSpec("t1");
        spec.setContent(R.id.tab1);
        spec.setIndicator("1-Audio");
        tabHost.addTab(spec);
        //2- Text Content
        spec = tabHost.newTabSpec("t2");
        spec.setContent(R.id.tab2);
        spec.setIndicator("2-Text Content");
        tabHost.addTab(spec);
        //3- Image
        //Display when selected part 1, 2, 3
        if (Global.SELECTTED_PART == 1 || Global.SELECTTED_PART == 2 || Global.SELECTTED_PART == 3) {
        spec = tabHost.newTabSpec("t3");
        spec.setContent(R.id.tab3);
        spec.setIndicator("3-Image");
        tabHost.addTab(spec);
        }
        //Show first tab when practice starts
        tabHost.setCurrentTab(0);
    }
	
	//Load image
	private class LoadImage extends AsyncTask<String, String, Bitmap> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Bitmap doInBackground(String... args) {
			// If the download or decode throws, the field bitmap keeps its earlier value, possibly
			// null, and that value is returned. onPostExecute only updates the view for a non-null
			// result.
			try {
				bitmap = BitmapFactory.decodeStream((InputStream) new URL(
						args[0]).getContent());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}
		@Override
		protected void onPostExecute(Bitmap img) {
			if (img != null) {
				image.setImageBitmap(img);
			}
		}
	}
	
	//Load audio
	private class LoadAudio extends AsyncTask<String, String, MediaPlayer>{
		@Override
		protected MediaPlayer doInBackground(String... params) {
			String audioLink = params[0];
			// Creates the activity's MediaPlayer and sets its data source off the main thread,
			// swallowing errors. onKeyDown later releases this instance.
			mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioLink);
            } catch(Exception e) {
            }
			return mediaPlayer;
		}
	}
 
    //Show web content 
	private void viewContent() {
		// Builds one page from the item's content, explanation and answer text, each with the
		// literal marker "newline" turned into <br>. The three parts are separated by horizontal
		// rules, and the answer is shown in blue.
		String html_value="<html xmlns=\"http://www.w3.org/1999/xhtml\">" +
        		         "<head>" +
				         "<meta meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">" +
				         "</head>" +
	        		     "<body style=\"width:95%; color: #00000; \"><p>" +
				         objSelectedMP3.getContent().replace("newline", "<br>")+
				         "</p><hr width=\"100%\"; color=\"#D2691E\">" +
			             "<p>" +objSelectedMP3.getExplain().replace("newline", "<br>")+
		                 "</p>" +
		                 "<hr width=\"100%\"; color=\"#D2691E\"><p style=\"color:#0000FF\">"+ objSelectedMP3.getAnsContent().replace("newline", "<br>")   +"</p>"+
						 "</body></html>";
	    // With a null base URL, the string itself is rendered as UTF-8 HTML.
	    webViewContent.loadDataWithBaseURL(null, html_value, "text/html", "utf-8", null);
	}
    
	//Device key process
	   @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	      // Back stops BusinessMP3's player and releases the local one. A failure, such as
	      // pressing back during the ad wait before init has run, is logged, and the key then goes
	      // to the default handling.
	      if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			try {
				objBusinessMp3.killMediaplayer();
				mediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
	      }
	    return super.onKeyDown(keyCode, event);
	  }

}
