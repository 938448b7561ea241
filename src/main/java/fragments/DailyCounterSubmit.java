/*
 * Confirmation screen shown after a daily entry is submitted; it inflates the well_done layout and
 * sets its message text.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import stop.masturbation.stop.m.R;

public class DailyCounterSubmit extends Fragment implements View.OnClickListener {
    private Button motivateButton;
    private TextView message;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview=inflater.inflate(R.layout.well_done,container,false);
        initializeViews(rootview);
        return rootview;
    }

    /**
     * Sets the message to "Done" and attaches this fragment as the button's listener; onClick
     * matches the button id and then does nothing further.
     */
    private void initializeViews(View view) {
        motivateButton=(Button)view.findViewById(R.id.motivate_button);
        message=(TextView)view.findViewById(R.id.msg);
        motivateButton.setOnClickListener(this);
        message.setText("Done");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.motivate_button:
                break;
        }
    }
}
