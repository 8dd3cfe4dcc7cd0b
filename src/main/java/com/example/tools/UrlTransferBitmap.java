/*
 * Downloads the url's body and decodes it into a Bitmap. I/O failures, a malformed url included,
 * are logged and give null, and a body that does not decode also gives null.
 */
package com.example.tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 根据图片地址下载图片（需在子线程调用）
 */
public class UrlTransferBitmap {

	public static Bitmap returnBitmap(String url) {
		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
