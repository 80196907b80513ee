/*
 * Draws one row of the add-by-LINE friend list and turns taps on it into add or remove requests.
 * bind and bindItem copy an AddByLineItemViewModel into the views. A tap on the add button calls
 * FriendBO.addFriendFromOthers when the item is unchecked, or opens a confirm dialog leading to
 * FriendBO.deleteFriend when it is checked; a tap on the popup button hands the friend to
 * popupListener. Both requests mark the item pending first and report outcomes on the UI thread to
 * friendChangeListener and addCheckListener, each of which may be null. The callbacks read those
 * fields when the request finishes, not when it starts.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyline;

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

/**
 * 라인 친구 추가 아이템 뷰홀더
 */
public class AddByLineViewHolder extends AbsViewHolder<AddByLineItemViewModel> {

    /**
     * Filled by ButterKnife.bind in the constructor through AddByLineViewHolder_ViewBinding, which
     * also routes btn_add and btn_popup clicks to onAddButtonClick.
     */
    @BindView(R.id.name) TextView txtName;
    @BindView(R.id.id_share_id) TextView txtId;
    @BindView(R.id.btn_add) SnowAddFriendCheckBox btnAdd;
    @BindView(R.id.profile) ImageView imgProfile;

    /**
     * The model last passed to bind. Click handlers and request callbacks act on it, so a row must
     * be bound before any tap.
     */
    private AddByLineItemViewModel item;
    private OnFriendChangeEventListener friendChangeListener;
    private FriendPopupListener popupListener;
    private ViewGroup parent;
    private OnAddCheckFriendListener addCheckListener;
    private FromWhere fromWhere;

    public AddByLineViewHolder(ViewGroup parent, FromWhere fromWhere) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.friend_item_layout, parent, false));
        this.parent = parent;
        ButterKnife.bind(this, itemView);
        this.fromWhere = fromWhere;
    }

    public void setPopupListener(FriendPopupListener listener) {
        this.popupListener = listener;
    }

    public void setAddCheckListener(OnAddCheckFriendListener addCheckListener) {
        this.addCheckListener = addCheckListener;
    }

    private void loadProfileImage(String friendId, String profilePath) {
        // A null or empty friend id hides the avatar without loading anything. Otherwise the same
        // id is passed to getSmallOptions along with the image path.
        if (TextUtils.isEmpty(friendId)) {
            imgProfile.setVisibility(View.GONE);
        } else {
            imgProfile.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(profilePath, imgProfile, ImageLoaderOptionHelper.getSmallOptions(friendId));
        }
    }

    @Override
    public void bind(AddByLineItemViewModel item) {
        this.item = item;
        // Blocked rows show only the blocked message formatted with the id and hide the add
        // button.
        if (this.item.getType().equals(AddByLineItemViewModel.Type.BLOCKED)) {
            txtName.setText(parent.getResources().getString(R.string.yournet_blocked, this.item.getId()));
            btnAdd.setVisibility(View.GONE);
        } else {
            String name = this.item.getName();
            String id = this.item.getId();
            String profilePath = this.item.getProfileImageUrl();

            loadProfileImage(id, profilePath);

            // Replaces every ASCII space with U+2009 THIN SPACE. A null name would make replaceAll
            // throw here.
            txtName.setText(name.replaceAll(" ", "\u2009"));
            txtId.setText(id);

            // After the checkbox state is set, updateAddButton calls show() for a pending item and
            // hide() otherwise. A row rebound during a request therefore keeps the display
            // addFriend gave it.
            btnAdd.setChecked(this.item.isChecked());

            updateAddButton(item);
        }
    }

    private void updateAddButton(AddByLineItemViewModel item) {
        if (item.isPending()) {
            btnAdd.show();
        } else {
            btnAdd.hide();
        }
    }

    /**
     * Stores the change listener before binding, so requests started from this row report to it.
     */
    public void bindItem(AddByLineItemViewModel item, OnFriendChangeEventListener listener) {
        this.friendChangeListener = listener;
        bind(item);
    }

    @OnClick({R.id.btn_popup, R.id.btn_add})
    public void onAddButtonClick(View v) {
        // Blocked rows ignore both buttons. A tap is also dropped while btnAdd reports its
        // container visible.
        if (btnAdd != null && !item.getType().equals(AddByLineItemViewModel.Type.BLOCKED)) {
            if (btnAdd.isContainerVisible()) {
                return;
            }

            final String id = item.getId();
            final String name = item.getName();
            // One handler serves both buttons, told apart by the clicked view's id. For example,
            // btn_add on an unchecked item goes to addFriend, and on a checked item to the confirm
            // dialog.
            if (v.getId() == R.id.btn_add) {
                if (!item.isChecked()) {
                    addFriend(id, name);
                } else {
                    showRemoveFriendDialog(id, name);
                }
            } else if (v.getId() == R.id.btn_popup) {
                if (popupListener != null) {
                    popupListener.showFriendPopup(id, name, item.getProfileImageUrl(), fromWhere);
                }
            }
        }
    }

    private void addFriend(final String id, final String name) {
        FlurryHelper.logEvent("addfriends.add.fb.addfriend");
        // Shows the button's pending display and marks the model pending before the network call,
        // so a rebind in the meantime shows the same state.
        btnAdd.show();
        item.setPending(true);
        FriendBO.addFriendFromOthers(id, name, new SimpleListenerOnUiThread<BaseObject>() {
            @Override
            public void onSuccessUiThread(BaseObject baseObject) {
                // On success both listeners are told: the change listener gets a FriendInfo for
                // the added friend, and the check listener gets onAddRequested with id and name.
                if (friendChangeListener != null) {
                    FriendInfo info = new FriendInfo(id, name);
                    friendChangeListener.onFriendAdded(info);
                }

                if (addCheckListener != null) {
                    addCheckListener.onAddRequested(id, name);
                }
            }

            @Override
            public void onErrorUiThread(Throwable e) {
                // On failure the error goes to SnowExceptionHandler, and the check listener gets
                // onAddCanceled with only the id.
                SnowExceptionHandler.handleError(e);

                if (addCheckListener != null) {
                    addCheckListener.onAddCanceled(id);
                }
            }
        });
    }

    private void showRemoveFriendDialog(final String id, final String name) {
        // Nothing is deleted until the confirm button is pressed; the cancel button has no
        // listener. The title is friends_unadd_title formatted with the item's name.
        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(itemView.getContext(), false).setTitle(String.format(itemView.getContext().getString(R.string.friends_unadd_title), item.getName()))
                .setCancelButton(R.string.common_cancel, null)
                .setConfirmButton(R.string.add_friend_unadd, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnAdd.show();
                        item.setPending(true);
                        FriendBO.deleteFriend(id, new SimpleListenerOnUiThread<FriendModel>() {
                            @Override
                            public void onSuccessUiThread(FriendModel friendModel) {
                                // After a delete succeeds, the change listener gets
                                // onFriendRemoved, and the check listener is sent onAddFailed with
                                // the removed friend's id and name.
                                if (friendChangeListener != null) {
                                    FriendInfo info = new FriendInfo(id, name);
                                    friendChangeListener.onFriendRemoved(info);
                                }

                                if (addCheckListener != null) {
                                    addCheckListener.onAddFailed(id, name);
                                }
                            }

                            @Override
                            public void onErrorUiThread(Throwable e) {
                                // A failed delete reports onAddCanceled, the same callback a
                                // failed add uses.
                                SnowExceptionHandler.handleError(e);

                                if (addCheckListener != null) {
                                    addCheckListener.onAddCanceled(id);
                                }
                            }
                        });
                    }
                });
        builder.create().show();
    }

}
