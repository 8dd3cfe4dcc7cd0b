/*
 * Lists fixed menu entries and opens the matching screen on tap: moreTitle supplies the row
 * labels, and moreClass, at the same index, supplies the activity to start.
 */
package com.example.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brabeza.mobile.app.R;
import com.example.more.AdviceFeedbackActivity;
import com.example.more.BestNewActivity;
import com.example.more.CommonReoblemActivity;
import com.example.more.MoreAboutUser;
import com.example.more.PlatformProfileActivity;
import com.example.more.SafetyAssuranceActivity;

/**
 * 更多
 */
public class FragmentMore extends Fragment {

	/**
	 * 各条目的文字，顺序与 moreClass 对应
	 */
	private static final String[] moreTitle = { "平台简介", "安全保障", "最新动态",
			"常见问题", "意见反馈", "关于我们" };
	/**
	 * Adding or moving an entry means changing both arrays in step. For example, row 4, the
	 * feedback entry, starts moreClass[4], which is AdviceFeedbackActivity.
	 */
	private static final Class<?>[] moreClass = {
			PlatformProfileActivity.class, SafetyAssuranceActivity.class,
			BestNewActivity.class, CommonReoblemActivity.class,
			AdviceFeedbackActivity.class, MoreAboutUser.class };

	private ListView list_more;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more, container, false);
		list_more = (ListView) view.findViewById(R.id.list_more);
		list_more.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, moreTitle));
		list_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// No header rows are added, so position equals the array index.
				Intent intent = new Intent(getActivity(), moreClass[position]);
				startActivity(intent);
			}
		});
		return view;
	}
}
