/*
 * Runs a sentence-by-sentence listening player: it pairs an MP3 with the same-named LRC file in
 * one folder, parses the LRC into parallel timestamp and text arrays, lists the sentences and
 * plays one at a time as the span between neighbouring timestamps. A song comes from the file list
 * opened through the menu (back in onActivityResult) or from tapping row 0 to resume the stored
 * song and sentence; both load the LRC through loadLrc, or a one-sentence placeholder through
 * showNoLrc when it is missing. The static player, handler and countdown timer are shared with
 * helper classes built with this activity, and study records go through loadPrefs and savePrefs.
 */
package com.milenor;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//主界面类
public class Mp9Activity extends ListActivity
{
    private ImageButton lastButton = null;
    private ImageButton startButton = null;
    private ImageButton pauseButton = null;
    private ImageButton settingButton = null;
    private ImageButton nextSentenceButton = null; 
    private ImageButton editButton = null;
    Button abRepeatButton = null;
    private Button jumpRepeatButton = null;
    private Button recordEndButton = null;
    MediaPlayer clickPlayer = null;
    /**
     * Static and shared; progressTask is posted to it by startProgressUpdate and removed from it
     * before leaving for another screen and in onDestroy.
     */
    static Handler handler = new Handler();
    SeekBar progressBar = null;
    TextView progressText = null;
    TextView sentenceText = null;
    TextView hintText = null;
    TextView statusText = null;
    TextView rangeText = null;
    TextView durationText = null;
    TextView indexText = null;
    private String timestampLog = "0";
    MediaPlayer secondPlayer = null;
    int unusedInt;
    private int parsedLines = 0;
    /**
     * Sentence boundaries in milliseconds: sentence n (1-based) plays from timestamps[n-1] to
     * timestamps[n], and loadLrc puts 99999999 at timestamps[lineCount] so the last sentence ends
     * past any track. Because the sentinel takes a slot too, an LRC must have fewer than 2000
     * timed lines, or loadLrc throws ArrayIndexOutOfBoundsException.
     */
    int[] timestamps = new int[2000];
    /**
     * Text of sentence n is lyrics[n-1], the part of its LRC line after the leading tag.
     */
    String[] lyrics = new String[2000];
    int segmentDuration = 3000;
    int segmentEnd = 5940000;
    /**
     * 1-based sentence index; it is also the row in the sentence list, whose row 0 is a blank
     * header.
     */
    int currentLine = 1;
    private int savedLine = 1;
    int segmentStart;
    int elapsed = 0;
    /**
     * Kept static together with timerRunning; the code that leaves or destroys the screen tests
     * timerRunning before calling cancel, so the flag must follow every start and cancel of this
     * timer.
     */
    static CountDownTimer countdownTimer;
    static Boolean timerRunning = false;
    int repeatCount = 3;
    int abRepeatCount = 0;
    String songBaseName = null;
    private String selectedName = null;
    static Boolean recording = false;
    int sleepTime = 0;
    int sleepInterval = 0;
    int launchCode = 23;
    private Boolean wakeLockEnabled = true;
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
    /**
     * Static so the helper classes reach the same player; onCreate creates it and onDestroy
     * releases it.
     */
    public static MediaPlayer player = null;
    private ListView secondaryList = null;
    /**
     * Adapter of the sentence rows: a blank row 0, then "<i>  text" for i from 1 to lineCount; its
     * selected index is kept equal to currentLine.
     */
    LessonListAdapter lyricAdapter = null;
    /**
     * Plain string adapter given to setListAdapter in onCreate; it holds the resume summary from
     * loadPrefs and the numbered lines added by loadLrc.
     */
    private ArrayAdapter lineAdapter;
    private List unusedList = null;
    Boolean singleCycle = true;
    int selectColor = -16773633;
    int normalColor = -16773633;
    int textSize = 0;
    private Boolean volumeSwitch = false;
    String lastDate;
    String lastDuration;
    String songName;
    String songPath;
    int studyCount;
    int totalStudy;
    int averageStudy;
    private int startMinute;
    int unusedIntTwo;
    long saveTime;
    public File tempFile = new File("/sdcard/haizienglish/temp.txt");
    int lineCount;
    String songDir;
    /**
     * Found by android.R.id.list, so it is the ListActivity's own list; setting lyricAdapter on it
     * replaces lineAdapter as the shown adapter.
     */
    private ListView lyricList;
    AudioRecorder audioRecorder;
    Button recordButton;
    int backSeekMillis;
    LyricHelper cache;
    private PhoneCallStateListener phoneListener;
    //建立一个任务线程
    Runnable progressTask = new ProgressTask(this);
    
    //发送数据给线程
    public Handler progressHandler = new MessageHandler(this);
    
    //将十进制整数转换为时间显示格式
    public static String formatTime(int millis)
    {
    	// Splits milliseconds into minutes, seconds and hundredths, each padded to two digits:
    	// 83456 gives 1, 23 and 45, so "01:23.45"; 100 minutes or more print with three digits.
    	int minutes = millis/1000/60;
    	int seconds = millis/1000%60;
    	int hundredths = millis/10%100;
 
    	String minuteText;
    	String secondText;
    	String hundredthText;

    	if(minutes<10){
    		minuteText="0"+minutes;
    	}else{
	    	minuteText = minutes+"";
    	}
    	if(seconds<10){
    		secondText="0"+seconds;
    	}else{
	    	secondText = seconds+"";
    	}
    	if(hundredths<10){
    		hundredthText="0"+hundredths;
    	}else{
	    	hundredthText = hundredths+"";
    	}
    	return minuteText+":"+secondText+"."+hundredthText;
    }
    
