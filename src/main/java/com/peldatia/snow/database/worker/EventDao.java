/*
 * Static Realm queries over EventModel rows, keyed by eventSeq and filtered by conditionType and
 * an active time window. The window test is inclusive on both ends: startDatetime <= t <=
 * endDatetime. The two "current" queries take device time in seconds and pass it through
 * ServerTimeBO.toServerTime before comparing, while findEventsByConditionAt compares against
 * whatever timestamp the caller supplies. None of these methods open a transaction.
 */
package com.peldatia.snow.database.worker;

import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.business.ServerTimeBO;
import com.peldatia.snow.database.model.EventModel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class EventDao {

    public static EventModel findEventBySeq(final Realm realm, final int eventSeq) {
        return realm.where(EventModel.class).equalTo("eventSeq", eventSeq).findFirst();
    }

    /**
     * With t=500, an event spanning 500–800 matches, and so does one spanning 100–500.
     */
    public static RealmResults<EventModel> findEventsByConditionAt(final Realm realm, final int conditionType, final long timestampSec) {
        return realm.where(EventModel.class)
                .equalTo("conditionType", conditionType)
                .beginGroup()
                .lessThanOrEqualTo("startDatetime", timestampSec)
                .greaterThanOrEqualTo("endDatetime", timestampSec)
                .endGroup()
                .findAll();
    }

    public static List<EventModel> findAllEvents(final Realm realm) {
        return realm.where(EventModel.class).findAll();
    }

    /**
     * Returns null rather than an empty list when receiverId is empty, so callers must check for
     * null.
     */
    public static List<EventModel> findEventsByTypeAndReceiver(final Realm realm, final int conditionType, final String receiverId) {
        if (StringUtils.isEmpty(receiverId)) {
            return null;
        }
        long timestampSec = ServerTimeBO.toServerTime(System.currentTimeMillis() / 1000);

        return realm.where(EventModel.class)
                .equalTo("conditionType", conditionType)
                .beginGroup()
                .lessThanOrEqualTo("startDatetime", timestampSec)
                .greaterThanOrEqualTo("endDatetime", timestampSec)
                .equalTo("receiverId", receiverId)
                .endGroup()
                .findAll();
    }

    public static List<EventModel> findCurrentEventsByType(final Realm realm, final int conditionType) {
        long timestampSec = ServerTimeBO.toServerTime(System.currentTimeMillis() / 1000);

        return realm.where(EventModel.class)
                .equalTo("conditionType", conditionType)
                .beginGroup()
                .lessThanOrEqualTo("startDatetime", timestampSec)
                .greaterThanOrEqualTo("endDatetime", timestampSec)
                .endGroup()
                .findAll();
    }

    /**
     * The parameter named bannerSeq is matched against eventSeq. Because this deletes without
     * opening a transaction, it must be called inside a write transaction the caller already
     * holds.
     */
    public static void deleteEventBySeq(Realm realm, int bannerSeq) {
        RealmResults<EventModel> events = realm.where(EventModel.class).equalTo("eventSeq", bannerSeq).findAll();
        events.deleteAllFromRealm();
    }
}
