/*
 * Edits the user's profile. It reads the saved values from the "Mypreferences" file, lets the user
 * pick a state and a city from the local database, and posts the result to the server. On open, it
 * fills the pickers from the database if a city is stored there. Otherwise, when online, it
 * downloads every state and city and inserts them first. The state and city ids live in fields
 * shared by the picker listeners, the validation and updateProfile. A save that succeeds writes
 * the same values back under the same preference keys and returns to settingss. A reply carrying
 * the session message opens the login screen.
 */
package earn.rakuso.earningadds.Fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import earn.rakuso.earningadds.Activities.Home_page;
import earn.rakuso.earningadds.Login.MainActivity;
import earn.rakuso.earningadds.R;
import earn.rakuso.earningadds.Utility.Utils;
import earn.rakuso.earningadds.classes.database;
import earn.rakuso.earningadds.common.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Edits the stored profile. The state and city pickers come from the database, which is first
 * filled from the server when it holds no city. A saved profile is stored under the same keys.
 */
public class Profile extends Fragment {

    View view;
    EditText name, mail, phone, address, pincode;
    String userName, userMail, phoneNumber, userAddress, pin;
    Spinner state, city;
    Button submit;
    ImageView settings_profile;
    GifImageView loader;
    SharedPreferences preferences;
    String token, userId, stateId, cityId;
    database db;
    /**
     * These lists run parallel to the names shown in the pickers, so a picker's selected position
     * is also an index into its id list.
     */
    List<String> stateIds, cityIds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.profile, container, false);
        // The screen is locked to portrait for as long as the activity keeps this request.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The networking library is initialised here, before getStateCity or updateProfile can
        // post.
        AndroidNetworking.initialize(getContext());
        settings_profile = view.findViewById(R.id.settings_profile);
        name = view.findViewById(R.id.name);
        mail = view.findViewById(R.id.mail);
        phone = view.findViewById(R.id.phone);
        address = view.findViewById(R.id.address);
        pincode = view.findViewById(R.id.pincode);
        state = view.findViewById(R.id.state);
        city = view.findViewById(R.id.city);
        submit = view.findViewById(R.id.submit);
        loader = view.findViewById(R.id.loader);
        db = new database(getContext());

        preferences = getActivity().getSharedPreferences("Mypreferences", getContext().MODE_PRIVATE);
        token = preferences.getString(Constants.token, null);
        userId = preferences.getString(Constants.userId, null);
        // The saved state and city ids are loaded before the pickers are filled, so setPicker can
        // select them. Both stay null if they were never saved.
        stateId = preferences.getString(Constants.stateId, null);
        cityId = preferences.getString(Constants.cityId, null);
        // A field that was never saved shows as empty text.
        name.setText(preferences.getString(Constants.userName, ""));
        mail.setText(preferences.getString(Constants.user_mail, ""));
        phone.setText(preferences.getString(Constants.PhoneNumber, ""));
        address.setText(preferences.getString(Constants.userAddress, ""));
        pincode.setText(preferences.getString(Constants.pincode, ""));

        settings_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home_page) getActivity()).load_fragment(new settingss());
            }
        });

        // A state's cities replace the city picker whenever that state is picked.
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // This handler can only fire after the state picker has an adapter. loadStates
                // sets stateIds before that, so the lookup has a list to read.
                stateId = stateIds.get(position);
                cityIds = db.getcity_id(stateId);
                // The saved cityId is passed so the city picker keeps it when it belongs to this
                // state. Example: saved city "12" sits at index 4 of the new list, so index 4 is
                // selected. If it is missing, index 0 is selected, and the city handler then
                // replaces cityId with that state's first id.
                setPicker(city, db.getcity_name(stateId), cityIds, cityId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // cityIds is the list the state handler just stored, so this position is taken
                // from the same list that is on screen.
                cityId = cityIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // When offline with an empty database, both pickers stay empty. stateId and cityId then
        // keep their saved values, so a user who saved them earlier can still submit.
        if (db.checkForCity()) {
            loadStates();
        } else if (Utils.isNetworkConnectedAvail(getContext())) {
            getStateCity();
        } else {
            Utils.showToast(getContext(), getString(R.string.net_connection), 1000);
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = name.getText().toString();
                userMail = mail.getText().toString();
                phoneNumber = phone.getText().toString();
                userAddress = address.getText().toString();
                pin = pincode.getText().toString();
                // Only length is checked, so text made of spaces passes. A state and a city id
                // must both be known, whether picked or saved.
                if (userName.length() == 0 || userMail.length() == 0 || phoneNumber.length() == 0 || userAddress.length() == 0
                        || pin.length() == 0 || stateId == null || cityId == null) {
                    Utils.showToast(getContext(), getString(R.string.validating_field), 1000);
                } else if (Utils.isNetworkConnectedAvail(getContext())) {
                    // The loader stays visible until updateProfile's reply or error hides it.
                    loader.setVisibility(View.VISIBLE);
                    updateProfile();
                } else {
                    Utils.showToast(getContext(), getString(R.string.net_connection), 1000);
                }
            }
        });
        return view;
    }

    /**
     * Fills the state picker from the database and selects the saved stateId if it is present.
     * Selecting a state fires the state handler, which fills the city picker.
     */
    private void loadStates() {
        stateIds = db.getstate_id();
        setPicker(state, db.getState_name(), stateIds, stateId);
    }

    /** Fills a picker with the names and selects the row of the given id, else the first. */
    private void setPicker(Spinner spinner, List<String> names, List<String> ids, String selectedId) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // indexOf returns -1 when the id is null or not in the list, and Math.max turns that into
        // 0. So the first row is selected, and its handler then stores the first id.
        spinner.setSelection(Math.max(0, ids.indexOf(selectedId)));
    }

    /** Shows the Fail message; a session expiry opens the login screen. */
    private void showFail(JSONObject jsonobject) throws JSONException {
        // A reply without a "message" throws here. The caller's catch block then shows the generic
        // error.
        String message = jsonobject.getString("message");
        Utils.showToast(getContext(), message, 1000);
        // Only an exact match with Constants.session_msg opens the login screen. Any other message
        // is only shown as a toast.
        if (message.equals(Constants.session_msg)) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
    }

    /** Downloads every state and city into the database, then fills the pickers. */
    private void getStateCity() {
        // The loader is hidden again in both callbacks, whichever one runs.
        loader.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("tokenNumber", token);
            // The server expects the user id and token wrapped in an "earningAdds" object. If
            // building the body fails, the error is only printed and the request is still sent.
            jsonObject.put("earningAdds", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The address is built from string resources: http, server, "/", folder, "/" and the
        // endpoint name.
        String Url = getString(R.string.http) + getString(R.string.server) + "/" +
                getString(R.string.folder) + "/" + getString(R.string.GetStateCity);
        AndroidNetworking.post(Url)
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loader.setVisibility(View.GONE);
                        try {
                            JSONObject jsonobject = response.getJSONObject("earningAdds");
                            // The comparison is exact and case-sensitive. Any other value, or a
                            // missing key, is treated as a failure.
                            if (jsonobject.getString("response").equals("Success")) {
                                JSONArray states = jsonobject.getJSONArray("stateList");
                                // States are inserted before cities, and each city carries the
                                // stateId that getcity_id and getcity_name look it up by.
                                for (int i = 0; i < states.length(); i++) {
                                    JSONObject item = states.getJSONObject(i);
                                    db.state_insert(item.getString("stateId"), item.getString("stateName"));
                                }
                                JSONArray cities = jsonobject.getJSONArray("cityList");
                                for (int i = 0; i < cities.length(); i++) {
                                    JSONObject item = cities.getJSONObject(i);
                                    db.city_insert(item.getString("cityId"), item.getString("cityName"), item.getString("stateId"));
                                }
                                // The pickers are filled only after both loops finish, so they
                                // read the rows just inserted. If an entry lacks a key, the rows
                                // inserted before it stay in the database and the pickers stay
                                // empty.
                                loadStates();
                            } else {
                                showFail(jsonobject);
                            }
                        } catch (JSONException e) {
                            // Any missing or mistyped field in the reply ends up here.
                            Utils.showToast(getContext(), getString(R.string.errorText), 1000);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        loader.setVisibility(View.GONE);
                        Utils.showToast(getContext(), getString(R.string.errorText), 1000);
                    }
                });
    }

    /** Saves the profile on the server, then under the same keys in the preferences. */
    private void updateProfile() {
        // The profile values are sent under the same Constants keys that name them in the
        // preferences, together with the user id and token.
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("tokenNumber", token);
            json.put(Constants.userName, userName);
            json.put(Constants.user_mail, userMail);
            json.put(Constants.PhoneNumber, phoneNumber);
            json.put(Constants.userAddress, userAddress);
            json.put(Constants.pincode, pin);
            json.put(Constants.stateId, stateId);
            json.put(Constants.cityId, cityId);
            jsonObject.put("earningAdds", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String Url = getString(R.string.http) + getString(R.string.server) + "/" +
                getString(R.string.folder) + "/" + getString(R.string.UpdateProfile);
        AndroidNetworking.post(Url)
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loader.setVisibility(View.GONE);
                        try {
                            JSONObject jsonobject = response.getJSONObject("earningAdds");
                            if (jsonobject.getString("response").equals("Success")) {
                                // The preferences change only after the server reports Success.
                                // commit writes them before settingss opens and reads them.
                                preferences.edit()
                                        .putString(Constants.userName, userName)
                                        .putString(Constants.user_mail, userMail)
                                        .putString(Constants.PhoneNumber, phoneNumber)
                                        .putString(Constants.userAddress, userAddress)
                                        .putString(Constants.pincode, pin)
                                        .putString(Constants.stateId, stateId)
                                        .putString(Constants.cityId, cityId)
                                        .commit();
                                // If the reply has no "message", the values are already saved. The
                                // catch block then shows the generic error and the screen does not
                                // change.
                                Utils.showToast(getContext(), jsonobject.getString("message"), 1000);
                                ((Home_page) getActivity()).load_fragment(new settingss());
                            } else {
                                showFail(jsonobject);
                            }
                        } catch (JSONException e) {
                            Utils.showToast(getContext(), getString(R.string.errorText), 1000);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On a network error nothing is written, and the form keeps what the user
                        // typed.
                        loader.setVisibility(View.GONE);
                        Utils.showToast(getContext(), getString(R.string.errorText), 1000);
                    }
                });
    }
}
