/*
 * Login screen. It checks that a mobile number and password were typed and that a network is
 * available, then posts both to the login endpoint inside an "earningAdds" object. On a Success
 * reply it copies the listed keys from the reply into the "Mypreferences" file, starts Home_page
 * in a new task and finishes. Otherwise it shows the server's message, or a generic error when the
 * reply cannot be read or the request fails.
 */
package earn.rakuso.earningadds.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import earn.rakuso.earningadds.Activities.Home_page;
import earn.rakuso.earningadds.R;
import earn.rakuso.earningadds.Utility.Utils;
import earn.rakuso.earningadds.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen, opened when the server answers that the session expired. A successful login
 * stores the user under the Constants keys and opens Home_page afresh with the new token.
 */
public class MainActivity extends AppCompatActivity {

    EditText mobile, password;
    Button login;
    String number, pass;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The networking library must be initialised before login() posts.
        AndroidNetworking.initialize(this);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        // This is the same preferences file that Profile and PlayVideo read, so values stored here
        // reach them.
        preferences = getSharedPreferences("Mypreferences", MODE_PRIVATE);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number = mobile.getText().toString();
                pass = password.getText().toString();
                // Empty fields are reported before connectivity is checked, and nothing is sent in
                // either case.
                if (number.length() == 0 || pass.length() == 0) {
                    Utils.showToast(MainActivity.this, getString(R.string.validating_field), 1000);
                } else if (!Utils.isNetworkConnectedAvail(MainActivity.this)) {
                    Utils.showToast(MainActivity.this, getString(R.string.net_connection), 1000);
                } else {
                    login();
                }
            }
        });
    }

    private void login() {
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            // The same wrapper is used as in the other requests, but with the mobile number and
            // password in place of a user id and token.
            json.put("mobileNumber", number);
            json.put("password", pass);
            jsonObject.put("earningAdds", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String Url = getString(R.string.http) + getString(R.string.server) + "/" +
                getString(R.string.folder) + "/" + getString(R.string.login);
        AndroidNetworking.post(Url)
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject jsonobject = response.getJSONObject("earningAdds");
                            // Only an exact "Success" stores anything. Earlier values stay
                            // untouched on any other reply.
                            if (jsonobject.getString("response").equals("Success")) {
                                // The reply names each value by its preference key; a missing one
                                // (a user without a picture) is removed.
                                SharedPreferences.Editor editor = preferences.edit();
                                // This list decides which keys later screens can read. A key that
                                // the app reads elsewhere must be added here to be filled on
                                // login.
                                for (String key : new String[]{Constants.token, Constants.userId, Constants.userName, Constants.user_mail,
                                        Constants.PhoneNumber, Constants.userAddress, Constants.pincode, Constants.stateId,
                                        Constants.cityId, Constants.image_url}) {
                                    // optString turns a numeric value into its text, so an id sent
                                    // as a number is still stored as a String.
                                    editor.putString(key, jsonobject.optString(key, null));
                                }
                                // commit writes the values synchronously, so Home_page reads the
                                // new token when it starts.
                                editor.commit();
                                Intent intent = new Intent(MainActivity.this, Home_page.class);
                                // Clearing the task removes screens still holding the old session,
                                // so Back does not return to them or to this login.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                // A reply without a "message" throws here and shows the generic
                                // error instead.
                                Utils.showToast(MainActivity.this, jsonobject.getString("message"), 1000);
                            }
                        } catch (JSONException e) {
                            Utils.showToast(MainActivity.this, getString(R.string.errorText), 1000);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Utils.showToast(MainActivity.this, getString(R.string.errorText), 1000);
                    }
                });
    }
}
