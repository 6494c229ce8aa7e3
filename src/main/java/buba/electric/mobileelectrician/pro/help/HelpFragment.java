/*
 * Shows one help page in a WebView: a themed style resource, then the raw resource named by the
 * "name" argument, wrapped in body tags. It loads them with a base URL. The back button pops the
 * fragment back stack.
 */
package buba.electric.mobileelectrician.pro.help;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.HelpViewFragment;

/**
 * The help page named by the "name" argument, in the calculation pane of MainBaseClass screens;
 * HelpViewFragment is its model. Its back button returns to the replaced fragment.
 */
public class HelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.help_mi, container, false);
        Context ctx = requireContext();
        // The white theme takes the "lightstyle" resource; any other value, or no stored value
        // ("th_dark"), takes "darkstyle".
        String style = PreferenceManager.getDefaultSharedPreferences(ctx).getString("themes_preference", "th_dark")
                .equals("th_white") ? "lightstyle" : "darkstyle";
        // The style resource text goes before the html tag and the help text inside the body, so
        // the page's look follows the app theme.
        String page = "<?xml version='1.0' encoding='UTF-8'?>" + HelpViewFragment.readRawResource(ctx, raw(style))
                + "<html><body>" + HelpViewFragment.readRawResource(ctx, raw(requireArguments().getString("name")))
                + "</body></html>";
        ((WebView) v.findViewById(R.id.webview)).loadDataWithBaseURL("x-data://base", page, "text/html", "UTF-8", null);
        v.findViewById(R.id.button_bback).setOnClickListener(button -> requireFragmentManager().popBackStack());
        return v;
    }

    private int raw(String name) {
        // Resolves a raw resource by its name within the pro package; getIdentifier returns 0 when
        // no resource has that name.
        return getResources().getIdentifier(name, "raw", "buba.electric.mobileelectrician.pro");
    }
}
