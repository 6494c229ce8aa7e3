/*
 * Bookmark screen for the handbook viewer. It reads urladdr, ptitle and location from the
 * launching intent and lists the bookmarks stored through BookmarkDao. Unless location is 3, the
 * list starts with a synthetic "add bookmark" row for the current page. The dialogs built here
 * pass the typed name back through listener classes. addBookmark checks for a duplicate name and
 * either asks before replacing or inserts a new entry, then rebuilds the list with showBookmarks.
 * The store is opened lazily and closed in onDestroy.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.MenuActivity;

import java.util.ArrayList;

public class ElBookmark extends MenuActivity {

	private String pageTitle;
	/**
	 * URL of the page that opened this screen. It is cleared when location is neither 0 nor 1.
	 */
	String bookUrl;
	/**
	 * Location passed in by the viewer. 0 and 1 pick a label, and 3 drops the header row from the
	 * list.
	 */
	int location = 0;
	Dialog addDialog = null;
	Dialog listDialog = null;
	private Dialog duplicateDialog = null;
	/**
	 * Label stored with each new bookmark: the SD text for location 1, the internet text for
	 * location 0, and empty otherwise.
	 */
	String locationName = "";
	//Хранилище закладок
    BookmarkDao store = null;
    //Буфер для хранения закладок из бд и отображения в листе
    ArrayList<BookmarkEntry> bookmarks = new ArrayList<BookmarkEntry>();
    // Объяект для фона закладок
    ArrayList<BookmarkEntry> displayItems = new ArrayList<BookmarkEntry>();
    // Id закладки
    Long lastId = (long) 0;
    
    // Добавление закладки с проверкой
    final void addBookmark(String cname) {
    	//Проверяем закладки на повторения для перезаписи
        boolean isReplace = false;
        // Exact, case-sensitive name match against bookmarks as last loaded by showBookmarks. The
        // id of the first match is kept in lastId before the replace dialog is shown.
        for(int i = 0; i < bookmarks.size(); i++ ) {
      	 if(((BookmarkEntry) bookmarks.get(i)).getName().equals(cname)) {
      		isReplace = true;
      		lastId = ((BookmarkEntry) bookmarks.get(i)).getId();
      		break;
      	 }
        }
      	//Если значение истино
      	if(isReplace) {
            // On a duplicate name nothing is written here. Yes goes to BookmarkAddListener2 with
            // the name, and no goes to BookmarkDialogCancelListener.
            duplicateDialog =  new AlertDialog.Builder(this)
            .setTitle(getResources().getString(R.string.dlg_file_exists))
            .setMessage(getResources().getString(R.string.dlg_file_replace))
            .setPositiveButton(R.string.yes_ap, new BookmarkAddListener2(this, cname))
            .setNegativeButton(R.string.no_ap, new BookmarkDialogCancelListener(this))
            .create();
            duplicateDialog.show();
      	} else {
      	   //Проверяем базу
      	   if (store == null || !store.isOpen()) {
        	   // Reopens the store if it was never opened or has been closed.
        	   store = new BookmarkDao(this);
      	    }
      		//Получить значение последнего итема в бд
   		   long position = store.lastPosition();
      	   //Создаем сущность для записи  
      	   BookmarkEntry entry = 
      		new BookmarkEntry(1 + position, cname, bookUrl, locationName);	
      		// The new id is the store's last position plus one, so last position 7 gives id 8. The
      		// entry stores the current bookUrl and locationName, and the list is rebuilt so it
      		// appears at once.
      		store.insert(entry);
      		//Обновляем список
      		showBookmarks();
      	   }
       //Скрываем клавиатуру
       keepKeyboardHidden();
    }
    //Диалог закладки
	final void  showAddBookmarkDialog() {
           //Создание диалоговый окна
			 LayoutInflater factory = LayoutInflater.from(this);            
			 // Inflated without a parent because the AlertDialog attaches it through setView.
			 final View getNameView = factory.inflate(R.layout.handdialog_add_bookmark, null);
			 final EditText bookmarkName = (EditText)getNameView.findViewById(R.id.hand_bookmark_name);
			 bookmarkName.setText(pageTitle);
			 // Selects the whole prefilled title, so typing replaces it while pressing yes keeps
			 // it.
			 bookmarkName.setSelection(0,bookmarkName.getText().length());
			 bookmarkName.addTextChangedListener(new BookmarkNameWatcher(this));	 
			 // Yes gets the EditText itself rather than a copy of its current text. No goes to
			 // BookmarkDialogOkListener.
			 addDialog =
	         new AlertDialog.Builder(ElBookmark.this)
	         .setIcon(R.drawable.ic_bookmark)
	         .setTitle(getResources().getString(R.string.hand_menu_bookmark))
	         .setMessage(getResources().getString(R.string.dlg_name)) 		 
	         .setView(getNameView)
	         .setPositiveButton(R.string.yes_ap, new BookmarkAddListener(this, bookmarkName))
             .setNegativeButton(R.string.no_ap, new BookmarkDialogOkListener(this))
	         .create();   
			   addDialog.show();
			}
    //диалог чтения закладок
    final void showBookmarks() {
    	// Rebuilds the whole list from the database on every call, with a new adapter and new
    	// listeners.
    	BookmarkListAdapter bookAdapter = null;
       	//Очищаем буфер закладок
        bookmarks.clear();
        displayItems.clear();
        
        if (store == null || !store.isOpen()) {
       	   store = new BookmarkDao(this);
     	  }
        
    	//Читаем все закладки  и записываем в буфер
        this.bookmarks = store.getAll();
        // The header row has id 0 and carries the page URL, so while it is shown list positions
        // are one ahead of bookmarks. With location 3 there is no header. If the store is also
        // empty, a single placeholder row with an empty URL is shown instead.
        if(location != 3) {
            BookmarkEntry entry = 
              	new BookmarkEntry(0, getResources().getString(R.string.hand_add_bookmark) + "\n" + pageTitle, bookUrl, locationName);
            displayItems.add(entry);            
            } else if (location == 3 && bookmarks.isEmpty()) {
                BookmarkEntry entry = 
                    new BookmarkEntry(0, getResources().getString(R.string.hand_no_bookmark), "", "");
                displayItems.add(entry);             	
            }
        //Добавляем закладку
        for(int i = 0; i < bookmarks.size(); i++) {
            displayItems.add(bookmarks.get(i));
        }
 	    //Отображаем список закладок
       bookAdapter = new BookmarkListAdapter(
                this,
                R.layout.sublist_row, 
                displayItems,
                location
               );
        
            ListView list = (ListView) findViewById(R.id.hand_bookmark_list); 
             list.setAdapter(bookAdapter);
             // A cache color hint of 0 (transparent) stops the list background from turning solid
             // while scrolling.
             list.setCacheColorHint(0);
             //Прослушиваем нажатие закладок
             list.setOnItemClickListener(new BookmarkItemClickListener(this));
             //Прослушиваем длительной нажатие закладок
             list.setOnItemLongClickListener(new BookmarkLongClickListener2(this));             
       }
    /**
     * Called after a bookmark is added, so the keyboard stays down when the window regains focus.
     */
    void keepKeyboardHidden() {
   	  getWindow().setSoftInputMode(
   			    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
   	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_bookmark);
        setTextView(R.id.title_activity, getResources().getString(R.string.hand_menu_bookmark));
        // Extras must be present. location defaults to 0 when it is missing.
        bookUrl = getIntent().getExtras().getString("urladdr");
        pageTitle = getIntent().getExtras().getString("ptitle");
        location = getIntent().getExtras().getInt("location", 0);
        // 1 and 0 choose the stored location label. Any other value, such as 3, clears the label,
        // the URL and the page title.
        if(location == 1) locationName = getResources().getString(R.string.hand_boormark_sd);
         else if(location == 0) locationName = getResources().getString(R.string.hand_boormark_internet); 
         else {
        	 locationName=""; 
        	 bookUrl= "";
        	 pageTitle = "";
         }
        showBookmarks();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the lazily opened store and dismisses any dialog still showing.
		if (store != null) {
			store.close();
          }
        if (listDialog != null) {
            listDialog.cancel();
            listDialog.dismiss();
           }
        if (duplicateDialog != null) {
            duplicateDialog.cancel();
            duplicateDialog.dismiss();
        }
        if (addDialog != null) {
        	addDialog.cancel();
        	addDialog.dismiss();
        }
    }
	

}
