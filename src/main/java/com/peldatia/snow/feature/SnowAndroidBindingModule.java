/*
 * Declares through Dagger's ContributesAndroidInjector which activity, fragment and service types
 * can receive member injection. For each method Dagger reads only the return type and makes a
 * subcomponent whose injector fills the @Inject members of exactly that class. Those members are
 * filled from the bindings of the enclosing component. No method takes parameters, names a module
 * or carries a scope. Each type is listed once, because a second method for the same type would
 * bind two factories to one map key.
 */
package com.peldatia.snow.feature;

import com.peldatia.nb.common.camera.MediaCropActivity;
import com.peldatia.nb.common.camera.decoration.AbstractDecorationFragment;
import com.peldatia.nb.common.camera.decoration.SnowPhotoDecorationFragment;
import com.peldatia.nb.common.camera.decoration.SnowVideoDecorationFragment;
import com.peldatia.nb.common.camera.decoration.TimerActivity;
import com.peldatia.nb.common.camera.preview.CameraPreviewFragment;
import com.peldatia.nb.common.component.dialog.AbsDialogFragment;
import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;
import com.peldatia.nb.common.component.dialog.CountryPickerDialog;
import com.peldatia.nb.common.component.dialog.LocationPermissionDialogFragment;
import com.peldatia.nb.common.component.dialog.ReportDialogFragment;
import com.peldatia.nb.common.component.dialog.VideoLinkShareProgressDialogFragment;
import com.peldatia.nb.common.component.dialog.VoipGuideDialogFragment;
import com.peldatia.nb.common.component.dialog.friend.FriendProfileDialogFragment;
import com.peldatia.nb.common.component.dialog.friend.FriendSettingDialogFragment;
import com.peldatia.nb.common.component.dialog.share.ShareSnsDialogFragment;
import com.peldatia.nb.common.component.share.SnsShareFragment;
import com.peldatia.nb.common.component.view.playview.AbstractBaseMyStoryPlayDialogFragment;
import com.peldatia.nb.common.component.view.playview.ContentsPlayDialogFragment;
import com.peldatia.nb.common.component.view.playview.LivePlayDialogFragment;
import com.peldatia.nb.common.component.view.playview.MessagePlayDialogFragment;
import com.peldatia.nb.common.component.view.playview.MyStoryManagePlayDialogFragment;
import com.peldatia.nb.common.component.view.playview.MyStoryPlayDialogFragment;
import com.peldatia.nb.common.component.view.playview.UnreadStoryPlayDialogFragment;
import com.peldatia.nb.common.object.DummyFragment;
import com.peldatia.snow.database.TrashCleanerService;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.VoipWalkThroughActivity;
import com.peldatia.snow.feature.WalkThroughActivity;
import com.peldatia.snow.feature.WalkThroughFragment;
import com.peldatia.snow.feature.friends.followerlist.FollwerListActivity;
import com.peldatia.snow.feature.friends.friendlist.FriendListActivity;
import com.peldatia.snow.feature.friends.friendlist.FriendListFragment;
import com.peldatia.snow.feature.friends.newfriends.addbyfacebook.AddByFacebookActivity;
import com.peldatia.snow.feature.friends.newfriends.addbyline.AddByLineActivity;
import com.peldatia.snow.feature.friends.newfriends.addbyline.AddByLineFragment;
import com.peldatia.snow.feature.friends.newfriends.addbyusername.AddByUserNameActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity;
import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactActivity;
import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactFragment;
import com.peldatia.snow.feature.friends.select.FriendSelectActivity;
import com.peldatia.snow.feature.friends.select.FriendSelectFragment;
import com.peldatia.snow.feature.gallery.GalleryChooserActivity;
import com.peldatia.snow.feature.gallery.folder.GalleryFolderChooserFragment;
import com.peldatia.snow.feature.gallery.item.GalleryItemChooserFragment;
import com.peldatia.snow.feature.intro.FriendFindIntroFragment;
import com.peldatia.snow.feature.intro.FriendFindLoadingFragment;
import com.peldatia.snow.feature.intro.IdRegisterFragment;
import com.peldatia.snow.feature.intro.IntroPermissionCheckActivity;
import com.peldatia.snow.feature.intro.JoinActivity;
import com.peldatia.snow.feature.intro.OptionalRegisterActivity;
import com.peldatia.snow.feature.intro.RealSplashActivity;
import com.peldatia.snow.feature.intro.RegisterActivity;
import com.peldatia.snow.feature.intro.SmsAuthActivity;
import com.peldatia.snow.feature.intro.SmsAuthFragment;
import com.peldatia.snow.feature.intro.SplashActivity;
import com.peldatia.snow.feature.intro.login.EmailLoginActivity;
import com.peldatia.snow.feature.link.BaseSnsLinkActivity;
import com.peldatia.snow.feature.link.FacebookLinkActivity;
import com.peldatia.snow.feature.link.LineLinkActivity;
import com.peldatia.snow.feature.live.PastLiveActivity;
import com.peldatia.snow.feature.live.last.LastLiveActivity;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastDialogFragment;
import com.peldatia.snow.feature.livecast.dialog.DialogLiveCastError;
import com.peldatia.snow.feature.livecast.dialog.profile.DialogUserProfile;
import com.peldatia.snow.feature.livecast.dialog.users.DialogLiveCastUserList;
import com.peldatia.snow.feature.livecast.end.LiveCastEndParticipantFragment;
import com.peldatia.snow.feature.livecast.end.LiveCastEndPublisherFragment;
import com.peldatia.snow.feature.livecast.overlay.BaseLiveCastOverlayFragment;
import com.peldatia.snow.feature.livecast.overlay.rank.LiveCastLikeRankFragment;
import com.peldatia.snow.feature.livecast.participant.LiveCastOverlayCleanViewFragment;
import com.peldatia.snow.feature.livecast.participant.LiveCastOverlayParticipantFragment;
import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantActivity;
import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantFragment;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherProfileActivity;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherProfileFragment;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherSnsIdActivity;
import com.peldatia.snow.feature.livecast.profile.LiveCastEditPublisherSnsIdFragment;
import com.peldatia.snow.feature.livecast.profile.LiveCastPublisherProfileActivity;
import com.peldatia.snow.feature.livecast.profile.LiveCastPublisherProfileFragment;
import com.peldatia.snow.feature.livecast.publisher.LifecycleDialogFragment;
import com.peldatia.snow.feature.livecast.publisher.LiveCastDisconnectedFragment;
import com.peldatia.snow.feature.livecast.publisher.LiveCastOverlayPublisherFragment;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublisherFragment;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublishingInfoDialogFragment;
import com.peldatia.snow.feature.livecast.publisher.create.LiveCastCreateFragment;
import com.peldatia.snow.feature.livecast.publisher.setting.LivePublicSettingFragment;
import com.peldatia.snow.feature.livecast.publisher.LiveCastPublisherActivity;
import com.peldatia.snow.feature.location.FindPlacesActivity;
import com.peldatia.snow.feature.messenger.channel.view.ChatChannelFragment;
import com.peldatia.snow.feature.messenger.chat.view.ChatActivity;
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

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Names every activity, fragment and service that receives an injector. Each method stands for the
 * SnowAndroidBindingModule_X holder beside it; DaggerAppComponent binds those holders by hand.
 */
