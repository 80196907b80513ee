/*
 * Keeps the stored event records in step with the server and counts user actions toward each
 * event's condition. syncEvents upserts the server list, keeps the higher progress count for an
 * unchanged event and deletes stored events the server no longer sends. The update methods add one
 * to the current count of matching events. isEventSatisfied and checkStickerEvent compare the
 * current count against the condition count, and treat missing events as met.
 */
package com.peldatia.snow.business;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.EventModel;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.worker.EventDao;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.object.response.EventResponse;

import io.realm.Realm;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class EventBO {

    /**
     * Delegates to the DAO, whose query decides which events match the condition type at the given
     * time.
     */
    public static List<EventModel> findEvents(Realm realm, int conditionType, long datetime) {
        return EventDao.findEventsByConditionAt(realm, conditionType, datetime);
    }

    /**
     * Adds one to the current count of each event the DAO returns as current for this type.
     */
    public static void updateEventsByType(Realm realm, final EventConditionType conditionType) {
        List<EventModel> events = EventDao.findCurrentEventsByType(realm, conditionType.getSeq());
        incrementEventCounts(realm, events);
    }

    /**
     * Same as updateEventsByType, restricted by the DAO to events for one receiver id.
     */
    public static void updateEventsByTypeAndReceiver(final Realm realm, final EventConditionType conditionType, final String receiverId) {
        List<EventModel> events = EventDao.findEventsByTypeAndReceiver(realm, conditionType.getSeq(), receiverId);
        incrementEventCounts(realm, events);
    }

    /**
     * Event seqs are read before the transaction, so the delete step below checks the events
     * stored before this sync and not the server events just written.
     */
    public static void syncEvents(Realm realm, EventResponse eventResponse) {
        final List<EventModel> dbEventList = EventDao.findAllEvents(realm);
        final List<Integer> dbEventSeqList = new ArrayList<>();
        if (!dbEventList.isEmpty()) {
            for (EventModel dbEventModel : dbEventList) {
                dbEventSeqList.add(dbEventModel.getEventSeq());
            }
        }
        final List<EventModel> eventList = eventResponse.getData();
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (EventModel serverEvent : eventList) {
                    EventModel dbEvent = EventDao.findEventBySeq(realm, serverEvent.getEventSeq());
                    if (dbEvent == null) {
                        realm.insertOrUpdate(serverEvent);
                    } else {
                        // The server event keeps the larger count only when its definition matches
                        // the stored one; otherwise maxEventCount returns 0 and progress restarts.
                        // Example: stored 3 and server 1 with the same dates and receiver gives 3;
                        // a changed end date gives 0.
                        serverEvent.setCurrentCount(maxEventCount(dbEvent, serverEvent));
                        realm.insertOrUpdate(serverEvent);
                    }
                }

                // 삭제처리 로직 (서버에 포함 되있지 않는 이벤트 삭제)
                if (!dbEventSeqList.isEmpty()) {
                    for (int dbEventSeq : dbEventSeqList) {
                        // With an empty server list no seq is found, so every stored event is
                        // deleted.
                        if (!containsEventSeq(dbEventSeq, eventList)) {
                            EventDao.deleteEventBySeq(realm, dbEventSeq);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns without opening a transaction for null or empty input; otherwise all counts rise by
     * one in a single transaction.
     */
    public static void incrementEventCounts(Realm realm, final List<EventModel> eventModels) {
        if (eventModels == null || eventModels.isEmpty()) {
            return;
        }
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (EventModel model : eventModels) {
                    model.setCurrentCount(model.getCurrentCount() + 1);
                }
            }
        });
    }

    /**
     * getSeq gives the condition type number that is stored on events and passed to the DAO
     * queries.
     */
    public static enum EventConditionType {
        SendMessage(1), UploadStory(2), SendTargetMessage(3), ViopExecute(5);
        private int conditionTypeSeq;

        EventConditionType(int conditionTypeSeq) {
            this.conditionTypeSeq = conditionTypeSeq;
        }

        public int getSeq() {
            return conditionTypeSeq;
        }
    }

    /**
     * True only for the video and image codes of MediaType.
     */
    public static boolean isVisualMedia(int mediaType) {
        return mediaType == MediaType.VIDEO.getCode() || mediaType == MediaType.IMAGE.getCode();
    }

    public static boolean checkStickerEvent(final StickerModel model) {
        return RealmRunner.query(new Func1<Realm, Boolean>() {
            @Override
            public Boolean call(Realm realm) {
                // A null sticker, or one that fails isValid, counts as having no condition.
                if (model == null || !model.isValid()) {
                    return true;
                }
                return isEventSatisfied(realm, model.getEventSeq());
            }
        });
    }


    /**
     * Example: current 2 and condition 3 gives false, while current 3 gives true. A seq of 0 or
     * below, or a seq with no stored event, counts as met.
     */
    public static boolean isEventSatisfied(Realm realm, int eventSeq) {
        if (eventSeq > 0) {
            EventModel eventModel = EventDao.findEventBySeq(realm, eventSeq);
            if (eventModel == null) {
                return true;
            }
            return eventModel.getCurrentCount() >= eventModel.getConditionCount();
        }
        return true;
    }

    /**
     * Returns 0 unless both events are non-null and describe the same event.
     */
    private static int maxEventCount(EventModel dbEvent, EventModel serverEvent) {
        if (serverEvent != null && dbEvent != null && isSameEvent(dbEvent, serverEvent)) {
            return Math.max(dbEvent.getCurrentCount(), serverEvent.getCurrentCount());
        }
        return 0;
    }

    public static EventModel getEvent(Realm realm, int eventSeq) {
        return EventDao.findEventBySeq(realm, eventSeq);
    }

    /**
     * Linear scan by seq; a null or empty list contains nothing.
     */
    private static boolean containsEventSeq(int dbEventSeq, List<EventModel> eventList) {
        if (eventList == null || eventList.isEmpty()) {
            return false;
        }
        for (EventModel event : eventList) {
            if (event.getEventSeq() == dbEventSeq) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares seq, condition type, start and end times and receiver id; any difference makes
     * syncEvents reset the count.
     */
    private static boolean isSameEvent(EventModel dbEvent, EventModel serverEvent) {
        return dbEvent.getEventSeq() == serverEvent.getEventSeq()
                && dbEvent.getConditionType() == serverEvent.getConditionType()
                && dbEvent.getStartDatetime() == serverEvent.getStartDatetime()
                && dbEvent.getEndDatetime() == serverEvent.getEndDatetime()
                && StringUtils.isEqual(dbEvent.getReceiverId(), serverEvent.getReceiverId());
    }
}
