package com.telderia.tank;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the updated APK off the UI thread and starts the package installer on it once the
 * whole file is in. getProgress and getApkSize report on the download.
 */
public class UpdateManager {
	private static final String APK_NAME = "update.apk";

	private Context mContext;
	/**
	 * Written by the download thread and read from others, hence volatile. progress is a
	 * percentage of apkSize.
	 */
	private volatile int progress;
	private volatile int apkSize;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void downloadApk(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Any failure, including an HTTP error status that makes getInputStream throw,
				// lands in the catch: nothing is installed and progress keeps its last value.
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream is = conn.getInputStream();
					// Without a Content-Length this is -1 and progress goes negative. A length of
					// 0 makes the division throw into the catch.
					apkSize = conn.getContentLength();
					// World-readable, so that the package installer can read the app's file.
					@SuppressWarnings("deprecation")
					FileOutputStream fos = mContext.openFileOutput(APK_NAME, Context.MODE_WORLD_READABLE);
					byte[] buf = new byte[4096];
					long count = 0;
					int numread;
					while ((numread = is.read(buf)) > 0) {
						fos.write(buf, 0, numread);
						count += numread;
						// count is a long so count * 100 cannot overflow past about 21 MB; 5000 of
						// 10000 bytes gives 50.
						progress = (int) (count * 100 / apkSize);
					}
					fos.close();
					is.close();
					System.out.println("APK!!!downloaded:" + count);
					// Reached only once the loop has read to end of stream. It runs on the
					// download thread.
					installApk();
				} catch (Exception e) {
					System.out.println("APK!!!download error:" + e.toString());
				}
			}
		}).start();
	}

	private void installApk() {
		File apkfile = mContext.getFileStreamPath(APK_NAME);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}

	public int getProgress() {
		return progress;
	}

	public int getApkSize() {
		return apkSize;
	}
}
