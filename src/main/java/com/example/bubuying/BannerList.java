/*
 * Shows a web page in a full-screen WebView under a title bar whose back icon closes the activity.
 * The link and the title come from static fields on FragmentIndex, which are read once in
 * onCreate, so they must hold values before this activity starts. Two tracking query parameters
 * are appended to the link before it loads, and every later link clicked inside the page opens in
 * the same WebView.
 */
package com.example.bubuying;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.fragment.FragmentIndex;

/**
 * 比如首页特大图广告滑动的链接点击后页面
 */
public class BannerList extends BaseActivity {
    // 标题栏返回按钮
    private ImageView image_back;
    private TextView tv_titles;
    private WebView webView;
    private String targetUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.banner_list);

        webView = (WebView) findViewById(R.id.webView3);
        // 得到分页的导航标题栏的返回图标
        image_back = (ImageView) findViewById(R.id.image_backa);
        // 得到分页的导航标题栏的中间文字的 内容接受TextView
        tv_titles = (TextView) findViewById(R.id.tv_titles);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Picks the separator so the extra parameters stay valid: a link already ending in "?id=3"
        // becomes "?id=3&jumpWay=1&source=APP", while a link with no query gets
        // "?jumpWay=1&source=APP".
        if (FragmentIndex.bannerListUrl.contains("?")) {
            targetUrl = FragmentIndex.bannerListUrl + "&jumpWay=1" + "&source=APP";
        } else {
            targetUrl = FragmentIndex.bannerListUrl + "?jumpWay=1" + "&source=APP";
        }
        webView.loadUrl(targetUrl);

        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });

        tv_titles.setText(FragmentIndex.companyName);

        // 回退点击事件
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭这个页面
                finish();

            }
        });

    }
}
