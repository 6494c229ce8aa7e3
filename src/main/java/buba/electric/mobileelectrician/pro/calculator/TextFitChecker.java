/*
 * Tells CalculatorInput's binary search whether the current text fits a box at a given pixel size,
 * returning -1 when it fits and 1 when it does not. It measures with the view's paint copy. A
 * single line is measured by width and font spacing; otherwise it uses a wrapped StaticLayout's
 * height and widest line.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;

class TextFitChecker implements TextSizeChecker {
    final RectF textBounds;
    final CalculatorInput input;

    TextFitChecker(final CalculatorInput input) {
        this.input = input;
        this.textBounds = new RectF();
    }

    @Override
    @TargetApi(16)
    public int checkFit(final int size, final RectF availableSpace) {
        this.input.paint.setTextSize(size);
        final String text = this.input.getText().toString();
        final boolean singlelineMode = this.input.getMaxLines() == 1;
        if (singlelineMode) {
            this.textBounds.bottom = this.input.paint.getFontSpacing();
            this.textBounds.right = this.input.paint.measureText(text);
        }
        else {
            final StaticLayout layout = new StaticLayout(text, this.input.paint, this.input.availableWidth, Layout.Alignment.ALIGN_NORMAL,
                    this.input.lineSpacingMultiplier, this.input.lineSpacingExtra, true);

            // More lines than the limit counts as too big, whatever the height.
            if (this.input.getMaxLines() != -1 && layout.getLineCount() > this.input.getMaxLines()) {
                return 1;
            }
            this.textBounds.bottom = layout.getHeight();
            int maxWidth = -1;
            for (int line = 0; line < layout.getLineCount(); line++) {
                if (maxWidth < layout.getLineWidth(line)) {
                    maxWidth = (int) layout.getLineWidth(line);
                }
            }
            this.textBounds.right = maxWidth;
        }
        // The measured box is moved to the origin, because the available space also starts at 0,0
        // and contains should compare only sizes.
        this.textBounds.offsetTo(0, 0);
        if (availableSpace.contains(this.textBounds))
            return -1;
        return 1;
    }
}
