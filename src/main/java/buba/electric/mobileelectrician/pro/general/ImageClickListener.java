/*
 * Handles clicks on all fifteen buttons of HelpContainerFragment. imageView0 to imageView11 choose
 * a category: they set the container's items, selectedIndex and titleLabel, refill the adapter and
 * move the pressed highlight. imageView12 to imageView14 open a fixed page through showHelp and
 * leave the category and highlight unchanged. In single-pane layouts the activity title is then
 * set from titleLabel.
 */
package buba.electric.mobileelectrician.pro.general;

import android.view.View;
import android.widget.ImageView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.MenuActivity;

class ImageClickListener implements View.OnClickListener {
	private final HelpContainerFragment container;

    ImageClickListener(HelpContainerFragment container) {
        this.container = container;
    }

	private void selectItem(ImageView btn) {
	
		// The old highlight is cleared only for category buttons, so opening a fixed page keeps
		// the current category highlighted.
		if (container.selectedView != null &&
				btn.getId() != container.handbookButton.getId() &&
				btn.getId() != container.settingButton.getId() &&
				btn.getId() != container.calcButton.getId() ) {
			container.selectedView.setBackgroundResource(R.drawable.el_selector_normal);
		}
		
		switch (btn.getId()) {
		case R.id.imageView0:
			container.items = container.d().getStringArray(R.array.omhs_select);
			container.selectedIndex = 0;
			container.titleLabel = container.d().getString(R.string.om_label);
			break;
		case R.id.imageView1:
			container.items = container.d().getStringArray(R.array.capacity_select);
			container.selectedIndex = 1;
			container.titleLabel = container.d().getString(R.string.cap_label);
			break;
		case R.id.imageView2:
			container.items = container.d().getStringArray(R.array.resistance_select);
			container.selectedIndex = 2;
			container.titleLabel = container.d().getString(R.string.resistance_label);
			break;
		case R.id.imageView3:
			container.items = container.d().getStringArray(R.array.wire_select);
			container.selectedIndex = 3;
			container.titleLabel = container.d().getString(R.string.wire_label);
			break;
		case R.id.imageView4:
			container.items = container.d().getStringArray(R.array.pye_select);
			container.selectedIndex = 4;
			container.titleLabel = container.d().getString(R.string.pye_label);
			break;
		case R.id.imageView5:
			container.items = container.d().getStringArray(R.array.nec_select);
			container.selectedIndex = 5;
			container.titleLabel = container.d().getString(R.string.nec_label);
			break;
		case R.id.imageView6:
			container.items = container.d().getStringArray(R.array.csa_select);
			container.selectedIndex = 6;
			container.titleLabel = container.d().getString(R.string.csa_label);
			break;
		case R.id.imageView7:
			container.items = container.d().getStringArray(R.array.vde_select);
			container.selectedIndex = 7;
			container.titleLabel = container.d().getString(R.string.vde_label);
			break;
		case R.id.imageView8:
			container.items = container.d().getStringArray(R.array.motor_select);
			container.selectedIndex = 8;
			container.titleLabel = container.d().getString(R.string.motor_label);
			break;
		case R.id.imageView9:
			container.items = container.d().getStringArray(R.array.other_select);
			container.selectedIndex = 9;
			container.titleLabel = container.d().getString(R.string.other_label);
			break;
		case R.id.imageView10:
			container.items = container.d().getStringArray(R.array.converter_select);
			container.selectedIndex = 10;
			container.titleLabel = container.d().getString(R.string.convert_label);
			break;
		case R.id.imageView11:
			container.selectedIndex = 11;
			container.items = container.d().getStringArray(R.array.smoko_help);
			container.titleLabel = container.d().getString(R.string.smoko_label);
			break;
		// The fixed-page cases do not change items, selectedIndex or titleLabel.
		case R.id.imageView12:
			container.showHelp("handbook1");
			break;
		case R.id.imageView13:
			container.showHelp("setting1");
			break;
		case R.id.imageView14:
			container.showHelp("calc1");
			break;
		}
		
		// The adapter is refilled only when it exists and already has rows, so an empty adapter
		// stays empty. For fixed-page buttons, items is unchanged and the same rows are loaded
		// again.
		if (container.adapter != null && container.adapter.getCount() != 0) {
			container.adapter.clear();
			for (String item: container.items) {
				container.adapter.add(String.valueOf(item));
			}
		}

		// Only category buttons become selectedView, and that is the id HelpContainerFragment
		// saves under "iv".
		if (btn.getId() != container.handbookButton.getId() &&
				btn.getId() != container.settingButton.getId() &&
				btn.getId() != container.calcButton.getId() ) {
			btn.setBackgroundResource(R.drawable.el_selector_pressed);
			container.selectedView = btn;
		}
		// After a fixed-page button, titleLabel still holds the label from the last category
		// click.
		if ( !container.threePanes )
			((MenuActivity)container.c()).setTextView(R.id.title_activity,  container.titleLabel);
        
	}
	
	@Override
	public void onClick(View v) {
		ImageView btn;
		// The cast works because this listener is attached only to ImageViews.
		btn = (ImageView)v;
		selectItem(btn);
	}
}