@Module
public abstract class SnowAndroidBindingModule {
    /**
     * In dagger.android the injector is looked up by the exact runtime class of the instance. This
     * entry therefore serves only objects whose class is AbsDialogFragment itself, and any
     * subclass needs a line of its own.
     */
    @ContributesAndroidInjector
    abstract AbsDialogFragment contributeAbsDialogFragment();

    @ContributesAndroidInjector
    abstract AbstractBaseMyStoryPlayDialogFragment contributeAbstractBaseMyStoryPlayDialogFragment();

    @ContributesAndroidInjector
    abstract AbstractDecorationFragment contributeAbstractDecorationFragment();

    @ContributesAndroidInjector
    abstract AddByFacebookActivity contributeAddByFacebookActivity();

    @ContributesAndroidInjector
    abstract AddByLineActivity contributeAddByLineActivity();

    /**
     * This fragment needs its own entry: the activity above does not cover it. The two are sibling
     * subcomponents, so neither can reach bindings that the other declares.
     */
    @ContributesAndroidInjector
    abstract AddByLineFragment contributeAddByLineFragment();

    @ContributesAndroidInjector
    abstract AddByUserNameActivity contributeAddByUserNameActivity();

    @ContributesAndroidInjector
    abstract AddFriendsActivity contributeAddFriendsActivity();

    @ContributesAndroidInjector
    abstract AddFromContactActivity contributeAddFromContactActivity();

