/*
 * Tests the theme picker under Robolectric by touching it as a user would. Before each test the
 * activity is opened, its first content view is taken as the picker, and the private cardSelector
 * row is read from it by reflection. Touches go straight to that view with a clock that grows 10
 * ms per event. A bitmap canvas the size of the view lets a test draw the view, which steps the
 * row one frame during a fling.
 */
package com.landalin.bin;

import static com.landalin.bin.BitmapSurfaceHolder.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.landalin.objects.BackCard;
import com.landalin.utils.CardSelector;
import com.landalin.utils.Theme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The theme picker: a row of theme cards that is dragged, flung and tapped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {
	SelectBackActivity activity;
	View view;
	CardSelector row;
	Canvas canvas;
	long time;

	@Before
	public void open() throws Exception {
		activity = Robolectric.setupActivity(SelectBackActivity.class);
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// read walks up the class chain, so the field may also be declared in a class the view
		// extends.
		row = (CardSelector) read(view, "cardSelector");
		canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
	}

	void touch(int action, float x, float y) {
		// Each event comes 10 ms after the one before, so a drag has a duration as well as a
		// distance; three 20 px moves, for example, cover 60 px in 30 ms.
		time += 10;
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	float first() {
		return row.Get(0).center_x;
	}

	float middle() {
		// Uses the first and the last theme's card, the same two cards CardSelector takes for the
		// row's middle.
		return (first() + row.Get(Theme.COLOR_THEME.length - 1).center_x) / 2;
	}

	@Test
	public void oneCardForEachThemeInItsColoursWithTheRowCentred() throws Exception {
		int count = Theme.COLOR_THEME.length;
		// The spacing between neighbouring cards, taken from the first two.
		float step = row.Get(1).center_x - first();
		for (int i = 0; i < count; i++) {
			BackCard card = row.Get(i);
			assertEquals(i, card.getID());
			assertEquals(Theme.COLOR_THEME[i][0], read(card, "darkColor"));
			assertEquals(Theme.COLOR_THEME[i][3], read(card, "backColorDark"));
			// With 14 themes, count / 2 is 7, so card 7 is expected at the view's centre and card
			// 0 seven steps to its left, within 1 px.
			assertEquals(view.getWidth() / 2 + (i - count / 2) * step, card.center_x, 1);
		}
	}

	@Test
	public void aDragMovesTheRowAndStopsAtItsLimits() {
		float x = first();
		touch(MotionEvent.ACTION_DOWN, 200, 100);
		// A 50 px drag to the left moves every card 50 px to the left.
		touch(MotionEvent.ACTION_MOVE, 150, 100);
		assertEquals(x - 50, first(), 0.01);

		// A drag far past the left limit stops the row with its last card at the view's centre and
		// sets isLimit; a drag even further moves nothing.
		touch(MotionEvent.ACTION_MOVE, -20000, 100);
		assertTrue(row.isLimit);
		float last = row.Get(Theme.COLOR_THEME.length - 1).center_x;
		assertEquals(view.getWidth() / 2, last, 1);
		touch(MotionEvent.ACTION_MOVE, -21000, 100);
		assertEquals(last, row.Get(Theme.COLOR_THEME.length - 1).center_x, 0);
		touch(MotionEvent.ACTION_UP, -21000, 100);

		touch(MotionEvent.ACTION_DOWN, 0, 100);
		// A long drag to the right stops the row with its first card at the view's centre.
		touch(MotionEvent.ACTION_MOVE, 40000, 100);
		assertEquals(view.getWidth() / 2, first(), 1);
	}

	@Test
	public void aFlingMovesOnSlowsDownAndStops() {
		// Three 20 px moves to the left, then a lift, start a fling to the left.
		touch(MotionEvent.ACTION_DOWN, 200, 100);
		touch(MotionEvent.ACTION_MOVE, 180, 100);
		touch(MotionEvent.ACTION_MOVE, 160, 100);
		touch(MotionEvent.ACTION_UP, 140, 100);
		float before = first(), step = Float.MAX_VALUE;
		for (int i = 0; i < 100; i++) {
			float x = first();
			// Each draw is one frame. moved must never be negative and never exceed the frame
			// before, so the row only slows down; step starts at Float.MAX_VALUE so the first
			// frame may move any amount.
			view.draw(canvas);
			float moved = x - first();
			assertTrue(moved >= 0 && moved <= step);
			step = moved;
		}
		// Over 100 frames the row must travel more than 40 px and must have stopped by the last
		// frame.
		assertTrue(first() < before - 40);
		assertEquals(0, step, 0);

		touch(MotionEvent.ACTION_DOWN, 200, 100);
		touch(MotionEvent.ACTION_MOVE, 100, 100);
		touch(MotionEvent.ACTION_UP, 0, 100);
		view.draw(canvas);
		// A new touch during a fling must hold the row still through the next frame.
		touch(MotionEvent.ACTION_DOWN, 200, 100);
		float held = first();
		view.draw(canvas);
		assertEquals("a touch stops the fling", held, first(), 0);
	}

	@Test
	public void aTapOnACardChoosesItsThemeAndClosesThePicker() {
		// Runs the main looper's queued startup work before any tap.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("it stays open when no ad loads", activity.isFinishing());
		float cx = view.getWidth() / 2, cy = view.getHeight() / 2;
		// Half a card step to the right of centre lies between card 7 and card 8. The cast
		// truncates the step before the integer halving: a step of 101.5 becomes 101, then 50.
		float gap = cx + (int) (row.Get(1).center_x - first()) / 2;
		touch(MotionEvent.ACTION_DOWN, gap, cy);
		touch(MotionEvent.ACTION_UP, gap, cy);
		// A tap between cards picks nothing, so the result stays cancelled with no intent and the
		// picker stays open.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertNull(shadowOf(activity).getResultIntent());
		assertFalse(activity.isFinishing());

		touch(MotionEvent.ACTION_DOWN, cx, cy);
		// Moving 3 px between down and up still counts as a tap, here on card 7 at the centre,
		// which sends back_index 7.
		touch(MotionEvent.ACTION_UP, cx + 3, cy);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("back_index", -1));
		assertTrue("the chosen theme goes back with no ad loaded", activity.isFinishing());

		// A fresh picker closed with back reports a cancelled result.
		SelectBackActivity back = Robolectric.setupActivity(SelectBackActivity.class);
		back.onBackPressed();
		assertTrue(back.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
	}
}
