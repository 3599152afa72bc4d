/*
 * Drives WallpaperLive's engine as the wallpaper host would, through BitmapSurfaceHolder, so each
 * frame the engine draws lands in a 240 by 400 bitmap and is counted. Settings reach the engine
 * through the wallpaper_settings shared preferences. A commit made while the engine runs is
 * expected to rebuild the scene at once, so tests change a preference after start and read the new
 * state straight away; a preference written before start shapes the first build. frames(ms)
 * advances the main looper one millisecond at a time, so frames posted with a delay run at their
 * due time.
 */
package com.landalin.bin;

import static com.landalin.bin.BitmapSurfaceHolder.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;

import com.landalin.objects.Dot;
import com.landalin.utils.Theme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.TimeUnit;

/** The wallpaper engine's jobs, driven as the wallpaper host drives it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperLiveTest {
	static final int W = 240, H = 400;
	BitmapSurfaceHolder holder = new BitmapSurfaceHolder(W, H);

	static SharedPreferences prefs() {
		// Mode 0 is a private preferences file.
		return RuntimeEnvironment.getApplication().getSharedPreferences("wallpaper_settings", 0);
	}

	static void frames(int ms) {
		// One-millisecond steps let each frame posted with a delay run at its due time, rather
		// than running the whole span at once.
		for (int i = 0; i < ms; i++) ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
	}

	static int pieceBubbles(WallpaperLive.WallpaperEngine engine) throws Exception {
		// In this file Object means java.lang.Object, because the game's Object class is not
		// imported; that is why the game's class is written out in full elsewhere.
		return ((Object[]) read(engine.ice[0], "bubbles")).length;
	}

	static boolean near(int expected, int actual) {
		// Each of red, green and blue must differ by less than 24; alpha is ignored.
		return Math.abs(Color.red(expected) - Color.red(actual)) < 24 && Math.abs(Color.green(expected) - Color.green(actual)) < 24
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
	}

	/** The colour of a back layer under the glow at its centre, where the glow paints with alpha 200. */
	static int glowCentre(int[] colors) {
		// Blends the glow colour over the back light at alpha 200/255, about 0.784. For theme 2
		// the red channels are 176 and 255, which give 176 × 0.784 + 255 × 0.216 ≈ 193.
		float a = 200 / 255f;
		return Color.rgb((int) (Color.red(colors[2]) * a + Color.red(colors[1]) * (1 - a)),
				(int) (Color.green(colors[2]) * a + Color.green(colors[1]) * (1 - a)),
				(int) (Color.blue(colors[2]) * a + Color.blue(colors[1]) * (1 - a)));
	}

	@Test
	public void defaultSceneIsBuiltAndDrawnEachFrameWhileVisible() throws Exception {
		WallpaperLive.WallpaperEngine engine = BitmapSurfaceHolder.start(holder);
		// The default scene has 4 ice pieces, 200 dots in each dot layer and 7 glass bubbles of
		// each kind.
		assertEquals(4, engine.ice.length);
		assertEquals(200, engine.oxiBubbles.length);
		assertEquals(200, engine.oxiBubbles1.length);
		assertEquals(7, engine.glBubbles.length);
		assertEquals(7, engine.glBlurBubbles.length);
		float left = W, right = 0;
		for (Dot d : engine.oxiBubbles) {
			// Every dot starts at or below the bottom edge, within a strip 24 px wide for W = 240.
			assertTrue(d.center_y >= H);
			left = Math.min(left, d.center_x);
			right = Math.max(right, d.center_x);
		}
		assertTrue("a strip a tenth of the screen wide", right - left <= W / 10);
		assertEquals(W, engine.background.getWidth());
		assertEquals(H, engine.background.getHeight());
		// Theme 2's glow must show at mid-width, seven eighths of the way down, which is y = 350
		// for H = 400.
		assertTrue(near(glowCentre(Theme.COLOR_THEME[2]), engine.background.getPixel(W / 2, 7 * H / 8)));

		// The piece is read after the commit, so it already has the new size. With the piece at
		// the origin and the glass bubble centred on the piece's centre, the drawn pixel there
		// shows which of the two lies on top.
		prefs().edit().putInt("ice_size", 60).commit();
		com.landalin.objects.Object piece = engine.ice[0];
		piece.setXY(0, 0);
		int middle = piece.img.getWidth() / 2;
		com.landalin.objects.Bubble glass = engine.glBubbles[0];
		int half = ((Bitmap) read(glass, "img")).getWidth() / 2;
		glass.setXY(middle - half, middle - half);
		frames(1);
		// By default each millisecond of looper time draws one frame: 1 after 1 ms, 10 after 10.
		assertEquals(1, holder.frames);
		assertEquals("sharp glass bubbles over the ice", engine.glBubbleImg.getPixel(16, 16), holder.bitmap.getPixel(middle, middle));
		int same = 0;
		// Samples every fourth pixel both ways, 60 × 100 = 6000 points, more than half of which
		// must still equal the background.
		for (int x = 0; x < W; x += 4)
			for (int y = 0; y < H; y += 4)
				if (holder.bitmap.getPixel(x, y) == engine.background.getPixel(x, y)) same++;
		assertTrue("the background shows", same > (W / 4) * (H / 4) / 2);
		frames(9);
		assertEquals(10, holder.frames);
	}

	@Test
	public void eachThemeBuildsWithItsOwnColoursAndImages() throws Exception {
		WallpaperLive.WallpaperEngine engine = BitmapSurfaceHolder.start(holder);
		for (int i = 0; i < Theme.COLOR_THEME.length; i++) {
			prefs().edit().putInt("back_index", i).commit();
			int[] colors = (int[]) read(engine, "colors");
			// assertEquals on two int arrays compares identity, so the engine must hold the
			// theme's own row of COLOR_THEME, not a copy.
			assertEquals(Theme.COLOR_THEME[i], colors);
			assertNotNull(engine.bubImg);
			assertNotNull(engine.glBubbleImg);
			assertNotEquals("sharp and blurred glass bubbles differ", engine.glBubbleImg.getPixel(16, 16), engine.glBlurBubbleImg.getPixel(16, 16));
			assertNotNull(engine.iceList.getDrawable(0));
			assertTrue("theme " + i, near(glowCentre(colors), engine.background.getPixel(W / 2, 7 * H / 8)));
		}
	}

	@Test
	public void fizzinessSetsTheBubbleCounts() throws Exception {
		WallpaperLive.WallpaperEngine engine = BitmapSurfaceHolder.start(holder);
		// Strong fizz gives 400 dots per layer, 15 glass bubbles of each kind and 45 bubbles per
		// ice piece; poor fizz gives 200, 7 and 20.
		prefs().edit().putString("fizzy_key", "Stronglyaerated").commit();
		assertEquals(400, engine.oxiBubbles.length);
		assertEquals(400, engine.oxiBubbles1.length);
		assertEquals(15, engine.glBubbles.length);
		assertEquals(15, engine.glBlurBubbles.length);
		assertEquals(45, pieceBubbles(engine));

		prefs().edit().putString("fizzy_key", "Poorlyaerated").commit();
		assertEquals(200, engine.oxiBubbles.length);
		assertEquals(7, engine.glBubbles.length);
		assertEquals(20, pieceBubbles(engine));

		// With no fizz each piece keeps 10 bubbles, and over three frames neither dots nor glass
		// bubbles move.
		prefs().edit().putString("fizzy_key", "Notaerated").commit();
		assertFalse(engine.isFizzy);
		assertEquals(10, pieceBubbles(engine));
		float y = engine.oxiBubbles[0].center_y, glassY = engine.glBubbles[0].Y;
		frames(3);
		assertEquals("no dots move or show", y, engine.oxiBubbles[0].center_y, 0);
		assertEquals(glassY, engine.glBubbles[0].Y, 0);
	}

	@Test
	public void iceOffIsNeitherDrawnNorMoved() throws Exception {
		// Set before start, so the first build already has the ice off; angle stays 0 and Y is
		// unchanged.
		prefs().edit().putBoolean("ice_key", false).commit();
		WallpaperLive.WallpaperEngine engine = BitmapSurfaceHolder.start(holder);
		float y = engine.ice[0].Y;
		frames(3);
		assertEquals(0, engine.ice[0].angle, 0);
		assertEquals(y, engine.ice[0].Y, 0);
	}

	@Test
	public void allSinkSpinsSinksAndWrapsAboveTheTop() throws Exception {
		WallpaperLive.WallpaperEngine engine = BitmapSurfaceHolder.start(holder);
		com.landalin.objects.Object piece = engine.ice[1];
		assertEquals(1, piece.movDirect);
		float y = piece.Y;
		frames(1);
		// With no tilt, Movement's angle is 0, so sin gives 0 and cos gives 1, and the piece drops
		// by exactly its speed each frame; its spin angle after one frame is 0.05 × speed.
		assertEquals(0.05f * piece.speed, piece.angle, 1e-4);
		assertEquals(y + piece.speed, piece.Y, 1e-3);

		// Placed so that one step of speed takes it 1 px past H plus its height; the piece then
		// wraps to -H.
		piece.setY(H + piece.img.getHeight() - piece.speed + 1);
		frames(1);
		assertEquals(-H, piece.Y, 0);
	}

	@Test
	public void allSinkThenFloatComesBackUpAndStaysAtTheSurface() throws Exception {
		// In this mode every piece gets movDirect 2 and starts wholly above the top edge.
		prefs().edit().putString("move_ice_key", "All sink then float").commit();
		WallpaperLive.WallpaperEngine engine = BitmapSurfaceHolder.start(holder);
		for (com.landalin.objects.Object piece : engine.ice) {
			assertEquals(2, piece.movDirect);
			assertTrue(piece.Y + piece.img.getHeight() <= 0);
		}
		com.landalin.objects.Object piece = engine.ice[0];
		float deepest = piece.Y;
		// Object.Movement sinks the piece until Y reaches depth, half of H (200 here), then floats
		// it up by speed each frame. It clamps Y to 0 and sets surfaced, after which five more
		// frames leave it at 0.
		for (int i = 0; i < 200; i++) {
			frames(1);
			deepest = Math.max(deepest, piece.Y);
		}
		assertTrue("it sank into the drink", deepest >= H / 2);
		assertEquals(0, piece.Y, 0);
		frames(5);
		assertEquals(0, piece.Y, 0);
	}

	@Test
	public void someSinkSomeFloat() throws Exception {
		prefs().edit().putString("move_ice_key", "Some sink, some float").commit();
		WallpaperLive.WallpaperEngine engine = BitmapSurfaceHolder.start(holder);
		// Even-numbered pieces sink and then float (2); odd-numbered pieces only sink (1).
		for (int j = 0; j < engine.ice.length; j++) assertEquals(j % 2 == 0 ? 2 : 1, engine.ice[j].movDirect);
	}

	@Test
	public void tiltFollowsTheOrientationSensorWhileTheGyroscopeIsOn() throws Exception {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(manager);
		// The orientation sensor is added before start, so the engine finds one to listen to.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadow.addSensor(orientation);
		prefs().edit().putBoolean("gyroscope", true).commit();
		WallpaperLive.WallpaperEngine engine = BitmapSurfaceHolder.start(holder);
		SensorEventListener listener = (SensorEventListener) read(engine, "mListener");
		assertTrue(shadow.hasListener(listener));

		// A third value of 30 degrees is 0.5236 rad; times 0.8 it is 0.419, whose sine is 0.407,
		// so a dot moves about 0.41 × its speed sideways in one frame.
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
				.setValues(new float[] {0, 10, 30}).build());
		Dot dot = engine.oxiBubbles[0];
		float x = dot.center_x;
		frames(1);
		assertEquals(x + dot.speed * Math.sin(Math.toRadians(30) * 0.8), dot.center_x, 1e-3);

		// Turning the gyroscope off drops the listener and resets the tilt to 0.
		prefs().edit().putBoolean("gyroscope", false).commit();
		assertFalse(shadow.hasListener(listener));
		assertEquals(0, (Double) read(engine, "xz_angle"), 0);
	}

	@Test
	public void backlightDimsAndTurnsTheGlowToTheDarkColour() throws Exception {
		// Theme 6 has well-separated reds, 62 in the back dark colour and 11 in the dark colour.
		// With backlight off the brightness is 1.1 and the corner is nearer the back dark colour;
		// turning backlight on sets 0.2 and moves the corner nearer the dark colour.
		prefs().edit().putInt("back_index", 6).commit();
		WallpaperLive.WallpaperEngine engine = BitmapSurfaceHolder.start(holder);
		int[] colors = Theme.COLOR_THEME[6];
		assertEquals(1.1f, (Float) read(engine, "brightness"), 0);
		int corner = engine.background.getPixel(0, 0);
		assertTrue(Math.abs(Color.red(corner) - Color.red(colors[3])) < Math.abs(Color.red(corner) - Color.red(colors[0])));

		prefs().edit().putBoolean("backlight_key", true).commit();
		assertEquals(0.2f, (Float) read(engine, "brightness"), 0);
		corner = engine.background.getPixel(0, 0);
		assertTrue(Math.abs(Color.red(corner) - Color.red(colors[0])) < Math.abs(Color.red(corner) - Color.red(colors[3])));
	}

	@Test
	public void frameRateSetsTheDelayBetweenFrames() throws Exception {
		// At 30 frames per second the delay is 1000 / 30 = 33 ms, so no frame comes within 32 ms,
		// the first comes at 33 ms and the second at 66 ms.
		prefs().edit().putString("frame_rate", "30").commit();
		BitmapSurfaceHolder.start(holder);
		frames(32);
		assertEquals(0, holder.frames);
		frames(1);
		assertEquals(1, holder.frames);
		frames(33);
		assertEquals(2, holder.frames);
	}

	@Test
	public void aSettingChangedWhileRunningRebuildsTheScene() throws Exception {
		WallpaperLive.WallpaperEngine engine = BitmapSurfaceHolder.start(holder);
		com.landalin.objects.Object[] before = engine.ice;
		// Twelve objects give 6 ice pieces, held in a new array rather than in the old one
		// refilled.
		prefs().edit().putInt("objects_numbers", 12).commit();
		assertEquals(6, engine.ice.length);
		assertTrue(before != engine.ice);
	}

	@Test
	public void hiddenStopsTheLoopAndSensorsAndTheEndLeavesNoLoop() throws Exception {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		prefs().edit().putBoolean("gyroscope", true).commit();
		WallpaperLive.WallpaperEngine engine = BitmapSurfaceHolder.start(holder);
		SensorEventListener listener = (SensorEventListener) read(engine, "mListener");
		frames(2);
		// Hiding the wallpaper unregisters the sensor and stops drawing, so ten more milliseconds
		// add no frames. Showing it again registers the sensor and draws 3 frames in 3 ms.
		engine.onVisibilityChanged(false);
		assertFalse(shadowOf(manager).hasListener(listener));
		frames(10);
		assertEquals(2, holder.frames);

		engine.onVisibilityChanged(true);
		assertTrue(shadowOf(manager).hasListener(listener));
		frames(3);
		assertEquals(5, holder.frames);

		// After the surface is gone and the engine has ended, at most one queued frame may still
		// draw, and the looper must be left with nothing pending.
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();
		frames(10);
		assertTrue(holder.frames <= 6);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void batteryBroadcastFillsTheEngine() throws Exception {
		WallpaperLive.WallpaperEngine engine = BitmapSurfaceHolder.start(holder);
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		// Starting the engine registers a battery receiver. The broadcast's extras are copied into
		// the engine's fields, and ending the engine removes the receiver.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(battery));
		RuntimeEnvironment.getApplication().sendBroadcast(battery.putExtra("level", 57).putExtra("scale", 100)
				.putExtra("temperature", 250).putExtra("voltage", 4100));
		ShadowLooper.idleMainLooper();
		assertEquals(57, engine.level);
		assertEquals(100, engine.scale);
		assertEquals(250, engine.temp);
		assertEquals(4100, engine.voltage);
		engine.onDestroy();
		assertFalse("the ended engine lets go of the battery", shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(battery));
	}
}
