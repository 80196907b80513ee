/*
 * Shows one phone-contact row in a friend-adding list and turns taps on it into an add request, a
 * restore request, an SMS invite or a profile popup. bind (or bindWithListener, which stores the
 * change listener first) keeps the item model. It then fills the name, the id or phone number, the
 * divider and the profile image, and sets the add button from the model's pending and requested
 * flags. onAddButtonClick picks its path from the kept model and marks it pending before any
 * request starts. Request results arrive on the UI thread and go to the change and add-check
 * listeners, each of which may be null and is checked first.
 */
package com.peldatia.snow.feature.friends.newfriends.addfromcontact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.FriendInfo;
import com.peldatia.nb.common.component.SmsSender;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.listener.FriendPopupListener;
import com.peldatia.nb.common.component.view.SnowAddFriendCheckBox;
import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.newfriends.OnAddCheckFriendListener;
import com.peldatia.snow.feature.friends.newfriends.OnFriendChangeEventListener;
import com.peldatia.snow.object.FromWhere;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AddFromContactViewHolder extends AbsViewHolder<AddFromContactItemViewModel> {

    @BindView(R.id.txt_name)
    TextView txtName;

    @BindView(R.id.txt_id)
    TextView txtId;

    @BindView(R.id.img_snow)
    ImageView imgSnow;

    /**
     * Both click handlers return early while isContainerVisible() is true. The request paths call
     * show() before they start, and bind calls hide() for rows that are not pending.
     */
    @BindView(R.id.button_add)
    SnowAddFriendCheckBox mBtnAdd;

    @BindView(R.id.img_profile)
    ImageView imgProfile;

    @BindView(R.id.divider)
    View divider;

    /**
     * Set only through bindWithListener, so a plain bind keeps whatever listener was stored
     * before. It is read inside the request callbacks.
     */
    private OnFriendChangeEventListener friendChangeListener;
    private OnAddCheckFriendListener addCheckFriendListener;
    private FriendPopupListener friendPopupListener;
    /**
     * Passed unchanged to the profile popup so it knows which screen opened it.
     */
    private FromWhere fromWhere;

    public AddFromContactViewHolder(ViewGroup parent, FromWhere fromWhere) {
        // attachToRoot is false, so the parent supplies only layout params and the row is left for
        // the list to attach.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_from_contact, parent, false));
        // Fills every @BindView field and click handler; it must run before bind touches any view.
        ButterKnife.bind(this, itemView);
        this.fromWhere = fromWhere;
    }

    public void setFriendPopupListener(FriendPopupListener friendPopupListener) {
        this.friendPopupListener = friendPopupListener;
    }

    public void setAddCheckFriendListener(OnAddCheckFriendListener addCheckFriendListener) {
        this.addCheckFriendListener = addCheckFriendListener;
    }

    /**
     * Null until the first non-null model is bound. Both click handlers return at once while it is
     * null.
     */
    private AddFromContactItemViewModel viewModel;

    @Override
    public void bind(AddFromContactItemViewModel model) {
        // A null model hides the whole row instead of showing stale content.
        if (model == null) {
            itemView.setVisibility(View.GONE);
        }

        else {
            viewModel = model;
            itemView.setVisibility(View.VISIBLE);

            String id = model.getId();
            String name = model.getName();
            // name must be non-null, because replaceAll is called on it directly below.
            String phoneNumber = model.getMobile();
            String imageUrl = model.getProfileImageUrl();

            // The divider inset depends on whether an id exists, because rows without an id have
            // no profile image.
            updateDivider(id, viewModel.isLastInSection());
            loadProfileImage(id, imageUrl);

            // spaces are shown as thin spaces
            txtName.setText(name.replaceAll(" ", "\u2009"));

            // The second line prefers the id, then the mobile number, and is hidden when both are
            // empty. For example, a contact with no id but a mobile shows the mobile.
            if(StringUtils.isNotEmpty(id)){
                txtId.setText(id);
                txtId.setVisibility(View.VISIBLE);
            }else if(StringUtils.isNotEmpty(phoneNumber)){
                txtId.setText(phoneNumber);
                txtId.setVisibility(View.VISIBLE);
            }else{
                txtId.setText(null);
                txtId.setVisibility(View.GONE);
            }

            // Rows with a friend id take their button state from the pending and requested flags.
            // Other rows get a hidden, unchecked button and no snow icon, and when the id is empty
            // the button text becomes the invite label.
            if(model.hasFriendId()){
                updateAddButton(model);
            }else{
                mBtnAdd.hide();
                mBtnAdd.setChecked(false);
                imgSnow.setVisibility(View.GONE);

                if(StringUtils.isEmpty(viewModel.getId())){
                    mBtnAdd.setCheckBoxText(R.string.add_from_phone_book_invite_button);
                }
            }
        }
    }

    /**
     * Without an id the image view is hidden. Otherwise the url is loaded asynchronously with
     * small-image options keyed by the id.
     */
    private void loadProfileImage(String id, String url){

        if(StringUtils.isEmpty(id)){
            imgProfile.setVisibility(View.GONE);
        }else{
            imgProfile.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(url, imgProfile, ImageLoaderOptionHelper.getSmallOptions(id));
        }
    }

    /**
     * hideDivider comes from isLastInSection, so the last row of a section has no divider.
     */
    private void updateDivider(String id, boolean hideDivider) {
        if (hideDivider) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            // This cast requires the divider's parent to be a LinearLayout; any other parent
            // throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
            // without an id no profile image is shown, so the divider starts further left
            if (StringUtils.isEmpty(id)) {
                layoutParams.leftMargin = (int) ScreenUtil.dipToPixels(15.0F);
            } else {
                layoutParams.leftMargin = (int) ScreenUtil.dipToPixels(65.0F);
            }
            // Setting the params again applies the changed margin and requests a new layout.
            divider.setLayoutParams(layoutParams);
        }
    }

    /**
     * The listener is stored before bind, so the request callbacks started from this row can reach
     * it.
     */
    public void bindWithListener(AddFromContactItemViewModel model, OnFriendChangeEventListener changeListener) {
        this.friendChangeListener = changeListener;
        bind(model);
    }

    @OnClick(R.id.button_add)
    public void onAddButtonClick(){
        if (viewModel == null || mBtnAdd.isContainerVisible()) {
            return;
        }

        final String id = viewModel.getId();
        final String name = viewModel.getName();

        // With an id the contact is a user: either a new add or, if already requested, a restore
        // after confirmation. Without an id the contact gets an SMS invite.
        if (StringUtils.isNotEmpty(id)) {
            if (!viewModel.isRequested()) {

                // The snow icon is scaled out only when it is currently shown.
                if(imgSnow != null && imgSnow.getVisibility() == View.VISIBLE){
                    ViewHelper.scaleOutViews(200, imgSnow);
                }

                mBtnAdd.show();
                // Pending is set before the request, so a rebind while it runs shows the button
                // through updateAddButton.
                viewModel.setPending(true);
                FlurryHelper.logEvent("addfriends.add.addressbook.addfriend");
                requestAddFriend(id, name);
            } else {
                // The restore only starts when the user confirms; cancel does nothing.
                SnowDefaultDialog.Builder dialogBuilder = new SnowDefaultDialog.Builder(itemView.getContext(), false);
                dialogBuilder.setTitle(String.format(itemView.getContext().getString(R.string.accept_add_to_friends3), viewModel.getName()))
                             .setCancelButton(R.string.cancel, null)
                             .setConfirmButton(R.string.confirm, new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     mBtnAdd.show();
                                     viewModel.setPending(true);
                                     requestFriendRestore(id, name);
                                 }
                             });
                dialogBuilder.create().show();
            }
        } else {
            FlurryHelper.logEvent("addfriends.add.addressbook.invitefriend");

            // The message is two strings, each formatted with the current user's id and joined by
            // a newline, then sent to the contact's mobile number.
            String bodyStr = NbApplication.getAppContext().getResources().getString(R.string.prm_invite_message1, MyInfoSharedPref.getPrefs().getUserId());
            bodyStr += "\n";
            bodyStr += NbApplication.getAppContext().getResources().getString(R.string.prm_invite_message2, MyInfoSharedPref.getPrefs().getUserId());

            SmsSender.send(itemView.getContext(), viewModel.getMobile(), bodyStr);
        }
    }

    /**
     * A pending row only shows the button. Otherwise the checked state mirrors isRequested, and
     * the snow icon is visible only while the box is unchecked.
     */
    private void updateAddButton(AddFromContactItemViewModel dto) {
        if (dto.isPending()) {
            mBtnAdd.show();
        } else {
            mBtnAdd.hide();
            mBtnAdd.setChecked(dto.isRequested());
            imgSnow.setVisibility(mBtnAdd.isChecked() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * friendId and friendName are captured as final values, so the callbacks report the contact
     * that was tapped even if this holder is rebound meanwhile. Success tells both listeners; an
     * error is handled first and then reported as onAddCanceled.
     */
    private void requestAddFriend(final String friendId, final String friendName) {
        FriendBO.addFriendFromOthers(friendId, friendName, new SimpleListenerOnUiThread<BaseObject>() {
            @Override
            public void onSuccessUiThread(BaseObject result) {
                if (friendChangeListener != null) {
                    friendChangeListener.onFriendAdded(new FriendInfo(friendId, friendName));
                }

                if (addCheckFriendListener != null) {
                    addCheckFriendListener.onAddRequested(friendId, friendName);
                }
            }

            @Override
            public void onErrorUiThread(Throwable throwable) {
                SnowExceptionHandler.handleError(throwable);

                if (addCheckFriendListener != null) {
                    addCheckFriendListener.onAddCanceled(friendId);
                }
            }
        });
    }

    /**
     * Mirrors requestAddFriend but calls restoreFriend with only the id. The listeners are
     * notified in the same way on success and on error.
     */
    private void requestFriendRestore(final String friendId, final String friendName) {
        FriendBO.restoreFriend(friendId, new SimpleListenerOnUiThread<FriendModel>() {
            @Override
            public void onSuccessUiThread(FriendModel result) {
                if (friendChangeListener != null) {
                    FriendInfo friendInfo = new FriendInfo(friendId, friendName);
                    friendChangeListener.onFriendAdded(friendInfo);
                }

                if (addCheckFriendListener != null) {
                    addCheckFriendListener.onAddRequested(friendId, friendName);
                }
            }

            @Override
            public void onErrorUiThread(Throwable throwable) {
                SnowExceptionHandler.handleError(throwable);

                if (addCheckFriendListener != null) {
                    addCheckFriendListener.onAddCanceled(friendId);
                }
            }
        });
    }

    /**
     * Opens the profile popup only when the row has an id and a popup listener is set. Like the
     * add button, it is blocked while the button container is visible.
     */
    @OnClick(R.id.area_main_content)
    public void onAreaMainContentClick(){
        if(viewModel == null || mBtnAdd.isContainerVisible()){
            return;
        }

        String id = viewModel.getId();
        String name = viewModel.getName();

        if(StringUtils.isEmpty(id) || friendPopupListener == null){
            return;
        }

        friendPopupListener.showFriendPopup(id, name, viewModel.getProfileImageUrl(), fromWhere);
    }
}
