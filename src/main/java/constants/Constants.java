/*
 * Gathers shared helpers: two date-stamped tables (daily records and a first-start table),
 * SharedPreferences access, toasts, progress dialogs and a few derived values. The methods pass
 * state through static fields, so call order matters: readInformation reuses the helper and the
 * pending ContentValues that putInformation has just set, and showProgressDialog and cancelDialog
 * act on whichever dialog a builder method created last. Dates are stored as text in one pattern
 * and parsed back to Date for every comparison, so text order never decides time order. Trial
 * validity and the achievement counts both count whole days from the stored first-start date.
 */
package constants;

import SqliteHelper.SqliteDatabaseHelper;
import SqliteHelper.SqliteDatabaseTrialHelper;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import stop.masturbation.stop.m.R;

public class Constants {

    public static int RecordFlag;
    public static WebView mWebView;
    /**
     * Every stored date and every date passed in must follow this pattern: two-digit day, English
     * short month, two-digit year. The US locale keeps month names the same on any device, so
     * parsing matches formatting.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yy", Locale.US);
    private static int dateFlag = 0;
    private static SqliteDatabaseHelper databaseHelper;
    private static SQLiteDatabase database;
    private static ProgressDialog progressDialog;
    private static SharedPreferences sharedPreferences;
    /**
     * values holds the row that putInformation prepares and readInformation later inserts;
     * trialValues holds the first-start row.
     */
    private static ContentValues values, trialValues;
    private static SqliteDatabaseTrialHelper trialDatabaseHelper;
    private static SQLiteDatabase trialDatabase;

    public static final String TABLE_NAME = "MCounter";
    public static final String TRIAL_TABLE_NAME = "TCounter";
    public static final String ID = "id";
    public static final String DATE = "date";
    public static final String M_TODAY = "m_today";
    public static final String M_REASON = "m_reason";
    public static final String NIGHT_FALL = "night_fall";
    public static final String TEXT_TYPE = " TEXT";
    public static final String COMMA_SEP = ",";
    /**
     * Every column except id is TEXT, the date included, so any SQL sort on these columns compares
     * strings rather than calendar order.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_NAME + "(" +
                    ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    DATE + TEXT_TYPE + COMMA_SEP +
                    M_TODAY + TEXT_TYPE + COMMA_SEP +
                    M_REASON + TEXT_TYPE + COMMA_SEP +
                    NIGHT_FALL + TEXT_TYPE +
                    ")";
    /**
     * The trial table keeps only a date, and putTrialInformation writes into it only while it is
     * empty.
     */
    public static final String SQL_CREATE_TRIAL_ENTRIES =
            "CREATE TABLE " + TRIAL_TABLE_NAME + "(" +
                    ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    DATE + TEXT_TYPE + ")";


    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * arr is an array resource id; its strings are shown with the app's own item and drop-down
     * layouts.
     */
    public static ArrayAdapter spinnerAdapter(Context context, int arr) {

        ArrayAdapter adapter = ArrayAdapter.createFromResource(context, arr, R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Records the first-start date once: the insert runs only while the trial table is empty, so
     * later calls keep the original date for validateTrialTime and putAchievementInformation to
     * read.
     */
    public static void putTrialInformation(Context context) {
        String CREATED_AT;
        CREATED_AT = dateFormat.format(new Date());
        trialDatabaseHelper = new SqliteDatabaseTrialHelper(context);
        trialDatabase = trialDatabaseHelper.getWritableDatabase();
        trialValues = new ContentValues();

        trialValues.put(DATE, CREATED_AT);
        Cursor cursor = trialDatabase.rawQuery("SELECT * FROM " + TRIAL_TABLE_NAME, null);
        Log.d("Already Exist", cursor.getCount() + "");
        if (cursor.getCount() == 0) {
            trialDatabase.insert(TRIAL_TABLE_NAME, null, trialValues);
            Log.d("Already Exist", "first Entry");
        } else
            Log.d("Already Exist", "Trial Date already Exist");
    }

    /**
     * Each call adds one row stamped with today's date. An empty table gets it directly; otherwise
     * readInformation inserts the same values after walking the existing rows. The call also sets
     * databaseHelper and values, which readInformation depends on.
     */
    public static void putInformation(Context context, String m_today, String m_reason, String night_fall) {
        String CREATED_AT;
        CREATED_AT = dateFormat.format(new Date());
        databaseHelper = new SqliteDatabaseHelper(context);
        database = databaseHelper.getWritableDatabase();
        values = new ContentValues();

        values.put(DATE, CREATED_AT);
        values.put(M_TODAY, m_today);
        values.put(M_REASON, m_reason);
        values.put(NIGHT_FALL, night_fall);
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        Log.d("Already Exist", cursor.getCount() + "");
        if (cursor.getCount() == 0) {
            database.insert(TABLE_NAME, null, values);
            Log.d("Already Exist", "first Entry");
        } else
            readInformation(context);
        cursor.close();
    }

    public static void customToast(Context context, String message) {
        Toast toast = Toast.makeText(context, "  " + message + "  ", Toast.LENGTH_LONG);
        View view = toast.getView();
        // A text toast has no view where the system draws it (Android 11 on, and Robolectric).
        if (view != null)
            view.setBackgroundResource(R.drawable.button_round_corners);
        toast.show();
    }

    /**
     * Builds and shows at once a dialog the user cannot dismiss; it stays until cancelDialog is
     * called.
     */
    public static void customProgressDailog(Context context, String message) {
        progressDialog = new ProgressDialog(context, R.style.MyTheme);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.button_round_corners);
        progressDialog.show();
    }

    /**
     * Builds a dialog that the back key can close but does not show it; showProgressDialog
     * displays it later.
     */
    public static void customProgressDailogtwo(Context context, String message) {
        progressDialog = new ProgressDialog(context, R.style.MyTheme);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.button_round_corners);

    }

