/*
 * Saves and loads two small text files, a log file and a second file under a fixed name, as UTF-8
 * text. Each public method picks the location the same way: on API 23 and later without
 * external-storage write permission it uses the app's private internal file, otherwise a file at
 * the root of external storage. The save methods pass an output stream to saveText, which writes
 * the whole string and closes it; the load methods pass an input stream to loadText, which reads
 * every byte through readStream and decodes them.
 */
package calrora.leanin.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class CheckFileHelper {

	/**
	 * Used for both writing and reading, so text round-trips unchanged.
	 */
	private static final String DEFAULT_ENCORDING = "UTF-8";
	/**
	 * Size of the read buffer, the buffered stream and the collector's initial capacity.
	 */
	private static final int DEFAULT_READ_LENGTH = 8192;
	private static final String FILE_NAME = "axbuglog.txt";

	private static final String LOCK_FILE_NAME = "sgH8Bq5F.txt";

	final public static void saveTextLocalStorage(String str, Context context) throws IOException {
		FileOutputStream os = null;
        // The location follows the permission state at call time; a file written while permission
        // was missing stays in internal storage, and once permission is granted the same call
        // targets the external path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // MODE_PRIVATE replaces any existing content instead of appending.
                os = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            } else {
                String path = Environment.getExternalStorageDirectory().getPath() + "/" + FILE_NAME;
                os = new FileOutputStream(path);
            }
        } else {
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + FILE_NAME;
            os = new FileOutputStream(path);
        }

		saveText(os, str, DEFAULT_ENCORDING);
	}

	/**
	 * A missing file makes the stream open throw FileNotFoundException, which goes to the caller.
	 */
	final public static String loadTextLocalStorage(Context context) throws IOException, FileNotFoundException {
		FileInputStream is = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                is = context.openFileInput(FILE_NAME);
            } else {
                String path = Environment.getExternalStorageDirectory().getPath() + "/" + FILE_NAME;
                is = new FileInputStream(path);
            }
        } else {
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + FILE_NAME;
            is = new FileInputStream(path);
        }

		return loadText(is, DEFAULT_ENCORDING);
	}

    /**
     * Same location rule and overwrite behavior as saveTextLocalStorage, but for the fixed lock
     * file name.
     */
    final public static void saveLockFile(String str, Context context) throws IOException {
        FileOutputStream os = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                os = context.openFileOutput(LOCK_FILE_NAME, Context.MODE_PRIVATE);
            } else {
                String path = Environment.getExternalStorageDirectory().getPath() + "/" + LOCK_FILE_NAME;
                os = new FileOutputStream(path);
            }
        } else {
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + LOCK_FILE_NAME;
            os = new FileOutputStream(path);
        }

        saveText(os, str, DEFAULT_ENCORDING);
    }

    final public static String loadLockFile(Context context) throws IOException, FileNotFoundException {
        FileInputStream is = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                is = context.openFileInput(LOCK_FILE_NAME);
            } else {
                String path = Environment.getExternalStorageDirectory().getPath() + "/" + LOCK_FILE_NAME;
                is = new FileInputStream(path);
            }
        } else {
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + LOCK_FILE_NAME;
            is = new FileInputStream(path);
        }

        return loadText(is, DEFAULT_ENCORDING);
    }

	private final static String loadText(InputStream is, String encoding)
			throws IOException, UnsupportedEncodingException {
		byte[] text = readStream(is, DEFAULT_READ_LENGTH);
		return new String(text, encoding);
	}

	private final static byte[] readStream(InputStream is, int defaultReadLength) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream(defaultReadLength);
		byte[] buffer = new byte[defaultReadLength];
		BufferedInputStream bis = new BufferedInputStream(is, defaultReadLength);
		try {
			int len = -1;
			// read returns -1 at end of stream, ending the loop; e.g. a 20,000-byte file takes at
			// least three reads of up to 8192 bytes.
			while ((len = bis.read(buffer, 0, defaultReadLength)) > 0) {
				os.write(buffer, 0, len);
			}
			// toByteArray returns a copy, so the reset in finally does not clear the returned
			// bytes.
			return os.toByteArray();
		} finally {
			try {
				os.reset();
				// Closing the buffered stream also closes the caller's stream; close errors are
				// ignored so they cannot replace the result or an earlier exception.
				bis.close();
			} catch (Exception e) {
			}
		}
	}

	private final static void saveText(OutputStream os, String writeText, String encoding) throws IOException,
			UnsupportedEncodingException {
		BufferedOutputStream bos = null;

		try {
			bos = new BufferedOutputStream(os);

			bos.write(writeText.getBytes(encoding));
			bos.flush();
		} finally {
			try {
				// Closing the buffered stream flushes it and closes the underlying file stream as
				// well.
				bos.close();
			} catch (Exception e) {
			}
		}
	}

}
