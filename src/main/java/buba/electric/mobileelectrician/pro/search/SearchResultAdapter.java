package buba.electric.mobileelectrician.pro.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SearchResultAdapter extends ArrayAdapter {
	final FindHandBook handBook;
	private Context context;
	private List items;
	
	public SearchResultAdapter(FindHandBook book, Context context1, List list1) {
		super(context1, R.layout.list_find_text, list1);
		handBook = book;
		this.context = context1;
		this.items = list1;
	}
	
	/**
	 * The search text is always quoted, so its characters match literally even with ch_reg set.
	 * ch_reg only turns off case-insensitivity. With neither flag set the pattern is (?i)\Qohm\E,
	 * and with word alone it is (?i)\b\Qohm\E\b.
	 */
	private String buildPattern(String search) {
		String quoted = Pattern.quote(search);
		String regex = quoted;
		SharedPreferences searchPrefs = handBook.getSharedPreferences(handBook.getString(R.string.search_save_name), Context.MODE_PRIVATE);
		final boolean word = searchPrefs.getBoolean("ch_word", false);
		final boolean reg = searchPrefs.getBoolean("ch_reg", false);
		if (!word && !reg) regex = "(?i)" + quoted;
		else if (word && !reg) regex = "(?i)\\b" + quoted + "\\b";
		else if (word && reg) regex = "\\b" + quoted + "\\b";
		return regex;
	}
	
	/**
	 * Wraps every match in bold colored font tags. quoteReplacement keeps any $ or \ in the
	 * matched text literal.
	 */
	private String highlight(String originalText, String search) {
		Pattern pattern = Pattern.compile(search); // compile the regexp to a pattern
		Matcher regexMatcher = pattern.matcher(originalText); // Match the pattern to the string in question
		StringBuffer sb = new StringBuffer(); // At this point the StringBuffer is empty
		while (regexMatcher.find()) {
			// Since we are in a loop, appendReplacement needs to be called. It loops over the string, and appends
			// sb with the contents of the input from the previous position to the current matching group,
			// and with the contents of the replacement string.
			regexMatcher.appendReplacement(sb, Matcher.quoteReplacement("<font color='#cc4500'><b>" + originalText.substring(regexMatcher.start(), regexMatcher.end()) + "</b></font>"));
		}
		regexMatcher.appendTail(sb); // append the rest of the input after the last match
		return sb.toString();
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ResultViewHolder holder = null;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.list_find_text, null);
			holder = new ResultViewHolder();
			holder.text = (TextView) view.findViewById(R.id.text_find); //название ряда
			view.setTag(holder); // Вставляем его в качестве вложенных данных
		}
		// The holder is read from the tag for both new and recycled views.
		holder = (ResultViewHolder) view.getTag();
		// This is the same whitespace normalization the service and the click listener use, so the
		// highlight matches what was searched.
		String foundWord = handBook.findText.replaceAll("[\\s&&[^\r?\n]]{2,}"," ").trim();
		String foundResult = highlight((String) items.get(position), buildPattern(foundWord));
        holder.text.setText(Html.fromHtml(foundResult));
		return view;
	}
}
