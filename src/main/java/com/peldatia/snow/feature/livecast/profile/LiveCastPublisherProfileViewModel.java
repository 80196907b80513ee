/*
 * Holds the end-of-broadcast information for one live cast and applies edits to it for the profile
 * screen. loadLiveCast fetches the record by the id given to setLiveCastId and stores it in
 * liveCastInfo. The mutators change that stored response object in place and then call
 * notifyChanged, which refreshes liveCastInfo and raises the dirty flag. Network actions return
 * Observables whose side effects run in doOnNext, so they only take effect once the caller
 * subscribes and the request emits. saveEndInfo sends the edited description and social-network
 * ids back.
 */
package com.peldatia.snow.feature.livecast.profile;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.SettingsBO;
import com.peldatia.snow.feature.livecast.lifecycle.SnowMutableLiveData;
import com.peldatia.snow.feature.settings.notification.SettingNotifiableType;
import com.peldatia.snow.object.response.SettingsSetResponse;
import com.peldatia.snow.object.response.livecast.LiveCastEndInfoResponse;
import com.peldatia.snow.object.response.livecast.PublisherCoverUpdateResponse;

import java.io.File;

import rx.Observable;
import rx.subjects.PublishSubject;

public class LiveCastPublisherProfileViewModel extends AndroidViewModel {

    /**
     * This id is passed as-is to loadLiveCast and togglePushAllowed, so setLiveCastId must be
     * called before either of them.
     */
    private String liveCastId;
    /**
     * This is the single response object that every update method reads and modifies; when it is
     * null, those methods return early or return an empty Observable.
     */
    SnowMutableLiveData<LiveCastEndInfoResponse> liveCastInfo = new SnowMutableLiveData<>();
    /**
     * This flag is set to true whenever something was edited, and no code here ever sets it back
     * to false.
     */
    private SnowMutableLiveData<Boolean> dirtyLiveData = new SnowMutableLiveData<>();

    /**
     * The edit mode is a plain flag; changing it notifies no observer.
     */
    private boolean editMode = false;

    public LiveCastPublisherProfileViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The new cover path is written into the stored info only when the upload emits a response.
     */
    public Observable<PublisherCoverUpdateResponse> uploadCover(File file) {
        return LiveCastBO.updatePublisherCover(file).doOnNext(publisherCoverUpdateResponse -> {
            updateEndCoverImage(publisherCoverUpdateResponse.getCustomCoverImagePath());
        });
    }

    private void updateEndCoverImage(String customCoverImagePath) {
        LiveCastEndInfoResponse value = liveCastInfo.getValue();
        if (value == null) {
            return;
        }

        // The comparison allows null on either side, so an unchanged path causes no notification.
        if (!TextUtils.equals(customCoverImagePath, value.getEndCoverImagePath())) {
            value.setEndCoverImagePath(customCoverImagePath);
            notifyChanged();
        }
    }

    /**
     * The branch is chosen by the type of the info, and the id is copied into the matching field.
     * A type with no case leaves every field unchanged but still triggers a notification.
     */
    public void updateSnsId(PublisherSnsIdInfo info) {
        LiveCastEndInfoResponse responseValue = liveCastInfo.getValue();
        if (responseValue == null) return;

        String id = info.getId();
        switch (info.getType()) {
            case LINE:
                responseValue.setLineId(id);
                break;
            case TWITTER:
                responseValue.setTwitterId(id);
                break;
            case FACEBKOOK:
                responseValue.setFacebookId(id);
                break;
            case INSTAGRAM:
                responseValue.setInstagramId(id);
                break;
            case YOUTUBE:
                responseValue.setYoutubeId(id);
                break;
        }

        // Unlike the other updaters, this notifies even when the id did not change.
        notifyChanged();
    }

    public void setLiveCastInfo(LiveCastEndInfoResponse liveCastInfo) {
        this.liveCastInfo.setValue(liveCastInfo);
    }

    public void setLiveCastId(String liveCastId) {
        this.liveCastId = liveCastId;
    }

    public void updatePublisherProfile(String publisherName, String publisherProfileImagePath) {
        LiveCastEndInfoResponse value = liveCastInfo.getValue();
        if (value == null) {
            return;
        }

        // The flag collects both comparisons, so one notification covers a change to the name, the
        // image or both.
        boolean dirty = false;

        if (!TextUtils.equals(publisherName, value.getPublisherName())) {
            value.setPublisherName(publisherName);
            dirty = true;
        }
        if (!TextUtils.equals(publisherProfileImagePath, value.getPublisherProfileImagePath())) {
            value.setPublisherProfileImagePath(publisherProfileImagePath);
            dirty = true;
        }

        if(dirty) {
            notifyChanged();
        }
    }

