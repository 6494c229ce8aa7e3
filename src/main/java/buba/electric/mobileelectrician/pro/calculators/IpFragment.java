/*
 * Shows the meaning of two chosen IP codes as an HTML page in a WebView. onCreateView inflates the
 * layout, wires both spinners and the buttons, and loads two fixed label arrays from string
 * resources. Either spinner's select listener calls showTable with both positions. showTable
 * indexes the label arrays and builds a themed two-table page. l() restores saved spinner
 * positions only when the setting is on and the saved language matches the current locale. n()
 * stores the positions together with that language.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

import java.util.Locale;

public class IpFragment
        extends Fragment {
   ViewGroup container;
    ElMySpinner ip1Spinner = null;
    ElMySpinner ip2Spinner = null;
    boolean threePanes = false;
    /**
     * Indexed by the first spinner's position in showTable; it has 7 entries, so select_ip_1 must
     * not offer more than 7 items.
     */
    private String[] ip1Labels = null;
    /**
     * Saved with the positions, so that positions saved under one language are restored only under
     * the same language.
     */
    String language = "en";
    /**
     * Indexed by the second spinner's position; it has 10 entries, so select_ip_2 must not offer
     * more than 10 items.
     */
    private String[] ip2Labels = null;
    private WebView webView;
    private SharedPreferences settingsPrefs;
    private SharedPreferences savedPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup viewGroup,
                             Bundle bundle) {
        View view = inflater.inflate(R.layout.other_ip, viewGroup, false);
        this.container = viewGroup;
        if (d().getBoolean(R.bool.has_three_panes)) {
            threePanes = true;
        }
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(c());
        savedPrefs = c().getSharedPreferences(a(R.string.ipsave_name),
                0);
        Button button1 = (Button) view.findViewById(R.id.button_back);
        if (!threePanes) {
            button1.setVisibility(View.VISIBLE);
        }
        button1.setOnClickListener(new IpBackListener(this));
        Button clearButton = (Button) view.findViewById(R.id.button_clear);
        clearButton.setOnClickListener(new IpClearListener(this));
        webView = (WebView) view.findViewById(R.id.ipview);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setVerticalScrollBarEnabled(false);
        ip1Spinner = (ElMySpinner) view.findViewById(R.id.ip1);
        ArrayAdapter spinnerArrayAdapter = new SpinnerAdapter(c(),
                d().getStringArray(R.array.select_ip_1));
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.ip1Spinner.setAdapter(spinnerArrayAdapter);
        this.ip1Spinner.setOnItemSelectedListener(new Ip1SelectListener(this));
        this.ip2Spinner = (ElMySpinner) view.findViewById(R.id.ip2);
        spinnerArrayAdapter = new SpinnerAdapter(c(),
                d().getStringArray(R.array.select_ip_2));
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.ip2Spinner.setAdapter(spinnerArrayAdapter);
        this.ip2Spinner.setOnItemSelectedListener(new Ip2SelectListener(this));
        String[] labels = new String[7];
        labels[0] = view.getResources().getString(R.string.ip_1_0);
        labels[1] = view.getResources().getString(R.string.ip_1_1);
        labels[2] = view.getResources().getString(R.string.ip_1_2);
        labels[3] = view.getResources().getString(R.string.ip_1_3);
        labels[4] = view.getResources().getString(R.string.ip_1_4);
        labels[5] = view.getResources().getString(R.string.ip_1_5);
        labels[6] = view.getResources().getString(R.string.ip_1_6);
        this.ip1Labels = labels;
        // Position 0 of this array reuses the ip_1_0 string, the same text as position 0 of the
        // first array.
        labels = new String[10];
        labels[0] = view.getResources().getString(R.string.ip_1_0);
        labels[1] = view.getResources().getString(R.string.ip_2_1);
        labels[2] = view.getResources().getString(R.string.ip_2_2);
        labels[3] = view.getResources().getString(R.string.ip_2_3);
        labels[4] = view.getResources().getString(R.string.ip_2_4);
        labels[5] = view.getResources().getString(R.string.ip_2_5);
        labels[6] = view.getResources().getString(R.string.ip_2_6);
        labels[7] = view.getResources().getString(R.string.ip_2_7);
        labels[8] = view.getResources().getString(R.string.ip_2_8);
        labels[9] = view.getResources().getString(R.string.ip_2_9);
        this.ip2Labels = labels;
        return view;
    }

    @Override
    public void l() {
        super.l();
        language = Locale.getDefault().getLanguage();
        if (settingsPrefs.getBoolean("checkbox_vsd_preference", false)) {
            // With nothing saved the language defaults to "en", so under English the first run
            // selects position 0 of each spinner. Under any other language both spinners are reset
            // to 0 instead.
            if (savedPrefs.getString("lang", "en").equals(language)) {
                ip2Spinner.setSelection(savedPrefs.getInt("ip2", 0));
                ip1Spinner.setSelection(savedPrefs.getInt("ip1", 0));
            } else {
                ip1Spinner.setSelection(0);
                ip2Spinner.setSelection(0);
            }
        }
    }

    @Override
    public void n() {
        super.n();
        SharedPreferences.Editor editor = savedPrefs.edit();
        // The current language is saved beside the positions so that l() can check it on restore.
        editor.putString("lang", language);
        editor.putInt("ip1", ip1Spinner.getSelectedItemPosition());
        editor.putInt("ip2", ip2Spinner.getSelectedItemPosition());
        editor.commit();
    }

    void showTable(int ip1Position, int ip2Position) {
        // The defaults give a 16px font on a dark background; only a single-pane tablet gets 24px.
        String fontSize = "16px";
        String backgroundColor = "#212121";
        String textColor = "#ffffff";
        if (!threePanes) {
            if (d().getBoolean(R.bool.has_tablet)) {
                fontSize = "24px";
            }
        }
        // Only the th_white theme value switches to light colours; any other value keeps the dark
        // ones.
        if (settingsPrefs.getString("themes_preference", "th_dark").equals("th_white")) {
            backgroundColor = "#eeeeee";
            textColor = "#000000";
        }
        // Each code cell reads the spinner's current item, while each label cell uses the passed
        // position. The listeners pass positions that match the current selections, so the cells
        // agree.
        String html =
                "<!doctype html> <html class='no-js' lang='ru'><head> <meta charset='utf-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'><meta name='author' content=''><style type='text/css'>body {font-size:"
                        + fontSize + ";background-color:" + backgroundColor + ";color:" + textColor + ";}</style></head><body>"
                        + "<div class='content'><table border='1' width = '100%' style='border-color: #008a77;'><tr><th align='center' ><b>"
                        + d().getString(R.string.ip_1_a) + "</b></th><th align='center' ><b>" + d().getString(R.string.ip_1_b)
                        + "</b></th></tr><tr><td align='center'>" + ip1Spinner.getSelectedItem().toString()
                        + "</td><td align='center'>" + this.ip1Labels[ip1Position]
                        + "</td><tr></table><p></p> <table border='1' width = '100%'><tr><th align='center' ><b>"
                        + d().getString(R.string.ip_1_a) + "</b></th><th align='center' ><b>" + d().getString(R.string.ip_2_b)
                        + "</b></th></tr><tr><td align='center'>" + this.ip2Spinner.getSelectedItem().toString()
                        + "</td><td align='center'>" + this.ip2Labels[ip2Position]
                        + "</td><tr></table></div></body></html><p></p>";
        String baseUrl = "x-data://base";
        String mimeType = "text/html";
        String encoding = "UTF-8";
        String historyUrl = null;
        // The page is loaded from a string with a custom base URL and no history URL.
        webView.loadDataWithBaseURL(baseUrl, html, mimeType, encoding, historyUrl);
    }

    @Override
    public void q() {
        super.q();
        // Undoes the built-in zoom setting made in onCreateView and hides the WebView.
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setVisibility(View.GONE);
    }
}
