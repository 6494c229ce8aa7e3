/*
 * Shows the saved calculator history as a list and hands a chosen entry back to the calling screen
 * through the activity result, with "expr" holding the text and "history" set to yes. Entries are
 * read from HistoryStore into historyList, which HistoryAdapter draws and which the click and
 * context-menu handlers index by position. Each store use opens a HistoryStore if needed and
 * closes it afterward, and each deletion reloads the list. When nothing is stored, a single
 * placeholder entry fills the list and the context menu is turned off.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.MenuActivity;

import java.util.ArrayList;

public class CalculatorHistory extends MenuActivity {

	ArrayList historyList = new ArrayList();
	private HistoryStore store = null;					
	Dialog dialog = null;	

	private void sendExpression(long id){
		// id is the list position here, not the database id.
		String str = ((HistoryEntry)historyList.get((int) id)).getExpression();
		// Drops the last two characters of the stored expression before sending it back; an
		// expression of length 7 yields its first 5 characters.
		String result = str.substring(0, (str.length() - 2));
		
		Intent replyIntent = new Intent();
		replyIntent.putExtra("expr", result);
		replyIntent.putExtra("history", "yes");
		setResult(RESULT_OK, replyIntent);

		closeHistory();	
	}
	
	private void sendResult(long id){
		String str = ((HistoryEntry)historyList.get((int) id)).getResult();
		
		Intent replyIntent = new Intent();
		replyIntent.putExtra("expr", str);
		replyIntent.putExtra("history", "yes");
		setResult(RESULT_OK, replyIntent);

		closeHistory();		
	}
	
	private void deleteEntry(long id){		
        // Every store use ends with close(), so a closed or missing store is replaced before use.
        if ((store == null)
                || (store.isOpen() != true))
            store = new HistoryStore(this);
        store.deleteEntry(id);
        store.close();
        
        loadHistory();
	}

    final void clearHistory()
    {     	
        HistoryStore deleteStore = new HistoryStore(this);
        deleteStore.deleteAll();
        deleteStore.close();
        
        loadHistory();
    }
    
    private void loadHistory()
    {

        historyList.clear();
        // readEntries returns a new list, so the field is rebound and the adapter below wraps this
        // new list.
        historyList = readEntries();

        HistoryAdapter myAdapter = new HistoryAdapter(this, this,
                R.layout.find_history_row, historyList);
        ListView myList = (ListView) findViewById(R.id.history_calculator);
        myList.setAdapter(myAdapter);
        myList.setCacheColorHint(0);

		// An empty first expression can only be the placeholder that readEntries adds for an empty
		// store, so the context menu is removed and its send actions cannot be reached.
		if(((HistoryEntry)historyList.get(0)).getExpression().equals(""))		
			this.unregisterForContextMenu(myList);
		else this.registerForContextMenu(myList);

        myList.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    final void closeHistory()
    {    
    	finish();    	    	
    }
    
    private ArrayList readEntries()
    {
    	String aHelpFileNameEntry = "";
    	String title = getResources().getString(R.string.search_history_nodata);
    	String aHelpDescEntry = "";
    	Long id = Long.valueOf(0);
    	
        if ((store == null)
                || (store.isOpen() != true))
            store = new HistoryStore(this);
        
        ArrayList historyList = store.readAll();
    	store.close();
        
    	// The no-data text goes in the fourth constructor slot, the date, so the adapter shows it
    	// in the date view while expression and result stay empty.
    	if (historyList.isEmpty())
    		historyList.add(new HistoryEntry(id, aHelpFileNameEntry, aHelpDescEntry, title));
    	
    	return historyList;
    }
    
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		
		// Item ids are the array indexes added in onCreateContextMenu, so 0 sends the expression,
		// 1 sends the result and 2 deletes.
		int menuItemIndex = item.getItemId();
		// Deletion needs the database row id, while the send methods take the list position.
		long id = ((HistoryEntry)historyList.get(info.position)).getId();
		switch(menuItemIndex)
		{
			case 0:
				sendExpression(info.position);
				break;
			case 1:
				sendResult(info.position);
				break;
			case 2:
				deleteEntry(id);
				break;
		}
		return true;
	}
	
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.calculator_history);
        setTextView(R.id.title_activity, getResources().getString(R.string.calculator_history_title));
        
        loadHistory();
        
        ImageButton clearButton = (ImageButton) this.findViewById(R.id.history_calculator_clear);
        clearButton.setOnClickListener(new HistoryClearClickListener(this));
    }

    @Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	
    	if (v.getId()==R.id.history_calculator) {
    	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
    	    // The header joins the expression and its result into one title.
    	    menu.setHeaderTitle(((HistoryEntry)historyList.get(info.position)).getExpression()+((HistoryEntry)historyList.get(info.position)).getResult());
    	    String[] menuItems = getResources().getStringArray(R.array.calculator_menu);
    	    for (int i = 0; i<menuItems.length; i++) {
    	    	menu.add(Menu.NONE, i, i, menuItems[i]);
    		}
    	}
	}
	
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // dialog is set by HistoryClearClickListener, so it is non-null only after the clear
        // button has been pressed.
        if (dialog != null)
        {
        	dialog.cancel();
        	dialog.dismiss();
        }
    }                
}
