/*
 * Runs a word-ordering exercise over the same kind of Intent data as the listening screen: an
 * audio path, sentence start times, subtitles and the last sentence index. onCreate prepares the
 * MediaPlayer, splits the first subtitle into tokens with splitWords, shuffles them and writes one
 * per button on buttons 1 to wordCount of a 30-button grid. Each grid button carries its number as
 * a tag and shares one answer-listener class. The play, previous and next buttons get the time and
 * subtitle arrays directly. A full wake lock is held between onResume and onPause.
 */
package com.milenor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class zaoju extends Activity {
	MediaPlayer mediaPlayer = null;
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	String path;
	Button leftButton;
	Button rightButton;
	Button againButton;
	TextView numberText;
	TextView subtitleText;
	int currentSegmentEnd;
	int attempts=0;
	int currentIndex=0;
	Boolean timerRunning=false;
	/**
	 * Has 33 slots until onCreate replaces it with the 50-slot array from splitWords; only the
	 * first wordCount entries are filled.
	 */
	String words[]=new String[33];
	int wordCount=0;
	int selectedIndex=-1;
	int lastOne;
	int totalCount;
	String answerText="";
	int nextWordIndex=0;
	/**
	 * Static, so one countdown is shared by all instances; startTimer overwrites it, and
	 * timerRunning guards the cancel in onDestroy.
	 */
	static CountDownTimer timer;
	/**
	 * Starts a new countdown of delay_ms, replacing the static timer without cancelling the old
	 * one.
	 */
	public void startTimer(int delay_ms)
	{
		timer = new PlaybackCountdownTimer(this,delay_ms);
		timer.start();
		timerRunning=true;
	}
	/**
	 * Slots 1 to 30 hold the grid buttons, so an index equals the button's number; slots 0, 31 and
	 * 32 stay null.
	 */
	final Button [] numberButtons = new Button[33];
	/**
	 * Tokens are runs of letters, digits, apostrophes and hyphens, plus at most one trailing , . ?
	 * or !. For example, "Don't go, Tom!" gives "Don't", "go," and "Tom!". Only the first 30 tokens
	 * are kept, one for each button. wordCount is set as a side effect.
	 */
	public String[] splitWords(String str)
	{
        // Entries past counter stay null, so callers must stop at wordCount.
        String[] words = new String[50];
		Pattern pattern=Pattern.compile("[a-zA-Z0-9'\\-]+[,.?!]?");
		Matcher matcher=pattern.matcher(str); 
        int counter=0;
		// The counter test comes first, so the matcher is not advanced past the thirtieth token.
		while(counter < 30 && matcher.find()){
				words[counter]=matcher.group();
				counter++;
		}
		wordCount = counter;
		return words;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zaoju);
		
		powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
		// Keeps the screen fully on; it is acquired in onResume and released in onPause.
		wakeLock = this.powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "My Lock");
		mediaPlayer = new MediaPlayer();	
		leftButton = (Button) findViewById(R.id.zaojuleft);
		rightButton = (Button) findViewById(R.id.zaojuright);
		againButton = (Button) findViewById(R.id.zaojuagain);
		numberText = (TextView) findViewById(R.id.zaojunumber);
		subtitleText = (TextView) findViewById(R.id.zaojuzimu);
		
		final Button button1 = (Button) findViewById(R.id.button1);
		final Button button2 = (Button) findViewById(R.id.button2);
		final Button button3 = (Button) findViewById(R.id.button3);
		final Button button4 = (Button) findViewById(R.id.button4);
		final Button button5 = (Button) findViewById(R.id.button5);
		final Button button6 = (Button) findViewById(R.id.button6);
		final Button button7 = (Button) findViewById(R.id.button7);
		final Button button8 = (Button) findViewById(R.id.button8);
		final Button button9 = (Button) findViewById(R.id.button9);
		final Button button10 = (Button) findViewById(R.id.button10);
		final Button button11 = (Button) findViewById(R.id.button11);
		final Button button12 = (Button) findViewById(R.id.button12);
		final Button button13 = (Button) findViewById(R.id.button13);
		final Button button14 = (Button) findViewById(R.id.button14);
		final Button button15 = (Button) findViewById(R.id.button15);
		final Button button16 = (Button) findViewById(R.id.button16);
		final Button button17 = (Button) findViewById(R.id.button17);
		final Button button18 = (Button) findViewById(R.id.button18);
		final Button button19 = (Button) findViewById(R.id.button19);
		final Button button20 = (Button) findViewById(R.id.button20);
		final Button button21 = (Button) findViewById(R.id.button21);
		final Button button22 = (Button) findViewById(R.id.button22);
		final Button button23 = (Button) findViewById(R.id.button23);
		final Button button24 = (Button) findViewById(R.id.button24);
		final Button button25 = (Button) findViewById(R.id.button25);
		final Button button26 = (Button) findViewById(R.id.button26);
		final Button button27 = (Button) findViewById(R.id.button27);
		final Button button28 = (Button) findViewById(R.id.button28);
		final Button button29 = (Button) findViewById(R.id.button29);
		final Button button30 = (Button) findViewById(R.id.button30);
		
		numberButtons[1] = button1;
		numberButtons[2] = button2;
		numberButtons[3] = button3;
		numberButtons[4] = button4;
		numberButtons[5] = button5;
		numberButtons[6] = button6;
		numberButtons[7] = button7;
		numberButtons[8] = button8;
		numberButtons[9] = button9;
		numberButtons[10] = button10;
		numberButtons[11] = button11;
		numberButtons[12] = button12;
		numberButtons[13] = button13;
		numberButtons[14] = button14;
		numberButtons[15] = button15;
		numberButtons[16] = button16;
		numberButtons[17] = button17;
		numberButtons[18] = button18;
		numberButtons[19] = button19;
		numberButtons[20] = button20;
		numberButtons[21] = button21;
		numberButtons[22] = button22;
		numberButtons[23] = button23;
		numberButtons[24] = button24;
		numberButtons[25] = button25;
		numberButtons[26] = button26;
		numberButtons[27] = button27;
		numberButtons[28] = button28;
		numberButtons[29] = button29;
		numberButtons[30] = button30;
		
		Intent it = getIntent();
		path = it.getStringExtra("path");
		// Kept as locals, not fields, and handed straight to the play and navigation listeners
		// below.
		final int[] segmentTimes = it.getIntArrayExtra("duan");
		final String[] subtitles = it.getStringArrayExtra("zimu");
		// Defaults to 10 when the extra is missing, giving totalCount 11.
		lastOne=it.getIntExtra("lastone", 10);
		totalCount = lastOne + 1;
		// Starts at the first sentence: its end is segmentTimes[1], and the label reads 1 /
		// totalCount.
		currentSegmentEnd = segmentTimes[1];
		numberText.setText("1" + " / " + totalCount);
		
		String mp3 = path + ".mp3";
		try{
		  mediaPlayer.reset();  
		  mediaPlayer.setDataSource(mp3);  
		  mediaPlayer.prepare();
		}
		catch(IOException e){
			// An unreadable file closes the screen before the grid is set up.
			Toast.makeText(this, "打不开音频文件：" + mp3, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		subtitleText.getPaint().setFakeBoldText(true); //加粗
		
		// Blanks every button first, so buttons beyond wordCount show nothing on their transparent
		// background.
		for(int i=1;i<=30;i++)
		{
			numberButtons[i].setText("");
			numberButtons[i].getPaint().setFakeBoldText(true); //加粗
			numberButtons[i].setBackgroundColor(Color.argb(0, 0, 0, 0));
			numberButtons[i].setTextColor(Color.WHITE);
		}
		
		// Split the new set of words
		words = splitWords(subtitles[0]); // Load a new set of words
		
		// Make a list of new shuffled words
		List<String> wordList = new ArrayList<String>();
		// Only the filled entries are copied, which keeps the nulls past wordCount out of the
		// shuffle. For "Don't go, Tom!" the list is Don't, go, Tom!, which once shuffled might
		// land on buttons 1 to 3 as go, Tom!, Don't, leaving 4 to 30 blank.
		for (int i=0;i<wordCount;i++)
		{
			wordList.add(words[i]);
		}
		Collections.shuffle(wordList);
		// Iterate list and fill word buttons with new shuffled set
		Iterator<String> thisIt = wordList.iterator();
		// Button i gets the i-th shuffled word. splitWords keeps at most 30 words, one for each of
		// the 30 buttons.
		for (int i=1;i<=wordCount;i++)
		{
			numberButtons[i].setText(""+thisIt.next());
		}
		

		for (int i=1; i<=30; i++){
			// The tag is the button's number as an Integer, which lets the one listener class tell
			// the 30 buttons apart.
			numberButtons[i].setTag(i);
			numberButtons[i].setOnClickListener(new AnswerClickListener(this));
		}
		
		againButton.setOnClickListener(new SentencePlayListener(this, segmentTimes));
		againButton.setOnTouchListener(new ButtonPressListener(this));
		leftButton.setOnClickListener(new PreviousSentenceListener(this, segmentTimes, subtitles));
		leftButton.setOnTouchListener(new ButtonPressFeedbackListener(this));
		rightButton.setOnClickListener(new NextSentenceListener(this, segmentTimes, subtitles));
		rightButton.setOnTouchListener(new ButtonPressHighlightListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back frees the player and closes the screen; the timer is left for onDestroy to cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mediaPlayer.release();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}

	// However the screen ends, the sentence's timer stops and the player is released.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timerRunning) {
			timer.cancel();
		}
		mediaPlayer.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the lock taken in onResume, keeping acquire and release paired.
		this.wakeLock.release();
	}

	// on resume getting woken-lock
	@Override
	protected void onResume() {
		super.onResume();
		this.wakeLock.acquire();
	}
}
