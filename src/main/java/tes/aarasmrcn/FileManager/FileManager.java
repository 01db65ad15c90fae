/*
 * Resolves files against the public Downloads directory; isFileDownloaded only tests that a file
 * of exactly that name exists there, so an empty or partial file also counts.
 */
package tes.aarasmrcn.FileManager;

import android.os.Environment;

import java.io.File;

/**
 * Where downloaded songs live: the public Downloads folder, the destination DownloadDialog gives
 * its requests.
 */
public class FileManager {
    public static File getDownloadFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static boolean isFileDownloaded(String fileName) {
        return new File(getDownloadFolder(), fileName).exists();
    }
}