    @ContributesAndroidInjector
    abstract AddFromContactFragment contributeAddFromContactFragment();

    @ContributesAndroidInjector
    abstract BaseChatStickerFragment contributeBaseChatStickerFragment();

    @ContributesAndroidInjector
    abstract BaseLiveCastDialogFragment contributeBaseLiveCastDialogFragment();

    @ContributesAndroidInjector
    abstract BaseLiveCastOverlayFragment contributeBaseLiveCastOverlayFragment();

    @ContributesAndroidInjector
    abstract BaseSnsLinkActivity contributeBaseSnsLinkActivity();

    @ContributesAndroidInjector
    abstract CameraPreviewFragment contributeCameraPreviewFragment();

    @ContributesAndroidInjector
    abstract ChangeProfileActivity contributeChangeProfileActivity();

    @ContributesAndroidInjector
    abstract ChatActivity contributeChatActivity();

    @ContributesAndroidInjector
    abstract ChatChannelFragment contributeChatChannelFragment();

    /**
     * With no modules attribute this subcomponent has no bindings of its own. Adding modules = ...
     * to this annotation would give this type bindings that only it can see.
     */
    @ContributesAndroidInjector
    abstract ChatErrorActivity contributeChatErrorActivity();

    @ContributesAndroidInjector
    abstract ChatFragment contributeChatFragment();

    @ContributesAndroidInjector
    abstract ChatFriendSelectActivity contributeChatFriendSelectActivity();

    @ContributesAndroidInjector
    abstract ChatFriendSelectFragment contributeChatFriendSelectFragment();

    @ContributesAndroidInjector
    abstract ChatMediaPreviewDialogFragment contributeChatMediaPreviewDialogFragment();

    @ContributesAndroidInjector
    abstract ChatStickerChooserFragment contributeChatStickerChooserFragment();

    @ContributesAndroidInjector
    abstract CommonProgressDialogFragment contributeCommonProgressDialogFragment();

    @ContributesAndroidInjector
    abstract ContentsPlayDialogFragment contributeContentsPlayDialogFragment();

    @ContributesAndroidInjector
    abstract CountryPickerDialog contributeCountryPickerDialog();

    /**
     * No scope annotation is set, so each injection builds a new subcomponent. Unscoped
     * dependencies are created afresh for each instance; only objects scoped in the enclosing
     * component are shared.
     */
    @ContributesAndroidInjector
    abstract CropProfileActivity contributeCropProfileActivity();

    @ContributesAndroidInjector
    abstract DialogLiveCastError contributeDialogLiveCastError();

    @ContributesAndroidInjector
    abstract DialogLiveCastUserList contributeDialogLiveCastUserList();

    @ContributesAndroidInjector
    abstract DialogUserProfile contributeDialogUserProfile();

    @ContributesAndroidInjector
    abstract DummyFragment contributeDummyFragment();

    @ContributesAndroidInjector
    abstract EmailLoginActivity contributeEmailLoginActivity();

    @ContributesAndroidInjector
    abstract FacebookLinkActivity contributeFacebookLinkActivity();

    @ContributesAndroidInjector
    abstract FindPlacesActivity contributeFindPlacesActivity();

    @ContributesAndroidInjector
    abstract FollwerListActivity contributeFollwerListActivity();

    @ContributesAndroidInjector
    abstract FriendFindIntroFragment contributeFriendFindIntroFragment();

    @ContributesAndroidInjector
    abstract FriendFindLoadingFragment contributeFriendFindLoadingFragment();

    @ContributesAndroidInjector
    abstract FriendListActivity contributeFriendListActivity();

    @ContributesAndroidInjector
    abstract FriendListFragment contributeFriendListFragment();

    @ContributesAndroidInjector
    abstract FriendProfileDialogFragment contributeFriendProfileDialogFragment();

    @ContributesAndroidInjector
    abstract FriendSelectActivity contributeFriendSelectActivity();

    @ContributesAndroidInjector
    abstract FriendSelectFragment contributeFriendSelectFragment();

    @ContributesAndroidInjector
    abstract FriendSettingDialogFragment contributeFriendSettingDialogFragment();

    @ContributesAndroidInjector
    abstract GalleryChooserActivity contributeGalleryChooserActivity();

    @ContributesAndroidInjector
    abstract GalleryFolderChooserFragment contributeGalleryFolderChooserFragment();

