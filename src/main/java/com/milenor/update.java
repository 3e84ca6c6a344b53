/*
 * Shows the text of a raw resource in a TextView. readStream copies the stream one byte at a time
 * into a ByteArrayOutputStream and decodes it with the platform default charset. A read failure
 * returns a fixed error message instead. onCreate closes the stream afterwards and ignores any
 * failure to close.
 */
package com.milenor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class update extends Activity{
	TextView textView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		textView = (TextView) findViewById(R.id.update);
		InputStream inputStream=getResources().openRawResource(R.raw.update);
		textView.setText(readStream(inputStream));
		try {
			inputStream.close();
		} catch (IOException e) {
		}
	}
		private static String readStream(InputStream inputStream) { 
	        ByteArrayOutputStream bo = new ByteArrayOutputStream();
	        try { 
	        int i = inputStream.read(); 
	        while(i != -1) { 
	            bo.write(i); 
	            i = inputStream.read(); 
	        } 
	        return bo.toString(); 
	        } catch (IOException e) { 
	            return "文件读写失败"; 
	        } 
	    }

	}
