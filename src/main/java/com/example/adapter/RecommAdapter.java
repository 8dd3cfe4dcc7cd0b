/*
 * Supplies one row per recommendation record (Root), inflating a new friendmanager layout each
 * time getView is called.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.recomm.Root;

import java.util.List;

/**
 * 用户推荐记录的adapter
 */
public class RecommAdapter extends ArrayAdapter<Root> {

	/**
	 * Reference to the list given to the constructor.
	 */
	private List<Root> root;

	public RecommAdapter(Context context, int resource, List<Root> objects) {
		super(context, resource, objects);
		this.root = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Root r = getItem(position);
		// convertView is not read, so each call creates a new view.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.friendmanager, null);
		TextView tv_successRecommendNum = (TextView) view
				.findViewById(R.id.tv_successRecommendNum);
		return view;
	}
}
