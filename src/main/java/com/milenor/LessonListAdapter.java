/*
 * Renders lesson lines for a list, where each item is a StringHolder whose value becomes the row
 * text. One position can be marked as selected through setSelectedIndex. That row is drawn bold in
 * the activity's select color and the others in its normal color, both at the activity's text
 * size. Each call inflates a fresh row and attaches a holder to it.
 */
package com.milenor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

final class LessonListAdapter extends BaseAdapter {
	final Mp9Activity activity;
    ArrayList items = null;
    LayoutInflater inflater;
     View itemView;
    LinearLayout itemLayout = null;
    TextView itemText = null;
    ListItemHolder holder;
    /**
     * The value -1 matches no position, so no row is highlighted until setSelectedIndex is called;
     * the adapter must then be notified for the change to show.
     */
    private int selectedIndex = -1;

    public LessonListAdapter(Mp9Activity activity, ArrayList items){
		super();
		this.activity = activity;
		this.items = items;
	}

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}
	
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.main_list_item, null, false);
		holder = (ListItemHolder) itemView.getTag();

		if (holder == null) {
            holder = new ListItemHolder();
            holder.layout = (LinearLayout) itemView.findViewById(R.id.LinearLayoutButton);
            holder.textView = (TextView) itemView.findViewById(R.id.TextViewButton);
            itemView.setTag(holder);
		}

		itemLayout = holder.layout;
		itemText = holder.textView;

		// Both branches set every styled property, including size, so a row never keeps styling
		// from its other state.
		if (selectedIndex == position) {
			itemText.setSelected(true);
			itemText.setPressed(true);
			itemText.setTextColor(activity.selectColor);
            itemText.getPaint().setFakeBoldText(true);
			itemText.setTextSize(activity.textSize);
		} else {
			itemText.setSelected(false);
			itemText.setPressed(false);
            itemText.getPaint().setFakeBoldText(false);
			itemText.setTextSize(activity.textSize);
			itemText.setTextColor(activity.normalColor);
		}

        Log.e("------position", position+"");
		itemText.setText(((StringHolder) items.get(position)).value);
		return itemView;
	}
}
