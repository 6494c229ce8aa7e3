/*
 * Decodes resistor colour bands into a resistance text for three-, four-, five- or six-band
 * resistors. Each colour picker ImageView keeps its current selection in its tag. Touching a
 * picker opens a ListView of colours over decodeLayout via showColorList, and choosing an entry
 * updates the tag and the drawn band before updateResult rebuilds the value from the tags and the
 * ResistorData arrays. The radio group picks the mode, and setupRadio3 to setupRadio6 swap the
 * second-band arrays and show or hide pickers; a mode must be set before updateResult reads
 * bandTexts. l() restores the mode and tags from a private preferences file, and n() saves them
 * there.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;

public class DecodeFragment extends Fragment {
	private SharedPreferences defaultPrefs;
	private SharedPreferences decodePrefs;
	/**
	 * Source of the per-band image, colour, digit, multiplier, tolerance and coefficient arrays
	 * that the picker tags index.
	 */
	ResistorData bands;
	private TextView resultText;
	private RadioGroup radioGroup;
	ImageView resBand1;
	ImageView resBand2;
	ImageView resBand3;
	ImageView resBand4;
	ImageView resBand5;
	ImageView resBand6;
	/**
	 * The six pickers hold their current selection in their tags as Integer; updateResult reads
	 * these tags and n() saves them.
	 */
	ImageView colorPicker1;
	ImageView colorPicker2;
	ImageView colorPicker3;
	ImageView colorPicker4;
	ImageView colorPicker5;
	ImageView colorPicker6;
	/**
	 * The open popup list, or null when none is shown; every path that opens or closes a list
	 * keeps this in step with decodeLayout's children.
	 */
	ListView colorList;
	/**
	 * Set from the activity by the first showColorList; it is only read once colorList is
	 * non-null, which implies that call has run.
	 */
	RelativeLayout decodeLayout = null;
	/**
	 * Colour array the open list was built from, read by ColorItemClickListener to set the swatch.
	 */
	int[] popupColors = null;
	boolean threePane = false;
	/**
	 * bandImages, bandTexts and colorImages are the second-band arrays for the current mode. They
	 * stay null until a setupRadio method or l() assigns them, and both the band-2 popup and the
	 * five- and six-band result depend on them.
	 */
	int[] bandImages = null;
	String[] bandTexts = null;
	/**
	 * One listener serves all six pickers and tells them apart by view id.
	 */
	View.OnTouchListener colorTouchListener = new ColorTouchListener(this);
	private int[] colorImages = null;
	private NumberFormatter formatter = new NumberFormatter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View myView = inflater.inflate(R.layout.res_decode, container, false);

		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Private preferences file, named by a string resource, that holds the saved mode and the
		// six band tags.
		decodePrefs = getActivity().getSharedPreferences(getString(R.string.decsave_name), Context.MODE_PRIVATE);
		bands = new ResistorData();

		if (getResources().getBoolean(R.bool.has_three_panes))
			threePane = true;

		// In three-pane layout the button keeps its layout visibility, and its listener does
		// nothing on click.
		Button btn_back = (Button) myView.findViewById(R.id.button_back);
		if (!threePane)
			btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new BackClickListener2(this));

		resultText = (TextView) myView.findViewById(R.id.textResult);
		resBand1 = (ImageView) myView.findViewById(R.id.res_band1);
		resBand2 = (ImageView) myView.findViewById(R.id.res_band2);
		resBand3 = (ImageView) myView.findViewById(R.id.res_band3);
		resBand4 = (ImageView) myView.findViewById(R.id.res_band4);
		resBand5 = (ImageView) myView.findViewById(R.id.res_band5);
		resBand6 = (ImageView) myView.findViewById(R.id.res_band6);
		colorPicker1 = (ImageView) myView.findViewById(R.id.imageColor1);
		colorPicker1.setOnTouchListener(colorTouchListener);
		colorPicker2 = (ImageView) myView.findViewById(R.id.imageColor2);
		colorPicker2.setOnTouchListener(colorTouchListener);
		colorPicker3 = (ImageView) myView.findViewById(R.id.imageColor3);
		colorPicker3.setOnTouchListener(colorTouchListener);
		colorPicker4 = (ImageView) myView.findViewById(R.id.imageColor4);
		colorPicker4.setOnTouchListener(colorTouchListener);
		colorPicker5 = (ImageView) myView.findViewById(R.id.imageColor5);
		colorPicker5.setOnTouchListener(colorTouchListener);
		colorPicker6 = (ImageView) myView.findViewById(R.id.imageColor6);
		colorPicker6.setOnTouchListener(colorTouchListener);

		radioGroup = (RadioGroup) myView.findViewById(R.id.radioGroupNum);
		radioGroup.setOnCheckedChangeListener(new BandRadioListener(this));

		// Tags are set before any setupRadio call because those methods read them as indexes.
		initTags();
		// With restoring enabled, setup is left to l(), which assigns the mode arrays from the
		// saved values.
		if (!defaultPrefs.getBoolean("checkbox_vsd_preference", false))
			setupRadio3();          // saved bands are not restored: start in three-band mode

		return myView;
	}

	// restores the saved bands when that preference is enabled
	@Override
	public void l() {
		super.l();

		// Any exception during the restore skips the remaining steps, but updateResult still runs
		// afterwards.
		try {
			if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
				// Tags are read with the same defaults as initTags.
				colorPicker1.setTag(decodePrefs.getInt("band1", 0));
				colorPicker2.setTag(decodePrefs.getInt("band2", 1));
				colorPicker3.setTag(decodePrefs.getInt("band3", 0));
				colorPicker4.setTag(decodePrefs.getInt("band4", 0));
				colorPicker5.setTag(decodePrefs.getInt("band5", 0));
				colorPicker6.setTag(decodePrefs.getInt("band6", 0));

				// The saved radio id picks the mode. Three- and four-band modes look up the short
				// second-band arrays at tag - 1 because that tag is the digit itself, while five-
				// and six-band modes index the long arrays by the tag directly. Example: a saved
				// band2 of 4 in three-band mode draws band2Images[3].
				switch (decodePrefs.getInt("numRadioID", R.id.radio3)) {
					case R.id.radio3:
						bandImages = bands.band2Images;
						bandTexts = bands.band2Digits;
						colorImages = bands.band2Colors;

						resBand2.setImageResource(bandImages[(Integer) colorPicker2.getTag() - 1]);
						colorPicker2.setImageResource(colorImages[(Integer) colorPicker2.getTag() - 1]);
						resBand3.setImageResource(bands.band3Images[(Integer) colorPicker3.getTag()]);
						resBand4.setImageResource(bands.multiplierImages[(Integer) colorPicker4.getTag()]);
						colorPicker3.setImageResource(bands.band3Colors[(Integer) colorPicker3.getTag()]);
						colorPicker4.setImageResource(bands.multiplierColors[(Integer) colorPicker4.getTag()]);

						colorPicker1.setVisibility(View.INVISIBLE);
						colorPicker5.setVisibility(View.INVISIBLE);
						colorPicker6.setVisibility(View.INVISIBLE);
						resBand1.setImageResource(R.drawable.band_none1);
						resBand5.setImageResource(R.drawable.band_none);
						resBand6.setImageResource(R.drawable.band_none6);

						break;
					case R.id.radio4:
						bandImages = bands.band2Images;
						bandTexts = bands.band2Digits;
						colorImages = bands.band2Colors;

						resBand2.setImageResource(bandImages[(Integer) colorPicker2.getTag() - 1]);
						colorPicker2.setImageResource(colorImages[(Integer) colorPicker2.getTag() - 1]);
						resBand3.setImageResource(bands.band3Images[(Integer) colorPicker3.getTag()]);
						resBand4.setImageResource(bands.multiplierImages[(Integer) colorPicker4.getTag()]);
						resBand5.setImageResource(bands.toleranceImages[(Integer) colorPicker5.getTag()]);

						colorPicker3.setImageResource(bands.band3Colors[(Integer) colorPicker3.getTag()]);
						colorPicker4.setImageResource(bands.multiplierColors[(Integer) colorPicker4.getTag()]);
						colorPicker5.setImageResource(bands.toleranceColors[(Integer) colorPicker5.getTag()]);

						resBand1.setImageResource(R.drawable.band_none1);
						resBand6.setImageResource(R.drawable.band_none6);

						colorPicker5.setVisibility(View.VISIBLE);
						colorPicker1.setVisibility(View.INVISIBLE);
						colorPicker6.setVisibility(View.INVISIBLE);
						break;
					case R.id.radio5:
						bandImages = bands.band2ImagesLong;
						bandTexts = bands.band2DigitsLong;
						colorImages = bands.band2ColorsLong;

						resBand2.setImageResource(bandImages[(Integer) colorPicker2.getTag()]);
						colorPicker2.setImageResource(colorImages[(Integer) colorPicker2.getTag()]);
						resBand1.setImageResource(bands.band1Images[(Integer) colorPicker1.getTag()]);
						resBand3.setImageResource(bands.band3Images[(Integer) colorPicker3.getTag()]);
						resBand4.setImageResource(bands.multiplierImages[(Integer) colorPicker4.getTag()]);
						resBand5.setImageResource(bands.toleranceImages[(Integer) colorPicker5.getTag()]);

						colorPicker1.setImageResource(bands.band1Colors[(Integer) colorPicker1.getTag()]);
						colorPicker3.setImageResource(bands.band3Colors[(Integer) colorPicker3.getTag()]);
						colorPicker4.setImageResource(bands.multiplierColors[(Integer) colorPicker4.getTag()]);
						colorPicker5.setImageResource(bands.toleranceColors[(Integer) colorPicker5.getTag()]);

						resBand6.setImageResource(R.drawable.band_none6);

						colorPicker1.setVisibility(View.VISIBLE);
						colorPicker5.setVisibility(View.VISIBLE);
						colorPicker6.setVisibility(View.INVISIBLE);
						break;
					case R.id.radio6:
						bandImages = bands.band2ImagesLong;
						bandTexts = bands.band2DigitsLong;
						colorImages = bands.band2ColorsLong;

						resBand1.setImageResource(bands.band1Images[(Integer) colorPicker1.getTag()]);
						resBand3.setImageResource(bands.band3Images[(Integer) colorPicker3.getTag()]);
						resBand4.setImageResource(bands.multiplierImages[(Integer) colorPicker4.getTag()]);
						resBand5.setImageResource(bands.toleranceImages[(Integer) colorPicker5.getTag()]);
						resBand6.setImageResource(bands.tempCoefImages[(Integer) colorPicker6.getTag()]);

						colorPicker1.setImageResource(bands.band1Colors[(Integer) colorPicker1.getTag()]);
						colorPicker3.setImageResource(bands.band3Colors[(Integer) colorPicker3.getTag()]);
						colorPicker4.setImageResource(bands.multiplierColors[(Integer) colorPicker4.getTag()]);
						colorPicker5.setImageResource(bands.toleranceColors[(Integer) colorPicker5.getTag()]);
						colorPicker6.setImageResource(bands.tempCoefColors[(Integer) colorPicker6.getTag()]);

						resBand2.setImageResource(bandImages[(Integer) colorPicker2.getTag()]);
						colorPicker2.setImageResource(colorImages[(Integer) colorPicker2.getTag()]);

						colorPicker1.setVisibility(View.VISIBLE);
						colorPicker5.setVisibility(View.VISIBLE);
						colorPicker6.setVisibility(View.VISIBLE);
						break;
				}

				// Checking the saved button also fires BandRadioListener when the checked button
				// changes, which reruns the matching setupRadio and updateResult.
				radioGroup.check(decodePrefs.getInt("numRadioID", R.id.radio3));
			}
		} catch (Exception e) {
		}

		// Runs whether or not restoring is enabled or succeeded, so the result text matches the
		// current tags.
		updateResult();
	}

	// saves the selected mode and bands
	@Override
	public void n() {
		super.n();

		SharedPreferences.Editor editor = decodePrefs.edit();
		// The raw resource id of the checked button is stored and compared against R.id.radio3 to
		// R.id.radio6 in l(). If no button is checked, -1 is stored, which matches no case there.
		editor.putInt("numRadioID", radioGroup.getCheckedRadioButtonId());
		editor.putInt("band1", (Integer) colorPicker1.getTag());
		editor.putInt("band2", (Integer) colorPicker2.getTag());
		editor.putInt("band3", (Integer) colorPicker3.getTag());
		editor.putInt("band4", (Integer) colorPicker4.getTag());
		editor.putInt("band5", (Integer) colorPicker5.getTag());
		editor.putInt("band6", (Integer) colorPicker6.getTag());
		editor.commit();
	}

	/**
	 * Picker 2 starts at 1 because in three- and four-band mode its tag is a digit and its images
	 * are looked up at tag - 1; the other pickers start at index 0.
	 */
	private void initTags() {
		colorPicker1.setTag(0);
		colorPicker2.setTag(1);
		colorPicker3.setTag(0);
		colorPicker4.setTag(0);
		colorPicker5.setTag(0);
		colorPicker6.setTag(0);
	}

	/**
	 * Three-band mode draws bands 1, 5 and 6 empty and hides their pickers, leaving two digits and
	 * a multiplier.
	 */
	final void setupRadio3() {

		resBand1.setImageResource(R.drawable.band_none1);
		resBand5.setImageResource(R.drawable.band_none);
		resBand6.setImageResource(R.drawable.band_none6);

		bandImages = bands.band2Images;
		bandTexts = bands.band2Digits;
		colorImages = bands.band2Colors;

		// A tag of 0 would make the tag - 1 lookups in l() index -1, so it becomes 1 and the first
		// entry is shown.
		if ((Integer) colorPicker2.getTag() == 0) {
			colorPicker2.setTag(1);
			colorPicker2.setImageResource(colorImages[0]);
			resBand2.setImageResource(bandImages[0]);
		}

		colorPicker1.setVisibility(View.INVISIBLE);
		colorPicker5.setVisibility(View.INVISIBLE);
		colorPicker6.setVisibility(View.INVISIBLE);

	}

	/**
	 * Four-band mode is like three-band mode, but it shows the tolerance picker and draws band 5
	 * from that picker's tag.
	 */
	final void setupRadio4() {
		bandImages = bands.band2Images;
		bandTexts = bands.band2Digits;
		colorImages = bands.band2Colors;

		if ((Integer) colorPicker2.getTag() == 0) {
			colorPicker2.setTag(1);
			colorPicker2.setImageResource(colorImages[0]);
			resBand2.setImageResource(bandImages[0]);
		}

		resBand1.setImageResource(R.drawable.band_none1);
		resBand6.setImageResource(R.drawable.band_none6);

		resBand5.setImageResource(bands.toleranceImages[(Integer) colorPicker5.getTag()]);
		colorPicker5.setImageResource(bands.toleranceColors[(Integer) colorPicker5.getTag()]);

		colorPicker1.setVisibility(View.INVISIBLE);
		colorPicker5.setVisibility(View.VISIBLE);
		colorPicker6.setVisibility(View.INVISIBLE);
	}

	/**
	 * Five-band mode switches band 2 to the long arrays and shows pickers 1 and 5, redrawing them
	 * from their kept tags; band 6 is drawn empty.
	 */
	final void setupRadio5() {
		bandImages = bands.band2ImagesLong;
		bandTexts = bands.band2DigitsLong;
		colorImages = bands.band2ColorsLong;

		resBand1.setImageResource(bands.band1Images[(Integer) colorPicker1.getTag()]);
		colorPicker1.setImageResource(bands.band1Colors[(Integer) colorPicker1.getTag()]);

		resBand5.setImageResource(bands.toleranceImages[(Integer) colorPicker5.getTag()]);
		colorPicker5.setImageResource(bands.toleranceColors[(Integer) colorPicker5.getTag()]);

		resBand6.setImageResource(R.drawable.band_none6);

		colorPicker1.setVisibility(View.VISIBLE);
		colorPicker5.setVisibility(View.VISIBLE);
		colorPicker6.setVisibility(View.INVISIBLE);
	}

	/**
	 * Six-band mode shows every picker and redraws bands 1, 5 and 6 from their tags.
	 */
	final void setupRadio6() {
		bandImages = bands.band2ImagesLong;
		bandTexts = bands.band2DigitsLong;
		colorImages = bands.band2ColorsLong;

		colorPicker1.setVisibility(View.VISIBLE);
		colorPicker5.setVisibility(View.VISIBLE);
		colorPicker6.setVisibility(View.VISIBLE);

		resBand1.setImageResource(bands.band1Images[(Integer) colorPicker1.getTag()]);
		colorPicker1.setImageResource(bands.band1Colors[(Integer) colorPicker1.getTag()]);

		resBand5.setImageResource(bands.toleranceImages[(Integer) colorPicker5.getTag()]);
		colorPicker5.setImageResource(bands.toleranceColors[(Integer) colorPicker5.getTag()]);

		resBand6.setImageResource(bands.tempCoefImages[(Integer) colorPicker6.getTag()]);
		colorPicker6.setImageResource(bands.tempCoefColors[(Integer) colorPicker6.getTag()]);

		colorPicker1.setVisibility(View.VISIBLE);
		colorPicker5.setVisibility(View.VISIBLE);
		colorPicker6.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the digits as a string from the tags, parses it and scales it by the multiplier at
	 * picker 4's tag. Example in three-band mode: picker 2's tag is 4 and the band3Digits entry is
	 * "7", giving "47". A multiplier of 1000 then gives 47000, shown in kΩ with ± 20 %.
	 */
	final void updateResult() {

		double value = 0;
		String sValue = "";

		// If no radio button is checked, none of the branches runs and the text is left unchanged.
		if (radioGroup.getCheckedRadioButtonId() == R.id.radio3) {

			// modifications of value
			sValue = String.valueOf(colorPicker2.getTag());    // 1st band
			sValue += bands.band3Digits[(Integer) colorPicker3.getTag()];  // 2nd band
			double mult = bands.multipliers[(Integer) colorPicker4.getTag()];
			// A string that does not parse returns early and leaves the previous result text in
			// place.
			try {
				value = Double.parseDouble(sValue);
			} catch (Exception e) {
				return;
			}

			value *= mult;

			// set result text
			resultText.setText(formatResistance(value) + " ± 20 %");

		} else if (radioGroup.getCheckedRadioButtonId() == R.id.radio4) {

			sValue = String.valueOf(colorPicker2.getTag());
			sValue += bands.band3Digits[(Integer) colorPicker3.getTag()];
			double mult = bands.multipliers[(Integer) colorPicker4.getTag()];
			try {
				value = Double.parseDouble(sValue);
			} catch (Exception e) {
				return;
			}

			value *= mult;

			// Four-band mode shows the tolerance at picker 5's tag in place of the fixed 20 %.
			resultText.setText(formatResistance(value) + " ± " + bands.tolerances[(Integer) colorPicker5.getTag()] + " %");

		} else if (radioGroup.getCheckedRadioButtonId() == R.id.radio5) {

			// Five- and six-band modes put band 1's digit first and look band 2 up through
			// bandTexts, so three digits come before the multiplier.
			sValue = bands.band1Digits[(Integer) colorPicker1.getTag()]; // extra digit
			sValue += bandTexts[(Integer) colorPicker2.getTag()];
			sValue += bands.band3Digits[(Integer) colorPicker3.getTag()];
			double mult = bands.multipliers[(Integer) colorPicker4.getTag()];

			try {
				value = Double.parseDouble(sValue);
			} catch (Exception e) {
				return;
			}

			value *= mult;

			resultText.setText(formatResistance(value) + " ± " + bands.tolerances[(Integer) colorPicker5.getTag()] + " %");
		} else if (radioGroup.getCheckedRadioButtonId() == R.id.radio6) {

			sValue = bands.band1Digits[(Integer) colorPicker1.getTag()]; // extra digit
			sValue += bandTexts[(Integer) colorPicker2.getTag()];
			sValue += bands.band3Digits[(Integer) colorPicker3.getTag()];
			double mult = bands.multipliers[(Integer) colorPicker4.getTag()];

			try {
				value = Double.parseDouble(sValue);
			} catch (Exception e) {
				return;
			}

			value *= mult;

			// Six-band mode also appends the temperature coefficient at picker 6's tag.
			resultText.setText(formatResistance(value) + " ± " + bands.tolerances[(Integer) colorPicker5.getTag()] + " % "
					+ bands.tempCoefs[(Integer) colorPicker6.getTag()]);
		}
	}

	/**
	 * Scales to MΩ above 999999 and to kΩ above 999, then passes 3 to NumberFormatter.format.
	 * Examples: 4700000 becomes 4.7 with MΩ, 1000 becomes 1 with kΩ, and 999 stays in Ω.
	 */
	private String formatResistance(double resVal) {
		String sResUnit;

		// the result up to 999
		if (resVal > 999999) {
			resVal /= 1000000;
			sResUnit = "MΩ";
		} else if (resVal > 999) {
			resVal /= 1000;
			sResUnit = "kΩ";
		} else
			sResUnit = "Ω";

		// round and format string
		String sResVal = formatter.format(resVal, 3);

		// add units
		sResVal += " " + sResUnit;

		return sResVal;
	}

	/**
	 * Picks the colour array for the touched picker, builds a ListView from it and adds it to
	 * decodeLayout, as wide as the picker and placed at its left position. ColorTouchListener
	 * removes any previous list before calling this, because it is not removed here.
	 */
	void showColorList(ImageView iView) {
		switch (iView.getId()) {
			case R.id.imageColor1:
				popupColors = bands.band1Colors;
				break;
			case R.id.imageColor2:
				// Picker 2's colours come from colorImages, so they depend on the mode set last.
				popupColors = colorImages;
				break;
			case R.id.imageColor3:
				popupColors = bands.band3Colors;
				break;
			case R.id.imageColor4:
				popupColors = bands.multiplierColors;
				break;
			case R.id.imageColor5:
				popupColors = bands.toleranceColors;
				break;
			case R.id.imageColor6:
				popupColors = bands.tempCoefColors;
				break;
		}

		// For an id missing from the switch, popupColors keeps its previous array.
		ColorListAdapter colorListAdapter = new ColorListAdapter(getActivity(), popupColors);

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View convertView = (View) inflater.inflate(R.layout.list_color, null);
		colorList = (ListView) convertView.findViewById(R.id.lColor);

		// remove list background
		colorList.setCacheColorHint(0);
		colorList.setAdapter(colorListAdapter);
		// decodeLayout is looked up in the activity's view tree, so this needs the fragment to be
		// attached.
		decodeLayout = (RelativeLayout) getActivity().findViewById(R.id.decodeLayout);
		RelativeLayout.LayoutParams lObj = new RelativeLayout.LayoutParams(iView.getWidth(),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lObj.addRule(RelativeLayout.CENTER_VERTICAL);
		lObj.leftMargin = iView.getLeft();
		colorList.setLayoutParams(lObj);
		decodeLayout.addView(colorList);
	}


	/**
	 * Closes an open colour list. Returns true when a list was removed and false when none was
	 * open, so a caller can tell whether anything was dismissed.
	 */
	public boolean dismissColorList() {
		if (colorList != null) {
			decodeLayout.removeView(colorList);
			colorList = null;
			return true;
		} else
			return false;
	}

}
