/*
 * Shows a page of subtitle lines passed in the Intent as tappable words for dictionary lookup.
 * onCreate reads the lines, the last index and the lrc base name from the Intent, loads dictionary
 * and page-size settings from "xuexijilu", and checks whether com.youdao.dict is installed. When
 * the .lrc file exists, it builds the first page and hands it to showText. showText turns each run
 * of ASCII letters into a link, then swaps each link for a TextDictSpan plus a fixed foreground
 * color. Paging and the menu dialogs are handled by listener classes that receive this activity.
 */
package com.milenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class text extends Activity{

	ScrollView scrollView ;
	TextView contentView;
	Button upButton;
	Button downButton;
	/**
	 * Current page in showText's input format: each line is "<n> ", then the line text, then "@".
	 */
	String pageText="";
	int pageIndex=1;
	
        public String lrcName;        
		
		/**
		 * Loaded in onCreate from "dictsearch", "dictint" and "textlinecount"; the initial values
		 * here equal those load defaults.
		 */
		String dictName="none";
		int dictIndex=0;
		int linesPerPage=5;
		int firstLine=1;
		/**
		 * Set true in onCreate only when com.youdao.dict is among the installed packages.
		 */
		Boolean youDaoInstalled=false;
		
	    /**
	     * Uses the legacy android.text.ClipboardManager, which stores plain text only.
	     */
	    public static void copyToClipboard(Context context, String text){
	        ClipboardManager clipboard =(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	        clipboard.setText(text);
	    }
	
	public final void showText(String s)
	{
		// word collects the current run of letters, and sBuffer builds the HTML later given to
		// Html.fromHtml.
		String word = "";
		String sBuffer = ""; // 追加用的 buffer
		
		TextView tv = contentView;
		int i = 0;
		while (i < s.length()) // 遍历每一个字符
		{
			// 截取出从 i 到 i+1 的字符（也就是 charAt(i) ）
			String t = s.substring(i, i + 1);
			// 判断 t 是不是字母
			Pattern p = Pattern.compile("[A-Za-z]"); // 匹配符
			Matcher m = p.matcher(t); // 匹配器
			// Only single ASCII letters match, so digits, apostrophes and non-Latin characters end
			// a word.
			if (m.find()) // 匹配
			{
				// 是字母就加入到单词里去
				word += t;
			}
			else
			{
				// A non-letter closes the collected word as a link whose URL is the word itself.
				// For example, "go," emits <a href="go">go</a> followed by the encoded comma.
				if (word != null)
				{
					// 将缓存的单词以超链接风格显示
					sBuffer += "<a href=\"" + word + "\">" + word + "</a>";
					word = ""; // 清空单词匹配
				}
				// "@" marks a line end and becomes two line breaks without being shown. Every
				// other non-letter is HTML-escaped, so "<1> " appears literally instead of being
				// read as a tag.
				if(t.equals("@"))
				{
					 sBuffer += "<br><br>";
				}
				else{
				// 追加非字母的字符
				sBuffer += TextUtils.htmlEncode(t);}
			}
			i++; // 别忘记了增加索引
		}
		Log.e("s",s);
		tv.setText(Html.fromHtml(sBuffer));
		// 将超链接替换为查词用的 span 并着色
		CharSequence shown = tv.getText();
		// Guards the cast: links are rewritten only when the TextView holds spannable text.
		if(shown instanceof Spannable){   
	          int end = shown.length();   
	          Spannable sp = (Spannable) tv.getText();   
	          URLSpan[] urlSpans = sp.getSpans(0 , end, URLSpan.class);   
	          SpannableStringBuilder ssb = new SpannableStringBuilder(shown);   
	          // With the copied URLSpans cleared, a tap reaches the TextDictSpan rather than the
	          // default link handling.
	          ssb. clearSpans(); // should clear old spans   
	          for(URLSpan url : urlSpans){   
	              TextDictSpan myURLSpan = new TextDictSpan(this, url.getURL());
	              // Each former link range gets a TextDictSpan carrying the word and a color span
	              // over the same start and end.
	              ssb.setSpan(myURLSpan , sp.getSpanStart(url) , sp.getSpanEnd(url) ,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE );   
	              ssb.setSpan(new ForegroundColorSpan(0xff0099FA),sp.getSpanStart(url) , sp.getSpanEnd(url) ,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
	          }
	          tv.setText(ssb);
		}
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text);
		// TextView布局
		contentView=(TextView) this.findViewById(R.id.textView1);
		upButton=(Button) this.findViewById(R.id.textup);
		downButton=(Button) this.findViewById(R.id.textdown);
		scrollView=(ScrollView)this.findViewById(R.id.text_scrollview);
		scrollView.scrollTo(0, 0);

		// LinkMovementMethod makes the spans in contentView respond to taps.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		
		Intent intent  = this.getIntent();
		lrcName  = intent.getStringExtra("lrc");
		String[] lrcBuffer  = intent.getStringArrayExtra("zimu");
		// lastone defaults to 10 when the Intent lacks it; together with linesPerPage it bounds
		// the first page.
		int lastone  = intent.getIntExtra("lastone", 10);

		SharedPreferences prefs = getSharedPreferences("xuexijilu", Context.MODE_PRIVATE);
		dictIndex=prefs.getInt("dictint", 0);
		dictName=prefs.getString("dictsearch","none");
		linesPerPage=prefs.getInt("textlinecount",5);

		final PackageManager pm = getApplicationContext().getPackageManager();
		//get a list of installed apps.
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		// The package names are collected only to test for com.youdao.dict.
		Log.e("pinfo",packages+"");
		  List<String> installedPackageList = new ArrayList<String>();
	  if(packages != null) {
		  for(int i=0; i < packages.size(); i++) {
			  PackageInfo p = packages.get(i);
			  installedPackageList.add(p.packageName);
		  }
	  }

	  if(installedPackageList.contains("com.youdao.dict"))
	  {
		  youDaoInstalled=true;
		  Log.e("isYouDaoDict","true");
	  }
	  
	  
		// Lines are shown only if lrcName plus ".lrc" exists. Otherwise the page stays empty, but
		// the paging buttons are still wired.
		File file = new File(lrcName+".lrc");
		if (file.exists())
		{
			StringBuffer sb = new StringBuffer();
			for(int i=1;i<linesPerPage+1 && i<lastone+2;i++)
			{
				sb.append("<"+i+"> "+lrcBuffer[i-1]+"@");
			}
			pageText=sb.toString();
			showText(pageText);
		}
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		// Both paging listeners get lrcBuffer; the next-page one also gets lastone.
		upButton.setOnClickListener(new PrevPageClickListener(this,lrcBuffer));
		downButton.setOnClickListener(new NextPageClickListener(this,lastone,lrcBuffer));
		upButton.setOnTouchListener(new TextButtonTouchListener(this));
		downButton.setOnTouchListener(new TextButtonTouchAltListener(this));
	}
	

	   
	   @Override
	    public boolean onCreateOptionsMenu(Menu menu) { 
			
	        // Item ids 2, 3 and 4 are the cases handled in onOptionsItemSelected.
	        menu.add(0, 2, 1,"设置词典").setIcon(R.drawable.searchdict);
	        menu.add(0, 3, 2,"单页句数").setIcon(R.drawable.linecount);
	        menu.add(0, 4, 3,"翻译说明").setIcon(R.drawable.tinghelp);
			return true;       
		}
	   
		@Override
		public boolean onOptionsItemSelected(MenuItem item){
			
			switch (item.getItemId()) { 
			case 2:
				// dictIndex preselects the stored choice; DictChoiceDialogListener receives the
				// pick.
				new AlertDialog.Builder(this)
				.setTitle( "选择第三方翻译词典：")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(new String[]{"有道词典","云词4","ColorDict/GoldenDict","BlueDict","MDict"}, dictIndex,new DictChoiceDialogListener(this))
				.setNegativeButton("取消", null)
				.show();
				
				
				break;
			case 3:	
				
				Log.e("setline111","setlines1111");
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			View content = inflater.inflate(R.layout.agg_input_number_dialog, null);
					builder.setIcon(R.drawable.stop);
					builder.setTitle("请输入每一页显示多少句？");
					builder.setMessage("说明：设置太多可能会有卡顿现象。");
					// Use an EditText view to get user input.
					final EditText input = (EditText)content.findViewById(R.id.edit_input_number_dialog);
					// Prefilled with the current linesPerPage; LineCountDialogListener gets this
					// field.
					input.setText(linesPerPage+"");
					builder.setView(content);
					builder.setPositiveButton("确定", new LineCountDialogListener(this,input));
					builder.setNegativeButton("取消", new EmptyTextDialogListener(this));
					builder.create().show();
	
					Log.e("setline","setlines");
				break;
			case 4:
				new AlertDialog.Builder(this)
	            .setIcon(R.drawable.tinghelp)
	            .setTitle("翻译说明")
	            .setMessage("首先，你必须要安装有第三方的词典软件，安装好后，设置对应的词典。单击单词就可以翻译了")    
	            .create()
	            .show(); 
				break;
			 default: 
                 break;
			}
			
			
			// Returns false for every item, handled or not.
			return false;}
	
}
