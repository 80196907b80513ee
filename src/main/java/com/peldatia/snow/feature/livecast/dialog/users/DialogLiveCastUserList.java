/*
 * Shows a bottom dialog listing the participants of a live broadcast's chat, with role and
 * chat-ban actions for privileged viewers. newInstance packs the ids and count into arguments and
 * shows the dialog. onAttach fetches activity-scoped view models, onCreate reads the arguments and
 * the viewer's privilege, and onViewCreated starts the live count observer and builds the list.
 * Row taps reach onUserOption, whose menu entries call addManager, removeManager or blockChat, and
 * manager changes reload the list. One subscription field holds the current user load, so each
 * reload and onDestroyView cancel it, and closing runs a slide-out animation before onDismiss.
 */
package com.peldatia.snow.feature.livecast.dialog.users;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastDialogFragment;
import com.peldatia.snow.feature.livecast.common.LiveCastInfoViewModel;
import com.peldatia.snow.feature.livecast.common.LiveCastPrivilegeViewModel;
import com.peldatia.snow.feature.livecast.common.NumberFormatTranslation;
import com.peldatia.snow.feature.livecast.common.SnowMenuListDialog;
import com.peldatia.snow.feature.livecast.lifecycle.LiveDataUtils;

import me.snow.chat.repository.model.SnowLiveProfile;
import me.snow.chat.struct.chat.UserPrivilege;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements the adapter's settings listener so that option taps on a row come back to
 * onUserOption.
 */
public class DialogLiveCastUserList extends BaseLiveCastDialogFragment implements LiveCastUserListAdapter.OnClickUserSettingListener {
    static final String TAG = DialogLiveCastUserList.class.getSimpleName();

    @BindView(R.id.layout_dialog)
    View mLayoutDialog;

    @BindView(R.id.txt_participants)
    TextView mTxtParticipantCount;

    @BindView(R.id.recycler_view_users)
    RecyclerView mRecyclerViewUsers;

    @BindView(R.id.btn_reload)
    PressedEffectImageView mBtnReload;

    @BindView(R.id.img_progress)
    ProgressImageView mImgProgress;

    /**
     * Created in setupViews and null until then, which is why setParticipantCount checks it.
     */
    LiveCastUserListAdapter adapter;


    /**
     * liveCastSeq is passed to the privilege calls, while chatId is used to list chat users.
     */
    long liveCastSeq;
    private long chatId;
    private long participantCount;
    /**
     * The current viewer's privilege, read in onCreate; it decides whether the reload button is
     * shown and which menu entries appear.
     */
    UserPrivilege privilege;

    private LiveCastInfoViewModel infoViewModel;
    private LiveCastPrivilegeViewModel privilegeViewModel;
    /**
     * Holds the user-list request in flight so a new load or view teardown can cancel it.
     */
    private Subscription subscription;

    /**
     * Stores the arguments under the keys onCreate reads back and shows the dialog at once, so the
     * returned instance is already showing.
     */
    public static DialogLiveCastUserList newInstance(FragmentManager fragmentManager, long liveCastSeq, long chatId, long participantCount) {
        Bundle bundle = new Bundle();
        bundle.putLong("liveCastSeq", liveCastSeq);
        bundle.putLong("cid", chatId);
        bundle.putLong("participantCount", participantCount);

        DialogLiveCastUserList dialog = new DialogLiveCastUserList();
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, DialogLiveCastUserList.class.getSimpleName());

