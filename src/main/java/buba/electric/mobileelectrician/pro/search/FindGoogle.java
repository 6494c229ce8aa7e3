package buba.electric.mobileelectrician.pro.search;

import android.app.Activity;

/** The other version's web search screen, named only where MainBaseClass.onClickShowSite starts it. */
public class FindGoogle extends Activity {
}
