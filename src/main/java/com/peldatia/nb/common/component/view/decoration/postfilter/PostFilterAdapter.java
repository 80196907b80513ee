/*
 * Feeds a ViewPager of post-capture decorations that can be swiped through endlessly in both
 * directions. loadFilters builds two lists from the local database. Post filters always start with
 * a NONE entry, followed by active clock and downloaded image filters, plus a location-permission
 * placeholder when that permission is missing. Geo filters are those valid for the camera ratio
 * and current location. getFilter folds the pager's large position range onto those lists, and
 * instantiateItem turns the resolved filter into an effect whose view becomes the page. The
 * adapter registers on the event bus when built and reloads on GeoFilterRefreshEvent; release
 * frees live effects and unregisters.
 */
package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.object.event.GeoFilterRefreshEvent;
import com.peldatia.nb.common.object.model.GeoFilter;
import com.peldatia.nb.common.object.model.PostFilter;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.business.GeoFilterBO;
import com.peldatia.snow.business.PostFilterBO;
import com.peldatia.snow.database.model.GeoFilterModel;
import com.peldatia.snow.database.model.PostFilterModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.database.worker.GeoFilterDao;
import com.peldatia.snow.database.worker.PostFilterDao;
import com.snowcorp.snow.camera.CameraConstants;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class PostFilterAdapter extends PagerAdapter {
    private static final String TAG = PostFilterAdapter.class.getSimpleName();
    /**
     * Index 0 always holds the NONE filter after loadFilters, which keeps the combined size at
     * least 1 for the modulo in getFilter.
     */
    private List<PostFilter> postFilters = new ArrayList<PostFilter>();
    private List<GeoFilter> geoFilters = new ArrayList<GeoFilter>();
    private Context context;
    /**
     * Decides which image variant a filter needs: image post filters are kept only if downloaded
     * for this ratio, and geo image filters switch to the path for this ratio.
     */
    private CameraConstants.CameraRatio ratio;
    private boolean enabled = true;
    /**
     * Effects whose views are currently attached, so release can reach each of them;
     * instantiateItem adds to it and destroyItem removes from it.
     */
    private List<AbstractPostFilterEffect> effects = new ArrayList<AbstractPostFilterEffect>();

    public PostFilterAdapter(Context context, CameraConstants.CameraRatio ratio) {
        this.context = context;
        this.ratio = ratio;
        loadFilters();
        // Registering lets refresh receive GeoFilterRefreshEvent until release unregisters.
        BusProvider.getInstance().register(this);
    }

    private void loadFilters() {
        // Both lists are rebuilt from scratch, so calling this again on reload does not duplicate
        // entries.
        postFilters.clear();
        geoFilters.clear();
        Date date = new Date();
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);

        calendar.get(Calendar.HOUR_OF_DAY);

        PostFilter postFilterNoneType = new PostFilter();
        postFilterNoneType.setFilterType(0);
        postFilters.add(postFilterNoneType);

        // Fine location permission decides between loading geo filters and adding the
        // permission-request placeholder below.
        boolean isPermissionGranted = PermissionHelper.isPermissionGranted(context, android.Manifest.permission.ACCESS_FINE_LOCATION);

        // Clock filters of all six kinds are always kept, and image filters only when their asset
        // for the current ratio is downloaded; any other active type is dropped.
        for (PostFilterModel model : PostFilterDao.findActive(DataReadWorkerHandler.getRealm())) {
            if (model.getFilterType() == PostFilterType.CLOCK.getFilterType()
                    || model.getFilterType() == PostFilterType.CLOCK_EX_TYPE_1.getFilterType()
                    || model.getFilterType() == PostFilterType.CLOCK_EX_TYPE_2.getFilterType()
                    || model.getFilterType() == PostFilterType.CLOCK_EX_TYPE_3.getFilterType()
                    || model.getFilterType() == PostFilterType.CLOCK_EX_TYPE_4.getFilterType()
                    || model.getFilterType() == PostFilterType.CLOCK_EX_TYPE_5.getFilterType()
                    || (model.getFilterType() == PostFilterType.IMAGE.getFilterType() && PostFilterBO.isPostFilterDownloadedForRatio(model, ratio))) {
                PostFilter postFilter = new PostFilter(model, ratio);
                postFilters.add(postFilter);
            }
        }

        // Without the permission no geo filters load, and the placeholder becomes the last post
        // filter, which is what needsLocationPermission checks for.
        if (!isPermissionGranted) {
            postFilters.add(new PostFilter(PostFilterType.REQUEST_LOCATION_PERMISSION.getFilterType()));
        } else {
            for (GeoFilterModel model : GeoFilterDao.findAllSorted(DataReadWorkerHandler.getRealm())) {
                GeoFilter geoFilter = new GeoFilter(model);
                // Country filters are added unconditionally, while geo image filters also need the
                // current location inside their area and a non-empty image path for the ratio.
                if (model.getFilterType() == PostFilterType.GEO_COUNTRY_FILTER.getFilterType()) {
                    geoFilters.add(geoFilter);
                } else if (model.getFilterType() == PostFilterType.GEO_IMAGE_FILTER.getFilterType() && GeoFilterBO.isCurrentLocationInside(geoFilter
                        .getLocationList())) {
                    if (isImageAvailable(model, ratio)) {
                        // 16:9 keeps the path the GeoFilter was built with, while 4:3 and any
                        // other ratio switch to the second or third path, the same fields
                        // isImageAvailable just checked.
                        switch (ratio) {
                            case RATIO_16_9:
                                geoFilters.add(geoFilter);
                                break;
                            case RATIO_4_3:
                                geoFilter.setImagePath(model.getImagePath2());
                                geoFilters.add(geoFilter);
                                break;
                            default:
                                geoFilter.setImagePath(model.getImagePath3());
                                geoFilters.add(geoFilter);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returning POSITION_NONE makes the pager destroy and recreate every page on
     * notifyDataSetChanged, so reload shows the new lists on all pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Maps a pager position to a filter, with 25000 (the middle of getCount) as filter 0;
     * positions above count forward and positions below count backward, wrapping over postFilters
     * and then geoFilters. Example with 3 post filters and 1 geo filter (total 4): 25005 gives 5 %
     * 4 = 1, the second post filter, and 24999 gives 1, then (4 - 1) % 4 = 3, the geo filter, so
     * one swipe back from the middle lands on the last entry.
     */
    public PostFilter getFilter(int position) {
        int totalSize = postFilters.size() + geoFilters.size();
        int index = Math.abs(position - 25000) % totalSize;

        // positions below the middle of the pager count backwards through the filters
        if (position < 25000) {
            index = (totalSize - index) % totalSize;
        }
        // Indices below postFilters.size() pick a post filter, and the rest index geoFilters after
        // subtracting that size.
        if (index < postFilters.size()) {
            return postFilters.get(index);
        } else {
            return geoFilters.get(index - postFilters.size());
        }
    }

    /**
     * A fixed large count lets the pager scroll both ways from 25000 with a long way to either
     * end, and getFilter wraps every position onto the real lists.
     */
    @Override
    public int getCount() {
        return 50000;
    }

    /**
     * The object returned by instantiateItem is the page view itself, so identity is the match.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Clock types get their fixed-layout effects, the permission placeholder gets its own page,
     * NONE gets a transparent page, and geo filters plus every other type get an image effect
     * built from the filter. Java matches NONE by its own case even though default appears before
     * it.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        AbstractPostFilterEffect effect;
        switch (PostFilterType.getPostFilterType(getFilter(position).getFilterType())) {
            case CLOCK:
                effect = new PostFilterEffectClock(context, PostFilterType.CLOCK);
                break;
            case CLOCK_EX_TYPE_1:
                effect = new PostFilterEffectClockExType1(context, PostFilterType.CLOCK_EX_TYPE_1);
                break;
            case CLOCK_EX_TYPE_2:
                effect = new PostFilterEffectClockExType2(context, PostFilterType.CLOCK_EX_TYPE_2);
                break;
            case CLOCK_EX_TYPE_3:
                effect = new PostFilterEffectClockExType3(context, PostFilterType.CLOCK_EX_TYPE_3);
                break;
            case CLOCK_EX_TYPE_4:
                effect = new PostFilterEffectClockExType4(context, PostFilterType.CLOCK_EX_TYPE_4);
                break;
            case CLOCK_EX_TYPE_5:
                effect = new PostFilterEffectClockExType5(context, PostFilterType.CLOCK_EX_TYPE_5);
                break;
            case REQUEST_LOCATION_PERMISSION:
                effect = new PostFilterRequestLocationPermission(context, PostFilterType.REQUEST_LOCATION_PERMISSION);
                break;
            case GEO_IMAGE_FILTER:
                effect = new PostFilterEffectImage(context, PostFilterType.GEO_IMAGE_FILTER, getFilter(position));
                break;
            case GEO_COUNTRY_FILTER:
                effect = new PostFilterEffectImage(context, PostFilterType.GEO_COUNTRY_FILTER, getFilter(position));
                break;
            default:
                effect = new PostFilterEffectImage(context, PostFilterType.IMAGE, getFilter(position));
                break;
            case NONE:
                effect = new PostFilterEffectTransparent(context, PostFilterType.NONE);
                break;
        }

        // createView must come before bindView, which fills the view it is handed.
        view = effect.createView();
        effect.bindView(view);
        // The tag carries the effect over to destroyItem, which only receives the view.
        view.setTag(effect);
        effects.add(effect);
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    /**
     * Releases the page's effect and drops it from the live list before detaching the view; a view
     * without an effect tag is still removed.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        AbstractPostFilterEffect effect = (AbstractPostFilterEffect) ((View) object).getTag();
        if (effect != null) {
            effect.release();
            if (effects.contains(effect)) {
                effects.remove(effect);
            }
        }

        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Checks the same path field per ratio that loadFilters uses: the first path for 16:9, the
     * second for 4:3 and the third for any other ratio. A path StringUtils.isEmpty reports as
     * empty counts as missing.
     */
    public boolean isImageAvailable(GeoFilterModel geoFilterModel, CameraConstants.CameraRatio ratio) {
        boolean exist;
        switch (ratio) {
            case RATIO_16_9:
                exist = !StringUtils.isEmpty(geoFilterModel.getImagePath());
                break;
            case RATIO_4_3:
                exist = !StringUtils.isEmpty(geoFilterModel.getImagePath2());
                break;
            default:
                exist = !StringUtils.isEmpty(geoFilterModel.getImagePath3());
                break;
        }
        return exist;
    }

    /**
     * Releases every live effect, empties the list and leaves the event bus; any exception thrown
     * while unregistering is swallowed.
     */
    public void release() {
        for (AbstractPostFilterEffect effect : effects) {
            effect.release();
        }
        effects.clear();
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds both lists, then notifies the pager, which recreates every page because
     * getItemPosition returns POSITION_NONE.
     */
    public void reload() {
        loadFilters();
        notifyDataSetChanged();
    }

    /**
     * True only when there are no geo filters and the last post filter is the permission
     * placeholder, which is the state loadFilters leaves when location permission is missing.
     */
    public boolean needsLocationPermission() {
        if (!CollectionUtils.isEmpty(postFilters) && geoFilters.isEmpty() && postFilters.size() - 1 >= 0) {
            return postFilters.get(postFilters.size() - 1).getFilterType() == PostFilterType.REQUEST_LOCATION_PERMISSION.getFilterType();
        }
        return false;
    }

    /**
     * The event bus calls this for each GeoFilterRefreshEvent while the adapter is registered.
     */
    @Subscribe
    public void refresh(GeoFilterRefreshEvent event) {
        reload();
    }
}
