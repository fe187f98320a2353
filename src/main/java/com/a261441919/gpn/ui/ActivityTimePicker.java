/*
 * Shows a dialog-style picker with three linked lists (day, hour in 24-hour form, minute in
 * ten-minute steps) and returns the chosen time to the calling screen. initData builds a tree of
 * TimePickerBean entries, with days holding hours and hours holding minutes, then gives each level
 * to its own RecyclerView adapter. Clicking a day reloads the hour and minute lists from that
 * day's entries, and clicking an hour reloads the minute list. Confirm reads the selected item
 * from each adapter and returns one string under "select_time".
 */
package com.a261441919.gpn.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterTimePicker;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.TimePickerBean;
import com.a261441919.gpn.util.FastClick;
import com.a261441919.gpn.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ruffian.library.widget.RLinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class ActivityTimePicker extends BaseActivity {

    @BindView(R.id.rcv_d)
    RecyclerView rcvD;
    @BindView(R.id.rcv_h)
    RecyclerView rcvH;
    @BindView(R.id.rcv_m)
    RecyclerView rcvM;
    @BindView(R.id.rtv_confirm)
    TextView rtvConfirm;

    @BindView(R.id.rll_close)
    RLinearLayout rllClose;

    /**
     * Day-level entries whose children are hour entries and whose grandchildren are minute
     * entries; adapterD shows this list and the hour and minute adapters are fed from its
     * children.
     */
    private List<TimePickerBean> timeData;

    private AdapterTimePicker adapterD;
    private AdapterTimePicker adapterH;
    private AdapterTimePicker adapterM;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog_time_picker;
    }

    @Override
    protected void initViews() {
        dialogActivity();
    }

    @Override
    protected void initData() {
        // The list must exist before initAdapters, because adapterD is built on it; initListData
        // fills it afterwards and pushes the result into all three adapters.
        timeData = new ArrayList<>();
        initAdapters();
        initListData();
    }

    private void initListData() {
        // 明天 后天
        String tomorrow = TimeUtil.getmoutianMD(1);
        TimePickerBean tomorrowTimeBean = new TimePickerBean("明天", tomorrow);
        String afterTom = TimeUtil.getmoutianMD(2);
        // The label is "MM月dd日", characters 5 to 11 of the date string.
        TimePickerBean aftertomorrowTimeBean = new TimePickerBean(afterTom.substring(5, 11), afterTom);
        // 分钟列表
        List<TimePickerBean> minutes = new ArrayList<>();
        List<TimePickerBean> hours = new ArrayList<>();
        minutes.add(new TimePickerBean("00分", "00"));
        minutes.add(new TimePickerBean("10分", "10"));
        minutes.add(new TimePickerBean("20分", "20"));
        minutes.add(new  TimePickerBean("30分", "30"));
        minutes.add(new TimePickerBean("40分", "40"));
        minutes.add(new TimePickerBean("50分", "50"));
        // 小时列表
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add(new TimePickerBean(i + "点", "0" + i, minutes));
            } else {
                hours.add(new TimePickerBean(i + "点", i + "", minutes));
            }
        }
        // Tomorrow and the day after get every hour from 00 to 23, each with all six minute steps.
        timeData.add(tomorrowTimeBean.setChilds(hours));
        timeData.add(aftertomorrowTimeBean.setChilds(hours));

        Calendar calendar = Calendar.getInstance();
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        // From 23:00 on, today is not offered, so timeData keeps only its two entries and the
        // picker opens on tomorrow.
        if (h > 22) {
            updateListData();
            return;
        }

        List<TimePickerBean> minutesToday = new ArrayList<>();
        // Index 0 ("00") is never kept, and a later step is kept when the current minute is at or
        // below it; at 14:25 this keeps 30, 40 and 50, and at 14:55 it keeps nothing.
        for (int i = 1; i < minutes.size(); i++) {
            if (m <= i * 10) {
                minutesToday.add(minutes.get(i));
            }
        }
        List<TimePickerBean> hoursToday = new ArrayList<>();
        if (minutesToday.size() > 0) {
            // The next hour gets only the filtered minutes, and its value is zero-padded to two
            // digits, so h = 8 gives "09"; if no minute step is left, this hour is left out.
            hoursToday.add(new TimePickerBean((h + 1) + "点", (h + 1 < 10 ? "0" : "") + (h + 1), minutesToday));
        }
        // Hours from h + 2 to 23 get the full minute list, so at 14:25 today lists 15 with
        // 30/40/50 and then 16 to 23 with every step.
        for (int i = 0; i < 24; i++) {
            if (h + 2 <= i) {
                if (i < 10) {
                    hoursToday.add(new TimePickerBean(i + "点", "0" + i, minutes));
                } else {
                    hoursToday.add(new TimePickerBean(i + "点", i + "", minutes));
                }
            }
        }
        // Inserted at index 0 after the hours are built so that it heads today's hour list; its
        // value "1" is what the hour click handler and setResultTime test for.
        hoursToday.add(0, new TimePickerBean("立即取件", "1"));
        String today = TimeUtil.getmoutianMD(0);
        TimePickerBean todayTimeBean = new TimePickerBean("今天", today, hoursToday);
        // Today goes in front of tomorrow so that it is day index 0, which updateListData shows
        // first.
        timeData.add(0, todayTimeBean);
        updateListData();
    }

    /**
     * Shows all days, the hours of day 0 and the minutes of that day's first hour entry.
     */
    private void updateListData() {
        adapterD.setNewData(timeData);
        adapterH.setNewData(timeData.get(0).getChilds());
        adapterM.setNewData(timeData.get(0).getChilds().get(0).getChilds());
    }

    private void initAdapters() {
        adapterD = new AdapterTimePicker(timeData);
        rcvD.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcvD.setAdapter(adapterD);

        adapterH = new AdapterTimePicker(new ArrayList<>());
        rcvH.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcvH.setAdapter(adapterH);

        adapterM = new AdapterTimePicker(new ArrayList<>());
        rcvM.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcvM.setAdapter(adapterM);

        adapterD.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Changing the day swaps in that day's hours and the minutes of its first hour
                // entry.
                adapterD.setSelectedPosition(position);
                adapterH.setNewData(timeData.get(position).getChilds());
                adapterM.setNewData(timeData.get(position).getChilds().get(0).getChilds());
            }
        });

        adapterH.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapterH.setSelectedPosition(position);
                adapterM.setNewData(adapterH.getSelectedItem().getChilds());
                // Picking the "1" entry clears the minute selection by setting it to -1.
                if ("1".equals(adapterH.getItem(position).getValue())) {
                    adapterM.setSelectedPosition(-1);
                }
            }
        });

        adapterM.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapterM.setSelectedPosition(position);
            }
        });
    }

    @OnClick({R.id.rll_close,  R.id.rtv_confirm})
    public void onViewClicked(View view) {
        if (FastClick.fast(1)) return;
        switch (view.getId()) {
            case R.id.rll_close:
                dialogFinish();
                break;
            case R.id.rtv_confirm:
              setResultTime();
                break;
            default:
                break;
        }
    }

    private void setResultTime() {
        StringBuffer timeStr = new StringBuffer();
        // With the "1" entry selected the result is just "1", with no date or minute.
        if (adapterH.getSelectedItem().getValue().equals("1")) {
            timeStr.append("1");
        } else {
            // A day value in the form yyyy年MM月dd日 becomes "yyyy-MM-dd " and is followed by the
            // two-digit hour, a colon and the minute, giving for example "yyyy-MM-dd 09:30".
            timeStr.append(adapterD.getSelectedItem().getValue().replace("年", "-").replace("月", "-").replace("日", " "));
            timeStr.append(adapterH.getSelectedItem().getValue());
            timeStr.append(":");
            timeStr.append(adapterM.getSelectedItem().getValue());
        }
        setReustTimeStr(timeStr.toString());
    }

    private void setReustTimeStr(String time) {
        Intent intent = new Intent();
        // The caller reads the time string from the "select_time" extra, with the result code
        // RESULT_OK.
        intent.putExtra("select_time", time);
        setResult(RESULT_OK, intent);
        dialogFinish();
    }
}
