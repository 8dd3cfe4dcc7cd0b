/*
 * Shows two switchable tabs of legal text, user terms and a privacy policy, each rendered from an
 * HTML file in assets. The terms page is read and loaded in onCreate and shown by default. The
 * privacy page is read on the first switch to its tab, and its text is kept in wv2. onClick swaps
 * the highlight colours of the two tab labels and which of the two panels is visible, or closes
 * the screen when the back image is tapped.
 */
package com.example.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeza.mobile.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class UserProtocolActivity extends Activity implements OnClickListener{

    private Intent intent;
    private TextView tv_user_clause;
    private TextView tv_user_secret;
    private LinearLayout linear_view_image1;
    private LinearLayout linear_view_image2;
    private ImageView image_view_user_protocoal;
    public WebView wv_01;
    public WebView wv_02;
    public String wv1;
    /**
     * HTML text of hiddenTerms.html, null until the privacy tab is first chosen.
     */
    public String wv2;
    private boolean flag1 = false;
    /**
     * Set once hiddenTerms.html has been read, so the asset is read only on the first switch.
     */
    private boolean flag2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        setContentView(R.layout.activity_user_protocol);
        // 设置android透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        tv_user_clause = (TextView) findViewById(R.id.tv_user_clause);
        tv_user_secret = (TextView) findViewById(R.id.tv_user_secret);
        linear_view_image1 = (LinearLayout) findViewById(R.id.linear_view_image1);
        linear_view_image2 = (LinearLayout) findViewById(R.id.linear_view_image2);
        image_view_user_protocoal = (ImageView) findViewById(R.id.image_view_user_protocoal);
        wv_01 = (WebView) findViewById(R.id.wv_01);
        wv_02 = (WebView) findViewById(R.id.wv_02);
        tv_user_clause.setOnClickListener(this);
        tv_user_secret.setOnClickListener(this);
        image_view_user_protocoal.setOnClickListener(this);
        // Read on the UI thread; if the asset fails to open, the text is empty and the page is
        // blank.
        wv1 =getFromAssets("userTerms.html");
//用代码引入html文件
        wv_01.loadDataWithBaseURL(null,wv1, "text/html", "utf-8",null);
//设置默认显示
        tv_user_clause.setTextColor(getResources().getColor(R.drawable.white));
        // The selected tab gets white text on lightblue and the other gets deepGray on gray, the
        // same styling as the tv_user_clause case in onClick.
        tv_user_clause.setBackgroundResource(R.drawable.lightblue);
        tv_user_secret.setTextColor(getResources().getColor(R.drawable.deepGray));
        tv_user_secret.setBackgroundResource(R.drawable.gray);
        // linear_view_image1 is the panel for the terms tab and linear_view_image2 for the privacy
        // tab; exactly one is visible.
        linear_view_image1.setVisibility(View.VISIBLE);
        linear_view_image2.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View arg0) {
        // Dispatches on the clicked view's id; any other id does nothing.
        switch (arg0.getId()) {
        //返回
            case R.id.image_view_user_protocoal:
            	this.finish();
                break;
            case R.id.tv_user_clause:
                tv_user_clause.setTextColor(getResources().getColor(R.drawable.white));
                tv_user_clause.setBackgroundResource(R.drawable.lightblue);
                tv_user_secret.setTextColor(getResources().getColor(R.drawable.deepGray));
                tv_user_secret.setBackgroundResource(R.drawable.gray);
                linear_view_image1.setVisibility(View.VISIBLE);
                linear_view_image2.setVisibility(View.GONE);
                break;
            case R.id.tv_user_secret:
            	if(!flag2){
            		wv2 =getFromAssets("hiddenTerms.html");
            		wv_02.loadDataWithBaseURL(null,wv2, "text/html", "utf-8",null);
            		flag2 = true;
            	}
                // Runs on every click, reloading wv_02 from the cached string; only the asset read
                // is skipped after the first time.
                wv_02.loadDataWithBaseURL(null,wv2, "text/html", "utf-8",null);
                tv_user_clause.setTextColor(getResources().getColor(R.drawable.deepGray));
                tv_user_clause.setBackgroundResource(R.drawable.gray);
                tv_user_secret.setTextColor(getResources().getColor(R.drawable.white));
                tv_user_secret.setBackgroundResource(R.drawable.lightblue);
                linear_view_image1.setVisibility(View.GONE);
                linear_view_image2.setVisibility(View.VISIBLE);
                break;
        }
    }

 /**
  * Reads a whole asset as one string. readLine drops line terminators, so each line is rejoined
  * with a newline. The reader uses the platform default charset, UTF-8 on Android,
  * matching the encoding passed to loadDataWithBaseURL. On any exception it returns what was read
  * so far, or "" if the open failed.
  */
 public String getFromAssets(String fileName){  
      String Result="";  
      // Declared outside try so finally can close it.
      BufferedReader bufReader = null;
      try {  
           InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(fileName) );  
           bufReader = new BufferedReader(inputReader);  
           String line="";  
           while((line = bufReader.readLine()) != null)
{
Log.i("MyTest",line);  
                Result += line + "\n";
} 
      } catch (Exception e) {  
           e.printStackTrace();  
      } finally {
           // Null when the asset failed to open, leaving nothing to close. Closing the
           // BufferedReader also closes the wrapped stream.
           if (bufReader != null) {
                try {
                     bufReader.close();
                } catch (IOException e) {
                     e.printStackTrace();
                }
           }
      }  
     return Result;  
}
}