    /**
     * Works on the dialog stored by the most recent builder call, so one of the two builders must
     * have run first.
     */
    public static void showProgressDialog() {
        progressDialog.show();
    }

    public static void cancelDialog() {
        progressDialog.dismiss();
    }

    /**
     * commit writes synchronously, so the value is stored when this returns; an existing value
     * under the same key is overwritten.
     */
    public static void enterPrefrences(Context context, String key, String value) {
        sharedPreferences = context.getSharedPreferences("MyPrefrences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static SharedPreferences getPrefrences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefrences", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * Returns null when the key was never stored or was removed by cleanPrefrences.
     */
    public static String getPrefrencesValues(Context context, String values) {
        String val = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefrences", Context.MODE_PRIVATE);
        val = sharedPreferences.getString(values, null);
        return val;
    }

    public static void cleanPrefrences(Context context, String key) {
        context.getSharedPreferences("MyPrefrences", Context.MODE_PRIVATE)
                .edit()
                .remove(key)
                .commit();
    }

    /**
     * Needs databaseHelper and values to be set already, which putInformation does before calling
     * this. The sort order does not change the outcome: the loop only counts rows and inserts
     * values once, at the last one. With three rows the insert happens when i is 2; an empty table
     * gets no insert at all.
     */
    public static void readInformation(Context context) {

        database = databaseHelper.getReadableDatabase();
        String[] projection = {
                ID,
                DATE,
                M_TODAY,
                M_REASON,
                NIGHT_FALL
        };
        String sortOrder =
                M_TODAY + " DESC";
        Cursor cursor = database.query(
                TABLE_NAME,  // The table to query
                projection,            // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );
        cursor.moveToFirst();
        Log.d("Curso Size = ", cursor.getCount() + "");
        for (int i = 0; i < cursor.getCount(); i++) {
            String item = cursor.getString(cursor.getColumnIndexOrThrow(DATE));
            Log.d("item>>>144", item + "<<<<<" + dateFormat.format(new Date()));
            Log.d("Already Exist", i + " " + (cursor.getCount()) + ">>>>");
            // Append the pending values once, after the last existing row
            if (i == (cursor.getCount() - 1)) {
                Log.d("Already Exist", "second entry");
                database.insert(TABLE_NAME, null, values);
            }
            if (i < cursor.getCount())
                cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * Returns the records whose date lies between fromDate and toDate, both inclusive and both in
     * the shared pattern, as maps keyed date, status, reason and night_fall. Dates are compared
     * after parsing because the stored text does not sort by time. An empty table shows a toast
     * and returns an empty list.
     */
    public static ArrayList<HashMap<String, String>> viewRecords(Context context, String fromDate, String toDate) {
        Date date = null, fDate = null, tDate = null;
        databaseHelper = new SqliteDatabaseHelper(context);
        database = databaseHelper.getReadableDatabase();
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        // This query only checks whether any rows exist; the projection query below reads them.
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        if (cursor.getCount() == 0) {
            Constants.customToast(context, "No Record Found");
        } else {
            String[] projection = {
                    ID,
                    DATE,
                    M_TODAY,
                    M_REASON,
                    NIGHT_FALL
            };
            Cursor cursor1 = database.query(
                    TABLE_NAME,  // The table to query
                    projection,            // The array of columns to return (pass null to get all)
                    null,              // The columns for the WHERE clause
                    null,          // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    null               // The sort order
            );
            cursor1.moveToFirst();
            for (int i = 0; i < cursor1.getCount(); i++) {
                String item = cursor1.getString(cursor1.getColumnIndexOrThrow(DATE));
                try {
                    date = dateFormat.parse(item);
                    fDate = dateFormat.parse(fromDate);
                    tDate = dateFormat.parse(toDate);
                    Log.d("dates1>>>>", date + " >>> " + fDate + " >>>> " + tDate);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
                // Inclusive on both ends: for a range from day 1 to day 10 of a month, the records
                // on day 1 and day 10 are kept along with every day between.
                if (((date.equals(fDate)) || (date.after(fDate))) && ((date.equals(tDate) || date.before(tDate)))) {
                    Log.d("dates2>>>>", date + " >>>> " + fDate + " >>>> " + toDate);
                    HashMap<String, String> hm = new HashMap<String, String>();
                    hm.put(DATE, cursor1.getString(cursor1.getColumnIndexOrThrow(DATE)));
                    hm.put("status", cursor1.getString(cursor1.getColumnIndexOrThrow(M_TODAY)));
                    hm.put("reason", cursor1.getString(cursor1.getColumnIndexOrThrow(M_REASON)));
                    hm.put(NIGHT_FALL, cursor1.getString(cursor1.getColumnIndexOrThrow(NIGHT_FALL)));
                    arrayList.add(hm);
                    if (date.after(tDate)) {
                        return arrayList;
                    }
                }
                if (i < cursor1.getCount())
                    cursor1.moveToNext();
            }
            cursor1.close();
        }
        cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Returns true while today is less than 25 days after the stored first-start date. With the
     * start on day 0, days 0 through 24 return true and day 25 returns false. The first row is
     * read without a check, so putTrialInformation must have stored it.
     */
    public static boolean validateTrialTime(Context context) {
        trialDatabaseHelper = new SqliteDatabaseTrialHelper(context);
        trialDatabase = trialDatabaseHelper.getReadableDatabase();

        String[] projection = {
                ID,
                DATE
        };
        Cursor cursor1 = trialDatabase.query(
                TRIAL_TABLE_NAME,  // The table to query
                projection,            // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        cursor1.moveToFirst();
        String item = cursor1.getString(cursor1.getColumnIndexOrThrow(DATE));
        try {
            Date date = dateFormat.parse(item);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, 25);
            // Formatting and parsing back drops the time of day, so both sides of the comparison
            // sit at the start of their day and the test is by whole days.
            Date fiveDayAfterDate = dateFormat.parse(dateFormat.format(calendar.getTime()));
            Date currentDate = dateFormat.parse(dateFormat.format(new Date()));
            Log.d("TrialDates>>>", date.toString() + ">>>>>" + fiveDayAfterDate.toString() + ">>>>>>" + currentDate.toString());
            if (currentDate.before(fiveDayAfterDate)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure also ends here, so it counts as the trial being over.
        return false;
    }

    /**
     * Works out the achievement counts from the records, for the days from the first start up to
     * yesterday: "champion" is the longest run of days in a row without masturbation, and
     * "total_completed" the whole 30-day runs that the runs hold. A day counts as spent without
     * unless it has a record whose reason is not "No Reason", as in the Report.
     */
    public static void putAchievementInformation(Context context) {
        trialDatabaseHelper = new SqliteDatabaseTrialHelper(context);
        trialDatabase = trialDatabaseHelper.getReadableDatabase();
        Cursor cursor = trialDatabase.rawQuery("SELECT " + DATE + " FROM " + TRIAL_TABLE_NAME, null);
        cursor.moveToFirst();
        // Only the first row is read, which is the single first-start row.
        String firstStart = cursor.getString(cursor.getColumnIndexOrThrow(DATE));
        cursor.close();

        databaseHelper = new SqliteDatabaseHelper(context);
        database = databaseHelper.getReadableDatabase();
        HashSet<String> masturbationDays = new HashSet<String>();
        // COLLATE NOCASE makes the test ignore case, so any capitalisation of No Reason counts as
        // a day without. A NULL reason makes the comparison unknown in SQL, so those rows are not
        // collected either.
        Cursor cursor1 = database.rawQuery("SELECT " + DATE + " FROM " + TABLE_NAME + " WHERE " + M_REASON
                + " != ? COLLATE NOCASE", new String[]{"No Reason"});
        while (cursor1.moveToNext())
            masturbationDays.add(cursor1.getString(0));
        cursor1.close();

        // run is the current streak of days without; it drops back to zero on any day found in the
        // set.
        int champion = 0, totalCompleted = 0, run = 0;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(firstStart));
            Date currentDate = dateFormat.parse(dateFormat.format(new Date()));
            // Today is not over yet, so it is left out.
            while (calendar.getTime().before(currentDate)) {
                if (masturbationDays.contains(dateFormat.format(calendar.getTime()))) {
                    run = 0;
                } else {
                    // Example: 65 clean days in a row raise totalCompleted at runs 30 and 60,
                    // giving 2, with champion 65. Thirty days, one break, then thirty more also
                    // give 2, but champion stays 30.
                    run++;
                    // A run of n days holds n / 30 whole challenges.
                    if (run % 30 == 0)
                        totalCompleted++;
                    champion = Math.max(champion, run);
                }
                calendar.add(Calendar.DATE, 1);
            }
        } catch (ParseException e) {
            // Both parses happen before the loop, so on failure the counts stay zero and are still
            // saved below.
            e.printStackTrace();
        }
        // Saved as strings, so readers get them back as text through getPrefrencesValues.
        enterPrefrences(context, "champion", String.valueOf(champion));
        enterPrefrences(context, "total_completed", String.valueOf(totalCompleted));
    }

    /**
     * Builds a digit string from today's date, in which each part feeds the next and
     * Calendar.MONTH counts from 0. For day 10, month index 2 and year Y: day becomes 50, month 4
     * + 2 + 50 = 56, year Y + 7 + 56 = Y + 63. The result joins 56, 6842, Y + 63, 3510 and 50 in
     * that order, and every call on the same calendar day returns the same string.
     */
    public static String couponCode( ) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        day=day*5;
        month=4+(month)+day;
        year=7+year+month;
        return (String.valueOf(month) + "6842" + String.valueOf(year)+"3510"+String.valueOf(day));
    }
}
