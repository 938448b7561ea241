/*
 * Lets the user pick a from date and a to date, then opens a records screen for that range.
 * Tapping either date field sets flag and opens a date picker, whose callback writes the picked
 * date, formatted by sdf, into the field that flag names. Submit needs both fields filled; it
 * loads rows from Constants.viewRecords into arrayList, then calls changeFragment, which passes
 * that list on in a Bundle. Constants.RecordFlag picks the target screen: 0 opens ViewRecords, and
 * 1 also saves both dates to preferences before opening Report.
 */
package fragments;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import constants.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import stop.masturbation.stop.m.Home;
import stop.masturbation.stop.m.R;

public class GenerateReports extends Fragment implements View.OnClickListener {
    private View view;
    /**
     * Which field the next picked date goes to: 0 means fromEdit and any other value means toEdit;
     * onClick sets it just before datePicker runs.
     */
    private int flag;
    private SimpleDateFormat sdf;
    private EditText fromEdit,toEdit;
    private Button submitButton;
    /**
     * Rows returned for the last submitted range; each submit replaces it, and changeFragment
     * reads it to build the next screen's arguments.
     */
    private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.generate_report,container,false);
        intializeViews();
        return view;

    }

    private void intializeViews() {
        fromEdit=(EditText)view.findViewById(R.id.edit_from);
        toEdit=(EditText)view.findViewById(R.id.edit_to);
        // Both fields get text in this pattern (two-digit day, short US month name, two-digit
        // year), and that text is what Constants.viewRecords receives.
        sdf = new SimpleDateFormat("dd MMM yy", Locale.US);
        submitButton=(Button)view.findViewById(R.id.submit_button);
        fromEdit.setOnClickListener(this);
        toEdit.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        Drawable calendar_drawable = ContextCompat.getDrawable(getActivity(),R.drawable.calendar);
        Bitmap calendar_bitmap = ((BitmapDrawable) calendar_drawable).getBitmap();
        // The calendar icon is rescaled to 50 by 50 pixels, and this one drawable is shown at the
        // right end of both fields.
        Drawable calendar_main =  new BitmapDrawable(getResources(),Bitmap.createScaledBitmap(calendar_bitmap, 50, 50, true));

        fromEdit.setCompoundDrawablesWithIntrinsicBounds(null,null,calendar_main,null);
        toEdit.setCompoundDrawablesWithIntrinsicBounds(null,null,calendar_main,null);

    }

    private void datePicker(){
        // A new calendar is made for each dialog, starting at the current time, so the picker
        // always opens on today rather than on the last picked date.
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // DatePicker months are zero-based like Calendar's, so monthOfYear 0 means January
                // and is stored without adjustment.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                if(flag == 0){
                    fromEdit.setText(sdf.format(myCalendar.getTime()));
                }else{
                    toEdit.setText(sdf.format(myCalendar.getTime()));
                }
            }
        };

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submit_button:
                // Any RecordFlag other than 0 or 1 makes submit do nothing.
                if(Constants.RecordFlag == 0){
                    if (!(TextUtils.isEmpty(fromEdit.getText())) && !(TextUtils.isEmpty(toEdit.getText()))) {
                        arrayList = Constants.viewRecords(getActivity(),fromEdit.getText().toString(),toEdit.getText().toString());
                        changeFragment(new ViewRecords(),"Records");

                    } else {
                        Constants.customToast(getActivity(),"Please Select Date");

                    }
                } else if (Constants.RecordFlag == 1) {
                    if (!(TextUtils.isEmpty(fromEdit.getText())) && !(TextUtils.isEmpty(toEdit.getText()))) {
                        arrayList = Constants.viewRecords(getActivity(),fromEdit.getText().toString(),toEdit.getText().toString());

                        // Saves the raw range strings under the keys fromgooddays and togooddays
                        // before switching to Report.
                        Constants.enterPrefrences(getActivity(),"fromgooddays",fromEdit.getText().toString());
                        Constants.enterPrefrences(getActivity(),"togooddays",toEdit.getText().toString());
                        changeFragment(new Report(), "Report");
                    } else {
                        Constants.customToast(getActivity(),"Please Select Date");
                    }
                }
                break;
            case R.id.edit_from:
                flag = 0;
                datePicker();
                break;
            case R.id.edit_to:
                flag = 1;
                datePicker();
                break;
        }
    }

    /**
     * Hands arrayList to the new fragment under the key records and replaces the content of
     * frameLayout with it. The step goes on the back stack, so Back returns to this form. The
     * title update needs the host activity to be Home.
     */
    private void changeFragment(Fragment fragment, String titleHeading) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("records", arrayList);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.pop_in,
                R.anim.pop_out);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        ((Home) getActivity()).actionBarHeading(titleHeading);
    }
}
