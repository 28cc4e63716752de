/*
 * External-storage helpers: mount checks, a ThemeCache folder with PackageFlag and ThemeFlag
 * subfolders, asset copying, a free-space check and recursive deletion. I/O failures come back as
 * a false result or are ignored.
 */
package jp.obtenor.app.ccpltheme.schooldanceparty;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/*package*/class StorageUtils {
	/** External storage is mounted; read-only counts only when readOnlyAllowed. */
	static boolean isStorageReady(boolean readOnlyAllowed) {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || (readOnlyAllowed && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
	}

	static String getCacheDirPath() {
		return Environment.getExternalStorageDirectory() + "/ThemeCache";
	}

	static File getPackageFlagDir() {
		return new File(getCacheDirPath(), "PackageFlag");
	}

	static File getThemeFlagDir() {
		return new File(getCacheDirPath(), "ThemeFlag");
	}

	static void prepareCacheDir() {
		getPackageFlagDir().mkdirs();
		getThemeFlagDir().mkdirs();
	}

	static boolean copyAsset(Context context, String assetName, File dest) {
		try (InputStream in = context.getAssets().open(assetName)) {
			// Without a replace option, Files.copy throws when dest already exists, even as a
			// folder, so the method returns false in that case.
			Files.copy(in, dest.toPath());
			return true;
		} catch (IOException e) {
			Logger.log(MainActivity.TAG, e.toString());
			return false;
		}
	}

	static boolean isStorageFull() {
		// Only zero available blocks counts as full, so a nearly full volume passes.
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBlocksLong() == 0;
	}

	static void deleteFile(String path) {
		new File(path).delete();
	}

	static void deleteDirectory(String path) {
		File[] children = new File(path).listFiles();
		// Children are deleted first because File.delete leaves a non-empty folder in place.
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		if (children != null) for (File child : children) deleteDirectory(child.getPath());
		new File(path).delete();
	}
}
