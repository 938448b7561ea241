package SqliteHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import constants.Constants;

/**
 * Opens MmRecords.db at version 1 with one table, MCounter, the daily records. It has a file of its
 * own: MmSystem.db already stands at version 1 with TCounter alone, so MCounter would never be made
 * there.
 */
public class SqliteDatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "MmRecords.db";
    public static final int DATABASE_VERSION = 1;

    public SqliteDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(Constants.SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
