/*
 * Drives the home screen. Once its layout is attached, it looks up its views in the activity,
 * loads request URLs from an asset, and starts a chain of three requests in which each success
 * callback starts the next: banner list, then statistics, then the newest notice. The banner
 * response fills an auto-scrolling pager and a row of indicator dots that follow the selected
 * page. The statistics response fills two totals. The notice response shows its title, saves it to
 * shared preferences and reveals the notice bar when the title differs from the one saved earlier.
 * Between onResume and onPause, a receiver for "RefreshDataIndex" reruns the same chain and
 * rebuilds the dots from scratch.
 */
package com.example.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.autoscrollviewpage.adapter.MyAdapter;
import com.example.autoscrollviewpage.autoscrollviewpager.AutoScrollViewPager;
import com.example.bubuying.MainActivity;
import com.example.entityclass.bannerlist.Banner;
import com.example.entityclass.bannerlist.BannerList;
import com.example.entityclass.notice.Notice;
import com.example.entityclass.notice.Page;
import com.example.entityclass.statisticsdata.StatisticsData;
import com.example.index.NoticeActivity;
import com.example.tools.NumberTransfer;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;

/**
 * 首页
 */
public class FragmentIndex extends Fragment implements View.OnClickListener {
    private AutoScrollViewPager pager; // 轮播图
    private LinearLayout lin; // 滑动左右点
    private MainActivity mainActivity;
    private LinearLayout linear_tuijian, linear_hezuo, linear_zhaiquan,linear_notice;
    private ImageView image_close;
    private Toast toast;
    private TextView tv_investAmountNum, tv_recievedInterestNum,tv_content; // 投资总额
                                                                // //收益总额
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    /**
     * The chain and the refresh receiver share this client. Nested callbacks read the field when
     * they run, so after a refresh replaces it, the follow-up requests go through the newest
     * client.
     */
    private AsyncHttpClient client;
    /**
     * Starts as an empty object and is replaced by each parsed banner response. The click and
     * page-change listeners read this field when they fire, so they index into the latest list,
     * not the one they were created with.
     */
    private Banner bannerLists = new Banner();
    private StatisticsData statisticsData = new StatisticsData();
    /**
     * onClick reads the first page entry of this field, so the notice detail it opens comes from
     * the most recently parsed notice response.
     */
    private Notice notice = new Notice();
    /**
     * Snapshot of the title saved in preferences when a chain starts. The new title is compared
     * with this snapshot, not with the value the same callback has just committed.
     */
    private String notices = "";
    /**
     * Public static, so the last clicked banner's URL and company name outlive this fragment
     * instance and are shared by all instances. For jump way "0", the stored URL includes the
     * appended query.
     */
    public static String bannerListUrl = "",companyName ="";

