/*
 * Covers MainActivity. The first start of a day downloads one workbook and fills the preferences,
 * and a later start that day downloads nothing. The two full-version views open a store page
 * online and show a toast offline. Menu entries show a toast offline and download instead of
 * opening when data is missing. A failed download shows an error and stores nothing.
 */
package com.example.deutschenationalmannschaft2014free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import qualatia.a.stefanov.deutschenationalmannschaft2014free.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {
	private static final String STORE =
			"https://play.google.com/store/apps/details?id=com.example.deutschemanschaft2014";

	@Test
	public void startDownloadsOncePerDayAndKeepsBack() throws Exception {
		MainActivity home = home();
		assertEquals("Nachrichten", ((TextView) home.findViewById(R.id.texthome1)).getText());
		assertEquals("Spiele", ((TextView) home.findViewById(R.id.texthome6)).getText());
		assertTrue(home.findViewById(R.id.texthomefree).isShown());
		assertTrue(home.findViewById(R.id.homeslidedownload).isShown());
		// One request, logged as host plus path.
		assertEquals("[data.example/gallery/da3.xls]", server.requests.toString());
		assertEquals("Manuel", store().getString("getfname0", null));
		// Numeric cells come back as their double text, e.g. "2.0"; slide3 cuts the ".0" when it
		// shows them.
		assertEquals("2.0", store().getString("getnumber1", null));
		// Team rows follow the 23 players: index 23 is the first team and 54 the last of the 32.
		assertEquals("Brasilien", store().getString("getotb23", null));
		assertEquals("Südkorea", store().getString("getotb54", null));
		assertEquals("7", store().getString("broimaches", null));
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date()),
				store().getString("getnow", null));

		// A second start on the same day finds getnow set. The sleep and idle give any download
		// that did start time to reach the server before the count is checked.
		Robolectric.buildActivity(MainActivity.class).setup();
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(1, server.requests.size());

		// Back is consumed: onKeyDown returns true and the activity stays open.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(home.isFinishing());
	}

	@Test
	public void fullVersionOpensTheStorePageWhenOnline() throws Exception {
		MainActivity home = home();
		for (int id : new int[] { R.id.texthomefree, R.id.homeslidedownload }) {
			home.findViewById(id).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(STORE, intent.getDataString());
		}
		// Offline, texthomefree toasts in English and homeslidedownload in German. One assertNull
		// covers both clicks, since the loop already popped the earlier intents.
		offline();
		home.findViewById(R.id.texthomefree).performClick();
		assertEquals("You don't have Internet connection", ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.homeslidedownload).performClick();
		assertEquals("Sie haben keine Internet-Verbindung.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void entriesNeedANetworkAndGatedOnesDownloadWhenNothingIsStored() throws Exception {
		MainActivity home = emptyHome();
		ConnectivityManager network = (ConnectivityManager) home
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored after offline() sets it to null.
		NetworkInfo online = network.getActiveNetworkInfo();
		offline();
		int[] entries = { R.id.texthome1, R.id.texthome2, R.id.texthome5, R.id.texthome6 };
		for (int id : entries) {
			// Reset so each assertion sees this click's toast and not one left by an earlier
			// entry.
			ShadowToast.reset();
			home.findViewById(id).performClick();
			assertEquals("Sie haben keine Internet-Verbindung.", ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(home).getNextStartedActivity());
		assertTrue(server.requests.isEmpty());

		shadowOf(network).setActiveNetworkInfo(online);
		// Starts at 1, leaving texthome1 out online. Removing getnumber1 before each click makes
		// the data look missing, so the entry downloads instead of opening. E.g. after the third
		// click, on texthome6, the server has seen 3 requests and nothing was started.
		for (int i = 1; i < entries.length; i++) {
			store().edit().remove("getnumber1").commit();
			home.findViewById(entries[i]).performClick();
			awaitDownloads();
			assertEquals(i, server.requests.size());
			assertNull(shadowOf(home).getNextStartedActivity());
		}
		// The same downloads refilled the team rows too.
		assertEquals("Brasilien", store().getString("getotb23", null));
	}

	@Test
	public void failedDownloadShowsTheErrorAndStoresNothing() throws Exception {
		MainActivity home = emptyHome();
		// Called directly with a file the server doesn't have, which it answers with 404.
		home.excelURL("http://data.example/gallery/missing.xls");
		awaitDownloads();
		assertEquals("[data.example/gallery/missing.xls]", server.requests.toString());
		assertEquals("Error connecting to Server", ShadowToast.getTextOfLatestToast());
		// emptyHome stored only getnow, so any getnumber1 would have come from this download.
		assertFalse(store().contains("getnumber1"));
	}
}
