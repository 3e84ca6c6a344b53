/*
 * Plays an audio file one sentence at a time for dictation practice, with sentence boundaries
 * given as start times in milliseconds. onCreate reads the file path, time array, subtitle array
 * and last sentence index from the Intent, prepares a MediaPlayer and hands this activity to
 * per-button listeners. Moving to sentence i means seeking to segmentTimes[i] and starting a
 * countdown of segmentTimes[i+1] minus segmentTimes[i]. The listeners, volume keys and menu all
 * share currentIndex, currentSegmentEnd and the static timer. A full wake lock is held between
 * onResume and onPause.
 */
package com.milenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ting extends Activity {
	MediaPlayer mediaPlayer = null;
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	Handler handler = new Handler();
	String path;
	ImageButton leftButton;
	ImageButton rightButton;
	ImageButton againButton;
	ImageButton toggleButton;
	ImageButton repeatButton;
	TextView numberText;
	TextView subtitleText;
	/**
	 * Static, so its value is shared by every instance of this screen; when true, the volume-key
	 * handlers re-render the new sentence's subtitle as links.
	 */
	static boolean showText=false;
	/**
	 * End time in milliseconds of the sentence now playing, which is the start time of the
	 * following one.
	 */
	int currentSegmentEnd;
	int segmentLength;
	/**
	 * First- and last-sentence bounds are cached once in onCreate for the jump-to-first and
	 * jump-to-last menu items.
	 */
	int firstSegmentEnd;
	int firstSegmentStart;
	int lastSegmentEnd;
	int lastSegmentStart;
	int lastOne;
	int totalCount;
	String dictName="none";
	int dictIndex = 0;
	/**
	 * Zero-based sentence index; the counter label shows currentIndex + 1 over totalCount.
	 */
	int currentIndex = 0;
	/**
	 * Set by startTimer; guards each cancel call so the static timer is not touched before the
	 * first start.
	 */
	Boolean timerRunning=false;
	Boolean repeatMode=false;
	int segmentStart = 0;
	static CountDownTimer timer;
	/**
	 * Replaces the clipboard content with text through the text-only ClipboardManager service.
	 */
	public static void copyToClipboard(final Context context,  String text) {
		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
		clipboardManager.setText(text);
	}
	Boolean youDaoInstalled=false;
	/**
	 * Fetches every installed package, collects their names and checks whether packagename is
	 * among them; a null list yields false.
	 */
	private static boolean isPackageInstalled(Context context, String packagename) {
         PackageManager packageManager = context.getPackageManager();
         List<PackageInfo> pinfos = packageManager.getInstalledPackages(0);
         Log.e("pinfo",""+pinfos);
         List<String> pName = new ArrayList<String>();
         if (pinfos != null) {
             for (int i = 0; i < pinfos.size(); i++) {
                 String pn = pinfos.get(i).packageName;
                 pName.add(pn);
             }
         }
         return pName.contains(packagename);
 }

	/**
	 * Creates a fresh countdown of delay_ms and starts it; the caller must cancel the previous one
	 * first, as the volume-key handlers do, or both keep running.
	 */
	public void startTimer(int delay_ms)
	{
		timer = new PlaybackCountDownTimer(this,delay_ms);
		timer.start();
		timerRunning=true;
	}

	/**
	 * Start times in milliseconds: sentence i plays from segmentTimes[i] up to segmentTimes[i+1].
	 * Both arrays are replaced by the Intent's arrays in onCreate, so these 1500-slot defaults
	 * only matter before that.
	 */
	public int[] segmentTimes = new int[1500];
	public String[] subtitles = new String[1500];
    /**
     * Rebuilds subtitleText so that each run of ASCII letters becomes its own tappable, coloured
     * word. For "Hi, Tom" the runs "Hi" and "Tom" are wrapped in anchors whose href is the word
     * itself, and every other character is copied unchanged.
     */
    public void linkifySubtitles(String s)
    {
    	TextView tv = subtitleText;
    	String newS="";
    	String word="";
    	for(int i=0;i<s.length();i++)
    	{
    		String a=s.substring(i, i+1);
    		final Pattern pattern=Pattern.compile("[A-Za-z]");
    		Matcher matcher=pattern.matcher(a);
    		if (!matcher.find()) {  //不在指定字母范围内
        		if(word!=null){newS=newS+"<a href=\""+word+"\">"+word+"</a>";word="";}
        		newS=newS+a;
    		}
    		else {word=word+a;
    		}
    	}
    	// 末尾的单词也要加上链接
    	if(!word.equals("")){newS=newS+"<a href=\""+word+"\">"+word+"</a>";}
		Log.e("s", s);
    	tv.setText(Html.fromHtml(newS));
    	// let touching the links work.
    	CharSequence text = subtitleText.getText();
    	// Html.fromHtml turns each anchor into a URLSpan; here those are swapped for spans that
    	// pass the word to this activity.
    	if (text instanceof Spannable) {
    	int end = text.length();
    	Spannable sp = (Spannable)subtitleText.getText();
    	URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
    	SpannableStringBuilder style=new SpannableStringBuilder(text);
    	// Dropping the URLSpans keeps a tap from being treated as a link to open; only the spans
    	// added below remain.
    	style.clearSpans();

    	for(URLSpan url : urls) {
    		style.setSpan(new TingDictSpan(this,url.getURL()), sp.getSpanStart(url),sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    		style.setSpan(new ForegroundColorSpan(0xff0099fa), sp.getSpanStart(url),sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//#0099FA
    		}

    	subtitleText.setText(style);
    	}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ting);
		powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
		// A full wake lock keeps the screen on while listening; it is acquired in onResume and
		// released in onPause.
		wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		Intent it = getIntent();
		path = it.getStringExtra("path");
		segmentTimes = it.getIntArrayExtra("duan");
		subtitles = it.getStringArrayExtra("zimu");
		lastOne=it.getIntExtra("lastone", 10);
		currentIndex=it.getIntExtra("mPosition", 0)-1; //curretIndex是起始顺序（从0算起），不是段序号（第X段）
		Log.e("ting", "mPosition="+currentIndex);
		leftButton = (ImageButton) findViewById(R.id.left);
		rightButton = (ImageButton) findViewById(R.id.right);
		toggleButton= (ImageButton) findViewById(R.id.toggleButton1);
		toggleButton.setBackgroundResource(R.drawable.check1);
		repeatButton= (ImageButton) findViewById(R.id.repeatButton);
		repeatButton.setBackgroundResource(R.drawable.repeat1);
		againButton = (ImageButton) findViewById(R.id.again);
		numberText = (TextView) findViewById(R.id.number);
		subtitleText = (TextView) findViewById(R.id.zimu);
		// For lastOne 9, totalCount is 10 and the last sentence runs from segmentTimes[9] to
		// segmentTimes[10], so the time array needs at least totalCount + 1 entries.
		totalCount = lastOne + 1;
		currentSegmentEnd = segmentTimes[1];
		firstSegmentStart = segmentTimes[0];
		firstSegmentEnd = segmentTimes[1];
		lastSegmentStart = segmentTimes[lastOne];
        lastSegmentEnd = segmentTimes[totalCount];
		//Prepare play first sentence
		mediaPlayer = new MediaPlayer();
		String mp3 = path + ".mp3";
		try{
		  mediaPlayer.reset();
		  mediaPlayer.setDataSource(mp3);
		  mediaPlayer.prepare();
		}
		catch(IOException e){
			Toast.makeText(this, "打不开音频文件：" + mp3, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		numberText.setText((currentIndex+1) + " / " + totalCount); //Initialize the current sentence's serial number
		againButton.setOnClickListener(new TingPlayPauseClickListener(this));
		againButton.setOnTouchListener(new TingStartTouchListener(this));
		leftButton.setOnClickListener(new PrevSentenceClickListener(this));
		leftButton.setOnTouchListener(new TingUpTouchListener(this));
		rightButton.setOnClickListener(new NextSentenceClickListener(this));
		rightButton.setOnTouchListener(new TingDownTouchListener(this));
		toggleButton.setOnClickListener(new CheckToggleClickListener(this));
		repeatButton.setOnClickListener(new RepeatToggleClickListener(this));
		// let touching the links work.
		subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
		subtitleText.setOnClickListener(new NoOpClickListener(this));
		// Saved settings: dictint is the preselected row of the dictionary chooser, and
		// volume_switch decides whether the volume keys move between sentences.
		SharedPreferences  xuexijilu=getSharedPreferences("xuexijilu", Context.MODE_PRIVATE);
		dictIndex=xuexijilu.getInt("dictint", 0);
		dictName=xuexijilu.getString("dictsearch", "none");
		volumeKeysEnabled=xuexijilu.getBoolean("volume_switch", false);
		// Scans the installed packages once per screen start and records in a field whether one
		// specific dictionary package is installed.
		if(isPackageInstalled(getApplicationContext(), "com.youdao.dict"))
		{
		youDaoInstalled=true;Log.e("isYouDaoDict", "true");}
	}
	private Boolean volumeKeysEnabled=false;//是否用音量键切换句子
	@Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    boolean handled = false;

    switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(timerRunning){timer.cancel();}
			mediaPlayer.stop();
			mediaPlayer.release();
			finish();
			Log.e("后退", "后退了吗");
			handled=true;
		break;

	case KeyEvent.KEYCODE_VOLUME_UP:
	        if(volumeKeysEnabled){//播放上一句
	        // Clamped at 0, so pressing volume up on the first sentence replays it.
	        if(currentIndex>0){currentIndex--;}
			numberText.setText((currentIndex+1)+" / "+totalCount);
			mediaPlayer.seekTo(segmentTimes[currentIndex]);  //前一句开头的时间戳。
			if(timerRunning){timer.cancel();}
			// With segmentTimes {0, 2300, 5100} and currentIndex 1, this starts a 2800 ms
			// countdown.
			startTimer(segmentTimes[currentIndex+1]-segmentTimes[currentIndex]);//下一句开头时间戳-本句开头时间戳
			if(!mediaPlayer.isPlaying()){
				mediaPlayer.start();
			}
			if(showText==true){linkifySubtitles(subtitles[currentIndex]);}
			currentSegmentEnd = segmentTimes[currentIndex+1];
			segmentStart = segmentTimes[currentIndex];
			segmentLength = segmentTimes[currentIndex+1]-segmentTimes[currentIndex];
			handled = true;
	        }
        break;
	     case KeyEvent.KEYCODE_VOLUME_DOWN:
	    	 if(volumeKeysEnabled){//播放下一句
	         // Clamped at lastOne; segmentTimes[lastOne + 1] is then the end of the final
	         // sentence.
	         if(currentIndex<lastOne){currentIndex++;}
	   		 numberText.setText((currentIndex+1)+" / "+totalCount);
	   		 mediaPlayer.seekTo(segmentTimes[currentIndex]);  //下一句开头的时间戳。
	   		 if(timerRunning){timer.cancel();}
	   		 startTimer(segmentTimes[currentIndex+1]-segmentTimes[currentIndex]);//下一句开头时间戳-本句开头时间戳
	   		 if(!mediaPlayer.isPlaying()){
	   			 mediaPlayer.start();
	   		 }
	   		 if(showText==true){linkifySubtitles(subtitles[currentIndex]);}
	   		 currentSegmentEnd = segmentTimes[currentIndex+1];
	   		 segmentStart = segmentTimes[currentIndex];
	   		 segmentLength = segmentTimes[currentIndex+1]-segmentTimes[currentIndex];
	   		 handled = true;
	    	 }
	    	break;
    	}

    	if(!handled) {
          handled = super.onKeyDown(keyCode, event);
    	}
    	return handled;
    	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The third argument sets display order, so the menu reads: set dictionary, help, first
		// sentence, jump to, last sentence.
		menu.add(0, 2, 3, "跳到第一句").setIcon(R.drawable.tingleft);
		menu.add(0, 3, 2, "听写模式说明").setIcon(R.drawable.tinghelp);
		menu.add(0, 4, 5, "跳到最后一句").setIcon(R.drawable.tingright);
		menu.add(0, 5, 1, "设置词典").setIcon(R.drawable.searchdict);
		menu.add(0, 6, 4, "跳到").setIcon(R.drawable.tiaozhuan);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		switch(item.getItemId()){
		// Unlike the volume keys, the first and last jumps only seek, set currentSegmentEnd and
		// resume playback; they start no countdown and leave the subtitle as it is.
		case 2:
			Toast.makeText(this, "跳到了第一句", Toast.LENGTH_SHORT).show();
			currentIndex = 0;
			numberText.setText((currentIndex+1)+" / "+totalCount);
			mediaPlayer.seekTo(firstSegmentStart);
			currentSegmentEnd = firstSegmentEnd;
			if(!mediaPlayer.isPlaying()){mediaPlayer.start();}
			break;
		case 4:
			currentIndex = lastOne;
			Toast.makeText(this, "跳到了最后一句", Toast.LENGTH_SHORT).show();
			numberText.setText(totalCount+" / "+totalCount);
			currentSegmentEnd = lastSegmentEnd;
			mediaPlayer.seekTo(lastSegmentStart);
			if(!mediaPlayer.isPlaying()){mediaPlayer.start();}
			break;
		case 3:
			final AlertDialog.Builder TingModeHelp = new AlertDialog.Builder(this);
			TingModeHelp.setIcon(R.drawable.tinghelp).setTitle("听写模式").setMessage("听写模式，有四个按钮，力求简洁，省电。\n 1.上一句\n 2.播放当前句子\n 3.下一句\n 4.显示与隐藏字幕").create().show();
			break;
		case 5:
			// Highlights the saved dictIndex row; a choice is handled by TingDictChoiceListener,
			// and the null negative listener just closes the dialog.
			new AlertDialog.Builder(this).setTitle("选择第三方翻译词典：")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setSingleChoiceItems(new String[] { "有道词典", "云词4", "ColorDict/GoldenDict","BlueDict","MDict" },dictIndex,
					new TingDictChoiceListener(this)).setNegativeButton("取消",null)
			.show();
			break;
		case 6:
			// Asks for a one-based sentence number; JumpSentenceDialogListener reads the EditText
			// when the positive button is pressed.
			AlertDialog.Builder AggDialog=new AlertDialog.Builder(this);
	   	     LayoutInflater inflater=LayoutInflater.from(this);
	   	     View dialog=inflater.inflate(R.layout.agg_input_number_dialog, null);
	   	     AggDialog.setIcon(R.drawable.stop );
			 AggDialog.setTitle("请输入需要跳到哪一句");
			 AggDialog.setMessage("范围：1~" + totalCount);
			 final EditText sentenceNumber=(EditText) dialog.findViewById(R.id.edit_input_number_dialog);
	   		 AggDialog.setView(dialog);
	   		 AggDialog.setPositiveButton("确定",new JumpSentenceDialogListener(this,sentenceNumber));
	   	     AggDialog.setNegativeButton("取消",new EmptyTingDialogListener(this));
	   		 AggDialog.create().show();
		}
		return false;
		}
	// However the screen ends, the sentence's timer stops and the player is released.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cancel is guarded because the static timer may still be null until a sentence has
		// been timed.
		if(timerRunning){timer.cancel();}
		mediaPlayer.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the lock taken in onResume; each pause follows a resume, so acquire and release
		// stay paired.
		this.wakeLock.release();
	}

	// on resume getting woken-lock
	@Override
	protected void onResume() {
		super.onResume();
		this.wakeLock.acquire();
	}
}
