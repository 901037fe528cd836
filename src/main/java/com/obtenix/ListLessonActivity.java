/*
 * Lists the lessons of one part. The screen takes an EntityPartLesson from the launching intent
 * and downloads that part's XML feed on an AsyncTask. Each item element is turned into an
 * EntityMyMp3 and shown through MyMp3Adapter. onPreExecute shows a progress dialog, the background
 * step fills nodeList, and onPostExecute builds the list from it. Tapping a row opens
 * MP3PlayActivity with the chosen item and the whole list. A network or parse failure shows an
 * alert whose button closes the screen.
 */
package com.obtenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obtenix.adapter.MyMp3Adapter;
import com.obtenix.business.BusinessNetWork;
import com.obtenix.business.ConnectionDetector;
import com.obtenix.entity.EntityMyMp3;
import com.obtenix.entity.EntityPartLesson;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import vnmsmgroup.com.obtenix.R;

public class ListLessonActivity extends Activity {
    /**
     * Set by getSelectedPartLesson before the task starts, because doInBackground reads its part
     * URL.
     */
    EntityPartLesson selectedPartLesson = null;
    ProgressDialog pgrDialog;
    /**
     * Written on the background thread and read in onPostExecute. If the device is offline or the
     * download fails, it stays null, and loadListMp3 then ends in its catch with an empty list.
     */
    NodeList nodeList;
    ConnectionDetector cnInternet;
    /**
     * Rows are added in feed order, so a list position indexes straight into this list.
     */
    ArrayList<EntityMyMp3> arrListMp3 = new ArrayList<EntityMyMp3>();
    ListView listMp3;
    TextView txtListTitle;
    EntityMyMp3 objSelectedMp3;

