/*
 * Shows one category's list as its own screen when the has_three_panes resource is false, and
 * closes at once when it is true. Otherwise it sets the category layout, adds the list bar if the
 * form container exists, shows the "title" extra and, on first creation, adds a CategoryList for
 * the "index" extra.
 */
package buba.electric.mobileelectrician.pro.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import buba.electric.mobileelectrician.pro.MainStart;
import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.R;

public class CategoryActivity extends MenuActivity {
    private boolean hasKeyTablet = false;
    
    @Override
    public void onBackPressed() {
    	MainStart.resetCategoryList();
    	finish();
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.category_list_detail);

        // return keeps the rest of onCreate from running once finish() has been called.
        if (getResources().getBoolean(R.bool.has_three_panes)) {
            finish();
            return;
        }
        
        if (getResources().getBoolean(R.bool.haskey_tablet)) {
			hasKeyTablet  = true;
        }
        
        FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.form_activity);
		if (fragmentContainer != null) {
			LayoutInflater listInflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			View listView = listInflater.inflate(R.layout.main_list_bar, null);
			fragmentContainer.addView(listView);
		}

		// The launching intent must carry extras; getExtras() is null without them and this line
		// would throw.
		setTextView(R.id.title_activity,
				getIntent().getExtras().getString("title"));

        // Skipped on restore, so a recreated screen does not add a second CategoryList; a missing
        // "index" means category 0.
        if (savedInstanceState == null) {
            // During initial setup, plug in the category list.
            CategoryList categoryList = CategoryList.newInstance(
                    getIntent().getExtras().getInt("index", 0));
            f().a().a(
                    R.id.list_detail_container, categoryList).a();
        }
    }

}
