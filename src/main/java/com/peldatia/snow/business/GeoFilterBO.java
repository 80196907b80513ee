/*
 * Tracks the device location, decides when to fetch geo filters again, stores the server's filters
 * in Realm and tests whether the last location fix lies inside a filter polygon.
 * startLocationUpdates registers one listener with the network and GPS providers. Each fix is
 * written to shared prefs and signalled on locationUpdates, and it can trigger refreshGeoFilter.
 * That method checks connectivity and, through shouldUpdateLocation, the age of the fix and the
 * distance moved. requestGeoFilter then fetches and replaces the stored filters on a Realm pool
 * thread, and a successful request records its coordinates and time. The prefs hold two coordinate
 * sets: the last fix and the last successfully requested position.
 */
package com.peldatia.snow.business;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.event.GeoFilterRefreshEvent;
import com.peldatia.nb.common.object.model.GeoFilter;
import com.peldatia.nb.common.object.model.GeoFilterLocation;
import com.peldatia.nb.common.util.BuildTypes;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.database.ListenableRealmRunnable;
import com.peldatia.snow.database.RealmHandlerPoolManager;
import com.peldatia.snow.database.model.GeoFilterLocationModel;
import com.peldatia.snow.database.model.GeoFilterModel;
import com.peldatia.snow.database.model.GeoOpenLiveInfoModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.worker.GeoFilterDao;
import com.peldatia.snow.network.api.CommonApiHelper;
import com.peldatia.snow.network.api.GeoApiHelper;
import com.peldatia.snow.object.response.GeoFilterResponse;
import com.peldatia.snow.object.response.GeoPlacesResponse;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.subjects.PublishSubject;

public class GeoFilterBO {

    private static final String TAG = GeoFilterBO.class.getSimpleName();
    /**
     * Emits null for every accepted fix, so subscribers get only a signal and read the coordinates
     * from prefs. A PublishSubject does not replay, so a late subscriber misses earlier fixes.
     */
    private static PublishSubject<Object> locationUpdates = PublishSubject.create();

    /**
     * One-shot flag. startLocationUpdates sets it, and the first fix consumes it, so at most one
     * forced refresh follows each start call.
     */
    static AtomicBoolean refreshPending = new AtomicBoolean(false);
    /**
     * Created lazily by getLocationManager. stopLocationUpdates and isLocationEnabled read this
     * field directly, so they depend on that call having run first.
     */
    private static LocationManager locationManager;
    /**
     * Coordinates and address from the last geocode in getAddressInfo. Together with lastAddress
     * they form a one-entry cache.
     */
    private static Pair<Double, Double> lastCoordinates = null;
    private static Address lastAddress = null;

    /**
     * Registered with both providers in startLocationUpdates. Only onLocationChanged acts; the
     * other callbacks just log.
     */
    private static LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            NLog.debug(TAG, "onStatusChanged:" + provider + "/status:" + status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            NLog.debug(TAG, "onProviderEnabled:" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            NLog.debug(TAG, "onProviderDisabled:" + provider);
        }

        @Override
        public void onLocationChanged(Location location) {
            NLog.debug(TAG, "onLocationChanged:" + location);
            if (location != null) {
                NLog.debug(TAG, "onLocationChanged:" + location.getLatitude() + "," + location.getLongitude());
                if (BuildTypes.isNotRelease()) {
                    Toast.makeText(NbApplication.getAppContext(), "onLocationChanged " + location.getLatitude() + "/" + location.getLongitude(), Toast.LENGTH_LONG).show();
                }
                // Latitude, longitude and time are written together under the class lock, and the
                // signal is sent only after all three are stored.
                synchronized (GeoFilterBO.class) {
                    CommonInfoSharedPref.getPrefs().setLastGeoLocationLatitude(location.getLatitude());
                    CommonInfoSharedPref.getPrefs().setLastGeoLocationLongitude(location.getLongitude());
                    CommonInfoSharedPref.getPrefs().setLastGeoLocationTime(System.currentTimeMillis());
                    locationUpdates.onNext(null);
                }
                // getAndSet(false) lets only one fix, from either provider, trigger the forced
                // refresh.
                if (refreshPending.getAndSet(false)) {
                    // Passing true skips the expiry and distance checks in shouldUpdateLocation.
                    refreshGeoFilter(true);
                }
            }
        }
    };
    /**
     * Truncated value of pi, used by angleBetween's normalisation and by the inside/outside
     * threshold in isInsidePolygon.
     */
    public static double pi = 3.14159265;

