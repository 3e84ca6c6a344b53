/*
 * Settings screen that shows values stored in the "xuexijilu" preferences and writes user changes
 * back under the same keys through SharedPrefsUtil. onCreate inflates the preference XML, finds
 * each preference by its set_key_ name and registers this activity as click and change listener.
 * It then loads stored values into fields, summaries and checkboxes. onPreferenceChange always
 * returns false, so the framework never stores a value itself and each branch updates its widget
 * and stored value by hand. Clicks open a color picker or a TimePicker dialog whose confirm
 * listener gets the chosen value.
 */
package com.milenor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

public class setting extends PreferenceActivity	implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener
{

	/**
	 * Copies of stored settings, overwritten in onCreate. Later, onPreferenceChange updates
	 * textSize and the three switch flags but not replayTimes.
	 */
	int replayTimes = 0;
	int tmpOne = 0;
	int tmpTwo = 0;
	int textSize = 0;
	int sleepDelayMs = 0;
	Boolean volumeSwitchOn = false;
	Boolean wakeLockOn = true;
	Boolean singleCycleOn = true;
	ListPreference textSizePref;
	EditTextPreference replayTimesPref;
	Preference selectColorPref;
	Preference normalColorPref;
	Preference replayGapPref;
	Preference sleepTimePref;
	Preference faqPref;
	Preference updatePref;
	Preference aboutPref;
	Preference infoPref;
	CheckBoxPreference volumeSwitchPref;
	CheckBoxPreference wakeLockPref;
	CheckBoxPreference singleCyclePref;
	int sleepMillis;
	/**
	 * Keys of the preferences in R.xml.preference, used by findPreference and compared with
	 * getKey() in both listeners. The values themselves are stored under other keys, such as
	 * "fuduchisu".
	 */
	private String textSizeKey="set_key_text_size";
	private String replayTimesKey="set_key_replay_times";
	private String replayGapKey="set_key_replay_gap";
	private String selectColorKey="set_key_select_color";
	private String normalColorKey="set_key_normal_color";
	private String singleCycleKey="set_key_single_cycle";
	private String volumeSwitchKey="set_key_volume_switch";
	private String wakeLockKey="set_key_wake_lock";
	private String updateKey="set_key_update";
	private String faqKey="set_key_faq";
	private String aboutKey="set_key_about";
	private String infoKey="set_key_info";
	private String sleepTimeKey="set_key_sleep_time";
	public ColorPickerDialog colorDialog;
	
	/**
	 * Opens a color picker whose ColorSelectListener gets prefKey, so one dialog serves both
	 * "select_color" and "normal_color".
	 */
	private void showColorPicker(String prefKey)
	{
		colorDialog = new ColorPickerDialog(this, "点击圆圈中心为确定", new ColorSelectListener(this, prefKey));
		colorDialog.setTitle(R.string.app_name);
		colorDialog.show();
	}



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before the lookups. Every key below must exist in that XML: a missing one
		// leaves a null field, and the listener calls that follow throw NullPointerException.
		addPreferencesFromResource(R.xml.preference);
		replayTimesPref=(EditTextPreference)findPreference(replayTimesKey);
		selectColorPref=findPreference(selectColorKey);
		textSizePref=(ListPreference)findPreference(textSizeKey);
		normalColorPref=findPreference(normalColorKey);
		replayGapPref=findPreference(replayGapKey);
		sleepTimePref=findPreference(sleepTimeKey);
		volumeSwitchPref=(CheckBoxPreference)findPreference(volumeSwitchKey);
		wakeLockPref=(CheckBoxPreference)findPreference(wakeLockKey);
		singleCyclePref=(CheckBoxPreference)findPreference(singleCycleKey);
		faqPref=findPreference(faqKey);
		updatePref=findPreference(updateKey);
		infoPref=findPreference(infoKey);
		aboutPref=findPreference(aboutKey);
		replayTimesPref.setOnPreferenceClickListener(this);
		selectColorPref.setOnPreferenceClickListener(this);
		normalColorPref.setOnPreferenceClickListener(this);
		replayGapPref.setOnPreferenceClickListener(this);
		sleepTimePref.setOnPreferenceClickListener(this);
		faqPref.setOnPreferenceClickListener(this);
		updatePref.setOnPreferenceClickListener(this);
		aboutPref.setOnPreferenceClickListener(this);
		// onPreferenceChange has no branch for infoPref or selectColorPref, so their changes only
		// reach its final return false.
		infoPref.setOnPreferenceChangeListener(this);
		replayTimesPref.setOnPreferenceChangeListener(this);
		selectColorPref.setOnPreferenceChangeListener(this);
		textSizePref.setOnPreferenceChangeListener(this);
		volumeSwitchPref.setOnPreferenceChangeListener(this);
		wakeLockPref.setOnPreferenceChangeListener(this);
		singleCyclePref.setOnPreferenceChangeListener(this);
		
