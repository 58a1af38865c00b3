/*
 * Settings menu in which each row opens another screen by passing a new fragment instance to the
 * host activity's load_fragment, and the back row returns to the home fragment. The host must be
 * Home_page, because every handler casts the activity to it. The share row builds a plain-text
 * share intent containing a store link whose referrer joins a timestamp for the current day with
 * the user id read from SharedPreferences.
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
import android.widget.RelativeLayout;

import com.androidnetworking.AndroidNetworking;

import earn.rakuso.earningadds.Activities.Home_page;
import earn.rakuso.earningadds.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class settingss extends Fragment {

  View view;
    RelativeLayout edit_profile,video_history,back,redeem,account_history,share_app,bank_details;
    SharedPreferences preferences;
    /**
     * userId is appended to the referral link in the share handler.
     */
    String token,userId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.settingss, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AndroidNetworking.initialize(getContext());

        edit_profile=view.findViewById(R.id.edit_profile);
        video_history=view.findViewById(R.id.video_history);
        back=view.findViewById(R.id.back);
        redeem=view.findViewById(R.id.redeem);
        account_history=view.findViewById(R.id.account_history);
        share_app=view.findViewById(R.id.share_application);
        bank_details=view.findViewById(R.id.bank_details);

        preferences = getActivity().getSharedPreferences("Mypreferences", getContext().MODE_PRIVATE);
         token = preferences.getString("token", null);
         userId = preferences.getString("userId",null);
        // Listeners are attached only after all rows are looked up, because each handler uses a
        // field set above.
        clickListener();
        return view;

    }

    private void clickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Home_page)getActivity()).load_fragment(new HomePage_fragment());
            }
        });

        video_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Home_page)getActivity()).load_fragment(new Video_history());
            }
        });

        edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Home_page)getActivity()).load_fragment(new Profile());
            }
        });

        redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Home_page)getActivity()).load_fragment(new Redeem());

            }
        });

        account_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Home_page)getActivity()).load_fragment(new Acc_history());
            }
        });

        bank_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Home_page)getActivity()).load_fragment(new bank_details());
            }
        });

        share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The app's own package name is used as the store listing id.
                String appPackageName = getContext().getPackageName();

                // Formatting and then parsing the date drops the time of day, so time_stamp is
                // midnight of the current day in the device's default time zone, in epoch
                // milliseconds. A share at 15:30 and another at 09:00 on the same day give the
                // same value.
                DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                String dateInString = formatter.format(new Date());

                Date date = null;
                try {
                    date = formatter.parse(dateInString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long time_stamp=date.getTime();

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"Earning Adds");
                // The referrer value has the form <midnight millis>_<userId>.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+appPackageName+"&referrer="+time_stamp+"_"+userId);
                // Shows a chooser so the user picks which app sends the text.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

    }
}
