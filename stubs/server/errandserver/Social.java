// Part of the replacement server standing in for the errand app's backend, which cannot be had.
// Messages, image uploads, suggestions (feedback) and invites/rewards.
package errandserver;

import errandserver.Http.Req;
import errandserver.Store.Rec;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Social {
    static final int MAX_IMAGE = 10 << 20;

    private final Store st;

    Social(Store st) { this.st = st; }

    void register(Map<String, ErrandServer.Handler> r) {
        r.put("getMessages", this::messages);
        r.put("changeMsgReadStatus", this::readAll);
        r.put("uploadImg", this::upload);
        r.put("add_advice", this::addAdvice);
        r.put("advice_lists", this::adviceList);
        r.put("userRecinfo", this::inviteText);
        r.put("pnRecLists", this::referrals);
        r.put("get_award", this::awards);
    }

    Object messages(Req r) {
        String uid = st.needUser(r).s("user_id");
        List<Rec> rows = Store.newestFirst(st.messages, m -> m.s("user_id").equals(uid));
        return Http.ok(Http.page(Store.pub(rows), Orders.parseInt(r.get("page"), 1), Orders.parseInt(r.get("pagenum"), 50)));
    }

    Object readAll(Req r) {
        String uid = st.needUser(r).s("user_id");
        for (Rec m : st.messages) if (m.s("user_id").equals(uid)) m.put("is_read", "1");
        return Http.ok("ok", null);
    }

    /** The file type from its first bytes; null when it is not an image. */
    static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) return "jpg";
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') return "gif";
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "webp";
        if (b.length > 14 && b[0] == 'B' && b[1] == 'M') return "bmp";
        return null;
    }

    /** uploadImg (multipart, part "file"): stores the image, answers its absolute URL. */
    Object upload(Req r) throws IOException {
        st.needUser(r);
        if (r.file == null || r.file.length == 0) throw Http.fail(400, "请选择图片");
        if (r.file.length > MAX_IMAGE) throw Http.fail(400, "图片不能超过10MB");
        String type = imageType(r.file);
        if (type == null) throw Http.fail(400, "只能上传图片");
        String name = st.hex(12) + "." + type;
        Files.write(st.uploadDir.resolve(name), r.file);
        return Http.ok("上传成功", "http://" + (r.host.isEmpty() ? st.host : r.host) + "/uploads/" + name);
    }

    Object addAdvice(Req r) {
        String uid = st.needUser(r).s("user_id");
        String words = r.get("words");
        if (words.isEmpty()) throw Http.fail(400, "请填写您的建议");
        if (words.length() > 2000) throw Http.fail(400, "建议内容过长");
        List<String> imgs = new ArrayList<>();
        for (String url : r.get("imgs").split(",")) {
            url = url.trim();
            if (url.isEmpty()) continue;
            int at = url.lastIndexOf("/uploads/");
            String name = at < 0 ? "" : url.substring(at + "/uploads/".length());
            if (!name.matches("[0-9a-f]+\\.[a-z]+") || !Files.exists(st.uploadDir.resolve(name)))
                throw Http.fail(400, "图片不存在，请重新上传");
            imgs.add(url);
        }
        if (imgs.size() > 9) throw Http.fail(400, "最多上传9张图片");
        st.suggestions.add(Rec.of("advice_id", st.id("advice"), "user_id", uid, "words", words,
                "imgs", String.join(",", imgs), "imgs_arr", imgs, "ctime", Store.now(), "apply_con", ""));
        return Http.ok("提交成功", null);
    }

    Object adviceList(Req r) {
        String uid = st.needUser(r).s("user_id");
        List<Rec> out = new ArrayList<>();
        for (Rec s : Store.newestFirst(st.suggestions, s -> s.s("user_id").equals(uid)))
            out.add(Rec.of("advice_id", s.s("advice_id"), "words", s.s("words"), "ctime", s.s("ctime"),
                    "apply_con", s.s("apply_con"), "imgs_arr", s.get("imgs_arr")));
        return Http.ok(out);
    }

    Object inviteText(Req r) {
        Rec u = st.needUser(r);
        return Http.ok(Rec.of(
                "line1", "好友注册时填写您的邀请码" + u.s("recommend") + "，您即可获得" + Store.money(Accounts.INVITE_REWARD) + "元奖励，可在奖励明细中查看。",
                "line2", "好友注册成功即得新人优惠券" + Accounts.WELCOME_COUPONS.length + "张，邀请人数不限。"));
    }

    /** pnRecLists(type): the people the caller invited, type 1 users, 2 riders. */
    Object referrals(Req r) {
        String uid = st.needUser(r).s("user_id");
        String type = r.get("type").isEmpty() ? "1" : r.get("type");
        List<Rec> out = new ArrayList<>();
        for (Rec x : Store.newestFirst(st.referrals, x -> x.s("inviter_id").equals(uid) && x.s("type").equals(type)))
            out.add(Rec.of("recommended_person_info", x.s("recommended_person_info"), "recommended_time", x.s("recommended_time")));
        return Http.ok(Rec.of("count", out.size(), "data", out));
    }

    Object awards(Req r) {
        String uid = st.needUser(r).s("user_id");
        List<Rec> rows = Store.newestFirst(st.awards, a -> a.s("user_id").equals(uid));
        return Http.ok(Http.page(Store.pub(rows), Orders.parseInt(r.get("page"), 1), Orders.parseInt(r.get("pagenum"), 20)));
    }
}
