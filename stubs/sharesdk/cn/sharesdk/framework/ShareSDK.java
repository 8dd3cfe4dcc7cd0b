/*
 * Stand-in for the ShareSDK share-service SDK (no registry serves it): the members this app
 * calls. There is nothing to start or stop.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
