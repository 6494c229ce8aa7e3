/*
 * EditText that shrinks its text to fit the view, choosing a size between a 32 sp floor and the
 * size the view had after inflation or through setTextSize. Each text, size or line-limit change
 * calls refit, which measures the space inside the padding and binary-searches sizes with
 * TextFitChecker, caching the result by text length. The checker reads this view's paint copy,
 * availableWidth, line spacing and getMaxLines. The constructor therefore loads the font, which
 * creates the paint, before it marks the view initialized.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.EditText;

public class CalculatorInput extends EditText {

    private final RectF textBounds = new RectF();
    /**
     * Best size per text length; a stored 0 counts as absent.
     */
    private final SparseIntArray sizeCache = new SparseIntArray();
    float lineSpacingMultiplier = 1.0F;
    float lineSpacingExtra = 0.0f;
    /**
     * Width inside the compound padding from the last resizeText, which TextFitChecker uses as the
     * wrap width.
     */
    int availableWidth;
    private boolean sizeCacheEnabled = true;
    private float maxTextSize;
    private float minTextSize;
    private boolean initialized = false;
    /**
     * Copy of the view's paint, used only for measuring and created by the first setTypeface call;
     * trial sizes set on it leave the view's own size unchanged until resizeText applies the
     * result.
     */
    TextPaint paint;
    private final TextSizeChecker textFitChecker;
    /**
     * -1 means no line limit and 1 means single-line mode, as TextFitChecker reads it through
     * getMaxLines.
     */
    private int maxLinesValue;

    public CalculatorInput(final Context context) {
        this(context, null);
    }

    public CalculatorInput(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalculatorInput(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Selection setup uses API 11 methods, so it runs only from that level.
        if (Build.VERSION.SDK_INT >= 11) {
            final InputSelectionSetter selectionSetter = new InputSelectionSetter(this);
            selectionSetter.run();
        }

        // Must run before any fit, because setTypeface creates the paint that TextFitChecker
        // measures with.
        final InputFontLoader fontLoader = new InputFontLoader(this, context);
        fontLoader.run();

        // Unit 2 is scaled pixels, so the floor is 32 sp converted to pixels for this display.
        this.minTextSize = TypedValue.applyDimension(2, 32.0F, this.getResources().getDisplayMetrics());
        this.maxTextSize = this.getTextSize();

        if (this.maxLinesValue == 0)
            this.maxLinesValue = -1;

        this.textFitChecker = new TextFitChecker(this);

        // resizeText does nothing until this flag is set, so overridden setters called earlier
        // skip fitting.
        this.initialized = true;
    }

    private int findBestSize(final int low, final int high, final TextSizeChecker textFitChecker, final RectF availableBounds) {
        int size;
        if (this.sizeCacheEnabled) {
            final String text = this.getText().toString();
            // Texts of equal length share a key: once "12+3" is fitted at 60 px, any other
            // four-character text gets 60 without measuring.
            final int key = (text == null) ? 0 : text.length();
            size = this.sizeCache.get(key);
            if (size == 0) {
                size = this.binarySearchSize(low, high, textFitChecker, availableBounds);
                this.sizeCache.put(key, size);
            }
        }
        else {
            size = this.binarySearchSize(low, high, textFitChecker, availableBounds);
        }
        return size;
    }

    private void refit() {
        this.resizeText();
    }

    /**
     * Searches low through hi - 1, so hi itself is never tried. A negative checker result means
     * the size fits and a positive one means it is too big. With low 10, hi 20 and sizes up to 16
     * fitting, 14 fits, 17 fails, 15 and 16 fit, the range closes and 16 is returned.
     */
    private int binarySearchSize(final int low, final int hi, final TextSizeChecker textFitChecker, final RectF availableSpace) {
        int lastBest = low;
        int thisLow = low;
        int thisHigh = hi - 1;
        while (thisLow <= thisHigh) {
            // The unsigned shift halves the sum correctly even if the addition overflows int.
            final int thisSize = thisHigh + thisLow >>> 1;
            final int comparison = textFitChecker.checkFit(thisSize, availableSpace);
            if (comparison < 0) {
                lastBest = thisLow;
                thisLow = thisSize + 1;
            }
            else if (comparison > 0) {
                thisHigh = thisSize - 1;
                lastBest = thisHigh;
            }
            else {
                return thisSize;
            }
        }
        return lastBest;
    }

    private void resizeText() {
        if (this.initialized) {
            final int minSize = (int)this.minTextSize;
            final int maxSize = (int)this.maxTextSize;
            final int maxHeight = this.getMeasuredHeight() - this.getCompoundPaddingBottom() - this.getCompoundPaddingTop();
            this.availableWidth = this.getMeasuredWidth() - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight();
            // Before layout the measured width is 0, so no fit is tried and the current size
            // stays.
            if (this.availableWidth <= 0)
                return;
            this.textBounds.right = this.availableWidth;
            this.textBounds.bottom = maxHeight;
            final int textSize = this.findBestSize(minSize, maxSize, this.textFitChecker, this.textBounds);
            // Unit 0 is pixels. Calling super skips the override, which would otherwise turn the
            // chosen size into the new maximum and clear the cache.
            super.setTextSize(0, textSize);
        }
    }

    @Override
    public int getMaxLines() {
        return this.maxLinesValue;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return Build.VERSION.SDK_INT >= 11;
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldwidth, final int oldheight) {
        // Cached sizes hold for only one box size, so they are dropped on every size change.
        this.sizeCache.clear();
        super.onSizeChanged(width, height, oldwidth, oldheight);
        if (width != oldwidth || height != oldheight)
            this.refit();
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        this.refit();
    }

    public void setEnableSizeCache(final boolean enable) {
        this.sizeCacheEnabled = enable;
        // Clearing here stops old sizes from coming back when the cache is turned on again.
        this.sizeCache.clear();
        this.resizeText();
    }

    @Override
    public void setLineSpacing(final float add, final float mult) {
        super.setLineSpacing(add, mult);
        // Stored for the StaticLayout built in TextFitChecker; no refit happens here, so new
        // spacing takes effect at the next fit.
        this.lineSpacingMultiplier = mult;
        this.lineSpacingExtra = add;
    }

    @Override
    public void setLines(final int lines) {
        super.setLines(lines);
        this.maxLinesValue = lines;
        this.refit();
    }

    @Override
    public void setMaxLines(final int maxlines) {
        super.setMaxLines(maxlines);
        this.maxLinesValue = maxlines;
        this.refit();
    }

    public void setMinTextSize(final float minTextSize) {
        this.minTextSize = minTextSize;
        this.refit();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        this.maxLinesValue = 1;
        this.refit();
    }

    @Override
    public void setSingleLine(final boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine)
            this.maxLinesValue = 1;
        else
            this.maxLinesValue = -1;
        this.refit();
    }

    @Override
    public void setTextSize(final float size) {
        // The value becomes the maximum as given, with no unit conversion; cached sizes are
        // dropped because the upper bound changed.
        this.maxTextSize = size;
        this.sizeCache.clear();
        this.resizeText();
    }

    @Override
    public void setTextSize(final int unit, final float size) {
        final Context c = this.getContext();
        Resources r;
        if (c == null) {
            r = Resources.getSystem();
        }
        else {
            r = c.getResources();
        }
        // Converted to pixels, the unit resizeText works in; system metrics are used when there is
        // no context.
        this.maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        this.sizeCache.clear();
        this.resizeText();
    }

    @Override
    public void setTypeface(final Typeface tf) {
        // Copied from the view once, then given each new typeface along with the view.
        if (this.paint == null)
            this.paint = new TextPaint(this.getPaint());
        this.paint.setTypeface(tf);
        super.setTypeface(tf);
    }
}
