/*
 * Builds one text line per player from the backfail preferences file and shows the lines in a
 * plain ListView. Its home icon goes back. Each line joins eleven values, each read by key plus
 * the player's index. Numeric values go through stripDecimal first, which drops their last two
 * characters.
 */
package com.example.deutschenationalmannschaft2014free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import qualatia.a.stefanov.deutschenationalmannschaft2014free.R;

/**
 * Lists the 23 players that saveRows stores under the indexes 0 to 22.
 */
public class slide3 extends Activity {
	public static String filename = "backfail";
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide3);

		// Read once, in onCreate, so values stored after this screen opened don't show until it is
		// created again.
		preferences = getSharedPreferences(filename, MODE_PRIVATE);
		ArrayList<String> players = new ArrayList<String>();
		// Indexes 0 to 22; row 0 uses getnumber0, getfname0 and so on, e.g. "1. Manuel Neuer
		// (Torwart)" in PlayersTest.
		for (int i = 0; i < 23; i++) {
			players.add(stripDecimal(get("getnumber", i)) + ". " + get("getfname", i) + " "
					+ get("getlname", i) + " (" + get("getpos", i) + ")\n" + get("getteam", i)
					+ "\nL\u00e4nderspiele " + stripDecimal(get("getcaps", i)) + ", Tore "
					+ stripDecimal(get("getgoal", i)) + ", Jahrgang " + stripDecimal(get("getyear", i))
					+ ", " + stripDecimal(get("getheight", i)) + " cm\nGelbe Karten "
					+ stripDecimal(get("getteamyc", i)) + ", Rote Karten "
					+ stripDecimal(get("getteamrc", i)));
		}
		ListView list = (ListView) findViewById(R.id.listslide3);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				players));

		ImageView home = (ImageView) findViewById(R.id.navslide3home);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View slider) {
				onBackPressed(); // go back
			}
		});
	}

	// Missing keys fall back to "0z", as on slide1
	private String get(String key, int i) {
		// A missing text field therefore shows as "0z", while a missing number shows as an empty
		// string after stripDecimal.
		return preferences.getString(key + i, "0z");
	}

	// Drop the last two characters of a stored value, e.g. "12.0" becomes "12"
	public String stripDecimal(String str) {
		// Expects a value of at least two characters: "1986.0" gives "1986" and "0z" gives "", but
		// a one-character value makes substring throw.
		return str.substring(0, str.length() - 2);
	}
}
