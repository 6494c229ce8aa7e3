package buba.electric.mobileelectrician.pro.general;

import android.preference.PreferenceManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting and the electrical formulas of the calculators. Units: voltage U in V,
 * current I in A, power P in kW (heater: W), length L in m, section S in mm², diameter in mm,
 * resistivity ρ in Ω·mm²/m, voltage drop in % of U. Single-phase formulas take the phase
 * voltage and two conductors, three-phase formulas the line voltage. Where a function is called
 * under several names, the other names call it.
 */
public class NumberFormatter {

	/** SI prefixes of the unit spinners; index 4 is the unit itself, value = x·10^(3(i−4)) */
	private static final String[] PREFIXES = { "p", "n", "\u00b5", "m", "", "k", "M", "G" };

	/** kW per horsepower */
	private static final double HP = 0.746;

	/** temperature coefficients of resistance (1/K) at 20 °C, IEC 60228: copper, aluminium */
	private static final double[] ALPHA = { 0.00393, 0.00403 };

	/** standard fuse ratings (A), IEC 60269-1 */
	private static final double[] FUSE_RATINGS = { 2, 4, 6, 8, 10, 12, 16, 20, 25, 32, 40, 50,
			63, 80, 100, 125, 160, 200, 250, 315, 400, 500, 630, 800, 1000, 1250 };

	/** motor start: current divisor α by start condition (light, heavy, very heavy or frequent) */
	private static final double[] START_ALPHA = { 2.5, 2.0, 1.6 };

	/** Preece's fusing constants (A/mm^1.5): copper, aluminium, iron, tin, lead */
	private static final double[] PREECE = { 80.0, 59.2, 24.6, 12.8, 10.8 };

	/** heater wire diameters (mm) of the load table */
	private static final double[] HEATER_D = { 0.1, 0.15, 0.2, 0.25, 0.3, 0.35, 0.4, 0.45, 0.5,
			0.55, 0.6, 0.7, 0.8, 0.9, 1.0, 1.1, 1.2, 1.3, 1.4, 1.5, 1.6, 1.8, 2.0, 2.5, 3.0, 4.0,
			5.0 };

	/**
	 * Allowed current (A) of a horizontal nichrome wire in still air, per diameter above, at the
	 * wire temperatures 200, 400, 600, 700, 800, 900, 1000 °C.
	 */
	private static final double[][] HEATER_I = {
			{ 0.29, 0.46, 0.57, 0.62, 0.74, 0.85, 0.98 },
			{ 0.48, 0.74, 0.92, 1.05, 1.23, 1.38, 1.6 },
			{ 0.73, 1.05, 1.4, 1.5, 1.8, 2.1, 2.4 },
			{ 0.98, 1.4, 1.85, 2.05, 2.4, 2.75, 3.15 },
			{ 1.2, 1.7, 2.3, 2.55, 2.9, 3.4, 3.8 },
			{ 1.4, 2.12, 2.8, 3.1, 3.55, 4.05, 4.6 },
			{ 1.65, 2.5, 3.3, 3.75, 4.3, 4.9, 5.5 },
			{ 1.9, 2.9, 3.85, 4.4, 5.0, 5.8, 6.6 },
			{ 2.2, 3.3, 4.45, 5.0, 5.85, 6.7, 7.6 },
			{ 2.45, 3.7, 5.1, 5.8, 6.8, 7.7, 8.5 },
			{ 2.7, 4.1, 5.7, 6.5, 7.6, 8.6, 9.5 },
			{ 3.1, 4.8, 7.0, 7.8, 9.1, 10.3, 11.5 },
			{ 3.7, 5.7, 8.15, 9.15, 10.8, 12.4, 14.0 },
			{ 4.25, 6.7, 9.35, 10.45, 12.3, 14.5, 16.5 },
			{ 4.85, 7.7, 10.8, 12.1, 14.3, 16.8, 19.2 },
			{ 5.4, 8.7, 12.4, 13.9, 16.5, 19.1, 21.5 },
			{ 6.0, 9.8, 14.0, 15.8, 18.7, 21.6, 24.3 },
			{ 6.6, 10.9, 15.6, 17.8, 21.0, 24.4, 27.0 },
			{ 7.25, 12.0, 17.4, 20.0, 23.3, 27.0, 30.0 },
			{ 7.9, 13.2, 19.2, 22.4, 25.7, 30.0, 33.5 },
			{ 8.6, 14.4, 21.0, 24.5, 28.2, 33.1, 36.6 },
			{ 10.0, 16.9, 24.9, 29.0, 33.1, 39.5, 43.7 },
			{ 11.7, 19.6, 28.7, 33.8, 39.5, 47.0, 51.0 },
			{ 16.6, 27.5, 40.0, 46.6, 57.5, 66.5, 73.0 },
			{ 22.3, 37.5, 54.5, 64.0, 77.0, 88.0, 102.0 },
			{ 37.0, 60.0, 80.0, 93.0, 110.0, 129.0, 151.0 },
			{ 52.0, 83.0, 105.0, 124.0, 146.0, 173.0, 206.0 } };

