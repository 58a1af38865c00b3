/*
 * Handles Firebase instance ID token refresh callbacks by asking FirebaseInstanceId for the
 * current registration token each time the token changes.
 */
package earn.rakuso.earningadds.Firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        FirebaseInstanceId.getInstance().getToken();
    }

    private void sendRegistrationToServer(String token) {

    }
}
