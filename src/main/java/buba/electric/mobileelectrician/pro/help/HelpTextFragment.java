package buba.electric.mobileelectrician.pro.help;

import androidx.fragment.app.Fragment;

/** A help pane of the other version, named only where MainBaseClass tells help panes apart. */
public class HelpTextFragment extends Fragment {
}
