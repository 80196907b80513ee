/*
 * Lets the user edit a publisher's end info (profile, introduction text and SNS ids) and returns
 * the edited LiveCastEndInfoResponse to the host activity. The response goes from the fragment
 * arguments into a view model shared with the host activity. The view model's LiveData then drives
 * showProfile and the title bar color through observables that stop with the fragment's lifecycle.
 * User input goes back as view model update calls: introduction text changes, SNS id results under
 * request code 1, and the name and profile path read from SettingsSharePref after the profile
 * change screen. Saving closes the screen with RESULT_OK only when the view model is dirty.
 */
package com.peldatia.snow.feature.livecast.profile;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.SimpleTextWatcher;
import com.peldatia.nb.common.component.acitivityresult.ActivityResult;
import com.peldatia.nb.common.component.acitivityresult.OnActivityResult;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.feature.livecast.lifecycle.LifecycleUtils;
import com.peldatia.snow.feature.livecast.lifecycle.LiveDataUtils;
import com.peldatia.snow.feature.settings.profile.ChangeProfileActivity;
import com.peldatia.snow.feature.settings.view.SettingsEditableItemView;
import com.peldatia.snow.feature.settings.view.SettingsSummaryItemView;
import com.peldatia.snow.feature.settings.view.SettingsSummaryProfileItemView;
import com.peldatia.snow.object.response.livecast.LiveCastEndInfoResponse;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 퍼블리셔의 프로필 편집을 가능하게 한다
 */
public class LiveCastEditPublisherProfileFragment extends BaseFragment {
    @BindView(R.id.publisher_profile_view) SettingsSummaryProfileItemView mItemViewProfile; //대상 퍼블리셔의 프로필을 보여준다
    @BindView(R.id.introduction_edittext) SettingsEditableItemView mItemViewIntroduction;
    @BindView(R.id.btn_instagram) SettingsSummaryItemView mItemViewInstagramId;
    @BindView(R.id.btn_twitter) SettingsSummaryItemView mItemViewTwitterId;
    @BindView(R.id.btn_youtube) SettingsSummaryItemView mItemViewYoutubeId;
    @BindView(R.id.btn_facebook) SettingsSummaryItemView mItemViewFacebookId;
    @BindView(R.id.btn_line) SettingsSummaryItemView mItemViewLineId;
    @BindView(R.id.base_title_bar_container_view) TitleBarView mTitleBar;

    /**
     * Assigned in onAttach from the activity-scoped ViewModelProviders, so any fragment of the
     * same activity gets this same instance. It is set before onActivityCreated uses it.
     */
    LiveCastPublisherProfileViewModel viewModel;
    Unbinder unbinder;
    /**
     * Set when the profile item is clicked and cleared after the profile is re-read, so the
     * re-read happens once for each visit to the profile change screen.
     */
    boolean profileEdited = false;

    public static LiveCastEditPublisherProfileFragment newInstance(LiveCastEndInfoResponse response) {
        Bundle arguments = new Bundle();
        // Keeping the response bundle in the arguments lets it survive fragment recreation, and
        // onActivityCreated reads it back from there.
        arguments.putAll(response.toBundle());

        LiveCastEditPublisherProfileFragment fragment = new LiveCastEditPublisherProfileFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView has bound the views, so setupListeners can use mTitleBar
        // and the item views. Each time it runs, the arguments are pushed into the view model
        // again.
        if (getArguments() != null) {
            LiveCastEndInfoResponse liveCastEndInfoResponse = LiveCastEndInfoResponse.fromBundle(getArguments());
            viewModel.setLiveCastInfo(liveCastEndInfoResponse);
        }
        setupListeners();
        observeViewModel();
    }

    private void observeViewModel() {
        // LiveCastEndInfoReponse
        LiveDataUtils.liveDataToObservable(this, viewModel.getLiveCastInfo())
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(o -> showProfile(o));

        //프로필을 변경 - 프로필 변경화면으로 이동했다온 경우 profile 을 업데이트함
        LifecycleUtils.lifecycleEvents(this)
                .map(lifecycle -> lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED))//STARTED 이상이
                .distinctUntilChanged()     //이전값과 다른 값이고
                .filter(isStarted -> isStarted) //start 상태이면서
                .filter(o -> profileEdited) //프로필을 edit 한 경우에만 temp profileInfo 를 받아온다
                .compose(LifecycleUtils.untilLifecycle(this))
                .subscribe(o -> {
                    // Reached only on a change into STARTED while profileEdited is true. For
                    // example, the first start emits true but the flag is false. Tapping the
                    // profile stops the fragment and emits false. Coming back emits true with the
                    // flag set, so the name and profile path are read from SettingsSharePref and
                    // pushed to the view model.
                    viewModel.updatePublisherProfile(SettingsSharePref.getPrefs().getName(), SettingsSharePref.getPrefs().getProfilePath());
                    profileEdited = false;
                });