    //播放MP3歌曲；打不开时返回false，调用者提示并关闭这首歌
    static boolean playSong(String path)
    {
    	// reset lets a new data source be set on a player that has already played; prepare is
    	// synchronous, so start can follow at once. Only IOException becomes false; other
    	// exceptions from the player propagate to the caller.
    	try{
    		player.reset();
    		player.setDataSource(path);
    		player.prepare();
    		player.start();
    	}catch (IOException e){return false;}
    	return true;
    }
    
    //读取LRC字幕文件，解析时间戳和句子
    private String loadLrc(String filePath)
    {
    	// Results land in fields (timestamps, lyrics, lineCount, lineAdapter); the returned string
    	// is null. On a missing or unreadable file the stack trace is printed, and lineCount and
    	// its sentinel keep their earlier values while the arrays may be partly overwritten.
    	File f = new File(filePath);
    	try
    	{
    		FileInputStream fis = new FileInputStream(f);  
    		BufferedInputStream bis = new BufferedInputStream(fis);  
    		// Marking before the 3-byte peek lets reset() rewind to the first byte, so the chosen
    		// reader decodes the whole file; the UTF-8 reader skips its byte-order mark.
    		bis.mark(4);  
    		byte[] first3bytes = new byte[3]; 
    		//找到文档的前三个字节并自动判断文档类型。
    		
    		bis.read(first3bytes);//读取
    		bis.reset(); 
    		BufferedReader reader;
    		// The first bytes pick the charset: EF BB BF for UTF-8, FF FE for Java's "unicode"
    		// alias of UTF-16, whose decoder reads the byte-order mark itself, FE FF for UTF-16
    		// big-endian, FF FF for UTF-16 little-endian, and GBK for anything else.
    		if (first3bytes[0] == (byte)0xEF && first3bytes[1] == (byte)0xBB && first3bytes[2] == (byte)0xBF) 
    		{
    			reader = new BufferedReader(new InputStreamReader(bis,"utf-8"));  
    			reader.read();
    		} 
    		else if (first3bytes[0] == (byte)0xFF && first3bytes[1] == (byte)0xFE) 
    		{
    			reader = new BufferedReader(new InputStreamReader(bis,"unicode"));  
    		} 
    		else if (first3bytes[0] == (byte)0xFE && first3bytes[1] == (byte)0xFF) 
    		{
    			reader = new BufferedReader(new InputStreamReader(bis,"utf-16be"));  
    		} 
    		else if (first3bytes[0] == (byte)0xFF && first3bytes[1] == (byte)0xFF) 
    		{
     			reader = new BufferedReader(new InputStreamReader(bis,"utf-16le"));  
     		}
    		else 
     		{
     			reader = new BufferedReader(new InputStreamReader(bis,"GBK")); 
     		}
    		String line = reader.readLine(); 
    		// Finds the first mm:ss.xx stamp anywhere in the line; lines without one, such as
    		// header tags, are skipped.
    		Pattern patternString = Pattern.compile("\\d{2}:\\d{2}\\.\\d{2}");
    		// Row 0 of lineAdapter is blank so that row n lines up with sentence n.
    		lineAdapter.clear();
    		lineAdapter.add("");
    		parsedLines = 0;
    		while(line!=null)
    		{
    			Matcher matcher = patternString.matcher(line);
    			if(matcher.find()){
    				String temp = matcher.group();
    				// Minutes and seconds become milliseconds and the two-digit fraction counts
    				// hundredths: "01:23.45" gives (1*60+23)*1000+45*10 = 83450.
    				int time = (int) ((Long.parseLong(temp.substring(0,2))*60+Long.parseLong(temp.substring(3,5)))*1000+Long.parseLong(temp.substring(6,8))*10);
    				// Text starts at index 10, right after a leading "[mm:ss.xx]" tag; a line with
    				// several tags keeps the later ones inside its text.
    				String text = line.substring(10);
    				timestamps[parsedLines] = time;
    				lyrics[parsedLines] = text;
    				timestampLog+=time+"\n";
    				parsedLines++;
    				lineAdapter.add("<" + parsedLines + ">  " +text);
    			}
    			line = reader.readLine(); 
     		}
			lineCount = parsedLines;
			// Sentinel end for the last sentence, so playLine(lineCount) gets segmentEnd 99999999.
			timestamps[lineCount] = 99999999;
			reader.close();
 		}
   		catch (FileNotFoundException e1){e1.printStackTrace();}
 		catch (IOException e2){ e2.printStackTrace();}
     	return null;
    }
    
