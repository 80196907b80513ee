/*
 * Static helpers that keep the user's settings in step between the settings API and the local
 * SettingsSharePref store. Each setter sends one value to the server on a background thread, using
 * either an RxJava io scheduler or the Realm handler pool. It writes the same value into
 * preferences only after the request call returns, so a request that throws leaves the stored
 * value unchanged. loadSettings fetches the full server snapshot and applySettings copies it into
 * preferences; for video save mode and auto-add friend, applySettings pushes the local value back
 * when the two disagree. Most getters read preferences only, so they reflect the last successful
 * write or load.
 */
package com.peldatia.snow.business;

import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.object.model.SnsInfo;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.constants.SettingsConstants.AllowFromType;
import com.peldatia.snow.constants.SettingsConstants.StoryAllowFromType;
import com.peldatia.snow.constants.SettingsConstants.StoryLikeNotiType;
import com.peldatia.snow.constants.SettingsConstants.VoipAllowFromType;
import com.peldatia.snow.database.ListenableRealmRunnable;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.livecast.constants.LiveCastStreamQuality;
import com.peldatia.snow.feature.settings.notification.SettingNotifiableType;
import com.peldatia.snow.network.DummyListener;
import com.peldatia.snow.network.api.SettingsApiHelper;
import com.peldatia.snow.object.event.ChangeSettingsValueEvent;
import com.peldatia.snow.object.event.livecast.LiveCastParticipantEvent;
import com.peldatia.snow.object.response.SettingsGetResponse;
import com.peldatia.snow.object.response.SettingsSetResponse;

