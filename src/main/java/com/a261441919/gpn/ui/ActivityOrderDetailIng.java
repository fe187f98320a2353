/*
 * Shows a delivery order that is in progress, on a map with a sliding panel of details below it.
 * initViews sets up the map, the bottom sheet and an empty row adapter; initData then posts the
 * order id from the intent to the order-detail endpoint. The parsed reply is stored in shared
 * fields (orderData, status, coordinates, riderPhone) and then drives, in order, the map markers
 * with a driving route from sender to receiver, the rider card, the status texts, the addresses
 * and the list of detail rows. The cancel button is visible only at status 2; it leads through a
 * confirm dialog and a reason picker (request code 11) to a cancel request, which on success opens
 * ActivityOrderDetail for the same order and closes this screen. Each activity lifecycle callback
 * forwards to the map view before calling super.
 */
package com.a261441919.gpn.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterOrderDetailContent;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.DataOrderDetailContent;
import com.a261441919.gpn.bean.ResultOrderDetail;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.CommonResult;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.TimeUtil;
import com.a261441919.gpn.util.ViewUtil;
import com.a261441919.gpn.util.location.GPS;
import com.a261441919.gpn.util.location.LocatinUtils;
import com.a261441919.gpn.util.widget.sweetalert.SweetAlertDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 订单详情页-派送中
 */
public class ActivityOrderDetailIng extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_bar)
    TextView tvBar;
    @BindView(R.id.tv_rider_name)
    TextView tvRiderName;
    @BindView(R.id.iv_rider_phone)
    ImageView ivRiderPhone;
    @BindView(R.id.rtv_rider_evaluation)
    RTextView rtvRiderEvaluation;
    @BindView(R.id.rtv_rider_status)
    RTextView rtvRiderStatus;
    @BindView(R.id.rtv_cancel_order)
    RTextView rtvCancelOrder;
    @BindView(R.id.tv_rider_distance)
    TextView tvRiderDistance;
    @BindView(R.id.rtv_from_ic)
    RTextView rtvFromIc;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_from_user)
    TextView tvFromUser;
    @BindView(R.id.tv_to)
    TextView tvTo;
    @BindView(R.id.tv_to_user)
    TextView tvToUser;
    @BindView(R.id.rcv_content)
    RecyclerView rcvContent;
    @BindView(R.id.iv_rider_head)
    RImageView ivRiderHead;
    @BindView(R.id.tv_rec_code)
    TextView tvRecCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    /**
     * Map view whose lifecycle is forwarded by the overrides at the end of the class; initMap
     * takes tencentMap from it.
     */
    @BindView(R.id.map)
    MapView map;
    /**
     * Panel driven by bottomSheetBehavior; initBottomSheet sets its collapsed height so the map
     * stays visible above it.
     */
    @BindView(R.id.bottom_sheet)
    NestedScrollView bottomSheet;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Read from the "order_id" intent extra and sent with the detail query; after a successful
     * cancel it is handed on to ActivityOrderDetail.
     */
    private String orderId;//String	唯一标识订单ID
    /**
     * Overwritten by setStatusAndLocation with the reply's status field.
     */
    private int orderStatus = 2;// int 1-待指派，2-进行中(已接单)，3-进行中(已到达发货地)，4-进行中(正在提货)，5-进行中(配送中)，6-已完成，7-已取消（有过应答之后的取消都叫取消），8-取消中，--
    /**
     * Rider coordinates stay at 0.0 when dispatch data is missing or empty; addMapMarker treats
     * two nonzero values as the signal to draw the rider marker.
     */
    private double riderLon = 0.0;
    private double riderLat = 0.0;
    /**
     * Receiver (re_) and sender (s_) coordinates as they come in the reply; addMapMarker passes
     * them through bd09_To_Gcj02 before plotting, and empty strings become 0.
     */
    private double re_lon = 0.0;
    private double re_lat = 0.0;
    private double s_lon = 0.0;
    private double s_lat = 0.0;
    /**
     * Map handle and its UI settings, both set in initMap; every marker, polyline and camera move
     * in this class goes through tencentMap.
     */
    protected TencentMap tencentMap;
    protected UiSettings mapUiSettings;
    /**
     * Set from the same reply field as orderStatus; getStatusStr, setStatusInfo and getCancelTip
     * all read this field.
     */
    private int status = 1;// 订单状态 1待抢单 2进行中(已接单) 3(已到达发货地) 4.已提货
    //5。配送中，6订单已完成（站点，直接送达） 7已取消，8，取消中 9 ？配送异常（转派中）
    private ResultOrderDetail.RetValueBean orderData;
    /**
     * Passed to ViewUtil.callPhone; remains null until a reply with dispatch data arrives.
     */
    private String riderPhone;//String	骑手的电话号码
    /**
     * Created with an empty list so the RecyclerView has an adapter before the reply arrives;
     * setDetailContent replaces its data.
     */
    private AdapterOrderDetailContent adapterOrderDetailContent;

    /**
     * The map and the sheet are set up here, before initData starts the query whose callback
     * writes into these views and the map.
     */
    @Override
    protected void initViews() {
        tvBar.setText("订单详情");
        initMap();
        initBottomSheet();
        adapterOrderDetailContent = new AdapterOrderDetailContent(new ArrayList<>());
        rcvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcvContent.setAdapter(adapterOrderDetailContent);
    }

    /**
     * Holds the camera on a fixed point at zoom 18 until a route arrives; drawLine then moves the
     * camera to fit the route. The my-location button is hidden.
     */
    private void initMap() {
        tencentMap = map.getMap();
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(39.984108, 116.307557), 18f, 0, 0));
        tencentMap.moveCamera(update);
        mapUiSettings = tencentMap.getUiSettings();
        mapUiSettings.setMyLocationButtonEnabled(false);
    }

    /**
     * The order id must be read before queryOrderDetail, which sends it as a request parameter.
     */
    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("order_id");
        queryOrderDetail();
    }

    /**
     * The peek height is the screen height minus two thirds of the width minus 50 dp. For example,
     * on a 1080x1920 screen where dip2px gives 150, it is 1920 - 720 - 150 = 1050 px. The sheet
     * starts collapsed at that height, and because it is not hideable it cannot be swiped away.
     */
    private void initBottomSheet() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
