package com.landalin.bin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.android.internal.view.BaseSurfaceHolder;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * The surface that the wallpaper host hands an engine, here drawing into a bitmap; start() drives
 * a WallpaperLive engine as the host does.
 */
class BitmapSurfaceHolder extends BaseSurfaceHolder {
	final Bitmap bitmap;
	int frames;

	BitmapSurfaceHolder(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	static WallpaperLive.WallpaperEngine start(BitmapSurfaceHolder holder) throws Exception {
		WallpaperLive service = Robolectric.setupService(WallpaperLive.class);
		WallpaperLive.WallpaperEngine engine = (WallpaperLive.WallpaperEngine) service.onCreateEngine();
		Field field = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
		field.setAccessible(true);
		field.set(engine, holder);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, holder.bitmap.getWidth(), holder.bitmap.getHeight());
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** A private field of target or of a class it extends. */
	static Object read(Object target, String name) throws Exception {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(target);
			} catch (NoSuchFieldException e) {
				// look in the class it extends
			}
		}
		throw new NoSuchFieldException(name);
	}

	@Override
	public Canvas lockCanvas() {
		frames++;
		return new Canvas(bitmap);
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {}

	@Override
	public void onUpdateSurface() {}

	@Override
	public void onRelayoutContainer() {}

	@Override
	public boolean onAllowLockCanvas() {
		return true;
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {}

	@Override
	public boolean isCreating() {
		return false;
	}
}
