/*
 * Shows a promotional banner in a custom-styled dialog. The constructor copies the banner's type,
 * image path, landing URI, background colour and sequence number. onCreate inflates the layout,
 * binds the views through ButterKnife and starts the image load. Tapping the image sends a click
 * statistic and then either just closes or opens the banner's URI through SchemeParser before
 * closing. The close button and the back key share popupCloseClick, which dismisses and notifies
 * the callback.
 */
package com.peldatia.nb.common.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.snow.R;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.BannerModel;
import com.peldatia.snow.feature.scheme.SchemeParser;
import com.peldatia.snow.network.api.StatApiHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class EventPopupDialog extends Dialog {
    @BindView(R.id.event_popup_bg)
    View             mEventPopupBg;
    @BindView(R.id.event_popup_main_image)
    ImageView        mEventPopupMainImage;
    @BindView(R.id.event_popup_close)
    ImageView        mPopupClose;
    private Context  context;
    private String   endPage;
    private String   imagePath;
    private int      bannerType;
    private String   backgroundColor;
    private int      bannerSeq;
    private EventPopupCloseCallback closeCallback;

    public EventPopupDialog(Context context, BannerModel mainPopupBanner, EventPopupCloseCallback closeCallback) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.closeCallback = closeCallback;
        bannerType = mainPopupBanner.getBannerType();
        endPage = mainPopupBanner.getEndpage();
        imagePath = mainPopupBanner.getImagePath();
        backgroundColor = mainPopupBanner.getBackgroundColor();
        bannerSeq = mainPopupBanner.getBannerSeq();
    }

    private void loadImage() {
        if (!TextUtils.isEmpty(imagePath)) {

            // Loads through the shared ImageLoader with displayOptions; with an empty path nothing
            // is loaded.
            ImageLoader.getInstance().displayImage(imagePath, mEventPopupMainImage,displayOptions , new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The background colour is set only after the image arrives, and must be a
                    // string Color.parseColor accepts, such as #RRGGBB.
                    if (!TextUtils.isEmpty(backgroundColor)) {
                        mEventPopupBg.setBackgroundColor(Color.parseColor(backgroundColor));
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through popupCloseClick so the close callback also fires on that path.
        popupCloseClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_popup);
        // Binding must follow setContentView, because the views are looked up in the content.
        ButterKnife.bind(this);
        loadImage();
    }

    @OnClick(R.id.event_popup_main_image)
    public void popupBgClick() {
        if (context != null) {
            StatApiHelper.sendBannerClick(bannerSeq);
            // SEND_TO_EVENT banners only close; other types open endPage first.
            if (bannerType == DataModelConstants.BannerType.SEND_TO_EVENT.getCode()) {
                popupCloseClick();
            } else {
                try {
                    Uri uri = Uri.parse(endPage);
                    SchemeParser.execute(context, uri);
                } catch (Exception e) {
                    return;
                } finally {
                    // The finally block closes the dialog even when parsing or
                    // SchemeParser.execute throws and the catch returns.
                    popupCloseClick();
                }
            }
        }
    }

    @OnClick(R.id.event_popup_close)
    public void popupCloseClick() {
        // Dismisses before notifying, so the callback runs after the dialog is closed.
        dismiss();
        if (closeCallback != null) {
            closeCallback.onPopupClosed();
        }
    }

    /**
     * Caches in memory and on disk, scales exactly to the view, honours EXIF orientation and keeps
     * the previous image while loading.
     */
    DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .resetViewBeforeLoading(false);
    DisplayImageOptions displayOptions = optionsBuilder.build();

    /**
     * Implemented by the creator to react whenever the popup closes, whichever path closed it.
     */
    public static  interface EventPopupCloseCallback{
        void onPopupClosed();
    }
}
