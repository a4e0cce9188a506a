/*
 * Robolectric tests for the daily spin, scratch-card and reminder features, each starting logged
 * in as tester with 20 coins. Screens are reached from the main screen that MainScreenTest.main
 * builds and are opened with next, which also checks the started class. spin and scratched drive a
 * game to its result, and the tests compare the shown text with PrefManager's balance and counts.
 * Daily limits are reset either by storeYesterday, called with a key and a date pattern, or by a
 * date-change broadcast.
 */
package com.lornevel.ucfreeapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.lornevel.ucfreeapp.ScratchCard.Uc_Pubg_ScratchCard_Activity;
import com.lornevel.ucfreeapp.utils.NotificationService;
import com.lornevel.ucfreeapp.utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import in.myinnos.androidscratchcard.ScratchCard;

import static com.lornevel.ucfreeapp.MainScreenTest.main;
import static com.lornevel.ucfreeapp.MainScreenTest.storeYesterday;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyGamesTest {
    /**
     * Prize for each 30-degree sector of the wheel, indexed by how far short of 1440 degrees the
     * wheel stops; e.g. rotation 1380 gives round(60 / 30) = 2, so 7 coins.
     */
    static final int[] SLICES = {5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4};
    Application app;
    PrefManager pm;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        pm = new PrefManager(app);
        pm.login_update(true);
        pm.login_user("tester");
        pm.SetCoins(20);
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return MainScreenTest.open(cls, i);
    }

    /**
     * Returns the activity so a click and next can be chained.
     */
    static Activity click(Activity a, int id) {
        a.findViewById(id).performClick();
        return a;
    }

    static String text(Activity a, int id) {
        return MainScreenTest.text(a.getWindow().getDecorView(), id);
    }

    /**
     * Advances the main looper's clock, running every post that falls due in that time.
     */
    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Uc_Pubg_spinwin_SpinActivity spinScreen() {
        return next(click(main(), R.id.btn_mainspin), Uc_Pubg_spinwin_SpinActivity.class);
    }

    /** Taps play, lets the wheel stop and returns the title and text of the win screen it opens. */
    static String spin(Uc_Pubg_spinwin_SpinActivity s) {
        click(s, R.id.play);
        // Six seconds lets the wheel stop and the win screen be started.
        idleFor(6);
        Uc_Pubg_spinwin_WinActivity w = next(s, Uc_Pubg_spinwin_WinActivity.class);
        return text(w, R.id.message) + " " + text(w, R.id.desc);
    }

    /** The scratch listener as the screen registered it on the ScratchCard view. */
    static void scratched(Uc_Pubg_ScratchCard_Activity c, float share) throws Exception {
        // Calls the registered listener directly with an exact share, skipping touch handling, so
        // the threshold can be tested precisely; the field name "listener" must match the
        // library's.
        ScratchCard card = c.findViewById(R.id.scratchCard);
        Field f = ScratchCard.class.getDeclaredField("listener");
        f.setAccessible(true);
        ((ScratchCard.OnScratchListener) f.get(card)).onScratch(card, share);
    }

    @Test
    public void fiveSpinsADayEachAddingTheSliceTheWheelStopsAt() {
        Uc_Pubg_spinwin_SpinActivity s = spinScreen();
        // Five spins per day; the counter shows how many are left.
        assertEquals("5", text(s, R.id.spinquota));
        int coins = 20;
        for (int left = 4; left >= 0; left--) {
            String shown = spin(s);
            // Reads the stopping angle back from the view and maps it to a slice, so the test need
            // not know the random outcome in advance.
            int won = SLICES[Math.round((1440 - s.findViewById(R.id.luckyWheel).getRotation()) / 30)];
            coins += won;
            assertEquals(won == 0 ? "Oops! You got unlucky. Try Again." : "Congratulations! Congratulations!!! You won " + won + " UC.", shown);
            assertEquals(coins, pm.getTotalCoins());
            assertEquals("" + left, text(s, R.id.spinquota));
        }
        // A sixth spin still opens the win screen, but with the quota message, and the balance and
        // counter stay put.
        assertEquals("Oops! You have exceeded your spin quota. Try Again Tommorrow.", spin(s));
        assertEquals(coins, pm.getTotalCoins());
        assertEquals("0", text(s, R.id.spinquota));
    }

    @Test
    public void spinQuotaStaysUsedUpTheSameDayAndComesBackTheNext() {
        Uc_Pubg_spinwin_SpinActivity s = spinScreen();
        for (int i = 0; i < 5; i++) spin(s);
        assertEquals("0", text(spinScreen(), R.id.spinquota));
        // Only after the date is backdated does a new spin screen show a full quota again.
        storeYesterday("date", "yyMMdd");
        assertEquals("5", text(spinScreen(), R.id.spinquota));
    }

    @Test
    public void scratchingMoreThanAThirdRevealsThePrizeAndRedeemAddsIt() {
        Uc_Pubg_ScratchCard_Activity c = next(click(main(), R.id.btn_scratch), Uc_Pubg_ScratchCard_Activity.class);
        // The prize is on screen from the start, under the card, and lies between 1 and 10.
        int prize = Integer.parseInt(text(c, R.id.textView));
        assertTrue(prize >= 1 && prize <= 10);
        ScratchCard card = c.findViewById(R.id.scratchCard);
        int w = card.getWidth();
        assertTrue(w > 0);
        // Swipes full-width strips 20 px apart from top to bottom, stopping as soon as the card is
        // hidden by the reveal.
        for (int y = 0; y < card.getHeight() && card.getVisibility() == View.VISIBLE; y += 20) {
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w, y, 0));
        }
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("You Have Won " + prize + " Point", MainScreenTest.text(d.getWindow().getDecorView(), R.id.desc));
        d.findViewById(R.id.reedem_btn).performClick();
        assertFalse(d.isShowing());
        // Redeem closes the dialog, adds the prize to the 20 starting coins and counts one
        // scratch.
        assertEquals(20 + prize, pm.getTotalCoins());
        assertEquals("UC : " + (20 + prize), text(c, R.id.total_coins1));
        assertEquals(1, pm.scratch_count());
    }

    @Test
    public void prizeShowsOnlyWhenMoreThan30PercentIsScratched() throws Exception {
        Uc_Pubg_ScratchCard_Activity c = next(click(main(), R.id.btn_scratch), Uc_Pubg_ScratchCard_Activity.class);
        Dialog before = ShadowDialog.getLatestDialog();
        // Exactly 0.3 leaves the card in place and shows no dialog, while 0.31 reveals it, so the
        // share must be strictly above 0.3.
        scratched(c, 0.3f);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, c.findViewById(R.id.scratchCard).getVisibility());
        scratched(c, 0.31f);
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, c.findViewById(R.id.scratchCard).getVisibility());
    }

    @Test
    public void fiveScratchCardsADayFromTheMainScreenThenNextDayAgain() throws Exception {
        Uc_Pubg_MainActivity a = main();
        for (int i = 0; i < 5; i++) {
            // Each card is revealed at half scratched and redeemed, using up the five daily cards.
            scratched(next(click(a, R.id.btn_scratch), Uc_Pubg_ScratchCard_Activity.class), 0.5f);
            ShadowDialog.getLatestDialog().findViewById(R.id.reedem_btn).performClick();
        }
        click(a, R.id.btn_scratch);
        assertEquals("You have exceeded your ScratchCard quota. Try Again Tommorrow.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // A second click after the limit still opens nothing.
        click(a, R.id.btn_scratch);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Backdating the stored scratch date lets the main screen open a card again.
        storeYesterday("S_date", "dd/MM/yyyy");
        next(click(a, R.id.btn_scratch), Uc_Pubg_ScratchCard_Activity.class);
    }

    @Test
    public void dateChangeResetsTheScratchCount() {
        for (int i = 0; i < 5; i++) pm.scratch_update();
        // The date-change broadcast alone, with no backdating, resets the count from 5 to 0.
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        TestBackend.idle();
        assertEquals(0, pm.scratch_count());
        next(click(main(), R.id.btn_scratch), Uc_Pubg_ScratchCard_Activity.class);
    }

    @Test
    public void launchStartsTheSpinReminderThatAfter600TicksResetsSpinCountAndNotifies() {
        pm.setSpinCount(app, 3);
        // Launching the splash screen asks for NotificationService; the test then creates and
        // starts the service itself.
        Intent asked = shadowOf(MainScreenTest.open(SplashActivtiy.class, null)).getNextStartedService();
        assertEquals(NotificationService.class.getName(), asked.getComponent().getClassName());
        NotificationService svc = Robolectric.buildService(NotificationService.class, asked).create().startCommand(0, 1).get();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // After 599 seconds there is no notification and the stored spin count is still 3; two
        // more seconds bring both the reset to 0 and the notification.
        idleFor(599);
        assertEquals(0, shadowOf(nm).size());
        assertEquals(3, pm.getSpinsCount(app));
        idleFor(2);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("Spin to Win", n.extras.getString(Notification.EXTRA_TITLE));
        // The notification opens the scratch-card screen, and the service stops itself after
        // sending it.
        assertEquals(Uc_Pubg_ScratchCard_Activity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(0, pm.getSpinsCount(app));
        assertTrue(shadowOf(svc).isStoppedBySelf());
    }
}
