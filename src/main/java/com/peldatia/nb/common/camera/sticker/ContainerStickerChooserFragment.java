/*
 * Hosts the sticker picker as a child fragment, together with a seek bar, its show/hide button and
 * music and audio-modulation title labels, and switches between the picker and a keyword search
 * dialog. Seek bar progress, visibility, button visibility and listener are mirrored into the
 * search dialog through the pass helpers, which look it up by tag in the child fragment manager.
 * Layout height and subtitle visibility come from a ViewController chosen by viewTheme and, for
 * LIVECAST, orientation. The expected order is newInstance for the theme, createArguments for the
 * seek bar seed read in onViewCreated, then show(), which adds the picker lazily; ButterKnife
 * unbinding nulls the views in onDestroyView.
 */
package com.peldatia.nb.common.camera.sticker;

import com.peldatia.nb.common.R;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.ForegroundManager;
import com.peldatia.nb.common.camera.sticker.search.StickerSearchDialogFragment;
import com.peldatia.nb.common.component.SnowFilterControlSeekBar;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.snowcorp.snow.camera.sticker.model.StickerTriggerInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.snow.voip.call.ui.common.IStickerActionListener;
import me.snow.voip.call.ui.common.IStickerChooser;

public class ContainerStickerChooserFragment extends Fragment implements IStickerChooser {

  /**
   * Handed to the picker in addStickerChooser; its only implementation, keywordSearchCallback,
   * opens the search dialog.
   */
  interface StickerKeywordSearchCallback {
    void onKeywordSearch();
  }

  /**
   * Taken from the parent fragment in onAttach. onSearchResult fires when the dialog reports
   * dismissal, with its erased flag passed as refreshSticker; onSearchDismissed is invoked by
   * showSearchDialog right after it shows the dialog.
   */
  public interface StickerSearchDialogCallback {
    void onSearchResult(boolean refreshSticker, MotionEvent motionEvent);

    void onSearchDismissed();
  }

  /**
   * Notified by showSeekBar and hideSeekBar; registered through setDistortionListener.
   */
  public interface DistortionSeekBarVisibleChangeListener {
    void onVisibilityChanged(boolean visible);
  }

  public enum CHOOSER_TYPE {
    STICKER
  }

  /**
   * Rebuilt on each configuration change and in initSeekBar; show() calls refreshLayout on it, so
   * show() needs the view to have been created first.
   */
  private ViewController viewController;
  @BindView(R.id.seek_bar) SnowFilterControlSeekBar mSnowFilterControlSeekBar;
  @BindView(R.id.rl_sticker_sub_title) View mAreaStickerSubTitle;
  @BindView(R.id.btn_seek_bar_visibility) View mBtnSeekBarVisibility;
  @BindView(R.id.txt_music_title) TextView mTxtMusicTitle;
  @BindView(R.id.txt_audio_modulation_title) TextView mTxtAudioModulationTitle;
  @BindView(R.id.container_chooser) View mContainerStickerChooserLayout;
  @BindView(R.id.sticker_list_layout) View mStickerArea;
  /**
   * The seek bar state the user chose, kept apart from the view's actual visibility because the
   * search dialog and hidden button force the view INVISIBLE without changing this choice.
   */
  private int seekBarVisibility = View.VISIBLE;
  /**
   * Last value given to setButtonVisibility, reapplied by show() when the button is hidden.
   */
  private int buttonVisibility = View.INVISIBLE;
  private Unbinder unbinder;
  /**
   * Created on the first show() without a search keyword and reused afterwards.
   */
  StickerChooserFragment stickerChooser;
  private StickerChooserFragment.StickerActionListener stickerActionListener;
  private IStickerActionListener actionListener;
  private MyStickerFragment.StickerSettingsDialogCallback settingsDialogCallback;
  private DistortionSeekBarVisibleChangeListener distortionListener;
  /**
   * Last trigger info received, replayed by clickSeekBarVisibilityBtn when the seek bar is hidden
   * so a title can reappear.
   */
  private StickerTriggerInfo triggerInfo;
  /**
   * A non-empty value makes show() reopen the search dialog instead of the picker; set when the
   * dialog reports dismissal.
   */
  private String searchKeyword;
  /**
   * Results from the last dismissed search, handed to the next dialog through
   * setStickerIdsByKeyword.
   */
  private Map<String, List<String>> searchResults = new HashMap<String, List<String>>();
  /**
   * Keyword buffered by setKeyword before the picker exists, applied as its initial pack id in
   * addStickerChooser.
   */
  private String pendingKeyword;

