/*
 * Copies the app's database file between the app's external files directory and a folder at the
 * root of external storage, as backup and restore. Both paths are built once in the constructor;
 * backup and restore each create the target directory and then call copy, which moves the file in
 * one transfer and shows a toast on success, with restore also recording a flag in shared
 * preferences.
 */
package calrora.leanin.app.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import calrora.leanin.app.R;
import calrora.leanin.app.data.AppSharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DBFileHelper {
	/**
	 * Passed to copy only to choose the toast text and whether the restore flag is recorded.
	 */
	private final int    MODE_RESTORE = 0;
	private final int    MODE_BACKUP  = 1;

	private final String FILE_NAME    = "animex.db";
	private final String DB_DIR       = "/databases/";
	private final String COPY_DIR     = "/Animex/";
	/**
	 * Holds the result of the last mkdirs call made by mkdir.
	 */
	private boolean      dirFlg       = false;

	private Context      context;
	private String       dirPath;
	private String       filePath;
	private String       bkDirPath;
	private String       bkFilePath;

		public DBFileHelper(Context context) {
			this.context = context;
			// getExternalFilesDir returns a File, whose string form is joined with the relative
			// directory and file name.
			this.dirPath = this.context.getExternalFilesDir(null) + DB_DIR;
			this.filePath = this.context.getExternalFilesDir(null) + DB_DIR + FILE_NAME;

			// 外部ストレージの /Animex/animex.db で保存する
            this.bkDirPath = Environment.getExternalStorageDirectory().getPath() + COPY_DIR;
            this.bkFilePath = Environment.getExternalStorageDirectory().getPath() + COPY_DIR + FILE_NAME;
		}

		/**
		 * DB保存
		 */
		public void backup() {
			// Nothing is copied and no toast shows when the source database does not exist.
			if(!isDBFile()) return;

			makeCopyDir();

			File from = new File(filePath);
			File to = new File(bkFilePath);

			try {
				copy(from,to,MODE_BACKUP);
			} catch(IOException ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * DB復元
		 */
		public void restore() {
			// No backup-exists check is made; a missing backup makes the input open throw, which
			// restoreThis catches and prints, so no toast or flag follows.
			restoreThis();
		}

		/**
		 * DB復元処理
		 */
		private void restoreThis() {
			makeDBDir();

			File to = new File(filePath);
			File from = new File(bkFilePath);

			try {
				copy(from,to,MODE_RESTORE);
			} catch(IOException ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * コピー元のファイルがあるかを判定
		 */
		private boolean isDBFile() {
			File file = new File(filePath);

			if(!file.exists()) {
				return false;
			} else {
				return true;
			}
		}

		private void copy(File from, File to, int mode) throws IOException {

			FileChannel in = new FileInputStream(from).getChannel();
			// The target is opened inside try, so the input channel is closed if that fails.
			FileChannel out = null;

				try {
					out = new FileOutputStream(to).getChannel();
					// The whole source length is requested in one transfer from offset 0, into a
					// target that FileOutputStream truncated on open.
					in.transferTo(0,in.size(),out);
				} finally {
					if(in != null) {
						in.close();
					}

					if(out != null) {
						out.close();
					}
				}

				// The preference flag and toast come only after a copy that threw nothing.
				if (mode == MODE_RESTORE) {
					new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(context))
							.edit()
							.updateRestore(true)
							.apply();

					Toast.makeText(context, context.getString(R.string.my_list_viewing_history_has_been_restored), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, context.getString(R.string.my_list_viewing_history_has_been_backup), Toast.LENGTH_LONG).show();
				}
			}

		private void makeDBDir() {
			mkdir(new File(dirPath));
		}

		private void makeCopyDir() {
			mkdir(new File(bkDirPath));
		}

		/**
		 *   ディレクトリ存在しない場合、生成
		 */
		private void mkdir(File file) {
			// Existing directories are left alone and mkdirs also creates missing parents; if
			// creation fails, the copy is still attempted and its open of the target then throws.
			if (!file.exists()) {
				dirFlg = file.mkdirs();

				if(!dirFlg) {
					failedMakeDir(); // ディレクトリ生成失敗
				}
			}
		}

		/**
		 *   ディレクトリ生成失敗
		 */
		private void failedMakeDir() {
			int version = Build.VERSION.SDK_INT;
		}
}