    ImageView btn_rate;
    private LinearLayout layout_ad;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_lesson_activity_layout);

        layout_ad = (LinearLayout) findViewById(R.id.layout_admod);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Global.AD_UNIT_ID);
        adView.loadAd(new AdRequest.Builder().build());
        // On failure the container is cleared and a new ad is requested at once, with no delay or
        // retry limit.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Clearing the container first detaches the banner if it is already a child, so
                // addView does not reject a view that has a parent.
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

        listMp3 = (ListView) findViewById(R.id.listMP3);

        BusinessXML objXML = new BusinessXML(this);
        txtListTitle = (TextView) findViewById(R.id.txtTitlePart);

        // Must run before execute() and before the title is set, because both read
        // selectedPartLesson.
        getSelectedPartLesson();
        objXML.execute();
        txtListTitle.setText(selectedPartLesson.getTitle());

        listMp3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                objSelectedMp3 = arrListMp3.get(position);
                doPlayMp3Activity();
            }
        });

        btn_rate = (ImageView) findViewById(R.id.rate_app);
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.STORE_URL));
                startActivity(myAppLinkToMarket);
            }
        });

        //Admod
        layout_ad = (LinearLayout) findViewById(R.id.admodLayout);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Global.AD_UNIT_ID);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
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
    }

    /**
     * The chosen item is put in a Bundle, and that Bundle is stored under the same key
     * "SelectedMp3", so the receiver must read it with getBundleExtra and then getSerializable.
     * The full list goes in as a Serializable extra named "ListMp3".
     */
    private void doPlayMp3Activity() {
        Intent intent = new Intent(this, MP3PlayActivity.class);

        Bundle bunder = new Bundle();
        bunder.putSerializable("SelectedMp3", objSelectedMp3);

        intent.putExtra("SelectedMp3", bunder);
        intent.putExtra("ListMp3", arrListMp3);
        startActivity(intent);
    }

    /**
     * Needs a bundle extra named "SelectedPartLesson" that holds a serializable under the same
     * key. If the extra is missing, getBundleExtra returns null and onCreate fails.
     */
    private void getSelectedPartLesson() {
        selectedPartLesson = (EntityPartLesson) getIntent().getBundleExtra("SelectedPartLesson").getSerializable("SelectedPartLesson");
    }

    /**
     * Ignores its execute() parameters and takes the URL from selectedPartLesson instead.
     */
    public class BusinessXML extends AsyncTask<String, Void, Void>{
        Context _context;

        public BusinessXML(Context context){
            _context = context;
        }

        @Override
        protected Void doInBackground(String... params) {
            getNodeListOfXml(selectedPartLesson.getPartUrl());
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressbar();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            loadListMp3();
        }

        /**
         * Parses only when BusinessNetWork reports a connection, and keeps every item element in
         * document order. The alert is posted through runOnUiThread because this method runs on
         * the background thread.
         */
        public void getNodeListOfXml(String strUrl){
            try{
                BusinessNetWork netWorkCheck = new BusinessNetWork(_context);
                if(netWorkCheck.isConnected()){
                    URL url = new URL(strUrl);
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    // Turn off external entities; not every parser supports these features
                    try{
                        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    }catch (ParserConfigurationException ex){}
                    DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
                    Document document = docBuilder.parse(new InputSource(url.openStream()));
                    // Normalizing merges adjacent text nodes, so getContentNode sees a field's
                    // whole text in its first child.
                    document.getDocumentElement().normalize();
                    nodeList = document.getElementsByTagName("item");
                    pgrDialog.dismiss();
                } else{
                    runOnUiThread(ListLessonActivity.this::alertNoInternetConnection);
                }
            }
            catch(Exception e){
                pgrDialog.dismiss();
                runOnUiThread(ListLessonActivity.this::alertNoInternetConnection);
            }
        }
        private void showProgressbar() {
            pgrDialog = new ProgressDialog(_context, ProgressDialog.THEME_HOLO_LIGHT);
            pgrDialog.setTitle("Connecting... ");
            pgrDialog.setMessage("Loading...");
            pgrDialog.setIndeterminate(false);
            pgrDialog.show();
        }

        /**
         * A missing "explain" tag is allowed and leaves an empty string. If any other field is
         * missing, getContentNode throws, the outer catch stops the loop, and the adapter is never
         * set.
         */
        private void loadListMp3(){
            try{
                for(int i=0; i < nodeList.getLength(); i++){
                    Node node = nodeList.item(i);
                    if(node.getNodeType() == Node.ELEMENT_NODE){
                        String strExplain="";
                        Element element = (Element)node;
                        try{
                            strExplain = getContentNode("explain", element);
                        }catch (Exception ex){}

                        EntityMyMp3 objEntMp3 = new EntityMyMp3(getContentNode("id", element),
                                getContentNode("mp3link",element),
                                getContentNode("title", element),
                                getContentNode("answer", element),
                                getContentNode("content", element),
                                strExplain,
                                getContentNode("anscontent", element));
                        ArrayList<String> listAnswerContent = getAnswerContent(element);

                        // Only parts 1 to 3 have an imagelink field per item.
                        if(Global.SELECTTED_PART == 1 || Global.SELECTTED_PART == 2 || Global.SELECTTED_PART == 3) {
                            String strImageLink = getContentNode("imagelink", element);
                            objEntMp3.setImageLink(strImageLink);
                        }

                        // The list is null for parts other than 1, 2, 3 and 5.
                        objEntMp3.setListAnswer(listAnswerContent);
                        arrListMp3.add(objEntMp3);
                    }
                }
                MyMp3Adapter adapter = new MyMp3Adapter(ListLessonActivity.this, R.layout.mp3_item_layout, arrListMp3);
                listMp3.setAdapter(adapter);
            }catch (Exception e){

            }
        }

        /**
         * Returns the value of the first child of the first descendant with the given tag. For
         * example, <title>Lesson 1</title> gives "Lesson 1". A missing tag or an empty element
         * makes item(0) return null, and the call throws.
         */
        private String getContentNode(String key, Element elm){
            NodeList nodeList = elm.getElementsByTagName(key).item(0).getChildNodes();
            return nodeList.item(0).getNodeValue();
        }

        /**
         * Reads anscontent1 to anscontent4 in order, so loop index 0 reads "anscontent1". Any of
         * the four tags missing throws to the caller.
         */
        private ArrayList<String> getAnswerContent(Element element){
            ArrayList<String> listAnswerContent = new ArrayList<String>();
            if(Global.SELECTTED_PART == 1 || Global.SELECTTED_PART == 2 || Global.SELECTTED_PART == 3 ||Global.SELECTTED_PART == 5) {
                for (int i = 0; i < 4; i++) {
                    String strTemp = getContentNode("anscontent" + String.valueOf(i + 1), element);
                    listAnswerContent.add(strTemp);
                }
                return listAnswerContent;
            }
            else{
                return null;
            }
        }
    }


    /**
     * The dialog's only button finishes the activity, so a failed load always leaves the screen.
     */
    public void alertNoInternetConnection()
    {
        new AlertDialog.Builder(this)
                .setTitle("There is a problem with the network connection.")
                .setMessage("Please check wifi or 3G.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .setIcon(R.drawable.no_internet_icon)
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity, and the key event is still passed on to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {

            try {
                finish();
            }catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