    //开始播放句子
    private void playLine(int line)
    {
		// line must lie in 1..lineCount, since the segment reads timestamps[line-1] and
		// timestamps[line]; with no song chosen nothing happens.
		if(songBaseName == null){
			return;
		}
		if(!player.isPlaying()){
			// When stopped, the file is reopened from the start and the progress updates
			// restarted; if it cannot open, songBaseName is cleared so later calls return early
			// until a song is chosen again.
			if(!playSong(songDir+songBaseName+".mp3")){
				Toast.makeText(this, "打不开音频文件："+songDir+songBaseName+".mp3", Toast.LENGTH_LONG).show();
				songBaseName = null;
				return;
			}
			segmentEnd = 99999999;
			startProgressUpdate();
		}
		
		//断句初始化以及记录整体播放时间
		currentLine = line;
		lyricAdapter.setSelectedIndex(line);
		lyricAdapter.notifyDataSetInvalidated();
		// Example: with timestamps {1000, 4500, 9000, 99999999}, playLine(2) plays 4500..9000 ms,
		// a 4500 ms segment shown as "00:04.50".
		segmentEnd = timestamps[currentLine];
		segmentStart = timestamps[currentLine-1];
		segmentDuration = segmentEnd - segmentStart;
 		elapsed = 0;
 		scrollToLine(currentLine);
 		rangeText.setText(formatTime(segmentStart)+"--"+formatTime(segmentEnd));
		durationText.setText(""+formatTime(segmentDuration)+"");
		indexText.setText(currentLine+" / "+lineCount);
		// seekTo comes before start so playback begins at the sentence head even when the player
		// was already running elsewhere in the track.
		player.seekTo(segmentStart);
		player.start();
    }
    
