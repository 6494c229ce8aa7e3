/*
 * Android fragment that works out a wire's allowable current from NEC tables. The user picks a
 * "who" option, material, wire type, temperature and section, and enters a number in onpInput.
 * calculate multiplies the table current by the onp factor and by the temperature factor, then
 * shows the product. Listener objects, each given this fragment, react to spinner and text changes
 * through the static update methods and calculate. onActivityCreated must bind the views before
 * onStart, which can restore saved choices from m_settings in a fixed order. onPause writes those
 * choices back.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.DigitsInputFilter;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;
import buba.electric.mobileelectrician.pro.general.WireTables;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on inherited members: layoutRes, edited, editTouchListener, focusTouchListener and
 * focusChangeListener.
 */
public class NecCurrentFragment extends CalcKeypadFragment
{
	TextView m_resultText;
	ImageView m_infoIcon;

	private SharedPreferences m_settings;

	/**
	 * The Nec table set supplies the section lists, the current tables and both correction factors
	 * used by loadSections and calculate.
	 */
	private WireTables wireTables;

	// spinners
	ElMySpinner typeSpinner, whoSpinner, materialSpinner, temperatureSpinner,
			sectionSpinner;
	/**
	 * These three adapters are kept as fields because loadSections, loadTemperatures and
	 * loadWireTypes clear and refill them in place; the who and material adapters stay local since
	 * their lists are never rebuilt.
	 */
	private ArrayAdapter sectionAdapter, temperatureAdapter, typeAdapter;

	// edittext
	ElMyEdit onpInput;
	/**
	 * Default app preferences hold the checkbox_vsd_preference switch, while m_settings is a
	 * separate private file holding the last selections.
	 */
	private SharedPreferences m_preferences;
	private NumberFormatter formatter;
	boolean threePanes;

	/**
	 * Only the table set and formatter are created here; views and adapters stay null until
	 * onActivityCreated binds them.
	 */
	public NecCurrentFragment()
	{
		wireTables = new WireTables.Nec();
		formatter = new NumberFormatter();

		typeSpinner = null;
		whoSpinner = null;
		materialSpinner = null;
		temperatureSpinner = null;
		sectionSpinner = null;
		sectionAdapter = temperatureAdapter = typeAdapter = null;

		onpInput = null;
		threePanes = false;
	}

	final void clearResult()
	{
		m_resultText.setText("");
	}

	@Override
	public void onCreate(Bundle saved)
	{
		super.onCreate(saved);
		// Sets the inherited layoutRes in onCreate, which runs before any findViewById in
		// onActivityCreated.
		layoutRes = R.layout.nec_current;

		m_preferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		m_settings = getActivity().getSharedPreferences(
				getString(R.string.necisave_name), Context.MODE_PRIVATE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if (getResources().getBoolean(R.bool.has_three_panes))
			threePanes = true;

		Button back_btn = (Button) getView().findViewById(R.id.button_back);
		// In three-pane layouts the back button keeps whatever visibility the layout gives it; it
		// is forced visible only in the other layouts.
		if (!threePanes)
			back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new FinishClickListener2(this));
		((Button) getView().findViewById(R.id.button_clear))
				.setOnClickListener(new ResetFormClickListener(this));

		m_resultText = (TextView) getView().findViewById(R.id.tv_currNec_res);
		m_infoIcon = (ImageView) getView().findViewById(R.id.nec_info);
		m_infoIcon.setOnTouchListener(editTouchListener);
		m_infoIcon.setOnClickListener(new HelpButtonClickListener(this));

		typeSpinner = (ElMySpinner) getView().findViewById(
				R.id.sptype_currNec);
		typeSpinner.setOnTouchListener(editTouchListener);
		// добываем тип жил
		List<String> list = new ArrayList<String>();
		// The wire type strings are copied into a growable List so that the later clear and add
		// calls in loadWireTypes work on a list that can change size.
		for (int i = 0; i < getResources().getStringArray(R.array.carr_wire_type).length; i++)
		{
			list.add(String.valueOf(getResources().getStringArray(
					R.array.carr_wire_type)[i]));
		}
		typeAdapter = new SpinnerAdapter(getActivity(), list);
		typeAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);

		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setOnTouchListener(editTouchListener);
		typeSpinner
				.setOnItemSelectedListener(new LoadSpinnerListener(this));

		whoSpinner = (ElMySpinner) getView().findViewById(R.id.spwho_currNec);
		whoSpinner.setOnTouchListener(editTouchListener);

