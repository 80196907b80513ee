/*
 * Builds one RecyclerView row of past-live thumbnails and binds live models to it. The constructor
 * builds either a custom layout sized by column count or a fixed five-view template. Each
 * LastLiveView it creates is stored in the shared views map under an integer that also serves as
 * the model index. setViewModel walks the model list and fills the view stored under the same
 * index. A thumbnail click maps that index back to a model, then plays, downloads or refreshes the
 * live and reports to the download-waiting listener; a more-button click goes to the option
 * listener.
 */
package com.peldatia.snow.feature.live.last.holder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.peldatia.nb.common.component.listener.DownloadWaitingListener;
import com.peldatia.nb.common.component.view.LastLiveView;
import com.peldatia.nb.common.object.model.identifier.LiveIdentifier;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.database.model.helper.LiveHelper;
import com.peldatia.snow.feature.live.LiveOptionClickListener;
import com.peldatia.snow.feature.live.last.viewmodel.LastLiveViewModel;
import com.peldatia.snow.feature.live.last.viewmodel.LastLiveViewType;
import com.peldatia.snow.feature.story.StoryPlayManager;
import com.peldatia.snow.network.MediaDownloadService;

import java.util.List;

public class LastLiveViewHolder extends BaseLastLiveViewHolder implements LastLiveView.ClickListener {

    /**
     * One dp converted to pixels once for the class, used as the gap between neighbouring
     * thumbnails.
     */
    private static final int dividerWidth = (int) ScreenUtil.dipToPixels(1f);

    FrameLayout container; //template layout이 들어가는 부분.

    /**
     * Must be set before any thumbnail click, because onThumbnailClick calls it without a null
     * check.
     */
    private DownloadWaitingListener downloadWaitingListener;
    /**
     * Optional; onMoreClick does nothing while this is null.
     */
    private LiveOptionClickListener optionClickListener;
    
    public LastLiveViewHolder(View itemView, int itemWidth, int itemHeight, int columnCount, int templateType) {
        super(itemView);
        // The item view is itself the container, so it must be a FrameLayout or this cast throws
        // ClassCastException.
        container = (FrameLayout) itemView;
        // The layout is built only here; each later bind reuses the views already stored in the
        // map.
        addTemplate(itemWidth, itemHeight, columnCount, templateType);
    }

