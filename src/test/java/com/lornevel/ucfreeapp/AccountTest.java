/*
 * Robolectric tests that drive the account screens and check their effects in three places: the
 * screen each one starts, the values left in PrefManager, and the backend's state, read back
 * through plain HTTP posts or, for the install count, through reflection. post and user arrange
 * backend state directly, open and next build screens, click fills fields and clicks, and started
 * reads the screen that was started. click and next call TestBackend.idle before returning; after
 * a bare open the tests call it themselves.
 */
package com.lornevel.ucfreeapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lornevel.ucfreeapp.AllVideo.GlobalData;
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

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Launch, log in, register, start screen, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Built on the same application the screens run in, so it reads what they saved.
     */
    private PrefManager pm;

    @Before
    public void setUp() {
        // Runs before every test, ahead of any screen that talks to the backend.
        TestBackend.start();
        pm = new PrefManager(RuntimeEnvironment.getApplication());
    }

    private static String mail() {
        // nanoTime makes each address new, so registrations within one run don't hit the
        // taken-email check.
        return "u" + System.nanoTime() + "@mail.com";
    }

    /** Arranges backend state directly, as another device would. */
    private static String post(String name, String... kv) throws Exception {
        // The body starts with the same token the app sends, then appends each name=value pair;
        // only the values are URL-encoded.
        StringBuilder b = new StringBuilder("token=" + GlobalData.getInstance(null).getToken());
        // kv must hold name, value pairs; an odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException. E.g. post("coinupdate", "email_id", "a b") sends
        // token=...&email_id=a+b.
        for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.server.baseUrl() + name).openConnection();
        // Writing a request body makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(b.toString().getBytes());
        // Reading the response completes the request; an HTTP error status makes getInputStream
        // throw, which fails the test.
        return new String(c.getInputStream().readAllBytes());
    }

    private static String user(String name) throws Exception {
        // Every user made here has the password secret1, which the login tests then type.
        String m = mail();
        post("user_register", "username", name, "email_id", m, "password", "secret1", "mobile", "9876543210", "gender", "Male");
        return m;
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // setup takes the screen through create, start and resume and makes it visible before it
        // is returned.
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Opens the screen the given one started, with its intent. */
    private static Activity next(Activity from) throws Exception {
        // Takes and removes the oldest unread start request; with none, i is null and the next
        // line throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        // The class is loaded from the intent's component and built with that intent, so the
        // screen receives exactly the extras it was sent.
        Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        TestBackend.idle();
        return a;
    }

    /** Types the texts into the screen's fields in their order (login: email, password; sign up: name, email, mobile, password), then clicks. */
    private static void click(Activity a, int id, String... texts) {
        // Field order depends on the screen: the login screen has two fields, and any other screen
        // is treated as the sign-up form. Fewer texts than fields leave the rest untouched, and no
        // texts at all just clicks, as on the start and main screens.
        int[] ids = a instanceof Loginmain_Activity ? new int[]{R.id.ed_uname, R.id.ed_pwd}
                : new int[]{R.id.edt_uname, R.id.edt_email, R.id.edt_mno, R.id.edt_pwd};
        for (int i = 0; i < texts.length; i++) ((EditText) a.findViewById(ids[i])).setText(texts[i]);
        a.findViewById(id).performClick();
        TestBackend.idle();
    }

    private static String started(Activity a) {
        // Consumes the start request, so a second call reports the next one or null; names are
        // relative to the package, e.g. ".register.Loginmain_Activity".
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName();
    }

    /** The install count has no trace in the app, only in the backend. */
    @SuppressWarnings("unchecked")
    private static int downloads() throws Exception {
        // Reads the private downloads map by its field name, so renaming that field breaks this
        // helper; a package with no entry counts as 0.
        Field f = BackendServer.class.getDeclaredField("downloads");
        f.setAccessible(true);
        return ((Map<String, Integer>) f.get(TestBackend.server)).getOrDefault("com.lornevel.ucfreeapp", 0);
    }

    @Test
    public void launchFetchesAdIdsCountsFirstInstallLoadsRedeemsThenOpensLogin() throws Exception {
        // Arranged before launch: a user with one pending redeem request, and an ad id that the
        // launch should copy.
        String m = user("Redeemer");
        post("reedeem_request", "email_id", m, "mobile", "9876543210", "reedeem_point", "1500", "paypal_email_id", "", "payment_mode", "Paytm");
        TestBackend.server.adIds.put("otherid_2", "ad-2");
        // Reset so that the last row checked below must come from this launch.
        login_const.userDatareedemArray = new ArrayList<>();
        int count = downloads();

        Activity splash = open(SplashActivtiy.class);
        // Right after setup nothing has been started; the login screen follows only once the main
        // looper advances, here by 700 ms.
        assertNull(started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(".register.Loginmain_Activity", started(splash));
        // Changing the backend value after the launch shows the app kept the copy it fetched
        // rather than reading it again.
        TestBackend.server.adIds.put("otherid_2", "");
        assertEquals("ad-2", login_const.OTHER_AD_ID2);
        assertEquals("Redeemer", login_const.userDatareedemArray.get(login_const.userDatareedemArray.size() - 1).getUsername());
        // The first launch adds exactly one install and creates a ten-character referral code.
        assertEquals(count + 1, downloads());
        String code = pm.getReferralCode();
        assertEquals(10, code.length());

        TestBackend.server.isAdActive = "NO"; // ads off: the ids fetched before are dropped
        // The second launch must also leave the install count and the referral code as they were.
        open(SplashActivtiy.class);
        TestBackend.idle();
        TestBackend.server.isAdActive = "YES";
        assertEquals("", login_const.OTHER_AD_ID2);
        assertEquals(count + 1, downloads());
        assertEquals(code, pm.getReferralCode());
    }

    @Test
    public void launchTellsTheRoyalPassWinnerOnceADay() throws Exception {
        String m = user("Win");
        pm.login_update(true);
        pm.login_email(m);
        try {
            // The backend clock is fixed to day 13 for the entry and moved to day 14 for the draw.
            day(13);
            post("royalpass_request", "email_id", m);
            day(14); // the 13th is drawn, its only participant wins
            open(SplashActivtiy.class);
            TestBackend.idle();
            assertEquals("Winner", ShadowToast.getTextOfLatestToast());
            assertEquals(5, pm.getTotalCoins());
            // A second entry on day 14, drawn when the clock moves to day 15, must leave the
            // balance at 5.
            post("royalpass_request", "email_id", m);
            day(15);
            open(SplashActivtiy.class);
            TestBackend.idle();
            assertEquals(5, pm.getTotalCoins());
        } finally {
            // Restored even when an assertion fails, so later tests see the real date.
            TestBackend.server.setClock(Clock.systemDefaultZone());
        }
    }

    private static void day(int d) {
        // d is pasted in as text, so it must have two digits for Instant.parse; day(5) would throw
        // DateTimeParseException.
        TestBackend.server.setClock(Clock.fixed(Instant.parse("2004-03-" + d + "T10:00:00Z"), ZoneOffset.UTC));
    }

    @Test
    public void offlineLaunchShowsNoInternetDialogWhoseOkLeavesToHome() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, after a second the splash screen has shown the toast and a
        // dialog but started no screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = open(SplashActivtiy.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(started(splash));
        Dialog d = ShadowDialog.getLatestDialog();
        // OK on the dialog starts a home-category intent and finishes the splash screen.
        d.findViewById(R.id.btnok).performClick();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void logInStoresTheUserAndOpensMainScreenSignUpOpensRegistration() throws Exception {
        String m = user("lena");
        // The balance is set on the backend first, so 25 after log-in can only come from the
        // server reply.
        post("coinupdate", "email_id", m, "current_coin", "25");
        Activity login = open(Loginmain_Activity.class);
        click(login, R.id.btn_login, m, "secret1");
        assertEquals(".Uc_Pubg_MainActivity", started(login));
        assertTrue(pm.login_check());
        assertEquals("lena", pm.getlogin_user());
        assertEquals(m, pm.getlogin_email());
        assertEquals(25, pm.getTotalCoins());
        // The same login screen stays usable, and its sign-up text opens registration.
        click(login, R.id.btn_signuptxt);
        assertEquals(".LoginData.Uc_Pubg_Registration_Activity", started(login));
    }

    @Test
    public void registerStoresNameAndEmailResetsCoinsAndOpensLogin() throws Exception {
        // A local balance of 70 before registering must be reset to 0 by the registration.
        pm.SetCoins(70);
        String m = mail();
        Activity reg = open(Uc_Pubg_Registration_Activity.class);
        click(reg, R.id.btn_signup, "Ann Lee", m, "9876543210", "secret1");
        assertEquals("Register successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(".register.Loginmain_Activity", started(reg));
        assertEquals("Ann Lee", pm.getlogin_user());
        assertEquals(m, pm.getlogin_email());
        assertEquals(0, pm.getTotalCoins());
        // The backend now accepts the typed password, proving the account was created there.
        assertTrue(post("user_login", "email_id", m, "password", "secret1").contains("Success"));
    }

    @Test
    public void startScreenButtonsOpenLoginAndRegistration() {
        Activity start = open(Uc_Pubg_StartActivity.class);
        // Clicks with no texts: btn_signup leads to login and btn_reg to registration.
        click(start, R.id.btn_signup);
        assertEquals(".register.Loginmain_Activity", started(start));
        click(start, R.id.btn_reg);
        assertEquals(".LoginData.Uc_Pubg_Registration_Activity", started(start));
    }

    @Test
    public void logOutSendsTheBalanceClearsTheUserAndOpensLogin() throws Exception {
        String m = user("max");
        pm.login_update(true);
        pm.login_user("max");
        pm.login_email(m);
        // The 40 coins exist only locally; the backend learns them at log-out, which the last line
        // checks through its login reply.
        pm.SetCoins(40);
        Activity main = open(Uc_Pubg_MainActivity.class);
        click(main, R.id.ll_logout);
        assertEquals("You have successfully Logout", ShadowToast.getTextOfLatestToast());
        assertEquals(".register.Loginmain_Activity", started(main));
        assertFalse(pm.login_check());
        assertEquals("", pm.getlogin_email());
        assertEquals(0, pm.getTotalCoins());
        assertTrue(post("user_login", "email_id", m, "password", "secret1").contains("\"current_coin\":40"));
    }

    /** Through the app's screens, against the backend replacement; a launch after log out opens login. */
    @Test
    public void balanceEarnedBeforeLogOutComesBackAtTheNextLogIn() throws Exception {
        String m = mail();
        Activity start = open(Uc_Pubg_StartActivity.class);
        click(start, R.id.btn_reg);
        // Each step opens the screen the previous one started, so the intents and extras are the
        // app's own.
        Activity reg = next(start);
        click(reg, R.id.btn_signup, "Rita", m, "9876543210", "secret1");
        Activity login = next(reg);
        click(login, R.id.btn_login, m, "secret1");
        Activity main = next(login);
        // The daily reward on a fresh account gives exactly 10 and opens the win screen.
        main.findViewById(R.id.ll_dailyreward).performClick();
        assertEquals(10, pm.getTotalCoins());
        assertEquals(".Uc_Pubg_spinwin_WinActivity", started(main));
        click(main, R.id.ll_logout);
        // Log-out empties the local balance, so the 10 now lives only on the backend.
        assertEquals(0, pm.getTotalCoins());

        Activity splash = open(SplashActivtiy.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // While logged out, the splash screen leads to login.
        login = next(splash);
        assertTrue(login instanceof Loginmain_Activity);
        click(login, R.id.btn_login, m, "secret1");
        main = next(login);
        // Logging in again restores the 10 from the server reply.
        assertEquals("10", ((TextView) main.findViewById(R.id.total_coins_main)).getText().toString());

        // While logged in, a launch skips login and opens the main screen directly.
        splash = open(SplashActivtiy.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(".Uc_Pubg_MainActivity", started(splash));
    }

    @Test
    public void registrationRulesForNameEmailMobileAndPassword() {
        // Each row changes one field from an accepted value and expects the error on that field.
        // Compare "A.B.C" and "Ann2" with the later accepted "A. Smith", and "9123456789" or the
        // nine-digit "987654321" with the accepted "9876543210" and "2222222222".
        Object[][] bad = { // name, email, mobile, the field that shows its error
                {"A.B.C", mail(), "9876543210", R.id.edt_uname},
                {"Ann2", mail(), "9876543210", R.id.edt_uname},
                {"Ann", "ann@mail", "9876543210", R.id.edt_email},
                {"Ann", mail(), "9123456789", R.id.edt_mno},
                {"Ann", mail(), "987654321", R.id.edt_mno}};
        for (Object[] c : bad) {
            Activity reg = open(Uc_Pubg_Registration_Activity.class);
            click(reg, R.id.btn_signup, (String) c[0], (String) c[1], (String) c[2], "secret1");
            assertNull(started(reg));
            assertNotNull(((EditText) reg.findViewById((Integer) c[3])).getError());
        }
        Activity reg = open(Uc_Pubg_Registration_Activity.class);
        // Five characters are refused with a toast rather than a field error, and the same screen
        // then accepts the six-character "secret".
        click(reg, R.id.btn_signup, "Ann", mail(), "9876543210", "short");
        assertEquals("Password must be gratherthan 6 character", ShadowToast.getTextOfLatestToast());
        assertNull(started(reg));
        click(reg, R.id.btn_signup, "A. Smith", mail(), "2222222222", "secret");
        assertEquals(".register.Loginmain_Activity", started(reg));
    }

    @Test
    public void serverRefusesWrongPasswordAndTakenEmail() throws Exception {
        String m = user("Ann");
        Activity login = open(Loginmain_Activity.class);
        // A wrong password shows the refusal toast and leaves the user logged out.
        click(login, R.id.btn_login, m, "secret2");
        assertEquals("Please Enter Valid Email and Password", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
        assertFalse(pm.login_check());

        Activity reg = open(Uc_Pubg_Registration_Activity.class);
        // Signing up with a taken email is refused and empties the email field, and the backend
        // still returns the first owner's name with the first password.
        click(reg, R.id.btn_signup, "Bob", m, "9876543210", "secret3");
        assertEquals("Email ID Already Exist !!", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) reg.findViewById(R.id.edt_email)).getText().toString());
        assertNull(started(reg));
        assertTrue(post("user_login", "email_id", m, "password", "secret1").contains("\"username\":\"Ann\""));
    }
}
