/*
 * Opens the app's SQLite database, whose single table TCounter holds an integer key and a text
 * date. Each time a helper is constructed, it copies the database file into an MDSYSTEM folder in
 * app-specific external storage. The constructor never opens the database itself, so the copy
 * captures the file as earlier use left it. On a first launch there is no file yet, so nothing is
 * copied. onUpgrade is empty, so raising DATABASE_VERSION keeps the old schema.
 */
package SqliteHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class SqliteDatabaseTrialHelper extends SQLiteOpenHelper {

    Context context;
    public static final String DATABASE_NAME = "MmSystem.db";
    public static final int DATABASE_VERSION = 1;
    //No foreign key used
    public SqliteDatabaseTrialHelper(Context context) {
        // A null cursor factory makes queries use the default cursor.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        makeDatabaseBackup();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE TCounter(id INTEGER PRIMARY KEY,date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    // Copies the database file into the MDSYSTEM folder in the app's own external storage folder
    public void makeDatabaseBackup() {

        try {

            File sd = context.getExternalFilesDir(null);
            File data = Environment.getDataDirectory();

            // getExternalFilesDir returns null when external storage is unavailable, and then the
            // backup is skipped.
            if (sd != null && sd.canWrite()) {
                String currentDBPath = context.getDatabasePath(DATABASE_NAME).getPath();
                String backDirectoryName = "MDSYSTEM";
                File directory = new File(sd, backDirectoryName);
                if (!directory.exists()) {
                    directory.mkdir();
                }
                String fileName = DATABASE_NAME;
                File currentDB = new File(currentDBPath);
                File backupDB = new File(directory, fileName);


                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    // Opening a FileOutputStream truncates any earlier backup, so only the latest
                    // copy is kept.
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    // Copies src.size() bytes, starting at position 0 of the destination.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception e) {

        }

    }

}
