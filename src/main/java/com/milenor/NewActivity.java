/*
 * Hosts a paged intro screen made of a scroll layout of pages, a row of indicator images and a
 * start button handled by StartButtonClickListener. Each page has a matching indicator at the same
 * child index, and the indicator for the shown page is disabled to mark it. The scroll layout
 * reports page changes back through selectPage, which moves that mark.
 */
package com.milenor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class NewActivity extends Activity implements PageSelectListener{
	MyScrollLayout scrollLayout;
	LinearLayout indicatorLayout;
	RelativeLayout mainLayout;
	private Button startButton;
	
	LinearLayout animLayout;
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	
	private View.OnClickListener clickListener = new StartButtonClickListener(this);
	
	private ImageView[] indicators;
	private int pageCount;
	private int currentPage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.beforemain);
	    
		scrollLayout=(MyScrollLayout) findViewById(R.id.ScrollLayout);

		indicatorLayout=(LinearLayout)findViewById(R.id.llayout);
		
		mainLayout=(RelativeLayout) findViewById(R.id.mainRLayout);
		startButton=(Button) findViewById(R.id.startBtn);
		startButton.setOnClickListener(clickListener);
		
		animLayout=(LinearLayout) findViewById(R.id.animLayout);
		leftLayout=(LinearLayout) findViewById(R.id.leftLayout);
		rightLayout=(LinearLayout) findViewById(R.id.rightLayout);
		
		//初始化

		pageCount = scrollLayout.getChildCount();
		// The indicator count follows the page count, so indicatorLayout needs at least as many
		// children as scrollLayout for the lookups below to find an image.
		indicators = new ImageView[pageCount];
		
		for(int i=0;i<pageCount;i++){
			indicators[i]=(ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setTag(i);
		}
		
		currentPage=0;
		indicators[currentPage].setEnabled(false);
		
		scrollLayout.setPageSelectListener(this);
	}

	@Override
	public final void selectPage(int page) {
		// Out-of-range pages and the page already shown are ignored.
		if(page>=0 && page<=pageCount-1){
			if(currentPage!=page){
				indicators[this.currentPage].setEnabled(true);
				indicators[page].setEnabled(false);
				this.currentPage=page;
			}
		}
		
	}

}
