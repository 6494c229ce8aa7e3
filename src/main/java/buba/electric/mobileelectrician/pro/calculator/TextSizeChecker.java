/*
 * Contract for testing one text size against an area: CalculatorInput reads a negative result as
 * fits, a positive one as too big, and returns the size at once on zero.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.graphics.RectF;

interface TextSizeChecker {

    public int checkFit(int size, final RectF availableSpace);

}
