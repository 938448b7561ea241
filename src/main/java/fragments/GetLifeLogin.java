/*
 * Collects an email and password and signs in through Firebase Authentication when the login
 * button is tapped. Empty fields are refused with a toast before any sign-in call. A successful
 * sign-in has the hosting Home swap in GetLife and retitle the toolbar, and a failure toasts and
 * leaves the form as it was. onCreateView stores both fields, so onClick depends on the view
 * having been created.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import constants.Constants;

import stop.masturbation.stop.m.Home;
import stop.masturbation.stop.m.R;

/**
 * Signs the user in with email and password, then shows GetLife again.
 */
public class GetLifeLogin extends Fragment implements View.OnClickListener {

    private EditText email;
    private EditText password;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.get_life_login, container, false);
        email = (EditText) view.findViewById(R.id.email);
        password = (EditText) view.findViewById(R.id.password);
        view.findViewById(R.id.login_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                // TextUtils.isEmpty is true only for null or zero length, so a field holding just
                // spaces passes this check.
                if (TextUtils.isEmpty(email.getText()) || TextUtils.isEmpty(password.getText())) {
                    Constants.customToast(getActivity(), " Please enter email and password ");
                    break;
                }
                // The listener is registered with the activity, so the Tasks API drops it when the
                // activity stops and a late result is not delivered; the casts inside expect Home
                // to be the host.
                FirebaseAuth.getInstance().signInWithEmailAndPassword(email.getText().toString(), password.getText().toString())
                        .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    ((Home) getActivity()).changeFragment(new GetLife());
                                    ((Home) getActivity()).actionBarHeading("Get Life");
                                } else {
                                    Constants.customToast(getActivity(), " Login failed ");
                                }
                            }
                        });
                break;
        }
    }
}
