/*
 * Lets the user log a day's entry with three spinners, a count, a reason and a nightfall value,
 * and submit it. onItemSelected copies each spinner's current item into a field and keeps the
 * count and reason spinners consistent with each other; onClick validates that pairing, stores the
 * entry through Constants, switches the Home activity to the confirmation fragment and updates
 * several preference keys. A "rating" counter is also bumped on every submit tap, valid or not, up
 * to a cap of 10.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import constants.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stop.masturbation.stop.m.Home;
import stop.masturbation.stop.m.R;

public class DailyCounter extends Fragment implements AdapterView.OnItemSelectedListener,View.OnClickListener{
    /**
     * The three spinners and their last selected items in mToday, mReason and nightFall form the
     * state shared between onItemSelected and onClick; onClick reads the fields, so they must have
     * been filled by selection callbacks before submit is pressed.
     */
    private Spinner spinnerExerciseToday;
    private Spinner spinnerReason;
    private Spinner spinnerNightFall;
    private Button submitButton;
    private String mToday;
    private String mReason;
    private String nightFall;
    /**
     * Built with Locale.US so month names in the stored date do not change with the device
     * language.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Listeners are attached in intializeViews before setAdapter installs the data, so the
     * spinners already report to this fragment when their items arrive.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview= inflater.inflate(R.layout.daily_counter,container,false);
        intializeViews(rootview);
        setAdapter();
        return rootview;
    }

    private void intializeViews(View view) {
        spinnerExerciseToday=(Spinner)view.findViewById(R.id.spinner_exercise_today);
        spinnerReason=(Spinner)view.findViewById(R.id.spinner_reason);
        spinnerNightFall=(Spinner)view.findViewById(R.id.spinner_night_fall);
        submitButton=(Button)view.findViewById(R.id.submit_button);
        spinnerExerciseToday.setOnItemSelectedListener(this);
        spinnerReason.setOnItemSelectedListener(this);
        spinnerNightFall.setOnItemSelectedListener(this);
        submitButton.setOnClickListener(this);
        dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String item=adapterView.getItemAtPosition(i).toString();

        switch (adapterView.getId()){
            case R.id.spinner_exercise_today:
                Log.d("item>>>1",item+"  view>>"+view+"  long>>");
                // Choosing "0" moves the reason spinner to its first entry; that programmatic
                // selection triggers this method again for the reason spinner, which then updates
                // mReason.
                if(item.equalsIgnoreCase("0")){
                    spinnerReason.setSelection(0,true);
                }
                mToday=item;
                break;
            case R.id.spinner_reason:
                Log.d("item>>>2",item+"  view>>"+view+"  long>>");
                // The reverse coupling: choosing "No Reason" moves the count spinner to its first
                // entry, which in turn updates mToday through this same method.
                if(item.equalsIgnoreCase("No Reason")){
                    spinnerExerciseToday.setSelection(0,true);
                }
                mReason=item;
                break;
            case R.id.spinner_night_fall:
                Log.d("item>>>3",item+"  view>>"+view+"  long>>");
                nightFall=item;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        Log.d("Nothing Selected>>>","Nothing Selected");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submit_button:
                // Rejects a half-filled pair: the entry is accepted only when "0" and "No Reason"
                // are both chosen or neither is. For example mToday "2" with mReason "No Reason"
                // hits the toast and nothing is saved.
                if((mToday.equalsIgnoreCase("0") && !mReason.equalsIgnoreCase("No Reason")) || (mReason.equalsIgnoreCase("No Reason")&& !mToday.equalsIgnoreCase("0"))){
                    Constants.customToast(getActivity()," 0 and No Reason must selected together. ");
                }else{
                    // Saves the three values, then replaces this fragment, so the steps below run
                    // while the host activity is already showing DailyCounterSubmit.
                    Constants.putInformation(getActivity(),mToday,mReason,nightFall);
                    ((Home)getActivity()).changeFragment(new DailyCounterSubmit());
                    ((Home)getActivity()).actionBarHeading("Never Give Up");
                    // Marks the day as failed and records today's date as text in "dd MMMM yyyy"
                    // form under "no_entry".
                    Constants.enterPrefrences(getActivity(),"failed","yes");
                    Constants.enterPrefrences(getActivity(),"no_entry",dateFormat.format(new Date()));
                    // The message depends on the reason: with "No Reason", which here always comes
                    // with a count of "0", only the nightfall value is treated as recorded.
                    if(!mReason.equalsIgnoreCase("No Reason")){
                        Constants.customToast(getActivity()," Record Added Successfully ");
                    }else{
                        Constants.customToast(getActivity()," Only Nightfall Recorded Successfully ");
                    }
                }
                // Runs for every submit tap, including rejected ones. A missing key starts at "1";
                // otherwise the value grows by one while below 10, so "9" becomes "10" and a
                // stored "10" is left as it is.
                if(!Constants.getPrefrences(getActivity()).contains("rating")){
                    Constants.enterPrefrences(getActivity(),"rating","1");
                    Log.d("rating>>1",Constants.getPrefrencesValues(getActivity(),"rating"));
                }else if(Integer.valueOf(Constants.getPrefrencesValues(getActivity(),"rating"))<10){
                    Constants.enterPrefrences(getActivity(),"rating",
                            String.valueOf(Integer.valueOf(Constants.getPrefrencesValues(getActivity(),"rating"))+1));
                    Log.d("rating>>2",Constants.getPrefrencesValues(getActivity(),"rating"));
                }
                break;
        }
    }

    /**
     * Each spinner gets an adapter built by Constants from a string-array resource; the compared
     * texts "0" and "No Reason" must match items in those arrays for the coupling and validation
     * above to work.
     */
    private void setAdapter(){
        spinnerExerciseToday.setAdapter(Constants.spinnerAdapter(getActivity(),R.array.masturbation_number));
        spinnerReason.setAdapter(Constants.spinnerAdapter(getActivity(),R.array.masturbation_reason));
        spinnerNightFall.setAdapter(Constants.spinnerAdapter(getActivity(),R.array.night_fall));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("nf>>>>","onresume");
    }
}
