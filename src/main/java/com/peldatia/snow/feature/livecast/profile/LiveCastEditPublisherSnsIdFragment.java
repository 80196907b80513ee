/*
 * Lets the user edit one publisher SNS id. The info arrives as fragment arguments, is parsed in
 * onActivityCreated, shown in the title bar, icon and text field, and its starting id is saved in
 * originalSnsId. Each text change trims the input, writes it into info and shows the Done button's
 * text only when the id really changed; a tap on Done while that text is visible returns info as
 * an OK result and finishes the activity. Views are bound in onCreateView, so everything in
 * onActivityCreated relies on that having run first.
 */
package com.peldatia.snow.feature.livecast.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.component.view.SnowButton;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.BaseFragment;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

public class LiveCastEditPublisherSnsIdFragment extends BaseFragment {
    /**
     * The id as received, compared with every edit to decide whether Done is offered.
     */
    String originalSnsId;

    @BindView(R.id.btn_done)    SnowButton mBtnDone;
    @BindView(R.id.edit_sns_id) EditText mEditSnsId;
    @BindView(R.id.img_sns_icon) ImageView mImgSnsIcon;
    @BindView(R.id.titlebar)    TitleBarView mTitleBar;

    /**
     * Working copy that each text change updates; this is what Done sends back.
     */
    PublisherSnsIdInfo info;

    /**
     * Storing the bundle as arguments keeps it across fragment recreation.
     */
    public static LiveCastEditPublisherSnsIdFragment newInstance(PublisherSnsIdInfo info) {
        Bundle args = new Bundle();
        args.putAll(info.toBundle());

        LiveCastEditPublisherSnsIdFragment fragment = new LiveCastEditPublisherSnsIdFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void setupEditText() {
        ViewHelper.setCursorDrawableRes(mEditSnsId, R.drawable.livecast_cursor_drawable);
    }

    private void initHook() {

    }

    /**
     * Called with this.info, so the parameter and the field are the same object here; special
     * types get a generic hint message instead of their label.
     */
    private void bindInfo(PublisherSnsIdInfo info) {
        mTitleBar.setTitleText(info.getType().getLabel());
        mImgSnsIcon.setImageResource(info.getType().getIconResId());
        if(this.info.getType().isSpecial()) {
            mEditSnsId.setHint(R.string.livecast_sns_edit_message);
        } else {
            mEditSnsId.setHint(info.getType().getLabel());
        }

        // Set before bindListeners subscribes, so the first textChanges emission already carries
        // this id.
        mEditSnsId.setText(info.getId());
    }

    private void bindListeners() {
        RxTextView.textChanges(mEditSnsId)
                .subscribe(text -> {
                    // textChanges also emits the current text on subscribe, so this runs once at
                    // start; trimming means added leading or trailing spaces never count as a
                    // change.
                    String snsId = text.toString().trim();

                    // info follows every keystroke, even when the text matches the original again.
                    info.setId(snsId);

                    // Done is offered only when the id differs from the original one
                    if (!TextUtils.equals(snsId, originalSnsId) && (!TextUtils.isEmpty(originalSnsId) || !TextUtils.isEmpty(snsId))) {
                        // The second clause treats null and empty alike: original null with an
                        // empty field gives unequal strings but both empty, so Done stays hidden;
                        // original "abc" edited to "" shows it.
                        mBtnDone.showTextContainer();
                    } else {
                        mBtnDone.hideTextContainer();
                    }
                });

        RxView.clicks(mBtnDone)
                .subscribe(aVoid -> {
                    // Taps are ignored unless the text container is visible, so that visibility
                    // serves as the enabled state.
                    if(mBtnDone.isTextContainerVisible()) {
                        // The result extras use the same bundle layout that start() sends, so the
                        // caller can read them with fromBundle.
                        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(info.toBundle()));
                        getActivity().finish();
                    }
                });

        mTitleBar.setLeftClickListener(v -> {
            // Leaving through the title bar sets no result, so the caller receives the default
            // canceled result.
            getActivity().finish();
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // bindInfo runs before bindListeners so originalSnsId and the initial text are in place
        // for the first emitted change.
        if(getArguments() != null) {
            info = PublisherSnsIdInfo.fromBundle(getArguments());
            originalSnsId = info.getId();
            bindInfo(info);
        }

        setupEditText();

        initHook();

        bindListeners();
    }

    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.livecast_edit_publisher_sns_id_fragment, container, false);
        // The Unbinder is kept so onDestroyView can clear the view fields.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
