/*
 * Covers the wallet transfer, the royal-pass draw, the spin-and-win home, the redeem cards and the
 * redeem request, and referral sharing, all against the shared backend. Tests that need an account
 * register a fresh one through signUp, and those that touch the draw pin the server clock with
 * serverAt. tearDown puts the clock and closing time back because the server outlives each test.
 * Clicks go through click, which throws away stale started intents first, so next returns only
 * what that click started.
 */
package com.lornevel.ucfreeapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornevel.ucfreeapp.LoginData.Uc_Pubg_Registration_Activity;
import com.lornevel.ucfreeapp.ParticipateNow.Uc_Pubg_ParticipateNowDialog_Activity;
import com.lornevel.ucfreeapp.ParticipateNow.Uc_Pubg_ParticipateNow_Activity;
import com.lornevel.ucfreeapp.ParticipateNow.Uc_Pubg_Participant_Histoy_activity;
import com.lornevel.ucfreeapp.quiz.Uc_Pubg_quiz_TSD_levelActivity;
import com.lornevel.ucfreeapp.quiz.Uc_Pubg_quiz_maths_levelActivity;
import com.lornevel.ucfreeapp.quiz.Uc_Pubg_quiz_sentences_levelActivity;
import com.lornevel.ucfreeapp.quiz.quiz_TSD_SelectLanguageActivity;
import com.lornevel.ucfreeapp.register.Loginmain_Activity;
import com.lornevel.ucfreeapp.utils.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletRoyalPassTest {
    private PrefManager pm;

    @Before
    public void setUp() {
        TestBackend.start();
        pm = new PrefManager(RuntimeEnvironment.getApplication());
    }

    /**
     * The server is static and shared, so after every test its clock and closing time are reset to
     * the values TestBackend.start builds it with.
     */
    @After
    public void tearDown() {
        TestBackend.server.setClock(Clock.systemDefaultZone());
        TestBackend.server.setClosingTime(LocalTime.of(23, 59));
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // Unlike the open helpers in the other test classes, this one replaces a null intent with
        // an explicit intent for the class.
        T a = Robolectric.buildActivity(c, i != null ? i : new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
        TestBackend.idle();
        return a;
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Draining first matters. The shadow queues every started intent, so without it next(a) after
     * the click could return an intent left over from an earlier action.
     */
    private static void click(Activity a, int id) {
        while (next(a) != null) ;
        a.findViewById(id).performClick();
        TestBackend.idle();
    }

    /**
     * Pops one started intent, or returns null when none is queued.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** True when a TextView under v shows s. */
    private static boolean shows(View v, String s) {
        // Depth-first search using exact text equality. List rows only count once the RecyclerView
        // has laid them out as children.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    /** Registers a new user on the registration screen and logs in on the login screen. */
    private static String signUp(String name) {
        // nanoTime keeps every sign-up address new on the shared server.
        String email = "u" + System.nanoTime() + "@mail.com";
        Activity r = open(Uc_Pubg_Registration_Activity.class, null);
        type(r, R.id.edt_uname, name);
        type(r, R.id.edt_email, email);
        type(r, R.id.edt_pwd, "secret1");
        type(r, R.id.edt_mno, "9876543210");
        // The login screen is opened directly, not from the intent the sign-up started. Idling
        // inside click delivers each server reply before the next step.
        click(r, R.id.btn_signup);
        Activity l = open(Loginmain_Activity.class, null);
        type(l, R.id.ed_uname, email);
        type(l, R.id.ed_pwd, "secret1");
        click(l, R.id.btn_login);
        return email;
    }

    /** Puts the backend on a day of its own (so no other test's participants join the draw), closing at 20:00. */
    private static void serverAt(int day, int hour) {
        // With closing at 20:00, hour 10 falls before the close and hour 21 after it. The tests
        // use this to take part first and then see the draw.
        TestBackend.server.setClosingTime(LocalTime.of(20, 0));
        // A fixed clock stops server time while the test runs, so every request in one step sees
        // the same moment.
        TestBackend.server.setClock(Clock.fixed(LocalDateTime.of(2003, 3, day, hour, 0)
                .atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()));
    }

    @Test
    public void walletTransfersAThousandOrMoreAndEmptiesTheBalance() {
        // 1200 coins clears the 1000 minimum. The confirm dialog's positive button empties the
        // balance to 0 and the label follows. The same id sent again then gets the minimum toast
        // and no second dialog.
        pm.SetCoins(1200);
        Activity w = open(Uc_Pubg_Walletmain_Activity.class, null);
        type(w, R.id.edt_pubgid, "512345678");
        click(w, R.id.btn_reedem);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("UC Transferred", shadowOf(d).getTitle().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idle();
        assertEquals(0, pm.getTotalCoins());
        assertEquals("UC: 0", ((TextView) w.findViewById(R.id.total_coins1)).getText().toString());
        type(w, R.id.edt_pubgid, "512345678");
        click(w, R.id.btn_reedem);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Minimum 1000 UC required"));
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void royalPassClosesAndTheDrawnWinnerIsPaidOnceAtLaunch() {
        String email = signUp("Royal Winner");
        // Day 11 at 10:00 is still open, so tapping the pass card starts the participation result
        // screen.
        serverAt(11, 10);
        Activity p = open(Uc_Pubg_ParticipateNow_Activity.class, null);
        click(p, R.id.message_royalpass1);
        assertEquals(Uc_Pubg_ParticipateNowDialog_Activity.class.getName(), next(p).getComponent().getClassName());
        // At 21:00 the draw is over. The same card shows the closed pop-up and starts nothing, and
        // a fresh participate screen lists this user's address and the day as winner.
        serverAt(11, 21);
        click(p, R.id.message_royalpass1);
        assertEquals(View.VISIBLE, p.findViewById(R.id.winPopUp_over).getVisibility());
        assertNull(next(p));
        Activity again = open(Uc_Pubg_ParticipateNow_Activity.class, null);
        assertTrue(shows(again.findViewById(R.id.winnerrecyview), email));
        assertTrue(shows(again.findViewById(R.id.winnerrecyview), "11 Mar 2003"));
        // Launching the splash screen pays the win: it toasts "Winner" and adds 5 to the balance
        // read just before.
        int coins = pm.getTotalCoins();
        open(SplashActivtiy.class, null);
        assertEquals("Winner", ShadowToast.getTextOfLatestToast());
        assertEquals(coins + 5, pm.getTotalCoins());
        // A second win the same day waits: the launch asks only once a day.
        serverAt(14, 10);
        click(p, R.id.message_royalpass1);
        serverAt(14, 21);
        assertTrue(shows(open(Uc_Pubg_ParticipateNow_Activity.class, null).findViewById(R.id.winnerrecyview), "14 Mar 2003"));
        // Counting toasts before and after shows the second launch displayed nothing, and the
        // balance stays at coins + 5.
        int toasts = ShadowToast.shownToastCount();
        open(SplashActivtiy.class, null);
        assertEquals(coins + 5, pm.getTotalCoins());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void participatingTwiceADayShowsSuccessThenAlreadyParticipated() {
        signUp("Twice Player");
        // Day 12 is used only here, so the first try succeeds whatever other tests did.
        serverAt(12, 10);
        Activity p = open(Uc_Pubg_ParticipateNow_Activity.class, null);
        click(p, R.id.message_royalpass1);
        Activity first = open(Uc_Pubg_ParticipateNowDialog_Activity.class, next(p));
        assertEquals(View.VISIBLE, first.findViewById(R.id.winPopUp).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.winPopUp_alreadyparticipant).getVisibility());
        // its next button and the back key go back to the participate screen and close the result
        click(first, R.id.nextButton);
        assertEquals(Uc_Pubg_ParticipateNow_Activity.class.getName(), next(first).getComponent().getClassName());
        assertTrue(first.isFinishing());
        // A second try on the same day opens the same result screen with the success view gone and
        // the already-participated view shown.
        click(p, R.id.message_royalpass1);
        Activity second = open(Uc_Pubg_ParticipateNowDialog_Activity.class, next(p));
        assertEquals(View.GONE, second.findViewById(R.id.winPopUp).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.winPopUp_alreadyparticipant).getVisibility());
        second.onBackPressed();
        assertEquals(Uc_Pubg_ParticipateNow_Activity.class.getName(), next(second).getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void participantsListShowsTodaysParticipants() {
        String email = signUp("Listed Player");
        // After taking part on day 13, the history link opens that day's participant list, showing
        // both the name and the address.
        serverAt(13, 10);
        Activity p = open(Uc_Pubg_ParticipateNow_Activity.class, null);
        click(p, R.id.message_royalpass1);
        click(p, R.id.txt_part_history);
        Activity h = open(Uc_Pubg_Participant_Histoy_activity.class, next(p));
        assertTrue(shows(h.findViewById(R.id.historyrecyview), "Listed Player"));
        assertTrue(shows(h.findViewById(R.id.historyrecyview), email));
    }

    @Test
    public void spinWinHomeOpensLevelsRedeemInviteAndSettings() {
        // The home screen shows the 42-coin balance as "UC: 42". The pager holds three game tiles,
        // and tapping each tile's image opens the matching level screen with the game key in the
        // "game" extra.
        pm.SetCoins(42);
        Activity m = open(Uc_Pubg_spinwin_MainnewActivity.class, null);
        assertEquals("UC: 42", ((TextView) m.findViewById(R.id.total_coins)).getText().toString());
        // PagerContainer wraps the ViewPager, so the pages are reached through getViewPager.
        ViewPager pager = ((me.crosswall.lib.coverflow.core.PagerContainer) m.findViewById(R.id.pager_container)).getViewPager();
        Class<?>[] levels = {Uc_Pubg_quiz_TSD_levelActivity.class, Uc_Pubg_quiz_sentences_levelActivity.class, Uc_Pubg_quiz_maths_levelActivity.class};
        String[] games = {"quiz", "sentences", "maths"};
        assertEquals(3, pager.getChildCount());
        for (int i = 0; i < 3; i++) {
            pager.getChildAt(i).findViewById(R.id.iv_image).performClick();
            Intent in = next(m);
            assertEquals(levels[i].getName(), in.getComponent().getClassName());
            assertEquals(games[i], in.getStringExtra("game"));
        }
        // The three buttons open redeem, invite and the language choice, in that order.
        int[] buttons = {R.id.earning_coins, R.id.invite_frnd, R.id.settings};
        Class<?>[] screens = {Uc_Pubg_spinwin_RedeemActivity.class, Uc_Pubg_spinwin_ReferActivity.class, quiz_TSD_SelectLanguageActivity.class};
        for (int i = 0; i < 3; i++) {
            click(m, buttons[i]);
            assertEquals(screens[i].getName(), next(m).getComponent().getClassName());
        }
    }

    /**
     * Text of the latest dialog's desc view; it is only meaningful right after a click that showed
     * a dialog.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc)).getText().toString();
    }

    @Test
    public void redeemSendsEnoughCoinsOnAndRefusesTooFew() {
        // With 3000 coins, pay5 is refused with the "Not Enough UC" dialog and starts nothing.
        // pay4 needs exactly 3000, so it starts the process screen carrying the points and the
        // option.
        pm.SetCoins(3000);
        Activity r = open(Uc_Pubg_spinwin_RedeemActivity.class, null);
        click(r, R.id.pay5);
        assertEquals("Not Enough UC", dialogText());
        assertNull(next(r));
        click(r, R.id.pay4);
        Intent in = next(r);
        assertEquals(spinwin_ProcessRedeem.class.getName(), in.getComponent().getClassName());
        assertEquals(3000, in.getIntExtra("points", 0));
        assertEquals(Uc_Pubg_spinwin_RedeemActivity.PayTM, in.getStringExtra("option"));
    }

    @Test
    public void processRedeemSendsTheRequestDeductsAndTheNextLaunchListsIt() {
        String email = signUp("Pay Pal");
        // pay1 is a 1500 card, so its process screen names 1500 and a successful submit deducts
        // it: 1600 - 1500 = 100.
        pm.SetCoins(1600);
        Activity r = open(Uc_Pubg_spinwin_RedeemActivity.class, null);
        click(r, R.id.pay1);
        Activity p = open(spinwin_ProcessRedeem.class, next(r));
        assertEquals("Redeem 1500 UC to PayPal", ((TextView) p.findViewById(R.id.redeem_points)).getText().toString());
        type(p, R.id.edt_redeem, "pay" + email);
        click(p, R.id.btn_submit);
        assertEquals(100, pm.getTotalCoins());
        assertEquals("Reedem request successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
        // The next splash launch reloads the static redeem list, so the request appears as an
        // entry with this address and 1500 points.
        open(SplashActivtiy.class, null);
        boolean listed = false;
        for (UserDataModel u : login_const.userDatareedemArray)
            listed |= ("pay" + email).equals(u.getEmailid()) && "1500".equals(u.getReedempoint());
        assertTrue(listed);
    }

    @Test
    public void referShowsTheFirstLaunchCodeAndSharesIt() {
        // The splash screen creates the referral code on first launch, ten characters of capital
        // letters and digits.
        open(SplashActivtiy.class, null);
        String code = pm.getReferralCode();
        assertTrue(code.matches("[A-Z0-9]{10}"));
        Activity r = open(Uc_Pubg_spinwin_ReferActivity.class, null);
        assertEquals(code, ((TextView) r.findViewById(R.id.referral_code)).getText().toString());
        // The share button starts a chooser. The actual send intent travels inside it as
        // EXTRA_INTENT, and its text ends with the code.
        click(r, R.id.signinBtn);
        Intent send = next(r).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("Referral Id : " + code));
    }

    @Test
    public void walletNeedsANineCharacterIdAndAThousandCoins() {
        // The id must have nine characters: eight is refused with a toast and no dialog, even with
        // 5000 coins. The coin rule is then checked at its edge, with 999 refused and 1000
        // accepted, and each step opens a new wallet screen after setting the balance.
        pm.SetCoins(5000);
        Activity w = open(Uc_Pubg_Walletmain_Activity.class, null);
        type(w, R.id.edt_pubgid, "51234567");
        click(w, R.id.btn_reedem);
        assertEquals("Invalid PUBG ID", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        pm.SetCoins(999);
        w = open(Uc_Pubg_Walletmain_Activity.class, null);
        type(w, R.id.edt_pubgid, "512345678");
        click(w, R.id.btn_reedem);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Minimum 1000 UC required"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        pm.SetCoins(1000);
        w = open(Uc_Pubg_Walletmain_Activity.class, null);
        type(w, R.id.edt_pubgid, "512345678");
        click(w, R.id.btn_reedem);
        assertEquals("UC Transferred", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void eachRedeemCardNeedsItsAmount() {
        // Card i needs amounts[i]. One coin short shows the refusal dialog and starts nothing; the
        // exact amount starts the process screen. Even positions carry one option and odd
        // positions the other, e.g. pay3 at index 2 needs 3000 and carries the same option as
        // pay1.
        int[] cards = {R.id.pay1, R.id.pay2, R.id.pay3, R.id.pay4, R.id.pay5, R.id.pay6};
        int[] amounts = {1500, 1500, 3000, 3000, 5000, 5000};
        for (int i = 0; i < 6; i++) {
            pm.SetCoins(amounts[i] - 1);
            Activity r = open(Uc_Pubg_spinwin_RedeemActivity.class, null);
            click(r, cards[i]);
            assertEquals("Not Enough UC", dialogText());
            assertNull(next(r));
            pm.SetCoins(amounts[i]);
            r = open(Uc_Pubg_spinwin_RedeemActivity.class, null);
            click(r, cards[i]);
            Intent in = next(r);
            assertEquals(amounts[i], in.getIntExtra("points", 0));
            assertEquals(i % 2 == 0 ? Uc_Pubg_spinwin_RedeemActivity.PayPal : Uc_Pubg_spinwin_RedeemActivity.PayTM, in.getStringExtra("option"));
        }
    }

    private static Activity processRedeem(String option) {
        // Opens the process screen directly with 1500 points, skipping the card screen.
        return open(spinwin_ProcessRedeem.class, new Intent(RuntimeEnvironment.getApplication(), spinwin_ProcessRedeem.class)
                .putExtra("points", 1500).putExtra("option", option));
    }

    @Test
    public void processRedeemChecksItsInputAndDeductsOnlyOnSuccess() {
        String email = signUp("Rule Keeper");
        pm.SetCoins(2000);
        Activity p = processRedeem(Uc_Pubg_spinwin_RedeemActivity.PayTM);
        // A nine-digit number padded with spaces gets a field error, and so does an address with
        // no at-sign. Neither touches the 2000 coins.
        type(p, R.id.edt_redeem, " 987654321 ");
        click(p, R.id.btn_submit);
        assertEquals("Invalid Paytm number", ((TextView) p.findViewById(R.id.edt_redeem)).getError().toString());
        p = processRedeem(Uc_Pubg_spinwin_RedeemActivity.PayPal);
        type(p, R.id.edt_redeem, "pay.mail.com");
        click(p, R.id.btn_submit);
        assertEquals("Invalid email", ((TextView) p.findViewById(R.id.edt_redeem)).getError().toString());
        assertEquals(2000, pm.getTotalCoins());
        // With an address the backend has no account for, submitting keeps the coins and the
        // screen stays open.
        pm.login_email("nobody" + email);
        p = processRedeem(Uc_Pubg_spinwin_RedeemActivity.PayTM);
        type(p, R.id.edt_redeem, "9876543210");
        click(p, R.id.btn_submit);
        assertEquals(2000, pm.getTotalCoins());
        assertFalse(p.isFinishing());
        // The request URL is static app state. Pointing it elsewhere makes the call fail, and
        // finally restores it so later tests reach the server.
        String url = login_const.HOST_URL_ReedemRequest;
        login_const.HOST_URL_ReedemRequest = "http://127.0.0.1:9/reedeem_request";
        pm.login_email(email);
        try {
            p = processRedeem(Uc_Pubg_spinwin_RedeemActivity.PayTM);
            type(p, R.id.edt_redeem, "9876543210");
            click(p, R.id.btn_submit);
        } finally {
            login_const.HOST_URL_ReedemRequest = url;
        }
        assertEquals(2000, pm.getTotalCoins());
        assertFalse(p.isFinishing());
        // With the right address and URL the same request succeeds, 2000 - 1500 = 500, which shows
        // the coins move only after a successful reply.
        p = processRedeem(Uc_Pubg_spinwin_RedeemActivity.PayTM);
        type(p, R.id.edt_redeem, "9876543210");
        click(p, R.id.btn_submit);
        assertEquals(500, pm.getTotalCoins());
    }
}
