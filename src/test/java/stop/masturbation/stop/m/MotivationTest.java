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

    /** Moves the recorded first start this many days back. */
    private void trialStartedDaysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        new SqliteDatabaseTrialHelper(home).getWritableDatabase().execSQL("UPDATE TCounter SET date = ?",
                new Object[]{new SimpleDateFormat("dd MMM yy", Locale.US).format(calendar.getTime())});
    }

    @Test
    public void achievementsShowTheBadgesTheCountsUnlock() {
        start();
        Constants.enterPrefrences(home, "total_completed", "3");
        Constants.enterPrefrences(home, "champion", "7");
        openRow(4);
        assertEquals("Achievements", heading());
        assertEquals(View.VISIBLE, view(R.id.msg3).getVisibility());
        assertEquals(View.GONE, view(R.id.badge_linear3).getVisibility());
        assertEquals(View.GONE, view(R.id.msg4).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.badge_linear4).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.champion_msg2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.champion_badge_linear3).getVisibility());

        tap(R.id.badge_linear4);
        assertEquals("Complete 30 day challenge 4 times to unlock this badge", toast());
        tap(R.id.champion_badge_linear3);
        assertEquals("You have to spend 15 day continuously without masturbation to unlock this badge", toast());
    }

    @Test
    public void motivationOpensEachArticleDuringTheTrial() {
        start();
        trialStartedDaysAgo(24);
        int[] rows = {R.id.stop_masturbation_linear, R.id.addiction_process_linear, R.id.masturbation_effects_linear,
                R.id.gardener_story_linear, R.id.people_lie_linear, R.id.reasons_linear};
        Class<?>[] articles = {StopMasturbation.class, AddictionProcess.class, MasturbationEffects.class,
                GardenerStory.class, PeopleLie.class, MasturbationReasons.class};
        String[] headings = {"Stop Masturbation", "Addiction Process", "Masturbation Effects", "Gardener Story",
                "People Lie", "Masturbation Addiction Reasons"};
        for (int i = 0; i < rows.length; i++) {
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
