/*
 * Robolectric tests of the splash, guide and home screens, checking by class name through
 * Backend.started which activity each one starts. The splash reads the fristStart preference. On a
 * first launch it stores false and starts the guide at once. Otherwise it counts down three
 * seconds to home, starts the count again when the screen comes back, and its skip control starts
 * home at once. The guide's enter button shows only on page 2 and opens home. Each home entry
 * starts its own screen, two of them with extras.
 */
package com.a261441919.gpn;

import static com.a261441919.gpn.Backend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.a261441919.gpn.ui.ActivityCommonAddress;
import com.a261441919.gpn.ui.ActivityHelpSend;
import com.a261441919.gpn.ui.ActivityMessage;
import com.a261441919.gpn.ui.ActivityMyPackage;
import com.a261441919.gpn.ui.ActivityOrderList;
import com.a261441919.gpn.ui.ActivityShareMain;
import com.a261441919.gpn.ui.ActivitySuggesstion;
import com.a261441919.gpn.ui.HelpBuyActivity;
import com.a261441919.gpn.ui.TCLoginActivity;
import com.a261441919.gpn.ui.YouHuiQuanActivity;
import com.a261441919.gpn.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start: splash, first-launch guide, countdown and skip. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsTheGuideWhoseLastPageOpensHome() {
        TCSplashActivity splash = Robolectric.setupActivity(TCSplashActivity.class);
        // The flag is false right after the first splash, so a later launch takes the countdown
        // path.
        assertFalse(PreferenceUtil.getBoolean("fristStart", true));
        assertEquals(FristStartActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        FristStartActivity guide = Robolectric.setupActivity(FristStartActivity.class);
        View enter = guide.findViewById(R.id.goato);
        // The enter button stays hidden until the pager reaches page 2.
        assertEquals(View.GONE, enter.getVisibility());
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(MainActivity.class.getName(), started(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchCountsDownThenOpensHome() {
        PreferenceUtil.putBoolean("fristStart", false);
        TCSplashActivity splash = Robolectric.setupActivity(TCSplashActivity.class);
        // The countdown starts from 3, and nothing is started until the main looper has been
        // advanced three seconds.
        assertEquals("3 跳过", ((TextView) splash.findViewById(R.id.tiaoguo)).getText().toString());
        assertEquals(null, started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void countdownStartsAgainWhenTheUserComesBack() {
        PreferenceUtil.putBoolean("fristStart", false);
        ActivityController<TCSplashActivity> splash = Robolectric.buildActivity(TCSplashActivity.class).setup();
        // Three seconds spent while stopped do not start home; three more seconds after the screen
        // comes back do.
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, started(splash.get()));
        splash.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), started(splash.get()));
    }

    @Test
    public void skipOpensHomeAtOnce() {
        PreferenceUtil.putBoolean("fristStart", false);
        TCSplashActivity splash = Robolectric.setupActivity(TCSplashActivity.class);
        splash.findViewById(R.id.tiaoguo).performClick();
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeEntriesStartTheirScreens() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // entries and screens are parallel arrays: clicking entry i must start screen i.
        int[] entries = {R.id.tv_help_send, R.id.tv_orders, R.id.tv_wallet, R.id.tv_coupons, R.id.tv_messages,
                R.id.tv_suggestion, R.id.tv_invite, R.id.tv_login};
        Class<?>[] screens = {ActivityHelpSend.class, ActivityOrderList.class, ActivityMyPackage.class,
                YouHuiQuanActivity.class, ActivityMessage.class, ActivitySuggesstion.class, ActivityShareMain.class,
                TCLoginActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }

        ((TextView) home.findViewById(R.id.et_goods)).setText("两杯奶茶");
        home.findViewById(R.id.tv_help_buy).performClick();
        Intent buy = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("两杯奶茶", buy.getStringExtra("xiangmaigoods_text"));

        home.findViewById(R.id.tv_address).performClick();
        Intent addresses = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityCommonAddress.class.getName(), addresses.getComponent().getClassName());
        // The default of true in this read shows that isuse was actually set to false for the
        // address list opened from home.
        assertFalse(addresses.getBooleanExtra("isuse", true));
    }
}
