// Part of the replacement server standing in for the errand app's backend, which cannot be had.
// Accounts: SMS codes, register (with invites and welcome gifts), login, password reset, user centre.
package errandserver;

import errandserver.Http.Req;
import errandserver.Store.Rec;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

final class Accounts {
    static final long SMS_TTL_MS = 10 * 60 * 1000;
    static final BigDecimal INVITE_REWARD = new BigDecimal("2.00");
    static final String[] WELCOME_COUPONS = {"85", "90"};

    private final Store st;

    Accounts(Store st) { this.st = st; }

    void register(Map<String, ErrandServer.Handler> r) {
        r.put("getSMS", this::getSMS);
        r.put("register", this::register);
        r.put("spuserLogin", this::login);
        r.put("passback", this::passback);
        r.put("getUserCenter", this::userCenter);
    }

    private static String mobile(Req r, String key) {
        String m = r.get(key);
        if (!m.matches("1\\d{10}")) throw Http.fail(400, m.isEmpty() ? "请输入手机号" : "手机号格式不正确");
        return m;
    }

    private static void checkPassword(String pw) {
        if (pw.length() < 6 || pw.length() > 16) throw Http.fail(400, "密码长度为6-16位");
    }

    Object getSMS(Req r) {
        String phone = mobile(r, "phone");
        String code = st.digits(6);
        st.sms.put(phone, Rec.of("code", code, "expires", System.currentTimeMillis() + SMS_TTL_MS));
        System.out.println("SMS to " + phone + ": " + code);
        return Http.ok("短信发送成功", null);
    }

    /** Checks and uses up the code last sent to this phone. */
    private void useCode(String phone, String code) {
        Rec s = st.sms.get(phone);
        if (s == null || code.isEmpty() || !s.s("code").equals(code)) throw Http.fail(400, "验证码错误");
        if ((Long) s.get("expires") < System.currentTimeMillis()) {
            st.sms.remove(phone);
            throw Http.fail(400, "验证码已过期，请重新获取");
        }
        st.sms.remove(phone);
    }

    private void setPassword(Rec u, String pw) {
        String salt = st.hex(8);
        u.put("_salt", salt);
        u.put("_pass", Store.digest("SHA-256", salt + ":" + pw));
    }

    private String newToken(Rec u) {
        st.tokens.values().removeIf(uid -> uid.equals(u.s("user_id")));
        String token = st.hex(16);
        st.tokens.put(token, u.s("user_id"));
        u.put("_token", token);
        u.put("last_login_time", Store.now());
        return token;
    }

    Object register(Req r) {
        String mobile = mobile(r, "mobile");
        String pw = r.get("password");
        checkPassword(pw);
        if (st.userByMobile(mobile) != null) throw Http.fail(400, "该手机号已注册");
        Rec inviter = null;
        if (!r.get("recommend").isEmpty()) {
            for (Rec u : st.users.values()) if (u.s("recommend").equalsIgnoreCase(r.get("recommend"))) inviter = u;
            if (inviter == null) throw Http.fail(400, "邀请码不存在");
        }
        useCode(mobile, r.get("code"));

        String uid = st.id("user"), now = Store.now();
        Rec u = Rec.of("user_id", uid, "user_name", "用户" + mobile.substring(7), "mobile", mobile, "avatar", "",
                "sex", "0", "level_name", "普通会员", "zhekou", "10", "jpush_id", "", "is_push", "1",
                "growth_value", "0", "points_value", "0", "is_real", "0", "renzhengtype", "0", "city_id", "1",
                "recommend", inviteCode(), "regist_time", now, "first_login_time", now, "account_status", "1",
                "_inviter", inviter == null ? "" : inviter.s("user_id"));
        setPassword(u, pw);
        st.users.put(uid, u);
        String token = newToken(u);

        st.message(uid, "欢迎加入", "注册成功！新人优惠券已放入您的账户，下单时可直接使用。");
        for (String v : WELCOME_COUPONS) st.giveCoupon(uid, v, "新人礼包", "");
        if (inviter != null) {
            String iid = inviter.s("user_id");
            st.referrals.add(Rec.of("inviter_id", iid, "invitee_id", uid, "type", "1",
                    "recommended_person_info", Store.mask(mobile), "recommended_time", now));
            String remark = "邀请用户注册奖励";
            st.awards.add(Rec.of("user_id", iid, "change_remark", remark, "order_uname", Store.mask(mobile),
                    "purse_amount", Store.money(INVITE_REWARD), "change_time", now));
            st.message(iid, "邀请奖励到账", "您邀请的用户" + Store.mask(mobile) + "已注册，奖励"
                    + Store.money(INVITE_REWARD) + "元。");
        }
        return Http.ok("注册成功", loginData(u, token));
    }

