/*
 * Base fragment that builds a custom on-screen keypad inside a layout chosen by the subclass and
 * wires its keys to shared listener objects. onCreateView inflates layoutResId, puts the smd_key
 * keypad into key_content, and binds character keys to InsertKeyClickListener, while hide, enter
 * and delete go to ControlClickListener; every key also gets buttonTouchListener. Those listeners
 * hold this fragment and read or write its package fields: editor is the field keys type into,
 * keyStep drives Enter's search for the next tagged field, and repeatHandler, repeatThread and
 * repeatCountdown carry delete auto-repeat. setKeyMode needs prefs and keyLayout, so it has to run
 * after onCreateView.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;

/**
 * Фрагмент с кодом, общим для фрагментов, использующих пользовательскую клавиатуру.
 */
public class KeypadFragment extends Fragment {

	/**
	 * Receives one message per auto-repeat step from DeleteRepeatTask; it is built around a
	 * DeleteClickRunnable, which clicks deleteButton.
	 */
	RunnableHandler repeatHandler = new RunnableHandler(new DeleteClickRunnable(this));

	/**
	 * Gate read by DeleteLongClickListener: a long press starts a repeat thread only while this is
	 * true, and the listener sets it back to false. Starts as false.
	 */
	boolean repeatReady = false;

	/**
	 * Thread running the current DeleteRepeatTask; replaced each time a long press is accepted.
	 */
	Thread repeatThread;

	/**
	 * Remaining auto-repeat steps, seeded from the cursor position on a long press and decremented
	 * by DeleteRepeatTask after each message; its loop stops at zero.
	 */
	int repeatCountdown;

	/** shared preferences */
	private SharedPreferences prefs;

	/** макет ввода */
	protected int layoutResId;

	/** Флаг: пользователь взаимодействовал с клавиатурой */
	protected boolean userInteracted = false;

	/** Макет, включающий клавиатуру */
	protected RelativeLayout generalLayout;

	/** Кнопка Delete */
	Button deleteButton;

	/** Кнопка E */
	Button eButton;

	/** Контейнер для комплекта кнопок - приемник анимации */
	protected FrameLayout keyContent;

	/** Комплект кнопок */
	protected TableLayout keyLayout;

	/** Активное поле ввода */
	ElMyEdit editor;

	View rootView;

	View secondaryView;

	/** Шаг перемещения по клавише Enter */
	static int keyStep = 1;

	/** Цвет текста на активных клавишах */
	int textColor = Color.BLACK;

	/**
	 * Поиск кнопки, в которую попадает точка касания.
	 */
	View findKeyAt(float x, float y) {
		// One Rect is reused for every key: getGlobalVisibleRect overwrites it with each key's
		// on-screen bounds, so x and y must be screen coordinates, not view-local ones.
		Rect bounds = new Rect();
		// Every child of keyLayout is cast to TableRow, and a child of any other type would throw.
		for (int i = 0; i < keyLayout.getChildCount(); i++) {
			TableRow row = (TableRow) keyLayout.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				View key = row.getChildAt(j);
				key.getGlobalVisibleRect(bounds);
				// The point is rounded to whole pixels, e.g. 10.6 tests as 11, and the first key
				// whose bounds contain it is returned.
				if (bounds.contains(Math.round(x), Math.round(y))) {
					return key;
				}
			}
		}

