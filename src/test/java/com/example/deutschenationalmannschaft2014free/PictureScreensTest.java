/*
 * Checks two screens opened from a home screen with nothing stored. slide2, from texthome3, shows
 * its info toast, and its own download fills both player and team rows. slide4, from texthome4,
 * closes through its home icon.
 */
package com.example.deutschenationalmannschaft2014free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import qualatia.a.stefanov.deutschenationalmannschaft2014free.R;

@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest extends AppTest {
	@Test
	public void screenThreeShowsItsHintAndItsDownloadStoresPlayersAndTeams() throws Exception {
		// emptyHome starts no download, so every value checked below comes from slide2's own
		// excelURL call.
		slide2 screen = (slide2) open(emptyHome(), R.id.texthome3);
		screen.findViewById(R.id.navslide2info).performClick();
		assertEquals("Bitte drehen Sie Ihr Gerät Landschaft.", ShadowToast.getTextOfLatestToast());

		screen.excelURL("http://data.example/gallery/da3.xls");
		awaitDownloads();
		// Indexes 0 and 22 are the first and last player and 23 and 54 the first and last team.
		// "-3.0" shows that negative numbers keep their double text.
		assertEquals("Neuer", store().getString("getlname0", null));
		assertEquals("Borussia Mönchengladbach", store().getString("getteam22", null));
		assertEquals("Brasilien", store().getString("getotb23", null));
		assertEquals("-3.0", store().getString("getgd54", null));
		screen.findViewById(R.id.navslide2home).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void screenFourOpensAndGoesHome() throws Exception {
		Activity screen = open(emptyHome(), R.id.texthome4);
		assertTrue(screen instanceof slide4);
		screen.findViewById(R.id.navslide4home).performClick();
		assertTrue(screen.isFinishing());
	}
}
