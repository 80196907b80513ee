/*
 * Shows the share targets as a non-scrolling three-column grid in a dialog and reports the user's
 * choice to a ShareSnsDialogListener found on the parent fragment or the host. The view is bound
 * in onCreateView, then onViewCreated restores videoEnabled and builds the adapter, so the list
 * depends on the flag at that moment. A tap on an installed app calls onAppSelected. A tap on an
 * app that is not installed shows a store prompt for MEIPAI or a toast for any other app.
 * Cancelling the dialog calls onCancelled.
 */
package com.peldatia.nb.common.component.dialog.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.dialog.AbsDialogFragment;
import com.peldatia.nb.common.component.itemdecoration.GridSpacingItemDecoration;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;

public class ShareSnsDialogFragment extends AbsDialogFragment implements ShareSnsAdapter.OnInteractionListener {
    public interface ShareSnsDialogListener {
        void onAppSelected(ShareSnsDialogFragment dialog, SnsShare.SnsAppType appType);

        void onCancelled();
    }

    @BindView(R.id.recycler_view_25e)
    RecyclerView mRecyclerView;
    private Unbinder unbinder;
    View rootView;
    private ShareSnsAdapter adapter;
    private ShareSnsDialogListener listener;
    /**
     * Decides whether MEIPAI can appear. It is saved under the key "video" so that a recreated
     * dialog builds the same list.
     */
    private boolean videoEnabled;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment takes precedence over the hosting context, and if neither implements
        // the interface, listener stays null.
        if (getParentFragment() instanceof ShareSnsDialogListener ){
            listener = (ShareSnsDialogListener) getParentFragment();
        } else if (context instanceof ShareSnsDialogListener) {
            listener = (ShareSnsDialogListener) context;
        }
    }

    /**
     * Set before the dialog is shown: true for video content, for which MEIPAI is listed when
     * its sharing is enabled.
     */
    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    private void setupRecyclerView() {
        // Three columns with vertical scrolling turned off, so the grid never scrolls and all
        // entries are laid out at once within the dialog.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration((int) ScreenUtil.dipToPixels(20.5f),
                (int) ScreenUtil.dipToPixels(17), false, false, false));

        // Created here because videoEnabled may first be set by setVideoEnabled or restored from
        // saved state.
        adapter = new ShareSnsAdapter(videoEnabled);
        adapter.setInteractionListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside cancels the dialog, which runs onCancel and so reaches the listener's
        // onCancelled.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_root_view_99, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public int getTheme() {
        return R.style.snow_top_image_dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRecyclerView; the null check covers a view that was never bound.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onItemInteraction(ShareSnsAdapter shareAdapter, final ShareSnsViewHolder holder) {
        // getAdapterPosition is negative (RecyclerView.NO_POSITION) when the holder's row is no
        // longer bound or its position is pending, so such taps are ignored.
        final int position = holder.getAdapterPosition();

        if (position >= 0) {
            final SnsShare.SnsAppType type = adapter.getViewModel(position).getAppType();

            // Installed apps go straight to the listener, and the dialog does not start the share
            // itself.
            if (SnsShare.isAppInstalled(type)) {
                listener.onAppSelected(this, type);
            } else if (type == SnsShare.SnsAppType.MEIPAI) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setMessage(R.string.message_422)
                            .setPositiveButton(R.string.confirm_button_3cf, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    // Opens the app's store listing through a market: URI built
                                    // from the type's package name.
                                    i.setData(Uri.parse("market://details?id=" + type.getPackageName()));
                                    getActivity().startActivity(i);
                                }
                            })
                            .setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.create().show();
                } else {
                    // Any other app that is not installed only gets a short toast.
                    Toast.makeText(getContext(), R.string.share_sns_dialog_fragment, Toast.LENGTH_SHORT).show();
                }
            }
        }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The key must match the one read in onViewCreated.
        outState.putBoolean("video", videoEnabled);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This is restored before setupRecyclerView() because the adapter reads videoEnabled to
        // decide whether MEIPAI is listed.
        if(savedInstanceState != null) {
            videoEnabled = savedInstanceState.getBoolean("video", videoEnabled);
        }

        setupRecyclerView();
    }
}