    //跳转到听写模式
    final void startListening(){
    	// Dictation needs both a chosen song and its .lrc file; without either, a toast explains
    	// and nothing changes.
    	if(songBaseName == null)
    	{
    		statusText.setText("请选择音频");  
    		Toast.makeText(getApplicationContext(), "请选择要学习的音频,才能进听写模式！", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	File LRC = new File(songDir+songBaseName+".lrc");
		if(!LRC.exists()){
			Toast.makeText(getApplicationContext(), "没有对应LRC断句字幕，不能进听写模式！", Toast.LENGTH_SHORT).show();
			return;
		}
		else
		{		
			// Playback pauses, or when already paused a pending repeat countdown is cancelled;
			// with progressTask removed as well, neither keeps running while the dictation screen
			// is open.
			if(player.isPlaying()){
				player.pause();
			}else{
				if(timerRunning){
					countdownTimer.cancel();
					timerRunning = false;
				}
			}
			handler.removeCallbacks(progressTask);
			Bundle bundle = new Bundle();
			bundle.putString("path", songDir+songBaseName);
			// The whole 2000-slot arrays go along, sentinel included; "lastone" is the 0-based
			// index of the last sentence and "mPosition" the current 1-based sentence.
			bundle.putIntArray("duan", timestamps);
			bundle.putInt("lastone", lineCount-1);
			bundle.putStringArray("zimu", lyrics);
			bundle.putInt("mPosition", currentLine);
			Intent intentText = new Intent(Mp9Activity.this, ting.class);
			intentText.putExtras(bundle);
			startActivity(intentText);
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		}
    }
    
    //滚动歌词
    final void scrollToLine(int line)
    {
    	Log.e("position", ""+line);
		// Puts the row 30% of the list height below its top: a list 800 pixels tall shows it at
		// 240. Before layout getHeight is 0, so the row lands at the top.
		int top = (int)(lyricList.getHeight()*0.3);
		lyricList.setSelectionFromTop(line, top);
    }
    
    //找到当前分钟
	private static int currentMinutes()
	{
	   	// Minutes since midnight, for example 14:05 gives 845; the session start and its duration
	   	// are measured in these units.
	   	Calendar calTime = Calendar.getInstance();
	   	int hour = calTime.get(Calendar.HOUR_OF_DAY); 
	   	int minute = calTime.get(Calendar.MINUTE); 
	   	return hour*60+minute;
    }
	
	//加载保存的学习记录
	private void loadPrefs()
	{
		// Defaults apply when a key is missing: a first run gets launchCode 0, which makes
		// onCreate open NewActivity, saved sentence 1, repeat count 3 and a 1000 ms back step.
		SharedPreferences prefs = getSharedPreferences("xuexijilu", Context.MODE_PRIVATE); 
		lastDate= prefs.getString("riqi", "从此进入学习");
		lastDuration = prefs.getString("shichang", "0");
		songName = prefs.getString("songname", "example");
		songPath = prefs.getString("songpath","/sdcard/haizienglish/");
		studyCount = prefs.getInt("chisu", 0);
		totalStudy = prefs.getInt("zongshi", 0);
		averageStudy= prefs.getInt("pingjun", 0);
		launchCode = prefs.getInt("code", 0);
		repeatCount= prefs.getInt("fuduchisu", 3);
		sleepInterval= prefs.getInt("tingduntime", 0);
		singleCycle = prefs.getBoolean("single_cycle", true);
		// This local saveTime hides the field of the same name; the field is set only by
		// savePrefs.
		long saveTime = prefs.getLong("lasttimemillis", 0);
		savedLine = prefs.getInt("nownumber", 1);
		backSeekMillis = prefs.getInt("backhaomiao", 1000);
		selectColor = prefs.getInt("select_color", Color.rgb(255, 0, 0));
		normalColor = prefs.getInt("normal_color", Color.rgb(101, 252, 143));
		textSize = prefs.getInt("text_size", 20);
		volumeSwitch = prefs.getBoolean("volume_switch", false);
		wakeLockEnabled = prefs.getBoolean("wake_lock", true);
		// Only an empty lineAdapter receives the three summary rows, the resume row first so that
		// tapping row 0 resumes; when it already holds rows, only the values are reloaded.
		if(lineAdapter.getCount()==0){
			long nowMillis = System.currentTimeMillis();
			int averageStudyMin;
			// Average in whole minutes, with zero sessions giving 0 instead of dividing by zero.
			if(studyCount==0)
				averageStudyMin = 0;
			else
				averageStudyMin = totalStudy/studyCount;
			
			// Elapsed time splits into days, leftover hours and leftover minutes: 90,061,000 ms
			// gives 1 day, 25-24 = 1 hour and 1501-1440-60 = 1 minute.
			long passedMillis = nowMillis - saveTime;
			long passedDays = passedMillis/3600000/24;
			long passedHours = passedMillis/3600000 - 24*passedDays;
			long passedMinutes = passedMillis/60000 - 24*passedDays*60 - 60*passedHours;
			String passedTime = passedDays+"天"+passedHours+"小时"+passedMinutes+"分钟";
			// A saveTime of 0 means nothing was saved yet, which would otherwise print the span
			// since 1970.
			if(saveTime == 0){
				passedTime = "0天0小时0分钟";
			}
			
			lineAdapter.add("继续上次的学习( ^_^ )\n"+songName+"→→第"+savedLine+"句");
			lineAdapter.add("上次学习："+lastDate+"\n距离现在："+passedTime+"\n学习时长："+lastDuration+"\n已学次数："+studyCount+"次\n"
			   	+"总学时长："+totalStudy/60+"小时"+totalStudy%60+"分钟\n平均时长："+averageStudyMin/60+"小时"+averageStudyMin%60+"分钟");
			SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH时mm分");
			// After the old date has been shown, lastDate becomes now, so the next savePrefs
			// stores this session as the previous one.
			this.lastDate = format.format(new Date(System.currentTimeMillis()));
			SimpleDateFormat formatNow = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分 E ");
		   	String strNow = formatNow.format(new Date(System.currentTimeMillis()));
			lineAdapter.add(strNow);
		}
	}
	
	public final void startProgressUpdate()
	{
		// Posts progressTask to the static handler; the same runnable is removed from that handler
		// before leaving the screen.
		handler.post(progressTask);
	}
	
	public final String studyDurationText(){
	   	// Minutes since startMinute, wrapping across midnight: a start at 23:50 (1430) with now
	   	// 00:10 (10) gives 10-1430+1440 = 20, so "0小时20分钟".
	   	int minutes = currentMinutes()-startMinute;
	   	minutes = (minutes<0) ? (minutes+1440):minutes;
		return minutes/60+"小时"+minutes%60+"分钟";
    }
	
	public final void startDelayTimer(int delay){
		ExitTimer timer = new ExitTimer(this, delay);
		timer.start();
	}
	
	private void confirmExit(){
		// The back key lands here instead of closing the activity; the message shows the time
		// since startMinute.
		AlertDialog.Builder bre = new AlertDialog.Builder(this);
		bre.setIcon(R.drawable.time);
		bre.setMessage("     你已经学习了:  \\(^o^)/\n        "+studyDurationText());
		bre.setTitle("你确定要退出了吗？");
		bre.setPositiveButton("确定", new AppExitConfirmListener(this));
		bre.setNegativeButton("取消", new DismissClickListener(this));
		bre.create().show();
    }
	
	public final int elapsedMinutes(){
	   	// Same midnight wrap as studyDurationText, returned as a plain number of minutes.
	   	int minutes = currentMinutes()-startMinute;
	   	minutes = (minutes<0) ? (minutes+1440):minutes;
	   	return minutes;
    }
	
	public final void startRepeatTimer(int delay){
		// The timer goes into the static field and timerRunning is set, which is what the cancel
		// paths in startListening, openLrcEditor, menu item 15 and onDestroy test.
		Mp9Activity.countdownTimer = new PlayCountdownTimer(this, delay);
        	Mp9Activity.countdownTimer.start();
    		timerRunning = true;
	}
	
	//监听电话状态
	public void createPhoneListener(View paramView)
	{
		// Kept in a field so onDestroy can unregister the same listener with LISTEN_NONE; the view
		// argument is not read, and onCreate passes null.
		phoneListener = new PhoneCallStateListener();
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	public final void savePrefs()
	{
		// "chisu" is written as studyCount+1 without changing the field, so several saves before
		// the next loadPrefs store the same count. "code" 23 stops onCreate from opening
		// NewActivity on later launches, and "nownumber" becomes savedLine for the resume row;
		// commit writes synchronously.
		SharedPreferences.Editor spe = getSharedPreferences("xuexijilu", Context.MODE_PRIVATE).edit(); 
		spe.putString("riqi", lastDate);
		spe.putString("shichang", lastDuration);
		spe.putString("songname", songName);
		spe.putString("songpath", songPath);
		spe.putInt("chisu", studyCount+1);
		spe.putInt("zongshi", totalStudy);
		spe.putInt("code", 23);
		saveTime = System.currentTimeMillis();
		spe.putLong("lasttimemillis", saveTime);
		spe.putInt("tingduntime", sleepInterval);
		spe.putBoolean("single_cycle", singleCycle);
		spe.putInt("nownumber", currentLine);
		spe.putInt("backhaomiao", backSeekMillis);
		spe.commit();
	}
	
	final void showNoLrc()
	{
		// Sets up one placeholder sentence spanning 0..999999 ms with lineCount 1, so playLine(1)
		// and the volume keys still find a valid segment; lineAdapter is emptied and parsedLines
		// reset as if nothing was parsed.
		ArrayList<StringHolder> template= new ArrayList<StringHolder>();
		template.add(new StringHolder(""));
		template.add(new StringHolder("<1>  没有字幕"));
		lyrics[0] = "";
		lyrics[1] = "";
		lyrics[2] = "";
		lyrics[3] = "";
		timestamps[0] = 0;
		timestamps[1] = 999999;
		lineCount = 1;
   		lyricAdapter = new LessonListAdapter(this, template);
   		lyricList.setAdapter(lyricAdapter);
		Toast.makeText(this, "没有找到匹配的lrc文件。\n你可以载入之前保存的记录\n或者自己动手断句！", Toast.LENGTH_LONG).show();
		timestampLog = "0";
		segmentEnd = 99999999;
		lineAdapter.clear();
		parsedLines = 0;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		Log.e("requestCode", "" + requestCode);
		// Request code 0 is the settings screen started from menu item 21: preferences are re-read
		// and, when it returned an intent, its sleepTime goes to progressHandler as message 1002.
		if(requestCode == 0)
		{
			loadPrefs();
			if(lyricAdapter!=null)
				lyricAdapter.notifyDataSetChanged();
			if(intent !=null){
				sleepTime = intent.getIntExtra("sleepTime", 0);
	   		   	progressHandler.sendEmptyMessage(1002);
			}
			return;
		}
		
		// Any other code is the file list started from menu item 8 with request code 1; its
		// "sname" is the file name and "spath" the folder.
		Bundle bundle = intent.getExtras();
		selectedName = bundle.getString("sname");
		if(selectedName.equals(""))
		{
			return;
		}

		songDir = bundle.getString("spath")+"/";
		Log.v("songpath", songDir);
		// "path" is the placeholder menu item 8 sends in, so getting it back means no folder was
		// picked.
		if(songDir.equals("path/"))
			return;
		player.pause();
		// Drops a four-character extension: "lesson1.mp3" gives "lesson1", and the .mp3 and .lrc
		// paths are rebuilt from it.
		songBaseName = selectedName.substring(0,selectedName.length()-4);
		statusText.setText(selectedName);
		songName = songBaseName;
		songPath = songDir;
		if(!new File(songDir+songBaseName+".lrc").exists())
		{
			showNoLrc();
			return;
		}
		loadLrc(songDir+songBaseName+".lrc");
		// Rows mirror lineAdapter's numbering: a blank row 0, then "<i>  " plus lyrics[i-1] for
		// each sentence.
		ArrayList<StringHolder> template = new ArrayList<StringHolder>();
		template.add(new StringHolder(""));
		for(int i=1;i<=lineCount;i++)
		{
		   	  String s1 = lyrics[i-1];
		   	  template.add(new StringHolder("<" + i + ">  " + s1));
		}
	   	lyricAdapter = new LessonListAdapter(this, template);
		lyricList.setAdapter(lyricAdapter);
		// Starts at sentence 1; playLine reopens the file because the player was paused above.
		playLine(1);
	}
	
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        createPhoneListener(null);
        // loadPrefs has not run yet, so wakeLockEnabled still holds its initial true and the lock
        // is always created here; the stored setting only decides whether onPause and onResume use
        // it.
        if(wakeLockEnabled)
        {
	        powerManager = (PowerManager)getSystemService(POWER_SERVICE);
		wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,"My Lock");
        }
		
	// Hardware volume keys adjust music volume on this screen unless onKeyDown takes them for
	// sentence stepping.
	setVolumeControlStream(AudioManager.STREAM_MUSIC);
	player = new MediaPlayer();
	secondPlayer = new MediaPlayer();
        startButton = (ImageButton)findViewById(R.id.StartImageButton);
        editButton = (ImageButton)findViewById(R.id.edictlrcImageButton);
        progressBar = (SeekBar) findViewById(R.id.SeekBar01);
        progressText = (TextView) findViewById(R.id.currentProgress);

        sentenceText = (TextView) findViewById(R.id.textView1);
        hintText = (TextView) findViewById(R.id.textView2);
        rangeText = (TextView) findViewById(R.id.textView3);
        durationText = (TextView) findViewById(R.id.textView4);
        indexText = (TextView) findViewById(R.id.textView5);
        statusText = (TextView) findViewById(R.id.textView11);
        pauseButton = (ImageButton)findViewById(R.id.PauseImageButton);
        lastButton = (ImageButton)findViewById(R.id.LastImageButton);
	settingButton = (ImageButton)findViewById(R.id.setting);
	abRepeatButton = (Button)findViewById(R.id.abfudu);
	jumpRepeatButton = (Button)findViewById(R.id.tiaocufudu);
	recordEndButton = (Button)findViewById(R.id.luyingendu);
	nextSentenceButton = (ImageButton)findViewById(R.id.xiaxiajuzi);
  	lyricList = (ListView)findViewById(android.R.id.list);

  	// Session start, later read by studyDurationText and elapsedMinutes.
  	startMinute = currentMinutes();
        lastButton.setOnClickListener(new OpenListClickListener(this));
	settingButton.setOnClickListener(new OpenSettingClickListener(this));
        startButton.setOnClickListener(new PlayButtonClickListener(this));

  		lineAdapter = new ArrayAdapter(this, R.layout.test_list_item);//实现一个固定源的ListActivity必须实现这个ListAdapter
  		this.setListAdapter(lineAdapter);

        editButton.setOnClickListener(new EditLrcClickListener(this));
        pauseButton.setOnClickListener(new PlayPauseClickListener(this));
        nextSentenceButton.setOnClickListener(new NextItemClickListener(this));
  		nextSentenceButton.setOnTouchListener(new ButtonTouchListener(this));
  		abRepeatButton.setOnClickListener(new AbClick(this));
  		jumpRepeatButton.setOnClickListener(new JumpClick(this));
	  		
  		recordEndButton.setOnClickListener(new RecordClick(this));
  		recordButton = (Button)findViewById(R.id.record);
	  		
	  	recordButton.setOnLongClickListener(new RecordLongClick(this));
  		recordButton.setOnTouchListener(new RecordTouch(this));
  		abRepeatButton.setOnTouchListener(new AbTouch(this));
  		recordEndButton.setOnTouchListener(new RecordEndTouch(this));
  		progressBar.setOnSeekBarChangeListener(new SeekListener(this));

        loadPrefs();
  		final int intentCode = 23;
  		// Until savePrefs has stored code 23, each launch opens NewActivity on top of this screen.
  		if(launchCode!=intentCode)
		{
			Intent intent = new Intent(this, NewActivity.class);
			startActivity(intent);
		}
    }
	
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The third argument orders the entries, so the menu shows open MP3 (1), dictation (2),
		// LRC editing (3), text translation (4), sentence practice (5) and settings (20).
		menu.add(0, 3, 4, "文本翻译").setIcon(R.drawable.xunhuan);
		menu.add(0, 8, 1, "打开MP3文件").setIcon(R.drawable.opens);
		menu.add(0, 11, 3, "lrc编辑模式").setIcon(R.drawable.lrc);
		menu.add(0, 15, 5, "造句练习").setIcon(R.drawable.tuichu);
  		menu.add(0, 17, 2, "听写模式").setIcon(R.drawable.ting);
		
		menu.add(0, 21, 20, "个人设置").setIcon(R.drawable.setting);
		return true;
	}
	
