package earn.rakuso.earningadds.Activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubePlayer;

import earn.rakuso.earningadds.Fragments.HomePage_fragment;
import earn.rakuso.earningadds.Fragments.PlayVideo;
import earn.rakuso.earningadds.R;
import earn.rakuso.earningadds.Utility.Utils;
import earn.rakuso.earningadds.classes.ReplaceFont;
import earn.rakuso.earningadds.classes.database;

import java.util.List;

/**
 * Single host activity. Screens are fragments swapped into R.id.frmlayout, and a deep link opens
 * PlayVideo at start.
 */
public class Home_page extends AppCompatActivity {

    public YouTubePlayer youtubePlayer;
    database db;
    public boolean isYouTubePlayerFullScreen;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        ReplaceFont.ReplaceDefaultFont(this,"SERIF","OpenSans-Regular.ttf");
        // The home fragment is added without a back stack entry, so pressing back on it reaches
        // the moveTaskToBack branch. A recreated activity gets its fragments back by itself.
        if (savedInstanceState == null) load_firstfragment(new HomePage_fragment());

        db = new database(getApplicationContext());

        Intent intent = getIntent();
        if (savedInstanceState == null && intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            List<String> pathSegments = uri.getPathSegments();
            // If the link has fewer than two path segments, the key looked up stays empty.
            String youtubeKey = "";
            // the youtubeKey is the second path segment of the deep link
            if (pathSegments.size() > 1) {
                youtubeKey = pathSegments.get(1);
            }
            int videoId = db.getVidId(youtubeKey);

            Log.d("intent==========>>id", String.valueOf(videoId));
            Bundle args = new Bundle();
            // PlayVideo receives the database id of the video whose youtubeKey is the path segment.
            args.putString("curr_id",String.valueOf(videoId));
            Fragment fragment =   new PlayVideo();
            fragment.setArguments(args);
            // The video is pushed above the home fragment, so back returns to home.
            load_fragment(fragment);
            Log.d("intent==========>>", youtubeKey);

        }
    }

    /**
     * Adds a back stack entry, so back returns to the previous fragment. Use load_firstfragment
     * for a root screen.
     */
    public void load_fragment(Fragment frag)
    {
        FragmentManager manager=getSupportFragmentManager();
        Utils.hideSoftKeyboard(this);
        FragmentTransaction transaction=manager.beginTransaction();
        transaction.replace(R.id.frmlayout,frag).addToBackStack(null).commit();
    }

    public void  load_firstfragment(Fragment frag)
    {
        FragmentManager manager=getSupportFragmentManager();
        Utils.hideSoftKeyboard(this);
        FragmentTransaction transaction=manager.beginTransaction();
        transaction.replace(R.id.frmlayout,frag).commit();
    }
    @Override
    public void onBackPressed() {
        // An empty back stack means the root fragment is showing.
        int fragments = getSupportFragmentManager().getBackStackEntryCount();
        if (fragments > 0) {
            // In full screen the pop below is the only one: a second pop would still see this
            // one pending and skip a screen.
            if (!isYouTubePlayerFullScreen) getSupportFragmentManager().popBackStack();
        } else {
            // Sends the task to the background instead of finishing, so the activity and its
            // fragments are kept.
            moveTaskToBack(true);
        }

        if(youtubePlayer!=null){
            if(isYouTubePlayerFullScreen) {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    isYouTubePlayerFullScreen = false;
                    getSupportFragmentManager().popBackStack();
                    }
            }
        }
    }
}
