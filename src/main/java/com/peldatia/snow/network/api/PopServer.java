package com.peldatia.snow.network.api;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.business.PopBO;
import com.peldatia.snow.constants.DataModelConstants.PopType;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.PopInfoModel;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Properties;

/**
 * The server hosts. They come from the POP table (PopInfoModel, synced by "go") once it holds an
 * enabled entry for the type; until then from the setting shipped in assets/server.properties,
 * where a JVM system property of the same name overrides each value. The scheme always comes from
 * the setting, since a POP entry only names host and port.
 */
public class PopServer {
    private static final String SETTING_FILE = "server.properties";
    private static final String API_URL = "snow.api.url";
    private static final String CHAT_ADDRESS = "snow.chat.address";

    private static Properties setting;
    private static volatile String gwHost;
    private static volatile String fsHost;
    private static volatile String sessionHost;

    public void init() {
        refresh();
    }

    /** Re-reads the hosts from the POP table, after a sync changed it. */
    public void refresh() {
        RealmRunner.execute(realm -> {
            gwHost = hostOf(PopBO.findPopInfo(realm, PopType.GW));
            fsHost = hostOf(PopBO.findPopInfo(realm, PopType.FS));
            sessionHost = hostOf(PopBO.findPopInfo(realm, PopType.SESSION));
        });
    }

    public String getUrl(String path) {
        return ApiUrls.getUrl(path, ApiUrls.ApiActionType.API);
    }

    /** Retrofit wants a base URL that ends in a slash. */
    public String toBaseUrl(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /** The chat session socket. */
    public InetSocketAddress getAddress() {
        String address = sessionHost != null ? sessionHost : setting(CHAT_ADDRESS);
        int colon = address.lastIndexOf(':');
        return new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    /** A file path the server gave (profile image and so on) as a URL on the file server. */
    public String getFullUrl(String path) {
        return ApiUrls.getUrl(path, ApiUrls.ApiActionType.DOWNLOAD);
    }

    public String convertProfilePath(String profilePath) {
        return getFullUrl(profilePath);
    }

    static String baseUrl(ApiUrls.ApiActionType type) {
        String host = type == ApiUrls.ApiActionType.API ? gwHost : fsHost;
        String url = setting(API_URL);
        if (host != null) {
            url = URI.create(url).getScheme() + "://" + host + "/";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private static String hostOf(PopInfoModel pop) {
        return pop != null && pop.isEnable() && StringUtils.isNotEmpty(pop.getHostname()) ? pop.getHostname() : null;
    }

    private static synchronized String setting(String key) {
        String value = System.getProperty(key);
        if (StringUtils.isNotEmpty(value)) {
            return value;
        }
        if (setting == null) {
            Properties loaded = new Properties();
            try (InputStream in = NbApplication.getAppContext().getAssets().open(SETTING_FILE)) {
                loaded.load(in);
            } catch (Exception e) {
                throw new IllegalStateException("no server setting: " + SETTING_FILE, e);
            }
            setting = loaded;
        }
        return setting.getProperty(key);
    }
}
