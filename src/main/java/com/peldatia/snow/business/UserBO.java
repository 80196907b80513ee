/*
 * Static entry points for account actions: sign-up, log-in, SNS log-in and linking, log-out,
 * profile and credential changes, reporting a user, and ID or email duplicate checks. Most public
 * methods swap a null listener for DummyListener, run a blocking UserApiHelper call on the default
 * Realm handler pool, write the result into MyInfoSharedPref or SettingsSharePref, and report to
 * the listener from that pool task. The SNS methods, linkSnsAccount and requestPrepare use
 * UserApiHelper's callback variants and act inside those callbacks. The private *Sync helpers do
 * the blocking calls and turn SnowApiServerException codes into the app's invalid email, password,
 * ID or pending-login exceptions, which reach the caller through onError. Log-in, join and email
 * change first fetch a prepare key, with prepareJoin or requestPrepare.
 */
package com.peldatia.snow.business;

import android.text.TextUtils;
import android.util.Patterns;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.network.error.ChangeEmailErrorCode;
import com.peldatia.nb.common.network.error.ChangePasswordErrorCode;
import com.peldatia.nb.common.network.error.CheckIdErrorCode;
import com.peldatia.nb.common.network.error.JoinErrorCode;
import com.peldatia.nb.common.network.error.LoginErrorCode;
import com.peldatia.nb.common.network.error.SnowApiServerException;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.object.model.SnsInfo;
import com.peldatia.nb.common.object.model.SnsInfo.SnsType;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.ListenableRealmRunnable;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.RealmRunnable;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.database.worker.FriendDao;
import com.peldatia.snow.exception.SnowInvalidEmailException;
import com.peldatia.snow.exception.SnowInvalidIdException;
import com.peldatia.snow.exception.SnowInvalidNewPasswordException;
import com.peldatia.snow.exception.SnowInvalidPasswordException;
import com.peldatia.snow.exception.SnowLoginPendingException;
import com.peldatia.snow.network.DummyListener;
import com.peldatia.snow.network.api.UserApiHelper;
import com.peldatia.snow.object.RegistrationInfo;
import com.peldatia.snow.object.event.broadcast.FriendDataChangeEvent;
import com.peldatia.snow.object.event.broadcast.FriendDataChangeEvent.EventType;
import com.peldatia.snow.object.response.AgeRange;
import com.peldatia.snow.object.response.ChangeProfileResponse;
import com.peldatia.snow.object.response.CheckEmailResponse;
import com.peldatia.snow.object.response.CheckIdResponse;
import com.peldatia.snow.object.response.InvitationResponse;
import com.peldatia.snow.object.response.LogInResponse;
import com.peldatia.snow.object.response.PrepareResponse;
import com.peldatia.snow.object.response.ReportResponse;
import com.peldatia.snow.object.response.SnsLogInResponse;
import com.peldatia.snow.object.response.UserProfileResponse;
import com.peldatia.snow.object.response.upload.ProfileUploadResponse;

import io.realm.Realm;
import lombok.SneakyThrows;

public class UserBO {
	/**
	 * Log tag, used by the debug line in logInWithSns.
	 */
	private static String TAG = UserBO.class.getSimpleName();

