/*
 * Shows three guide images in a ViewPager with a row of dots below them, and asks for location,
 * storage and phone-state permissions when it opens. initData fills the adapter's view list and
 * hooks page changes. initPoint wires the dots. Swiping calls onPageSelected, and tapping a dot
 * calls onClick; both move the marked dot through setCurDot. On the last page both show the entry
 * button, which opens MainActivity and closes this screen.
 */
package com.a261441919.gpn;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

public class FristStartActivity extends Activity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * Three guide images. initPoint expects the R.id.ll container to hold at least this many
     * ImageView children, one dot per image. The hard-coded last-page index 2 in onPageSelected
     * and onClick matches this length.
     */
    private static final int[] pics = {R.mipmap.g_one,R.mipmap.g_two,R.mipmap.g_three};

    private ArrayList<View> views;
    private ViewPager viewPager;
    private TextView goato;
    private ViewPagerAdapter vpAdapter;

    /**
     * Dots are indexed like pics. The dot of the current page is the one set disabled.
     */
    private ImageView[] points;

    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yindao);

        initView();
        initData();
    }

    /**
     * 初始化视图
     *
     */
    private void initView() {
        // Permissions are requested before the pages are built, and page setup goes on right after
        // whatever the user answers.
        initPermission();
        views = new ArrayList<View>();
        viewPager = findViewById(R.id.viewpager);
        goato = findViewById(R.id.goato);
        // The adapter gets the same list that initData fills afterwards, so the images added there
        // appear once setAdapter runs.
        vpAdapter = new ViewPagerAdapter(views);
    }

    /**
     * 申请基本权限
     */
    private void initPermission(){
        String [] perms={
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        if (!EasyPermissions.hasPermissions(this,perms)){
            EasyPermissions.requestPermissions(this,"必要的权限",0,perms);
        }

    }

    /**
     * 初始化数据
     *
     */
    private void initData() {

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        ImageView imageView=null;
        for (int i = 0; i < pics.length; i++) {
            imageView=new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(mParams);
            imageView.setImageResource(pics[i]);
            views.add(imageView);
        }

        viewPager.setAdapter(vpAdapter);

        viewPager.setOnPageChangeListener(this);

        initPoint();
    }

    /**
     * 初始化底部小点
     *
     */
    private void initPoint() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);

        points = new ImageView[pics.length];
        for (int i = 0; i < pics.length; i++) {
            // getChildAt returns null when the container has fewer children than pics, and the
            // next line then throws.
            points[i] = (ImageView) linearLayout.getChildAt(i);
            points[i].setEnabled(true);
            points[i].setOnClickListener(this);
            points[i].setTag(i);
        }

        currentIndex = 0;
        // All dots start enabled and only dot 0 is disabled, marking the first page as current.
        points[currentIndex].setEnabled(false);
    }

    /**
     * 当滑动状态改变时调用
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * 当当前页面被滑动时调用
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * 当新的页面被选中时调用
     */
    @Override
    public void onPageSelected(int position) {

        // 设置底部小点选中状态
        setCurDot(position);

        // Index 2 is the last of the three pages. Only there the entry button shows; tapping it
        // opens MainActivity and finishes this guide.
        if (2 == position) {
            goato.setVisibility(View.VISIBLE);
            goato.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent(FristStartActivity.this, MainActivity.class);
                        startActivity(intent);
                        FristStartActivity.this.finish();
                }
            });
        } else {
            goato.setVisibility(View.GONE);
        }
    }

    /**
     * 单击后调用
     */
    @Override
    public void onClick(View v) {
        // The tag set in initPoint holds each dot's index. setCurrentItem fires onPageSelected
        // when the page changes, which already moves the dot, so the setCurDot call below then
        // returns early because currentIndex already equals position.
        int position = (Integer) v.getTag();
        setCurView(position);
        setCurDot(position);

        if (2 == position) {
            goato.setVisibility(View.VISIBLE);
            goato.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent(FristStartActivity.this, MainActivity.class);
                        startActivity(intent);
                        FristStartActivity.this.finish();
                }
            });
        } else {
            goato.setVisibility(View.GONE);
        }
    }

    /**
     * 设置当前页面的位置
     */
    private void setCurView(int position) {
        if (position < 0 || position >= pics.length) {
            return;
        }

        viewPager.setCurrentItem(position);
    }

    /**
     * 设置当前的小点的位置
     */
    private void setCurDot(int positon) {
        // Ignores out-of-range indexes and the current page. Otherwise it swaps the disabled
        // state: moving from 0 to 2 disables dot 2, enables dot 0 and sets currentIndex to 2.
        if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
            return;
        }

        points[positon].setEnabled(false);
        points[currentIndex].setEnabled(true);

        currentIndex = positon;
    }


}
