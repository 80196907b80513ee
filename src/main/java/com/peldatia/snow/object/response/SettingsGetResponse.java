/*
 * Mirrors the server's copy of the account settings; Lombok builds the getters, and seven boolean
 * flags also get hand-written accessors, six named with get and one with has.
 */
package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.object.model.SnsInfo;

import java.util.List;

import lombok.Getter;

/**
 * The account's settings as the server keeps them. allowFrom and storyAllowFrom are code strings,
 * voipAllowFrom, storyLikeNotiFrom, liveCastStreamQuality and snsType int codes, saveMode 1 for
 * high quality video.
 */
@Getter
public class SettingsGetResponse extends BaseObject {
    private String name;
    private String email;
    private String mobile;
    private String profilePath;
    /**
     * Boxed, unlike the flags below, so null here means the server sent no value rather than
     * false.
     */
    private Boolean smsAuth;
    private Boolean emailAuth;
    private String allowFrom;
    private String storyAllowFrom;
    private int voipAllowFrom;
    private int storyLikeNotiFrom;
    private int snsType;
    private List<SnsInfo> snsInfoList;
    private int saveMode;
    private int liveCastStreamQuality;
    private boolean liveCastBgAudioPlay;
    private boolean notiSound;
    private boolean storyNotifiable;
    private boolean chatNotifiable;
    private boolean serviceNotifiable;
    private boolean liveCastNotifiable;
    private boolean wifiOnly;
    private boolean autoSave;
    private boolean stickerAutoDelete;
    private boolean idSearchAllow;
    private boolean autoAddFriend;
    private boolean hasPassword;

    /**
     * Returns the primitive field as is, so a value the server left out reads as false.
     */
    public boolean getLiveCastNotifiable() {
        return liveCastNotifiable;
    }

    public boolean getWifiOnly() {
        return wifiOnly;
    }

    public boolean getAutoSave() {
        return autoSave;
    }

    public boolean getStickerAutoDelete() {
        return stickerAutoDelete;
    }

    public boolean getIdSearchAllow() {
        return idSearchAllow;
    }

    public boolean getAutoAddFriend() {
        return autoAddFriend;
    }

    /**
     * Reads as false when no value was sent, as with the other primitive flags.
     */
    public boolean hasPassword() {
        return hasPassword;
    }
}
