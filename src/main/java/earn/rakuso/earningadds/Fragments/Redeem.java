/*
 * Lets the user cash out earnings: it shows the current balance fetched from the server and sends
 * an amount and a retailer's mobile number as a transfer request. onCreateView reads the sign-in
 * token and user id from "Mypreferences" and starts the balance request at once. The submit button
 * checks the form and the network before redeemAmount posts the transfer. Both requests send an
 * "earningAdds" object carrying the user id and token. A successful transfer moves the app to the
 * account history screen.
 */
package earn.rakuso.earningadds.Fragments;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import earn.rakuso.earningadds.Activities.Home_page;
import earn.rakuso.earningadds.R;
import earn.rakuso.earningadds.Utility.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class Redeem extends Fragment {

    View view;
    EditText amount_et,mob_no;
    SharedPreferences preferences;
    /**
     * amount and number hold the form text captured at submit time, which redeemAmount then sends;
     * curr_blnc keeps the last balance received from the server.
     */
    String token, userId,amount,curr_blnc,number;
    Button submit;
    /**
     * The full-screen loader covers a transfer request, and the small spinner covers the balance
     * request.
     */
    GifImageView loader;
    ProgressBar smallLoader;
    ImageView settings_redeem;
    TextView currBlnc;
    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.redeem, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AndroidNetworking.initialize(getContext());
        amount_et = view.findViewById(R.id.amount);
        settings_redeem = view.findViewById(R.id.settings_redeem);
        submit = view.findViewById(R.id.submit);
        loader = view.findViewById(R.id.loader);
        smallLoader = view.findViewById(R.id.smallloader);
        currBlnc = view.findViewById(R.id.currentamount);
        mob_no= view.findViewById(R.id.mob_no);
        // The spinner stays on until the balance reply or error hides it.
        smallLoader.setVisibility(View.VISIBLE);
        preferences = getActivity().getSharedPreferences("Mypreferences",getContext().MODE_PRIVATE);
        token = preferences.getString("token",null);
        userId = preferences.getString("userId",null);
        getamount();

        settings_redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home_page) getActivity()).load_fragment(new settingss());
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form values are copied into fields because redeemAmount reads them from
                // there rather than taking arguments.
                amount = amount_et.getText().toString();
                number = mob_no.getText().toString();
                // Both fields must be non-empty before the number is checked; only then is the
                // network consulted.
                if(amount.length()!=0 && number.length()!=0){
                    // Only the length is checked here. For example, "98765" gets the too-short
                    // message, while any text of 10 or more characters passes, whether or not it
                    // is all digits.
                    if(number.length()<10){
                        Utils.showToast(getContext(),getString(R.string.toast_enter_no),1000);
                    }else {
                        // The connection is checked before the loader is shown, so no spinner
                        // appears when offline.
                        Boolean status = Utils.isNetworkConnectedAvail(getContext());
                        if (status == true) {
                            loader.setVisibility(View.VISIBLE);
                            redeemAmount();
                        } else if (status == false) {
                            Utils.showToast(getContext(), getString(R.string.net_connection), 1000);
                        }
                    }
                }
                else if(amount.length()==0){
                    Utils.showToast(getContext(), "Amount " + getString(R.string.validating_field), 1000);
                }
                else if(number.length()==0){
                    Utils.showToast(getContext(), "Retailer's mobile number " + getString(R.string.validating_field), 1000);
                }
            }
        });
        return view;
    }

    /**
     * Fetches the user's balance and shows it with a rupee sign. Both the reply and the error
     * paths hide the small spinner, and a "Fail" reply shows the server's message.
     */
    private void getamount() {
        JSONObject jsonObject=new JSONObject();
        JSONObject json=new JSONObject();
        try {
            json.put("userId",userId);
            json.put("tokenNumber",token);
            // Body shape: {"earningAdds": {"userId", "tokenNumber"}}.
            jsonObject.put("earningAdds",json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is joined from string resources like the other requests, ending in the balance
        // path.
        String Url= getString(R.string.http) + getString(R.string.server) + "/" +
                getString(R.string.folder)+"/"+getString(R.string.MyAmount);
        AndroidNetworking.post(Url)
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            if (response.has("earningAdds")){
                                final JSONObject jsonObject = response.getJSONObject("earningAdds");
                                String resp = jsonObject.getString("response");
                                if (resp.equals("Success")) {
                                    // The stored balance changes only on "Success".
                                    curr_blnc = jsonObject.getString("currentBalance");
                                }
                                // Runs for both "Success" and "Fail". After a "Fail", the balance
                                // shown is left as it was, empty on the first load.
                                smallLoader.setVisibility(View.GONE);
                                // The rupee sign is put before the value, so "150" is shown as "₹
                                // 150".
                                if (curr_blnc != null) currBlnc.setText("\u20b9 "+curr_blnc);
                                if (resp.equals("Fail")) {
                                    String msg = jsonObject.getString("message");
                                    Utils.showToast(getContext(),msg,1000);
                                }
                            }
                        }catch (Exception e){
                            // The spinner is hidden here too, so a reply that cannot be parsed
                            // does not leave it spinning.
                            smallLoader.setVisibility(View.GONE);
                            Utils.showToast(getContext(), getString(R.string.errorText),1000);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The screen was closed before the reply came; there is nothing left to show it on.
                        if (getActivity() == null) return;
                        // The spinner is hidden first, then the toast text depends on whether the
                        // device reports a connection.
                        smallLoader.setVisibility(View.GONE);
                        Boolean status = Utils.isNetworkConnectedAvail(getContext());
                        if (status == true) {
                            Utils.showToast(getContext(), getString(R.string.errorText),1000);

                        } else if (status == false) {
                            Utils.showToast(getContext(), getString(R.string.net_connection)+" Please try again later",1000);
                        }
                    }
                });
    }

    /**
     * Posts the transfer with the captured amount and number. On "Success" it shows the server's
     * message and loads the account history fragment; on "Fail" it shows the server's message and
     * stays on the form.
     */
    private void redeemAmount() {
        JSONObject jsonObject=new JSONObject();
        JSONObject json=new JSONObject();
        try {
            json.put("userId",userId);
            json.put("mobileNumber",number);
            // The amount is sent as the typed text, not as a number.
            json.put("amount",amount);
            json.put("tokenNumber",token);
            jsonObject.put("earningAdds",json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String Url= getString(R.string.http) + getString(R.string.server) + "/" +
                getString(R.string.folder)+"/"+getString(R.string.TransferAmountToMulti);
        AndroidNetworking.post(Url)
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Returns before touching any view if the screen has already been closed.
                        if (getActivity() == null) return;
                        // The loader is hidden before parsing, so it goes away even when parsing
                        // fails.
                        loader.setVisibility(View.GONE);
                        Log.d("resp*****",  String.valueOf(response));
                        try {
                            if (response.has("earningAdds")){
                                final JSONObject jsonObject = response.getJSONObject("earningAdds");
                                String resp = jsonObject.getString("response");
                                if (resp.equals("Success")) {
                                    String msg = jsonObject.getString("message");
                                    // After the success message, the screen is replaced by the
                                    // account history so that the new transfer can be seen there.
                                    Utils.showToast(getContext(),msg,1000);
                                    ((Home_page) getActivity()).load_fragment(new Acc_history());
                                } else if (resp.equals("Fail")) {
                                    String message = jsonObject.getString("message");
                                    Utils.showToast(getContext(),message,1000);
                                }
                            }

                        } catch (JSONException e) {
                            // A reply that cannot be parsed is only printed to the log; the user
                            // sees no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (getActivity() == null) return;
                        // The loader is hidden whether or not a connection is available, so the
                        // form can be submitted again.
                        loader.setVisibility(View.GONE);
                        Boolean status = Utils.isNetworkConnectedAvail(getContext());
                        if (status == true) {
                            Utils.showToast(getContext(), getString(R.string.errorText),1000);

                        } else if (status == false) {
                            Utils.showToast(getContext(), getString(R.string.net_connection)+" Please try again later",1000);
                        }
                    }
                });
    }

    private void sendNumber(String number) {
        // Prefixing an empty string turns the argument into text; a null number shows as "null".
        Toast.makeText(getContext(), ""+number, Toast.LENGTH_SHORT).show();
    }
}
