/*
 * Shows a scrolling list of earning videos that is kept in a local database and topped up page by
 * page from the server. On creation it starts the request for the first page and at once fills the
 * list from whatever rows the database already holds. Each reply inserts its videos into the
 * database and rebuilds the list from it. The static page counter and the loading gate tie these
 * together: a scroll to the end asks for the next page only while no request is pending, and the
 * page number grows only after a successful reply.
 */
package earn.rakuso.earningadds.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import earn.rakuso.earningadds.Activities.Home_page;
import earn.rakuso.earningadds.Login.MainActivity;
import earn.rakuso.earningadds.R;
import earn.rakuso.earningadds.Utility.Utils;
import earn.rakuso.earningadds.classes.Custom_Adapter_playlist;
import earn.rakuso.earningadds.classes.database;
import earn.rakuso.earningadds.common.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class HomePage_fragment extends Fragment {

    View view;
    SharedPreferences preferences;
    String token, userId, profilepic, msg;
    /**
     * Page number sent to the server. Being static, it is shared by every instance. It is reset to
     * 0 on each view creation and raised by one only after a "Success" reply, so a page that
     * failed is asked for again on the next scroll.
     */
    static int index = 0;
    Context context;
    database db;
    int visibleItemCount,totalItemCount,pastVisiblesItems;
    ImageView profilePic_img;
    ProgressBar loader;
    GifImageView bigLoader;
    LinearLayoutManager linearLayoutManager;
    /**
     * Values of the video being parsed, overwritten for each item of a reply before it is inserted
     * into the database.
     */
    String videoAmount, videoId, videoUrl, ClickView, videoDescription, vdotitle, videoTime, videoThumb,youtube_key;
    /**
     * Layout manager state saved on every scroll and restored after each adapter rebuild, so
     * replacing the adapter does not send the list back to the top.
     */
    Parcelable recyclerViewState;
    /**
     * Parallel lists read from the database in addData; position i in each list describes the same
     * video, and they are handed to the adapter together.
     */
    List<String> getImage;
    List<String> getTitle;
    List<String> getAmount;
    List<String> getId;
    List<String> getUrl;
    List<String> getTime;
    List<String> getViews;
    List<String> getyoutube_key;
    /**
     * Ids of videos received from the server since this view was created; deleterows keeps only
     * these in the database.
     */
    List<String> inserted_list;
    RelativeLayout bottom_layout,custom_title;
    /**
     * Gate for scroll-triggered fetches. It is cleared before each request, the first one too, and
     * set back when its reply or error arrives, so only one fetch runs at a time.
     */
    private boolean loading = true;
    ImageView settings;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.homepage, container, false);
        AndroidNetworking.initialize(getContext());
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        linearLayoutManager = new LinearLayoutManager(context);
        // A new view starts again from the first page, even if another instance had advanced the
        // shared counter.
        index = 0;
        context = container.getContext();
        db = new database(context);
        inserted_list = new ArrayList<>();
        RecyclerView recyclerView =view.findViewById(R.id.rv);
        custom_title=view.findViewById(R.id.custom_title);
        settings= view.findViewById(R.id.settings);
        profilePic_img = view.findViewById(R.id.profile_image);
        loader = view.findViewById(R.id.loader);
        bottom_layout = view.findViewById(R.id.loadItemsLayout_recyclerView);
        bigLoader=view.findViewById(R.id.bigloader);
        bigLoader.setVisibility(View.VISIBLE);
        // The token and user id read here are sent with every request and passed on to the
        // adapter.
        preferences = getActivity().getSharedPreferences("Mypreferences",getContext().MODE_PRIVATE);
        token = preferences.getString("token",null);
        userId = preferences.getString("userId",null);
        profilepic=preferences.getString("image_url",null);

        // While Picasso loads the stored picture, a small spinner shows; it is hidden on both
        // success and error.
        if (profilepic !=null){
            loader.setVisibility(View.VISIBLE);
        Picasso.with(getContext()).load(profilepic).into(profilePic_img, new Callback() {
            @Override
            public void onSuccess() {
                loader.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError() {
                loader.setVisibility(View.INVISIBLE);
            }
        });
        }
        else if(profilepic ==null){
            // No image URL is stored, so a built-in placeholder picture is shown instead.
            profilePic_img.setImageResource(R.drawable.ic_user_pics);
        }
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home_page) getActivity()).load_fragment(new settingss());
            }
        });
        // Closes the gate before the first request. Its reply or error reopens it, and only then
        // may the scroll listener fetch the next page.
        loading = false;
        get_videoList(db, recyclerView, loading);
        // Fills the list from rows already in the database, so cached videos show before the first
        // reply arrives; that reply rebuilds the list again.
        addData(db, recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount =linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (loading == true) {
                        // Example: with 5 rows on screen starting at position 15 of 20 items, 5 +
                        // 15 = 20 reaches the total, so the end of the list is visible and the
                        // next page is requested.
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            bottom_layout.setVisibility(View.VISIBLE);
                            get_videoList(db, recyclerView, loading);
                            // Runs right after the request is sent, before its reply. Rows now
                            // shown whose ids did not come from the server in this view are
                            // removed from the database, and then the list is redrawn from what
                            // remains.
                            deleterows();
                            addData(db, recyclerView);
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Deletes from the database each id in getId that is not in inserted_list. It needs getId to
     * have been filled by addData first. Example: if ids A, B and C are shown but only A and C
     * came from the server, only B is deleted.
     */
    private void deleterows() {
        if (inserted_list != null) {
            for (int i = 0; i < getId.size(); i++) {
                if (!inserted_list.contains(getId.get(i))) {
                    String vid_id = getId.get(i);
                    db.delete(vid_id);
                }
            }
        }
    }

    /**
     * Rebuilds the list from the database. It refills the parallel lists from db, sets a new
     * adapter and restores the saved scroll position. It also hides the full-screen loader, which
     * ends the first-load spinner even before any reply.
     */
    private void addData(database db, RecyclerView recyclerView) {
        bigLoader.setVisibility(View.GONE);
        // The first call creates the lists and later calls empty the current ones. In both cases,
        // the database results assigned below replace them.
        if (getTitle == null && getTime == null && getViews == null && getAmount == null && getImage == null && getUrl == null && getId == null &&  getyoutube_key==null) {
            getTitle = new ArrayList<>();
            getTime = new ArrayList<>();
            getViews = new ArrayList<>();
            getAmount = new ArrayList<>();
            getImage = new ArrayList<>();
            getUrl = new ArrayList<>();
            getId = new ArrayList<>();
            getyoutube_key = new ArrayList<>();

        } else
            {
            getTitle.clear();
            getTime.clear();
            getViews.clear();
            getImage.clear();
            getAmount.clear();
            getUrl.clear();
            getId.clear();
            getyoutube_key.clear();
        }
        getTitle = db.getTitle();
        getTime = db.getTime();
        getViews = db.getView();
        getAmount = db.getAmount();
        getImage = db.getImage();
        getUrl = db.getUrl();
        getId = db.getId();


        recyclerView.setLayoutManager(linearLayoutManager);
        Custom_Adapter_playlist custom_adapterPlaylist = new Custom_Adapter_playlist(getContext(), getTitle, getId, getTime, getViews, getAmount, getImage,token,userId);
        recyclerView.setAdapter(custom_adapterPlaylist);
        recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
    }

    public void get_videoList(database db, RecyclerView recyclerView, boolean loading) {

        // The page counter goes into the body as text, for example "2" for the third page.
        String ind = Integer.toString(index);
        // Builds the body {"earningAdds": {"userId", "index", "tokenNumber"}}; a failed put only
        // prints its trace, so the request is sent anyway.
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
        // The endpoint URL is joined from string resources: scheme, server, folder and the
        // video-list path.
        String Url= getString(R.string.http) + getString(R.string.server) + "/" +
                getString(R.string.folder)+"/"+getString(R.string.GetVideoList);

        AndroidNetworking.post(Url)
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Any reply, whatever its content, hides both the bottom spinner and the
                        // full-screen loader.
                        bottom_layout.setVisibility(View.INVISIBLE);
                        bigLoader.setVisibility(View.GONE);
                        try {
                            if (response.has("earningAdds")) {
                                final JSONObject jsonobject = response.getJSONObject("earningAdds");
                                String resp = jsonobject.getString("response");
                                if (resp.equals("Success")) {
                                    JSONArray videoArray = jsonobject.getJSONArray("videoList");
                                    for (int i = 0; i < videoArray.length(); i++) {
                                        JSONObject video = videoArray.getJSONObject(i);
                                        vdotitle = video.getString("videoTitle");
                                        videoTime = video.getString("videoTime");
                                        videoAmount = video.getString("videoAmount");
                                        videoId = video.getString("videoId");
                                        videoUrl = video.getString("videoUrl");
                                        ClickView = video.getString("videoClickView");
                                        videoDescription = video.getString("videoDescription");
                                        youtube_key = video.getString("youtubeKey");
                                        // The thumbnail URL is built by placing the video's
                                        // YouTube key between two fixed parts from Constants.
                                        videoThumb = Constants.thumbnail_url1 + youtube_key + Constants.thumbnail_url2;
                                        inserted_list.add(videoId);
                                        db.insert(vdotitle, videoId, videoTime, ClickView, videoAmount, videoThumb, videoUrl, videoDescription,youtube_key);
                                        // The list is rebuilt after each inserted video, so a page
                                        // of n videos replaces the adapter n times.
                                        addData(db, recyclerView);
                                    }
                                    // Advances the page only after the whole page has been parsed;
                                    // an exception in the loop skips this step.
                                    index += 1;

                                } else if (resp.equals("Fail")) {
                                    msg = jsonobject.getString("message");
                                    // The server's message is kept in msg, but the toast shows
                                    // fixed text.
                                    String message = "No more records";
                                    Utils.showToast(getContext(),message,1000);
                                }
                                // Checked after every reply that has an "earningAdds" object. msg
                                // is a field, so it holds the last "Fail" message received. When
                                // it equals the session message in Constants, that message is
                                // shown and the sign-in screen is opened.
                                if (Constants.session_msg.equals(msg)) {
                                    Utils.showToast(getContext(),msg,200);
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    startActivity(intent);
                                }
                            }

                        } catch (final Exception e) {
                            // Any parsing error, such as a missing key in one video, ends the loop
                            // and shows the general error text.
                            Utils.showToast(getContext(),getString(R.string.errorText),1000);
                        }
                        // The parameter named loading shadows the field, so the qualified name is
                        // needed here to reopen the gate for the field the scroll listener reads.
                        HomePage_fragment.this.loading = true;

                    }

                    @Override
                    public void onError(ANError error) {
                        // The screen was closed before the reply came; there is nothing left to show it on.
                        if (getActivity() == null) return;
                        // Reopens the gate so that a later scroll can retry the same page.
                        HomePage_fragment.this.loading = true;
                        Boolean status = Utils.isNetworkConnectedAvail(getContext());
                        if (status == true) {
                            Utils.showToast(getContext(),getString(R.string.errorText),1000);
                            // With a connection, the bottom bar is removed from the layout;
                            // without one, it is only hidden and keeps its space.
                            bottom_layout.setVisibility(View.GONE);

                        } else if (status == false) {
                            Utils.showToast(getContext(),getString(R.string.net_connection)+" Please try again later",1000);
                            bottom_layout.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

}
