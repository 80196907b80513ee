/*
 * Renders one row of the add-by-username list and handles its clicks. bind fills the name, id,
 * image and add check box from the item, or a blocked-user message for BLOCKED rows. bindListeners
 * stores the three listeners and then binds. Tapping the check box sends a friend request on an
 * unchecked row and asks before deleting on a checked one; tapping the add-friend button opens the
 * profile popup. Request results are reported through the stored listeners.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyusername;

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
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.newfriends.OnAddCheckFriendListener;
import com.peldatia.snow.feature.friends.newfriends.OnFriendChangeEventListener;
import com.peldatia.snow.object.FromWhere;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AddByUserNameViewHolder extends AbsViewHolder<AddByUserNameItemViewModel> {
    private AddByUserNameItemViewModel item;
    private OnFriendChangeEventListener friendChangeListener;
    private OnAddCheckFriendListener addCheckListener;
    private FriendPopupListener popupListener;
    /**
     * Kept only to read resources for the blocked-user message.
     */
    private ViewGroup parent;
    @BindView(R.id.btn_add)
    SnowAddFriendCheckBox btnAdd;
    @BindView(R.id.txt_id)
    TextView txtId;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.img_profile)
    ImageView imgProfile;
    private FromWhere fromWhere;

    public AddByUserNameViewHolder(ViewGroup parent, FromWhere fromWhere) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_add_username_friend_list_item, parent, false));
        this.parent = parent;
        ButterKnife.bind(this, itemView);
        this.fromWhere = fromWhere;
    }

    @Override
    public void bind(AddByUserNameItemViewModel item) {
        this.item = item;

        if (this.item.getType().equals(AddByUserNameItemViewModel.Type.BLOCKED)) {
            // Only the formatted blocked message stays visible; the add box, image and id are set
            // to GONE.
            txtName.setText(parent.getResources().getString(R.string.search_user_blocked, this.item.getId()));
            btnAdd.setVisibility(View.GONE);
            imgProfile.setVisibility(View.GONE);
            txtId.setVisibility(View.GONE);
        } else {
            String name = this.item.getName();
            final String id = this.item.getId();

            txtName.setText(name.replaceAll(" ", "\u2009"));
            txtId.setText(id);

            btnAdd.setChecked(item.isChecked());
            // The item's loading flag, not the request itself, decides whether the box shows
            // progress, so a rebound row keeps its in-flight state.
            if (this.item.isLoading()) {
                btnAdd.show();
            } else {
                btnAdd.hide();
            }
            // Image options are chosen from the row id.
            ImageLoader.getInstance().displayImage(
                    this.item.getProfileImageUrl(),
                    imgProfile,
                    ImageLoaderOptionHelper.getSmallOptions(id));
        }
    }

    /**
     * Listeners must be stored before a click arrives; bind runs last so the row is drawn with the
     * same item the click handlers read.
     */
    public void bindListeners(
            AddByUserNameItemViewModel item,
            OnFriendChangeEventListener friendChangeListener,
            FriendPopupListener popupListener,
            OnAddCheckFriendListener addCheckListener) {
        this.popupListener = popupListener;
        this.addCheckListener = addCheckListener;
        this.friendChangeListener = friendChangeListener;
        bind(item);
    }

    /**
     * Shows progress and marks the item loading before the request is sent. On success, the check
     * listener gets onAddRequested and then the change listener gets onFriendAdded. On error,
     * onAddCanceled is sent before the error handler runs.
     */
    private void addFriend(final String id, final String name) {
        btnAdd.show();
        item.setLoading(true);
        FriendBO.addFriendFromOthers(id, name, new SimpleListenerOnUiThread<BaseObject>() {
            @Override
            public void onSuccessUiThread(final BaseObject value) {
                handleResponse(value);
            }

            @Override
            public void onErrorUiThread(final Throwable error) {
                if (addCheckListener != null) {
                    addCheckListener.onAddCanceled(id);
                }
                SnowExceptionHandler.handleError(error);
            }

            private void handleResponse(final BaseObject friendModelBaseObject) {
                if (addCheckListener != null) {
                    addCheckListener.onAddRequested(id, name);
                }
                if (friendChangeListener != null) {
                    FriendInfo friendInfo = new FriendInfo(id, name);
                    friendChangeListener.onFriendAdded(friendInfo);
                }
            }
        });
    }

    /**
     * Asks for confirmation before deleting; the title uses the item's name, and cancel only
     * closes the dialog.
     */
    private void showDeleteDialog(final String id, final String name) {
        SnowDefaultDialog.Builder builder
                = new SnowDefaultDialog.Builder(itemView.getContext(), false);
        builder.setTitle(String.format(itemView.getContext().getString(R.string.friend_setting_remove_message), item.getName()))
                .setCancelButton(R.string.common_cancel, null)
                .setConfirmButton(R.string.common_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Progress and the loading flag are set only after the user confirms.
                        btnAdd.show();
                        item.setLoading(true);
                        // The deletion is reported to both listeners. An error reports
                        // onAddCanceled instead.
                        FriendBO.deleteFriend(id, new SimpleListenerOnUiThread<FriendModel>() {
                            @Override
                            public void onSuccessUiThread(final FriendModel value) {
                                handleResponse(value);
                            }

                            @Override
                            public void onErrorUiThread(final Throwable error) {
                                if (addCheckListener != null) {
                                    addCheckListener.onAddCanceled(id);
                                }
                                SnowExceptionHandler.handleError(error);
                            }

                            // On success the check listener receives onAddFailed and the change
                            // listener receives onFriendRemoved.
                            private void handleResponse(final FriendModel friendModelBaseObject) {
                                if (addCheckListener != null) {
                                    addCheckListener.onAddFailed(id, name);
                                }
                                if (friendChangeListener != null) {
                                    FriendInfo friendInfo = new FriendInfo(id, name);
                                    friendChangeListener.onFriendRemoved(friendInfo);
                                }
                            }
                        });
                    }
                });
        builder.create().show();
    }

    @OnClick({R.id.btn_add_friend, R.id.btn_add})
    public void onAddButtonClick(View view) {
        // Clicks are ignored when the box is unbound, the row is BLOCKED, or the box reports its
        // container visible.
        if (null != btnAdd && !item.getType().equals(AddByUserNameItemViewModel.Type.BLOCKED) && !btnAdd.isContainerVisible()) {
            String id = item.getId();
            String name = item.getName();
            boolean checked = item.isChecked();
            // On the check box, an unchecked row starts addFriend and a checked row opens the
            // delete dialog; on the add-friend button, the popup opens only when a popup listener
            // is set.
            if (view.getId() == R.id.btn_add) {
                if (!checked) {
                    addFriend(id, name);
                } else if (checked) {
                    showDeleteDialog(id, name);
                }
            } else if (view.getId() == R.id.btn_add_friend && popupListener != null) {
                popupListener.showFriendPopup(id, name, item.getProfileImageUrl(), fromWhere);
            }
        }
    }
}
