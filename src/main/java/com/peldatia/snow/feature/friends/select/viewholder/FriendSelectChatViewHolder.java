/*
 * Shows a chat channel as a selectable row with its title, member count, optional description and
 * picture, and reports check box changes to a listener. bind records the model as the current one
 * and starts a one-time background fetch for members without a display name. It then fills the
 * views from the model as it stands. When the fetch finishes, the fetched details are copied into
 * the model's members, and the text and image are redrawn on the main thread, but only if the
 * holder still shows that model.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectChatViewModel;
import com.peldatia.snow.feature.messenger.channel.view.ChatChannelProfileView;

import java.util.Collection;
import java.util.List;

import me.snow.chat.repository.model.SnowProfile;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendSelectChatViewHolder extends AbsViewHolder<FriendSelectChatViewModel> {

    @BindView(R.id.check_box)
    CheckBox mCheckBox;

    @BindView(R.id.chat_profile_view)
    ChatChannelProfileView mProfileImageView;

    @BindView(R.id.display_name_text_view)
    TextView mDisplayNameTextView;

    @BindView(R.id.count_text_view)
    TextView mCountTextView;

    @BindView(R.id.desc_text_view)
    TextView mDescTextView;

    OnItemCheckListener listener;

    /**
     * The fetch callback compares against this because a recycled holder may have moved on to
     * another channel by the time the request returns.
     */
    private FriendSelectChatViewModel mBoundModel;

    public FriendSelectChatViewHolder(ViewGroup parent, OnItemCheckListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_select_chat, parent, false));
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    private void attachClickListener() {
        itemView.setOnClickListener(view -> mCheckBox.toggle());
    }

    final void bindTexts(FriendSelectChatViewModel model) {
        mDisplayNameTextView.setText(model.getChannelTitle());
        if (StringUtils.isEmpty(model.getChannelName())) {
            mDescTextView.setVisibility(View.GONE);
        } else {
            mDescTextView.setVisibility(View.VISIBLE);
            mDescTextView.setText(model.getTitleWithoutName());
        }
        mDisplayNameTextView.requestLayout();

        int count = 0;
        if (model.getProfiles() != null) {
            count = model.getProfiles().size();
        }
        // A null member list counts as zero: three members show "(3)" and a null list shows "(0)".
        mCountTextView.setText("(" + count + ")");
    }

    final void bindProfileImage(FriendSelectChatViewModel model) {
        // A channel image URL takes priority; without one, the view builds its picture from the
        // chat id and the member profiles.
        if (StringUtils.isNotEmpty(model.getProfileImageUrl())) {
            mProfileImageView.setProfileImage(model.getProfileImageUrl());
        } else {
            mProfileImageView.setProfiles(model.getChatId(), model.getProfiles());
        }
    }

    private void bindCheckBox(FriendSelectChatViewModel model) {
        // Detaching first keeps setChecked from firing the listener with a recycled row's restored
        // state.
        mCheckBox.setOnCheckedChangeListener(null);
        mCheckBox.setChecked(model.isChecked());
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                listener.onItemChecked(this, isChecked);
            }
        });
    }

    // Fetches the members whose display name is missing once, then refreshes the views.
    @SuppressWarnings("unchecked")
    private void loadProfiles(FriendSelectChatViewModel model) {
        // The flag is set on the model and never cleared, so rebinding the same model never
        // fetches twice, even after a failed fetch.
        if (model.isLoadRequested()) {
            return;
        }

        model.setLoadRequested(true);
        // A fetch happens only when the channel name or image URL is empty; with both set, the
        // redraw below would change nothing.
        if (StringUtils.isEmpty(model.getChannelName()) || StringUtils.isEmpty(model.getProfileImageUrl())) {
            // Every later step runs on an io thread. It collects the user ids of members with an
            // empty display name; if there are none, the filter drops the empty list, so no
            // request is made and the stream simply completes.
            Observable.just(model)
                    .observeOn(Schedulers.io())
                    .map(m -> m.getProfiles())
                    .flatMap(snowProfiles -> Observable.from(snowProfiles))
                    .filter(snowProfile -> StringUtils.isEmpty(snowProfile.getDisplayName()))
                    .map(snowProfile -> snowProfile.getUserId())
                    .toList()
                    .filter(userIds -> !userIds.isEmpty())
                    .flatMap(userIds -> {
                        return NbApplication.getInstance().getAppComponent().chatService()
                                .getProfiles((Collection) userIds);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(() -> {
                        // Completion arrives after every fetched batch has been merged, so the
                        // model is current here. An error skips this block and leaves the views as
                        // first bound.
                        if (mBoundModel != model) {
                            return;
                        }
                        if (StringUtils.isEmpty(model.getProfileImageUrl())) {
                            bindProfileImage(model);
                        }
                        if (StringUtils.isEmpty(model.getChannelName())) {
                            bindTexts(model);
                        }
                    })
                    .subscribe(profiles -> {
                        List<SnowProfile> snowProfiles = (List<SnowProfile>) profiles;
                        List<SnowProfile> modelProfiles = model.getProfiles();
                        for (SnowProfile profile : snowProfiles) {
                            for (SnowProfile modelProfile : modelProfiles) {
                                // Each fetched profile updates the first member with the same user
                                // id; a fetched profile with no match is ignored.
                                if (profile.getUserId() == modelProfile.getUserId()) {
                                    modelProfile.setName(profile.getName());
                                    modelProfile.setDisplayName(profile.getDisplayName());
                                    modelProfile.setProfileImageUrl(profile.getProfileImageUrl());
                                    modelProfile.setStatus(profile.getStatus());
                                    break;
                                }
                            }
                        }
                        model.setProfiles(modelProfiles);
                    }, throwable -> {
                        // Members keep the data they already had.
                    });
        }
    }

    @Override
    public void bind(FriendSelectChatViewModel model) {
        // Recorded before the fetch starts so that its completion can tell whether this holder
        // still shows this model.
        mBoundModel = model;
        loadProfiles(model);
        bindTexts(model);
        bindProfileImage(model);
        bindCheckBox(model);
        attachClickListener();
    }

    public interface OnItemCheckListener {
        void onItemChecked(FriendSelectChatViewHolder chatListViewHolder, boolean isChecked);
    }


}