    /**
     * Inflates fragment_index without attaching it, because the fragment manager adds the returned
     * view to the container itself. The View constructed first is replaced before it is used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // 填充各控件的视图
        View view = new View(getActivity());
        view = inflater.inflate(R.layout.fragment_index, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The fragment's view is attached by now, so these lookups can go through the activity.
        // Activity.findViewById searches the whole activity hierarchy and returns the first view
        // with each id.
        pager = (AutoScrollViewPager) getActivity().findViewById(
                R.id.scroll_pager);
        lin = (LinearLayout) getActivity().findViewById(R.id.lin);
        image_close = (ImageView) getActivity().findViewById(R.id.image_close);
        linear_notice = (LinearLayout) getActivity().findViewById(R.id.linear_notice);
        tv_investAmountNum = (TextView) getActivity().findViewById(
                R.id.tv_investAmountNum);
        tv_recievedInterestNum = (TextView) getActivity().findViewById(
                R.id.tv_recievedInterestNum);
        tv_content = (TextView) getActivity().findViewById(
                R.id.tv_content);
        linear_tuijian = (LinearLayout) getActivity().findViewById(
                R.id.linear_tuijian);
        linear_hezuo = (LinearLayout) getActivity().findViewById(
                R.id.linear_hezuo);
        linear_zhaiquan = (LinearLayout) getActivity().findViewById(
                R.id.linear_zhaiquan);
        mainActivity = (MainActivity) getActivity();
        // Runs before the Urls getters that supply the request addresses below. An IOException is
        // only printed, and the requests are still sent.
        try {
            Urls.parse(getActivity().getAssets().open("urls.xml"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        linear_tuijian.setOnClickListener(this);
        linear_hezuo.setOnClickListener(this);
        linear_zhaiquan.setOnClickListener(this);
        linear_notice.setOnClickListener(this);
        image_close.setOnClickListener(this);
        
        // noticestatic is static on MainActivity, so once the close button sets it, the bar starts
        // hidden each time this fragment is created again in the same process. A changed notice
        // title can still make the bar visible later in this method.
        if( MainActivity.noticestatic == true){
            linear_notice.setVisibility(View.GONE);
        }
        
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                getActivity()).build();
        // init is called on the process-wide ImageLoader singleton every time this fragment's
        // activity is created.
        ImageLoader.getInstance().init(configuration);

        SharedPreferences prefLoginMessage = getActivity().getSharedPreferences("NoticeContent",
                getActivity().MODE_PRIVATE);
        // Reads the title saved by the last successful notice response, defaulting to an empty
        // string. Any non-empty new title therefore differs from it on first run.
        notices = prefLoginMessage.getString("Notice", "");
        client = new AsyncHttpClient();
        // Each later request is started inside the previous one's onSuccess, so a failed banner
        // request also skips statistics and notice. The handlers are created on the main thread,
        // so their callbacks can touch views directly.
        client.get(Urls.getBannerList(), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The response can arrive after the fragment has left its activity. Returning here
                // avoids using a null activity, and it also skips the statistics and notice
                // requests.
                if (getActivity() == null) {
                    return;
                }
                bannerLists = JSON.parseObject(content, Banner.class);
                Log.d("SS",content);
                // With no banner list, the pager and dots stay as they were, but the statistics
                // request below is still sent.
                if (bannerLists.getBannerList() != null) {
                    // 轮播图
                    pager.setAdapter(new MyAdapter(getActivity()
                            .getLayoutInflater(), bannerLists.getBannerList()));
                    pager.setScrollFactgor(5.0); // 设置滚动的时间
                    // Keeps up to four pages on each side of the current one alive instead of
                    // recreating them while the pager scrolls.
                    pager.setOffscreenPageLimit(4);
                    pager.startAutoScroll(2000);
                    pager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
                        @Override
                        public void onPageClick(
                                AutoScrollViewPager autoScrollViewPager,
                                int position) {
                            if (toast != null) {
                                toast.cancel();
                            }
                            // Both values are read by index from the current list, so position
                            // must be within bannerLists' list.
                            bannerListUrl = bannerLists.getBannerList()
                                    .get(position).getCompanyURL();
                            companyName = bannerLists.getBannerList()
                                    .get(position).getCompanyName();
                            // Jump way "0" opens the URL outside the app. The query is appended
                            // with "?" when the URL has none, otherwise with "&". For example,
                            // "page" becomes "page?jumpWay=0&source=APP", and "page?id=3" becomes
                            // "page?id=3&jumpWay=0&source=APP".
                            if( "0".equals(bannerLists.getBannerList().get(position).getJumpWay())){
                                if( bannerListUrl.contains("?") ){
                                    bannerListUrl += "&jumpWay=0"+"&source=APP";
                                }else{
                                    bannerListUrl += "?jumpWay=0"+"&source=APP";
                                }
                                Intent  intent = new Intent(Intent.ACTION_VIEW,Uri.parse(bannerListUrl));
                                getActivity().startActivity(intent);
                            }else if("1".equals(bannerLists.getBannerList().get(position).getJumpWay())){
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), com.example.bubuying.BannerList.class);
                                startActivity(intent);
                            }
                        }
                    });
                    // Builds one dot per banner, so the dot count matches the page count that
                    // onPageSelected loops over.
                    for (int i = 0; i < bannerLists.getBannerList().size(); i++) {
                        ImageView image = new ImageView(getActivity());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Margins are in pixels. The params passed to addView are the ones the
                        // LinearLayout keeps for the child, replacing those set on the image just
                        // before.
                        params.setMargins(6, 0, 0, 0);
                        image.setLayoutParams(new ViewGroup.LayoutParams(2, 2));
                        // Only the first dot starts with the "able" drawable, matching page 0.
                        if (i == 0) {
                            image.setBackgroundResource(R.drawable.able);
                        } else {
                            image.setBackgroundResource(R.drawable.disable);
                        }
                        lin.addView(image, params);
                    }
                    // On each selection, the dot at index num gets "able" and every other dot gets
                    // "disable". For example, selecting page 2 of 4 lights dot 2 and dims dots 0,
                    // 1 and 3. lin must have at least as many children as there are banners,
                    // because getChildAt returns null past the end.
                    pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int num) {
                            for (int i = 0; i < bannerLists.getBannerList()
                                    .size(); i++) {
                                if (num == i) {
                                    lin.getChildAt(i).setBackgroundResource(
                                            R.drawable.able);
                                } else {
                                    lin.getChildAt(i).setBackgroundResource(
                                            R.drawable.disable);
                                }
                            }
                        }

                        @Override
                        public void onPageScrolled(int arg0,
                                float arg1, int arg2) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {

                        }

                    });
                }

                // 获取统计数据
                client.get(Urls.getStatisticsData(),
                        new AsyncHttpResponseHandler() {

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(int statusCode,
                                    String content) {
                                super.onSuccess(statusCode, content);
                                // Overwrites the field with each response. The parsed object must
                                // carry a code, because equals is called on it directly.
                                statisticsData = JSON.parseObject(content,
                                        StatisticsData.class);
                                // Both totals are formatted through NumberTransfer.FourToFiveHomes
                                // and written only when the code is not "9999". Either way, the
                                // notice request below is still sent.
                                if (!statisticsData.getCode().equals("9999")) {
                                    tv_investAmountNum.setText(NumberTransfer
                                            .FourToFiveHomes(statisticsData
                                                    .getInvestAmountNum()));
                                    tv_recievedInterestNum
                                            .setText(NumberTransfer
                                                    .FourToFiveHomes(statisticsData
                                                            .getRecievedInterestNum()));

                                }
                                
                                // Requests type 2, page 1, page size 1. Only the entry at index 0
                                // is read from the reply.
                                RequestParams params = new RequestParams();
                                params.put("type", "2");
                                params.put("page", "1");
                                params.put("pageSize", "1");
                                client.post(Urls.getNotice(), params,
                                        new AsyncHttpResponseHandler() {
                                            @Override
                                            public void onStart() {
                                                super.onStart();
                                            }

                                            @Override
                                            public void onSuccess(
                                                    int statusCode,
                                                    String content) {
                                                super.onSuccess(statusCode,
                                                        content);
                                                // Same detach guard as the banner callback. Without
                                                // it, the preferences lookup below would fail on a
                                                // null activity.
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                notice = JSON.parseObject(
                                                        content,
                                                        Notice.class);
                                                // With no page bean, the fallback text is shown,
                                                // nothing is saved, and the bar's visibility is left
                                                // unchanged.
                                                if (notice.getPageBean() == null) {
                                                    tv_content.setText("无公告提示！");
                                                } else {
                                                    // When a page bean is present, its page list must
                                                    // hold at least one entry, since index 0 is read
                                                    // three times below.
                                                    tv_content.setText(notice
                                                            .getPageBean().getPage().get(0).getTitle());
                                                    SharedPreferences NoticePrefer = getActivity().getSharedPreferences("NoticeContent", getActivity().MODE_PRIVATE);
                                                    SharedPreferences.Editor NoticePreferer = NoticePrefer.edit();
                                                    NoticePreferer.putString("Notice", notice
                                                            .getPageBean().getPage().get(0).getTitle());
                                                    // commit writes synchronously, so the new title is
                                                    // on disk before the comparison below and before the
                                                    // next chain reads it.
                                                    NoticePreferer.commit();
                                                    // The bar is revealed only when the title differs,
                                                    // ignoring case, from the snapshot taken at the
                                                    // start. For example, if "A" was saved and "B"
                                                    // arrives, "B" is saved and the bar shows. On the
                                                    // next load, "B" equals the snapshot and visibility
                                                    // is left as it was.
                                                    if( !notice
                                                    .getPageBean().getPage().get(0).getTitle().equalsIgnoreCase(notices) ){
                                                        linear_notice.setVisibility(View.VISIBLE);
                                                    }
                                                    
                                                }
                                            }
                                        });
                            }
                        });
            }
        });

    }

    /**
     * Dispatches on the clicked view's id. Only the five views registered in onActivityCreated
     * route here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.image_close:
            // Sets the static flag so that later creations of this fragment hide the bar at start,
            // then hides it now.
            MainActivity.noticestatic = true;
            linear_notice.setVisibility(View.GONE);
            break;
        case R.id.linear_notice:
            // Opens the detail only when notice holds a page bean, passing the first entry's
            // detail URL as the "DetailUrl" extra.
            if(notice.getPageBean()!= null){
             Intent intent = new Intent( getActivity(),NoticeActivity.class);
             intent.putExtra("DetailUrl", notice
                     .getPageBean().getPage().get(0).getDetailUrl());
             this.startActivity(intent);
            }
             break;
        // The three entry panels share one path: switch MainActivity to its second fragment,
        // record which panel was chosen in the static status (0, 1 or 2), then send the "test"
        // broadcast.
        case R.id.linear_tuijian:
            mainActivity.setTwoFragment();
            MainActivity.status = 0;
            myExit();
            break;
        case R.id.linear_hezuo:
            mainActivity.setTwoFragment();
            MainActivity.status = 1;
            myExit();
            break;
        case R.id.linear_zhaiquan:
            mainActivity.setTwoFragment();
            MainActivity.status = 2;
            myExit();
            break;
        default:
            break;
        }

    }

    /**
     * Sends a broadcast with action "test" and no extras. Its effect depends entirely on whichever
     * receivers are registered for that action.
     */
    protected void myExit() {
        Intent intent = new Intent();
        intent.setAction("test");
        getActivity().sendBroadcast(intent);
    }