        return dialog;
    }


    /**
     * A successful add reloads the whole list so the row reflects the new role; a failure is only
     * logged.
     */
    private void addManager(SnowLiveProfile profile) {
        privilegeViewModel.addManager(liveCastSeq, profile.getUid(), profile.getName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    loadUsers();
                }, throwable -> {
                    NLog.error(TAG, "addManager() lSeq: " + liveCastSeq +
                            ", uid: " + profile.getUid() + ", " + throwable.getLocalizedMessage());
                });
    }

    /**
     * Each emitted live-cast value pushes its participant count through setParticipantCount; the
     * helper is given this fragment along with the LiveData.
     */
    private void observeLiveCast() {
        LiveDataUtils.liveDataToObservable(this, infoViewModel.getLiveCastData())
                .subscribe(liveCast -> setParticipantCount(liveCast.getParticipantCount()));
    }

    final void removeManager(SnowLiveProfile profile) {
        privilegeViewModel.removeManager(liveCastSeq, profile.getUid(), profile.getName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    loadUsers();
                }, throwable -> {
                    NLog.error(TAG, "removeManager() lSeq: " + liveCastSeq +
                            ", uid: " + profile.getUserId() + ", " + throwable.getLocalizedMessage());
                });
    }

    private void setupViews() {
        // A chat id of -1 closes the dialog before any adapter is built or users are loaded.
        if (chatId == -1) {
            getDialog().dismiss();
        } else {
            // participant count
            mTxtParticipantCount.setText(NumberFormatTranslation.formatGrouped(participantCount));

            // recyclerview
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            // The adapter gets its listener, privilege and count before it is attached to the
            // RecyclerView.
            adapter = new LiveCastUserListAdapter();
            adapter.setSettingListener(this);
            adapter.setPrivilege(privilege);
            adapter.setParticipantCount(participantCount);

            mRecyclerViewUsers.setLayoutManager(layoutManager);
            mRecyclerViewUsers.setAdapter(adapter);

            // The reload button is shown here for creators, managers and operators.
            if (privilege .isCreator() || privilege.isManager() || privilege.isOperator()  ) {
                mBtnReload.setVisibility(View.VISIBLE);
            }

            loadUsers();
        }
    }

    final void blockChat(final SnowLiveProfile profile) {
        // The toast is shown only once the ban has succeeded.
        final String msg = String.format(getString(R.string.confirm_block_chat), profile.getName());

        privilegeViewModel.banUser(liveCastSeq, profile.getUid(), profile.getName())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(aVoid -> {
                    NLog.debug(TAG, "blockChat() - subscribe()");
                    // The ban may finish after the fragment is detached, and the toast needs a
                    // context.
                    if (getContext() != null) {
                        showToast(msg);
                    }
                    // OR-ing in the BLOCKED bit keeps the profile's existing flags and marks the
                    // same profile object that was passed in.
                    profile.setPrivilege(new UserPrivilege(profile.getPrivilege().getValue() | UserPrivilege.BLOCKED.getValue()));
                }, Throwable::printStackTrace);
    }

    final void loadUsers() {
        mImgProgress.setVisibility(View.VISIBLE);
        mImgProgress.setProgressAnim(R.drawable.progress_circle_anim_gold);

        // Cancelling the earlier load means only the latest response reaches the adapter.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = getLiveChatService().chatUsers(chatId, 300)
                // long names are cut to 15 characters
                .doOnNext(chatUsersDto -> Stream.of(chatUsersDto.getUsers()).forEach(snowLiveProfile -> {
                    // Runs before observeOn, on the thread the request emits on. A 20-character
                    // name becomes its first 15 characters plus "...", and a name of exactly 15
                    // characters also gets the suffix.
                    if (snowLiveProfile.getName().length() >= 15) {
                        snowLiveProfile.setName(snowLiveProfile.getName().substring(0, 15) + "...");
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chatUsersDto -> {

                    // The spinner stays visible here; it is hidden only by the error or completion
                    // callbacks.
                    adapter.setProfiles(chatUsersDto.getUsers());
                    adapter.refresh();

                }, throwable -> {
                    NLog.errorFormat(TAG, "chatUsers() - %s", throwable.getLocalizedMessage());
                    // On error the spinner is hidden and the adapter keeps whatever list it had.
                    mImgProgress.setVisibility(View.INVISIBLE);
                }, () -> {
                    // 크리에이터나 매니저만 새로고침 버튼 활성화
                    if (privilege.isCreator() || privilege.isManager()) {
                        mBtnReload.setVisibility(View.VISIBLE);
                    }
                    mImgProgress.setVisibility(View.INVISIBLE);
                });
    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onUserOption(final SnowLiveProfile profile) {
        // Normal viewers get no menu at all.
        if (privilege.isNormal()) {
            return;
        }

        // A creator can toggle the manager role of any user, and can block only users whose
        // privilege is normal.
        if (privilege.isCreator()) {
            SnowMenuListDialog.DialogBuilder builder = new SnowMenuListDialog.DialogBuilder(getActivity());
            builder.setTitle(profile.getName());
            // 매니저 -> 리스트 제거, 매니저 아님 -> 리스트 추가
            if (profile.getPrivilege().isManager()) {
                builder.addMenuResId(R.string.btn_list_remove, view -> removeManager(profile));
            } else {
                builder.addMenuResId(R.string.btn_list_add, (v) -> addManager(profile));
            }
            // 일반 유저만 채팅 차단 가능
            if (profile.getPrivilege().isNormal()) {
                builder.addMenuResId(R.string.btn_block_chat, (v) -> blockChat(profile));
            }
            builder.build().show();

        } else if (profile.getPrivilege().isNormal()) { // for managers and operators
            new SnowMenuListDialog.DialogBuilder(getActivity())
                    .setTitle(profile.getName())
                    .addMenuResId(R.string.btn_block_chat, (v) -> blockChat(profile))
                    .setCancelable(true)
                    .build()
                    .show();
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        // Returning true consumes the back key so the dialog closes through the animation instead.
        dismissWithAnimation();
        return true;
    }

    public void dismissWithAnimation() {
        Animation animation = mLayoutDialog.getAnimation();
        // Starting only when no animation is running keeps repeated taps from restarting the
        // slide-out.
        if(animation == null || animation.hasEnded()) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_fragment_slide_out_bottom);
            mLayoutDialog.startAnimation(anim);

            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The dialog is dismissed only after the slide-out finishes.
                    onDismiss(getDialog());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * The live observer may emit before views are bound or the adapter exists, hence the null
     * checks. The stored count is what setupViews uses if it runs later.
     */
    public void setParticipantCount(long count) {
        // 값 설정
        if(mTxtParticipantCount != null) {
            mTxtParticipantCount.setText(NumberFormatTranslation.formatGrouped(count));
        }

        // 아답터 설정
        if(adapter != null) {
            adapter.setParticipantCount(count);
        }

        participantCount = count;
    }

    @Override
    public int getTheme() {
        return R.style.DialogBottom;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both view models are scoped to the host activity. They are set here because onAttach
        // runs before onCreate, which reads the privilege.
        infoViewModel = ViewModelProviders.of(getActivity()).get(LiveCastInfoViewModel.class);
        privilegeViewModel = ViewModelProviders.of(getActivity()).get(LiveCastPrivilegeViewModel.class);
    }

    @OnClick(R.id.background)
    public void onClickBackground() {
        dismissWithAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveCastSeq = getArguments().getLong("liveCastSeq");
            chatId = getArguments().getLong("cid");
            participantCount = getArguments().getLong("participantCount", 0);
            // Privilege is only read when arguments exist.
            privilege = privilegeViewModel.getPrivilege();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_livecast_userlist, container, false);
        // Binds the annotated fields and click handlers to the inflated layout.
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.btn_reload)
    public void onReload() {
        // Reuses loadUsers, which cancels any load already running.
        loadUsers();
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the views go away stops late callbacks from touching unbound views.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The slide-in plays on every start, pairing with the slide-out used on dismissal.
        mLayoutDialog.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dialog_fragment_slide_in_bottom));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is started before setupViews, so an early count only updates the text view
        // until the adapter exists.
        observeLiveCast();
        setupViews();
    }
}