    @ContributesAndroidInjector
    abstract GalleryItemChooserFragment contributeGalleryItemChooserFragment();

    @ContributesAndroidInjector
    abstract IdRegisterFragment contributeIdRegisterFragment();

    @ContributesAndroidInjector
    abstract IntroPermissionCheckActivity contributeIntroPermissionCheckActivity();

    /**
     * A field of type Provider<T> or Lazy<T> defers creating its object until get() is called,
     * instead of creating it at injection.
     */
    @ContributesAndroidInjector
    abstract JoinActivity contributeJoinActivity();

    @ContributesAndroidInjector
    abstract LastLiveActivity contributeLastLiveActivity();

    @ContributesAndroidInjector
    abstract LifecycleDialogFragment contributeLifecycleDialogFragment();

    @ContributesAndroidInjector
    abstract LineLinkActivity contributeLineLinkActivity();

    @ContributesAndroidInjector
    abstract LiveCastCreateFragment contributeLiveCastCreateFragment();

    @ContributesAndroidInjector
    abstract LiveCastDisconnectedFragment contributeLiveCastDisconnectedFragment();

    @ContributesAndroidInjector
    abstract LiveCastEditPublisherProfileActivity contributeLiveCastEditPublisherProfileActivity();

    @ContributesAndroidInjector
    abstract LiveCastEditPublisherProfileFragment contributeLiveCastEditPublisherProfileFragment();

    @ContributesAndroidInjector
    abstract LiveCastEditPublisherSnsIdActivity contributeLiveCastEditPublisherSnsIdActivity();

    @ContributesAndroidInjector
    abstract LiveCastEditPublisherSnsIdFragment contributeLiveCastEditPublisherSnsIdFragment();

    @ContributesAndroidInjector
    abstract LiveCastEndParticipantFragment contributeLiveCastEndParticipantFragment();

    @ContributesAndroidInjector
    abstract LiveCastEndPublisherFragment contributeLiveCastEndPublisherFragment();

    @ContributesAndroidInjector
    abstract LiveCastLikeRankFragment contributeLiveCastLikeRankFragment();

    @ContributesAndroidInjector
    abstract LiveCastOverlayCleanViewFragment contributeLiveCastOverlayCleanViewFragment();

    @ContributesAndroidInjector
    abstract LiveCastOverlayParticipantFragment contributeLiveCastOverlayParticipantFragment();

    @ContributesAndroidInjector
    abstract LiveCastOverlayPublisherFragment contributeLiveCastOverlayPublisherFragment();

    /**
     * Injecting the same instance a second time fills its members again and replaces the
     * references set earlier.
     */
    @ContributesAndroidInjector
    abstract LiveCastParticipantActivity contributeLiveCastParticipantActivity();

    @ContributesAndroidInjector
    abstract LiveCastParticipantFragment contributeLiveCastParticipantFragment();

    @ContributesAndroidInjector
    abstract LiveCastPublisherActivity contributeLiveCastPublisherActivity();

    @ContributesAndroidInjector
    abstract LiveCastPublisherFragment contributeLiveCastPublisherFragment();

    @ContributesAndroidInjector
    abstract LiveCastPublisherProfileActivity contributeLiveCastPublisherProfileActivity();

    @ContributesAndroidInjector
    abstract LiveCastPublisherProfileFragment contributeLiveCastPublisherProfileFragment();

    @ContributesAndroidInjector
    abstract LiveCastPublishingInfoDialogFragment contributeLiveCastPublishingInfoDialogFragment();

    @ContributesAndroidInjector
    abstract LiveCastStreamQualityActivity contributeLiveCastStreamQualityActivity();

    @ContributesAndroidInjector
    abstract LivePlayDialogFragment contributeLivePlayDialogFragment();

    @ContributesAndroidInjector
    abstract LivePublicSettingFragment contributeLivePublicSettingFragment();

    @ContributesAndroidInjector
    abstract LocationPermissionDialogFragment contributeLocationPermissionDialogFragment();

    /**
     * Dagger does not care about the method name, but the name of the generated holder is built
     * from it, so renaming a method also renames its holder.
     */
    @ContributesAndroidInjector
    abstract MainActivity contributeMainActivity();

    @ContributesAndroidInjector
    abstract MediaCropActivity contributeMediaCropActivity();

    @ContributesAndroidInjector
    abstract MessagePlayDialogFragment contributeMessagePlayDialogFragment();

