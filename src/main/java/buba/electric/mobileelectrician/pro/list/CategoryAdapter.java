/*
 * Turns CategoryItem labels into list rows and highlights one of them. setItems swaps the
 * contents, and setSelectedPosition stores the index to highlight and asks for a redraw. getView
 * reuses or inflates a main_list_item row, writes the label and picks the pressed or normal
 * background by comparing its position with that index.
 */
package buba.electric.mobileelectrician.pro.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<CategoryItem>{

    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    private final LayoutInflater inflater;
    
    private SharedPreferences preferences;
    
    
    

    public CategoryAdapter(final Context context) {
    	
        super(context, R.layout.main_category_list);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        
        
        
          inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      
    }
    
    /**
     * Sets the position that should be highlighted as being selected.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redrawing the visible rows clears the old highlight and shows the new one.
        notifyDataSetChanged();
    }

    /**
     * Set the items to display.
     */
    public void setItems(List<CategoryItem> items) {
        // A null list leaves the adapter empty; CategoryList passes null to clear it.
        clear();
        if (items != null) {
            for (CategoryItem item : items) {
                add(item);
            }
        }
    }
     
    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        View v;
        if (convertView == null) {
         v = inflater.inflate(R.layout.main_list_item, parent, false);
          
    	} else {
         v = convertView;
    	}

     CategoryItem item = getItem(position);
     LinearLayout bk = (LinearLayout) v.findViewById(R.id.cat_layout);
     TextView textView = (TextView) v.findViewById(R.id.category_label);
        textView.setText(item.getLabel());
  
        // Both branches set a background because a reused row may still carry the highlight from
        // the position it showed before.
        if (selectedPosition == position) {
  	  bk.setBackgroundResource(R.drawable.el_selector_pressed);
        } else {      
          bk.setBackgroundResource(R.drawable.el_selector_normal);       	  
        }

        return v;
    }
}
