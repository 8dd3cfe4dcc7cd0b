/*
 * Shows a five-page swipeable safety-assurance screen. A ViewPager holds five fragments, and a row
 * of five tab labels (tv1 to tv5) with matching indicator views (tv_bg_01 to tv_bg_05) mirrors the
 * selected page. Tapping a label calls changeView, which scrolls the pager. The pager's
 * page-change listener then recolours the labels and swaps the indicator backgrounds, so taps and
 * swipes both go through the same highlight code. Before the layout is inflated, the window is
 * made title-less with translucent status and navigation bars, and the back image closes the
 * activity.
 */
package com.example.more;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.more.fragment.FragmentSafetyAssurance01;
import com.example.more.fragment.FragmentSafetyAssurance02;
import com.example.more.fragment.FragmentSafetyAssurance03;
import com.example.more.fragment.FragmentSafetyAssurance04;
import com.example.more.fragment.FragmentSafetyAssurance05;

import java.util.ArrayList;

/**
 * 保障措施详情
 */
public class SafetyAssuranceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView image_customBack;
    private TextView tv_customTitle;

    /**
     * Pager page index i corresponds to label tv(i+1) and indicator tv_bg_0(i+1), so index 2 pairs
     * with tv3 and tv_bg_03.
     */
    private ViewPager viewPager;
    /**
     * Filled once in onCreate in tab order; the adapter reads both its page count and its page
     * instances from this list.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * After every update, exactly one of these carries manage_able and the other four carry
     * manage_disable.
     */
    private TextView tv_bg_01, tv_bg_02, tv_bg_03, tv_bg_04, tv_bg_05;
    private TextView tv1, tv2, tv3, tv4, tv5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, because the framework throws if
        // a feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置沉浸式状态栏
        Window window = getWindow();
        // With these flags the content can be drawn behind the status and navigation bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //设置透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //设置透明导航栏

        setContentView(R.layout.activity_safetyassurance);

        image_customBack = (ImageView) findViewById(R.id.image_customBack);
        tv_customTitle = (TextView) findViewById(R.id.tv_customTitle);
        // The back image gets its own listener, so it does not pass through this activity's
        // onClick switch.
        image_customBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_customTitle.setText("安全保障");

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_bg_01 = (TextView) findViewById(R.id.tv_bg_01);
        tv_bg_02 = (TextView) findViewById(R.id.tv_bg_02);
        tv_bg_03 = (TextView) findViewById(R.id.tv_bg_03);
        tv_bg_04 = (TextView) findViewById(R.id.tv_bg_04);
        tv_bg_05 = (TextView) findViewById(R.id.tv_bg_05);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);

        // Page 0 is shown first, and ViewPager does not fire onPageSelected for that initial page,
        // so this block sets the first-tab highlight by hand to match it.
        tv1.setTextColor(getResources().getColor(R.drawable.blue));
        tv2.setTextColor(getResources().getColor(R.drawable.black));
        tv3.setTextColor(getResources().getColor(R.drawable.black));
        tv4.setTextColor(getResources().getColor(R.drawable.black));
        tv5.setTextColor(getResources().getColor(R.drawable.black));
        tv_bg_01.setBackgroundResource(R.drawable.manage_able);
        tv_bg_02.setBackgroundResource(R.drawable.manage_disable);
        tv_bg_03.setBackgroundResource(R.drawable.manage_disable);
        tv_bg_04.setBackgroundResource(R.drawable.manage_disable);
        tv_bg_05.setBackgroundResource(R.drawable.manage_disable);

        // All five labels share this activity's onClick, which tells them apart by view id.
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);

        fragmentList = new ArrayList<Fragment>();

        Fragment tab01 = new FragmentSafetyAssurance01();
        Fragment tab02 = new FragmentSafetyAssurance02();
        Fragment tab03 = new FragmentSafetyAssurance03();
        Fragment tab04 = new FragmentSafetyAssurance04();
        Fragment tab05 = new FragmentSafetyAssurance05();

        // Insertion order fixes each fragment's page index, so reordering these lines changes
        // which label highlights for which page.
        fragmentList.add(tab01);
        fragmentList.add(tab02);
        fragmentList.add(tab03);
        fragmentList.add(tab04);
        fragmentList.add(tab05);

        // FragmentPagerAdapter keeps created fragments in the support FragmentManager and calls
        // getItem only when the fragment for a position is not already there.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Position stays within 0 to size minus 1 because getCount returns the list size.
                return fragmentList.get(position);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Scroll progress is ignored, so the highlight changes only once a page has been
            // selected, not during a drag.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch sets exactly one label blue and one indicator to manage_able, and
                // sets the rest black and manage_disable. For example, position 2 turns tv3 blue
                // and tv_bg_03 to manage_able. A position outside 0 to 4 matches no branch and
                // leaves the tabs unchanged.
                if (position == 0) {
                    tv1.setTextColor(getResources().getColor(R.drawable.blue));
                    tv2.setTextColor(getResources().getColor(R.drawable.black));
                    tv3.setTextColor(getResources().getColor(R.drawable.black));
                    tv4.setTextColor(getResources().getColor(R.drawable.black));
                    tv5.setTextColor(getResources().getColor(R.drawable.black));
                    tv_bg_01.setBackgroundResource(R.drawable.manage_able);
                    tv_bg_02.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_03.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_04.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_05.setBackgroundResource(R.drawable.manage_disable);
                }

                if (position == 1) {
                    tv1.setTextColor(getResources().getColor(R.drawable.black));
                    tv2.setTextColor(getResources().getColor(R.drawable.blue));
                    tv3.setTextColor(getResources().getColor(R.drawable.black));
                    tv4.setTextColor(getResources().getColor(R.drawable.black));
                    tv5.setTextColor(getResources().getColor(R.drawable.black));
                    tv_bg_01.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_02.setBackgroundResource(R.drawable.manage_able);
                    tv_bg_03.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_04.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_05.setBackgroundResource(R.drawable.manage_disable);
                }

                if (position == 2) {
                    tv1.setTextColor(getResources().getColor(R.drawable.black));
                    tv2.setTextColor(getResources().getColor(R.drawable.black));
                    tv3.setTextColor(getResources().getColor(R.drawable.blue));
                    tv4.setTextColor(getResources().getColor(R.drawable.black));
                    tv5.setTextColor(getResources().getColor(R.drawable.black));
                    tv_bg_01.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_02.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_03.setBackgroundResource(R.drawable.manage_able);
                    tv_bg_04.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_05.setBackgroundResource(R.drawable.manage_disable);
                }

                if (position == 3) {
                    tv1.setTextColor(getResources().getColor(R.drawable.black));
                    tv2.setTextColor(getResources().getColor(R.drawable.black));
                    tv3.setTextColor(getResources().getColor(R.drawable.black));
                    tv4.setTextColor(getResources().getColor(R.drawable.blue));
                    tv5.setTextColor(getResources().getColor(R.drawable.black));
                    tv_bg_01.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_02.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_03.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_04.setBackgroundResource(R.drawable.manage_able);
                    tv_bg_05.setBackgroundResource(R.drawable.manage_disable);
                }

                if (position == 4) {
                    tv1.setTextColor(getResources().getColor(R.drawable.black));
                    tv2.setTextColor(getResources().getColor(R.drawable.black));
                    tv3.setTextColor(getResources().getColor(R.drawable.black));
                    tv4.setTextColor(getResources().getColor(R.drawable.black));
                    tv5.setTextColor(getResources().getColor(R.drawable.blue));
                    tv_bg_01.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_02.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_03.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_04.setBackgroundResource(R.drawable.manage_disable);
                    tv_bg_05.setBackgroundResource(R.drawable.manage_able);
                }
            }

            // Scroll state changes are not used.
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Maps label ids tv1 to tv5 to page indexes 0 to 4. Any other id falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv1:
                changeView(0);
                break;

            case R.id.tv2:
                changeView(1);
                break;

            case R.id.tv3:
                changeView(2);
                break;

            case R.id.tv4:
                changeView(3);
                break;

            case R.id.tv5:
                changeView(4);
                break;

            default:
                break;
        }
    }

    /**
     * Only moves the pager, with smooth scrolling. The tab highlight is updated afterwards by
     * onPageSelected, and ViewPager fires that only when the page actually changes, so tapping the
     * current tab leaves everything as it is.
     */
    public void changeView(int desTab)
    {
        viewPager.setCurrentItem(desTab, true);
    }
}
