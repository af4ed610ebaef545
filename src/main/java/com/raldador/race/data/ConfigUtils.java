/*
 * Loads build flags from Android string resources and fetches three counters from a web service.
 * init sets the request URL and flags, so it has to run before synInit. synInit sends an
 * asynchronous request whose callback parses a comma list into NET_INDEX, NET_INDEX_NO0 and
 * NET_INDEX_NO1. Resource lookups go through RaceActivity.getInstance(), so an activity must exist
 * by then.
 */
package com.raldador.race.data;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

import com.raldador.http.HttpCallback;
import com.raldador.http.HttpClient;
import com.raldador.http.HttpRequest;
import com.raldador.race.app.RaceActivity;
import com.raldador.tools.Debug;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public class ConfigUtils {

    public static String URL = "" ;
    public static String URL_ADD = "newType=1&";
    public static int NET_INDEX = 0;//黄色局数
    public static int NET_INDEX_NO0 = -1;//绿色局数
    public static int NET_INDEX_NO1 = -1;//次数

    private static ConfigUtils g_instance = null;

    public static boolean TAR2_CM_OFFICL = false;
    public static boolean TAR2_GIFT_FORCE = false;
    public static boolean TAR2_CT_OFFICL = false;
    public static boolean TAR2_PAY_OTHER = false;
    public static boolean TAR2_HASWEIXIN = false;
    public static boolean TAR2_MI = false;

    private String m_config_path = null;

    private HashMap<String, String> m_config_map = new HashMap<String, String>();

    public ConfigUtils() {
    }

    /**
     * Reads the stream in 128-byte chunks until read returns 0 or less, decodes with the platform
     * default charset and always closes the stream. Returns "" on any error.
     */
    public static String getString(InputStream input) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] b = new byte[128];
            int nRead = 0;
            while ((nRead = input.read(b)) > 0) {
                bo.write(b, 0, nRead);
            }
            String content = new String(bo.toByteArray());
            return content;
        } catch (Exception e) {
        } finally {
            try {
                input.close();
            } catch (Exception e) {
            }
        }
        return "";
    }

    private static String getString(String str) {
        Activity activity = RaceActivity.getInstance();
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when no resource has this name, so the result is then "".
        int strId = resources.getIdentifier(str, "string", activity.getPackageName());
        String ret = "";
        if (strId > 0) {
            ret = activity.getString(strId);
        }
        return ret;
    }

    private static String[] getStrings(String str) {
        Activity activity = RaceActivity.getInstance();
        Resources resources = activity.getResources();
        int strId = resources.getIdentifier(str, "string", activity.getPackageName());
        // Stays an empty array when no resource has this name.
        String[] ret = new String[0];
        if (strId > 0) {
            ret = activity.getResources().getStringArray(strId);
        }
        return ret;
    }

    public static void init() {
        URL = "http://api.example/common/payLevel/info?newType=1&gameId=";

        // Boolean.parseBoolean is true only for "true" in any case, so a missing resource gives
        // false.
        TAR2_CM_OFFICL = Boolean.parseBoolean(getString("tar2_cm_officl"));
        TAR2_CT_OFFICL = Boolean.parseBoolean(getString("tar2_ct_officl"));
        TAR2_MI = Boolean.parseBoolean(getString("tar2_mi_officl"));
    }

    public static void synInit() {
        Log.e("回调", "synInit()");
        String gameId = getString("glib_user_record_info_game_id");
        Debug.loge("网址网址", URL + gameId);
        // The request URL is the address set in init plus the game id from resources.
        HttpRequest request = HttpRequest.create(URL + gameId, new HttpCallback() {

            @Override
            public boolean httpCallback(HttpRequest req) {
                Debug.loge("回调", "message: " + req.content);
                try {
                    String msg = req.content;
                    String[] index = msg.split(",");
                    // Fields are parsed in order, so "3,5,1" sets 3, 5 and 1. A bad field stops
                    // parsing there, and the fields already set keep their values.
                    if (0 <= index.length - 1) {
                        NET_INDEX = Integer.valueOf(index[0]);
                    }
                    if (1 <= index.length - 1) {
                        NET_INDEX_NO0 = Integer.valueOf(index[1]);
                    }
                    if (2 <= index.length - 1) {
                        NET_INDEX_NO1 = Integer.valueOf(index[2]);
                    }

                } catch (Exception e) {
                }
                return false;
            }
        });
        HttpClient.instance().sendHttpResquest(request);
    }



}
