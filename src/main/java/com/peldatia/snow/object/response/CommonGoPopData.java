/*
 * Plain holder without a checksum of its own; CommonGoPop wraps it and carries the checksum for
 * both lists.
 */
package com.peldatia.snow.object.response;

import com.peldatia.snow.database.model.PopInfoModel;
import com.peldatia.snow.database.model.PopMappingModel;
import java.util.List;

import lombok.Getter;

/**
 * Pop infos and their mappings.
 */
@Getter
public class CommonGoPopData {
    private List<PopInfoModel> popInfoList;
    private List<PopMappingModel> popMappingList;
}
