/*
 * Binds one AddByFacebookItemViewModel to a list row and handles taps on it. bind fills in the
 * name, id, image and checkbox from the model. A tap on the checkbox sends an add request, or a
 * remove request after a confirm dialog, through FriendBO; a tap on the rest of the row opens the
 * friend popup. Results go to the friend change listener and the add-check listener, which are
 * both optional and null-checked. The model's pending flag is set before each request, so the busy
 * state is kept when the row is rebound.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyfacebook;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.camera.FriendInfo;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.listener.FriendPopupListener;
import com.peldatia.nb.common.component.view.SnowAddFriendCheckBox;
import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.newfriends.OnAddCheckFriendListener;
import com.peldatia.snow.feature.friends.newfriends.OnFriendChangeEventListener;
import com.peldatia.snow.object.FromWhere;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AddByFacebookViewHolder extends AbsViewHolder<AddByFacebookItemViewModel> {

    /**
     * Kept so resources can be read when binding blocked rows.
     */
    private ViewGroup parent;

    @BindView(R.id.friend_row_item_txt_name)
    TextView txtName;
    @BindView(R.id.friend_row_item_txt_id)
    TextView txtId;
    @BindView(R.id.friend_row_item_add_friend_cb)
    SnowAddFriendCheckBox btnAdd;
    @BindView(R.id.friend_row_item_img_profile)
    ImageView imgProfile;

    private FriendPopupListener popupListener;
    private OnFriendChangeEventListener friendChangeListener;
    private OnAddCheckFriendListener addCheckListener;
    /**
     * Passed to the friend popup along with the row's user.
     */
    private FromWhere fromWhere;

    /**
     * The model most recently bound; the click handlers read it, while request callbacks use the
     * id and name captured at click time.
     */
    private AddByFacebookItemViewModel item;

    public AddByFacebookViewHolder(ViewGroup parent, FromWhere fromWhere) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_by_facebook_list_item, parent, false));
        this.parent = parent;
        ButterKnife.bind(this, itemView);

        this.fromWhere = fromWhere;
    }

    /**
     * Hides the image when previewUrl is null or empty; otherwise it loads profileImageUrl with
     * previewUrl handed to the small-image options.
     */
    private void loadProfileImage(final String previewUrl, final String profileImageUrl) {
        if (TextUtils.isEmpty(previewUrl)) {
            imgProfile.setVisibility(View.GONE);
            return;

        }
        imgProfile.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(profileImageUrl, imgProfile, ImageLoaderOptionHelper.getSmallOptions(previewUrl));
    }

    /**
     * Blocked rows show only a message formatted with the item's id and hide the add button. Other
     * rows show the image, name, id, checkbox state and busy state from the model.
     */
    @Override
    public void bind(AddByFacebookItemViewModel item) {

        this.item = item;

        // Blocked 인 경우
        if (this.item.getType().equals(AddByFacebookItemViewModel.Type.BLOCKED)) {
            txtName.setText(parent.getResources().getString(R.string.dialog_friend_conifrm_remove_content, this.item.getId()));
            btnAdd.setVisibility(View.GONE);
        } else {
            String displayName = this.item.getDisplayName();
            String userId = this.item.getId();
            String profileImageUrl = this.item.getProfileImageUrl();

            loadProfileImage(userId, profileImageUrl);

            // Spaces in the name become thin spaces (U+2009).
            txtName.setText(displayName.replaceAll(" ", "\u2009"));
            txtId.setText(userId);

            btnAdd.setChecked(this.item.isChecked());
            updateAddButton(item);
        }
    }


    /**
     * Stores the friend change listener before binding, so later add and remove results reach it.
     */
    public void bindWithListener(AddByFacebookItemViewModel item, OnFriendChangeEventListener friendChangeListener) {
        this.friendChangeListener = friendChangeListener;
        bind(item);
    }

    /**
     * Does nothing after unbinding (btnAdd null), for blocked rows, or while the checkbox's busy
     * container is visible, so a request cannot start twice. The checkbox adds when unchecked and
     * asks to remove when checked; the row container opens the popup.
     */
    @OnClick({R.id.friend_row_item_btn_container, R.id.friend_row_item_add_friend_cb})
    public void onAddButtonClick(View view) {
        if (btnAdd == null) {
            return;
        }
        // Blocked 인 경우
        if (item.getType().equals(AddByFacebookItemViewModel.Type.BLOCKED)) {
            return;
        }

        if (btnAdd.isContainerVisible()) {
            return;
        }

        final String userId = item.getId();
        final String name = item.getDisplayName();

        if (view.getId() == R.id.friend_row_item_add_friend_cb) {
            if (!item.isChecked()) {
                addFriend(userId, name);
            } else {
                showRemoveFriendDialog(userId, name);
            }
        } else if (view.getId() == R.id.friend_row_item_btn_container) {
            if (popupListener != null) {
                popupListener.showFriendPopup(userId, name, item.getProfileImageUrl(), fromWhere);
            }
        }
    }

    /**
     * Copies the model's pending flag onto the checkbox's busy state.
     */
    private void updateAddButton(AddByFacebookItemViewModel item) {
        if (item.isPending()) {
            btnAdd.show();
        } else {
            btnAdd.hide();
        }
    }

    /**
     * Shows the busy state and sets pending before the request. On success the change listener
     * gets a FriendInfo and the add-check listener gets onAddRequested; on failure the error is
     * handled and onAddCanceled is sent. pending is not reset here.
     */
    private void addFriend(final String userId, final String name) {
        FlurryHelper.logEvent("addfriends.add.fb.addfriend");
        btnAdd.show();

        item.setPending(true);

        FriendBO.addFriendFromOthers(userId, name, new SimpleListenerOnUiThread<BaseObject>() {
            @Override
            public void onSuccessUiThread(BaseObject result) {
                if (friendChangeListener != null) {
                    FriendInfo friend = new FriendInfo(userId, name);
                    friendChangeListener.onFriendAdded(friend);
                }
                if (addCheckListener != null) {
                    addCheckListener.onAddRequested(userId, name);
                }
            }

            @Override
            public void onErrorUiThread(Throwable e) {
                SnowExceptionHandler.handleError(e);
                if (addCheckListener != null) {
                    addCheckListener.onAddCanceled(userId);
                }
            }
        });
    }

    /**
     * The title is dialog_remove_friend_msg formatted with the display name, and only the confirm
     * button sends the delete, with the same busy handling as addFriend. A successful delete calls
     * onFriendRemoved and then onAddFailed; a failure sends onAddCanceled.
     */
    private void showRemoveFriendDialog(final String userId, final String name) {
        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(itemView.getContext(), false);
        String msg = itemView.getContext().getString(R.string.dialog_remove_friend_msg);
        builder.setTitle(String.format(msg, item.getDisplayName()))
                .setCancelButton(R.string.cancel_noun, null)
                .setConfirmButton(R.string.okay_noun, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnAdd.show();
                        item.setPending(true);

                        FriendBO.deleteFriend(userId, new SimpleListenerOnUiThread<FriendModel>() {
                            @Override
                            public void onSuccessUiThread(FriendModel friend) {
                                if (friendChangeListener != null) {
                                    FriendInfo removedFriend = new FriendInfo(userId, name);
                                    friendChangeListener.onFriendRemoved(removedFriend);
                                }
                                if (addCheckListener != null) {
                                    addCheckListener.onAddFailed(userId, name);
                                }
                            }

                            @Override
                            public void onErrorUiThread(Throwable e) {
                                SnowExceptionHandler.handleError(e);
                                if (addCheckListener != null) {
                                    addCheckListener.onAddCanceled(userId);
                                }
                            }
                        });
                    }
                });
        SnowDefaultDialog dialog = builder.create();
        dialog.show();
    }

    public void setPopupListener(FriendPopupListener popupListener) {
        this.popupListener = popupListener;
    }

    /**
     * Both setters are optional, and their paths do nothing until a listener is set.
     */
    public void setAddCheckListener(OnAddCheckFriendListener addCheckListener) {
        this.addCheckListener = addCheckListener;
    }


}
