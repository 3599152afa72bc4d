/*
 * Brings each screen up through Robolectric's activity lifecycle, and starts the wallpaper engine
 * on a bitmap surface, checking only that each one comes up.
 */
package com.landalin.bin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts each screen and the wallpaper engine as Android does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void menuStarts() {
		// The menu's layout has been inflated, with its set button present.
		assertNotNull(Robolectric.setupActivity(WaterMenuActivity.class).findViewById(com.landalin.waterfiles.R.id.setButton));
	}

	@Test
	public void settingsStart() {
		// The settings screen has loaded its preferences.
		assertNotNull(Robolectric.setupActivity(WallpaperSettings.class).findPreference("more_apps"));
	}

	@Test
	public void themePickerStarts() {
		assertNotNull(Robolectric.setupActivity(SelectBackActivity.class));
	}

	@Test
	public void adRemovalStarts() {
		assertNotNull(Robolectric.setupActivity(WaterAdsDisableActivity.class));
	}

	@Test
	public void houseAdStarts() {
		assertNotNull(Robolectric.setupActivity(WaterMyAdsActivity.class));
	}

	@Test
	public void wallpaperEngineStarts() throws Exception {
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(480, 800);
		WallpaperLive.WallpaperEngine engine = BitmapSurfaceHolder.start(holder);
		// Running 10 ms of main-looper time lets the engine's posted drawing run; each canvas lock
		// counts as one frame.
		ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		assertTrue(holder.frames > 0);
	}
}