import io.realm.Realm;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingsBO {
	public static StoryAllowFromType getStoryAllowFromType() {
		SettingsSharePref settingsPref = SettingsSharePref.getPrefs();

		return StoryAllowFromType.of(settingsPref.getStoryAllowFrom());
	}

	/**
	 * The null listener is swapped for DummyListener.INSTANCE, so finalListener is never null in
	 * the callbacks below.
	 */
	public static void setAllowFrom(final AllowFromType type, SimpleListener<BaseObject> listener) {
		final SimpleListener<BaseObject> finalListener = listener != null ? listener : DummyListener.INSTANCE;

		// The first observeOn moves the flatMap, and with it the blocking network call, onto an io
		// thread. The second observeOn delivers the result or the error back on the Android main
		// thread.
		Observable.just(type).observeOn(Schedulers.io()).flatMap(new Func1<AllowFromType, Observable<SettingsSetResponse>>() {
			@Override
			public Observable<SettingsSetResponse> call(final AllowFromType allowFromType) {
				try {
					// type and allowFromType are the same object here, because the stream emits
					// only type. The preference write on the next line runs only if this call did
					// not throw.
					SettingsSetResponse response = SettingsApiHelper.requestSetSettings("allowFrom", type.getCodeString());
					SettingsSharePref.getPrefs().setAllowFrom(allowFromType.getCodeString());
					return Observable.just(response);
				} catch (Exception e) {
					// A failure is wrapped in Observable.error, so it reaches the subscriber's
					// onError instead of escaping flatMap.
					return Observable.error(e);
				}
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SettingsSetResponse>() {
			// Nothing is needed on completion: the single emission has already been handled in
			// onNext.
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				if (finalListener != null) {
					finalListener.onError(e);
				}
			}

			@Override
			public void onNext(SettingsSetResponse settingsSetResponse) {
				if (finalListener != null) {
					finalListener.onSuccess(settingsSetResponse);
				}
			}
		});

	}

	/**
	 * Same flow as setAllowFrom, but it sends the numeric getCode() instead of a code string. The
	 * listener is not replaced, so the null checks below are what make a null listener allowed.
	 */
	public static void setVoipAllowFrom(final VoipAllowFromType type, SimpleListener<BaseObject> listener) {
		Observable.just(type).observeOn(Schedulers.io()).flatMap(voipAllowFromType -> {
			try {
				SettingsSetResponse response = SettingsApiHelper.requestSetSettings("voipAllowFrom", type.getCode());
				SettingsSharePref.getPrefs().setVoipAllowFrom(type.getCode());
				return Observable.just(response);
			} catch (Exception e) {
				return Observable.error(e);
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
			if (listener != null) {
				listener.onSuccess(response);
			}
		}, error -> {
			if (listener != null) {
				listener.onError(error);
			}
		});

	}

	/**
	 * The preference is written on the io thread before the main-thread callback runs. Code that
	 * reacts to the CHANGE_STREAM_QUALITY event can therefore already read the new quality from
	 * preferences.
	 */
	public static void setLiveCastStreamQuality(LiveCastStreamQuality quality, SimpleListener<BaseObject> listener) {
		Observable.just(quality).observeOn(Schedulers.io()).flatMap(liveCastStreamQuality -> {
			try {
				SettingsSetResponse response = SettingsApiHelper.requestSetSettings("liveCastStreamQuality", quality.getType());
				SettingsSharePref.getPrefs().setLiveCastStreamQuality(quality.getType());
				return Observable.just(response);
			} catch (Exception e) {
				return Observable.error(e);
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
			/*스트리밍 품질 변경을 알림*/
			LiveCastParticipantEvent.send(LiveCastParticipantEvent.EventType.CHANGE_STREAM_QUALITY);
			if (listener != null) {
				listener.onSuccess(response);
			}
		}, error -> {
			if (listener != null) {
				listener.onError(error);
			}
		});
	}

	/**
	 * 각 종 알림을 설정하는 메소드
	 */
	public static Observable<SettingsSetResponse> requestNotifiable(SettingNotifiableType type, boolean notifiable) {
		// Unlike the other setters, this one returns the stream instead of subscribing to it, so
		// the caller picks the threads and the error handling. The preference is written in
		// doOnNext, and only when a response is emitted.
		return SettingsApiHelper.requestSetNotifiable(type.getName(), notifiable).doOnNext(response -> {
			SettingsSharePref pref = SettingsSharePref.getPrefs();
			// Only these five types update a preference. Any other SettingNotifiableType, such as
			// NOTIFIABLE_STORY_LIKE used further down, matches no case and leaves preferences
			// untouched.
			switch (type) {
				case NOTIFIABLE_SERVICE:
					pref.setNotifiableService(notifiable);
					break;
				case NOTIFIABLE_CHAT:
					pref.setNotifiableChat(notifiable);
					break;
				case NOTIFIABLE_LIVE_CAST:
					pref.setNotifiableLiveCast(notifiable);
					break;
				case NOTIFIABLE_STORY:
					pref.setNotifiableStory(notifiable);
					break;
				case NOTIFICATION_SOUND:
					pref.setNotificationSound(notifiable);
					break;
			}
		});
	}

	/**
	 * The work runs on the default Realm handler pool, and the Realm argument is not used.
	 * Settings are applied to preferences before the response is returned, so the preferences
	 * already hold the server values by the time the result is produced.
	 */
	public static void loadSettings(SimpleListener<SettingsGetResponse> simpleListener) {
		RealmHandlerPoolManager.getDefaultPool().execute(new ListenableRealmRunnable<SettingsGetResponse>(simpleListener) {
			@Override
			public SettingsGetResponse computeResult(Realm realm) {
				return computeGetResponse(realm);
			}

			public SettingsGetResponse computeGetResponse(Realm realm) {
				SettingsGetResponse getResponse = SettingsApiHelper.requestGetSettings();

				applySettings(getResponse);

				return getResponse;
			}
		});
	}

	/**
	 * Does the same job as requestNotifiable but runs on the Realm pool. It sends the flag through
	 * requestSetSettings instead of requestSetNotifiable, and it uses the same five-case mapping,
	 * so unlisted types are not stored locally.
	 */
	public static void setNotifiable(final SettingNotifiableType type, final boolean notifiable,
			SimpleListener<SettingsSetResponse> listener) {
		RealmHandlerPoolManager.getDefaultPool()
				.execute(new ListenableRealmRunnable<SettingsSetResponse>(listener) {
					@Override
					protected SettingsSetResponse computeResult(Realm realm) {
						return computeSetResponse(realm);
					}

					protected SettingsSetResponse computeSetResponse(Realm realm) {
						SettingsSetResponse response = SettingsApiHelper.requestSetSettings(type.getName(), notifiable);

						SettingsSharePref pref = SettingsSharePref.getPrefs();
						switch (type) {
							case NOTIFIABLE_SERVICE:
								pref.setNotifiableService(notifiable);
								break;
							case NOTIFIABLE_CHAT:
								pref.setNotifiableChat(notifiable);
								break;
							case NOTIFIABLE_LIVE_CAST:
								pref.setNotifiableLiveCast(notifiable);
								break;
							case NOTIFIABLE_STORY:
								pref.setNotifiableStory(notifiable);
								break;
							case NOTIFICATION_SOUND:
								pref.setNotificationSound(notifiable);
								break;
						}

						return response;
					}
				});
	}

	/**
	 * Runs on the caller's thread; loadSettings calls it on a pool thread. Most fields are copied
	 * straight from the server, overwriting local values. Video save mode and auto-add friend are
	 * reconciled instead of copied.
	 */
	public static void applySettings(final SettingsGetResponse response) {
		SettingsSharePref pref = SettingsSharePref.getPrefs();

		pref.setSmsAuth(response.getSmsAuth());
		pref.setAllowFrom(response.getAllowFrom());
		pref.setStoryAllowFrom(response.getStoryAllowFrom());
		pref.setEmailAuth(response.getEmailAuth());
		pref.setMobile(response.getMobile());
		pref.setEmail(response.getEmail());
		pref.setName(response.getName());
		pref.setDownloadWhenWifiConnected(response.getWifiOnly());
		pref.setHasPassword(response.hasPassword());
		pref.setAutoSaveMode(response.getAutoSave());
		pref.setStickerAutoDeleteMode(response.getStickerAutoDelete());
		pref.setAllowSearchMyId(response.getIdSearchAllow());
		pref.setLoginType(response.getSnsType());
		pref.setLiveCastStreamQuality(response.getLiveCastStreamQuality());
		pref.setLiveCastBgAudioPlay(response.isLiveCastBgAudioPlay());
		pref.setNotificationSound(response.isNotiSound());
		pref.setNotifiableStoryLike(response.getStoryLikeNotiFrom());

		/*알림 설정*/
		pref.setNotifiableStory(response.isStoryNotifiable());
		pref.setNotifiableLiveCast(response.getLiveCastNotifiable());
		pref.setNotifiableChat(response.isChatNotifiable());
		pref.setNotifiableService(response.isServiceNotifiable());

		pref.setVoipAllowFrom(response.getVoipAllowFrom());

		// An empty or null profile path from the server keeps whatever path is already stored.
		if (!TextUtils.isEmpty(response.getProfilePath())) {
			pref.setProfilePath(response.getProfilePath());
		}

		// The server sends save mode as a number: 1 means high-quality mode on, and any other
		// value counts as off.
		boolean saveMode = response.getSaveMode() == 1;

		// Case one: the local mode is set but isHighQualityVideoModeOn is false, so the server
		// value is adopted. Case two: local and server agree, so the same value is written again.
		// Case three: they differ, so the local value is sent to the server. For example, with
		// local true, isHighQualityVideoModeOn true and server 0, saveMode is false; the first two
		// cases fail, and setSaveMode(true) runs asynchronously.
		if (pref.isHighQualityVideoMode() && !pref.isHighQualityVideoModeOn()) {
			pref.setHighQualityVideoMode(saveMode);
		} else if (pref.isHighQualityVideoMode() == saveMode) {
			pref.setHighQualityVideoMode(saveMode);
		} else {
			setSaveMode(pref.isHighQualityVideoMode(), null);
		}

		// A null stored value means auto-add friend was never set locally, so the server value is
		// taken as is. Otherwise a mismatch is resolved in favour of the local value. For example,
		// local true and server false calls setAutoAddFriend(true, null), which updates the server
		// and then stores true again.
		if (pref.getAutoAddFriend() != null) {
			if (pref.getAutoAddFriend() == response.getAutoAddFriend()) {
				pref.setAutoAddFriend(response.getAutoAddFriend());
			} else {
				setAutoAddFriend(pref.getAutoAddFriend(), null);
			}
		} else {
			pref.setAutoAddFriend(response.getAutoAddFriend());
		}

		final List<SnsInfo> infoList = response.getSnsInfoList();
		// The loop is skipped when the server sends no SNS entries. Each entry stores its name
		// under the SnsType parsed from its type string.
		if (!CollectionUtils.isEmpty(infoList)) {
			for (final SnsInfo info : infoList) {
				final SnsInfo.SnsType snsType = SnsInfo.SnsType.valueOf(info.getSnsType());
				pref.setSnsInfo(snsType, info.getName());
			}
		}
	}

	/**
	 * The boolean is sent as 1 or 0, the same encoding that applySettings reads back as saveMode.
	 * applySettings calls this with a null listener.
	 */
	public static void setSaveMode(final boolean highQualityVideoMode, SimpleListener<SettingsSetResponse> listener) {
		RealmHandlerPoolManager.getDefaultPool()
				.execute(new ListenableRealmRunnable<SettingsSetResponse>(listener) {
					@Override
					protected SettingsSetResponse computeResult(Realm realm) {
						return computeSetResponse(realm);
					}

					protected SettingsSetResponse computeSetResponse(Realm realm) {
						SettingsSetResponse response = SettingsApiHelper.requestSetSettings("saveMode", highQualityVideoMode ? 1 : 0);

						SettingsSharePref.getPrefs().setHighQualityVideoMode(highQualityVideoMode);

						return response;
					}
				});
	}

	public static AllowFromType getAllowFromType() {
		SettingsSharePref settingsPref = SettingsSharePref.getPrefs();

		return AllowFromType.of(settingsPref.getAllowFrom());
	}

	/**
	 * The same request-then-store pattern applies through setIdSearchAllow. Only the key sent and
	 * the preference written differ.
	 */
	public static void setAutoSave(final boolean autoSave, SimpleListener<SettingsSetResponse> listener) {
		RealmHandlerPoolManager.getDefaultPool()
				.execute(new ListenableRealmRunnable<SettingsSetResponse>(listener) {
					@Override
					protected SettingsSetResponse computeResult(Realm realm) {
						return computeSetResponse(realm);
					}

					protected SettingsSetResponse computeSetResponse(Realm realm) {
						SettingsSetResponse response = SettingsApiHelper.requestSetSettings("autoSave", autoSave);

						SettingsSharePref.getPrefs().setAutoSaveMode(autoSave);

						return response;
					}
				});
	}

	public static void setStickerAutoDelete(final boolean stickerAutoDelete, SimpleListener<SettingsSetResponse> listener) {
		RealmHandlerPoolManager.getDefaultPool()
				.execute(new ListenableRealmRunnable<SettingsSetResponse>(listener) {
					@Override
					protected SettingsSetResponse computeResult(Realm realm) {
						return computeSetResponse(realm);
					}

					protected SettingsSetResponse computeSetResponse(Realm realm) {
						SettingsSetResponse response = SettingsApiHelper.requestSetSettings("stickerAutoDelete", stickerAutoDelete);

						SettingsSharePref.getPrefs().setStickerAutoDeleteMode(stickerAutoDelete);

						return response;
					}
				});
	}

	public static boolean isLiveCastBgAudioPlay() {
		return SettingsSharePref.getPrefs().isLiveCastBgAudioPlay();
	}

	public static void setAutoAddFriend(final boolean autoAddFriend, SimpleListener<SettingsSetResponse> listener) {
		RealmHandlerPoolManager.getDefaultPool()
				.execute(new ListenableRealmRunnable<SettingsSetResponse>(listener) {
					@Override
					protected SettingsSetResponse computeResult(Realm realm) {
						return computeSetResponse(realm);
					}

					protected SettingsSetResponse computeSetResponse(Realm realm) {
						SettingsSetResponse response = SettingsApiHelper.requestSetSettings("autoAddFriend", autoAddFriend);

						SettingsSharePref.getPrefs().setAutoAddFriend(autoAddFriend);

						return response;
					}
				});
	}

	public static boolean isIdSearchAllow() {
		return SettingsSharePref.getPrefs().isAllowSearchMyId();
	}

	/**
	 * The server key is wifiOnly, but locally it is stored as the download-when-Wi-Fi-connected
	 * flag.
	 */
	public static void setWifiOnly(final boolean wifiOnly, SimpleListener<SettingsSetResponse> listener) {
		RealmHandlerPoolManager.getDefaultPool()
				.execute(new ListenableRealmRunnable<SettingsSetResponse>(listener) {
					@Override
					protected SettingsSetResponse computeResult(Realm realm) {
						return computeSetResponse(realm);
					}

					protected SettingsSetResponse computeSetResponse(Realm realm) {
						SettingsSetResponse response = SettingsApiHelper.requestSetSettings("wifiOnly", wifiOnly);

						SettingsSharePref.getPrefs().setDownloadWhenWifiConnected(wifiOnly);

						return response;
					}

				});

	}

	public static boolean isHasPassword() {
		return SettingsSharePref.getPrefs().hasPassword();
	}

	/**
	 * The server key is idSearchAllow, and it is stored locally as allow-search-my-id, which
	 * isIdSearchAllow reads.
	 */
	public static void setIdSearchAllow(final boolean idSearchAllow, SimpleListener<SettingsSetResponse> listener) {
		RealmHandlerPoolManager.getDefaultPool()
				.execute(new ListenableRealmRunnable<SettingsSetResponse>(listener) {
					@Override
					protected SettingsSetResponse computeResult(Realm realm) {
						return computeSetResponse(realm);
					}

					protected SettingsSetResponse computeSetResponse(Realm realm) {
						SettingsSetResponse response = SettingsApiHelper.requestSetSettings("idSearchAllow", idSearchAllow);

						SettingsSharePref.getPrefs().setAllowSearchMyId(idSearchAllow);

						return response;
					}
				});
	}

	public static boolean isNotiSound() {
		return SettingsSharePref.getPrefs().isNotificationSound();
	}

	public static void setStoryLikeNotiType(final boolean storyLikeNoti, SimpleListener<SettingsSetResponse> listener) {
		RealmHandlerPoolManager.getDefaultPool()
				.execute(new ListenableRealmRunnable<SettingsSetResponse>(listener) {
					@Override
					protected SettingsSetResponse computeResult(Realm realm) {
						return computeSetResponse(realm);
					}

					protected SettingsSetResponse computeSetResponse(Realm realm) {
						// The boolean is turned into a StoryLikeNotiType code. That same int is
						// sent and stored, so the preference holds the code rather than the
						// boolean, and hasStoryLikeNoti reads it back through
						// isNotifiableStoryLike.
						int value = StoryLikeNotiType.getCode(storyLikeNoti);
						SettingsSetResponse response = SettingsApiHelper
								.requestSetSettings(SettingNotifiableType.NOTIFIABLE_STORY_LIKE.getName(), value);

						SettingsSharePref.getPrefs().setNotifiableStoryLike(value);

						return response;
					}
				});
	}

	public static boolean hasStoryLikeNoti() {
		return SettingsSharePref.getPrefs().isNotifiableStoryLike();
	}

	/**
	 * Same Rx flow as setVoipAllowFrom. No event is posted, unlike setLiveCastStreamQuality.
	 */
	public static void setLiveCastBgAudioPlay(boolean liveCastBgAudioPlay,
			SimpleListener<BaseObject> listener) {
		Observable.just(liveCastBgAudioPlay).observeOn(Schedulers.io()).flatMap(bgAudioPlay -> {
			try {
				SettingsSetResponse response = SettingsApiHelper
						.requestSetSettings("liveCastBgAudioPlay", liveCastBgAudioPlay);
				SettingsSharePref.getPrefs().setLiveCastBgAudioPlay(liveCastBgAudioPlay);
				return Observable.just(response);
			} catch (Exception e) {
				return Observable.error(e);
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
			if (listener != null) {
				listener.onSuccess(response);
			}
		}, error -> {
			if (listener != null) {
				listener.onError(error);
			}
		});
	}

	public static boolean isStoryNotifiable() {
		return SettingsSharePref.getPrefs().isNotifiableStory();
	}

	public static boolean isLiveCastNotifiable() {
		return SettingsSharePref.getPrefs().isNotifiableLiveCast();
	}

	public static boolean isChatNotifiable() {
		return SettingsSharePref.getPrefs().isNotifiableChat();
	}

	public static boolean isServiceNotifiable() {
		return SettingsSharePref.getPrefs().isNotifiableService();
	}


	/**
	 * 글로벌 푸시 수신 허용
	 */
	public static boolean isNotificationEnabled() {
		// Reads the isAlwaysTrue preference. It does not consult the per-type flags or the OS;
		// areNotificationsEnabled covers the OS side.
		return SettingsSharePref.getPrefs().isAlwaysTrue();
	}

	public static boolean isSmsAuthEnabled() {
		return SettingsSharePref.getPrefs().isSmsAuth();
	}

	public static boolean isAutoAddFriendEnabled() {
		// Boolean.TRUE.equals turns a never-set (null) value into false instead of throwing on
		// unboxing.
		return Boolean.TRUE.equals(SettingsSharePref.getPrefs().getAutoAddFriend());
	}

	public static boolean areNotificationsEnabled() {
		/*OS 에서 노티피케이션 허용을 했는지 여부를 판단함*/
		return NotificationManagerCompat.from(NbApplication.getAppContext()).areNotificationsEnabled();
	}

	public static boolean isStoryCustomizeWithoutFriends() {
		// 스토리 프라이버시가 커스터마이징인데 친구가 없음
		int friendCount = FriendBO.countFriends(DataReadWorkerHandler.getRealm());
		return getStoryAllowFromType() == StoryAllowFromType.CUSTOMIZE && friendCount == 0;
	}

	/**
	 * Identifies which setting changed in a ChangeSettingsValueEvent. STORY_ALLOW_FROM is its only
	 * constant.
	 */
	public enum SettingValue {
		STORY_ALLOW_FROM

	}

	public static void saveStoryAllowFrom(StoryAllowFromType storyAllowFromType) {
		// The preference is written before the event is posted, so bus subscribers that read
		// preferences see the new value.
		SettingsSharePref.getPrefs().setStoryAllowFrom(storyAllowFromType.getCodeString());

		BusProvider.getInstance().post(new ChangeSettingsValueEvent(SettingValue.STORY_ALLOW_FROM));
	}

	public static void setStoryAllowFrom(final StoryAllowFromType storyAllowFromType, SimpleListener<SettingsSetResponse> listener) {
		RealmHandlerPoolManager.getDefaultPool().execute(new ListenableRealmRunnable<SettingsSetResponse>(listener) {
			@Override
			protected SettingsSetResponse computeResult(Realm realm) {
				return computeSetResponse(realm);
			}

			protected SettingsSetResponse computeSetResponse(Realm realm) {
				// saveStoryAllowFrom runs only after the request returns. The local value and the
				// change event therefore follow a request that did not throw, and the event is
				// posted from the pool thread.
				SettingsSetResponse response = SettingsApiHelper.requestSetSettings("storyAllowFrom", storyAllowFromType.getCodeString());

				SettingsBO.saveStoryAllowFrom(storyAllowFromType);

				return response;
			}
		});
	}
}
