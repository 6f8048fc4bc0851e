/*
 * Feeds rows to CustomListViewAndroidExample's ListView from a list of ListModel it holds by
 * reference. getView reuses the row view the list offers or inflates listrow, then fills it from
 * the model at that position. Each call also sets a new click listener, so taps come back to the
 * activity as positions in this same list.
 */
package com.example.deutschenationalmannschaft2014free;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import qualatia.a.stefanov.deutschenationalmannschaft2014free.R;

/**
 * One list row per ListModel: both flags, both team names, the date and time, and the result. A
 * tap on a row hands its position to the activity's onItemClick.
 */
public class CustomAdapter extends BaseAdapter {
	private CustomListViewAndroidExample activity;
	private ArrayList<ListModel> data;

	public CustomAdapter(CustomListViewAndroidExample activity, ArrayList<ListModel> data,
			Resources res) {
		this.activity = activity;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id only stays tied to a match while the list's
		// order stays the same.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			// attachToRoot is false because the ListView adds the returned row itself; passing
			// parent still lets the layout's own LayoutParams apply.
			vi = LayoutInflater.from(activity).inflate(R.layout.listrow, parent, false);
		}
		ListModel tempValues = data.get(position);
		((ImageView) vi.findViewById(R.id.imagemy1)).setImageResource(tempValues.getflag1());
		((ImageView) vi.findViewById(R.id.imagemy2)).setImageResource(tempValues.getflag2());
		((TextView) vi.findViewById(R.id.text1)).setText(tempValues.gettext1());
		((TextView) vi.findViewById(R.id.text2)).setText(tempValues.gettext2());
		((TextView) vi.findViewById(R.id.data)).setText(tempValues.getdata());
		((TextView) vi.findViewById(R.id.chas)).setText(tempValues.getresult());
		// Set on every bind and replacing any earlier listener, so a recycled row reports its new
		// position and not the one it showed before.
		vi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.onItemClick(position);
			}
		});
		return vi;
	}
}
