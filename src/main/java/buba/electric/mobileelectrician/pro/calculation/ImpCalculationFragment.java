package buba.electric.mobileelectrician.pro.calculation;

import androidx.fragment.app.Fragment;

/** The other version's impedance pane, named only where MainBaseClass asks which pane shows. */
public class ImpCalculationFragment extends Fragment {
}
