/*
 * Provides the shared setup and helpers for the app's activities. onCreate sets the subclass
 * layout, binds views, prepares the status bar and a loading dialog, and copies uid and token from
 * TCApplication before calling initViews and then initData. Subclasses call the helpers for
 * toasts, the loading dialog, result checks and starting activities. onDestroy cancels HTTP
 * requests tagged with the activity, closes the dialog and unbinds views.
 */
package com.a261441919.gpn.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.a261441919.gpn.R;
import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.common.TCApplication;
import com.a261441919.gpn.util.MStatusBarUtils;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.widget.LoadingDialog;
import com.lzy.okhttputils.OkHttpUtils;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Holds the runtime subclass name, not "BaseActivity", because getClass runs on the actual
     * instance.
     */
    protected final String TAG = this.getClass().getSimpleName();
    private Unbinder unbinder;


    protected Activity mActivity;
    protected Context mContext;
    protected String token;
    protected String uid;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, and both run before initViews. uid and
        // token are read before initViews and initData, so subclasses can use them there.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        mActivity = this;
        mContext = this;
        initStatusBar();
        loadingDialog = new LoadingDialog(mContext,"加载中");
        uid = TCApplication.uid;
        token = TCApplication.token;
        Log.e("shanpao","uid:"+uid);
        initViews();
        initData();
    }
    /**
     * 子类必须实现该方法
     * @return 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 子类必须实现该方法
     */
    protected abstract void initViews();

    /**
     * 子类必须实现该方法
     */
    protected abstract void initData();

    protected void initStatusBar(){
        MStatusBarUtils.setStatusBarTextModel(this,true);
    }

    /**
     * Both the title view and the back area are optional. A missing id is skipped, and the back
     * area finishes the activity when present.
     */
    public void setBar(String title){
        TextView tv_bar = (TextView) findViewById(R.id.tv_bar);
        if(tv_bar!=null){
            tv_bar.setText(title);
        }
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        if(ll_back!=null){
            ll_back.setOnClickListener(v -> finish());
        }
    }

    /**
     * One toast is reused, so a new message replaces the text shown instead of queueing another
     * toast.
     */
    private Toast mToast;
    public void showToast(String message) {
        // Returns without showing anything once the activity is destroyed.
        if(mActivity.isDestroyed()){
            return;
        }
        if (mToast == null) {
            mToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Recreates the dialog if it is null and does nothing when it is already showing, so repeated
     * calls show a single dialog.
     */
    public void showLoading(){
        if(loadingDialog==null){
            loadingDialog = new LoadingDialog(mContext,"加载中");
        }
        if(loadingDialog.isShowing()){
            return;
        }
        loadingDialog.show();
    }


    /**
     * A non-empty message closes any dialog already shown and shows a new one with that message.
     */
    public void showLoading(String message){
        if(StringUtil.isEmpty(message)){
            showLoading();
            return;
        }
        closeLoading();
        loadingDialog = new LoadingDialog(mContext,message);
        loadingDialog.show();
    }

    public void closeLoading(){
        if(loadingDialog==null){
            return;
        }
        loadingDialog.close();
    }


    /**
     * Only codes 0 and 200 count as success. For example, code 500 with an empty description shows
     * "加载失败" and returns false, and a null result does the same.
     */
    public boolean checkResult(CommonResult cr){
        String default_msg = "加载失败";
        if(cr==null){
            showToast(default_msg);
            return false;
        }
        if(cr.getRetCode()!=0 && cr.getRetCode()!=200){
            showToast((!StringUtil.isEmpty(cr.getRetDesc()))?cr.getRetDesc():default_msg);
            return false;
        }
        return true;
    }

    /**
     * Unlike checkResult, a failure code shows a fixed "no data" message and ignores the server
     * description.
     */
    public boolean checkListResult(CommonResult cr){
        if(cr==null){
            showToast("加载失败");
            return false;
        }
        if(cr.getRetCode()!=0 && cr.getRetCode()!=200){
            showToast("暂无数据");
            return false;
        }
        return true;
    }

    //=========启动下一界面==========
    public void goActivity(Class<?> cls) {
        mActivity.startActivity(new Intent(mContext, cls));
    }


    @Override
    protected void onDestroy() {
        // Cancels pending requests tagged with this activity and closes its loading dialog before
        // views are unbound.
        OkHttpUtils.getInstance().cancelTag(this);
        closeLoading();
        unbinder.unbind();
        super.onDestroy();
    }

    public void dialogFinish(){
        finish();
        overridePendingTransition(R.anim.pickerview_slide_in_bottom, R.anim.keyboard_bottom_out);//在结束的时候调用
    }
    /**
     * Turns the window into a full-width, content-height panel along the bottom edge, and a touch
     * outside it finishes the activity.
     */
    public void dialogActivity(){
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        this.setFinishOnTouchOutside(true);
    }
}
