/*
 * Shows a fixed list of five practice parts and opens the lesson list for the tapped one, first
 * storing its ID in Global.SELECTTED_PART. The playback screen reads that value to choose its
 * views and answers. onCreate hides the status and action bars, builds the list with
 * initPartLesson and binds it through PartLessonAdapter. The back key is consumed and instead
 * opens a dialog promoting one of three apps chosen at random; both dialog buttons finish the
 * activity. show_back offers a plain yes/no exit prompt.
 */
package com.obtenix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenix.adapter.PartLessonAdapter;
import com.obtenix.entity.EntityPartLesson;

import java.util.ArrayList;
import java.util.Random;

import vnmsmgroup.com.obtenix.R;

@SuppressLint("NewApi")
public class MainActivity extends Activity {

	ArrayList<EntityPartLesson> listPartLesson = new ArrayList<EntityPartLesson>();
	ListView lvPartLesson = null;
	PartLessonAdapter adapter = null;
	String strAppUrl = "";


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_layout);

		//Full screen mode and hidden action bar
		try {
	        // Before Jelly Bean the window flag hides the status bar, and from Jelly Bean on the
	        // decor view's system UI flag does it. The action bar exists only from Honeycomb on.
	        // Any exception, such as a theme with no action bar, is ignored so the screen still
	        // loads.
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	            getWindow().setFlags(
	                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                    WindowManager.LayoutParams.FLAG_FULLSCREEN
	                );
	        } else {
	            final View decorView = getWindow().getDecorView();
	            final int uiOptions =View.SYSTEM_UI_FLAG_FULLSCREEN;
	            decorView.setSystemUiVisibility(uiOptions);
	        }    
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
	            getActionBar().hide();
	        }
	    } catch (Exception e) {
	    }
		
		initPartLesson();
		lvPartLesson = (ListView) findViewById(R.id.lvLessonPart);
		//Fill data to listview
		adapter = new PartLessonAdapter(this, R.layout.lesson_item_layout, listPartLesson);
		lvPartLesson.setAdapter(adapter);
		
		//Action on ListLession
		lvPartLesson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// SELECTTED_PART is set before the next screen starts, so everything launched from
				// it sees the chosen part; MP3PlayActivity branches on the values 1 to 5.
				EntityPartLesson objSelectedPartLesson = listPartLesson.get(position);
				//Get selected part
				Global.SELECTTED_PART = objSelectedPartLesson.getID();
				//Call load list lesson method
				doLoadListLesson(objSelectedPartLesson);
			}
		});
	}
	
	//Method init list lession
	private void initPartLesson(){
		// The IDs "1" to "5" are the part numbers that SELECTTED_PART is compared with downstream,
		// and each entry carries its own part's XML URL.
		listPartLesson = new ArrayList<EntityPartLesson>();
		EntityPartLesson entityPartLesson1 = new EntityPartLesson("1", R.drawable.list_main_icon, "Practice 1", Global.PAST1_XML_URL);
		listPartLesson.add(entityPartLesson1);
		
		EntityPartLesson entityPartLesson2 = new EntityPartLesson("2", R.drawable.list_main_icon, "Practice 2", Global.PAST2_XML_URL);
		listPartLesson.add(entityPartLesson2);
		
		EntityPartLesson entityPartLesson3 = new EntityPartLesson("3", R.drawable.list_main_icon, "Practice 3", Global.PAST3_XML_URL);
		listPartLesson.add(entityPartLesson3);
		
		EntityPartLesson entityPartLesson4 = new EntityPartLesson("4", R.drawable.list_main_icon, "Practice 4", Global.PAST4_XML_URL);
		listPartLesson.add(entityPartLesson4	);

		EntityPartLesson entityPartLesson5 = new EntityPartLesson("5", R.drawable.list_main_icon, "Practice 5", Global.PAST5_XML_URL);
		listPartLesson.add(entityPartLesson5);
	}
	
	private void doLoadListLesson(EntityPartLesson selectedPartLesson) {
		Intent intent = new Intent(MainActivity.this, ListLessonActivity.class);	
		// The part travels inside a nested Bundle, with the same key used at both levels. The
		// receiving activity must unwrap it the same way.
		Bundle bunder = new Bundle();
		bunder.putSerializable("SelectedPartLesson", selectedPartLesson);
		intent.putExtra("SelectedPartLesson", bunder);
		startActivity(intent);
	}

	//Back key
	   @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	      // Returning true consumes back, so the activity does not close here. It closes from the
	      // dialog's buttons.
	      if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			try {
				// Create an instance of the Random class
			      Random random = new Random();
			      // Generate a random number
			      int idApp = random.nextInt(3); // Generates a random number between 0 and 2
			      // The value 0, 1 or 2 selects which promotion case in showMyDialog appears.
			      showMyDialog(idApp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
	      }
	    return super.onKeyDown(keyCode, event);
	  }
	   
	   /**
	    * strAppUrl is a field, so the install listener reads the URL set by this call's switch. An
	    * idApp outside 0 to 2 leaves the text and image as the layout defines them and keeps the
	    * previous URL.
	    */
	   public void showMyDialog(int idApp){
		    final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.custom_dialog);
			dialog.setTitle(Html.fromHtml("<font color='#4169E1'>More Application...</font> <hr width='75%'>"));
			TextView text = (TextView) dialog.findViewById(R.id.text);
			text.setTextColor(Color.RED);
			ImageView image = (ImageView) dialog.findViewById(R.id.image);
			switch (idApp) {
			case 0:
				text.setText("JLPT Test");
				image.setImageResource(R.drawable.jlpttest);
				strAppUrl = Global.APP_JLPT_TEST_URL;
				break;
	        case 1:
	        	text.setText("N3 Listen Practice");
				image.setImageResource(R.drawable.n3listen);
				strAppUrl = Global.APP_N3_LISTEN_PRACTICE_URL;
	            break;
	        case 2:
	        	text.setText("N2 Listen Practice");
				image.setImageResource(R.drawable.n2listen);
				strAppUrl = Global.APP_N2_LISTEN_PRACTICE_URL;
	            break;
	        }
			
			Button dlgInstallButton = (Button) dialog.findViewById(R.id.dlgInstallButton);
			Button dlgCancelButton = (Button) dialog.findViewById(R.id.dlgCancelButton);
			dlgCancelButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					MainActivity.this.finish();
				}
			});
			
			dlgInstallButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// ACTION_VIEW with the store URL lets the system choose an app to open it. The
					// dialog then closes and the activity finishes.
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(strAppUrl));
					startActivity(i);
					dialog.dismiss();
					MainActivity.this.finish();
				}
			});
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
			dialog.show();
	    }
	   
	   //Show message dialog when press back key
		public void show_back(){
		     // Yes finishes the activity. No has an empty handler, so the dialog simply closes.
		     new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
		     .setMessage("Do you want to exit ?")
		     .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
		         @Override
		         public void onClick(DialogInterface dialog, int which) {
		        	 MainActivity.this.finish();
		          }
		     })
		     .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
		
		         @Override
		         public void onClick(DialogInterface dialog, int which) {
		
		         }
		     })
		     .show();
		}

}
