/*
 * Keeps checksum strings for many kinds of synced data on the ChecksumModel row that
 * ChecksumDao.findChecksum returns, creating that row on first need. Each setter opens a write
 * transaction, fetches the row through getOrCreateChecksum and sets one field, so it works even on
 * a database with no checksum row yet. getChecksum reads the same row through
 * RealmUtils.executeAndGet.
 */
package com.peldatia.snow.business;

import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.database.model.ChecksumModel;
import com.peldatia.snow.database.worker.ChecksumDao;

import io.realm.Realm;

import rx.functions.Func1;

public class ChecksumBO {

    /**
     * The anonymous Func1's call delegates to its own helper method of the same name, which calls
     * getOrCreateChecksum. The result is either the found row or a newly created one.
     */
    public static ChecksumModel getChecksum(Realm realm) {
        return RealmUtils.executeAndGet(realm, new Func1<Realm, ChecksumModel>() {
            public ChecksumModel getChecksum(Realm realm) {
                return getOrCreateChecksum(realm);
            }

            @Override
            public ChecksumModel call(Realm realm) {
                return getChecksum(realm);
            }
        });
    }

    /**
     * realm.createObject is a write, so this must run inside a write transaction on the given
     * Realm; each setter below calls it only from within one. When no row is stored, the first
     * call creates an empty ChecksumModel and later calls find it.
     */
    private static ChecksumModel getOrCreateChecksum(Realm realm) {
        ChecksumModel exist = ChecksumDao.findChecksum(realm);

        if (exist == null) {
            exist = realm.createObject(ChecksumModel.class);
        }
        return exist;
    }


    /**
     * The argument is captured as a final so the Transaction can write it; it is stored exactly as
     * given, with no check here.
     */
    public static void setMyStoryChecksum(Realm realm, final String myStoryChecksum) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getOrCreateChecksum(realm).setMyStoryChecksum(myStoryChecksum);
            }
        });
    }

    /**
     * Like every setter here, this creates the row first when it is missing, so the story checksum
     * can be the first value ever saved.
     */
    public static void setStoryChecksum(Realm realm, final String storyChecksum) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getOrCreateChecksum(realm).setStoryChecksum(storyChecksum);
            }
        });


    }

    public static void setChatConfigChecksum(Realm realm, final String chatConfigChecksum) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getOrCreateChecksum(realm).setChatConfigChecksum(chatConfigChecksum);
            }
        });
    }

    /**
     * The parameter named liveChecksum is stored in the ongoing-live field.
     */
    public static void setOngoingLiveChecksum(Realm realm, final String liveChecksum) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getOrCreateChecksum(realm).setOngoingLiveChecksum(liveChecksum);
            }
        });
    }

    public static void setPastLiveChecksum(Realm realm, final String pastLiveChecksum) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getOrCreateChecksum(realm).setPastLiveChecksum(pastLiveChecksum);
            }
        });
    }

    public static void setOpenLiveChecksum(Realm realm, final String openLiveChecksum) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getOrCreateChecksum(realm).setOpenLiveChecksum(openLiveChecksum);
            }
        });
    }

    public static void setFriendChecksum(Realm realm, final String friendChecksum) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getOrCreateChecksum(realm).setFriendChecksum(friendChecksum);
            }
        });
    }

    public static void setPopChecksum(Realm realm, final String popChecksum) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getOrCreateChecksum(realm).setPopChecksum(popChecksum);
            }
        });
    }

    public static void setBannerChecksum(Realm realm, final String bannerChecksum) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getOrCreateChecksum(realm).setBannerChecksum(bannerChecksum);
            }
        });
    }

    public static void setEventChecksum(Realm realm, final String eventChecksum) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getOrCreateChecksum(realm).setEventChecksum(eventChecksum);
            }
        });
    }


    public static void setPostFilterChecksum(Realm realm, final String postFilterChecksum) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getOrCreateChecksum(realm).setPostFilterChecksum(postFilterChecksum);
            }
        });
    }

    /**
     * The parameter named stickerChecksum goes to the sticker pack field, which is separate from
     * the chat sticker and VoIP sticker pack fields set further down.
     */
    public static void setStickerPackChecksum(Realm realm, final String stickerChecksum) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getOrCreateChecksum(realm).setStickerPackChecksum(stickerChecksum);
            }
        });
    }

    /**
     * Unlike the other setters, this one calls realm.executeTransaction directly instead of going
     * through RealmUtils.executeTransaction. Realm's own method throws if the Realm is already
     * inside a transaction.
     */
    public static void setFavoriteKeywordChecksum(Realm realm, final String favoriteKeywordChecksum) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getOrCreateChecksum(realm).setFavoriteKeywordChecksum(favoriteKeywordChecksum);
            }
        });
    }

    public static void setChatStickerChecksum(Realm realm, final String chatStickerChecksum) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getOrCreateChecksum(realm).setChatStickerChecksum(chatStickerChecksum);
            }
        });
    }

    /**
     * Like the rest, this writes one field per transaction, so updating several checksums costs
     * one transaction each.
     */
    public static void setVoipStickerPackChecksum(Realm realm, final String voipStickerPackChecksum) {
        RealmUtils.executeTransaction(realm, new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                getOrCreateChecksum(realm).setVoipStickerPackChecksum(voipStickerPackChecksum);
            }
        });
    }
}
