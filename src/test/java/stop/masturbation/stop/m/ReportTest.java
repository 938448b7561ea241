/*
 * Drives the report screen through the app's UI and checks the text and chart it computes. Each
 * test starts the app, writes rows straight into the MCounter table, enters a from and a to date
 * after opening row 3, and taps submit. The assertions then read the views of the Report fragment
 * that is shown. The clock-change test swaps the default time zone and restores it in finally, so
 * tests that run later keep their zone.
 */
package stop.masturbation.stop.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;

import org.junit.Test;

import java.util.TimeZone;

import SqliteHelper.SqliteDatabaseHelper;
import constants.Constants;
import fragments.Report;

public class ReportTest extends AppTest {

    private void store(String date, String count, String reason, String nightFall) {
        // Values are bound through placeholders, so each one is stored exactly as the string
        // passed in.
        new SqliteDatabaseHelper(home).getWritableDatabase().execSQL(
                "INSERT INTO MCounter(date, m_today, m_reason, night_fall) VALUES (?, ?, ?, ?)",
                new Object[]{date, count, reason, nightFall});
    }

    private Report report(String from, String to) {
        openRow(3);
        ((EditText) view(R.id.edit_from)).setText(from);
        ((EditText) view(R.id.edit_to)).setText(to);
        tap(R.id.submit_button);
        // The cast throws ClassCastException if the screen shown after submit is not a Report.
        return (Report) shown();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void reportTalliesTheRangeAndChartsEachRecord() {
        start();
        store("01 Dec 26", "2", "Porn", "No");            // Tuesday
        store("01 Dec 26", "1", "Stress", "Yes");         // same day: one day, not two
        store("03 Dec 26", "0", "No Reason", "Yes");      // Thursday: a nightfall, a free day
        store("05 Dec 26", "4", "porn", "No");            // Saturday; reasons match without case
        store("20 Dec 26", "9", "Alcohol", "Yes");        // outside the range
        Constants.enterPrefrences(home, "champion", "7");
        Constants.enterPrefrences(home, "total_completed", "2");

        report("01 Dec 26", "10 Dec 26");
        assertEquals("Report", heading());
        assertEquals("Report from 01 Dec 26 to 05 Dec 26", text(R.id.report_period));
        // The in-range counts 2 + 1 + 0 + 4 give 7. The 9 on 20 Dec falls outside the range and is
        // left out.
        assertEquals("Total number of times you masturbated: 7", text(R.id.total_masturbation));
        assertEquals("Total number of nightfalls: 2", text(R.id.total_nightfall));
        // Porn 2 and porn 4 merge into 6 under the first spelling. The zero-count No Reason row
        // gives no line.
        assertEquals("6 times because of Porn\n1 times because of Stress\n", text(R.id.m_reasons));
        // Saturday has 4 and Tuesday has 2 + 1 = 3, listed with the highest first.
        assertEquals("4 times masturbated on Saturday\n3 times masturbated on Tuesday\n",
                text(R.id.maximum_masturbation_weekdays));
        // contains is used because the test does not fix the order of the tied Tuesday and
        // Thursday lines.
        assertTrue(text(R.id.nf_maximum_weekdays).contains("1 nightfalls on Tuesday\n"));
        assertTrue(text(R.id.nf_maximum_weekdays).contains("1 nightfalls on Thursday\n"));
        assertEquals("Good days from 01 Dec 26 to 10 Dec 26", text(R.id.gooddays_heading));
        // The range has 10 days, minus 2 distinct days with a count above zero (01 and 05), which
        // gives 8. 03 Dec counts as free because its count is 0.
        assertEquals("Total days you spent without masturbation: 8\n", text(R.id.masturbation_free_days));
        assertEquals("You masturbated 7 times in selected 10 days\n", text(R.id.daysvsmasturbation));
        assertEquals("Spent 1 day without masturbation\nSpent 7 days in a row without masturbation\n"
                + "Completed the 30 day challenge 2 times\n", text(R.id.achievementstillnow));
        assertEquals(View.GONE, view(R.id.motivation_card).getVisibility());

        GraphView chart = home.findViewById(R.id.line_chart);
        // Both values are 4: four rows fall in the range, and the largest count is 4.
        assertEquals(4, chart.getSeries().get(0).getHighestValueX(), 0);
        assertEquals(4, chart.getSeries().get(0).getHighestValueY(), 0);
    }

    @Test
    public void aRangeAcrossAClockChangeCountsEveryDay() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));   // clocks go forward 08 Mar 26
        try {
            start();
            store("02 Mar 26", "1", "Porn", "No");
            report("01 Mar 26", "10 Mar 26");
            // 10 days minus the one recorded day gives 9, so the day that is an hour short must
            // still count as a whole day.
            assertEquals("Total days you spent without masturbation: 9\n", text(R.id.masturbation_free_days));
            assertEquals("You masturbated 1 times in selected 10 days\n", text(R.id.daysvsmasturbation));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aRangeWithoutRecordsShowsTheNoRecordMessage() {
        start();
        store("01 Dec 26", "2", "Porn", "No");
        report("02 Dec 26", "04 Dec 26");
        assertEquals(View.VISIBLE, view(R.id.no_record_found_msg).getVisibility());
        assertEquals(View.GONE, view(R.id.scrollview).getVisibility());
        // The achievement text is still filled in when the range holds no records.
        assertEquals("No achievements yet\n", text(R.id.achievementstillnow));
    }
}