	// The updates, a pending repeat pause and the call listener use the player, so they stop
	// before both players are released.
	protected void onDestroy()
	{
		super.onDestroy();
		handler.removeCallbacks(progressTask);
		if(timerRunning){
			countdownTimer.cancel();
			timerRunning = false;
		}
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		player.release();
		secondPlayer.release();
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// Back opens the exit dialog instead of finishing. With volumeSwitch on and a song chosen,
		// volume up steps to the previous sentence and volume down to the next; they only seek, so
		// a paused player stays paused, and at the first or last sentence the key is still
		// consumed without changing the volume.
		if(keyCode == KeyEvent.KEYCODE_BACK){
  			confirmExit();
  		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP && volumeSwitch && songBaseName != null){
  			if(currentLine > 1){
  				currentLine--;
				segmentEnd = timestamps[currentLine];
		   		segmentStart = timestamps[currentLine-1];
		   		segmentDuration = segmentEnd - segmentStart;
				elapsed = 0;
  				lyricAdapter.setSelectedIndex(currentLine);
  		   		lyricAdapter.notifyDataSetInvalidated();
		   		rangeText.setText(formatTime(segmentStart)+"--"+formatTime(segmentEnd));
				durationText.setText(""+formatTime(segmentDuration)+"");
		   		indexText.setText(currentLine+" / "+lineCount);
		  		player.seekTo(segmentStart);
		  		scrollToLine(this.currentLine);
		  	} 
  		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && volumeSwitch && songBaseName != null){
  			if(currentLine < lineCount){
				currentLine++;
				segmentEnd = timestamps[currentLine];
		   		segmentStart = timestamps[currentLine-1];
		   		segmentDuration = segmentEnd - segmentStart;
				elapsed = 0;
		    	lyricAdapter.setSelectedIndex(currentLine);
		  		lyricAdapter.notifyDataSetInvalidated();
		   		rangeText.setText(formatTime(segmentStart)+"--"+formatTime(segmentEnd));
				durationText.setText(""+formatTime(segmentDuration)+"");
		   		indexText.setText(currentLine+" / "+lineCount);
		 		player.seekTo(segmentStart);
		  		scrollToLine(this.currentLine);
		    } 
	  	}else{
	  		// Every other key keeps its default handling.
	  		return super.onKeyDown(keyCode, event);
	  	}
    	return true;
    }
    
