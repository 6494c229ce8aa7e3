/*
 * Holds the lookup tables for a resistor colour-code screen. They are parallel arrays: one index
 * gives a band drawable, a stripe drawable and the digit, multiplier, tolerance or temperature
 * coefficient that colour stands for. The E6 to E192 preferred-value tables each cover one decade.
 * There are no methods, so callers read the public arrays by index, and each group read together
 * must keep the same length and colour order. The lower fields give the same array objects second
 * names, so a write through either name shows through both.
 */
package buba.electric.mobileelectrician.pro.resistor;

import buba.electric.mobileelectrician.pro.R;

/**
 * Field initialisers run in declaration order for each new instance, which is why the alias fields
 * at the bottom can refer to the tables above them; each instance gets its own set of tables.
 */
public class ResistorData {
    // Значення масивів ініціалізуються для заповнення даних про резистор
    public int[] bandIconsNoBlack = { // Іконки смуг без чорного кольору
            R.drawable.band_brown, R.drawable.band_red, R.drawable.band_orange, R.drawable.band_yellow,
            R.drawable.band_green, R.drawable.band_blue, R.drawable.band_violet, R.drawable.band_gray,
            R.drawable.band_white
    };
    /**
     * Index i holds digit i + 1, matching bandIconsNoBlack and lineIconsNoBlack, which start at
     * brown; for example index 1 is red and "2".
     */
    public String[] digitLabels1to9 = { "1", "2", "3", "4", "5", "6", "7", "8", "9" }; // Мітки цифр 1-9
    /**
     * Same brown-to-white order as bandIconsNoBlack, so one index picks both the band image and
     * the stripe image.
     */
    public int[] lineIconsNoBlack = { // Іконки ліній без чорного кольору
            R.drawable.brownline, R.drawable.redline, R.drawable.orangeline, R.drawable.yellowline,
            R.drawable.greenline, R.drawable.blueline, R.drawable.violetline, R.drawable.grayline,
            R.drawable.whiteline
    };
    /**
     * Starts at black, so here the index is the digit itself: index 0 is black and "0", index 9 is
     * white and "9".
     */
    public int[] bandIconsWithBlack = { // Іконки смуг з чорним кольором
            R.drawable.band_black, R.drawable.band_brown, R.drawable.band_red, R.drawable.band_orange,
            R.drawable.band_yellow, R.drawable.band_green, R.drawable.band_blue, R.drawable.band_violet,
            R.drawable.band_gray, R.drawable.band_white
    };
    public String[] digitLabels0to9 = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" }; // Мітки цифр 0-9
    public int[] lineIconsWithBlack = { // Іконки ліній з чорним кольором
            R.drawable.blackline, R.drawable.brownline, R.drawable.redline, R.drawable.orangeline,
            R.drawable.yellowline, R.drawable.greenline, R.drawable.blueline, R.drawable.violetline,
            R.drawable.grayline, R.drawable.whiteline
    };
    /**
     * Uses the *1 drawables but keeps the brown-to-white order, so indices still line up with
     * digitLabels1to9Alt and lineIconsNoBlackAlt.
     */
    public int[] bandIconsNoBlackAlt = { // Альтернативні іконки смуг без чорного кольору
            R.drawable.band_brown1, R.drawable.band_red1, R.drawable.band_orange1, R.drawable.band_yellow1,
            R.drawable.band_green1, R.drawable.band_blue1, R.drawable.band_violet1, R.drawable.band_gray1,
            R.drawable.band_white1
    };
    public String[] digitLabels1to9Alt = { "1", "2", "3", "4", "5", "6", "7", "8", "9" }; // Альтернативні мітки цифр
                                                                                          // 1-9
    public int[] lineIconsNoBlackAlt = { // Альтернативні іконки ліній без чорного кольору
            R.drawable.brownline, R.drawable.redline, R.drawable.orangeline, R.drawable.yellowline,
            R.drawable.greenline, R.drawable.blueline, R.drawable.violetline, R.drawable.grayline,
            R.drawable.whiteline
    };
    /**
     * Same contents as bandIconsWithBlack but a separate array, so changing an element of one does
     * not touch the other.
     */
    public int[] bandIconsWithBlackAlt = { // Альтернативні іконки смуг з чорним кольором
            R.drawable.band_black, R.drawable.band_brown, R.drawable.band_red, R.drawable.band_orange,
            R.drawable.band_yellow, R.drawable.band_green, R.drawable.band_blue, R.drawable.band_violet,
            R.drawable.band_gray, R.drawable.band_white
    };
    public String[] digitLabels0to9Alt = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" }; // Альтернативні мітки
                                                                                               // цифр 0-9
    public int[] lineIconsWithBlackAlt = { // Альтернативні іконки ліній з чорним кольором
            R.drawable.blackline, R.drawable.brownline, R.drawable.redline, R.drawable.orangeline,
            R.drawable.yellowline, R.drawable.greenline, R.drawable.blueline, R.drawable.violetline,
            R.drawable.grayline, R.drawable.whiteline
    };
    /**
     * Black to white at indices 0 to 9, then gold at 10 and silver at 11; must stay index-aligned
     * with multiplierValues and lineIconsWithGoldSilver.
     */
    public int[] bandIconsWithGoldSilver = { // Іконки смуг з золотом та сріблом
            R.drawable.band_black, R.drawable.band_brown, R.drawable.band_red, R.drawable.band_orange,
            R.drawable.band_yellow, R.drawable.band_green, R.drawable.band_blue, R.drawable.band_violet,
            R.drawable.band_gray, R.drawable.band_white, R.drawable.band_gold, R.drawable.band_silver
    };
    /**
     * Index k from 0 to 9 is 10 to the power k, so red at index 2 gives 100; gold at index 10
     * gives 0.1 and silver at index 11 gives 0.01.
     */
    public double[] multiplierValues = { // Значення множників
            1, 10, 100, 1e3, 1e4, 1e5, 1e6,
            1e7, 1e8, 1e9, 0.1, 0.01
    };
    public int[] lineIconsWithGoldSilver = { // Іконки ліній з золотом та сріблом
            R.drawable.blackline, R.drawable.brownline, R.drawable.redline, R.drawable.orangeline,
            R.drawable.yellowline, R.drawable.greenline, R.drawable.blueline, R.drawable.violetline,
            R.drawable.grayline, R.drawable.whiteline, R.drawable.goldline, R.drawable.silverline
    };
    /**
     * Order is brown, red, green, blue, violet, gray, gold, silver; toleranceLabels and
     * toleranceLineIconsAlt follow this same order.
     */
    public int[] toleranceBandIcons = { // Іконки смуг для допуску
            R.drawable.band_brown, R.drawable.band_red, R.drawable.band_green, R.drawable.band_blue,
            R.drawable.band_violet, R.drawable.band_gray, R.drawable.band_gold, R.drawable.band_silver
    };
    /**
     * Index-aligned with toleranceBandIcons: brown is "1", green "0.5", gold "5", silver "10"; the
     * labels are text, not numbers.
     */
    public String[] toleranceLabels = { "1", "2", "0.5", "0.25", "0.1", "0.05", "5", "10" }; // Мітки допуску
    /**
     * A different order from toleranceBandIcons, so the same index here and in toleranceLabels
     * names different colours: index 0 is silver here but brown ("1") there.
     */
    public int[] toleranceBandIconsAlt = { // Альтернативні іконки смуг для допуску
            R.drawable.band_silver, R.drawable.band_gold, R.drawable.band_red, R.drawable.band_brown,
            R.drawable.band_green, R.drawable.band_blue, R.drawable.band_violet, R.drawable.band_gray
    };
    /**
     * Matches toleranceBandIconsAlt element by element, silver first.
     */
    public int[] toleranceLineIcons = { // Іконки ліній для допуску
            R.drawable.silverline, R.drawable.goldline, R.drawable.redline, R.drawable.brownline,
            R.drawable.greenline, R.drawable.blueline, R.drawable.violetline, R.drawable.grayline
    };
    /**
     * Matches toleranceBandIcons element by element, so it lines up with toleranceLabels.
     */
    public int[] toleranceLineIconsAlt = { // Альтернативні іконки ліній для допуску
            R.drawable.brownline, R.drawable.redline, R.drawable.greenline, R.drawable.blueline,
            R.drawable.violetline, R.drawable.grayline, R.drawable.goldline, R.drawable.silverline
    };
    /**
     * Nine *6 drawables from black to gray, index-aligned with tempCoefficientLabels and
     * lineIconsToGray, which also stop at gray.
     */
    public int[] tempCoefficientBandIcons = { // Іконки смуг для температурного коефіцієнта
            R.drawable.band_black6, R.drawable.band_brown6, R.drawable.band_red6, R.drawable.band_orange6,
            R.drawable.band_yellow6, R.drawable.band_green6, R.drawable.band_blue6, R.drawable.band_violet6,
            R.drawable.band_gray6
    };
    /**
     * Index-aligned with tempCoefficientBandIcons: black is "250 ppm/K", red "50 ppm/K", gray "1
     * ppm/K"; these are display strings.
     */
    public String[] tempCoefficientLabels = { "250 ppm/K", "100 ppm/K", "50 ppm/K", "15 ppm/K", "25 ppm/K", "20 ppm/K",
            "10 ppm/K", "5 ppm/K", "1 ppm/K" }; // Мітки температурного коефіцієнта
    /**
     * Nine stripes from black to gray, one per temperature-coefficient band; the same order as
     * lineIconsWithBlack without white.
     */
    public int[] lineIconsToGray = { // Іконки ліній до сірого кольору
            R.drawable.blackline, R.drawable.brownline, R.drawable.redline, R.drawable.orangeline,
            R.drawable.yellowline, R.drawable.greenline, R.drawable.blueline, R.drawable.violetline,
            R.drawable.grayline
    };
    /**
     * Entries are given to three significant digits within one decade, from 0.1 up to but not
     * including 1.0.
     */
    public double[] e192Values = { // Набір значень резисторів E192 ===Значения резисторов  E192===
            0.1, 0.101, 0.102, 0.104, 0.105, 0.106, 0.107, 0.109, 0.11, 0.111, 0.113, 0.114, 0.115, 0.117,
            0.118, 0.12, 0.121, 0.123, 0.124, 0.126, 0.127, 0.129, 0.13, 0.132, 0.133, 0.135, 0.137, 0.138, 0.14, 0.142,
            0.143, 0.145, 0.147, 0.149, 0.15, 0.152, 0.154, 0.156, 0.158, 0.16, 0.162, 0.164, 0.165, 0.167, 0.169,
            0.172, 0.174, 0.176, 0.178, 0.18, 0.182, 0.184, 0.187, 0.189, 0.191, 0.193, 0.196, 0.198, 0.2, 0.203, 0.205,
            0.208, 0.21, 0.213, 0.215, 0.218, 0.221, 0.223, 0.226, 0.229, 0.232, 0.234, 0.237, 0.24, 0.243, 0.246,
            0.249, 0.252, 0.255, 0.258, 0.261, 0.264, 0.267, 0.271, 0.274, 0.277, 0.28, 0.284, 0.287, 0.291, 0.294,
            0.298, 0.301, 0.305, 0.309, 0.312, 0.316, 0.32, 0.324, 0.328, 0.332, 0.336, 0.34, 0.344, 0.348, 0.352,
            0.357, 0.361, 0.365, 0.37, 0.374, 0.379, 0.383, 0.388, 0.392, 0.397, 0.402, 0.407, 0.412, 0.417, 0.422,
            0.427, 0.432, 0.437, 0.442, 0.448, 0.453, 0.459, 0.464, 0.47, 0.475, 0.481, 0.487, 0.493, 0.499, 0.505,
            0.511, 0.517, 0.523, 0.53, 0.536, 0.542, 0.549, 0.556, 0.562, 0.569, 0.576, 0.583, 0.59, 0.597, 0.604,
            0.612, 0.619, 0.626, 0.634, 0.642, 0.649, 0.657, 0.665, 0.673, 0.681, 0.69, 0.698, 0.706, 0.715, 0.723,
            0.732, 0.741, 0.75, 0.759, 0.768, 0.777, 0.787, 0.796, 0.806, 0.816, 0.825, 0.835, 0.845, 0.856, 0.866,
            0.876, 0.887, 0.898, 0.909, 0.92, 0.931, 0.942, 0.953, 0.965, 0.976, 0.988
    };
    /**
     * Its first entries match every second E192 entry: 0.1, 0.102 and 0.105 sit at E192 indices 0,
     * 2 and 4.
     */
    public double[] e96Values = { // Набір значень резисторів E96 ===Значения резисторов  E96===
            0.1, 0.102, 0.105, 0.107, 0.11, 0.113, 0.115, 0.118, 0.121, 0.124, 0.127, 0.13, 0.133, 0.137,
            0.14, 0.143, 0.147, 0.15, 0.154, 0.158, 0.162, 0.165, 0.169, 0.174, 0.178, 0.182, 0.187, 0.191, 0.196, 0.2,
            0.205, 0.21, 0.215, 0.221, 0.226, 0.232, 0.237, 0.243, 0.249, 0.255, 0.261, 0.267, 0.274, 0.28, 0.287,
            0.294, 0.301, 0.309, 0.316, 0.324, 0.332, 0.34, 0.348, 0.357, 0.365, 0.374, 0.383, 0.392, 0.402, 0.412,
            0.422, 0.432, 0.442, 0.453, 0.464, 0.475, 0.487, 0.499, 0.511, 0.523, 0.536, 0.549, 0.562, 0.576, 0.59,
            0.604, 0.619, 0.634, 0.649, 0.665, 0.681, 0.698, 0.715, 0.732, 0.75, 0.768, 0.787, 0.806, 0.825, 0.845,
            0.866, 0.887, 0.909, 0.931, 0.953, 0.976
    };
    /**
     * Its first entries match every second E96 entry: 0.1, 0.105 and 0.11 sit at E96 indices 0, 2
     * and 4; it holds 48 values.
     */
    public double[] e48Values = { // Набір значень резисторів E48 ===Значения резисторов  E48===
            0.1, 0.105, 0.11, 0.115, 0.121, 0.127, 0.133, 0.14, 0.147, 0.154, 0.162, 0.169, 0.178, 0.187,
            0.196, 0.205, 0.215, 0.226, 0.237, 0.249, 0.261, 0.274, 0.287, 0.301, 0.316, 0.332, 0.348, 0.365, 0.383,
            0.402, 0.422, 0.442, 0.464, 0.487, 0.511, 0.536, 0.562, 0.59, 0.619, 0.649, 0.681, 0.715, 0.75, 0.787,
            0.825, 0.866, 0.909, 0.953
    };
    /**
     * 24 ascending two-digit values from 0.1 to 0.91.
     */
    public double[] e24Values = { // Набір значень резисторів E24 ===Значения резисторов  E24===
            0.1, 0.11, 0.12, 0.13, 0.15, 0.16, 0.18, 0.2, 0.22, 0.24, 0.27, 0.3, 0.33, 0.36, 0.39, 0.43,
            0.47, 0.51, 0.56, 0.62, 0.68, 0.75, 0.82, 0.91
    };
    /**
     * 12 values, each every second E24 entry: 0.1, 0.12, 0.15 sit at E24 indices 0, 2 and 4.
     */
    public double[] e12Values = { // Набір значень резисторів E12 ===Значения резисторов  E12===
            0.1, 0.12, 0.15, 0.18, 0.22, 0.27, 0.33, 0.39, 0.47, 0.56, 0.68, 0.82
    };
    /**
     * Six values, each every second E12 entry: 0.1, 0.15 and 0.22 sit at E12 indices 0, 2 and 4.
     */
    public double[] e6Values = { // Набір значень резисторів E6 ===Значения резисторов  E6===
            0.1, 0.15, 0.22, 0.33, 0.47, 0.68
    };

