/*
 * Unpacks a zip file from disk into a folder tree, logging any I/O error instead of throwing it.
 */
package jp.obtenor.app.ccpltheme.schooldanceparty;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/*package*/class ZipUtils {
	/** Extracts every entry of zipDir/zipName under destDir, with its folders. */
	static void unzip(String zipDir, String zipName, String destDir) {
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(new File(zipDir, zipName)))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				File file = new File(destDir, entry.getName());
				// Parent folders are made for every entry, since a file entry can come before its
				// folder entry. Files.copy reads only to the end of the current entry.
				file.getParentFile().mkdirs();
				if (entry.isDirectory()) file.mkdirs();
				else Files.copy(in, file.toPath());
			}
		} catch (IOException e) {
			Logger.log(MainActivity.TAG, e.toString());
		}
	}
}
