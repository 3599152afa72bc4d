/*
 * Exercises the settings screen, the menu, the ad-removal screen and the house-ad banner under
 * Robolectric by touching them as a user would. tap sends a down and an up to the window's decor
 * view at a view's on-screen centre, then drains the main looper so the click handler has run
 * before the test looks. click and clickPreference return the next activity the screen started, or
 * null when it started none. Apps are made to look installed by registering ResolveInfo entries
 * built by app() with the shadow package manager. Sharing and banner checks live in static
 * helpers, so the menu and the settings screen, and the two locales, run the same assertions.
 */
package com.landalin.bin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.billing.util.IabHelper;
import com.billing.util.Purchase;
import com.landalin.waterfiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The jobs of the settings screen, the menu, the ad-removal screen and the house-ad banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
	/**
	 * The store page of this app, which the tweet link and the plain share to the other app are
	 * both expected to carry.
	 */
	static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.landalin.juice";

	/**
	 * Builds the least ResolveInfo the package manager shadow needs to report a package and
	 * activity as handling an intent; the package name is set on both the activity and its
	 * application.
	 */
	static ResolveInfo app(String packageName, String activityName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = activityName;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		return info;
	}

	/** A touch down and up at the middle of the view's place on the screen, as a user taps it. */
	static void tap(Activity activity, View view) {
		// getLocationInWindow gives the top-left corner in window coordinates, the same space in
		// which the decor view receives touches, so the events land on the view even inside nested
		// or scrolled layouts.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View decor = activity.getWindow().getDecorView();
		// Down at 0 ms and up at 10 ms make a short press, which a view reads as a click rather
		// than a long press.
		decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		// A view runs its click through a task posted after the up, so the looper must run before
		// any started activity or finished state can be checked.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
	}

	static Intent click(Activity activity, int id) {
		tap(activity, activity.findViewById(id));
		// Null when the tap started nothing, which several tests use to show that a button did
		// nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Share, tweet and Facebook, which the menu and the settings screen both offer. */
	static void assertSharing(Activity activity) {
		Intent chooser = click(activity, R.id.shareButton);
		// The share button is expected to open a chooser around an ACTION_SEND, not the send
		// itself.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.wallpaper_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the share message followed by the app's market link.
		assertEquals(activity.getString(R.string.share_message) + "market://details?id=com.landalin.juice",
				send.getStringExtra(Intent.EXTRA_TEXT));

		Intent tweet = click(activity, R.id.twitButton);
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		assertEquals(String.format("https://twitter.com/intent/tweet?text=%s&url=",
				activity.getString(R.string.twit_message) + STORE_LINK), tweet.getDataString());
		// While no tweeting app is installed, the view intent names no package, so any handler of
		// the link may open it. Once an app resolves that exact intent, the next tap names that
		// app's package.
		assertNull(tweet.getPackage());
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(tweet, app("com.twitter.android", "com.twitter.Composer"));
		assertEquals("com.twitter.android", click(activity, R.id.twitButton).getPackage());

		// While nothing handles a plain-text send, the fb button starts nothing. After that app's
		// share handler is registered, the tap targets the handler's component directly and sends
		// only the store link.
		assertNull(click(activity, R.id.fbButton));
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"),
				app("com.facebook.katana", "com.facebook.composer.ShareHandler"));
		Intent facebook = click(activity, R.id.fbButton);
		assertEquals(new ComponentName("com.facebook.katana", "com.facebook.composer.ShareHandler"), facebook.getComponent());
		assertEquals(STORE_LINK, facebook.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Scrolls the list to the setting's row, as a user does, then taps the row. */
	static Intent clickPreference(WallpaperSettings settings, String key) {
		ListView list = settings.getListView();
		// The preference's order is taken as its row in the list.
		int row = settings.findPreference(key).getOrder();
		list.setSelection(row);
		// setSelection only asks the list to scroll; idling lets it lay out, so the row has a
		// child view to tap.
		shadowOf(Looper.getMainLooper()).idle();
		// The list holds child views only for visible rows, so the child index is the row minus
		// the first visible position.
		tap(settings, list.getChildAt(row - list.getFirstVisiblePosition()));
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void aSettingChangedOnTheScreenReachesTheRunningWallpaper() throws Exception {
		// The engine is started first, so the test shows that a running wallpaper picks up the
		// change; 400 dots is the count the strong fizz setting gives.
		WallpaperLive.WallpaperEngine engine = BitmapSurfaceHolder.start(new BitmapSurfaceHolder(240, 400));
		WallpaperSettings settings = Robolectric.setupActivity(WallpaperSettings.class);
		((ListPreference) settings.findPreference("fizzy_key")).setValue("Stronglyaerated");
		assertEquals("Stronglyaerated", WallpaperLiveTest.prefs().getString("fizzy_key", null));
		assertEquals(400, engine.oxiBubbles.length);
	}

	@Test
	public void theThemeButtonStoresThePickedTheme() {
		WallpaperSettings settings = Robolectric.setupActivity(WallpaperSettings.class);
		tap(settings, settings.findViewById(R.id.themeButton));
		ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(SelectBackActivity.class.getName(), picker.intent.getComponent().getClassName());
		// An OK result with back_index 5 stores 5; a cancelled result with no intent leaves the
		// stored 5 alone.
		shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("back_index", 5));
		assertEquals(5, WallpaperLiveTest.prefs().getInt("back_index", -1));
		shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertEquals(5, WallpaperLiveTest.prefs().getInt("back_index", -1));
	}

	@Test
	public void settingsShareTweetAndFacebook() {
		assertSharing(Robolectric.setupActivity(WallpaperSettings.class));
	}

	@Test
	public void settingsOpenMoreAppsTheProAppAndAdRemoval() {
		WallpaperSettings settings = Robolectric.setupActivity(WallpaperSettings.class);
		assertEquals(WaterMyAdsActivity.class.getName(), clickPreference(settings, "more_apps").getComponent().getClassName());
		assertEquals("market://details?id=com.landalin.juicepro", clickPreference(settings, "shake").getDataString());
		assertEquals(WaterAdsDisableActivity.class.getName(), clickPreference(settings, "remove_ads").getComponent().getClassName());
		// From here startActivity fails for any intent that no installed activity resolves, so the
		// store link has no taker. The screen must survive this and stay open, and no started
		// intent is recorded.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertNull("with no store app the screen stays", clickPreference(settings, "shake"));
		assertFalse(settings.isFinishing());
		settings.onBackPressed();
		assertTrue("it closes with no interstitial loaded", settings.isFinishing());
	}

	@Test
	public void menuButtons() {
		WaterMenuActivity menu = Robolectric.setupActivity(WaterMenuActivity.class);
		// The pan button opens a store search for the publisher.
		assertEquals("market://search?q=pub:ExampleDev", click(menu, R.id.panButton).getDataString());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertNull("with no store app the menu stays", click(menu, R.id.panButton));
		assertFalse(menu.isFinishing());
		// Activity checking is switched off again, so the remaining buttons' intents are recorded
		// without registered handlers.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		// The set button asks the system to preview this app's WallpaperLive; the query then
		// proves the manifest declares that component as a wallpaper service.
		Intent preview = click(menu, R.id.setButton);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		ComponentName wallpaper = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(new ComponentName(menu, WallpaperLive.class), wallpaper);
		assertEquals(1, menu.getPackageManager().queryIntentServices(
				new Intent("android.service.wallpaper.WallpaperService").setComponent(wallpaper), 0).size());

		// The contact button's chooser wraps a mail intent, whose first recipient is the contact
		// address.
		Intent mail = ((Intent) click(menu, R.id.contactButton).getParcelableExtra(Intent.EXTRA_INTENT));
		assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		tap(menu, menu.findViewById(R.id.exitButton));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void menuShareTweetAndFacebook() {
		assertSharing(Robolectric.setupActivity(WaterMenuActivity.class));
	}

	@Test
	public void adRemovalStaysUnpaidUnlessThePurchaseIsOwned() {
		WaterAdsDisableActivity screen = Robolectric.setupActivity(WaterAdsDisableActivity.class);
		// Idling runs the screen's queued startup work; by then ads_removed has been stored.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(WallpaperLiveTest.prefs().contains("ads_removed"));
		// Yes, with no owned purchase, stores false and closes the screen. The default of true in
		// getBoolean makes a missing key fail this check.
		tap(screen, screen.findViewById(R.id.yesButton));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(WallpaperLiveTest.prefs().getBoolean("ads_removed", true));
		assertTrue(screen.isFinishing());

		screen = Robolectric.setupActivity(WaterAdsDisableActivity.class);
		tap(screen, screen.findViewById(R.id.noButton));
		assertTrue(screen.isFinishing());

		// With the ad-removal product passed to ownForTest, a fresh screen stores ads_removed as
		// true. The finally block passes null again whether or not the check passed, so other
		// tests start with nothing owned.
		IabHelper.ownForTest(new Purchase("com.juice.ads.disable", ""));
		try {
			Robolectric.setupActivity(WaterAdsDisableActivity.class);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(WallpaperLiveTest.prefs().getBoolean("ads_removed", false));
		} finally {
			IabHelper.ownForTest(null);
		}
	}

	static void assertBanner(int banner) {
		WaterMyAdsActivity screen = Robolectric.setupActivity(WaterMyAdsActivity.class);
		View view = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// The banner bitmap is sized to the content view, not to the drawable.
		assertEquals(view.getWidth(), screen.myAdsBanner.getWidth());
		assertEquals(view.getHeight(), screen.myAdsBanner.getHeight());
		// The colour at the drawable's top-left corner must show at the banner's centre; this is
		// how the English and Russian drawables are told apart.
		int colour = BitmapFactory.decodeResource(screen.getResources(), banner).getPixel(0, 0);
		assertEquals(colour, screen.myAdsBanner.getPixel(view.getWidth() / 2, view.getHeight() / 2));

		// The down alone already records my_ads_click; the up then opens the download page.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("my_ads_click", false));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("http://down3.ucweb.com/"));
	}

	@Test
	public void houseAdShowsTheEnglishBannerAndFollowsATouch() {
		assertBanner(R.drawable.banner480x800_en);
	}

	@Test
	@Config(qualifiers = "ru")
	public void houseAdShowsTheRussianBanner() {
		assertBanner(R.drawable.banner480x800_2ru);
	}
}