    public void setEditMode(boolean isEditMode) {
        editMode = isEditMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * The fetched response replaces the stored value wholesale, so any unsaved in-place edits are
     * discarded.
     */
    public Observable<LiveCastEndInfoResponse> loadLiveCast() {
        return LiveCastBO.getLiveCastEndInfo(liveCastId)
                .doOnNext(liveCastEndInfoResponse -> liveCastInfo.setValue(liveCastEndInfoResponse));
    }

    public void updateEndDescription(String endDescription) {
        LiveCastEndInfoResponse value = liveCastInfo.getValue();
        if (value == null) {
            return;
        }

        if (!TextUtils.equals(endDescription, value.getEndDescription())) {
            // This check skips an update between two empty values. For example, a stored null and
            // a new "" differ under TextUtils.equals, but both are empty, so nothing is written
            // and the record is not marked dirty.
            if(!TextUtils.isEmpty(endDescription) || !TextUtils.isEmpty(value.getEndDescription())) {
                value.setEndDescription(endDescription);
                // Only the dirty flag is raised here; liveCastInfo is not refreshed, unlike in the
                // notifyChanged path.
                dirtyLiveData.setValue(true);
            }

        }
    }

    public void updateOnAir(boolean onAir) {
        LiveCastEndInfoResponse value = liveCastInfo.getValue();
        if(value == null) {
            return;
        }

        if(onAir != value.isOnair()) {
            value.setOnair(onAir);
            notifyChanged();
        }
    }

    @NonNull
    public LiveData<LiveCastEndInfoResponse> getLiveCastInfo() {
        return liveCastInfo;
    }

    public SnowMutableLiveData<Boolean> getDirtyLiveData() {
        return dirtyLiveData;
    }

    /**
     * This turns on the live-cast notification setting and then calls notifyChanged; it changes no
     * field of the stored info.
     */
    public Observable<SettingsSetResponse> setLiveCastNotifiable() {
        return SettingsBO.requestNotifiable(SettingNotifiableType.NOTIFIABLE_LIVE_CAST, true)
                .doOnNext(settingsSetResponse -> notifyChanged());
    }

    public Observable<BaseObject> togglePushAllowed() {
        if(liveCastInfo.getValue() == null) {
            return Observable.empty();
        } else {
            // The flag is read before the request is made, so the stored value ends up as the
            // opposite of what it was at call time. For example, true at call time becomes false
            // when the request emits.
            final boolean originPushAllowed = liveCastInfo.getValue().isPushAllowed();
            Observable<BaseObject> requestObservable;
            // A different request is sent depending on whether push is currently allowed.
            if (originPushAllowed) {
                requestObservable = LiveCastBO.getLiveCastDetail(liveCastId);
            } else {
                requestObservable = LiveCastBO.getLiveCastDetailByName(liveCastId);
            }
            return requestObservable.doOnNext(response -> {
                updatePushAllowed(!originPushAllowed);
            });
        }
    }

    private void updatePushAllowed(boolean pushAllowed) {
        final LiveCastEndInfoResponse value = liveCastInfo.getValue();
        if (value == null) {
            return;
        }

        if (pushAllowed != value.isPushAllowed()) {
            value.setPushAllowed(pushAllowed);
            notifyChanged();
        }
    }

    /**
     * This combines the system notification switch, the service setting and the publisher's own
     * flag. The publisher flag counts as false when no info is loaded yet.
     */
    public PushAllowInfo getPushAllowInfo() {
        boolean systemAllowed = NotificationManagerCompat.from(getApplication().getApplicationContext()).areNotificationsEnabled();
        boolean settingAllowed = SettingsBO.isServiceNotifiable();
        boolean publisherAllowed;
        if(liveCastInfo.getValue() == null) {
            publisherAllowed = false;
        } else {
            publisherAllowed = liveCastInfo.getValue().isPushAllowed();
        }

        return new PushAllowInfo(systemAllowed, settingAllowed, publisherAllowed);
    }

    /**
     * If the publisher is already a friend, this re-fetches the friend and notifies. Otherwise it
     * sends an add request, whose callback result is passed through a subject.
     */
    public Observable<?> addFriend() {
        if(liveCastInfo.getValue() == null) {
            return Observable.empty();
        } else {
            if (FriendBO.isFriend(liveCastInfo.getValue().getPublisherId())) {
                return FriendBO.getFriendSingle(liveCastInfo.getValue().getPublisherId()).doOnSuccess(friendModel -> notifyChanged()).toObservable();
            } else {
                String publisherName = liveCastInfo.getValue().getPublisherName();

                // The subject bridges the listener callbacks into an Observable. A PublishSubject
                // only delivers items to subscribers that already exist when the item is emitted.
                PublishSubject<BaseObject> asyncSubject = PublishSubject.create();
                FriendBO.addFriendFromOthers(liveCastInfo.getValue().getPublisherId(), publisherName, new SimpleListener<BaseObject>() {
                    @Override
                    public void onSuccess(BaseObject baseObject) {
                        asyncSubject.onNext(baseObject);
                    }

                    @Override
                    public void onError(Throwable t) {
                        asyncSubject.onError(t);
                    }
                });

                return asyncSubject.doOnNext(baseObject -> notifyChanged()).asObservable();
            }
        }
    }

    /**
     * This sends the description followed by the Twitter, Line, Facebook, YouTube and Instagram
     * ids, in exactly that order.
     */
    public Observable<BaseObject> saveEndInfo() {
        LiveCastEndInfoResponse value = liveCastInfo.getValue();
        if(value == null) {
            return Observable.empty();
        } else {
            return LiveCastBO.sendLiveCastRequest(value.getEndDescription()
                , value.getTwitterId()
                , value.getLineId()
                , value.getFacebookId()
                , value.getYoutubeId()
                , value.getInstagramId());
        }
    }

    /**
     * This is the common path after an in-place edit: it refreshes the held info for observers and
     * marks the record dirty.
     */
    public void notifyChanged() {
        liveCastInfo.refresh();
        dirtyLiveData.setValue(true);
    }
}