  /**
   * The theme is written to the field rather than the arguments, so an instance created any other
   * way keeps the default MAIN.
   */
  public static ContainerStickerChooserFragment newInstance(StickerConstants.ViewTheme viewTheme) {
    ContainerStickerChooserFragment f = new ContainerStickerChooserFragment();
    f.viewTheme = viewTheme;
    return f;
  }

  /**
   * Callers pass the result to setArguments; the getBundle helpers read it back under the same
   * key. The Parcelable form of BundleSeekBar writes only progress and visibility.
   */
  public static Bundle createArguments(int progress, int visibility, SnowFilterControlSeekBar.ProgressListener listener) {
    BundleSeekBar bundleSeekBar = new BundleSeekBar();
    bundleSeekBar.setProgress(progress);
    bundleSeekBar.setVisibility(visibility);
    bundleSeekBar.setProgressListener(listener);

    Bundle bundle = new Bundle();
    bundle.putSerializable("BUNDLE_KEY_SEEK_BAR", bundleSeekBar);
    return bundle;
  }

  /**
   * LIVECAST uses 225dp in portrait and 167dp in landscape; CHAT, VOIP and anything else get their
   * own controller. applyLayout runs at once, so the bound views must exist.
   */
  private void updateViewController(Configuration newConfig) {
    if(viewTheme == StickerConstants.ViewTheme.LIVECAST){
      this.viewController = ScreenUtil.isPortrait(newConfig) ? new LiveCastPortraitViewController() : new LiveCastLandscapeViewController();
    }else if(viewTheme == StickerConstants.ViewTheme.CHAT){
      this.viewController = new ChatViewController();
    }else if(viewTheme == StickerConstants.ViewTheme.VOIP){
      this.viewController = new VoipViewController();
    } else {
      this.viewController = new DefaultViewController();
    }
    this.viewController.applyLayout();
  }

