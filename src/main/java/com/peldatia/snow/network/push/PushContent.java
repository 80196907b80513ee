package com.peldatia.snow.network.push;

/**
 * A push payload: "aps" carries what is shown (alert text, badge, sound), "acme2" what the app
 * does with it (who sent it, what to open, whether to sync).
 */
public class PushContent {
    private Aps aps;
    private Acme2 acme2;

    public Aps getAps() {
        return aps;
    }

    public Acme2 getAcme2() {
        return acme2;
    }

    public static class Aps {
        private String alert;
        private Integer badge;
        private String sound;

        public String getAlert() {
            return alert;
        }

        public Integer getBadge() {
            return badge;
        }

        /** Empty for a silent push. */
        public String getSound() {
            return sound;
        }
    }

    public static class Acme2 {
        private int extraBadge;
        private Friend friend;
        private String scheme;
        private String senderId;
        private String senderName;
        private String senderProfilePath;
        private boolean preload;
        private Integer sync;

        /** Badge count for things other than chats. */
        public int getExtraBadge() {
            return extraBadge;
        }

        public Friend getFriend() {
            return friend;
        }

        /** The app link the notification opens. */
        public String getScheme() {
            return scheme;
        }

        public String getSenderId() {
            return senderId;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getSenderProfilePath() {
            return senderProfilePath;
        }

        public void setSenderProfilePath(String senderProfilePath) {
            this.senderProfilePath = senderProfilePath;
        }

        /** Data to fetch ahead, even in the background. */
        public boolean getPreload() {
            return preload;
        }

        /** What to sync; null for everything. */
        public Integer getSync() {
            return sync;
        }
    }

    public static class Friend {
        private String friendId;

        public String getFriendId() {
            return friendId;
        }
    }
}
