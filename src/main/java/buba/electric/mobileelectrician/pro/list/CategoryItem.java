/*
 * Holds one list entry's label, set in the constructor and read by CategoryAdapter for each row.
 */
package buba.electric.mobileelectrician.pro.list;

public class CategoryItem {

    private String label;
  
    public CategoryItem(final String label){
       this.label = label;
    } 
    
    public String getLabel(){
          return label;
          }
}