//设置各种高度
        int width = dm.widthPixels; // 宽度
        int height = dm.heightPixels; // 高度
        // The division is done in integers before the multiply, so a width of 1000 gives 333 * 2 =
        // 666, not 666.67.
        int top = height - (width / 3 * 2)-ViewUtil.dip2px(mContext,50);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setPeekHeight(top);
        bottomSheetBehavior.setHideable(false);
    }

    /**
     * Posts token, uid and order id, tagged with this activity. On success the loading indicator
     * is closed and the body is parsed with Gson into ResultOrderDetail. When checkResult returns
     * false the method stops there; otherwise the payload goes to setOrderDtatil.
     */
    private void queryOrderDetail() {
        showLoading();
        PostRequest request = OkHttpUtils.post(Api.orderShow)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("order_id", orderId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeLoading();
                Gson gson = new Gson();
                ResultOrderDetail result = gson.fromJson(s, ResultOrderDetail.class);
                if (!checkResult(result)) {
                    return;
                }
                setOrderDtatil(result.getRetValue());
            }
        });
    }

    /**
     * orderData is assigned before order_data is checked, and it must be: setStatusAndLocation
     * reads the field, not the parameter. A null payload or a null order part shows the
     * load-failed toast, and every later step is skipped.
     */
    private void setOrderDtatil(ResultOrderDetail.RetValueBean detailInfo) {
        if (detailInfo == null) {
            showToast("加载失败");
            return;
        }
        orderData = detailInfo;
        ResultOrderDetail.RetValueBean.OrderDataBean order_data = detailInfo.getOrder_data();
        if (order_data == null) {
            showToast("加载失败");
            return;
        }
        setStatusAndLocation();
        setRiderInfo(detailInfo.getDispatch_data());
        setStatusInfo(order_data);
        setAddressInfo(order_data);
        setDetailContent(detailInfo);
    }

    /**
     * Parses the status and the four order coordinates; empty strings become 0. A non-empty value
     * that is not numeric makes parseInt or parseDouble throw. Rider coordinates are updated only
     * when dispatch data exists, and the markers are added once all values are in place.
     */
    private void setStatusAndLocation() {
        ResultOrderDetail.RetValueBean.OrderDataBean order_data = orderData.getOrder_data();
        orderStatus = Integer.parseInt(order_data.getStatus());
        re_lon = StringUtil.isEmpty(order_data.getReci_longit()) ? 0 : Double.parseDouble(order_data.getReci_longit());
        re_lat = StringUtil.isEmpty(order_data.getReci_latit()) ? 0 : Double.parseDouble(order_data.getReci_latit());
        s_lon = StringUtil.isEmpty(order_data.getSend_longit()) ? 0 : Double.parseDouble(order_data.getSend_longit());
        s_lat = StringUtil.isEmpty(order_data.getSend_latit()) ? 0 : Double.parseDouble(order_data.getSend_latit());
        ResultOrderDetail.RetValueBean.DispatchDataBean dispatch_data = orderData.getDispatch_data();
        if (dispatch_data != null) {
            riderLon = StringUtil.isEmpty(dispatch_data.getLongitude()) ? 0.0 : Double.parseDouble(dispatch_data.getLongitude());
            riderLat = StringUtil.isEmpty(dispatch_data.getLatitude()) ? 0.0 : Double.parseDouble(dispatch_data.getLatitude());
        }
        addMapMarker();
    }

    /**
     * Each stored coordinate is converted with bd09_To_Gcj02 and then plotted. The receiver and
     * sender markers are added even when their values are 0. The rider marker needs both rider
     * values to be nonzero. The route is then requested from the sender point to the receiver
     * point.
     */
    private void addMapMarker() {

        GPS reGps = LocatinUtils.bd09_To_Gcj02(re_lon, re_lat);
        LatLng reTo = new LatLng(reGps.lat, reGps.lon);
        setMarker(reTo, R.mipmap.ic_rec);

        GPS startGps = LocatinUtils.bd09_To_Gcj02(s_lon, s_lat);
        LatLng start = new LatLng(startGps.lat, startGps.lon);
        setMarker(start, R.mipmap.ic_from_send);

        if (riderLon != 0 && riderLat != 0) {
            GPS riderGps = LocatinUtils.bd09_To_Gcj02(riderLon, riderLat);
            LatLng rider = new LatLng(riderGps.lat, riderGps.lon);
            setMarker(rider, R.mipmap.ic_rider_map);
        }

        searhLine(start, reTo);
    }

    /**
     * Asks the search service for a driving route from the start point to the end point, with the
     * road type, heading and accuracy given. The answer comes back asynchronously to the listener
     * below, which draws at most one route.
     */
    private void searhLine(LatLng from, LatLng to) {
        //起点
        //终点
        DrivingParam param = new DrivingParam(from, to);
        //路线类型
        param.roadType(DrivingParam.RoadType.ON_MAIN_ROAD_BELOW_BRIDGE);//主线，辅线不限，常规算路
        //导航起始位置
        param.heading(90);//GPS方向角0-360 正北为0
        param.accuracy(30);//GPS精度 米
        TencentSearch tencentSearch = new TencentSearch(this);//第一步：创建TencentSearch
//第二步：实现HttpResponseListener 接口

        HttpResponseListener<DrivingResultObject> httpResponseListener =
                new HttpResponseListener<DrivingResultObject>() {
                    @Override
                    public void onSuccess(int statusCode, DrivingResultObject obj) {
                        // A null object, result or route list at any level skips drawing without
                        // any message.
                        if (obj != null) {
                            if (obj.result != null) {
                                if (obj.result.routes != null) {
                                    // 只绘制第一条路线
                                    Iterator<DrivingResultObject.Route> iterator = obj.result.routes.iterator();
                                    // Only the first route from the iterator is used; an empty
                                    // route list draws nothing.
                                    if (iterator.hasNext()) {
                                        DrivingResultObject.Route route = iterator.next();
                                        drawLine(route.polyline);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        // On failure, shows the service response text followed by the throwable
                        // serialized as JSON, in a long toast.
                        Toast.makeText(getApplicationContext(),
                                responseString + new Gson().toJson(throwable), Toast.LENGTH_LONG).show();
                    }
                };
//第三步：调用行车路线规划接口
        tencentSearch.getRoutePlan(param, httpResponseListener);
    }

    /**
     * Adds the route as a 15-pixel polyline, then moves the camera to the bounds of the same
     * points with 100 px padding, which replaces the fixed camera from initMap.
     */
    private void drawLine(List<LatLng> data) {
        //创建PolylineOptions对象，指定折线坐标和边框宽度等属性。
        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(data)
                .lineCap(true)
                .color(0xffCAD9F4) //路线颜色
                .width(15f);//线宽。
//这里传入的LatLng是经纬度坐标
//addPolyline添加地图折线对象，并返回
        tencentMap.addPolyline(polylineOptions);

//地图自适应展示本次路线坐标点范围
        LatLngBounds latLngBounds = new LatLngBounds.Builder()
                .include(data).build();
        tencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
    }

    /**
     * Turns the resource id into a bitmap through ViewUtil and adds a new marker for it. No marker
     * is ever removed, so running addMapMarker again adds a second set on top of the first.
     */
    private void setMarker(LatLng latLng, int icon) {
        Bitmap bmpBox = ViewUtil.getMapMarkerBitMap(mContext, icon);
        BitmapDescriptor bdTag = BitmapDescriptorFactory.fromBitmap(bmpBox);
        MarkerOptions markerOptions = new MarkerOptions(latLng)
                .icon(bdTag);
        tencentMap.addMarker(markerOptions);
    }

    /**
     * A null dispatch part leaves the rider card as it is and riderPhone null. The avatar path is
     * appended to Api.baseIp and loaded center-cropped with the disk cache off. When the path is
     * empty, no load is started, so the image view keeps whatever it already shows.
     */
    private void setRiderInfo(ResultOrderDetail.RetValueBean.DispatchDataBean dispatchData) {
        if (dispatchData == null) {
            return;
        }
        tvRiderName.setText(dispatchData.getDispatch_name());
        rtvRiderEvaluation.setText("评分" + dispatchData.getPraise());
        if (!StringUtil.isEmpty(dispatchData.getAvatar())) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_rider_head_default)
                    //不使用硬盘缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext).load(Api.baseIp + dispatchData.getAvatar()).apply(options).into(ivRiderHead);
        }
        riderPhone = dispatchData.getMobile();
    }

    /**
     * The status is parsed again here and stored in the field before getStatusStr runs, because
     * getStatusStr reads this.status. The cancel button shows only for status 2 and is gone for
     * every other value.
     */
    private void setStatusInfo(ResultOrderDetail.RetValueBean.OrderDataBean orderData) {
        status = Integer.parseInt(orderData.getStatus());
        tvRecCode.setText(orderData.getGet_vali_code());
        tvSendCode.setText(orderData.getSend_code());
        // getStatusStr is called once for each text; index 0 is the short label and index 1 is the
        // detail line.
        rtvRiderStatus.setText(getStatusStr(orderData)[0]);
        tvRiderDistance.setText(getStatusStr(orderData)[1]);
        if (Integer.parseInt(orderData.getStatus()) == 2) {
            rtvCancelOrder.setVisibility(View.VISIBLE);
        } else {
            rtvCancelOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a pair of label and detail for statuses 2 to 6. For example, status 5 with
     * pn_reci_dis "1.2" gives the delivering label and a detail ending in "距离送货地址1.2km". For any
     * other status both entries stay null. The local array hides the field, so the field is
     * reached through this.status.
     */
    private String[] getStatusStr(ResultOrderDetail.RetValueBean.OrderDataBean orderData) {
        String[] status = new String[2];
        // 2 进行中(已接单) 3 已到达发货地 4 已提货
        // 5 配送中 6 订单已完成（站点，直接送达）
        if (this.status == 2) {
            status[0] = "骑手已接单";
            status[1] = "距离取货地址" + orderData.getPn_pick_dis() + "km";
        } else if (this.status == 3 || this.status == 4) {
            status[0] = "等待取货中";
            status[1] = "骑手已到达取货地点";
        } else if (this.status == 5) {
            status[0] = "配送中";
            status[1] = "骑手已完成取货，正在配送，距离送货地址" + orderData.getPn_reci_dis() + "km";
        } else if (this.status == 6) {
            status[0] = "已送达";
            // The service time is worked out by TimeUtil.getTimeLength from the accept time and
            // the arrival time.
            status[1] = "本次服务" + orderData.getTotal_mileage() + "km，用时" + TimeUtil.getTimeLength(orderData.getGet_time(), orderData.getDisp_arrive_time());
        }
        return status;
    }

    /**
     * order_type 0 shows "买" and any other number shows "发"; a value that is not numeric makes
     * parseInt throw. filterNull is applied to each part, and the floor is joined to the address
     * with no separator.
     */
    private void setAddressInfo(ResultOrderDetail.RetValueBean.OrderDataBean orderData) {
        int orderType = Integer.parseInt(orderData.getOrder_type());
        rtvFromIc.setText(orderType == 0 ? "买" : "发");
        tvFrom.setText(StringUtil.filterNull(orderData.getSend_address()) + StringUtil.filterNull(orderData.getSend_address_floor()));
        tvFromUser.setText(StringUtil.filterNull(orderData.getSend_people()) + "  " + StringUtil.filterNull(orderData.getSend_mobile()));
        tvTo.setText(StringUtil.filterNull(orderData.getReci_address()) + StringUtil.filterNull(orderData.getReci_address_floor()));
        tvToUser.setText(StringUtil.filterNull(orderData.getReci_people()) + "  " + StringUtil.filterNull(orderData.getReci_mobile()));
    }

    /**
     * Always builds seven rows in a fixed order; the payment, accept, pickup and arrival time rows
     * are added only when their source is non-empty. The third argument is true only for the
     * amount row and for the coupon row when a coupon is present. For example, coupon_value "5"
     * gives "抵扣5元", and an empty value gives "未使用". The list replaces the adapter's data.
     */
    private void setDetailContent(ResultOrderDetail.RetValueBean retValueBean) {
        ResultOrderDetail.RetValueBean.OrderDataBean order_data = retValueBean.getOrder_data();
        String couponName = StringUtil.isEmpty(retValueBean.getCoupon_value()) ? "" : retValueBean.getCoupon_value();//优惠券
        order_data.getOrder_amount();
        // This value is the voucher number from the pay data, or "" when there is no pay data;
        // below it is parsed as a long and shown through convTime.
        String payTime = retValueBean.getPay_data()!=null?retValueBean.getPay_data().getVoucher_no():"";
        List<DataOrderDetailContent> list = new ArrayList<>();
        // is_reservation "0" shows immediate pickup; any other value shows the reservation time.
        list.add(new DataOrderDetailContent("发货时间", "0".equals(order_data.getIs_reservation()) ? "立即取件" : order_data.getReservation_time(), false));
        list.add(new DataOrderDetailContent("物   品", order_data.getRes_type() + " " + order_data.getZhongliang() + "kg", false));
        list.add(new DataOrderDetailContent("订单编号", order_data.getOrder_number(), false));
        list.add(new DataOrderDetailContent("备   注", order_data.getRemark(), false));
        list.add(new DataOrderDetailContent("支付方式", getPayMethod(order_data.getPay_method()), false));
        list.add(new DataOrderDetailContent("支付金额", order_data.getReal_amount() + "元", true));
        list.add(new DataOrderDetailContent("优惠券", StringUtil.isEmpty(couponName) ? "未使用" : "抵扣"+StringUtil.filterNull(couponName) + "元", !StringUtil.isEmpty(couponName)));
        if (!StringUtil.isEmpty(payTime)){
            payTime = StringUtil.isEmpty(payTime) ? "--" : TimeUtil.convTime(Long.parseLong(payTime)*10);
            list.add(new DataOrderDetailContent("支付时间", payTime, false));
        }
        if (!StringUtil.isEmpty(order_data.getGet_time())){
            list.add(new DataOrderDetailContent("接单时间", order_data.getGet_time(), false));
        }
        if (!StringUtil.isEmpty(order_data.getGet_goods_time())){
            list.add(new DataOrderDetailContent("配送时间", order_data.getGet_goods_time(), false));
        }
        if (!StringUtil.isEmpty(order_data.getDisp_arrive_time())){
            list.add(new DataOrderDetailContent("送达时间", order_data.getDisp_arrive_time(), false));
        }
        adapterOrderDetailContent.setNewData(list);
    }

    /**
     * Maps 1, 2 and 3 to Alipay, WeChat and wallet; any other number gives "--". A null or
     * non-numeric string makes parseInt throw before the mapping.
     */
    private String getPayMethod(String method) {
        int methodInt = Integer.parseInt(method);
        String methodStr = "";
        if (methodInt == 1) {
            methodStr = "支付宝支付";
        } else if (methodInt == 2) {
            methodStr = "微信支付";
        } else if (methodInt == 3) {
            methodStr = "钱包支付";
        } else {
            methodStr = "--";
        }
        return methodStr;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_ing;
    }

    /**
     * The back area closes the screen, the phone icon dials riderPhone, and both cancel ids open
     * the same confirm dialog.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_rider_phone:
                ViewUtil.callPhone(mActivity, riderPhone);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.rtv_cancel_order:
            case R.id.rtv_rider_cancel_order:
                showCancelOrderDialog();
                break;
        }
    }

    /**
     * Warning dialog with the cancel tip. Confirming dismisses it and opens the reason picker. The
     * cancel button has a null listener.
     */
    private void showCancelOrderDialog() {
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setContentText(getCancelTip())
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        selecteCancelReason();
                    }
                })
                .setCancelClickListener(null)
                .show();
    }

    private String getCancelTip() {
        // At status 2 or higher, the tip adds the warning that 2 yuan will be deducted as
        // compensation for the rider.
        return status>=2?"骑手已接单，如取消订单\n将扣除2元作为给骑手的补偿。"+"\n确认取消该订单吗？":"确认取消该订单吗？";
    }

    //选择取消方式
    private void selecteCancelReason() {
        // Request code 11 must match the check in onActivityResult, or the chosen reason is never
        // sent.
        Intent it = new Intent(mContext, ActivityCancelReason.class);
        startActivityForResult(it, 11);
    }

    /**
     * A null data intent ends handling, for example when the picker closes without setting a
     * result. resultCode is not checked. For code 11 the id comes from the "value" extra and the
     * reason text from the "String" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 11) {
            String cancelId = data.getStringExtra("value");
            String cancelReason = data.getStringExtra("String");
            cancelOrder(cancelId, cancelReason);
        }
    }

    /**
     * Sends a GET with the order number taken from orderData, the reason id and text, and
     * cancel_party 1. After checkResult passes, it opens ActivityOrderDetail with the same order
     * id and then finishes this activity.
     */
    private void cancelOrder(String cancelId, String cancelReason) {
        showLoading();
        GetRequest request = OkHttpUtils
                .get(Api.cancleOrderOption)
                .tag(this)
                .params("token", token)
                .params("uid", uid)
                .params("order_number", orderData.getOrder_data().getOrder_number())
                .params("cancel_reason_id", cancelId)
                .params("cancel_reason", cancelReason)
                .params("cancel_party", 1);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, okhttp3.Call call, Response response) {
                closeLoading();
                Gson gson = new Gson();
                CommonResult result = gson.fromJson(s, CommonResult.class);
                if (!checkResult(result)) {
                    return;
                }
                Intent it = new Intent();
                it.putExtra("order_id",orderId);
                it.setClass(mContext,ActivityOrderDetail.class);
                startActivity(it);
                finish();
            }
        });
    }

    /**
     * Each lifecycle override calls the matching MapView method before super, and the null check
     * skips the call when the map view was not bound.
     */
    @Override
    protected void onStart() {
        if (map != null) {
            map.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        if (map != null) {
            map.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (map != null) {
            map.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (map != null) {
            map.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (map != null) {
            map.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        if (map != null) {
            map.onRestart();
        }
        super.onRestart();
    }

}
