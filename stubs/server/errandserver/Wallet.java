// Part of the replacement server standing in for the errand app's backend, which cannot be had.
// Wallet: recharge templates, recharge orders, the purse ledger and the user's coupons.
package errandserver;

import errandserver.Http.Req;
import errandserver.Store.Rec;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Wallet {
    private final Store st;

    Wallet(Store st) { this.st = st; }

    void register(Map<String, ErrandServer.Handler> r) {
        r.put("Chongzhi", q -> Http.ok(Store.pub(st.templates)));
        r.put("createUser_recharge", this::createRecharge);
        r.put("userRechargeLog", this::ledger);
        r.put("getUserCoupon", this::coupons);
    }

    /** createUser_recharge(order_id = template id, voucher_no, recharge_amount [, pay_method]). */
    Object createRecharge(Req r) {
        Rec u = st.needUser(r);
        String uid = u.s("user_id"), no = r.get("voucher_no");
        Rec t = st.template(r.get("order_id"));
        if (t == null) throw Http.fail(404, "充值套餐不存在");
        BigDecimal amount = Store.dec(r.get("recharge_amount"));
        if (amount == null || amount.compareTo(new BigDecimal(t.s("money"))) != 0) throw Http.fail(400, "充值金额与套餐不符");
        Rec old = st.recharge(no);
        if (old != null) {
            if (old.s("user_id").equals(uid) && old.s("template_id").equals(t.s("id")) && old.s("paid").equals("0"))
                return Http.ok("ok", null);
            throw Http.fail(400, "支付单号已被使用");
        }
        String method = r.get("pay_method").matches("[12]") ? r.get("pay_method") : "";
        st.bindVoucher(no, "recharge", no, uid, t.s("money"), method);
        st.recharges.add(Rec.of("recharge_id", st.id("recharge"), "voucher_no", no, "user_id", uid,
                "template_id", t.s("id"), "amount", t.s("money"), "pay_method", method, "paid", "0",
                "ctime", Store.now(), "pay_time", ""));
        st.message(uid, "充值订单已创建", "充值" + t.s("money") + "元的订单已创建，支付完成后金额将存入钱包。");
        return Http.ok("ok", null);
    }

    /** The purse ledger, newest first; stime/etime (yyyy-MM-dd[ HH:mm[:ss]] or unix time) bound it by day. */
    Object ledger(Req r) {
        String uid = st.needUser(r).s("user_id");
        String from = day(r.get("stime")), to = day(r.get("etime"));
        List<Rec> rows = Store.newestFirst(st.ledger, e -> {
            String d = e.s("change_time").substring(0, 10);
            return e.s("user_id").equals(uid) && (from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to) <= 0);
        });
        return Http.ok(Http.page(Store.pub(rows), Orders.parseInt(r.get("page"), 1), Orders.parseInt(r.get("pagenum"), 20)));
    }

    /** The day of a lenient date text, or null when it cannot be read (then no bound). */
    static String day(String s) {
        Matcher m = Pattern.compile("(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2}).*").matcher(s);
        if (m.matches())
            return String.format(Locale.ROOT, "%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        if (s.matches("\\d{10}|\\d{13}")) {
            long v = Long.parseLong(s);
            return Instant.ofEpochMilli(s.length() == 10 ? v * 1000 : v).atZone(ZoneId.systemDefault()).toLocalDate().toString();
        }
        return null;
    }

    Object coupons(Req r) {
        String uid = st.needUser(r).s("user_id");
        List<Rec> rows = Store.newestFirst(st.coupons, c -> c.s("user_id").equals(uid) && st.usable(c));
        return Http.ok(Rec.of("count", rows.size(), "data", Store.pub(rows)));
    }
}
