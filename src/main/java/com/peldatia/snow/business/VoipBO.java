/*
 * Talks to the app server for calling: it fetches call bitrate settings and reports sticker use
 * and call connection results. Every request goes through the shared API client and is subscribed
 * on the RxJava io scheduler, so the network work runs off the caller's thread. Errors are only
 * printed, and callers get no result or failure back. fetchVoipConfig is the only method here that
 * writes local state. A valid response becomes an option file at the path AmpManager gives, and
 * its three bitrates go into SharedPreferenceHelper; an invalid one deletes that file.
 */
package com.peldatia.snow.business;

import android.util.Log;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.helper.CurrentDeviceInfoHelper;
import com.peldatia.nb.common.network.HttpClientProvider;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.object.model.VoipConfigBitrateItem;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.snow.network.api.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.quatenex.amp.android.core.AmpManager;
import jp.quatenex.voip.android.VoipInfo;
import jp.quatenex.voip.android.util.SharedPreferenceHelper;

import me.snow.common.camera.VoipStat;
import me.snow.voip.call.service.SnowVoipBitrateConfig;

import rx.schedulers.Schedulers;

public class VoipBO {
    private static final String TAG = VoipBO.class.getSimpleName();

    /**
     * Fire-and-forget. Calling it again repeats the request, and whichever successful response
     * completes last decides the file and preference contents, since each one overwrites them.
     */
    public static void fetchVoipConfig() {
        HttpClientProvider.getApiClient()
                .callApi("/voip/config", ApiUrls.ApiActionType.API, null, VoipConfigBitrateItem.class)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        config -> {
                            // The path is resolved inside the success callback, so it is looked up
                            // again for each response.
                            String configFile = AmpManager.getConfigFilePath(NbApplication.getAppContext());
                            // A response that fails isValid removes the file rather than leaving
                            // an earlier one in place, but the stored preference bitrates are left
                            // as they were.
                            if (VoipConfigBitrateItem.isValid(config)) {
                                writeBitrateConfigFile(configFile, config);
                                // The file holds per-network min/init/max values, while these
                                // three calls store one bitrate each for qcif, qvga and vga.
                                SharedPreferenceHelper.setQcifBitrate(config.getQcifBitrate());
                                SharedPreferenceHelper.setQvgaBitrate(config.getQvgaBitrate());
                                SharedPreferenceHelper.setVgaBitrate(config.getVgaBitrate());
                            } else {
                                FileUtils.deleteFile(configFile);
                            }
                        },
                        throwable -> throwable.printStackTrace()
                );
    }

    /**
     * Reports one sticker use. The response body is ignored and failures are only printed; a null
     * stickerId is still put into the map as is.
     */
    public static void sendStickerUsage(String stickerId) {
        Map<String,Object> params = new HashMap<>();
        params.put("stickerId", stickerId);

        HttpClientProvider.getApiClient()
                .callApi("/stat/use/voip/sticker", ApiUrls.ApiActionType.API, params, BaseObject.class)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        baseObject -> { },
                        throwable -> throwable.printStackTrace()
                );
    }

    /**
     * amp에서 사용할 config 파일을 만든다.
     */
    private static void writeBitrateConfigFile(String filePath, VoipConfigBitrateItem config) {
        // A null config writes nothing and leaves any existing file unchanged; the only caller
        // here passes configs that already passed isValid.
        if (config != null) {
            // Builds nine lines of the form --key=value, one for each network (wifi, lte, 3g) and
            // each of min, init and max, every line ending in a newline; e.g. a min wifi value of
            // 200 gives the line --vid-bitrate-min-wifi=200.
            StringBuilder sb = new StringBuilder();
            sb.append("--vid-bitrate-min-wifi=").append(config.getMinBitrateWifi()).append("\n");
            sb.append("--vid-bitrate-init-wifi=").append(config.getInitBitrateWifi()).append("\n");
            sb.append("--vid-bitrate-max-wifi=").append(config.getMaxBitrateWifi()).append("\n");
            sb.append("--vid-bitrate-min-lte=").append(config.getMinBitrateLte()).append("\n");
            sb.append("--vid-bitrate-init-lte=").append(config.getInitBitrateLte()).append("\n");
            sb.append("--vid-bitrate-max-lte=").append(config.getMaxBitrateLte()).append("\n");
            sb.append("--vid-bitrate-min-3g=").append(config.getMinBitrate3g()).append("\n");
            sb.append("--vid-bitrate-init-3g=").append(config.getInitBitrate3g()).append("\n");
            sb.append("--vid-bitrate-max-3g=").append(config.getMaxBitrate3g()).append("\n");

            // The whole text is written to the path in a single call.
            FileUtils.writeString(filePath, sb.toString());
        }
    }

    /**
     * 음성통화 연결 결과 전송
     */
    public static void sendVoipStat(List<VoipStat> voipStats, SnowVoipBitrateConfig voipConfig) {
        Map<String,Object> params = new HashMap<>();
        // The status key is left out entirely for a null or empty list. Otherwise the list is
        // copied into a new ArrayList, so later adds or removals on the caller's list do not
        // change what is sent.
        if (voipStats != null && voipStats.size() > 0) {
            params.put("status", new ArrayList<>(voipStats));
        }
        // Carrier codes and the peer uid are always sent, whatever the other arguments are.
        params.put("mcc", CurrentDeviceInfoHelper.getInstance().getMcc());
        params.put("mnc", CurrentDeviceInfoHelper.getInstance().getMnc());
        params.put("peerUid", VoipInfo.getPeerUid());

        // The config key is added only for a non-null config. It is sent as a new
        // SnowVoipBitrateConfig built from the given one, and only its max wifi bitrate is logged.
        if( voipConfig != null ) {
            Log.e(TAG, "sendVoipStat config: ["+voipConfig.getMaxBitrateWifi());
            params.put("config", new SnowVoipBitrateConfig(voipConfig));
        }

        HttpClientProvider.getApiClient()
                .callApi("/voip/stat", ApiUrls.ApiActionType.API, params, BaseObject.class)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        baseObject -> { },
                        throwable -> throwable.printStackTrace()
                );
    }
}
