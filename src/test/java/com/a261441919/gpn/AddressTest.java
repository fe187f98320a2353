/*
 * Robolectric tests for the saved-address screens: the common-address list, the add and edit
 * forms, the sender and recipient screens, and the place search. Tests sign in and seed addresses
 * straight through the server API, then open screens from intents. Activity results are handed
 * back by hand with returnTo. Checks read the server's stored addresses, the list rows and the
 * preference keys the screens write.
 */
package com.a261441919.gpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.a261441919.gpn.common.TCApplication;
import com.a261441919.gpn.ui.ActivityAddAddress;
import com.a261441919.gpn.ui.ActivityCommonAddress;
import com.a261441919.gpn.ui.ActivityGetAddress;
import com.a261441919.gpn.ui.ActivityLocationAddress;
import com.a261441919.gpn.ui.ActiviyEditAddress;
import com.a261441919.gpn.util.PreferenceUtil;

import errandserver.ErrandServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Saved addresses: list, add, edit, delete, choose sender and recipient, search a place. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Shared by every test; checks read back the signed-in user's records through
     * SERVER.addresses(uid).
     */
    private static final ErrandServer SERVER = Backend.SERVER;

    /** Signs in as the login screen does, which also marks the prefs signed in. */
    private static String signIn() {
        // isLogin is stored separately here, the flag the login flow sets (AccountTest checks it
        // after logging in).
        String uid = Backend.signIn();
        PreferenceUtil.putBoolean("isLogin", true);
        return uid;
    }

    private static void click(View view) {
        Backend.click(view);
    }

    /**
     * Backend.loaded, rather than Backend.settle, runs after a list screen opens or receives a
     * result and before its rows are read.
     */
    private static void settle() {
        Backend.loaded();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume, so whatever it requests on
        // opening starts here.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView list(Activity screen, int id) {
        // Idles the main looper so posted work, such as the RecyclerView's layout, runs before
        // rows are looked up; findViewHolderForAdapterPosition only finds rows that have been laid
        // out.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) screen.findViewById(id);
    }

    private static View row(Activity screen, int id, int position) {
        return list(screen, id).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    private static void returnTo(Activity caller, ShadowActivity.IntentForResult request, Activity callee) {
        // Hands the callee's setResult code and intent to the caller's onActivityResult, matched
        // through the original request's intent.
        shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    private static String seed(String name, String floor, String username, String tel) {
        // Saves an address directly with the fixed coordinates 33.95, 118.29 and returns the new
        // id from retValue, the same id the edit screen later receives as address_id.
        return Backend.post("addUserAddress", "token", TCApplication.token, "uid", TCApplication.uid,
                "address_name", name, "moreaddress", floor, "username", username, "tel", tel,
                "latitude", "33.95", "longitude", "118.29").get("retValue").getAsString();
    }

    /** Searches from the form's location button and picks a suggestion; returns the search screen. */
    private static ActivityLocationAddress pickPlace(Activity form, String keyword, int position) {
        // The form opens the search with request code 6, and the chosen place returns through
        // returnTo.
        click(form.findViewById(R.id.rtv_location));
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(6, request.requestCode);
        ActivityLocationAddress search = open(ActivityLocationAddress.class, request.intent);
        type(search, R.id.et_search_poi, keyword);
        // Clicking a suggestion finishes the search with that place as its result.
        click(row(search, R.id.rcv, position));
        assertTrue(search.isFinishing());
        returnTo(form, request, search);
        return search;
    }

    private static void add(ActivityCommonAddress list, String keyword, String floor, String name, String tel) {
        // Runs the whole add flow: open the form for a result, pick the first suggestion for the
        // keyword, fill in floor, name and phone, confirm, return the result and reload the list.
        click(list.findViewById(R.id.btn_add));
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        ActivityAddAddress add = open(ActivityAddAddress.class, request.intent);
        pickPlace(add, keyword, 0);
        type(add, R.id.et_floor, floor);
        type(add, R.id.et_username, name);
        type(add, R.id.et_phone, tel);
        click(add.findViewById(R.id.tv_confirm));
        Backend.settle();
        assertTrue(add.isFinishing());
        returnTo(list, request, add);
        settle();
    }

    @Test
    public void addTwoAddressesAndSeeBothListed() {
        String uid = signIn();
        ActivityCommonAddress list = open(ActivityCommonAddress.class, new Intent().putExtra("isuse", false));
        settle();
        // With no saved addresses, the empty-state view is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.nocontent).getVisibility());

        add(list, "广电", "3楼", "张三", "13900000001");
        add(list, "项王", "东门", "李四", "13900000002");

        // The server keeps addresses in the order they were added, with the detail address and
        // poi_uid taken from the picked suggestion.
        List<Map<String, Object>> saved = SERVER.addresses(uid);
        assertEquals(2, saved.size());
        assertEquals("宿迁广电大厦", saved.get(0).get("address_name"));
        assertEquals("江苏省宿迁市宿城区洪泽湖东路", saved.get(0).get("detail_address"));
        assertEquals("3213020000000000005", saved.get(0).get("poi_uid"));
        assertEquals(View.GONE, list.findViewById(R.id.nocontent).getVisibility());
        assertEquals(2, list(list, R.id.list_view).getAdapter().getItemCount());
        // The list shows the newest address first and joins name and floor with "·", so row 0 is
        // the second one added, "项王故里·东门".
        assertEquals("项王故里·东门", text(row(list, R.id.list_view, 0), R.id.tv_address));
        assertEquals("宿迁广电大厦·3楼", text(row(list, R.id.list_view, 1), R.id.tv_address));
        assertEquals("张三", text(row(list, R.id.list_view, 1), R.id.tv_name));
    }

    @Test
    public void editOneAndSeeTheChange() {
        String uid = signIn();
        String id = seed("宿迁学院", "2号楼", "王五", "13900000003");
        ActivityCommonAddress list = open(ActivityCommonAddress.class, new Intent().putExtra("isuse", false));
        settle();
        click(row(list, R.id.list_view, 0).findViewById(R.id.iv_edit));
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        // The edit intent carries the id that seed returned.
        assertEquals(id, request.intent.getStringExtra("address_id"));

        ActiviyEditAddress edit = open(ActiviyEditAddress.class, request.intent);
        Backend.settle();
        // The edit form fills in from the server's detail record for that id.
        assertEquals("宿迁学院", text(edit.getWindow().getDecorView(), R.id.rtv_location));
        assertEquals("王五", text(edit.getWindow().getDecorView(), R.id.et_username));
        type(edit, R.id.et_username, "赵六");
        click(edit.findViewById(R.id.tv_confirm));
        Backend.settle();

        Map<String, Object> saved = SERVER.addresses(uid).get(0);
        assertEquals("赵六", saved.get("username"));
        // Only the name changed; place and floor keep their stored values.
        assertEquals("宿迁学院", saved.get("address_name"));
        assertEquals("2号楼", saved.get("moreaddress"));
        assertTrue(edit.isFinishing());
        returnTo(list, request, edit);
        settle();
        assertEquals("赵六", text(row(list, R.id.list_view, 0), R.id.tv_name));
    }

    @Test
    public void editOfAnAddressTheServerDoesNotHaveIsRefused() {
        signIn();
        // The server has no address with id 999999, so the detail load fails and no place is set.
        ActiviyEditAddress edit = open(ActiviyEditAddress.class, new Intent().putExtra("address_id", "999999"));
        Backend.settle();
        assertEquals("获取地址详情失败", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_floor, "1楼");
        type(edit, R.id.et_username, "赵六");
        type(edit, R.id.et_phone, "13900000009");
        click(edit.findViewById(R.id.tv_confirm));
        // With no loaded place the form refuses, even though floor, name and phone are all filled
        // in.
        assertEquals("请选择定位地址", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void deleteOne() {
        String uid = signIn();
        String kept = seed("宿迁站", "", "孙七", "13900000004");
        seed("宿迁学院", "", "周八", "13900000005");
        ActivityCommonAddress list = open(ActivityCommonAddress.class, new Intent().putExtra("isuse", false));
        settle();
        // Newest first, so row 0 is 宿迁学院 and 宿迁站 is the one kept.
        click(row(list, R.id.list_view, 0).findViewById(R.id.rll_delete));
        // The delete goes ahead only after the dialog's confirm button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm).performClick();
        Backend.settle();

        assertEquals(1, SERVER.addresses(uid).size());
        assertEquals(kept, SERVER.addresses(uid).get(0).get("address_id"));
        assertEquals(1, list(list, R.id.list_view).getAdapter().getItemCount());
        assertEquals("孙七", text(row(list, R.id.list_view, 0), R.id.tv_name));
    }

    @Test
    public void chooseSavedAddressAsRecipient() {
        signIn();
        seed("宿迁站", "", "孙七", "13900000004");
        seed("宿迁学院", "8号楼", "周八", "13900000005");
        seed("项王故里", "", "吴九", "13900000006");
        ActivityGetAddress recipient = open(ActivityGetAddress.class, new Intent().putExtra("type", "shoujian"));
        Backend.settle();
        assertEquals("收件人信息", text(recipient.getWindow().getDecorView(), R.id.tv_bar));
        // Three addresses are saved, but this screen lists two and shows tv_more.
        assertEquals(2, list(recipient, R.id.rcv).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, recipient.findViewById(R.id.tv_more).getVisibility());

        click(recipient.findViewById(R.id.tv_more));
        Intent next = shadowOf(recipient).getNextStartedActivity();
        assertEquals(ActivityCommonAddress.class.getName(), next.getComponent().getClassName());
        ActivityCommonAddress list = open(ActivityCommonAddress.class, next);
        settle();
        // In newest-first order, row 1 is 宿迁学院 with 8号楼.
        click(row(list, R.id.list_view, 1).findViewById(R.id.rl_use));

        assertTrue(list.isFinishing());
        // Choosing a row for the recipient writes the shoujian_ keys and shoujian_use_cy, while
        // the sender's cydzBean_ keys stay empty.
        assertEquals("周八", PreferenceUtil.getString("shoujian_username", ""));
        assertEquals("13900000005", PreferenceUtil.getString("shoujian_tel", ""));
        assertEquals("宿迁学院", PreferenceUtil.getString("shoujian_address_name", ""));
        assertEquals("8号楼", PreferenceUtil.getString("shoujian_address_moreaddress", ""));
        assertEquals("33.95", PreferenceUtil.getString("shoujian_address_latitude", ""));
        assertTrue(PreferenceUtil.getBoolean("shoujian_use_cy", false));
        assertEquals("", PreferenceUtil.getString("cydzBean_username", ""));
    }

    @Test
    public void senderScreenWithoutTypeOpensTheSavedListForTheSender() {
        signIn();
        // With no type extra, the screen acts as the sender screen.
        ActivityGetAddress sender = open(ActivityGetAddress.class, new Intent());
        Backend.settle();
        assertEquals("发件人信息", text(sender.getWindow().getDecorView(), R.id.tv_bar));
        // Set beforehand so the test can see the more link clear it.
        PreferenceUtil.putBoolean("shoujianChangyong", true);
        click(sender.findViewById(R.id.tv_more));
        assertEquals(ActivityCommonAddress.class.getName(),
                shadowOf(sender).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceUtil.getBoolean("shoujianChangyong", true));
    }

    @Test
    public void searchInTheUsersCityAndPickFillsTheSenderForm() {
        signIn();
        // The search follows user_city: 南京 appears in the search screen's city field, and the one
        // listed result lies in 南京.
        PreferenceUtil.putString("user_city", "南京");
        seed("宿迁站", "1号口", "孙七", "13900000004");
        ActivityGetAddress sender = open(ActivityGetAddress.class, new Intent().putExtra("type", "fajian"));
        Backend.settle();
        // Picking the saved row fills the form with 宿迁站 and 孙七; the later pick replaces only the
        // place.
        click(row(sender, R.id.rcv, 0));
        assertEquals("宿迁站", text(sender.getWindow().getDecorView(), R.id.rtv_location));

        ActivityLocationAddress search = pickPlace(sender, "大厦", 0);
        assertEquals("南京", text(search.getWindow().getDecorView(), R.id.tv_city));
        assertEquals(1, list(search, R.id.rcv).getAdapter().getItemCount());
        assertEquals("江苏省南京市鼓楼区中山北路1号", text(row(search, R.id.rcv, 0), R.id.desc));
        assertEquals("紫峰大厦", text(sender.getWindow().getDecorView(), R.id.rtv_location));
        // GCJ-02 32.0629, 118.7784 turned into BD-09: each shifted by about +0.006.
        double lat = Double.parseDouble(PreferenceUtil.getString("lat", ""));
        double lng = Double.parseDouble(PreferenceUtil.getString("lng", ""));
        // The 0.002 tolerance allows for the shift not being exact.
        assertEquals(32.0629 + 0.006, lat, 0.002);
        assertEquals(118.7784 + 0.0065, lng, 0.002);

        type(sender, R.id.et_floor, "5楼");
        click(sender.findViewById(R.id.tv_save));
        assertTrue(sender.isFinishing());
        assertEquals("紫峰大厦", PreferenceUtil.getString("cydzBean_address_name", ""));
        assertEquals("5楼", PreferenceUtil.getString("cydzBean_address_moreaddress", ""));
        assertEquals("孙七", PreferenceUtil.getString("cydzBean_username", ""));
        // The saved longitude is compared with the lng preference after a round trip through
        // double.
        assertEquals(String.valueOf(lng), PreferenceUtil.getString("cydzBean_address_longitude", ""));
        // A place picked after a saved row is a new address: the order screen must save it.
        assertFalse(PreferenceUtil.getBoolean("cydzBean_use_cy", true));
    }

    @Test
    public void savingAnAddressWithoutNameOrPhoneIsRefused() {
        String uid = signIn();
        ActivityAddAddress add = open(ActivityAddAddress.class, new Intent());
        type(add, R.id.et_username, "张三");
        type(add, R.id.et_phone, "13900000001");
        click(add.findViewById(R.id.tv_confirm));
        assertEquals("请选择定位地址", ShadowToast.getTextOfLatestToast());

        pickPlace(add, "德基", 0);
        assertEquals("德基广场", text(add.getWindow().getDecorView(), R.id.rtv_location));
        type(add, R.id.et_floor, "1楼");
        type(add, R.id.et_username, "");
        click(add.findViewById(R.id.tv_confirm));
        assertEquals("填写联系人姓名", ShadowToast.getTextOfLatestToast());

        type(add, R.id.et_username, "张三");
        type(add, R.id.et_phone, "");
        click(add.findViewById(R.id.tv_confirm));
        assertEquals("填写联系人手机号", ShadowToast.getTextOfLatestToast());

        type(add, R.id.et_phone, "1390000");
        click(add.findViewById(R.id.tv_confirm));
        // "1390000", seven digits, fails the format check.
        assertEquals("手机号不准确", ((TextView) add.findViewById(R.id.et_phone)).getError().toString());

        // Settles before the last checks so that any request a refusal had sent would have reached
        // the server.
        Backend.settle();
        assertEquals(0, SERVER.addresses(uid).size());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aFailedSaveOrDetailLoadClosesTheLoadingAndSaysSo() {
        String uid = signIn();
        ActivityAddAddress add = open(ActivityAddAddress.class, new Intent());
        pickPlace(add, "德基", 0);
        type(add, R.id.et_floor, "1楼");
        type(add, R.id.et_username, "张三");
        type(add, R.id.et_phone, "13900000001");
        // The next addUserAddress request answers with HTTP 500.
        SERVER.failNext("addUserAddress", 500);
        click(add.findViewById(R.id.tv_confirm));
        Backend.settle();
        // The loading dialog opened for the save is closed after the failure, and the form stays
        // open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(0, SERVER.addresses(uid).size());

        String id = seed("宿迁学院", "2号楼", "王五", "13900000003");
        // The same holds for the edit screen's getAddress_id detail load.
        SERVER.failNext("getAddress_id", 500);
        open(ActiviyEditAddress.class, new Intent().putExtra("address_id", id));
        Backend.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("获取地址详情失败", ShadowToast.getTextOfLatestToast());
    }
}
