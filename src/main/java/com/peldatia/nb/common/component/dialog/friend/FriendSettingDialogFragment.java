/*
 * Shows a settings menu for one friend id and runs the chosen action: add, block, unblock, delete,
 * rename or report. newInstance stores the id, origin and request flag. onViewCreated reads the
 * display name and the friend and block state from Realm, then updateViews shows only the options
 * that fit that state. Block, delete, rename and unblock first hide this dialog and open a
 * SnowDefaultDialog to confirm. The confirmation calls FriendBO asynchronously; on success it
 * dismisses this fragment and notifies the listener found in onAttach. On error it cancels the
 * dialog, which reaches the listener as onCancelled. A ForegroundManager listener, registered
 * while the view exists, dismisses the dialog when the app goes to the background.
 */
package com.peldatia.nb.common.component.dialog.friend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.ForegroundManager;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.dialog.AbsDialogFragment;
import com.peldatia.nb.common.component.dialog.ReportDialogFragment;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.helper.CommonProgressDialogHelper;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.FriendNameManager;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.object.FromWhere;

import io.realm.Realm;

public class FriendSettingDialogFragment extends AbsDialogFragment {

    /**
     * Numeric codes for the menu actions.
     */
    public enum Action {
        NONE(0), MODIFY_NAME(1), DELETE_FRIEND(2), BLOCK_FRIEND(3), UNBLOCK_FRIEND(4), REPORT_FRIEND(5), ADD_FRIEND(6);

        private int code;

        private Action(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * This overload of valueOf takes an int and scans every constant for a matching code; for
         * example, 3 gives BLOCK_FRIEND, and an unknown code such as 9 gives NONE instead of
         * throwing.
         */
        public static Action valueOf(int code) {
            for (Action action : Action.values()) {
                if (action.getCode() == code) {
                    return action;
                }
            }

            return NONE;
        }
    }

    String friendId;

    /**
     * Filled by loadFriendInfo, with spaces replaced by thin spaces; updateViews shows it as the
     * title, and the confirmation titles use it.
     */
    String displayName;

    /**
     * Both flags come from Realm in loadFriendInfo and choose which menu rows updateViews shows; a
     * blocked state overrides isFriend.
     */
    boolean isFriend;

    boolean isBlocked;

    /**
     * Decides which analytics event block, delete and rename log: STORY and CHANNEL each have
     * their own event name, and any other origin logs nothing.
     */
    FromWhere fromWhere;

    boolean isRequestSent;

    private OnInteractionListener interactionListener;

    /**
     * Sets fields directly, not through arguments, so the values are not kept in a saved-state
     * bundle.
     */
    public static FriendSettingDialogFragment newInstance(String friendId, FromWhere fromWhere, FollowersCountInfo followersCountInfo, boolean isRequestSent) {

        FriendSettingDialogFragment fragment = new FriendSettingDialogFragment();
        fragment.setFriendId(friendId);
        fragment.setFromWhere(fromWhere);
        fragment.setRequestSent(isRequestSent);

        return fragment;
    }

    private void setFromWhere(FromWhere fromWhere) {
        this.fromWhere = fromWhere;
    }

    private void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    private void loadFriendInfo() {
        Realm realm = DataReadWorkerHandler.getRealm();

        displayName = FriendNameManager.getInstance().getName(realm, friendId, friendId).replaceAll(" ", "\u2009");
        isFriend = FriendBO.isFriend(realm, friendId);
        isBlocked = FriendBO.isBlocked(realm, friendId);
    }

    @BindView(R.id.layout_friend_setting_popup)
    View mLayoutFriendSettingPopup;

    @BindView(android.R.id.title)
    TextView mTxtTitle;

    @BindView(android.R.id.message)
    TextView mTxtContent;

    @BindView(R.id.layout_add_friend)
    View mLayoutAddFriend;

    @OnClick(R.id.layout_add_friend)
    public void addFriend() {
        if (TextUtils.isEmpty(friendId)) {
            return;
        }

        String name = friendId.equals(displayName) ? "" : displayName;
        showProgress();
        FriendBO.addFriendWithType(friendId, name, FriendBO.FriendAddType.OTHERS.getCode(), new SimpleListenerOnUiThread<BaseObject>() {

            @Override
            public void onSuccessUiThread(BaseObject object) {
                hideProgress();
                // The fragment is dismissed before the listener runs, so the listener sees a
                // closing dialog. The same order holds on every success path.
                dismissAllowingStateLoss();
                if (interactionListener != null) {
                    interactionListener.onFriendAdded(FriendSettingDialogFragment.this, friendId);
                }
            }

            @Override
            public void onErrorUiThread(Throwable throwable) {
                hideProgress();
                SnowExceptionHandler.handleError(throwable);

                // Cancelling, rather than dismissing, makes onCancel tell the listener
                // onCancelled. Every error path ends this way.
                if (getDialog() != null) {
                    getDialog().cancel();
                }
            }
        });

    }

