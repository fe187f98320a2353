// Part of the replacement server standing in for the errand app's backend, which cannot be had.
// Saved addresses ("常用地址"): list, one, add (de-duplicated), edit, delete.
package errandserver;

import errandserver.Http.Req;
import errandserver.Store.Rec;

import java.util.Map;

final class Addresses {
    static final String[] FIELDS = {"address_type", "address_name", "detail_address", "moreaddress", "latitude",
            "longitude", "tel", "poi_uid", "username"};

    private final Store st;

    Addresses(Store st) { this.st = st; }

    void register(Map<String, ErrandServer.Handler> r) {
        r.put("getAddress", this::list);
        r.put("getAddress_id", this::one);
        r.put("addUserAddress", this::add);
        r.put("editUserAddress", this::edit);
        r.put("delUserAddress", this::delete);
    }

    Object list(Req r) {
        String uid = st.needUser(r).s("user_id");
        return Http.ok(Store.pub(Store.newestFirst(st.addresses, a -> a.s("user_id").equals(uid))));
    }

    private Rec find(Req r) {
        String uid = st.needUser(r).s("user_id");
        for (Rec a : st.addresses)
            if (a.s("address_id").equals(r.get("address_id")) && a.s("user_id").equals(uid)) return a;
        throw Http.fail(404, "地址不存在");
    }

    Object one(Req r) { return Http.ok(find(r).pub()); }

    private static void validate(Rec a) {
        if (a.s("address_name").isBlank()) throw Http.fail(400, "请选择地址");
        if (a.s("tel").isBlank()) throw Http.fail(400, "请填写联系电话");
        if (!a.s("tel").matches("[0-9+\\- ]{5,20}")) throw Http.fail(400, "联系电话格式不正确");
        for (String k : new String[]{"latitude", "longitude"})
            if (!a.s(k).isEmpty() && Store.dec(a.s(k)) == null) throw Http.fail(400, "坐标格式不正确");
    }

    Object add(Req r) {
        String uid = st.needUser(r).s("user_id");
        Rec a = Rec.of("address_id", "", "user_id", uid);
        for (String k : FIELDS) a.put(k, r.get(k));
        if (a.s("address_type").isEmpty()) a.put("address_type", "1");
        a.put("moren", r.get("moren").equals("1") ? "1" : "0");
        validate(a);
        // The order screen saves sender and recipient again with every order: keep one copy.
        for (Rec old : st.addresses)
            if (old.s("user_id").equals(uid) && old.s("address_name").equals(a.s("address_name"))
                    && old.s("moreaddress").equals(a.s("moreaddress")) && old.s("tel").equals(a.s("tel"))
                    && old.s("username").equals(a.s("username"))) {
                for (String k : FIELDS) if (!a.s(k).isEmpty()) old.put(k, a.s(k));
                return Http.ok("地址已保存", old.s("address_id"));
            }
        a.put("address_id", st.id("address"));
        st.addresses.add(a);
        return Http.ok("添加成功", a.s("address_id"));
    }

    Object edit(Req r) {
        Rec a = find(r);
        Rec changed = new Rec();
        changed.putAll(a);
        for (String k : FIELDS) if (r.p.containsKey(k)) changed.put(k, r.get(k));
        validate(changed);
        a.putAll(changed);
        return Http.ok("保存成功", null);
    }

    Object delete(Req r) {
        st.addresses.remove(find(r));
        return Http.ok("删除成功", null);
    }
}
