package com.peldatia.snow.database.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * A pack of emoji stickers as the bundled emoji data lists it.
 */
public class EmojiPackModel extends RealmObject {
    @PrimaryKey
    @Required
    private String emojiPackId;
    private RealmList<EmojiModel> emojiModels;

    public EmojiPackModel() {
    }

    public String getEmojiPackId() {
        return emojiPackId;
    }

    public RealmList<EmojiModel> getEmojiModels() {
        return emojiModels;
    }
}
