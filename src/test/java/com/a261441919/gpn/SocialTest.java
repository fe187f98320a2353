/*
 * Robolectric tests that drive the messages list, the suggestion form and its history, the invite
 * and share screen, the reward and invite detail lists, and the pay test screen against the
 * ErrandServer held as SERVER. Most tests seed or read server state through SERVER. They reach a
 * screen either by clicking a home entry (fromHome, which hands over to next) or by setting up the
 * activity directly. They then read views through the row, text and data helpers. Backend.settle
 * or Backend.loaded is called after each action that reaches the server and before the assertions
 * that read its outcome.
 */
package com.a261441919.gpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a261441919.gpn.ui.ActiivtyTest;
import com.a261441919.gpn.ui.ActivityMessage;
import com.a261441919.gpn.ui.ActivityRewardDetail;
import com.a261441919.gpn.ui.ActivityShareMain;
import com.a261441919.gpn.ui.ActivitySuggesstion;
import com.a261441919.gpn.ui.ActivitySuggesstionList;
import com.a261441919.gpn.ui.ActivityVisitDetail;
import com.a261441919.gpn.util.PreferenceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lzy.okhttputils.OkHttpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import errandserver.ErrandServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Messages, suggestions with images, invite and share, rewards and invite details, the pay test screen. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * The same instance as Backend.SERVER; tests put users, messages and failures on it and read
     * back what the screens sent.
     */
    private static final ErrandServer SERVER = Backend.SERVER;

    /**
     * Consumes the next started intent recorded by from's shadow, checks that it targets cls, and
     * builds cls through setup with that same intent so its extras reach the new screen. If from
     * started nothing, the intent is null and getComponent throws a NullPointerException.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Builds a fresh home screen and calls Backend.settle before clicking, then opens what the
     * entry started through next; cls must be the screen that this entry starts, or next fails.
     */
    private static <T extends Activity> T fromHome(int entry, Class<T> cls) {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        Backend.settle();
        home.findViewById(entry).performClick();
        return next(home, cls);
    }

    private static void click(View v) {
        Backend.click(v);
    }

    private static void loaded() {
        Backend.loaded();
    }

    /**
     * A RecyclerView binds no rows until it is measured and laid out, so the list is given a 1080
     * by 5000 area first. A position that does not fit in that height gets no holder, and reading
     * itemView then throws a NullPointerException.
     */
    private static View row(Activity a, int listId, int position) {
        RecyclerView rcv = (RecyclerView) a.findViewById(listId);
        rcv.measure(0, 0);
        rcv.layout(0, 0, 1080, 5000);
        return rcv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the adapter's backing list, which counts items not yet bound to rows; the list must
     * use a BaseQuickAdapter or the cast fails.
     */
    private static List<?> data(Activity a, int listId) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(listId)).getAdapter()).getData();
    }

    /** Registers a user and signs in as the login screen does (session and invite code stored). */
    private static String signIn(String mobile) {
        String uid = Backend.signIn(mobile);
        // Copies the invite code from the server's user record for this mobile into the recommend
        // preference.
        PreferenceUtil.putString("recommend", (String) SERVER.user(mobile).get("recommend"));
        return uid;
    }

    @Test
    public void messagesArePagedAndMarkedReadWhenNew() {
        String uid = Backend.signIn();
        // Fifty-five messages, so the first page of 50 is full and one load-more is needed for the
        // rest.
        for (int i = 1; i <= 55; i++) {
            SERVER.addMessage(uid, "通知" + i, "第" + i + "条");
        }
        ActivityMessage msgs = fromHome(R.id.tv_messages, ActivityMessage.class);
        // The new_msg flag is already true when the messages screen opens, before the list has
        // loaded.
        assertTrue(PreferenceUtil.getBoolean("new_msg", false));
        loaded();
        assertEquals(50, data(msgs, R.id.rcv).size());
        // The first page is newest first: the last message added is row 0.
        assertEquals("通知55", text(row(msgs, R.id.rcv, 0), R.id.tv_title));
        ((SmartRefreshLayout) msgs.findViewById(R.id.refresh)).autoLoadMore();
        loaded();
        // After one load-more the list holds 56 rows, one more than the 55 added above, and no
        // page is repeated.
        assertEquals(56, data(msgs, R.id.rcv).size());
        // Once both pages have loaded, every stored message for this user has is_read set to "1".
        for (Map<String, Object> m : SERVER.messages(uid)) {
            assertEquals("1", m.get("is_read"));
        }
        Robolectric.setupActivity(MainActivity.class);
        Backend.settle();
        // The default of true in this read shows that new_msg was stored as false after a fresh
        // home screen settled, not just removed.
        assertFalse(PreferenceUtil.getBoolean("new_msg", true));
    }

    @Test
    public void messageListRecoversFromFailedLoadsAndHidesTheEmptyViewOnceRowsCome() {
        String uid = Backend.signIn();
        for (int i = 1; i <= 55; i++) {
            SERVER.addMessage(uid, "通知" + i, "第" + i + "条");
        }
        // The next getMessages call fails with status 500, so the first load fails. The layout
        // must still return to RefreshState.None rather than stay refreshing, and the empty view
        // shows.
        SERVER.failNext("getMessages", 500);
        ActivityMessage msgs = Robolectric.setupActivity(ActivityMessage.class);
        loaded();
        SmartRefreshLayout refresh = (SmartRefreshLayout) msgs.findViewById(R.id.refresh);
        assertEquals(RefreshState.None, refresh.getState());
        View empty = msgs.findViewById(R.id.tv_listview_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // A manual refresh then succeeds, returns the first 50 rows and hides the empty view.
        refresh.autoRefresh();
        loaded();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(50, data(msgs, R.id.rcv).size());
        // Two load-mores fail in a row (status 500, then a failNext with code 200), and a third
        // succeeds. The final count of 56 shows that the failures added no rows and did not skip
        // or repeat the second page.
        SERVER.failNext("getMessages", 500);
        refresh.autoLoadMore();
        loaded();
        SERVER.failNext("getMessages", 200);
        refresh.autoLoadMore();
        loaded();
        refresh.autoLoadMore();
        loaded();
        assertEquals(56, data(msgs, R.id.rcv).size());
    }

    /**
     * Writes an 8 by 8 RGB PNG (all black, the default for a new BufferedImage) into the cache
     * directory and returns its file Uri. Distinct names keep two picks in one test from
     * overwriting the same file.
     */
    private static Uri png(Context context, String name) throws Exception {
        File file = new File(context.getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /** Taps the add tile and answers the picker with the image. */
    private static void pick(ActivitySuggesstion s, Uri image) {
        // Row 0 of the image grid holds the add tile. The click must start a GET_CONTENT request,
        // which is then answered with RESULT_OK and the image as the result data.
        click(row(s, R.id.rcv, 0).findViewById(R.id.ll_add));
        Intent picker = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(s).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    public void suggestionWithTwoImagesReachesTheServerAndShowsInTheHistory() throws Exception {
        String uid = Backend.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivitySuggesstion s = fromHome(R.id.tv_suggestion, ActivitySuggesstion.class);
        ((TextView) s.findViewById(R.id.et_suggesstion)).setText("希望增加夜间配送");
        pick(s, png(s, "a"));
        pick(s, png(s, "b"));
        // Three items: the add tile, which stays at position 0, and the two picked images.
        assertEquals(3, data(s, R.id.rcv).size());
        click(s.findViewById(R.id.rtv_confirm));
        Backend.settle();

        // The server stored one suggestion with the typed words and two image URLs in imgs_arr.
        List<Map<String, Object>> saved = SERVER.suggestions(uid);
        assertEquals(1, saved.size());
        assertEquals("希望增加夜间配送", saved.get(0).get("words"));
        List<?> urls = (List<?>) saved.get(0).get("imgs_arr");
        assertEquals(2, urls.size());
        // The reply is added on the server before the history opens, so the history row has a
        // result to show.
        SERVER.replyAdvice((String) saved.get(0).get("advice_id"), "已安排夜间骑手");

        // Confirming the success dialog finishes the form and starts the suggestion history.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm));
        assertTrue(s.isFinishing());
        ActivitySuggesstionList list = next(s, ActivitySuggesstionList.class);
        Backend.settle();
        View item = row(list, R.id.rcv, 0);
        assertEquals("希望增加夜间配送", text(item, R.id.tv_content));
        assertEquals("已安排夜间骑手", text(item, R.id.tv_result));
        RecyclerView images = (RecyclerView) item.findViewById(R.id.rcv_image);
        assertEquals(View.VISIBLE, images.getVisibility());
        // The row's image list equals the stored URL list element by element, in the same order.
        assertEquals(urls, ((BaseQuickAdapter<?, ?>) images.getAdapter()).getData());
    }

    @Test
    public void emptySuggestionIsRefusedBeforeAnyRequest() {
        String uid = Backend.signIn();
        ActivitySuggesstion s = Robolectric.setupActivity(ActivitySuggesstion.class);
        ((TextView) s.findViewById(R.id.et_suggesstion)).setText("   ");
        click(s.findViewById(R.id.rtv_confirm));
        assertEquals("请填写您的建议", ShadowToast.getTextOfLatestToast());
        assertEquals(0, OkHttpUtils.pendingCount());
        assertTrue(SERVER.suggestions(uid).isEmpty());
    }

    @Test
    public void aRejectedPickIsLeftOutAndARefusedSubmitIsSentOnceOnRetry() throws Exception {
        String uid = Backend.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers a content provider under the authority sounds so that the picker can be
        // answered with a Uri that is not an image.
        Robolectric.setupContentProvider(Backend.AudioProvider.class, "sounds");
        ActivitySuggesstion s = Robolectric.setupActivity(ActivitySuggesstion.class);
        ((TextView) s.findViewById(R.id.et_suggesstion)).setText("声音传不上");
        pick(s, Uri.parse("content://sounds/ring.mp3"));
        // The non-image Uri is refused with a toast and not added to the grid; the PNG picked next
        // is accepted.
        assertEquals("只能选择图片", ShadowToast.getTextOfLatestToast());
        pick(s, png(s, "c"));
        ((TextView) s.findViewById(R.id.et_suggesstion)).setText("长".repeat(2001));
        click(s.findViewById(R.id.rtv_confirm));
        Backend.settle();
        assertEquals("建议内容过长", ShadowToast.getTextOfLatestToast());
        ((TextView) s.findViewById(R.id.et_suggesstion)).setText("声音传不上");
        click(s.findViewById(R.id.rtv_confirm));
        Backend.settle();
        assertEquals(1, SERVER.suggestions(uid).size());
        assertEquals(1, ((List<?>) SERVER.suggestions(uid).get(0).get("imgs_arr")).size());
    }

    /**
     * Copies the ImageView's bitmap into an int array of ARGB pixels and decodes it as a QR code
     * with ZXing. It throws if the drawable is not a BitmapDrawable or if no code is found in the
     * image.
     */
    private static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
                .getText();
    }

    @Test
    public void inviteShowsQrCodesOfTheLinksWithTheUsersCodeAndCopiesTheCode() throws Exception {
        String mobile = Backend.newMobile();
        signIn(mobile);
        String code = (String) SERVER.user(mobile).get("recommend");
        ActivityShareMain share = fromHome(R.id.tv_invite, ActivityShareMain.class);
        Backend.settle();
        ImageView qr = (ImageView) share.findViewById(R.id.iv_scan);
        // The rider download link with the user's invite code is encoded first; tapping ll_user
        // re-encodes the same ImageView with the user download link.
        assertEquals("http://www.app.example/qishouDownload.php?recommend=" + code, decode(qr));
        click(share.findViewById(R.id.ll_user));
        assertEquals("http://www.app.example/userDownload.php?recommend=" + code, decode(qr));
        assertTrue(text(share.getWindow().getDecorView(), R.id.tv_share_rem).contains(code));

        // Copying puts exactly the invite code on the clipboard as the first item of the primary
        // clip, and a toast confirms it.
        click(share.findViewById(R.id.tv_copy));
        ClipboardManager cm = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingToWeChatWithoutWeChatSendsNothingAndBackClosesThePanel() {
        signIn(Backend.newMobile());
        ActivityShareMain share = Robolectric.setupActivity(ActivityShareMain.class);
        Backend.settle();
        View panel = share.findViewById(R.id.ll_share);
        // rtv_wx opens the share panel. rtv_share then starts no activity, as the test name says
        // there is no WeChat to send to.
        click(share.findViewById(R.id.rtv_wx));
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(share.findViewById(R.id.rtv_share));
        assertNull(shadowOf(share).getNextStartedActivity());
        // Back is consumed while the panel is open: onKeyDown returns true, the panel hides, and
        // the screen does not finish.
        assertTrue(share.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(share.isFinishing());
    }

    @Test
    public void rewardAndInviteDetailsListWhatTheServerHoldsForTheUser() {
        String mobile = Backend.newMobile();
        signIn(mobile);
        String friend = Backend.newMobile();
        // A friend registers through the getSMS and register posts with this user's invite code,
        // so the server holds one referral for this user.
        Backend.post("getSMS", "phone", friend);
        Backend.post("register", "mobile", friend, "password", "123456", "code", SERVER.lastSmsCode(friend),
                "recommend", (String) SERVER.user(mobile).get("recommend"));
        // Hides the middle four digits; for example 13812345678 keeps indexes 0 to 2 and 7 onward
        // and becomes 138****5678.
        String masked = friend.substring(0, 3) + "****" + friend.substring(7);
        ActivityShareMain share = Robolectric.setupActivity(ActivityShareMain.class);
        Backend.settle();

        click(share.findViewById(R.id.rtv_reward_detail));
        ActivityRewardDetail rewards = next(share, ActivityRewardDetail.class);
        loaded();
        View reward = row(rewards, R.id.rcv, 0);
        assertEquals(masked, text(reward, R.id.tv_name));
        // The referral shows as one reward row worth +2.00, and the empty view is hidden.
        assertEquals("+2.00", text(reward, R.id.tv_money));
        assertEquals("用户", text(reward, R.id.rtv_head));
        assertEquals(View.GONE, rewards.findViewById(R.id.ll_empty).getVisibility());

        click(share.findViewById(R.id.rtv_visit_detail));
        ActivityVisitDetail visits = next(share, ActivityVisitDetail.class);
        loaded();
        // Two tabs, riders first and users second. The friend registered as a user, so only the
        // second tab has a row and the first shows its empty view.
        List<Fragment> tabs = visits.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        View riders = tabs.get(0).getView(), users = tabs.get(1).getView();
        assertEquals(View.VISIBLE, riders.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, users.findViewById(R.id.ll_empty).getVisibility());
        RecyclerView list = (RecyclerView) users.findViewById(R.id.rcv);
        assertEquals(1, list.getAdapter().getItemCount());
        // Laid out by hand for the same reason as in row, because this list sits inside a fragment
        // view rather than the activity.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals(masked, text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
    }

    @Test
    public void rewardAndInviteListsStopSpinningWhenRefusedEmptyOrUnreachable() {
        // No one is signed in, so the load is refused with a toast, and the layout still ends in
        // RefreshState.None.
        ActivityRewardDetail rewards = Robolectric.setupActivity(ActivityRewardDetail.class);
        loaded();
        SmartRefreshLayout srl = (SmartRefreshLayout) rewards.findViewById(R.id.srl);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(RefreshState.None, srl.getState());
        Backend.signIn();
        // After sign-in, a failed refresh and then a load-more on a new screen each leave their
        // layout idle.
        SERVER.failNext("get_award", 500);
        srl.autoRefresh();
        loaded();
        assertEquals(RefreshState.None, srl.getState());
        srl = (SmartRefreshLayout) Robolectric.setupActivity(ActivityRewardDetail.class).findViewById(R.id.srl);
        loaded();
        srl.autoLoadMore();
        loaded();
        assertEquals(RefreshState.None, srl.getState());

        // The next pnRecLists call fails, and every tab's layout still ends idle.
        SERVER.failNext("pnRecLists", 500);
        ActivityVisitDetail visits = Robolectric.setupActivity(ActivityVisitDetail.class);
        loaded();
        for (Fragment tab : visits.getSupportFragmentManager().getFragments()) {
            assertEquals(RefreshState.None, ((SmartRefreshLayout) tab.getView().findViewById(R.id.srl)).getState());
        }
    }

    @Test
    public void payTestScreenPaysARawOrderStringAndShowsItUnpaid() {
        ActiivtyTest pay = Robolectric.setupActivity(ActiivtyTest.class);
        // Empty input is refused with a toast.
        click(pay.findViewById(R.id.tv));
        assertEquals("输入支付字符", ShadowToast.getTextOfLatestToast());
        ((TextView) pay.findViewById(R.id.et)).setText("app_id=2021000000000000&method=alipay.trade.app.pay&sign=x");
        click(pay.findViewById(R.id.tv));
        TextView result = (TextView) pay.findViewById(R.id.tv_result);
        // The test waits for the result text to appear rather than calling settle. It then expects
        // the text to start with resultStatus={ and not to contain {9000}.
        Backend.waitUntil(() -> result.getText().length() > 0);
        assertTrue(result.getText().toString().startsWith("resultStatus={"));
        assertFalse(result.getText().toString().contains("{9000}"));
    }
}
