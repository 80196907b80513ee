/*
 * Reads all its state from a view model shared across the activity, so newInstance takes no
 * arguments. onViewCreated wires the buttons, shows the progress view and starts loadLiveCast;
 * when the response arrives on the main thread, showProfile fills the texts, images, notice state,
 * live badge and SNS link icons. Every Rx subscription goes into one CompositeSubscription that
 * onDestroyView clears, so a result arriving after the view is gone does not touch it.
 */
package com.peldatia.snow.feature.livecast.profile;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.component.view.SnowCheckBox;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.object.response.livecast.LiveCastEndInfoResponse;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A live cast publisher's profile: name, id, description, cover and the SNS accounts linked, with
 * buttons to add the publisher as a friend, to get notified of their casts and, for the
 * publisher, to edit the profile.
 */
public class LiveCastPublisherProfileFragment extends BaseFragment {
    /**
     * Passed as the request code when the edit-profile activity is started from the edit button.
     */
    private static final int REQUEST_EDIT_PROFILE = 1;

    SimpleExoPlayerView mExoPlayerView;
    ImageView mImgProfile;
    TextView mTxtName;
    TextView mTxtId;
    SnowCheckBox mBtnAddFriend;
    SnowCheckBox mBtnNotice;
    TextView mTxtAddedMeFriendCount;
    TextView mTxtLikeCount;
    TextView mTxtAddedMeFriendCountDesc;
    TextView mTxtLikeCountDesc;
    ImageView mImgCover;
    View mAreaCover;
    SnowCheckBox mBtnEditProfile;
    ImageView mImgLinkLine;
    ImageView mImgLinkTwitter;
    ImageView mImgLinkInstagram;
    ImageView mImgLinkYoutube;
    ImageView mImgLinkFacebook;
    ImageView mImgEditCover;
    TextView mTxtDesc;
    ImageView mImgLive;
    TextView mTxtWatchLive;
    ImageView mImgBack;
    ImageView mImgShare;
    ProgressImageView mProgressView;
    View mViewLivecastJoinTrigger;
    ConstraintLayout mLayoutOperator;

    /**
     * Kept for the fragment's lifetime and cleared per view; clear, unlike unsubscribe, leaves it
     * usable when a new view is created.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private LiveCastPublisherProfileViewModel viewModel;
    private Unbinder unbinder;

    /**
     * No arguments: which cast to show comes from the activity's view model.
     */
    public static LiveCastPublisherProfileFragment newInstance() {
        return new LiveCastPublisherProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here because the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_livecast_publisher_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Scoped to the activity, so this fragment shares the same view model instance with the
        // activity and any other fragment that asks for it with the same activity.
        viewModel = ViewModelProviders.of(getActivity()).get(LiveCastPublisherProfileViewModel.class);

        mImgBack.setOnClickListener(v -> getActivity().finish());
        // Both edit controls, the profile button and the cover edit icon, are shown only in the
        // view model's edit mode and hidden entirely otherwise.
        mBtnEditProfile.setVisibility(viewModel.isEditMode() ? View.VISIBLE : View.GONE);
        mImgEditCover.setVisibility(viewModel.isEditMode() ? View.VISIBLE : View.GONE);
        mBtnEditProfile.setOnClickListener(v -> {
            // Null until the cast info has loaded, and in that case a tap does nothing.
            LiveCastEndInfoResponse info = viewModel.getLiveCastInfo().getValue();
            if (info != null) {
                LiveCastEditPublisherProfileActivity.start(this, info, REQUEST_EDIT_PROFILE);
            }
        });
        // On success the add-friend button is disabled so it cannot be sent twice; on failure the
        // stack trace is printed and the button stays enabled.
        mBtnAddFriend.setOnClickListener(v -> subscriptions.add(viewModel.addFriend()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mBtnAddFriend.setEnabled(false), Throwable::printStackTrace)));
        // The checkbox state is taken from the view model's push settings after the toggle
        // completes: checked only when all pushes are allowed.
        mBtnNotice.setOnClickListener(v -> subscriptions.add(viewModel.togglePushAllowed()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mBtnNotice.setChecked(viewModel.getPushAllowInfo().isAllAllowed()),
                        Throwable::printStackTrace)));

        // The progress view stays until the load either succeeds, when showProfile hides it, or
        // fails, when the error handler hides it.
        mProgressView.setVisibility(View.VISIBLE);
        // On error nothing else is shown: the progress view is hidden and the profile views keep
        // their layout values.
        subscriptions.add(viewModel.loadLiveCast()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showProfile, throwable -> mProgressView.setVisibility(View.GONE)));
    }

    private void showProfile(LiveCastEndInfoResponse info) {
        mProgressView.setVisibility(View.GONE);
        mTxtName.setText(info.getPublisherName());
        mTxtId.setText(info.getPublisherId());
        mTxtDesc.setText(info.getEndDescription());
        ImageLoader.getInstance().displayImage(info.getPublisherProfileImagePath(), mImgProfile);
        ImageLoader.getInstance().displayImage(info.getEndCoverImagePath(), mImgCover);
        // Reads the view model's push settings when the profile is shown, so the checkbox matches
        // whatever state the view model holds at that moment.
        mBtnNotice.setChecked(viewModel.getPushAllowInfo().isAllAllowed());
        // The live badge and the watch-live text are shown together, both only while the cast is
        // on air.
        mImgLive.setVisibility(info.isOnair() ? View.VISIBLE : View.GONE);
        mTxtWatchLive.setVisibility(info.isOnair() ? View.VISIBLE : View.GONE);
        showLink(mImgLinkLine, info.getLineId());
        showLink(mImgLinkTwitter, info.getTwitterId());
        showLink(mImgLinkInstagram, info.getInstagramId());
        showLink(mImgLinkYoutube, info.getYoutubeId());
        showLink(mImgLinkFacebook, info.getFacebookId());
    }

    private static void showLink(ImageView view, String snsId) {
        // A null or empty id hides the icon; for example, an empty Twitter id leaves only the
        // other linked icons visible.
        view.setVisibility(snsId == null || snsId.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Cleared before unbinding, so no pending result can reach a view that is being released.
        subscriptions.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The fragment's own cleanup runs first, with super.onDestroyView called last.
        super.onDestroyView();
    }
}
