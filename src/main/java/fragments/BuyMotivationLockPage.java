/*
 * Lists motivational content entries and sends a tap either to the in-app purchase screen or, for
 * the masturbation effects entry, straight to that content inside the host activity. onClick first
 * records "content" as the purchase type in preferences, then branches on the tapped view id.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import constants.Constants;

import inAppBilling.InAppBilling;

import stop.masturbation.stop.m.Home;
import stop.masturbation.stop.m.R;

public class BuyMotivationLockPage extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.motivation_lock_page,container,false);
        initializeViews(rootview);
        return rootview;
    }

    /**
     * Wires all six entry layouts to this fragment; no purchase state is checked here, so every
     * entry is always shown and clickable.
     */
    private void initializeViews(View view) {
        LinearLayout linearLayoutStopMasturbation=(LinearLayout)view.findViewById(R.id.stop_masturbation_linear);
        LinearLayout linearLayoutAddictionProcess=(LinearLayout)view.findViewById(R.id.addiction_process_linear);
        LinearLayout linearLayoutGardenerStory=(LinearLayout)view.findViewById(R.id.gardener_story_linear);
        LinearLayout linearLayoutMasturbationEffects=(LinearLayout)view.findViewById(R.id.masturbation_effects_linear);
        LinearLayout linearLayoutPeopleLie=(LinearLayout)view.findViewById(R.id.people_lie_linear);
        LinearLayout linearLayoutReasons=(LinearLayout)view.findViewById(R.id.reasons_linear);
        linearLayoutStopMasturbation.setOnClickListener(this);
        linearLayoutAddictionProcess.setOnClickListener(this);
        linearLayoutGardenerStory.setOnClickListener(this);
        linearLayoutMasturbationEffects.setOnClickListener(this);
        linearLayoutPeopleLie.setOnClickListener(this);
        linearLayoutReasons.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Written before the switch, so the purchase type is set on every tap, including the one
        // that opens content directly without billing.
        Constants.enterPrefrences(getActivity(),"purchaseType","content");
        // Five of the six ids start the InAppBilling activity; only masturbation_effects_linear
        // stays inside the app without it.
        switch (view.getId()){
            case R.id.stop_masturbation_linear:
                startActivity(new Intent(getActivity(),InAppBilling.class));
                break;
            case R.id.addiction_process_linear:
                startActivity(new Intent(getActivity(),InAppBilling.class));
                break;
            case R.id.gardener_story_linear:
                startActivity(new Intent(getActivity(),InAppBilling.class));
                break;
            // Swaps in the MasturbationEffects fragment and sets the title through Home, which
            // requires the host activity to be Home; any other host makes the cast fail.
            case R.id.masturbation_effects_linear:
                ((Home)getActivity()).changeFragment(new MasturbationEffects());
                ((Home)getActivity()).actionBarHeading("Masturbation Effects");
                break;
            case R.id.people_lie_linear:
                startActivity(new Intent(getActivity(),InAppBilling.class));
                break;
            case R.id.reasons_linear:
                startActivity(new Intent(getActivity(),InAppBilling.class));
                break;
        }
    }
}
