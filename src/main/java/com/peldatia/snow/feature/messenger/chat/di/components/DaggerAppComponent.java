package com.peldatia.snow.feature.messenger.chat.di.components;

import android.app.Activity;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.NbApplication_MembersInjector;
import com.peldatia.nb.common.component.dialog.AbsDialogFragment_MembersInjector;
import com.peldatia.nb.common.helper.UserSessionHelper;
import com.peldatia.nb.common.helper.UserSessionHelper_Factory;
import com.peldatia.nb.common.helper.UserSessionHelper_MembersInjector;
import com.peldatia.nb.common.util.bus.SnowBus;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.BaseFragment_MembersInjector;
import com.peldatia.snow.feature.SnowLifecycleCallbacks;
import com.peldatia.snow.feature.SnowLifecycleCallbacks_Factory;
import com.peldatia.snow.feature.friends.CacheableFriendService_Factory;
import com.peldatia.snow.feature.friends.CacheableFriendService_MembersInjector;
import com.peldatia.snow.feature.friends.FriendService;
import com.peldatia.snow.feature.messenger.BadgeService;
import com.peldatia.snow.feature.messenger.ClassResolver;
import com.peldatia.snow.feature.messenger.ExtSnowChatService_Factory;
import com.peldatia.snow.feature.messenger.ExtSnowChatService_MembersInjector;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.PushService;
import com.peldatia.snow.feature.messenger.PushServiceImpl_Factory;
import com.peldatia.snow.feature.messenger.SnowClassResolver;
import com.peldatia.snow.feature.messenger.UserProfileHelper_Factory;
import com.peldatia.snow.feature.messenger.UserProfileService;
import com.peldatia.snow.feature.messenger.channel.adapter.ChatChannelDataLoader;
import com.peldatia.snow.feature.messenger.channel.adapter.ChatChannelDataLoader_Factory;
import com.peldatia.snow.feature.messenger.chat.CommonSnowChatService;
import com.peldatia.snow.feature.messenger.chat.SnowChatServiceWithCustomAction_Factory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_BriteContentResolverFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_CommonInfoSharedPrefFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_ContentResolverFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_DebuggableFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_GsonFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_MyInfoSharedPrefFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_ObjectMapperFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_ProvideAppContextFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_ProvideRealmConfigurationFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_ProvideRealmFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_ProvideResourcesFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_PushBOFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_SnowBusFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_SnowStateBehaviorSubjectFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_SqlBriteFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.AppModule_UidFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.ChatModule;
import com.peldatia.snow.feature.messenger.chat.di.modules.ChatModule_AppGroundStatusObservableFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.ChatModule_AppInfoObservableFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.ChatModule_ChatApiFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.ChatModule_CidObservableFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.ChatModule_ConnectionConfigFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.ChatModule_RxNettyClientConnectionProviderFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.ChatModule_StompClientFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.NetModule;
import com.peldatia.snow.feature.messenger.chat.di.modules.NetModule_ProvideHttpCacheFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.NetModule_ProvideOkHttpClientFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.NetModule_ProvideRetrofitFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.NetModule_UserAgentFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.SnowChatConfigModule;
import com.peldatia.snow.feature.messenger.chat.di.modules.SnowChatConfigModule_ChatConfigResolverFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.SnowChatModule_BriteDatabaseFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.SnowChatModule_ChatInCidFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.SnowChatModule_CommonSnowChatServiceFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.SnowChatModule_LiveChatServiceFactory;
import com.peldatia.snow.feature.messenger.chat.di.modules.SnowChatModule_ReadUtilFactory;
import com.peldatia.snow.feature.messenger.realmService.ReceiverService;
import com.peldatia.snow.feature.messenger.realmService.UploadMediaService;
import com.peldatia.snow.network.api.PopServer;
import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import me.snow.chat.LiveChatService;
import me.snow.chat.SnowChatService;
import me.snow.chat.helper.ChatLogsHelper;
import me.snow.chat.helper.ChatRoomHelper;
import me.snow.chat.helper.CheckChatsHelper;
import me.snow.chat.helper.CreateReceiveHelper;
import me.snow.chat.helper.InviteReceiveHelper;
import me.snow.chat.helper.LeaveReceiveHelper;
import me.snow.chat.helper.NewSnapLogHelper;
import me.snow.chat.helper.PendingChatLogHelper;
import me.snow.chat.helper.PickPocketReceiveHelper;
import me.snow.chat.helper.ReadHelper;
import me.snow.chat.helper.ReadReceiveHelper;
import me.snow.chat.helper.SetPublicReceiveHelper;
import me.snow.chat.helper.SnapReadAlertReceiveHelper;
import me.snow.chat.helper.SnapReadReceiveHelper;
import me.snow.chat.helper.SyncChatsHelper;
import me.snow.chat.helper.SyncLogsHelper;
import me.snow.chat.helper.SyncReadHelper;
import me.snow.chat.helper.WriteHelper;
import me.snow.chat.helper.WriteReceiveHelper;
import me.snow.chat.helper.WritingReceiveHelper;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.iface.UserIdentifier;
import me.snow.chat.repository.ChatRepository;
import me.snow.chat.repository.SnapRepository;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.service.CleanupService;
import me.snow.db.DBManager;
import me.snow.db.dao.SnowChatDao;
import me.snow.db.dao.SnowChatDetailDao;
import me.snow.db.dao.SnowChatLogDao;
import me.snow.db.dao.SnowChecksumDao;
import me.snow.db.dao.SnowPendingChatDao;
import me.snow.db.dao.SnowPendingChatLogDao;
import me.snow.db.model.ChatConfigResolver;
import me.snow.db.util.ReadUtil;
import me.snow.voip.call.VoipService;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import rx.Observable;
import rx.subjects.BehaviorSubject;
import me.snow.chat.SnowPublishServiceImpl;
import me.snow.chat.repository.ChatRepositoryImpl;
import me.snow.chat.repository.SnapRepositoryImpl;
import com.peldatia.snow.constants.SnowState;
import me.snow.chat.enums.AppGroundStatus;
import me.snow.chat.iface.AppInfo;
import me.snow.chat.stomp.StompClient;
import me.snow.chat.stompclient.ConnectionConfig;
import me.snow.chat.stompclient.RxNettyClientConnectionProvider;
import com.peldatia.nb.common.camera.MediaCropActivity;
import com.peldatia.nb.common.camera.MediaCropActivity_MembersInjector;
import com.peldatia.nb.common.camera.decoration.AbstractDecorationFragment;
import com.peldatia.nb.common.camera.decoration.AbstractDecorationFragment_MembersInjector;
import com.peldatia.nb.common.camera.decoration.SnowPhotoDecorationFragment;
import com.peldatia.nb.common.camera.decoration.SnowPhotoDecorationFragment_MembersInjector;
import com.peldatia.nb.common.camera.decoration.SnowVideoDecorationFragment;
import com.peldatia.nb.common.camera.decoration.SnowVideoDecorationFragment_MembersInjector;
import com.peldatia.nb.common.camera.decoration.TimerActivity;
import com.peldatia.nb.common.camera.decoration.TimerActivity_MembersInjector;
import com.peldatia.nb.common.camera.preview.CameraPreviewFragment;
import com.peldatia.nb.common.camera.preview.CameraPreviewFragment_MembersInjector;
import com.peldatia.nb.common.component.dialog.AbsDialogFragment;
import com.peldatia.nb.common.component.dialog.AbsDialogFragment_MembersInjector;
import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;
import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment_MembersInjector;
import com.peldatia.nb.common.component.dialog.CountryPickerDialog;
import com.peldatia.nb.common.component.dialog.CountryPickerDialog_MembersInjector;
import com.peldatia.nb.common.component.dialog.LocationPermissionDialogFragment;
import com.peldatia.nb.common.component.dialog.LocationPermissionDialogFragment_MembersInjector;
import com.peldatia.nb.common.component.dialog.ReportDialogFragment;
import com.peldatia.nb.common.component.dialog.ReportDialogFragment_MembersInjector;
import com.peldatia.nb.common.component.dialog.VideoLinkShareProgressDialogFragment;
import com.peldatia.nb.common.component.dialog.VideoLinkShareProgressDialogFragment_MembersInjector;
import com.peldatia.nb.common.component.dialog.VoipGuideDialogFragment;
import com.peldatia.nb.common.component.dialog.VoipGuideDialogFragment_MembersInjector;
import com.peldatia.nb.common.component.dialog.friend.FriendProfileDialogFragment;
import com.peldatia.nb.common.component.dialog.friend.FriendProfileDialogFragment_MembersInjector;
import com.peldatia.nb.common.component.dialog.friend.FriendSettingDialogFragment;
import com.peldatia.nb.common.component.dialog.friend.FriendSettingDialogFragment_MembersInjector;
import com.peldatia.nb.common.component.dialog.share.ShareSnsDialogFragment;
import com.peldatia.nb.common.component.dialog.share.ShareSnsDialogFragment_MembersInjector;
import com.peldatia.nb.common.component.share.SnsShareFragment;
import com.peldatia.nb.common.component.share.SnsShareFragment_MembersInjector;
import com.peldatia.nb.common.component.view.playview.AbstractBaseMyStoryPlayDialogFragment;
import com.peldatia.nb.common.component.view.playview.AbstractBaseMyStoryPlayDialogFragment_MembersInjector;
import com.peldatia.nb.common.component.view.playview.ContentsPlayDialogFragment;
import com.peldatia.nb.common.component.view.playview.ContentsPlayDialogFragment_MembersInjector;
import com.peldatia.nb.common.component.view.playview.LivePlayDialogFragment;
import com.peldatia.nb.common.component.view.playview.LivePlayDialogFragment_MembersInjector;
import com.peldatia.nb.common.component.view.playview.MessagePlayDialogFragment;
import com.peldatia.nb.common.component.view.playview.MessagePlayDialogFragment_MembersInjector;
import com.peldatia.nb.common.component.view.playview.MyStoryManagePlayDialogFragment;
import com.peldatia.nb.common.component.view.playview.MyStoryManagePlayDialogFragment_MembersInjector;
import com.peldatia.nb.common.component.view.playview.MyStoryPlayDialogFragment;
import com.peldatia.nb.common.component.view.playview.MyStoryPlayDialogFragment_MembersInjector;
import com.peldatia.nb.common.component.view.playview.UnreadStoryPlayDialogFragment;
import com.peldatia.nb.common.component.view.playview.UnreadStoryPlayDialogFragment_MembersInjector;
import com.peldatia.nb.common.object.DummyFragment;
import com.peldatia.nb.common.object.DummyFragment_MembersInjector;
import com.peldatia.snow.database.TrashCleanerService;
import com.peldatia.snow.database.TrashCleanerService_MembersInjector;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.MainActivity_MembersInjector;
import com.peldatia.snow.feature.SnowAndroidBindingModule_AbsDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_AbstractBaseMyStoryPlayDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_AbstractDecorationFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_AddByFacebookActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_AddByLineActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_AddByLineFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_AddByUserNameActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_AddFriendsActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_AddFromContactActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_AddFromContactFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_BaseChatStickerFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_BaseLiveCastDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_BaseLiveCastOverlayFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_BaseSnsLinkActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_CameraPreviewFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_ChangeProfileActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_ChatActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_ChatChannelFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_ChatErrorActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_ChatFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_ChatFriendSelectActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_ChatFriendSelectFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_ChatMediaPreviewDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_ChatStickerChooserFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_CommonProgressDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_ContentsPlayDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_CountryPickerDialog;
import com.peldatia.snow.feature.SnowAndroidBindingModule_CropProfileActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_DialogLiveCastError;
import com.peldatia.snow.feature.SnowAndroidBindingModule_DialogLiveCastUserList;
import com.peldatia.snow.feature.SnowAndroidBindingModule_DialogUserProfile;
import com.peldatia.snow.feature.SnowAndroidBindingModule_DummyFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_EmailLoginActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_FacebookLinkActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_FindPlacesActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_FollwerListActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_FriendFindIntroFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_FriendFindLoadingFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_FriendListActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_FriendListFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_FriendProfileDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_FriendSelectActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_FriendSelectFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_FriendSettingDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_GalleryChooserActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_GalleryFolderChooserFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_GalleryItemChooserFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_IdRegisterFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_IntroPermissionCheckActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_JoinActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LastLiveActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LifecycleDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LineLinkActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastCreateFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastDisconnectedFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastEditPublisherProfileActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastEditPublisherProfileFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastEditPublisherSnsIdActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastEditPublisherSnsIdFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastEndParticipantFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastEndPublisherFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastLikeRankFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastOverlayCleanViewFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastOverlayParticipantFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastOverlayPublisherFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastParticipantFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastPublisherFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastPublisherProfileActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastPublisherProfileFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastPublishingInfoDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastStreamQualityActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastPublisherActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LiveCastParticipantActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LivePlayDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LivePublicSettingFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_LocationPermissionDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_MainActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_MediaCropActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_MessagePlayDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_MyStoryManagePlayDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_MyStoryPlayDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_OptionalRegisterActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_PastLiveActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_QQLinkActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_RealSplashActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_RegisterActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_ReportDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_ResetPasswordActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_SettingsActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_ShareSnsDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_SmsAuthActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_SmsAuthFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_SnowPhotoDecorationFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_SnowRecentCallFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_SnowVideoDecorationFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_SnsShareFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_SplashActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_StoryBlockedFriendListActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_StoryFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_StoryShareSettingDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_StoryViewerFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_SupportBaseActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_TermsOfUseActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_TimerActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_TrashCleanerService;
import com.peldatia.snow.feature.SnowAndroidBindingModule_UnreadStoryPlayDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_VideoLinkShareProgressDialogFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_ViewMyStoryActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_VoipGuideDialogFragmentFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_VoipWalkThroughActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_WXEntryActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_WalkThroughActivity;
import com.peldatia.snow.feature.SnowAndroidBindingModule_WalkThroughFragment;
import com.peldatia.snow.feature.SnowAndroidBindingModule_WeChatLinkActivity;
import com.peldatia.snow.feature.VoipWalkThroughActivity;
import com.peldatia.snow.feature.VoipWalkThroughActivity_MembersInjector;
import com.peldatia.snow.feature.WalkThroughActivity;
import com.peldatia.snow.feature.WalkThroughActivity_MembersInjector;
import com.peldatia.snow.feature.WalkThroughFragment;
import com.peldatia.snow.feature.WalkThroughFragment_MembersInjector;
import com.peldatia.snow.feature.friends.followerlist.FollwerListActivity;
import com.peldatia.snow.feature.friends.followerlist.FollwerListActivity_MembersInjector;
import com.peldatia.snow.feature.friends.friendlist.FriendListActivity;
import com.peldatia.snow.feature.friends.friendlist.FriendListActivity_MembersInjector;
import com.peldatia.snow.feature.friends.friendlist.FriendListFragment;
import com.peldatia.snow.feature.friends.friendlist.FriendListFragment_MembersInjector;
import com.peldatia.snow.feature.friends.newfriends.addbyfacebook.AddByFacebookActivity;
import com.peldatia.snow.feature.friends.newfriends.addbyfacebook.AddByFacebookActivity_MembersInjector;
import com.peldatia.snow.feature.friends.newfriends.addbyline.AddByLineActivity;
import com.peldatia.snow.feature.friends.newfriends.addbyline.AddByLineActivity_MembersInjector;
import com.peldatia.snow.feature.friends.newfriends.addbyline.AddByLineFragment;
import com.peldatia.snow.feature.friends.newfriends.addbyline.AddByLineFragment_MembersInjector;
import com.peldatia.snow.feature.friends.newfriends.addbyusername.AddByUserNameActivity;
import com.peldatia.snow.feature.friends.newfriends.addbyusername.AddByUserNameActivity_MembersInjector;
import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity_MembersInjector;
import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactActivity;
import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactActivity_MembersInjector;
import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactFragment;
import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactFragment_MembersInjector;
import com.peldatia.snow.feature.friends.select.FriendSelectActivity;
import com.peldatia.snow.feature.friends.select.FriendSelectActivity_MembersInjector;
import com.peldatia.snow.feature.friends.select.FriendSelectFragment;
import com.peldatia.snow.feature.friends.select.FriendSelectFragment_MembersInjector;
import com.peldatia.snow.feature.gallery.GalleryChooserActivity;
import com.peldatia.snow.feature.gallery.GalleryChooserActivity_MembersInjector;
import com.peldatia.snow.feature.gallery.folder.GalleryFolderChooserFragment;
import com.peldatia.snow.feature.gallery.folder.GalleryFolderChooserFragment_MembersInjector;
import com.peldatia.snow.feature.gallery.item.GalleryItemChooserFragment;
import com.peldatia.snow.feature.gallery.item.GalleryItemChooserFragment_MembersInjector;
import com.peldatia.snow.feature.intro.FriendFindIntroFragment;
import com.peldatia.snow.feature.intro.FriendFindIntroFragment_MembersInjector;
import com.peldatia.snow.feature.intro.FriendFindLoadingFragment;
import com.peldatia.snow.feature.intro.FriendFindLoadingFragment_MembersInjector;
import com.peldatia.snow.feature.intro.IdRegisterFragment;
import com.peldatia.snow.feature.intro.IdRegisterFragment_MembersInjector;
import com.peldatia.snow.feature.intro.IntroPermissionCheckActivity;
import com.peldatia.snow.feature.intro.IntroPermissionCheckActivity_MembersInjector;
import com.peldatia.snow.feature.intro.JoinActivity;
import com.peldatia.snow.feature.intro.JoinActivity_MembersInjector;
import com.peldatia.snow.feature.intro.OptionalRegisterActivity;
import com.peldatia.snow.feature.intro.OptionalRegisterActivity_MembersInjector;
import com.peldatia.snow.feature.intro.RealSplashActivity;
import com.peldatia.snow.feature.intro.RealSplashActivity_MembersInjector;
import com.peldatia.snow.feature.intro.RegisterActivity;
import com.peldatia.snow.feature.intro.RegisterActivity_MembersInjector;
import com.peldatia.snow.feature.intro.SmsAuthActivity;
import com.peldatia.snow.feature.intro.SmsAuthActivity_MembersInjector;
import com.peldatia.snow.feature.intro.SmsAuthFragment;
import com.peldatia.snow.feature.intro.SmsAuthFragment_MembersInjector;
import com.peldatia.snow.feature.intro.SplashActivity;
import com.peldatia.snow.feature.intro.SplashActivity_MembersInjector;
import com.peldatia.snow.feature.intro.login.EmailLoginActivity;
import com.peldatia.snow.feature.intro.login.EmailLoginActivity_MembersInjector;
import com.peldatia.snow.feature.link.BaseSnsLinkActivity;
import com.peldatia.snow.feature.link.BaseSnsLinkActivity_MembersInjector;
import com.peldatia.snow.feature.link.FacebookLinkActivity;
import com.peldatia.snow.feature.link.FacebookLinkActivity_MembersInjector;
import com.peldatia.snow.feature.link.LineLinkActivity;
import com.peldatia.snow.feature.link.LineLinkActivity_MembersInjector;
import com.peldatia.snow.feature.live.PastLiveActivity;
import com.peldatia.snow.feature.live.PastLiveActivity_MembersInjector;
import com.peldatia.snow.feature.live.last.LastLiveActivity;
import com.peldatia.snow.feature.live.last.LastLiveActivity_MembersInjector;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastDialogFragment;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastDialogFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.dialog.DialogLiveCastError;
import com.peldatia.snow.feature.livecast.dialog.DialogLiveCastError_MembersInjector;
import com.peldatia.snow.feature.livecast.dialog.profile.DialogUserProfile;
import com.peldatia.snow.feature.livecast.dialog.profile.DialogUserProfile_MembersInjector;
import com.peldatia.snow.feature.livecast.dialog.users.DialogLiveCastUserList;
import com.peldatia.snow.feature.livecast.dialog.users.DialogLiveCastUserList_MembersInjector;
import com.peldatia.snow.feature.livecast.end.LiveCastEndParticipantFragment;
import com.peldatia.snow.feature.livecast.end.LiveCastEndParticipantFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.end.LiveCastEndPublisherFragment;
import com.peldatia.snow.feature.livecast.end.LiveCastEndPublisherFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.overlay.BaseLiveCastOverlayFragment;
import com.peldatia.snow.feature.livecast.overlay.BaseLiveCastOverlayFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.overlay.rank.LiveCastLikeRankFragment;
import com.peldatia.snow.feature.livecast.overlay.rank.LiveCastLikeRankFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.participant.LiveCastOverlayCleanViewFragment;
import com.peldatia.snow.feature.livecast.participant.LiveCastOverlayCleanViewFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.participant.LiveCastOverlayParticipantFragment;
import com.peldatia.snow.feature.livecast.participant.LiveCastOverlayParticipantFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantFragment;
import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherProfileActivity;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherProfileActivity_MembersInjector;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherProfileFragment;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherProfileFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherSnsIdActivity;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherSnsIdActivity_MembersInjector;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherSnsIdFragment;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherSnsIdFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.profile.LiveCastPublisherProfileActivity;
import com.peldatia.snow.feature.livecast.profile.LiveCastPublisherProfileActivity_MembersInjector;
import com.peldatia.snow.feature.livecast.profile.LiveCastPublisherProfileFragment;
import com.peldatia.snow.feature.livecast.profile.LiveCastPublisherProfileFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.publisher.LifecycleDialogFragment;
import com.peldatia.snow.feature.livecast.publisher.LifecycleDialogFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.publisher.LiveCastDisconnectedFragment;
import com.peldatia.snow.feature.livecast.publisher.LiveCastDisconnectedFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.publisher.LiveCastOverlayPublisherFragment;
import com.peldatia.snow.feature.livecast.publisher.LiveCastOverlayPublisherFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublisherFragment;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublisherFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublishingInfoDialogFragment;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublishingInfoDialogFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.publisher.create.LiveCastCreateFragment;
import com.peldatia.snow.feature.livecast.publisher.create.LiveCastCreateFragment_MembersInjector;
import com.peldatia.snow.feature.livecast.publisher.setting.LivePublicSettingFragment;
import com.peldatia.snow.feature.livecast.publisher.setting.LivePublicSettingFragment_MembersInjector;
import com.peldatia.snow.feature.location.FindPlacesActivity;
import com.peldatia.snow.feature.location.FindPlacesActivity_MembersInjector;
import com.peldatia.snow.feature.messenger.channel.view.ChatChannelFragment;
import com.peldatia.snow.feature.messenger.channel.view.ChatChannelFragment_MembersInjector;
import com.peldatia.snow.feature.messenger.chat.view.ChatActivity;
import com.peldatia.snow.feature.messenger.chat.view.ChatActivity_MembersInjector;
import com.peldatia.snow.feature.messenger.chat.view.ChatFragment;
import com.peldatia.snow.feature.messenger.chatsticker.sticker.BaseChatStickerFragment;
import com.peldatia.snow.feature.messenger.chatsticker.stickerpack.ChatStickerChooserFragment;
import com.peldatia.snow.feature.messenger.errorHandle.ChatErrorActivity;
import com.peldatia.snow.feature.messenger.friendselect.ChatFriendSelectActivity;
import com.peldatia.snow.feature.messenger.friendselect.ChatFriendSelectFragment;
import com.peldatia.snow.feature.messenger.localMedia.ChatMediaPreviewDialogFragment;
import com.peldatia.snow.feature.messenger.voip.SnowRecentCallFragment;
import com.peldatia.snow.feature.settings.SettingsActivity;
import com.peldatia.snow.feature.settings.livecast.LiveCastStreamQualityActivity;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublisherActivity;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublisherActivity_MembersInjector;
import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantActivity;
import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantActivity_MembersInjector;
import com.peldatia.snow.feature.settings.profile.ChangeProfileActivity;
import com.peldatia.snow.feature.settings.profile.CropProfileActivity;
import com.peldatia.snow.feature.settings.sns.WeChatLinkActivity;
import com.peldatia.snow.feature.settings.storyblocked.StoryBlockedFriendListActivity;
import com.peldatia.snow.feature.settings.support.ResetPasswordActivity;
import com.peldatia.snow.feature.settings.support.SupportBaseActivity;
import com.peldatia.snow.feature.settings.support.TermsOfUseActivity;
import com.peldatia.snow.feature.settings.viewmystory.ViewMyStoryActivity;
import com.peldatia.snow.feature.story.StoryFragment;
import com.peldatia.snow.feature.story.StoryShareSettingDialogFragment;
import com.peldatia.snow.feature.story.viewer.StoryViewerFragment;
import com.peldatia.snow.sns.QQLinkActivity;
import com.peldatia.snow.wxapi.WXEntryActivity;

