/*
 * Runs a 4×4 sliding-tile puzzle as an activity. onCreate builds the screen and loads fifteen tile
 * images from assets, then placeTiles lays the tiles out in solved order and keeps each slot's
 * LayoutParams as its home. The Start button shuffles the tiles through PuzzleTileSwapper. Each
 * tap asks the swapper to move a tile, counts a step, starts the clock on the first step and
 * checks whether every tile is home. TimerRunnable and the listeners use the package-private
 * fields here, and a solved round merges its time into five best-time slots kept in the activity's
 * preferences.
 */
package buba.electric.mobileelectrician.pro.puzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Game15 extends MenuActivity implements View.OnTouchListener {

	/**
	 * The 0 location represents the empty pane. The remaining 1-15 locations
	 * the puzzle pieces
	 */
	private int[] tileOrder = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 0 };

	/**
	 * Moves tile views within gridLayout; it is created in setUpViews once the cell size is known.
	 */
	private PuzzleTileSwapper board;

	/**
	 * Indexed by starting slot, so index 15 holds the empty pane; shuffle only picks indexes 0 to
	 * 14.
	 */
	private ImageView[] tileViews;

	/**
	 * Column cursor shared by placeTiles, which sets it to 0, and createTile, which advances it
	 * for each tile and resets it at each row start.
	 */
	private int column = 0;
	private int moves = 0;

	private int cellWidth;
	private int cellHeight;

	private int topMargin;

	private TextView moveView;
	/**
	 * Package-private so TimerRunnable can write it: elapsed is the current run since startTime,
	 * pausedElapsed is what earlier runs added, and totalElapsed is their sum.
	 */
	long elapsed = 0L;
	long pausedElapsed = 0L;

	TextView timeView;
	long totalElapsed = 0L;

	/**
	 * Clock parts of totalElapsed as last computed by TimerRunnable; saveRecord formats them into
	 * the stored time text.
	 */
	int seconds = 0;
	int minutes = 0;
	int millis = 0;

	long startTime = 0L;

	ImageButton soundButton;
	private SoundPool soundPool;
	private int soundId;
	/**
	 * Checked by onTouch before playing the step sound, flipped by SoundToggleListener, saved in
	 * onPause and restored in onStart.
	 */
	boolean soundOn = true;

	/**
	 * The default preferences hold only the first-run flag; recordPrefs holds the records and the
	 * sound flag, written through the shared editor.
	 */
	private SharedPreferences defaultPrefs;
	private SharedPreferences.Editor editor;
	private SharedPreferences recordPrefs;

	/**
	 * tileParams[i] is the LayoutParams object made for slot i at placement and is never replaced;
	 * currentParams is scratch space filled by isSolved.
	 */
	private RelativeLayout.LayoutParams[] tileParams;
	private RelativeLayout.LayoutParams[] currentParams;

	/**
	 * Starts true, so taps do nothing until the first shuffle, and is set true again when a round
	 * is solved.
	 */
	private boolean finished = true;

	private int sceneSize = 0;
	private RelativeLayout gridLayout;

	private Runnable timerRunnable = new TimerRunnable(this);

	Handler handler = new Handler();

	private Bitmap[] tileBitmaps;

	public Game15() {
		tileBitmaps = new Bitmap[15];
		tileParams = new RelativeLayout.LayoutParams[16];
		currentParams = new RelativeLayout.LayoutParams[16];
		tileViews = new ImageView[16];

	}

	/**
	 * Builds the view for slot i, counted row by row from 0 to 15, and relies on column being 0
	 * for i = 0. For i = 6, column was reset at 4 and advanced twice, giving leftMargin = 2 ×
	 * cellWidth and topMargin = cellHeight. The empty pane gets the puzzle_button id, which
	 * onTouch ignores. Other tiles get an id offset by their number and the bitmap at index i.
	 */
	private ImageView createTile(int i, int tileNumber) {
		ImageView tmpView;
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(cellWidth, cellHeight);

		if (i == 4 || i == 8 || i == 12) {
			column = 0;
		}
		param.leftMargin = cellWidth * column;
		if (i < 4) {
			param.topMargin = 0;
		} else if (i > 3 && i < 8) {
			param.topMargin = cellHeight;
		} else if (i > 7 && i < 12) {
			param.topMargin = cellHeight * 2;
		} else if (i > 11) {
			param.topMargin = cellHeight * 3;
		}
		tmpView = new ImageView(getApplicationContext());
		tmpView.setTag(tileOrder[i]);

		if (tileOrder[i] == 0) {
			tmpView.setBackgroundResource(R.drawable.el_selector_normal);
			tmpView.setId(R.id.puzzle_button);
		} else {
			tmpView.setImageBitmap(tileBitmaps[i]);
			tmpView.setId(704570 + tileNumber);
		}

		tmpView.setAdjustViewBounds(false);
		tmpView.setScaleType(ImageView.ScaleType.FIT_XY);

		tmpView.setOnTouchListener(this);
		tmpView.setLayoutParams(param);

		column++;

		return tmpView;

	}

	private View inflateLayout(int id) {
		final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		final View layout = inflater.inflate(id, null);
		return layout;

	}

	/**
	 * Sets all five slots to time 0, zero steps and empty text, and resets the save counter; time
	 * 0 is what marks a slot as empty for saveRecord and RecordsGame.
	 */
	private void clearRecords() {
		editor.putLong("time1", 0L);
		editor.putLong("time2", 0L);
		editor.putLong("time3", 0L);
		editor.putLong("time4", 0L);
		editor.putLong("time5", 0L);
		editor.putInt("move1", 0);
		editor.putInt("move2", 0);
		editor.putInt("move3", 0);
		editor.putInt("move4", 0);
		editor.putInt("move5", 0);
		editor.putString("date1", "");
		editor.putString("date2", "");
		editor.putString("date3", "");
		editor.putString("date4", "");
		editor.putString("date5", "");
		editor.putString("stm1", "");
		editor.putString("stm2", "");
		editor.putString("stm3", "");
		editor.putString("stm4", "");
		editor.putString("stm5", "");

		editor.putInt("countwrite", 0);

		editor.commit();

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:

			// Taps on the empty pane, and all taps while no round is running, are ignored.
			if (view.getId() != R.id.puzzle_button && !finished) {

				boolean moved = board.moveTile(view);

				if (moved == true) {

					// Asks the grid to lay out again so the moved tile is shown in its new place.
					gridLayout.requestLayout();
					moves++;
					moveView.setText("Steps: " + String.valueOf(moves));

					// The clock starts on a round's first step, not at shuffle, which only resets
					// it.
					if (moves == 1) {
						startTimer();
					}
					if (soundOn) {
						soundPool.play(soundId, 1, 1, 0, 0, 1.5f);
					}

				}

				// Checked on every tap, whether or not a tile moved. A solved board stops the
				// clock, shows the panel and stores the result, and finished then blocks taps
				// until the next shuffle.
				finished = isSolved();
				if (finished == true) {
					pauseTimer();
					showCompletionPanel();

					saveRecord();

				}
			}
			break;

		default:
			break;
		}

		return true;
	}

	protected void showCompletionPanel() {

		final View layout = inflateLayout(R.layout.puzzle_message_panel);

		final Toast toastView = new Toast(this);

		toastView.setView(layout);
		toastView.setDuration(Toast.LENGTH_LONG);
		toastView.setGravity(Gravity.CENTER, 0, 0);
		toastView.show();
	}

	/**
	 * Creates the 16 views in tileOrder and adds them to the grid in slot order, keeping each
	 * view's LayoutParams in tileParams as its home for isSolved. setUpViews must already have set
	 * the grid, the cell size and the bitmaps.
	 */
	private void placeTiles() {
		column = 0;

		RelativeLayout.LayoutParams tmp;

		for (int i = 0; i < tileOrder.length; i++) {
			ImageView tmpView = createTile(i, tileOrder[i]);

			tmp = (RelativeLayout.LayoutParams) tmpView.getLayoutParams();
			tileParams[i] = tmp;
			tileViews[i] = tmpView;
			tileViews[i].setLayoutParams(tileParams[i]);

			gridLayout.addView(tileViews[i]);

		}

	}

	/**
	 * Clears the clock text and unqueues TimerRunnable, which would otherwise keep reposting
	 * itself.
	 */
	private void resetTimer() {

		pausedElapsed = 0L;

		startTime = SystemClock.uptimeMillis();
		timeView.setText("00:00:00");
		handler.removeCallbacks(timerRunnable);

	}

	/**
	 * Starts a fresh run from zero and queues TimerRunnable at once; after that it reposts itself.
	 */
	private void startTimer() {

		pausedElapsed = 0L;

		startTime = SystemClock.uptimeMillis();
		handler.postDelayed(timerRunnable, 0L);
	}

	/**
	 * Folds the current run into pausedElapsed and stops updates; totalElapsed keeps the last
	 * value computed, which saveRecord stores.
	 */
	private void pauseTimer() {

		pausedElapsed += elapsed;
		handler.removeCallbacks(timerRunnable);
	}

	/**
	 * Compares each child's LayoutParams by reference with the object made for its home slot: tile
	 * t must hold tileParams[t - 1] and the empty pane (tag 0) must hold tileParams[15]. Changing
	 * margins in place would not alter the result. Returns false at the first tile that is away
	 * from home.
	 */
	private boolean isSolved() {

		ImageView tmp;

		for (int i = 0; i < gridLayout.getChildCount(); i++) {

			tmp = (ImageView) gridLayout.getChildAt(i);

			currentParams[i] = (RelativeLayout.LayoutParams) tmp.getLayoutParams();

			int tag = (Integer) tmp.getTag();

			if (tag == 0) {

				if (currentParams[i] != tileParams[tileParams.length - 1]) {
					return false;
				}
			} else if (currentParams[i] != tileParams[tag - 1]) {
				return false;
			}

		}

		return true;

	}

	/**
	 * Inflates the title, game box, picture view and bottom buttons, then finds the grid, sizes
	 * the cells, creates the swapper, wires the buttons and decodes the images under path. For
	 * example, "w" gives w/w1.png through w/w15.png. A missing asset is logged and leaves that
	 * bitmap null.
	 */
	void setUpViews(String path) {

		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.puzzleLayout);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View titleView = inflater.inflate(R.layout.puzzle_top_layout, null);

		mainLayout.addView(titleView);

		View scoreView = inflater.inflate(R.layout.puzzle_box_game, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sceneSize, sceneSize);
		params.leftMargin = 0;
		params.topMargin = topMargin;
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		mainLayout.addView(scoreView, params);

		// animationView starts

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(sceneSize, sceneSize);
		param.addRule(RelativeLayout.CENTER_IN_PARENT);
		View animationView = inflater.inflate(R.layout.puzzle_img_view, null);

		RelativeLayout layout;
		layout = (RelativeLayout) findViewById(R.id.sceneLayout);
		layout.addView(animationView, param);

		// animationView stops

		View buttonView = inflater.inflate(R.layout.puzzle_bottom, null);
		RelativeLayout.LayoutParams butParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		butParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		mainLayout.addView(buttonView, butParams);

		gridLayout = (RelativeLayout) mainLayout.findViewById(R.id.myGrid);

		// A 400-pixel scene gives 99-pixel cells, so the tiles span 396 pixels.
		cellWidth = (sceneSize / 4) - 1;
		cellHeight = (sceneSize / 4) - 1;

		board = new PuzzleTileSwapper(gridLayout, cellWidth, cellHeight);
		moveView = (TextView) mainLayout.findViewById(R.id.txt_move_count);
		timeView = (TextView) mainLayout.findViewById(R.id.txt_time);
		moveView.setText("Steps: " + String.valueOf(moves));

		soundButton = (ImageButton) findViewById(R.id.bt_sound);

		soundButton.setOnClickListener(new SoundToggleListener(this));

		ImageButton startButton = (ImageButton) findViewById(R.id.bt_start);
		startButton.setOnClickListener(new StartListener(this));

		ImageButton recButton = (ImageButton) findViewById(R.id.bt_records);
		recButton.setOnClickListener(new RecordsListener(this));

		for (int i = 0; i < 15; i++) {
			try {

				String name = path + "/w" + (i + 1) + ".png";

				InputStream is = getAssets().open(name);
				Bitmap bmp = BitmapFactory.decodeStream(is);

				tileBitmaps[i] = bmp;

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Makes 500 moveTile calls on randomly picked numbered tiles (tileViews[0] to [14]), ignoring
	 * whether each one moved. It then resets the steps, the clock and finished so a new round
	 * begins, and it always returns true.
	 */
	boolean shuffle() {

		int pos;

		for (int i = 0; i < 500; i++) {
			pos = (int) (Math.random() * 15);
			board.moveTile(tileViews[pos]);

		}

		moves = 0;
		moveView.setText("Steps: " + String.valueOf(moves));
		finished = false;
		resetTimer();
		return true;

	}

	/**
	 * Loads slots 1 to 5, adds the new result, sorts the six entries by time in ascending order
	 * and writes the first five back in order. Empty slots have time 0, so they sort first.
	 */
	void saveRecord() {
		Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();

		String dateS = today.format("%d/%m/%Y(%k:%M)");
		String stM = minutes + ":" + String.format("%02d", seconds) + ":" + String.format("%03d", millis);

		RecordEntry recVar;

		List<RecordEntry> timeList = new ArrayList<RecordEntry>();
		recVar = new RecordEntry();

		recVar.time = recordPrefs.getLong("time1", 0);
		recVar.date = recordPrefs.getString("date1", "");
		recVar.timeText = recordPrefs.getString("stm1", "");
		recVar.moves = recordPrefs.getInt("move1", 0);
		timeList.add(recVar);

		recVar = new RecordEntry();

		recVar.time = recordPrefs.getLong("time2", 0);
		recVar.date = recordPrefs.getString("date2", "");
		recVar.timeText = recordPrefs.getString("stm2", "");
		recVar.moves = recordPrefs.getInt("move2", 0);
		timeList.add(recVar);

		recVar = new RecordEntry();

		recVar.time = recordPrefs.getLong("time3", 0);
		recVar.date = recordPrefs.getString("date3", "");
		recVar.timeText = recordPrefs.getString("stm3", "");
		recVar.moves = recordPrefs.getInt("move3", 0);
		timeList.add(recVar);

		recVar = new RecordEntry();

		recVar.time = recordPrefs.getLong("time4", 0);
		recVar.date = recordPrefs.getString("date4", "");
		recVar.timeText = recordPrefs.getString("stm4", "");
		recVar.moves = recordPrefs.getInt("move4", 0);
		timeList.add(recVar);

		recVar = new RecordEntry();

		recVar.time = recordPrefs.getLong("time5", 0);
		recVar.date = recordPrefs.getString("date5", "");
		recVar.timeText = recordPrefs.getString("stm5", "");
		recVar.moves = recordPrefs.getInt("move5", 0);
		timeList.add(recVar);

		recVar = new RecordEntry(Long.valueOf(totalElapsed), dateS, stM, moves);
		timeList.add(recVar);

		Collections.sort(timeList, new TimeComparator(this));

		// The counter shows how many saves were made. Example while it is below 5: with two
		// records and a slower new time, the list sorts as 0, 0, 0, r1, r2, new, drops one 0, and
		// is written as 0, 0, r1, r2, new. From the fifth save on, the switch writes indexes 0 to
		// 4, so the slowest of the six falls off.
		int wrc = recordPrefs.getInt("countwrite", 0);

		if (wrc < 5) {
			timeList.remove(0);
		}

		for (int i = 0; i < timeList.size(); i++) {

			switch (i) {

			case 0:
				editor.putLong("time1", timeList.get(i).time);
				editor.putString("stm1", timeList.get(i).timeText);
				editor.putInt("move1", timeList.get(i).moves);
				editor.putString("date1", timeList.get(i).date);
				editor.commit();
				break;
			case 1:
				editor.putLong("time2", timeList.get(i).time);
				editor.putString("stm2", timeList.get(i).timeText);
				editor.putInt("move2", timeList.get(i).moves);
				editor.putString("date2", timeList.get(i).date);
				editor.commit();
				break;
			case 2:
				editor.putLong("time3", timeList.get(i).time);
				editor.putString("stm3", timeList.get(i).timeText);
				editor.putInt("move3", timeList.get(i).moves);
				editor.putString("date3", timeList.get(i).date);
				editor.commit();
				break;
			case 3:
				editor.putLong("time4", timeList.get(i).time);
				editor.putString("stm4", timeList.get(i).timeText);
				editor.putInt("move4", timeList.get(i).moves);
				editor.putString("date4", timeList.get(i).date);
				editor.commit();
				break;
			case 4:
				editor.putLong("time5", timeList.get(i).time);
				editor.putString("stm5", timeList.get(i).timeText);
				editor.putInt("move5", timeList.get(i).moves);
				editor.putString("date5", timeList.get(i).date);
				editor.commit();
				break;

			}

		}

		// It is stored only while below 10, so it stops at 9; only the test against 5 reads it.
		wrc++;

		if (wrc < 10) {
			editor.putInt("countwrite", wrc);
			editor.commit();

		}
	}

	/**
	 * Preferences and the editor must exist before anything writes, and the scene size must be
	 * read before setUpViews sizes the cells. setUpViews must run before placeTiles fills the
	 * grid.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.puzzle_main);
		setTextView(R.id.title_activity, getResources().getString(R.string.smoko_15));

		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// RecordsGame reads these record keys from the preferences file named "puzzle.Game15".
		recordPrefs = getPreferences(MODE_PRIVATE);
		editor = recordPrefs.edit();

		sceneSize = (int) getResources().getDimension(R.dimen.puzzle_scene);
		topMargin = (int) getResources().getDimension(R.dimen.puzzle_vertical_margin);

		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(this, R.raw.hit, 1);

		setUpViews("w");
		placeTiles();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Unqueues TimerRunnable so it stops reposting itself through the handler.
		resetTimer();
	}

	@Override
	protected void onPause() {

		super.onPause();
		editor.putBoolean("sound", soundOn);
		editor.commit();
	}

	@Override
	protected void onStart() {

		super.onStart();
		// The flag is false until it is set here, so the record slots are cleared once, on the
		// first start.
		boolean isFirstRun = defaultPrefs.getBoolean("BASE_RESULT_KEY", false);

		if (isFirstRun != true) {
			clearRecords();

			SharedPreferences.Editor defaultEditor = defaultPrefs.edit();
			defaultEditor.putBoolean("BASE_RESULT_KEY", true);
			defaultEditor.commit();
		}
		// onStart runs after onCreate, so soundButton already exists; the flag defaults to on.
		soundOn = recordPrefs.getBoolean("sound", true);
		if (soundOn == true) {
			soundButton.setImageResource(R.drawable.ic_volume);

		} else {
			soundButton.setImageResource(R.drawable.ic_volume_off);

		}
	}
}
