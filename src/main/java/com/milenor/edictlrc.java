/*
 * Activity for editing LRC timings and texts: it takes sentence texts, start times in milliseconds
 * and an audio base path from its intent, plays the matching .mp3 and writes the result to a .lrc
 * file beside it. onCreate gives each button a listener object that receives this activity and
 * works on its shared fields, such as currentIndex, segmentTimes, sentences and player. A
 * main-thread Handler runs progressRunnable for the progress display. The options menu saves
 * through saveLrc, sets the step offsetMs and picks the third-party dictionary that lookUpWord
 * calls.
 */
package com.milenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class edictlrc extends Activity {
	// lrc编辑界面的按钮和文本
	Button firstButton, upButton, downButton, lastButton, startButton,
			pauseButton, allPlusButton, allMinusButton, translateButton,
			upHeButton, downHeButton, breakButton, startPlusButton,
			startMinusButton, endPlusButton, endMinusButton;
	TextView startTimeText, endTimeText;
	EditText lrcEdit;
	TextView upText, downText, timeText, sentenceIndexText, rangeText,
			fuduLengthText;
	MediaPlayer player = null;
	/**
	 * offsetMs is the adjustment step in milliseconds, 250 unless preferences or menu item 4
	 * change it.
	 */
	int currentIndex = 0, offsetMs = 250, lineIndex, startTime, segmentEndTime,
			cursorPos;
	int selectionEnd;
	/**
	 * word and currentChar are working state for wordAtCursor; originalSentence keeps the sentence
	 * text as first loaded.
	 */
	String originalSentence, word = "", audioPath, currentChar;
	Boolean scanning = true;
	SeekBar seekBar = null;
	TextView progressText = null;
	TextView durationText = null;
	TextView positionText = null;
	/**
	 * dictName is the prefix for the dictionary search action, with "none" meaning none is chosen;
	 * dictIndex is its row in the chooser list.
	 */
	String dictName = "none";
	int dictIndex = 0, segmentCount;
	/**
	 * Parallel arrays from the intent: segmentTimes[i] is the start of sentences[i] in
	 * milliseconds, as saveLrc writes them.
	 */
	String sentences[];
	int segmentTimes[];
	// 更新进度条
	Handler handler = new Handler(); // 主线程

	Runnable progressRunnable = new ProgressUpdateRunnable(this);

	// 获取字符串
	public String wordAtCursor() {

		// Collects the run of ASCII letters around cursorPos, first forward from cursorPos itself,
		// then backward from cursorPos-1, each scan stopping at a non-letter or at the edge of the
		// text. For "hello world" and cursorPos 2, the forward scan gives "llo" and the backward
		// scan prepends "e" then "h", returning "hello". cursorPos must lie in 0..length: at
		// length the forward scan is skipped, at 0 the backward one.
		word = "";
		scanning = true;
		if (cursorPos == (this.lrcEdit.getText().length())) {
			scanning = false;
		}
		int i = 0;
		while (scanning) {
			currentChar = this.lrcEdit.getText()
					.subSequence(cursorPos + i, (cursorPos + 1) + i).toString();

			Pattern pattern = Pattern.compile("[A-Za-z]");
			Matcher matcher = pattern.matcher(currentChar);
			if (matcher.find()) {
				word = word + matcher.group();
			} else
				scanning = false;
			// Stops once the last character has been read, so the next read never passes the end.
			if ((cursorPos + 1 + i) > (this.lrcEdit.getText().length() - 1)) {
				scanning = false;
			}
			i++;
		}
		if (cursorPos == 0) {
			scanning = false;
		} else
			scanning = true;
		int j = 0;
		while (scanning) {
			currentChar = this.lrcEdit.getText()
					.subSequence((cursorPos - 1) - j, cursorPos - j).toString();

			Pattern pattern = Pattern.compile("[A-Za-z]");
			Matcher matcher = pattern.matcher(currentChar);
			if (matcher.find()) {
				word = matcher.group() + word;
			} else
				scanning = false;
			// Index 0 was just read, so one more step would go negative.
			if ((cursorPos - 1 - j) == 0) {
				scanning = false;
			}
			j++;
		}

		return word;
	}

	// 保存到lrc文本；保存失败时提示并返回false
	final boolean saveLrc(int times[], String text[], int count, String path) {
		// Writes the header bytes, then a credit line and one "[mm:ss.xx]text" line per segment,
		// each ended by CRLF and encoded as UTF-8. Entry 0 is written before the loop, so it
		// appears even when count is 0, and count must not exceed either array's length. Any
		// exception, such as one from a missing folder, is caught; the user sees the path and
		// false is returned.
		try {
			String header = new String(new byte[] { (byte) 0xef, (byte) 0xbb,
					(byte) 0xbf });
			String content = "[by:示例播放器----示例作者]" + "\r\n";

			content += ("[" + formatTime(times[0]) + "]" + text[0] + "\r\n");
			for (int i = 1; i < count; i++)
				content += ("[" + formatTime(times[i]) + "]" + text[i] + "\r\n");
			String lrcPath = path + ".lrc";
			File file = new File(lrcPath);
			// Opened with append false, so an existing file is replaced.
			FileOutputStream out = new FileOutputStream(file, false);
			try {
				out.write(header.getBytes("UTF-8"));
				out.write(content.getBytes("UTF-8"));
				out.flush();
			} finally {
				// Closing in finally frees the file even when a write throws into the outer catch.
				out.close();
			}
			Toast.makeText(getApplicationContext(), "保存完成,重新打开音频才看到变化",
					Toast.LENGTH_SHORT).show();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "保存失败：" + path + ".lrc",
					Toast.LENGTH_LONG).show();
			return false;
		}
	}

	// 跳转到指定句子的输入框
	static void showJumpDialog(edictlrc activity) {
		// The OK listener is given the EditText itself so it can read the number when pressed; the
		// hint offers 2 to segmentCount-1.
		AlertDialog.Builder builderjump = new AlertDialog.Builder(activity);
		View viewjump = LayoutInflater.from(activity).inflate(
				R.layout.agg_input_number_dialog, null);
		builderjump.setIcon(R.drawable.stop);
		builderjump.setTitle("请输入你要跳到哪一句");
		builderjump.setMessage("提示：跳转范围2--" + (activity.segmentCount - 1));
		EditText editText = (EditText) viewjump
				.findViewById(R.id.edit_input_number_dialog);
		builderjump.setView(viewjump);
		// 确定按钮
		builderjump.setPositiveButton("确定", new JumpToSegmentDialogListener(activity,
				editText));
		// 取消按钮
		builderjump.setNegativeButton("取消", new DismissDialogListener(activity));
		builderjump.create().show();
	}

	// 时间格式化
	public static String formatTime(int mm) {
		// Splits milliseconds into minutes, seconds and hundredths, each padded to two digits:
		// 83456 gives 1, 23 and 45, so the result is "01:23.45". Minutes are not wrapped, so
		// 6000000 gives "100:00.00".
		int time_min, time_sec, time_hs;
		time_min = (mm / 1000) / 60;
		time_sec = (mm / 1000) % 60;
		time_hs = (mm / 10) % 100;
		StringBuilder builder = new StringBuilder();
		String min = "", sec = "", hs = "";
		if (time_min < 10)
			min = "0" + time_min;
		else
			min = String.valueOf(time_min);
		if (time_sec < 10)
			sec = "0" + time_sec;
		else
			sec = String.valueOf(time_sec);
		if (time_hs < 10)
			hs = "0" + time_hs;
		else
			hs = String.valueOf(time_hs);
		builder.append(min).append(":").append(sec).append(".").append(hs);
		return builder.toString();
	}

	// 去除中文的翻译加词义
	public static String joinWithoutChinese(String text1, String text2) {
		// Moves each string's tail, from its first CJK ideograph (U+4E00 to U+9FFF) onward, to the
		// end of one line joined by two spaces: "apple苹果" and "pear梨" give "apple  pear  苹果  梨". A
		// string without such a character keeps its text and contributes an empty part. The match
		// stops at a line break, and replace drops every copy of the tail.
		String text1Chinese = "";
		String text2Chinese = "";
		// 使用正则表达式查找并截取第一个中文字符开始的子字符串
		Pattern pattern1 = Pattern.compile("[\\u4e00-\\u9fff].*");
		Matcher matcher1 = pattern1.matcher(text1);
		if (matcher1.find()) {
			text1Chinese = matcher1.group();
			text1 = text1.replace(text1Chinese, "");// 去除中文部分
		}
		Pattern pattern2 = Pattern.compile("[\\u4e00-\\u9fff].*");
		Matcher matcher2 = pattern2.matcher(text2);
		if (matcher2.find()) {
			text2Chinese = matcher2.group();
			text2 = text2.replace(text2Chinese, "");// 去除中文部分
		}
		// 连接两个字符串
		return text1 + "  " + text2 + "  " + text1Chinese + "  " + text2Chinese;
	}

	// 调用第三方词典查词
	static void lookUpWord(edictlrc activity, String word) {
		// Opens the dictionary through an implicit intent whose action is dictName plus
		// ".intent.action.SEARCH", with the word in EXTRA_QUERY; a dictName of "a.b" gives
		// "a.b.intent.action.SEARCH". An unset dictName and a missing matching app both show the
		// same toast.
		if (!activity.dictName.equals("none")) {
			Intent intent = new Intent();
			intent.setAction(activity.dictName + ".intent.action.SEARCH");
			intent.putExtra("EXTRA_QUERY", word);
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity.getApplicationContext(),
						"必须安装第三方字典，然后设置翻译的字典，才可以单击翻译。",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"必须安装第三方字典，然后设置翻译的字典，才可以单击翻译。",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.edictlrc);
		player = new MediaPlayer();
		// 初始化
		firstButton = (Button) findViewById(R.id.firstone);
		upButton = (Button) findViewById(R.id.upone);
		downButton = (Button) findViewById(R.id.downone);
		lastButton = (Button) findViewById(R.id.lastone);
		startButton = (Button) findViewById(R.id.startone);
		pauseButton = (Button) findViewById(R.id.pauseone);
		allPlusButton = (Button) findViewById(R.id.alljia);
		allMinusButton = (Button) findViewById(R.id.alljian);
		upHeButton = (Button) findViewById(R.id.uphe);
		downHeButton = (Button) findViewById(R.id.downhe);
		startPlusButton = (Button) findViewById(R.id.startjia);
		startMinusButton = (Button) findViewById(R.id.startjian);
		endPlusButton = (Button) findViewById(R.id.endjia);
		endMinusButton = (Button) findViewById(R.id.endjian);
		breakButton = (Button) findViewById(R.id.duandian);
		translateButton = (Button) findViewById(R.id.wordtranslate);
		startTimeText = (TextView) findViewById(R.id.lrcstart);
		endTimeText = (TextView) findViewById(R.id.lrcend);
		lrcEdit = (EditText) findViewById(R.id.lrcnow);
		upText = (TextView) findViewById(R.id.lrcuptext);
		downText = (TextView) findViewById(R.id.lrcdowntext);
		timeText = (TextView) findViewById(R.id.lrctimu);
		sentenceIndexText = (TextView) findViewById(R.id.lrcjuzi);
		seekBar = (SeekBar) this.findViewById(R.id.SeekBar01);
		progressText = (TextView) this.findViewById(R.id.currentProgress);
		durationText = (TextView) this.findViewById(R.id.textView1);
		positionText = (TextView) this.findViewById(R.id.textView2);
		rangeText = (TextView) findViewById(R.id.fuduqujian);
		fuduLengthText = (TextView) findViewById(R.id.fuduchangdu);
		// 从intent得到数据
		Intent intent = getIntent();
		// lastone is the index of the final sentence, so one is added to get the count; with no
		// extra the count is 11.
		segmentCount = intent.getIntExtra("lastone", 10)+1;

		Log.e("lastone", String.valueOf(segmentCount));
		audioPath = intent.getStringExtra("path");
		segmentTimes = new int[segmentCount + 3];
		// The arrays kept are the intent extras duan and zimu, so their lengths come from the
		// sender, not from segmentCount.
		segmentTimes = intent.getIntArrayExtra("duan");
		sentences = new String[segmentCount];
		sentences = intent.getStringArrayExtra("zimu");

		// 写入界面信息
		timeText.setText(audioPath + ".lrc");
		sentenceIndexText.setText("1" + " / " + segmentCount);
		// 加载媒体播放器曲子
		String mMediaFile = audioPath + ".mp3";
		try {
			player.reset();
			player.setDataSource(mMediaFile);
			player.prepare();
		} catch (IOException e2) {
			Toast.makeText(this, "打不开音频文件：" + mMediaFile, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// 更新进度条
		handler.post(progressRunnable);

		lrcEdit.setText(sentences[currentIndex]);
		originalSentence = sentences[currentIndex];
		// The next sentence is shown as well, so sentences needs at least two entries.
		downText.setText(sentences[currentIndex + 1]);
		if (currentIndex == 0) {
			upText.setText("");
		} else
			upText.setText(sentences[currentIndex - 1]);

		// Every listener gets this activity and acts on its shared fields; each button has one
		// click listener and one touch listener.
		startButton.setOnClickListener(new SegmentSelectListener(this));
		pauseButton.setOnClickListener(new PlayPauseListener(this));
		upButton.setOnClickListener(new PreviousSegmentListener(this));
		downButton.setOnClickListener(new NextSegmentListener(this));
		firstButton.setOnClickListener(new SaveSentenceListener(this));
		lastButton.setOnClickListener(new JumpDialogClickListener(this));
		allPlusButton.setOnClickListener(new ShiftAllSegmentsListener(this));
		allMinusButton.setOnClickListener(new EdictOffsetClickListener(this));
		upHeButton.setOnClickListener(new MergeWithPreviousClickListener(this));
		downHeButton.setOnClickListener(new MergeWithNextClickListener(this));
		breakButton.setOnClickListener(new InsertBreakpointClickListener(this));
		translateButton
				.setOnClickListener(new SelectionLookupClickListener(this));
		startPlusButton
				.setOnClickListener(new AdjustBreakpointClickListener(this));
		startMinusButton
				.setOnClickListener(new StartTimeDecrementListener(this));
		endPlusButton.setOnClickListener(new EndTimeIncrementListener(this));
		endMinusButton.setOnClickListener(new EndTimeDecrementListener(this));

		startButton.setOnTouchListener(new EdictStartTouchListener(this));
		pauseButton.setOnTouchListener(new EdictPauseTouchListener(this));
		upButton.setOnTouchListener(new EdictUpTouchListener(this));
		downButton.setOnTouchListener(new EdictDownTouchListener(this));
		firstButton.setOnTouchListener(new EdictFirstTouchListener(this));
		lastButton.setOnTouchListener(new EdictLastTouchListener(this));
		allPlusButton.setOnTouchListener(new EdictAllPlusTouchListener(this));
		allMinusButton
				.setOnTouchListener(new EdictAllMinusTouchListener(this));
		startPlusButton
				.setOnTouchListener(new EdictStartPlusTouchListener(this));
		startMinusButton
				.setOnTouchListener(new EdictStartMinusTouchListener(this));
		endPlusButton
				.setOnTouchListener(new EdictEndPlusTouchListener(this));
		endMinusButton
				.setOnTouchListener(new EdictEndMinusTouchListener(this));
		breakButton
				.setOnTouchListener(new EdictBreakTouchListener(this));
		upHeButton.setOnTouchListener(new EdictUpHeTouchListener(this));
		downHeButton.setOnTouchListener(new EdictDownHeTouchListener(this));
		translateButton
				.setOnTouchListener(new EdictTranslateTouchListener(this));
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

		// Read after setup; when a key is unset the values match the field defaults of 250, 0 and
		// "none".
		SharedPreferences sp = this.getSharedPreferences("xuexijilu",
				Context.MODE_PRIVATE);
		offsetMs = sp.getInt("edictlrcpianyi", 250);
		dictIndex = sp.getInt("dictint", 0);// 翻译字典序号
		dictName = sp.getString("dictsearch", "none");// 翻译字典的包名
	}

	// However the editor ends, the updates stop and the player is released.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending callbacks keeps progressRunnable from running after the player is
		// released.
		handler.removeCallbacks(progressRunnable);
		player.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

		// Back is consumed and a dialog offering save, leave without saving, or cancel is shown
		// instead; returning true stops the default finish, so leaving depends on the dialog's
		// listeners.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AlertDialog.Builder builderbacklrc = new AlertDialog.Builder(this);
			builderbacklrc.setIcon(R.drawable.stop);
			builderbacklrc.setTitle("要退出lrc编辑模式了");
			builderbacklrc.setMessage("   你要保存吗？(⊙_⊙?)");
			// 确定按钮
			builderbacklrc.setPositiveButton("保存返回",
					new ExitConfirmListener(this));

			// 中立按钮
			builderbacklrc.setNeutralButton("不保存返回",
					new ExitDialogListener(this));
			// 取消按钮
			builderbacklrc.setNegativeButton("取消",
					new EmptyDialogListener(this));
			builderbacklrc.create().show();
			Log.e("后退", "后退了吗");
			return true;
		} else
			return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 2 to 5 are the cases handled in onOptionsItemSelected; the third argument sets
		// menu order.
		menu.add(0, 2, 1, "设置翻译词典").setIcon(R.drawable.baocun);
		menu.add(0, 3, 2, "保存返回").setIcon(R.drawable.baocun);
		menu.add(0, 4, 3, "设置加减量").setIcon(R.drawable.xunhuan);
		menu.add(0, 5, 4, "说明").setIcon(R.drawable.tinghelp);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			final String[] items = { "无字典", "云词4", "ColorDict/GoldenDict",
					"BlueDict", "MDict" };
			// The list opens with dictIndex checked, and DictionaryChoiceListener handles the
			// pick.
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("选择第三方翻译词典：")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(items, dictIndex,
							new DictionaryChoiceListener(this))
					.setNegativeButton("取消", null).show();
			break;
		case 3:
			// A failed save leaves the editor open so edits survive; saveLrc has already shown the
			// error.
			if (!saveLrc(segmentTimes, sentences, segmentCount, audioPath))
				break;
			player.release();
			handler.removeCallbacks(progressRunnable);
			finish();
			break;
		case 4:
			AlertDialog.Builder builderinput = new AlertDialog.Builder(this);
			View viewinput = LayoutInflater.from(this).inflate(
					R.layout.agg_input_number_dialog, null);
			builderinput.setIcon(R.drawable.stop);
			builderinput.setTitle("请输入加减量（毫秒）");
			builderinput.setMessage("提示：1秒等于1000毫秒\n    当前的加减量为" + offsetMs + "毫秒");
			final EditText editText = (EditText) viewinput
					.findViewById(R.id.edit_input_number_dialog);
			// Prefilled with the current offsetMs.
			editText.setText(String.valueOf(offsetMs));
			builderinput.setView(viewinput);
			// 确定按钮
			builderinput.setPositiveButton("确定",
					new OffsetInputDialogListener(this, editText));
			// 取消按钮
			builderinput.setNegativeButton("取消", new DismissNoopListener(this));

			builderinput.create().show();
			break;
		case 5:
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.tinghelp)
					.setTitle("lrc编辑模式")
					.setMessage(
							"lrc编辑模式有比较多的按钮，上面都有文字了，应该不难的。保存退出后还需要重新打开音频才是新的断句")
					.create().show();
			break;
		}
		return false;
	}
}
