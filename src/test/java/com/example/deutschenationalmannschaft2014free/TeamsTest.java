/*
 * Checks slide1, the team table opened from texthome2. It first shows team row 23. A tap on
 * gallery position p shows row p+23 with flag p+1, and a refresh downloads again and redraws the
 * team on screen. row joins the twelve text fields in ROW order, each ending with ';'. flag reads
 * the resource id a drawable was made from.
 */
package com.example.deutschenationalmannschaft2014free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import qualatia.a.stefanov.deutschenationalmannschaft2014free.R;

@RunWith(RobolectricTestRunner.class)
public class TeamsTest extends AppTest {
	private static final int[] ROW = { R.id.textslidecountry, R.id.textsl1group, R.id.textsl1pl1,
			R.id.textsl1w1, R.id.textsl1d1, R.id.textsl1l1, R.id.textsl1gf1, R.id.textsl1ga1,
			R.id.textsl1gd1, R.id.textsl1ptc1, R.id.textsl1yellow, R.id.textsl1red };

	private static String row(Activity teams) {
		StringBuilder row = new StringBuilder();
		for (int id : ROW) {
			row.append(((TextView) teams.findViewById(id)).getText()).append(';');
		}
		return row.toString();
	}

	private static int flag(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void teamsShowTheTappedFlagsRowAndRefresh() throws Exception {
		Activity teams = open(home(), R.id.texthome2);
		assertTrue(teams instanceof slide1);
		// Before any tap the first team row, Brasilien of group A, is shown.
		assertEquals("Brasilien;A;3;2;1;0;7;2;5;7;Card 5;Card 0;", row(teams));

		Gallery gallery = (Gallery) teams.findViewById(R.id.gallerymy);
		assertEquals(32, gallery.getAdapter().getCount());
		assertEquals(R.drawable.flag25, flag((ImageView) gallery.getAdapter().getView(24, null,
				gallery)));
		// Position 24 shows row 47 and flag25: Deutschland.
		gallery.performItemClick(null, 24, 24);
		assertEquals("Deutschland;G;3;2;1;0;7;2;5;7;Card 2;Card 0;", row(teams));
		assertEquals(R.drawable.flag25, flag((ImageView) teams.findViewById(R.id.imageslide)));
		// getptc54 belongs to Südkorea, row 54, tapped next at position 31; the stored "0.0" shows
		// as 0.
		store().edit().putString("getptc54", "0.0").commit();
		gallery.performItemClick(null, 31, 31);
		assertEquals("Südkorea;H;3;0;1;2;3;6;-3;0;Card 5;Card 0;", row(teams));

		teams.findViewById(R.id.navslide1refresh).performClick();
		awaitDownloads();
		// Refresh asks testserver.example, the second request of this test.
		assertEquals("[data.example/gallery/da3.xls, testserver.example/gallery/da3.xls]",
				server.requests.toString());
		// The download brought back 1 for that field, and Südkorea, with flag32, stays on screen.
		assertEquals("Südkorea;H;3;0;1;2;3;6;-3;1;Card 5;Card 0;", row(teams));
		assertEquals(R.drawable.flag32, flag((ImageView) teams.findViewById(R.id.imageslide)));

		teams.findViewById(R.id.navslide1info).performClick();
		assertEquals("Bitte w\u00e4hlen Sie eine der unten Fahnen, um Informationen zu bekommen.",
				ShadowToast.getTextOfLatestToast());
		teams.findViewById(R.id.navslide1home).performClick();
		assertTrue(teams.isFinishing());
	}
}
