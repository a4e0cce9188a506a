/*
 * Exercises the quiz games: choosing a language, the level grids, one question screen with its
 * timer and lifelines, and the daily quota. Expected answers are read straight from the question
 * database the app copied from its assets. Each test opens level screens with a "game" extra and
 * follows the intents they start, so the game key travels from the level tile to the question
 * screen. Timers are stepped by advancing the main looper with idle, and tap picks a right or
 * wrong button by looking the shown question up in its table.
 */
package com.lornevel.ucfreeapp.quiz;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornevel.ucfreeapp.R;
import com.lornevel.ucfreeapp.TestBackend;
import com.lornevel.ucfreeapp.Uc_Pubg_MainActivity;
import com.lornevel.ucfreeapp.utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * The four answer buttons in on-screen order. The poll check relies on the chart's values
     * using this same order.
     */
    private static final int[] ANSWERS = {R.id.aButton, R.id.bButton, R.id.cButton, R.id.dButton};
    private Context ctx;
    private PrefManager prefs;

    @Before
    public void setUp() {
        TestBackend.start();
        ctx = RuntimeEnvironment.getApplication();
        prefs = new PrefManager(ctx);
        prefs.login_update(true);
        prefs.login_user("tester");
        prefs.login_email("quiz" + System.nanoTime() + "@example.com");
    }

    @Test
    public void settingChoosesTheQuizLanguage() {
        // with no question set loaded (a new process), the question screen sends the player to choose one
        ReferenceWrapper.refrenceWrapper = null;
        Activity empty = open(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.class, new Intent(ctx, Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.class).putExtra("game", "quiz"));
        assertTrue(empty.isFinishing());
        started(empty, quiz_TSD_SelectLanguageActivity.class);
        Activity main = open(Uc_Pubg_MainActivity.class, null);
        main.findViewById(R.id.ll_setting).performClick();
        Activity lang = open(quiz_TSD_SelectLanguageActivity.class, started(main, quiz_TSD_SelectLanguageActivity.class));
        idle(2900);
        // Submitting with no choice only toasts. Choosing one stores "Tamil" and asks for the two
        // storage permissions, and the screen stays open until the result arrives.
        lang.findViewById(R.id.submitButton).performClick();
        assertEquals("Select at least one Language", ShadowToast.getTextOfLatestToast());
        lang.findViewById(R.id.radio_tamil).performClick();
        lang.findViewById(R.id.submitButton).performClick();
        assertEquals("Tamil", PrefManager.getlanguage(ctx));
        ShadowActivity.PermissionsRequest asked = shadowOf(lang).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(asked.requestedPermissions));
        assertFalse(lang.isFinishing());
        // A result of 0 for each is PERMISSION_GRANTED, which lets the screen finish.
        lang.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        assertTrue(lang.isFinishing());
        // the Tamil set is the one loaded: the question screen draws from it
        Activity quiz = open(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.class, new Intent(ctx, Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.class).putExtra("game", "quiz"));
        assertTrue(rows("tamil").containsKey(text(quiz, R.id.questionText)));
    }

    @Test
    public void gkButtonOpensThirtyLevelsInTheStoredLanguage() {
        // The stored language decides the table the question comes from, here "bengali".
        PrefManager.setlanguage(ctx, "Bengali");
        PrefManager.setquestionno(ctx, 12);
        levelsOpenQuiz(R.id.btn_gk, Uc_Pubg_quiz_TSD_levelActivity.class, "quiz", 30, "bengali");
    }

    @Test
    public void mathsButtonOpensTwentyLevels() {
        PrefManager.setmathno(ctx, 12);
        levelsOpenQuiz(R.id.btn_maths, Uc_Pubg_quiz_maths_levelActivity.class, "maths", 20, "maths");
    }

    @Test
    public void grammarButtonOpensTwentyLevels() {
        PrefManager.setsentancesno(ctx, 12);
        levelsOpenQuiz(R.id.btn_eng_grammer, Uc_Pubg_quiz_sentences_levelActivity.class, "sentences", 20, "english_grammer");
    }

    @Test
    public void aRoundScoresRightAnswersAndShowsTheWrongOnesAnswer() {
        Activity quiz = quiz();
        // In each round the tapped right answer shows the right-answer drawable after 500 ms, and
        // the count is still n - 1 at 1.5 s. By 2.1 s the win pop-up is up with 5 coins per
        // answer, so after round 3 the balance is 15 and the quota 5 - 3 = 2.
        for (int n = 1; n <= 3; n++) {
            TextView right = tap(quiz, "english", true);
            idle(500);
            assertEquals(R.drawable.true_ans_new, shadowOf(right.getBackground()).getCreatedFromResId());
            idle(1000);
            assertEquals(n - 1, prefs.getTotalquestion());
            idle(600);
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.winPopUp).getVisibility());
            assertEquals("UC: " + 5 * n, text(quiz, R.id.total_coins));
            assertEquals(5 * n, prefs.getTotalCoins());
            assertEquals(n, prefs.getTotalquestion());
            assertEquals(n, PrefManager.getquestionno(ctx));
            assertEquals(5 - n, prefs.getquizQuota());
            // Next hides the pop-up and puts up another question from the same table.
            quiz.findViewById(R.id.nextButton).performClick();
            assertEquals(View.GONE, quiz.findViewById(R.id.winPopUp).getVisibility());
            assertTrue(rows("english").containsKey(text(quiz, R.id.questionText)));
        }
        String answer = rows("english").get(text(quiz, R.id.questionText));
        // A wrong answer shows the wrong-answer drawable, and 2 s in, the loss texts with the
        // right answer. Coins and count stay at 15 and 3, while the quota still drops from 2 to 1.
        TextView wrong = tap(quiz, "english", false);
        idle(500);
        assertEquals(R.drawable.false_ans_new, shadowOf(wrong.getBackground()).getCreatedFromResId());
        idle(1500);
        assertEquals("You Loss the Game try Again !", text(quiz, R.id.timeUpText));
        assertEquals("Ans :- " + answer, text(quiz, R.id.playAgainText));
        assertEquals(15, prefs.getTotalCoins());
        assertEquals(3, prefs.getTotalquestion());
        assertEquals(1, prefs.getquizQuota());
        // Play again finishes this screen and starts a new question screen. Leaving needs the
        // confirm dialog, whose positive button finishes the screen and goes to the main screen.
        quiz.findViewById(R.id.playAgain).performClick();
        assertTrue(quiz.isFinishing());
        Activity again = open(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.class, started(quiz, Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.class));
        again.findViewById(R.id.button_leave).performClick();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You sure you want to leave this Game ?", shadowOf(leave).getMessage().toString());
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.idle();
        assertTrue(again.isFinishing());
        started(again, Uc_Pubg_MainActivity.class);
    }

    @Test
    public void countdownLifelinesAndLadder() {
        Activity quiz = quiz();
        String answer = rows("english").get(text(quiz, R.id.questionText));
        // The countdown starts at 45, so 10 s later it shows 35.
        idle(10_000);
        assertEquals("35", text(quiz, R.id.timeText));
        // 50-50 hides two wrong answers
        quiz.findViewById(R.id.button50).performClick();
        // Each hidden button adds 1 and the right answer still shown adds 10, so 12 means exactly
        // two are hidden and the answer is kept.
        int hidden = 0;
        for (int id : ANSWERS) {
            TextView b = quiz.findViewById(id);
            if (b.getVisibility() != View.VISIBLE) hidden++;
            else if (b.getText().toString().equals(answer)) hidden += 10;
        }
        assertEquals(12, hidden);
        // the poll gives the right answer 40 % and hides itself after 3 s
        quiz.findViewById(R.id.audiencePoll).performClick();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.audiencePollLayout).getVisibility());
        PieChartView chart = quiz.findViewById(R.id.chart);
        float top = 0;
        // Chart slice i belongs to ANSWERS[i]. The slice worth 40 must sit on the right answer,
        // and no slice may be larger.
        for (int i = 0; i < 4; i++) {
            float v = chart.getPieChartData().getValues().get(i).getValue();
            if (v == 40) assertEquals(answer, text(quiz, ANSWERS[i]));
            top = Math.max(top, v);
        }
        assertEquals(40f, top, 0f);
        idle(3000);
        assertEquals(View.GONE, quiz.findViewById(R.id.audiencePollLayout).getVisibility());
        // swap draws another question with all four answers and a fresh countdown
        String first = text(quiz, R.id.questionText);
        // A swap may draw the same question again from the eight in the table, so it is retried up
        // to 40 times.
        for (int i = 0; i < 40 && first.equals(text(quiz, R.id.questionText)); i++) {
            quiz.findViewById(R.id.swapQuestion).performClick();
        }
        assertNotEquals(first, text(quiz, R.id.questionText));
        // The swap brings back the two answers 50-50 hid and restarts the count at 45.
        for (int id : ANSWERS) assertEquals(View.VISIBLE, quiz.findViewById(id).getVisibility());
        idle(100);
        assertEquals("45", text(quiz, R.id.timeText));
        // the ladder slides in, then out again
        quiz.findViewById(R.id.moneyLayoutButton2).performClick();
        LinearLayout ladder = quiz.findViewById(R.id.moneyLayout);
        assertEquals(View.VISIBLE, ladder.getVisibility());
        // The ladder has 12 rows with the top prize first. Its opening button hides while the
        // ladder is out and comes back once it slides away after 4 s.
        assertEquals(12, ladder.getChildCount());
        assertEquals("7 CRORE", ((TextView) ladder.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, quiz.findViewById(R.id.moneyLayoutButton2).getVisibility());
        idle(4000);
        assertEquals(View.INVISIBLE, ladder.getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.moneyLayoutButton2).getVisibility());
        // time runs out at 00
        idle(45_000);
        assertEquals("00", text(quiz, R.id.timeText));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.TimeOutLayout).getVisibility());
        assertEquals("Your Time is Up !!", text(quiz, R.id.timeUpText));
    }

    @Test
    public void levelFollowsTheProgressNumber() {
        // Each pair is a stored progress value and the index of the one open tile: 0 and 5 give
        // the first, 6 the second, 14 the third, and 150 stops at the last of 30. Tiles up to the
        // open one show their number, later ones are blank, and only the open one starts a
        // question screen.
        int[][] cases = {{0, 0}, {5, 0}, {6, 1}, {14, 2}, {150, 29}};
        for (int[] c : cases) {
            PrefManager.setquestionno(ctx, c[0]);
            Activity levels = open(Uc_Pubg_quiz_TSD_levelActivity.class, new Intent(ctx, Uc_Pubg_quiz_TSD_levelActivity.class).putExtra("game", "quiz"));
            for (int pos = 0; pos < 30; pos++) {
                View tile = tile(levels, pos);
                assertEquals("tile " + pos + " at " + c[0], pos <= c[1] ? String.valueOf(pos + 1) : "",
                        ((TextView) tile.findViewById(R.id.title)).getText().toString());
                tile.findViewById(R.id.levelbg).performClick();
                Intent next = shadowOf(levels).getNextStartedActivity();
                assertEquals("tile " + pos + " at " + c[0], pos == c[1], next != null);
            }
        }
        // Maths has 20 tiles, so progress 100 opens the last one, index 19, which passes "maths"
        // on.
        PrefManager.setmathno(ctx, 100);
        Activity maths = open(Uc_Pubg_quiz_maths_levelActivity.class, new Intent(ctx, Uc_Pubg_quiz_maths_levelActivity.class).putExtra("game", "maths"));
        tile(maths, 19).findViewById(R.id.levelbg).performClick();
        assertEquals("maths", started(maths, Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.class).getStringExtra("game"));
    }

    @Test
    public void fiveQuestionsADayForEachGameThenTheExceededDialogUntilTheNextDay() {
        List<Class<? extends Activity>> levels = Arrays.asList(Uc_Pubg_quiz_TSD_levelActivity.class,
                Uc_Pubg_quiz_maths_levelActivity.class, Uc_Pubg_quiz_sentences_levelActivity.class);
        // Each pair is a game key and the table its questions come from.
        String[][] games = {{"quiz", "english"}, {"maths", "maths"}, {"sentences", "english_grammer"}};
        for (int g = 0; g < games.length; g++) {
            Activity quiz = game(levels.get(g), games[g][0]);
            // Five right answers use up the day's quota for that game: its entry goes to 0 and its
            // count to 5. The balance rises 25 per game (25, 50, 75), while games not yet played
            // keep 5.
            for (int n = 0; n < 5; n++) {
                tap(quiz, games[g][1], true);
                idle(2000);
                quiz.findViewById(R.id.nextButton).performClick();
            }
            assertEquals(Arrays.asList(0, g > 0 ? 0 : 5, g > 1 ? 0 : 5), quotas());
            assertEquals(Arrays.asList(5, g > 0 ? 5 : 0, g > 1 ? 5 : 0),
                    Arrays.asList(prefs.getTotalquestion(), prefs.getTotalmathsquestion(), prefs.getTotalsentenceesquestion()));
            assertEquals(25 * (g + 1), prefs.getTotalCoins());
            // After the fifth answer the exceeded dialog is showing, and its button leads to the
            // main screen.
            Dialog exceeded = ShadowDialog.getLatestDialog();
            assertTrue(exceeded.isShowing());
            exceeded.findViewById(R.id.positivebtn).performClick();
            started(quiz, Uc_Pubg_MainActivity.class);
            // opening the game with no quota left shows only the dialog
            Activity none = game(levels.get(g), games[g][0]);
            assertNotSame(exceeded, ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The question text stays empty because no question is drawn.
            assertEquals("", text(none, R.id.questionText));
            // Back on the dialog leaves the screen too: there is no question to answer
            ShadowDialog.getLatestDialog().onBackPressed();
            TestBackend.idle();
            assertTrue(none.isFinishing());
        }
        // the next day the main screen gives five of each again
        ctx.getSharedPreferences("polyspintowin", 0).edit().putString("date", "000101").commit();
        open(Uc_Pubg_MainActivity.class, null);
        assertEquals(Arrays.asList(5, 5, 5), quotas());
    }

    /**
     * Questions left today, in the order quiz, maths, sentences.
     */
    private List<Integer> quotas() {
        return Arrays.asList(prefs.getquizQuota(), prefs.getmathsQuota(), prefs.getsentencesQuota());
    }

    /**
     * Follows the main button to the level grid and on to the question screen. It checks the game
     * key at each step, the tile count, and that the question comes from the given table.
     */
    private void levelsOpenQuiz(int button, Class<? extends Activity> screen, String game, int tiles, String table) {
        Activity main = open(Uc_Pubg_MainActivity.class, null);
        main.findViewById(button).performClick();
        Intent intent = started(main, screen);
        assertEquals(game, intent.getStringExtra("game"));
        Activity levels = open(screen, intent);
        assertEquals(tiles, ((RecyclerView) levels.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // progress 12 is the third level
        tile(levels, 2).findViewById(R.id.levelbg).performClick();
        intent = started(levels, Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.class);
        assertEquals(game, intent.getStringExtra("game"));
        Activity quiz = open(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.class, intent);
        assertTrue(rows(table).containsKey(text(quiz, R.id.questionText)));
    }

    /** The GK quiz in English, opened from the first level tile (progress 0 to 5). */
    private Activity quiz() {
        return game(Uc_Pubg_quiz_TSD_levelActivity.class, "quiz");
    }

    /** A game opened from the first tile (progress 0 to 5) of its level screen. */
    private Activity game(Class<? extends Activity> screen, String game) {
        Activity levels = open(screen, new Intent(ctx, screen).putExtra("game", game));
        tile(levels, 0).findViewById(R.id.levelbg).performClick();
        return open(Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.class, started(levels, Uc_Pubg_quiz_TSD_OuestioinAnswerActivty.class));
    }

    private TextView tap(Activity quiz, String table, boolean right) {
        // Looks the shown question up in the table. For right it taps the first button matching
        // the answer, ignoring case; otherwise it taps the first that does not match, and returns
        // the button for the background check. An unknown question gives a null answer and a
        // NullPointerException.
        String answer = rows(table).get(text(quiz, R.id.questionText));
        for (int id : ANSWERS) {
            TextView b = quiz.findViewById(id);
            if (answer.equalsIgnoreCase(b.getText().toString()) == right) {
                b.performClick();
                return b;
            }
        }
        throw new AssertionError("no such answer");
    }

    /**
     * Scrolling binds the holder at pos and idling lays it out. Without the scroll, a tile off
     * screen has no holder and the lookup returns null.
     */
    private View tile(Activity levels, int pos) {
        RecyclerView grid = levels.findViewById(R.id.recycler_view);
        grid.scrollToPosition(pos);
        TestBackend.idle();
        return grid.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** question -> answer of one table of the database the app copied from its assets. */
    private Map<String, String> rows(String table) {
        // Opens the app's own copy read-only. The table name is pasted into the SQL, so only fixed
        // names are passed in.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("karodpati.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Map<String, String> rows = new HashMap<>();
        Cursor c = db.rawQuery("SELECT question, answer FROM " + table, null);
        while (c.moveToNext()) rows.put(c.getString(0), c.getString(1));
        c.close();
        db.close();
        // Every table holds eight questions. A repeated question would collapse to one map key and
        // fail this count.
        assertEquals(8, rows.size());
        return rows;
    }

    private Activity open(Class<? extends Activity> screen, Intent intent) {
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        TestBackend.idle();
        return a;
    }

    /**
     * Pops the next started intent, checks its target class and returns it so that screen can be
     * opened.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper clock by ms and runs everything due, which is how the quiz timers
     * and delays are stepped.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