		// Defaults for keys never saved: 3 repeats, text size 20, no pause, volume switch off,
		// wake lock and single cycle on.
		SharedPreferences prefs = getSharedPreferences("xuexijilu", Context.MODE_PRIVATE);
		replayTimes = prefs.getInt("fuduchisu", 3);
		textSize = prefs.getInt("text_size", 20);
		sleepDelayMs = prefs.getInt("tingduntime", 0);
		volumeSwitchOn = prefs.getBoolean("volume_switch", false);
		wakeLockOn = prefs.getBoolean("wake_lock", true);
		singleCycleOn = prefs.getBoolean("single_cycle", true);

		// 将上次设置的时间显示到 UI 上.
		int minute = sleepDelayMs / 1000 / 60;
		// The stored pause is in milliseconds and is split into whole minutes and leftover
		// seconds. For example, 75000 ms is 75 s, giving 1分15秒.
		int second = sleepDelayMs / 1000 % 60;
		replayGapPref.setSummary(minute + "分" + second + "秒");
		// EditTextPreference and ListPreference hold strings, so the ints are turned into text by
		// concatenation.
		replayTimesPref.setText(replayTimes + "");
		replayTimesPref.setSummary(replayTimes + "次");
		textSizePref.setValue(textSize + "");
		textSizePref.setSummary("字体大小：" + textSize);
		volumeSwitchPref.setChecked(volumeSwitchOn);
		wakeLockPref.setChecked(wakeLockOn);
		singleCyclePref.setChecked(singleCycleOn);
		
	}



	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		Log.e("newValue", newValue + "");
		Log.e("选项改变", preference.getKey());
		if (preference.getKey().equals(replayTimesKey))
		{
			Log.e("复读次数","新次数 = "+newValue);
			// Empty text only warns; nothing is saved and the summary keeps its old count.
			if (String.valueOf(newValue).equals(""))
			{
				Toast.makeText(getApplicationContext(), "复读次数不能为空", Toast.LENGTH_SHORT).show();
			}
			else
			{

				// The summary and the saved value both come from parsing the same string. Text that
				// is no int, such as a number too large, is refused like empty input.
				try
				{
					// For example, "5" sets the summary to 5次 and saves 5. "abc" throws in the
					// first parse, so neither the summary nor the stored value changes.
					replayTimesPref.setSummary(Integer.parseInt(String.valueOf(newValue)) + "次");
					SharedPrefsUtil.saveInt(getApplicationContext(), "fuduchisu", Integer.parseInt(String.valueOf(newValue)));// 持久化
				}
				catch (NumberFormatException e)
				{
					Toast.makeText(getApplicationContext(), "复读次数无效", Toast.LENGTH_SHORT).show();
				}
			}

		}
		
		else if (preference.getKey().equals(textSizeKey))
		{
			// ListPreference delivers its entry value as a String; this branch expects every entry
			// value to be an int string such as "20".
			textSize = Integer.parseInt(String.valueOf(newValue));
			// Needed because the false return below keeps the framework from applying the new
			// value itself.
			textSizePref.setValue(textSize + "");
			textSizePref.setSummary("字体大小：" + textSize);
			SharedPrefsUtil.saveInt(getApplicationContext(), "text_size", textSize);// 持久化
		}
		else if (preference.getKey().equals(volumeSwitchKey))
		{
			Log.e("Boolean",newValue+"");
			// CheckBoxPreference passes newValue as a Boolean, which is what makes this cast and
			// the two like it hold.
			volumeSwitchOn = (Boolean) newValue;
			volumeSwitchPref.setChecked(volumeSwitchOn);
			SharedPrefsUtil.saveBoolean(getApplicationContext(), "volume_switch", volumeSwitchOn);// 持久化
		}
		else if (preference.getKey().equals(wakeLockKey))
		{
			Log.e("Boolean",newValue+"");
			wakeLockOn = (Boolean) newValue;
			wakeLockPref.setChecked(wakeLockOn);
			SharedPrefsUtil.saveBoolean(getApplicationContext(), "wake_lock", wakeLockOn);// 持久化
		}
		else if (preference.getKey().equals(singleCycleKey))
		{
			Log.e("Boolean",newValue+"");
			singleCycleOn = (Boolean) newValue;
			singleCyclePref.setChecked(singleCycleOn);
			SharedPrefsUtil.saveBoolean(getApplicationContext(), "single_cycle", singleCycleOn);// 持久化
		}
		return false;
	
		
	}



	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		Log.v("单击选项", preference.getKey());

		// A replay-times click skips this chain and returns true. The four keys matched below also
		// return true, and any other key returns false.
		if (!preference.getKey().equals(replayTimesKey))
		{
				if (preference.getKey().equals(selectColorKey))
				{
					showColorPicker("select_color");
					
				}
				else if (preference.getKey().equals(normalColorKey))
				{
					showColorPicker("normal_color");
				
				}
				else if (preference.getKey().equals(replayGapKey))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					LayoutInflater inflater = LayoutInflater.from(this);
					// Inflated with no parent because setView places the content inside the
					// dialog.
					View content = inflater.inflate(R.layout.sleepdialog, null);
						builder.setIcon(R.drawable.sleeptime);
						builder.setTitle("句子停顿时间设置");
						builder.setMessage("停顿间隔为X分X秒！(O_O)？");
						builder.setView(content);
						TimePicker timePicker = (TimePicker) content.findViewById(R.id.timePicker1);
						timePicker.setIs24HourView(true);
						// The picker is used as minutes:seconds, with the hour field holding
						// minutes and the minute field holding seconds. A stored 75000 ms
						// therefore opens at 1:15.
						timePicker.setCurrentHour(sleepDelayMs / 1000 / 60);
						timePicker.setCurrentMinute(sleepDelayMs / 1000 % 60);
						// TimePickConfirmListener gets the picker and the key "tingduntime", the
						// same key onCreate reads into sleepDelayMs.
						builder.setPositiveButton("确定", new TimePickConfirmListener(this, timePicker, "tingduntime"));
						builder.setNegativeButton("取消", new SettingCancelDialogListener(this));
						builder.create().show();
	
					
					// 设置停顿时间
				}
				else if (preference.getKey().equals(sleepTimeKey))
				{
					// 设置自动关闭软件的时间
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					LayoutInflater inflater = LayoutInflater.from(this);
					View content = inflater.inflate(R.layout.sleepdialog, null);
						builder.setIcon(R.drawable.sleeptime);
						builder.setTitle("睡眠设置");
						builder.setMessage("设置X个小时X分钟后自动关闭软件！(～ o ～)~zZ");
						builder.setView(content);
						TimePicker timePicker = (TimePicker) content.findViewById(R.id.timePicker1);
						timePicker.setIs24HourView(true);
						// Unlike the pause dialog, this one always opens at 0:00 rather than at a
						// stored value.
						timePicker.setCurrentHour(0);
						timePicker.setCurrentMinute(0);
						builder.setPositiveButton("确定", new SleepTimerConfirmListener(this, timePicker));
						builder.setNegativeButton("取消", new SettingEmptyDialogListener(this));
						builder.create().show();
	
					
				}
				else
				{
					// Reached for faq, update and about: onCreate gives them click listeners, but
					// this chain does not handle them.
					return false;
				}
		}
		
		return true;
	}

}