	/** heater alloy resistivity (Ω·mm²/m): Х20Н80, Х15Н60, Х23Ю5Т, Х27Ю5Т */
	private static final double[] HEATER_RHO = { 1.11, 1.12, 1.39, 1.42 };

	/** allowed-current factor of the heater's place: open air, enclosed, in a liquid */
	private static final double[] HEATER_PLACE = { 1.0, 0.75, 1.3 };

	// ----------------------------------------------------------------- formatting

	/**
	 * The value rounded (half up) to at most digits decimals, '.' as separator, no grouping, no
	 * trailing zeros: 2.50 gives "2.5", 1234.5678 with 2 gives "1234.57".
	 */
	public String format(double value, int digits) {
		// BigDecimal.valueOf throws NumberFormatException on NaN and infinity, so these come back
		// as "NaN", "Infinity" or "-Infinity".
		if (Double.isNaN(value) || Double.isInfinite(value))
			return String.valueOf(value);
		// valueOf goes through Double.toString, so 2.675 with 2 digits gives 2.68 and not the
		// binary value's 2.67. A negative digits rounds to tens: 1234 with −1 gives "1230".
		BigDecimal rounded = BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP);
		// A result that rounds to zero, such as −0.0004 with 2 digits, is returned as "0" whatever
		// its scale.
		if (rounded.signum() == 0)
			return "0";
		// Stripping turns 1000 into 1E+3, so only toPlainString gives "1000".
		return rounded.stripTrailingZeros().toPlainString();
	}

	public String c(double value, int digits) {
		return format(value, digits);
	}

	public String formatNumber(double value, int digits) {
		return format(value, digits);
	}

	public String formatValue(double value, int digits) {
		return format(value, digits);
	}

	public String formatDecimal(double value, int digits) {
		return format(value, digits);
	}

	public String round(double value, int digits) {
		return format(value, digits);
	}

	/**
	 * The value with an SI prefix so that the number is below 1000: {number, prefix + unit,
	 * prefix index (0 p … 4 none … 7 G) as text}. 0.0047 with "F" gives {"4.7", "mF", "3"}.
	 */
	public String[] splitWithPrefix(double value, String unit, int digits) {
		// Zero, NaN and infinity keep index 4, the plain unit without a prefix.
		int index = 4;
		if (value != 0 && !Double.isNaN(value) && !Double.isInfinite(value)) {
			// Each prefix covers a factor of 1000. For 0.0047, log10 is −2.33, /3 is −0.78, floor
			// is −1, so index 3 (m). For 4700, 3.67/3 floors to 1, so index 5 (k).
			index = 4 + (int) Math.floor(Math.log10(Math.abs(value)) / 3);
			// Beyond p and G no prefix exists: 1e-15 shows as "0.001 p…", and 1e13 shows as "10000
			// G…".
			index = Math.max(0, Math.min(7, index));
			// rounding may carry 999.9996 up to 1000: take the next prefix then
			if (index < 7 && Math.abs(Double.parseDouble(format(toPrefixedUnit(value, index), digits))) >= 1000)
				index++;
		}
		return new String[] { format(toPrefixedUnit(value, index), digits),
				PREFIXES[index] + unit, String.valueOf(index) };
	}

	public String[] splitEngineering(double value, String unit, int digits) {
		return splitWithPrefix(value, unit, digits);
	}

	/** "number prefix+unit": 4700 with "Ω" gives "4.7 kΩ". */
	public String format(double value, String unit, int digits) {
		String[] parts = splitWithPrefix(value, unit, digits);
		return parts[0] + " " + parts[1];
	}

	public String a(double value, String unit, int digits) {
		return format(value, unit, digits);
	}

	public String formatWithUnit(double value, String unit, int digits) {
		return format(value, unit, digits);
	}

	public String formatEngineering(double value, String unit, int digits) {
		return format(value, unit, digits);
	}

	/** A value given with the prefix of spinner index (4 = none) in the plain unit. */
	public double toBaseUnit(double value, int prefixIndex) {
		// 4.7 with index 5 gives 4700, and with index 3 it gives 0.0047.
		return value * Math.pow(10, 3 * (prefixIndex - 4));
	}

	public double d(double value, int prefixIndex) {
		return toBaseUnit(value, prefixIndex);
	}

	public double scaleByUnit(double value, int prefixIndex) {
		return toBaseUnit(value, prefixIndex);
	}

	/** A value in the plain unit expressed with the prefix of spinner index. */
	public double toPrefixedUnit(double value, int prefixIndex) {
		// This is the inverse of toBaseUnit: 4700 with index 5 gives 4.7.
		return value / Math.pow(10, 3 * (prefixIndex - 4));
	}

	// ----------------------------------------------------------------- conductors

	/** Diameter (mm) of a round conductor of section S (mm²). */
	public double sectionToDiameter(double section) {
		// 2.5 mm² gives √(10/π) ≈ 1.784 mm.
		return Math.sqrt(4 * section / Math.PI);
	}

	public double diameterFromSection(double section) {
		return sectionToDiameter(section);
	}

	/** Section (mm²) of a round conductor of diameter d (mm). */
	public double diameterToSection(double diameter) {
		// 1.5 mm gives π·2.25/4 ≈ 1.767 mm².
		return Math.PI * diameter * diameter / 4;
	}

	public double sectionFromDiameter(double diameter) {
		return diameterToSection(diameter);
	}

	/** A number setting; empty or unreadable text gives the default. */
	private double preference(String key, String def) {
		// The default preferences of the application instance are read, so any caller gets the
		// same settings.
		String value = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance())
				.getString(key, def);
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			// A stored value that does not parse, e.g. empty, falls back to def. def itself must
			// parse, or this throws.
			return Double.parseDouble(def);
		}
	}

	/**
	 * Resistivity (Ω·mm²/m) of material 0 copper / 1 aluminium at temperature t (°C): the set
	 * resistance of 1 mm² per km at 20 °C (coopr_preference 17.5, alumr_preference 27.1) times
	 * (1 + α(t − 20)).
	 */
	public double resistivity(double t, int material) {
		// Every material index other than 1 counts as copper.
		double rho20 = material == 1 ? preference("alumr_preference", "27.1")
				: preference("coopr_preference", "17.5");
		// Ω per km of 1 mm², divided by 1000, gives Ω·mm²/m. For copper at 70 °C: 0.0175·(1 +
		// 0.00393·50) ≈ 0.02094.
		return rho20 / 1000 * (1 + ALPHA[material == 1 ? 1 : 0] * (t - 20));
	}

	public double a(double t, int material) {
		return resistivity(t, material);
	}

	/** Line reactance (Ω/km) set in cable_r_preference (default 0). */
	public double reactance() {
		return preference("cable_r_preference", "0");
	}

	/** Section in mm² from unit index 0 mm², 1 diameter mm, 2 kcmil. */
	private double sectionMm2(double section, int unit) {
		// Every index other than 1 and 2 is taken as mm².
		if (unit == 1)
			return diameterToSection(section);
		// 1 kcmil is 0.5067 mm², so 250 kcmil gives 126.7 mm².
		if (unit == 2)
			return section * 0.5067;
		return section;
	}

	/** Length in m from unit index 0 m, 1 ft. */
	private double lengthM(double length, int unit) {
		// Every index other than 1 is metres. 100 ft gives 30.48 m.
		return unit == 1 ? length * 0.3048 : length;
	}

	/**
	 * Resistivity (Ω·mm²/m) of a conductor of section S, resistance R and length l, each with its
	 * unit index (section: mm², mm, kcmil; resistance: prefix, 4 = Ω; length: m, ft).
	 */
	public double resistivity(double section, double resistance, double length, int sectionUnit,
			int resistanceUnit, int lengthUnit) {
		// ρ = R·S/l. 1 Ω on 57 m of 1 mm² gives ≈ 0.01754.
		return toBaseUnit(resistance, resistanceUnit) * sectionMm2(section, sectionUnit)
				/ lengthM(length, lengthUnit);
	}

	/** Resistance (Ω) of a conductor of section S and length l of material at t °C. */
	public double wireResistance(double section, double length, int sectionUnit, int lengthUnit,
			int material, double t) {
		// 100 m of 2.5 mm² copper at 20 °C with the default setting gives 0.0175·100/2.5 = 0.7 Ω.
		return resistivity(t, material) * lengthM(length, lengthUnit)
				/ sectionMm2(section, sectionUnit);
	}

	/** Length (m) of a conductor of section S with resistance R of material at t °C. */
	public double calculateLength(double section, double resistance, int sectionUnit,
			int resistanceUnit, int material, double t) {
		// This is l = R·S/ρ, the inverse of wireResistance with the same unit indexes.
		return toBaseUnit(resistance, resistanceUnit) * sectionMm2(section, sectionUnit)
				/ resistivity(t, material);
	}

	// ----------------------------------------------------------------- power and current

	/** Single-phase power (kW) = U·I·cosφ·η / 1000. */
	public double singlePhasePower(double current, double cos, double efficiency, double voltage) {
		// 230 V, 10 A, cosφ 0.9 and η 1 give 2.07 kW.
		return voltage * current * cos * efficiency / 1000;
	}

	public double c(double current, double cos, double efficiency, double voltage) {
		return singlePhasePower(current, cos, efficiency, voltage);
	}

	public double powerSinglePhase(double current, double cos, double efficiency, double voltage) {
		return singlePhasePower(current, cos, efficiency, voltage);
	}

	/** Single-phase power in horsepower. */
	public double powerHp(double current, double cos, double efficiency, double voltage) {
		// 2.07 kW / 0.746 ≈ 2.775 hp.
		return singlePhasePower(current, cos, efficiency, voltage) / HP;
	}

	/** Three-phase power (kW) = √3·U·I·cosφ·η / 1000 (U line voltage). */
	public double threePhasePower(double current, double cos, double efficiency, double voltage) {
		// 400 V, 10 A, cosφ 0.85 and η 1 give √3·400·10·0.85/1000 ≈ 5.889 kW.
		return Math.sqrt(3) * voltage * current * cos * efficiency / 1000;
	}

	public double a(double current, double cos, double efficiency, double voltage) {
		return threePhasePower(current, cos, efficiency, voltage);
	}

	public double powerThreePhase(double current, double cos, double efficiency, double voltage) {
		return threePhasePower(current, cos, efficiency, voltage);
	}

	/** Three-phase power in horsepower. */
	public double powerHpOtherCurrent(double current, double cos, double efficiency, double voltage) {
		return threePhasePower(current, cos, efficiency, voltage) / HP;
	}

	/** Single-phase current (A) = P·1000 / (U·cosφ·η), P in kW. */
	public double singlePhaseCurrent(double power, double cos, double efficiency, double voltage) {
		// Zero voltage, cosφ or η yields infinity, not an exception. 2 kW at 230 V with cosφ and η
		// 1 gives ≈ 8.70 A.
		return power * 1000 / (voltage * cos * efficiency);
	}

	/** Single-phase current for a power in horsepower. */
	public double ampsFirstSortSecondUnit(double power, double cos, double efficiency, double voltage) {
		// Horsepower is turned into kW first.
		return singlePhaseCurrent(power * HP, cos, efficiency, voltage);
	}

	/** Three-phase current (A) = P·1000 / (√3·U·cosφ·η), P in kW, U line voltage. */
	public double threePhaseCurrent(double power, double cos, double efficiency, double voltage) {
		// 11 kW at 400 V with cosφ 0.85 and η 0.9 gives 11000/530.0 ≈ 20.75 A.
		return power * 1000 / (Math.sqrt(3) * voltage * cos * efficiency);
	}

	/** Three-phase current for a power in horsepower. */
	public double ampsSecondSortSecondUnit(double power, double cos, double efficiency, double voltage) {
		return threePhaseCurrent(power * HP, cos, efficiency, voltage);
	}

	// ----------------------------------------------------------------- voltage drop

	/** Single-phase drop (%) = 2·I·L·ρ·cosφ / (S·U) · 100 (line and return conductor). */
	public double singlePhaseDrop(double current, double length, double rho, double voltage,
			double section, double cos) {
		// 200 is two conductors times 100 %. 16 A over 30 m of 2.5 mm² copper (ρ 0.0175, cosφ 1)
		// at 230 V gives 1680/575 ≈ 2.92 %.
		return 200 * current * length * rho * cos / (section * voltage);
	}

	/** Three-phase drop (%) = √3·I·L·ρ·cosφ / (S·U) · 100, U line voltage. */
	public double threePhaseDrop(double current, double length, double rho, double voltage,
			double section, double cos) {
		// √3 replaces the factor 2 of the single-phase drop.
		return 100 * Math.sqrt(3) * current * length * rho * cos / (section * voltage);
	}

	/** Single-phase: the longest line (m) for current I within drop (%). */
	public double singlePhaseMaxLength(double current, double drop, double rho, double voltage,
			double section, double cos) {
		// This inverts singlePhaseDrop: 2.92 % with the numbers there gives back ≈ 30 m.
		return drop * voltage * section / (200 * current * rho * cos);
	}

	/**
	 * Single-phase: the largest current (A) on a line of length L within drop (%); the drop
	 * depends on I·L, so this is the max-length formula with L in place of I.
	 */
	public double singlePhaseMaxCurrent(double length, double drop, double rho, double voltage,
			double section, double cos) {
		return singlePhaseMaxLength(length, drop, rho, voltage, section, cos);
	}

	/** Three-phase: the longest line (m) for current I within drop (%). */
	public double threePhaseMaxLength(double current, double drop, double rho, double voltage,
			double section, double cos) {
		return drop * voltage * section / (100 * Math.sqrt(3) * current * rho * cos);
	}

	/** Three-phase: the largest current (A) on a line of length L within drop (%). */
	public double threePhaseMaxCurrent(double length, double drop, double rho, double voltage,
			double section, double cos) {
		// The same swap as in singlePhaseMaxCurrent.
		return threePhaseMaxLength(length, drop, rho, voltage, section, cos);
	}

	// ----------------------------------------------------------------- fault current

	/**
	 * Smallest fault current (A) at the end of a line, conventional method: 0.8·U·S /
	 * (1.5·ρ·(1 + m)·L), with U the voltage of the fault loop, S the phase conductor section,
	 * m = S / S of the return conductor, ρ of material at t °C (20: cold line), L in m.
	 */
	public double shortCircuitCurrent(double voltage, double section, double ratio, int material,
			double length, double t) {
		// 230 V, 2.5 mm², m 1, cold copper (0.0175) and 50 m give 460/2.625 ≈ 175 A. Length 0
		// gives infinity.
		return 0.8 * voltage * section / (1.5 * resistivity(t, material) * (1 + ratio) * length);
	}

	// ----------------------------------------------------------------- heater, fuses

	/**
	 * Heating wire for power P (W) at voltage U: {diameter mm, length m}. The wire carries
	 * I = P/U; its diameter is the thinnest in the load table whose allowed current at wire
	 * temperature index t (200, 400, 600, 700, 800, 900, 1000 °C), scaled by the place (0 open
	 * air, 1 enclosed, 2 in a liquid), is at least I; the length gives R = U²/P with the alloy's
	 * resistivity (0 Х20Н80, 1 Х15Н60, 2 Х23Ю5Т, 3 Х27Ю5Т). Diameter 0: no wire in the table.
	 */
	public double[] calcHeater(double voltage, double power, int t, int alloy, int place) {
		// t must be 0–6, alloy 0–3 and place 0–2, or the table lookups throw.
		double current = power / voltage;
		for (int i = 0; i < HEATER_D.length; i++) {
			// Each column rises with the diameter, so the first match is the thinnest wire. For
			// 1000 W at 230 V (4.35 A) at 800 °C in open air, the first match is row 0.45 mm.
			if (HEATER_I[i][t] * HEATER_PLACE[place] >= current) {
				// For that example, R = 230²/1000 = 52.9 Ω. With 0.159 mm² and ρ 1.11, this gives
				// ≈ 7.58 m.
				double resistance = voltage * voltage / power;
				return new double[] { HEATER_D[i],
						resistance * diameterToSection(HEATER_D[i]) / HEATER_RHO[alloy] };
			}
		}
		// The current is above every entry of the column, even for 5 mm.
		return new double[] { 0, 0 };
	}

	/**
	 * Current (A) a fuse must carry: the load current I, and for variant 0 (a motor) at least the
	 * start current k·I divided by α of the start condition (0 light, 1 heavy, 2 very heavy or
	 * frequent starts).
	 */
	public double b(double current, double startFactor, int start, int variant) {
		// Every variant other than 1 is treated as a motor.
		if (variant == 1)
			return current;
		// 20 A with k 6 and a light start gives 20·6/2.5 = 48 A. The load current is the lower
		// bound.
		return Math.max(current, current * startFactor / START_ALPHA[start]);
	}

	/** The smallest standard fuse rating (A) not below b(...); 0 when above the largest. */
	public double a(double current, double startFactor, int start, int variant) {
		double work = b(current, startFactor, start, variant);
		// The ratings are ascending, so the first one not below wins: 48 A gives 50 A.
		for (int i = 0; i < FUSE_RATINGS.length; i++) {
			if (FUSE_RATINGS[i] >= work)
				return FUSE_RATINGS[i];
		}
		// The required current is above 1250 A.
		return 0;
	}

	/**
	 * Diameter (mm) of a fuse wire that melts at current I, Preece: I = a·d^1.5; material 0
	 * copper, 1 aluminium, 2 iron, 3 tin, 4 lead.
	 */
	public double b(double current, int material) {
		// d = (I/a)^(2/3) solves I = a·d^1.5. 10 A in copper gives 0.125^(2/3) = 0.25 mm.
		return Math.pow(current / PREECE[material], 2.0 / 3.0);
	}
}
