/*
 * Start screen that sends a first launch to the guide pages and any later launch through a
 * three-second countdown to MainActivity. A stored preference flag chooses the path; the skip
 * button cancels the countdown and jumps at once. The timer is cancelled on pause and destroy, and
 * restarted on resume while the activity is not finishing. Back presses are ignored. An inner task
 * can fetch a start advert and either start the countdown or go straight on.
 */
package com.a261441919.gpn;

import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.HttpUtil;
import com.a261441919.gpn.util.MStatusBarUtils;
import com.a261441919.gpn.util.PreferenceUtil;
import com.ruffian.library.widget.RTextView;

import org.json.JSONArray;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * 启动界面
 */

public class TCSplashActivity extends BaseActivity {

    @BindView(R.id.background_start)
    ImageView backgroundStart;
    @BindView(R.id.tiaoguo)
    RTextView tiaoguo;
    /**
     * Static, so the value outlives this activity instance. It is set to false when skip is tapped
     * or no advert is found.
     */
    private static boolean advIsExist = true;


    /**
     * Counts down 3 s in 1 s ticks. onTick shows whole seconds left plus one, e.g. 2,400 ms left
     * gives 2 + 1 = 3. It uses tiaoguo, which must be bound before start is called.
     */
    CountDownTimer timer = new CountDownTimer(3000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            tiaoguo.setText((millisUntilFinished / 1000 + 1) + " 跳过");
        }

        @Override
        public void onFinish() {
            jumpToMainActivity();
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        initFistStart();

        tiaoguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the tap when FastClick.fast(2) returns true.
                if (FastClick.fast(2)) {
                    return;
                }
                advIsExist = false;
                // The timer is cancelled first so its onFinish does not open MainActivity a second
                // time.
                timer.cancel();
                jumpToMainActivity();
            }
        });
    }

    /**
     * 首次启动
     */
    private void initFistStart() {
        // The flag defaults to true, so a device with no stored value gets the guide.
        // gotoGuideActvity then stores false, so later launches take the countdown.
        if (PreferenceUtil.getBoolean("fristStart", true)) {
            gotoGuideActvity();
        } else {
            timer.start();
        }
    }


    /**
     * 立即进入引导页面
     */
    private void gotoGuideActvity() {
        // Stored before leaving, so the guide shows only on the first start.
        PreferenceUtil.putBoolean("fristStart", false);
        goActivity(FristStartActivity.class);
        finish();
    }

    /**
     * 忽略倒计时 直接进入首页
     */
    private void jumpToMainActivity() {
        goActivity(MainActivity.class);
        finish();
    }


    @Override
    protected void onPause() {
        // Cancelling here stops onFinish from opening MainActivity while the screen is paused;
        // onResume starts the countdown again.
        if (timer != null) {
            timer.cancel();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancelled first so a countdown already running is not started twice; the guide path has
        // finished and needs none.
        if (!isFinishing()) {
            timer.cancel();
            timer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    //屏蔽返回键
    @Override
    public void onBackPressed() {

    }



    class loadData extends AsyncTask<String, String, Throwable> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Throwable doInBackground(String... params) {
            try {
                // Fetches the start advert. A null reply or a missing lists array goes straight to
                // MainActivity. A missing data object or bad JSON throws, and the catch only
                // prints it.
                String path = "https://api.app.example/v4/appkey=YOUR_APP_KEY&indexs=sqsjt.net.start.advert&method=advert&sign=YOUR_SIGN";

                String reply = HttpUtil.get(path, null);
                Log.e("imagePath", reply);

                if (reply != null) {
                    JSONObject jsonObject = new JSONObject(reply);
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONArray lists = data.optJSONArray("lists");
                    if (lists != null) {

                        // Only the first advert entry is read; the timer starts when its image
                        // value is not null.
                        JSONObject advert = (JSONObject) lists.opt(0);

                        String image = advert.optString("image");
                        if (image != null) {
                            timer.start();
                        } else {
                            advIsExist = false;
                            jumpToMainActivity();
                        }
                    } else {
                        advIsExist = false;
                        jumpToMainActivity();
                    }
                } else {
                    advIsExist = false;
                    jumpToMainActivity();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Throwable error) {

        }
    }

    @Override
    protected void initStatusBar() {
        MStatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
