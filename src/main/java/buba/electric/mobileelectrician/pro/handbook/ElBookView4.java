/*
 * Shows a handbook page in a WebView, from the network or from a local folder, as chosen by the
 * "index" extra in onCreate. Toolbar buttons and the find panel are wired to listener classes that
 * call back into this activity's package-visible fields and methods, such as webView, findLayout,
 * hideFindBar and toggleKeyboard. Saving goes through confirmAndSave. It either asks before
 * overwriting an existing copy, or calls startDownload to hand the URL and the two parallel
 * resource lists to SaveFileService, then rewrites list.xml. The location value (0 online, 1
 * local) travels to ElBookmark through openBookmark.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.search.HistoryDatabase;
import buba.electric.mobileelectrician.pro.search.HistoryEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlSerializer;

public class ElBookView4 extends MenuActivity {

	WebView webView;
    WebSettings webSettings;
    ProgressBar progressBar;
    private ImageView backButton;
    private ImageView goButton;
    ImageView bookmarkButton;
    ImageView saveButton;
    EditText findBox;
    /**
     * Holds the language start page from getStartPage. For index 1002 and 2002 it holds the
     * url_link extra instead, and for 2002 that value is a local file path.
     */
    String startUrl;
    String pendingName;
    Dialog pendingDialog = null;
    String pageTitle = "";
    /**
     * Value of the index extra. It decides the title, the start page and how onCreate loads
     * content; only 0, 1, 2, 3, 1002 and 2002 load anything.
     */
    int bookIndex = 0;
    boolean historyEnabled;
    /**
     * Set to 0 for online content and 1 for local content. It is sent to ElBookmark, which picks
     * its location label from it.
     */
    private int location = 0;
    private AlertDialog alertDialog;
    boolean hasContent = false;
	
    // Объяект для фона списка адресов
    ArrayList urlAddresses = new ArrayList();
    // Объяект для фона списка наименования ресурсов
    ArrayList resourceNames = new ArrayList();
    // Объект для вызова сервиса сохранения
    private Intent saveIntent;



    /**
     * Enables JavaScript, and a wide viewport with overview mode so pages open zoomed out to fit
     * the screen. Built-in zoom is turned on too. webSettings is kept in a field so onDestroy can
     * turn the zoom controls off again.
     */
    @TargetApi(11)
    private void configureWebView(WebView webView) {
    	webSettings = webView.getSettings();
        // включаем поддержку JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        
        if (Build.VERSION.SDK_INT >= 19) {
 		   WebView.setWebContentsDebuggingEnabled(true);
 	   }
    }

    /**
     * The target is handBookDir plus the other-books folder, the downloadName folder and
     * index.html. If that file exists, a dialog asks first: yes goes to Confirm4ActionListener
     * with the same uri and name, no goes to Reopen4DialogListener. Otherwise the download starts
     * at once, and any error while rewriting list.xml is ignored after the service has been
     * started.
     */
    void confirmAndSave(String uri, String downloadName) {
    	ensureDirectory(handBookDir + "/" + getResources().getString(R.string.hand_other_name));
        File file = new File(handBookDir 
		   + getResources().getString(R.string.hand_other_name) + "/" + downloadName + "/index.html");
        if(file != null && file.exists()) {
         	alertDialog =  new AlertDialog.Builder(this)
           .setTitle(getResources().getString(R.string.dlg_file_exists))
           .setMessage(getResources().getString(R.string.dlg_file_replace))
           .setPositiveButton(R.string.yes_ap, new Confirm4ActionListener(this, uri, downloadName))
           .setNegativeButton(R.string.no_ap, new Reopen4DialogListener(this))
           .create();
         	alertDialog.show();
        } else {
           startDownload(uri, downloadName);
           try {
              writeSavedPagesList();
        	  } catch (Exception e) {
        		  
        	  }
        }

    }
    
    /**
     * Turns a page title into a usable folder name. A name longer than 127 chars is cut to its
     * first 126. Then each of \ / : * < > " ? | and NUL is dropped and the ends are trimmed, so "
     * A:B/C? " becomes "ABC".
     */
    final String sanitizeFileName(String name) {
        if (name.length() > 127) {
            name = name.substring(0, 126);
        }
        int fNameLen = name.length();
        char[] chars = new char[fNameLen];
        name.getChars(0, chars.length, chars, 0);
        StringBuilder newName = new StringBuilder();
        for (int k = 0; k < fNameLen; k++) {
            char c = chars[k];
            if ("\\/:*<>\"?|\0".indexOf(c, 0) < 0) {
                newName.append(c);
            }
        }
        return newName.toString().trim();
    } 
    
	/**
	 * Starts an asynchronous highlight of every match of mText. It then looks up WebView's
	 * declared method setFindIsUp by reflection and calls it with true, returning after the first
	 * method with that name. Any reflection error is ignored, which leaves only the findAllAsync
	 * highlighting.
	 */
	final void findInPage(String mText) {
    	
    		webView.findAllAsync(mText);
    		// Подсветка найденного через скрытый метод WebView
    		try {
    		    for(Method mt : WebView.class.getDeclaredMethods()) {
    		    	if(mt.getName().equals("setFindIsUp")) {
    		            mt.setAccessible(true);
    		            mt.invoke(webView, true);
    		            return;
    		    	}
    		    }
    		} catch (Exception e) {
    			return;
    		}
    }
    
    /**
     * Picks the start page by device language. ru gives ruindex.html and uk gives uaindex.html;
     * any other language, such as de, gives enindex.html.
     */
    private String getStartPage() {
        String lang = Locale.getDefault().getLanguage();
        return lang.equals("ru")? "ruindex.html" 
        	: lang.equals("uk")? "uaindex.html" : "enindex.html";
    }

    //Скрыть панель поиска
    final void hideFindBar() {
       // Acts only while the panel is shown: it clears match highlights and the query, then hides
       // the keyboard. A second call does nothing.
       if(findLayout.getVisibility() == View.VISIBLE) {
         findLayout.setVisibility(View.GONE);
         webView.clearMatches();
         findText.setText("");
         hideKeyboard();
       }
     }
    
    /**
     * Overwrites list.xml in the other-books folder with a single book_file element whose name
     * attribute is that folder's name, written as indented UTF-8. Serializer errors are swallowed,
     * but the stream is still flushed and closed. A failure to open the stream is thrown to the
     * caller.
     */
    public void writeSavedPagesList() throws IOException {
        String bookFolder = getResources().getString(R.string.hand_other_name);
		File file=new File(handBookDir + (String)bookFolder + "/list.xml");
		try {
			//создание файла
			file.createNewFile();
			} catch (IOException e) {
		}
		//запись в файл список директорий с книгами
	    FileOutputStream fos=new FileOutputStream(file);
	 XmlSerializer serializer= Xml.newSerializer();
	 try {
		serializer.setOutput(fos, "UTF-8");
		serializer.startDocument(null, true);
		serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
		serializer.startTag(null, "hand_book");
			 
		serializer.startTag(null, "book_file");
			 
		serializer.attribute(null, "name", (String)bookFolder);
		serializer.endTag(null, "book_file");
		serializer.endTag(null, "hand_book");
		serializer.endDocument();
		serializer.flush();
	 } catch (Exception e) {
	 }
		fos.flush();
	    fos.close();
   
}
    //Сохранение действия в истории
    final void addToHistory(String addr, String fName, String pTitle, int from) {
    	// Opens HistoryDatabase on every call and adds one entry. The entry uses the store's last
    	// index as its position, today's date as day/month/four-digit year, and the from value as
    	// a string. The store is closed straight after.
    	HistoryDatabase store = null;

    	if (store == null || !store.isOpen()) {
        	store = new HistoryDatabase(this);
    	}
       	long position = store.getLastIndex();
       	Time today = new Time(Time.getCurrentTimezone());
       	today.setToNow();
       	String todayDate = today.format("%d/%m/%Y");
      	store.addEntry(new HistoryEntry(position, addr, fName, pTitle, todayDate, String.valueOf(from)));	  		
      	store.close();
  }

    /**
     * When enabled, TEXT_AUTOSIZING lets the WebView enlarge small text; otherwise NORMAL is used.
     * This needs API 19, and BookOtherClickListener starts this activity only from API 19 on.
     */
    @TargetApi(19)
    private void setTextAutoSize (boolean enabled) {
        WebSettings webSettings1 = webView.getSettings();
        WebSettings.LayoutAlgorithm textWrapMethod = enabled ? 
            WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING : 
            WebSettings.LayoutAlgorithm.NORMAL;
        webSettings1.setLayoutAlgorithm(textWrapMethod);
     }

    /**
     * Creates the folder together with any missing parents. The mkdirs result is not checked.
     */
    private void ensureDirectory(String dirName) {
        File dir = new File(dirName);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }
    
    /**
     * INVISIBLE rather than GONE keeps the button's space, so the toolbar layout does not shift.
     */
    void setBackButtonVisible(boolean visible) {
        if (visible) {
        	backButton.setVisibility(View.VISIBLE);
        } else {
        	backButton.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Starts ElBookmark with the extras urladdr, ptitle and location, the same keys
     * ElBookmark.onCreate reads. pageTitle is whatever value was last stored in it.
     */
    void openBookmark(String bookUrl) {
    	Intent schemeChanegeIntent = new Intent();
		//Передаем в интент параметры
	        schemeChanegeIntent.putExtra("urladdr", bookUrl);
	        schemeChanegeIntent.putExtra("ptitle", pageTitle);
	        schemeChanegeIntent.putExtra("location", location);
	        schemeChanegeIntent.setClass(this, ElBookmark.class);
		//Запускаем закладки
		startActivity(schemeChanegeIntent);   
    }
    
    /**
     * INVISIBLE keeps the forward button's place in the toolbar, as for the back button.
     */
    void setGoButtonVisible(boolean visible) {
        if (visible) {
        	goButton.setVisibility(View.VISIBLE);
        } else {
        	goButton.setVisibility(View.INVISIBLE);
        }
    }
    //Перегруженое нажатие кнопок на телефоне
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	//Скрыть строку поиска если она видна
      if ((keyCode == 4) && (findLayout.getVisibility() == View.VISIBLE)) {
    	  // Key code 4 is KEYCODE_BACK. Back first closes an open find panel, and otherwise steps
    	  // back in WebView history. Only when neither applies does it go to the superclass, which
    	  // usually leaves the activity. Every handled case returns true to consume the event.
    	  hideFindBar();
      } else if ((keyCode == 4) && this.webView.canGoBack()) {
          this.webView.stopLoading();
          this.webView.goBack();
      } else {
    	  return super.onKeyDown(keyCode, event); 
      }
      //Блокировать другие действя
      return true;
    }

    /**
     * The extra keys furl, fname, urlAdress, resname and ziploc match what
     * SaveFileService.onHandleIntent reads. urlAddresses and resourceNames must stay parallel,
     * because entry i of one is saved under entry i of the other. ziploc is handBookDir, which
     * already ends in a slash.
     */
    final void startDownload(String uri, String downloadName) {
   	 saveIntent.putExtra("furl", uri);
   	 saveIntent.putExtra("fname", downloadName);
   	 saveIntent.putStringArrayListExtra("urlAdress",  urlAddresses);
   	 saveIntent.putStringArrayListExtra("resname",  resourceNames);
   	 saveIntent.putExtra("ziploc", handBookDir);
     startService(saveIntent);	 
    }   
    
    /**
     * Uses findText's window token, so it must run only after onCreate has assigned findText.
     */
    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(findText.getWindowToken(), 0);
    	}    
    
    /**
     * Asks the window to keep the soft keyboard hidden whenever it gains focus.
     */
    void keepKeyboardHidden() {
    	getWindow().setSoftInputMode(
    			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }  
    
    /**
     * Toggles rather than shows, so calling it while the keyboard is already up hides it.
     */
    void toggleKeyboard() {
    	InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	m.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    
    /**
     * Null until onCreate looks it up. hideFindBar and onKeyDown read it.
     */
    LinearLayout findLayout = null;
    EditText findText;
    
    /**
     * Root of saved books on external storage, always ending in a slash. It is computed once, when
     * the class loads.
     */
    private static String handBookDir = Environment.getExternalStorageDirectory() + "/MobileElectrician/HandBook/";
 
/**
 * Built with this activity when the instance is created. One instance is shared by the find-next,
 * find-previous and find-panel buttons.
 */
private View.OnClickListener findClickListener = new FindClickListener2(this);
    
    
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.hand_book_view);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
		progressBar =  (ProgressBar) findViewById(R.id.progressBar);
        saveIntent = new Intent(this, SaveFileService.class);
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_container);
        
    	// When the full-screen preference is on, hides the status bar and the title container.
    	// Errors here are ignored, so the page still loads.
    	if(prefs.getBoolean("checkbox_handfull_preference", false)) {
            try {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    	WindowManager.LayoutParams.FLAG_FULLSCREEN);
          if (titleLayout != null) {
        	  titleLayout.setVisibility(View.GONE);
          }
            } catch (Exception e) {}
          }
		
        
        // The launching intent must carry extras, since getExtras() is used directly. Indexes 0, 2
        // and 1002 get the online title, and every other index gets the local one.
        bookIndex = getIntent().getExtras().getInt("index");
        historyEnabled = getIntent().getExtras().getBoolean("history");
        if(bookIndex == 0 || bookIndex == 2 || bookIndex == 1002) {
        	setTextView(R.id.title_activity, getResources().getString(R.string.hand_name_online));
        } else {
        	setTextView(R.id.title_activity, getResources().getString(R.string.hand_name_local));
        }
        
        // 1002 and 2002 open a given link or file. Every other index starts at the language page.
        if((bookIndex == 1002) || (bookIndex == 2002)) {
        	startUrl = getIntent().getExtras().getString("url_link");
        } else {
        	startUrl = getStartPage();
        }
        
        String bookName = getIntent().getExtras().getString("book");
        backButton =  (ImageView) findViewById(R.id.button_bback); 
        backButton.setOnClickListener(new BackClickListener2(this));
        ImageView closeButton =  (ImageView) findViewById(R.id.button_bclose);
        closeButton.setOnClickListener(new CloseClickListener2(this));
        goButton =  (ImageView) findViewById(R.id.button_bgo);
        goButton.setOnClickListener(new ForwardClickListener2(this));
        bookmarkButton =  (ImageView) findViewById(R.id.button_bbookmark);
        bookmarkButton.setOnClickListener(new ActionClickListener(this));
        saveButton = (ImageView) findViewById(R.id.button_bsave);
        saveButton.setOnClickListener(new Book4SaveClickListener(this));
        webView = (WebView) findViewById(R.id.webView1);
        
        configureWebView(webView);
        setTextAutoSize(true);
        
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
        // Page, drawing and chrome callbacks go to helper classes that each receive this activity.
        webView.setWebViewClient(new Book4WebViewClient(this));
        webView.setPictureListener(new Picture4UpdateListener(this));
        webView.setWebChromeClient(new Book4ChromeClient(this));
        // 0 and 1002 load startUrl from the handbook site with location 0. 1 loads the book's
        // index.html from the handbook folder with location 1. 2 and 3 load the book extra as a
        // URL, with location 0 and 1. 2002 loads the file at startUrl with location 1. Any other
        // index loads nothing and keeps location 0.
        if((bookIndex == 0) || (bookIndex == 1002)) {
        	location = 0;
        	try {
            webView.loadUrl("http://www.handbook-host.example/handbook/" + startUrl); 
        	} catch (Exception e) {
        	}
        } else if(bookIndex == 1) {
        	location = 1;
	        File file = new File(Environment.getExternalStorageDirectory() + "/MobileElectrician/HandBook/" + bookName + "/index.html");
	        webView.loadUrl("file:///" + file.getAbsolutePath()); 
        } else if(bookIndex == 2) {
        	location = 0;
           webView.loadUrl(bookName);
        	} else if(bookIndex == 3) {
        		location = 1;
  
                webView.loadUrl(bookName);
        	} else if(bookIndex == 2002) {
        		location = 1;
           File file = new File(startUrl);
           webView.loadUrl("file:///" + file.getAbsolutePath());
        }

        // hideKeyboard, hideFindBar and onKeyDown rely on findText and findLayout being set here.
        findLayout = (LinearLayout) findViewById(R.id.find_layout);
        ImageView findNextButton =  (ImageView) findViewById(R.id.find_next);
        ImageView findPrewButton =  (ImageView) findViewById(R.id.find_prew);
        ImageView findPanelButton =  (ImageView) findViewById(R.id.button_bbfind);
        findNextButton.setOnClickListener(findClickListener);
        findPrewButton.setOnClickListener(findClickListener);
        findPanelButton.setOnClickListener(findClickListener);
        findText = (EditText) findViewById(R.id.find_text); 
        findText.addTextChangedListener(new FindTextWatcher(this));
	}

	/**
	 * Turns off zoom controls and hides the WebView during teardown. It then dismisses either
	 * dialog still open, so neither outlives the activity's window.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
        webSettings.setBuiltInZoomControls(false); 
        webView.setVisibility(View.GONE);
		if (pendingDialog != null) {
			pendingDialog.cancel();
			pendingDialog.dismiss();
		}
        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog.dismiss();
        }
	}

	}
