/*
 * Sends a form POST and returns the reply body as a string, or null on any IOException. sendPost
 * joins the map into key=value pairs, writes them as UTF-8, then reads the whole response into
 * memory and decodes it as UTF-8. HttpURLConnection also reports an error status as an
 * IOException, so that case returns null too.
 */
package com.example.account.pay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 充值接口的表单POST请求（需在子线程调用）。
 * 参数值按原样写出（不再URL编码），所以调用方自己把"+"换成"%2B"。
 */
public class HttpUtil {

	public static String sendPost(String url, Map<String, String> params) {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Pairs follow the map's iteration order, so {a=1, b=2} gives "a=1&b=2"; an empty map
			// sends an empty body.
			if (body.length() > 0) {
				body.append("&");
			}
			body.append(entry.getKey()).append("=").append(entry.getValue());
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(body.toString().getBytes("UTF-8"));
			os.flush();
			os.close();

			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			is.close();
			conn.disconnect();
			return bos.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
