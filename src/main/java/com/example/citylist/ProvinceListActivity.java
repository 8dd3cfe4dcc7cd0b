/*
 * Runs a two-step picker in one ListView. The list first shows province names from the assets
 * JSON. A tap on a province stores it and refills the same list with its cities, and a tap on a
 * city saves the result and finishes. The province field tells which step is on screen, so the
 * back image steps from cities to provinces, or closes the screen from provinces.
 */
package com.example.citylist;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择开户行所在地：先选省份，再选城市。Reads assets/CityList.json, an array of
 * {"name": province, "city": [city, ...]}, writes "province+city" to SharedPreferences
 * "AddressMessage" key "address" (AddBankCardActivity reads it on restart) and finishes.
 */
public class ProvinceListActivity extends BaseActivity implements View.OnClickListener {
	private ImageView image_back;
	private TextView tv_title;
	private ListView list_city;
	private JSONArray provinces;
	private List<String> items = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	/**
	 * The province picked; null while the province list is shown.
	 */
	private JSONObject province;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province_list);
		image_back = (ImageView) findViewById(R.id.image_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		list_city = (ListView) findViewById(R.id.list_city);
		image_back.setOnClickListener(this);

		//读取json文件
		provinces = JSONArray.parseArray(getFromAssets("CityList.json").trim());
		// The adapter wraps items directly, so the show methods refill that same list and call
		// notifyDataSetChanged instead of building a new adapter.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		list_city.setAdapter(adapter);
		showProvinces();

		list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (province == null) {
					province = provinces.getJSONObject(position);
					showCities();
				} else {
					String address = province.getString("name") + items.get(position);
					SharedPreferences.Editor editor = getSharedPreferences("AddressMessage", MODE_PRIVATE).edit();
					editor.putString("address", address);
					// commit writes synchronously, so the address is stored before finish returns
					// to the previous screen.
					editor.commit();
					finish();
				}
			}
		});
	}

	private void showProvinces() {
		province = null;
		tv_title.setText("选择省份");
		items.clear();
		for (int i = 0; i < provinces.size(); i++) {
			items.add(provinces.getJSONObject(i).getString("name"));
		}
		adapter.notifyDataSetChanged();
	}

	private void showCities() {
		tv_title.setText(province.getString("name"));
		items.clear();
		JSONArray cities = province.getJSONArray("city");
		for (int i = 0; i < cities.size(); i++) {
			items.add(cities.getString(i));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			// 城市列表返回省份列表
			if (province != null) {
				showProvinces();
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	public String getFromAssets(String fileName) {
		String Result = "";
		InputStream inputStream = null;
		BufferedReader bufReader = null;
		try {
			inputStream = getResources().getAssets().open(fileName);
			InputStreamReader inputReader = new InputStreamReader(inputStream, "UTF-8");
			bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				// Line breaks are dropped as lines are joined. On an exception, whatever was read
				// so far, possibly an empty string, is returned.
				Result += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the reader also closes the stream it wraps, so the stream is closed
				// directly only when the reader was never created.
				if (bufReader != null) {
					bufReader.close();
				} else if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return Result;
	}
}
