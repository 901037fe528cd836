/*
 * Holds process-wide static values: the feed URLs for the five lesson parts, store links, ad unit
 * ids and SELECTTED_PART. None of the fields are final, so any class can change them at run time.
 */
package com.obtenix;

public class Global {
    public static String HOST_URL               = "http://www.listening-files.example/japaneselisten/";

    public static String PAST1_XML_URL          = "http://www.listening-files.example/japaneselisten/ObteNix/part1.xml";
    public static String PAST2_XML_URL          = "http://www.listening-files.example/japaneselisten/ObteNix/part2.xml";
    public static String PAST3_XML_URL          = "http://www.listening-files.example/japaneselisten/ObteNix/part3.xml";
    public static String PAST4_XML_URL          = "http://www.listening-files.example/japaneselisten/ObteNix/part4.xml";
    public static String PAST5_XML_URL          = "http://www.listening-files.example/japaneselisten/ObteNix/part5.xml";

    public static String APP_JLPT_TEST_URL          = "https://play.google.com/store/apps/details?id=com.example.jlpttest";
    public static String APP_N3_LISTEN_PRACTICE_URL = "https://play.google.com/store/apps/details?id=com.example.n3listenpractice";
    public static String APP_N2_LISTEN_PRACTICE_URL = "https://play.google.com/store/apps/details?id=com.example.n2listenpractice";
    /**
     * Opened by the rate button in ListLessonActivity.
     */
    public static String STORE_URL                  = "https://play.google.com/store/apps/details?id=com.example.obtenix";

    /**
     * Passed to AdView.setAdUnitId for both banners in ListLessonActivity.
     */
    public static String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    public static String AD_POP_UP_ID = "YOUR_AD_POP_UP_ID";
    /**
     * Opened by the Install button of AppAdvDialog.
     */
    public static String LINK_JAPANESE_PRACTICE = "https://play.google.com/store/apps/details?id=com.example.japanesepractice";
    public static int COUNT = 1;


    /**
     * Read by ListLessonActivity while it parses a feed. Parts 1, 2 and 3 add an image link to
     * each item, and parts 1, 2, 3 and 5 add four answer choices. Any other value, including the
     * default 0, adds neither.
     */
    public static int SELECTTED_PART = 0;
}
