/*
 * Shows one video stored in the local database under the id passed in "curr_id": its YouTube key,
 * view count and description, plus a list built by Custom_Adapter_playlist from six lists read for
 * that same id. It then places a YouTubePlayerSupportFragment in R.id.player. Once the player
 * starts, it hands the player to the hosting Home_page, keeps Home_page's full-screen flag and the
 * window's full-screen flag in step with the player, and loads the key. The host must be a
 * Home_page, since every callback casts getActivity() to it.
 */
package earn.rakuso.earningadds.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import earn.rakuso.earningadds.Activities.Home_page;
import earn.rakuso.earningadds.R;
import earn.rakuso.earningadds.classes.Custom_Adapter_playlist;
import earn.rakuso.earningadds.classes.database;
import earn.rakuso.earningadds.common.Constants;

/**
 * Plays the cached video whose database id comes under "curr_id", with its views and description,
 * above the list of the other cached videos.
 */
public class PlayVideo extends Fragment {

    View view;
    database db;
    int curr_id;
    String token, userId, youtube_key;
    SharedPreferences preferences;
    TextView views, description;
    RecyclerView rv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.play_video, container, false);
        // The id arrives as text, as Custom_Adapter_playlist puts it in the Bundle. A fragment
        // created without arguments, or with an id that is not a number, fails here before any
        // view is filled.
        curr_id = Integer.parseInt(getArguments().getString("curr_id"));
        db = new database(getContext());
        preferences = getActivity().getSharedPreferences("Mypreferences", getContext().MODE_PRIVATE);
        token = preferences.getString("token", null);
        userId = preferences.getString("userId", null);
        // The key is read now, while the database is at hand, so the player callback can load it
        // later without a second lookup.
        youtube_key = db.getyoutubekey(curr_id);

        views = view.findViewById(R.id.views);
        description = view.findViewById(R.id.description);
        rv = view.findViewById(R.id.rv);
        // The count is shown as stored, with " views" appended; for example 1200 becomes "1200
        // views".
        views.setText(db.getcurrView(curr_id) + " views");
        description.setText(db.getcurrDescription(curr_id));
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // All six lists come from the same id, so position i in each one belongs to the same row.
        // Their order and lengths must match, because the adapter takes its row count from the id
        // list.
        rv.setAdapter(new Custom_Adapter_playlist(getContext(), db.getNewTitle(curr_id), db.getNewId(curr_id), db.getNewTime(curr_id),
                db.getNewViews(curr_id), db.getNewAmount(curr_id), db.getNewThumb(curr_id), token, userId));

        YouTubePlayerSupportFragment playerFragment = YouTubePlayerSupportFragment.newInstance();
        // The player fragment is a child of this fragment, so it is removed together with this
        // screen when Home_page loads another one.
        getChildFragmentManager().beginTransaction().replace(R.id.player, playerFragment).commit();
        // Playback starts only in the success callback. Until it runs, Home_page's youtubePlayer
        // still refers to whatever player was set before.
        playerFragment.initialize(Constants.API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                ((Home_page) getActivity()).youtubePlayer = player;
                // Home_page reads isYouTubePlayerFullScreen, so the flag and the window flag are
                // changed together in each direction.
                player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                    @Override
                    public void onFullscreen(boolean fullscreen) {
                        ((Home_page) getActivity()).isYouTubePlayerFullScreen = fullscreen;
                        if (fullscreen) {
                            // Setting FLAG_FULLSCREEN hides the status bar while the player fills
                            // the screen. Clearing it on exit brings the status bar back.
                            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        } else {
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                    }
                });
                // The key read earlier is loaded and played at once.
                player.loadVideo(youtube_key);
            }
        });
        return view;
    }
}
