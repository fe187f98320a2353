// Part of the replacement server standing in for the errand app's backend, which cannot be had.
// Payment: vouchers for orders and recharges, Alipay order strings and WeChat prepay data, the
// confirm calls (they succeed only once the provider has reported the voucher paid) and wallet pay.
package errandserver;

import errandserver.Http.Req;
import errandserver.Store.Rec;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

final class Payments {
    private final Store st;
    private final String alipayAppId, wxAppId, wxMerchant;

    Payments(Store st) {
        this.st = st;
        alipayAppId = "2021" + st.digits(12);
        wxAppId = "wx" + st.hex(8);
        wxMerchant = "1" + st.digits(9);
    }

    void register(Map<String, ErrandServer.Handler> r) {
        r.put("OrderPay", this::orderPay);
        r.put("AliPay_pay", q -> alipay(q.get("postid"), q.get("total_amount"), orderTarget(q.get("postid"))));
        r.put("GetWxPayInfo", q -> wxpay(q.get("voucher_no"), q.get("jine"), orderTarget(q.get("voucher_no"))));
        r.put("paycz", q -> alipay(q.get("postid"), q.get("total_amount"), rechargeTarget(q.get("postid"))));
        r.put("czapp", q -> wxpay(q.get("voucher_no"), q.get("jine"), rechargeTarget(q.get("voucher_no"))));
        r.put("alipayPayConfirm", this::confirmOrder);
        r.put("userAlipayPayConfirm", this::confirmRecharge);
        r.put("userBalancePay", this::balancePay);
    }

    private static void payable(Rec o) {
        if (!o.s("pay_status").equals("0")) throw Http.fail(400, "订单已支付");
        if (o.s("status").equals("9")) throw Http.fail(400, "订单已取消");
    }

    private static boolean sameMoney(BigDecimal a, String b) {
        return a.subtract(new BigDecimal(b)).abs().compareTo(new BigDecimal("0.005")) < 0;
    }

    /** OrderPay(order_id, voucher_no, real_amount, pay_method): ties a voucher to an unpaid order. */
    Object orderPay(Req r) {
        Rec o = st.orderById(r.get("order_id"));
        if (o == null || (Boolean) o.get("_deleted")) throw Http.fail(404, "订单不存在");
        payable(o);
        BigDecimal amount = Store.dec(r.get("real_amount"));
        if (amount != null && !sameMoney(amount, o.s("real_amount"))) throw Http.fail(400, "支付金额与订单不符");
        st.bindVoucher(r.get("voucher_no"), "order", o.s("order_id"), o.s("user_id"), o.s("real_amount"), r.get("pay_method"));
        o.put("voucher_no", r.get("voucher_no"));
        return Http.ok("ok", null);
    }

    /** A payment target: {kind, ref, amount, user_id, voucher} for an order found by voucher or order number. */
    private Rec orderTarget(String no) {
        Rec v = st.vouchers.get(no);
        Rec o = v != null && v.s("kind").equals("order") ? st.orderById(v.s("ref")) : st.orderByNumber(no);
        if (o == null && v == null) for (Rec x : st.orders) if (x.s("voucher_no").equals(no)) o = x;
        if (o == null || (Boolean) o.get("_deleted")) throw Http.fail(404, "订单不存在");
        payable(o);
        return st.bindVoucher(no, "order", o.s("order_id"), o.s("user_id"), o.s("real_amount"), "");
    }

    private Rec rechargeTarget(String no) {
        Rec rc = st.recharge(no);
        if (rc == null) throw Http.fail(404, "充值订单不存在");
        if (rc.s("paid").equals("1")) throw Http.fail(400, "该充值已支付");
        return st.bindVoucher(no, "recharge", no, rc.s("user_id"), rc.s("amount"), "");
    }

    /** AliPay_pay / paycz: a pending Alipay payment and its signed order string in top-level "str". */
    Object alipay(String no, String totalAmount, Rec v) {
        BigDecimal asked = Store.dec(totalAmount);
        if (asked != null && !sameMoney(asked, v.s("amount"))) throw Http.fail(400, "支付金额与订单不符");
        v.put("method", "1");
        String biz = "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + v.s("amount") + "\",\"subject\":\""
                + (v.s("kind").equals("order") ? "跑腿订单" : "余额充值") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\","
                + "\"timeout_express\":\"30m\"}";
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", alipayAppId);
        p.put("biz_content", biz);
        p.put("charset", "utf-8");
        p.put("format", "json");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", Store.now());
        p.put("version", "1.0");
        StringBuilder plain = new StringBuilder(), enc = new StringBuilder();
        p.forEach((k, val) -> {
            plain.append(plain.length() == 0 ? "" : "&").append(k).append('=').append(val);
            enc.append(enc.length() == 0 ? "" : "&").append(k).append('=').append(URLEncoder.encode(val, StandardCharsets.UTF_8));
        });
        enc.append("&sign=").append(URLEncoder.encode(hmac(plain.toString()), StandardCharsets.UTF_8));
        Map<String, Object> m = Http.ok("", null);
        m.put("str", enc.toString());
        return m;
    }

