/*
 * Only inflates the help layout; the activity adds no state or listeners of its own.
 */
package com.milenor;

import android.app.Activity;
import android.os.Bundle;

//使用说明界面
public class help extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
