/*
 * Shows a row of category image buttons above a list of help topics. Clicking a category swaps the
 * list's strings and the action bar title, highlights that button and records it in lastSelected.
 * onPause saves lastSelected's view id in a private preferences file, and onStart reads it back
 * and clicks that button again, so the same category reappears, with imageView0 as the fallback.
 * The handbook button (imageView13) instead opens HelpActivity with a "handbook1" extra and is
 * never highlighted or saved. Search clicks and list item clicks go to listener objects built with
 * this activity.
 */
package buba.electric.mobileelectrician.pro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import base.app.actions.listeners.SearchButtonClickListener;
import base.app.actions.listeners.SublistItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HelpContainerActivity extends MainBaseClass {

    /**
     * Action bar title for the current category; set only by categoryClickListener.
     */
    public String title;
    /**
     * Index 0 to 12 of the category last chosen, matching the imageView number; the handbook
     * branch leaves it unchanged.
     */
    public int currentSelection = 0;
    /**
     * Scratch reference reused while wiring buttons; it ends as imageView0 and serves as onStart's
     * default and fallback.
     */
    public ImageView button = null;
    public ImageView lastSelected;
    public String[] mSubList = null;
    public SublistAdapter item_adapter = null;
    /**
     * The same view as imageView13, kept so clicks on it can be told apart from category clicks.
     */
    public ImageView handbookButton;
    /**
     * localPreferences holds the theme setting; selectedButtonLocalPreferences is a separate named
     * file holding only the saved button id under "iv".
     */
    public SharedPreferences localPreferences, selectedButtonLocalPreferences;

    /**
     * Keeps the first character as given and lowercases the rest, so "WIRE SIZE" becomes "Wire
     * size" and "abc" stays "abc"; input needs at least one character, or substring(0, 1) throws.
     */
    public final String toTitleCase(String input) {
        return input.substring(0, 1).concat(input.substring(1).toLowerCase());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_container);
        Toolbar myChildToolbar = (Toolbar) findViewById(R.id.help_toolbar);
        setSupportActionBar(myChildToolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            myChildToolbar.setNavigationIcon(R.drawable.ic_close);
        }
        final ImageButton button_search = (ImageButton) findViewById(R.id.button_search);
        button_search.setOnClickListener(new SearchButtonClickListener(this));
        localPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        selectedButtonLocalPreferences = getBaseContext().getSharedPreferences(getString(R.string.hsave_name), Context.MODE_PRIVATE);

        // Starts with category 0's title, matching the initial list and imageView0.
        actionBar = getSupportActionBar();
        actionBar.setTitle(toTitleCase(getResources().getString(R.string.om_label)));
        // Buttons imageView0 through imageView12 all share one listener, which branches on the
        // clicked view's id.
        button = (ImageView) findViewById(R.id.imageView0);
        button.setOnClickListener(categoryClickListener);
        button = (ImageView) findViewById(R.id.imageView1);
        button.setOnClickListener(categoryClickListener);
        button = (ImageView) findViewById(R.id.imageView2);
        button.setOnClickListener(categoryClickListener);
        button = (ImageView) findViewById(R.id.imageView3);
        button.setOnClickListener(categoryClickListener);
        button = (ImageView) findViewById(R.id.imageView4);
        button.setOnClickListener(categoryClickListener);
        button = (ImageView) findViewById(R.id.imageView5);
        button.setOnClickListener(categoryClickListener);
        button = (ImageView) findViewById(R.id.imageView6);
        button.setOnClickListener(categoryClickListener);
        button = (ImageView) findViewById(R.id.imageView7);
        button.setOnClickListener(categoryClickListener);
        button = (ImageView) findViewById(R.id.imageView8);
        button.setOnClickListener(categoryClickListener);
        button = (ImageView) findViewById(R.id.imageView9);
        button.setOnClickListener(categoryClickListener);
        button = (ImageView) findViewById(R.id.imageView10);
        button.setOnClickListener(categoryClickListener);
        button = (ImageView) findViewById(R.id.imageView11);
        button.setOnClickListener(categoryClickListener);
        button = (ImageView) findViewById(R.id.imageView12);
        button.setOnClickListener(categoryClickListener);
        button = (ImageView) findViewById(R.id.imageView13);
        handbookButton = (ImageView) findViewById(R.id.imageView13);
        handbookButton.setOnClickListener(categoryClickListener);
        // The list starts filled with category 0's strings.
        mSubList = getResources().getStringArray(R.array.omhs_select);
        ListView mListView = (ListView) findViewById(R.id.list);
        List<String> rowItems = new ArrayList<String>();
        for (String s : mSubList)
            rowItems.add(s);
        // rowItems becomes the adapter's backing list, so the adapter's later clear() and add()
        // change this same list, which SublistAdapter.getView reads through its own rowItems
        // field.
        item_adapter = new SublistAdapter(this, R.layout.sublist_row, rowItems);
        mListView.setAdapter(item_adapter);
        mListView.setOnItemClickListener(
                new SublistItemClickListener(this));
        // Makes imageView0 the initial lastSelected with no highlight; the click from onStart adds
        // the highlight afterwards.
        button = (ImageView) findViewById(R.id.imageView0);
        lastSelected = button;
        button.setBackgroundResource(android.R.color.transparent);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause lets onStart restore the category when the activity comes back.
        SharedPreferences.Editor editor = selectedButtonLocalPreferences.edit();
        editor.putInt("iv", lastSelected.getId());
        editor.apply();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With nothing saved, the default is imageView0's id. A saved handbook id is also mapped
        // to imageView0, so returning never relaunches HelpActivity on its own.
        int retrievedSelectedButton = selectedButtonLocalPreferences.getInt("iv", button.getId());
        if (retrievedSelectedButton == handbookButton.getId())
            retrievedSelectedButton = button.getId();
        // An id that finds no view gives null, and nothing is clicked; an id naming a view that
        // isn't an ImageView throws on the cast, and the catch clicks imageView0 instead.
        try {
            ImageView btn = findViewById(retrievedSelectedButton);
            if (btn != null)
                btn.performClick();

        } catch (Exception e) {
            button.performClick();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The close icon in the toolbar ends this activity directly.
        finish();
        return true;
    }

    /**
     * ================
     * CLICK LISTENER
     * ================
     */
    public final View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A handbook click leaves the current highlight in place; any other click clears the
            // previous button first.
            ImageView btn = (ImageView) v;
            if (lastSelected != null && btn.getId() != handbookButton.getId())
                lastSelected.setBackgroundResource(android.R.color.transparent);

            // Each category branch sets mSubList, currentSelection and title. Labels for
            // categories 4 to 7 are used as they stand, and the others are passed through
            // toTitleCase.
            if (v.getId() == R.id.imageView0) {
                mSubList = getResources().getStringArray(R.array.omhs_select);
                currentSelection = 0;
                title = toTitleCase(getResources().getString(R.string.om_label));
            } else if (btn.getId() == R.id.imageView1) {
                mSubList = getResources().getStringArray(R.array.capacity_select);
                currentSelection = 1;
                title = toTitleCase(getResources().getString(R.string.cap_label));
            } else if (btn.getId() == R.id.imageView2) {
                mSubList = getResources().getStringArray(R.array.resistance_select);
                currentSelection = 2;
                title = toTitleCase(getResources().getString(R.string.resistance_label));
            } else if (btn.getId() == R.id.imageView3) {
                mSubList = getResources().getStringArray(R.array.wire_select);
                currentSelection = 3;
                title = toTitleCase(getResources().getString(R.string.wire_label));
            } else if (btn.getId() == R.id.imageView4) {
                mSubList = getResources().getStringArray(R.array.pye_select);
                currentSelection = 4;
                title = getResources().getString(R.string.pye_label);

            } else if (btn.getId() == R.id.imageView5) {
                mSubList = getResources().getStringArray(R.array.nec_select);
                currentSelection = 5;
                title = getResources().getString(R.string.nec_label);

            } else if (btn.getId() == R.id.imageView6) {
                mSubList = getResources().getStringArray(R.array.csa_select);
                currentSelection = 6;
                title = getResources().getString(R.string.csa_label);

            } else if (btn.getId() == R.id.imageView7) {
                mSubList = getResources().getStringArray(R.array.vde_select);
                currentSelection = 7;
                title = getResources().getString(R.string.vde_label);

            } else if (btn.getId() == R.id.imageView8) {
                mSubList = getResources().getStringArray(R.array.motor_select);
                currentSelection = 8;
                title = toTitleCase(getResources().getString(R.string.motor_label));

            } else if (btn.getId() == R.id.imageView9) {
                mSubList = getResources().getStringArray(R.array.other_select);
                currentSelection = 9;
                title = toTitleCase(getResources().getString(R.string.other_label));

            } else if (btn.getId() == R.id.imageView10) {
                mSubList = getResources().getStringArray(R.array.converter_select);
                currentSelection = 10;
                title = toTitleCase(getResources().getString(R.string.convert_label));

            } else if (btn.getId() == R.id.imageView11) {
                currentSelection = 11;
                mSubList = getResources().getStringArray(R.array.smoko_help);
                title = toTitleCase(getResources().getString(R.string.smoko_label));

            } else if (btn.getId() == R.id.imageView12) {
                currentSelection = 12;
                mSubList = getResources().getStringArray(R.array.cable_select);
                title = toTitleCase(getResources().getString(R.string.cable_label));

            } else if (btn.getId() == R.id.imageView13) {
                // Only opens HelpActivity; mSubList and title keep the previous category's values,
                // so the list and title below are refilled unchanged.
                HelpContainerActivity activity = HelpContainerActivity.this;
                Intent intent = new Intent(activity, HelpActivity.class);
                intent.putExtra("name", "handbook1");
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            if (item_adapter != null) {
                // The list is rebuilt only when it currently holds items; an empty list stays
                // empty after any click.
                if (item_adapter.getCount() != 0) {
                    item_adapter.clear();

                    for (String s : mSubList)
                        item_adapter.add(String.valueOf(s));
                }
            }

            if (btn.getId() != handbookButton.getId()) {
                // The highlight colour follows the "themes_preference" setting: "th_white", which
                // is also the default when unset, gives ripple_light, and any other value gives
                // ripple_dark.
                btn.setBackgroundResource(localPreferences.getString("themes_preference", "th_white").equals("th_white") ? R.color.ripple_light : R.color.ripple_dark);
                lastSelected = btn;
            }
            // Set after every click, including the handbook one, which reapplies the previous
            // title.
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setTitle(title);
        }
    };

    /**
     * List adapter whose getView inflates a new main_list_item row on each call and puts the
     * item's text in category_label; the resourceID passed to the constructor is handed only to
     * the superclass.
     */
    public static class SublistAdapter extends ArrayAdapter<String> {

        public final Context context;
        /**
         * The same list object given to ArrayAdapter, so getView sees items changed through
         * clear() and add().
         */
        public final List<String> rowItems;

        public SublistAdapter(Context context, int resourceID, List<String> items) {
            super(context, resourceID, items);
            this.context = context;
            this.rowItems = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The inflater comes from the context passed in, which is this activity when created
            // in onCreate.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.main_list_item, parent, false);
            ((TextView) rowView.findViewById(R.id.category_label)).setText(rowItems.get(position));
            return rowView;
        }


    }

}
