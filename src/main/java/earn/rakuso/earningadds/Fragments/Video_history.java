/*
 * Shows the signed-in user's earnings history as a paged list, with a title, amount, date-time and
 * thumbnail for each entry, and shows the current balance. onCreateView reads the session token
 * and user id from SharedPreferences and resets the page index and the four parallel lists. If a
 * network is available, it asks getDetails for the first page and adds a scroll listener that asks
 * for the next page once the last row comes into view. getDetails posts the user id, page index
 * and token, appends the returned entries, rebuilds the adapter and advances the index. The
 * loading flag keeps requests one at a time: the scroll listener clears it before each request,
 * and the callbacks set it again when a reply or error is handled.
 */
package earn.rakuso.earningadds.Fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import earn.rakuso.earningadds.classes.CustomAdapter_videoHistory;
import earn.rakuso.earningadds.common.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class Video_history extends Fragment {

    View view;
    ImageView settings;
    /**
     * Parallel lists where position i of each list describes the same entry; they stay the same
     * length because the parsing loop adds to all four for each entry.
     */
    ArrayList<String> video_title,video_amount,video_thumb,date_time;

    String vdotitle,videoAmount,videoThumb,dateTime;
    RecyclerView rv;

    String token,userId;
    SharedPreferences preferences;
    /**
     * Page number sent to the server, starting at 0. Being static, it is shared by every instance
     * of this fragment, and it is reset whenever a view is created. For example, the first request
     * sends "0", a successful reply makes it 1, and the next scroll sends "1".
     */
    static int index;
    GifImageView loader;
    ProgressBar smallLoader;
    /**
     * True while no page request is pending, so reaching the bottom may start a new request.
     */
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    Handler handler;
    Runnable runnable;
    LinearLayoutManager linearLayoutManager;
    String currentBalance;
    RelativeLayout bottom_layout;
    TextView curr_amt;
    /**
     * Layout-manager state saved on every scroll and restored after each new adapter is set, so
     * the list keeps its position when a page is appended.
     */
    Parcelable recyclerViewState;


    @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.video_history, container, false);
        AndroidNetworking.initialize(getContext());

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paging restarts from the first page each time the view is created.
        index=0;
        rv=view.findViewById(R.id.rv);
        settings=view.findViewById(R.id.settings_vidhistory);
        loader=view.findViewById(R.id.loader);
        curr_amt=view.findViewById(R.id.currentamount);
        smallLoader=view.findViewById(R.id.smallloader);
        bottom_layout=view.findViewById(R.id.loadItemsLayout_recyclerView);

        loader.setVisibility(View.VISIBLE);
        smallLoader.setVisibility(View.VISIBLE);
        preferences = getActivity().getSharedPreferences("Mypreferences", getContext().MODE_PRIVATE);
        token = preferences.getString("token", null);
        userId = preferences.getString("userId",null);
        currentBalance= preferences.getString("curr_blnc",null);

        // When this same instance builds its view again, the lists already exist; they are emptied
        // so that pages fetched again from index 0 are not appended after the old entries.
        if(  (video_title == null) && (date_time== null) && (video_amount == null) && (video_thumb== null) ){
            video_title = new ArrayList<>();
            date_time = new ArrayList<>();
            video_amount= new ArrayList<>();
            video_thumb= new ArrayList<>();
        }
        else{
            video_title.clear();
            date_time.clear();
            video_amount.clear();
            video_thumb.clear();
        }

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Home_page)getActivity()).load_fragment(new settingss());
            }
        });



        linearLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(linearLayoutManager);
        // The network is checked only once here; without it, no request is made and no scroll
        // listener is attached, so this view never pages.
        Boolean status = Utils.isNetworkConnectedAvail(getContext());
        if(status){
            getDetails(rv,loading);
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Saved before the direction check, so upward scrolls also update the position
                    // that will be restored.
                    recyclerViewState = rv.getLayoutManager().onSaveInstanceState();
                    // Only downward scrolls can trigger a page load.
                    if (dy > 0) //check for scroll down
                    {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                        if (loading) {
                            // The last item is on screen. Example: 10 items in total, first
                            // visible position 3 and 7 rows visible gives 3 + 7 = 10 ≥ 10, so the
                            // next page is requested.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // Cleared before the request so that further scroll events cannot
                                // start a duplicate until a callback sets it again.
                                loading = false;
                                bottom_layout.setVisibility(View.VISIBLE);
                                getDetails(rv,loading);
                            }
                        }
                    }

                }
            });
        }
        else if(!status){
            Utils.showToast(getContext(),getString(R.string.net_connection),1000);
            loader.setVisibility(View.GONE);
            smallLoader.setVisibility(View.GONE);
        }



        return view;
  }


    /**
     * Request body shape is {"earningAdds":{"userId","index","tokenNumber"}}, and the index is
     * sent as a decimal string.
     */
    private void getDetails(final RecyclerView rv, boolean loading) {
        String ind= Integer.toString(index);
        JSONObject jsonObject = new JSONObject();
        JSONObject json=new JSONObject();
        try {
            json.put("userId",userId);
            json.put("index", ind);
            json.put("tokenNumber",token);
            jsonObject.put("earningAdds", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Endpoint is built from string resources as protocol + server + "/" + folder + "/" +
        // endpoint name.
        final String Url = getString(R.string.http)+getString(R.string.server)+"/"+getString(R.string.folder)+"/"+getString(R.string.Getaccounthistory);
        AndroidNetworking.post(Url)
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Both spinners are hidden whatever the reply contains.
                bottom_layout.setVisibility(View.INVISIBLE);
                loader.setVisibility(View.INVISIBLE);
                try {
                    if(response.has("earningAdds")) {
                        JSONObject jsonobject = response.getJSONObject("earningAdds");
                        String resp=jsonobject.getString("response");
                        if(resp.equals("Success"))
                        { if(  (video_title == null) && (date_time== null) && (video_amount == null) && (video_thumb== null) ){
                            video_title = new ArrayList<>();
                            date_time = new ArrayList<>();
                            video_amount= new ArrayList<>();
                            video_thumb= new ArrayList<>();
                              }
                            String currentAmount=jsonobject.getString("currentBalance");
                            // Caches the balance under "curr_blnc", the same key read in
                            // onCreateView; commit writes it synchronously.
                            preferences.edit().putString("curr_blnc",currentAmount).commit();
                            JSONArray videoArray = jsonobject.getJSONArray("accountHistory");
                            // getString throws if any of the four keys is missing. Entries parsed
                            // before that one stay in the lists, but the adapter is not rebuilt
                            // and the index does not advance.
                            for(int i=0;i<videoArray.length();i++){
                                JSONObject details=videoArray.getJSONObject(i);
                                vdotitle=details.getString("videoTitle");
                                dateTime=details.getString("dateTime");
                                videoThumb=details.getString("videoThumb");
                                videoAmount=details.getString("videoAmount");

                                video_title.add(vdotitle);
                                date_time.add(dateTime);
                                video_thumb.add(videoThumb);
                                video_amount.add(videoAmount);
                            }
                            smallLoader.setVisibility(View.INVISIBLE);
                            curr_amt.setText("₹ "+currentAmount);
                            // A new adapter is built over all accumulated entries for each page,
                            // which is why the saved scroll state is restored on the next line.
                            CustomAdapter_videoHistory customAdapter_videoHistory=new CustomAdapter_videoHistory(getContext(),video_title,video_amount,date_time,video_thumb);
                            rv.setAdapter(customAdapter_videoHistory);
                            rv.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                            // Advanced only after a successful page, so a failed page is asked for
                            // again with the same index.
                            index++;
                        }
                       else if(resp.equals("Fail")){
                            // The server's message is shown; only the session message leads to the
                            // login screen.
                            String message=jsonobject.getString("message");
                           Utils.showToast(getContext(),message,200);
                            if(message.equals(Constants.session_msg)){
                                Intent intent=new Intent(getActivity(), MainActivity.class);
                                startActivity(intent);
                            }
                        }
                       else if(video_title == null && resp.equals("Fail")){
                            ((Home_page)getActivity()).load_fragment(new settingss());
                        }

                    }
                } catch (Exception e) {
                    // Any parsing or UI exception ends here with a generic error.
                    smallLoader.setVisibility(View.INVISIBLE);
                    Utils.showToast(getContext(), getString(R.string.errorText), 1000);
                }
                // Paging is enabled again whatever the outcome. After an empty page the index
                // still advances, so the next scroll asks for the following index.
                Video_history.this.loading = true;
            }
            @Override
            public void onError(ANError error) {
                // The screen was closed before the reply came; there is nothing left to show it on.
                if (getActivity() == null) return;
                Video_history.this.loading = true;
                loader.setVisibility(View.GONE);
                // The network is checked again so the user sees a connectivity message instead of
                // a generic one when the link dropped.
                Boolean status = Utils.isNetworkConnectedAvail(getContext());
                if (status) {
                    Utils.showToast(getContext(), getString(R.string.errorText), 1000);
                    bottom_layout.setVisibility(View.GONE);
                } else if (!status) {
                    Utils.showToast(getContext(), getString(R.string.net_connection)+" Please try again later", 1000);
                    bottom_layout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