	public static void requestInvitation(SimpleListener<String> listener) {
		// A null listener is replaced by a no-op one, so the task below never needs a null check.
		final SimpleListener<String> finalListener = listener != null ? listener : DummyListener.INSTANCE;
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new RealmRunnable() {
					@Override
					public void run(Realm realm) {
						try {
							InvitationResponse invitationResponse = UserApiHelper.requestInvitation();
							// A null response or an empty invitation string counts as failure. For
							// example, a response with invitation "" calls onError with a bare
							// Exception that has no message.
							if (invitationResponse != null && !TextUtils.isEmpty(invitationResponse.getInvitation())) {
								finalListener.onSuccess(invitationResponse.getInvitation());
							} else {
								finalListener.onError(new Exception());
							}
						} catch (Exception e) {
							finalListener.onError(e);
						}
					}
				}
			);
	}

	/**
	 * Unlike most methods here, the listener is used without a null check, so callers must pass
	 * one. On success the stored SNS info for this type is cleared before the result is forwarded.
	 */
	public static void linkSnsAccount(final SnsType snsType, final SimpleListener<BaseObject> listener) {
		UserApiHelper.linkSnsAccount(snsType, new SimpleListener<BaseObject>() {
			@Override
			public void onSuccess(BaseObject result) {
				SettingsSharePref.getPrefs().clearSnsInfo(snsType);
				listener.onSuccess(result);
			}

			@Override
			public void onError(Throwable throwable) {
				listener.onError(throwable);
			}
		});
	}

	/**
	 * 자유 회원가입
	 */
	public static void signUp(final RegistrationInfo registrationInfo, SimpleListener<LogInResponse> listener) {
		// Two blocking calls run in one pool task: a prepare request, then the join that uses its
		// key. A failure in either step, including a mapped validation exception, goes to onError.
		final SimpleListener<LogInResponse> finalListener = listener != null ? listener : DummyListener.INSTANCE;
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new RealmRunnable() {
					@Override
					public void run(Realm realm) {
						try {
							// The key must come before the join because joinUserSync sends it with
							// the registration data. If prepare fails, no join request is made.
							String prepareKey = prepareJoin().getKey();
							LogInResponse logInResponse =
								joinUserSync(registrationInfo, prepareKey);
							finalListener.onSuccess(logInResponse);
						} catch (Exception e) {
							finalListener.onError(e);
						}
					}
				}
			);
	}

	/**
	 * Chains two asynchronous calls. requestPrepare supplies the key, then joinWithSns runs inside
	 * its success callback. An error from either step is passed straight to the listener.
	 */
	public static void signUpWithSns(final RegistrationInfo registrationInfo,
									 final SnsType snsType,
									 SimpleListener<SnsLogInResponse> listener) {
		final SimpleListener<SnsLogInResponse> finalListener =
			listener != null ? listener : DummyListener.INSTANCE;
		requestPrepare(new SimpleListener<PrepareResponse>() {
			@Override
			public void onSuccess(final PrepareResponse prepareResponse) {
				// The SNS token sent to the server comes from getSessionKey(), while the LINE
				// branch below reads getSnsAccessToken(). These are separate fields of
				// RegistrationInfo.
				String userId = registrationInfo.getUserId();
				String name = registrationInfo.getName();
				String email = registrationInfo.getEmail();
				String snsAccessToken = registrationInfo.getSessionKey();
				String prepareKey = prepareResponse.getKey();
				String gender = registrationInfo.getGender();
				AgeRange ageRange = registrationInfo.getAgeRange();
				String profileUrl = registrationInfo.getProfileUrl();
				UserApiHelper.joinWithSns(userId,
					name,
					email,
					snsType,
					snsAccessToken,
					prepareKey,
					gender,
					ageRange,
					profileUrl,
					new SimpleListener<SnsLogInResponse>() {
						@Override
						public void onSuccess(SnsLogInResponse response) {
							// Stores the new session as a non-guest. Unlike saveLoginInfo, this
							// path records no email.
							saveSnsLoginInfo(response, false);

							// Called only after the session is saved, so the sync time belongs to
							// the newly joined user.
							FriendBO.updateLastSyncTime();
							if (snsType == SnsType.LINE) {
								saveLineAccessToken(registrationInfo.getSnsAccessToken(),
									System.currentTimeMillis());
							}
							finalListener.onSuccess(response);
						}

						@Override
						public void onError(Throwable throwable) {
							finalListener.onError(throwable);
						}
					});
			}

			@Override
			public void onError(Throwable throwable) {
				finalListener.onError(throwable);
			}
		});
	}

	/**
	 * Persists the session after an ID and password log-in or join. The sticker cache for the
	 * returned user is cleared first. Then the ID, email, request token, age type, gender,
	 * sequence and guest flag are stored, and the server's settings are applied last.
	 */
	private static void saveLoginInfo(LogInResponse response, boolean isGuestLogin) {
		NbApplication.getInstance().getAppComponent().userSessionHelper().clearStickerCacheForUser(response.getUserId());
		MyInfoSharedPref.getPrefs().setUserId(response.getUserId());
		MyInfoSharedPref.getPrefs().setUserEmail(response.getEmail());
		MyInfoSharedPref.getPrefs().setReqToken(response.getReqToken());
		MyInfoSharedPref.getPrefs().setUserAgeType(response.getAgeType());
		MyInfoSharedPref.getPrefs().setUserGender(response.getGender());
		MyInfoSharedPref.getPrefs().setUserSeq(response.getUserSeq());
		MyInfoSharedPref.getPrefs().setGuestLogin(isGuestLogin);

		SettingsBO.applySettings(response.getSettings());
	}

	/**
	 * Same steps as saveLoginInfo for SNS responses, except that no email is stored.
	 */
	private static void saveSnsLoginInfo(SnsLogInResponse response, boolean isGuestLogin) {
		NbApplication.getInstance().getAppComponent().userSessionHelper().clearStickerCacheForUser(response.getUserId());
		MyInfoSharedPref.getPrefs().setUserId(response.getUserId());

		MyInfoSharedPref.getPrefs().setReqToken(response.getReqToken());
		MyInfoSharedPref.getPrefs().setUserAgeType(response.getAgeType());
		MyInfoSharedPref.getPrefs().setUserGender(response.getGender());
		MyInfoSharedPref.getPrefs().setUserSeq(response.getUserSeq());
		MyInfoSharedPref.getPrefs().setGuestLogin(isGuestLogin);

		SettingsBO.applySettings(response.getSettings());
	}

	@SneakyThrows
	private static LogInResponse joinUserSync(RegistrationInfo registrationInfo,
											  String prepareKey) {
		String email = registrationInfo.getEmail();
		String userId = registrationInfo.getUserId();
		String name = registrationInfo.getName();
		String password = registrationInfo.getPassword();
		String gender = registrationInfo.getGender();
		AgeRange ageRange = registrationInfo.getAgeRange();
		try {
			LogInResponse logInResponse = UserApiHelper.join(email,
				password, userId, name, gender, ageRange, prepareKey);
			// Local session state is written only after the server accepts the join. A failed join
			// leaves the stored user untouched.
			saveLoginInfo(logInResponse, false);

			FriendBO.updateLastSyncTime();
			return logInResponse;
		} catch (SnowApiServerException e) {
			// Maps server error codes to field-specific exceptions. REJECT_JOIN and
			// NEOID_EXIST_USER become an email error. Every password-policy code becomes a
			// password error. Any other code rethrows the original exception.
			JoinErrorCode errorCode = JoinErrorCode.valueOf(e.getCode());
			switch (errorCode) {
				case REJECT_JOIN:
				case NEOID_EXIST_USER:
					throw new SnowInvalidEmailException(e.getCode(), e.getMessage());
				case PASSWORD_DICTIONARY_WORD:
				case PASSWORD_BAN_WORD:
				case PASSWORD_CONTAIN_BAN_WORD:
				case PASSWORD_OVER_MAX_LENGTH:
				case PASSWORD_UNDER_MIN_LENGTH:
				case PASSWORD_ONLY_NUMBER:
				case PASSWORD_OVER3_CONTINUOUS_CHAR:
				case PASSWORD_OVER5_CONTINOUS_CHAR:
				case PASSWORD_OVER3_REPEAT_CHAR:
				case PASSWORD_OVER5_REPEAT_CHAR:
				case PASSWORD_ILLEGAL_COMBINATION:
					throw new SnowInvalidPasswordException(e.getCode(), e.getMessage());
				default:
					throw e;
			}
		} catch (Exception e) {
			// Non-server exceptions, such as I/O failures, propagate unchanged.
			throw e;
		}
	}

	/**
	 * 이메일 중복 체크
	 */
	public static void checkEmail(final String email,
								  final SimpleListener<CheckEmailResponse> listener) {
		// Validates the email format locally, then asks the server whether the address is
		// accepted. Both outcomes are delivered from the pool task.
		final SimpleListener<CheckEmailResponse> finalListener =
			listener != null ? listener : DummyListener.INSTANCE;
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new RealmRunnable() {
					@Override
					public void run(Realm realm) {
						try {
							CheckEmailResponse response = checkEmailSync(email);
							finalListener.onSuccess(response);
						} catch (Exception e) {
							finalListener.onError(e);
						}
					}
				}
			);
	}

	/**
	 * There is no DummyListener fallback here, so each delivery checks for null. Results go
	 * through the listener's UI-thread variants rather than onSuccess/onError.
	 */
	public static void fetchUserProfile(final String userId,
										final SimpleListenerOnUiThread<UserProfileResponse> listener) {
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new RealmRunnable() {
					@Override
					public void run(Realm realm) {
						try {
							UserProfileResponse response = UserApiHelper.getUserProfile(userId);
							if (listener != null) {
								listener.onSuccessUiThread(response);
							}
						} catch (Exception e) {
							if (listener != null) {
								listener.onErrorUiThread(e);
							}
						}
					}
				}
			);
	}

	/**
	 * Runs without the handler pool. The work happens inside UserApiHelper's callback, and a null
	 * listener is tolerated by the checks below.
	 */
	public static void logInWithSns(final String snsAccessToken,
									final SnsType snsType,
									String userFriends,
									final SimpleListener<SnsLogInResponse> listener) {
		UserApiHelper.logInWithSns(snsAccessToken, snsType, userFriends, new SimpleListener<SnsLogInResponse>() {
			@Override
			public void onSuccess(SnsLogInResponse response) {
				NLog.debug(TAG, "snsLogin:onSuccess");
				// When getDoJoin() is true, no session or sync time is saved locally. The response
				// is still forwarded so the caller can act on it.
				if (!response.getDoJoin()) {
					saveSnsLoginInfo(response, false);
					FriendBO.updateLastSyncTime();
				}

				if (listener != null) {
					listener.onSuccess(response);
				}
			}

			@Override
			public void onError(Throwable throwable) {
				if (listener != null) {
					listener.onError(throwable);
				}
			}
		});
	}

	/**
	 * Succeeds with true only if both checks pass, in order. The email is checked for format and
	 * server acceptance first, then the password is verified with the server. The first failure
	 * stops the sequence and goes to onError.
	 */
	public static void verifyEmailAndPassword(final String email,
											  final String password,
											  SimpleListener<Boolean> listener) {
		final SimpleListener<Boolean> finalListener =
			listener != null ? listener : DummyListener.INSTANCE;
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new RealmRunnable() {
					@Override
					public void run(Realm realm) {
						try {
							// The CheckEmailResponse is discarded. The call matters only because
							// it throws when the email is malformed or not accepted.
							checkEmailSync(email);
							verifyPasswordSync(password);
							finalListener.onSuccess(Boolean.valueOf(true));
						} catch (Exception e) {
							finalListener.onError(e);
						}
					}
				}
			);
	}

	/**
	 * 신고/차단
	 */
	public static void reportUser(final String userId,
								  final ReportCode code,
								  final String reason,
								  SimpleListener<BaseObject> listener) {
		// Sends the report, then records locally that the reported user is blocked. It refreshes
		// cached names and posts a change event so other views can reload.
		final SimpleListener<BaseObject> finalListener =
			listener != null ? listener : DummyListener.INSTANCE;
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new RealmRunnable() {
					@Override
					public void run(Realm realm) {
						try {
							ReportResponse response =
								UserApiHelper.reportUser(userId, code.getCode(), reason);
							// This shadows the userId parameter. Every step below uses the friend
							// ID the server returned, not the one passed in.
							String userId = response.getFriendId();

							// If no local row exists, one is built from the response with invite
							// type NONE and block-you set to true. If a row exists, only its block
							// flag is updated.
							FriendModel friendDBModel = FriendBO.findFriendModel(realm, userId);
							if (friendDBModel == null) {
								String userName = response.getFriendName();
								long userSeq = response.getFriendUserSeq();
								String profilePath = response.getProfilePath();
								friendDBModel = new FriendModel(userSeq, userId, userName);
								// The profile path is set only when the server sent a non-empty
								// one.
								if (!StringUtils.isEmpty(profilePath)) {
									friendDBModel.setProfilePath(profilePath);
								}
								friendDBModel.setInviteType(DataModelConstants.InviteType.NONE.getCode());
								friendDBModel.setBlockYou(true);

								FriendDao.saveFriend(realm, friendDBModel);
							} else {
								FriendDao.updateBlockYou(realm, response.getFriendId(), true);
							}

							// Names are refreshed before the event is posted, so listeners to
							// FriendDataChangeEvent read the updated names.
							FriendNameManager.getInstance().updateNames(realm, userId);
							BusProvider.getInstance().post(new FriendDataChangeEvent(EventType.UPDATE, userId));
							finalListener.onSuccess(response);
						} catch (Exception e) {
							finalListener.onError(e);
						}
					}
				}
			);
	}

	/**
	 * Returns false when no sequence is stored. For example, with stored 42, isCurrentUserSeq(42)
	 * is true and isCurrentUserSeq(7) is false.
	 */
	public static boolean isCurrentUserSeq(long userSeq) {
		Long savedUserSeq = MyInfoSharedPref.getPrefs().getUserSeq();
		if (savedUserSeq == null) {
			return false;
		}

		// The preference is read a second time and unboxed. This is reached only after the null
		// check above.
		long myUserSeq = MyInfoSharedPref.getPrefs().getUserSeq();
		return userSeq == myUserSeq;
	}

	public static boolean isCurrentUserId(String userId) {
		// TextUtils.equals treats two nulls as equal. A null argument therefore matches when no
		// user ID is stored.
		return TextUtils.equals(userId, MyInfoSharedPref.getPrefs().getUserId());
	}

	/**
	 * 로그인
	 */
	public static void logIn(String userId, String password, SimpleListener<LogInResponse> listener) {
		// Fetches a prepare key, then performs the blocking log-in with it. A mapped email,
		// password or pending-login exception reaches onError.
		final SimpleListener<LogInResponse> finalListener =
			listener != null ? listener : DummyListener.INSTANCE;
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new RealmRunnable() {
					@Override
					public void run(Realm realm) {
						try {
							String prepareKey = prepareJoin().getKey();
							LogInResponse logInResponse =
								logInSync(userId, password, prepareKey);
							finalListener.onSuccess(logInResponse);
						} catch (Exception e) {
							finalListener.onError(e);
						}
					}
				}
			);
	}

	/**
	 * Sends the current locale string along with the credentials. On success it saves the session
	 * as a non-guest and updates the friend sync time, in that order.
	 */
	@SneakyThrows
	private static LogInResponse logInSync(String userId, String password, String prepareKey) {
		String nbLanguage = AppUtils.getLocale().toString();
		try {
			LogInResponse logInResponse =
				UserApiHelper.logIn(userId, password, prepareKey, nbLanguage);
			saveLoginInfo(logInResponse, false);

			FriendBO.updateLastSyncTime();
			return logInResponse;
		} catch (SnowApiServerException e) {
			// The five user-lookup, restriction and blocked-IP codes become an email error.
			// NEOID_PASSWORD_FAIL becomes a password error. LOGIN_FAIL_DELAY becomes a
			// pending-login error, and other codes rethrow unchanged.
			LoginErrorCode errorCode = LoginErrorCode.valueOf(e.getCode());
			switch (errorCode) {
				case NOT_FOUND_USER:
				case NEOID_NOT_EXIST_USER:
				case INVALID_USER_ID:
				case NEOID_RESTRICT_USER:
				case NEOID_BLOCK_IP:
					throw new SnowInvalidEmailException(e.getCode(), e.getMessage());
				case NEOID_PASSWORD_FAIL:
					throw new SnowInvalidPasswordException(e.getCode(), e.getMessage());
				case LOGIN_FAIL_DELAY:
					throw new SnowLoginPendingException(e.getCode(), e.getMessage());
				default:
					throw e;
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * A blocking prepare request used by the synchronous flows. Its counterpart for callbacks is
	 * requestPrepare.
	 */
	private static PrepareResponse prepareJoin() {
		return UserApiHelper.prepare(AppUtils.getLocale().toString());
	}

	/**
	 * 로그 아웃
	 */
	public static void logOut(final SimpleListener<BaseObject> listener) {
		// The listener goes to ListenableRealmRunnable, and computeResult supplies the value that
		// runnable works with.
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new ListenableRealmRunnable<BaseObject>(listener) {
					@Override
					protected BaseObject computeResult(Realm realm) {
						return logOutRequest(realm);
					}

					protected BaseObject logOutRequest(Realm realm) {
						BaseObject response = null;
						// A server failure is swallowed, so log-out always clears local session
						// data. The returned response is null when the request failed.
						try {
							response = UserApiHelper.logOut();
						} catch (Exception ignored) {

						}
						NbApplication.getInstance().getAppComponent().userSessionHelper().clearSessionData();
						return response;
					}
				}
			);
	}

	/**
	 * 사용자 프로필 수정
	 */
	public static void updateProfileName(final String userName,
										 SimpleListener<BaseObject> listener) {
		// The server rename happens first. Only after it succeeds are the local name, cached names
		// and change event updated, so a failure leaves local state as it was.
		final SimpleListener<BaseObject> finalListener =
			listener != null ? listener : DummyListener.INSTANCE;
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new RealmRunnable() {
					@Override
					public void run(Realm realm) {
						try {
							BaseObject response = UserApiHelper.changeName(userName);
							SettingsSharePref.getPrefs().setName(userName);
							FriendNameManager
								.getInstance()
								.updateNames(realm,
									MyInfoSharedPref.getPrefs().getUserId());
							BusProvider.getInstance().post(
								new FriendDataChangeEvent(EventType.UPDATE,
									MyInfoSharedPref.getPrefs().getUserId()));

							finalListener.onSuccess(response);
						} catch (Exception e) {
							finalListener.onError(e);
						}
					}
				}
			);
	}

	/**
	 * 이메일 주소 수정
	 */
	public static void changeEmail(final String email,
								   final String password,
								   SimpleListener listener) {
		// Uses a raw SimpleListener. The prepare key is fetched before changeEmailSync's local
		// password check, so a prepare request is sent even for a password that will be rejected.
		final SimpleListener finalListener = listener != null ? listener : DummyListener.INSTANCE;
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new RealmRunnable() {
					@Override
					public void run(Realm realm) {
						try {
							String prepareKey = prepareJoin().getKey();
							BaseObject response = changeEmailSync(email, password, prepareKey);
							finalListener.onSuccess(response);
						} catch (Exception e) {
							finalListener.onError(e);
						}
					}
				}
			);
	}

	@SneakyThrows
	private static BaseObject changeEmailSync(String email, String password, String prepareKey) {
		// The length rule is checked locally, before any request is sent.
		if (isPasswordInvalid(password)) {
			throw new SnowInvalidPasswordException(
				NbApplication.getAppContext().getString(R.string.user_bo_3d9));
		}
		try {
			BaseObject response = UserApiHelper.changeEmail(email, password, prepareKey);
			// Both preference stores get the new email only after the server accepts the change.
			MyInfoSharedPref.getPrefs().setUserEmail(email);
			SettingsSharePref.getPrefs().setEmail(email);
			return response;
		} catch (SnowApiServerException e) {
			// NEOID_PASSWORD_FAIL becomes a password error. The existing-email, missing-user and
			// same-as-current codes become an email error. Anything else rethrows unchanged.
			ChangeEmailErrorCode errorCode = ChangeEmailErrorCode.valueOf(e.getCode());
			switch (errorCode) {
				case NEOID_PASSWORD_FAIL:
					throw new SnowInvalidPasswordException(e.getCode(), e.getMessage());
				case NEOID_EXIST_EMAIL:
				case NEOID_NOT_EXIST_USER:
				case NEOID_CURRENT_EMAIL:
					throw new SnowInvalidEmailException(e.getCode(), e.getMessage());
				default:
					throw e;
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 프로필 업로드
	 */
	public static void uploadProfile(SimpleListener<ProfileUploadResponse> listener) {
		// Requests upload information from the server and forwards it unchanged. No local state is
		// written.
		final SimpleListener<ProfileUploadResponse> finalListener =
			listener != null ? listener : DummyListener.INSTANCE;
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new RealmRunnable() {
					@Override
					public void run(Realm realm) {
						try {
							ProfileUploadResponse response = UserApiHelper.requestProfileUpload();
							finalListener.onSuccess(response);
						} catch (Exception e) {
							finalListener.onError(e);
						}
					}
				}
			);
	}

	/**
	 * 비밀번호 수정
	 */
	public static void changePassword(final String currentPassword,
									  final String newPassword,
									  SimpleListener<BaseObject> listener) {
		// After a successful change the account is marked as having a password. Later changes then
		// require a valid current password in changePasswordSync.
		final SimpleListener<BaseObject> finalListener =
			listener != null ? listener : DummyListener.INSTANCE;
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new RealmRunnable() {
					@Override
					public void run(Realm realm) {
						try {
							BaseObject response =
								changePasswordSync(currentPassword, newPassword);
							SettingsSharePref.getPrefs().setHasPassword(true);
							finalListener.onSuccess(response);
						} catch (Exception e) {
							finalListener.onError(e);
						}
					}
				}
			);
	}

	/**
	 * A malformed address fails locally with no network call. A null email makes Pattern.matcher
	 * throw NullPointerException, which callers deliver to onError.
	 */
	@SneakyThrows
	private static CheckEmailResponse checkEmailSync(String email) {
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			throw new SnowInvalidEmailException(
				NbApplication.getAppContext().getString(R.string.user_bo_1c2));
		}
		try {
			CheckEmailResponse response = UserApiHelper.checkEmail(email);
			// A response the server did not accept is reported as an invalid email. Any
			// SnowApiServerException is also turned into an email error, whatever its code.
			if (!response.isAccept()) {
				throw new SnowInvalidEmailException(
					NbApplication.getAppContext().getString(R.string.user_bo));
			}

			return response;
		} catch (SnowApiServerException e) {
			throw new SnowInvalidEmailException(e.getCode(), e.getMessage());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 사용자 프로필 이미지 변경
	 */
	public static void changeProfileImage(SimpleListener<ChangeProfileResponse> listener) {
		// Two blocking calls run in sequence. The image is uploaded, and the returned file path is
		// then set as the profile image. The profile path from the second response is what gets
		// stored locally.
		final SimpleListener<ChangeProfileResponse> finalListener =
			listener != null ? listener : DummyListener.INSTANCE;
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new RealmRunnable() {
					@Override
					public void run(Realm realm) {
						try {
							ChangeProfileResponse result = UserApiHelper.changeProfileImage(UserApiHelper.uploadProfileImage().getFilePath());
							SettingsSharePref.getPrefs().setProfilePath(result.getProfilePath());
							finalListener.onSuccess(result);
						} catch (Exception e) {
							finalListener.onError(e);
						}
					}
				}
			);
	}

	/**
	 * 회원 탈퇴
	 */
	public static void withdraw(SimpleListener<BaseObject> listener) {
		// After a successful withdrawal only the stored profile path is cleared locally.
		final SimpleListener<BaseObject> finalListener =
			listener != null ? listener : DummyListener.INSTANCE;
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new RealmRunnable() {
					@Override
					public void run(Realm realm) {
						try {
							BaseObject response = UserApiHelper.withdraw();
							SettingsSharePref.getPrefs().setProfilePath("");

							finalListener.onSuccess(response);
						} catch (Exception e) {
							finalListener.onError(e);
						}
					}
				}
			);
	}

	/**
	 * A password is invalid when it is null, empty, or shorter than six characters. For example,
	 * "abc12" (length 5) is invalid and "abc123" (length 6) passes.
	 */
	private static boolean isPasswordInvalid(String password) {
		return StringUtils.isEmpty(password) || password.length() < 6;
	}

	/**
	 * Every server error code becomes a password error. Other exceptions propagate unchanged.
	 */
	@SneakyThrows
	private static BaseObject verifyPasswordSync(String password) {
		try {
			return UserApiHelper.verifyPassword(password);
		} catch (SnowApiServerException e) {
			throw new SnowInvalidPasswordException(e.getCode(), e.getMessage());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Asynchronous prepare request used by signUpWithSns. A null listener is allowed, and the
	 * result is then dropped.
	 */
	private static void requestPrepare(final SimpleListener<PrepareResponse> listener) {
		String nbLanguage = AppUtils.getLocale().toString();
		UserApiHelper.requestPrepare(nbLanguage, PrepareResponse.class, new SimpleListener<PrepareResponse>() {
			@Override
			public void onSuccess(PrepareResponse prepareResponse) {
				if (listener != null) {
					listener.onSuccess(prepareResponse);
				}
			}

			@Override
			public void onError(Throwable throwable) {
				if (listener != null) {
					listener.onError(throwable);
				}
			}
		});
	}

	/**
	 * 아이디 중복 체크
	 */
	public static void checkId(final String inputId,
							   final SimpleListener<CheckIdResponse> listener) {
		// Same pattern as checkEmail, but there is no local format check before the server call.
		final SimpleListener<CheckIdResponse> finalListener =
			listener != null ? listener : DummyListener.INSTANCE;
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new RealmRunnable() {
					@Override
					public void run(Realm realm) {
						try {
							CheckIdResponse response = checkIdSync(inputId);
							finalListener.onSuccess(response);
						} catch (Exception e) {
							finalListener.onError(e);
						}
					}
				}
			);
	}

	/**
	 * A rejected ID is reported with a local message. The server code INVALID_ID_FORMAT becomes an
	 * ID error carrying only the server message, and other codes rethrow unchanged.
	 */
	@SneakyThrows
	private static CheckIdResponse checkIdSync(String inputId) {
		try {
			CheckIdResponse response = UserApiHelper.checkId(inputId);
			if (!response.isAccept()) {
				throw new SnowInvalidIdException(
					NbApplication.getAppContext().getString(R.string.user_bo_1bc));
			}

			return response;
		} catch (SnowApiServerException e) {
			CheckIdErrorCode errorCode = CheckIdErrorCode.valueOf(e.getCode());
			switch (errorCode) {
				case INVALID_ID_FORMAT:
					throw new SnowInvalidIdException(e.getMessage());
				default:
					throw e;
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Fetches the current user from the server and forwards the response. No local state is
	 * written.
	 */
	public static void fetchCurrentUser(SimpleListener<BaseObject> listener) {
		final SimpleListener<BaseObject> finalListener =
			listener != null ? listener : DummyListener.INSTANCE;
		RealmHandlerPoolManager
			.getDefaultPool()
			.execute(
				new RealmRunnable() {
					@Override
					public void run(Realm realm) {
						try {
							BaseObject response = UserApiHelper.fetchCurrentUser();
							finalListener.onSuccess(response);
						} catch (Exception e) {
							finalListener.onError(e);
						}
					}
				}
			);
	}

	/**
	 * The current password is validated locally only if the account is marked as having a
	 * password. For example, with hasPassword false and current password "", the first check
	 * passes and only the new password is checked.
	 */
	@SneakyThrows
	private static BaseObject changePasswordSync(String currentPassword, String newPassword) {
		if (isPasswordInvalid(currentPassword) &&
			SettingsSharePref.getPrefs().hasPassword()) {
			throw new SnowInvalidPasswordException(
				NbApplication.getAppContext().getString(R.string.user_bo_3d9));
		}
		if (isPasswordInvalid(newPassword)) {
			throw new SnowInvalidNewPasswordException(
				NbApplication.getAppContext().getString(R.string.user_bo_3d9));
		}
		try {
			return UserApiHelper.changePassword(currentPassword, newPassword);
		} catch (SnowApiServerException e) {
			// Missing-user and password-policy codes become a new-password error. Wrong-password
			// and same-as-current codes become a current-password error. Other codes rethrow
			// unchanged.
			ChangePasswordErrorCode errorCode = ChangePasswordErrorCode.valueOf(e.getCode());
			switch (errorCode) {
				case NEOID_NOT_EXIST_USER:
				case PASSWORD_DICTIONARY_WORD:
				case PASSWORD_BAN_WORD:
				case PASSWORD_CONTAIN_BAN_WORD:
				case PASSWORD_OVER_MAX_LENGTH:
				case PASSWORD_UNDER_MIN_LENGTH:
				case PASSWORD_ONLY_NUMBER:
				case PASSWORD_OVER3_CONTINUOUS_CHAR:
				case PASSWORD_OVER5_CONTINOUS_CHAR:
				case PASSWORD_OVER3_REPEAT_CHAR:
				case PASSWORD_OVER5_REPEAT_CHAR:
				case PASSWORD_ILLEGAL_COMBINATION:
					throw new SnowInvalidNewPasswordException(e.getCode(), e.getMessage());
				case NEOID_PASSWORD_FAIL:
				case NEOID_CURRENT_PASSWORD:
					throw new SnowInvalidPasswordException(e.getCode(), e.getMessage());
				default:
					throw e;
			}
		} catch (Exception e) {
			// Logs only exceptions from the try body other than SnowApiServerException. An
			// exception thrown inside the catch above is not caught by this later clause.
			NLog.error("changePasswordSync", "Exception:" + e);
			throw e;
		}
	}

	/**
	 * The listener is used without a null check. On success an empty SNS name falls back to the
	 * name already stored for that type, and the profile path is overwritten with whatever the
	 * response carries.
	 */
	public static void fetchSnsInfo(final String snsAccessToken,
									final SnsType snsType,
									String userFriends,
									final SimpleListener<SnsInfo> listener) {
		UserApiHelper.fetchSnsInfo(snsAccessToken,
			snsType, userFriends, new SimpleListener<SnsInfo>() {
				@Override
				public void onSuccess(SnsInfo snsInfo) {
					String name = snsInfo.getName();
					if (StringUtils.isEmpty(name)) {
						name = SettingsSharePref.getPrefs().getSnsInfo(snsType);
					}
					SettingsSharePref.getPrefs().setSnsInfo(snsType, name);
					SettingsSharePref.getPrefs().setProfilePath(snsInfo.getProfilePath());

					if (snsType == SnsType.LINE) {
						saveLineAccessToken(snsAccessToken, System.currentTimeMillis());
					}
					listener.onSuccess(snsInfo);
				}

				@Override
				public void onError(Throwable throwable) {
					listener.onError(throwable);
				}
			});
	}

	private static void saveLineAccessToken(String snsAccessToken, long update) {
		//not yet implemented
	}

	/**
	 * Report reasons sent by reportUser. Their codes run 1 to 5, with REASON_OTHER as 5.
	 */
	public enum ReportCode {
		REASON1(1),
		REASON2(2),
		REASON3(3),
		REASON4(4),
		REASON_OTHER(5);

		/**
		 * The numeric code sent to the server through getCode.
		 */
		int code;

		ReportCode(int code) {
			this.code = code;
		}

		public int getCode() {
			return this.code;
		}
	}

}
