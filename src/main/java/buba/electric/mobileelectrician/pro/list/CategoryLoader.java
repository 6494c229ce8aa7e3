package buba.electric.mobileelectrician.pro.list;

import android.content.Context;

import buba.electric.mobileelectrician.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader that builds the row labels for one category from string arrays.
 */
class CategoryLoader extends android.support.v4.a.a {
	Context context;

    int category = 0;

    /**
     * Performs an asynchronous load of the category data.
     */
    public CategoryLoader(final Context context, final int category) {
        super(context);
        this.context = context;
        this.category = category;

    }
    /**
     * Category indices 0 to 12 map to fixed arrays; any other value gives an empty array, so an
     * empty list.
     */
    private String[] loadOptions(int category) {
         String strings[] = new String[] {};

         switch (category) {
         case 0:
             strings = context.getResources().getStringArray(R.array.omhs_select);
         break;
         case 1:
             strings = context.getResources().getStringArray(R.array.capacity_select);
         break;
         case 2:
             strings = context.getResources().getStringArray(R.array.resistance_select);
         break;

         case 3:
             strings = context.getResources().getStringArray(R.array.wire_select);
         break;
         case 4:
             strings = context.getResources().getStringArray(R.array.pye_select);
         break;
         case 5:
             strings = context.getResources().getStringArray(R.array.nec_select);
         break;
         case 6:
             strings = context.getResources().getStringArray(R.array.csa_select);
         break;
         case 7:
             strings = context.getResources().getStringArray(R.array.vde_select);
         break;
         case 8:
             strings = context.getResources().getStringArray(R.array.motor_select);
         break;
         case 9:
             strings = context.getResources().getStringArray(R.array.other_select);
             break;
         case 10:
             strings = context.getResources().getStringArray(R.array.converter_select);
             break;
         case 11:
             strings = context.getResources().getStringArray(R.array.smoko_select);
             break;  
         case 12:
             strings = context.getResources().getStringArray(R.array.help_select);
             break;                
         }
         return strings;
     }
    @Override
    public void a(final Object data) {

        deliverItems((List<CategoryItem>) data);
    	
    	}

    /**
     * List of items that were returned in the most recent call to
     * setItems().
     */
    List<CategoryItem> items;
    /**
     * Caches the latest data and forwards it only while started. The no-op hook may run twice for
     * one call.
     */
    public void setItems(final List<CategoryItem> data) {

      
        if (h() && data != null) {

            onItemsLoaded(data);
            
        }
        items = data;
        if (f()) {
            super.b(data);
        }
        if (data != null) {

            onItemsLoaded(data);
        }
    }

    @Override
    public void b(final Object data){
        setItems((List<CategoryItem>) data);
    	
    	}

public void deliverItems(List<CategoryItem> items) {
    super.a(items);
    onItemsLoaded(items);
}
/**
 * Empty hook; subclasses may override it.
 */
protected void onItemsLoaded(List<CategoryItem> items) {
}
@Override
public List<CategoryItem> d(){
    return buildItems();
}

@Override
protected void j() {
    // A cached result is delivered at once on start, without waiting for a new load.
    if (items != null) {
        // If we currently have a result available, deliver it
        // immediately.
        setItems(items);
    }

    // A load starts when there is nothing cached or a change flag is set.
    if (p() || items == null) {
        // If the data has changed since the last time it was loaded
        // or is not currently available, start a load.
        k();
    }
}

/**
 * Handles a request to stop the Loader.
 */
@Override
protected void m() {
    // Attempt to cancel the current load task if possible.
    b();
}

/**
 * Handles a request to reset the Loader.
 */
@Override
protected void o() {
    super.o();
    // Ensure the loader is stopped.
    m();
    // Release the previously loaded items.
    if (items != null) {
        // The hook runs before the cache is dropped, so the next start loads again.
        onItemsLoaded(items);
        items = null;
    }
}



/**
 * Helper routine for building a list of CategoryItem[].
 */
List<CategoryItem> buildItems() {
         
            String[] items;
            List<CategoryItem> result;
            CategoryItem item;
            int length;
            // The list has one CategoryItem per string, in array order. For example, a 7-entry
            // array gives items 0 to 6, matching openItem's indices.
            items = loadOptions(category);
            length = items.length;
            result = new ArrayList<CategoryItem>(length);
            for (int i = 0; i < length; i++) {
                    // The array is fetched again for each index; each fetch comes from the same
                    // resource, so the contents are the same.
                    item = new CategoryItem(loadOptions(category)[i]);
                 result.add(item);
          }
        return result;
        }
}
