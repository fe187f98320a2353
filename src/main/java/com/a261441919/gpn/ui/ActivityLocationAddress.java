/*
 * Lets the user look up a place by keyword within a stored city and return the chosen one to the
 * caller. A keyword from typing, the keyboard's search action or the search button goes to
 * suggestion, which sends an asynchronous TencentSearch request. The reply is checked against the
 * text still in the field and passed as message 9 to mHandler, whose showAutoComplete puts the
 * results into the adapter. Tapping a row runs setAddressResult, which stores the place's
 * coordinates and names in PreferenceUtil, sets an OK result with the title and address, and
 * finishes.
 */
package com.a261441919.gpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.location.GPS;
import com.a261441919.gpn.util.location.LocatinUtils;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */
public class ActivityLocationAddress extends BaseActivity {

    /**
     * These view fields are filled by the view binding before initViews runs and nulled by its
     * unbind.
     */
    TextView tvBar;
    ClearEditText etSearchPoi;
    RecyclerView rcv;
    TextView tv_city;
    private AdapterSuggestionAddress adapter;


    /**
     * Receives clicks from the back area and the search button; a click is ignored when
     * FastClick.fast(1) returns true.
     */
    public void onViewClicked(View view) {
        if (FastClick.fast(1)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_search:
                searchSuggesstion();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_address_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        tvBar.setText("添加常用地址");
        // The city label and every search read user_city, falling back to a fixed default city
        // when none is stored.
        String city = PreferenceUtil.getString("user_city","宿迁");
        tv_city.setText(city);

        // Only the keyboard's search action is handled. Returning false for any other action, a
        // repeat press or empty text leaves the key to its default handling, and true marks the
        // search as consumed.
        etSearchPoi.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                if (FastClick.fast(1)) {
                    return false;
                }
                String poiText = etSearchPoi.getText().toString().trim();
                if (StringUtil.isEmpty(poiText)) {
                    showToast("请输入关键字");
                    return false;
                }
                etSearchPoi.clearFocus();
                suggestion(poiText);
                return true;
            }
        });
        // This listener uses adapter, which is created a few lines below, so it relies on no text
        // change reaching it before initViews finishes.
        etSearchPoi.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit starts a new request; a reply for text no longer in the
                // field is dropped in suggestion. Clearing the text empties the list.
                if (StringUtil.isEmpty(s.toString())) {
                    adapter.setNewData(new ArrayList<SuggestionResultObject.SuggestionData>());
                    return;
                }
                suggestion(s.toString());
            }
        });
        // The list starts empty and is later refilled through setNewData rather than replaced.
        adapter = new AdapterSuggestionAddress(new ArrayList<SuggestionResultObject.SuggestionData>());
        rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setAddressResult(position);
            }
        });

    }

    private void searchSuggesstion() {
        String poiText = etSearchPoi.getText().toString().trim();
        if (StringUtil.isEmpty(poiText)) {
            showToast("请输入关键字");
            return;
        }
        etSearchPoi.clearFocus();
        suggestion(poiText);
    }

    /**
     * The row data at position supplies the coordinates, which go through
     * LocatinUtils.gcj02_To_Bd09 before storage. Each stored value is built by string
     * concatenation, so a null title, address or id is saved as the text "null".
     */
    private void setAddressResult(int position) {
        SuggestionResultObject.SuggestionData data = adapter.getItem(position);
        GPS bd09 = LocatinUtils.gcj02_To_Bd09(data.latLng.longitude,data.latLng.latitude);
        Intent intent = new Intent();
        intent.putExtra("title", data.title);
        intent.putExtra("address", data.address);
        PreferenceUtil.putString("lat",""+bd09.lat);
        PreferenceUtil.putString("lng", ""+bd09.lon);
        PreferenceUtil.putString("address_name", ""+data.title);
        PreferenceUtil.putString("detail_address", ""+data.address);
        PreferenceUtil.putString("poi_uid", ""+data.id);
        // The caller receives only the title and address in the intent; the coordinates and id are
        // read back from PreferenceUtil.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * An empty key clears the list without a request. The city is read again for each request, so
     * a change to user_city applies to the next keystroke.
     */
    protected void suggestion(String key) {
        if (StringUtil.isEmpty(key)) {
            adapter.setNewData(new ArrayList<SuggestionResultObject.SuggestionData>());
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(ActivityLocationAddress.this);
        String city = PreferenceUtil.getString("user_city","宿迁");
        SuggestionParam suggestionParam = new SuggestionParam(key,city);
        tencentSearch.suggestion(suggestionParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int statusCode, BaseObject result) {
                // Both sides are trimmed before comparing, so a reply for "park " still counts
                // when the field shows "park".
                if (!key.trim().equals(etSearchPoi.getText().toString().trim())) {
                    return;
                }
                if (null == result) {
                    adapter.setNewData(new ArrayList<SuggestionResultObject.SuggestionData>());
                    return;
                }
                // Sending the result to mHandler lets showAutoComplete run on the thread that
                // created the activity.
                Message msg = new Message();
                msg.what = 9;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }

            // A failed request leaves the current list as it is.
            @Override
            public void onFailure(int statusCode, String message, Throwable error) {
            }

        });
    }

    protected void showAutoComplete(SuggestionResultObject results) {
        // An empty result clears the list, so old suggestions never stay under a new keyword.
        if (results.data.size() == 0) {
            adapter.setNewData(new ArrayList<SuggestionResultObject.SuggestionData>());
            return;
        }
        List<SuggestionResultObject.SuggestionData> list = results.data;
        // The adapter already exists after initViews, so this branch is only reached if results
        // arrive before it.
        if (adapter == null) {
            adapter = new AdapterSuggestionAddress(list);
            rcv.setAdapter(adapter);
        } else {
            adapter.setNewData(list);
        }
    }

    /**
     * Created with the activity, so it handles messages on that thread's looper; message 9 always
     * carries the result object from suggestion.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    showAutoComplete((SuggestionResultObject) msg.obj);
                    break;
            }
        }
    };


}
