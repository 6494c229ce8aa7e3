package buba.electric.mobileelectrician.pro.handbook;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import model.BookItem;

/** A card of HandbookOnline (list_online_card): one book of the catalogue, its progress and button. */
public class CardBook extends CardView {
    public BookItem item;
    public ProgressBar progressBar;
    public Button loadButton;

    public CardBook(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The book's folder and archive name. */
    public String getName() {
        // item is left null by the constructor and must be set before any getter is called.
        return item.name;
    }

    public String getTitle() {
        return item.title;
    }

    /** The space the book takes while it is installed: its archive and its unpacked files. */
    public double getAllSize() {
        try {
            // A non-numeric sdSize counts as zero; e.g. archive 1000000 and sdSize "2500000" give
            // 3500000.
            return item.getSizeBytes() + Double.parseDouble(item.sdSize);
        } catch (NumberFormatException e) {
            return item.getSizeBytes();
        }
    }
}
