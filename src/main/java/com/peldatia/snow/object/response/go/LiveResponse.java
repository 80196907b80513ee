package com.peldatia.snow.object.response.go;

import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.object.response.AbstractCommonGoBase;
import java.util.List;

import lombok.Getter;

/**
 * Ongoing or past lives in a go sync.
 */
@Getter
public class LiveResponse extends AbstractCommonGoBase {
    private List<LiveModel> data;
}
