/*
 * Chooses POP information for the device's country code from stored mapping and info rows, and
 * replaces those rows from a server response. findPopInfo and findPopQuality both start from the
 * mapping for AppUtils.getCountryCode() and fall back to the default POP when that mapping is
 * missing. savePopData rewrites each POP id so that it includes its type before storing it.
 */
package com.peldatia.snow.business;

import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.PopInfoModel;
import com.peldatia.snow.database.model.PopMappingModel;
import com.peldatia.snow.database.worker.PopInfoDao;
import com.peldatia.snow.database.worker.PopMappingDao;
import com.peldatia.snow.object.response.CommonGoPopData;

import io.realm.Realm;

import java.util.List;

public class PopBO {

    /**
     * 국가별로 매핑된 POP 정보를 찾고, 없으면 기본 POP 정보를 반환한다.
     */
    public static PopInfoModel findPopInfo(final Realm realm, final DataModelConstants.PopType popType) {
        // A default is returned in three cases: no mapping exists for the country, the mapping has
        // an empty popId, or no info row matches that popId for the requested popType. The result
        // can still be null if the default lookup finds nothing.
        final PopMappingModel popMappingModel = PopMappingDao.findByRegionCode(realm, AppUtils.getCountryCode());
        if (popMappingModel == null) {
            return PopInfoDao.findDefaultPop(realm, true, popType);

        } else {
            String popId = popMappingModel.getPopId();
            //매핑된 pop id 가 있으면 해당 pop info 를 가져온다.
            //그런데 해당 pop id 로 pop info 조회가 안되면 default pop info 를 가져온다.
            if (StringUtils.isNotEmpty(popId)) {
                PopInfoModel model = PopInfoDao.findByPopId(realm, popId, popType);
                if (model == null) {
                    return PopInfoDao.findDefaultPop(realm, true, popType);
                }
                return model;
            } else {
                return PopInfoDao.findDefaultPop(realm, true, popType);
            }
        }
    }


    public static String findPopQuality(final Realm realm) {
        // Unlike findPopInfo, a present mapping supplies the quality directly, even when its popId
        // is empty. The default lookup always uses PopType.GW, and null is returned when no
        // default row exists.
        final PopMappingModel popMappingModel = PopMappingDao.findByRegionCode(realm, AppUtils.getCountryCode());
        if (popMappingModel == null) {
            PopInfoModel popInfoModel = PopInfoDao.findDefaultPop(realm, true, DataModelConstants.PopType.GW);
            return popInfoModel == null ? null : popInfoModel.getQuality();
        } else {
            return popMappingModel.getQuality();
        }
    }

    public static void savePopData(final Realm realm,
                                   final CommonGoPopData commonGoPopData) {
        //Clear and save pop info, pop mapping data
        PopInfoDao.deleteAll(realm);
        // Both tables are cleared before anything is saved, so rows missing from the response are
        // not kept. A null info list throws in the loop after the deletes have already run.
        PopMappingDao.deleteAll(realm);

        List<PopInfoModel> popInfoModels = commonGoPopData.getPopInfoList();
        for (PopInfoModel model : popInfoModels) {
            // Each id becomes popId followed by popType's string form; for example, id P1 with
            // type T becomes P1T. The models are changed in place, so passing the same list again
            // appends the type a second time.
            model.setPopId(model.getPopId() + model.getPopType());
        }
        PopInfoDao.saveAll(realm, popInfoModels);
        PopMappingDao.saveAll(realm, commonGoPopData.getPopMappingList());
    }


}
