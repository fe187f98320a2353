/*
 * Shows the user's wallet: a balance line and a list of recharge records. On create, views are
 * looked up and listeners are set. Then initData starts a background balance fetch and calls
 * autoRefresh, whose refresh listener posts a request for one page of records. The balance task
 * writes the figure both to preferences and to yuer_text. The records callback either shows the
 * empty view or passes the page to setHistoryOrder, which stops the spinner and replaces the
 * adapter's data. Both requests send the token and user_id kept in preferences.
 */
package com.a261441919.gpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterYueHistoryOrder;
import com.a261441919.gpn.adapter.YouFeiQuanAdapter;
import com.a261441919.gpn.base.IBaseActivity;
import com.a261441919.gpn.bean.ResultYueHistoryOrder;
import com.a261441919.gpn.bean.YHQBean;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.util.HttpUtil;
import com.a261441919.gpn.util.MStatusBarUtils;
import com.a261441919.gpn.util.NetUtil;
import com.a261441919.gpn.util.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class WoDeQianBaoActivity extends Activity implements IBaseActivity {

    private LinearLayout back;
    private RecyclerView mHistoryListView;
    private SmartRefreshLayout swipeRefresh;
    private int refresh = 0x101;
    private int onLoad = 0x102;
    private TextView title;
    private View mEmptyView;
    private String userIds;
    private TextView yuer_text,chongzhi_text;
    private AdapterYueHistoryOrder adapterYueHistoryOrder;

    /**
     * Cleared at the start of every pull-to-refresh; the rows on screen are held by
     * adapterYueHistoryOrder, which was given its own list, not this one.
     */
    private ArrayList<ResultYueHistoryOrder.DataHistoryOrder> tcList;

    /**
     * Page number sent as "page"; setHistoryOrder also reads it to choose between finishing a
     * refresh (page 1) and finishing a load-more.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.big_qianbao_list);
        MStatusBarUtils.setStatusBarTextModel(this, true);
        // Views must be found before init attaches listeners to them and before initData fills
        // them, so these three calls keep this order.
        initWidget();
        init();
        initData();
    }



    @Override
    public void initWidget() {
        swipeRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        back = (LinearLayout) findViewById(R.id.ll_back);
        yuer_text = (TextView) findViewById(R.id.yuer_text);
        title = (TextView) findViewById(R.id.tv_bar);
        chongzhi_text = (TextView) findViewById(R.id.chongzhi_text);
        mHistoryListView = (RecyclerView) findViewById(R.id.list_view);
        mEmptyView = findViewById(R.id.tv_listview_empty);
    }

    @Override
    public void init() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-to-refresh clears the records list and reloads page pageIndex. When there is no
        // network, nothing is requested and the spinner stops.
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 清空列表后重新加载数据
                tcList.clear();
                if (NetUtil.isNetworkAvailable()) {
                    init_value();
                } else {
                    swipeRefresh.finishRefresh();
                }
            }
        });
        chongzhi_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent intent = new Intent();
                intent.setClass(WoDeQianBaoActivity.this, ChongZhiActivity.class);
                startActivity(intent);
                // The recharge screen is opened and this one finished, so Back from recharge does
                // not return to the wallet.
                finish();
            }
        });

    }

    @Override
    public void initData() {
        title.setText("我的钱包");
        // Runs its request on a background thread; the balance appears when that request returns,
        // independently of the records refresh started below.
        new GetUserCenter().execute();

        // tcList has to exist before autoRefresh, because the refresh listener clears it first
        // thing and would throw on a null list.
        tcList = new ArrayList<>();
        adapterYueHistoryOrder = new AdapterYueHistoryOrder(new ArrayList<>());
        mHistoryListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mHistoryListView.setAdapter(adapterYueHistoryOrder);
        // Starts the refresh animation and fires the listener set in init, which loads the first
        // records page.
        swipeRefresh.autoRefresh();
    }

    private void onRefreshCouponList(final int retCode, final ArrayList<YHQBean> result,
                                    final boolean refresh, final YouFeiQuanAdapter adapter) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (retCode == 0) {
                    adapter.clear();
                    if (result != null) {
                        adapter.setData(result);
                        adapter.addAll((ArrayList<YHQBean>) result.clone());
                    }
                    if (refresh) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(WoDeQianBaoActivity.this, "刷新列表失败", Toast.LENGTH_LONG).show();
                }
                mEmptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                swipeRefresh.finishRefresh();
            }
        });
    }

    /**
     * Fetches the user centre record with token and uid as path segments, e.g.
     * .../token/abc/uid/7, and returns null in every case; errors are only logged.
     */
    class GetUserCenter extends AsyncTask<String, String, Throwable> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Throwable doInBackground(String... params) {
            try {
                String res = HttpUtil.get(Api.getUserCenter+"/token/"+PreferenceUtil.getString("token","")+"/uid/"+PreferenceUtil.getString("user_id",""), null);
                JSONObject json = new JSONObject(res);
                // Both 0 and 200 count as success; any other code leaves the balance text as it
                // was.
                if (json.optInt("retCode") == 0||json.optInt("retCode") == 200) {
                    JSONObject retJsonObj = json.optJSONObject("retValue");
                    // If retValue or user_purse_balance is absent, optJSONObject returns null and
                    // the next call throws; the catch below logs it and the balance stays
                    // unchanged.
                    JSONObject moneyObj = retJsonObj.optJSONObject("user_purse_balance");
                    // optDouble gives NaN when the key is missing. The double is stored as text,
                    // so a balance of 100 is saved as "100.0".
                    final double purse_balance = moneyObj.optDouble("purse_balance");
                    PreferenceUtil.putString("purse_balance",purse_balance+"");

                    // doInBackground runs off the main thread, so the TextView is updated through
                    // runOnUiThread; e.g. 12.5 displays as ¥12.5.
                    WoDeQianBaoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            yuer_text.setText("¥"+purse_balance);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Throwable result) {
        }
    }

    private void init_value() {
        // 初始化数据
        queryOrderHistory();
    }

    private void queryOrderHistory() {
        // Posts uid, token, the page number and a page size of 100; tag(this) ties the request to
        // this activity.
        PostRequest stringPostRequest = OkHttpUtils.post(Api.userRechargeLog)
                .tag(this)
                .params("uid", PreferenceUtil.getString("user_id", ""))
                .params("token", PreferenceUtil.getString("token", ""))
                .params("page", pageIndex)
                .params("pagenum", 100);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                ResultYueHistoryOrder resultHistoryOrder = null;
                try {
                    resultHistoryOrder = gson.fromJson(s, ResultYueHistoryOrder.class);
                } catch (JsonSyntaxException e) {
                    // not JSON: taken as no result below
                }
                // An unparsable body, a null parse or a retCode other than 0 or 200 all end the
                // refresh and show the empty view, leaving the adapter's rows as they were.
                if (resultHistoryOrder == null || (resultHistoryOrder.getRetCode() != 0 && resultHistoryOrder.getRetCode() != 200)) {
                    swipeRefresh.finishRefresh();
                    mEmptyView.setVisibility(View.VISIBLE);
                    return;
                }
                // A successful reply with no retValue or an empty data list is shown the same way
                // as a failure: spinner stopped, empty view visible.
                if (resultHistoryOrder.getRetValue() == null || resultHistoryOrder.getRetValue().getData() == null || resultHistoryOrder.getRetValue().getData().size() == 0) {
                    swipeRefresh.finishRefresh();
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    setHistoryOrder(resultHistoryOrder.getRetValue().getData());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network or HTTP failure the spinner is stopped, the empty view shown and a
                // toast raised; no retry is scheduled.
                swipeRefresh.finishRefresh();
                mEmptyView.setVisibility(View.VISIBLE);
                Toast.makeText(WoDeQianBaoActivity.this, "刷新列表失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setHistoryOrder(List<ResultYueHistoryOrder.DataHistoryOrder> arrayList) {
        // On page 1 the pull-to-refresh spinner is closed; any other page closes the load-more
        // footer instead.
        if (pageIndex == 1) {
            swipeRefresh.finishRefresh();
        } else {
            swipeRefresh.finishLoadMore();
        }
        mEmptyView.setVisibility(View.GONE);
        // The page replaces what the adapter showed, and notifyDataSetChanged redraws the list.
        adapterYueHistoryOrder.setNewData(arrayList);
        adapterYueHistoryOrder.notifyDataSetChanged();
    }



}
