/*
 * Stand-in for the YouTube player's support fragment (no picture, no service): it takes the API
 * key, reports a ready player to the caller's listener once its view exists, keeps which video it
 * was asked to play and whether it is full screen, and shows a plain placeholder with the video id.
 * A tap on the placeholder stands for the player's full-screen button.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayer.OnInitializedListener listener;
    private TextView screen;
    private boolean fullscreen;
    private YouTubePlayer.OnFullscreenListener fullscreenListener;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullscreen = !fullscreen;
                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreen(fullscreen);
                }
            }
        });
        if (listener == null) {
            return screen; // restored by the system and never initialized: shows nothing
        }
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String id) {
                screen.setText("\u25B6 " + id);
            }

            @Override
            public void setOnFullscreenListener(OnFullscreenListener l) {
                fullscreenListener = l;
            }
        }, false);
        return screen;
    }
}
