/*
 * Shows team news in a WebView when a network is available, and a fallback panel otherwise. It
 * first passes the bundled urls.xml asset to Urls.parse. It then uses the network check to choose
 * which of two layout panels to show. Only in the online branch does it configure the WebView and
 * load the address returned by Urls.getTeam().
 */
package com.example.more;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.tools.CheckNetWork;
import com.example.tools.Urls;

import java.io.IOException;

public class TeamNewsActivity extends BaseActivity implements View.OnClickListener
{
    private LinearLayout linear_novice_background, linear_webView_background;
    private ImageView image_back;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_teamnews);

        //initialize urls.xml
        try {
            // Parsing runs before Urls.getTeam() is read in the online branch. An IOException here
            // is only printed, and the activity carries on.
            Urls.parse(getApplicationContext().getAssets().open("urls.xml"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        image_back = (ImageView)findViewById(R.id.image_customBack);
        image_back.setOnClickListener(this);

        linear_novice_background = (LinearLayout)findViewById(R.id.linear_novice_background);
        linear_webView_background = (LinearLayout)findViewById(R.id.linear_webView_background);
        // Exactly one of the two panels ends up visible. webView is assigned only in the online
        // branch and stays null when offline.
        if(!CheckNetWork.isNetworkAvailable(TeamNewsActivity.this)){
            linear_novice_background.setVisibility(View.VISIBLE);
            linear_webView_background.setVisibility(View.GONE);
        } else {
            linear_novice_background.setVisibility(View.GONE);
            linear_webView_background.setVisibility(View.VISIBLE);

            webView = (WebView)findViewById(R.id.web_teams);
            WebSettings setting = webView.getSettings();
            setting.setJavaScriptEnabled(true);
            // GBK is applied to pages that do not declare their own character set.
            setting.setDefaultTextEncodingName("GBK");
            webView.loadUrl(Urls.getTeam());
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId()){
            // Only the back image is handled here; clicks from any other view are ignored.
            case R.id.image_customBack:
                finish();
                break;
        }
    }
}