    // The same tables under the names the decode screen reads (DecodeFragment, ColorItemClickListener)
    public int[] band1Images = bandIconsNoBlackAlt;
    /**
     * These assignments copy the array reference, not its elements, so band1Digits and
     * digitLabels1to9Alt are one array; a later reassignment of either field does not move the
     * other.
     */
    public String[] band1Digits = digitLabels1to9Alt;
    public int[] band1Colors = lineIconsNoBlackAlt;
    /**
     * The second band has two variants: band2* starts at brown (digit = index + 1) and band2*Long
     * starts at black (digit = index); within each variant, images, digits and colours share one
     * index.
     */
    public int[] band2Images = bandIconsNoBlack;
    public String[] band2Digits = digitLabels1to9;
    public int[] band2Colors = lineIconsNoBlack;
    public int[] band2ImagesLong = bandIconsWithBlack;
    public String[] band2DigitsLong = digitLabels0to9;
    public int[] band2ColorsLong = lineIconsWithBlack;
    /**
     * Third-band tables start at black, so the index equals the digit.
     */
    public int[] band3Images = bandIconsWithBlackAlt;
    public String[] band3Digits = digitLabels0to9Alt;
    public int[] band3Colors = lineIconsWithBlackAlt;
    /**
     * multipliers index k pairs with multiplierImages and multiplierColors; for example index 11
     * is silver and 0.01.
     */
    public int[] multiplierImages = bandIconsWithGoldSilver;
    public double[] multipliers = multiplierValues;
    public int[] multiplierColors = lineIconsWithGoldSilver;
    /**
     * These three tolerance arrays share the brown-first order, so one index gives a matching
     * image, label and stripe.
     */
    public int[] toleranceImages = toleranceBandIcons;
    public String[] tolerances = toleranceLabels;
    public int[] toleranceColors = toleranceLineIconsAlt;
    /**
     * Three parallel nine-entry tables running from black to gray.
     */
    public int[] tempCoefImages = tempCoefficientBandIcons;
    public String[] tempCoefs = tempCoefficientLabels;
    public int[] tempCoefColors = lineIconsToGray;

