/*
 * Overlay fragment for the clean view of a live cast, showing a close button and a guide text
 * below the status bar. It gets LiveCastInfoViewModel on attach and shares it with the host
 * activity. The close button uses the view model to decide between going back and leaving the chat
 * room.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastFragment;
import com.peldatia.snow.feature.livecast.common.LiveCastInfoViewModel;

import me.snow.chat.repository.model.SnowLeaveResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveCastOverlayCleanViewFragment extends BaseLiveCastFragment {

    @BindView(R.id.btn_close)
    PressedEffectImageView mBtnClose;

    @BindView(R.id.txt_guide)
    TextView mTxtGuide;

    private LiveCastInfoViewModel viewModel;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The view model is scoped to the activity, so other fragments of the same activity get
        // the same instance. It is ready before any click can reach onClickClose.
        viewModel = ViewModelProviders.of(getActivity()).get(LiveCastInfoViewModel.class);
    }

    @OnClick(R.id.btn_close)
    public void onClickClose() {
        // When isMine is true, the activity handles the close as a back press; otherwise the
        // viewer's leave is sent to the chat server and the activity finishes.
        if (viewModel.isMine()) {
            getActivity().onBackPressed();
        } else {
            // 채팅 서버에 뷰어가 나간 것을 알린다.
            getLiveChatService().leave(viewModel.getCid())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SnowLeaveResponse>() {
                        @Override
                        public void call(SnowLeaveResponse response) {
                            NLog.debugFormat("CleanView", "leave() - %s", response);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            NLog.errorFormat("CleanView", "leave() - %s", throwable.getLocalizedMessage());
                        }
                    });
            // finish runs right after subscribing and does not wait for the leave response, which
            // is only logged on the main thread.
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_livecast_overlay_clean_view, container, false);
        // Top padding equal to the status bar height keeps the top bar clear of the status bar.
        root.findViewById(R.id.layout_clean_view_top).setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        mBtnClose.setVisibility(View.VISIBLE);
        mTxtGuide.setVisibility(View.VISIBLE);
    }
}
