package com.example.deutschenationalmannschaft2014free;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import rssfree.ListListener;
import rssfree.RssItem;
import rssfree.RssReader;

import qualatia.a.stefanov.deutschenationalmannschaft2014free.R;

public class rsschannelactivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rsschannelactivity);

		// Get the RSS-URL from the Intent
		String rssUrl = getIntent().getExtras().getString("rss-url");

		// Create the AsyncTask for RSS download and parsing ...
		GetRSSDataTask task = new GetRSSDataTask();
		// ... and execute it
		task.execute(rssUrl);

	}

	/**
	 * Downloads and parses the feed off the UI thread; onPostExecute then binds the items to the
	 * list on the UI thread.
	 */
	private class GetRSSDataTask extends AsyncTask<String, Void, List<RssItem>> {

		@Override
		protected List<RssItem> doInBackground(String... urls) {
			// Stays empty when reading or parsing throws, so the list shows no items.
			List<RssItem> result = new ArrayList<RssItem>();
			try {
				// Create RSS reader
				RssReader rssReader = new RssReader(urls[0]);

				// Parse RSS, get items
				result = rssReader.getItems();

			} catch (Exception e) {
				Log.e("RssChannelActivity", String.valueOf(e.getMessage()));
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<RssItem> result) {

			// Get a ListView from the layout
			ListView itcItems = (ListView) findViewById(R.id.rssChannelListView);

			// Create a list adapter
			ArrayAdapter<RssItem> adapter = new ArrayAdapter<RssItem>(rsschannelactivity.this,
					android.R.layout.simple_list_item_1, result);
			// Set list adapter for the ListView
			itcItems.setAdapter(adapter);

			// Set list view item click listener
			itcItems.setOnItemClickListener(new ListListener(result, rsschannelactivity.this));

		}
	}

}
