/*
 * Turns a tap on a help-list row into a help page name and passes it to the container's showHelp.
 * The name is a prefix chosen by the container's selectedIndex, followed by the row position.
 */
package buba.electric.mobileelectrician.pro.general;

import android.view.View;
import android.widget.AdapterView;

class HelpItemClickListener implements AdapterView.OnItemClickListener {
    private final HelpContainerFragment container;

    HelpItemClickListener(HelpContainerFragment container) {
        this.container = container;
    }

	@Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		String helpBookName = "";
		// An index outside 0 to 11 leaves the prefix empty, so the name is just the position.
		switch (container.selectedIndex) {
		case 0:
			helpBookName = "omlaw";
			break;
		case 1:
			helpBookName = "c";
			break;
		case 2:
			helpBookName = "r";
			break;
		case 3:
			helpBookName = "w";
			break;
		case 4:
			helpBookName = "pye";
			break;
		case 5:
			helpBookName = "nec";
			break;
		case 6:
			helpBookName = "csa";
			break;
		case 7:
			helpBookName = "iec";
			break;
		case 8:
			helpBookName = "m";
			break;
		case 9:
			helpBookName = "o";
			break;
		case 10:
			helpBookName = "conv";
			break;
		case 11:
			helpBookName = "smoko";
			break;
		}
		// Example: selectedIndex 2 and position 3 give "r3"; selectedIndex 0 and position 0 give
		// "omlaw0".
		helpBookName += String.valueOf(position);

		container.showHelp(helpBookName);
	}
}
