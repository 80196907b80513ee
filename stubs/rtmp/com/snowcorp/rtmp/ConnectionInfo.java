// Stand-in for the RTMP client (not part of this build): instead of a server it writes what
// it is sent to a local sink file (see RtmpConnection).
package com.snowcorp.rtmp;

/** Where to publish and as whom. */
public class ConnectionInfo {
    private final String url;

    /** The sink takes no credentials, so the user and password are not kept. */
    public ConnectionInfo(String url, String user, String password) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
