package stop.masturbation.stop.m;

import android.view.View;

/**
 * Told which drawer row was tapped; position 0 is the header.
 */
public interface ClickListner {
    void onItemClick(View view, int position);
}