  /**
   * With force false this only acts while the search dialog is visible, so callers that restore
   * visibility can call it unconditionally to re-hide what the dialog covers. Null checks let it
   * run after unbinding.
   */
  private void hideControls(boolean force) {
    if (force || isSearchDialogVisible()) {
      if (mBtnSeekBarVisibility != null) {
        mBtnSeekBarVisibility.setVisibility(View.INVISIBLE);
      }
      if (mSnowFilterControlSeekBar != null) {
        mSnowFilterControlSeekBar.setVisibility(View.INVISIBLE);
      }

      if (mTxtMusicTitle != null) {
        mTxtMusicTitle.setVisibility(View.INVISIBLE);
      }

      if (mTxtAudioModulationTitle != null) {
        mTxtAudioModulationTitle.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    updateViewController(newConfig);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_container_sticker_chooser_layout, container, false);
  }

  /**
   * Raises the shared refreshPending flag on GallerySkinStickerFragment when this container is
   * destroyed.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    GallerySkinStickerFragment.refreshPending.set(true);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  /**
   * Each callback is taken from the parent fragment only when it implements that interface; with
   * no parent all stay null and the picker receives nulls.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    Fragment parentFrag = getParentFragment();
    if (parentFrag != null) {
      if (parentFrag instanceof StickerChooserFragment.StickerActionListener) {
        stickerActionListener = (StickerChooserFragment.StickerActionListener) parentFrag;
      }
      if (parentFrag instanceof IStickerActionListener) {
        actionListener = (IStickerActionListener) parentFrag;
      }

      if (parentFrag instanceof MyStickerFragment.StickerSettingsDialogCallback) {
        settingsDialogCallback = (MyStickerFragment.StickerSettingsDialogCallback) parentFrag;
      }

      if (parentFrag instanceof StickerSearchDialogFragment.StickerSearchActionListener) {
        searchActionListener = (StickerSearchDialogFragment.StickerSearchActionListener) parentFrag;
      }

      if (parentFrag instanceof StickerSearchDialogCallback) {
        searchDialogCallback = (StickerSearchDialogCallback) parentFrag;
      }
      // Registered only when a parent exists, while onDetach removes it unconditionally.
      ForegroundManager.getInstance().addOnBackgroundListener(backgroundListener);
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    ForegroundManager.getInstance().removeOnBackgroundListener(backgroundListener);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must precede initSeekBar, which touches the bound views.
    unbinder = ButterKnife.bind(this, view);
    initSeekBar();
  }

  /**
   * Seeds both the local seek bar and any attached search dialog from the arguments, then builds
   * the controller. With no arguments: button INVISIBLE, progress 100, listener null.
   */
  private void initSeekBar() {
    setButtonVisibility(getBundleVisibility());

    mSnowFilterControlSeekBar.setSeekBarProgress(getBundleProgress());
    passSeekBarProgress(getBundleProgress());

    mSnowFilterControlSeekBar.setProgressListener(getBundleProgressListener());
    passProgressListener(getBundleProgressListener());

    updateViewController(getResources().getConfiguration());
  }

  /**
   * If arguments are set they must hold the BundleSeekBar key, as createArguments writes it; the
   * three readers below share this rule.
   */
  private int getBundleProgress() {
    Bundle bundle = getArguments();
    return bundle == null ? 100 : ((BundleSeekBar) bundle.getSerializable("BUNDLE_KEY_SEEK_BAR")).getProgress();
  }

  private int getBundleVisibility() {
    Bundle bundle = getArguments();
    return bundle == null ? View.INVISIBLE : ((BundleSeekBar) bundle.getSerializable("BUNDLE_KEY_SEEK_BAR")).getVisibility();
  }

  private SnowFilterControlSeekBar.ProgressListener getBundleProgressListener() {
    Bundle bundle = getArguments();
    return bundle == null ? null : ((BundleSeekBar) bundle.getSerializable("BUNDLE_KEY_SEEK_BAR")).getProgressListener();
  }

  /**
   * Each pass helper is a no-op when no search dialog is attached under the tag, so they are safe
   * to call before one exists.
   */
  private void passProgressListener(SnowFilterControlSeekBar.ProgressListener progressListener) {
    StickerSearchDialogFragment searchDialogFragment = findSearchDialog();
    if(searchDialogFragment != null) {
      searchDialogFragment.setSeekBarProgressListener(progressListener);

    }
  }

  private void passSeekBarProgress(int progress) {
    StickerSearchDialogFragment searchDialogFragment = findSearchDialog();
    if(searchDialogFragment != null) {
      searchDialogFragment.setSeekBarProgress(progress);
    }
  }
  private void passButtonVisibility(int buttonVisibility) {
    StickerSearchDialogFragment searchDialogFragment = findSearchDialog();
    if (searchDialogFragment != null) {
      searchDialogFragment.setSeekBarButtonVisibility(buttonVisibility);
    }
  }

  private void passSeekBarVisibility(int visibility) {
    StickerSearchDialogFragment searchDialogFragment = findSearchDialog();
    if(searchDialogFragment != null) {
      searchDialogFragment.setSeekBarVisibility(visibility);
    }
  }

  /**
   * All callbacks gathered in onAttach are wired before the add. commitAllowingStateLoss lets this
   * run after state is saved, at the cost that the add may not survive a restore.
   */
  private void addStickerChooser() {
    stickerChooser = StickerChooserFragment.newInstance(viewTheme);
    stickerChooser.setActionListener(stickerActionListener);
    stickerChooser.setVoipActionListener(actionListener);
    stickerChooser.setSettingsDialogCallback(settingsDialogCallback);
    stickerChooser.setKeywordSearchCallback(keywordSearchCallback);
    stickerChooser.setInitialPackId(pendingKeyword);

    getChildFragmentManager().beginTransaction()
                             .add(mStickerArea.getId(),
                               stickerChooser)
                             .commitAllowingStateLoss();
  }

  /**
   * Also invoked from onSearchShown. Example with no dialog and the seek bar visible:
   * seekBarVisibility becomes INVISIBLE, hideSeekBar fades it out, and updateTriggerInfo replays
   * the saved titles.
   */
  @OnClick(R.id.btn_seek_bar_visibility) public void clickSeekBarVisibilityBtn() {

    // The target state is recorded before the early return, so a toggle made while the search
    // dialog is up still takes effect the next time show() restores the seek bar.
    // While the search dialog is up this seek bar is hidden, so the remembered state is toggled.
    seekBarVisibility = (isSearchDialogVisible() ? seekBarVisibility : mSnowFilterControlSeekBar.getVisibility()) == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;

    if (isSearchDialogVisible()) {
      return;
    }

    if(mSnowFilterControlSeekBar.getVisibility() == View.VISIBLE){
      hideSeekBar();
    } else {
      showSeekBar();
    }

    // Titles are only shown while the chosen state is hidden, matching the check in
    // updateTriggerInfo.
    if(seekBarVisibility == View.VISIBLE){
      fadeOutMusicTitle();
      fadeOutAudioModulationTitle();
    } else {
      updateTriggerInfo(triggerInfo);
    }

  }


  /**
   * After this, show() opens the picker instead of the search dialog.
   */
  public void clearSearchKeyword() {
    this.searchKeyword = null;
  }

  public void clearStickers() {
    if (stickerChooser != null) {
      stickerChooser.clearSelectedStickerId();
    }
  }

  /**
   * applyLayout runs when the controller is built and may resize the sticker area; refreshLayout,
   * called from show(), only reasserts subtitle visibility.
   */
  interface ViewController {

    void applyLayout();

    void refreshLayout();

  }

  private class LiveCastPortraitViewController implements ViewController {

    @Override public void applyLayout() {
      mStickerArea.getLayoutParams().height = (int) ScreenUtil.dipToPixels(225.0F);
      ViewHelper.relayoutView(mStickerArea);
      mAreaStickerSubTitle.setVisibility(View.VISIBLE);
    }

    @Override public void refreshLayout() {
      mAreaStickerSubTitle.setVisibility(View.VISIBLE);
    }
  }

  private class LiveCastLandscapeViewController implements ViewController {

    /**
     * Switching to landscape LiveCast also dismisses any open search dialog.
     */
    @Override public void applyLayout() {
      mStickerArea.getLayoutParams().height = (int) ScreenUtil.dipToPixels(167.0F);
      ViewHelper.relayoutView(mStickerArea);
      mAreaStickerSubTitle.setVisibility(View.VISIBLE);

      StickerSearchDialogFragment searchDialogFragment = findSearchDialog();
      if (searchDialogFragment != null) {
        searchDialogFragment.dismissSearch(true, true, null);
      }
    }

    @Override public void refreshLayout() {
      mAreaStickerSubTitle.setVisibility(View.VISIBLE);
    }
  }

  private class DefaultViewController implements ViewController {

    @Override public void applyLayout() {
      mStickerArea.getLayoutParams().height = (int) ScreenUtil.dipToPixels(225.0F);
      ViewHelper.relayoutView(mStickerArea);
      mAreaStickerSubTitle.setVisibility(View.VISIBLE);
    }

    @Override public void refreshLayout() {
      mAreaStickerSubTitle.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Leaves the sticker area height as laid out, unlike the other controllers.
   */
  private class ChatViewController implements ViewController {

    @Override public void applyLayout() {
      mAreaStickerSubTitle.setVisibility(View.GONE);
    }

    @Override public void refreshLayout() {
      mAreaStickerSubTitle.setVisibility(View.GONE);
    }
  }

  private class VoipViewController implements ViewController {

    @Override public void applyLayout() {
      mStickerArea.getLayoutParams().height = (int) ScreenUtil.dipToPixels(225.0F);
      ViewHelper.relayoutView(mStickerArea);
      mAreaStickerSubTitle.setVisibility(View.GONE);
    }

    @Override public void refreshLayout() {
      mAreaStickerSubTitle.setVisibility(View.GONE);
    }
  }

  /**
   * Before the picker exists the keyword waits in pendingKeyword; afterwards it goes straight to
   * the picker.
   */
  public void setKeyword(String keyword) {
    if (stickerChooser != null) {
      stickerChooser.setInitialPackId(keyword);
    } else {
      this.pendingKeyword = keyword;
    }
  }

  /**
   * Stores the info for later replay. With the dialog visible, the info goes to the dialog and
   * local controls are force-hidden. Otherwise at most one title shows, only while the chosen seek
   * bar state is not VISIBLE, and music wins over audio modulation. Example: music present and
   * seekBarVisibility INVISIBLE fades out the modulation title, sets the music text and fades that
   * title in; null info fades both out.
   */
  public void updateTriggerInfo(StickerTriggerInfo triggerInfo) {
    this.triggerInfo = triggerInfo;

    StickerSearchDialogFragment searchDialogFragment = findSearchDialog();
    if(searchDialogFragment != null && searchDialogFragment.isVisible()){
      searchDialogFragment.setTriggerInfo(triggerInfo);
      hideControls(true);
    } else {
      View targetView = null;

      if (triggerInfo != null && seekBarVisibility != View.VISIBLE) {
        if (triggerInfo.hasMusic() && mTxtMusicTitle != null) {
          fadeOutAudioModulationTitle();
          mTxtMusicTitle.setText(triggerInfo.getMusicTitle());

          targetView = mTxtMusicTitle;
        } else if (triggerInfo.hasAudioModulation()) {
          fadeOutMusicTitle();
          targetView = mTxtAudioModulationTitle;
        }
      }

      if (targetView != null) {
        // A title already visible is left alone, so repeated updates do not restart its fade.
        if (targetView.getVisibility() != View.VISIBLE) {
          ViewHelper.fadeInViews(200, targetView);
        }
      } else {
        fadeOutMusicTitle();
        fadeOutAudioModulationTitle();
      }
    }
  }

  /**
   * Acts only on a visible title; clearAnimation cancels a running fade before the fade-out
   * starts.
   */
  private void fadeOutMusicTitle() {
    if (mTxtMusicTitle != null && mTxtMusicTitle.getVisibility() == View.VISIBLE) {
      mTxtMusicTitle.clearAnimation();
      ViewHelper.fadeOutViews(200, mTxtMusicTitle);
    }
  }

  private void fadeOutAudioModulationTitle() {
    if (mTxtAudioModulationTitle != null && mTxtAudioModulationTitle.getVisibility() == View.VISIBLE) {
      mTxtAudioModulationTitle.clearAnimation();
      ViewHelper.fadeOutViews(200, mTxtAudioModulationTitle);
    }
  }

  /**
   * The distortion listener hears about it only when the seek bar was actually hidden; hideSeekBar
   * notifies on every call with a bound seek bar.
   */
  private void showSeekBar() {
    if (mSnowFilterControlSeekBar != null && mSnowFilterControlSeekBar.getVisibility() != View.VISIBLE) {
      ViewHelper.fadeInViews(200, mSnowFilterControlSeekBar);

      if (distortionListener != null) {
        distortionListener.onVisibilityChanged(true);
      }
    }
  }

  private void hideSeekBar() {
    if (mSnowFilterControlSeekBar != null) {
      mSnowFilterControlSeekBar.clearAnimation();


      ViewHelper.fadeOutViews(200, mSnowFilterControlSeekBar);

      if (distortionListener != null) {
        distortionListener.onVisibilityChanged(false);
      }
    }
  }

  /**
   * Reads the bound view directly, so it needs the view to exist.
   */
  public int getProgress() {
    return mSnowFilterControlSeekBar.getCurrentProgress();
  }

  /**
   * Ignored while the view is unbound; nothing is stored for later.
   */
  public void setProgress(int progress) {
    if (mSnowFilterControlSeekBar != null) {
      mSnowFilterControlSeekBar.setSeekBarProgress(progress);

      passSeekBarProgress(progress);
    }
  }

  public void setDistortionListener(DistortionSeekBarVisibleChangeListener distortionListener) {
    this.distortionListener = distortionListener;
  }

  public void setProgressListener(SnowFilterControlSeekBar.ProgressListener progressListener) {
    if (mSnowFilterControlSeekBar != null) {
      mSnowFilterControlSeekBar.setProgressListener(progressListener);

      passProgressListener(progressListener);
    }
  }

  /**
   * The value is stored even when unbound so show() can reapply it. A visible button restores the
   * chosen seek bar state; any other value hides the seek bar but leaves seekBarVisibility
   * unchanged, so showing the button again brings the choice back.
   */
  public void setButtonVisibility(int visibility) {
    buttonVisibility = visibility;
    if (mBtnSeekBarVisibility != null) {
      mBtnSeekBarVisibility.setVisibility(visibility);

      passButtonVisibility(visibility);
    }

    if (visibility == View.VISIBLE) {
      mSnowFilterControlSeekBar.setVisibility(seekBarVisibility);

      passSeekBarVisibility(seekBarVisibility);
    } else if (mSnowFilterControlSeekBar != null) {
      mSnowFilterControlSeekBar.setVisibility(View.INVISIBLE);

      passSeekBarVisibility(View.INVISIBLE);
    }

    hideControls(false);
  }

  /**
   * A saved keyword reopens the search dialog. Otherwise the picker is added if needed, the
   * container and sticker area are shown, the button state is restored, and the seek bar state is
   * restored only when the button ended up visible.
   */
  public void show() {
    if (!StringUtils.isEmpty(searchKeyword)) {
      showSearchDialog();
    } else {
      if (stickerChooser == null) {
        addStickerChooser();
      }

      if (mContainerStickerChooserLayout.getVisibility() != View.VISIBLE) {
        mContainerStickerChooserLayout.setVisibility(View.VISIBLE);

      }

      if (mStickerArea.getVisibility() != View.VISIBLE) {
        mStickerArea.setVisibility(View.VISIBLE);
      }

      // Restores buttonVisibility only when the button is currently hidden, so a visible button is
      // not changed.
      if (mBtnSeekBarVisibility.getVisibility() != View.VISIBLE) {
        mBtnSeekBarVisibility.setVisibility(buttonVisibility);

        passButtonVisibility(buttonVisibility);
      }

      if (mBtnSeekBarVisibility.getVisibility() == View.VISIBLE &&
          mSnowFilterControlSeekBar.getVisibility() != View.VISIBLE) {
        mSnowFilterControlSeekBar.setVisibility(seekBarVisibility);

        passSeekBarVisibility(seekBarVisibility);
      }

      stickerChooser.refreshCurrentFragment();
      viewController.refreshLayout();

      // Re-hides controls if a search dialog is still visible.
      hideControls(false);

    }
  }

  /**
   * Applies the state immediately without a fade or a distortion listener call, and records it as
   * the chosen state.
   */
  public void setSeekBarVisibility(int visibility) {
    seekBarVisibility = visibility;
    mSnowFilterControlSeekBar.setVisibility(visibility);

    passSeekBarVisibility(visibility);

    hideControls(false);
  }

  public void refreshStickers() {
    if (stickerChooser != null) {
      stickerChooser.updateNotifier();
    }
  }

  /**
   * Serializable when stored in the arguments; the Parcelable form carries progress and visibility
   * but not the listener.
   */
  private static class BundleSeekBar implements Parcelable, Serializable {

    private int progress;
    private int visibility;
    private SnowFilterControlSeekBar.ProgressListener progressListener;

    public BundleSeekBar() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; the listener stays null here.
     */
    protected BundleSeekBar(Parcel in) {
      progress = in.readInt();
      visibility = in.readInt();
    }

    public int getProgress() {
      return progress;
    }

    public void setProgress(int progress) {
      this.progress = progress;
    }

    public void setProgressListener(SnowFilterControlSeekBar.ProgressListener progressListener) {
      this.progressListener = progressListener;
    }


    public int getVisibility() {
      return visibility;
    }

    public void setVisibility(int visibility) {
      this.visibility = visibility;
    }

    public SnowFilterControlSeekBar.ProgressListener getProgressListener() {
      return progressListener;
    }

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(progress);
      dest.writeInt(visibility);
    }

    public static final Parcelable.Creator<BundleSeekBar> CREATOR = new Parcelable.Creator<BundleSeekBar>() {
      @Override
      public BundleSeekBar createFromParcel(Parcel in) {
        return new BundleSeekBar(in);
      }

      @Override
      public BundleSeekBar[] newArray(int size) {
        return new BundleSeekBar[size];
      }
    };
  }

  public boolean isSearchDialogVisible() {
    StickerSearchDialogFragment searchDialogFragment = findSearchDialog();
    return searchDialogFragment != null && searchDialogFragment.isVisible();
  }

  /**
   * The tag must match the one used by showSearchDialog; a different fragment type under the tag
   * yields null.
   */
  final StickerSearchDialogFragment findSearchDialog() {
    Fragment fragment = getChildFragmentManager().findFragmentByTag("sticker_search_dialog_fragment_tag");
    if (fragment == null || !(fragment instanceof StickerSearchDialogFragment)) {
      return null;
    }
    return (StickerSearchDialogFragment) fragment;
  }

  /**
   * Builds the dialog from the saved keyword, the container height and cached results, shows it
   * under the tag, then hides the container, seek bar and button locally while mirroring the
   * hidden state into the dialog. seekBarVisibility is left as chosen, so show() later restores
   * it.
   */
  private void showSearchDialog() {
    FlurryHelper.logEvent("sticker.nav.search");
    StickerSearchDialogFragment searchDialogFragment = StickerSearchDialogFragment.newInstance(searchKeyword,
      mContainerStickerChooserLayout.getHeight(),
      searchActionListener,
      new StickerSearchDialogFragment.StickerSearchDialogFragmentListener() {
        // Reuses the button handler, which only flips the remembered state while the dialog counts
        // as visible.
        @Override public void onSearchShown() {
          ContainerStickerChooserFragment.this.clickSeekBarVisibilityBtn();
        }

        // Saving the keyword here makes the next show() reopen the dialog when it is non-empty;
        // erased is forwarded as the refresh flag.
        @Override public void onSearchDismissed(boolean erased, String keyword,
            Map<String, List<String>> result, MotionEvent motionEvent) {
          ContainerStickerChooserFragment.this.searchResults = result;
          ContainerStickerChooserFragment.this.searchKeyword = keyword;
          if (searchDialogCallback != null) {
            searchDialogCallback.onSearchResult(erased, motionEvent);
          }
        }

        // Pass calls made before the dialog was attached were no-ops, so the current seek bar
        // state is pushed again once it reports ready.
        @Override public void onSearchReady() {
          passSeekBarProgress(mSnowFilterControlSeekBar.getSeekBarProgress());

          passButtonVisibility(mBtnSeekBarVisibility.getVisibility());

          passSeekBarVisibility(mSnowFilterControlSeekBar.getVisibility());

          passProgressListener(mSnowFilterControlSeekBar.getProgressListener());
        }

      });
    searchDialogFragment.setStickerIdsByKeyword(searchResults);
    searchDialogFragment.show(getChildFragmentManager(),
      "sticker_search_dialog_fragment_tag");

    if (mContainerStickerChooserLayout.getVisibility() == View.VISIBLE) {
      mContainerStickerChooserLayout.setVisibility(View.INVISIBLE);
    }

    if (searchDialogCallback != null) {
      searchDialogCallback.onSearchDismissed();
    }

    if (mSnowFilterControlSeekBar.getVisibility() == View.VISIBLE) {
      mSnowFilterControlSeekBar.setVisibility(View.INVISIBLE);

      passSeekBarVisibility(View.INVISIBLE);
    }

    if (mBtnSeekBarVisibility.getVisibility() == View.VISIBLE) {
      mBtnSeekBarVisibility.setVisibility(View.INVISIBLE);

      passButtonVisibility(View.INVISIBLE);
    }

    hideControls(true);
  }

  /**
   * Default MAIN, overwritten by newInstance; read by updateViewController and addStickerChooser.
   */
  StickerConstants.ViewTheme viewTheme = StickerConstants.ViewTheme.MAIN;

  private StickerSearchDialogFragment.StickerSearchActionListener searchActionListener;
  private StickerSearchDialogCallback searchDialogCallback;

  /**
   * Dismisses any open search dialog when the app goes to the background; registered in onAttach.
   */
  private ForegroundManager.OnBackgroundListener backgroundListener = () -> {
    StickerSearchDialogFragment searchDialogFragment = findSearchDialog();
    if (searchDialogFragment != null) {
      searchDialogFragment.dismissSearch(false, true, null);
    }

  };

  /**
   * Opens the search dialog with the current searchKeyword when the picker requests a keyword
   * search.
   */
  private StickerKeywordSearchCallback keywordSearchCallback = new StickerKeywordSearchCallback() {
    @Override public void onKeywordSearch() {
      showSearchDialog();
    }
  };
}
