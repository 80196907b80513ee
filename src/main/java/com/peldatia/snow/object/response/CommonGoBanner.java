/*
 * Banner list of a go sync, with a checksum inherited from AbstractCommonGoBase.
 */
package com.peldatia.snow.object.response;

import com.peldatia.snow.database.model.BannerModel;
import java.util.List;

import lombok.Getter;

/**
 * Banners in a go sync.
 */
@Getter
public class CommonGoBanner extends AbstractCommonGoBase {
    private List<BannerModel> data;
}