    private String inviteCode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(alphabet.charAt(st.rnd.nextInt(alphabet.length())));
            boolean taken = false;
            for (Rec u : st.users.values()) taken |= u.s("recommend").equals(sb.toString());
            if (!taken) return sb.toString();
        }
    }

    Object login(Req r) {
        String mobile = r.get("mobile");
        if (mobile.isEmpty() || r.get("password").isEmpty()) throw Http.fail(400, "请输入手机号和密码");
        Rec u = st.userByMobile(mobile);
        if (u == null) throw Http.fail(404, "该手机号未注册");
        if (!Store.digest("SHA-256", u.s("_salt") + ":" + r.get("password")).equals(u.s("_pass"))) throw Http.fail(400, "密码错误");
        return Http.ok("登录成功", loginData(u, newToken(u)));
    }

    Object passback(Req r) {
        String mobile = mobile(r, "mobile");
        checkPassword(r.get("password"));
        Rec u = st.userByMobile(mobile);
        if (u == null) throw Http.fail(404, "该手机号未注册");
        useCode(mobile, r.get("code"));
        setPassword(u, r.get("password"));
        st.tokens.values().removeIf(uid -> uid.equals(u.s("user_id")));
        return Http.ok("密码重置成功", null);
    }

    /** The DataLogin shape (bean/ResultLogin): every field a string, the password never sent. */
    private Map<String, Object> loginData(Rec u, String token) {
        String[] keys = {"user_id", "user_name", "purse_balance", "comp_order_num", "recommend_person_count",
                "recommend_amount", "growth_value", "praise", "mobile", "avatar", "sex", "birth", "region",
                "validate_code", "latitude", "longitude", "is_shop", "shop_name", "shop_address", "shop_latit",
                "shop_longit", "shop_scope", "jpush_id", "token", "first_login_time", "last_login_time",
                "user_level_id", "points_value", "cert_face", "cert_wrong", "cert_number", "bank_name", "bank_open",
                "bank_number", "is_real", "is_real_time", "qrcode_recommend", "city_area_id", "is_push", "recommend",
                "renzhengurl", "renzhengtype", "zhekou", "city_id", "account_status", "regist_time", "freeze_reason",
                "place_up_time", "jia", "level_name", "level_img"};
        Map<String, Object> stats = stats(u);
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, stats.containsKey(k) ? stats.get(k) : u.s(k));
        m.put("token", token);
        return m;
    }

    private Map<String, Object> stats(Rec u) {
        String uid = u.s("user_id");
        int invited = 0, done = 0;
        BigDecimal rewards = BigDecimal.ZERO;
        for (Rec x : st.referrals) if (x.s("inviter_id").equals(uid)) invited++;
        for (Rec a : st.awards) if (a.s("user_id").equals(uid)) rewards = rewards.add(new BigDecimal(a.s("purse_amount")));
        for (Rec o : st.orders) if (o.s("user_id").equals(uid) && o.s("status").equals("7")) done++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("purse_balance", Store.money(st.balance(uid)));
        m.put("recommend_person_count", String.valueOf(invited));
        m.put("recommend_amount", Store.money(rewards));
        m.put("comp_order_num", String.valueOf(done));
        return m;
    }

    Object userCenter(Req r) {
        Rec u = st.needUser(r);
        Map<String, Object> stats = stats(u);
        Map<String, Object> purse = new LinkedHashMap<>();
        purse.put("purse_balance", stats.get("purse_balance"));
        for (String k : new String[]{"avatar", "growth_value", "points_value", "user_name", "sex", "mobile", "is_real", "recommend"})
            purse.put(k, u.s(k));
        purse.put("recommend_person_count", stats.get("recommend_person_count"));
        purse.put("recommend_amount", stats.get("recommend_amount"));
        purse.put("renzhengtype", u.s("renzhengtype"));
        Rec inviter = st.users.get(u.s("_inviter"));
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("user_coupon_count", String.valueOf(st.usableCouponCount(u.s("user_id"))));
        v.put("user_purse_balance", purse);
        v.put("recommend_copy_users", Integer.parseInt((String) stats.get("recommend_person_count")));
        v.put("user_recomm", inviter == null ? "" : inviter.s("recommend"));
        int unread = 0;
        for (Rec m : st.messages) if (m.s("user_id").equals(u.s("user_id")) && m.s("is_read").equals("0")) unread++;
        v.put("new_msg", unread);
        return Http.ok(v);
    }
}
