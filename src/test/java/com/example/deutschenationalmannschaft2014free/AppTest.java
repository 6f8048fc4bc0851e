/*
 * Base for the Robolectric test classes. Each test class gets one HTTP server on port 80 that
 * serves stubs/www and logs the host and path of every request. The log is cleared before every
 * test. The helpers build the home screen in its two starting states and pump the main looper
 * until a condition holds. They also switch the emulated network off and follow a click to the
 * activity it starts.
 */
package com.example.deutschenationalmannschaft2014free;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The stand-in server for a test class, and the joins the app makes between its screens. */
public abstract class AppTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 80 is the default for http URLs, so the app's requests reach it without naming a
		// port.
		server = new StandInServer(new File("stubs/www"), 80);
	}

	@Before
	public void clearRequests() {
		// Cleared per test so that request counts and lists asserted in a test cover that test
		// alone.
		server.requests.clear();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper until done holds, for at most 10 s. */
	static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// Checks done before each round, then fails once 10 s have passed. Otherwise it sleeps 20
		// ms so background work can progress and runs whatever was posted to the main thread.
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until every download's progress dialog is dismissed, so none runs on into the next. */
	static void awaitDownloads() throws Exception {
		// If no dialog has been shown yet, noneMatch holds at once and this returns without
		// waiting.
		await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	static SharedPreferences store() {
		// The same backfail file that slide3 reads; mode 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("backfail", 0);
	}

	static void offline() {
		// From here getActiveNetworkInfo returns null until a test sets a NetworkInfo back, as
		// MainActivityTest does.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** The home screen after its first start of the day has stored the stand-in's data. */
	static MainActivity home() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		awaitDownloads();
		return home;
	}

	/** The home screen with nothing stored and today's download already tried. */
	static MainActivity emptyHome() {
		// Today's date under getnow, in the dd.MM.yyyy form a finished download leaves there,
		// keeps this start from downloading. Nothing else is stored.
		store().edit().putString("getnow", new SimpleDateFormat("dd.MM.yyyy").format(new Date()))
				.commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks the view, then starts the activity that the started intent resolves to. */
	static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		// Pops the intent, so a second call returns null; assertNotNull fails when the click
		// started nothing.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		String name = from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		// Built with the intent it was started with, so getIntent and its extras work in the new
		// activity.
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
				.setup().get();
	}
}
