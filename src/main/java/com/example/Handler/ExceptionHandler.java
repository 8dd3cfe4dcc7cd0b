/*
 * Installs itself as the process-wide default uncaught-exception handler once init is called with
 * a Context, keeping whatever handler was installed before. For any non-null throwable,
 * handleException starts a new thread that logs the message and calls System.exit(0), and reports
 * the exception as handled. The crashing thread then sleeps three seconds. The saved previous
 * handler is only called when handleException returns false, which happens only for a null
 * throwable.
 */
package com.example.Handler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.bubuying.MainActivity;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "ExceptionHandler";
	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	/**
	 * Eagerly created singleton; the private constructor means getInstance always returns this one
	 * object.
	 */
	private static ExceptionHandler INSTANCE = new ExceptionHandler();

	private ExceptionHandler() {

	}

	public static ExceptionHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * Must run before the handler does anything useful, since mContext and mDefaultHandler stay
	 * null until then.
	 */
	public void init(Context context) {
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true for every non-null ex, so the chained default handler runs
		// only when ex is null.
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// Keeps the crashing thread alive for 3000 ms while the thread started in
				// handleException logs and calls System.exit(0).
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(TAG, "error : ", e);
			}
		}
	}

	private boolean handleException(final Throwable ex) {
		if (ex == null)
			return false;

		else {
			new Thread() {
				@Override
				public void run() {
					Log.d(TAG, "很抱歉,程序出现异常，请稍后再试," + ex.getMessage());
					System.exit(0);
					Intent intent = new Intent(mContext, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}

			}.start();
			return true;
		}
	}

}