    /** GetWxPayInfo / czapp: WeChat prepay fields at the top level, signed like WeChat (MD5, upper case). */
    Object wxpay(String no, String jine, Rec v) {
        BigDecimal fen = Store.dec(jine);
        if (fen != null && fen.setScale(0, RoundingMode.HALF_UP).compareTo(new BigDecimal(v.s("amount")).movePointRight(2)) != 0)
            throw Http.fail(400, "支付金额与订单不符");
        v.put("method", "2");
        Map<String, String> p = new TreeMap<>();
        p.put("appid", wxAppId);
        p.put("noncestr", st.hex(16));
        p.put("package", "Sign=WXPay");
        p.put("partnerid", wxMerchant);
        p.put("prepayid", "wx" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("ddHHmmssSSS")) + st.hex(8));
        p.put("timestamp", Store.unixNow());
        StringBuilder plain = new StringBuilder();
        p.forEach((k, val) -> plain.append(k).append('=').append(val).append('&'));
        plain.append("key=").append(st.secret);
        Map<String, Object> m = Http.ok("", null);
        m.putAll(p);
        m.put("sign", Store.digest("MD5", plain.toString()).toUpperCase());
        return m;
    }

    private String hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(st.secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** alipayPayConfirm(tradeNO): the order is paid only if the provider has reported its voucher paid. */
    Object confirmOrder(Req r) {
        Rec u = st.needUser(r);
        String no = r.get("tradeNO");
        Rec v = st.vouchers.get(no);
        Rec o = v != null && v.s("kind").equals("order") ? st.orderById(v.s("ref")) : st.orderByNumber(no);
        if (o == null || !o.s("user_id").equals(u.s("user_id"))) throw Http.fail(404, "订单不存在");
        if (o.s("pay_status").equals("1")) return Http.ok("订单已支付", null);
        payable(o);
        if (!st.providerPaid.contains(no)) throw Http.fail(402, "未查询到支付结果");
        if (o.s("voucher_no").isEmpty()) o.put("voucher_no", no);
        st.orderPaid(o, v != null && v.s("method").matches("[12]") ? v.s("method") : "1");
        return Http.ok("支付成功", null);
    }

    /** userAlipayPayConfirm(voucher_no): credits a recharge only if the provider has reported it paid. */
    Object confirmRecharge(Req r) {
        Rec u = st.needUser(r);
        String no = r.get("voucher_no");
        Rec rc = st.recharge(no);
        if (rc == null || !rc.s("user_id").equals(u.s("user_id"))) throw Http.fail(404, "充值订单不存在");
        if (rc.s("paid").equals("1")) return Http.ok("充值已到账", null);
        if (!st.providerPaid.contains(no)) throw Http.fail(402, "未查询到支付结果");
        Rec v = st.vouchers.get(no);
        if (v != null && v.s("method").matches("[12]")) rc.put("pay_method", v.s("method"));
        st.rechargePaid(rc);
        return Http.ok("充值成功", null);
    }

    /** userBalancePay(order_id, out_trade_no [, coupon_id]): pays an unpaid order from the wallet. The
     *  coupon that counts is the one the order was priced with; a coupon_id sent here changes nothing. */
    Object balancePay(Req r) {
        Rec u = st.needUser(r);
        String uid = u.s("user_id");
        Rec o = st.orderById(r.get("order_id"));
        if (o == null && !r.get("out_trade_no").isEmpty()) {
            Rec v = st.vouchers.get(r.get("out_trade_no"));
            o = v != null && v.s("kind").equals("order") ? st.orderById(v.s("ref")) : st.orderByNumber(r.get("out_trade_no"));
        }
        if (o == null || !o.s("user_id").equals(uid) || (Boolean) o.get("_deleted")) throw Http.fail(404, "订单不存在");
        if (o.s("pay_status").equals("1") && o.s("pay_method").equals("3")) return Http.ok("订单已支付", null);
        payable(o);
        BigDecimal amount = new BigDecimal(o.s("real_amount"));
        if (st.balance(uid).compareTo(amount) < 0) throw Http.fail(400, "余额不足");
        String no = r.get("out_trade_no");
        if (!no.isEmpty()) {
            st.bindVoucher(no, "order", o.s("order_id"), uid, o.s("real_amount"), "3");
            if (o.s("voucher_no").isEmpty()) o.put("voucher_no", no);
        }
        st.addLedger(uid, "2", amount, "订单支付", o.s("order_id"));
        st.orderPaid(o, "3");
        return Http.ok("支付成功", null);
    }
}
