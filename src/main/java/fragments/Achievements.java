/*
 * Shows two rows of unlockable badges, fifteen tied to the count of completed challenges and four
 * tied to a champion level, both read as strings from the app's preference store through
 * Constants. onCreateView inflates the layout and hands it to initializeViews, which makes sure
 * both keys exist, reads them once, and for every threshold already reached hides the locked badge
 * layout and shows its achievement text instead. Badges still locked stay visible and clickable,
 * and onClick answers a tap with a toast naming the requirement for that badge. Nothing is written
 * back except the default "0" values on first use.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import constants.Constants;

import stop.masturbation.stop.m.R;

public class Achievements extends Fragment implements View.OnClickListener{

    /**
     * Builds the view fresh each time the fragment creates its view, so badge state reflects the
     * stored counters at that moment and is not refreshed while the view stays on screen.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview=inflater.inflate(R.layout.achievements,container,false);
        initializeViews(rootview);
        return rootview;
    }

    /**
     * Everything happens in one pass: seed defaults, look up the views, attach click listeners,
     * then compare the two stored counters against fixed thresholds to decide which badges appear
     * unlocked.
     */
    private void initializeViews(View view) {

        // When the preference store lacks the key, it is seeded with "0" so the value read and
        // parsed with Integer.valueOf further down is a number string on the very first visit to
        // this screen.
        if(!Constants.getPrefrences(getActivity()).contains("total_completed")){
            Constants.enterPrefrences(getActivity(),"total_completed","0");
        }

        // Same seeding for the champion level, which is kept in its own key separate from the
        // completed-challenge count.
        if(!Constants.getPrefrences(getActivity()).contains("champion")){
            Constants.enterPrefrences(getActivity(),"champion","0");
        }

        // Achievement texts one to fifteen pair by number with badge layouts one to fifteen below;
        // unlocking badge n means showing text n, so the ids must stay matched in the layout.
        TextView achivement1= (TextView) view.findViewById(R.id.msg1);
        TextView achivement2= (TextView) view.findViewById(R.id.msg2);
        TextView achivement3= (TextView) view.findViewById(R.id.msg3);
        TextView achivement4= (TextView) view.findViewById(R.id.msg4);
        TextView achivement5= (TextView) view.findViewById(R.id.msg5);
        TextView achivement6= (TextView) view.findViewById(R.id.msg6);
        TextView achivement7= (TextView) view.findViewById(R.id.msg7);
        TextView achivement8= (TextView) view.findViewById(R.id.msg8);
        TextView achivement9= (TextView) view.findViewById(R.id.msg9);
        TextView achivement10= (TextView) view.findViewById(R.id.msg10);
        TextView achivement11= (TextView) view.findViewById(R.id.msg11);
        TextView achivement12= (TextView) view.findViewById(R.id.msg12);
        TextView achivement13= (TextView) view.findViewById(R.id.msg13);
        TextView achivement14= (TextView) view.findViewById(R.id.msg14);
        TextView achivement15= (TextView) view.findViewById(R.id.msg15);

        // The four champion texts pair with the four champion badge layouts in the same way.
        TextView championachivement1= (TextView) view.findViewById(R.id.champion_msg1);
        TextView championachivement2= (TextView) view.findViewById(R.id.champion_msg2);
        TextView championachivement3= (TextView) view.findViewById(R.id.champion_msg3);
        TextView championachivement4= (TextView) view.findViewById(R.id.champion_msg4);

        LinearLayout badgelinear1= (LinearLayout) view.findViewById(R.id.badge_linear1);
        LinearLayout badgelinear2= (LinearLayout) view.findViewById(R.id.badge_linear2);
        LinearLayout badgelinear3= (LinearLayout) view.findViewById(R.id.badge_linear3);
        LinearLayout badgelinear4= (LinearLayout) view.findViewById(R.id.badge_linear4);
        LinearLayout badgelinear5= (LinearLayout) view.findViewById(R.id.badge_linear5);
        LinearLayout badgelinear6= (LinearLayout) view.findViewById(R.id.badge_linear6);
        LinearLayout badgelinear7= (LinearLayout) view.findViewById(R.id.badge_linear7);
        LinearLayout badgelinear8= (LinearLayout) view.findViewById(R.id.badge_linear8);
        LinearLayout badgelinear9= (LinearLayout) view.findViewById(R.id.badge_linear9);
        LinearLayout badgelinear10= (LinearLayout) view.findViewById(R.id.badge_linear10);
        LinearLayout badgelinear11= (LinearLayout) view.findViewById(R.id.badge_linear11);
        LinearLayout badgelinear12= (LinearLayout) view.findViewById(R.id.badge_linear12);
        LinearLayout badgelinear13= (LinearLayout) view.findViewById(R.id.badge_linear13);
        LinearLayout badgelinear14= (LinearLayout) view.findViewById(R.id.badge_linear14);
        LinearLayout badgelinear15= (LinearLayout) view.findViewById(R.id.badge_linear15);

        LinearLayout championbadgelinear1= (LinearLayout) view.findViewById(R.id.champion_badge_linear1);
        LinearLayout championbadgelinear2= (LinearLayout) view.findViewById(R.id.champion_badge_linear2);
        LinearLayout championbadgelinear3= (LinearLayout) view.findViewById(R.id.champion_badge_linear3);
        LinearLayout championbadgelinear4= (LinearLayout) view.findViewById(R.id.champion_badge_linear4);

        // Every badge gets this fragment as its listener; once a badge is set to GONE further down
        // it can no longer be tapped, so the hint toast only ever appears for locked badges.
        badgelinear1.setOnClickListener(this);
        badgelinear2.setOnClickListener(this);
        badgelinear3.setOnClickListener(this);
        badgelinear4.setOnClickListener(this);
        badgelinear5.setOnClickListener(this);
        badgelinear6.setOnClickListener(this);
        badgelinear7.setOnClickListener(this);
        badgelinear8.setOnClickListener(this);
        badgelinear9.setOnClickListener(this);
        badgelinear10.setOnClickListener(this);
        badgelinear11.setOnClickListener(this);
        badgelinear12.setOnClickListener(this);
        badgelinear13.setOnClickListener(this);
        badgelinear14.setOnClickListener(this);
        badgelinear15.setOnClickListener(this);

        championbadgelinear1.setOnClickListener(this);
        championbadgelinear2.setOnClickListener(this);
        championbadgelinear3.setOnClickListener(this);
        championbadgelinear4.setOnClickListener(this);

        // Both counters are read as strings and parsed in each comparison below; both keys are
        // guaranteed present by the seeding above.
        String totalChallangeCompleted= Constants.getPrefrencesValues(getActivity(),"total_completed");
        String championLevel=Constants.getPrefrencesValues(getActivity(),"champion");

        // Champion thresholds are strict "greater than" checks, so 0, 6, 14 and 19 mean at least
        // 1, 7, 15 and 20, matching the day counts in the toasts. For example a stored level of
        // "10" passes the first two checks and unlocks two champion badges, while the third and
        // fourth stay locked.
        if(Integer.valueOf(championLevel)> 0){
            championbadgelinear1.setVisibility(View.GONE);
            championachivement1.setVisibility(View.VISIBLE);
        }

        // Second champion badge needs a level of 7 or more.
        if(Integer.valueOf(championLevel)> 6){
            championbadgelinear2.setVisibility(View.GONE);
            championachivement2.setVisibility(View.VISIBLE);
        }

        // Third champion badge needs a level of 15 or more.
        if(Integer.valueOf(championLevel)> 14){
            championbadgelinear3.setVisibility(View.GONE);
            championachivement3.setVisibility(View.VISIBLE);
        }

        // Fourth champion badge needs a level of 20 or more.
        if(Integer.valueOf(championLevel)> 19){
            championbadgelinear4.setVisibility(View.GONE);
            championachivement4.setVisibility(View.VISIBLE);
        }

        // Challenge badges use "at least n" for badge n, so the blocks are cumulative: a stored
        // count of "3" passes the first three checks and unlocks badges one to three, and any
        // count of 15 or above unlocks all fifteen.
        if(Integer.valueOf(totalChallangeCompleted)>= 1){
            badgelinear1.setVisibility(View.GONE);
            achivement1.setVisibility(View.VISIBLE);
        }

        if(Integer.valueOf(totalChallangeCompleted)>= 2){
            badgelinear2.setVisibility(View.GONE);
            achivement2.setVisibility(View.VISIBLE);
        }

        if(Integer.valueOf(totalChallangeCompleted)>= 3){
            badgelinear3.setVisibility(View.GONE);
            achivement3.setVisibility(View.VISIBLE);
        }

        if(Integer.valueOf(totalChallangeCompleted)>= 4){
            badgelinear4.setVisibility(View.GONE);
            achivement4.setVisibility(View.VISIBLE);
        }

        if(Integer.valueOf(totalChallangeCompleted)>= 5){
            badgelinear5.setVisibility(View.GONE);
            achivement5.setVisibility(View.VISIBLE);
        }

        if(Integer.valueOf(totalChallangeCompleted)>= 6){
            badgelinear6.setVisibility(View.GONE);
            achivement6.setVisibility(View.VISIBLE);
        }

        if(Integer.valueOf(totalChallangeCompleted)>= 7){
            badgelinear7.setVisibility(View.GONE);
            achivement7.setVisibility(View.VISIBLE);
        }

        if(Integer.valueOf(totalChallangeCompleted)>= 8){
            badgelinear8.setVisibility(View.GONE);
            achivement8.setVisibility(View.VISIBLE);
        }

        if(Integer.valueOf(totalChallangeCompleted)>= 9){
            badgelinear9.setVisibility(View.GONE);
            achivement9.setVisibility(View.VISIBLE);
        }

        if(Integer.valueOf(totalChallangeCompleted)>= 10){
            badgelinear10.setVisibility(View.GONE);
            achivement10.setVisibility(View.VISIBLE);
        }

        if(Integer.valueOf(totalChallangeCompleted)>= 11){
            badgelinear11.setVisibility(View.GONE);
            achivement11.setVisibility(View.VISIBLE);
        }

        if(Integer.valueOf(totalChallangeCompleted)>= 12){
            badgelinear12.setVisibility(View.GONE);
            achivement12.setVisibility(View.VISIBLE);
        }

        if(Integer.valueOf(totalChallangeCompleted)>= 13){
            badgelinear13.setVisibility(View.GONE);
            achivement13.setVisibility(View.VISIBLE);
        }

        if(Integer.valueOf(totalChallangeCompleted)>= 14){
            badgelinear14.setVisibility(View.GONE);
            achivement14.setVisibility(View.VISIBLE);
        }

        // Last threshold; counts above 15 unlock nothing further because no sixteenth badge
        // exists.
        if(Integer.valueOf(totalChallangeCompleted)>= 15){
            badgelinear15.setVisibility(View.GONE);
            achivement15.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only for badges still visible, that is still locked, and shows the requirement for the
     * tapped one; the challenge badge hints say n completions for badge n, mirroring the ">= n"
     * checks above.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.badge_linear1:
                Constants.customToast(getActivity()," Complete 30 day challenge 1 time to unlock this badge ");
                break;
            case R.id.badge_linear2:
                Constants.customToast(getActivity()," Complete 30 day challenge 2 times to unlock this badge ");
                break;
            case R.id.badge_linear3:
                Constants.customToast(getActivity()," Complete 30 day challenge 3 times to unlock this badge ");
                break;
            case R.id.badge_linear4:
                Constants.customToast(getActivity()," Complete 30 day challenge 4 times to unlock this badge ");
                break;
            case R.id.badge_linear5:
                Constants.customToast(getActivity()," Complete 30 day challenge 5 times to unlock this badge ");
                break;
            case R.id.badge_linear6:
                Constants.customToast(getActivity()," Complete 30 day challenge 6 times to unlock this badge ");
                break;
            case R.id.badge_linear7:
                Constants.customToast(getActivity()," Complete 30 day challenge 7 times to unlock this badge ");
                break;
            case R.id.badge_linear8:
                Constants.customToast(getActivity()," Complete 30 day challenge 8 times to unlock this badge ");
                break;
            case R.id.badge_linear9:
                Constants.customToast(getActivity()," Complete 30 day challenge 9 times to unlock this badge ");
                break;
            case R.id.badge_linear10:
                Constants.customToast(getActivity()," Complete 30 day challenge 10 times to unlock this badge ");
                break;
            case R.id.badge_linear11:
                Constants.customToast(getActivity()," Complete 30 day challenge 11 times to unlock this badge ");
                break;
            case R.id.badge_linear12:
                Constants.customToast(getActivity()," Complete 30 day challenge 12 times to unlock this badge ");
                break;
            case R.id.badge_linear13:
                Constants.customToast(getActivity()," Complete 30 day challenge 13 times to unlock this badge ");
                break;
            case R.id.badge_linear14:
                Constants.customToast(getActivity()," Complete 30 day challenge 14 times to unlock this badge ");
                break;
            case R.id.badge_linear15:
                Constants.customToast(getActivity()," Complete 30 day challenge 15 times to unlock this badge ");
                break;
            // Champion badge hints state 1, 7, 15 and 20 days, the same limits encoded as 0, 6, 14
            // and 19 in initializeViews.
            case R.id.champion_badge_linear1:
                Constants.customToast(getActivity()," You have to spend 1 day without masturbation to unlock this badge ");
                break;
            case R.id.champion_badge_linear2:
                Constants.customToast(getActivity()," You have to spend 7 day continuously without masturbation to unlock this badge ");
                break;
            case R.id.champion_badge_linear3:
                Constants.customToast(getActivity()," You have to spend 15 day continuously without masturbation to unlock this badge ");
                break;
            case R.id.champion_badge_linear4:
                Constants.customToast(getActivity()," You have to spend 20 day continuously without masturbation to unlock this badge ");
                break;
        }
    }
}