		// Null when the point lies between keys or outside the keypad.
		return null;

	}

	/**
	 * Создает подсказку над кнопкой, над которой находился курсор, с учетом
	 * крайних кнопок.
	 */
	View createEdgePopup(View pressedKey) {
		// кнопка, над которой был курсор
		Button pressedKeyButton = (Button) pressedKey;

		// Popup width, set to twice the key width below.
		int width;
		// проверяем, не является ли кнопка просто пустой
		if (!pressedKeyButton.isEnabled()) {
			// Keys blanked by setKeyMode are disabled, so they get no popup and the caller
			// receives null.
			return null;
		} else {
			// основные параметры размещения кнопок в общем макете
			RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// источник отсчета
			lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// привязка по низу
			lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			// A 60 px key gives a 120 px popup.
			width = pressedKeyButton.getWidth() * 2;
			lparams.width = width;

			// Moving left by a quarter of the popup width centres it over the key: key left 200,
			// width 60 (spans 200–260) gives margin 170, so the 120 px popup spans 170–290, both
			// centred on 230.
			lparams.leftMargin = pressedKeyButton.getLeft() - width / 4;
			// Lifts the popup above the whole keypad container plus a quarter key height, e.g. a
			// 400 px keypad and an 80 px key give 420.
			lparams.bottomMargin = keyContent.getHeight()
					+ pressedKeyButton.getHeight() / 4;

			// сдвиг для крайних кнопок
			if (pressedKey.equals(getActivity()
					.findViewById(R.id.button_1))
					|| pressedKey.equals(getActivity().findViewById(
							R.id.button_a))
					|| pressedKey.equals(getActivity().findViewById(
							R.id.button_Q))
					|| pressedKey.equals(getActivity().findViewById(
							R.id.button_A))) {

				// For the listed keys the popup starts at the key's left edge and extends only to
				// the right, instead of hanging half a key past it.
				lparams.leftMargin = pressedKeyButton.getLeft();
			}
			if (pressedKey.equals(getActivity().findViewById(
					R.id.button_0))
					|| pressedKey.equals(getActivity().findViewById(
							R.id.button_P))) {

				// For 0 and P the popup ends at the key's right edge: margin is left minus one key
				// width, e.g. left 500 with width 120 gives 440, spanning 440–560 over the key's
				// 500–560.
				lparams.leftMargin = pressedKeyButton.getLeft() - width / 2;
			}

			// A new Button is made on each call and stays in generalLayout until the caller
			// removes it.
			Button popupButton = new Button(getActivity()
					.getApplicationContext());

			// установка соответствующей темы
			if (prefs.getString("themes_preference", "th_dark").equals(
					"th_white")) {
				// The white theme gets the dark popup background with white text, and any other
				// theme value (default th_dark) gets the light background with black text,
				// inverting the scheme.
				popupButton.setBackgroundResource(R.drawable.key_toast);
				popupButton.setTextColor(Color.WHITE);
			} else {
				popupButton.setBackgroundResource(R.drawable.key_light_toast);
				popupButton.setTextColor(Color.BLACK);
			}

			popupButton.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);

			// The resource integer goes to setTextSize(float), which reads it as scaled pixels.
			popupButton.setTextSize(getActivity().getResources().getInteger(
					R.integer.text_size_toast));
			popupButton.setTypeface(Typeface.DEFAULT_BOLD);
			// The popup shows the pressed key's current label, so relabels made by setKeyMode
			// appear in it.
			popupButton.setText(pressedKeyButton.getText().toString());
			// добавляем кнопку в макет
			generalLayout.addView(popupButton, lparams);

			// Returned so the caller can remove the popup once the key is released.
			return popupButton;

		}
	}

	/**
	 * Создает подсказку над кнопкой, над которой находился курсор.
	 */
	View createPopup(View pressedKey) {
		// кнопка, над которой был курсор
		Button pressedKeyButton = (Button) pressedKey;

		// Unlike createEdgePopup, there is no enabled check and no edge shift, and the height
		// comes from the key, not the keypad container.
		int width;

		// основные параметры размещения кнопок в общем макете
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// источник отсчета
		lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// привязка по низу
		lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		width = pressedKeyButton.getWidth() * 2;
		lparams.leftMargin = pressedKeyButton.getLeft() - width / 4;
		lparams.width = width;
		// Placed 1.5 key heights above the layout bottom, e.g. 120 for an 80 px key.
		lparams.bottomMargin = pressedKey.getHeight() + pressedKey.getHeight()
				/ 2;
		if (pressedKey.equals(getActivity()
				.findViewById(R.id.button_del))) {
			// The delete key's popup is raised to 2.5 key heights instead, e.g. 200 for an 80 px
			// key.
			lparams.bottomMargin = pressedKey.getHeight() * 2
					+ pressedKey.getHeight() / 2;

		}
		if (pressedKey.equals(getActivity().findViewById(
				R.id.button_hide))) {
			// The hide key's popup starts at the key's left edge and is 1.5 key widths wide, e.g.
			// 90 px for a 60 px key, instead of the centred double width.
			lparams.leftMargin = pressedKeyButton.getLeft();
			lparams.width = pressedKeyButton.getWidth()
					+ pressedKeyButton.getWidth() / 2;
		}

		Button popupButton = new Button(getActivity()
				.getApplicationContext());

		// установка соответствующей темы
		if (prefs.getString("themes_preference", "th_dark").equals("th_white")) {
			popupButton.setBackgroundResource(R.drawable.key_toast);
			popupButton.setTextColor(Color.WHITE);
		} else {
			popupButton.setBackgroundResource(R.drawable.key_light_toast);
			popupButton.setTextColor(Color.BLACK);
		}

		popupButton.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);

		// Uses text_size_toast1, unlike the text_size_toast that createEdgePopup uses.
		popupButton.setTextSize(getActivity().getResources().getInteger(
				R.integer.text_size_toast1));
		popupButton.setTypeface(Typeface.DEFAULT_BOLD);
		popupButton.setText(pressedKeyButton.getText().toString());
		// добавляем кнопку в макет
		generalLayout.addView(popupButton, lparams);

		return popupButton;

	}

	/**
	 * Перемещает фокус ввода на строку с заданным тэгом.
	 * 
	 * @param tag
	 *            - тэг строки ввода
	 */
	boolean moveToTag(int tag) {
		// Fields are found by a string tag equal to the number, e.g. 3 looks up "3";
		// ControlClickListener passes the current tag plus keyStep.
		View view = generalLayout.findViewWithTag(String.valueOf(tag));
		boolean result = true;
		// A field that exists but is disabled or INVISIBLE returns false, so the Enter loop raises
		// keyStep and tries the next tag; GONE is not tested here, so such a field is focused.
		if ((view != null && !view.isEnabled())
				|| (view != null && view.getVisibility() == View.INVISIBLE)) {
			result = false;
		} else {
			// No view with this tag marks the end of the fields: the keypad is hidden and true is
			// returned, which ends the Enter loop.
			if (view == null) {
				// если ушли на пустую строку - выходим из цикла !!!
				hideKeys();
			} else {
				// The view is looked up again by id in the activity and cast to ElMyEdit, so each
				// tagged view needs an id that finds an ElMyEdit there.
				ElMyEdit nextEditor = (ElMyEdit) getActivity().findViewById(
						view.getId());
				// The cursor goes to the end of the existing text, e.g. "12.5" puts it at 4, so
				// new keys append.
				nextEditor.setSelection(nextEditor.getText().length());
				nextEditor.requestFocus();
			}

		}
		// True when a field took focus or when the keypad was hidden; false only when the field
		// was skipped.
		return result;

	}

	/**
	 * Скрытие кнопок с экрана
	 */
	public void hideKeys() {
		// The fade-out starts and visibility becomes GONE at once; KeyTouchListener tests for GONE
		// to bring the keypad back.
		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_out);
		keyContent.startAnimation(animation);
		keyContent.setVisibility(View.GONE);
	}

	/**
	 * Отображение кнопок на экране
	 */
	public void showKeys() {
		// Mirror of hideKeys with the fade-in animation; both need an attached fragment because
		// the animation is loaded through getActivity().
		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_in);
		keyContent.startAnimation(animation);
		keyContent.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// layoutResId must be set before the view is created, and that layout must contain
		// key_content and generalLayout.
		View contentView = inflater.inflate(layoutResId, container, false);
		// получаем контейнер для клавиатуры
		keyContent = (FrameLayout) contentView.findViewById(R.id.key_content);
		// получаем клавиатуру
		inflater.inflate(R.layout.smd_key, keyContent, true);
		// комплект
		keyLayout = (TableLayout) keyContent.findViewById(R.id.keylayout);
		// основной макет
		generalLayout = (RelativeLayout) contentView
				.findViewById(R.id.generalLayout);
		// получаем настройки, для соответствия кнопок теме приложения
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// конфигурируем клавиатуру
		Button key;

		// The listener fields used here are initialised when the instance is built, before
		// onCreateView runs, even though they are declared further down.
		key = (Button) contentView.findViewById(R.id.button_1);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_2);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_3);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_4);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_5);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_6);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_7);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_8);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_9);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_0);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		// Hide and enter go to controlClickListener, not to the insert listener, so their labels
		// are never typed into the field.
		key = (Button) contentView.findViewById(R.id.button_hide);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(controlClickListener);

		key = (Button) contentView.findViewById(R.id.button_enter);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(controlClickListener);

		// Kept in a field because DeleteClickRunnable clicks it for each auto-repeat step.
		deleteButton = (Button) contentView.findViewById(R.id.button_del);
		deleteButton.setOnTouchListener(buttonTouchListener);
		deleteButton.setOnClickListener(controlClickListener);
		// Only delete has a long-click listener, and that listener starts the auto-repeat thread.
		deleteButton.setOnLongClickListener(new DeleteLongClickListener(this));

		key = (Button) contentView.findViewById(R.id.button_a);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_b);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_d);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_e);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_f);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_m);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_n);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_t);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_y);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_Q);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_W);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		// Kept in the eButton field; setKeyMode finds this key by id and relabels it in modes 2
		// and 3.
		eButton = (Button) contentView.findViewById(R.id.button_E);
		eButton.setOnTouchListener(buttonTouchListener);
		eButton.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_R);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_T);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_Y);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_U);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_I);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_O);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_P);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_A);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_S);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_D);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_F);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_G);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_H);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_K);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_L);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_Z);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_X);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_C);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_V);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_B);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		key = (Button) contentView.findViewById(R.id.button_M);
		key.setOnTouchListener(buttonTouchListener);
		key.setOnClickListener(keyClickListener);

		// The keypad starts in whatever state smd_key defines until a subclass calls setKeyMode.
		return contentView;
	}

	/* Слушатель нажатия на кнопки */
	private View.OnClickListener keyClickListener = new InsertKeyClickListener(
			this);

	/* Слушатель нажатия на кнопки управления */
	private View.OnClickListener controlClickListener = new ControlClickListener(
			this);

	/**
	 * Слушатель касаний. Отображает клавиатуру, если она скрыта.
	 */
	protected View.OnTouchListener keyTouchListener = new KeyTouchListener(this);

	/** Слушатель касаний */
	protected View.OnTouchListener popupTouchListener = new KeypadTouchFlagListener(
			this);

	/** Слушатель прикосновения для всех кнопок клавиатуры */
	protected View.OnTouchListener buttonTouchListener = new KeypadTouchHandler(
			this);

	/**
	 * Слушатель получения или потери фокуса поля ввода.
	 */
	protected View.OnFocusChangeListener focusListener = new KeypadFocusListener(
			this);

	/**
	 * Устанавливает необходимые настройки в зависимости от режима
	 * функционирования.
	 * */
	protected void setKeyMode(int mode) {
		// устанавливаем цвет текста
		if (prefs.getString("themes_preference", "th_dark").equals("th_white")) {
			// textColor is the colour given to keys when they are enabled again: black under the
			// white theme, white otherwise.
			textColor = Color.BLACK;
		} else {
			textColor = Color.WHITE;
		}

		// Modes 0 and 1 share one key set, 2 and 3 each have their own, and any other value
		// changes only textColor.
		switch (mode) {
		case 0:
		// Keys in row_digit, plus delete, hide, enter, 6 and 7, keep their state; every other key
		// is blanked and none is re-enabled.
		case 1:
			// пробегаем все кнопки - делаем неактивными
			Button thisKey;
			for (int i = 0; i < keyLayout.getChildCount(); i++) {
				TableRow row = (TableRow) keyLayout.getChildAt(i);
				for (int j = 0; j < row.getChildCount(); j++) {
					thisKey = (Button) row.getChildAt(j);
					// проверка на клавиши "очистка", "enter", "спрятать",
					// цифра
					// 6 и 7
					if (!(row.getId() == R.id.row_digit
							|| thisKey.getId() == R.id.button_del
							|| thisKey.getId() == R.id.button_hide
							|| thisKey.getId() == R.id.button_enter
							|| thisKey.getId() == R.id.button_6 || thisKey
								.getId() == R.id.button_7)) {
						// Blanking means disabled, not focusable and transparent text;
						// createEdgePopup then returns null and InsertKeyClickListener ignores the
						// key.
						thisKey.setEnabled(false);
						thisKey.setFocusable(false);
						thisKey.setFocusableInTouchMode(false);
						thisKey.setTextColor(Color.TRANSPARENT);
					}
				}
			}
			break;
		// Mode 2 labels E, T and U as the micro sign, n and p and enables them if they were off;
		// every other key outside the digit row and the controls is blanked.
		case 2:
			for (int i = 0; i < keyLayout.getChildCount(); i++) {
				TableRow row = (TableRow) keyLayout.getChildAt(i);
				for (int j = 0; j < row.getChildCount(); j++) {
					thisKey = (Button) row.getChildAt(j);
					// проверка на клавиши "очистка", "enter", "спрятать"
					if (!(row.getId() == R.id.row_digit
							|| thisKey.getId() == R.id.button_del
							|| thisKey.getId() == R.id.button_hide || thisKey
							.getId() == R.id.button_enter)) {
						// горячие кнопки
						if (thisKey.getId() == R.id.button_E) {
							thisKey.setText("\u00b5");
							// Enabling only when off leaves an already enabled key's text colour
							// as it was.
							if (!thisKey.isEnabled()) {
								thisKey.setEnabled(true);
								thisKey.setFocusable(true);
								thisKey.setFocusableInTouchMode(true);
								thisKey.setTextColor(textColor);
							}
						} else if (thisKey.getId() == R.id.button_T) {
							thisKey.setText("n");
							if (!thisKey.isEnabled()) {
								thisKey.setEnabled(true);
								thisKey.setFocusable(true);
								thisKey.setFocusableInTouchMode(true);
								thisKey.setTextColor(textColor);
							}
						} else if (thisKey.getId() == R.id.button_U) {
							thisKey.setText("p");
							if (!thisKey.isEnabled()) {
								thisKey.setEnabled(true);
								thisKey.setFocusable(true);
								thisKey.setFocusableInTouchMode(true);
								thisKey.setTextColor(textColor);
							}
						} else {
							thisKey.setEnabled(false);
							thisKey.setFocusable(false);
							thisKey.setFocusableInTouchMode(false);
							thisKey.setTextColor(Color.TRANSPARENT);
						}
					}
				}
			}
			break;
		case 3:
			for (int i = 0; i < keyLayout.getChildCount(); i++) {
				TableRow row = (TableRow) keyLayout.getChildAt(i);
				for (int j = 0; j < row.getChildCount(); j++) {
					thisKey = (Button) row.getChildAt(j);
					// проверка на клавиши "очистка", "enter", "спрятать"
					if (!(row.getId() == R.id.row_digit
							|| thisKey.getId() == R.id.button_del
							|| thisKey.getId() == R.id.button_hide || thisKey
							.getId() == R.id.button_enter)) {
						// горячие кнопки
						if (thisKey.getId() == R.id.button_E) {
							thisKey.setText("E");
						}
						if (thisKey.getId() == R.id.button_T) {
							thisKey.setText("T");
						}
						if (thisKey.getId() == R.id.button_U) {
							thisKey.setText("U");
						}
						if (thisKey.getId() == R.id.button_I) {
							thisKey.setText("J");
						}
						if (thisKey.getId() == R.id.button_O) {
							thisKey.setText("N");
						}

						// Unlike mode 2, these steps run for every such key whether or not it was
						// already enabled.
						thisKey.setEnabled(true);
						thisKey.setFocusable(true);
						thisKey.setFocusableInTouchMode(true);
						thisKey.setTextColor(textColor);
					}
				}
			}
			break;

		// Unknown modes leave the keys untouched.
		default:
			break;
		}

	}

	/**
	 * Overrides g only to pass the same bundle on to the superclass.
	 */
	@Override
	public void g(Bundle savedInstanceState) {
		super.g(savedInstanceState);
	}

}
