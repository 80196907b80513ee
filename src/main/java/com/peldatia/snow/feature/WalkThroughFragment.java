/*
 * Shows one page of a two-page intro. Position 0 plays the VOIP walkthrough video with the first
 * subtitle line; any other position plays the snap video with the second line. Playback follows
 * both the fragment lifecycle and the pager's visibility hint. onResume loads the media, onPause
 * resets and pauses it, and only the visible page starts it. When page 0's video ends, the
 * activity's play listener is told, and the activity can then fade the start button in or out. The
 * start button records that the intro was seen and routes through MainActivity.
 */
package com.peldatia.snow.feature;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.exoplayer2.ExoPlayer;
import com.peldatia.nb.common.component.view.SnowVideoView;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.VideoUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

import java.io.IOException;

public class WalkThroughFragment extends BaseFragment {
    private Unbinder unbinder;

    /**
     * Read from the arguments in onCreate. A value of 0 selects the VOIP asset and any other value
     * selects the snap asset.
     */
    private int position;
    /**
     * Not stored in the arguments, so after recreation it is null until setPlayListener is called;
     * onEnded checks for that.
     */
    private WalkThroughActivity.WalkThroughPlayListener playListener;
    
    @BindView(R.id.videoView)
    SnowVideoView mVideoView;

    @BindView(R.id.subTitle)
    TextView mTxtIntroSubTitle;

    @BindView(R.id.btnIntroStart)
    TextView mBtnIntroStart;
    
    /**
     * The position goes in the arguments Bundle, so a fragment recreated by rotation or restore
     * keeps it; the listener is handed again by the activity through setPlayListener.
     */
    public static WalkThroughFragment newInstance(int position, WalkThroughActivity.WalkThroughPlayListener playListener) {
        WalkThroughFragment f = new WalkThroughFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);
        f.playListener = playListener;
        return f;
    }

    public void setPlayListener(WalkThroughActivity.WalkThroughPlayListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) position = getArguments().getInt("position");
    }

    private void loadVideo() {
        if (mVideoView == null) return;

        // Example: position 0 gives walkthrough_voip.mp4, and position 1 or 2 gives
        // walkthrough_snap.mp4. This URI and the descriptor name below must select the same file.
        String path = position == 0 ? "file:///android_asset/walkthrough_voip.mp4" : "file:///android_asset/walkthrough_snap.mp4";
        AssetFileDescriptor descriptor = null;
        try {
            descriptor = position == 0 ? getContext().getAssets().openFd("walkthrough_voip.mp4") : getContext().getAssets().openFd("walkthrough_snap.mp4");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = null;
        // The descriptor is used only for the poster frame and is closed right away; the player
        // opens the asset separately through its URI.
        if(descriptor != null) bitmap = VideoUtils.extractFrameFromDescriptor(descriptor);
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The third flag is false only for page 0, so the first page's video is configured
        // differently from the rest. The poster is null if opening the asset failed.
        mVideoView.setMedia(bitmap, Uri.parse(path), position != 0, true);
    }

    private void setupViews() {
        // The button and subtitle start hidden. startVideo shows the subtitle, and the activity
        // fades the button in through fadeInStartButton.
        mBtnIntroStart.setVisibility(View.GONE);
        if (position == 0) {
            mTxtIntroSubTitle.setText(R.string.intro_line_first);
        } else {
            mTxtIntroSubTitle.setText(R.string.intro_line_second);
        }
        mTxtIntroSubTitle.setVisibility(View.GONE);

        mVideoView.setVideoListener(new SnowVideoView.VideoListener() {

            @Override
            public void onStart() {
                // Only the page the pager marks as visible reacts to onStart. For that page,
                // startVideo either resumes or reloads.
                if (WalkThroughFragment.this.getUserVisibleHint()) {
                    startVideo();
                }
            }

            @Override
            public void onStop() {
                // nothing here
            }

            @Override
            public void onError() {
                // do nothing here
            }

            @Override
            public void onFirstFrame() {
                // do nothing here
            }

            @Override
            public void onEnded() {
                // Only page 0 reports its end, and only once a listener has been set.
                if (position == 0 && playListener != null) {
                    playListener.onPlayEnded();
                }
            }
        });
    }

    /**
     * Ready means the media is prepared and can continue where it stopped; any other state loads
     * the asset again. The subtitle is shown in both cases.
     */
    public void startVideo() {
        if (mVideoView == null) return;

        if (mVideoView.getPlayerState() == ExoPlayer.STATE_READY) {
            mVideoView.resume();
        } else {
            loadVideo();
        }
        
        if (mTxtIntroSubTitle != null) mTxtIntroSubTitle.setVisibility(View.VISIBLE);
    }

    public void fadeInStartButton() {
        // Does nothing once unbind has nulled the button, so late calls from the activity are
        // harmless.
        if (mBtnIntroStart != null) {
            ViewHelper.fadeInViews(300, mBtnIntroStart);
        }
    }

    public void fadeOutStartButton() {
        if (mBtnIntroStart != null) {
            ViewHelper.fadeOutViews(300, mBtnIntroStart);
        }
    }

    public int getPosition() {
        return position;
    }

    @OnClick(R.id.btnIntroStart)
    public void btnIntroStartClick() {
        // Marks the intro walkthrough as displayed, not the VOIP one, then lets MainActivity pick
        // the next screen.
        CommonInfoSharedPref.getPrefs().setIntroWalkthroughMovieDisplayed(true);
        MainActivity.routeAfterPermission(getActivity(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_walkthrough, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // Unbinding nulls the view fields, and the null checks in startVideo, loadVideo and the
        // fade methods depend on that.
        if(unbinder != null) unbinder.unbind();
    }

    @Override
    public void onPause() {
        if (mVideoView != null) {
            mVideoView.reset();
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mVideoView != null) {
            mVideoView.resume();
        }
        
        loadVideo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Binding happens here rather than in onCreateView, so setupViews runs with all three view
        // fields set.
        unbinder = ButterKnife.bind(this, view);
        
        setupViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving view resets the video and, if the fragment is resumed, loads the media again. If
        // the hint arrives before the view is bound, mVideoView is null and control falls to
        // startVideo, which returns at once.
        if (!isVisibleToUser && mVideoView != null) {
            mVideoView.reset();
            if (isResumed()) {
                loadVideo();
            }
        } else {
            startVideo();
        }
    }
}
