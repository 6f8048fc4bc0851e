/*
 * Checks the news screen opened from texthome1: a TabActivity whose three tabs each run
 * rsschannelactivity on one feed URL, with the second tab selected. It checks a feed's items
 * listed by title, a tap opening the item's link, and an empty list for a feed that fails. @Config
 * swaps in the shadows below. TabStarter builds each tab's activity and records it in started.
 */
package com.example.deutschenationalmannschaft2014free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.ListView;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

import qualatia.a.stefanov.deutschenationalmannschaft2014free.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NewsTest.RealTabHost.class, NewsTest.RealTabSpec.class,
		NewsTest.RealTabActivity.class, NewsTest.TabStarter.class })
public class NewsTest extends AppTest {
	/** The activities that the tabs started, in order. */
	static final List<Activity> started = new ArrayList<Activity>();

	/** Robolectric fakes tabs; these let the real TabHost, TabSpec and TabActivity run. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	/** The host's part: runs each tab's intent as an activity. */
	@Implements(LocalActivityManager.class)
	public static class TabStarter {
		/**
		 * Replaces LocalActivityManager.startActivity. The tab's class comes from the intent's
		 * component and is built and set up with that intent. Its window goes back to the host as
		 * the tab's content. Tabs are appended to started in the order they were first started.
		 */
		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			Activity tab = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().get();
			started.add(tab);
			return tab.getWindow();
		}
	}

	@Test
	public void newsShowsThreeFeedTabsWithTheSecondSelected() throws Exception {
		// started is static and outlives each test, so it is emptied before the screen opens.
		started.clear();
		TabHost tabs = ((TabActivity) open(emptyHome(), R.id.texthome1)).getTabHost();
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertEquals(1, tabs.getCurrentTab());
		assertEquals("Fotos", tabs.getCurrentTabTag());
		// Before tab 2 is shown, the last activity started is the one for the current tab 1.
		Activity selected = started.get(started.size() - 1);
		tabs.setCurrentTab(2);
		// Showing tab 2 starts the third activity, so all three are now in started.
		assertEquals(3, started.size());
		final List<ListView> lists = new ArrayList<ListView>();
		List<String> feeds = new ArrayList<String>();
		for (Activity tab : started) {
			assertTrue(tab instanceof rsschannelactivity);
			lists.add((ListView) tab.findViewById(R.id.rssChannelListView));
			feeds.add(tab.getIntent().getStringExtra("rss-url"));
		}
		// Feeds load in the background; this waits until every list has an adapter, which the
		// failing-feed test shows happens on failure too.
		await(() -> lists.stream().allMatch(list -> list.getAdapter() != null));
		assertTrue(feeds.contains("http://www.fifa.com/worldcup/news/rss.xml"));
		assertTrue(feeds.contains("http://www.goal.com/de/feeds/news?id=829&fmt=rss&ICID=SP"));
		assertEquals("http://www.fussball.com/rss-nationalmannschaft.xml",
				selected.getIntent().getStringExtra("rss-url"));
		// The log holds host and path only, so the goal.com query is not part of the entry.
		assertTrue(server.requests.contains("www.goal.com/de/feeds/news"));

		ListView list = (ListView) selected.findViewById(R.id.rssChannelListView);
		assertEquals(3, list.getAdapter().getCount());
		// Titles come through RssItem.toString, in the feed's order.
		assertEquals("Löw nominiert den WM-Kader", list.getAdapter().getItem(0).toString());
		assertEquals("Lahm spielt im Mittelfeld", list.getAdapter().getItem(2).toString());
		// Position 1 reaches ListListener, which opens the second item's link.
		list.performItemClick(null, 1, 1);
		Intent link = shadowOf(selected).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.fussball.com/nationalmannschaft/2.html", link.getDataString());
	}

	@Test
	public void aFeedThatFailsShowsAnEmptyList() throws Exception {
		// Built directly, with an intent naming a feed the server lacks.
		ListView list = (ListView) Robolectric.buildActivity(rsschannelactivity.class,
				new Intent().putExtra("rss-url", "http://www.fifa.com/worldcup/news/missing.xml"))
				.setup().get().findViewById(R.id.rssChannelListView);
		await(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());
	}
}
