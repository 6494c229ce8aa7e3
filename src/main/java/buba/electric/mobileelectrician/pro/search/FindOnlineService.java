/*
 * Runs a handbook search against a remote PHP endpoint on the IntentService worker thread and
 * reports each hit back as a broadcast. onHandleIntent reads the query from the intent and the
 * whole-word and regex flags from the search preferences. loadSavedSites then fills sites from the
 * book-selection preferences, and performSearch posts everything as a UTF-8 form. Each hit becomes
 * one broadcast on broadcastAction carrying text, URL and end_find 0, and a final broadcast with
 * end_find -1 marks the end.
 */
package buba.electric.mobileelectrician.pro.search;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import buba.electric.mobileelectrician.pro.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindOnlineService extends IntentService {
    /**
     * Set by loadSavedSites; when false, performSearch sends all=true instead of one field per
     * chosen book.
     */
    boolean hasSavedSites = false;
    ArrayList sites = new ArrayList();
    /**
     * Action string the receivers filter on, which evaluates to "FindOnlineService.broadcast".
     */
    public static final String broadcastAction = FindOnlineService.class.getSimpleName() + ".broadcast";
    String searchText;
    String wholeWord;
    String regex;

    public FindOnlineService() {
        super("FindOnlineService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Collapses runs of two or more whitespace characters other than line breaks into one
        // space and trims, so "motor   cable " becomes "motor cable". The intent must carry
        // find_text.
        searchText = intent.getStringExtra("find_text").replaceAll("[\\s&&[^\r?\n]]{2,}"," ").trim();
        SharedPreferences searchPrefs = getSharedPreferences(getString(R.string.search_save_name), MODE_PRIVATE);
        // Both flags are sent to the server as the strings yes or no, not as booleans.
        if (searchPrefs.getBoolean("ch_word", false)) wholeWord = "yes";
        else wholeWord = "no";
        if (searchPrefs.getBoolean("ch_reg", false)) regex = "yes";
        else regex = "no";
        // Must run before performSearch, which reads hasSavedSites and sites.
        loadSavedSites();
        performSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    final String performSearch() {
        DefaultHttpClient client = new DefaultHttpClient();
        client.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        BasicResponseHandler responce = new BasicResponseHandler();
        HttpPost httppost = new HttpPost("http://www.handbook-search.example/handbook/search.php");

        String result = "";
        int status = 0;
        int i;
        List<NameValuePair> params = new ArrayList<NameValuePair>(sites.size() + 4);
        // Same normalisation as in onHandleIntent, so the already-normalised text passes through
        // unchanged.
        params.add(new BasicNameValuePair("reg_find", searchText.replaceAll("[\\s&&[^\r?\n]]{2,}"," ").trim()));
        // The lang field is chosen by script: en for Latin text, ru as soon as any other character
        // appears.
        params.add(new BasicNameValuePair("lang", detectLanguage(searchText)));
        params.add(new BasicNameValuePair("word", wholeWord));
        params.add(new BasicNameValuePair("reg", regex));

        // With saved books, each entry is posted as its own field built from the preference key
        // and value; with none, the single field all=true is sent.
        if (hasSavedSites) {
            for (i = 0; i < sites.size(); ++i)
                params.add(new BasicNameValuePair(((FindOnlineItem) sites.get(i)).getName(), ((FindOnlineItem) sites.get(i)).getFileName()));
        }
        else params.add(new BasicNameValuePair("all", "true"));
        try {
            // Encodes the fields as an application/x-www-form-urlencoded body in UTF-8.
            httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        } catch(UnsupportedEncodingException e) {}
        try {
            // BasicResponseHandler returns the body as a string and throws for status 300 and
            // above. That lands in the IOException catch and leaves result as the empty string.
            result = client.execute(httppost, responce);
        } catch(IOException e) {}
        try {
            // Expects {"data":[{"findStr":...,"findUrl":...}]}. An empty result fails to parse, so
            // no hits are broadcast, and a failure partway keeps the hits already sent.
            JSONArray jArray = new JSONObject(result).getJSONArray("data");
            for (i = 0; i < jArray.length(); ++i) {
                sendResult(jArray.getJSONObject(i).getString("findStr"), jArray.getJSONObject(i).getString("findUrl"), status);
            }
        }
        catch (JSONException e) {}
        // Sent after the try blocks whatever they produced; receivers use end_find -1 to stop the
        // search.
        sendResult("", "", -1);
        return null;
    }

    /**
     * end is 0 for a hit and -1 for the end marker; the extra names match what
     * SearchResultReceiver reads.
     */
    private void sendResult(String message, String pageUrl, int end) {
        Intent intent = new Intent(broadcastAction);
        intent.putExtra("search_text", message);
        intent.putExtra("search_url", pageUrl);
        intent.putExtra("end_find", end);
        sendBroadcast(intent);
    }

    /**
     * Copies every entry of the find_save_name preferences into sites as a FindOnlineItem built
     * from the key and value. Returns true when some value is the string "true".
     */
    private boolean loadSavedSites() {
        boolean returned = false;
        SharedPreferences savedSites = getSharedPreferences(getString(R.string.find_save_name), MODE_PRIVATE);
        Map names = savedSites.getAll();
        if (names.isEmpty()) hasSavedSites = false;
        else {
            hasSavedSites = true;
            Set set = names.entrySet();
            Iterator i = set.iterator();
            while (i.hasNext()) {
                Map.Entry me = (Map.Entry) i.next();
                // Values written by FindSetting.saveChoice are booleans, which give "true" or
                // "false" here.
                final String fileName = me.getValue().toString();
                if (fileName.equals("true")) returned = true;
                FindOnlineItem foi = new FindOnlineItem(this);
                foi.setName((String) me.getKey());
                foi.setFileName(fileName);
                sites.add(foi);
            }
        }
        return returned;
    }

    /**
     * Returns ru at the first character outside the Latin and combining-mark blocks listed,
     * otherwise en. "кабель" gives ru and "café 10A" gives en, while a Greek Ω also gives ru
     * because only these blocks count as Latin.
     */
    private String detectLanguage(String str) {
        char[] arr = str.toCharArray();
        String rez = "en";
        for (char c : arr) {
            if ((Character.UnicodeBlock.of(c) != Character.UnicodeBlock.BASIC_LATIN)
                    && (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.LATIN_1_SUPPLEMENT)
                    && (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.LATIN_EXTENDED_A)
                    && (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.LATIN_EXTENDED_ADDITIONAL)
                    && (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.LATIN_EXTENDED_B)
                    && (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS)) {
                rez = "ru";
                break;
            }
        }
        return rez;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
