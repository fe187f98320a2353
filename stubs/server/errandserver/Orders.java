// Part of the replacement server standing in for the errand app's backend, which cannot be had.
// Pricing and the order life cycle: quote, weight surcharge, create (a buy order, order_type 0, names its
// goods in remark), list, detail, delete, cancel, evaluate, goods types, cancel reasons, and the rider's
// progress (driven only by a test hook).
package errandserver;

import errandserver.Http.Req;
import errandserver.Store.Rec;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Orders {
    /*
     * Pricing rule.
     *  Distance: straight line (haversine) between sender and recipient, in km (2 decimals).
     *  Delivery fee: 8 yuan covers the first 3 km, then 2 yuan for each started km beyond 3 km.
     *  Coupon: a usable coupon of the caller with coupon_value V (tenths, "85" = 8.5折) takes
     *          fee * (1 - V/100) off (rounded to the fen); couponMoney is the fee after that.
     *  Weight (getOrderMoney1): free up to 5 kg, then 2 yuan for each started kg beyond 5 kg.
     *  Order: real_amount = couponMoney + weight surcharge + thank-you fee (fee);
     *         order_amount = the same before the coupon. The server's figures win over the client's.
     */
    static final BigDecimal START_FEE = new BigDecimal("8"), PER_KM = new BigDecimal("2"), PER_KG = new BigDecimal("2");
    static final double START_KM = 3, FREE_KG = 5;
    static final BigDecimal CANCEL_PENALTY = new BigDecimal("2.00");  // once a rider has taken the order

    /** Order fields the server owns; a client parameter never overwrites them. */
    static final Set<String> SERVER_OWNED = Set.of("order_id", "order_number", "user_id", "status", "pay_status",
            "pay_method", "pay_time", "order_time", "get_time", "get_goods_time", "disp_arrive_time", "cancel_time",
            "cancel_reason_id", "cancel_reason", "cancel_party", "user_penal", "get_vali_code", "send_code",
            "total_mileage", "pn_pick_dis", "pn_reci_dis", "disp_arrive_img", "dispatcher_id", "user_eval_value",
            "coupon_value", "kilometres", "order_amount", "real_amount", "fee", "typename", "token", "uid");

    private final Store st;

    Orders(Store st) { this.st = st; }

    void register(Map<String, ErrandServer.Handler> r) {
        r.put("getOrderMoney", this::getOrderMoney);
        r.put("getOrderMoney1", this::getOrderMoney1);
        r.put("order", this::create);
        r.put("getUserOrder", this::list);
        r.put("orderShow", this::show);
        r.put("delOrder", this::delete);
        r.put("cancleOrderOption", this::cancel);
        r.put("cancelReason", q -> Http.ok(Store.pub(st.cancelReasons)));
        r.put("getResTypes", q -> Http.ok(Store.pub(st.goodsTypes)));
        r.put("saveOrderEvalInfo", this::evaluate);
    }

    // ---- pricing ----

    static final class Quote {
        final double km; final BigDecimal total, extra, discount; final Rec coupon;
        Quote(double km, BigDecimal total, BigDecimal extra, Rec coupon, BigDecimal discount) {
            this.km = km; this.total = total; this.extra = extra; this.coupon = coupon; this.discount = discount;
        }
        BigDecimal pay() { return total.subtract(discount); }
    }

    static double coord(String v, double limit) {
        BigDecimal d = Store.dec(v);
        if (d == null || Math.abs(d.doubleValue()) > limit) throw Http.fail(400, "请选择正确的发货和收货地址");
        return d.doubleValue();
    }

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0088 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    Quote quote(String uid, String couponId, String sLat, String sLng, String eLat, String eLng) {
        double km = haversine(coord(sLat, 90), coord(sLng, 180), coord(eLat, 90), coord(eLng, 180));
        km = Math.round(km * 100) / 100.0;
        BigDecimal extra = PER_KM.multiply(BigDecimal.valueOf(Math.ceil(Math.max(0, km - START_KM))));
        BigDecimal total = START_FEE.add(extra).setScale(2, RoundingMode.HALF_UP);
        Rec c = couponId.isEmpty() ? null : st.usableCoupon(uid, couponId);
        BigDecimal discount = c == null ? BigDecimal.ZERO.setScale(2)
                : total.multiply(BigDecimal.ONE.subtract(new BigDecimal(c.s("coupon_value")).movePointLeft(2)))
                .setScale(2, RoundingMode.HALF_UP);
        return new Quote(km, total, extra, c, discount);
    }

    static int weightFee(String zhongliang) {
        BigDecimal w = zhongliang.isEmpty() ? BigDecimal.ZERO : Store.dec(zhongliang);
        if (w == null || w.signum() < 0 || w.doubleValue() > 200) throw Http.fail(400, "物品重量不正确");
        return PER_KG.intValue() * (int) Math.ceil(Math.max(0, w.doubleValue() - FREE_KG));
    }

    Object getOrderMoney(Req r) {
        Rec u = st.caller(r);  // a quote works without login; a coupon needs its owner
        Quote q = quote(u == null ? "" : u.s("user_id"), r.get("coupon_id"), r.get("startLat"), r.get("startLng"), r.get("endLat"), r.get("endLng"));
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("totalPrice", q.total.doubleValue());
        v.put("totalkilometre", String.valueOf(q.km));
        v.put("startkilometres", String.valueOf((int) START_KM));
        v.put("startmoney", Store.money(START_FEE));
        v.put("kilometres", q.km);
        v.put("money", Store.money(PER_KM));
        v.put("nightAdd", "0");
        v.put("date", Store.now());
        v.put("addPrice", Store.money(q.extra));
        v.put("userCouponId", q.coupon == null ? "" : q.coupon.s("user_coupon_id"));
        v.put("couponTitle", q.coupon == null ? "" : Integer.parseInt(q.coupon.s("coupon_value")) / 10.0 + "折优惠券");
        v.put("couponMoney", q.pay().doubleValue());
        v.put("coupon_value", q.discount.doubleValue());
        return Http.ok(v);
    }

    Object getOrderMoney1(Req r) { return Http.ok(weightFee(r.get("zhongliang"))); }

    // ---- orders ----

    Object create(Req r) {
        Rec u = st.needUser(r);
        String uid = u.s("user_id");
        if (r.get("send_address").isEmpty()) throw Http.fail(400, "请填写发货地址");
        if (r.get("reci_address").isEmpty()) throw Http.fail(400, "请填写收货地址");
        if (r.get("order_type").equals("0") && r.get("remark").isBlank()) throw Http.fail(400, "请填写想买的商品");
        String couponId = r.get("coupon_id");
        Quote q = quote(uid, couponId, r.get("send_latit"), r.get("send_longit"), r.get("reci_latit"), r.get("reci_longit"));
        if (!couponId.isEmpty() && q.coupon == null) throw Http.fail(400, "优惠券不可用");
        BigDecimal fee = r.get("fee").isEmpty() ? BigDecimal.ZERO : Store.dec(r.get("fee"));
        if (fee == null || fee.signum() < 0) throw Http.fail(400, "感谢费格式不正确");
        BigDecimal extras = fee.add(BigDecimal.valueOf(weightFee(r.get("zhongliang"))));
        BigDecimal real = q.pay().add(extras), orderAmount = q.total.add(extras);
        BigDecimal asked = Store.dec(r.get("real_amount"));
        if (asked != null && asked.subtract(real).abs().compareTo(new BigDecimal("0.01")) > 0)
            System.out.println("order: client real_amount " + asked + " differs from server price " + real);

        String now = Store.now(), id = st.id("order");
        Rec o = new Rec();
        String[] keys = {"order_id", "order_number", "user_id", "order_type", "city_id", "res_type", "typename",
                "zhongliang", "conveyance_id", "up_server", "checkname", "is_reservation", "reservation_time", "shijian",
                "remark", "fee", "order_amount", "real_amount", "coupon_id", "coupon_value", "voucher_no",
                "send_people", "send_mobile", "send_address", "send_address_floor", "send_latit", "send_longit",
                "reci_people", "reci_mobile", "reci_address", "reci_address_floor", "reci_latit", "reci_longit",
                "status", "pay_status", "pay_method", "order_time", "pay_time", "get_time", "get_goods_time",
                "disp_arrive_time", "cancel_time", "cancel_reason_id", "cancel_reason", "cancel_party", "user_penal",
                "get_vali_code", "send_code", "kilometres", "total_mileage", "pn_pick_dis", "pn_reci_dis",
                "disp_arrive_img", "dispatcher_id", "user_eval_value", "queue_address", "pkdianhua"};
        for (String k : keys) o.put(k, "");
        r.p.forEach((k, v) -> { if (!SERVER_OWNED.contains(k) && !k.startsWith("_") && !k.equals("user_id")) o.put(k, v.trim()); });
        o.put("order_id", id);
        o.put("order_number", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", Integer.parseInt(id) % 10000));
        o.put("user_id", uid);
        if (!o.s("order_type").matches("\\d")) o.put("order_type", "1");
        if (o.s("city_id").isEmpty()) o.put("city_id", u.s("city_id"));
        String type = o.s("res_type").isEmpty() ? "文件" : o.s("res_type");
        for (Rec g : st.goodsTypes) if (g.s("res_type_id").equals(type)) type = g.s("res_type");
        o.put("res_type", type);
        o.put("typename", type);
        if (o.s("zhongliang").isEmpty()) o.put("zhongliang", "0");
        reservation(o);
        o.put("fee", Store.money(fee));
        o.put("order_amount", Store.money(orderAmount));
        o.put("real_amount", Store.money(real));
        o.put("coupon_id", q.coupon == null ? "" : couponId);
        o.put("coupon_value", q.coupon == null ? "" : Store.money(q.discount));
        o.put("kilometres", String.valueOf(q.km));
        o.put("status", "0");
        o.put("pay_status", "0");
        o.put("pay_method", "0");
        o.put("order_time", now);
        o.put("user_penal", "0");
        o.put("get_vali_code", st.digits(4));
        o.put("send_code", st.digits(4));
        o.put("_deleted", false);
        if (!o.s("voucher_no").isEmpty()) st.bindVoucher(o.s("voucher_no"), "order", id, uid, o.s("real_amount"), "0");
        st.orders.add(o);
        st.message(uid, "订单已提交", "订单" + o.s("order_number") + "已提交，应付" + o.s("real_amount") + "元，请尽快支付。");
        return Http.ok("下单成功", id);
    }

    /** is_reservation=1 needs a time ("yyyy-MM-dd HH:mm[:ss]", from reservation_time or shijian), kept as HH:mm:00. */
    private static void reservation(Rec o) {
        String t = o.s("reservation_time").length() >= 16 ? o.s("reservation_time") : o.s("shijian");
        LocalDateTime when = null;
        if (o.s("is_reservation").equals("1") && t.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}(:\\d{2})?")) {
            when = LocalDateTime.parse(t.substring(0, 16) + ":00", Store.TIME);
        }
        o.put("is_reservation", when == null ? "0" : "1");
        o.put("reservation_time", when == null ? "" : when.format(Store.TIME));
    }

    /** Unpaid tab (pay_status=0): unpaid, not cancelled. Any other call (the paid tab sends status=22):
     *  paid, refunded or cancelled orders, narrowed to one status when a real status 1-9 is given. */
    Object list(Req r) {
        String uid = st.needUser(r).s("user_id");
        boolean unpaidTab = r.get("pay_status").equals("0");
        String status = r.get("status");
        List<Rec> rows = Store.newestFirst(st.orders, o -> {
            if (!o.s("user_id").equals(uid) || (Boolean) o.get("_deleted")) return false;
            boolean open = o.s("pay_status").equals("0") && !o.s("status").equals("9");
            if (unpaidTab) return open;
            return !open && (!status.matches("[1-9]") || o.s("status").equals(status));
        });
        // no orders on the tab: a success without a value, which the list shows as its empty view
        return Http.ok(rows.isEmpty() ? null : Http.page(Store.pub(rows), parseInt(r.get("page"), 1), parseInt(r.get("pagenum"), 20)));
    }

    static int parseInt(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    /** The caller's order, by order_id or order_number. */
    private Rec own(Req r) {
        Rec u = st.needUser(r);
        Rec o = !r.get("order_id").isEmpty() ? st.orderById(r.get("order_id")) : st.orderByNumber(r.get("order_number"));
        if (o == null || !o.s("user_id").equals(u.s("user_id")) || (Boolean) o.get("_deleted"))
            throw Http.fail(404, "订单不存在");
        return o;
    }

    Object show(Req r) {
        Rec o = own(r);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("order_data", o.pub());
        v.put("dispatch_data", o.get("_rider") == null ? new Rec() : ((Rec) o.get("_rider")).pub());
        v.put("pay_data", Rec.of("voucher_no", o.s("voucher_no")));
        v.put("coupon_value", o.s("coupon_value"));
        return Http.ok(v);
    }

    Object delete(Req r) {
        Rec o = own(r);
        if (!o.s("pay_status").equals("0") && !o.s("status").equals("9")) throw Http.fail(400, "已支付的订单不能删除");
        o.put("_deleted", true);
        return Http.ok("删除成功", null);
    }

    Object cancel(Req r) {
        Rec o = own(r);
        int status = Integer.parseInt(o.s("status"));
        if (status == 9) throw Http.fail(400, "订单已取消");
        if (status >= 5) throw Http.fail(400, "骑手已取件，订单不能取消");
        String reasonId = r.get("cancel_reason_id"), reason = "";
        for (Rec c : st.cancelReasons)
            if (c.s("cancle_reason_id").equals(reasonId) && !c.s("cancle_reason").equals("其他")) reason = c.s("cancle_reason");
        if (reason.isEmpty()) reason = r.get("cancel_reason");
        if (reason.isEmpty()) reason = "0".equals(reasonId) || reasonId.isEmpty() ? "超时自动取消" : "其他";
        o.put("status", "9");
        o.put("cancel_time", Store.now());
        o.put("cancel_reason_id", reasonId.isEmpty() ? "0" : reasonId);
        o.put("cancel_reason", reason);
        o.put("cancel_party", r.get("cancel_party").isEmpty() ? "1" : r.get("cancel_party"));
        String note = "";
        if (o.s("pay_status").equals("1")) {
            BigDecimal paid = new BigDecimal(o.s("real_amount"));
            BigDecimal penalty = status >= 2 ? CANCEL_PENALTY.min(paid) : BigDecimal.ZERO;
            BigDecimal back = paid.subtract(penalty);
            o.put("pay_status", "2");
            o.put("user_penal", Store.money(penalty));
            if (o.s("pay_method").equals("3") && back.signum() > 0)
                st.addLedger(o.s("user_id"), "3", back, "取消订单退款", o.s("order_id"));
            Rec c = st.coupon(o.s("coupon_id"));
            if (c != null && c.s("used_orderid").equals(o.s("order_id"))) { c.put("is_used", "0"); c.put("used_orderid", ""); }
            note = "，已退款" + Store.money(back) + "元" + (penalty.signum() > 0 ? "（扣除违约金" + Store.money(penalty) + "元）" : "");
        }
        st.message(o.s("user_id"), "订单已取消", "订单" + o.s("order_number") + "已取消" + note + "。");
        return Http.ok("取消成功", null);
    }

    Object evaluate(Req r) {
        Rec o = own(r);
        if (!o.s("status").equals("7")) throw Http.fail(400, "订单未完成，不能评价");
        if (o.get("_eval") != null) throw Http.fail(400, "该订单已评价");
        for (String k : new String[]{"user_get_speed", "user_send_speed", "eval_value"})
            if (!r.get(k).matches("[1-5]")) throw Http.fail(400, "请为每一项打分");
        Rec e = Rec.of("order_id", o.s("order_id"), "eval_time", Store.now());
        for (String k : new String[]{"user_type", "user_get_speed", "user_send_speed", "eval_value", "user_eval_show",
                "eval_target", "user_eval_imgs"}) e.put(k, r.get(k));
        o.put("_eval", e);
        o.put("user_eval_value", r.get("eval_value"));
        return Http.ok("评价成功", null);
    }

    // ---- the rider's side (test hook) ----

    /** As a rider would: 2 accept, 3/4 arrive and photograph, 5 pick up, 6 deliver, 7 complete. */
    void advance(String orderNumber, int status) {
        Rec o = st.orderByNumber(orderNumber);
        if (o == null) throw new IllegalArgumentException("no order " + orderNumber);
        if (!o.s("pay_status").equals("1") || o.s("status").equals("9"))
            throw new IllegalStateException("order " + orderNumber + " is not paid and open");
        if (status < 2 || status > 7 || status < Integer.parseInt(o.s("status")))
            throw new IllegalArgumentException("cannot move order " + orderNumber + " to status " + status);
        String uid = o.s("user_id");
        if (o.get("_rider") == null) {  // the rider starts a few hundred metres from the sender
            BigDecimal lat = new BigDecimal(o.s("send_latit")).add(new BigDecimal("0.006"));
            BigDecimal lng = new BigDecimal(o.s("send_longit")).add(new BigDecimal("0.004"));
            Rec rider = new Rec();
            rider.putAll(st.rider);
            rider.put("latitude", lat.toPlainString());
            rider.put("longitude", lng.toPlainString());
            o.put("_rider", rider);
            o.put("dispatcher_id", rider.s("dispatcher_id"));
            o.put("pkdianhua", rider.s("mobile"));
            o.put("get_time", Store.now());
            o.put("pn_pick_dis", String.format(Locale.ROOT, "%.2f", haversine(lat.doubleValue(), lng.doubleValue(),
                    Double.parseDouble(o.s("send_latit")), Double.parseDouble(o.s("send_longit")))));
            st.message(uid, "骑手已接单", "骑手" + rider.s("dispatch_name") + "已接单，正在赶往取件地址。");
        }
        Rec rider = (Rec) o.get("_rider");
        if (status >= 5 && o.s("get_goods_time").isEmpty()) {
            o.put("get_goods_time", Store.now());
            o.put("pn_reci_dis", o.s("kilometres"));
            rider.put("latitude", o.s("send_latit"));
            rider.put("longitude", o.s("send_longit"));
        }
        if (status >= 6 && o.s("disp_arrive_time").isEmpty()) {
            o.put("disp_arrive_time", Store.now());
            o.put("disp_arrive_img", "/img/arrive.png");
            o.put("total_mileage", String.format(Locale.ROOT, "%.2f", Double.parseDouble(o.s("kilometres")) + Double.parseDouble(o.s("pn_pick_dis"))));
            rider.put("latitude", o.s("reci_latit"));
            rider.put("longitude", o.s("reci_longit"));
            st.message(uid, "订单已送达", "订单" + orderNumber + "已送达，感谢使用。");
        }
        if (status == 7 && !o.s("status").equals("7")) st.message(uid, "订单已完成", "订单" + orderNumber + "已完成，欢迎评价骑手服务。");
        o.put("status", String.valueOf(status));
    }
}
