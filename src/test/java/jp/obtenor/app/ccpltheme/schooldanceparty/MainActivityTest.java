/*
 * Runs MainActivity under Robolectric with a shadowed external storage state, then checks what
 * reaches disk, the preview pages and the error view. Each test calls start, which builds a fresh
 * activity and polls the main looper until its pager adapter is set.
 */
package jp.obtenor.app.ccpltheme.schooldanceparty;

import static android.os.Environment.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final String cache = StorageUtils.getCacheDirPath();

	private static MainActivity start(String storageState) throws Exception {
		ShadowEnvironment.setExternalStorageState(storageState);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> activity.pagerAdapter != null);
		return activity;
	}

	/**
	 * Polls up to 500 times, 10 ms apart (about five seconds). On timeout it returns quietly, so
	 * the following assertion reports the failure. Idling the main looper runs the tasks posted to
	 * it.
	 */
	private static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void startInstallsThemeShowsPreviewsAndGoesHome() throws Exception {
		MainActivity activity = start(MEDIA_MOUNTED);
		// After install the zip is expected to be gone, with one flag file for the package and one
		// for the theme.
		assertFalse(new File(cache + "/1815.zip").exists());
		assertTrue(new File(StorageUtils.getPackageFlagDir(), activity.getPackageName() + "_1815").isFile());
		assertTrue(new File(StorageUtils.getThemeFlagDir(), "1815").isFile());
		ViewGroup pager = activity.findViewById(R.id.pager_theme);
		pager.measure(0, 0);
		for (int page = 0; page < 2; page++) {
			ImageView img = pager.getChildAt(page).findViewById(R.id.img);
			waitFor(() -> img.getDrawable() != null);
			int pixel = ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(48, 80);
			// Bits 16 to 23 hold red and the low byte holds blue. For 0xFFFF0000, red 255 beats
			// blue 0, which passes only on page 0.
			assertEquals(page == 0, (pixel >> 16 & 255) > (pixel & 255)); // red: preview0, blue: preview1
		}
		activity.startButton.performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void storageNotMountedOrFullShowsItsError() throws Exception {
		assertError(start(MEDIA_REMOVED), R.string.error_sdcard_is_not_ready);
		// A folder at the zip's path makes the copy fail. StatFs then reports 100 blocks with none
		// available, so the full-storage error is expected.
		new File(cache + "/1815.zip").mkdirs(); // fails the copy
		ShadowStatFs.registerStats(getExternalStorageDirectory(), 100, 0, 0);
		assertError(start(MEDIA_MOUNTED), R.string.error_strage_is_full);
	}

	private static void assertError(MainActivity activity, int message) {
		assertEquals(activity.getString(message), ((TextView) activity.getErrorView()).getText().toString());
		assertFalse(activity.startButton.isEnabled());
	}

	@Test
	public void leftoverWithoutCopiedKeyIsCopiedAgainAndTheKeySkipsTheCopy() throws Exception {
		MainActivity activity = start(MEDIA_MOUNTED);
		File stale = new File(cache + "/1815/stale");
		stale.createNewFile();
		// Clearing the preferences drops the key that records a finished copy, so the next start
		// is expected to copy again and remove the stale file. With the key kept, the deleted
		// folder is expected to stay gone.
		activity.prefs.edit().clear().commit();
		start(MEDIA_MOUNTED);
		assertFalse(stale.exists());
		assertTrue(new File(cache + "/1815/previews/theme/preview0.jpg").isFile());
		StorageUtils.deleteDirectory(cache + "/1815");
		start(MEDIA_MOUNTED);
		assertFalse(new File(cache + "/1815").exists());
	}
}
