/*
 * Provides the shared setup and helpers for the app's fragments. The host activity and context are
 * kept in onAttach, onCreateView inflates the subclass layout, and onViewCreated binds views with
 * ButterKnife. initViews and initData run on every onResume, not once, and the helpers check
 * results and show toasts.
 */
package com.a261441919.gpn.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.util.StringUtil;

public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected boolean isInited = false; //标识是否已完成初始化
    protected Context mContext;
    private Unbinder mUnBinder;
    protected View mView;


    @Override
    public void onAttach(Context context) {
        // The cast requires the host context to be an Activity, or attaching throws
        // ClassCastException.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the layout parameters set on the layout's root view.
        View view = inflater.inflate(getLayoutId(), null);

        mView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnBinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including a return from another screen, so initViews and initData
        // must tolerate repeat calls. isInited only tells that at least one pass has finished.
        initViews();
        initData();
        isInited = true;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onViewCreated when the fragment's view is destroyed.
        mUnBinder.unbind();
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();

    protected abstract void initData();

    public boolean checkResult(CommonResult cr) {
        String default_msg = "加载失败";
        if (cr == null) {
            showToast(default_msg);
            return false;
        }
        if (cr.getRetCode() != 0 && cr.getRetCode() != 200) {
            showToast((!StringUtil.isEmpty(cr.getRetDesc())) ? cr.getRetDesc() : default_msg);
            return false;
        }
        return true;
    }
    /**
     * Same success rule as checkResult, 0 or 200, but it shows no toast on failure.
     */
    public boolean checkListResult(CommonResult cr){
        if(cr==null){
            return false;
        }
        if(cr.getRetCode()!=0 && cr.getRetCode()!=200){
            return false;
        }
        return true;
    }


    //=========启动下一界面==========
    public void goActivity(Class<?> cls) {
        mActivity.startActivity(new Intent(mContext, cls));
    }

    private Toast mToast;

    /**
     * Reuses one toast and skips it once the host activity is destroyed, the same as BaseActivity.
     */
    public void showToast(String message) {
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
}
