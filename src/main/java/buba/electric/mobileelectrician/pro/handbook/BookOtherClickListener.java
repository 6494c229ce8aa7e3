/*
 * Opens a saved book from the other-books list when the user taps a row. The tapped position
 * indexes listActivity.folderNames. A placeholder row whose text equals the no-data string is
 * ignored, and any other entry becomes a book path handed to a viewer activity.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import buba.electric.mobileelectrician.pro.R;

//Класс обработчик щелчков по списку
class BookOtherClickListener  implements AdapterView.OnItemClickListener  {
	final BookOtherStart listActivity;
	
	BookOtherClickListener(BookOtherStart listActivity) {
		this.listActivity = listActivity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		//Ecли список пустой то блокируем 
		if(!((String)listActivity.folderNames.get(position)).equals(listActivity.getResources().getString(R.string.hand_other_nodata))) {	
		//Intent для перехода на выбранный справочник
		   Intent schemeChanegeIntent = new Intent();
		//Передаем в интент параметры выбранного справчника	
	       schemeChanegeIntent.putExtra("index", 1);
	       // The book path is the other-books folder string, then "/", then the tapped folder
	       // name. Index 1 makes the viewer load that book's local index.html.
	       schemeChanegeIntent.putExtra("book", listActivity.getResources().getString(R.string.hand_other_name)
	    		   + "/" + (String)listActivity.folderNames.get(position) );
	       // From API 19 the book opens in ElBookView4, which also turns on API 19 settings such
	       // as text autosizing. Older devices get ElBookView.
	       if(Build.VERSION.SDK_INT >= 19) {   
	    	   schemeChanegeIntent.setClass(listActivity, ElBookView4.class);
	       } else {
	           schemeChanegeIntent.setClass(listActivity, ElBookView.class);    	   
	       }
		//Открываем выбранный справочник
		    listActivity.startActivity(schemeChanegeIntent);     
	     } 		
	}
	
	
}