        //dirty 상태가 바뀌면 right 색상을 바꾼다
        LiveDataUtils.liveDataToObservable(this, viewModel.getDirtyLiveData())
                .compose(LifecycleUtils.untilLifecycle(this))
                .distinctUntilChanged()
                .subscribe(o -> {
                    // The same color resource is applied for every distinct dirty value, including
                    // false.
                    mTitleBar.setRightTextColorResId(R.color.snow);
                });
    }

    /**
     * A null or empty id leaves the item deactivated. A click opens the SNS id editor with request
     * code 1 and the current type and id, and the result comes back through
     * handleSnsIdActivityResult.
     */
    private void bindSnsItem(PublisherSnsType snsType, SettingsSummaryItemView snsItemView, String snsId) {
        snsItemView.initSummary();
        snsItemView.setSummary(snsId);
        snsItemView.setActivated(!TextUtils.isEmpty(snsId));
        snsItemView.setOnClickListener(view -> LiveCastEditPublisherSnsIdActivity.start(LiveCastEditPublisherProfileFragment.this, 1, new PublisherSnsIdInfo(snsType, snsId)));
    }

    private void setupListeners() {
        mTitleBar.setRightClickListener(view -> viewModel.saveEndInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // A successful saveEndInfo alone does not close the screen. It finishes with
                    // RESULT_OK and the current info only when dirty is true and the info is
                    // non-null, so an unchanged form stays open. Errors go to
                    // SnowExceptionHandler.
                    Boolean dirty = viewModel.getDirtyLiveData().getValue();
                    if (dirty != null && dirty) { //edit value exist
                        LiveCastEndInfoResponse endInfoPublisherEdit = viewModel.getLiveCastInfo().getValue();
                        if (endInfoPublisherEdit != null) {
                            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(endInfoPublisherEdit.toBundle()));
                            getActivity().finish();
                        } //설정 데이터가 있으면
                    } //설정 변경한 경우에만
                }, throwable -> SnowExceptionHandler.handleError(throwable)));

        mTitleBar.setLeftClickListener(view -> getActivity().finish());

        mItemViewIntroduction.addTextWatcher(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Every text change is passed to the view model as the new end description.
                viewModel.updateEndDescription(editable.toString());
            }
        });

        mItemViewProfile.setOnClickListener(view -> {
            ChangeProfileActivity.start(LiveCastEditPublisherProfileFragment.this);
            // Setting the flag together with the launch makes the next return to STARTED trigger
            // the profile re-read in observeViewModel.
            profileEdited = true; //프로필이 수정되었다는 flag 설정
        });
    }

    /**
     * Called for each end info value from the LiveData. It rebinds the profile, introduction and
     * SNS items again, so each SNS item gets a fresh click listener every time.
     */
    final void showProfile(LiveCastEndInfoResponse endInfo) {
        mItemViewProfile.initProfile();
        mItemViewProfile.setProfileName(endInfo.getPublisherName());

        mItemViewIntroduction.setEditString(endInfo.getEndDescription());
        // The hint takes the publisher name from the view model's current info and formats it into
        // the string resource.
        mItemViewIntroduction.setEditHint(String.format(getString(R.string.you_can_set_something_to_publisher), viewModel.getLiveCastInfo().getValue().getPublisherName())); //퍼블리셔 닉네임을 넣음

        bindSnsItem(PublisherSnsType.INSTAGRAM, mItemViewInstagramId, endInfo.getInstagramId());
        bindSnsItem(PublisherSnsType.TWITTER, mItemViewTwitterId, endInfo.getTwitterId());
        bindSnsItem(PublisherSnsType.YOUTUBE, mItemViewYoutubeId, endInfo.getYoutubeId());
        bindSnsItem(PublisherSnsType.FACEBKOOK, mItemViewFacebookId, endInfo.getFacebookId());
        bindSnsItem(PublisherSnsType.LINE, mItemViewLineId, endInfo.getLineId());
        // The LINE item is bound like the others, but is then hidden.
        mItemViewLineId.setVisibility(View.GONE);
    }

    @OnActivityResult(requestCode=1)
    public void handleSnsIdActivityResult(int resultCode, Intent resultIntent) {
        // Any result other than RESULT_OK, such as a cancel, leaves the view model unchanged.
        if (Activity.RESULT_OK == resultCode) {
            PublisherSnsIdInfo editedSnsIdInfo = PublisherSnsIdInfo.fromBundle(resultIntent.getExtras());
            viewModel.updateSnsId(editedSnsIdInfo);
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        //sharedViewModel
        viewModel = ViewModelProviders.of(getActivity()).get(LiveCastPublisherProfileViewModel.class); //activity 기반의 viewmodel 을 사용한다.
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_livecast_edit_publisher_profile, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, so the view fields must not be
        // used after this point.
        unbinder.unbind();
    }


    @Override public void onActivityResult(int requestCode, int responseCode, Intent requestData) {
        super.onActivityResult(requestCode, responseCode, requestData);
        // Every result is forwarded to ActivityResult.handleActivityResult, which is the path by
        // which the @OnActivityResult method with request code 1 is reached.
        ActivityResult.handleActivityResult(this, requestCode, responseCode, requestData);
    }

}
