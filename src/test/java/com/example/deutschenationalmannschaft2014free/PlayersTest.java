/*
 * Opens slide3 from a home screen whose start stored the squad. It checks that all 23 rows are
 * listed, the exact text of rows 0 and 6, and that the home icon finishes the screen.
 */
package com.example.deutschenationalmannschaft2014free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qualatia.a.stefanov.deutschenationalmannschaft2014free.R;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest extends AppTest {
	@Test
	public void playersListsTheStoredSquadInOrder() throws Exception {
		Activity players = open(home(), R.id.texthome5);
		assertTrue(players instanceof slide3);
		ListView list = (ListView) players.findViewById(R.id.listslide3);
		assertEquals(23, list.getAdapter().getCount());
		// Numbers appear without ".0" because stripDecimal cut the last two characters of each
		// stored value.
		assertEquals("1. Manuel Neuer (Torwart)\nBayern München\nLänderspiele 45, Tore 0, "
				+ "Jahrgang 1986, 193 cm\nGelbe Karten 0, Rote Karten 0", list.getAdapter().getItem(0));
		assertEquals("7. Bastian Schweinsteiger (Mittelfeld)\nBayern München\nLänderspiele 101, "
				+ "Tore 23, Jahrgang 1984, 183 cm\nGelbe Karten 1, Rote Karten 0",
				list.getAdapter().getItem(6));
		// Row 22 is the last player; its 23 comes from getnumber22.
		assertTrue(((String) list.getAdapter().getItem(22)).startsWith("23. Christoph Kramer"));
		players.findViewById(R.id.navslide3home).performClick();
		assertTrue(players.isFinishing());
	}
}