    @BindView(R.id.layout_block_friend)
    View mLayoutBlock;

    @OnClick(R.id.layout_block_friend)
    public void friendBlock() {
        if (fromWhere == FromWhere.STORY) {
            FlurryHelper.logEvent("myfriends.friend.settings.block");
        } else if (fromWhere == FromWhere.CHANNEL) {
            FlurryHelper.logEvent("chat.message.popup.block");
        }
        if (TextUtils.isEmpty(friendId)) {
            return;
        }


        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getContext(), false);

        String shortName = new String(displayName);
        // Names longer than 8 characters are cut to 8 and marked with an ellipsis: "Christopher"
        // (11) becomes "Christop...", and "Ann" stays as it is.
        if (shortName.length() > 8) {
            shortName = shortName.substring(0, 8) + "...";
        }
        builder.setTitle(getString(R.string.friend_setting_dialog_fragment, shortName))
                .setCancelButton(R.string.cancel_button, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (getDialog() != null) {
                            getDialog().cancel();
                        }
                    }
                }).setConfirmButton(R.string.confirm_button, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showProgress();
                        FriendBO.blockFriend(friendId, new SimpleListenerOnUiThread() {

                            @Override
                            public void onErrorUiThread(Throwable throwable) {
                                SnowExceptionHandler.handleError(throwable);
                                hideProgress();

                                if (getDialog() != null) {
                                    getDialog().cancel();
                                }
                            }

                            @Override
                            public void onSuccessUiThread(Object object) {
                                hideProgress();
                                dismissAllowingStateLoss();

                                if (interactionListener != null) {
                                    interactionListener.onFriendBlocked(FriendSettingDialogFragment.this, friendId);
                                }
                            }

                        });
                    }
                });

        // This dialog is hidden, not dismissed, so the fragment stays alive while the confirmation
        // shows. Its callbacks can then still show progress, dismiss it or cancel it.
        getDialog().hide();
        builder.create().show();

    }

    @BindView(R.id.layout_report)
    View mLayoutReport;

    @OnClick(R.id.layout_report)
    public void report() {
        // The report dialog opens with no confirmation step, through the fragment manager, before
        // this fragment is dismissed.
        ReportDialogFragment.newInstance(friendId).showDialog(getFragmentManager(), null);
        dismissAllowingStateLoss();

        if(interactionListener != null) {
            interactionListener.onReported(FriendSettingDialogFragment.this);
        }
    }

    @BindView(R.id.layout_delete_friend)
    View mLayoutDelete;

    @OnClick(R.id.layout_delete_friend)
    public void friendDelete() {
        if (fromWhere == FromWhere.STORY) {
            FlurryHelper.logEvent("myfriends.friend.settings.delete");
        } else if (fromWhere == FromWhere.CHANNEL) {
            FlurryHelper.logEvent("chat.message.popup.remove");
        }

        if (TextUtils.isEmpty(friendId)) {
            return;
        }

        // The id is copied into a final local so the delete callback can capture it; the success
        // callback still passes the field friendId to the listener.
        final String copyId = new String(friendId);
        String shortName = new String(displayName);
        if (shortName.length() > 8) {
            shortName = shortName.substring(0, 8) + "...";
        }

        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getContext(), false);
        // Unlike the block title, this resource is used as a format string through String.format,
        // with the shortened name as its only argument.
        builder.setTitle(String.format(getString(R.string.friend_setting_dialog_fragment_414), shortName)).setCancelButton(R.string.cancel_button, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getDialog() != null) {
                    getDialog().cancel();
                }
            }
        }).setConfirmButton(R.string.confirm_button_475, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProgress();
                FriendBO.deleteFriend(copyId, new SimpleListenerOnUiThread<FriendModel>() {

                    @Override
                    public void onSuccessUiThread(FriendModel friend) {
                        hideProgress();
                        dismissAllowingStateLoss();
                        if (interactionListener != null) {
                            interactionListener.onFriendDeleted(FriendSettingDialogFragment.this, friendId);
                        }
                    }

                    @Override
                    public void onErrorUiThread(Throwable throwable) {
                        hideProgress();
                        SnowExceptionHandler.handleError(throwable);

                        if (getDialog() != null) {
                            getDialog().cancel();
                        }
                    }
                });
            }
        });

        getDialog().hide();
        builder.create().show();

    }

    @BindView(R.id.layout_change_name)
    View mLayoutModifyName;

    @OnClick(R.id.layout_change_name)
    public void modifyName() {
        if (fromWhere == FromWhere.STORY) {
            FlurryHelper.logEvent("myfriends.friend.settings.editname");
        } else if (fromWhere == FromWhere.CHANNEL) {
            FlurryHelper.logEvent("chat.message.popup.editname");
        }
        final String id = friendId;
        String friendName = displayName;
        // With no display name, the editor opens prefilled with the raw id.
        if (TextUtils.isEmpty(friendName)) {
            friendName = id;
        }

        // dialog custom view
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_86, null);

        final EditText editText = (EditText) view.findViewById(R.id.friend_editname_edittext);
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editText.setText(friendName);
        // Puts the cursor after the last character so typing appends to the current name.
        editText.setSelection(editText.getText().length());

        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getContext(), false);
        builder.setTitleRes(R.string.title_res).setContentView(view).setConfirmButton(R.string.confirm_button_484, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editText != null) {
                    CharSequence nameStr = editText.getText();
                    // Empty input only shows a toast; the editor stays open and no request is
                    // sent.
                    if (TextUtils.isEmpty(nameStr)) {
                        NbApplication.getInstance().showToast(NbApplication.getAppContext().getString(R.string.live_cast_publisher_fragment));
                    } else {
                        showProgress();
                        FriendBO.updateFriendName(id, nameStr.toString(), new SimpleListenerOnUiThread<BaseObject>() {

                            @Override
                            public void onSuccessUiThread(BaseObject object) {
                                hideProgress();
                                dismissAllowingStateLoss();
                                if (interactionListener != null) {
                                    interactionListener.onNameChanged(FriendSettingDialogFragment.this, friendId);
                                }
                            }

                            @Override
                            public void onErrorUiThread(Throwable throwable) {
                                hideProgress();
                                SnowExceptionHandler.handleError(throwable);

                                if (getDialog() != null) {
                                    getDialog().cancel();
                                }
                            }
                        });
                        // The keyboard is hidden right after the request starts, without waiting
                        // for its result.
                        InputMethodManager imm = (InputMethodManager) NbApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                }
            }

        }).setCancelButton(R.string.cancel_button, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) NbApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                if (getDialog() != null) {
                    getDialog().cancel();
                }
            }
        });

        getDialog().hide();
        builder.create().show();

        // Posting to the EditText delays the keyboard request until the confirmation dialog has
        // shown and the field can take input.
        editText.post(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) NbApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

    }

    @BindView(R.id.layout_unblock_friend)
    View mLayoutUnblock;

    @OnClick(R.id.layout_unblock_friend)
    public void friendUnblock() {
        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getContext(), false);
        builder.setTitleRes(R.string.title_res_57c).setMessageRes(R.string.message_res).setCancelButton(R.string.cancel_button, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FlurryHelper.logEvent("settings.blocked.unblock.cancel");

                if (getDialog() != null) {
                    getDialog().cancel();
                }
            }
        }).setConfirmButton(R.string.title_res_57c, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FlurryHelper.logEvent("settings.blocked.unblock.ok");

                showProgress();
                // Confirming calls refreshFriend for this id, and success is reported to the
                // listener as onFriendUnblocked.
                FriendBO.refreshFriend(friendId, new SimpleListenerOnUiThread() {

                    @Override
                    public void onErrorUiThread(Throwable throwable) {
                        SnowExceptionHandler.handleError(throwable);
                        hideProgress();

                        if (getDialog() != null) {
                            getDialog().cancel();
                        }
                    }

                    @Override
                    public void onSuccessUiThread(Object object) {
                        hideProgress();
                        dismissAllowingStateLoss();
                        if (interactionListener != null) {
                            interactionListener.onFriendUnblocked(FriendSettingDialogFragment.this, friendId);
                        }
                    }

                });
            }
        });

        getDialog().hide();
        builder.create().show();
    }

    public FriendSettingDialogFragment() {

    }

    @Override
    public int getTheme() {
        return R.style.snow_top_image_dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment that implements the listener is preferred over the host context; if
        // neither does, every callback is skipped.
        if (getParentFragment() instanceof OnInteractionListener) {
            interactionListener = (OnInteractionListener) getParentFragment();
        } else if (context instanceof OnInteractionListener) {
            interactionListener = (OnInteractionListener) context;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Tapping outside, the back key and every error path reach here through cancel, so the
        // listener learns of each cancellation.
        super.onCancel(dialog);
        if (interactionListener != null) {
            interactionListener.onCancelled(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Lets a touch outside the dialog cancel it, which ends in onCancelled.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_root_view, container, false);
        // Stored so onDestroyView can release the bindings made here.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    boolean isDestroyed;

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the listener added in onViewCreated, so the register and unregister pair matches
        // each view lifetime.
        ForegroundManager.getInstance().removeListener(backgroundListener);
        if(unbinder != null) unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once the view exists, so a dismiss for the background state always has a
        // dialog to close.
        ForegroundManager.getInstance().addListener(backgroundListener);

        // 초기화
        loadFriendInfo();
        updateViews();
    }

    private Unbinder unbinder;
    /**
     * Dismisses only while an activity is attached; it uses the allowing-state-loss form because
     * the app may already be saving state when it goes to the background.
     */
    private ForegroundManager.OnBackgroundListener backgroundListener = new ForegroundManager.OnBackgroundListener() {

        @Override
        public void onBackground() {
            if (getActivity() != null) {
                dismissAllowingStateLoss();
            }
        }
    };

    public void setRequestSent(boolean requestSent) {
        isRequestSent = requestSent;
    }

    private void updateViews() {
        if (!TextUtils.isEmpty(displayName)) {
            mTxtTitle.setText(displayName);
        }

        if (!TextUtils.isEmpty(friendId)) {
            mTxtContent.setText(friendId);
        }

        // Every variable row is hidden first, so each call sets the full visibility state. Blocked
        // shows only unblock; a friend gets block, delete and rename; anyone else gets block and
        // add.
        ViewHelper.goneViews(mLayoutUnblock, mLayoutDelete, mLayoutModifyName, mLayoutBlock, mLayoutAddFriend);

        if (isBlocked) {
            ViewHelper.showViews(mLayoutUnblock);
        } else {
            if (isFriend) {
                ViewHelper.showViews(mLayoutBlock, mLayoutDelete, mLayoutModifyName);

            } else {
                // content 영역 구성
                ViewHelper.showViews(mLayoutBlock, mLayoutAddFriend);
            }
        }

        // The report row is hidden only when the id is the current user's own; otherwise its
        // visibility is left as it is.
        if (TextUtils.equals(friendId, MyInfoSharedPref.getPrefs().getUserId())) {
            ViewHelper.goneViews(mLayoutReport);
        }
    }

    private void showProgress() {
        // The isAdded guard stops a callback that arrives after the fragment has left its activity
        // from using the child fragment manager.
        if (isAdded()) {
            Point screenSize = ScreenUtil.getScreenSize();
            Rect screenRect = new Rect(0, 0, screenSize.x, screenSize.y);
            // The progress overlay covers the full screen rectangle, from 0,0 to the screen width
            // and height.
            CommonProgressDialogHelper.showAtRect(getChildFragmentManager(), screenRect);
        }
    }

    private void hideProgress() {
        if (isAdded()) {
            CommonProgressDialogHelper.dismiss(getChildFragmentManager());
        }
    }

    /**
     * After a successful action, one callback fires after dismissal; each failure or cancellation
     * goes to onCancelled.
     */
    public interface OnInteractionListener {

        void onCancelled(FriendSettingDialogFragment dialogFragment);

        void onNameChanged(FriendSettingDialogFragment dialogFragment, String friendId);

        void onFriendDeleted(FriendSettingDialogFragment dialogFragment, String friendId);

        void onFriendBlocked(FriendSettingDialogFragment dialogFragment, String friendId);

        void onFriendUnblocked(FriendSettingDialogFragment dialogFragment, String friendId);

        void onFriendAdded(FriendSettingDialogFragment dialogFragment, String friendId);

        void onReported(FriendSettingDialogFragment dialogFragment);
    }
}