    /**
     * row 에 들어가야 하는 lastlive 갯수에 맞춰 레이아웃을 동적으로 빌드한다.
     */
    private View buildCustomLayout(final int itemWidth, final int itemHeight, int columnCount) {
        final Context context = itemView.getContext();

        LinearLayout rootLayout = new LinearLayout(context);
        // Fewer than four columns put the views side by side; four or more stack a top row above a
        // full-width bottom view.
        rootLayout.setOrientation(columnCount < 4 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL); 
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (columnCount <= 2) { //2개 일땐 이미지를 1:1비율로 단순배치 한다.
            int imageSize = (int) ScreenUtil.dipToPixels(246);
            // Width 0 with weight 1 splits the row equally among the views, each 246dp tall, and
            // only the second gets a 1dp left gap. With columnCount 0 the row stays empty.
            for (int i = 0; i < columnCount; i++) {
                int leftMargin = i == 1 ? (int) ScreenUtil.dipToPixels(1f) : 0;
                View view = createLiveView(context, 0, imageSize, 1, i, new Rect(leftMargin,0,0,0), 16); 
                rootLayout.addView(view);
            }
        } else if (columnCount == 3) { //3개 일땐 왼쪽에 1개 오른쪽에 2개를 배치 한다.
            // Example: itemWidth 300 gives leftWidth 200 and leftHeight (int)(200 × 1.37) = 274;
            // the right column is 100 wide, and its two weighted views share the 274 height.
            int leftWidth = itemWidth * 2 / 3;
            int leftHeight = (int) (leftWidth * 1.37f);

            View left = createLiveView(context, leftWidth, leftHeight, 0, 0, null, 16);
            LinearLayout rightLayout = createLayout(context, itemWidth - leftWidth, leftHeight, 0, LinearLayout.VERTICAL, new Rect(dividerWidth,0,0,0));
            View rightTop = createLiveView(context, ViewGroup.LayoutParams.MATCH_PARENT, 0, 1, 1, null, 16);
            View rightBottom = createLiveView(context, ViewGroup.LayoutParams.MATCH_PARENT, 0, 1, 2, new Rect(0, dividerWidth, 0,0), 16);
            rightLayout.addView(rightTop);
            rightLayout.addView(rightBottom);
            
            rootLayout.addView(left);
            rootLayout.addView(rightLayout);
        } else { //4개 이상일 땐 왼쪽에 1개/오른쪽에 2개를 배치 한다. 그 아래로 1개가 채워진다.
            int leftWidth = itemWidth * 2 / 3;
            int rowHeight  = (int) (leftWidth * 1.37f);
            
            LinearLayout topLayout = createLayout(context, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight, 0, LinearLayout.HORIZONTAL, new Rect(0,0,0,0));
            View topLeft = createLiveView(context, leftWidth, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, new Rect(0,0,0,0), 16);
            LinearLayout topRight = createLayout(context, itemWidth - leftWidth, ViewGroup.LayoutParams.MATCH_PARENT, 0, LinearLayout.VERTICAL, new Rect((int) ScreenUtil.dipToPixels(1f),0,0,0));
            // The right column uses tags 2 and 3 with smaller 13sp text, while the bottom view
            // takes tag 1, so the second model appears at the bottom, not on the right.
            View centerLeft = createLiveView(context, ViewGroup.LayoutParams.MATCH_PARENT, 0, 1, 2, new Rect(0,0,0,0), 13);
            View centerRight = createLiveView(context, ViewGroup.LayoutParams.MATCH_PARENT, 0, 1, 3, new Rect(0, (int) ScreenUtil.dipToPixels(1f),0,0), 13);
            topRight.addView(centerLeft);
            topRight.addView(centerRight);
            topLayout.addView(topLeft);
            topLayout.addView(topRight);
            
            // This branch creates four views whatever columnCount is above four, so setViewModel
            // skips every model from index 4 on.
            View bottomLayout = createLiveView(context, ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtil.dipToPixels(246), 2, 1, new Rect(0, (int) ScreenUtil.dipToPixels(1f),0 ,0), 16);
            rootLayout.addView(topLayout);
            rootLayout.addView(bottomLayout);
        }
        return rootLayout;
    }

    /**
     * Creates one thumbnail view. The tag is both the view tag and its key in views, and
     * setViewModel and the click callbacks use that index to pick the model. A repeated tag
     * replaces the earlier map entry, and a null outMargin leaves the margins at zero.
     */
    private View createLiveView(Context context, int width, int height, int weight, int tag, Rect outMargin, int textSize) {
        LastLiveView lastLiveView = new LastLiveView(context);
        LinearLayout.LayoutParams liveViewLayoutParams = new LinearLayout.LayoutParams(width, height);
        liveViewLayoutParams.weight = weight;
        if (outMargin != null) {
            liveViewLayoutParams.topMargin = outMargin.top;    
            liveViewLayoutParams.leftMargin = outMargin.left;    
            liveViewLayoutParams.rightMargin = outMargin.right;    
            liveViewLayoutParams.bottomMargin = outMargin.bottom;    
        }
        lastLiveView.setLayoutParams(liveViewLayoutParams);
        lastLiveView.setTag(tag);
        lastLiveView.setLiveNameTextSize(textSize);
        views.put(tag, lastLiveView);
        // The holder receives the thumbnail and more-button clicks for every view it builds.
        lastLiveView.setClickListener(this);
        return lastLiveView;
    }

    /**
     * Handles margins the same way as createLiveView, but for grouping layouts, which hold no live
     * data and are not put in views.
     */
    private LinearLayout createLayout(Context context, int width, int height, int weight, int orientation, Rect outMargin) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(orientation);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.weight = weight;
        if (outMargin != null) {
            layoutParams.topMargin = outMargin.top;    
            layoutParams.leftMargin = outMargin.left;    
            layoutParams.rightMargin = outMargin.right;    
            layoutParams.bottomMargin = outMargin.bottom;
            
        }
        linearLayout.setLayoutParams(layoutParams);
        
