/*
 * Plays the user's own story items in a dialog and adds delete, save and viewer-list actions on
 * top of the base play dialog. onActivityCreated installs myStoryPlayListener, which turns play
 * view callbacks into the abstract page hooks that subclasses implement and fills in the like and
 * view counts for each prepared item. Every action reads the contents list at the play view's
 * current index: delete removes that entry, save reads its files, and the viewer list reads its
 * story id. Each action pauses playback while its dialog, progress view or viewer fragment is on
 * screen, and resumes it on cancel, failure, success or close.
 */
package com.peldatia.nb.common.component.view.playview;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.encoder.video_filter.VideoPostEncoder;
import com.peldatia.nb.common.helper.CommonProgressDialogHelper;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.model.identifier.ContentIdentifier;
import com.peldatia.nb.common.object.model.identifier.StoryIdentifier;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.model.MediaMetaData;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.story.viewer.StoryViewerFragment;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.network.api.MessageApiHelper;
import com.peldatia.snow.network.api.StoryApiHelper;
import com.peldatia.snow.object.event.PermissionRequestEvent;
import com.nhncorp.nelo2.android.NeloLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * MyStory, MyStoryManager 에서 사용할 수 있는 Story 용 PlayViewDialogFragment 이다.
 */
public abstract class AbstractBaseMyStoryPlayDialogFragment extends ContentsPlayDialogFragment {

    /**
     * Set by the view binding class and set back to null on unbind, which is why onPrepareSuccess
     * checks these two fields before writing counts.
     */
    @BindView(R.id.txt_like_count)
    TextView mTxtLikeCount;
    @BindView(R.id.txt_view_count)
    TextView mTxtViewCount;
    @BindView(R.id.btn_delete)
    ImageView mBtnDelete;
    @BindView(R.id.btn_save)
    ImageView mBtnSave;


    /**
     * Counts from the last item whose stats loaded. showViewerList does nothing while viewCount
     * is 0, so the viewer list cannot open before any stats have been read.
     */
    private long likeCount = 0, viewCount = 0;


    /**
     * The open delete confirmation, if any. It is kept so that a new confirmation replaces it and
     * so that onDismiss can close it along with the fragment.
     */
    private Dialog dialog;

    /**
     * Entries are looked up by the play view's current index, so removing one moves every later
     * entry down by one position.
     */
    protected List<Content> contents = new ArrayList<>();

    // Default : MY STORY
    private ExecuteBy executeBy = ExecuteBy.MY_STORY;

    /**
     * The only use here is the MY_STORY check, whose result is passed to every pause and resume
     * call on the play view.
     */
    protected enum ExecuteBy {
        MY_STORY, MY_STORY_MANAGER
    }

    /**
     * showDeleteDialog reads the value when it builds its dialog, and save and the viewer list
     * read it each time they pause or resume. When it is never set, MY_STORY applies.
     */
    public void setExecuteBy(ExecuteBy executeBy) {
        this.executeBy = executeBy;
    }

    /**
     * 이 메소드는 subclass 에서 구현해야 한다.
     * {@link #onActivityCreated(android.os.Bundle)} 에서 등록되는 {@link #myStoryPlayListener} 에서 호출된다.
     */
    abstract void onPageSelected(ContentsPlayView playView, int currentIndex);

    /**
     * 이 메소드는 subclass 에서 구현해야 한다.
     * {@link #onActivityCreated(android.os.Bundle)} 에서 등록되는 {@link #myStoryPlayListener} 에서 호출된다.
     */
    abstract void onPageScrolled(ContentsPlayView playView, int currentIndex, boolean showLeftIndicator, boolean showRightIndicator);

    /**
     * 이 메소드는 subclass 에서 구현해야 한다.
     * {@link #myStoryPlayListener} 에서 좋아요/조회 수를 표시한 뒤 호출된다.
     */
    abstract void onPageStatsLoaded(ContentsPlayView playView, int currentIndex);

