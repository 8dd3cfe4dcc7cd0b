/*
 * Calls onNetChange on each handler in the static mListeners list, in list order, when a
 * connectivity-change broadcast arrives; other actions are ignored.
 */
package com.example.tools;

import java.util.ArrayList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 网络状态变化广播，通知所有注册的观察者
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

	public static ArrayList<netEventHandler> mListeners = new ArrayList<netEventHandler>();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// size() is read on each pass, so a handler added during a callback is called too.
			for (int i = 0; i < mListeners.size(); i++) {
				mListeners.get(i).onNetChange();
			}
		}
	}

	public interface netEventHandler {
		void onNetChange();
	}
}
