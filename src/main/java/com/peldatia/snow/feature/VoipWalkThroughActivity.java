/*
 * Plays a full-screen guide video from the app assets and lets the user leave it with the skip
 * button or the back key. Both exits record that the VOIP walkthrough was shown and hand routing
 * to MainActivity. onCreate binds the views and installs a listener whose onStart hook calls
 * playOrRestart. That method resumes a player already in the ready state and otherwise loads the
 * media through playGuideVideo. onPause resets and pauses the view, and onResume resumes it and
 * loads the media again, so playback follows the activity's visibility.
 */
package com.peldatia.snow.feature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.exoplayer2.ExoPlayer;
import com.peldatia.nb.common.component.view.SnowVideoView;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.VideoUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

import java.io.IOException;

public class VoipWalkThroughActivity extends SnowBaseActivity {
    private final static String TAG = VoipWalkThroughActivity.class.getSimpleName();

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy. Unbinding nulls mVideoView
     * and detaches the skip click listener.
     */
    private Unbinder unbinder;
    
    /**
     * Filled when onCreate binds the views and set back to null on unbind, which is why every
     * playback method checks it first.
     */
    @BindView(R.id.videoView)
    SnowVideoView mVideoView;

    /**
     * The caller is finished right after the launch, so back from this screen cannot return to it;
     * leaving goes through skip or onBackPressed instead.
     */
    public static void start(final Activity activity) {
        Intent intent = new Intent(activity, VoipWalkThroughActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    private void playGuideVideo() {
        if(mVideoView == null) return;

        // Poster frame for setMedia. It stays null if the asset cannot be opened, and the video is
        // still handed over by its URI below.
        Bitmap bitmap = null;
        try {
            bitmap = VideoUtils.extractFrameFromDescriptor(getAssets().openFd("guide_voip.mp4"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Same asset as the frame above, addressed with the android_asset URI scheme so the player
        // reads it from the packaged assets.
        mVideoView.setMedia(bitmap, Uri.parse("file:///android_asset/guide_voip.mp4"), true, true);


    }

    private void initVideoView() {

        setupWindow();

        // Only onStart acts. Stop, error, first-frame and end events are ignored, so nothing in
        // this class reacts to the video finishing.
        mVideoView.setVideoListener(new SnowVideoView.VideoListener() {

            @Override
            public void onStart() {
                playOrRestart();
            }

            @Override
            public void onStop() {
                // nothing here
            }

            @Override
            public void onError() {
                // nothing here
            }

            @Override
            public void onFirstFrame() {
                // nothing here
            }

            @Override
            public void onEnded() {
                // nothing here
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void setupWindow(){
        Window window = getWindow();
        // Both branches add FLAG_FULLSCREEN, clear FLAG_LAYOUT_NO_LIMITS and keep the window from
        // resizing for the soft keyboard. Only API 16 and above also set the decor view's
        // fullscreen system UI flag.
        if (AppUtils.isAtLeastApi16()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        }
    }

    public void playOrRestart() {
        if(mVideoView == null) return;

        // Ready means the media is already prepared, so resume continues from the current
        // position. Any other player state (idle, buffering or ended) reloads from the asset.
        if (mVideoView.getPlayerState() == ExoPlayer.STATE_READY) {
            mVideoView.resume();
        } else {
            playGuideVideo();
        }
    }

    /**
     * Marks the VOIP walkthrough as displayed in shared preferences, then lets MainActivity choose
     * the next screen. The activity does not finish itself here.
     */
    @OnClick(R.id.btnSkip)
    public void skip() {
        CommonInfoSharedPref.getPrefs().setVoipWalkthroughMovieDisplayed(true);
        MainActivity.routeAfterPermission(this, null);
    }

    /**
     * super is not called, so back never just closes this screen; it takes the same path as skip.
     */
    @Override
    public void onBackPressed() {
        CommonInfoSharedPref.getPrefs().setVoipWalkthroughMovieDisplayed(true);
        MainActivity.routeAfterPermission(this, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voip_walk_through);
        
        // Must run after setContentView, because the binding looks up videoView and btnSkip in the
        // inflated layout and throws if either is missing.
        unbinder = ButterKnife.bind(this);
        initVideoView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(unbinder != null) unbinder.unbind();
    }

    @Override
    protected void onPause() {
        if(mVideoView != null) {
            mVideoView.reset();
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mVideoView != null) {
            mVideoView.resume();
        }

        // Runs on every resume, including the first one after onCreate, so the media is loaded
        // each time the screen comes back.
        playGuideVideo();
    }
}
