/*
 * Follows the Get Life drawer row for a signed-out user. The row first shows GetLifeLogin. An
 * empty password and a rejected sign-in each toast and keep the form, and an accepted sign-in
 * replaces it with GetLife, whose WebView has loaded its page.
 */
package stop.masturbation.stop.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;

import fragments.GetLife;
import fragments.GetLifeLogin;

public class GetLifeTest extends AppTest {

    private void login(String email, String password) {
        ((EditText) view(R.id.email)).setText(email);
        ((EditText) view(R.id.password)).setText(password);
        tap(R.id.login_button);
    }

    @Test
    public void nobodySignedInLogsInThenSeesThePage() {
        start();
        openRow(6);
        assertTrue(shown() instanceof GetLifeLogin);
        assertEquals("Change Your Life", heading());

        login("user@mail.example", "");
        assertEquals("Please enter email and password", toast());
        // A malformed address passes the empty check and is turned down by the sign-in itself.
        login("not an email", "secret1");
        assertEquals("Login failed", toast());
        assertTrue(shown() instanceof GetLifeLogin);

        login("user@mail.example", "secret1");
        assertTrue(shown() instanceof GetLife);
        assertEquals("Get Life", heading());
        WebView page = view(R.id.get_life_back);
        assertEquals("http://lifeblog.example/", shadowOf(page).getLastLoadedUrl());
    }
}