    public static double twoPi = 2.0 * pi;

    /**
     * Treats each pair as a vector with latitude as the y part and longitude as the x part, and
     * returns the signed angle from the first vector to the second. Example: (1,0) to (0,1) gives
     * atan2(0,1) - atan2(1,0) = 0 - pi/2 = -pi/2.
     */
    public static double angleBetween(double latitude1, double longitude1, double latitude2, double longitude2) {
        double lat_a = latitude1;
        double lng_a = longitude1;
        double lat_b = latitude2;
        double lng_b = longitude2;

        double leng = Math.atan2(lat_a, lng_a);
        double angle = Math.atan2(lat_b, lng_b) - leng;

        // Normalize into (-pi, pi]
        while (angle > pi) angle -= twoPi;
        while (angle < -pi) angle += twoPi;
        return angle;
    }

    /**
     * Throws so the class cannot be instantiated and is used only through its static members.
     */
    private GeoFilterBO() {
        throw new AssertionError();
    }

    /**
     * The context is only used on the first call; after that the cached manager is returned.
     */
    public static LocationManager getLocationManager(Context context) {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        return locationManager;
    }

    /**
     * Returns (country, place). Country falls back to the country code when the name is empty. The
     * place is made from the first two non-empty values among sub-locality, locality, sub-admin
     * area and admin area. Example: locality "A", sub-admin "B", admin "C" gives "B A". A null
     * address gives ("", "").
     */
    public static Pair<String, String> getAddressNames(Address address) {
        String country = "";
        String city = "";
        String area = "";

        List<String> cityAreaList = new ArrayList<>();
        if (address != null) {
            country = address.getCountryName();
            if (TextUtils.isEmpty(country)) {
                country = address.getCountryCode();
            }
            cityAreaList.add(address.getSubLocality());
            cityAreaList.add(address.getLocality());
            cityAreaList.add(address.getSubAdminArea());
            cityAreaList.add(address.getAdminArea());
            for (String item : cityAreaList) {
                if (!TextUtils.isEmpty(item)) {
                    if (TextUtils.isEmpty(city)) {
                        city = item;
                    } else if (TextUtils.isEmpty(area)) {
                        area = item;
                    } else {
                        continue;
                    }
                }
            }
            // The second, broader name is placed in front of the first one.
            if (!TextUtils.isEmpty(area)) {
                city = area + " " + city;
            }
        }
        return Pair.create(country, city);
    }

    /**
     * Geocodes the point to get a country code. When an address is found, its code is returned as
     * it is, but only a non-empty code is saved. When no address is found, the saved code is
     * returned.
     */
    public static String getCountryCode(double lat, double lng) {
        // 현재 요청한 서버 국가코드로. 저장되어 있던 값
        String serverCountryCode = CommonInfoSharedPref.getPrefs().getLastRequestedGeoRegionCode();

        Address geoLocatedAddress = geocodeLocation(lat, lng);
        if (geoLocatedAddress != null) {
            String getCountryCode = geoLocatedAddress.getCountryCode();
            serverCountryCode = getCountryCode;
            if (!TextUtils.isEmpty(getCountryCode)) {
                CommonInfoSharedPref.getPrefs().setLastRequestedGeoRegionCode(getCountryCode);
            }
        }
        return serverCountryCode;
    }

    /**
     * 포스트 목록 갱신.
     */
    public static void refreshPostFilter() {
        // 포스트 필터링 업데이트
        PostFilterBO.updateFilters(false);
    }

    /**
     * Asks for at most one result. Any exception from the blocking Geocoder call, an empty list or
     * a null first entry all give null, so callers must handle a missing address.
     */
    private static Address geocodeLocation(double lat, double lng) {
        Geocoder geocoder = new Geocoder(NbApplication.getAppContext());
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(lat, lng, 1);
        } catch (Exception e) {
            return null;
        }

