package com.example.deutschenationalmannschaft2014free;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.TabHost;
import android.widget.Toast;

import qualatia.a.stefanov.deutschenationalmannschaft2014free.R;

/**
 * Hosts three tabs, each running rsschannelactivity with its own feed URL passed in the "rss-url"
 * extra.
 */
public class rsstabsactivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("aaaaaaaaaaaaaaaaaaaaaaaaaa", "aaaaaaaaaaaaaaaaaaaaaa");
		// Create the activity layout
		setContentView(R.layout.rsstabsactivity);

		// Get a TabHost from the layout
		TabHost tabHost = getTabHost();

		// Test if a network connection is available
		if (isNetworkAvailable()) {
			// Tabs are added only when a network is up; otherwise the activity shows just the
			// toast and no tabs.
			Toast myToast = Toast.makeText(this, "Verladung", Toast.LENGTH_SHORT);
			myToast.show();
			// Create a Intent for the first Tab (or use TabSpec class)
			Intent artIntent = new Intent().setClass(this, rsschannelactivity.class);
			// Add URL as an extra to the Intent
			artIntent.putExtra("rss-url", "http://www.fifa.com/worldcup/news/rss.xml");

			// Get the title and an icon for the tab
			String artTabName = getResources().getString(R.string.tab_news);

			// The tab tag and the indicator label are both the localized string; the extra key
			// must match the one rsschannelactivity reads.
			TabHost.TabSpec artTabSpec = tabHost.newTabSpec(artTabName).setIndicator(artTabName,
					getResources().getDrawable(R.drawable.rss_tab_art))
					.setContent(artIntent);
			tabHost.addTab(artTabSpec);

			// Create an Intent for the second tab
			Intent techIntent = new Intent().setClass(this, rsschannelactivity.class);
			// Add URL as an extra to the Intent
			techIntent.putExtra("rss-url", "http://www.fussball.com/rss-nationalmannschaft.xml");

			String techTabName = getResources().getString(R.string.tab_photo);
			TabHost.TabSpec techTabSpec = tabHost.newTabSpec(techTabName).setIndicator(
					techTabName, getResources().getDrawable(R.drawable.rss_tab_tech)).setContent(
					techIntent);
			tabHost.addTab(techTabSpec);

			// Create an Intent for the third tab
			Intent sportsIntent = new Intent().setClass(this, rsschannelactivity.class);
			// Add URL as an extra to the Intent
			sportsIntent.putExtra("rss-url", "http://www.goal.com/de/feeds/news?id=829&fmt=rss&ICID=SP");

			String sportsTabName = getResources().getString(R.string.tab_video);
			TabHost.TabSpec sportsTabSpec = tabHost.newTabSpec(sportsTabName).setIndicator(
					sportsTabName,
					getResources().getDrawable(R.drawable.rss_tab_sports)).setContent(sportsIntent);
			tabHost.addTab(sportsTabSpec);
			
			// Index 1 is the second tab added, so the second feed opens first.
			tabHost.setCurrentTab(1);
			
			// getChildAt indexes follow addTab order, so these three calls need exactly the three
			// tabs added above.
			tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#00ace7"));
			tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#00ace7"));
			tabHost.getTabWidget().getChildAt(2).setBackgroundColor(Color.parseColor("#00ace7"));		
			

		} else {
			Toast.makeText(this, "Sie haben keine Internet-Verbindung.", Toast.LENGTH_SHORT).show();
		}
	}

	// Test if a network connection is available
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		// No active network yields null; otherwise the network must also report an established
		// connection.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
