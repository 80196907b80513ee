/*
 * Plays a list of chat-message media items (still images, animations and videos) one after another
 * in a full-screen view built from chat logs. newInstance stores the home page type in the
 * arguments and fills the content list. onViewCreated registers on the event bus and reads the
 * page type back; onActivityCreated then wires the play listener and adapter and calls prepare.
 * The play listener drives the work for each item: it shows the time and sender name while
 * preparing, marks the message read and watches for screenshots while playing, and collapses or
 * dismisses after the last item. A save button writes the current item to storage after a
 * permission check, and a chat link collapses the view and asks to open the chat.
 */
package com.peldatia.nb.common.component.view.playview;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.listener.PermissionListenerOnUiThread;
import com.peldatia.nb.common.component.view.CircleCollapseLayout;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.encoder.video_filter.VideoPostEncoder;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.model.identifier.ContentIdentifier;
import com.peldatia.nb.common.object.model.identifier.MessageIdentifier;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.TimeFormatter;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.media.MessageScreenshotObserver;
import com.peldatia.snow.media.NewScreenshotObserver;
import com.peldatia.snow.network.api.MessageApiHelper;
import com.peldatia.snow.object.event.HomePageMoveToEvent;
import com.peldatia.snow.object.event.MediaPlayFinishEvent;
import com.peldatia.snow.object.event.MediaPlayStartEvent;
import com.peldatia.snow.object.event.TinyVideoPlayerStopEvent;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.snow.chat.repository.model.SnowChatLog;
import me.snow.chat.repository.model.SnowPickpocketResponse;
import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.struct.ReadStatus;
import me.snow.chat.struct.chat.PickpocketType;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessagePlayDialogFragment extends ContentsPlayDialogFragment {

    /**
     * Marks messages read, loads sender profiles and reports saves; it is dereferenced without a
     * null check, so it must be set before playback starts or a save completes.
     */
    IExtSnowChatService chatService;
    /**
     * Placeholder only; onViewCreated overwrites it from the fragment arguments.
     */
    HomePageType homePageType = HomePageType.CHANNEL;

    @BindView(R.id.progressImageView)
    ProgressImageView mProgressImageView;

    @BindView(R.id.displayNameTextView)
    TextView mDisplayNameTextView;

    @BindView(R.id.timeTextView)
    TextView mTimeTextView;

    @BindView(R.id.btnSave)
    ImageView mBtnSave;

    @BindView(R.id.goToChatLayout)
    LinearLayout mGoToChatLayout;

    /**
     * Indexed in step with the positions ContentsPlayView reports, so every callback index must be
     * a valid position in this list.
     */
    List<Content> contents = new ArrayList<>();
    /**
     * Stays null until onViewCreated builds it, which is why the play callbacks check it before
     * use.
     */
    private NewScreenshotObserver screenshotObserver = null;

    PlayDialogListener playDialogListener;

    public static MessagePlayDialogFragment newInstance(List<SnowChatLog> chatLogs, HomePageType homePageType) {
        MessagePlayDialogFragment fragment = new MessagePlayDialogFragment();
        Bundle bundle = new Bundle();
        // Stored as an ordinal and turned back into the enum in onViewCreated with
        // HomePageType.values()[ordinal].
        bundle.putInt("HOME_PAGE_TYPE", homePageType.ordinal());
        fragment.setArguments(bundle);

        final List<Content> contents = new ArrayList<>();
        // The chain has no scheduler, so it runs synchronously and contents is filled before
        // newInstance returns. Logs that Content.fromChatLog turns into null are dropped, so three
        // logs with one unsupported type give two contents.
        Observable.from(chatLogs)
                .map(new Func1<SnowChatLog, Content>() {
                    @Override
                    public Content call(SnowChatLog snowChatLog) {
                        return Content.fromChatLog(snowChatLog);
                    }
                })
                .filter(new Func1<Content, Boolean>() {
                    @Override
                    public Boolean call(Content input) {
                        return input != null;
                    }
                })
                .toList()
                .subscribe(new Action1<List<Content>>() {
                    @Override
                    public void call(List<Content> input) {
                        contents.addAll(input);
                    }
                });

        fragment.setContents(contents);
        return fragment;
    }

    /**
     * Wraps the single log in a list and reuses the list factory.
     */
    public static MessagePlayDialogFragment newInstance(SnowChatLog chatLog, HomePageType homePageType) {
        return newInstance(CollectionUtils.newArrayListOf(chatLog), homePageType);
    }

    /**
     * Returns null when the play view is gone or its index is past the end of contents;
     * onDestroyView relies on this to build its finish event.
     */
    private ContentIdentifier getCurrentIdentifier() {
        if (mContentsPlayView != null) {
            int pos = mContentsPlayView.getCurrentIndex();
            if(!CollectionUtils.isEmpty(contents) && contents.size() > pos) {
                return contents.get(pos).getIdentifier();
            }
        }
        return null;
    }

    private ContentsPlayView.PlayListener playListener = new ContentsPlayView.PlayListener() {

        @Override
        public void onPrepareSuccess(ContentsPlayView playView, int index) {
            // Playback starts as soon as an item is ready, with no wait for user input.
            playView.play();
        }

        @Override
        public void onPrepareFail(ContentsPlayView playView, int index) {
            // The listener is told of the failure even when the fragment is detached; only the
            // dismiss is skipped then.
            if (playDialogListener != null) {
                playDialogListener.onPlayFailed(index);
            }
            if (getActivity() == null) {
                return;
            }
            dismissAllowingStateLoss();
        }

        @Override
        public void onPreparing(ContentsPlayView playView, int index) {
            // Sets the relative timestamp right away and starts an asynchronous lookup of the
            // sender name for the item being prepared.
            Content content = contents.get(index);
            if (mTimeTextView != null) {
                mTimeTextView.setText(TimeFormatter.formatRelative(content.getRegistered()));
            }
            loadProfile(content);
        }

        @Override
        public void onPlayStart(ContentsPlayView playView, int index) {
            Content content = contents.get(index);
            if (screenshotObserver != null) {
                screenshotObserver.startObserving(content.getIdentifier(), content.getContentType().getCode());
            }

            // The cast requires every content identifier to be a MessageIdentifier; the cid, lid
            // and view count choose which message is marked READ.
            final MessageIdentifier messageIdentifier = (MessageIdentifier) content.getIdentifier();
            chatService.updateReadStatus(messageIdentifier.getCid(), messageIdentifier.getLid(), messageIdentifier.getViewCount(), ReadStatus.READ);
        }

        @Override
        public void onPlayed(ContentsPlayView playView, int index) {
        }

        @Override
        public void onStop(ContentsPlayView playView, int index, boolean collapseWhenDone, boolean isUserStop) {

            Content content = contents.get(index);
            if (screenshotObserver != null) {
                screenshotObserver.stopObserving(content.getIdentifier(), content.getContentType().getCode());
            }

            // Only a natural stop on the last item counts as complete. With three contents, a
            // non-user stop at index 2 gives true; index 1, or any user stop, gives false and
            // returns after screenshot watching ends. So onPlayFinished is only ever called with
            // true.
            boolean isCompleteToPlay = !isUserStop && contents.size() == (index + 1);

            if (!isCompleteToPlay) {
                return;
            }

            if (playDialogListener != null) {
                playDialogListener.onPlayFinished(MessagePlayDialogFragment.this, isCompleteToPlay);
            }
            // collapseWhenDone picks between the circle collapse animation and an immediate
            // dismiss.
            if (collapseWhenDone) {
                if (mCircleCollapseLayout != null) {
                    mCircleCollapseLayout.startCollapseAnimation();
                }
            } else {
                if (getActivity() == null) {
                    return;
                }
                dismissAllowingStateLoss();
            }
        }
    };

    /**
     * Turns the content into its MessageIdentifier, takes the uid and asks chatService for the
     * profile. The work is subscribed on the io scheduler and observed on the main thread, so
     * setText runs on the UI thread. Errors are only printed, and the old name stays on screen.
     */
    private void loadProfile(Content content) {
        Observable
                .just(content)
                .map(new Func1<Content, ContentIdentifier>() {
                    @Override
                    public ContentIdentifier call(Content content) {
                        return content.getIdentifier();
                    }
                })
                .cast(MessageIdentifier.class)
                .map(new Func1<MessageIdentifier, Long>() {
                    @Override
                    public Long call(MessageIdentifier messageIdentifier) {
                        return messageIdentifier.getUid();
                    }
                })
                .flatMap(new Func1<Long, Observable<SnowProfile>>() {
                    @Override
                    public Observable<SnowProfile> call(Long uid) {
                        return chatService.getProfile(uid);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<SnowProfile>() {
                    @Override
                    public void call(SnowProfile profile) {
                        if (mDisplayNameTextView != null) {
                            mDisplayNameTextView.setText(profile.getDisplayName());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Receives play failures, chat requests and completed playback.
     */
    public void setPlayDialogListener(PlayDialogListener playDialogListener) {
        this.playDialogListener = playDialogListener;
    }

    /**
     * Replaces the list reference the adapter and callbacks read; call it before the view is
     * prepared.
     */
    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener is set before prepare below, so the first preparing and success callbacks
        // reach it.
        setPlayListener(playListener);
        mContentsPlayView.setShowClockView(true);

        // Inside the chat page the save button is shown; elsewhere the go-to-chat link is shown.
        if (homePageType.equals(HomePageType.CHAT)) {
            mBtnSave.setVisibility(View.VISIBLE);
        } else {
            mGoToChatLayout.setVisibility(View.VISIBLE);
        }


        // The adapter must be attached before prepare, which asks it for the count and the paths.
        mContentsPlayView.setAdapter(new ContentsPlayViewAdapter());
        mContentsPlayView.prepare();


        // If a save of the current item's background file is still pending, the spinner replaces
        // the save button; onSavedMedia switches them back when the save finishes.
        Content content = getCurrentContent();
        if (content != null) {
            if (ContentsPlayActionController.isPending(content.getBgFilePath())) {
                mBtnSave.setVisibility(View.INVISIBLE);
                mProgressImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.snow_view_play_message_dialog, container, false);
    }

    /**
     * Exposes each Content's fields to ContentsPlayView by index, reading the live contents list
     * on every call.
     */
    private class ContentsPlayViewAdapter extends ContentsPlayView.Adapter {

        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public PlayType getPlayType(int index) {
            Content content = contents.get(index);

            PlayType type;
            // Non-animated images play as IMAGE, while animated images and every other media type
            // play as VIDEO. saveCurrentMedia uses the same rule to choose the file type.
            if (content.getMediaType() == MediaType.IMAGE) {
                if (content.isAnimation()) {
                    type = PlayType.VIDEO;
                } else {
                    type = PlayType.IMAGE;
                }
            } else {
                type = PlayType.VIDEO;
            }
            return type;
        }

        @Override
        public String getPath(int index) {
            return contents.get(index).getBgFilePath();
        }

        @Override
        public String getFramePath(int index) {
            return contents.get(index).getVThumbPath();
        }

        @Override
        public String getThumbnailUrl(int index) {
            return contents.get(index).getOverlayFilePath();
        }

        @Override
        public long getDuration(int index) {
            // Converts the play time from seconds to milliseconds, so 5 becomes 5000.
            return contents.get(index).getPlayTime() * 1000;
        }

        @Override
        public boolean isAvailable(int index) {
            // An item counts as playable only when its background file is present.
            return contents.get(index).hasBgFile();
        }

        @Override
        public String getHtml(int index) {
            return contents.get(index).getMessage();
        }

        @Override
        public AudioType getAudioType(int index) {
            return contents.get(index).getAudio();
        }
    }


    @Override
    public void onDestroyView() {
        // Unregisters first so no bus events reach a view that is going away. The identifier is
        // read before super.onDestroyView while the play view is still referenced, and the finish
        // event pairs with the start event posted in onViewCreated.
        BusProvider.getInstance().unregister(this);
        ContentIdentifier identifier = getCurrentIdentifier();
        super.onDestroyView();
        BusProvider.getInstance().postOnMainThread(new MediaPlayFinishEvent(DataModelConstants.ContentType.MESSAGE, identifier));
    }

    /**
     * Logs the tap, then sets the collapse listener before starting the animation so the callback
     * is in place when the collapse ends.
     */
    @OnClick(R.id.goToChatLayout)
    public void onGoToChat(View v) {
        FlurryHelper.logEvent("snap_view.chat");
        mCircleCollapseLayout.setOnCollapseListener(new CircleCollapseLayout.OnCollapseListener() {
            @Override
            public void onCollapse(CircleCollapseLayout view) {
                // The chat id always comes from the first content, whatever item is showing.
                MessageIdentifier identifier = (MessageIdentifier) contents.get(0).getIdentifier();
                long cid = identifier.getCid();
                BusProvider.getInstance().postOnMainThread(new HomePageMoveToEvent(HomePageType.CHAT, false, false, cid));
                if (playDialogListener != null) {
                    playDialogListener.onChatRequested(cid);
                }

                // The event and the listener call still go out when the fragment is detached; only
                // the dismiss is skipped.
                if (getActivity() == null) {
                    return;
                }
                dismissAllowingStateLoss();
            }
        });
        mCircleCollapseLayout.startCollapseAnimation();
    }

    @OnClick(R.id.btnSave)
    public void onSaveButtonClick(View v) {

        // An empty result means storage write is already granted, so saving starts right away.
        String ngPermission = PermissionHelper.getUngrantedPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (TextUtils.isEmpty(ngPermission)) {
            saveCurrentMedia();
            return;
        }

        // Playback pauses while the permission prompt is open; the grant callback or the cancel
        // button of the failure dialog resumes it.
        mContentsPlayView.pause(true);

        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PermissionHelper.requestPermissionList(getActivity(), permissionList, 2
                , null
                , new PermissionListenerOnUiThread() {
                    @Override
                    public void onGranted(Object data, int requestCode) {
                        mContentsPlayView.resume(true);

                        // Request code 2 matches the one passed above, so only this request
                        // triggers a save.
                        if (requestCode == 2) {
                            saveCurrentMedia();
                        }
                    }

                    @Override
                    public void onDenied(Object data, int requestCode) {
                        // On denial playback stays paused until the user picks an option in the
                        // dialog.
                        showSaveFailedDialog();
                    }
                });

    }

    /**
     * Saves the item showing now to a new media file. It hides the save button in favour of a
     * spinner, then hands the background and overlay paths to
     * ContentsPlayActionController.saveMedia, which answers on the UI thread.
     */
    private void saveCurrentMedia() {
        int currentIndex = mContentsPlayView.getCurrentIndex();
        final Content content = contents.get(currentIndex);
        MediaType mediaType;
        // The same rule as getPlayType: only a non-animated image is saved as IMAGE.
        if (content.getMediaType() == MediaType.IMAGE && !content.isAnimation()) {
            mediaType = MediaType.IMAGE;
        } else {
            mediaType = MediaType.VIDEO;
        }


        File file = ImageProcess.createMediaFile(mediaType);
        String overlayFilePath = content.getOverlayFilePath();
        String bgFilePath = content.getBgFilePath();

        mBtnSave.setVisibility(View.INVISIBLE);
        mProgressImageView.setVisibility(View.VISIBLE);

        ContentsPlayActionController.saveMedia(mediaType, bgFilePath, overlayFilePath, file, System.currentTimeMillis(), new SimpleListenerOnUiThread() {
            @Override
            public void onSuccessUiThread(Object data) {
                String savedPath = (String) data;
                onSaved(savedPath);
            }

            @Override
            public void onErrorUiThread(Throwable e) {
                // The alert needs a live activity; the buttons are restored either way, with null
                // checks because the view may already be unbound.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    VideoPostEncoder.showAlertDialog(getActivity());
                }
                if (mProgressImageView != null) {
                    mProgressImageView.setVisibility(View.INVISIBLE);
                }
                if (mBtnSave != null) {
                    mBtnSave.setVisibility(View.VISIBLE);
                }
            }


            // Restores the buttons, reports the save to the chat service with PickpocketType.SAVE,
            // and notifies the content API.
            public void onSaved(String savedPath) {
                if (mProgressImageView != null) {
                    mProgressImageView.setVisibility(View.INVISIBLE);
                }
                if (mBtnSave != null) {
                    mBtnSave.setVisibility(View.VISIBLE);
                }

                // The pickpocket response is ignored and errors are only printed, so a failed
                // report does not affect the saved file.
                Observable
                        .just((MessageIdentifier) content.getIdentifier())
                        .flatMap(new Func1<MessageIdentifier, Observable<SnowPickpocketResponse>>() {
                            @Override
                            public Observable<SnowPickpocketResponse> call(MessageIdentifier identifier) {
                                return chatService.pickpocket(identifier.getCid(), identifier.getLid(), identifier.getUid(), PickpocketType.SAVE);
                            }
                        }).subscribe(new Action1<SnowPickpocketResponse>() {
                    @Override
                    public void call(SnowPickpocketResponse response) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        t.printStackTrace();
                    }
                });

                //Notify save content
                MessageApiHelper.notifyContentSaved(content);
            }
        });
    }

    /**
     * Cancel resumes the paused playback; confirm opens this app's system settings page so storage
     * access can be granted there, and it does not resume playback.
     */
    private void showSaveFailedDialog() {
        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getActivity(), true);
        builder.setTitleRes(R.string.snow_dialog_title_access_storage)
                .setCancelButton(R.string.button_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContentsPlayView.resume(true);
                    }
                })
                .setConfirmButton(R.string.snow_alert_setting, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package name of the attached activity fills the settings URI, which
                        // is why the handler returns early when it is detached.
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
        builder.create().show();
    }

    /**
     * Save-finished events arrive from the bus. Buttons switch back only when the event's file
     * name equals the current item's background path, so saves of other items leave the spinner as
     * it is.
     */
    @Subscribe
    public void onSavedMedia(ContentsPlayActionController.SaveFinishedEvent e) {
        Content content = getCurrentContent();
        if (content != null) {
            if (StringUtils.isEqual(content.getBgFilePath(), e.getFileName())) {
                mBtnSave.setVisibility(View.VISIBLE);
                mProgressImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns null when the index is negative or past the end of contents, instead of throwing.
     */
    private Content getCurrentContent() {
        int currentIndex = mContentsPlayView.getCurrentIndex();
        Content content = null;
        if (currentIndex >= 0 && currentIndex < contents.size()) {
            content = contents.get(currentIndex);
        }
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and unregistered in onDestroyView, so bus events are only received while
        // the view exists.
        BusProvider.getInstance().register(this);

        BusProvider.getInstance().postOnMainThread(new MediaPlayStartEvent(DataModelConstants.ContentType.MESSAGE));

        // The page type is read back here, before onActivityCreated uses it to pick which button
        // to show.
        int pageType = getArguments().getInt("HOME_PAGE_TYPE");
        this.homePageType = HomePageType.values()[pageType];
        // The screenshot observer depends on the page type, so it can only be built after the page
        // type is read.
        screenshotObserver = new MessageScreenshotObserver(homePageType);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Both show overloads post a stop event on the bus before the dialog appears.
        BusProvider.getInstance().post(TinyVideoPlayerStopEvent.builder().build());
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        BusProvider.getInstance().post(TinyVideoPlayerStopEvent.builder().build());
        super.show(manager, tag);
    }

    /**
     * Callbacks to the host: a failed prepare, a chat request with its chat id, and completed
     * playback of the whole list.
     */
    public interface PlayDialogListener {
        void onPlayFailed(int index);
        void onChatRequested(long cid);
        void onPlayFinished(MessagePlayDialogFragment playDialogFragment, boolean completeToPlay);
    }

}
