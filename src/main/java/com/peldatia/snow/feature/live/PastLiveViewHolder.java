/*
 * Renders one past-live row and reacts to taps on it. bind() stores the view model, then
 * bindIcon() picks the thumbnail URI, opacity, visibility and download spinner. bindText() then
 * sets the name colour and a description from publish time, view count, download state and
 * sub-text flags. A single click runs onItemAction(), which refreshes the live, opens the player
 * or starts a download, depending on the row's item.
 */
package com.peldatia.snow.feature.live;

import android.graphics.Color;
import com.peldatia.snow.R;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.listener.OnDoubleClickListener;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.component.view.playview.LivePlayDialogFragment;
import com.peldatia.nb.common.object.model.identifier.LiveIdentifier;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.datetime.DateTimeFormatterFactory;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.helper.LiveHelper;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.network.MediaDownloadService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;

public class PastLiveViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.area_main_10a)
    LinearLayout mAreaMain;

    @BindView(R.id.icon_area)
    View mIconArea;

    @BindView(R.id.icon)
    ImageView mIcon;

    @BindView(R.id.icon_loader)
    ProgressImageView mIconLoader;

    @BindView(R.id.icon_new_3ef)
    ImageView mNewIcon;

    @BindView(R.id.area_name_3f2)
    RelativeLayout mNameLayer;

    @BindView(R.id.txt_name_135)
    TextView mTxtName;

    @BindView(R.id.txt_desc_13b)
    TextView mTxtDesc;

    /**
     * Shared load options: memory and disk caching, exact scaling, clearing the view before each
     * load, and a rounded-corner displayer with radius 1000.
     */
    DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).considerExifParams(false).resetViewBeforeLoading(true).displayer(new RoundedBitmapDisplayer(1000));

    DisplayImageOptions displayOptions = optionsBuilder.build();

    PastLiveViewModel viewModel;

    private final String textColorNormal = "#222222";
    private final String textColorRead = "#777777";

    /**
     * Placeholder drawable URI, used as the default icon.
     */
    private String currentImageUri = "drawable://2130838075";
    private ViewGroup parent;
    /**
     * Set by bindIcon() for a downloading item and read by bindText(), so bindIcon() must run
     * first.
     */
    private boolean downloading = false;

    public PastLiveViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_past_live_view_holder, parent, false));
        ButterKnife.bind(this, itemView);

        mAreaMain.setOnTouchListener(new OnDoubleClickListener() {
            @Override
            public boolean onDoubleClick(View v) {
                onItemSingleTap();
                return true;
            }

            @Override
            public boolean onSingleClick(View v) {
                onItemAction();
                return true;
            }
        });

        this.parent = parent;
    }

    private void updateIcon(boolean visible, String uri, float alpha, boolean downloading) {

        mIconLoader.setVisibility(downloading ? View.VISIBLE : View.GONE);

        if (visible) {
            // When the target is not the placeholder, the placeholder is requested first, then the
            // real URI for the same view.
            if (!currentImageUri.equals(uri)) {
                ImageLoader.getInstance().displayImage(currentImageUri, mIcon, displayOptions);
            }
            ImageLoader.getInstance().displayImage(uri, mIcon, displayOptions);
        }


        mIcon.setAlpha(alpha);
        mIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    private boolean hasSubText() {
        return viewModel != null && viewModel.getLiveInfo() != null && viewModel.getLiveInfo().isSubTextFlag();
    }
    private void bindIcon() {

        // Defaults are a visible placeholder at 30% opacity; each branch below only overrides
        // them.
        boolean visible = true;
        boolean downloading = false;
        float alpha = 0.3f;
        String uri = currentImageUri;

        // All icon views start hidden, so nothing from a previously bound row stays on screen
        // before updateIcon() runs.
        mIconLoader.setVisibility(View.GONE);
        mIcon.setVisibility(View.GONE);
        mNewIcon.setVisibility(View.GONE);

        // With no item, the live's own thumbnail is shown if it has one, else the dimmed
        // placeholder; with no live either, the icon is hidden.
        if (viewModel.getLiveItem() == null) {
            if (viewModel.getLiveInfo() == null) {
                visible = false;
            } else if (viewModel.getLiveInfo() != null && !TextUtils.isEmpty(viewModel.getLiveInfo().getThumbnail())) {
                uri = viewModel.getLiveInfo().getThumbnail();
            }
        } else {

            LiveItemModel model = viewModel.getLiveItem();

            // Path of the downloaded thumbnail: the item's local directory, a slash, then the
            // MediaType.THUMB file name.
            String localPath = model.getLocalFileDir() + "/" + MediaType.THUMB.getFileName();
            File local = new File(localPath);

            if (!TextUtils.isEmpty(model.getThumbnail()) || local.exists()) {
                DataModelConstants.DownloadStatus status = DataModelConstants.DownloadStatus.valueOf(model.getDownloadStatus());

                // The chosen URI is, in order, the live's thumbnail, the local file, then the
                // item's remote thumbnail. liveInfo comes from the adapter, which sets it for
                // every row.
                if (!TextUtils.isEmpty(viewModel.getLiveInfo().getThumbnail()) && !viewModel.getLiveInfo().isChangeThumbnail()) {
                    // ** Use the live's own thumbnail unless it has been changed.
                    uri = viewModel.getLiveInfo().getThumbnail();
                } else if (local.exists()) {
                    // ** 다운로드 받은 썸네일
                    uri = "file://" + localPath;
                } else {
                    // ** 다운 안받은 썸네일
                    uri = model.getThumbnail();
                }

                switch (status) {
                    case DOWNLOADING:
                        this.downloading = true;
                        downloading = true;
                        visible = true;
                        break;
                    case SUCCESS:
                        visible = true;
                        alpha = 1f;
                        break;
                    case FAIL:
                    case NOT_TRIED:
                        visible = true;
                        break;
                    default:
                        visible = false;
                        alpha = 1f;
                        break;
                }
            } else {
                // No item thumbnail and no local file: the live's thumbnail or the placeholder is
                // used, at full opacity whatever the download status.
                if (viewModel.getLiveInfo() != null && !TextUtils.isEmpty(viewModel.getLiveInfo().getThumbnail())) {
                    uri = viewModel.getLiveInfo().getThumbnail();
                }
                visible = true;
                alpha = 1f;
            }
        }

        updateIcon(visible, uri, alpha, downloading);
    }

    private void bindText() {
        mTxtName.setVisibility(View.VISIBLE);
        mTxtDesc.setVisibility(View.VISIBLE);

        // ** 모든 스토리 읽었으면 "회색". 그외는 "블랙"
        if (!viewModel.getLiveInfo().isAllItemRead()) {
            mTxtName.setTextColor(Color.parseColor(textColorNormal));
        } else {
            mTxtName.setTextColor(Color.parseColor(textColorRead));
        }

        mTxtName.setText(viewModel.getLiveInfo().getLiveName());

        // Downloading rows show only the downloading text, skipping the date, the view count and
        // the status overrides below.
        if (downloading) {
            mTxtDesc.setText(R.string.past_live_view_holder);
        } else {
            // Published time is in seconds and is scaled to milliseconds before formatting as a
            // relative date; for example, 1,000 s becomes 1,000,000 ms.
            StringBuilder desc = new StringBuilder(DateTimeFormatterFactory.getInstance().getRelativeDate(
                viewModel.getLiveInfo().getPublishedTime() * 1000L));

            if (!TextUtils.isEmpty(viewModel.getLiveInfo().getViewCount())) {
                desc.append(" - ");
                desc.append(String.format(itemView.getResources().getString(R.string.past_live_view_holder_58a), viewModel.liveInfo.getViewCount()));
            }

            mTxtDesc.setText(desc.toString());

            // These overrides replace the date text. A failed download shows the failure text
            // first; otherwise the sub-text flag picks one text for all-read lives and another for
            // lives with unread items.
            if (viewModel.getLiveItem() != null && viewModel.getLiveItem().getDownloadStatus() == DataModelConstants.DownloadStatus.FAIL.getCode()) {
                mTxtDesc.setText(NbApplication.getAppContext().getString(R.string.past_live_view_holder_382));
            } else if (hasSubText()) {
                if (viewModel.getLiveInfo().isAllItemRead()) {
                    mTxtDesc.setText(R.string.past_live_view_holder_528);
                } else {
                    mTxtDesc.setText(R.string.past_live_view_holder_52a);
                }
            }
        }
    }

    public void onItemAction() {
        LiveItemModel liveItem = viewModel.getLiveItem();

        // Without an item there is nothing to play or download, so only this live is refreshed,
        // with both flags set to true.
        if (liveItem == null) {
            LiveBO.refreshLives(CollectionUtils.newArrayListOf(viewModel.getLiveInfo().getLiveId()), true, true);
            return;
        }

        // A downloaded item plays together with every item that shares its live and story id, in a
        // dialog on the row's activity; an empty result shows nothing.
        if (LiveHelper.isDownloaded(liveItem)) {
            Realm realm = DataReadWorkerHandler.getRealm();
            RealmResults<LiveItemModel> liveItems = LiveBO.findLiveItems(realm, liveItem.getLiveId(), liveItem.getStoryId());

            if (!CollectionUtils.isEmpty(liveItems)) {
                LivePlayDialogFragment livePlayDialogFragment = LivePlayDialogFragment.newInstance(liveItems);
                livePlayDialogFragment.show(((FragmentActivity)itemView.getContext()).getSupportFragmentManager(), null);
            }
        } else {
            // For an item not yet downloaded, a download of just this item starts;
            // PastLiveFragment reloads the list on MediaDownloadEvent.
            LiveIdentifier liveIdentifier = new LiveIdentifier(liveItem);
            MediaDownloadService.startDownload(NbApplication.getAppContext(), DataModelConstants.ContentType.LIVE,
                                   CollectionUtils.<LiveIdentifier>newArrayListOf(liveIdentifier));
        }
    }


    public void onItemSingleTap() {
    }

    /**
     * Called from the adapter for every position, including recycled holders, so the downloading
     * flag is cleared before the icon is bound again.
     */
    public void bind(PastLiveViewModel viewModel) {
        this.viewModel = viewModel;
        downloading = false;

        bindIcon();
        bindText();
    }
}
