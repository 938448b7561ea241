/*
 * Base for the Robolectric tests: start builds Home through create, start and resume and drains
 * the main looper, and the helpers then act on whatever fragment sits in frameLayout. Every helper
 * that taps idles afterwards, because fragment commits and click results run as queued main-thread
 * work. start sets home, so it must be called before any other helper.
 */
package stop.masturbation.stop.m;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import constants.Constants;

/**
 * Starts Home as the launcher does and drives it the way a user does: drawer rows, taps, toasts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Home home;

    protected Home start() {
        home = Robolectric.buildActivity(Home.class).setup().get();
        idle();
        return home;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a drawer row; 0 is the header. */
    protected void openRow(int position) {
        RecyclerView drawerList = home.findViewById(R.id.drawer_list);
        // A RecyclerView binds no rows until it is laid out; a fixed 800 by 4000 pixel layout
        // binds every drawer row, so findViewHolderForAdapterPosition does not return null.
        drawerList.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        drawerList.layout(0, 0, 800, 4000);
        drawerList.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    protected Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    protected <T extends View> T view(int id) {
        return shown().getView().findViewById(id);
    }

    protected void tap(int id) {
        view(id).performClick();
        idle();
    }

    protected String heading() {
        return home.getSupportActionBar().getTitle().toString();
    }

    protected static String toast() {
        // The text is trimmed because the app's toast texts carry a leading and a trailing space.
        return ShadowToast.getTextOfLatestToast().toString().trim();
    }

    protected SharedPreferences prefs() {
        return Constants.getPrefrences(home);
    }
}
