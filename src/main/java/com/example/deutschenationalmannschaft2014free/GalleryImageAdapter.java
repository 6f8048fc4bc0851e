/*
 * Gives a Gallery a fixed set of flag images, building each one by looking up a drawable whose
 * name is made from its position.
 */
package com.example.deutschenationalmannschaft2014free;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The 32 flags for slide1's gallery: position p shows flag p+1, the flag of the team row p+23
 * that slide1 reads when that position is tapped.
 */
public class GalleryImageAdapter extends BaseAdapter {
	private Context mContext;

	public GalleryImageAdapter(Context context) {
		mContext = context;
	}

	public int getCount() {
		return 32;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(mContext);
		// Resolved by name at run time, e.g. position 24 gives "flag25"; getIdentifier returns 0
		// when no drawable has that name.
		image.setImageResource(mContext.getResources().getIdentifier("flag" + (position + 1),
				"drawable", mContext.getPackageName()));
		// Both sizes are pixels, not dp, and FIT_XY stretches every flag to exactly 96 by 64.
		image.setLayoutParams(new Gallery.LayoutParams(96, 64));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		return image;
	}
}
