/*
 * Covers achievements, articles and the purchase by editing stored data directly:
 * trialStartedDaysAgo moves the TCounter date back, record inserts an MCounter row a number of
 * days ago, and start() is called again so Home recomputes what depends on them. The tests check
 * badge visibility, the champion and completed-run counts, which articles the trial opens, and the
 * path through InAppBilling and StoreBilling.
 */
package stop.masturbation.stop.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import SqliteHelper.SqliteDatabaseHelper;
import SqliteHelper.SqliteDatabaseTrialHelper;
import billing.StoreBilling;
import constants.Constants;
import fragments.AddictionProcess;
import fragments.BuyMotivationLockPage;
import fragments.GardenerStory;
import fragments.MasturbationEffects;
import fragments.MasturbationReasons;
import fragments.MotivationMainMenu;
import fragments.PeopleLie;
import fragments.StopMasturbation;
import inAppBilling.InAppBilling;

public class MotivationTest extends AppTest {

    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        // Formats in Locale.US so the month abbreviation does not change with the machine's
        // locale.
        return new SimpleDateFormat("dd MMM yy", Locale.US).format(calendar.getTime());
    }

    /** Moves the recorded first start this many days back. */
    private void trialStartedDaysAgo(int days) {
        // With no WHERE clause every TCounter row changes; a started Home holds one, so this moves
        // that single start date.
        new SqliteDatabaseTrialHelper(home).getWritableDatabase().execSQL("UPDATE TCounter SET date = ?",
                new Object[]{daysAgo(days)});
    }

    private void record(int days, String count, String reason) {
        new SqliteDatabaseHelper(home).getWritableDatabase().execSQL(
                "INSERT INTO MCounter(date, m_today, m_reason, night_fall) VALUES (?, ?, ?, 'No')",
                new Object[]{daysAgo(days), count, reason});
    }

    @Test
    public void achievementsShowTheBadgesThatTheRecordedDaysUnlock() {
        start();
        trialStartedDaysAgo(40);
        record(35, "1", "Stress");
        record(20, "0", "No Reason");
        // Home seeds achievement data only in onCreate, so the edits above take effect on this
        // second start.
        start();
        openRow(4);
        assertEquals("Achievements", heading());
        // The free runs are 5 days (40 to 36 days ago) and 34 days (34 days ago to yesterday),
        // since a zero count 20 days ago does not break a run. That makes one whole 30-day run, so
        // the first badge's views differ from the second's, and tapping the second asks for 2.
        assertEquals(View.VISIBLE, view(R.id.msg1).getVisibility());
        assertEquals(View.GONE, view(R.id.badge_linear1).getVisibility());
        assertEquals(View.GONE, view(R.id.msg2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.badge_linear2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.champion_msg4).getVisibility());
        assertEquals(View.GONE, view(R.id.champion_badge_linear4).getVisibility());

        tap(R.id.badge_linear2);
        assertEquals("Complete 30 day challenge 2 times to unlock this badge", toast());
    }

    @Test
    public void theCountsSumWhole30DayRunsAndKeepTheLongestUpToYesterday() {
        start();
        // Right after a first start the trial has no completed day, so both values are stored as
        // "0".
        assertEquals("0", prefs().getString("champion", null));
        assertEquals("0", prefs().getString("total_completed", null));

        // Runs of 31, 61 and 29 days; today, free too, is not counted yet.
        trialStartedDaysAgo(123);
        record(92, "1", "Porn");
        record(30, "2", "Alcohol");
        start();
        assertEquals("61", prefs().getString("champion", null));
        // Each run adds its whole 30-day parts: 31 gives 1, 61 gives 2 and 29 gives 0, so the
        // total is 3; champion is the longest run, 61.
        assertEquals("3", prefs().getString("total_completed", null));
    }

    @Test
    public void motivationOpensEachArticleDuringTheTrial() {
        start();
        // 24 days after the first start is still inside the trial; the next test shows that 25
        // days is past it.
        trialStartedDaysAgo(24);
        int[] rows = {R.id.stop_masturbation_linear, R.id.addiction_process_linear, R.id.masturbation_effects_linear,
                R.id.gardener_story_linear, R.id.people_lie_linear, R.id.reasons_linear};
        Class<?>[] articles = {StopMasturbation.class, AddictionProcess.class, MasturbationEffects.class,
                GardenerStory.class, PeopleLie.class, MasturbationReasons.class};
        String[] headings = {"Stop Masturbation", "Addiction Process", "Masturbation Effects", "Gardener Story",
                "People Lie", "Masturbation Addiction Reasons"};
        for (int i = 0; i < rows.length; i++) {
            // Each article is reached from the menu again, since opening one replaces the menu in
            // frameLayout.
            openRow(5);
            assertTrue(shown() instanceof MotivationMainMenu);
            tap(rows[i]);
            assertEquals(articles[i], shown().getClass());
            assertEquals(headings[i], heading());
            assertTrue(shown().getView().isShown());
        }
    }

    @Test
    public void afterTheTrialOnlyMasturbationEffectsIsFreeAndTheRestOpensThePurchase() {
        start();
        trialStartedDaysAgo(25);
        openRow(5);
        assertTrue(shown() instanceof BuyMotivationLockPage);
        assertEquals("Buy Motivation", heading());
        tap(R.id.masturbation_effects_linear);
        assertTrue(shown() instanceof MasturbationEffects);

        openRow(5);
        tap(R.id.people_lie_linear);
        // The locked rows start InAppBilling after storing "content" as purchaseType, the
        // preference that activity reads to pick what to sell.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(InAppBilling.class.getName(), started.getComponent().getClassName());
        assertEquals("content", Constants.getPrefrencesValues(home, "purchaseType"));
    }

    @Test
    public void buyingUnlocksOnlyWhenTheStoreSaysPaid() {
        start();
        trialStartedDaysAgo(30);
        Constants.enterPrefrences(home, "purchaseType", "content");
        InAppBilling billing = Robolectric.buildActivity(InAppBilling.class).setup().get();
        billing.findViewById(R.id.buy_button).performClick();
        assertEquals("Payment not completed, nothing was unlocked", toast());
        assertFalse(billing.isFinishing());
        assertFalse(prefs().contains("haveMotivation"));

        // setPaid changes static state shared by every test, so it is reset in finally even if the
        // click throws.
        StoreBilling.setPaid("content", true);
        try {
            billing.findViewById(R.id.buy_button).performClick();
        } finally {
            StoreBilling.setPaid("content", false);
        }
        assertTrue(billing.isFinishing());
        openRow(5);
        assertTrue(shown() instanceof MotivationMainMenu);
    }
}