        return linearLayout;
    }


    /**
     * Returns null when no view model is bound, the list is empty, or index falls outside it, so
     * the click handlers can stop on an unmatched index.
     */
    private LiveModel getLiveModel(int index) {
        LiveModel liveModel = null;
        if (viewModel != null) {
            List<LiveModel> liveModels = viewModel.getLiveModels();
            if (!CollectionUtils.isEmpty(liveModels) && index >= 0 && index < liveModels.size()) {
                liveModel = liveModels.get(index);
            }
        }
        return liveModel;
    }


    /**
     * The custom type builds from columnCount, and every other template type gets the five-view
     * template. The container receives exactly one child.
     */
    private void addTemplate(int itemWidth, int itemHeight, int columnCount, int templateType) {
        View view;
        if (templateType == LastLiveViewType.TEMPLATE_CUSTOM_TYPE.getType()) {
            view = buildCustomLayout(itemWidth, itemHeight, columnCount);            
        } else {
            view = buildTemplateLayout(itemWidth, itemHeight, templateType);
        }
        container.addView(view);
    }

    /**
     * Only the DOWNLOADING status yields true; a null or invalid item, and every other status,
     * yields false.
     */
    private boolean isDownloading(LiveItemModel liveItemModel) {
        boolean isDownloading = false;
        if (liveItemModel != null && liveItemModel.isValid()) {
            DataModelConstants.DownloadStatus status = DataModelConstants.DownloadStatus.valueOf(liveItemModel.getDownloadStatus());

            switch (status) {
                case DOWNLOADING:
                    isDownloading = true;
                    break;
                case SUCCESS:
                case FAIL:
                case NOT_TRIED:
                default:
                    isDownloading = false;
                    break;
            }
        }
        return isDownloading;
    }

    /**
     * Builds five views: a large main view (tag 0) beside a column of two small ones (tags 3 and
     * 4), and below them a row of two equal views (tags 1 and 2).
     */
    private View buildTemplateLayout(int itemWidth, int itemHeight, int templateType) {
        final Context context = itemView.getContext();

        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        int leftWidth = itemWidth * 2 / 3;
        int leftHeight = (int) (leftWidth * 1.37f);
        // Template 1 mirrors the top row: the small column goes left of the main view, and the 1dp
        // gap moves from the column to the main view so it still sits between them.
        boolean isTemplate1 = (templateType == LastLiveViewType.TEMPLATE_1_TYPE.getType());

        LinearLayout topLayout = createLayout(context, itemWidth, leftHeight, 0, LinearLayout.HORIZONTAL, null);
        View mainLiveView = createLiveView(context, leftWidth, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, isTemplate1 ? new Rect(dividerWidth,0,0,0) : null, 16);

        LinearLayout totalSubThumbnailLayouts = createLayout(context, itemWidth - leftWidth, leftHeight, 0, LinearLayout.VERTICAL, isTemplate1 ? null : new Rect(dividerWidth,0,0,0));
        View centerLiveView = createLiveView(context, ViewGroup.LayoutParams.MATCH_PARENT, 0, 1, 3, null, 13);
        View bottomLiveView = createLiveView(context, ViewGroup.LayoutParams.MATCH_PARENT, 0, 1, 4, new Rect(0, dividerWidth,0,0), 13);
        totalSubThumbnailLayouts.addView(centerLiveView);
        totalSubThumbnailLayouts.addView(bottomLiveView);

        if (templateType == LastLiveViewType.TEMPLATE_1_TYPE.getType()) {
            topLayout.addView(totalSubThumbnailLayouts);
            topLayout.addView(mainLiveView);
        } else {
            topLayout.addView(mainLiveView);
            topLayout.addView(totalSubThumbnailLayouts);
        }

        // Integer division runs before the float multiply: itemWidth 301 gives 150 × 1.37 = 205.5,
        // truncated to 205.
        LinearLayout bottomLayout = createLayout(context, ViewGroup.LayoutParams.MATCH_PARENT, (int) (itemWidth / 2 * 1.37f), 0, LinearLayout.HORIZONTAL, new Rect(0, dividerWidth, 0 ,0));
        View bottomLeftThumbnail = createLiveView(context, 0, ViewGroup.LayoutParams.MATCH_PARENT, 1, 1, null,  16);
        View bottomRightThumbnail = createLiveView(context, 0, ViewGroup.LayoutParams.MATCH_PARENT, 1, 2, new Rect(dividerWidth,0,0,0),  16);
        bottomLayout.addView(bottomLeftThumbnail);
        bottomLayout.addView(bottomRightThumbnail);

        rootLayout.addView(topLayout);
        rootLayout.addView(bottomLayout);
        return rootLayout;
    }

    public void setDownloadWaitingListener(DownloadWaitingListener downloadWaitingListener) {
        this.downloadWaitingListener = downloadWaitingListener;
    }

    public void setOptionClickListener(LiveOptionClickListener listener) {
        this.optionClickListener = listener;
    }

    @Override
    public void setViewModel(LastLiveViewModel viewModel) {
        // Stores the model in the base class so that getLiveModel and the click handlers read the
        // same list. viewModel and its list must be non-null here, since both are used without
        // checks.
        super.setViewModel(viewModel);
        
        // Model i goes to the view tagged i. Models without a view are skipped, and views past the
        // list's end are hidden.
        List<LiveModel> liveModels = viewModel.getLiveModels();
        for(int i = 0 ; i < liveModels.size(); i++) {
            LiveModel liveModel = liveModels.get(i);
            LastLiveView view = views.get(i);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                view.setThumbnail(liveModel.getThumbnail());
                view.setLiveName(liveModel.getLiveName());
                view.setLiveViewCount(liveModel.getViewCount());
                // The progress indicator reflects the stored download record for this live, if one
                // exists.
                LiveItemModel liveItemModel = viewModel.getLiveItem(liveModel.getLiveId());
                view.setDownloadingProgress(isDownloading(liveItemModel));
            }
        }
        // Stops at the first missing key. Both builders use contiguous tags from 0, so this hides
        // every remaining view; for example, five template views with three models hide tags 3 and
        // 4. INVISIBLE keeps their space, which keeps the template's shape.
        for (int i = liveModels.size(); views.get(i) != null; i++) {
            views.get(i).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onThumbnailClick(Integer index) {
        // index comes from the clicked view. A null model or an empty id ends the click with no
        // action.
        LiveModel liveModel = getLiveModel(index.intValue());

        if (liveModel != null) {
            String liveId = liveModel.getLiveId();
            if (!StringUtils.isEmpty(liveId)) {
                LiveItemModel liveItemModel = viewModel.getLiveItem(liveId);

                //존재하면
                if (liveItemModel != null && liveItemModel.isValid()) {
                    //필터링 된 아이템의 경우 업데이트 한다.
                    if (LiveHelper.isFilteredOut(liveModel, liveItemModel)) {
                        List<String> ids = CollectionUtils.newArrayListOf(liveId);
                        // A filtered-out record gets a refresh, but the click still goes on to
                        // play or download the existing record.
                        LiveBO.refreshLives(ids, true, false); //try update
                    }

                    boolean isDownloaded = LiveHelper.isDownloaded(liveItemModel);

                    //다운로드 된 것은 play 시킨다
                    if (isDownloaded) {
                        // The item view's context must be a FragmentActivity, or this cast throws.
                        StoryPlayManager.play((FragmentActivity) itemView.getContext(), liveItemModel.getLiveId(), liveItemModel.getStoryId());
                    } else {
                        //다운로드 되지 않았으면 다운로드를 시작한다.
                        LiveIdentifier identifier = new LiveIdentifier(liveItemModel);
                        List<LiveIdentifier> liveIdentifiers = CollectionUtils.newArrayListOf(identifier);
                        MediaDownloadService.startDownload(itemView.getContext(), DataModelConstants.ContentType.LIVE, liveIdentifiers);
                    }

                    //다운로드 listener에게 넘겨준다.
                    downloadWaitingListener.onDownloadWaiting(DataModelConstants.PlayType.LIVE, liveModel.getLiveId(), liveItemModel.getStoryId(), !isDownloaded);

                } else {
                    //업데이트 한다
                    List<String> ids = CollectionUtils.newArrayListOf(liveId);
                    // Without a valid local record, only a refresh starts, and the listener is
                    // told to wait with no story id.
                    LiveBO.refreshLives(ids, true, true);
                    //다운로드 listener에게 넘겨준다.
                    downloadWaitingListener.onDownloadWaiting(DataModelConstants.PlayType.LIVE, liveModel.getLiveId(), null, true);
                }
            }
        }
    }

    @Override
    public void onMoreClick(Integer index) {
        LiveModel liveModel = getLiveModel(index.intValue());

        if (liveModel != null && optionClickListener != null) {
            // views.get uses the same Integer index, so the button passed on belongs to the
            // clicked view.
            LastLiveView lastLiveView = views.get(index);
            optionClickListener.onOptionClick(lastLiveView.getMoreBtn(), liveModel.getLiveId(), liveModel.getLiveName());
        }
    }
}
