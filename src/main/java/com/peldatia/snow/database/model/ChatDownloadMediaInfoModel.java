/*
 * Maps each media URL, a non-null and unique primary key, to a lid value.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ChatDownloadMediaInfoModel extends RealmObject {
    @PrimaryKey
    @Required
    private String url;

    /**
     * Indexed so Realm queries that filter by lid avoid a full scan.
     */
    @Index
    private Long lid;
}