    // ... and under the names the encode screen reads (ResistorFragment)
    public String[] fourBandFirstDigits = digitLabels1to9;
    /**
     * Four-band first-digit tables start at brown, so the chosen digit is index + 1.
     */
    public int[] fourBandFirstDigitBands = bandIconsNoBlack;
    public int[] fourBandFirstDigitColors = lineIconsNoBlack;
    /**
     * These are the same array objects as band3Digits, band3Images and band3Colors, so both
     * screens share them; they start at black, so the index is the digit.
     */
    public String[] lastDigits = digitLabels0to9Alt;
    public int[] lastDigitBands = bandIconsWithBlackAlt;
    public int[] lastDigitColors = lineIconsWithBlackAlt;
    /**
     * The five-band first digit shares arrays with the decode screen's band1 tables, and the
     * second digit shares the band2*Long tables.
     */
    public String[] fiveBandFirstDigits = digitLabels1to9Alt;
    public int[] fiveBandFirstDigitBands = bandIconsNoBlackAlt;
    public int[] fiveBandFirstDigitColors = lineIconsNoBlackAlt;
    public String[] fiveBandSecondDigits = digitLabels0to9;
    public int[] fiveBandSecondDigitBands = bandIconsWithBlack;
    public int[] fiveBandSecondDigitColors = lineIconsWithBlack;
    /**
     * Same array object as multiplierImages, so the multiplierValues index order applies here too.
     */
    public int[] multiplierBands = bandIconsWithGoldSilver;
    /**
     * Uses the silver-first order of toleranceBandIconsAlt, so its index is not the index of the
     * same colour in toleranceLabels: index 2 is red here but "0.5" (green) there.
     */
    public int[] toleranceBands = toleranceBandIconsAlt;
    /**
     * Same array objects as tempCoefImages and tempCoefColors.
     */
    public int[] tksBands = tempCoefficientBandIcons;
    public int[] tksColors = lineIconsToGray;
    /**
     * The series arrays are the same objects as e6Values through e192Values, each listing one
     * decade that starts at 0.1.
     */
    public double[] seriesE6 = e6Values;
    public double[] seriesE12 = e12Values;
    public double[] seriesE24 = e24Values;
    public double[] seriesE48 = e48Values;
    public double[] seriesE96 = e96Values;
    public double[] seriesE192 = e192Values;
}