    protected void onListItemClick(ListView l, View v, int position, long id) 
    {
    	//点击列表听所选句子
		if(songBaseName != null){
			// Row 0 is the header: with a song loaded, tapping it sets currentLine to 0 and
			// returns without moving playback. Any other row restarts a stopped player from the
			// file, then seeks to that sentence and clears the AB repeat state.
			if(!player.isPlaying()){
				if(position!=0){
					if(!playSong(songDir+songBaseName+".mp3")){
						Toast.makeText(this, "打不开音频文件："+songDir+songBaseName+".mp3", Toast.LENGTH_LONG).show();
						songBaseName = null;
						return;
					}
					segmentEnd = 99999999;
					startProgressUpdate();
				}
			}
			currentLine = position;
			if(currentLine==0)return;
			lyricAdapter.setSelectedIndex(position);
			lyricAdapter.notifyDataSetInvalidated();
			abRepeatCount = 0;
			abRepeatButton.setText("AB复读");
			segmentEnd = timestamps[currentLine];
	   		segmentStart = timestamps[currentLine-1];
	   		segmentDuration = segmentEnd - segmentStart;
			elapsed = 0;
    		scrollToLine(this.currentLine);
			rangeText.setText(formatTime(segmentStart)+"--"+formatTime(segmentEnd));
			durationText.setText(""+formatTime(segmentDuration)+"");
	   		indexText.setText(currentLine+" / "+lineCount);
	  		player.seekTo(segmentStart);
	  		player.start();
		}
		// With no song chosen, row 0 is the resume row from loadPrefs: it reloads the stored song
		// and folder, builds the rows and plays from savedLine, using the placeholder sentence
		// when the LRC is missing.
		if(songBaseName == null && position == 0){
		 	songBaseName = songName;
		 	songDir = songPath;
		 	statusText.setText(selectedName);
		 	File LRC = new File(songDir+songBaseName+".lrc");
			if(LRC.exists()){
				loadLrc(songDir+songBaseName+".lrc");
		   		ArrayList<StringHolder> template = new ArrayList<StringHolder>();
		   		template.add(new StringHolder(""));
		   		for(int i=1;i<=lineCount;i++){
		   			String s1 = lyrics[i-1];
		   			template.add(new StringHolder("<" + i + ">  " + s1));
		   		}
			   	lyricAdapter = new LessonListAdapter(this, template);
			   	lyricList.setAdapter(lyricAdapter);
			}else showNoLrc();
		   	currentLine = savedLine;
		   	scrollToLine(this.currentLine);
		   	Log.v("跳", savedLine+"");
		   	playLine(this.currentLine);
		}
    }

