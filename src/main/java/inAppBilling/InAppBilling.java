/*
 * Runs a one-button purchase screen: a tap reads the product name from preferences, asks
 * StoreBilling to buy it, and acts on the boolean it returns.
 */
package inAppBilling;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import billing.StoreBilling;

import constants.Constants;

import stop.masturbation.stop.m.R;

/**
 * Sells the product named by the "purchaseType" preference through the app store's billing. A
 * paid "content" purchase stores "haveMotivation", which opens the motivation articles.
 */
public class InAppBilling extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_app_billing);
        findViewById(R.id.buy_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_button:
                String purchaseType = Constants.getPrefrencesValues(this, "purchaseType");
                // Only a true result closes the screen, after storing the unlock for a "content"
                // purchase so that Home's motivation row opens the menu next time. On false a
                // toast shows, nothing is written and the screen stays open for another try.
                if (StoreBilling.purchase(purchaseType)) {
                    if ("content".equals(purchaseType)) {
                        Constants.enterPrefrences(this, "haveMotivation", "yes");
                    }
                    finish();
                } else {
                    Constants.customToast(this, " Payment not completed, nothing was unlocked ");
                }
                break;
        }
    }
}
