/*
 * Shows the publisher the end screen of their own live cast: their profile picture, the running
 * time, and either the participant, like and added-friend counts or a policy-violation notice. The
 * two factories pack their values into fragment arguments, onCreate unpacks them into fields, and
 * bindData writes them to the views bound in onCreateView. The picture path comes from
 * SettingsSharePref, not from the arguments.
 */
package com.peldatia.snow.feature.livecast.end;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastFragment;
import com.peldatia.snow.feature.livecast.common.NumberFormatTranslation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Locale;

public class LiveCastEndPublisherFragment extends BaseLiveCastFragment {

    /**
     * Same rounded, cached setup as the participant screen, but with livecast_profile_default_img
     * as the fallback.
     */
    DisplayImageOptions.Builder thumbnailOptionsBuilder =
            new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.livecast_profile_default_img)
                    .showImageOnFail(R.drawable.livecast_profile_default_img)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheOnDisk(true)
                    .considerExifParams(false)
                    .displayer(new RoundedBitmapDisplayer(1000))
            ;
    DisplayImageOptions thumbnailOptions = thumbnailOptionsBuilder.build();

    /**
     * Filled in onCreate; they keep their defaults of null, 0 and false when the fragment has no
     * arguments.
     */
    private String thumbnailUrl;
    private long runtime;
    private int participantCount;
    private long likeCount;
    private int addedFriendCount;
    private boolean isPolicyViolation;

    @BindView(R.id.img_thumbnail)
    ImageView mImgThumbnail;

    @BindView(R.id.txt_ended_next) TextView mTxtEndedNext;

    @BindView(R.id.txt_runtime) TextView mTxtRuntime;

    @BindView(R.id.layout_policy_violation) LinearLayout mLayoutPolicyViolation;

    @BindView(R.id.layout_count_info) LinearLayout mLayoutCountInformation;

    @BindView(R.id.txt_participant_count) TextView mTxtParticipantCount;

    @BindView(R.id.txt_like_count) TextView mTxtLikeCount;

    @BindView(R.id.txt_added_friend_count) TextView mTxtAddedFriendCount;

    @OnClick(R.id.btn_done)
    public void onClickDone() {
        getActivity().finish();
    }

    private Unbinder unbinder;

    /**
     * Builds the normal end screen; the argument keys must match the ones onCreate reads.
     */
    public static LiveCastEndPublisherFragment newInstance(long runtime, int participantCount, long likeCount, int addedFriendCount) {
        Bundle args = new Bundle();
        args.putLong("runtime", runtime);
        args.putInt("participantCount", participantCount);
        args.putLong("likeCount", likeCount);
        args.putInt("addedFriendCount", addedFriendCount);
        args.putBoolean("isPolicyViolation", false);
        LiveCastEndPublisherFragment f = new LiveCastEndPublisherFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Stores only the runtime and the flag, so onCreate reads the missing counts as 0; bindData
     * hides the count layout in this case anyway.
     */
    public static LiveCastEndPublisherFragment newPolicyViolationInstance(long runtime) {
        Bundle args = new Bundle();
        args.putLong("runtime", runtime);
        args.putBoolean("isPolicyViolation", true);
        LiveCastEndPublisherFragment f = new LiveCastEndPublisherFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // This read sits inside the arguments check, so without arguments the URL stays null
            // and the image loader shows the empty-URI fallback.
            thumbnailUrl = SettingsSharePref.getPrefs().getProfilePath();
            runtime = args.getLong("runtime");
            participantCount = args.getInt("participantCount");
            likeCount = args.getLong("likeCount");
            addedFriendCount = args.getInt("addedFriendCount");
            // The default of false matches what newInstance stores.
            isPolicyViolation = args.getBoolean("isPolicyViolation", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_cast_end_publisher, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    private void bindData() {
        ImageLoader.getInstance().displayImage(thumbnailUrl, mImgThumbnail, thumbnailOptions);
        // Runtime is in milliseconds. For example, 3,725,000 ms gives 3725 s, which splits into
        // sec 5, min 2 and hour 1 and shows as 01:02:05. Hours do not wrap, so 100 hours shows as
        // 100:00:00.
        long totalSeconds = runtime / 1000;
        long sec = totalSeconds % 60;
        long min = (totalSeconds / 60) % 60;
        long hour = (totalSeconds / 3600);
        // A zero or negative runtime hides the field instead of showing 00:00:00; the split above
        // is computed either way.
        if (runtime <= 0) {
            mTxtRuntime.setVisibility(View.GONE);
        } else {
            // Passing the default locale makes the digits follow the device setting.
            mTxtRuntime.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, min, sec));
        }
        // The normal case shows the counts and the next-step text; the violation case shows only
        // the notice.
        if (!isPolicyViolation) {
            mLayoutPolicyViolation.setVisibility(View.GONE);
            mLayoutCountInformation.setVisibility(View.VISIBLE);
            mTxtEndedNext.setVisibility(View.VISIBLE);
            mTxtParticipantCount.setText(NumberFormatTranslation.formatGrouped(participantCount));
            mTxtLikeCount.setText(NumberFormatTranslation.formatGrouped(likeCount));
            mTxtAddedFriendCount.setText(NumberFormatTranslation.formatGrouped(addedFriendCount));
        } else {
            mLayoutPolicyViolation.setVisibility(View.VISIBLE);
            mLayoutCountInformation.setVisibility(View.GONE);
            mTxtEndedNext.setVisibility(View.GONE);
        }
    }

}
