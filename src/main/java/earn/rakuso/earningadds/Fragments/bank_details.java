/*
 * Lets the user view and update their bank account details. On view creation it reads the token
 * and user id from SharedPreferences and calls getAccountDetails, which fetches any saved details
 * and fills the four input fields. Pressing submit checks the network and the field contents, then
 * submitDetails posts the values. Its reply is shown as a toast and leads either to the login
 * screen for an expired session or back to the settings screen. Every request wraps its fields
 * under an "earningAdds" key together with userId and tokenNumber.
 */
package earn.rakuso.earningadds.Fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import earn.rakuso.earningadds.Activities.Home_page;
import earn.rakuso.earningadds.Login.MainActivity;
import earn.rakuso.earningadds.R;
import earn.rakuso.earningadds.Utility.Utils;
import earn.rakuso.earningadds.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class bank_details extends Fragment {
    View view;
    EditText acc_holder,bank,acc_no,ifsc;
    /**
     * The first four hold what the user entered when submit was pressed; the last four hold the
     * values returned by the server.
     */
    String accHolder,bankName,ifscCode,accNo,name,bank_name,account,ifsc_code;
    Button submit;
    String token,userId;
    SharedPreferences preferences;
    ImageView settings_bank_details;
    GifImageView loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.bank_details, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AndroidNetworking.initialize(getContext());
        settings_bank_details=view.findViewById(R.id.settings_bankdetails);

        acc_holder=view.findViewById(R.id.acc_holder_name);
        bank=view.findViewById(R.id.bank_name);
        acc_no=view.findViewById(R.id.acc_no);
        ifsc=view.findViewById(R.id.ifsc);
        submit=view.findViewById(R.id.submit);
        loader=view.findViewById(R.id.loader);
        preferences = getActivity().getSharedPreferences("Mypreferences", getContext().MODE_PRIVATE);
        token = preferences.getString("token", null);
        userId = preferences.getString("userId",null);
        // The fetch is asynchronous, so the view is returned before the fields are filled.
        getAccountDetails();


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Boolean status = Utils.isNetworkConnectedAvail(getContext());
                // Without a network, only a toast is shown and the loader is never made visible.
                if (status) {
                    loader.setVisibility(View.VISIBLE);
                    accHolder=acc_holder.getText().toString();
                    bankName=bank.getText().toString();
                    ifscCode=ifsc.getText().toString();
                    accNo=acc_no.getText().toString();

                    // Lengths are taken from the untrimmed text, so a field holding only spaces
                    // counts as filled.
                    if(accHolder.length() != 0 && bankName.length() != 0 && accNo.length() != 0 && ifscCode.length() !=0) {
                        // Checks run in order and only the first failing one is reported. For
                        // example, a 12-character account number is rejected before the IFSC is
                        // looked at; 16 or more characters pass.
                        if(accNo.length()<16)
                        {
                            Utils.showToast(getContext(), getString(R.string.validating_acc_no),1000);
                            loader.setVisibility(View.GONE);

                        }

                        else if(ifscCode.length()<11){
                            Utils.showToast(getContext(), getString(R.string.validating_ifsc),1000);
                            loader.setVisibility(View.GONE);

                        }
                        else {
                          // The loader stays visible until submitDetails gets a reply or an error.
                          submitDetails();

                        }
                    }
                    else {
                        Utils.showToast(getContext(), getString(R.string.validating_field),1000);
                        loader.setVisibility(View.GONE);
                    }

                }
                else{
                    Utils.showToast(getContext(),getString(R.string.net_connection),1000);
                }


            }

        });

        settings_bank_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ((Home_page) getActivity()).load_fragment(new settingss());
            }
        });

        return view;
    }
    /**
     * Schedules a poor-connection message 6000 ms later on a Handler bound to the calling thread's
     * looper.
     */
    private void slowConnection(){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Utils.showMessage(getContext(), getString(R.string.poor_connection),1000);
            }
        }, 6000);

    }

    /**
     * Sends the four values captured by the submit listener, so it must run after they are read
     * from the fields.
     */
    private void submitDetails(){
        JSONObject jsonObject = new JSONObject();
        JSONObject json=new JSONObject();
        try {
            json.put("userId",userId);
            json.put("accountHolder",accHolder);
            json.put("bankName",bankName);
            json.put("accountNumber",accNo);
            json.put("ifscCode",ifscCode);
            json.put("tokenNumber",token);
            jsonObject.put("earningAdds", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String Url = getString(R.string.http)+getString(R.string.server)+"/"+getString(R.string.folder)+"/"+getString(R.string.add_account_details);
        AndroidNetworking.post(Url)
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The screen was closed before the reply came; there is nothing left to show it on.
                if (getActivity() == null) return;
                loader.setVisibility(View.GONE);

                    try {
                        // Any message other than the session message, whether success or failure,
                        // returns the user to the settings screen.
                        JSONObject jsonobject = response.getJSONObject("earningAdds");
                        String message=jsonobject.getString("message");

                        Toast.makeText(getContext(), ""+message, Toast.LENGTH_SHORT).show();
                        if(message.equals(Constants.session_msg)){
                            Intent intent=new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                        }
                        else{
                            ((Home_page)getActivity()).load_fragment(new settingss());
                        }

                    } catch (JSONException e) {
                        // A reply without the expected keys is only logged: the loader is already
                        // hidden and no navigation happens.
                        e.printStackTrace();
                    }




            }
            @Override
            public void onError(ANError error) {
                if (getActivity() == null) return;
                loader.setVisibility(View.GONE);
                Utils.showToast(getContext(),getString(R.string.errorText),1000);
            }

        });
    }


    /**
     * Loads the user's saved account details and fills the input fields when the server reports
     * success.
     */
    private void getAccountDetails(){
        Boolean status = Utils.isNetworkConnectedAvail(getContext());
        if (status) {
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            try {
                json.put("userId", userId);
                json.put("tokenNumber", token);
                jsonObject.put("earningAdds", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String Url = getString(R.string.http) + getString(R.string.server) + "/" + getString(R.string.folder) + "/" + getString(R.string.get_account_details);
            AndroidNetworking.post(Url)
                    .addJSONObjectBody(jsonObject)
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    if (getActivity() == null) return;
                    loader.setVisibility(View.INVISIBLE);
                    try {
                        if (response.has("earningAdds")) {
                            JSONObject jsonobject = response.getJSONObject("earningAdds");
                            String resp = jsonobject.getString("response");
                            // contentEquals gives the same result as equals here, because both
                            // sides are Strings.
                            if (resp.contentEquals("Success")) {
                                // A missing key in accountDetails throws before any field is set,
                                // so the fields are either all filled or all left unchanged.
                                JSONObject jsonobj = jsonobject.getJSONObject("accountDetails");
                                name = jsonobj.getString("accountHolder");
                                bank_name = jsonobj.getString("bankName");
                                account = jsonobj.getString("accountNumber");
                                ifsc_code = jsonobj.getString("ifscCode");

                                acc_holder.setText(name);
                                bank.setText(bank_name);
                                acc_no.setText(account);
                                ifsc.setText(ifsc_code);

                            }
                            // On failure, only the session message leads to the login screen; any
                            // other failure message is ignored.
                            if (resp.contentEquals("Fail")) {
                                String msg = jsonobject.getString("message");
                                if (msg.equals(Constants.session_msg)) {
                                    Utils.showToast(getContext(),msg,200);
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    startActivity(intent);


                                }}}
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(ANError error) {
                    if (getActivity() == null) return;
                    loader.setVisibility(View.INVISIBLE);
                    Utils.showToast(getContext(),getString(R.string.errorText),1000);

                }
            });
        }
        else{
            // This message is a literal string, unlike the other messages, which come from
            // resources.
            Utils.showToast(getContext(),"No internet connection",1000);
        }
    }
}
