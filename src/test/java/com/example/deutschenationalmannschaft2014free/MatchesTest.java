/*
 * Checks the match list, CustomListViewAndroidExample opened from texthome6. It checks the stored
 * matches newest first, a refresh from the server, the offline toast and the info and home icons.
 * It also checks that kick-off times follow the device's time zone. Tests change the default
 * TimeZone, so the original is kept in a field and put back after each test.
 */
package com.example.deutschenationalmannschaft2014free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import qualatia.a.stefanov.deutschenationalmannschaft2014free.R;

@RunWith(RobolectricTestRunner.class)
public class MatchesTest extends AppTest {
	/**
	 * JUnit makes a new instance per test, so this holds the zone from before that test changed
	 * it.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Renders the row with no view to reuse and joins text1, text2, data and chas, then each
	 * flag's resource id, or "-" without a drawable. Each value ends with ';'. E.g.
	 * "Deutschland;Portugal;16.06\n18:00;4:0;<flag25 id>;<flag26 id>;".
	 */
	private static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		String flags = "";
		for (int id : new int[] { R.id.imagemy1, R.id.imagemy2 }) {
			ImageView flag = (ImageView) row.findViewById(id);
			flags += flag.getDrawable() == null ? "-;"
					: shadowOf(flag.getDrawable()).getCreatedFromResId() + ";";
		}
		return ((TextView) row.findViewById(R.id.text1)).getText() + ";"
				+ ((TextView) row.findViewById(R.id.text2)).getText() + ";"
				+ ((TextView) row.findViewById(R.id.data)).getText() + ";"
				+ ((TextView) row.findViewById(R.id.chas)).getText() + ";" + flags;
	}

	@Test
	public void matchListShowsStoredMatchesNewestFirstAndRefreshes() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
		MainActivity home = home();
		// getrezultat61 is the result shown in row 0, the newest match, so "0:0" there proves the
		// list reads the store.
		store().edit().putString("getrezultat61", "0:0").commit();
		Activity matches = open(home, R.id.texthome6);
		ListView list = (ListView) matches.findViewById(R.id.list);
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("0:0", row(list, 0).split(";")[3]);
		// The oldest of the seven is last; at GMT+02:00 its kick-off shows as 18:00.
		assertEquals("Deutschland;Portugal;16.06\n18:00;4:0;" + R.drawable.flag25 + ";"
				+ R.drawable.flag26 + ";", row(list, 6));

		matches.findViewById(R.id.navlictviewrefresh).performClick();
		awaitDownloads();
		// The refresh asks files.example, not the host used at start; get(1) is this test's second
		// request.
		assertEquals("files.example/gallery/da3.xls", server.requests.get(1));
		assertEquals(7, list.getAdapter().getCount());
		// The downloaded result 1:0 replaced the 0:0 written above.
		assertEquals("Deutschland;Argentinien;13.07\n21:00;1:0;" + R.drawable.flag25 + ";"
				+ R.drawable.flag21 + ";", row(list, 0));
		offline();
		matches.findViewById(R.id.navlictviewrefresh).performClick();
		assertEquals("Sie haben keine Internet-Verbindung.", ShadowToast.getTextOfLatestToast());
		// Offline the refresh only toasts; the count stays at the two requests from before.
		assertEquals(2, server.requests.size());

		matches.findViewById(R.id.navinfolistview).performClick();
		assertEquals("Das ist Informationen über den aktuellen Stand der Weltmeisterschaft 2014.",
				ShadowToast.getTextOfLatestToast());
		matches.findViewById(R.id.navlistviewhome).performClick();
		assertTrue(matches.isFinishing());
	}

	@Test
	public void kickOffIsShownInTheDevicesZone() throws Exception {
		// Only for its download, which fills the store the lists below read.
		home();
		// Kick-off 16:00 in Brazil (19:00 UTC) on 13.07, and 17:00 (20:00 UTC) on 08.07
		String[][] cases = { { "GMT-05:00", "13.07\n14:00", "8.07\n15:00" },
				{ "GMT+09:30", "14.07\n4:30", "9.07\n5:30" } };
		// E.g. 19:00 UTC at GMT+09:30 is 4:30 on the next day, so the date moves to 14.07. Neither
		// the day nor the hour is zero-padded, as in 8.07 and 4:30.
		for (String[] zone : cases) {
			TimeZone.setDefault(TimeZone.getTimeZone(zone[0]));
			// A new activity per zone, so its rows are built after that zone was set.
			ListView list = (ListView) Robolectric.buildActivity(CustomListViewAndroidExample.class)
					.setup().get().findViewById(R.id.list);
			assertEquals(zone[1], row(list, 0).split(";")[2]);
			assertEquals(zone[2], row(list, 1).split(";")[2]);
		}
	}
}
