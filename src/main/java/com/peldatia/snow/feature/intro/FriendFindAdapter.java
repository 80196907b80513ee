/*
 * Drives a RecyclerView list of people to add or invite, made of header rows and friend rows.
 * RecyclerView asks getItemViewType for the ordinal of each item's Type. onCreateViewHolder turns
 * that ordinal into a header holder or a friend holder, and onBindViewHolder hands the item at
 * that position to the holder's bind. On a friend row, the checkbox does one of two things. For a
 * person with an id it tracks selection and confirms an uncheck through a dialog; for a person
 * without one it sends an SMS invitation.
 */
package com.peldatia.snow.feature.intro;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.SmsSender;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.FriendHeaderViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendFindAdapter extends RecyclerView.Adapter {

    /**
     * Backing list; its order sets both the row positions and each row's view type.
     */
    private List<FriendFindItemViewModel> items = new ArrayList<>();
    /**
     * Map of selected ids, each stored against itself; the row listeners touch it only when it is
     * non-null.
     */
    private HashMap<String, String> selectedItems;

    public AbsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        AbsViewHolder viewHolder;

        // Only HEADER gets a header holder; FRIEND and FACEBOOK_FRIEND both use the friend row
        // layout.
        if (viewType == FriendFindItemViewModel.Type.HEADER.ordinal()) {
            viewHolder = new FriendHeaderViewHolder(parent);
        } else {
            viewHolder = new FriendFindViewHolder(parent);
        }

        return viewHolder;
    }


    public void bindViewHolder(final AbsViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AbsViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    /**
     * Not static, so its listeners can reach the adapter's selectedItems map.
     */
    public class FriendFindViewHolder extends AbsViewHolder<FriendFindItemViewModel> {


        @BindView(R.id.txt_name)
        TextView txtName;

        @BindView(R.id.txt_id)
        TextView txtId;

        @BindView(R.id.snow_checkbox)
        CheckBox checkBox;

        @BindView(R.id.img_snow)
        ImageView imgSnow;

        /**
         * One builder per holder, created in the constructor and set up again on each bind, so its
         * buttons act on the item bound last.
         */
        AlertDialog.Builder dialogBuilder;
        private CompoundButton.OnCheckedChangeListener checkListener;

        public FriendFindViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_snowfriends_findfriends, parent, false));
            ButterKnife.bind(this, itemView);

            dialogBuilder = new AlertDialog.Builder(parent.getContext());

        }

        @Override
        public void bind(final FriendFindItemViewModel item) {
            final String id = item.getId();

            String displayName = item.getName();
            txtName.setText(displayName);
            // A row with an id shows the id under the name; a row without one shows its invite
            // text there instead.
            if (StringUtils.isNotEmpty(id)) {
                txtId.setText(id);
            } else {
                String inviteText = item.getInviteText();
                txtId.setText(inviteText);
            }

            dialogBuilder.setMessage(R.string.snow_dialog_msg_remove_item)
                    .setPositiveButton(R.string.snow_dialog_btn_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FlurryHelper.logEvent("findfriends.add.uncheck.alert.ok");
                            item.setSelected(false);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.snow_dialog_btn_cancel, new
                    DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FlurryHelper.logEvent("findfriends.add.uncheck.alert.cancel");
                            // The listener is still attached here, so setChecked(true) also runs
                            // the checked branch below, which logs an uncheck event and removes
                            // the id from selectedItems.
                            checkBox.setChecked(true);
                            item.setSelected(true);
                            dialog.dismiss();
                        }
                    });
            // Not cancelable, so the back key or a tap outside cannot close the dialog without a
            // choice of OK or Cancel.
            dialogBuilder.setCancelable(false);
            checkListener = new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (StringUtils.isNotEmpty(id)) {
                        // For a row with an id, unchecking logs the check event, shows the
                        // confirmation dialog and puts the id into selectedItems, while checking
                        // logs the uncheck event and removes the id. Example: the user unchecks,
                        // then picks Cancel; the box ends up checked and the id is removed again.
                        if (!isChecked) {
                            FlurryHelper.logEvent("findfriends.add.check");
                            dialogBuilder.create().show();
                            if (null != selectedItems) {
                                selectedItems.put(id, id);
                            }
                        } else {
                            FlurryHelper.logEvent("findfriends.add.uncheck");
                            if (null != selectedItems) {
                                selectedItems.remove(id);
                            }
                        }
                    } else {
                        // For a row without an id, a check is undone at once and an invitation is
                        // sent instead. The unchecked event this causes lands here with isChecked
                        // false, so nothing more happens.
                        if (isChecked) {
                            FlurryHelper.logEvent("findfriends.add.invite");
                            checkBox.setChecked(false);
                            // The message is two resource strings, each filled with the user's own
                            // id and joined by a newline, and it is sent along with the item's
                            // invite text.
                            String inviteMessage = NbApplication.getAppContext().getResources().getString(R.string.common_invite_send_msg, MyInfoSharedPref.getPrefs().getUserId());
                            inviteMessage += "\n";
                            inviteMessage += NbApplication.getAppContext().getResources().getString(R.string.common_invite_send_msg2, MyInfoSharedPref.getPrefs().getUserId());
                            SmsSender.sendSms(itemView.getContext(), item.getInviteText(), inviteMessage);
                        }
                    }
                }
            };
            // The icon marks rows that have an id; INVISIBLE keeps its space, so rows without one
            // stay aligned.
            imgSnow.setVisibility(TextUtils.isEmpty(id) ? View.INVISIBLE : View.VISIBLE);
            // Detach the listener before restoring the stored state, so that setChecked on a
            // recycled row does not log an event, open the dialog or send an SMS.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isSelected());
            checkBox.setOnCheckedChangeListener(checkListener);
        }

    }


}
