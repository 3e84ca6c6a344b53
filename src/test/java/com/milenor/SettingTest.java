/*
 * Exercises the preference screen of the setting activity under Robolectric. Each test taps a
 * preference row through the list view and answers the dialog that opens. It then checks the
 * preference summary and the value written to the "xuexijilu" shared preferences. open builds a
 * fresh activity before every test, and click finds a row by identity and runs the looper so its
 * dialog or started activity appears. confirm and pickTime press the positive button of the latest
 * dialog. Further checks cover the colour ring, toasts for refused input, the sleep-time activity
 * result, and the help and update-log screens.
 */
package com.milenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** The settings screen and the update log, opened as Mp9Activity opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	/**
	 * Rebuilt before every test by open.
	 */
	private setting a;
	private SharedPreferences prefs;

	@Before
	public void open() {
		a = Robolectric.buildActivity(setting.class).setup().get();
		// Same file name and mode 0 (private) that the assertions read saved values from.
		prefs = a.getSharedPreferences("xuexijilu", 0);
	}

	/** Clicks the preference's row in the settings list, as a tap does. */
	private Preference click(String key) {
		// The row is matched by reference because the list's items are the Preference objects
		// themselves, so the position in the list never has to be hard-coded.
		Preference p = a.findPreference(key);
		ListView list = a.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) == p) {
				list.performItemClick(null, i, i);
			}
		}
		// Clicks post their work to the main looper; idling here lets the dialog or started
		// activity exist before the caller looks for it.
		idle();
		return p;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Opens a time dialog (replay gap or sleep), sets the picker and confirms. */
	private TimePicker pickTime(String key, int hour, int minute) {
		click(key);
		TimePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.timePicker1);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		confirm();
		return picker;
	}

	private void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void replayTimesSavedAndEmptyRefused() {
		// The first opening shows the default of 3 in the summary before anything is saved.
		EditTextPreference p = (EditTextPreference) click("set_key_replay_times");
		assertEquals("3次", p.getSummary());
		p.getEditText().setText("5");
		confirm();
		assertEquals(5, prefs.getInt("fuduchisu", 0));
		assertEquals("5次", p.getSummary());

		// An empty entry is refused with a toast, and both the stored 5 and its summary stay
		// unchanged.
		click("set_key_replay_times");
		p.getEditText().setText("");
		confirm();
		assertEquals("复读次数不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(5, prefs.getInt("fuduchisu", 0));
		assertEquals("5次", p.getSummary());

		click("set_key_replay_times");
		// Eleven digits exceed Integer.MAX_VALUE (2147483647), so the text cannot become an int
		// and is refused with a different toast.
		p.getEditText().setText("99999999999");
		confirm();
		assertEquals("复读次数无效", ShadowToast.getTextOfLatestToast());
		assertEquals(5, prefs.getInt("fuduchisu", 0));
	}

	@Test
	public void textSizeSaved() {
		ListPreference p = (ListPreference) click("set_key_text_size");
		assertEquals("20", p.getValue());
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// The choice is found by its value rather than a fixed position, so the entry order does
		// not matter; the string "24" is stored as the int 24.
		choices.performItemClick(null, p.findIndexOfValue("24"), 0);
		idle();
		assertEquals(24, prefs.getInt("text_size", 0));
		assertEquals("24", p.getValue());
		assertEquals("字体大小：24", p.getSummary());
	}

	@Test
	public void colourPickedOnRingSavedFromCentre() {
		click("set_key_select_color");
		ColorPickerDialog dialog = a.colorDialog;
		// The ring view is the first child of the dialog's content frame; its size is known only
		// after layout, hence the check that the centre is positive.
		View ring = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		float cx = ring.getWidth() / 2f, cy = ring.getHeight() / 2f;
		assertTrue(cx > 0);
		// The ring's left edge, straight left of the centre, is cyan.
		touch(ring, MotionEvent.ACTION_DOWN, 0, cy);
		touch(ring, MotionEvent.ACTION_UP, 0, cy);
		// Touching the ring only picks a colour; nothing is saved until the centre is tapped.
		assertFalse(prefs.contains("select_color"));
		touch(ring, MotionEvent.ACTION_DOWN, cx, cy);
		touch(ring, MotionEvent.ACTION_UP, cx, cy);
		assertEquals(Color.CYAN, prefs.getInt("select_color", 0));
		// Saving from the centre also closes the dialog.
		assertFalse(dialog.isShowing());

		// The other colour goes under its own key; untouched, the centre is red.
		click("set_key_normal_color");
		// a.colorDialog now holds the newly opened dialog; cx and cy are reused from the first
		// ring, which assumes both rings have the same size.
		ring = ((ViewGroup) a.colorDialog.findViewById(android.R.id.content)).getChildAt(0);
		touch(ring, MotionEvent.ACTION_DOWN, cx, cy);
		touch(ring, MotionEvent.ACTION_UP, cx, cy);
		assertEquals(Color.RED, prefs.getInt("normal_color", 0));
		assertEquals(Color.CYAN, prefs.getInt("select_color", 0));
	}

	@Test
	public void replayGapSavedInMillis() {
		// For the replay gap, the picker's hour field carries minutes and its minute field carries
		// seconds: 1 and 35 give (1*60+35)*1000 = 95000 ms.
		pickTime("set_key_replay_gap", 1, 35);
		assertEquals(95000, prefs.getInt("tingduntime", 0));
		assertEquals("1分35秒", a.findPreference("set_key_replay_gap").getSummary());
		// Opened again, the picker shows the new pause.
		click("set_key_replay_gap");
		TimePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.timePicker1);
		assertEquals(1, (int) picker.getCurrentHour());
		assertEquals(35, (int) picker.getCurrentMinute());
	}

	@Test
	public void sleepTimeReturnedOnlyWhenSet() {
		// A zero sleep time is refused with a toast, and the activity stays open.
		pickTime("set_key_sleep_time", 0, 0);
		assertEquals("你还没有设置睡眠时间呢", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		// Here the hour field means hours: 1 h 30 min = 90*60*1000 = 5400000 ms. The activity
		// returns it under "sleepTime" with result code 1 as it finishes.
		pickTime("set_key_sleep_time", 1, 30);
		assertTrue(a.isFinishing());
		assertEquals(1, shadowOf(a).getResultCode());
		assertEquals(5400000, shadowOf(a).getResultIntent().getIntExtra("sleepTime", 0));
	}

	@Test
	public void checkBoxesSaved() {
		// Each pair holds the preference key and the shared-preference key it writes. getBoolean
		// gets the old state as its default, so a missing key fails the check instead of passing
		// by chance.
		String[][] boxes = { { "set_key_volume_switch", "volume_switch" }, { "set_key_wake_lock", "wake_lock" },
				{ "set_key_single_cycle", "single_cycle" } };
		for (String[] box : boxes) {
			boolean was = ((CheckBoxPreference) a.findPreference(box[0])).isChecked();
			CheckBoxPreference p = (CheckBoxPreference) click(box[0]);
			assertEquals(!was, p.isChecked());
			assertEquals(!was, prefs.getBoolean(box[1], was));
		}
	}

	@Test
	public void faqAndUpdateOpenTheirScreens() throws Exception {
		click("set_key_faq");
		Intent faq = shadowOf(a).getNextStartedActivity();
		// Only the class name is checked; the same intent then starts the help activity itself.
		assertEquals("com.milenor.help", faq.getComponent().getClassName());
		// The help screen shows the help text.
		ArrayList<View> shown = new ArrayList<>();
		Robolectric.buildActivity(help.class, faq).setup().get().getWindow().getDecorView()
				.findViewsWithText(shown, "使用说明", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());
		click("set_key_update");
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals("com.milenor.update", started.getComponent().getClassName());
		click("set_key_about");
		// Neither about nor info starts an activity, and the update intent was already taken, so
		// the queue is empty.
		click("set_key_info");
		assertNull(shadowOf(a).getNextStartedActivity());

		// The update screen shows res/raw/update.
		update u = Robolectric.buildActivity(update.class, started).setup().get();
		// The path is relative to the module directory the tests run in; the shown text must equal
		// the raw file decoded as UTF-8.
		String log = new String(Files.readAllBytes(Paths.get("src/main/res/raw/update")), StandardCharsets.UTF_8);
		assertEquals(log, ((TextView) u.findViewById(R.id.update)).getText().toString());
	}
}
