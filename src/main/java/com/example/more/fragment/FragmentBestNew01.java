/*
 * Fetches one page of notices, lists their titles and opens a detail screen for the tapped one.
 * onCreateView sets the click listener, parses urls.xml into Urls, then posts type(), page 1 and
 * page size 20 to Urls.getNotice(). The success callback swaps in the answer's pages and builds a
 * title adapter from them. The listener and the callback share pages, so a row position indexes
 * the list its title came from. Subclasses change only type(), which is sent both to the server
 * and to the detail screen.
 */
package com.example.more.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.entityclass.notice.Notice;
import com.example.entityclass.notice.Page;
import com.example.more.BestNewDetailActivity;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 最新动态：媒体报道（type = "1"）
 */
public class FragmentBestNew01 extends Fragment {
	private ListView list_bestNew;
	private List<Page> pages = new ArrayList<Page>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_best_new, container,
				false);
		list_bestNew = (ListView) view.findViewById(R.id.list_bestNew);
		list_bestNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						BestNewDetailActivity.class);
				intent.putExtra("content", pages.get(position).getDetailUrl());
				intent.putExtra("Type", type());
				startActivity(intent);
			}
		});
		try {
			// Must run before Urls.getNotice() is read below; a failed asset read is only logged.
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("type", type());
		params.put("page", "1");
		params.put("pageSize", "20");
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(Urls.getNotice(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// An answer that arrives after the fragment is detached is dropped, since a null
				// activity cannot back the adapter.
				if (getActivity() == null) {
					return;
				}
				Notice notice = JSON.parseObject(content, Notice.class);
				if (notice.getPageBean() != null
						&& notice.getPageBean().getPage() != null) {
					// Without a page bean or page list, pages keeps its earlier contents, which
					// are empty on the first answer.
					pages = notice.getPageBean().getPage();
				}
				List<String> titles = new ArrayList<String>();
				for (Page page : pages) {
					titles.add(page.getTitle());
				}
				list_bestNew.setAdapter(new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_list_item_1, titles));
			}
		});
		return view;
	}

	/** 列表类别："1" 媒体报道；网站公告页只换类别 */
	protected String type() {
		return "1";
	}
}
