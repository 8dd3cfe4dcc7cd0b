/*
 * Reads a whole asset as UTF-8 text and ends every line, the last included, with a newline. On a
 * failure it logs and returns the text read so far, which may be empty.
 */
package com.example.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import android.content.Context;

/**
 * 读取assets下的文本文件
 */
public class AssetsIO {

	public static String getFromAssets(String fileName, Context context) {
		StringBuilder result = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getResources().getAssets().open(fileName), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				result.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result.toString();
	}
}