    //进入lrc编辑模式
    final void openLrcEditor(){
  			// Unlike startListening, no .lrc file is required, so the editor can open on the
  			// placeholder from showNoLrc; the same stop-and-remove steps run first and the same
  			// arrays are passed, without "mPosition".
  			if(songBaseName == null){
  				statusText.setText("请选择音频");  
  				Toast.makeText(getApplicationContext(), "请选择要学习的音频,才能进lrc编辑模式！", Toast.LENGTH_SHORT).show();
  				return;
  			}
  			if(player.isPlaying()){
				player.pause();
				handler.removeCallbacks(progressTask);
			}else{
				if(timerRunning){
					countdownTimer.cancel();
					timerRunning = false;
				}
			}
			handler.removeCallbacks(progressTask);
			Bundle Lrcbundle = new Bundle();
			Lrcbundle.putString("path", songDir+songBaseName);
			Lrcbundle.putIntArray("duan", timestamps);
			Lrcbundle.putInt("lastone", lineCount-1);
			Lrcbundle.putStringArray("zimu", lyrics);
			Intent editLrcIntent = new Intent(Mp9Activity.this, edictlrc.class);
			editLrcIntent.putExtras(Lrcbundle);
			startActivity(editLrcIntent);
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    public boolean onOptionsItemSelected(MenuItem paramMenuItem)
    {
   		Bundle sbdl;
   		// Each case ends by returning false, the same as the default.
   		switch (paramMenuItem.getItemId())
	    {
	      case 3:
	        sbdl = new Bundle();
	        sbdl.putString("lrc", songDir+songBaseName);
		sbdl.putInt("lastone", lineCount-1);
		sbdl.putStringArray("zimu", lyrics);
		Intent i = new Intent(Mp9Activity.this, text.class);
		i.putExtras(sbdl);
		startActivity(i);
	        break;
	      case 4:
	      	// Toggles looping on the player and the singleCycle flag together; savePrefs persists
	      	// the flag.
	      	if(this.singleCycle){
	      		Toast.makeText(this, "取消了单曲循环", Toast.LENGTH_SHORT).show();
	      		this.player.setLooping(false);
	      		this.singleCycle = false;
	      	}else{
	      		Toast.makeText(this, "进行单曲循环复读", Toast.LENGTH_SHORT).show();
	      		this.singleCycle = true;
	      		this.player.setLooping(true);
	      	}
	        break;
		case 6: 
			Intent intent = new Intent(Mp9Activity.this, help.class);
			startActivity(intent);
			break;
	      case 7:
	      	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	      	LayoutInflater inflater = LayoutInflater.from(this);  
	      	View fuduView = inflater.inflate(R.layout.agg_input_number_dialog, null);
			alertDialog.setIcon(R.drawable.stop);
			alertDialog.setTitle("请输入需要复读的次数");
			alertDialog.setMessage("范围：（1~21亿）囧rz");
			EditText input = (EditText)fuduView.findViewById(R.id.edit_input_number_dialog);
			// Prefills the current repeatCount; ReplayTimesClickListener gets the input field to
			// read when confirmed.
			input.setText(this.repeatCount+"");
			alertDialog.setView(fuduView);
			alertDialog.setPositiveButton("确定", new ReplayTimesClickListener(this, input));
			alertDialog.setNegativeButton("取消", new EmptyDialogClickListener(this));
			alertDialog.create().show();
	        break;
	      case 8:
	      	// Request code 1 routes the result to the file-loading branch of onActivityResult,
	      	// where a returned "path" means nothing was picked.
	      	Bundle startbundle = new Bundle();
		//将一些默认值传到Bundle然后再传到mlist中
	        startbundle.putString("sname", "kk");
	        startbundle.putString("spath", "path");
	      	Intent listvideoIntent = new Intent(this, mlist.class);
	      	listvideoIntent.putExtras(startbundle);
	      	startActivityForResult(listvideoIntent, 1);
	        break; 
	      case 9:
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater layoutInflater = LayoutInflater.from(this);  
		View openLrcView = layoutInflater.inflate(R.layout.openlrc, null);
		dialogBuilder.setIcon(R.drawable.haizi);
		dialogBuilder.setTitle("本软件与资源");
		dialogBuilder.setView(openLrcView);
		dialogBuilder.setNegativeButton("ok", new DialogDismissListener(this));
		dialogBuilder.create().show();
	 	break;
	      case 10:
		confirmExit();
		break;
	      case 11:
			openLrcEditor();
	        break;
		case 13:
			AlertDialog.Builder sleepDialog = new AlertDialog.Builder(this);
			LayoutInflater sleepInflater = LayoutInflater.from(this);  
			View sleepView = sleepInflater.inflate(R.layout.sleepdialog, null);
			sleepDialog.setIcon(R.drawable.sleeptime);
			sleepDialog.setTitle("句子停顿时间设置");
			sleepDialog.setMessage("停顿间隔为X分X秒！(O_O)？");
			sleepDialog.setView(sleepView);
			TimePicker timePicker = (TimePicker)sleepView.findViewById(R.id.timePicker1);
			timePicker.setIs24HourView(true);
			// The picker's hour field holds minutes and its minute field seconds: a sleepInterval
			// of 90000 ms shows 1 and 30, meaning 1 minute 30 seconds.
			timePicker.setCurrentHour(sleepInterval/1000/60);
			timePicker.setCurrentMinute(sleepInterval/1000%60);
			sleepDialog.setPositiveButton("确定", new IntervalPickListener(this, timePicker));
			sleepDialog.setNegativeButton("取消", new CancelClickListener(this));
			sleepDialog.create().show();
			break;
		case 14:
			Intent i2 = new Intent(Mp9Activity.this, NewActivity.class);
			startActivity(i2);
			break;
		case 15:
  			if(songBaseName == null){
  				statusText.setText("请选择音频");  
  				Toast.makeText(getApplicationContext(), "请选择要学习的音频,才能进句子练习模式！", Toast.LENGTH_SHORT).show();
  				break;
  			}
			// Same song and .lrc checks and stop steps as startListening, then the
			// sentence-practice screen gets the same bundle minus "mPosition".
			File LRC = new File(songDir+songBaseName+".lrc");
			if(!LRC.exists()){
  				Toast.makeText(getApplicationContext(), "没有对应LRC断句字幕，不能进听写模式！", Toast.LENGTH_SHORT).show();
  				break;
			}
			else{
				if(player.isPlaying()){
					player.pause();
				}else{
					if(timerRunning){
						countdownTimer.cancel();
						timerRunning = false;
					}
				}
				handler.removeCallbacks(progressTask);
				Bundle makebundle = new Bundle();
				makebundle.putString("path", songDir+songBaseName);
				makebundle.putIntArray("duan", timestamps);
				makebundle.putInt("lastone", lineCount-1);
				makebundle.putStringArray("zimu", lyrics);
				Intent intentMake = new Intent(Mp9Activity.this, zaoju.class);
				intentMake.putExtras(makebundle);
				
				startActivity(intentMake);
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			}
			break;
		case 16:
	      	AlertDialog.Builder backAlertDialog = new AlertDialog.Builder(this);
	      	LayoutInflater backInflater = LayoutInflater.from(this);  
	      	View backView = backInflater.inflate(R.layout.agg_input_number_dialog, null);
			backAlertDialog.setIcon(R.drawable.stop);
			backAlertDialog.setTitle("请输入需要后退毫秒");
			backAlertDialog.setMessage("提示：1秒=1000毫秒");
			EditText backInput = (EditText)backView.findViewById(R.id.edit_input_number_dialog);
			backInput.setText(this.backSeekMillis+"");
			backAlertDialog.setView(backView);
			backAlertDialog.setPositiveButton("确定", new BackDelayClickListener(this, backInput));
			backAlertDialog.setNegativeButton("取消", new NoOpDialogClickListener(this));
			backAlertDialog.create().show();
	        break;
		case 17: 
			startListening();
			break;
		case 21:
			Intent settionintent = new Intent(Mp9Activity.this, setting.class);
			// Request code 0 makes onActivityResult reload preferences when settings close.
			startActivityForResult(settionintent,0);
			break;
		default:
			return false;
	    }
	    return false;
    }

    protected void onPause()
    {
    	super.onPause();
	// FULL_WAKE_LOCK keeps the screen on while this activity is in front; this release pairs with
	// the acquire in onResume, since the lock counts each acquire.
	if(wakeLockEnabled)wakeLock.release();
    }

    protected void onResume()
    {
    	super.onResume();
	if(wakeLockEnabled)wakeLock.acquire();
    }
    
    protected void onSaveInstanceState (Bundle outState)
    {    	
    	super.onSaveInstanceState(outState);
    	// Saves the study record each time the system saves state, which also advances the stored
    	// session count.
    	savePrefs();
    }
    
}
