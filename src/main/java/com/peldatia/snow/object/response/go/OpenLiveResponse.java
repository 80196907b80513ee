/*
 * Adds a list of open lives to the AbstractCommonGoBase fields; Lombok generates its getter.
 */
package com.peldatia.snow.object.response.go;

import com.peldatia.snow.database.model.OpenLiveInfo;
import com.peldatia.snow.object.response.AbstractCommonGoBase;
import java.util.List;

import lombok.Getter;

/**
 * Open lives in a go sync.
 */
@Getter
public class OpenLiveResponse extends AbstractCommonGoBase {
    /**
     * Nothing in this class assigns it, so it keeps its value from deserialisation; read through
     * getData().
     */
    private List<OpenLiveInfo> data;
}
