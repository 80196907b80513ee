/*
 * Presents a full-screen guide dialog. The open-call button posts a HomePageMoveToEvent for the
 * VOIP page and dismisses, while the close button and the back key only dismiss. onCreateDialog
 * makes the status bar transparent and the navigation translucent. onActivityCreated applies
 * ScreenUtil's full-screen-hidden setting to the dialog window and sets the activity window to
 * adjust nothing for the soft keyboard. onViewCreated binds the views and lifts main_area above
 * the navigation bar. onDestroyView unbinds and posts a StatusBarChangeEvent with state SHOW.
 */
package com.peldatia.nb.common.component.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.object.event.HomePageMoveToEvent;
import com.peldatia.snow.object.event.broadcast.StatusBarChangeEvent;

public class VoipGuideDialogFragment extends AbsDialogFragment {

    /**
     * Not assigned. newInstance creates a new instance on every call.
     */
    private static VoipGuideDialogFragment instance;

    private Unbinder unbinder;

    @BindView(R.id.main_area)
    RelativeLayout main_area;
    @BindView(R.id.open_call_button)
    TextView open_call_button;

    private boolean firstResume = true;

    /**
     * 새 인스턴스 반환
     */
    public static VoipGuideDialogFragment newInstance(){
        return new VoipGuideDialogFragment();
    }

    /**
     * 다이얼로그 닫기 하기
     */
    private void closeDialog(){
        dismissSelf();
    }

    /**
     * 다이얼로그 닫기
     */
    private void dismissSelf() {
        // Dismissing with state loss allowed avoids the IllegalStateException a plain dismiss
        // throws after the host has saved its state. The cost is that the dismissal is not
        // recorded in that saved state.
        dismissAllowingStateLoss();
    }

    @Override
    protected boolean onBackKeyPressed() {
        closeDialog();
        return true;
    }

    @OnClick(R.id.close_call_button)
    public void cancelVoipGuide() {
        dismissSelf();
    }

    @Override
    public int getTheme() {
        return R.style.VoipGuideDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getDialog returns null when the fragment is not shown as a dialog, and then neither
        // window is adjusted.
        if(getDialog() != null) {
            ScreenUtil.setFullScreenHidden(getDialog().getWindow());
            ScreenUtil.setSoftInputAdjustNothing(getActivity().getWindow());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        ScreenUtil.setStatusBarTransparent(dialog.getWindow(), true);
        ScreenUtil.setTranslucentNavigation(dialog.getWindow());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_voip_guide, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null) {
            unbinder.unbind();
        }

        BusProvider.getInstance().postEvent(StatusBarChangeEvent.builder()
                .state(StatusBarChangeEvent.State.SHOW)
                .build());
    }

    @Override
    public void onResume() {
        super.onResume();

        if(firstResume){
            firstResume = false;
        }
    }

    /**
     * 버튼 클릭 이벤트
     */
    @OnClick(R.id.open_call_button)
    public void onOpenCallButtonClick(){
        // With no context the fragment is detached, and the click neither posts the event nor
        // dismisses.
        if(getContext()!=null){
            BusProvider.getInstance().postEvent(new HomePageMoveToEvent(HomePageType.VOIP));
            dismissSelf();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        if(main_area != null && main_area.getLayoutParams() != null && ScreenUtil.hasNavigationBar()) {
            /** NavigationBar 대응 레이아웃 margin 처리. */
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) main_area.getLayoutParams();
            lp.bottomMargin += ScreenUtil.getNavigationBarHeight();
            main_area.setLayoutParams(lp);
        }

    }
}