        if (!CollectionUtils.isEmpty(addresses) && addresses.get(0) != null) {
            return addresses.get(0);
        }
        return null;
    }

    /**
     * Runs on the tertiary Realm pool. Exceptions are logged and swallowed, and the listener then
     * receives false. Otherwise it receives true.
     */
    public static void requestGeoFilter(final double lat, final double lng, SimpleListener<Boolean> listener) {
        // The result of computeResult goes to the listener through ListenableRealmRunnable.
        RealmHandlerPoolManager.getTertiaryPool().execute(new ListenableRealmRunnable<Boolean>(listener) {

            @Override
            protected Exception transformError(Exception error) {
                return super.transformError(error);
            }

            @Override
            protected Boolean computeResult(final Realm realmInThread) {
                return fetchGeoFilters(realmInThread);
            }
            protected Boolean fetchGeoFilters(final Realm realm) {
                try {

                    // Geocoding happens here on the pool thread because Geocoder.getFromLocation
                    // blocks.
                    String serverCountryCode = getCountryCode(lat, lng);

                    GeoFilterResponse geoFilterResponse = CommonApiHelper.fetchGeoFilters(lat, lng, serverCountryCode);

                    NLog.debug(TAG, "geoFilterResponse toString:" +geoFilterResponse.getGeoFilterResponse().toString());
                    NLog.debug(TAG, "geoFilterResponse size:"+geoFilterResponse.getGeoFilterResponse().size());
                    List<GeoFilterModel> realmList = new ArrayList<>();


                    for (GeoFilter geoFilter : geoFilterResponse.getGeoFilterResponse()) {
                        realmList.add(geoFilter.getRealmModel());
                    }

                    // Stored filters are replaced wholesale on every success. Open lives are only
                    // replaced when the response has some, so an empty or null list keeps the
                    // earlier ones.
                    saveGeoFilters(realm, realmList);
                    List<GeoOpenLiveInfoModel> geoOpenLiveInfoModelList = geoFilterResponse.getOpenLiveResponse();
                    if (!CollectionUtils.isEmpty(geoOpenLiveInfoModelList)) {
                        NLog.debug(TAG, geoFilterResponse.getOpenLiveResponse().toString());
                        saveOpenLives(realm, geoFilterResponse.getOpenLiveResponse());
                    }
                } catch (Exception e) {
                    NLog.error("post", "e:" + e.getMessage());
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Deletes before saving, so the stored open lives match only the latest response.
     */
    private static void saveOpenLives(Realm realm, List<GeoOpenLiveInfoModel> geoOpenLiveInfoModels) {
        LiveBO.deleteGeoOpenLiveInfos(realm);
        LiveBO.saveGeoOpenLiveInfos(realm, geoOpenLiveInfoModels);
    }

    /**
     * Deletes before saving, so filters absent from the response do not remain in Realm.
     */
    private static void saveGeoFilters(Realm realm, List<GeoFilterModel> geoFilters) {
        GeoFilterDao.deleteAll(realm);
        GeoFilterDao.saveAll(realm, geoFilters);
    }

    public static void startLocationUpdates(Context context, boolean refreshImmediately) {
        // Minimum update interval is half the expiry window, capped at two minutes. Example: 10
        // expiry minutes gives 300000 ms, capped to 120000; 3 minutes gives 90000, which is kept.
        long minTimeMS = CommonInfoSharedPref.getPrefs().getGeoFilterExpireMinutes() * 60 * 1000 / 2;
        if (minTimeMS >= 2 * 60 * 1000) {
            minTimeMS = 2 * 60 * 1000;
        }
        NLog.debug(TAG, "geoFilterRefreshMS:" + minTimeMS);
        String permission = PermissionHelper.getUngrantedPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        // Registration only happens when fine location permission is granted. Otherwise nothing
        // happens and refreshPending keeps its old value.
        if (StringUtils.isEmpty(permission)) {
            try {
                // The flag is set before registering, so the first fix already sees it.
                refreshPending.set(refreshImmediately);
                getLocationManager(context).requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTimeMS, CommonInfoSharedPref.getPrefs().getGeoFilterDistance(), locationListener);
                // If the network registration throws, the catch also skips the GPS registration.
                getLocationManager(context).requestLocationUpdates(LocationManager.GPS_PROVIDER, minTimeMS, CommonInfoSharedPref.getPrefs().getGeoFilterDistance(), locationListener);
            } catch (Exception ex) {
                NLog.debug(TAG, "e:" + ex.getMessage());
            }
        }
    }

    /**
     * Uses the last stored fix. The callback runs on the UI thread. Only responses with code 0
     * reach the subject; other codes are dropped without onNext or onError. An error ends the
     * subject, because a PublishSubject emits nothing after onError.
     */
    public static void findGeoPlaces(final String country, final PublishSubject<GeoPlacesResponse> subject) {
        /**
         * Get nearby places
         */
        GeoApiHelper.searchGeoPlaces(
                CommonInfoSharedPref.getPrefs().getLastGeoLocationLatitude(),
                CommonInfoSharedPref.getPrefs().getLastGeoLocationLongitude(),
                country,
                new SimpleListenerOnUiThread<GeoPlacesResponse>() {
                    @Override
                    public void onSuccessUiThread(GeoPlacesResponse geoPlacesResponse) {
                        onGeoPlacesResponse(geoPlacesResponse);
                    }

                    @Override
                    public void onErrorUiThread(Throwable e) {
                        NLog.debugFormat("GeoFilterBO", "findGeoPlacesList()", e.getLocalizedMessage());
                        subject.onError(e);
                    }

                    public void onGeoPlacesResponse(GeoPlacesResponse response) {
                        if (response.getCode() == 0) {
                            subject.onNext(response);
                        }
                    }
                }
        );
    }

    /**
     * Does nothing while offline. It uses the last fix, not the last requested position, both for
     * the check and for the request.
     */
    public static void refreshGeoFilter(boolean refreshImmediately) {

        if (NbApplication.isNetworkConnected()) {
            Pair<Double, Double> lastPos = getSavedCoordinates();
            final double lat = lastPos.first;
            final double lng = lastPos.second;
            if (refreshImmediately || shouldUpdateLocation(lat, lng)) {
                requestGeoFilter(lat, lng, new SimpleListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        onResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void onResult(Boolean result) {
                        // These values are what shouldUpdateLocation and getAddressInfo later
                        // compare against for expiry and distance, so only a success records them.
                        if (Boolean.TRUE.equals(result)) {
                            CommonInfoSharedPref.getPrefs().setLastRequestedGeoLocationLatitude(lat);
                            CommonInfoSharedPref.getPrefs().setLastRequestedGeoLocationLongitude(lng);
                            CommonInfoSharedPref.getPrefs().setLastRequestedGeoLocationTime(System.currentTimeMillis());
                        }
                        // These two steps run even when the result is false, so listeners are
                        // notified after failed fetches too.
                        refreshPostFilter();
                        BusProvider.getInstance().post(new GeoFilterRefreshEvent());
                    }
                });
            }
        }

    }


    /**
     * Winding-angle test. Each vertex is shifted so the tested point is the origin, and the signed
     * angles of all edges are summed, with the modulo closing the last edge back to the first.
     * Example: a square around the point gives four edges of about pi/2, for a total of 2pi, which
     * counts as inside. A point outside gives about 0. An empty list gives 0, which counts as
     * outside.
     */
    public static boolean isInsidePolygon(double currentLatitude, double currentLongitude, List<GeoFilterLocation> polygon) {
        double angle = 0;

        for (int i = 0, len = polygon.size(); i < len; i++) {
            angle += angleBetween(
                    polygon.get(i).getLatitude() - currentLatitude,
                    polygon.get(i).getLongitude() - currentLongitude,
                    polygon.get((i + 1) % len).getLatitude() - currentLatitude,
                    polygon.get((i + 1) % len).getLongitude() - currentLongitude
            );
        }
        return Math.abs(angle) >= pi;
    }

    /**
     * Converts the Realm points and tests them against the last stored fix, not against any point
     * passed in.
     */
    public static boolean isInsideModelPolygon(List<GeoFilterLocationModel> geoFilterLocations) {
        List<GeoFilterLocation> points = new ArrayList<>();
        for (GeoFilterLocationModel geo : geoFilterLocations) {
            points.add(GeoFilterLocation.builder().latitude(geo.getLatitude()).longitude(geo.getLongitude()).build());
        }
        return isCurrentLocationInside(points);
    }

    /**
     * Distance in metres from Location.distanceTo. The empty provider name has no effect on the
     * result.
     */
    private static float distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        Location loc1 = new Location("");
        loc1.setLatitude(lat1);
        loc1.setLongitude(lng1);

        Location loc2 = new Location("");
        loc2.setLatitude(lat2);
        loc2.setLongitude(lng2);

        return loc1.distanceTo(loc2);
    }

    /**
     * Does nothing when getLocationManager has never created the manager.
     */
    public static void stopLocationUpdates() {
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
    }

    /**
     * Bounds are strict, so exactly ±90 or ±180 is rejected. NaN fails every comparison and is
     * rejected as well.
     */
    public static boolean isValidCoordinate(double latitude, double longitude) {
        if (latitude > -90d && latitude < 90d && longitude > -180d && longitude < 180d) {
            return true;
        }
        return false;
    }

    /**
     * A null or empty polygon gives false. The stored fix is only used when it is non-zero and
     * younger than twice the expiry window; otherwise the result is false. Example: with 10 expiry
     * minutes, a fix from 25 minutes ago is ignored.
     */
    public static boolean isCurrentLocationInside(List<GeoFilterLocation> polygon) {

        if (CollectionUtils.isEmpty(polygon)) {
            return false;
        }
        boolean coordinateIsInsidePolygon = false;

        double currentLatitude = CommonInfoSharedPref.getPrefs().getLastGeoLocationLatitude();
        double currentLongitude = CommonInfoSharedPref.getPrefs().getLastGeoLocationLongitude();

        long lastGeoInfoTime = CommonInfoSharedPref.getPrefs().getLastGeoLocationTime();
        long geoFilterExpireMS = CommonInfoSharedPref.getPrefs().getGeoFilterExpireMinutes() * 60 * 1000 * 2;

        if (lastGeoInfoTime != 0 && lastGeoInfoTime + geoFilterExpireMS > System.currentTimeMillis()) {
            coordinateIsInsidePolygon = isInsidePolygon(currentLatitude, currentLongitude, polygon);
            String coordinateIsInsidePolygonMsg;
            if (!coordinateIsInsidePolygon) {
                coordinateIsInsidePolygonMsg = "coordinateIsInsidePolygon out-inside";
            } else {
                coordinateIsInsidePolygonMsg = "coordinateIsInsidePolygon inside";
            }
            NLog.debug(TAG, coordinateIsInsidePolygonMsg);
        } else {
            String geoFilterPunishMsg = "geoFilterLocation punished, cause old time-stamp.";
            NLog.debug(TAG, geoFilterPunishMsg);
        }
        return coordinateIsInsidePolygon;
    }

    /**
     * True when at least one provider is enabled. False when both are disabled, or when any
     * exception occurs, including the NullPointerException thrown before the manager has been
     * created.
     */
    public static boolean isLocationEnabled() {
        try {
            boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gps_enabled && !network_enabled) {
                return network_enabled;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false when the last fix is older than three expiry windows; a time of 0 always falls
     * here. Otherwise it returns true when no successful request exists or the last one is at
     * least one window old. Otherwise it returns true only if the new point is at least the
     * configured distance from the last requested point. Example: with a 500 m distance, moving
     * 600 m refreshes and moving 100 m does not.
     */
    private static boolean shouldUpdateLocation(double newLatitude, double newLongitude) {

        boolean shouldRefreshLocation;

        long lastGeoInfoTime = CommonInfoSharedPref.getPrefs().getLastGeoLocationTime();
        long geoFilterExpireMS = CommonInfoSharedPref.getPrefs().getGeoFilterExpireMinutes() * 60 * 1000;

        String debugMessage = "";
        if (lastGeoInfoTime + 3 * geoFilterExpireMS < System.currentTimeMillis()) {
            debugMessage = "[NoUpdate] Old gps info:" + (lastGeoInfoTime - System.currentTimeMillis()) + "ms ago...";
            NLog.debug(TAG, debugMessage);
            if (BuildTypes.isNotRelease()) {
                Toast.makeText(NbApplication.getAppContext(), debugMessage, Toast.LENGTH_LONG).show();
            }
            shouldRefreshLocation = false;
        } else {
            double lastRequestedLatitude = CommonInfoSharedPref.getPrefs().getLastRequestedGeoLocationLatitude();
            double lastRequestedLongitude = CommonInfoSharedPref.getPrefs().getLastRequestedGeoLocationLongitude();
            long lastUsedFilterTime = CommonInfoSharedPref.getPrefs().getLastRequestedGeoLocationTime();
            if (lastUsedFilterTime == 0 || lastUsedFilterTime + geoFilterExpireMS <= System.currentTimeMillis()) {
                debugMessage = "[update] lastTime:" + lastUsedFilterTime;
                NLog.debug(TAG, debugMessage);
                shouldRefreshLocation = true;
            } else {
                shouldRefreshLocation = false;
                // A coordinate equal to Long.MAX_VALUE skips the distance test, so the result
                // stays false.
                if (newLatitude != Long.MAX_VALUE && newLongitude != Long.MAX_VALUE) {
                    float distance = distanceBetween(newLatitude, newLongitude, lastRequestedLatitude, lastRequestedLongitude);
                    if (distance >= CommonInfoSharedPref.getPrefs().getGeoFilterDistance()) {
                        shouldRefreshLocation = true;
                        debugMessage = "[update] distance:" + distance;
                        NLog.debug(TAG, debugMessage);
                    }
                } else {
                    debugMessage = "[NoUpdate] lastTime:" + lastUsedFilterTime;
                    NLog.debug(TAG, debugMessage);
                }
            }
            if (BuildTypes.isNotRelease()) {
                Toast.makeText(NbApplication.getAppContext(), debugMessage, Toast.LENGTH_LONG).show();
            }
        }
        return shouldRefreshLocation;
    }

    /**
     * True when there is no fix, when its coordinates are out of range, or when it is older than
     * one expiry window.
     */
    public static boolean needsLocationUpdate() {
        if (CommonInfoSharedPref.getPrefs().getLastGeoLocationTime() == 0
                || !isValidCoordinate(CommonInfoSharedPref.getPrefs().getLastGeoLocationLatitude(), CommonInfoSharedPref.getPrefs().getLastGeoLocationLongitude())
                || CommonInfoSharedPref.getPrefs().getLastGeoLocationTime() + CommonInfoSharedPref.getPrefs().getGeoFilterExpireMinutes() * 60 * 1000 < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * Geocodes the last requested position, not the last fix. The flag is true only when the
     * coordinates exactly equal the cached ones and the cached address is non-null. A failed
     * geocode caches null, so the next call geocodes again.
     */
    public static Pair<Pair<String, String>,Boolean> getAddressInfo() {
        Pair<Double, Double> coord = getCurrentCoordinates();
        Pair<Pair<String, String>, Boolean> result;
        if (lastCoordinates != null &&
                lastAddress != null &&
                coord.first.equals(lastCoordinates.first) &&
                coord.second.equals(lastCoordinates.second)) {
            result = Pair.create(getAddressNames(lastAddress), true);
        } else {
            lastCoordinates = coord;
            lastAddress = geocodeLocation(coord.first, coord.second);
            result = Pair.create(getAddressNames(lastAddress), false);
        }
        return result;
    }

    public static Observable<Object> getLocationUpdates() {
        return locationUpdates;
    }

    /**
     * Coordinates of the last fix from onLocationChanged.
     */
    private static Pair<Double, Double> getSavedCoordinates() {
        return Pair.create(
                CommonInfoSharedPref.getPrefs().getLastGeoLocationLatitude(),
                CommonInfoSharedPref.getPrefs().getLastGeoLocationLongitude());
    }

    /**
     * Coordinates recorded by the last successful filter request in refreshGeoFilter.
     */
    private static Pair<Double, Double> getCurrentCoordinates() {
        return Pair.create(
                CommonInfoSharedPref.getPrefs().getLastRequestedGeoLocationLatitude(),
                CommonInfoSharedPref.getPrefs().getLastRequestedGeoLocationLongitude());
    }
}
