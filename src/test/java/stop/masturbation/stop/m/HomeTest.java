/*
 * Checks the first screen after launch, the eight-row drawer with its rounded logo, and that a
 * second start keeps a single trial record and a backup copy of that database.
 */
package stop.masturbation.stop.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import SqliteHelper.SqliteDatabaseTrialHelper;
import fragments.DailyCounter;

// Native graphics, so that the rounded logo's pixels are really drawn.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTest {

    @Test
    public void startShowsTodaysStatusAndADrawerAndRecordsTheTrial() {
        start();
        assertEquals("Today's Status", heading());
        assertTrue(shown() instanceof DailyCounter);

        RecyclerView drawerList = home.findViewById(R.id.drawer_list);
        assertEquals(8, drawerList.getAdapter().getItemCount());
        ImageView logo = drawerList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.logo_image);
        Bitmap rounded = ((BitmapDrawable) logo.getDrawable()).getBitmap();
        // Alpha is the top byte of an ARGB pixel: the corner must be fully transparent after
        // rounding, and the pixel at (100, 100), inside the kept area, fully opaque.
        assertEquals(0, rounded.getPixel(0, 0) >>> 24);
        assertEquals(255, rounded.getPixel(100, 100) >>> 24);

        // The trial date is recorded once; the helper backs the database up once it exists.
        start();
        assertEquals(1, new SqliteDatabaseTrialHelper(home).getReadableDatabase()
                .rawQuery("SELECT * FROM TCounter", null).getCount());
        // The copy is named like the database and placed under MDSYSTEM in the app's external
        // files directory.
        assertTrue(new File(home.getExternalFilesDir(null), "MDSYSTEM/" + SqliteDatabaseTrialHelper.DATABASE_NAME).exists());
    }
}
