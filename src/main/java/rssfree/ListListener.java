/*
 * Opens the link of a tapped list item with an ACTION_VIEW intent, started from the given
 * activity.
 */
package rssfree;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.List;

/**
 * Opens the tapped item's link in a browser.
 */
public class ListListener implements OnItemClickListener {
	private List<RssItem> listItems;
	private Activity activity;

	public ListListener(List<RssItem> listItems, Activity activity) {
		this.listItems = listItems;
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes listItems directly, so this must be the list the adapter was built from, in
		// the same order.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(listItems.get(pos).getLink())));
	}
}
