/*
 * Application subclass that only runs the platform's default startup.
 */
package Application;

import android.app.Application;

public class MainApplication extends Application {

    @Override
    public void onCreate() {

        super.onCreate();
    }

}
