/*
 * Lets the user pick a daily notification time and switch notifications on or off, keeping both in
 * preferences through Constants. "notifytime" holds the display text, "hour" and "minute" are
 * stored separately, and "notifystatus" holds "on" or "off". While the status is on, a time change
 * or the OK button asks the Home activity to set the notification again, and OK then returns to
 * the DailyCounter screen. The host activity must be Home, since every action casts to it.
 */
package fragments;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import constants.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stop.masturbation.stop.m.Home;
import stop.masturbation.stop.m.R;

public class Settings extends Fragment implements View.OnClickListener {

    private SwitchCompat switchCompat;
    private TextView notificationTime;
    private Button resetTime;
    private Button ok;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings, container, false);
        initializeViews(view);
        return view;
    }

    private void initializeViews(View view) {
        switchCompat = (SwitchCompat) view.findViewById(R.id.switch_toggle);
        notificationTime = (TextView) view.findViewById(R.id.notification_time);
        resetTime = (Button) view.findViewById(R.id.reset);
        ok = (Button) view.findViewById(R.id.ok);

        // Without a stored time the label shows 09:00 PM; nothing is written to preferences here.
        if (Constants.getPrefrences(getActivity()).contains("notifytime"))
            notificationTime.setText(Constants.getPrefrencesValues(getActivity(), "notifytime"));
        else
            notificationTime.setText("09:00 PM");

        // A missing status counts as off. The state is set before the listener is attached below,
        // so restoring it does not re-save the preference or reschedule.
        if (Constants.getPrefrences(getActivity()).contains("notifystatus") && Constants.getPrefrencesValues(getActivity(), "notifystatus").equalsIgnoreCase("on"))
            switchCompat.setChecked(true);
        else
            switchCompat.setChecked(false);

        resetTime.setOnClickListener(this);
        ok.setOnClickListener(this);

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle stores the new state and, through Home, schedules or cancels the
                // notification at once.
                if(isChecked){
                    Constants.enterPrefrences(getActivity(), "notifystatus", "on");
                    ((Home) getActivity()).setNotification();
                } else {
                    Constants.enterPrefrences(getActivity(), "notifystatus", "off");
                    ((Home) getActivity()).cancelNotifiaction();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                timePicker();
                break;
            case R.id.ok:
                // OK reschedules with whatever time is stored and then navigates away; with
                // notifications off it only navigates.
                if (Constants.getPrefrences(getActivity()).contains("notifystatus") && Constants.getPrefrencesValues(getActivity(), "notifystatus").equalsIgnoreCase("on"))
                    ((Home) getActivity()).setNotification();
                ((Home) getActivity()).changeFragment(new DailyCounter());
                ((Home) getActivity()).actionBarHeading("Today's Status");
                break;
        }
    }

    private void timePicker() {
        // Starts at the current time, which also seeds the dialog. Only hour and minute change
        // later, so the date part stays today.
        final Calendar myCalendar = Calendar.getInstance();
        final SimpleDateFormat df = new SimpleDateFormat("hh:mm a", Locale.US);
        TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                myCalendar.set(Calendar.MINUTE, minute);

                // hour is stored in 24-hour form (0 to 23) and minute without padding. So 21:05
                // stores "21" and "5", while notifytime stores "09:05 PM".
                Constants.enterPrefrences(getActivity(), "hour", String.valueOf(myCalendar.get(Calendar.HOUR_OF_DAY)));
                Constants.enterPrefrences(getActivity(), "minute", String.valueOf(minute));

                Constants.enterPrefrences(getActivity(), "notifytime", df.format(myCalendar.getTime()));
                notificationTime.setText(Constants.getPrefrencesValues(getActivity(), "notifytime"));
                Log.d("time is now >>>>", myCalendar.getTime() + ">>>>>" + hourOfDay + ">>>>>>>>" + minute);

                // Reschedules only when notifications are on; otherwise the new time is just
                // saved.
                if (Constants.getPrefrences(getActivity()).contains("notifystatus") && Constants.getPrefrencesValues(getActivity(), "notifystatus").equalsIgnoreCase("on")) {
                    ((Home) getActivity()).setNotification();
                    Log.d("set notification>>", "notification set in time picker");
                }
            }
        };

        // The last argument opens the picker in 24-hour mode, even though the label shows 12-hour
        // time.
        new TimePickerDialog(getActivity(), timeSetListener, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), true).show();
    }

}