    @ContributesAndroidInjector
    abstract MyStoryManagePlayDialogFragment contributeMyStoryManagePlayDialogFragment();

    @ContributesAndroidInjector
    abstract MyStoryPlayDialogFragment contributeMyStoryPlayDialogFragment();

    @ContributesAndroidInjector
    abstract OptionalRegisterActivity contributeOptionalRegisterActivity();

    @ContributesAndroidInjector
    abstract PastLiveActivity contributePastLiveActivity();

    /**
     * Dagger requires each of these methods to be abstract and parameterless, with a return type
     * that has no type parameters. The methods are never invoked at run time.
     */
    @ContributesAndroidInjector
    abstract QQLinkActivity contributeQQLinkActivity();

    @ContributesAndroidInjector
    abstract RealSplashActivity contributeRealSplashActivity();

    @ContributesAndroidInjector
    abstract RegisterActivity contributeRegisterActivity();

    @ContributesAndroidInjector
    abstract ReportDialogFragment contributeReportDialogFragment();

    @ContributesAndroidInjector
    abstract ResetPasswordActivity contributeResetPasswordActivity();

    @ContributesAndroidInjector
    abstract SettingsActivity contributeSettingsActivity();

    @ContributesAndroidInjector
    abstract ShareSnsDialogFragment contributeShareSnsDialogFragment();

    /**
     * Deleting an entry leaves its type with no factory, and dagger.android then throws
     * IllegalArgumentException when an instance of that type asks to be injected.
     */
    @ContributesAndroidInjector
    abstract SmsAuthActivity contributeSmsAuthActivity();

    @ContributesAndroidInjector
    abstract SmsAuthFragment contributeSmsAuthFragment();

    @ContributesAndroidInjector
    abstract SnowPhotoDecorationFragment contributeSnowPhotoDecorationFragment();

    @ContributesAndroidInjector
    abstract SnowRecentCallFragment contributeSnowRecentCallFragment();

    @ContributesAndroidInjector
    abstract SnowVideoDecorationFragment contributeSnowVideoDecorationFragment();

    @ContributesAndroidInjector
    abstract SnsShareFragment contributeSnsShareFragment();

    @ContributesAndroidInjector
    abstract SplashActivity contributeSplashActivity();

    @ContributesAndroidInjector
    abstract StoryBlockedFriendListActivity contributeStoryBlockedFriendListActivity();

    /**
     * Set and map multibindings contributed in the enclosing component are visible here as well,
     * together with its plain bindings.
     */
    @ContributesAndroidInjector
    abstract StoryFragment contributeStoryFragment();

    @ContributesAndroidInjector
    abstract StoryShareSettingDialogFragment contributeStoryShareSettingDialogFragment();

    @ContributesAndroidInjector
    abstract StoryViewerFragment contributeStoryViewerFragment();

    @ContributesAndroidInjector
    abstract SupportBaseActivity contributeSupportBaseActivity();

    @ContributesAndroidInjector
    abstract TermsOfUseActivity contributeTermsOfUseActivity();

    @ContributesAndroidInjector
    abstract TimerActivity contributeTimerActivity();

    @ContributesAndroidInjector
    abstract TrashCleanerService contributeTrashCleanerService();

    @ContributesAndroidInjector
    abstract UnreadStoryPlayDialogFragment contributeUnreadStoryPlayDialogFragment();

    @ContributesAndroidInjector
    abstract VideoLinkShareProgressDialogFragment contributeVideoLinkShareProgressDialogFragment();

    @ContributesAndroidInjector
    abstract ViewMyStoryActivity contributeViewMyStoryActivity();

    @ContributesAndroidInjector
    abstract VoipGuideDialogFragment contributeVoipGuideDialogFragment();

    @ContributesAndroidInjector
    abstract VoipWalkThroughActivity contributeVoipWalkThroughActivity();

    @ContributesAndroidInjector
    abstract WXEntryActivity contributeWXEntryActivity();

    @ContributesAndroidInjector
    abstract WalkThroughActivity contributeWalkThroughActivity();

    @ContributesAndroidInjector
    abstract WalkThroughFragment contributeWalkThroughFragment();

    /**
     * New entries can go anywhere in this class; listing the types in alphabetical order only
     * makes the list easier to read.
     */
    @ContributesAndroidInjector
    abstract WeChatLinkActivity contributeWeChatLinkActivity();
}
