/*
 * Presents a menu of six tappable rows, each leading to one motivation article screen.
 * initializeViews registers this fragment as the click listener of every row, so all taps arrive
 * in the single onClick, which matches the clicked view's id to a target fragment. Navigation goes
 * through the host Home activity: changeFragment swaps in the article and actionBarHeading sets
 * its title, so the fragment must be attached to a Home.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import stop.masturbation.stop.m.Home;
import stop.masturbation.stop.m.R;

public class MotivationMainMenu extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.motivation_main_menu, container, false);

        initializeViews(view);

        return view;
    }

    /**
     * Rows are looked up in the inflated layout passed in, because getView() is not yet set while
     * onCreateView runs; each row found gets this same listener.
     */
    private void initializeViews(View view) {

        LinearLayout linearLayoutStopMasturbation = (LinearLayout) view.findViewById(R.id.stop_masturbation_linear);
        LinearLayout linearLayoutAddictionProcess = (LinearLayout) view.findViewById(R.id.addiction_process_linear);
        LinearLayout linearLayoutGardenerStory = (LinearLayout) view.findViewById(R.id.gardener_story_linear);
        LinearLayout linearLayoutMasturbationEffects = (LinearLayout) view.findViewById(R.id.masturbation_effects_linear);
        LinearLayout linearLayoutPeopleLie = (LinearLayout) view.findViewById(R.id.people_lie_linear);
        LinearLayout linearLayoutReasons = (LinearLayout) view.findViewById(R.id.reasons_linear);

        linearLayoutStopMasturbation.setOnClickListener(this);
        linearLayoutAddictionProcess.setOnClickListener(this);
        linearLayoutGardenerStory.setOnClickListener(this);
        linearLayoutMasturbationEffects.setOnClickListener(this);
        linearLayoutPeopleLie.setOnClickListener(this);
        linearLayoutReasons.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Ids not listed here fall through with no effect, so adding a row needs both a listener
        // in initializeViews and a case here.
        switch (view.getId()) {

            // Each case switches the fragment first and then sets the matching heading, the same
            // order every other case uses.
            case R.id.stop_masturbation_linear:
                ((Home) getActivity()).changeFragment(new StopMasturbation());
                ((Home) getActivity()).actionBarHeading("Stop Masturbation");
                break;

            case R.id.addiction_process_linear:
                ((Home) getActivity()).changeFragment(new AddictionProcess());
                ((Home) getActivity()).actionBarHeading("Addiction Process");
                break;

            case R.id.masturbation_effects_linear:
                ((Home) getActivity()).changeFragment(new MasturbationEffects());
                ((Home) getActivity()).actionBarHeading("Masturbation Effects");
                break;

            case R.id.gardener_story_linear:
                ((Home) getActivity()).changeFragment(new GardenerStory());
                ((Home) getActivity()).actionBarHeading("Gardener Story");
                break;

            case R.id.people_lie_linear:
                ((Home) getActivity()).changeFragment(new PeopleLie());
                ((Home) getActivity()).actionBarHeading("People Lie");
                break;

            case R.id.reasons_linear:
                ((Home) getActivity()).changeFragment(new MasturbationReasons());
                ((Home) getActivity()).actionBarHeading("Masturbation Addiction Reasons");
                break;
        }
    }
}