    /**
     * Registers the refresh receiver only while the fragment is resumed, so refreshes requested
     * while it is paused are not received.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilterRefreshIndex = new IntentFilter();
        intentFilterRefreshIndex.addAction("RefreshDataIndex");
        getActivity().registerReceiver(broadcastReceiverRefreshIndex,
                intentFilterRefreshIndex);
    }

    @Override
    public void onPause() {
        // Must stay paired with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(broadcastReceiverRefreshIndex);
        super.onPause();
    }

    /**
     * Reruns the same banner, statistics and notice chain as onActivityCreated. Unlike that path,
     * it clears the dot row before rebuilding it and has no detach checks in its callbacks.
     */
    protected BroadcastReceiver broadcastReceiverRefreshIndex = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          
            // Takes a fresh snapshot of the saved title, so the comparison in this run is against
            // whatever the previous run committed.
            SharedPreferences prefLoginMessage = getActivity().getSharedPreferences("NoticeContent",
                    getActivity().MODE_PRIVATE);
            notices = prefLoginMessage.getString("Notice", "");
            // Replaces the shared client. Callbacks from earlier chains that are still pending
            // will send their follow-up requests through this new client, because they read the
            // field.
            client = new AsyncHttpClient();
            client.get(Urls.getBannerList(), new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                }
                
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    // Replaces the shared banner field, so listeners that are still attached also
                    // see the new list.
                    bannerLists = JSON.parseObject(content, Banner.class);
                    if (bannerLists.getBannerList() != null) {
                        // 轮播图
                        pager.setAdapter(new MyAdapter(getActivity()
                        .getLayoutInflater(), bannerLists.getBannerList()));
                        pager.setScrollFactgor(5.0); // 设置滚动的时间
                        pager.setOffscreenPageLimit(4);
                        pager.startAutoScroll(2000);
                        // setOnPageClickListener is called again, so this listener takes the place
                        // of the one set at creation time.
                        pager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
                            @Override
                            public void onPageClick(
                                    AutoScrollViewPager autoScrollViewPager,
                                    int position) {
                                bannerListUrl = bannerLists.getBannerList()
                                        .get(position).getCompanyURL();
                                companyName = bannerLists.getBannerList()
                                        .get(position).getCompanyName();
                                if( "0".equals(bannerLists.getBannerList().get(position).getJumpWay())){
                                    // Logs the URL before the jump-way query is appended. The same
                                    // "?" or "&" rule as at creation then applies.
                                    Log.d("II", bannerListUrl);
                                    if( bannerListUrl.contains("?") ){
                                        bannerListUrl += "&jumpWay=0"+"&source=APP";
                                    }else{
                                        bannerListUrl += "?jumpWay=0"+"&source=APP";
                                    }
                                    Intent  intent = new Intent(Intent.ACTION_VIEW,Uri.parse(bannerListUrl));
                                    startActivity(intent);
                                }else if("1".equals(bannerLists.getBannerList().get(position).getJumpWay())){
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), com.example.bubuying.BannerList.class);
                                    startActivity(intent);
                                }
                               
                            }
                        });
                        // The creation path has already added one dot per banner. Clearing first
                        // keeps the child count equal to the new banner count, which
                        // onPageSelected relies on.
                        lin.removeAllViews();
                        for (int i = 0; i < bannerLists.getBannerList().size(); i++) {
                            ImageView image = new ImageView(getActivity());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(6, 0, 0, 0);
                            image.setLayoutParams(new ViewGroup.LayoutParams(2, 2));
                            if (i == 0) {
                                image.setBackgroundResource(R.drawable.able);
                            } else {
                                image.setBackgroundResource(R.drawable.disable);
                            }
                            lin.addView(image, params);
                            
                        }
                        // Installed again so that the dot loop reads the refreshed list and the
                        // rebuilt dots.
                        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            
                            @Override
                            public void onPageSelected(int num) {
                                for (int i = 0; i < bannerLists.getBannerList()
                                .size(); i++) {
                                    if (num == i) {
                                        lin.getChildAt(i).setBackgroundResource(
                                                R.drawable.able);
                                    } else {
                                        lin.getChildAt(i).setBackgroundResource(
                                                R.drawable.disable);
                                    }
                                }
                            }
                            
                            @Override
                            public void onPageScrolled(int arg0,
                                    float arg1, int arg2) {
                                
                            }
                            
                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                                
                            }
                            
                        });
                    }
                    
                    // 获取统计数据
                    client.get(Urls.getStatisticsData(),
                            new AsyncHttpResponseHandler() {
                                
                                @Override
                                public void onStart() {
                                    super.onStart();
                                }
                                
                                @Override
                                public void onSuccess(int statusCode,
                                        String content) {
                                    super.onSuccess(statusCode, content);
                                    // Same rule as at creation: totals are written only when the
                                    // code is not "9999", and the notice request is sent
                                    // regardless.
                                    statisticsData = JSON.parseObject(content,
                                            StatisticsData.class);
                                    if (!statisticsData.getCode().equals("9999")) {
                                        tv_investAmountNum.setText(NumberTransfer
                                                .FourToFiveHomes(statisticsData
                                                        .getInvestAmountNum()));
                                        tv_recievedInterestNum
                                                .setText(NumberTransfer
                                                        .FourToFiveHomes(statisticsData
                                                                .getRecievedInterestNum()));
                                        
                                    }
                                    // Same single-entry notice query as at creation: type 2, page
                                    // 1, page size 1.
                                    RequestParams params = new RequestParams();
                                    params.put("type", "2");
                                    params.put("page", "1");
                                    params.put("pageSize", "1");
                                    client.post(Urls.getNotice(), params,
                                            new AsyncHttpResponseHandler() {
                                                @Override
                                                public void onStart() {
                                                    super.onStart();
                                                }
                                                
                                                @Override
                                                public void onSuccess(
                                                        int statusCode,
                                                        String content) {
                                                    super.onSuccess(statusCode,
                                                            content);
                                                    // Replaces notice, so a later tap on the notice bar
                                                    // opens the detail URL from this refreshed entry.
                                                    notice = JSON.parseObject(
                                                            content,
                                                            Notice.class);
                                                    // No page bean shows the fallback text and saves
                                                    // nothing. Otherwise, the first entry's title is
                                                    // shown and committed, and it is compared with this
                                                    // run's snapshot.
                                                    if (notice.getPageBean() == null) {
                                                        tv_content.setText("无公告提示！");
                                                    } else {
                                                        tv_content.setText(notice
                                                                .getPageBean().getPage().get(0).getTitle());
                                                        SharedPreferences NoticePrefer = getActivity().getSharedPreferences("NoticeContent", getActivity().MODE_PRIVATE);
                                                        SharedPreferences.Editor NoticePreferer = NoticePrefer.edit();
                                                        NoticePreferer.putString("Notice", notice
                                                                .getPageBean().getPage().get(0).getTitle());
                                                        NoticePreferer.commit();
                                                        // A title that differs, ignoring case, from the
                                                        // snapshot taken when the broadcast arrived reveals
                                                        // the bar, even if the close button had hidden it
                                                        // earlier.
                                                        if( !notice
                                                                .getPageBean().getPage().get(0).getTitle().equalsIgnoreCase(notices) ){
                                                            linear_notice.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }
                                            });
                                }
                            });
                }});
        }
    };

}