    /**
     * The listener is set only after the base setup has run, and the abstract page hooks are
     * reached only through that listener.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fragment 의 PlayListener 등록.
        setPlayListener(myStoryPlayListener);
    }


    @OnClick(R.id.btn_delete)
    public void onDeleteButtonClick() {
        // Nothing is deleted here; deletion happens only when the dialog's OK button is pressed.
        showDeleteDialog(mContentsPlayView);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closes a delete confirmation that is still open, so it does not outlive the play dialog.
        dismissDialog();
    }

    /**
     * 현재 페이지 삭제 확인 Dialog 를 보여준다.
     *
     * @param playView
     */
    private void showDeleteDialog(final ContentsPlayView playView) {
        // Only one confirmation is kept: an older one that is still showing is closed before the
        // new one is built.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        // Captured once, so the cancel button resumes in the mode that was in force when the
        // dialog opened.
        final boolean isMyStory = (executeBy == ExecuteBy.MY_STORY);

        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getContext(), true);
        builder.setTitleRes(R.string.popup_delete_message)
                .setCanceledOnTouchOutside(false)
                .setCancelButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mContentsPlayView != null)
                            mContentsPlayView.resume(isMyStory); // 취소를 눌렀을 때 다시 재생한다.
                    }
                })
                .setConfirmButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int currentIndex = playView.getCurrentIndex();
                        // A negative index means no page is current, and the confirm button then
                        // does nothing.
                        if (currentIndex >= 0) {
                            FlurryHelper.logEvent("myfriends.me.story.snap.delete");
                            final String storyId = ((StoryIdentifier) contents.get(currentIndex).getIdentifier()).getStoryId();
                            // The server-side delete starts only after the story is found, and it
                            // runs asynchronously. The local list below is changed right away,
                            // whatever the fetch returns.
                            StoryBO.fetchStory(storyId, new SimpleListenerOnUiThread() {
                                @Override
                                public void onErrorUiThread(Throwable e) {
                                    NbApplication.getInstance().logResource(R.string.db_error_console_message);
                                }

                                @Override
                                public void onSuccessUiThread(Object model) {
                                    StoryBO.deleteStoryAsync(storyId);
                                    NbApplication.getInstance().logResource(R.string.permission_denied_console_message);
                                }
                            });

                            // Playback stops before the entry is removed, then prepare rebuilds
                            // the play view from the shorter list. For example, with three items
                            // and index 1 removed, the old index 2 becomes index 1.
                            mContentsPlayView.stop();
                            contents.remove(currentIndex);
                            mContentsPlayView.prepare();
                        }
                    }
                });

        // Paused before the dialog is shown, so playback stays still while the question is on
        // screen. Cancel resumes it.
        mContentsPlayView.pause(isMyStory); // Dialog 가 보여지는 동안 잠시 멈춘다.
        dialog = builder.create();
        dialog.show();
    }


    @OnClick(R.id.btn_like_and_view_area)
    public void onLikeAndViewCountAreaClick() {
        showViewerList();
    }

    @OnClick(R.id.btn_save)
    public void onSaveButtonClick() {
        // A null or empty result from getUngrantedPermission means write access to storage is
        // already granted.
        if (TextUtils.isEmpty(PermissionHelper
                .getUngrantedPermission((Activity) getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            saveCurrentContent();
        } else {
            // Without the permission, the layout collapses and a request event is posted on the
            // bus. The save itself is not started on this path.
            mCircleCollapseLayout.startCollapseAnimation();
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            BusProvider.getInstance().post(new PermissionRequestEvent(permissions, null, 2));
        }
    }

    /**
     * Holds the identifiers whose save has succeeded in this fragment. A later save of the same
     * item is skipped, while a failed save is never recorded and can be tried again.
     */
    private HashSet<ContentIdentifier> savedIdentifiers = new HashSet<>();

    private void saveCurrentContent() {
        FlurryHelper.logEvent("myfriends.me.story.snap.save");

        // Precondition: the play view has a current page, because the index goes straight into
        // contents.get.
        int currentIndex = mContentsPlayView.getCurrentIndex();
        final Content content = contents.get(currentIndex);
        final ContentIdentifier identifier = content.getIdentifier();
        if (!savedIdentifiers.contains(identifier)) {
            // Only a still image is saved as IMAGE. Any other media type, and an IMAGE item marked
            // as an animation, is saved as VIDEO.
            MediaType mediaType = (content.getMediaType() == MediaType.IMAGE && !content.isAnimation()) ?
                    MediaType.IMAGE : MediaType.VIDEO;

            File storyFile = ImageProcess.createMediaFile(mediaType);

            String overlayFilePath = content.getOverlayFilePath();
            String bgFilePath = content.getBgFilePath();
            mContentsPlayView.pause(executeBy == ExecuteBy.MY_STORY); // 미디어 저장시에 잠시 멈추고, 저장이 완료되면 다시 Play 한다.
            // Both the success and the error callback below undo the pause and this progress view.
            CommonProgressDialogHelper.showOnViewWithColor(getChildFragmentManager(), getView(), CommonProgressDialogFragment.ColorType.BLACK_BG);
            ContentsPlayActionController.saveMedia(mediaType, bgFilePath, overlayFilePath, storyFile, System.currentTimeMillis(), new SimpleListenerOnUiThread() {
                @Override
                public void onSuccessUiThread(Object result) {
                    onSaveSuccess((String) result);
                }

                @Override
                public void onErrorUiThread(Throwable e) {
                    // The error alert needs a live activity, so it is skipped once the activity is
                    // gone or finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        VideoPostEncoder.showAlertDialog(getActivity());
                    }

                    if (mContentsPlayView != null) {
                        mContentsPlayView.resume(executeBy == ExecuteBy.MY_STORY);
                    }
                    // isAdded guards getChildFragmentManager, which cannot be used once the
                    // fragment is detached.
                    if (isAdded()) {
                        CommonProgressDialogHelper.dismiss(getChildFragmentManager());
                    }
                }

                protected void onSaveSuccess(String filePath) {
                    if (mContentsPlayView != null) {
                        mContentsPlayView.resume(executeBy == ExecuteBy.MY_STORY);
                    }
                    if (isAdded()) {
                        CommonProgressDialogHelper.dismiss(getChildFragmentManager());
                    }
                    // Added after the UI is restored. A later click on the same item then returns
                    // before any pause or progress view.
                    savedIdentifiers.add(identifier);
                }
            });

            // The saved-media notice is sent as soon as the save starts, not when it finishes. It
            // is sent only if the story row is still a valid Realm object.
            StoryIdentifier storyIdentifier = (StoryIdentifier) content.getIdentifier();
            StoryItemModel storyItemModel = StoryBO.findStoryItem(DataReadWorkerHandler.getRealm(), storyIdentifier.getStoryId());
            if (RealmUtils.isRealmObjectValid(storyItemModel)) {
                StoryApiHelper.notifyMediaSaved(new MediaMetaData(storyItemModel), MessageApiHelper.SaveFrom.STORY);
            }
        }
    }


    /**
     * Routes onPreparing to onPageSelected, onStop to onPageScrolled, onPlayed to onPageReleased
     * and onPrepareFail to onPageTouched. onPrepareSuccess loads the counts, and onPlayStart
     * handles a pending viewer request.
     */
    private ContentsPlayView.PlayListener myStoryPlayListener = new ContentsPlayView.PlayListener() {
        @Override
        public final void onPrepareSuccess(ContentsPlayView playView, int currentIndex) {
            // The views are null after unbinding, so a late callback leaves the counts and the
            // hook untouched.
            if (mTxtLikeCount == null || mTxtViewCount == null) {
                return;
            }
            StoryIdentifier identifier =
                    (StoryIdentifier) contents.get(currentIndex).getIdentifier();

            // When no story row is found, the counts and onPageStatsLoaded are skipped, and the
            // previous item's numbers stay in the fields and on screen.
            StoryItemModel storyItemModel = StoryBO.findStoryItem(DataReadWorkerHandler.getRealm(), identifier.getStoryId());
            if (storyItemModel != null) {
                likeCount = storyItemModel.getLikeCount();
                viewCount = storyItemModel.getViewCount();
                mTxtLikeCount.setText(likeCount + "");
                mTxtViewCount.setText(viewCount + "");
                onPageStatsLoaded(playView, currentIndex);
            }
        }

        @Override
        public final void onPlayed(ContentsPlayView playView, int currentIndex) {
            onPageReleased(playView, currentIndex);
        }

        @Override
        public final void onStop(ContentsPlayView playView, int currentIndex, boolean showLeftIndicator, boolean showRightIndicator) {
            onPageScrolled(playView, currentIndex, showLeftIndicator, showRightIndicator);
        }

        @Override
        public final void onPreparing(ContentsPlayView playView, int currentIndex) {
            onPageSelected(playView, currentIndex);
        }

        @Override
        public void onPrepareFail(ContentsPlayView playView, int currentIndex) {
            onPageTouched(playView, currentIndex);
        }

        @Override
        public void onPlayStart(ContentsPlayView playView, int currentIndex) {
            // Lets a caller ask for the viewer list before playback starts, so it opens on the
            // next play start. It is still skipped there if viewCount is 0.
            if (viewerPending) {
                showViewerList();
            }
        }
    };

    abstract void onPageTouched(ContentsPlayView playView, int currentIndex);

    abstract void onPageReleased(ContentsPlayView playView, int currentIndex);

    /**
     * Set only through setViewerPending. It stays true until set false, so every onPlayStart in
     * between tries to open the viewer.
     */
    private boolean viewerPending;

    private void showViewerList() {
        // Nothing opens while the fragment is detached, before the play view exists, or when the
        // last loaded view count is 0.
        if (!isAdded() || mContentsPlayView == null || viewCount == 0) {
            return;
        }

        // The tag lookup stops a second viewer from stacking on a visible one. A hidden fragment
        // with the same tag does not block a new one.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("story_viewer_fragment_tag");
        if (fragment == null || !fragment.isVisible()) {
            try {
                final int currentIndex = mContentsPlayView.getCurrentIndex();
                // -1 means the play view has no current page.
                if (currentIndex != -1) {
                    StoryIdentifier identifier = (StoryIdentifier) contents.get(currentIndex).getIdentifier();
                    StoryViewerFragment viewerFragment = StoryViewerFragment.newInstance(identifier.getStoryId(), true);
                    viewerFragment.setStoryViewerListener(new StoryViewerFragment.StoryViewerListener() {
                        @Override
                        public void onViewerClosed() {
                            if (mContentsPlayView != null) {
                                mContentsPlayView.resume(executeBy == ExecuteBy.MY_STORY);
                            }
                        }
                    });
                    // The viewer is shown first and playback paused after it. onViewerClosed
                    // resumes with whatever mode is current when the viewer closes.
                    viewerFragment.show(getChildFragmentManager(), "story_viewer_fragment_tag");
                    mContentsPlayView.pause(executeBy == ExecuteBy.MY_STORY);
                }
            } catch (IllegalStateException e) {
                // Adding the fragment can throw IllegalStateException, for example after the
                // fragment manager has saved its state. The error is logged, and because the pause
                // call is never reached, playback keeps running.
                NeloLog.error("StoryViewerFragment add error", "AbstractBaseMyStoryPlayDialogFragment StoryViewerFragment add error");
            }
        }
    }

    public void setViewerPending(boolean viewerPending) {
        this.viewerPending = viewerPending;
    }

    /**
     * Dialog 닫기.
     */
    private void dismissDialog() {
        // Does nothing when there is no dialog or it is already hidden. The reference is cleared
        // only when a showing dialog is closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
