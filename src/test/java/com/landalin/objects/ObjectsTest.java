/*
 * Tests three drawing helpers under Robolectric with native graphics, so drawn pixels can be read
 * back. The clock check compares the drawn time with the glyph drawables, then checks when the
 * clock reuses its digit bitmaps. The light check counts circles drawn over repeated calls. The
 * brightness check steps a value up and down to its destination.
 */
package com.landalin.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.Time;

import com.landalin.waterfiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The objects that no screen uses yet: the clock, the blinking light and the brightness animation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ObjectsTest {
	/**
	 * Gives the local time as zero-padded 24-hour "HH:MM", five characters, matching the slots
	 * read below.
	 */
	static String now() {
		Time time = new Time(Time.getCurrentTimezone());
		time.setToNow();
		return time.format("%H:%M");
	}

	@Test
	public void clockDrawsTheTimeAndDecodesOnlyWhenTheMinuteChanges() {
		Context context = RuntimeEnvironment.getApplication();
		String before, shown;
		Bitmap bitmap;
		Clock clock;
		// Repeats if the minute changed between reading the time and drawing, so the expected
		// string matches what the clock drew.
		do {
			before = now();
			clock = new Clock(before, context, 0, 0, 10, 10, 255);
			bitmap = Bitmap.createBitmap(50, 10, Bitmap.Config.ARGB_8888);
			clock.Draw(new Canvas(bitmap));
			shown = now();
		} while (!before.equals(shown));
		int[] ids = {R.drawable.l0, R.drawable.l1, R.drawable.l2, R.drawable.l3, R.drawable.l4,
				R.drawable.l5, R.drawable.l6, R.drawable.l7, R.drawable.l8, R.drawable.l9};
		for (int i = 0; i < 5; i++) {
			char c = shown.charAt(i);
			// Slot 2 is the colon; for "07:45", slot 1 is compared at x=15 with the top-left pixel
			// of l7.
			int id = c == ':' ? R.drawable.dvoet : ids[c - '0'];
			int colour = BitmapFactory.decodeResource(context.getResources(), id).getPixel(0, 0);
			assertEquals("slot " + i, colour, bitmap.getPixel(i * 10 + 5, 5));
		}

		// Setting lastTime to the current time should keep the same digit bitmap, while "99:99"
		// never matches a real time and forces a new one.
		Bitmap first = clock.bmpDigits[0];
		clock.lastTime = now();
		clock.Draw(new Canvas(bitmap));
		assertSame(first, clock.bmpDigits[0]);
		clock.lastTime = "99:99";
		clock.Draw(new Canvas(bitmap));
		assertNotSame(first, clock.bmpDigits[0]);
	}

	/**
	 * Counts drawCircle calls and draws nothing, so the light's state shows up only as the count
	 * rising.
	 */
	static class CircleCounter extends Canvas {
		int circles;

		@Override
		public void drawCircle(float cx, float cy, float radius, Paint paint) {
			circles++;
		}
	}

	@Test
	public void lightDrawsWhileOnAndSwitchesEverySwitchTimeCalls() {
		Light light = new Light(10, 10, 255, 1, 5, 255, 5, true, 3);
		CircleCounter canvas = new CircleCounter();
		// Running totals: the count rises on calls 1, 2 and 6 and holds on calls 3 to 5, so two
		// calls are drawn, three are not, then drawing starts again.
		int[] expected = {1, 2, 2, 2, 2, 3};
		for (int call = 0; call < expected.length; call++) {
			light.DrawAndSwitch(canvas);
			assertEquals("call " + (call + 1), expected[call], canvas.circles);
		}
	}

	@Test
	public void brightnessStepsToItsDestinationEitherWay() {
		// Steps of 0.3 from 0 give 0.3, 0.6 and 0.9, still animating; the fourth gives 1.2, past
		// 1, and stops there. Going down, 1 becomes 0.75, then reaches 0.5 exactly and stops.
		Brightness up = new Brightness(0, 1, 0.3f);
		for (int i = 0; i < 3; i++) {
			up.Animate();
			assertTrue(up.Animated());
		}
		up.Animate();
		assertFalse(up.Animated());
		assertEquals(1.2f, up.Get(), 1e-5);

		Brightness down = new Brightness(1, 0.5f, 0.25f);
		down.Animate();
		assertTrue(down.Animated());
		down.Animate();
		assertFalse(down.Animated());
		assertEquals(0.5f, down.Get(), 1e-5);
	}
}
