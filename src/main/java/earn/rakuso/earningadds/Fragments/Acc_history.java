/*
 * Shows the user's account history as a paged list, together with the current balance. Creating
 * the view resets the static page index to zero and empties the three parallel lists. If the
 * network is up, it then asks the server for page zero, and scrolling down to the last item asks
 * for the next page. getHistory posts the user id, page index and token. It appends each returned
 * entry to the lists, rebuilds the adapter over everything loaded so far and restores the saved
 * scroll position. The loading field lets only one page request run at a time.
 */
package earn.rakuso.earningadds.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import earn.rakuso.earningadds.Activities.Home_page;
import earn.rakuso.earningadds.Login.MainActivity;
import earn.rakuso.earningadds.R;
import earn.rakuso.earningadds.Utility.Utils;
import earn.rakuso.earningadds.classes.CustomAdapter_accHistory;
import earn.rakuso.earningadds.common.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class Acc_history extends Fragment {
    View view;
    RecyclerView rv;
    String token, userId,amt,cr_dr,time;
    SharedPreferences preferences;
    Parcelable recyclerViewState;
    /**
     * Starts true, so the first scroll that reaches the end of the list can send a request.
     */
    private boolean loading = true;
    /**
     * Parallel lists: position i in each one holds the type, time and amount of the same history
     * entry.
     */
    ArrayList<String> Cr_Dr, dateTime,videoAmount;
    RelativeLayout bottom_layout;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    LinearLayoutManager linearLayoutManager;
    /**
     * Static, so one page counter is shared by every instance. It is reset in onCreateView and
     * moves on only after a successful page.
     */
    static int index = 0;
    GifImageView loader;
    ImageView settings_history;
    ProgressBar smallLoader;
    TextView curr_amt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.acc_history, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//Set the portrait orientation

        // Initialised here, before getHistory is first called below, on each view creation.
        AndroidNetworking.initialize(getContext());
        // Each new view starts again from page zero. This matches the lists being emptied just
        // below.
        index = 0;

        settings_history = view.findViewById(R.id.settings_history);
        rv = view.findViewById(R.id.rv);
        bottom_layout = view.findViewById(R.id.loadItemsLayout_recyclerView);
        loader = view.findViewById(R.id.loader);
        smallLoader = view.findViewById(R.id.smallloader);
        curr_amt = view.findViewById(R.id.currentamount);


        loader.setVisibility(View.VISIBLE);
        smallLoader.setVisibility(View.VISIBLE);

        // If a key is missing, the value is null. Android's JSONObject.put then leaves that key
        // out of the request body.
        preferences =  getActivity().getSharedPreferences("Mypreferences", Context.MODE_PRIVATE);//get sharedpreference
        token=preferences.getString("token", null);
        userId=preferences.getString("userId", null);

        // The fields outlive the view. When the view is built again, for example on returning from
        // the back stack, the old entries are cleared so that page zero is not shown twice.
        if(Cr_Dr==null && dateTime==null && videoAmount==null) {
            Cr_Dr = new ArrayList<>();
            dateTime = new ArrayList<>();
            videoAmount = new ArrayList<>();
        }else {

            Cr_Dr.clear();
            dateTime.clear();
            videoAmount.clear();
        }
        settings_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home_page)getActivity()).load_fragment(new settingss());
            }
        });

        linearLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(linearLayoutManager);

        // Without a network, no scroll listener is added, so no paging happens until the view is
        // created again.
        Boolean status = Utils.isNetworkConnectedAvail(getContext());
        if (status) {
            getHistory(rv, loading);
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Saved on every scroll, because the adapter is replaced after each page and
                    // would otherwise jump the list back to the top.
                    recyclerViewState = rv.getLayoutManager().onSaveInstanceState();
                    if (dy > 0) {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                        // Gate so only one page request is pending at a time. It is cleared before
                        // the request and set back to true when its reply or error arrives.
                        if (loading) {
                            // Fires once the last item is on screen. For example, with 8 children
                            // visible, the first one at position 42 and 50 items in total, 8 + 42
                            // >= 50, so the next page is requested.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                loading = false;
                                // Footer spinner shown while the next page is pending. The reply
                                // hides it again.
                                bottom_layout.setVisibility(View.VISIBLE);

                                getHistory(rv, loading);
                            }
                        }
                    }
                }
            });
        } else if (status == false) {
            Utils.showToast(getContext(), getString(R.string.net_connection), 1000);
            loader.setVisibility(View.GONE);
            smallLoader.setVisibility(View.GONE);
        }
            return view;
    }

    private void getHistory(final RecyclerView rv, final boolean loading) {
        final String ind = Integer.toString(index);
        // The body nests userId, the index as a string and tokenNumber inside an earningAdds
        // object.
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("index", ind);
            json.put("tokenNumber", token);
            jsonObject.put("earningAdds", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Joins the http, server, folder and GetaccountReport string resources, with a slash
        // before the last two.
        String Url = getString(R.string.http) + getString(R.string.server) + "/" +
                getString(R.string.folder) + "/" + getString(R.string.GetaccountReport);
        AndroidNetworking.post(Url).
                addJSONObjectBody(jsonObject).
                setTag("test").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                loader.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.INVISIBLE);
                Log.d("res******",String.valueOf(response));
                try {
                    // A reply without earningAdds changes nothing except resetting loading at the
                    // end.
                    if (response.has("earningAdds")) {
                        JSONObject jsonobject = response.getJSONObject("earningAdds");
                        String resp = jsonobject.getString("response");
                        if (resp.equals("Success")) {
                            if (Cr_Dr == null && dateTime == null && videoAmount == null) {
                                Cr_Dr = new ArrayList<>();
                                dateTime = new ArrayList<>();
                                videoAmount = new ArrayList<>();
                            }
                            String curr_blnc = jsonobject.getString("currentBalance");
                            JSONArray videoArray = jsonobject.getJSONArray("accountReport");
                            // Each accountReport element adds its CR_DR, DATE_TIME and AMOUNT at
                            // the same position in the three lists.
                            for (int i = 0; i < videoArray.length(); i++) {
                                final JSONObject details = videoArray.getJSONObject(i);
                                cr_dr = details.getString("CR_DR");
                                time = details.getString("DATE_TIME");
                                amt = details.getString("AMOUNT");
                                Cr_Dr.add(cr_dr);
                                dateTime.add(time);
                                videoAmount.add(amt);
                            }
                            smallLoader.setVisibility(View.INVISIBLE);
                            curr_amt.setText("₹ " + curr_blnc);
                            // The new adapter covers every page loaded so far, not just this one.
                            // The state restored on the next line keeps the user's place.
                            CustomAdapter_accHistory customAdapter_accountHistory = new CustomAdapter_accHistory(getContext(), Cr_Dr, videoAmount, dateTime);
                            rv.setAdapter(customAdapter_accountHistory);
                            rv.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                            // Advancing only here means that after a Fail reply or a parse error,
                            // the next scroll asks for the same page again.
                            index++;

                        } else if (resp.equals("Fail")) {
                            if (videoAmount != null) {
                                String res = jsonobject.getString("message");
                                Utils.showToast(getContext(), res, 200);
                                // When the message is the session one, the login MainActivity is
                                // started after the toast.
                                if (res.equals(Constants.session_msg)) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    startActivity(intent);
                                }
                            }else if (videoAmount == null && resp.equals("Fail")) {
                                String res = jsonobject.getString("message");
                                Utils.showToast(getContext(), res, 200);
                                ((Home_page) getActivity()).load_fragment(new settingss());
                            }
                        }
                    }
                }catch (Exception e){
                    // Reached when any expected key is missing or has the wrong type. The index
                    // stays unchanged.
                    smallLoader.setVisibility(View.INVISIBLE);
                    Utils.showToast(getContext(), getString(R.string.errorText), 1000);
                }
                // The parameter named loading shadows the field, so the field is set through
                // Acc_history.this. This runs after the success, fail and catch paths alike.
                Acc_history.this.loading = true;
            }


            @Override
            public void onError(ANError anError) {
                // The screen was closed before the reply came; there is nothing left to show it on.
                if (getActivity() == null) return;
                Acc_history.this.loading = true;
                loader.setVisibility(View.GONE);
                // Tells a server error apart from a lost connection. The footer is removed in the
                // first case and only hidden in the second.
                Boolean status = Utils.isNetworkConnectedAvail(getContext());
                if (status) {
                    Utils.showToast(getContext(), getString(R.string.errorText), 1000);
                    bottom_layout.setVisibility(View.GONE);
                } else if (status == false) {
                    Utils.showToast(getContext(),
                            getString(R.string.net_connection) + " Please try again later",
                            1000);
                    bottom_layout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
