/*
 * Shows a viewer the end screen of a live cast: the publisher's rounded profile picture, name,
 * description, and either a friend toggle or an unblock button, all read from the activity-scoped
 * LiveCastInfoViewModel. onAttach fetches the view model, onCreateView binds the views, and
 * onViewCreated fills them through bindData, which also starts a ten-second timer that finishes
 * the activity. The add-friend and unblock clicks hide their button and show the progress image,
 * and their UI-thread callbacks restore the views. The finishRequested flag is shared between the
 * timer and the friend callbacks so that a reply arriving after auto-finish leaves the views
 * untouched; the unblock callbacks update views without consulting it.
 */
package com.peldatia.snow.feature.livecast.end;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastFragment;
import com.peldatia.snow.feature.livecast.common.LiveCastInfoViewModel;
import com.peldatia.snow.feature.livecast.constants.LiveCastStatus;
import com.peldatia.snow.object.response.FriendAddOneResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LiveCastEndParticipantFragment extends BaseLiveCastFragment {

    /**
     * Falls back to default_profile when the URI is empty or loading fails, caches in memory and
     * on disk, and scales to the view's exact size. The 1000-pixel corner radius is larger than
     * half a thumbnail's side, so the picture is drawn round.
     */
    DisplayImageOptions.Builder thumbnailOptionsBuilder =
            new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_profile)
                    .showImageOnFail(R.drawable.default_profile)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheOnDisk(true)
                    .considerExifParams(false)
                    .displayer(new RoundedBitmapDisplayer(1000))
            ;
    /**
     * Built once per fragment instance during field initialization, before any view exists.
     */
    DisplayImageOptions thumbnailOptions = thumbnailOptionsBuilder.build();

    /**
     * Set only by the auto-finish timer, just before it finishes the activity; the friend
     * callbacks read it and skip all view updates once it is true.
     */
    boolean finishRequested = false;

    @BindView(R.id.img_thumbnail)
    ImageView mImgThumbnail;

    @BindView(R.id.txt_publisher_name) TextView mTxtPublisherName;
    @BindView(R.id.txt_publisher_description) TextView mTxtPublisherDescription;

    @BindView(R.id.layout_add_friend)
    RelativeLayout mLayoutAddFriend;
    /**
     * Treats the checked state of mTxtAddFriend as the current relation: checked removes the
     * friend via FriendBO.deleteFriend, and unchecked adds one via
     * LiveCastBO.addFriendInBackground. The toggle is hidden and the progress image shown until a
     * callback arrives, so a second tap cannot fire while a request is outstanding.
     */
    @OnClick(R.id.txt_add_friend)
    public void onClickAddFriend() {
        boolean isFriend = mTxtAddFriend.isChecked();
        mImgProgressAddFriend.setVisibility(View.VISIBLE);
        mTxtAddFriend.setVisibility(View.GONE);
        if (isFriend) {
            FriendBO.deleteFriend(viewModel.getPublisherId(), new SimpleListenerOnUiThread<FriendModel>() {
                @Override
                public void onSuccessUiThread(FriendModel friendModel) {
                    onFriendRemoved(friendModel);
                }

                @Override
                public void onErrorUiThread(Throwable e) {
                    // On failure only the progress image and toggle are restored; the checked
                    // state and label stay as they were, so the toggle still shows the last known
                    // relation.
                    if (!finishRequested) {
                        mImgProgressAddFriend.setVisibility(View.INVISIBLE);
                        mTxtAddFriend.setVisibility(View.VISIBLE);
                    }
                }
                // Not an override; onSuccessUiThread calls it to switch the toggle to unchecked
                // with the add label.
                public void onFriendRemoved(FriendModel friendModel) {
                    if (!finishRequested) {
                        mImgProgressAddFriend.setVisibility(View.INVISIBLE);
                        mTxtAddFriend.setVisibility(View.VISIBLE);
                        mTxtAddFriend.setChecked(false);
                        mTxtAddFriend.setText(R.string.add_friend);
                    }
                }
            });
        } else {
            LiveCastBO.addFriendInBackground(viewModel.getPublisherId(), viewModel.getPublisherName(), new SimpleListenerOnUiThread<FriendAddOneResponse>() {
                @Override
                public void onSuccessUiThread(FriendAddOneResponse friendAddOneResponse) {
                    onFriendAdded(friendAddOneResponse);
                }

                @Override
                public void onErrorUiThread(Throwable e) {
                    if (!finishRequested) {
                        mImgProgressAddFriend.setVisibility(View.INVISIBLE);
                        mTxtAddFriend.setVisibility(View.VISIBLE);
                    }
                }

                // Not an override; onSuccessUiThread calls it to switch the toggle to checked with
                // the added label.
                public void onFriendAdded(FriendAddOneResponse friendAddOneResponse) {
                    if (!finishRequested) {
                        mImgProgressAddFriend.setVisibility(View.INVISIBLE);
                        mTxtAddFriend.setVisibility(View.VISIBLE);
                        mTxtAddFriend.setChecked(true);
                        mTxtAddFriend.setText(R.string.added_as_friend);
                    }
                }
            });
        }
    }
    @BindView(R.id.txt_add_friend)
    CheckedTextView mTxtAddFriend;

    /**
     * Calls FriendBO.refreshFriend for the publisher. On success the unblock button stays hidden
     * and the add-friend toggle reappears, with its state read from Realm after the refresh.
     */
    @OnClick(R.id.txt_unblock)
    public void onClickUnblock() {
        mImgProgressAddFriend.setVisibility(View.VISIBLE);
        mTxtUnblock.setVisibility(View.GONE);
        FriendBO.refreshFriend(viewModel.getPublisherId(), new SimpleListenerOnUiThread<BaseObject>() {
            @Override
            public void onSuccessUiThread(BaseObject baseObject) {
                onUnblocked(baseObject);
            }

            @Override
            public void onErrorUiThread(Throwable e) {
                // On failure the unblock button comes back so the user can retry.
                mImgProgressAddFriend.setVisibility(View.INVISIBLE);
                mTxtUnblock.setVisibility(View.VISIBLE);
            }

            public void onUnblocked(BaseObject baseObject) {
                mImgProgressAddFriend.setVisibility(View.INVISIBLE);
                mTxtUnblock.setVisibility(View.GONE);
                mTxtAddFriend.setVisibility(View.VISIBLE);
                // Friendship is read from the Realm returned by DataReadWorkerHandler.getRealm(),
                // not from the response object.
                Realm realm = DataReadWorkerHandler.getRealm();
                boolean isFriend = FriendBO.isFriend(realm, viewModel.getPublisherId());
                mTxtAddFriend.setChecked(isFriend);
                mTxtAddFriend.setText(isFriend ? R.string.added_as_friend : R.string.add_friend);
            }
        });
    }
    @BindView(R.id.txt_unblock)
    TextView mTxtUnblock;

    @BindView(R.id.img_progress_add_friend)
    ProgressImageView mImgProgressAddFriend;

    @OnClick(R.id.btn_list)
    public void onClickList() {
        // Finishes the hosting activity rather than popping the fragment, which is the same action
        // the auto-finish timer takes.
        getActivity().finish();
    }
    @BindView(R.id.btn_list)
    Button mBtnList;

    @BindView(R.id.txt_ended_next)
    TextView mTxtEndedNext;

    private Unbinder unbinder;
    /**
     * Shared with the host activity, because onAttach obtains it with
     * ViewModelProviders.of(getActivity()).
     */
    private LiveCastInfoViewModel viewModel;

    /**
     * Kept so that onDestroy can cancel a timer that has not fired yet.
     */
    private Subscription autoFinishSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before onViewCreated, because bindData and both click handlers read the
        // publisher data from it.
        viewModel = ViewModelProviders.of(getActivity()).get(LiveCastInfoViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait request is set on the host activity, not only on this fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_cast_end_participant, container, false);
        // The Unbinder is kept so that onDestroy can clear the bound fields and click listeners.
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
        // Null when onCreateView never ran.
        if (unbinder != null)
            unbinder.unbind();

        // Cancels a pending timer, so a fragment destroyed early does not finish the activity
        // later.
        if (autoFinishSubscription != null && !autoFinishSubscription.isUnsubscribed())
            autoFinishSubscription.unsubscribe();
    }

    /**
     * Fills every bound view. The name line formats the publisher name into the live_broadcasting
     * string. A blocked publisher gets the unblock button instead of the toggle; otherwise the
     * toggle's checked state and label come from the Realm friend record. For ENDED_BY_ADMIN the
     * ended message is replaced and the whole add-friend layout is hidden, whichever branch the
     * block check took.
     */
    private void bindData() {
        ImageLoader.getInstance().displayImage(viewModel.getPublisherProfileImagePath(), mImgThumbnail, thumbnailOptions);
        mTxtPublisherName.setText(String.format(getString(R.string.live_broadcasting), viewModel.getPublisherName()));
        mTxtPublisherDescription.setText(viewModel.getPublisherDescription());
        // A null or empty description hides the text view instead of leaving a blank line.
        mTxtPublisherDescription.setVisibility(TextUtils.isEmpty(viewModel.getPublisherDescription()) ? View.GONE : View.VISIBLE);
        Realm realm = DataReadWorkerHandler.getRealm();
        if (FriendBO.isBlocked(realm, viewModel.getPublisherId())) {
            mTxtAddFriend.setChecked(false);
            mTxtAddFriend.setVisibility(View.GONE);
            mTxtUnblock.setVisibility(View.VISIBLE);
        } else {
            mTxtAddFriend.setVisibility(View.VISIBLE);
            mTxtUnblock.setVisibility(View.GONE);
            boolean isFriend = FriendBO.isFriend(realm, viewModel.getPublisherId());
            mTxtAddFriend.setChecked(isFriend);
            mTxtAddFriend.setText(isFriend ? R.string.added_as_friend : R.string.add_friend);
        }
        if (viewModel.getStatus() == LiveCastStatus.ENDED_BY_ADMIN) {
            mTxtEndedNext.setText(R.string.has_ended_because_inappropriate_content_found);
            ViewHelper.hideViews(mLayoutAddFriend);
        }
        // Every call starts a new timer and overwrites the field, so the ten seconds count from
        // the moment the views are filled.
        autoFinishSubscription = scheduleAutoFinish();
    }

    // Closes the screen automatically ten seconds after it is shown.
    private Subscription scheduleAutoFinish() {
        // interval emits its first tick after ten seconds, and take(1) stops after that tick, so
        // this works as a one-shot delay delivered on the main thread.
        return Observable
                .interval(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(tick -> {
                    // Skips finishing when the fragment is detached (getActivity() returns null)
                    // or the activity is already finishing, for example after the list button was
                    // pressed. The flag is set before finish so that later friend callbacks leave
                    // the views alone.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        finishRequested = true;
                        getActivity().finish();
                    }
                });
    }

}
