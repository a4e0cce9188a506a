/*
 * Drives the app's main screen and its daily check-in under Robolectric, against the backend
 * replacement that TestBackend keeps for the sandbox. Every test starts logged in as "tester" with
 * 25 coins. Screens are built through open, which brings an activity to the resumed state and then
 * drains the main looper so background results arrive before any assertion. Assertions read
 * started intents from the shadow activity, which hands each one out only once, so helpers such as
 * winTitle use up the intent they check. Static app state, the redeem list or the stored day, is
 * set before the screen that reads it is opened.
 */
package com.lornevel.ucfreeapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lornevel.ucfreeapp.LoginData.Uc_Pubg_Registration_Activity;
import com.lornevel.ucfreeapp.register.Loginmain_Activity;
import com.lornevel.ucfreeapp.utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    PrefManager pm;

    /**
     * Runs before each test. The backend must be up before any app class reads its address, and
     * the 25-coin balance is the base the reward tests add to, e.g. 25 + 10 = 35.
     */
    @Before
    public void setUp() {
        TestBackend.start();
        pm = new PrefManager(RuntimeEnvironment.getApplication());
        pm.login_update(true);
        pm.login_user("tester");
        pm.SetCoins(25);
    }

    /**
     * setup() takes the activity through create, start, resume and visible. Idling afterwards lets
     * work queued during creation finish, because TestBackend makes background tasks run inline
     * and their results come back on the main looper.
     */
    static <T extends Activity> T open(Class<T> cls, Intent i) {
        T a = Robolectric.buildActivity(cls, i).setup().get();
        TestBackend.idle();
        return a;
    }

    static Uc_Pubg_MainActivity main() {
        return open(Uc_Pubg_MainActivity.class, null);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
     * absent under v.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the screen the activity started, checking it is the win screen, and returns its title. */
    static String winTitle(Activity from) {
        // Pops the next started intent, so a second call only sees an activity started after the
        // first.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(Uc_Pubg_spinwin_WinActivity.class.getName(), i.getComponent().getClassName());
        return text(open(Uc_Pubg_spinwin_WinActivity.class, i).getWindow().getDecorView(), R.id.message);
    }

    /** Makes the stored day (PrefManager's file) yesterday, as if the app was last used then. */
    static void storeYesterday(String key, String pattern) {
        // 86400000 ms is 24 hours, so the stored value is the day before today written in the
        // given pattern.
        Date yesterday = new Date(System.currentTimeMillis() - 86400000L);
        // commit writes synchronously, so the next activity created in the same test reads the
        // changed day.
        RuntimeEnvironment.getApplication().getSharedPreferences("polyspintowin", 0).edit()
                .putString(key, new SimpleDateFormat(pattern).format(yesterday)).commit();
    }

    /**
     * Builds one redeem-list entry. The points and icon are fixed; only the name, payment mode and
     * contact fields vary between rows.
     */
    static UserDataModel row(String name, String mode, String mobile, String mail) {
        UserDataModel m = new UserDataModel();
        m.setUsername(name);
        m.setPayment_mode(mode);
        m.setMobileno(mobile);
        m.setEmailid(mail);
        m.setReedempoint("1500");
        m.setUsericon("Male");
        return m;
    }

    @Test
    public void mainScreenShowsUserCoinsTelegramDialogDrawerRedeemStripWalletAndRateDialog() {
        // The redeem list is static app state that the main screen reads. It is filled before
        // opening and emptied again at the end, so later tests see no rows.
        login_const.userDatareedemArray = new ArrayList<>();
        login_const.userDatareedemArray.add(row("asha", "Paytm", "9876543210", ""));
        login_const.userDatareedemArray.add(row("ben", "PayPal", "", "ben@mail.test"));
        Uc_Pubg_MainActivity a = main();
        View root = a.getWindow().getDecorView();
        // The stored user name "tester" is shown with a capital first letter.
        assertEquals("Tester", text(root, R.id.txt_profile));
        assertEquals("25", text(root, R.id.total_coins_main));

        // The channel dialog pops up when the main screen opens. Its button dismisses it and
        // starts a view intent aimed at the messenger app's package.
        Dialog telegram = ShadowDialog.getLatestDialog();
        assertTrue(telegram.isShowing());
        telegram.findViewById(R.id.rate_now).performClick();
        assertFalse(telegram.isShowing());
        assertEquals("org.telegram.messenger", shadowOf(a).getNextStartedActivity().getPackage());
        // A second main screen shows no new dialog, so the latest dialog stays the first one.
        main();
        assertSame(telegram, ShadowDialog.getLatestDialog());

        // The strip masks the last four digits of a mobile number, "9876543210" becoming
        // "987654****". When the number is empty, the same field shows the email instead.
        RecyclerView strip = a.findViewById(R.id.reedemuserlist);
        assertEquals("asha", text(strip.getChildAt(0), R.id.username));
        assertEquals("987654****", text(strip.getChildAt(0), R.id.mobileno));
        assertEquals("ben@mail.test", text(strip.getChildAt(1), R.id.mobileno));

        // Clicking the toolbar's image button, its navigation icon, opens the drawer. A second of
        // looper time covers the slide, and one frame is drawn so the drawer finishes moving
        // before isDrawerVisible is checked.
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertTrue(((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerVisible(Gravity.START));

        // The coins menu item carries the balance in its title, and choosing it opens the wallet.
        assertEquals("UC : 25", toolbar.getMenu().findItem(R.id.coins).getTitle().toString());
        shadowOf(a).clickMenuItem(R.id.coins);
        assertEquals(Uc_Pubg_Walletmain_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Back shows a rate dialog distinct from the channel one. Closing it sends the user to the
        // home screen and finishes the activity.
        a.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotSame(telegram, rate);
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.close_view).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(a.isFinishing());
        login_const.userDatareedemArray = new ArrayList<>();
    }

    /**
     * Check-in adds 10 coins once per day. The first time, 25 becomes 35 and the win screen says
     * "Congratulations!". The second entry point on the same day leaves 35 and the win screen says
     * "Oops!".
     */
    @Test
    public void dailyRewardGivesTenCoinsFirstTimeThenOops() {
        Uc_Pubg_MainActivity a = main();
        a.findViewById(R.id.btn_dailyrewards).performClick();
        assertEquals(35, pm.getTotalCoins());
        assertEquals("Congratulations!", winTitle(a));
        a.findViewById(R.id.ll_dailyreward).performClick();
        assertEquals(35, pm.getTotalCoins());
        assertEquals("Oops!", winTitle(a));
    }

    @Test
    public void checkInIsOncePerDayAcrossScreensAndComesBackNextDay() {
        // Two separate main screens each try to check in, and the total stays 35. The once-a-day
        // rule therefore lives in stored state, not in one activity.
        main().findViewById(R.id.btn_dailyrewards).performClick();
        main().findViewById(R.id.btn_dailyrewards).performClick();
        assertEquals(35, pm.getTotalCoins());
        // Moving the stored "date" back one day in yyMMdd reopens the check-in, so a third screen
        // adds 10 more, 35 to 45.
        storeYesterday("date", "yyMMdd");
        Uc_Pubg_MainActivity a = main();
        a.findViewById(R.id.btn_dailyrewards).performClick();
        assertEquals(45, pm.getTotalCoins());
        assertEquals("Congratulations!", winTitle(a));
    }

    @Test
    public void winScreenShowsTitleAndTextAndOkOpensMainScreen() {
        Uc_Pubg_MainActivity a = main();
        a.findViewById(R.id.btn_dailyrewards).performClick();
        // Opened from the intent the main screen started, the win screen shows the check-in title
        // and text, and its OK button leads back to the main screen.
        Uc_Pubg_spinwin_WinActivity w = open(Uc_Pubg_spinwin_WinActivity.class, shadowOf(a).getNextStartedActivity());
        View root = w.getWindow().getDecorView();
        assertEquals("Congratulations!", text(root, R.id.message));
        assertEquals("You got 10 coins for checking in today", text(root, R.id.desc));
        w.findViewById(R.id.cancel_btn).performClick();
        assertEquals(Uc_Pubg_MainActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyTelegramAndStoreLinks() {
        Uc_Pubg_MainActivity a = main();
        // Policy opens the policy address with a view intent.
        a.findViewById(R.id.ll_policy).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(login_const.PRIVACY_POLICY, i.getDataString());
        a.findViewById(R.id.ll_telegram).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals("https://t.me/example_channel", i.getDataString());
        assertEquals("org.telegram.messenger", i.getPackage());
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // for intents that nothing resolves. The channel link therefore takes its fallback and
        // shows the install toast. The flag is turned off again for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.ll_telegram).performClick();
        assertEquals("Install Telegram", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Once the rate button has been used, the dialog is gone, and a second back press goes
        // straight to the home screen with no new dialog.
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_now).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=com.lornevel.ucfreeapp", i.getDataString());
        Dialog rate = ShadowDialog.getLatestDialog();
        assertFalse(rate.isShowing());
        a.onBackPressed();
        assertSame(rate, ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstDailyRewardAfterLoggingInGivesTenCoins() {
        // nanoTime keeps the address new on every run, so the sign-up never repeats one the shared
        // backend already holds.
        String email = "daily" + System.nanoTime() + "@mail.test";
        Uc_Pubg_Registration_Activity r = open(Uc_Pubg_Registration_Activity.class, null);
        ((TextView) r.findViewById(R.id.edt_uname)).setText("Ravi");
        ((TextView) r.findViewById(R.id.edt_email)).setText(email);
        ((TextView) r.findViewById(R.id.edt_pwd)).setText("secret1");
        ((TextView) r.findViewById(R.id.edt_mno)).setText("9876543210");
        ((RadioButton) r.findViewById(R.id.radioMale)).setChecked(true);
        r.findViewById(R.id.btn_signup).performClick();
        // Each server call finishes inline; idling delivers its result and the screen change it
        // triggers.
        TestBackend.idle();
        Loginmain_Activity l = open(Loginmain_Activity.class, shadowOf(r).getNextStartedActivity());
        ((TextView) l.findViewById(R.id.ed_uname)).setText(email);
        ((TextView) l.findViewById(R.id.ed_pwd)).setText("secret1");
        l.findViewById(R.id.btn_login).performClick();
        TestBackend.idle();
        // The main screen is opened from the intent the login screen started, as the app itself
        // does.
        Uc_Pubg_MainActivity a = open(Uc_Pubg_MainActivity.class, shadowOf(l).getNextStartedActivity());
        a.findViewById(R.id.btn_dailyrewards).performClick();
        assertEquals("Congratulations!", winTitle(a));
        // Logging in replaced the 25 coins from setUp with the new account's balance, so one
        // check-in leaves exactly 10.
        assertEquals(10, pm.getTotalCoins());
    }
}
