/*
 * Serves banner pages to a ViewPager. Each page is a fresh FIT_XY ImageView, and Universal Image
 * Loader fills it from the banner's companyImg, caching in memory and on disk. The view itself is
 * returned as the page key, so isViewFromObject compares by identity and destroyItem removes that
 * same view.
 */
package com.example.autoscrollviewpage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.entityclass.bannerlist.BannerList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页轮播图的适配器：每页一张图片（BannerList.companyImg）
 */
public class MyAdapter extends PagerAdapter {
	private LayoutInflater inflater;
	private List<BannerList> bannerList;
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	public MyAdapter(LayoutInflater inflater, List<BannerList> bannerList) {
		this.inflater = inflater;
		this.bannerList = bannerList;
	}

	@Override
	public int getCount() {
		// The adapter keeps the caller's list itself, not a copy, so after changing it call
		// notifyDataSetChanged before the pager sees the new count.
		return bannerList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(inflater.getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(bannerList.get(position).getCompanyImg(), imageView, options);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
