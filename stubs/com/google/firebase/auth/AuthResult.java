// Stand-in for Firebase Authentication's sign-in result (see FirebaseAuth): the app only asks
// whether the sign-in succeeded, which its Task tells.
package com.google.firebase.auth;

public interface AuthResult {
}