		ArrayAdapter<String> whoAdapter = new SpinnerAdapter(getActivity(),
				getResources().getStringArray(R.array.arr_wire_necwho));
		whoAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		whoSpinner.setAdapter(whoAdapter);
		whoSpinner.setOnTouchListener(editTouchListener);
		whoSpinner.setOnItemSelectedListener(new PhaseSpinnerListener(this));

		materialSpinner = (ElMySpinner) getView().findViewById(
				R.id.spMat_currNec);
		materialSpinner.setOnTouchListener(editTouchListener); 

		ArrayAdapter<String> materialAdapter = new SpinnerAdapter(getActivity(),
				getResources().getStringArray(R.array.wire_select_mat));
		materialAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);

		materialSpinner.setAdapter(materialAdapter);
		materialSpinner.setOnTouchListener(editTouchListener);
		materialSpinner.setOnItemSelectedListener(new MultiSpinnerListener(
				this));

		temperatureSpinner = (ElMySpinner) getView().findViewById(
				R.id.spTemp_currNec);
		temperatureSpinner.setOnTouchListener(editTouchListener); 

		// Starts with the first temperature list, the same one loadTemperatures uses for any type
		// position other than 1 or 2.
		list = new ArrayList<String>();
		for (int i = 0; i < getResources().getStringArray(
				R.array.section_temperature1).length; i++)
		{
			list.add(String.valueOf(getResources().getStringArray(
					R.array.section_temperature1)[i]));
		}
		temperatureAdapter = new SpinnerAdapter(getActivity(), list);
		temperatureAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);

		temperatureSpinner.setAdapter(temperatureAdapter);
		temperatureSpinner.setOnTouchListener(editTouchListener);
		temperatureSpinner.setOnItemSelectedListener(new SpinnerUpdateListener(
				this));

		onpInput = (ElMyEdit) getView().findViewById(R.id.onp_currNec);
		onpInput.setInputType(InputType.TYPE_NULL);
		onpInput.setOnTouchListener(focusTouchListener);
		onpInput.setOnFocusChangeListener(focusChangeListener);
		onpInput.setFilters(new InputFilter[] { new DigitsInputFilter() });
		onpInput.addTextChangedListener(new InputTextWatcher(this));

		sectionSpinner = (ElMySpinner) getView().findViewById(
				R.id.spSection_currNec);
		sectionSpinner.setOnTouchListener(editTouchListener); 

		// The initial sections are the plain copper list, matching material position 0 and a type
		// other than 2.
		List<String> west = new ArrayList<String>();
		for (int i = 0; i < wireTables.copperSections.length; i++)
		{
			west.add(String.valueOf(wireTables.copperSections[i]));
		}
		sectionAdapter = new SpinnerAdapter(getActivity(), west);
		sectionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

		sectionSpinner.setAdapter(sectionAdapter);
		sectionSpinner.setOnTouchListener(editTouchListener);
		sectionSpinner.setOnItemSelectedListener(new SimpleSpinnerListener(
				this));

		// Without the memory option the input starts at "3", the same value calculate uses when
		// the input is disabled.
		if (!(m_preferences.getBoolean("checkbox_vsd_preference", false)))
		{
			onpInput.setText("3");
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// если особая память, показываем последнее сохраненное
		if (m_preferences.getBoolean("checkbox_vsd_preference", false))
		{
			// Order matters: the type list depends on mat and who, the sections on mat and type,
			// and the temperatures on type. Each list is therefore rebuilt before its saved
			// position is selected.
			whoSpinner.setSelection(m_settings.getInt("who", 0));
			materialSpinner.setSelection(m_settings.getInt("mat", 0));
			loadWireTypes(m_settings.getInt("mat", 0),
					m_settings.getInt("who", 0), true);
			typeSpinner.setSelection(m_settings.getInt("type", 0));
			loadSections(m_settings.getInt("mat", 0),
					m_settings.getInt("type", 0), true);
			sectionSpinner.setSelection(m_settings.getInt("sec", 0));
			loadTemperatures(m_settings.getInt("type", 0),
					m_settings.getInt("temp", 0), true);
			temperatureSpinner.setSelection(m_settings.getInt("temp", 0));
			onpInput.setText(m_settings.getString("onp", "3"));
			m_resultText.setText(m_settings.getString("result", ""));
			// A missing key gives false, so the input is disabled and calculate falls back to 3.0.
			onpInput.setEnabled(m_settings.getBoolean("onp_enabled", false));
		} else
		{
			// This fixed text is replaced at once by calculate(true) below, unless the input fails
			// to parse, in which case calculate clears the result.
			m_resultText.setText(getResources().getString(R.string.calc_i_res)
					+ " 15 A");
		}
		m_infoIcon.setVisibility(ImageView.VISIBLE);
		calculate(true);
	}

	/**
	 * Rebuilds the section list for the material and type and keeps the previously chosen section
	 * string selected if it appears in the new list. For example, if the old text now sits at
	 * index 4, the spinner moves to 4; otherwise it goes to 0. With with false, or with an empty
	 * adapter, nothing changes.
	 */
	void loadSections(int mat, int type, boolean with)
	{
		int sec = 0;
		// update wire sections table
		if (with)
		{
			// The current text is read before clear, because clearing discards the items it comes
			// from.
			String select = sectionSpinner.getAdapter()
					.getItem(sectionSpinner.getSelectedItemPosition())
					.toString();

			if (sectionAdapter.getCount() != 0)
			{
				sectionAdapter.clear();

				switch (mat)
				{
				case 0: // сечения для меди
					// Copper with type position 2 has its own section list, and any other copper
					// type uses copperSections; every material other than 0 falls to the aluminium
					// list.
					if (type == 2)
					{
						for (int i = 0; i < wireTables.copperSectionsType2.length; i++)
						{
							if (wireTables.copperSectionsType2[i].equals(select))
								sec = i;
							sectionAdapter.add(wireTables.copperSectionsType2[i]);
						}
					} else
					{
						for (int i = 0; i < wireTables.copperSections.length; i++)
						{
							if (wireTables.copperSections[i].equals(select))
								sec = i;
							sectionAdapter.add(wireTables.copperSections[i]);
						}
					}
					break;
				default:
					for (int i = 0; i < wireTables.aluminumSections.length; i++)
					{
						if (wireTables.aluminumSections[i].equals(select))
							sec = i;
						sectionAdapter.add(wireTables.aluminumSections[i]);
					}
					break;
				}

				sectionSpinner.setSelection(sec);
			}
		}
	}

	/**
	 * The static helpers take the fragment explicitly and only forward to the matching instance
	 * method.
	 */
	static void updateSections(NecCurrentFragment fragment, int mat, int type,
			boolean reload)
	{
		fragment.loadSections(mat, type, reload);
	}

	static void updateResult(NecCurrentFragment fragment, boolean reload)
	{
		fragment.calculate(reload);
	}

	// update temperature table
	final void loadTemperatures(int cc, int pos, boolean need_reload)
	{
		if (need_reload && (temperatureAdapter.getCount() != 0))
		{
			temperatureAdapter.clear();

			switch (cc)
			{
			case 1:
				final int max_pos1 = getResources().getStringArray(
						R.array.section_temperature2).length;

				for (int k = 0; k < max_pos1; k++)
				{
					temperatureAdapter.add(String.valueOf(getResources()
							.getStringArray(
									R.array.section_temperature2)[k]));
				}
				if (pos >= max_pos1)
					pos = max_pos1 - 1;
				break;

			case 2:
				final int max_pos2 = getResources().getStringArray(
						R.array.section_temperature3).length;

				for (int k = 0; k < max_pos2; k++)
				{
					temperatureAdapter.add(String.valueOf(getResources()
							.getStringArray(
									R.array.section_temperature3)[k]));
				}
				if (pos >= max_pos2)
					pos = max_pos2 - 1;
				break;

			default:
				final int max_pos3 = getResources().getStringArray(
						R.array.section_temperature1).length;

				for (int k = 0; k < max_pos3; k++)
				{
					temperatureAdapter.add(String.valueOf(getResources()
							.getStringArray(
									R.array.section_temperature1)[k]));
				}
				if (pos >= max_pos3)
					pos = max_pos3 - 1;
				break;
			}
			temperatureSpinner.setSelection(pos);
		}
	}

	static void updateWireTypes(NecCurrentFragment fragment, int mat, int who,
			boolean reload)
	{
		fragment.loadWireTypes(mat, who, reload);
	}

	/**
	 * Picks one of four type lists, chosen by whether mat is 0 and whether who is 0. is2wire only
	 * acts as the reload switch. No selection is set here, so callers such as onStart must set the
	 * type position afterwards.
	 */
	void loadWireTypes(int mat, int who, boolean is2wire)
	{
		if (is2wire && (typeAdapter.getCount() != 0))
		{
			typeAdapter.clear();

			switch (mat)
			{
			case 0:
				switch (who)
				{
				case 0:
					for (int r = 0; r < getResources().getStringArray(
							R.array.carr_wire_type).length; r++)
					{
						typeAdapter
								.add(String.valueOf(getResources()
										.getStringArray(
												R.array.carr_wire_type)[r]));
					}
					break;
				default:
					for (int r = 0; r < getResources().getStringArray(
							R.array.carr_wire_type1).length; r++)
					{
						typeAdapter.add(String
								.valueOf(getResources().getStringArray(
										R.array.carr_wire_type1)[r]));
					}
					break;
				}
				break;
			default:
				switch (who)
				{
				case 0:
					for (int r = 0; r < getResources().getStringArray(
							R.array.aarr_wire_type).length; r++)
					{
						typeAdapter
								.add(String.valueOf(getResources()
										.getStringArray(
												R.array.aarr_wire_type)[r]));
					}
					break;
				default:
					for (int r = 0; r < getResources().getStringArray(
							R.array.aarr_wire_type1).length; r++)
					{
						typeAdapter
								.add(String.valueOf(getResources()
										.getStringArray(
												R.array.aarr_wire_type1)[r]));
					}
				}
				break;
			}
		}
	}

	/**
	 * The table comes from who, the type position (layout) and mat, and the section index then
	 * picks the base current. If that current were 20 with factors 0.8 and 0.9, the text would
	 * read 14.40 A. Nothing happens when isChecked is false.
	 */
	void calculate(boolean isChecked)
	{
		if (isChecked)
		{
			// first check what material is used
			int mat = materialSpinner.getSelectedItemPosition();
			int sec = sectionSpinner.getSelectedItemPosition();

			int layout = typeSpinner.getSelectedItemPosition();
			int who = whoSpinner.getSelectedItemPosition();
			int temp = temperatureSpinner.getSelectedItemPosition();

			double[] rclk = wireTables.getCurrentTable(who, layout, mat);
			double ii = wireTables.getCurrent(rclk, sec);
			double onp_number;

			try
			{
				// A disabled input always counts as 3.0. Text that fails to parse, such as an
				// empty field, clears the result and returns early, leaving the info icon
				// unchanged.
				onp_number = (onpInput.isEnabled()) ? Double
						.parseDouble(onpInput.getText().toString()) : 3.0d;
			} catch (Exception e)
			{
				clearResult();
				return;
			}
			m_resultText.setText(getResources().getString(R.string.calc_i_res)
					+ " "
					+ formatter.format(wireTables.getOnpFactor(onp_number) * ii
							* wireTables.getTemperatureFactor(layout, temp), 2) + " A");

			// The info icon is shown only for the smallest sections: indexes 0–2 for copper type
			// positions 0 and 1, indexes 0–4 for copper type position 2, and indexes 0–1 for
			// material 1. Other combinations leave it as it was.
			switch (mat)
			{
			case 0:
				switch (layout)
				{
				case 0:
					if (sec < 3)
						m_infoIcon.setVisibility(ImageView.VISIBLE);
					else
						m_infoIcon.setVisibility(ImageView.INVISIBLE);
					break;

				case 1:
					if (sec < 3)
						m_infoIcon.setVisibility(ImageView.VISIBLE);
					else
						m_infoIcon.setVisibility(ImageView.INVISIBLE);
					break;

				case 2:
					if (sec < 5)
						m_infoIcon.setVisibility(ImageView.VISIBLE);
					else
						m_infoIcon.setVisibility(ImageView.INVISIBLE);
					break;
				}
				break;

			case 1:
				if (sec == 0 || sec == 1)
					m_infoIcon.setVisibility(ImageView.VISIBLE);
				else
					m_infoIcon.setVisibility(ImageView.INVISIBLE);
				break;
			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Resets the inherited edited flag whenever the fragment pauses.
		edited = false;

		// The keys written here are the same ones onStart reads. commit writes synchronously, so
		// the values are stored before onPause returns.
		SharedPreferences.Editor editor = m_settings.edit();
		editor.putInt("type", typeSpinner.getSelectedItemPosition());
		editor.putInt("who", whoSpinner.getSelectedItemPosition());
		editor.putInt("mat", materialSpinner.getSelectedItemPosition());
		editor.putInt("temp", temperatureSpinner.getSelectedItemPosition());
		editor.putString("onp", onpInput.getText().toString());
		editor.putString("result", m_resultText.getText().toString());
		editor.putInt("sec", sectionSpinner.getSelectedItemPosition());
		editor.putBoolean("onp_enabled", onpInput.isEnabled());
		editor.commit();
	}
}
