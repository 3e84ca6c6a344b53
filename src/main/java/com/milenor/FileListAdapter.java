/*
 * Feeds a file-browser list in which each row shows a name from one list and an icon chosen from
 * the matching path in a second list. The three icons are decoded once in the constructor and
 * reused for every row. Recycled row views keep their child views in a holder, so lookups happen
 * only when a row is first inflated. A row whose name is the marker "0000####" becomes a
 * back-to-parent entry.
 */
package com.milenor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public final class FileListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Bitmap backBitmap;
	private Bitmap folderBitmap;
	private Bitmap fileBitmap;
	/**
	 * Parallel to paths, so entry i names the file at paths[i]; getCount uses this list's size, so
	 * paths must be at least as long.
	 */
	private List names = null;
	private List paths = null;

	public FileListAdapter(final Context context, final List names, final List paths) {
		this.inflater = LayoutInflater.from(context);
		this.names = names;
        this.paths = paths;
        this.backBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.back02);
        this.folderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.folder);
        this.fileBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.doc);
	}

	@Override
	public final int getCount() {
		return names.size();
	}

	@Override
	public final Object getItem(final int position) {
		return names.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		ItemViewHolder holder;

		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.listview, null);
            holder = new ItemViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.text);
            holder.icon = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
		} else {
            holder = (ItemViewHolder) convertView.getTag();
		}

		final File file = new File((String) this.paths.get(position));
		
		// The marker row skips the directory test and shows the back label and icon whatever its
		// path is.
		if (((String) this.names.get(position)).equals("0000####")) {
            holder.label.setText("返回上一级");
            holder.icon.setImageBitmap(this.backBitmap);
		} else {
            holder.label.setText((CharSequence) this.names.get(position));
			if (file.isDirectory()) {
                holder.icon.setImageBitmap(this.folderBitmap);
			} else {
                holder.icon.setImageBitmap(this.fileBitmap);
			}

		}

		return convertView;
	}

	
}