/**
 * The object graph of the app, written out by hand in the form Dagger's generator gives it: the
 * modules' _Factory classes build the shared objects, and one subcomponent per entry of
 * SnowAndroidBindingModule fills an activity, fragment or service through its _MembersInjector.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideAppContextProvider;
  private Provider<Resources> provideResourcesProvider;
  private Provider<SnowBus> snowBusProvider;
  private Provider<Gson> gsonProvider;
  private Provider<ObjectMapper> objectMapperProvider;
  private Provider<CommonInfoSharedPref> commonInfoSharedPrefProvider;
  private Provider<MyInfoSharedPref> myInfoSharedPrefProvider;
  private Provider<UserIdentifier> uidProvider;
  private Provider<Observable<SnowState>> snowStateBehaviorSubjectProvider;
  private Provider<SqlBrite> sqlBriteProvider;
  private Provider<ContentResolver> contentResolverProvider;
  private Provider<BriteContentResolver> briteContentResolverProvider;
  private Provider<RealmConfiguration> provideRealmConfigurationProvider;
  private Provider<Realm> provideRealmProvider;
  private Provider<Boolean> debuggableProvider;
  private Provider<PopServer> popServerProvider;
  private Provider<String> userAgentProvider;
  private Provider<Cache> provideHttpCacheProvider;
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<Retrofit> provideRetrofitProvider;
  private Provider<ChatConfigResolver> chatConfigResolverProvider;
  private Provider<BehaviorSubject<Long>> cidObservableProvider;
  private Provider<ConnectionConfig> connectionConfigProvider;
  private Provider<RxNettyClientConnectionProvider> rxNettyClientConnectionProvider;
  private Provider<Observable<AppInfo>> appInfoObservableProvider;
  private Provider<StompClient> stompClientProvider;
  private Provider<ChatApi> chatApiProvider;
  private Provider<BehaviorSubject<AppGroundStatus>> appGroundStatusObservableProvider;
  private Provider<LiveChatService> liveChatServiceProvider;
  private Provider<AtomicLong> chatInCidProvider;
  private Provider<ReadUtil> readUtilProvider;
  private Provider<SnowChatDao> snowChatDaoProvider;
  private Provider<SnowChatDetailDao> snowChatDetailDaoProvider;
  private Provider<SnowChatLogDao> snowChatLogDaoProvider;
  private Provider<SnowChecksumDao> snowChecksumDaoProvider;
  private Provider<SnowPendingChatLogDao> snowPendingChatLogDaoProvider;
  private Provider<SnowPendingChatDao> snowPendingChatDaoProvider;
  private Provider<DBManager> dBManagerProvider;
  private Provider<SyncChatsHelper> syncChatsHelperProvider;
  private Provider<ChatLogsHelper> chatLogsHelperProvider;
  private Provider<WriteReceiveHelper> writeReceiveHelperProvider;
  private Provider<ReadReceiveHelper> readReceiveHelperProvider;
  private Provider<InviteReceiveHelper> inviteReceiveHelperProvider;
  private Provider<LeaveReceiveHelper> leaveReceiveHelperProvider;
  private Provider<SetPublicReceiveHelper> setPublicReceiveHelperProvider;
  private Provider<PickPocketReceiveHelper> pickPocketReceiveHelperProvider;
  private Provider<SnapReadReceiveHelper> snapReadReceiveHelperProvider;
  private Provider<WritingReceiveHelper> writingReceiveHelperProvider;
  private Provider<SnapReadAlertReceiveHelper> snapReadAlertReceiveHelperProvider;
  private Provider<CreateReceiveHelper> createReceiveHelperProvider;
  private Provider<SyncLogsHelper> syncLogsHelperProvider;
  private Provider<WriteHelper> writeHelperProvider;
  private Provider<SyncReadHelper> syncReadHelperProvider;
  private Provider<ReadHelper> readHelperProvider;
  private Provider<ChatRoomHelper> chatRoomHelperProvider;
  private Provider<NewSnapLogHelper> newSnapLogHelperProvider;
  private Provider<CleanupService> cleanupServiceProvider;
  private Provider<PendingChatLogHelper> pendingChatLogHelperProvider;
  private Provider<CheckChatsHelper> checkChatsHelperProvider;
  private Provider<VoipService> voipServiceProvider;
  private Provider<com.peldatia.snow.business.PushBO> pushBOProvider;
  private Provider<BadgeService> badgeServiceProvider;
  private Provider<UploadMediaService> uploadMediaServiceProvider;
  private Provider<ReceiverService> receiverServiceProvider;
  private Provider<ChatRepository<SnowChat>> chatRepositoryProvider;
  private Provider<SnapRepository> snapRepositoryProvider;
  private Provider<SnowChatService.SnowPublishService> snowPublishServiceProvider;
  private Provider<BriteDatabase> briteDatabaseProvider;
  private Provider<SnowChatService> snowChatServiceProvider;
  private Provider<CommonSnowChatService> commonSnowChatServiceProvider;
  private Provider<UserProfileService> userProfileServiceProvider;
  private Provider<PushService> pushServiceProvider;
  private Provider<FriendService> friendServiceProvider;
  private Provider<IExtSnowChatService> extSnowChatServiceProvider;
  private Provider<ChatChannelDataLoader> chatChannelDataLoaderProvider;
  private Provider<SnowLifecycleCallbacks> snowLifecycleCallbacksProvider;
  private Provider<UserSessionHelper> userSessionHelperProvider;
  private Provider<ClassResolver> classResolverProvider;
  private Provider<SnowAndroidBindingModule_AbsDialogFragment.AbsDialogFragmentSubcomponent.Builder> absDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_AbstractBaseMyStoryPlayDialogFragment.AbstractBaseMyStoryPlayDialogFragmentSubcomponent.Builder> abstractBaseMyStoryPlayDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_AbstractDecorationFragment.AbstractDecorationFragmentSubcomponent.Builder> abstractDecorationFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_AddByFacebookActivity.AddByFacebookActivitySubcomponent.Builder> addByFacebookActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_AddByLineActivity.AddByLineActivitySubcomponent.Builder> addByLineActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_AddByLineFragment.AddByLineFragmentSubcomponent.Builder> addByLineFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_AddByUserNameActivity.AddByUserNameActivitySubcomponent.Builder> addByUserNameActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_AddFriendsActivity.AddFriendsActivitySubcomponent.Builder> addFriendsActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_AddFromContactActivity.AddFromContactActivitySubcomponent.Builder> addFromContactActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_AddFromContactFragment.AddFromContactFragmentSubcomponent.Builder> addFromContactFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_BaseChatStickerFragment.BaseChatStickerFragmentSubcomponent.Builder> baseChatStickerFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_BaseLiveCastDialogFragment.BaseLiveCastDialogFragmentSubcomponent.Builder> baseLiveCastDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_BaseLiveCastOverlayFragment.BaseLiveCastOverlayFragmentSubcomponent.Builder> baseLiveCastOverlayFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_BaseSnsLinkActivity.BaseSnsLinkActivitySubcomponent.Builder> baseSnsLinkActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_CameraPreviewFragment.CameraPreviewFragmentSubcomponent.Builder> cameraPreviewFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_ChangeProfileActivity.ChangeProfileActivitySubcomponent.Builder> changeProfileActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_ChatActivity.ChatActivitySubcomponent.Builder> chatActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_ChatChannelFragment.ChatChannelFragmentSubcomponent.Builder> chatChannelFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_ChatErrorActivity.ChatErrorActivitySubcomponent.Builder> chatErrorActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_ChatFragment.ChatFragmentSubcomponent.Builder> chatFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_ChatFriendSelectActivity.ChatFriendSelectActivitySubcomponent.Builder> chatFriendSelectActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_ChatFriendSelectFragment.ChatFriendSelectFragmentSubcomponent.Builder> chatFriendSelectFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_ChatMediaPreviewDialogFragment.ChatMediaPreviewDialogFragmentSubcomponent.Builder> chatMediaPreviewDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_ChatStickerChooserFragment.ChatStickerChooserFragmentSubcomponent.Builder> chatStickerChooserFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_CommonProgressDialogFragment.CommonProgressDialogFragmentSubcomponent.Builder> commonProgressDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_ContentsPlayDialogFragment.ContentsPlayDialogFragmentSubcomponent.Builder> contentsPlayDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_CountryPickerDialog.CountryPickerDialogSubcomponent.Builder> countryPickerDialogSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_CropProfileActivity.CropProfileActivitySubcomponent.Builder> cropProfileActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_DialogLiveCastError.DialogLiveCastErrorSubcomponent.Builder> dialogLiveCastErrorSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_DialogLiveCastUserList.DialogLiveCastUserListSubcomponent.Builder> dialogLiveCastUserListSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_DialogUserProfile.DialogUserProfileSubcomponent.Builder> dialogUserProfileSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_DummyFragment.DummyFragmentSubcomponent.Builder> dummyFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_EmailLoginActivity.EmailLoginActivitySubcomponent.Builder> emailLoginActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_FacebookLinkActivity.FacebookLinkActivitySubcomponent.Builder> facebookLinkActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_FindPlacesActivity.FindPlacesActivitySubcomponent.Builder> findPlacesActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_FollwerListActivity.FollwerListActivitySubcomponent.Builder> follwerListActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_FriendFindIntroFragment.FriendFindIntroFragmentSubcomponent.Builder> friendFindIntroFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_FriendFindLoadingFragment.FriendFindLoadingFragmentSubcomponent.Builder> friendFindLoadingFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_FriendListActivity.FriendListActivitySubcomponent.Builder> friendListActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_FriendListFragment.FriendListFragmentSubcomponent.Builder> friendListFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_FriendProfileDialogFragment.FriendProfileDialogFragmentSubcomponent.Builder> friendProfileDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_FriendSelectActivity.FriendSelectActivitySubcomponent.Builder> friendSelectActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_FriendSelectFragment.FriendSelectFragmentSubcomponent.Builder> friendSelectFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_FriendSettingDialogFragment.FriendSettingDialogFragmentSubcomponent.Builder> friendSettingDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_GalleryChooserActivity.GalleryChooserActivitySubcomponent.Builder> galleryChooserActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_GalleryFolderChooserFragment.GalleryFolderChooserFragmentSubcomponent.Builder> galleryFolderChooserFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_GalleryItemChooserFragment.GalleryItemChooserFragmentSubcomponent.Builder> galleryItemChooserFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_IdRegisterFragment.IdRegisterFragmentSubcomponent.Builder> idRegisterFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_IntroPermissionCheckActivity.IntroPermissionCheckActivitySubcomponent.Builder> introPermissionCheckActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_JoinActivity.JoinActivitySubcomponent.Builder> joinActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LastLiveActivity.LastLiveActivitySubcomponent.Builder> lastLiveActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LifecycleDialogFragment.LifecycleDialogFragmentSubcomponent.Builder> lifecycleDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LineLinkActivity.LineLinkActivitySubcomponent.Builder> lineLinkActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastCreateFragment.LiveCastCreateFragmentSubcomponent.Builder> liveCastCreateFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastDisconnectedFragment.LiveCastDisconnectedFragmentSubcomponent.Builder> liveCastDisconnectedFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastEditPublisherProfileActivity.LiveCastEditPublisherProfileActivitySubcomponent.Builder> liveCastEditPublisherProfileActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastEditPublisherProfileFragment.LiveCastEditPublisherProfileFragmentSubcomponent.Builder> liveCastEditPublisherProfileFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastEditPublisherSnsIdActivity.LiveCastEditPublisherSnsIdActivitySubcomponent.Builder> liveCastEditPublisherSnsIdActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastEditPublisherSnsIdFragment.LiveCastEditPublisherSnsIdFragmentSubcomponent.Builder> liveCastEditPublisherSnsIdFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastEndParticipantFragment.LiveCastEndParticipantFragmentSubcomponent.Builder> liveCastEndParticipantFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastEndPublisherFragment.LiveCastEndPublisherFragmentSubcomponent.Builder> liveCastEndPublisherFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastLikeRankFragment.LiveCastLikeRankFragmentSubcomponent.Builder> liveCastLikeRankFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastOverlayCleanViewFragment.LiveCastOverlayCleanViewFragmentSubcomponent.Builder> liveCastOverlayCleanViewFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastOverlayParticipantFragment.LiveCastOverlayParticipantFragmentSubcomponent.Builder> liveCastOverlayParticipantFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastOverlayPublisherFragment.LiveCastOverlayPublisherFragmentSubcomponent.Builder> liveCastOverlayPublisherFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastParticipantFragment.LiveCastParticipantFragmentSubcomponent.Builder> liveCastParticipantFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastPublisherFragment.LiveCastPublisherFragmentSubcomponent.Builder> liveCastPublisherFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastPublisherProfileActivity.LiveCastPublisherProfileActivitySubcomponent.Builder> liveCastPublisherProfileActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastPublisherProfileFragment.LiveCastPublisherProfileFragmentSubcomponent.Builder> liveCastPublisherProfileFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastPublishingInfoDialogFragment.LiveCastPublishingInfoDialogFragmentSubcomponent.Builder> liveCastPublishingInfoDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastStreamQualityActivity.LiveCastStreamQualityActivitySubcomponent.Builder> liveCastStreamQualityActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastPublisherActivity.LiveCastPublisherActivitySubcomponent.Builder> liveCastPublisherActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LiveCastParticipantActivity.LiveCastParticipantActivitySubcomponent.Builder> liveCastParticipantActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LivePlayDialogFragment.LivePlayDialogFragmentSubcomponent.Builder> livePlayDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LivePublicSettingFragment.LivePublicSettingFragmentSubcomponent.Builder> livePublicSettingFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_LocationPermissionDialogFragment.LocationPermissionDialogFragmentSubcomponent.Builder> locationPermissionDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_MainActivity.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_MediaCropActivity.MediaCropActivitySubcomponent.Builder> mediaCropActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_MessagePlayDialogFragment.MessagePlayDialogFragmentSubcomponent.Builder> messagePlayDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_MyStoryManagePlayDialogFragment.MyStoryManagePlayDialogFragmentSubcomponent.Builder> myStoryManagePlayDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_MyStoryPlayDialogFragment.MyStoryPlayDialogFragmentSubcomponent.Builder> myStoryPlayDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_OptionalRegisterActivity.OptionalRegisterActivitySubcomponent.Builder> optionalRegisterActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_PastLiveActivity.PastLiveActivitySubcomponent.Builder> pastLiveActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_QQLinkActivity.QQLinkActivitySubcomponent.Builder> qQLinkActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_RealSplashActivity.RealSplashActivitySubcomponent.Builder> realSplashActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_RegisterActivity.RegisterActivitySubcomponent.Builder> registerActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_ReportDialogFragment.ReportDialogFragmentSubcomponent.Builder> reportDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_ResetPasswordActivity.ResetPasswordActivitySubcomponent.Builder> resetPasswordActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_SettingsActivity.SettingsActivitySubcomponent.Builder> settingsActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_ShareSnsDialogFragment.ShareSnsDialogFragmentSubcomponent.Builder> shareSnsDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_SmsAuthActivity.SmsAuthActivitySubcomponent.Builder> smsAuthActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_SmsAuthFragment.SmsAuthFragmentSubcomponent.Builder> smsAuthFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_SnowPhotoDecorationFragment.SnowPhotoDecorationFragmentSubcomponent.Builder> snowPhotoDecorationFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_SnowRecentCallFragment.SnowRecentCallFragmentSubcomponent.Builder> snowRecentCallFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_SnowVideoDecorationFragment.SnowVideoDecorationFragmentSubcomponent.Builder> snowVideoDecorationFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_SnsShareFragment.SnsShareFragmentSubcomponent.Builder> snsShareFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_SplashActivity.SplashActivitySubcomponent.Builder> splashActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_StoryBlockedFriendListActivity.StoryBlockedFriendListActivitySubcomponent.Builder> storyBlockedFriendListActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_StoryFragment.StoryFragmentSubcomponent.Builder> storyFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_StoryShareSettingDialogFragment.StoryShareSettingDialogFragmentSubcomponent.Builder> storyShareSettingDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_StoryViewerFragment.StoryViewerFragmentSubcomponent.Builder> storyViewerFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_SupportBaseActivity.SupportBaseActivitySubcomponent.Builder> supportBaseActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_TermsOfUseActivity.TermsOfUseActivitySubcomponent.Builder> termsOfUseActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_TimerActivity.TimerActivitySubcomponent.Builder> timerActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_TrashCleanerService.TrashCleanerServiceSubcomponent.Builder> trashCleanerServiceSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_UnreadStoryPlayDialogFragment.UnreadStoryPlayDialogFragmentSubcomponent.Builder> unreadStoryPlayDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_VideoLinkShareProgressDialogFragment.VideoLinkShareProgressDialogFragmentSubcomponent.Builder> videoLinkShareProgressDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_ViewMyStoryActivity.ViewMyStoryActivitySubcomponent.Builder> viewMyStoryActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_VoipGuideDialogFragmentFragment.VoipGuideDialogFragmentSubcomponent.Builder> voipGuideDialogFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_VoipWalkThroughActivity.VoipWalkThroughActivitySubcomponent.Builder> voipWalkThroughActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_WXEntryActivity.WXEntryActivitySubcomponent.Builder> wXEntryActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_WalkThroughActivity.WalkThroughActivitySubcomponent.Builder> walkThroughActivitySubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_WalkThroughFragment.WalkThroughFragmentSubcomponent.Builder> walkThroughFragmentSubcomponentBuilderProvider;
  private Provider<SnowAndroidBindingModule_WeChatLinkActivity.WeChatLinkActivitySubcomponent.Builder> weChatLinkActivitySubcomponentBuilderProvider;
  private Provider<Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>>
      mapOfClassOfAndProviderOfFactoryOfProvider;
  private Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;
  private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
      mapOfClassOfAndProviderOfFactoryOfProvider2;
  private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider2;
  private Provider<DispatchingAndroidInjector<android.app.Fragment>> dispatchingAndroidInjectorProvider3;
  private Provider<Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>>
      mapOfClassOfAndProviderOfFactoryOfProvider3;
  private Provider<DispatchingAndroidInjector<Service>> dispatchingAndroidInjectorProvider4;
  private MembersInjector<NbApplication> nbApplicationMembersInjector;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideAppContextProvider = AppModule_ProvideAppContextFactory.create(builder.appModule);
    this.provideResourcesProvider = AppModule_ProvideResourcesFactory.create(builder.appModule);
    this.snowBusProvider = AppModule_SnowBusFactory.create(builder.appModule);
    this.gsonProvider = DoubleCheck.provider(AppModule_GsonFactory.create(builder.appModule));
    this.objectMapperProvider = DoubleCheck.provider(AppModule_ObjectMapperFactory.create(builder.appModule));
    this.commonInfoSharedPrefProvider = AppModule_CommonInfoSharedPrefFactory.create(builder.appModule);
    this.myInfoSharedPrefProvider = AppModule_MyInfoSharedPrefFactory.create(builder.appModule);
    this.uidProvider = AppModule_UidFactory.create(builder.appModule, myInfoSharedPrefProvider);
    this.snowStateBehaviorSubjectProvider =
        AppModule_SnowStateBehaviorSubjectFactory.create(builder.appModule, myInfoSharedPrefProvider);
    this.sqlBriteProvider = DoubleCheck.provider(AppModule_SqlBriteFactory.create(builder.appModule));
    this.contentResolverProvider = AppModule_ContentResolverFactory.create(builder.appModule);
    this.briteContentResolverProvider =
        DoubleCheck.provider(
            AppModule_BriteContentResolverFactory.create(
                builder.appModule, sqlBriteProvider, contentResolverProvider));
    this.provideRealmConfigurationProvider =
        DoubleCheck.provider(AppModule_ProvideRealmConfigurationFactory.create());
    this.provideRealmProvider = AppModule_ProvideRealmFactory.create(provideRealmConfigurationProvider);
    this.debuggableProvider = AppModule_DebuggableFactory.create(builder.appModule);
    this.popServerProvider = DoubleCheck.provider(PopServer::new);
    this.userAgentProvider = DoubleCheck.provider(NetModule_UserAgentFactory.create(builder.netModule));
    this.provideHttpCacheProvider =
        DoubleCheck.provider(NetModule_ProvideHttpCacheFactory.create(builder.netModule, provideAppContextProvider));
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkHttpClientFactory.create(
                builder.netModule, provideHttpCacheProvider, myInfoSharedPrefProvider, userAgentProvider));
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(
                builder.netModule, gsonProvider, provideOkHttpClientProvider, popServerProvider));
    this.chatConfigResolverProvider =
        DoubleCheck.provider(SnowChatConfigModule_ChatConfigResolverFactory.create(builder.snowChatConfigModule));
    this.cidObservableProvider = DoubleCheck.provider(ChatModule_CidObservableFactory.create(builder.chatModule));
    this.connectionConfigProvider =
        DoubleCheck.provider(
            ChatModule_ConnectionConfigFactory.create(
                builder.chatModule, chatConfigResolverProvider, cidObservableProvider, popServerProvider,
                debuggableProvider));
    this.rxNettyClientConnectionProvider =
        DoubleCheck.provider(
            ChatModule_RxNettyClientConnectionProviderFactory.create(builder.chatModule, connectionConfigProvider));
    this.appInfoObservableProvider =
        DoubleCheck.provider(
            ChatModule_AppInfoObservableFactory.create(
                builder.chatModule, provideAppContextProvider, rxNettyClientConnectionProvider));
    this.stompClientProvider =
        DoubleCheck.provider(
            ChatModule_StompClientFactory.create(
                builder.chatModule, appInfoObservableProvider, rxNettyClientConnectionProvider,
                provideAppContextProvider));
    this.chatApiProvider =
        DoubleCheck.provider(
            ChatModule_ChatApiFactory.create(builder.chatModule, stompClientProvider, chatConfigResolverProvider));
    this.appGroundStatusObservableProvider =
        DoubleCheck.provider(
            ChatModule_AppGroundStatusObservableFactory.create(builder.chatModule, provideAppContextProvider));
    this.liveChatServiceProvider = DoubleCheck.provider(SnowChatModule_LiveChatServiceFactory.create(chatApiProvider));
    this.chatInCidProvider = DoubleCheck.provider(SnowChatModule_ChatInCidFactory.create());
    this.readUtilProvider =
        DoubleCheck.provider(SnowChatModule_ReadUtilFactory.create((Provider) commonInfoSharedPrefProvider));
    this.snowChatDaoProvider = DoubleCheck.provider(SnowChatDao::new);
    this.snowChatDetailDaoProvider = DoubleCheck.provider(SnowChatDetailDao::new);
    this.snowChatLogDaoProvider = DoubleCheck.provider(SnowChatLogDao::new);
    this.snowChecksumDaoProvider = DoubleCheck.provider(SnowChecksumDao::new);
    this.snowPendingChatLogDaoProvider = DoubleCheck.provider(SnowPendingChatLogDao::new);
    this.snowPendingChatDaoProvider = DoubleCheck.provider(SnowPendingChatDao::new);
    this.dBManagerProvider = DoubleCheck.provider(DBManager::new);
    this.syncChatsHelperProvider = DoubleCheck.provider(SyncChatsHelper::new);
    this.chatLogsHelperProvider = DoubleCheck.provider(ChatLogsHelper::new);
    this.writeReceiveHelperProvider = DoubleCheck.provider(WriteReceiveHelper::new);
    this.readReceiveHelperProvider = DoubleCheck.provider(ReadReceiveHelper::new);
    this.inviteReceiveHelperProvider = DoubleCheck.provider(InviteReceiveHelper::new);
    this.leaveReceiveHelperProvider = DoubleCheck.provider(LeaveReceiveHelper::new);
    this.setPublicReceiveHelperProvider = DoubleCheck.provider(SetPublicReceiveHelper::new);
    this.pickPocketReceiveHelperProvider = DoubleCheck.provider(PickPocketReceiveHelper::new);
    this.snapReadReceiveHelperProvider = DoubleCheck.provider(SnapReadReceiveHelper::new);
    this.writingReceiveHelperProvider = DoubleCheck.provider(WritingReceiveHelper::new);
    this.snapReadAlertReceiveHelperProvider = DoubleCheck.provider(SnapReadAlertReceiveHelper::new);
    this.createReceiveHelperProvider = DoubleCheck.provider(CreateReceiveHelper::new);
    this.syncLogsHelperProvider = DoubleCheck.provider(SyncLogsHelper::new);
    this.writeHelperProvider = DoubleCheck.provider(WriteHelper::new);
    this.syncReadHelperProvider = DoubleCheck.provider(SyncReadHelper::new);
    this.readHelperProvider = DoubleCheck.provider(ReadHelper::new);
    this.chatRoomHelperProvider = DoubleCheck.provider(ChatRoomHelper::new);
    this.newSnapLogHelperProvider = DoubleCheck.provider(NewSnapLogHelper::new);
    this.cleanupServiceProvider = DoubleCheck.provider(CleanupService::new);
    this.pendingChatLogHelperProvider = DoubleCheck.provider(PendingChatLogHelper::new);
    this.checkChatsHelperProvider = DoubleCheck.provider(CheckChatsHelper::new);
    this.voipServiceProvider = DoubleCheck.provider(VoipService::new);
    this.pushBOProvider =
        DoubleCheck.provider(
            AppModule_PushBOFactory.create(
                builder.appModule, provideAppContextProvider, provideResourcesProvider, snowBusProvider, voipServiceProvider));
    this.badgeServiceProvider = DoubleCheck.provider(BadgeService::new);
    this.uploadMediaServiceProvider = DoubleCheck.provider(UploadMediaService::new);
    this.receiverServiceProvider = DoubleCheck.provider(ReceiverService::new);
    this.chatRepositoryProvider = (Provider) DoubleCheck.provider(ChatRepositoryImpl::new);
    this.snapRepositoryProvider = DoubleCheck.provider(SnapRepositoryImpl::new);
    this.snowPublishServiceProvider = DoubleCheck.provider(SnowPublishServiceImpl::new);
    this.briteDatabaseProvider = DoubleCheck.provider(SnowChatModule_BriteDatabaseFactory.create(dBManagerProvider));
    this.snowChatServiceProvider =
        (Provider)
            DoubleCheck.provider(
                SnowChatServiceWithCustomAction_Factory.create(
                    MembersInjectors.noOp(),
                    chatApiProvider,
                    snowChatDaoProvider,
                    snowChatDetailDaoProvider,
                    snowChatLogDaoProvider,
                    snowChecksumDaoProvider,
                    snowPendingChatLogDaoProvider,
                    snowPendingChatDaoProvider,
                    dBManagerProvider,
                    syncChatsHelperProvider,
                    chatLogsHelperProvider,
                    writeReceiveHelperProvider,
                    readReceiveHelperProvider,
                    inviteReceiveHelperProvider,
                    leaveReceiveHelperProvider,
                    setPublicReceiveHelperProvider,
                    pickPocketReceiveHelperProvider,
                    snapReadReceiveHelperProvider,
                    writingReceiveHelperProvider,
                    snapReadAlertReceiveHelperProvider,
                    createReceiveHelperProvider,
                    syncLogsHelperProvider,
                    writeHelperProvider,
                    syncReadHelperProvider,
                    chatRepositoryProvider,
                    readHelperProvider,
                    chatRoomHelperProvider,
                    newSnapLogHelperProvider,
                    cleanupServiceProvider,
                    snapRepositoryProvider,
                    pendingChatLogHelperProvider,
                    snowPublishServiceProvider,
                    provideAppContextProvider,
                    chatInCidProvider,
                    checkChatsHelperProvider,
                    readUtilProvider));
    this.commonSnowChatServiceProvider =
        DoubleCheck.provider(SnowChatModule_CommonSnowChatServiceFactory.create(snowChatServiceProvider));
    this.userProfileServiceProvider =
        (Provider)
            DoubleCheck.provider(
                UserProfileHelper_Factory.create(
                    chatApiProvider, snowPublishServiceProvider, uidProvider, provideRealmProvider, snowBusProvider));
    this.pushServiceProvider =
        (Provider)
            DoubleCheck.provider(
                PushServiceImpl_Factory.create(
                    snowChatServiceProvider, userProfileServiceProvider, snowStateBehaviorSubjectProvider, uidProvider));
    this.friendServiceProvider =
        (Provider)
            DoubleCheck.provider(
                CacheableFriendService_Factory.create(
                    CacheableFriendService_MembersInjector.create(commonInfoSharedPrefProvider, provideRealmProvider),
                    provideRetrofitProvider));
    this.extSnowChatServiceProvider =
        (Provider)
            DoubleCheck.provider(
                ExtSnowChatService_Factory.create(
                    ExtSnowChatService_MembersInjector.create(
                        chatConfigResolverProvider,
                        userProfileServiceProvider,
                        snowChatServiceProvider,
                        chatApiProvider,
                        friendServiceProvider,
                        uidProvider,
                        snowBusProvider,
                        commonInfoSharedPrefProvider,
                        dBManagerProvider,
                        pushServiceProvider,
                        badgeServiceProvider,
                        voipServiceProvider)));
    this.chatChannelDataLoaderProvider =
        ChatChannelDataLoader_Factory.create(
            friendServiceProvider,
            extSnowChatServiceProvider,
            snowStateBehaviorSubjectProvider,
            readUtilProvider,
            uploadMediaServiceProvider,
            receiverServiceProvider);
    this.snowLifecycleCallbacksProvider =
        DoubleCheck.provider(
            SnowLifecycleCallbacks_Factory.create(
                MembersInjectors.<SnowLifecycleCallbacks>noOp(),
                extSnowChatServiceProvider,
                commonSnowChatServiceProvider,
                appGroundStatusObservableProvider,
                chatApiProvider));
    this.userSessionHelperProvider =
        DoubleCheck.provider(
            UserSessionHelper_Factory.create(
                UserSessionHelper_MembersInjector.create(voipServiceProvider),
                provideRealmProvider,
                friendServiceProvider,
                extSnowChatServiceProvider));
    this.classResolverProvider = DoubleCheck.provider(SnowClassResolver::new);
    this.absDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_AbsDialogFragment.AbsDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_AbsDialogFragment.AbsDialogFragmentSubcomponent.Builder get() {
            return new AbsDialogFragmentSubcomponentBuilder();
          }
        };
    this.abstractBaseMyStoryPlayDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_AbstractBaseMyStoryPlayDialogFragment.AbstractBaseMyStoryPlayDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_AbstractBaseMyStoryPlayDialogFragment.AbstractBaseMyStoryPlayDialogFragmentSubcomponent.Builder get() {
            return new AbstractBaseMyStoryPlayDialogFragmentSubcomponentBuilder();
          }
        };
    this.abstractDecorationFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_AbstractDecorationFragment.AbstractDecorationFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_AbstractDecorationFragment.AbstractDecorationFragmentSubcomponent.Builder get() {
            return new AbstractDecorationFragmentSubcomponentBuilder();
          }
        };
    this.addByFacebookActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_AddByFacebookActivity.AddByFacebookActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_AddByFacebookActivity.AddByFacebookActivitySubcomponent.Builder get() {
            return new AddByFacebookActivitySubcomponentBuilder();
          }
        };
    this.addByLineActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_AddByLineActivity.AddByLineActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_AddByLineActivity.AddByLineActivitySubcomponent.Builder get() {
            return new AddByLineActivitySubcomponentBuilder();
          }
        };
    this.addByLineFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_AddByLineFragment.AddByLineFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_AddByLineFragment.AddByLineFragmentSubcomponent.Builder get() {
            return new AddByLineFragmentSubcomponentBuilder();
          }
        };
    this.addByUserNameActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_AddByUserNameActivity.AddByUserNameActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_AddByUserNameActivity.AddByUserNameActivitySubcomponent.Builder get() {
            return new AddByUserNameActivitySubcomponentBuilder();
          }
        };
    this.addFriendsActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_AddFriendsActivity.AddFriendsActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_AddFriendsActivity.AddFriendsActivitySubcomponent.Builder get() {
            return new AddFriendsActivitySubcomponentBuilder();
          }
        };
    this.addFromContactActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_AddFromContactActivity.AddFromContactActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_AddFromContactActivity.AddFromContactActivitySubcomponent.Builder get() {
            return new AddFromContactActivitySubcomponentBuilder();
          }
        };
    this.addFromContactFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_AddFromContactFragment.AddFromContactFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_AddFromContactFragment.AddFromContactFragmentSubcomponent.Builder get() {
            return new AddFromContactFragmentSubcomponentBuilder();
          }
        };
    this.baseChatStickerFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_BaseChatStickerFragment.BaseChatStickerFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_BaseChatStickerFragment.BaseChatStickerFragmentSubcomponent.Builder get() {
            return new BaseChatStickerFragmentSubcomponentBuilder();
          }
        };
    this.baseLiveCastDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_BaseLiveCastDialogFragment.BaseLiveCastDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_BaseLiveCastDialogFragment.BaseLiveCastDialogFragmentSubcomponent.Builder get() {
            return new BaseLiveCastDialogFragmentSubcomponentBuilder();
          }
        };
    this.baseLiveCastOverlayFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_BaseLiveCastOverlayFragment.BaseLiveCastOverlayFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_BaseLiveCastOverlayFragment.BaseLiveCastOverlayFragmentSubcomponent.Builder get() {
            return new BaseLiveCastOverlayFragmentSubcomponentBuilder();
          }
        };
    this.baseSnsLinkActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_BaseSnsLinkActivity.BaseSnsLinkActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_BaseSnsLinkActivity.BaseSnsLinkActivitySubcomponent.Builder get() {
            return new BaseSnsLinkActivitySubcomponentBuilder();
          }
        };
    this.cameraPreviewFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_CameraPreviewFragment.CameraPreviewFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_CameraPreviewFragment.CameraPreviewFragmentSubcomponent.Builder get() {
            return new CameraPreviewFragmentSubcomponentBuilder();
          }
        };
    this.changeProfileActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_ChangeProfileActivity.ChangeProfileActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_ChangeProfileActivity.ChangeProfileActivitySubcomponent.Builder get() {
            return new ChangeProfileActivitySubcomponentBuilder();
          }
        };
    this.chatActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_ChatActivity.ChatActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_ChatActivity.ChatActivitySubcomponent.Builder get() {
            return new ChatActivitySubcomponentBuilder();
          }
        };
    this.chatChannelFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_ChatChannelFragment.ChatChannelFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_ChatChannelFragment.ChatChannelFragmentSubcomponent.Builder get() {
            return new ChatChannelFragmentSubcomponentBuilder();
          }
        };
    this.chatErrorActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_ChatErrorActivity.ChatErrorActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_ChatErrorActivity.ChatErrorActivitySubcomponent.Builder get() {
            return new ChatErrorActivitySubcomponentBuilder();
          }
        };
    this.chatFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_ChatFragment.ChatFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_ChatFragment.ChatFragmentSubcomponent.Builder get() {
            return new ChatFragmentSubcomponentBuilder();
          }
        };
    this.chatFriendSelectActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_ChatFriendSelectActivity.ChatFriendSelectActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_ChatFriendSelectActivity.ChatFriendSelectActivitySubcomponent.Builder get() {
            return new ChatFriendSelectActivitySubcomponentBuilder();
          }
        };
    this.chatFriendSelectFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_ChatFriendSelectFragment.ChatFriendSelectFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_ChatFriendSelectFragment.ChatFriendSelectFragmentSubcomponent.Builder get() {
            return new ChatFriendSelectFragmentSubcomponentBuilder();
          }
        };
    this.chatMediaPreviewDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_ChatMediaPreviewDialogFragment.ChatMediaPreviewDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_ChatMediaPreviewDialogFragment.ChatMediaPreviewDialogFragmentSubcomponent.Builder get() {
            return new ChatMediaPreviewDialogFragmentSubcomponentBuilder();
          }
        };
    this.chatStickerChooserFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_ChatStickerChooserFragment.ChatStickerChooserFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_ChatStickerChooserFragment.ChatStickerChooserFragmentSubcomponent.Builder get() {
            return new ChatStickerChooserFragmentSubcomponentBuilder();
          }
        };
    this.commonProgressDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_CommonProgressDialogFragment.CommonProgressDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_CommonProgressDialogFragment.CommonProgressDialogFragmentSubcomponent.Builder get() {
            return new CommonProgressDialogFragmentSubcomponentBuilder();
          }
        };
    this.contentsPlayDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_ContentsPlayDialogFragment.ContentsPlayDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_ContentsPlayDialogFragment.ContentsPlayDialogFragmentSubcomponent.Builder get() {
            return new ContentsPlayDialogFragmentSubcomponentBuilder();
          }
        };
    this.countryPickerDialogSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_CountryPickerDialog.CountryPickerDialogSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_CountryPickerDialog.CountryPickerDialogSubcomponent.Builder get() {
            return new CountryPickerDialogSubcomponentBuilder();
          }
        };
    this.cropProfileActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_CropProfileActivity.CropProfileActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_CropProfileActivity.CropProfileActivitySubcomponent.Builder get() {
            return new CropProfileActivitySubcomponentBuilder();
          }
        };
    this.dialogLiveCastErrorSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_DialogLiveCastError.DialogLiveCastErrorSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_DialogLiveCastError.DialogLiveCastErrorSubcomponent.Builder get() {
            return new DialogLiveCastErrorSubcomponentBuilder();
          }
        };
    this.dialogLiveCastUserListSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_DialogLiveCastUserList.DialogLiveCastUserListSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_DialogLiveCastUserList.DialogLiveCastUserListSubcomponent.Builder get() {
            return new DialogLiveCastUserListSubcomponentBuilder();
          }
        };
    this.dialogUserProfileSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_DialogUserProfile.DialogUserProfileSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_DialogUserProfile.DialogUserProfileSubcomponent.Builder get() {
            return new DialogUserProfileSubcomponentBuilder();
          }
        };
    this.dummyFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_DummyFragment.DummyFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_DummyFragment.DummyFragmentSubcomponent.Builder get() {
            return new DummyFragmentSubcomponentBuilder();
          }
        };
    this.emailLoginActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_EmailLoginActivity.EmailLoginActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_EmailLoginActivity.EmailLoginActivitySubcomponent.Builder get() {
            return new EmailLoginActivitySubcomponentBuilder();
          }
        };
    this.facebookLinkActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_FacebookLinkActivity.FacebookLinkActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_FacebookLinkActivity.FacebookLinkActivitySubcomponent.Builder get() {
            return new FacebookLinkActivitySubcomponentBuilder();
          }
        };
    this.findPlacesActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_FindPlacesActivity.FindPlacesActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_FindPlacesActivity.FindPlacesActivitySubcomponent.Builder get() {
            return new FindPlacesActivitySubcomponentBuilder();
          }
        };
    this.follwerListActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_FollwerListActivity.FollwerListActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_FollwerListActivity.FollwerListActivitySubcomponent.Builder get() {
            return new FollwerListActivitySubcomponentBuilder();
          }
        };
    this.friendFindIntroFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_FriendFindIntroFragment.FriendFindIntroFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_FriendFindIntroFragment.FriendFindIntroFragmentSubcomponent.Builder get() {
            return new FriendFindIntroFragmentSubcomponentBuilder();
          }
        };
    this.friendFindLoadingFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_FriendFindLoadingFragment.FriendFindLoadingFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_FriendFindLoadingFragment.FriendFindLoadingFragmentSubcomponent.Builder get() {
            return new FriendFindLoadingFragmentSubcomponentBuilder();
          }
        };
    this.friendListActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_FriendListActivity.FriendListActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_FriendListActivity.FriendListActivitySubcomponent.Builder get() {
            return new FriendListActivitySubcomponentBuilder();
          }
        };
    this.friendListFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_FriendListFragment.FriendListFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_FriendListFragment.FriendListFragmentSubcomponent.Builder get() {
            return new FriendListFragmentSubcomponentBuilder();
          }
        };
    this.friendProfileDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_FriendProfileDialogFragment.FriendProfileDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_FriendProfileDialogFragment.FriendProfileDialogFragmentSubcomponent.Builder get() {
            return new FriendProfileDialogFragmentSubcomponentBuilder();
          }
        };
    this.friendSelectActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_FriendSelectActivity.FriendSelectActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_FriendSelectActivity.FriendSelectActivitySubcomponent.Builder get() {
            return new FriendSelectActivitySubcomponentBuilder();
          }
        };
    this.friendSelectFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_FriendSelectFragment.FriendSelectFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_FriendSelectFragment.FriendSelectFragmentSubcomponent.Builder get() {
            return new FriendSelectFragmentSubcomponentBuilder();
          }
        };
    this.friendSettingDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_FriendSettingDialogFragment.FriendSettingDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_FriendSettingDialogFragment.FriendSettingDialogFragmentSubcomponent.Builder get() {
            return new FriendSettingDialogFragmentSubcomponentBuilder();
          }
        };
    this.galleryChooserActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_GalleryChooserActivity.GalleryChooserActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_GalleryChooserActivity.GalleryChooserActivitySubcomponent.Builder get() {
            return new GalleryChooserActivitySubcomponentBuilder();
          }
        };
    this.galleryFolderChooserFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_GalleryFolderChooserFragment.GalleryFolderChooserFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_GalleryFolderChooserFragment.GalleryFolderChooserFragmentSubcomponent.Builder get() {
            return new GalleryFolderChooserFragmentSubcomponentBuilder();
          }
        };
    this.galleryItemChooserFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_GalleryItemChooserFragment.GalleryItemChooserFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_GalleryItemChooserFragment.GalleryItemChooserFragmentSubcomponent.Builder get() {
            return new GalleryItemChooserFragmentSubcomponentBuilder();
          }
        };
    this.idRegisterFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_IdRegisterFragment.IdRegisterFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_IdRegisterFragment.IdRegisterFragmentSubcomponent.Builder get() {
            return new IdRegisterFragmentSubcomponentBuilder();
          }
        };
    this.introPermissionCheckActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_IntroPermissionCheckActivity.IntroPermissionCheckActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_IntroPermissionCheckActivity.IntroPermissionCheckActivitySubcomponent.Builder get() {
            return new IntroPermissionCheckActivitySubcomponentBuilder();
          }
        };
    this.joinActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_JoinActivity.JoinActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_JoinActivity.JoinActivitySubcomponent.Builder get() {
            return new JoinActivitySubcomponentBuilder();
          }
        };
    this.lastLiveActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LastLiveActivity.LastLiveActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LastLiveActivity.LastLiveActivitySubcomponent.Builder get() {
            return new LastLiveActivitySubcomponentBuilder();
          }
        };
    this.lifecycleDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LifecycleDialogFragment.LifecycleDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LifecycleDialogFragment.LifecycleDialogFragmentSubcomponent.Builder get() {
            return new LifecycleDialogFragmentSubcomponentBuilder();
          }
        };
    this.lineLinkActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LineLinkActivity.LineLinkActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LineLinkActivity.LineLinkActivitySubcomponent.Builder get() {
            return new LineLinkActivitySubcomponentBuilder();
          }
        };
    this.liveCastCreateFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastCreateFragment.LiveCastCreateFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastCreateFragment.LiveCastCreateFragmentSubcomponent.Builder get() {
            return new LiveCastCreateFragmentSubcomponentBuilder();
          }
        };
    this.liveCastDisconnectedFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastDisconnectedFragment.LiveCastDisconnectedFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastDisconnectedFragment.LiveCastDisconnectedFragmentSubcomponent.Builder get() {
            return new LiveCastDisconnectedFragmentSubcomponentBuilder();
          }
        };
    this.liveCastEditPublisherProfileActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastEditPublisherProfileActivity.LiveCastEditPublisherProfileActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastEditPublisherProfileActivity.LiveCastEditPublisherProfileActivitySubcomponent.Builder get() {
            return new LiveCastEditPublisherProfileActivitySubcomponentBuilder();
          }
        };
    this.liveCastEditPublisherProfileFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastEditPublisherProfileFragment.LiveCastEditPublisherProfileFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastEditPublisherProfileFragment.LiveCastEditPublisherProfileFragmentSubcomponent.Builder get() {
            return new LiveCastEditPublisherProfileFragmentSubcomponentBuilder();
          }
        };
    this.liveCastEditPublisherSnsIdActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastEditPublisherSnsIdActivity.LiveCastEditPublisherSnsIdActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastEditPublisherSnsIdActivity.LiveCastEditPublisherSnsIdActivitySubcomponent.Builder get() {
            return new LiveCastEditPublisherSnsIdActivitySubcomponentBuilder();
          }
        };
    this.liveCastEditPublisherSnsIdFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastEditPublisherSnsIdFragment.LiveCastEditPublisherSnsIdFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastEditPublisherSnsIdFragment.LiveCastEditPublisherSnsIdFragmentSubcomponent.Builder get() {
            return new LiveCastEditPublisherSnsIdFragmentSubcomponentBuilder();
          }
        };
    this.liveCastEndParticipantFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastEndParticipantFragment.LiveCastEndParticipantFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastEndParticipantFragment.LiveCastEndParticipantFragmentSubcomponent.Builder get() {
            return new LiveCastEndParticipantFragmentSubcomponentBuilder();
          }
        };
    this.liveCastEndPublisherFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastEndPublisherFragment.LiveCastEndPublisherFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastEndPublisherFragment.LiveCastEndPublisherFragmentSubcomponent.Builder get() {
            return new LiveCastEndPublisherFragmentSubcomponentBuilder();
          }
        };
    this.liveCastLikeRankFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastLikeRankFragment.LiveCastLikeRankFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastLikeRankFragment.LiveCastLikeRankFragmentSubcomponent.Builder get() {
            return new LiveCastLikeRankFragmentSubcomponentBuilder();
          }
        };
    this.liveCastOverlayCleanViewFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastOverlayCleanViewFragment.LiveCastOverlayCleanViewFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastOverlayCleanViewFragment.LiveCastOverlayCleanViewFragmentSubcomponent.Builder get() {
            return new LiveCastOverlayCleanViewFragmentSubcomponentBuilder();
          }
        };
    this.liveCastOverlayParticipantFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastOverlayParticipantFragment.LiveCastOverlayParticipantFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastOverlayParticipantFragment.LiveCastOverlayParticipantFragmentSubcomponent.Builder get() {
            return new LiveCastOverlayParticipantFragmentSubcomponentBuilder();
          }
        };
    this.liveCastOverlayPublisherFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastOverlayPublisherFragment.LiveCastOverlayPublisherFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastOverlayPublisherFragment.LiveCastOverlayPublisherFragmentSubcomponent.Builder get() {
            return new LiveCastOverlayPublisherFragmentSubcomponentBuilder();
          }
        };
    this.liveCastParticipantFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastParticipantFragment.LiveCastParticipantFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastParticipantFragment.LiveCastParticipantFragmentSubcomponent.Builder get() {
            return new LiveCastParticipantFragmentSubcomponentBuilder();
          }
        };
    this.liveCastPublisherFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastPublisherFragment.LiveCastPublisherFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastPublisherFragment.LiveCastPublisherFragmentSubcomponent.Builder get() {
            return new LiveCastPublisherFragmentSubcomponentBuilder();
          }
        };
    this.liveCastPublisherProfileActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastPublisherProfileActivity.LiveCastPublisherProfileActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastPublisherProfileActivity.LiveCastPublisherProfileActivitySubcomponent.Builder get() {
            return new LiveCastPublisherProfileActivitySubcomponentBuilder();
          }
        };
    this.liveCastPublisherProfileFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastPublisherProfileFragment.LiveCastPublisherProfileFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastPublisherProfileFragment.LiveCastPublisherProfileFragmentSubcomponent.Builder get() {
            return new LiveCastPublisherProfileFragmentSubcomponentBuilder();
          }
        };
    this.liveCastPublishingInfoDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastPublishingInfoDialogFragment.LiveCastPublishingInfoDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastPublishingInfoDialogFragment.LiveCastPublishingInfoDialogFragmentSubcomponent.Builder get() {
            return new LiveCastPublishingInfoDialogFragmentSubcomponentBuilder();
          }
        };
    this.liveCastStreamQualityActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastStreamQualityActivity.LiveCastStreamQualityActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastStreamQualityActivity.LiveCastStreamQualityActivitySubcomponent.Builder get() {
            return new LiveCastStreamQualityActivitySubcomponentBuilder();
          }
        };
    this.liveCastPublisherActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastPublisherActivity.LiveCastPublisherActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastPublisherActivity.LiveCastPublisherActivitySubcomponent.Builder get() {
            return new LiveCastPublisherActivitySubcomponentBuilder();
          }
        };
    this.liveCastParticipantActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LiveCastParticipantActivity.LiveCastParticipantActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LiveCastParticipantActivity.LiveCastParticipantActivitySubcomponent.Builder get() {
            return new LiveCastParticipantActivitySubcomponentBuilder();
          }
        };
    this.livePlayDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LivePlayDialogFragment.LivePlayDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LivePlayDialogFragment.LivePlayDialogFragmentSubcomponent.Builder get() {
            return new LivePlayDialogFragmentSubcomponentBuilder();
          }
        };
    this.livePublicSettingFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LivePublicSettingFragment.LivePublicSettingFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LivePublicSettingFragment.LivePublicSettingFragmentSubcomponent.Builder get() {
            return new LivePublicSettingFragmentSubcomponentBuilder();
          }
        };
    this.locationPermissionDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_LocationPermissionDialogFragment.LocationPermissionDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_LocationPermissionDialogFragment.LocationPermissionDialogFragmentSubcomponent.Builder get() {
            return new LocationPermissionDialogFragmentSubcomponentBuilder();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_MainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_MainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.mediaCropActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_MediaCropActivity.MediaCropActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_MediaCropActivity.MediaCropActivitySubcomponent.Builder get() {
            return new MediaCropActivitySubcomponentBuilder();
          }
        };
    this.messagePlayDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_MessagePlayDialogFragment.MessagePlayDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_MessagePlayDialogFragment.MessagePlayDialogFragmentSubcomponent.Builder get() {
            return new MessagePlayDialogFragmentSubcomponentBuilder();
          }
        };
    this.myStoryManagePlayDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_MyStoryManagePlayDialogFragment.MyStoryManagePlayDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_MyStoryManagePlayDialogFragment.MyStoryManagePlayDialogFragmentSubcomponent.Builder get() {
            return new MyStoryManagePlayDialogFragmentSubcomponentBuilder();
          }
        };
    this.myStoryPlayDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_MyStoryPlayDialogFragment.MyStoryPlayDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_MyStoryPlayDialogFragment.MyStoryPlayDialogFragmentSubcomponent.Builder get() {
            return new MyStoryPlayDialogFragmentSubcomponentBuilder();
          }
        };
    this.optionalRegisterActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_OptionalRegisterActivity.OptionalRegisterActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_OptionalRegisterActivity.OptionalRegisterActivitySubcomponent.Builder get() {
            return new OptionalRegisterActivitySubcomponentBuilder();
          }
        };
    this.pastLiveActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_PastLiveActivity.PastLiveActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_PastLiveActivity.PastLiveActivitySubcomponent.Builder get() {
            return new PastLiveActivitySubcomponentBuilder();
          }
        };
    this.qQLinkActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_QQLinkActivity.QQLinkActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_QQLinkActivity.QQLinkActivitySubcomponent.Builder get() {
            return new QQLinkActivitySubcomponentBuilder();
          }
        };
    this.realSplashActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_RealSplashActivity.RealSplashActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_RealSplashActivity.RealSplashActivitySubcomponent.Builder get() {
            return new RealSplashActivitySubcomponentBuilder();
          }
        };
    this.registerActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_RegisterActivity.RegisterActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_RegisterActivity.RegisterActivitySubcomponent.Builder get() {
            return new RegisterActivitySubcomponentBuilder();
          }
        };
    this.reportDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_ReportDialogFragment.ReportDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_ReportDialogFragment.ReportDialogFragmentSubcomponent.Builder get() {
            return new ReportDialogFragmentSubcomponentBuilder();
          }
        };
    this.resetPasswordActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_ResetPasswordActivity.ResetPasswordActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_ResetPasswordActivity.ResetPasswordActivitySubcomponent.Builder get() {
            return new ResetPasswordActivitySubcomponentBuilder();
          }
        };
    this.settingsActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_SettingsActivity.SettingsActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_SettingsActivity.SettingsActivitySubcomponent.Builder get() {
            return new SettingsActivitySubcomponentBuilder();
          }
        };
    this.shareSnsDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_ShareSnsDialogFragment.ShareSnsDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_ShareSnsDialogFragment.ShareSnsDialogFragmentSubcomponent.Builder get() {
            return new ShareSnsDialogFragmentSubcomponentBuilder();
          }
        };
    this.smsAuthActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_SmsAuthActivity.SmsAuthActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_SmsAuthActivity.SmsAuthActivitySubcomponent.Builder get() {
            return new SmsAuthActivitySubcomponentBuilder();
          }
        };
    this.smsAuthFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_SmsAuthFragment.SmsAuthFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_SmsAuthFragment.SmsAuthFragmentSubcomponent.Builder get() {
            return new SmsAuthFragmentSubcomponentBuilder();
          }
        };
    this.snowPhotoDecorationFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_SnowPhotoDecorationFragment.SnowPhotoDecorationFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_SnowPhotoDecorationFragment.SnowPhotoDecorationFragmentSubcomponent.Builder get() {
            return new SnowPhotoDecorationFragmentSubcomponentBuilder();
          }
        };
    this.snowRecentCallFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_SnowRecentCallFragment.SnowRecentCallFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_SnowRecentCallFragment.SnowRecentCallFragmentSubcomponent.Builder get() {
            return new SnowRecentCallFragmentSubcomponentBuilder();
          }
        };
    this.snowVideoDecorationFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_SnowVideoDecorationFragment.SnowVideoDecorationFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_SnowVideoDecorationFragment.SnowVideoDecorationFragmentSubcomponent.Builder get() {
            return new SnowVideoDecorationFragmentSubcomponentBuilder();
          }
        };
    this.snsShareFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_SnsShareFragment.SnsShareFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_SnsShareFragment.SnsShareFragmentSubcomponent.Builder get() {
            return new SnsShareFragmentSubcomponentBuilder();
          }
        };
    this.splashActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_SplashActivity.SplashActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_SplashActivity.SplashActivitySubcomponent.Builder get() {
            return new SplashActivitySubcomponentBuilder();
          }
        };
    this.storyBlockedFriendListActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_StoryBlockedFriendListActivity.StoryBlockedFriendListActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_StoryBlockedFriendListActivity.StoryBlockedFriendListActivitySubcomponent.Builder get() {
            return new StoryBlockedFriendListActivitySubcomponentBuilder();
          }
        };
    this.storyFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_StoryFragment.StoryFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_StoryFragment.StoryFragmentSubcomponent.Builder get() {
            return new StoryFragmentSubcomponentBuilder();
          }
        };
    this.storyShareSettingDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_StoryShareSettingDialogFragment.StoryShareSettingDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_StoryShareSettingDialogFragment.StoryShareSettingDialogFragmentSubcomponent.Builder get() {
            return new StoryShareSettingDialogFragmentSubcomponentBuilder();
          }
        };
    this.storyViewerFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_StoryViewerFragment.StoryViewerFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_StoryViewerFragment.StoryViewerFragmentSubcomponent.Builder get() {
            return new StoryViewerFragmentSubcomponentBuilder();
          }
        };
    this.supportBaseActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_SupportBaseActivity.SupportBaseActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_SupportBaseActivity.SupportBaseActivitySubcomponent.Builder get() {
            return new SupportBaseActivitySubcomponentBuilder();
          }
        };
    this.termsOfUseActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_TermsOfUseActivity.TermsOfUseActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_TermsOfUseActivity.TermsOfUseActivitySubcomponent.Builder get() {
            return new TermsOfUseActivitySubcomponentBuilder();
          }
        };
    this.timerActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_TimerActivity.TimerActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_TimerActivity.TimerActivitySubcomponent.Builder get() {
            return new TimerActivitySubcomponentBuilder();
          }
        };
    this.trashCleanerServiceSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_TrashCleanerService.TrashCleanerServiceSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_TrashCleanerService.TrashCleanerServiceSubcomponent.Builder get() {
            return new TrashCleanerServiceSubcomponentBuilder();
          }
        };
    this.unreadStoryPlayDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_UnreadStoryPlayDialogFragment.UnreadStoryPlayDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_UnreadStoryPlayDialogFragment.UnreadStoryPlayDialogFragmentSubcomponent.Builder get() {
            return new UnreadStoryPlayDialogFragmentSubcomponentBuilder();
          }
        };
    this.videoLinkShareProgressDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_VideoLinkShareProgressDialogFragment.VideoLinkShareProgressDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_VideoLinkShareProgressDialogFragment.VideoLinkShareProgressDialogFragmentSubcomponent.Builder get() {
            return new VideoLinkShareProgressDialogFragmentSubcomponentBuilder();
          }
        };
    this.viewMyStoryActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_ViewMyStoryActivity.ViewMyStoryActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_ViewMyStoryActivity.ViewMyStoryActivitySubcomponent.Builder get() {
            return new ViewMyStoryActivitySubcomponentBuilder();
          }
        };
    this.voipGuideDialogFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_VoipGuideDialogFragmentFragment.VoipGuideDialogFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_VoipGuideDialogFragmentFragment.VoipGuideDialogFragmentSubcomponent.Builder get() {
            return new VoipGuideDialogFragmentSubcomponentBuilder();
          }
        };
    this.voipWalkThroughActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_VoipWalkThroughActivity.VoipWalkThroughActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_VoipWalkThroughActivity.VoipWalkThroughActivitySubcomponent.Builder get() {
            return new VoipWalkThroughActivitySubcomponentBuilder();
          }
        };
    this.wXEntryActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_WXEntryActivity.WXEntryActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_WXEntryActivity.WXEntryActivitySubcomponent.Builder get() {
            return new WXEntryActivitySubcomponentBuilder();
          }
        };
    this.walkThroughActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_WalkThroughActivity.WalkThroughActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_WalkThroughActivity.WalkThroughActivitySubcomponent.Builder get() {
            return new WalkThroughActivitySubcomponentBuilder();
          }
        };
    this.walkThroughFragmentSubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_WalkThroughFragment.WalkThroughFragmentSubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_WalkThroughFragment.WalkThroughFragmentSubcomponent.Builder get() {
            return new WalkThroughFragmentSubcomponentBuilder();
          }
        };
    this.weChatLinkActivitySubcomponentBuilderProvider =
        new Factory<SnowAndroidBindingModule_WeChatLinkActivity.WeChatLinkActivitySubcomponent.Builder>() {
          @Override
          public SnowAndroidBindingModule_WeChatLinkActivity.WeChatLinkActivitySubcomponent.Builder get() {
            return new WeChatLinkActivitySubcomponentBuilder();
          }
        };
    this.mapOfClassOfAndProviderOfFactoryOfProvider =
        MapProviderFactory.<Class<? extends Activity>, AndroidInjector.Factory<? extends Activity>>builder(48)
            .put(AddByFacebookActivity.class, (Provider) addByFacebookActivitySubcomponentBuilderProvider)
            .put(AddByLineActivity.class, (Provider) addByLineActivitySubcomponentBuilderProvider)
            .put(AddByUserNameActivity.class, (Provider) addByUserNameActivitySubcomponentBuilderProvider)
            .put(AddFriendsActivity.class, (Provider) addFriendsActivitySubcomponentBuilderProvider)
            .put(AddFromContactActivity.class, (Provider) addFromContactActivitySubcomponentBuilderProvider)
            .put(BaseSnsLinkActivity.class, (Provider) baseSnsLinkActivitySubcomponentBuilderProvider)
            .put(ChangeProfileActivity.class, (Provider) changeProfileActivitySubcomponentBuilderProvider)
            .put(ChatActivity.class, (Provider) chatActivitySubcomponentBuilderProvider)
            .put(ChatErrorActivity.class, (Provider) chatErrorActivitySubcomponentBuilderProvider)
            .put(ChatFriendSelectActivity.class, (Provider) chatFriendSelectActivitySubcomponentBuilderProvider)
            .put(CropProfileActivity.class, (Provider) cropProfileActivitySubcomponentBuilderProvider)
            .put(EmailLoginActivity.class, (Provider) emailLoginActivitySubcomponentBuilderProvider)
            .put(FacebookLinkActivity.class, (Provider) facebookLinkActivitySubcomponentBuilderProvider)
            .put(FindPlacesActivity.class, (Provider) findPlacesActivitySubcomponentBuilderProvider)
            .put(FollwerListActivity.class, (Provider) follwerListActivitySubcomponentBuilderProvider)
            .put(FriendListActivity.class, (Provider) friendListActivitySubcomponentBuilderProvider)
            .put(FriendSelectActivity.class, (Provider) friendSelectActivitySubcomponentBuilderProvider)
            .put(GalleryChooserActivity.class, (Provider) galleryChooserActivitySubcomponentBuilderProvider)
            .put(IntroPermissionCheckActivity.class, (Provider) introPermissionCheckActivitySubcomponentBuilderProvider)
            .put(JoinActivity.class, (Provider) joinActivitySubcomponentBuilderProvider)
            .put(LastLiveActivity.class, (Provider) lastLiveActivitySubcomponentBuilderProvider)
            .put(LineLinkActivity.class, (Provider) lineLinkActivitySubcomponentBuilderProvider)
            .put(LiveCastEditPublisherProfileActivity.class, (Provider) liveCastEditPublisherProfileActivitySubcomponentBuilderProvider)
            .put(LiveCastEditPublisherSnsIdActivity.class, (Provider) liveCastEditPublisherSnsIdActivitySubcomponentBuilderProvider)
            .put(LiveCastPublisherProfileActivity.class, (Provider) liveCastPublisherProfileActivitySubcomponentBuilderProvider)
            .put(LiveCastStreamQualityActivity.class, (Provider) liveCastStreamQualityActivitySubcomponentBuilderProvider)
            .put(LiveCastPublisherActivity.class, (Provider) liveCastPublisherActivitySubcomponentBuilderProvider)
            .put(LiveCastParticipantActivity.class, (Provider) liveCastParticipantActivitySubcomponentBuilderProvider)
            .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
            .put(MediaCropActivity.class, (Provider) mediaCropActivitySubcomponentBuilderProvider)
            .put(OptionalRegisterActivity.class, (Provider) optionalRegisterActivitySubcomponentBuilderProvider)
            .put(PastLiveActivity.class, (Provider) pastLiveActivitySubcomponentBuilderProvider)
            .put(QQLinkActivity.class, (Provider) qQLinkActivitySubcomponentBuilderProvider)
            .put(RealSplashActivity.class, (Provider) realSplashActivitySubcomponentBuilderProvider)
            .put(RegisterActivity.class, (Provider) registerActivitySubcomponentBuilderProvider)
            .put(ResetPasswordActivity.class, (Provider) resetPasswordActivitySubcomponentBuilderProvider)
            .put(SettingsActivity.class, (Provider) settingsActivitySubcomponentBuilderProvider)
            .put(SmsAuthActivity.class, (Provider) smsAuthActivitySubcomponentBuilderProvider)
            .put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider)
            .put(StoryBlockedFriendListActivity.class, (Provider) storyBlockedFriendListActivitySubcomponentBuilderProvider)
            .put(SupportBaseActivity.class, (Provider) supportBaseActivitySubcomponentBuilderProvider)
            .put(TermsOfUseActivity.class, (Provider) termsOfUseActivitySubcomponentBuilderProvider)
            .put(TimerActivity.class, (Provider) timerActivitySubcomponentBuilderProvider)
            .put(ViewMyStoryActivity.class, (Provider) viewMyStoryActivitySubcomponentBuilderProvider)
            .put(VoipWalkThroughActivity.class, (Provider) voipWalkThroughActivitySubcomponentBuilderProvider)
            .put(WXEntryActivity.class, (Provider) wXEntryActivitySubcomponentBuilderProvider)
            .put(WalkThroughActivity.class, (Provider) walkThroughActivitySubcomponentBuilderProvider)
            .put(WeChatLinkActivity.class, (Provider) weChatLinkActivitySubcomponentBuilderProvider)
            .build();
    this.dispatchingAndroidInjectorProvider =
        DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
    this.mapOfClassOfAndProviderOfFactoryOfProvider2 =
        MapProviderFactory.<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(65)
            .put(AbsDialogFragment.class, (Provider) absDialogFragmentSubcomponentBuilderProvider)
            .put(AbstractBaseMyStoryPlayDialogFragment.class, (Provider) abstractBaseMyStoryPlayDialogFragmentSubcomponentBuilderProvider)
            .put(AbstractDecorationFragment.class, (Provider) abstractDecorationFragmentSubcomponentBuilderProvider)
            .put(AddByLineFragment.class, (Provider) addByLineFragmentSubcomponentBuilderProvider)
            .put(AddFromContactFragment.class, (Provider) addFromContactFragmentSubcomponentBuilderProvider)
            .put(BaseChatStickerFragment.class, (Provider) baseChatStickerFragmentSubcomponentBuilderProvider)
            .put(BaseLiveCastDialogFragment.class, (Provider) baseLiveCastDialogFragmentSubcomponentBuilderProvider)
            .put(BaseLiveCastOverlayFragment.class, (Provider) baseLiveCastOverlayFragmentSubcomponentBuilderProvider)
            .put(CameraPreviewFragment.class, (Provider) cameraPreviewFragmentSubcomponentBuilderProvider)
            .put(ChatChannelFragment.class, (Provider) chatChannelFragmentSubcomponentBuilderProvider)
            .put(ChatFragment.class, (Provider) chatFragmentSubcomponentBuilderProvider)
            .put(ChatFriendSelectFragment.class, (Provider) chatFriendSelectFragmentSubcomponentBuilderProvider)
            .put(ChatMediaPreviewDialogFragment.class, (Provider) chatMediaPreviewDialogFragmentSubcomponentBuilderProvider)
            .put(ChatStickerChooserFragment.class, (Provider) chatStickerChooserFragmentSubcomponentBuilderProvider)
            .put(CommonProgressDialogFragment.class, (Provider) commonProgressDialogFragmentSubcomponentBuilderProvider)
            .put(ContentsPlayDialogFragment.class, (Provider) contentsPlayDialogFragmentSubcomponentBuilderProvider)
            .put(CountryPickerDialog.class, (Provider) countryPickerDialogSubcomponentBuilderProvider)
            .put(DialogLiveCastError.class, (Provider) dialogLiveCastErrorSubcomponentBuilderProvider)
            .put(DialogLiveCastUserList.class, (Provider) dialogLiveCastUserListSubcomponentBuilderProvider)
            .put(DialogUserProfile.class, (Provider) dialogUserProfileSubcomponentBuilderProvider)
            .put(DummyFragment.class, (Provider) dummyFragmentSubcomponentBuilderProvider)
            .put(FriendFindIntroFragment.class, (Provider) friendFindIntroFragmentSubcomponentBuilderProvider)
            .put(FriendFindLoadingFragment.class, (Provider) friendFindLoadingFragmentSubcomponentBuilderProvider)
            .put(FriendListFragment.class, (Provider) friendListFragmentSubcomponentBuilderProvider)
            .put(FriendProfileDialogFragment.class, (Provider) friendProfileDialogFragmentSubcomponentBuilderProvider)
            .put(FriendSelectFragment.class, (Provider) friendSelectFragmentSubcomponentBuilderProvider)
            .put(FriendSettingDialogFragment.class, (Provider) friendSettingDialogFragmentSubcomponentBuilderProvider)
            .put(GalleryFolderChooserFragment.class, (Provider) galleryFolderChooserFragmentSubcomponentBuilderProvider)
            .put(GalleryItemChooserFragment.class, (Provider) galleryItemChooserFragmentSubcomponentBuilderProvider)
            .put(IdRegisterFragment.class, (Provider) idRegisterFragmentSubcomponentBuilderProvider)
            .put(LifecycleDialogFragment.class, (Provider) lifecycleDialogFragmentSubcomponentBuilderProvider)
            .put(LiveCastCreateFragment.class, (Provider) liveCastCreateFragmentSubcomponentBuilderProvider)
            .put(LiveCastDisconnectedFragment.class, (Provider) liveCastDisconnectedFragmentSubcomponentBuilderProvider)
            .put(LiveCastEditPublisherProfileFragment.class, (Provider) liveCastEditPublisherProfileFragmentSubcomponentBuilderProvider)
            .put(LiveCastEditPublisherSnsIdFragment.class, (Provider) liveCastEditPublisherSnsIdFragmentSubcomponentBuilderProvider)
            .put(LiveCastEndParticipantFragment.class, (Provider) liveCastEndParticipantFragmentSubcomponentBuilderProvider)
            .put(LiveCastEndPublisherFragment.class, (Provider) liveCastEndPublisherFragmentSubcomponentBuilderProvider)
            .put(LiveCastLikeRankFragment.class, (Provider) liveCastLikeRankFragmentSubcomponentBuilderProvider)
            .put(LiveCastOverlayCleanViewFragment.class, (Provider) liveCastOverlayCleanViewFragmentSubcomponentBuilderProvider)
            .put(LiveCastOverlayParticipantFragment.class, (Provider) liveCastOverlayParticipantFragmentSubcomponentBuilderProvider)
            .put(LiveCastOverlayPublisherFragment.class, (Provider) liveCastOverlayPublisherFragmentSubcomponentBuilderProvider)
            .put(LiveCastParticipantFragment.class, (Provider) liveCastParticipantFragmentSubcomponentBuilderProvider)
            .put(LiveCastPublisherFragment.class, (Provider) liveCastPublisherFragmentSubcomponentBuilderProvider)
            .put(LiveCastPublisherProfileFragment.class, (Provider) liveCastPublisherProfileFragmentSubcomponentBuilderProvider)
            .put(LiveCastPublishingInfoDialogFragment.class, (Provider) liveCastPublishingInfoDialogFragmentSubcomponentBuilderProvider)
            .put(LivePlayDialogFragment.class, (Provider) livePlayDialogFragmentSubcomponentBuilderProvider)
            .put(LivePublicSettingFragment.class, (Provider) livePublicSettingFragmentSubcomponentBuilderProvider)
            .put(LocationPermissionDialogFragment.class, (Provider) locationPermissionDialogFragmentSubcomponentBuilderProvider)
            .put(MessagePlayDialogFragment.class, (Provider) messagePlayDialogFragmentSubcomponentBuilderProvider)
            .put(MyStoryManagePlayDialogFragment.class, (Provider) myStoryManagePlayDialogFragmentSubcomponentBuilderProvider)
            .put(MyStoryPlayDialogFragment.class, (Provider) myStoryPlayDialogFragmentSubcomponentBuilderProvider)
            .put(ReportDialogFragment.class, (Provider) reportDialogFragmentSubcomponentBuilderProvider)
            .put(ShareSnsDialogFragment.class, (Provider) shareSnsDialogFragmentSubcomponentBuilderProvider)
            .put(SmsAuthFragment.class, (Provider) smsAuthFragmentSubcomponentBuilderProvider)
            .put(SnowPhotoDecorationFragment.class, (Provider) snowPhotoDecorationFragmentSubcomponentBuilderProvider)
            .put(SnowRecentCallFragment.class, (Provider) snowRecentCallFragmentSubcomponentBuilderProvider)
            .put(SnowVideoDecorationFragment.class, (Provider) snowVideoDecorationFragmentSubcomponentBuilderProvider)
            .put(SnsShareFragment.class, (Provider) snsShareFragmentSubcomponentBuilderProvider)
            .put(StoryFragment.class, (Provider) storyFragmentSubcomponentBuilderProvider)
            .put(StoryShareSettingDialogFragment.class, (Provider) storyShareSettingDialogFragmentSubcomponentBuilderProvider)
            .put(StoryViewerFragment.class, (Provider) storyViewerFragmentSubcomponentBuilderProvider)
            .put(UnreadStoryPlayDialogFragment.class, (Provider) unreadStoryPlayDialogFragmentSubcomponentBuilderProvider)
            .put(VideoLinkShareProgressDialogFragment.class, (Provider) videoLinkShareProgressDialogFragmentSubcomponentBuilderProvider)
            .put(VoipGuideDialogFragment.class, (Provider) voipGuideDialogFragmentSubcomponentBuilderProvider)
            .put(WalkThroughFragment.class, (Provider) walkThroughFragmentSubcomponentBuilderProvider)
            .build();
    this.dispatchingAndroidInjectorProvider2 =
        DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider2);
    this.dispatchingAndroidInjectorProvider3 =
        DispatchingAndroidInjector_Factory.create(
            MapProviderFactory.<Class<? extends android.app.Fragment>, AndroidInjector.Factory<? extends android.app.Fragment>>empty());
    this.mapOfClassOfAndProviderOfFactoryOfProvider3 =
        MapProviderFactory.<Class<? extends Service>, AndroidInjector.Factory<? extends Service>>builder(1)
            .put(TrashCleanerService.class, (Provider) trashCleanerServiceSubcomponentBuilderProvider)
            .build();
    this.dispatchingAndroidInjectorProvider4 =
        DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider3);
    this.nbApplicationMembersInjector =
        NbApplication_MembersInjector.create(dispatchingAndroidInjectorProvider, dispatchingAndroidInjectorProvider4);
  }

  @Override
  public void inject(NbApplication app) {
    nbApplicationMembersInjector.injectMembers(app);
  }

  @Override
  public IExtSnowChatService chatService() {
    return extSnowChatServiceProvider.get();
  }

  @Override
  public BehaviorSubject<Long> cidObservable() {
    return cidObservableProvider.get();
  }

  @Override
  public FriendService friendService() {
    return friendServiceProvider.get();
  }

  @Override
  public UserSessionHelper userSessionHelper() {
    return userSessionHelperProvider.get();
  }

  @Override
  public SnowLifecycleCallbacks lifecycleCallbacks() {
    return snowLifecycleCallbacksProvider.get();
  }

  @Override
  public SqlBrite sqlBrite() {
    return sqlBriteProvider.get();
  }

  @Override
  public ClassResolver classResolver() {
    return classResolverProvider.get();
  }

  @Override
  public PopServer popServer() {
    return popServerProvider.get();
  }

  @Override
  public com.peldatia.snow.business.PushBO pushBO() {
    return pushBOProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetModule netModule;

    private ChatModule chatModule;

    private SnowChatConfigModule snowChatConfigModule;

    private Builder() {}

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      if (chatModule == null) {
        this.chatModule = new ChatModule();
      }
      if (snowChatConfigModule == null) {
        this.snowChatConfigModule = new SnowChatConfigModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder chatModule(ChatModule chatModule) {
      this.chatModule = Preconditions.checkNotNull(chatModule);
      return this;
    }

    public Builder snowChatConfigModule(SnowChatConfigModule snowChatConfigModule) {
      this.snowChatConfigModule = Preconditions.checkNotNull(snowChatConfigModule);
      return this;
    }
  }

  private final class AbsDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_AbsDialogFragment.AbsDialogFragmentSubcomponent.Builder {
    private AbsDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_AbsDialogFragment.AbsDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AbsDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new AbsDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AbsDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class AbsDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_AbsDialogFragment.AbsDialogFragmentSubcomponent {
    private MembersInjector<AbsDialogFragment> absDialogFragmentMembersInjector;

    private AbsDialogFragmentSubcomponentImpl(AbsDialogFragmentSubcomponentBuilder builder) {
      this.absDialogFragmentMembersInjector = (MembersInjector) AbsDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(AbsDialogFragment arg0) {
      absDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class AbstractBaseMyStoryPlayDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_AbstractBaseMyStoryPlayDialogFragment.AbstractBaseMyStoryPlayDialogFragmentSubcomponent.Builder {
    private AbstractBaseMyStoryPlayDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_AbstractBaseMyStoryPlayDialogFragment.AbstractBaseMyStoryPlayDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AbstractBaseMyStoryPlayDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new AbstractBaseMyStoryPlayDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AbstractBaseMyStoryPlayDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class AbstractBaseMyStoryPlayDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_AbstractBaseMyStoryPlayDialogFragment.AbstractBaseMyStoryPlayDialogFragmentSubcomponent {
    private MembersInjector<AbstractBaseMyStoryPlayDialogFragment> abstractBaseMyStoryPlayDialogFragmentMembersInjector;

    private AbstractBaseMyStoryPlayDialogFragmentSubcomponentImpl(AbstractBaseMyStoryPlayDialogFragmentSubcomponentBuilder builder) {
      this.abstractBaseMyStoryPlayDialogFragmentMembersInjector = (MembersInjector) AbstractBaseMyStoryPlayDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(AbstractBaseMyStoryPlayDialogFragment arg0) {
      abstractBaseMyStoryPlayDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class AbstractDecorationFragmentSubcomponentBuilder extends SnowAndroidBindingModule_AbstractDecorationFragment.AbstractDecorationFragmentSubcomponent.Builder {
    private AbstractDecorationFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_AbstractDecorationFragment.AbstractDecorationFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AbstractDecorationFragment.class.getCanonicalName() + " must be set");
      }
      return new AbstractDecorationFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AbstractDecorationFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class AbstractDecorationFragmentSubcomponentImpl implements SnowAndroidBindingModule_AbstractDecorationFragment.AbstractDecorationFragmentSubcomponent {
    private MembersInjector<AbstractDecorationFragment> abstractDecorationFragmentMembersInjector;

    private AbstractDecorationFragmentSubcomponentImpl(AbstractDecorationFragmentSubcomponentBuilder builder) {
      this.abstractDecorationFragmentMembersInjector = (MembersInjector) AbstractDecorationFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(AbstractDecorationFragment arg0) {
      abstractDecorationFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class AddByFacebookActivitySubcomponentBuilder extends SnowAndroidBindingModule_AddByFacebookActivity.AddByFacebookActivitySubcomponent.Builder {
    private AddByFacebookActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_AddByFacebookActivity.AddByFacebookActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddByFacebookActivity.class.getCanonicalName() + " must be set");
      }
      return new AddByFacebookActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddByFacebookActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class AddByFacebookActivitySubcomponentImpl implements SnowAndroidBindingModule_AddByFacebookActivity.AddByFacebookActivitySubcomponent {
    private MembersInjector<AddByFacebookActivity> addByFacebookActivityMembersInjector;

    private AddByFacebookActivitySubcomponentImpl(AddByFacebookActivitySubcomponentBuilder builder) {
      this.addByFacebookActivityMembersInjector = (MembersInjector) AddByFacebookActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(AddByFacebookActivity arg0) {
      addByFacebookActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class AddByLineActivitySubcomponentBuilder extends SnowAndroidBindingModule_AddByLineActivity.AddByLineActivitySubcomponent.Builder {
    private AddByLineActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_AddByLineActivity.AddByLineActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddByLineActivity.class.getCanonicalName() + " must be set");
      }
      return new AddByLineActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddByLineActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class AddByLineActivitySubcomponentImpl implements SnowAndroidBindingModule_AddByLineActivity.AddByLineActivitySubcomponent {
    private MembersInjector<AddByLineActivity> addByLineActivityMembersInjector;

    private AddByLineActivitySubcomponentImpl(AddByLineActivitySubcomponentBuilder builder) {
      this.addByLineActivityMembersInjector = (MembersInjector) AddByLineActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(AddByLineActivity arg0) {
      addByLineActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class AddByLineFragmentSubcomponentBuilder extends SnowAndroidBindingModule_AddByLineFragment.AddByLineFragmentSubcomponent.Builder {
    private AddByLineFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_AddByLineFragment.AddByLineFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddByLineFragment.class.getCanonicalName() + " must be set");
      }
      return new AddByLineFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddByLineFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class AddByLineFragmentSubcomponentImpl implements SnowAndroidBindingModule_AddByLineFragment.AddByLineFragmentSubcomponent {
    private MembersInjector<AddByLineFragment> addByLineFragmentMembersInjector;

    private AddByLineFragmentSubcomponentImpl(AddByLineFragmentSubcomponentBuilder builder) {
      this.addByLineFragmentMembersInjector = (MembersInjector) AddByLineFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.extSnowChatServiceProvider);
    }

    @Override
    public void inject(AddByLineFragment arg0) {
      addByLineFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class AddByUserNameActivitySubcomponentBuilder extends SnowAndroidBindingModule_AddByUserNameActivity.AddByUserNameActivitySubcomponent.Builder {
    private AddByUserNameActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_AddByUserNameActivity.AddByUserNameActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddByUserNameActivity.class.getCanonicalName() + " must be set");
      }
      return new AddByUserNameActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddByUserNameActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class AddByUserNameActivitySubcomponentImpl implements SnowAndroidBindingModule_AddByUserNameActivity.AddByUserNameActivitySubcomponent {
    private MembersInjector<AddByUserNameActivity> addByUserNameActivityMembersInjector;

    private AddByUserNameActivitySubcomponentImpl(AddByUserNameActivitySubcomponentBuilder builder) {
      this.addByUserNameActivityMembersInjector = (MembersInjector) AddByUserNameActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(AddByUserNameActivity arg0) {
      addByUserNameActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class AddFriendsActivitySubcomponentBuilder extends SnowAndroidBindingModule_AddFriendsActivity.AddFriendsActivitySubcomponent.Builder {
    private AddFriendsActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_AddFriendsActivity.AddFriendsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddFriendsActivity.class.getCanonicalName() + " must be set");
      }
      return new AddFriendsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddFriendsActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class AddFriendsActivitySubcomponentImpl implements SnowAndroidBindingModule_AddFriendsActivity.AddFriendsActivitySubcomponent {
    private MembersInjector<AddFriendsActivity> addFriendsActivityMembersInjector;

    private AddFriendsActivitySubcomponentImpl(AddFriendsActivitySubcomponentBuilder builder) {
      this.addFriendsActivityMembersInjector = (MembersInjector) AddFriendsActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(AddFriendsActivity arg0) {
      addFriendsActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class AddFromContactActivitySubcomponentBuilder extends SnowAndroidBindingModule_AddFromContactActivity.AddFromContactActivitySubcomponent.Builder {
    private AddFromContactActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_AddFromContactActivity.AddFromContactActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddFromContactActivity.class.getCanonicalName() + " must be set");
      }
      return new AddFromContactActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddFromContactActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class AddFromContactActivitySubcomponentImpl implements SnowAndroidBindingModule_AddFromContactActivity.AddFromContactActivitySubcomponent {
    private MembersInjector<AddFromContactActivity> addFromContactActivityMembersInjector;

    private AddFromContactActivitySubcomponentImpl(AddFromContactActivitySubcomponentBuilder builder) {
      this.addFromContactActivityMembersInjector = (MembersInjector) AddFromContactActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(AddFromContactActivity arg0) {
      addFromContactActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class AddFromContactFragmentSubcomponentBuilder extends SnowAndroidBindingModule_AddFromContactFragment.AddFromContactFragmentSubcomponent.Builder {
    private AddFromContactFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_AddFromContactFragment.AddFromContactFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AddFromContactFragment.class.getCanonicalName() + " must be set");
      }
      return new AddFromContactFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AddFromContactFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class AddFromContactFragmentSubcomponentImpl implements SnowAndroidBindingModule_AddFromContactFragment.AddFromContactFragmentSubcomponent {
    private MembersInjector<AddFromContactFragment> addFromContactFragmentMembersInjector;

    private AddFromContactFragmentSubcomponentImpl(AddFromContactFragmentSubcomponentBuilder builder) {
      this.addFromContactFragmentMembersInjector = (MembersInjector) AddFromContactFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider);
    }

    @Override
    public void inject(AddFromContactFragment arg0) {
      addFromContactFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class BaseChatStickerFragmentSubcomponentBuilder extends SnowAndroidBindingModule_BaseChatStickerFragment.BaseChatStickerFragmentSubcomponent.Builder {
    private BaseChatStickerFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_BaseChatStickerFragment.BaseChatStickerFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BaseChatStickerFragment.class.getCanonicalName() + " must be set");
      }
      return new BaseChatStickerFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BaseChatStickerFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class BaseChatStickerFragmentSubcomponentImpl implements SnowAndroidBindingModule_BaseChatStickerFragment.BaseChatStickerFragmentSubcomponent {
    private BaseChatStickerFragmentSubcomponentImpl(BaseChatStickerFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(BaseChatStickerFragment arg0) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(arg0, DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
      BaseFragment_MembersInjector.injectSnowBus(arg0, DaggerAppComponent.this.snowBusProvider);
    }
  }

  private final class BaseLiveCastDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_BaseLiveCastDialogFragment.BaseLiveCastDialogFragmentSubcomponent.Builder {
    private BaseLiveCastDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_BaseLiveCastDialogFragment.BaseLiveCastDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BaseLiveCastDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new BaseLiveCastDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BaseLiveCastDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class BaseLiveCastDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_BaseLiveCastDialogFragment.BaseLiveCastDialogFragmentSubcomponent {
    private MembersInjector<BaseLiveCastDialogFragment> baseLiveCastDialogFragmentMembersInjector;

    private BaseLiveCastDialogFragmentSubcomponentImpl(BaseLiveCastDialogFragmentSubcomponentBuilder builder) {
      this.baseLiveCastDialogFragmentMembersInjector = (MembersInjector) BaseLiveCastDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.liveChatServiceProvider);
    }

    @Override
    public void inject(BaseLiveCastDialogFragment arg0) {
      baseLiveCastDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class BaseLiveCastOverlayFragmentSubcomponentBuilder extends SnowAndroidBindingModule_BaseLiveCastOverlayFragment.BaseLiveCastOverlayFragmentSubcomponent.Builder {
    private BaseLiveCastOverlayFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_BaseLiveCastOverlayFragment.BaseLiveCastOverlayFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BaseLiveCastOverlayFragment.class.getCanonicalName() + " must be set");
      }
      return new BaseLiveCastOverlayFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BaseLiveCastOverlayFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class BaseLiveCastOverlayFragmentSubcomponentImpl implements SnowAndroidBindingModule_BaseLiveCastOverlayFragment.BaseLiveCastOverlayFragmentSubcomponent {
    private MembersInjector<BaseLiveCastOverlayFragment> baseLiveCastOverlayFragmentMembersInjector;

    private BaseLiveCastOverlayFragmentSubcomponentImpl(BaseLiveCastOverlayFragmentSubcomponentBuilder builder) {
      this.baseLiveCastOverlayFragmentMembersInjector = (MembersInjector) BaseLiveCastOverlayFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.liveChatServiceProvider, DaggerAppComponent.this.gsonProvider);
    }

    @Override
    public void inject(BaseLiveCastOverlayFragment arg0) {
      baseLiveCastOverlayFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class BaseSnsLinkActivitySubcomponentBuilder extends SnowAndroidBindingModule_BaseSnsLinkActivity.BaseSnsLinkActivitySubcomponent.Builder {
    private BaseSnsLinkActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_BaseSnsLinkActivity.BaseSnsLinkActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BaseSnsLinkActivity.class.getCanonicalName() + " must be set");
      }
      return new BaseSnsLinkActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BaseSnsLinkActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class BaseSnsLinkActivitySubcomponentImpl implements SnowAndroidBindingModule_BaseSnsLinkActivity.BaseSnsLinkActivitySubcomponent {
    private MembersInjector<BaseSnsLinkActivity> baseSnsLinkActivityMembersInjector;

    private BaseSnsLinkActivitySubcomponentImpl(BaseSnsLinkActivitySubcomponentBuilder builder) {
      this.baseSnsLinkActivityMembersInjector = (MembersInjector) BaseSnsLinkActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(BaseSnsLinkActivity arg0) {
      baseSnsLinkActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class CameraPreviewFragmentSubcomponentBuilder extends SnowAndroidBindingModule_CameraPreviewFragment.CameraPreviewFragmentSubcomponent.Builder {
    private CameraPreviewFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_CameraPreviewFragment.CameraPreviewFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CameraPreviewFragment.class.getCanonicalName() + " must be set");
      }
      return new CameraPreviewFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CameraPreviewFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CameraPreviewFragmentSubcomponentImpl implements SnowAndroidBindingModule_CameraPreviewFragment.CameraPreviewFragmentSubcomponent {
    private MembersInjector<CameraPreviewFragment> cameraPreviewFragmentMembersInjector;

    private CameraPreviewFragmentSubcomponentImpl(CameraPreviewFragmentSubcomponentBuilder builder) {
      this.cameraPreviewFragmentMembersInjector = (MembersInjector) CameraPreviewFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider);
    }

    @Override
    public void inject(CameraPreviewFragment arg0) {
      cameraPreviewFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class ChangeProfileActivitySubcomponentBuilder extends SnowAndroidBindingModule_ChangeProfileActivity.ChangeProfileActivitySubcomponent.Builder {
    private ChangeProfileActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_ChangeProfileActivity.ChangeProfileActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChangeProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new ChangeProfileActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChangeProfileActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ChangeProfileActivitySubcomponentImpl implements SnowAndroidBindingModule_ChangeProfileActivity.ChangeProfileActivitySubcomponent {
    private MembersInjector<ChangeProfileActivity> changeProfileActivityMembersInjector;

    private ChangeProfileActivitySubcomponentImpl(ChangeProfileActivitySubcomponentBuilder builder) {
      this.changeProfileActivityMembersInjector = (MembersInjector) DaggerAppCompatActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(ChangeProfileActivity arg0) {
      changeProfileActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class ChatActivitySubcomponentBuilder extends SnowAndroidBindingModule_ChatActivity.ChatActivitySubcomponent.Builder {
    private ChatActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_ChatActivity.ChatActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChatActivity.class.getCanonicalName() + " must be set");
      }
      return new ChatActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChatActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ChatActivitySubcomponentImpl implements SnowAndroidBindingModule_ChatActivity.ChatActivitySubcomponent {
    private MembersInjector<ChatActivity> chatActivityMembersInjector;

    private ChatActivitySubcomponentImpl(ChatActivitySubcomponentBuilder builder) {
      this.chatActivityMembersInjector = (MembersInjector) ChatActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(ChatActivity arg0) {
      chatActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class ChatChannelFragmentSubcomponentBuilder extends SnowAndroidBindingModule_ChatChannelFragment.ChatChannelFragmentSubcomponent.Builder {
    private ChatChannelFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_ChatChannelFragment.ChatChannelFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChatChannelFragment.class.getCanonicalName() + " must be set");
      }
      return new ChatChannelFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChatChannelFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ChatChannelFragmentSubcomponentImpl implements SnowAndroidBindingModule_ChatChannelFragment.ChatChannelFragmentSubcomponent {
    private MembersInjector<ChatChannelFragment> chatChannelFragmentMembersInjector;

    private ChatChannelFragmentSubcomponentImpl(ChatChannelFragmentSubcomponentBuilder builder) {
      this.chatChannelFragmentMembersInjector = (MembersInjector) ChatChannelFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.extSnowChatServiceProvider, DaggerAppComponent.this.chatChannelDataLoaderProvider);
    }

    @Override
    public void inject(ChatChannelFragment arg0) {
      chatChannelFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class ChatErrorActivitySubcomponentBuilder extends SnowAndroidBindingModule_ChatErrorActivity.ChatErrorActivitySubcomponent.Builder {
    private ChatErrorActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_ChatErrorActivity.ChatErrorActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChatErrorActivity.class.getCanonicalName() + " must be set");
      }
      return new ChatErrorActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChatErrorActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ChatErrorActivitySubcomponentImpl implements SnowAndroidBindingModule_ChatErrorActivity.ChatErrorActivitySubcomponent {
    private MembersInjector<ChatErrorActivity> chatErrorActivityMembersInjector;

    private ChatErrorActivitySubcomponentImpl(ChatErrorActivitySubcomponentBuilder builder) {
      this.chatErrorActivityMembersInjector = (MembersInjector) DaggerAppCompatActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(ChatErrorActivity arg0) {
      chatErrorActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class ChatFragmentSubcomponentBuilder extends SnowAndroidBindingModule_ChatFragment.ChatFragmentSubcomponent.Builder {
    private ChatFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_ChatFragment.ChatFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChatFragment.class.getCanonicalName() + " must be set");
      }
      return new ChatFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChatFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ChatFragmentSubcomponentImpl implements SnowAndroidBindingModule_ChatFragment.ChatFragmentSubcomponent {
    private ChatFragmentSubcomponentImpl(ChatFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ChatFragment arg0) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(arg0, DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
      BaseFragment_MembersInjector.injectSnowBus(arg0, DaggerAppComponent.this.snowBusProvider);
    }
  }

  private final class ChatFriendSelectActivitySubcomponentBuilder extends SnowAndroidBindingModule_ChatFriendSelectActivity.ChatFriendSelectActivitySubcomponent.Builder {
    private ChatFriendSelectActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_ChatFriendSelectActivity.ChatFriendSelectActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChatFriendSelectActivity.class.getCanonicalName() + " must be set");
      }
      return new ChatFriendSelectActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChatFriendSelectActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ChatFriendSelectActivitySubcomponentImpl implements SnowAndroidBindingModule_ChatFriendSelectActivity.ChatFriendSelectActivitySubcomponent {
    private MembersInjector<ChatFriendSelectActivity> chatFriendSelectActivityMembersInjector;

    private ChatFriendSelectActivitySubcomponentImpl(ChatFriendSelectActivitySubcomponentBuilder builder) {
      this.chatFriendSelectActivityMembersInjector = (MembersInjector) DaggerAppCompatActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(ChatFriendSelectActivity arg0) {
      chatFriendSelectActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class ChatFriendSelectFragmentSubcomponentBuilder extends SnowAndroidBindingModule_ChatFriendSelectFragment.ChatFriendSelectFragmentSubcomponent.Builder {
    private ChatFriendSelectFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_ChatFriendSelectFragment.ChatFriendSelectFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChatFriendSelectFragment.class.getCanonicalName() + " must be set");
      }
      return new ChatFriendSelectFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChatFriendSelectFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ChatFriendSelectFragmentSubcomponentImpl implements SnowAndroidBindingModule_ChatFriendSelectFragment.ChatFriendSelectFragmentSubcomponent {
    private ChatFriendSelectFragmentSubcomponentImpl(ChatFriendSelectFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ChatFriendSelectFragment arg0) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(arg0, DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
      BaseFragment_MembersInjector.injectSnowBus(arg0, DaggerAppComponent.this.snowBusProvider);
    }
  }

  private final class ChatMediaPreviewDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_ChatMediaPreviewDialogFragment.ChatMediaPreviewDialogFragmentSubcomponent.Builder {
    private ChatMediaPreviewDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_ChatMediaPreviewDialogFragment.ChatMediaPreviewDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChatMediaPreviewDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new ChatMediaPreviewDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChatMediaPreviewDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ChatMediaPreviewDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_ChatMediaPreviewDialogFragment.ChatMediaPreviewDialogFragmentSubcomponent {
    private MembersInjector<ChatMediaPreviewDialogFragment> chatMediaPreviewDialogFragmentMembersInjector;

    private ChatMediaPreviewDialogFragmentSubcomponentImpl(ChatMediaPreviewDialogFragmentSubcomponentBuilder builder) {
      this.chatMediaPreviewDialogFragmentMembersInjector = (MembersInjector) AbsDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(ChatMediaPreviewDialogFragment arg0) {
      chatMediaPreviewDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class ChatStickerChooserFragmentSubcomponentBuilder extends SnowAndroidBindingModule_ChatStickerChooserFragment.ChatStickerChooserFragmentSubcomponent.Builder {
    private ChatStickerChooserFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_ChatStickerChooserFragment.ChatStickerChooserFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChatStickerChooserFragment.class.getCanonicalName() + " must be set");
      }
      return new ChatStickerChooserFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChatStickerChooserFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ChatStickerChooserFragmentSubcomponentImpl implements SnowAndroidBindingModule_ChatStickerChooserFragment.ChatStickerChooserFragmentSubcomponent {
    private ChatStickerChooserFragmentSubcomponentImpl(ChatStickerChooserFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ChatStickerChooserFragment arg0) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(arg0, DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
      BaseFragment_MembersInjector.injectSnowBus(arg0, DaggerAppComponent.this.snowBusProvider);
    }
  }

  private final class CommonProgressDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_CommonProgressDialogFragment.CommonProgressDialogFragmentSubcomponent.Builder {
    private CommonProgressDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_CommonProgressDialogFragment.CommonProgressDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CommonProgressDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new CommonProgressDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CommonProgressDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CommonProgressDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_CommonProgressDialogFragment.CommonProgressDialogFragmentSubcomponent {
    private MembersInjector<CommonProgressDialogFragment> commonProgressDialogFragmentMembersInjector;

    private CommonProgressDialogFragmentSubcomponentImpl(CommonProgressDialogFragmentSubcomponentBuilder builder) {
      this.commonProgressDialogFragmentMembersInjector = (MembersInjector) CommonProgressDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(CommonProgressDialogFragment arg0) {
      commonProgressDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class ContentsPlayDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_ContentsPlayDialogFragment.ContentsPlayDialogFragmentSubcomponent.Builder {
    private ContentsPlayDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_ContentsPlayDialogFragment.ContentsPlayDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContentsPlayDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new ContentsPlayDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContentsPlayDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ContentsPlayDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_ContentsPlayDialogFragment.ContentsPlayDialogFragmentSubcomponent {
    private MembersInjector<ContentsPlayDialogFragment> contentsPlayDialogFragmentMembersInjector;

    private ContentsPlayDialogFragmentSubcomponentImpl(ContentsPlayDialogFragmentSubcomponentBuilder builder) {
      this.contentsPlayDialogFragmentMembersInjector = (MembersInjector) ContentsPlayDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(ContentsPlayDialogFragment arg0) {
      contentsPlayDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class CountryPickerDialogSubcomponentBuilder extends SnowAndroidBindingModule_CountryPickerDialog.CountryPickerDialogSubcomponent.Builder {
    private CountryPickerDialog seedInstance;

    @Override
    public SnowAndroidBindingModule_CountryPickerDialog.CountryPickerDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CountryPickerDialog.class.getCanonicalName() + " must be set");
      }
      return new CountryPickerDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CountryPickerDialog arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CountryPickerDialogSubcomponentImpl implements SnowAndroidBindingModule_CountryPickerDialog.CountryPickerDialogSubcomponent {
    private MembersInjector<CountryPickerDialog> countryPickerDialogMembersInjector;

    private CountryPickerDialogSubcomponentImpl(CountryPickerDialogSubcomponentBuilder builder) {
      this.countryPickerDialogMembersInjector = (MembersInjector) CountryPickerDialog_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(CountryPickerDialog arg0) {
      countryPickerDialogMembersInjector.injectMembers(arg0);
    }
  }

  private final class CropProfileActivitySubcomponentBuilder extends SnowAndroidBindingModule_CropProfileActivity.CropProfileActivitySubcomponent.Builder {
    private CropProfileActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_CropProfileActivity.CropProfileActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CropProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new CropProfileActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CropProfileActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CropProfileActivitySubcomponentImpl implements SnowAndroidBindingModule_CropProfileActivity.CropProfileActivitySubcomponent {
    private MembersInjector<CropProfileActivity> cropProfileActivityMembersInjector;

    private CropProfileActivitySubcomponentImpl(CropProfileActivitySubcomponentBuilder builder) {
      this.cropProfileActivityMembersInjector = (MembersInjector) DaggerAppCompatActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(CropProfileActivity arg0) {
      cropProfileActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class DialogLiveCastErrorSubcomponentBuilder extends SnowAndroidBindingModule_DialogLiveCastError.DialogLiveCastErrorSubcomponent.Builder {
    private DialogLiveCastError seedInstance;

    @Override
    public SnowAndroidBindingModule_DialogLiveCastError.DialogLiveCastErrorSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DialogLiveCastError.class.getCanonicalName() + " must be set");
      }
      return new DialogLiveCastErrorSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DialogLiveCastError arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class DialogLiveCastErrorSubcomponentImpl implements SnowAndroidBindingModule_DialogLiveCastError.DialogLiveCastErrorSubcomponent {
    private MembersInjector<DialogLiveCastError> dialogLiveCastErrorMembersInjector;

    private DialogLiveCastErrorSubcomponentImpl(DialogLiveCastErrorSubcomponentBuilder builder) {
      this.dialogLiveCastErrorMembersInjector = (MembersInjector) DialogLiveCastError_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(DialogLiveCastError arg0) {
      dialogLiveCastErrorMembersInjector.injectMembers(arg0);
    }
  }

  private final class DialogLiveCastUserListSubcomponentBuilder extends SnowAndroidBindingModule_DialogLiveCastUserList.DialogLiveCastUserListSubcomponent.Builder {
    private DialogLiveCastUserList seedInstance;

    @Override
    public SnowAndroidBindingModule_DialogLiveCastUserList.DialogLiveCastUserListSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DialogLiveCastUserList.class.getCanonicalName() + " must be set");
      }
      return new DialogLiveCastUserListSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DialogLiveCastUserList arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class DialogLiveCastUserListSubcomponentImpl implements SnowAndroidBindingModule_DialogLiveCastUserList.DialogLiveCastUserListSubcomponent {
    private MembersInjector<DialogLiveCastUserList> dialogLiveCastUserListMembersInjector;

    private DialogLiveCastUserListSubcomponentImpl(DialogLiveCastUserListSubcomponentBuilder builder) {
      this.dialogLiveCastUserListMembersInjector = (MembersInjector) DialogLiveCastUserList_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.liveChatServiceProvider);
    }

    @Override
    public void inject(DialogLiveCastUserList arg0) {
      dialogLiveCastUserListMembersInjector.injectMembers(arg0);
    }
  }

  private final class DialogUserProfileSubcomponentBuilder extends SnowAndroidBindingModule_DialogUserProfile.DialogUserProfileSubcomponent.Builder {
    private DialogUserProfile seedInstance;

    @Override
    public SnowAndroidBindingModule_DialogUserProfile.DialogUserProfileSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DialogUserProfile.class.getCanonicalName() + " must be set");
      }
      return new DialogUserProfileSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DialogUserProfile arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class DialogUserProfileSubcomponentImpl implements SnowAndroidBindingModule_DialogUserProfile.DialogUserProfileSubcomponent {
    private MembersInjector<DialogUserProfile> dialogUserProfileMembersInjector;

    private DialogUserProfileSubcomponentImpl(DialogUserProfileSubcomponentBuilder builder) {
      this.dialogUserProfileMembersInjector = (MembersInjector) DialogUserProfile_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.liveChatServiceProvider);
    }

    @Override
    public void inject(DialogUserProfile arg0) {
      dialogUserProfileMembersInjector.injectMembers(arg0);
    }
  }

  private final class DummyFragmentSubcomponentBuilder extends SnowAndroidBindingModule_DummyFragment.DummyFragmentSubcomponent.Builder {
    private DummyFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_DummyFragment.DummyFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DummyFragment.class.getCanonicalName() + " must be set");
      }
      return new DummyFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DummyFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class DummyFragmentSubcomponentImpl implements SnowAndroidBindingModule_DummyFragment.DummyFragmentSubcomponent {
    private MembersInjector<DummyFragment> dummyFragmentMembersInjector;

    private DummyFragmentSubcomponentImpl(DummyFragmentSubcomponentBuilder builder) {
      this.dummyFragmentMembersInjector = (MembersInjector) DummyFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider);
    }

    @Override
    public void inject(DummyFragment arg0) {
      dummyFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class EmailLoginActivitySubcomponentBuilder extends SnowAndroidBindingModule_EmailLoginActivity.EmailLoginActivitySubcomponent.Builder {
    private EmailLoginActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_EmailLoginActivity.EmailLoginActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EmailLoginActivity.class.getCanonicalName() + " must be set");
      }
      return new EmailLoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EmailLoginActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class EmailLoginActivitySubcomponentImpl implements SnowAndroidBindingModule_EmailLoginActivity.EmailLoginActivitySubcomponent {
    private MembersInjector<EmailLoginActivity> emailLoginActivityMembersInjector;

    private EmailLoginActivitySubcomponentImpl(EmailLoginActivitySubcomponentBuilder builder) {
      this.emailLoginActivityMembersInjector = (MembersInjector) EmailLoginActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(EmailLoginActivity arg0) {
      emailLoginActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class FacebookLinkActivitySubcomponentBuilder extends SnowAndroidBindingModule_FacebookLinkActivity.FacebookLinkActivitySubcomponent.Builder {
    private FacebookLinkActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_FacebookLinkActivity.FacebookLinkActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FacebookLinkActivity.class.getCanonicalName() + " must be set");
      }
      return new FacebookLinkActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FacebookLinkActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FacebookLinkActivitySubcomponentImpl implements SnowAndroidBindingModule_FacebookLinkActivity.FacebookLinkActivitySubcomponent {
    private MembersInjector<FacebookLinkActivity> facebookLinkActivityMembersInjector;

    private FacebookLinkActivitySubcomponentImpl(FacebookLinkActivitySubcomponentBuilder builder) {
      this.facebookLinkActivityMembersInjector = (MembersInjector) FacebookLinkActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(FacebookLinkActivity arg0) {
      facebookLinkActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class FindPlacesActivitySubcomponentBuilder extends SnowAndroidBindingModule_FindPlacesActivity.FindPlacesActivitySubcomponent.Builder {
    private FindPlacesActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_FindPlacesActivity.FindPlacesActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FindPlacesActivity.class.getCanonicalName() + " must be set");
      }
      return new FindPlacesActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FindPlacesActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FindPlacesActivitySubcomponentImpl implements SnowAndroidBindingModule_FindPlacesActivity.FindPlacesActivitySubcomponent {
    private MembersInjector<FindPlacesActivity> findPlacesActivityMembersInjector;

    private FindPlacesActivitySubcomponentImpl(FindPlacesActivitySubcomponentBuilder builder) {
      this.findPlacesActivityMembersInjector = (MembersInjector) FindPlacesActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(FindPlacesActivity arg0) {
      findPlacesActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class FollwerListActivitySubcomponentBuilder extends SnowAndroidBindingModule_FollwerListActivity.FollwerListActivitySubcomponent.Builder {
    private FollwerListActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_FollwerListActivity.FollwerListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FollwerListActivity.class.getCanonicalName() + " must be set");
      }
      return new FollwerListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FollwerListActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FollwerListActivitySubcomponentImpl implements SnowAndroidBindingModule_FollwerListActivity.FollwerListActivitySubcomponent {
    private MembersInjector<FollwerListActivity> follwerListActivityMembersInjector;

    private FollwerListActivitySubcomponentImpl(FollwerListActivitySubcomponentBuilder builder) {
      this.follwerListActivityMembersInjector = (MembersInjector) FollwerListActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(FollwerListActivity arg0) {
      follwerListActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class FriendFindIntroFragmentSubcomponentBuilder extends SnowAndroidBindingModule_FriendFindIntroFragment.FriendFindIntroFragmentSubcomponent.Builder {
    private FriendFindIntroFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_FriendFindIntroFragment.FriendFindIntroFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FriendFindIntroFragment.class.getCanonicalName() + " must be set");
      }
      return new FriendFindIntroFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FriendFindIntroFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FriendFindIntroFragmentSubcomponentImpl implements SnowAndroidBindingModule_FriendFindIntroFragment.FriendFindIntroFragmentSubcomponent {
    private MembersInjector<FriendFindIntroFragment> friendFindIntroFragmentMembersInjector;

    private FriendFindIntroFragmentSubcomponentImpl(FriendFindIntroFragmentSubcomponentBuilder builder) {
      this.friendFindIntroFragmentMembersInjector = (MembersInjector) FriendFindIntroFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider);
    }

    @Override
    public void inject(FriendFindIntroFragment arg0) {
      friendFindIntroFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class FriendFindLoadingFragmentSubcomponentBuilder extends SnowAndroidBindingModule_FriendFindLoadingFragment.FriendFindLoadingFragmentSubcomponent.Builder {
    private FriendFindLoadingFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_FriendFindLoadingFragment.FriendFindLoadingFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FriendFindLoadingFragment.class.getCanonicalName() + " must be set");
      }
      return new FriendFindLoadingFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FriendFindLoadingFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FriendFindLoadingFragmentSubcomponentImpl implements SnowAndroidBindingModule_FriendFindLoadingFragment.FriendFindLoadingFragmentSubcomponent {
    private MembersInjector<FriendFindLoadingFragment> friendFindLoadingFragmentMembersInjector;

    private FriendFindLoadingFragmentSubcomponentImpl(FriendFindLoadingFragmentSubcomponentBuilder builder) {
      this.friendFindLoadingFragmentMembersInjector = (MembersInjector) FriendFindLoadingFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider);
    }

    @Override
    public void inject(FriendFindLoadingFragment arg0) {
      friendFindLoadingFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class FriendListActivitySubcomponentBuilder extends SnowAndroidBindingModule_FriendListActivity.FriendListActivitySubcomponent.Builder {
    private FriendListActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_FriendListActivity.FriendListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FriendListActivity.class.getCanonicalName() + " must be set");
      }
      return new FriendListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FriendListActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FriendListActivitySubcomponentImpl implements SnowAndroidBindingModule_FriendListActivity.FriendListActivitySubcomponent {
    private MembersInjector<FriendListActivity> friendListActivityMembersInjector;

    private FriendListActivitySubcomponentImpl(FriendListActivitySubcomponentBuilder builder) {
      this.friendListActivityMembersInjector = (MembersInjector) FriendListActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(FriendListActivity arg0) {
      friendListActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class FriendListFragmentSubcomponentBuilder extends SnowAndroidBindingModule_FriendListFragment.FriendListFragmentSubcomponent.Builder {
    private FriendListFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_FriendListFragment.FriendListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FriendListFragment.class.getCanonicalName() + " must be set");
      }
      return new FriendListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FriendListFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FriendListFragmentSubcomponentImpl implements SnowAndroidBindingModule_FriendListFragment.FriendListFragmentSubcomponent {
    private MembersInjector<FriendListFragment> friendListFragmentMembersInjector;

    private FriendListFragmentSubcomponentImpl(FriendListFragmentSubcomponentBuilder builder) {
      this.friendListFragmentMembersInjector = (MembersInjector) FriendListFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.friendServiceProvider);
    }

    @Override
    public void inject(FriendListFragment arg0) {
      friendListFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class FriendProfileDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_FriendProfileDialogFragment.FriendProfileDialogFragmentSubcomponent.Builder {
    private FriendProfileDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_FriendProfileDialogFragment.FriendProfileDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FriendProfileDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new FriendProfileDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FriendProfileDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FriendProfileDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_FriendProfileDialogFragment.FriendProfileDialogFragmentSubcomponent {
    private MembersInjector<FriendProfileDialogFragment> friendProfileDialogFragmentMembersInjector;

    private FriendProfileDialogFragmentSubcomponentImpl(FriendProfileDialogFragmentSubcomponentBuilder builder) {
      this.friendProfileDialogFragmentMembersInjector = (MembersInjector) FriendProfileDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(FriendProfileDialogFragment arg0) {
      friendProfileDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class FriendSelectActivitySubcomponentBuilder extends SnowAndroidBindingModule_FriendSelectActivity.FriendSelectActivitySubcomponent.Builder {
    private FriendSelectActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_FriendSelectActivity.FriendSelectActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FriendSelectActivity.class.getCanonicalName() + " must be set");
      }
      return new FriendSelectActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FriendSelectActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FriendSelectActivitySubcomponentImpl implements SnowAndroidBindingModule_FriendSelectActivity.FriendSelectActivitySubcomponent {
    private MembersInjector<FriendSelectActivity> friendSelectActivityMembersInjector;

    private FriendSelectActivitySubcomponentImpl(FriendSelectActivitySubcomponentBuilder builder) {
      this.friendSelectActivityMembersInjector = (MembersInjector) FriendSelectActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(FriendSelectActivity arg0) {
      friendSelectActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class FriendSelectFragmentSubcomponentBuilder extends SnowAndroidBindingModule_FriendSelectFragment.FriendSelectFragmentSubcomponent.Builder {
    private FriendSelectFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_FriendSelectFragment.FriendSelectFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FriendSelectFragment.class.getCanonicalName() + " must be set");
      }
      return new FriendSelectFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FriendSelectFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FriendSelectFragmentSubcomponentImpl implements SnowAndroidBindingModule_FriendSelectFragment.FriendSelectFragmentSubcomponent {
    private MembersInjector<FriendSelectFragment> friendSelectFragmentMembersInjector;

    private FriendSelectFragmentSubcomponentImpl(FriendSelectFragmentSubcomponentBuilder builder) {
      this.friendSelectFragmentMembersInjector = (MembersInjector) FriendSelectFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.friendServiceProvider, DaggerAppComponent.this.extSnowChatServiceProvider);
    }

    @Override
    public void inject(FriendSelectFragment arg0) {
      friendSelectFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class FriendSettingDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_FriendSettingDialogFragment.FriendSettingDialogFragmentSubcomponent.Builder {
    private FriendSettingDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_FriendSettingDialogFragment.FriendSettingDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FriendSettingDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new FriendSettingDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FriendSettingDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FriendSettingDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_FriendSettingDialogFragment.FriendSettingDialogFragmentSubcomponent {
    private MembersInjector<FriendSettingDialogFragment> friendSettingDialogFragmentMembersInjector;

    private FriendSettingDialogFragmentSubcomponentImpl(FriendSettingDialogFragmentSubcomponentBuilder builder) {
      this.friendSettingDialogFragmentMembersInjector = (MembersInjector) FriendSettingDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(FriendSettingDialogFragment arg0) {
      friendSettingDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class GalleryChooserActivitySubcomponentBuilder extends SnowAndroidBindingModule_GalleryChooserActivity.GalleryChooserActivitySubcomponent.Builder {
    private GalleryChooserActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_GalleryChooserActivity.GalleryChooserActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GalleryChooserActivity.class.getCanonicalName() + " must be set");
      }
      return new GalleryChooserActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GalleryChooserActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class GalleryChooserActivitySubcomponentImpl implements SnowAndroidBindingModule_GalleryChooserActivity.GalleryChooserActivitySubcomponent {
    private MembersInjector<GalleryChooserActivity> galleryChooserActivityMembersInjector;

    private GalleryChooserActivitySubcomponentImpl(GalleryChooserActivitySubcomponentBuilder builder) {
      this.galleryChooserActivityMembersInjector = (MembersInjector) GalleryChooserActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(GalleryChooserActivity arg0) {
      galleryChooserActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class GalleryFolderChooserFragmentSubcomponentBuilder extends SnowAndroidBindingModule_GalleryFolderChooserFragment.GalleryFolderChooserFragmentSubcomponent.Builder {
    private GalleryFolderChooserFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_GalleryFolderChooserFragment.GalleryFolderChooserFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GalleryFolderChooserFragment.class.getCanonicalName() + " must be set");
      }
      return new GalleryFolderChooserFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GalleryFolderChooserFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class GalleryFolderChooserFragmentSubcomponentImpl implements SnowAndroidBindingModule_GalleryFolderChooserFragment.GalleryFolderChooserFragmentSubcomponent {
    private MembersInjector<GalleryFolderChooserFragment> galleryFolderChooserFragmentMembersInjector;

    private GalleryFolderChooserFragmentSubcomponentImpl(GalleryFolderChooserFragmentSubcomponentBuilder builder) {
      this.galleryFolderChooserFragmentMembersInjector = (MembersInjector) GalleryFolderChooserFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.briteContentResolverProvider, DaggerAppComponent.this.provideResourcesProvider);
    }

    @Override
    public void inject(GalleryFolderChooserFragment arg0) {
      galleryFolderChooserFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class GalleryItemChooserFragmentSubcomponentBuilder extends SnowAndroidBindingModule_GalleryItemChooserFragment.GalleryItemChooserFragmentSubcomponent.Builder {
    private GalleryItemChooserFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_GalleryItemChooserFragment.GalleryItemChooserFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GalleryItemChooserFragment.class.getCanonicalName() + " must be set");
      }
      return new GalleryItemChooserFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GalleryItemChooserFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class GalleryItemChooserFragmentSubcomponentImpl implements SnowAndroidBindingModule_GalleryItemChooserFragment.GalleryItemChooserFragmentSubcomponent {
    private MembersInjector<GalleryItemChooserFragment> galleryItemChooserFragmentMembersInjector;

    private GalleryItemChooserFragmentSubcomponentImpl(GalleryItemChooserFragmentSubcomponentBuilder builder) {
      this.galleryItemChooserFragmentMembersInjector = (MembersInjector) GalleryItemChooserFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.briteContentResolverProvider, DaggerAppComponent.this.provideResourcesProvider);
    }

    @Override
    public void inject(GalleryItemChooserFragment arg0) {
      galleryItemChooserFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class IdRegisterFragmentSubcomponentBuilder extends SnowAndroidBindingModule_IdRegisterFragment.IdRegisterFragmentSubcomponent.Builder {
    private IdRegisterFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_IdRegisterFragment.IdRegisterFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(IdRegisterFragment.class.getCanonicalName() + " must be set");
      }
      return new IdRegisterFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(IdRegisterFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class IdRegisterFragmentSubcomponentImpl implements SnowAndroidBindingModule_IdRegisterFragment.IdRegisterFragmentSubcomponent {
    private MembersInjector<IdRegisterFragment> idRegisterFragmentMembersInjector;

    private IdRegisterFragmentSubcomponentImpl(IdRegisterFragmentSubcomponentBuilder builder) {
      this.idRegisterFragmentMembersInjector = (MembersInjector) IdRegisterFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider);
    }

    @Override
    public void inject(IdRegisterFragment arg0) {
      idRegisterFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class IntroPermissionCheckActivitySubcomponentBuilder extends SnowAndroidBindingModule_IntroPermissionCheckActivity.IntroPermissionCheckActivitySubcomponent.Builder {
    private IntroPermissionCheckActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_IntroPermissionCheckActivity.IntroPermissionCheckActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(IntroPermissionCheckActivity.class.getCanonicalName() + " must be set");
      }
      return new IntroPermissionCheckActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(IntroPermissionCheckActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class IntroPermissionCheckActivitySubcomponentImpl implements SnowAndroidBindingModule_IntroPermissionCheckActivity.IntroPermissionCheckActivitySubcomponent {
    private MembersInjector<IntroPermissionCheckActivity> introPermissionCheckActivityMembersInjector;

    private IntroPermissionCheckActivitySubcomponentImpl(IntroPermissionCheckActivitySubcomponentBuilder builder) {
      this.introPermissionCheckActivityMembersInjector = (MembersInjector) IntroPermissionCheckActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(IntroPermissionCheckActivity arg0) {
      introPermissionCheckActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class JoinActivitySubcomponentBuilder extends SnowAndroidBindingModule_JoinActivity.JoinActivitySubcomponent.Builder {
    private JoinActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_JoinActivity.JoinActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(JoinActivity.class.getCanonicalName() + " must be set");
      }
      return new JoinActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(JoinActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class JoinActivitySubcomponentImpl implements SnowAndroidBindingModule_JoinActivity.JoinActivitySubcomponent {
    private MembersInjector<JoinActivity> joinActivityMembersInjector;

    private JoinActivitySubcomponentImpl(JoinActivitySubcomponentBuilder builder) {
      this.joinActivityMembersInjector = (MembersInjector) JoinActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(JoinActivity arg0) {
      joinActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class LastLiveActivitySubcomponentBuilder extends SnowAndroidBindingModule_LastLiveActivity.LastLiveActivitySubcomponent.Builder {
    private LastLiveActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_LastLiveActivity.LastLiveActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LastLiveActivity.class.getCanonicalName() + " must be set");
      }
      return new LastLiveActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LastLiveActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LastLiveActivitySubcomponentImpl implements SnowAndroidBindingModule_LastLiveActivity.LastLiveActivitySubcomponent {
    private MembersInjector<LastLiveActivity> lastLiveActivityMembersInjector;

    private LastLiveActivitySubcomponentImpl(LastLiveActivitySubcomponentBuilder builder) {
      this.lastLiveActivityMembersInjector = (MembersInjector) LastLiveActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(LastLiveActivity arg0) {
      lastLiveActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class LifecycleDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LifecycleDialogFragment.LifecycleDialogFragmentSubcomponent.Builder {
    private LifecycleDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LifecycleDialogFragment.LifecycleDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LifecycleDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new LifecycleDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LifecycleDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LifecycleDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_LifecycleDialogFragment.LifecycleDialogFragmentSubcomponent {
    private MembersInjector<LifecycleDialogFragment> lifecycleDialogFragmentMembersInjector;

    private LifecycleDialogFragmentSubcomponentImpl(LifecycleDialogFragmentSubcomponentBuilder builder) {
      this.lifecycleDialogFragmentMembersInjector = (MembersInjector) LifecycleDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(LifecycleDialogFragment arg0) {
      lifecycleDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LineLinkActivitySubcomponentBuilder extends SnowAndroidBindingModule_LineLinkActivity.LineLinkActivitySubcomponent.Builder {
    private LineLinkActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_LineLinkActivity.LineLinkActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LineLinkActivity.class.getCanonicalName() + " must be set");
      }
      return new LineLinkActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LineLinkActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LineLinkActivitySubcomponentImpl implements SnowAndroidBindingModule_LineLinkActivity.LineLinkActivitySubcomponent {
    private MembersInjector<LineLinkActivity> lineLinkActivityMembersInjector;

    private LineLinkActivitySubcomponentImpl(LineLinkActivitySubcomponentBuilder builder) {
      this.lineLinkActivityMembersInjector = (MembersInjector) LineLinkActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(LineLinkActivity arg0) {
      lineLinkActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastCreateFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LiveCastCreateFragment.LiveCastCreateFragmentSubcomponent.Builder {
    private LiveCastCreateFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastCreateFragment.LiveCastCreateFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastCreateFragment.class.getCanonicalName() + " must be set");
      }
      return new LiveCastCreateFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastCreateFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastCreateFragmentSubcomponentImpl implements SnowAndroidBindingModule_LiveCastCreateFragment.LiveCastCreateFragmentSubcomponent {
    private MembersInjector<LiveCastCreateFragment> liveCastCreateFragmentMembersInjector;

    private LiveCastCreateFragmentSubcomponentImpl(LiveCastCreateFragmentSubcomponentBuilder builder) {
      this.liveCastCreateFragmentMembersInjector = (MembersInjector) LiveCastCreateFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.liveChatServiceProvider, DaggerAppComponent.this.gsonProvider);
    }

    @Override
    public void inject(LiveCastCreateFragment arg0) {
      liveCastCreateFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastDisconnectedFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LiveCastDisconnectedFragment.LiveCastDisconnectedFragmentSubcomponent.Builder {
    private LiveCastDisconnectedFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastDisconnectedFragment.LiveCastDisconnectedFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastDisconnectedFragment.class.getCanonicalName() + " must be set");
      }
      return new LiveCastDisconnectedFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastDisconnectedFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastDisconnectedFragmentSubcomponentImpl implements SnowAndroidBindingModule_LiveCastDisconnectedFragment.LiveCastDisconnectedFragmentSubcomponent {
    private MembersInjector<LiveCastDisconnectedFragment> liveCastDisconnectedFragmentMembersInjector;

    private LiveCastDisconnectedFragmentSubcomponentImpl(LiveCastDisconnectedFragmentSubcomponentBuilder builder) {
      this.liveCastDisconnectedFragmentMembersInjector = (MembersInjector) LiveCastDisconnectedFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.liveChatServiceProvider, DaggerAppComponent.this.gsonProvider);
    }

    @Override
    public void inject(LiveCastDisconnectedFragment arg0) {
      liveCastDisconnectedFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastEditPublisherProfileActivitySubcomponentBuilder extends SnowAndroidBindingModule_LiveCastEditPublisherProfileActivity.LiveCastEditPublisherProfileActivitySubcomponent.Builder {
    private LiveCastEditPublisherProfileActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastEditPublisherProfileActivity.LiveCastEditPublisherProfileActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastEditPublisherProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new LiveCastEditPublisherProfileActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastEditPublisherProfileActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastEditPublisherProfileActivitySubcomponentImpl implements SnowAndroidBindingModule_LiveCastEditPublisherProfileActivity.LiveCastEditPublisherProfileActivitySubcomponent {
    private MembersInjector<LiveCastEditPublisherProfileActivity> liveCastEditPublisherProfileActivityMembersInjector;

    private LiveCastEditPublisherProfileActivitySubcomponentImpl(LiveCastEditPublisherProfileActivitySubcomponentBuilder builder) {
      this.liveCastEditPublisherProfileActivityMembersInjector = (MembersInjector) LiveCastEditPublisherProfileActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(LiveCastEditPublisherProfileActivity arg0) {
      liveCastEditPublisherProfileActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastEditPublisherProfileFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LiveCastEditPublisherProfileFragment.LiveCastEditPublisherProfileFragmentSubcomponent.Builder {
    private LiveCastEditPublisherProfileFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastEditPublisherProfileFragment.LiveCastEditPublisherProfileFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastEditPublisherProfileFragment.class.getCanonicalName() + " must be set");
      }
      return new LiveCastEditPublisherProfileFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastEditPublisherProfileFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastEditPublisherProfileFragmentSubcomponentImpl implements SnowAndroidBindingModule_LiveCastEditPublisherProfileFragment.LiveCastEditPublisherProfileFragmentSubcomponent {
    private MembersInjector<LiveCastEditPublisherProfileFragment> liveCastEditPublisherProfileFragmentMembersInjector;

    private LiveCastEditPublisherProfileFragmentSubcomponentImpl(LiveCastEditPublisherProfileFragmentSubcomponentBuilder builder) {
      this.liveCastEditPublisherProfileFragmentMembersInjector = (MembersInjector) LiveCastEditPublisherProfileFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider);
    }

    @Override
    public void inject(LiveCastEditPublisherProfileFragment arg0) {
      liveCastEditPublisherProfileFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastEditPublisherSnsIdActivitySubcomponentBuilder extends SnowAndroidBindingModule_LiveCastEditPublisherSnsIdActivity.LiveCastEditPublisherSnsIdActivitySubcomponent.Builder {
    private LiveCastEditPublisherSnsIdActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastEditPublisherSnsIdActivity.LiveCastEditPublisherSnsIdActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastEditPublisherSnsIdActivity.class.getCanonicalName() + " must be set");
      }
      return new LiveCastEditPublisherSnsIdActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastEditPublisherSnsIdActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastEditPublisherSnsIdActivitySubcomponentImpl implements SnowAndroidBindingModule_LiveCastEditPublisherSnsIdActivity.LiveCastEditPublisherSnsIdActivitySubcomponent {
    private MembersInjector<LiveCastEditPublisherSnsIdActivity> liveCastEditPublisherSnsIdActivityMembersInjector;

    private LiveCastEditPublisherSnsIdActivitySubcomponentImpl(LiveCastEditPublisherSnsIdActivitySubcomponentBuilder builder) {
      this.liveCastEditPublisherSnsIdActivityMembersInjector = (MembersInjector) LiveCastEditPublisherSnsIdActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(LiveCastEditPublisherSnsIdActivity arg0) {
      liveCastEditPublisherSnsIdActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastEditPublisherSnsIdFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LiveCastEditPublisherSnsIdFragment.LiveCastEditPublisherSnsIdFragmentSubcomponent.Builder {
    private LiveCastEditPublisherSnsIdFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastEditPublisherSnsIdFragment.LiveCastEditPublisherSnsIdFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastEditPublisherSnsIdFragment.class.getCanonicalName() + " must be set");
      }
      return new LiveCastEditPublisherSnsIdFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastEditPublisherSnsIdFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastEditPublisherSnsIdFragmentSubcomponentImpl implements SnowAndroidBindingModule_LiveCastEditPublisherSnsIdFragment.LiveCastEditPublisherSnsIdFragmentSubcomponent {
    private MembersInjector<LiveCastEditPublisherSnsIdFragment> liveCastEditPublisherSnsIdFragmentMembersInjector;

    private LiveCastEditPublisherSnsIdFragmentSubcomponentImpl(LiveCastEditPublisherSnsIdFragmentSubcomponentBuilder builder) {
      this.liveCastEditPublisherSnsIdFragmentMembersInjector = (MembersInjector) LiveCastEditPublisherSnsIdFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider);
    }

    @Override
    public void inject(LiveCastEditPublisherSnsIdFragment arg0) {
      liveCastEditPublisherSnsIdFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastEndParticipantFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LiveCastEndParticipantFragment.LiveCastEndParticipantFragmentSubcomponent.Builder {
    private LiveCastEndParticipantFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastEndParticipantFragment.LiveCastEndParticipantFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastEndParticipantFragment.class.getCanonicalName() + " must be set");
      }
      return new LiveCastEndParticipantFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastEndParticipantFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastEndParticipantFragmentSubcomponentImpl implements SnowAndroidBindingModule_LiveCastEndParticipantFragment.LiveCastEndParticipantFragmentSubcomponent {
    private MembersInjector<LiveCastEndParticipantFragment> liveCastEndParticipantFragmentMembersInjector;

    private LiveCastEndParticipantFragmentSubcomponentImpl(LiveCastEndParticipantFragmentSubcomponentBuilder builder) {
      this.liveCastEndParticipantFragmentMembersInjector = (MembersInjector) LiveCastEndParticipantFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.liveChatServiceProvider, DaggerAppComponent.this.gsonProvider);
    }

    @Override
    public void inject(LiveCastEndParticipantFragment arg0) {
      liveCastEndParticipantFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastEndPublisherFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LiveCastEndPublisherFragment.LiveCastEndPublisherFragmentSubcomponent.Builder {
    private LiveCastEndPublisherFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastEndPublisherFragment.LiveCastEndPublisherFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastEndPublisherFragment.class.getCanonicalName() + " must be set");
      }
      return new LiveCastEndPublisherFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastEndPublisherFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastEndPublisherFragmentSubcomponentImpl implements SnowAndroidBindingModule_LiveCastEndPublisherFragment.LiveCastEndPublisherFragmentSubcomponent {
    private MembersInjector<LiveCastEndPublisherFragment> liveCastEndPublisherFragmentMembersInjector;

    private LiveCastEndPublisherFragmentSubcomponentImpl(LiveCastEndPublisherFragmentSubcomponentBuilder builder) {
      this.liveCastEndPublisherFragmentMembersInjector = (MembersInjector) LiveCastEndPublisherFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.liveChatServiceProvider, DaggerAppComponent.this.gsonProvider);
    }

    @Override
    public void inject(LiveCastEndPublisherFragment arg0) {
      liveCastEndPublisherFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastLikeRankFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LiveCastLikeRankFragment.LiveCastLikeRankFragmentSubcomponent.Builder {
    private LiveCastLikeRankFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastLikeRankFragment.LiveCastLikeRankFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastLikeRankFragment.class.getCanonicalName() + " must be set");
      }
      return new LiveCastLikeRankFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastLikeRankFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastLikeRankFragmentSubcomponentImpl implements SnowAndroidBindingModule_LiveCastLikeRankFragment.LiveCastLikeRankFragmentSubcomponent {
    private MembersInjector<LiveCastLikeRankFragment> liveCastLikeRankFragmentMembersInjector;

    private LiveCastLikeRankFragmentSubcomponentImpl(LiveCastLikeRankFragmentSubcomponentBuilder builder) {
      this.liveCastLikeRankFragmentMembersInjector = (MembersInjector) LiveCastLikeRankFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.liveChatServiceProvider, DaggerAppComponent.this.gsonProvider);
    }

    @Override
    public void inject(LiveCastLikeRankFragment arg0) {
      liveCastLikeRankFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastOverlayCleanViewFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LiveCastOverlayCleanViewFragment.LiveCastOverlayCleanViewFragmentSubcomponent.Builder {
    private LiveCastOverlayCleanViewFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastOverlayCleanViewFragment.LiveCastOverlayCleanViewFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastOverlayCleanViewFragment.class.getCanonicalName() + " must be set");
      }
      return new LiveCastOverlayCleanViewFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastOverlayCleanViewFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastOverlayCleanViewFragmentSubcomponentImpl implements SnowAndroidBindingModule_LiveCastOverlayCleanViewFragment.LiveCastOverlayCleanViewFragmentSubcomponent {
    private MembersInjector<LiveCastOverlayCleanViewFragment> liveCastOverlayCleanViewFragmentMembersInjector;

    private LiveCastOverlayCleanViewFragmentSubcomponentImpl(LiveCastOverlayCleanViewFragmentSubcomponentBuilder builder) {
      this.liveCastOverlayCleanViewFragmentMembersInjector = (MembersInjector) LiveCastOverlayCleanViewFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.liveChatServiceProvider, DaggerAppComponent.this.gsonProvider);
    }

    @Override
    public void inject(LiveCastOverlayCleanViewFragment arg0) {
      liveCastOverlayCleanViewFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastOverlayParticipantFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LiveCastOverlayParticipantFragment.LiveCastOverlayParticipantFragmentSubcomponent.Builder {
    private LiveCastOverlayParticipantFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastOverlayParticipantFragment.LiveCastOverlayParticipantFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastOverlayParticipantFragment.class.getCanonicalName() + " must be set");
      }
      return new LiveCastOverlayParticipantFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastOverlayParticipantFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastOverlayParticipantFragmentSubcomponentImpl implements SnowAndroidBindingModule_LiveCastOverlayParticipantFragment.LiveCastOverlayParticipantFragmentSubcomponent {
    private MembersInjector<LiveCastOverlayParticipantFragment> liveCastOverlayParticipantFragmentMembersInjector;

    private LiveCastOverlayParticipantFragmentSubcomponentImpl(LiveCastOverlayParticipantFragmentSubcomponentBuilder builder) {
      this.liveCastOverlayParticipantFragmentMembersInjector = (MembersInjector) LiveCastOverlayParticipantFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.liveChatServiceProvider, DaggerAppComponent.this.gsonProvider);
    }

    @Override
    public void inject(LiveCastOverlayParticipantFragment arg0) {
      liveCastOverlayParticipantFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastOverlayPublisherFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LiveCastOverlayPublisherFragment.LiveCastOverlayPublisherFragmentSubcomponent.Builder {
    private LiveCastOverlayPublisherFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastOverlayPublisherFragment.LiveCastOverlayPublisherFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastOverlayPublisherFragment.class.getCanonicalName() + " must be set");
      }
      return new LiveCastOverlayPublisherFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastOverlayPublisherFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastOverlayPublisherFragmentSubcomponentImpl implements SnowAndroidBindingModule_LiveCastOverlayPublisherFragment.LiveCastOverlayPublisherFragmentSubcomponent {
    private MembersInjector<LiveCastOverlayPublisherFragment> liveCastOverlayPublisherFragmentMembersInjector;

    private LiveCastOverlayPublisherFragmentSubcomponentImpl(LiveCastOverlayPublisherFragmentSubcomponentBuilder builder) {
      this.liveCastOverlayPublisherFragmentMembersInjector = (MembersInjector) LiveCastOverlayPublisherFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.liveChatServiceProvider, DaggerAppComponent.this.gsonProvider);
    }

    @Override
    public void inject(LiveCastOverlayPublisherFragment arg0) {
      liveCastOverlayPublisherFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastParticipantFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LiveCastParticipantFragment.LiveCastParticipantFragmentSubcomponent.Builder {
    private LiveCastParticipantFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastParticipantFragment.LiveCastParticipantFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastParticipantFragment.class.getCanonicalName() + " must be set");
      }
      return new LiveCastParticipantFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastParticipantFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastParticipantFragmentSubcomponentImpl implements SnowAndroidBindingModule_LiveCastParticipantFragment.LiveCastParticipantFragmentSubcomponent {
    private MembersInjector<LiveCastParticipantFragment> liveCastParticipantFragmentMembersInjector;

    private LiveCastParticipantFragmentSubcomponentImpl(LiveCastParticipantFragmentSubcomponentBuilder builder) {
      this.liveCastParticipantFragmentMembersInjector = (MembersInjector) LiveCastParticipantFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.liveChatServiceProvider, DaggerAppComponent.this.gsonProvider);
    }

    @Override
    public void inject(LiveCastParticipantFragment arg0) {
      liveCastParticipantFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastPublisherFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LiveCastPublisherFragment.LiveCastPublisherFragmentSubcomponent.Builder {
    private LiveCastPublisherFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastPublisherFragment.LiveCastPublisherFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastPublisherFragment.class.getCanonicalName() + " must be set");
      }
      return new LiveCastPublisherFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastPublisherFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastPublisherFragmentSubcomponentImpl implements SnowAndroidBindingModule_LiveCastPublisherFragment.LiveCastPublisherFragmentSubcomponent {
    private MembersInjector<LiveCastPublisherFragment> liveCastPublisherFragmentMembersInjector;

    private LiveCastPublisherFragmentSubcomponentImpl(LiveCastPublisherFragmentSubcomponentBuilder builder) {
      this.liveCastPublisherFragmentMembersInjector = (MembersInjector) LiveCastPublisherFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider, DaggerAppComponent.this.liveChatServiceProvider, DaggerAppComponent.this.gsonProvider);
    }

    @Override
    public void inject(LiveCastPublisherFragment arg0) {
      liveCastPublisherFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastPublisherProfileActivitySubcomponentBuilder extends SnowAndroidBindingModule_LiveCastPublisherProfileActivity.LiveCastPublisherProfileActivitySubcomponent.Builder {
    private LiveCastPublisherProfileActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastPublisherProfileActivity.LiveCastPublisherProfileActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastPublisherProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new LiveCastPublisherProfileActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastPublisherProfileActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastPublisherProfileActivitySubcomponentImpl implements SnowAndroidBindingModule_LiveCastPublisherProfileActivity.LiveCastPublisherProfileActivitySubcomponent {
    private MembersInjector<LiveCastPublisherProfileActivity> liveCastPublisherProfileActivityMembersInjector;

    private LiveCastPublisherProfileActivitySubcomponentImpl(LiveCastPublisherProfileActivitySubcomponentBuilder builder) {
      this.liveCastPublisherProfileActivityMembersInjector = (MembersInjector) LiveCastPublisherProfileActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(LiveCastPublisherProfileActivity arg0) {
      liveCastPublisherProfileActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastPublisherProfileFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LiveCastPublisherProfileFragment.LiveCastPublisherProfileFragmentSubcomponent.Builder {
    private LiveCastPublisherProfileFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastPublisherProfileFragment.LiveCastPublisherProfileFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastPublisherProfileFragment.class.getCanonicalName() + " must be set");
      }
      return new LiveCastPublisherProfileFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastPublisherProfileFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastPublisherProfileFragmentSubcomponentImpl implements SnowAndroidBindingModule_LiveCastPublisherProfileFragment.LiveCastPublisherProfileFragmentSubcomponent {
    private MembersInjector<LiveCastPublisherProfileFragment> liveCastPublisherProfileFragmentMembersInjector;

    private LiveCastPublisherProfileFragmentSubcomponentImpl(LiveCastPublisherProfileFragmentSubcomponentBuilder builder) {
      this.liveCastPublisherProfileFragmentMembersInjector = (MembersInjector) LiveCastPublisherProfileFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider);
    }

    @Override
    public void inject(LiveCastPublisherProfileFragment arg0) {
      liveCastPublisherProfileFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastPublishingInfoDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LiveCastPublishingInfoDialogFragment.LiveCastPublishingInfoDialogFragmentSubcomponent.Builder {
    private LiveCastPublishingInfoDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastPublishingInfoDialogFragment.LiveCastPublishingInfoDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastPublishingInfoDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new LiveCastPublishingInfoDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastPublishingInfoDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastPublishingInfoDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_LiveCastPublishingInfoDialogFragment.LiveCastPublishingInfoDialogFragmentSubcomponent {
    private MembersInjector<LiveCastPublishingInfoDialogFragment> liveCastPublishingInfoDialogFragmentMembersInjector;

    private LiveCastPublishingInfoDialogFragmentSubcomponentImpl(LiveCastPublishingInfoDialogFragmentSubcomponentBuilder builder) {
      this.liveCastPublishingInfoDialogFragmentMembersInjector = (MembersInjector) LiveCastPublishingInfoDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.liveChatServiceProvider);
    }

    @Override
    public void inject(LiveCastPublishingInfoDialogFragment arg0) {
      liveCastPublishingInfoDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastStreamQualityActivitySubcomponentBuilder extends SnowAndroidBindingModule_LiveCastStreamQualityActivity.LiveCastStreamQualityActivitySubcomponent.Builder {
    private LiveCastStreamQualityActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastStreamQualityActivity.LiveCastStreamQualityActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastStreamQualityActivity.class.getCanonicalName() + " must be set");
      }
      return new LiveCastStreamQualityActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastStreamQualityActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastStreamQualityActivitySubcomponentImpl implements SnowAndroidBindingModule_LiveCastStreamQualityActivity.LiveCastStreamQualityActivitySubcomponent {
    private MembersInjector<LiveCastStreamQualityActivity> liveCastStreamQualityActivityMembersInjector;

    private LiveCastStreamQualityActivitySubcomponentImpl(LiveCastStreamQualityActivitySubcomponentBuilder builder) {
      this.liveCastStreamQualityActivityMembersInjector = (MembersInjector) DaggerAppCompatActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(LiveCastStreamQualityActivity arg0) {
      liveCastStreamQualityActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastPublisherActivitySubcomponentBuilder extends SnowAndroidBindingModule_LiveCastPublisherActivity.LiveCastPublisherActivitySubcomponent.Builder {
    private LiveCastPublisherActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastPublisherActivity.LiveCastPublisherActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastPublisherActivity.class.getCanonicalName() + " must be set");
      }
      return new LiveCastPublisherActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastPublisherActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastPublisherActivitySubcomponentImpl implements SnowAndroidBindingModule_LiveCastPublisherActivity.LiveCastPublisherActivitySubcomponent {
    private MembersInjector<LiveCastPublisherActivity> liveCastPublisherActivityMembersInjector;

    private LiveCastPublisherActivitySubcomponentImpl(LiveCastPublisherActivitySubcomponentBuilder builder) {
      this.liveCastPublisherActivityMembersInjector = LiveCastPublisherActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(LiveCastPublisherActivity arg0) {
      liveCastPublisherActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class LiveCastParticipantActivitySubcomponentBuilder extends SnowAndroidBindingModule_LiveCastParticipantActivity.LiveCastParticipantActivitySubcomponent.Builder {
    private LiveCastParticipantActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_LiveCastParticipantActivity.LiveCastParticipantActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveCastParticipantActivity.class.getCanonicalName() + " must be set");
      }
      return new LiveCastParticipantActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveCastParticipantActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LiveCastParticipantActivitySubcomponentImpl implements SnowAndroidBindingModule_LiveCastParticipantActivity.LiveCastParticipantActivitySubcomponent {
    private MembersInjector<LiveCastParticipantActivity> liveCastParticipantActivityMembersInjector;

    private LiveCastParticipantActivitySubcomponentImpl(LiveCastParticipantActivitySubcomponentBuilder builder) {
      this.liveCastParticipantActivityMembersInjector = LiveCastParticipantActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(LiveCastParticipantActivity arg0) {
      liveCastParticipantActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class LivePlayDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LivePlayDialogFragment.LivePlayDialogFragmentSubcomponent.Builder {
    private LivePlayDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LivePlayDialogFragment.LivePlayDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LivePlayDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new LivePlayDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LivePlayDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LivePlayDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_LivePlayDialogFragment.LivePlayDialogFragmentSubcomponent {
    private MembersInjector<LivePlayDialogFragment> livePlayDialogFragmentMembersInjector;

    private LivePlayDialogFragmentSubcomponentImpl(LivePlayDialogFragmentSubcomponentBuilder builder) {
      this.livePlayDialogFragmentMembersInjector = (MembersInjector) LivePlayDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(LivePlayDialogFragment arg0) {
      livePlayDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LivePublicSettingFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LivePublicSettingFragment.LivePublicSettingFragmentSubcomponent.Builder {
    private LivePublicSettingFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LivePublicSettingFragment.LivePublicSettingFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LivePublicSettingFragment.class.getCanonicalName() + " must be set");
      }
      return new LivePublicSettingFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LivePublicSettingFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LivePublicSettingFragmentSubcomponentImpl implements SnowAndroidBindingModule_LivePublicSettingFragment.LivePublicSettingFragmentSubcomponent {
    private MembersInjector<LivePublicSettingFragment> livePublicSettingFragmentMembersInjector;

    private LivePublicSettingFragmentSubcomponentImpl(LivePublicSettingFragmentSubcomponentBuilder builder) {
      this.livePublicSettingFragmentMembersInjector = (MembersInjector) LivePublicSettingFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(LivePublicSettingFragment arg0) {
      livePublicSettingFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class LocationPermissionDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_LocationPermissionDialogFragment.LocationPermissionDialogFragmentSubcomponent.Builder {
    private LocationPermissionDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_LocationPermissionDialogFragment.LocationPermissionDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LocationPermissionDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new LocationPermissionDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LocationPermissionDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LocationPermissionDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_LocationPermissionDialogFragment.LocationPermissionDialogFragmentSubcomponent {
    private MembersInjector<LocationPermissionDialogFragment> locationPermissionDialogFragmentMembersInjector;

    private LocationPermissionDialogFragmentSubcomponentImpl(LocationPermissionDialogFragmentSubcomponentBuilder builder) {
      this.locationPermissionDialogFragmentMembersInjector = (MembersInjector) LocationPermissionDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(LocationPermissionDialogFragment arg0) {
      locationPermissionDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class MainActivitySubcomponentBuilder extends SnowAndroidBindingModule_MainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_MainActivity.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MainActivitySubcomponentImpl implements SnowAndroidBindingModule_MainActivity.MainActivitySubcomponent {
    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      this.mainActivityMembersInjector = (MembersInjector) MainActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3, DaggerAppComponent.this.extSnowChatServiceProvider, DaggerAppComponent.this.snowLifecycleCallbacksProvider);
    }

    @Override
    public void inject(MainActivity arg0) {
      mainActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class MediaCropActivitySubcomponentBuilder extends SnowAndroidBindingModule_MediaCropActivity.MediaCropActivitySubcomponent.Builder {
    private MediaCropActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_MediaCropActivity.MediaCropActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MediaCropActivity.class.getCanonicalName() + " must be set");
      }
      return new MediaCropActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MediaCropActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MediaCropActivitySubcomponentImpl implements SnowAndroidBindingModule_MediaCropActivity.MediaCropActivitySubcomponent {
    private MembersInjector<MediaCropActivity> mediaCropActivityMembersInjector;

    private MediaCropActivitySubcomponentImpl(MediaCropActivitySubcomponentBuilder builder) {
      this.mediaCropActivityMembersInjector = (MembersInjector) MediaCropActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(MediaCropActivity arg0) {
      mediaCropActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class MessagePlayDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_MessagePlayDialogFragment.MessagePlayDialogFragmentSubcomponent.Builder {
    private MessagePlayDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_MessagePlayDialogFragment.MessagePlayDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessagePlayDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new MessagePlayDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessagePlayDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MessagePlayDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_MessagePlayDialogFragment.MessagePlayDialogFragmentSubcomponent {
    private MembersInjector<MessagePlayDialogFragment> messagePlayDialogFragmentMembersInjector;

    private MessagePlayDialogFragmentSubcomponentImpl(MessagePlayDialogFragmentSubcomponentBuilder builder) {
      this.messagePlayDialogFragmentMembersInjector = (MembersInjector) MessagePlayDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.extSnowChatServiceProvider);
    }

    @Override
    public void inject(MessagePlayDialogFragment arg0) {
      messagePlayDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class MyStoryManagePlayDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_MyStoryManagePlayDialogFragment.MyStoryManagePlayDialogFragmentSubcomponent.Builder {
    private MyStoryManagePlayDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_MyStoryManagePlayDialogFragment.MyStoryManagePlayDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MyStoryManagePlayDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new MyStoryManagePlayDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyStoryManagePlayDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MyStoryManagePlayDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_MyStoryManagePlayDialogFragment.MyStoryManagePlayDialogFragmentSubcomponent {
    private MembersInjector<MyStoryManagePlayDialogFragment> myStoryManagePlayDialogFragmentMembersInjector;

    private MyStoryManagePlayDialogFragmentSubcomponentImpl(MyStoryManagePlayDialogFragmentSubcomponentBuilder builder) {
      this.myStoryManagePlayDialogFragmentMembersInjector = (MembersInjector) MyStoryManagePlayDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(MyStoryManagePlayDialogFragment arg0) {
      myStoryManagePlayDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class MyStoryPlayDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_MyStoryPlayDialogFragment.MyStoryPlayDialogFragmentSubcomponent.Builder {
    private MyStoryPlayDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_MyStoryPlayDialogFragment.MyStoryPlayDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MyStoryPlayDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new MyStoryPlayDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyStoryPlayDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MyStoryPlayDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_MyStoryPlayDialogFragment.MyStoryPlayDialogFragmentSubcomponent {
    private MembersInjector<MyStoryPlayDialogFragment> myStoryPlayDialogFragmentMembersInjector;

    private MyStoryPlayDialogFragmentSubcomponentImpl(MyStoryPlayDialogFragmentSubcomponentBuilder builder) {
      this.myStoryPlayDialogFragmentMembersInjector = (MembersInjector) MyStoryPlayDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(MyStoryPlayDialogFragment arg0) {
      myStoryPlayDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class OptionalRegisterActivitySubcomponentBuilder extends SnowAndroidBindingModule_OptionalRegisterActivity.OptionalRegisterActivitySubcomponent.Builder {
    private OptionalRegisterActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_OptionalRegisterActivity.OptionalRegisterActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OptionalRegisterActivity.class.getCanonicalName() + " must be set");
      }
      return new OptionalRegisterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OptionalRegisterActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class OptionalRegisterActivitySubcomponentImpl implements SnowAndroidBindingModule_OptionalRegisterActivity.OptionalRegisterActivitySubcomponent {
    private MembersInjector<OptionalRegisterActivity> optionalRegisterActivityMembersInjector;

    private OptionalRegisterActivitySubcomponentImpl(OptionalRegisterActivitySubcomponentBuilder builder) {
      this.optionalRegisterActivityMembersInjector = (MembersInjector) OptionalRegisterActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(OptionalRegisterActivity arg0) {
      optionalRegisterActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class PastLiveActivitySubcomponentBuilder extends SnowAndroidBindingModule_PastLiveActivity.PastLiveActivitySubcomponent.Builder {
    private PastLiveActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_PastLiveActivity.PastLiveActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PastLiveActivity.class.getCanonicalName() + " must be set");
      }
      return new PastLiveActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PastLiveActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PastLiveActivitySubcomponentImpl implements SnowAndroidBindingModule_PastLiveActivity.PastLiveActivitySubcomponent {
    private MembersInjector<PastLiveActivity> pastLiveActivityMembersInjector;

    private PastLiveActivitySubcomponentImpl(PastLiveActivitySubcomponentBuilder builder) {
      this.pastLiveActivityMembersInjector = (MembersInjector) PastLiveActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(PastLiveActivity arg0) {
      pastLiveActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class QQLinkActivitySubcomponentBuilder extends SnowAndroidBindingModule_QQLinkActivity.QQLinkActivitySubcomponent.Builder {
    private QQLinkActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_QQLinkActivity.QQLinkActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(QQLinkActivity.class.getCanonicalName() + " must be set");
      }
      return new QQLinkActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(QQLinkActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class QQLinkActivitySubcomponentImpl implements SnowAndroidBindingModule_QQLinkActivity.QQLinkActivitySubcomponent {
    private MembersInjector<QQLinkActivity> qQLinkActivityMembersInjector;

    private QQLinkActivitySubcomponentImpl(QQLinkActivitySubcomponentBuilder builder) {
      this.qQLinkActivityMembersInjector = (MembersInjector) DaggerAppCompatActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(QQLinkActivity arg0) {
      qQLinkActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class RealSplashActivitySubcomponentBuilder extends SnowAndroidBindingModule_RealSplashActivity.RealSplashActivitySubcomponent.Builder {
    private RealSplashActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_RealSplashActivity.RealSplashActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RealSplashActivity.class.getCanonicalName() + " must be set");
      }
      return new RealSplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RealSplashActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class RealSplashActivitySubcomponentImpl implements SnowAndroidBindingModule_RealSplashActivity.RealSplashActivitySubcomponent {
    private MembersInjector<RealSplashActivity> realSplashActivityMembersInjector;

    private RealSplashActivitySubcomponentImpl(RealSplashActivitySubcomponentBuilder builder) {
      this.realSplashActivityMembersInjector = (MembersInjector) RealSplashActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(RealSplashActivity arg0) {
      realSplashActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class RegisterActivitySubcomponentBuilder extends SnowAndroidBindingModule_RegisterActivity.RegisterActivitySubcomponent.Builder {
    private RegisterActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_RegisterActivity.RegisterActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RegisterActivity.class.getCanonicalName() + " must be set");
      }
      return new RegisterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RegisterActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class RegisterActivitySubcomponentImpl implements SnowAndroidBindingModule_RegisterActivity.RegisterActivitySubcomponent {
    private MembersInjector<RegisterActivity> registerActivityMembersInjector;

    private RegisterActivitySubcomponentImpl(RegisterActivitySubcomponentBuilder builder) {
      this.registerActivityMembersInjector = (MembersInjector) RegisterActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(RegisterActivity arg0) {
      registerActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class ReportDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_ReportDialogFragment.ReportDialogFragmentSubcomponent.Builder {
    private ReportDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_ReportDialogFragment.ReportDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReportDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new ReportDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReportDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ReportDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_ReportDialogFragment.ReportDialogFragmentSubcomponent {
    private MembersInjector<ReportDialogFragment> reportDialogFragmentMembersInjector;

    private ReportDialogFragmentSubcomponentImpl(ReportDialogFragmentSubcomponentBuilder builder) {
      this.reportDialogFragmentMembersInjector = (MembersInjector) ReportDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(ReportDialogFragment arg0) {
      reportDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class ResetPasswordActivitySubcomponentBuilder extends SnowAndroidBindingModule_ResetPasswordActivity.ResetPasswordActivitySubcomponent.Builder {
    private ResetPasswordActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_ResetPasswordActivity.ResetPasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ResetPasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new ResetPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ResetPasswordActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ResetPasswordActivitySubcomponentImpl implements SnowAndroidBindingModule_ResetPasswordActivity.ResetPasswordActivitySubcomponent {
    private MembersInjector<ResetPasswordActivity> resetPasswordActivityMembersInjector;

    private ResetPasswordActivitySubcomponentImpl(ResetPasswordActivitySubcomponentBuilder builder) {
      this.resetPasswordActivityMembersInjector = (MembersInjector) DaggerAppCompatActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(ResetPasswordActivity arg0) {
      resetPasswordActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class SettingsActivitySubcomponentBuilder extends SnowAndroidBindingModule_SettingsActivity.SettingsActivitySubcomponent.Builder {
    private SettingsActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_SettingsActivity.SettingsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SettingsActivitySubcomponentImpl implements SnowAndroidBindingModule_SettingsActivity.SettingsActivitySubcomponent {
    private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

    private SettingsActivitySubcomponentImpl(SettingsActivitySubcomponentBuilder builder) {
      this.settingsActivityMembersInjector = (MembersInjector) DaggerAppCompatActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(SettingsActivity arg0) {
      settingsActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class ShareSnsDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_ShareSnsDialogFragment.ShareSnsDialogFragmentSubcomponent.Builder {
    private ShareSnsDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_ShareSnsDialogFragment.ShareSnsDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShareSnsDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new ShareSnsDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShareSnsDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ShareSnsDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_ShareSnsDialogFragment.ShareSnsDialogFragmentSubcomponent {
    private MembersInjector<ShareSnsDialogFragment> shareSnsDialogFragmentMembersInjector;

    private ShareSnsDialogFragmentSubcomponentImpl(ShareSnsDialogFragmentSubcomponentBuilder builder) {
      this.shareSnsDialogFragmentMembersInjector = (MembersInjector) ShareSnsDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(ShareSnsDialogFragment arg0) {
      shareSnsDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class SmsAuthActivitySubcomponentBuilder extends SnowAndroidBindingModule_SmsAuthActivity.SmsAuthActivitySubcomponent.Builder {
    private SmsAuthActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_SmsAuthActivity.SmsAuthActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SmsAuthActivity.class.getCanonicalName() + " must be set");
      }
      return new SmsAuthActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SmsAuthActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SmsAuthActivitySubcomponentImpl implements SnowAndroidBindingModule_SmsAuthActivity.SmsAuthActivitySubcomponent {
    private MembersInjector<SmsAuthActivity> smsAuthActivityMembersInjector;

    private SmsAuthActivitySubcomponentImpl(SmsAuthActivitySubcomponentBuilder builder) {
      this.smsAuthActivityMembersInjector = (MembersInjector) SmsAuthActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(SmsAuthActivity arg0) {
      smsAuthActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class SmsAuthFragmentSubcomponentBuilder extends SnowAndroidBindingModule_SmsAuthFragment.SmsAuthFragmentSubcomponent.Builder {
    private SmsAuthFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_SmsAuthFragment.SmsAuthFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SmsAuthFragment.class.getCanonicalName() + " must be set");
      }
      return new SmsAuthFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SmsAuthFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SmsAuthFragmentSubcomponentImpl implements SnowAndroidBindingModule_SmsAuthFragment.SmsAuthFragmentSubcomponent {
    private MembersInjector<SmsAuthFragment> smsAuthFragmentMembersInjector;

    private SmsAuthFragmentSubcomponentImpl(SmsAuthFragmentSubcomponentBuilder builder) {
      this.smsAuthFragmentMembersInjector = (MembersInjector) SmsAuthFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider);
    }

    @Override
    public void inject(SmsAuthFragment arg0) {
      smsAuthFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class SnowPhotoDecorationFragmentSubcomponentBuilder extends SnowAndroidBindingModule_SnowPhotoDecorationFragment.SnowPhotoDecorationFragmentSubcomponent.Builder {
    private SnowPhotoDecorationFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_SnowPhotoDecorationFragment.SnowPhotoDecorationFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SnowPhotoDecorationFragment.class.getCanonicalName() + " must be set");
      }
      return new SnowPhotoDecorationFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SnowPhotoDecorationFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SnowPhotoDecorationFragmentSubcomponentImpl implements SnowAndroidBindingModule_SnowPhotoDecorationFragment.SnowPhotoDecorationFragmentSubcomponent {
    private MembersInjector<SnowPhotoDecorationFragment> snowPhotoDecorationFragmentMembersInjector;

    private SnowPhotoDecorationFragmentSubcomponentImpl(SnowPhotoDecorationFragmentSubcomponentBuilder builder) {
      this.snowPhotoDecorationFragmentMembersInjector = (MembersInjector) SnowPhotoDecorationFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(SnowPhotoDecorationFragment arg0) {
      snowPhotoDecorationFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class SnowRecentCallFragmentSubcomponentBuilder extends SnowAndroidBindingModule_SnowRecentCallFragment.SnowRecentCallFragmentSubcomponent.Builder {
    private SnowRecentCallFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_SnowRecentCallFragment.SnowRecentCallFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SnowRecentCallFragment.class.getCanonicalName() + " must be set");
      }
      return new SnowRecentCallFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SnowRecentCallFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SnowRecentCallFragmentSubcomponentImpl implements SnowAndroidBindingModule_SnowRecentCallFragment.SnowRecentCallFragmentSubcomponent {
    private SnowRecentCallFragmentSubcomponentImpl(SnowRecentCallFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SnowRecentCallFragment arg0) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(arg0, DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
      BaseFragment_MembersInjector.injectSnowBus(arg0, DaggerAppComponent.this.snowBusProvider);
    }
  }

  private final class SnowVideoDecorationFragmentSubcomponentBuilder extends SnowAndroidBindingModule_SnowVideoDecorationFragment.SnowVideoDecorationFragmentSubcomponent.Builder {
    private SnowVideoDecorationFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_SnowVideoDecorationFragment.SnowVideoDecorationFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SnowVideoDecorationFragment.class.getCanonicalName() + " must be set");
      }
      return new SnowVideoDecorationFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SnowVideoDecorationFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SnowVideoDecorationFragmentSubcomponentImpl implements SnowAndroidBindingModule_SnowVideoDecorationFragment.SnowVideoDecorationFragmentSubcomponent {
    private MembersInjector<SnowVideoDecorationFragment> snowVideoDecorationFragmentMembersInjector;

    private SnowVideoDecorationFragmentSubcomponentImpl(SnowVideoDecorationFragmentSubcomponentBuilder builder) {
      this.snowVideoDecorationFragmentMembersInjector = (MembersInjector) SnowVideoDecorationFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(SnowVideoDecorationFragment arg0) {
      snowVideoDecorationFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class SnsShareFragmentSubcomponentBuilder extends SnowAndroidBindingModule_SnsShareFragment.SnsShareFragmentSubcomponent.Builder {
    private SnsShareFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_SnsShareFragment.SnsShareFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SnsShareFragment.class.getCanonicalName() + " must be set");
      }
      return new SnsShareFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SnsShareFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SnsShareFragmentSubcomponentImpl implements SnowAndroidBindingModule_SnsShareFragment.SnsShareFragmentSubcomponent {
    private MembersInjector<SnsShareFragment> snsShareFragmentMembersInjector;

    private SnsShareFragmentSubcomponentImpl(SnsShareFragmentSubcomponentBuilder builder) {
      this.snsShareFragmentMembersInjector = (MembersInjector) SnsShareFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(SnsShareFragment arg0) {
      snsShareFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class SplashActivitySubcomponentBuilder extends SnowAndroidBindingModule_SplashActivity.SplashActivitySubcomponent.Builder {
    private SplashActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_SplashActivity.SplashActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SplashActivitySubcomponentImpl implements SnowAndroidBindingModule_SplashActivity.SplashActivitySubcomponent {
    private MembersInjector<SplashActivity> splashActivityMembersInjector;

    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {
      this.splashActivityMembersInjector = (MembersInjector) SplashActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(SplashActivity arg0) {
      splashActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class StoryBlockedFriendListActivitySubcomponentBuilder extends SnowAndroidBindingModule_StoryBlockedFriendListActivity.StoryBlockedFriendListActivitySubcomponent.Builder {
    private StoryBlockedFriendListActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_StoryBlockedFriendListActivity.StoryBlockedFriendListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(StoryBlockedFriendListActivity.class.getCanonicalName() + " must be set");
      }
      return new StoryBlockedFriendListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StoryBlockedFriendListActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class StoryBlockedFriendListActivitySubcomponentImpl implements SnowAndroidBindingModule_StoryBlockedFriendListActivity.StoryBlockedFriendListActivitySubcomponent {
    private MembersInjector<StoryBlockedFriendListActivity> storyBlockedFriendListActivityMembersInjector;

    private StoryBlockedFriendListActivitySubcomponentImpl(StoryBlockedFriendListActivitySubcomponentBuilder builder) {
      this.storyBlockedFriendListActivityMembersInjector = (MembersInjector) DaggerAppCompatActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(StoryBlockedFriendListActivity arg0) {
      storyBlockedFriendListActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class StoryFragmentSubcomponentBuilder extends SnowAndroidBindingModule_StoryFragment.StoryFragmentSubcomponent.Builder {
    private StoryFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_StoryFragment.StoryFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(StoryFragment.class.getCanonicalName() + " must be set");
      }
      return new StoryFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StoryFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class StoryFragmentSubcomponentImpl implements SnowAndroidBindingModule_StoryFragment.StoryFragmentSubcomponent {
    private StoryFragmentSubcomponentImpl(StoryFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(StoryFragment arg0) {
      DaggerFragment_MembersInjector.injectChildFragmentInjector(arg0, DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
      BaseFragment_MembersInjector.injectSnowBus(arg0, DaggerAppComponent.this.snowBusProvider);
    }
  }

  private final class StoryShareSettingDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_StoryShareSettingDialogFragment.StoryShareSettingDialogFragmentSubcomponent.Builder {
    private StoryShareSettingDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_StoryShareSettingDialogFragment.StoryShareSettingDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(StoryShareSettingDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new StoryShareSettingDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StoryShareSettingDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class StoryShareSettingDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_StoryShareSettingDialogFragment.StoryShareSettingDialogFragmentSubcomponent {
    private MembersInjector<StoryShareSettingDialogFragment> storyShareSettingDialogFragmentMembersInjector;

    private StoryShareSettingDialogFragmentSubcomponentImpl(StoryShareSettingDialogFragmentSubcomponentBuilder builder) {
      this.storyShareSettingDialogFragmentMembersInjector = (MembersInjector) AbsDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(StoryShareSettingDialogFragment arg0) {
      storyShareSettingDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class StoryViewerFragmentSubcomponentBuilder extends SnowAndroidBindingModule_StoryViewerFragment.StoryViewerFragmentSubcomponent.Builder {
    private StoryViewerFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_StoryViewerFragment.StoryViewerFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(StoryViewerFragment.class.getCanonicalName() + " must be set");
      }
      return new StoryViewerFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StoryViewerFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class StoryViewerFragmentSubcomponentImpl implements SnowAndroidBindingModule_StoryViewerFragment.StoryViewerFragmentSubcomponent {
    private MembersInjector<StoryViewerFragment> storyViewerFragmentMembersInjector;

    private StoryViewerFragmentSubcomponentImpl(StoryViewerFragmentSubcomponentBuilder builder) {
      this.storyViewerFragmentMembersInjector = (MembersInjector) AbsDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(StoryViewerFragment arg0) {
      storyViewerFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class SupportBaseActivitySubcomponentBuilder extends SnowAndroidBindingModule_SupportBaseActivity.SupportBaseActivitySubcomponent.Builder {
    private SupportBaseActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_SupportBaseActivity.SupportBaseActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SupportBaseActivity.class.getCanonicalName() + " must be set");
      }
      return new SupportBaseActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SupportBaseActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SupportBaseActivitySubcomponentImpl implements SnowAndroidBindingModule_SupportBaseActivity.SupportBaseActivitySubcomponent {
    private MembersInjector<SupportBaseActivity> supportBaseActivityMembersInjector;

    private SupportBaseActivitySubcomponentImpl(SupportBaseActivitySubcomponentBuilder builder) {
      this.supportBaseActivityMembersInjector = (MembersInjector) DaggerAppCompatActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(SupportBaseActivity arg0) {
      supportBaseActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class TermsOfUseActivitySubcomponentBuilder extends SnowAndroidBindingModule_TermsOfUseActivity.TermsOfUseActivitySubcomponent.Builder {
    private TermsOfUseActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_TermsOfUseActivity.TermsOfUseActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TermsOfUseActivity.class.getCanonicalName() + " must be set");
      }
      return new TermsOfUseActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TermsOfUseActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class TermsOfUseActivitySubcomponentImpl implements SnowAndroidBindingModule_TermsOfUseActivity.TermsOfUseActivitySubcomponent {
    private MembersInjector<TermsOfUseActivity> termsOfUseActivityMembersInjector;

    private TermsOfUseActivitySubcomponentImpl(TermsOfUseActivitySubcomponentBuilder builder) {
      this.termsOfUseActivityMembersInjector = (MembersInjector) DaggerAppCompatActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(TermsOfUseActivity arg0) {
      termsOfUseActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class TimerActivitySubcomponentBuilder extends SnowAndroidBindingModule_TimerActivity.TimerActivitySubcomponent.Builder {
    private TimerActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_TimerActivity.TimerActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TimerActivity.class.getCanonicalName() + " must be set");
      }
      return new TimerActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TimerActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class TimerActivitySubcomponentImpl implements SnowAndroidBindingModule_TimerActivity.TimerActivitySubcomponent {
    private MembersInjector<TimerActivity> timerActivityMembersInjector;

    private TimerActivitySubcomponentImpl(TimerActivitySubcomponentBuilder builder) {
      this.timerActivityMembersInjector = (MembersInjector) TimerActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(TimerActivity arg0) {
      timerActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class TrashCleanerServiceSubcomponentBuilder extends SnowAndroidBindingModule_TrashCleanerService.TrashCleanerServiceSubcomponent.Builder {
    private TrashCleanerService seedInstance;

    @Override
    public SnowAndroidBindingModule_TrashCleanerService.TrashCleanerServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TrashCleanerService.class.getCanonicalName() + " must be set");
      }
      return new TrashCleanerServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TrashCleanerService arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class TrashCleanerServiceSubcomponentImpl implements SnowAndroidBindingModule_TrashCleanerService.TrashCleanerServiceSubcomponent {
    private MembersInjector<TrashCleanerService> trashCleanerServiceMembersInjector;

    private TrashCleanerServiceSubcomponentImpl(TrashCleanerServiceSubcomponentBuilder builder) {
      this.trashCleanerServiceMembersInjector = (MembersInjector) TrashCleanerService_MembersInjector.create(DaggerAppComponent.this.extSnowChatServiceProvider);
    }

    @Override
    public void inject(TrashCleanerService arg0) {
      trashCleanerServiceMembersInjector.injectMembers(arg0);
    }
  }

  private final class UnreadStoryPlayDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_UnreadStoryPlayDialogFragment.UnreadStoryPlayDialogFragmentSubcomponent.Builder {
    private UnreadStoryPlayDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_UnreadStoryPlayDialogFragment.UnreadStoryPlayDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UnreadStoryPlayDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new UnreadStoryPlayDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UnreadStoryPlayDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class UnreadStoryPlayDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_UnreadStoryPlayDialogFragment.UnreadStoryPlayDialogFragmentSubcomponent {
    private MembersInjector<UnreadStoryPlayDialogFragment> unreadStoryPlayDialogFragmentMembersInjector;

    private UnreadStoryPlayDialogFragmentSubcomponentImpl(UnreadStoryPlayDialogFragmentSubcomponentBuilder builder) {
      this.unreadStoryPlayDialogFragmentMembersInjector = (MembersInjector) UnreadStoryPlayDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(UnreadStoryPlayDialogFragment arg0) {
      unreadStoryPlayDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class VideoLinkShareProgressDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_VideoLinkShareProgressDialogFragment.VideoLinkShareProgressDialogFragmentSubcomponent.Builder {
    private VideoLinkShareProgressDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_VideoLinkShareProgressDialogFragment.VideoLinkShareProgressDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VideoLinkShareProgressDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new VideoLinkShareProgressDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoLinkShareProgressDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class VideoLinkShareProgressDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_VideoLinkShareProgressDialogFragment.VideoLinkShareProgressDialogFragmentSubcomponent {
    private MembersInjector<VideoLinkShareProgressDialogFragment> videoLinkShareProgressDialogFragmentMembersInjector;

    private VideoLinkShareProgressDialogFragmentSubcomponentImpl(VideoLinkShareProgressDialogFragmentSubcomponentBuilder builder) {
      this.videoLinkShareProgressDialogFragmentMembersInjector = (MembersInjector) VideoLinkShareProgressDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(VideoLinkShareProgressDialogFragment arg0) {
      videoLinkShareProgressDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class ViewMyStoryActivitySubcomponentBuilder extends SnowAndroidBindingModule_ViewMyStoryActivity.ViewMyStoryActivitySubcomponent.Builder {
    private ViewMyStoryActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_ViewMyStoryActivity.ViewMyStoryActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ViewMyStoryActivity.class.getCanonicalName() + " must be set");
      }
      return new ViewMyStoryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ViewMyStoryActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ViewMyStoryActivitySubcomponentImpl implements SnowAndroidBindingModule_ViewMyStoryActivity.ViewMyStoryActivitySubcomponent {
    private MembersInjector<ViewMyStoryActivity> viewMyStoryActivityMembersInjector;

    private ViewMyStoryActivitySubcomponentImpl(ViewMyStoryActivitySubcomponentBuilder builder) {
      this.viewMyStoryActivityMembersInjector = (MembersInjector) DaggerAppCompatActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(ViewMyStoryActivity arg0) {
      viewMyStoryActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class VoipGuideDialogFragmentSubcomponentBuilder extends SnowAndroidBindingModule_VoipGuideDialogFragmentFragment.VoipGuideDialogFragmentSubcomponent.Builder {
    private VoipGuideDialogFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_VoipGuideDialogFragmentFragment.VoipGuideDialogFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VoipGuideDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new VoipGuideDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VoipGuideDialogFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class VoipGuideDialogFragmentSubcomponentImpl implements SnowAndroidBindingModule_VoipGuideDialogFragmentFragment.VoipGuideDialogFragmentSubcomponent {
    private MembersInjector<VoipGuideDialogFragment> voipGuideDialogFragmentMembersInjector;

    private VoipGuideDialogFragmentSubcomponentImpl(VoipGuideDialogFragmentSubcomponentBuilder builder) {
      this.voipGuideDialogFragmentMembersInjector = (MembersInjector) VoipGuideDialogFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2);
    }

    @Override
    public void inject(VoipGuideDialogFragment arg0) {
      voipGuideDialogFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class VoipWalkThroughActivitySubcomponentBuilder extends SnowAndroidBindingModule_VoipWalkThroughActivity.VoipWalkThroughActivitySubcomponent.Builder {
    private VoipWalkThroughActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_VoipWalkThroughActivity.VoipWalkThroughActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VoipWalkThroughActivity.class.getCanonicalName() + " must be set");
      }
      return new VoipWalkThroughActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VoipWalkThroughActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class VoipWalkThroughActivitySubcomponentImpl implements SnowAndroidBindingModule_VoipWalkThroughActivity.VoipWalkThroughActivitySubcomponent {
    private MembersInjector<VoipWalkThroughActivity> voipWalkThroughActivityMembersInjector;

    private VoipWalkThroughActivitySubcomponentImpl(VoipWalkThroughActivitySubcomponentBuilder builder) {
      this.voipWalkThroughActivityMembersInjector = (MembersInjector) VoipWalkThroughActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(VoipWalkThroughActivity arg0) {
      voipWalkThroughActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class WXEntryActivitySubcomponentBuilder extends SnowAndroidBindingModule_WXEntryActivity.WXEntryActivitySubcomponent.Builder {
    private WXEntryActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_WXEntryActivity.WXEntryActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WXEntryActivity.class.getCanonicalName() + " must be set");
      }
      return new WXEntryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WXEntryActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class WXEntryActivitySubcomponentImpl implements SnowAndroidBindingModule_WXEntryActivity.WXEntryActivitySubcomponent {
    private MembersInjector<WXEntryActivity> wXEntryActivityMembersInjector;

    private WXEntryActivitySubcomponentImpl(WXEntryActivitySubcomponentBuilder builder) {
      this.wXEntryActivityMembersInjector = (MembersInjector) DaggerAppCompatActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(WXEntryActivity arg0) {
      wXEntryActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class WalkThroughActivitySubcomponentBuilder extends SnowAndroidBindingModule_WalkThroughActivity.WalkThroughActivitySubcomponent.Builder {
    private WalkThroughActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_WalkThroughActivity.WalkThroughActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WalkThroughActivity.class.getCanonicalName() + " must be set");
      }
      return new WalkThroughActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WalkThroughActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class WalkThroughActivitySubcomponentImpl implements SnowAndroidBindingModule_WalkThroughActivity.WalkThroughActivitySubcomponent {
    private MembersInjector<WalkThroughActivity> walkThroughActivityMembersInjector;

    private WalkThroughActivitySubcomponentImpl(WalkThroughActivitySubcomponentBuilder builder) {
      this.walkThroughActivityMembersInjector = (MembersInjector) WalkThroughActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(WalkThroughActivity arg0) {
      walkThroughActivityMembersInjector.injectMembers(arg0);
    }
  }

  private final class WalkThroughFragmentSubcomponentBuilder extends SnowAndroidBindingModule_WalkThroughFragment.WalkThroughFragmentSubcomponent.Builder {
    private WalkThroughFragment seedInstance;

    @Override
    public SnowAndroidBindingModule_WalkThroughFragment.WalkThroughFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WalkThroughFragment.class.getCanonicalName() + " must be set");
      }
      return new WalkThroughFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WalkThroughFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class WalkThroughFragmentSubcomponentImpl implements SnowAndroidBindingModule_WalkThroughFragment.WalkThroughFragmentSubcomponent {
    private MembersInjector<WalkThroughFragment> walkThroughFragmentMembersInjector;

    private WalkThroughFragmentSubcomponentImpl(WalkThroughFragmentSubcomponentBuilder builder) {
      this.walkThroughFragmentMembersInjector = (MembersInjector) WalkThroughFragment_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.snowBusProvider);
    }

    @Override
    public void inject(WalkThroughFragment arg0) {
      walkThroughFragmentMembersInjector.injectMembers(arg0);
    }
  }

  private final class WeChatLinkActivitySubcomponentBuilder extends SnowAndroidBindingModule_WeChatLinkActivity.WeChatLinkActivitySubcomponent.Builder {
    private WeChatLinkActivity seedInstance;

    @Override
    public SnowAndroidBindingModule_WeChatLinkActivity.WeChatLinkActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WeChatLinkActivity.class.getCanonicalName() + " must be set");
      }
      return new WeChatLinkActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WeChatLinkActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class WeChatLinkActivitySubcomponentImpl implements SnowAndroidBindingModule_WeChatLinkActivity.WeChatLinkActivitySubcomponent {
    private MembersInjector<WeChatLinkActivity> weChatLinkActivityMembersInjector;

    private WeChatLinkActivitySubcomponentImpl(WeChatLinkActivitySubcomponentBuilder builder) {
      this.weChatLinkActivityMembersInjector = (MembersInjector) DaggerAppCompatActivity_MembersInjector.create(DaggerAppComponent.this.dispatchingAndroidInjectorProvider2, DaggerAppComponent.this.dispatchingAndroidInjectorProvider3);
    }

    @Override
    public void inject(WeChatLinkActivity arg0) {
      weChatLinkActivityMembersInjector.injectMembers(arg0);
    }
  }
}
