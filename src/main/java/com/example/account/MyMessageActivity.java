/*
 * Hosts three message-list fragments in a ViewPager, with three tab labels, three underline bars
 * and one shared edit/cancel button in the header. Selecting a page restyles the tabs and sets
 * flag0..flag2 to mark the active page. It also restores that page's saved edit label and pushes
 * list visibility, empty-image visibility and checkbox mode into the fragment's static fields. The
 * edit button reads the flags to pick which fragment to switch between checkbox mode 1 and 2, and
 * stores the new label back into that page's edit_statu field. Because these fragment and adapter
 * statics outlive the activity, onDestroy resets them.
 */
package com.example.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.fragment.FragmentMyMessage01;
import com.example.account.fragment.FragmentMyMessage02;
import com.example.account.fragment.FragmentMyMessage03;
import com.example.adapter.MyMessageOneAdapter;
import com.example.adapter.MyMessageThreeAdapter;
import com.example.adapter.MyMessageTwoAdapter;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.PushMessage;
import com.example.entityclass.queryMessage.Page;
import com.example.entityclass.queryMessage.QueryMessage;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

//我的消息
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {
	public AsyncHttpClient client = new AsyncHttpClient();

	private ViewPager viewPager;
	public static QueryMessage queryMessage1 = new QueryMessage();
	private List<Page> page1 = new ArrayList<Page>();
	private ArrayList<Fragment> fragmentList;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv_bg_01;
	private TextView tv_bg_02;
	private TextView tv_bg_03;
	private ImageView image_back;
	private LinearLayout layout_edit;
	/**
	 * Static, so it can outlive this activity instance; onDestroy clears it only while it still
	 * refers to this activity's own view.
	 */
	public static TextView tv_edit;
	/**
	 * Saved edit-button label for pages 0, 1 and 2; onPageSelected restores it so each page
	 * remembers whether it was left in edit mode.
	 */
	private String edit_statu0 = "编辑";
	private String edit_statu1 = "编辑";
	private String edit_statu2 = "编辑";
	/**
	 * Exactly one of flag0..flag2 is 1 at a time, marking the current page; they start on page 0
	 * to match the pager's first item.
	 */
	private int flag0 = 1;
	private int flag1 = 0;
	private int flag2 = 0;
	/**
	 * Screen width in pixels, filled in once in onCreate.
	 */
	public static int screenNum = 0;
	private String userId;
	/**
	 * When true, onCreate reads the push extras from the launching intent and then sets it back to
	 * false, so later launches skip that path.
	 */
	public static boolean ISPUSH = false;
	private String msgType;
	private SharedPreferences prefLoginMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_message);
		// Stored user id, or an empty string when none is saved under "LoginMessage".
		userId = this.getApplication().getSharedPreferences(
				"LoginMessage", Context.MODE_PRIVATE).getString("userId", "");
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenNum = dm.widthPixels;

		layout_edit = (LinearLayout) findViewById(R.id.layout_edit3);
		tv_edit = (TextView) findViewById(R.id.tv_edit);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		image_back = (ImageView) findViewById(R.id.image_back);
		tv_bg_01 = (TextView) findViewById(R.id.tv_bg_01);
		tv_bg_02 = (TextView) findViewById(R.id.tv_bg_02);
		tv_bg_03 = (TextView) findViewById(R.id.tv_bg_03);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);

		// The pager shows page 0 without calling onPageSelected for it, so the first tab's
		// highlight is set here by hand.
		tv1.setTextColor(this.getResources().getColor(R.color.shallblue));
		tv2.setTextColor(this.getResources().getColor(R.drawable.black));
		tv3.setTextColor(this.getResources().getColor(R.drawable.black));
		tv_bg_01.setBackgroundResource(R.color.shallblue);
		tv_bg_02.setBackgroundResource(R.drawable.gray);
		tv_bg_03.setBackgroundResource(R.drawable.gray);

		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		image_back.setOnClickListener(this);
		// The three fragments are created once and kept in this list; the adapter hands back these
		// same instances by position.
		fragmentList = new ArrayList<Fragment>();
		Fragment fragment1 = new FragmentMyMessage01();
		Fragment fragment2 = new FragmentMyMessage02();
		Fragment fragment3 = new FragmentMyMessage03();

		fragmentList.add(fragment1);
		fragmentList.add(fragment2);
		fragmentList.add(fragment3);

		viewPager.setAdapter(new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return fragmentList.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}
		});
		// 设置缓存页数
		viewPager.setOffscreenPageLimit(2);

		// Only onPageSelected does work; scroll callbacks are left empty. The offscreen limit of 2
		// keeps all three pages created, so each fragment stays alive while another is shown.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Position 0 is the first tab; 1 is the second; anything else is treated as the
				// third.
				if (arg0 == 0) {
					flag0 = 1;
					flag1 = 0;
					flag2 = 0;
					tv_edit.setText(edit_statu0);
					tv1.setTextColor(MyMessageActivity.this.getResources()
							.getColor(R.color.shallblue));
					tv2.setTextColor(MyMessageActivity.this.getResources()
							.getColor(R.drawable.black));
					tv3.setTextColor(MyMessageActivity.this.getResources()
							.getColor(R.drawable.black));
					tv_bg_01.setBackgroundResource(R.color.shallblue);
					tv_bg_02.setBackgroundResource(R.drawable.gray);
					tv_bg_03.setBackgroundResource(R.drawable.gray);
					FragmentMyMessage01.list_view1.setVisibility(View.VISIBLE);
					// "编辑" means the page is not in edit mode. The fragment then gets checkbox
					// mode 1 and its edit bar is hidden; otherwise it gets mode 2 with the bar
					// shown.
					if (edit_statu0.equals("编辑")) {
						// The null check on the page bean runs first so getTotalNum is never
						// called on null. A total of the string "0" counts as empty and shows the
						// empty-state image.
						if (FragmentMyMessage01.queryMessage1.getPageBean() == null
								|| FragmentMyMessage01.queryMessage1.getPageBean()
								.getTotalNum().equals("0")) {
							FragmentMyMessage01.layout_image1
									.setVisibility(View.VISIBLE);
						} else {
							FragmentMyMessage01.layout_edit1
									.setVisibility(View.GONE);
							FragmentMyMessage01.layout_image1
									.setVisibility(View.GONE);
							FragmentMyMessage01.checkBox_state1 = 1;
							FragmentMyMessage01.adapter.notifyDataSetChanged();
							FragmentMyMessage01.list_view1.onRefreshComplete();
						}
					} else {
						// Edit mode with no data keeps both the empty image and the edit bar
						// visible. With data, the image is hidden and checkboxes are shown.
						if (FragmentMyMessage01.queryMessage1.getPageBean() == null
								|| FragmentMyMessage01.queryMessage1.getPageBean()
								.getTotalNum().equals("0")) {
							FragmentMyMessage01.layout_image1
									.setVisibility(View.VISIBLE);
							FragmentMyMessage01.layout_edit1
									.setVisibility(View.VISIBLE);
						} else {
							FragmentMyMessage01.layout_edit1
									.setVisibility(View.VISIBLE);
							FragmentMyMessage01.layout_image1
									.setVisibility(View.GONE);
							FragmentMyMessage01.checkBox_state1 = 2;
							FragmentMyMessage01.adapter.notifyDataSetChanged();
							FragmentMyMessage01.list_view1.onRefreshComplete();
						}
					}
				} else if (arg0 == 1) {
					flag0 = 0;
					flag1 = 1;
					flag2 = 0;
					tv_edit.setText(edit_statu1);
					tv1.setTextColor(MyMessageActivity.this.getResources()
							.getColor(R.drawable.black));
					tv2.setTextColor(MyMessageActivity.this.getResources()
							.getColor(R.color.shallblue));
					tv3.setTextColor(MyMessageActivity.this.getResources()
							.getColor(R.drawable.black));
					tv_bg_01.setBackgroundResource(R.drawable.gray);
					tv_bg_02.setBackgroundResource(R.color.shallblue);
					tv_bg_03.setBackgroundResource(R.drawable.gray);
					FragmentMyMessage02.list_view_activity
							.setVisibility(View.VISIBLE);
					if (edit_statu1.equals("编辑")) {
						if (FragmentMyMessage02.queryMessage1.getPageBean() == null
								|| FragmentMyMessage02.queryMessage1.getPageBean()
								.getTotalNum().equals("0")) {
							FragmentMyMessage02.layout_image2
									.setVisibility(View.VISIBLE);
						} else {
							FragmentMyMessage02.layout_edit2
									.setVisibility(View.GONE);
							FragmentMyMessage02.layout_image2
									.setVisibility(View.GONE);
							FragmentMyMessage02.checkBox_state2 = 1;
							FragmentMyMessage02.adapter.notifyDataSetChanged();
							FragmentMyMessage02.list_view_activity
									.onRefreshComplete();
						}
					} else {
						if (FragmentMyMessage02.queryMessage1.getPageBean() == null
								|| FragmentMyMessage02.queryMessage1.getPageBean()
								.getTotalNum().equals("0")) {
							FragmentMyMessage02.layout_image2
									.setVisibility(View.VISIBLE);
							FragmentMyMessage02.layout_edit2
									.setVisibility(View.VISIBLE);
						} else {
							FragmentMyMessage02.layout_edit2
									.setVisibility(View.VISIBLE);
							FragmentMyMessage02.layout_image2
									.setVisibility(View.GONE);
							FragmentMyMessage02.checkBox_state2 = 2;
							FragmentMyMessage02.adapter.notifyDataSetChanged();
							FragmentMyMessage02.list_view_activity
									.onRefreshComplete();
						}
					}
				} else {
					flag0 = 0;
					flag1 = 0;
					flag2 = 1;
					tv_edit.setText(edit_statu2);
					tv1.setTextColor(MyMessageActivity.this.getResources()
							.getColor(R.drawable.black));
					tv2.setTextColor(MyMessageActivity.this.getResources()
							.getColor(R.drawable.black));
					tv3.setTextColor(MyMessageActivity.this.getResources()
							.getColor(R.color.shallblue));
					tv_bg_01.setBackgroundResource(R.drawable.gray);
					tv_bg_02.setBackgroundResource(R.drawable.gray);
					tv_bg_03.setBackgroundResource(R.color.shallblue);
					FragmentMyMessage03.list_view3.setVisibility(View.VISIBLE);
					if (edit_statu2.equals("编辑")) {
						if (FragmentMyMessage03.queryMessage1.getPageBean() == null
								|| FragmentMyMessage03.queryMessage1.getPageBean()
								.getTotalNum().equals("0")) {
							FragmentMyMessage03.layout_image3
									.setVisibility(View.VISIBLE);
						} else {
							FragmentMyMessage03.layout_edit3
									.setVisibility(View.GONE);
							FragmentMyMessage03.layout_image3
									.setVisibility(View.GONE);
							FragmentMyMessage03.checkBox_state3 = 1;
							FragmentMyMessage03.adapter.notifyDataSetChanged();
							FragmentMyMessage03.list_view3.onRefreshComplete();
						}
					} else {
						if (FragmentMyMessage03.queryMessage1.getPageBean() == null
								|| FragmentMyMessage03.queryMessage1.getPageBean()
								.getTotalNum().equals("0")) {
							FragmentMyMessage03.layout_image3
									.setVisibility(View.VISIBLE);
							FragmentMyMessage03.layout_edit3
									.setVisibility(View.VISIBLE);
						} else {
							FragmentMyMessage03.layout_edit3
									.setVisibility(View.VISIBLE);
							FragmentMyMessage03.layout_image3
									.setVisibility(View.GONE);
							FragmentMyMessage03.checkBox_state3 = 2;
							FragmentMyMessage03.adapter.notifyDataSetChanged();
							FragmentMyMessage03.list_view3.onRefreshComplete();
						}
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// 编辑按钮
		tv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flags are checked in order; since only one is 1, the click acts on the
				// current page's fragment alone.
				if (flag0 == 1) {
					if (tv_edit.getText().equals("编辑")) {
						// Entering edit mode sets checkbox mode 2 and refreshes the adapter so
						// rows redraw with checkboxes. It also shows the edit bar, resets the
						// select-all image and relabels the button "取消".
						FragmentMyMessage01.checkBox_state1 = 2;
						FragmentMyMessage01.adapter.notifyDataSetChanged();
						FragmentMyMessage01.list_view1.onRefreshComplete();
						FragmentMyMessage01.layout_edit1
								.setVisibility(View.VISIBLE);
						FragmentMyMessage01.image_view_allSellect1
								.setImageResource(R.drawable.yuantt);
						tv_edit.setText("取消");
					} else if (tv_edit.getText().equals("取消")) {
						// Leaving edit mode returns to checkbox mode 1, hides the edit bar and
						// relabels the button "编辑".
						FragmentMyMessage01.checkBox_state1 = 1;
						FragmentMyMessage01.adapter.notifyDataSetChanged();
						FragmentMyMessage01.list_view1.onRefreshComplete();
						FragmentMyMessage01.layout_edit1
								.setVisibility(View.GONE);
						tv_edit.setText("编辑");
					}
					// The label is saved for page 0 so a later return to this page restores the
					// same mode.
					edit_statu0 = tv_edit.getText().toString();
				} else if (flag1 == 1) {
					if (tv_edit.getText().equals("编辑")) {
						FragmentMyMessage02.checkBox_state2 = 2;
						FragmentMyMessage02.adapter.notifyDataSetChanged();
						FragmentMyMessage02.list_view_activity
								.onRefreshComplete();
						FragmentMyMessage02.layout_edit2
								.setVisibility(View.VISIBLE);
						FragmentMyMessage02.image_view_allSellect2
								.setImageResource(R.drawable.yuantt);
						tv_edit.setText("取消");
					} else if (tv_edit.getText().equals("取消")) {
						FragmentMyMessage02.checkBox_state2 = 1;
						FragmentMyMessage02.adapter.notifyDataSetChanged();
						FragmentMyMessage02.list_view_activity
								.onRefreshComplete();
						FragmentMyMessage02.layout_edit2
								.setVisibility(View.GONE);
						tv_edit.setText("编辑");
					}
					// Saved for page 1 in the same way as page 0.
					edit_statu1 = tv_edit.getText().toString();
				} else if (flag2 == 1) {
					if (tv_edit.getText().equals("编辑")) {
						FragmentMyMessage03.checkBox_state3 = 2;
						FragmentMyMessage03.adapter.notifyDataSetChanged();
						FragmentMyMessage03.list_view3.onRefreshComplete();
						FragmentMyMessage03.layout_edit3
								.setVisibility(View.VISIBLE);
						FragmentMyMessage03.image_view_allSellect3
								.setImageResource(R.drawable.yuantt);
						tv_edit.setText("取消");
					} else if (tv_edit.getText().equals("取消")) {
						FragmentMyMessage03.checkBox_state3 = 1;
						FragmentMyMessage03.adapter.notifyDataSetChanged();
						FragmentMyMessage03.list_view3.onRefreshComplete();
						FragmentMyMessage03.layout_edit3
								.setVisibility(View.GONE);
						tv_edit.setText("编辑");
					}
					// Saved for page 2 in the same way as page 0.
					edit_statu2 = tv_edit.getText().toString();
				}
			}
		});

		// Push launch path: the JPush extra string is read from the intent, parsed into a
		// PushMessage and logged. Every branch of the type check opens page 0.
		if (ISPUSH) {
			Bundle bundle = getIntent().getExtras();
			msgType = bundle.getString(JPushInterface.EXTRA_EXTRA);
			PushMessage json = JSON.parseObject(msgType, PushMessage.class);
			Log.i("MyTest", msgType);
			if (msgType.equals("3")) {
				changeView(0);
			} else if (msgType.equals("4")) {
				changeView(0);
			} else {
				changeView(0);
			}
			// Cleared so that the next ordinary launch does not reread push extras.
			ISPUSH = false;
		}
	}

	@Override
	public void onClick(View arg0) {
		// The back image closes the activity; each tab label scrolls the pager to its page.
		switch (arg0.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.tv1:
			changeView(0);
			break;
		case R.id.tv2:
			changeView(1);
			break;
		case R.id.tv3:
			changeView(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Animates the pager to the given page; the page-change listener then updates the tabs, the
	 * flags and the edit label.
	 */
	public void changeView(int desTab) {
		viewPager.setCurrentItem(desTab, true);
	}

	// 退出界面 清除数据
	@Override
	protected void onDestroy() {
		// The fragment and adapter fields reset below are static, so without this the next opening
		// of the screen would inherit this one's edit mode, lists and selection maps.
		super.onDestroy();
		// tv_edit is cleared only if it still points at this activity's view, so a newer instance
		// that replaced it keeps its own reference.
		if (tv_edit == findViewById(R.id.tv_edit)) {
			tv_edit = null;
		}
		// All three fragments go back to checkbox mode 1, the non-edit mode.
		FragmentMyMessage01.checkBox_state1 = 1;
		FragmentMyMessage02.checkBox_state2 = 1;
		FragmentMyMessage03.checkBox_state3 = 1;

		// Fragment二
		MyMessageTwoAdapter.map.clear();
		// For each fragment, its adapter's two maps and its row list are emptied, and its flag is
		// set back to 1.
		FragmentMyMessage02.flag = 1;
		FragmentMyMessage02.list.clear();
		MyMessageTwoAdapter.removeMap.clear();

		// Fragment一
		MyMessageOneAdapter.map.clear();
		FragmentMyMessage01.flag = 1;
		FragmentMyMessage01.list.clear();
		MyMessageOneAdapter.removeMap.clear();

		// Fragment三
		MyMessageThreeAdapter.map.clear();
		FragmentMyMessage03.flag = 1;
		FragmentMyMessage03.list.clear();
		MyMessageThreeAdapter.removeMap.clear();
	}
}
