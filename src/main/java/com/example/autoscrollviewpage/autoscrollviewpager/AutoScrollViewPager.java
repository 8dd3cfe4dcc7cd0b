/*
 * Turns a ViewPager's pages on a timer through one self-reposting Handler message. startAutoScroll
 * sets the interval and posts the message, and each delivery advances one page and posts the next.
 * A finger down cancels the pending turn. Up or cancel reposts it once auto scroll has been
 * started, and so does reattaching to a window; detaching cancels it. An up that stays within
 * touchSlop of the down point on both axes counts as a tap on the current page. init swaps the
 * pager's private scroller, by reflection, for one whose animation time setScrollFactgor can
 * scale.
 */
package com.example.autoscrollviewpage.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的 ViewPager：每隔一段时间翻到下一页，最后一页之后回到第一页；
 * 手指按住时暂停；轻点一页时回调 OnPageClickListener（位置为当前页）。
 */
public class AutoScrollViewPager extends ViewPager {
	private static final int SCROLL_WHAT = 0;
	// 翻页间隔（毫秒）
	private long interval = 2000;
	// 是否已开始自动轮播
	private boolean isAutoScroll = false;
	private OnPageClickListener onPageClickListener;
	private CustomDurationScroller scroller;
	private float downX, downY;
	private int touchSlop;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view, which is the
	 * UI thread for inflated views, so scrollOnce runs where setCurrentItem may be called.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SCROLL_WHAT) {
				scrollOnce();
				sendScrollMessage();
			}
		}
	};

	/**
	 * 点击某一页的监听
	 */
	public interface OnPageClickListener {
		void onPageClick(AutoScrollViewPager autoScrollViewPager, int position);
	}

	public AutoScrollViewPager(Context context) {
		super(context);
		init(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 替换 ViewPager 的 Scroller，以便调整翻页动画的时长
		try {
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);
			// This reuses ViewPager's own interpolator, so only the duration changes. If any
			// lookup fails, the exception is printed and scroller stays null, so the default speed
			// applies and setScrollFactgor does nothing.
			scroller = new CustomDurationScroller(context, (Interpolator) interpolatorField.get(null));
			scrollerField.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始自动轮播
	 * @param interval 翻页间隔（毫秒）
	 */
	public void startAutoScroll(int interval) {
		this.interval = interval;
		isAutoScroll = true;
		sendScrollMessage();
	}

	/**
	 * 设置翻页动画时长的倍数
	 */
	public void setScrollFactgor(double scrollFactgor) {
		if (scroller != null) {
			scroller.scrollFactor = scrollFactgor;
		}
	}

	public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
		this.onPageClickListener = onPageClickListener;
	}

	private void sendScrollMessage() {
		// Removing first keeps at most one page turn pending, so calls from touch, attach and the
		// handler never stack timers.
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, interval);
	}

	// 翻到下一页，最后一页之后回到第一页
	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		// The index wraps around: with 3 pages at item 2, next is 3, which resets to 0.
		int next = getCurrentItem() + 1;
		if (next >= adapter.getCount()) {
			next = 0;
		}
		setCurrentItem(next, true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			handler.removeMessages(SCROLL_WHAT);
			break;
		case MotionEvent.ACTION_UP:
			// Both axes must stay under touchSlop. If it were 16 px, a 10 px drift would still
			// count as a tap but a 20 px swipe would not.
			if (onPageClickListener != null && getAdapter() != null && getAdapter().getCount() > 0
					&& Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
				onPageClickListener.onPageClick(this, getCurrentItem());
			}
			if (isAutoScroll) {
				sendScrollMessage();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isAutoScroll) {
				sendScrollMessage();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isAutoScroll) {
			sendScrollMessage();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(SCROLL_WHAT);
		super.onDetachedFromWindow();
	}

	/**
	 * 按倍数拉长翻页动画时长的 Scroller
	 */
	private static class CustomDurationScroller extends Scroller {
		private double scrollFactor = 1;

		public CustomDurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// A 600 ms animation with scrollFactor 2.5 runs for 1500 ms; the product is truncated
			// to int.
			super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
		}
	}
}
