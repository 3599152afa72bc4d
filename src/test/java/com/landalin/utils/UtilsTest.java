/*
 * Tests the Mathematic helpers, the fling decelerator and MySQLite.getSelected, which runs against
 * a database Robolectric provides.
 */
package com.landalin.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.landalin.utilities.Mathematic;
import com.landalin.utilities.VelocityDecelerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the engine and the theme picker rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	@Test
	public void rndRangeIncludesBothEndsAndToleratesAnEmptyRange() {
		Mathematic math = new Mathematic();
		boolean[] seen = new boolean[3];
		// In 300 draws, each of 4, 5 and 6 must appear, so the upper bound is included.
		for (int i = 0; i < 300; i++) seen[math.rndRange(4, 6) - 4] = true;
		assertTrue(seen[0] && seen[1] && seen[2]);
		// With the bounds reversed, the first bound, 9, comes back.
		assertEquals(9, math.rndRange(9, 3));
	}

	@Test
	public void inRectIncludesTheEdgesOnly() {
		Mathematic math = new Mathematic();
		// A point exactly on x=10 or y=40 counts as inside; a tenth past either does not.
		assertTrue(math.inRect(10, 20, 30, 40, 10, 40));
		assertFalse(math.inRect(10, 20, 30, 40, 9.9f, 30));
		assertFalse(math.inRect(10, 20, 30, 40, 20, 40.1f));
	}

	@Test
	public void aFlingSlowsDownAndStopsAfterReportingUnderOnePixel() {
		// A velocity of -2 gives a first distance of 32, with the sign reported apart as direction
		// -1.
		VelocityDecelerator fling = new VelocityDecelerator(-2, 0);
		assertTrue(fling.isMoving());
		fling.calculateFreezeFrameData();
		assertEquals(32, fling.getDeltaDistanceX(), 1e-4);
		assertEquals(-1, fling.getDirectionX());
		float last = fling.getDeltaDistanceX();
		// Each frame's distance must be strictly smaller than the last, and moving ends only after
		// a distance below one.
		while (fling.isMoving()) {
			fling.calculateFreezeFrameData();
			assertTrue(fling.getDeltaDistanceX() < last);
			last = fling.getDeltaDistanceX();
		}
		assertTrue(last < 1);
		// stop() ends even a fling that has just been started.
		fling.start(0.5f, 0);
		fling.stop();
		assertFalse(fling.isMoving());
	}

	@Test
	public void getSelectedGivesTheSelectedFruitsOrNull() {
		// An empty table gives null, not an empty array.
		MySQLite db = new MySQLite(RuntimeEnvironment.getApplication(), 6);
		assertNull(db.getSelected());
		SQLiteDatabase writable = db.getWritableDatabase();
		// Ids go in as 3, 1, 2 with id 1 unselected; the result must be {2, 3}, in ascending order
		// without id 1.
		for (Object[] row : new Object[][] {{3, 1}, {1, 0}, {2, 1}})
			writable.execSQL("INSERT INTO fruits (id, selected) VALUES (?, ?)", row);
		assertArrayEquals(new int[] {2, 3}, db.getSelected());
	}
}
