/*
 * Exercises the daily entry and records screens: spinner choices plus submit store an MCounter row
 * and move to DailyCounterSubmit, pairings the screen forbids are refused with a toast, and View
 * Records lists only the rows inside the picked dates. Rows are inserted and counted straight
 * through SqliteDatabaseHelper, so the checks reach the database and not only the screen.
 */
package stop.masturbation.stop.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import SqliteHelper.SqliteDatabaseHelper;
import constants.Constants;
import fragments.DailyCounterSubmit;
import fragments.ViewRecords;

public class DailyEntryTest extends AppTest {

    private void choose(int spinner, int position) {
        ((Spinner) view(spinner)).setSelection(position);
        idle();
    }

    private int storedRows() {
        return new SqliteDatabaseHelper(home).getReadableDatabase().rawQuery("SELECT * FROM MCounter", null).getCount();
    }

    @Test
    public void submitStoresTheDayAndShowsDone() {
        start();
        // Positions index the spinners' entries; the stored row shows that count position 2 is
        // "2", reason position 5 is "Stress" and night fall position 1 is "Yes".
        choose(R.id.spinner_exercise_today, 2);
        choose(R.id.spinner_reason, 5);
        choose(R.id.spinner_night_fall, 1);
        tap(R.id.submit_button);

        assertTrue(shown() instanceof DailyCounterSubmit);
        assertEquals("Never Give Up", heading());
        assertEquals("Done", ((TextView) view(R.id.msg)).getText().toString());
        assertEquals("Record Added Successfully", toast());
        assertEquals(1, storedRows());
        HashMap<String, String> row = Constants.viewRecords(home, today(), today()).get(0);
        assertEquals("2 Stress Yes", row.get("status") + " " + row.get("reason") + " " + row.get("night_fall"));

        // A second day's entry goes through the path that appends to existing rows.
        openRow(1);
        tap(R.id.submit_button);
        // The untouched defaults, count "0" with "No Reason", are the pairing the screen accepts
        // for zero, so this submit is stored.
        assertEquals("Only Nightfall Recorded Successfully", toast());
        assertEquals(2, storedRows());
    }

    @Test
    public void loneZeroOrLoneNoReasonIsRefused() {
        start();
        choose(R.id.spinner_reason, 1);       // count stays "0"
        tap(R.id.submit_button);
        assertEquals("0 and No Reason must selected together.", toast());

        choose(R.id.spinner_exercise_today, 3);
        choose(R.id.spinner_reason, 0);        // "No Reason" puts the count back to "0"
        assertEquals("0", ((Spinner) view(R.id.spinner_exercise_today)).getSelectedItem());
        // Picking No Reason reset the count, so a nonzero count is chosen again to test the other
        // half of the rule: No Reason with a count above zero.
        choose(R.id.spinner_exercise_today, 3);
        tap(R.id.submit_button);
        assertEquals("0 and No Reason must selected together.", toast());
        assertEquals(0, storedRows());
    }

    @Test
    public void viewRecordsListsTheRowsInTheRangeOrAsksForDates() {
        start();
        SqliteDatabaseHelper helper = new SqliteDatabaseHelper(home);
        // The four dates lie one day before the range picked below, on its first day, on its last
        // day, and one day after it.
        for (String date : new String[]{"30 Nov 26", "01 Dec 26", "05 Dec 26", "06 Dec 26"}) {
            helper.getWritableDatabase().execSQL("INSERT INTO MCounter(date, m_today, m_reason, night_fall) VALUES (?, '1', 'Porn', 'No')", new Object[]{date});
        }
        openRow(2);
        assertEquals("View Records", heading());
        tap(R.id.submit_button);
        assertEquals("Please Select Date", toast());

        pickDate(R.id.edit_from, 1);
        pickDate(R.id.edit_to, 5);
        assertEquals("01 Dec 26", ((EditText) view(R.id.edit_from)).getText().toString());
        tap(R.id.submit_button);

        assertTrue(shown() instanceof ViewRecords);
        assertEquals("Records", heading());
        ListView list = view(R.id.records_list);
        // Both ends of the range are included, so the rows on the first and last picked days are
        // listed and the outer two are not.
        assertEquals(2, list.getAdapter().getCount());
        TextView firstDate = list.getAdapter().getView(0, null, list).findViewById(R.id.date);
        assertEquals("01 Dec 26", firstDate.getText().toString());
    }

    private void pickDate(int field, int dayOfDecember) {
        tap(field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 11 is the twelfth month, the one the inserted rows fall
        // in.
        dialog.updateDate(2026, 11, dayOfDecember);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String today() {
        return new SimpleDateFormat("dd MMM yy", Locale.US).format(new Date());
    }
}
