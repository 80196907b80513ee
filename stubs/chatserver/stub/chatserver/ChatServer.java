/*
 * Stand-in for the chat server the messenger and the live-cast chat talk to (found through
 * PopServer / ConnectionConfig): a TCP server on 127.0.0.1 speaking NUL-terminated STOMP frames.
 * CONNECT signs in with login (user seq) and passcode (session token); a command is a SEND to
 * "/request/COMMAND" with a request-id header, answered by a MESSAGE with the same request-id and
 * a JSON body {code, message, ...}; changes are relayed to the other members' connections as
 * MESSAGE frames with a "push" header. State (accounts, sessions, chats, members, logs, read
 * positions, public settings, live rooms and privileges) is kept in memory.
 * start() binds a free loopback port; port() tells it; stop() closes everything.
 */
package stub.chatserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import me.snow.olaf.common.util.CidUtils;
import me.snow.olaf.common.util.LidUtils;

public class ChatServer {
    static final int OK = 0;
    static final int FAILED = -1;
    static final int INVALID_PARAMETER = -2;
    static final int NOT_FOUND = -3;
    static final int NOT_MEMBER = -4;
    static final int PROHIBITED_WORD = -6;
    static final int LIVE_CHAT_BLOCKED = -7;
    static final int LIVE_CAST_FINISHED = -8;
    static final int EXPIRED_SESSION = -950;

    static final int CREATOR = 1;
    static final int MANAGER = 1 << 1;
    static final int BLOCKED = 1 << 3;

    static final int PUBLIC_CHAT_TITLE = 1;
    static final int PUBLIC_PUBLISHER_LEFT_STATUS = 4;
    static final int PUBLIC_USER_PRIVILEGES = 6;

    private final Gson gson = new Gson();
    private final Object lock = new Object();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new LinkedHashMap<>();
    private final Map<Long, Chat> chats = new LinkedHashMap<>();
    private final Set<String> prohibitedWords = new HashSet<>();
    private final Set<String> expiredSessions = new HashSet<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final Function<String, Long> externalSessions;
    private long nextChatSeq;
    private ServerSocket serverSocket;

    static class Account {
        long uid;
        String userId;
        String name;
        String profilePath;
    }

    static class Chat {
        long cid;
        final List<Long> memberIds = new ArrayList<>();
        final List<Long> activeUids = new ArrayList<>();
        final List<JsonObject> logs = new ArrayList<>();
        final Map<Long, Long> readLids = new LinkedHashMap<>();
        final Map<Integer, JsonObject> publics = new LinkedHashMap<>();
        final Set<Long> personal = new HashSet<>();
        /** Live rooms: who is in the room now, and each user's privilege flags. */
        final Set<Long> roomUsers = new HashSet<>();
        final Map<Long, Integer> privileges = new LinkedHashMap<>();
        boolean live;
        boolean finished;
        long lastLogId;
        long revision;
    }

    class Client implements Runnable {
        final Socket socket;
        final OutputStream out;
        volatile long uid;
        volatile String passcode;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            try {
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                int b;
                // Each frame ends at the first NUL byte, and any content-length header is ignored.
                // STOMP 1.2 differs: a frame with content-length carries exactly that many body
                // octets, NUL bytes included.
                while ((b = in.read()) != -1) {
                    if (b != 0) {
                        buffer.write(b);
                        continue;
                    }
                    // Only line feeds are stripped before a frame. STOMP 1.2 also accepts carriage
                    // return plus line feed as an end of line. Here a leading carriage return
                    // stays, and headers split on line feed alone keep a trailing carriage return
                    // in their values.
                    String text = new String(buffer.toByteArray(), StandardCharsets.UTF_8).replaceFirst("^\n+", "");
                    buffer.reset();
                    if (!text.isEmpty()) {
                        handle(this, text);
                    }
                }
            } catch (IOException ignored) {
                // connection dropped
            } finally {
                close();
            }
        }

        /**
         * Header names and values are escaped in every frame this stub sends, CONNECTED included.
         * STOMP 1.2 leaves the headers of CONNECT and CONNECTED frames unescaped.
         */
        synchronized void send(String command, Map<String, String> headers, String body) {
            StringBuilder sb = new StringBuilder(command).append('\n');
            for (Map.Entry<String, String> header : headers.entrySet()) {
                sb.append(escape(header.getKey())).append(':').append(escape(header.getValue())).append('\n');
            }
            sb.append('\n').append(body);
            try {
                out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                out.write(0);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** A server with its own account and session store. */
    public ChatServer() {
        this(null);
    }

    /**
     * A server that also accepts the sessions of another store (for example the API server
     * stand-in): {@code externalSessions} gives the user seq for a session token, or null.
     */
    public ChatServer(Function<String, Long> externalSessions) {
        this.externalSessions = externalSessions;
    }

    public static void main(String[] args) throws IOException {
        ChatServer server = new ChatServer();
        server.start();
        System.out.println("chat server on 127.0.0.1:" + server.port());
    }

    public synchronized void start() throws IOException {
        if (serverSocket != null) {
            return;
        }
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            ServerSocket listening = serverSocket;
            while (listening != null && !listening.isClosed()) {
                try {
                    Client client = new Client(listening.accept());
                    clients.add(client);
                    Thread reader = new Thread(client, "chat-server-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    break;
                }
            }
        }, "chat-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        serverSocket = null;
        for (Client client : clients) {
            client.close();
        }
    }

    public int port() {
        ServerSocket socket = serverSocket;
        return socket == null ? -1 : socket.getLocalPort();
    }

    /** Registers (or updates) an account and a session token for it. */
    public void addAccount(long uid, String userId, String name, String passcode) {
        synchronized (lock) {
            Account account = accounts.get(uid);
            if (account == null) {
                account = new Account();
                account.uid = uid;
                accounts.put(uid, account);
            }
            account.userId = userId;
            account.name = name;
            if (passcode != null) {
                sessions.put(passcode, uid);
            }
        }
    }

    /** Ends a session: its connections get an EXPIRED_SESSION error and are closed, and it is refused from then on. */
    public void expireSession(String passcode) {
        synchronized (lock) {
            sessions.remove(passcode);
            expiredSessions.add(passcode);
        }
        for (Client client : clients) {
            if (passcode.equals(client.passcode)) {
                refuseSession(client);
            }
        }
    }

    /** Drops every open connection, as a network failure would. */
    public void dropConnections() {
        for (Client client : clients) {
            client.close();
        }
    }

    public void addProhibitedWord(String word) {
        synchronized (lock) {
            prohibitedWords.add(word);
        }
    }

    /** The connections signed in with a session. */
    public int connectionCount() {
        int count = 0;
        for (Client client : clients) {
            if (client.uid != 0L) count++;
        }
        return count;
    }

    // ---- frames

    void handle(Client client, String text) {
        int headerEnd = text.indexOf("\n\n");
        String head = headerEnd < 0 ? text : text.substring(0, headerEnd);
        String body = headerEnd < 0 ? "" : text.substring(headerEnd + 2);
        String[] lines = head.split("\n");
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                // Header names and values are unescaped in CONNECT frames too. STOMP 1.2 sends
                // those unescaped, so a login or passcode holding a backslash is read differently
                // here than by a STOMP 1.2 server.
                headers.putIfAbsent(unescape(lines[i].substring(0, colon)), unescape(lines[i].substring(colon + 1)));
            }
        }
        // Only CONNECT, STOMP, SEND and DISCONNECT are acted on. SUBSCRIBE, UNSUBSCRIBE, ACK,
        // NACK, BEGIN, COMMIT and ABORT fall to the default branch and are dropped. No RECEIPT
        // frame is sent for a receipt header, not even on DISCONNECT, unlike a STOMP 1.2 server,
        // which acknowledges such frames with RECEIPT.
        switch (lines[0].trim()) {
            case "CONNECT":
            case "STOMP":
                connect(client, headers);
                break;
            case "SEND":
                String destination = headers.getOrDefault("destination", "");
                if (client.uid == 0L) {
                    refuseSession(client);
                } else if (destination.startsWith("/request/")) {
                    String requestId = headers.get("request-id");
                    JsonObject response = command(client.uid, destination.substring("/request/".length()),
                            body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject());
                    Map<String, String> reply = new LinkedHashMap<>();
                    reply.put("request-id", requestId == null ? "" : requestId);
                    reply.put("content-type", "application/json");
                    // The reply is a MESSAGE frame without the destination, message-id and
                    // subscription headers that STOMP 1.2 requires on every MESSAGE frame. Clients
                    // are matched to answers by request-id alone.
                    client.send("MESSAGE", reply, response.toString());
                }
                break;
            case "DISCONNECT":
                client.close();
                break;
            default:
                break;
        }
    }

    private void connect(Client client, Map<String, String> headers) {
        String passcode = headers.getOrDefault("passcode", "");
        Long uid = sessionUid(passcode);
        long login;
        try {
            login = Long.parseLong(headers.getOrDefault("login", "0"));
        } catch (NumberFormatException e) {
            login = 0L;
        }
        if (uid == null || uid != login) {
            refuseSession(client);
            return;
        }
        synchronized (lock) {
            if (!accounts.containsKey(uid)) {
                Account account = new Account();
                account.uid = uid;
                account.userId = headers.get("user-id");
                accounts.put(uid, account);
            }
        }
        // the session first: a connection counted as signed in (uid set) is one expireSession finds
        client.passcode = passcode;
        client.uid = uid;
        Map<String, String> connected = new LinkedHashMap<>();
        // The accept-version and host headers of CONNECT are not read, and version 1.2 is always
        // claimed. A STOMP 1.2 server picks the version from accept-version and answers ERROR when
        // none is shared.
        connected.put("version", "1.2");
        connected.put("user-name", String.valueOf(uid));
        client.send("CONNECTED", connected, "");
    }

    private Long sessionUid(String passcode) {
        synchronized (lock) {
            Long uid = sessions.get(passcode);
            if (uid == null && externalSessions != null && !passcode.isEmpty() && !expiredSessions.contains(passcode)) {
                uid = externalSessions.apply(passcode);
            }
            return uid;
        }
    }

    private void refuseSession(Client client) {
        Map<String, String> error = new LinkedHashMap<>();
        error.put("code", String.valueOf(EXPIRED_SESSION));
        error.put("message", "session expired");
        client.send("ERROR", error, "");
        client.close();
    }

    private void push(Iterable<Long> uids, long except, String kind, JsonObject body) {
        Set<Long> targets = new HashSet<>();
        for (Long uid : uids) {
            if (uid != except) {
                targets.add(uid);
            }
        }
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("push", kind);
        headers.put("content-type", "application/json");
        String text = body.toString();
        for (Client client : clients) {
            if (targets.contains(client.uid)) {
                // Pushes reach every connection signed in as a target user, whether or not it
                // subscribed to anything. Unlike STOMP 1.2, they carry no destination, message-id
                // or subscription header.
                client.send("MESSAGE", headers, text);
            }
        }
    }

    // ---- commands

    JsonObject command(long uid, String command, JsonObject body) {
        synchronized (lock) {
            try {
                switch (command) {
                    case "SYNC_CHATS":
                    case "CHECK_CHATS":
                        return syncChats(uid);
                    case "OPEN_CHAT":
                        return openChat(uid, body);
                    case "CHAT_INFO":
                        return ok().add("channel", chatJson(member(uid, body), uid)).json;
                    case "SYNC_LOGS":
                        return syncLogs(uid, body);
                    case "WRITE":
                        return write(uid, body);
                    case "READ":
                        return read(uid, body);
                    case "SNAP_READ":
                        return snapRead(uid, body);
                    case "LEAVE":
                        return leave(uid, body);
                    case "SET_PUBLIC":
                        return setPublic(uid, body);
                    case "SET_PRIVATE":
                        return setPrivate(uid, body);
                    case "PICKPOCKET":
                        return pickpocket(uid, body);
                    case "WRITING":
                        return writing(uid, body);
                    case "USER_INFO":
                        return userInfo(body);
                    case "JOIN":
                        return join(uid, body);
                    case "CHAT_USERS":
                        return chatUsers(uid, body);
                    case "LIVE_USER_INFO":
                        return liveUserInfo(body);
                    default:
                        return error(INVALID_PARAMETER, "unknown command " + command);
                }
            } catch (Refusal refusal) {
                return error(refusal.code, refusal.getMessage());
            }
        }
    }

    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A JSON response under construction. */
    static class Reply {
        final JsonObject json = new JsonObject();

        Reply add(String name, JsonElement value) {
            json.add(name, value);
            return this;
        }

        Reply add(String name, Number value) {
            json.addProperty(name, value);
            return this;
        }
    }

    private static Reply ok() {
        Reply reply = new Reply();
        reply.json.addProperty("code", OK);
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        return json;
    }

    private Chat chat(JsonObject body) {
        long cid = body.has("chatId") ? body.get("chatId").getAsLong() : 0L;
        Chat chat = chats.get(cid);
        if (chat == null) {
            throw new Refusal(NOT_FOUND, "no chat " + cid);
        }
        return chat;
    }

    private Chat member(long uid, JsonObject body) {
        Chat chat = chat(body);
        if (!chat.activeUids.contains(uid)) {
            throw new Refusal(NOT_MEMBER, "not a member of " + chat.cid);
        }
        return chat;
    }

    private JsonObject syncChats(long uid) {
        JsonArray list = new JsonArray();
        long last = 0L;
        for (Chat chat : chats.values()) {
            if (!chat.live && chat.activeUids.contains(uid)) {
                list.add(chatJson(chat, uid));
                last = Math.max(last, chat.lastLogId);
            }
        }
        return ok().add("chats", list).add("lastLogId", last).json;
    }

    private JsonObject openChat(long uid, JsonObject body) {
        List<Long> members = new ArrayList<>();
        for (JsonElement id : body.getAsJsonArray("memberIds")) {
            if (!members.contains(id.getAsLong())) {
                members.add(id.getAsLong());
            }
        }
        if (!members.contains(uid)) {
            members.add(uid);
        }
        Collections.sort(members);
        if (members.size() <= 2) {
            for (Chat chat : chats.values()) {
                List<Long> current = new ArrayList<>(chat.memberIds);
                Collections.sort(current);
                if (!chat.live && current.equals(members)) {
                    if (!chat.activeUids.contains(uid)) {
                        chat.activeUids.add(uid);
                    }
                    return ok().add("channel", chatJson(chat, uid)).json;
                }
            }
        }
        int kind = members.size() == 1 ? CidUtils.KIND_MEMO : members.size() == 2 ? CidUtils.KIND_DIRECT : CidUtils.KIND_GROUP;
        Chat chat = new Chat();
        chat.cid = CidUtils.make(++nextChatSeq, kind);
        chat.memberIds.addAll(members);
        chat.activeUids.addAll(members);
        chats.put(chat.cid, chat);
        for (Long member : members) {
            JsonObject created = new JsonObject();
            created.addProperty("code", OK);
            created.add("channel", chatJson(chat, member));
            push(Collections.singletonList(member), uid, "CREATE", created);
        }
        return ok().add("channel", chatJson(chat, uid)).json;
    }

    private JsonObject syncLogs(long uid, JsonObject body) {
        Chat chat = member(uid, body);
        long after = body.has("afterLid") ? body.get("afterLid").getAsLong() : 0L;
        long before = body.has("beforeLid") && body.get("beforeLid").getAsLong() > 0 ? body.get("beforeLid").getAsLong() : Long.MAX_VALUE;
        int limit = body.has("limit") && body.get("limit").getAsInt() > 0 ? body.get("limit").getAsInt() : 300;
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject log : chat.logs) {
            long lid = log.get("lid").getAsLong();
            if (lid > after && lid < before) {
                matching.add(log);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject log : matching.subList(Math.max(0, matching.size() - limit), matching.size())) {
            list.add(log);
        }
        return ok().add("chatId", chat.cid).add("chatLogs", list).json;
    }

    private JsonObject write(long uid, JsonObject body) {
        Chat chat = chat(body);
        if (chat.live) {
            checkLiveWriter(chat, uid);
        } else if (!chat.activeUids.contains(uid)) {
            throw new Refusal(NOT_MEMBER, "not a member of " + chat.cid);
        }
        String message = body.has("message") && !body.get("message").isJsonNull() ? body.get("message").getAsString() : null;
        if (message != null) {
            for (String word : prohibitedWords) {
                if (message.contains(word)) {
                    throw new Refusal(PROHIBITED_WORD, "prohibited word");
                }
            }
        }
        Account account = accounts.get(uid);
        long lid = LidUtils.generate();
        JsonObject log = new JsonObject();
        log.addProperty("cid", chat.cid);
        log.addProperty("lid", lid);
        log.addProperty("prevLid", chat.lastLogId);
        log.addProperty("localId", body.has("localId") ? body.get("localId").getAsLong() : 0L);
        log.addProperty("uid", uid);
        log.addProperty("userId", account == null ? null : account.userId);
        log.addProperty("name", body.has("name") && !body.get("name").isJsonNull() ? body.get("name").getAsString()
                : account == null ? null : account.name);
        log.add("type", body.has("type") ? body.get("type") : JsonNull.INSTANCE);
        log.addProperty("message", message);
        log.add("extra", body.has("extra") ? body.get("extra") : JsonNull.INSTANCE);
        log.addProperty("created", LidUtils.getTime(lid));
        log.addProperty("viewCount", 0);
        chat.logs.add(log);
        chat.lastLogId = lid;
        chat.readLids.put(uid, lid);
        JsonObject receive = new JsonObject();
        receive.addProperty("chatId", chat.cid);
        receive.add("chatLog", log);
        push(chat.live ? chat.roomUsers : chat.activeUids, uid, "WRITE", receive);
        return ok().add("result", log).json;
    }

    private JsonObject read(long uid, JsonObject body) {
        Chat chat = member(uid, body);
        long lid = Math.min(body.get("lid").getAsLong(), chat.lastLogId);
        long readLid = Math.max(chat.readLids.getOrDefault(uid, 0L), lid);
        chat.readLids.put(uid, readLid);
        JsonObject read = new JsonObject();
        read.addProperty("code", OK);
        read.addProperty("chatId", chat.cid);
        read.addProperty("uid", uid);
        read.addProperty("lid", readLid);
        push(chat.activeUids, uid, "READ", read);
        return read;
    }

    private JsonObject snapRead(long uid, JsonObject body) {
        Chat chat = member(uid, body);
        long lid = body.get("lid").getAsLong();
        JsonObject log = findLog(chat, lid);
        int viewCount = Math.max(log.get("viewCount").getAsInt(), body.has("viewCount") ? body.get("viewCount").getAsInt() : 1);
        log.addProperty("viewCount", viewCount);
        JsonObject read = new JsonObject();
        read.addProperty("code", OK);
        read.addProperty("chatId", chat.cid);
        read.addProperty("lid", lid);
        read.addProperty("viewCount", viewCount);
        read.add("readStatus", body.has("readStatus") ? body.get("readStatus") : JsonNull.INSTANCE);
        read.addProperty("uid", uid);
        read.addProperty("senderId", log.get("uid").getAsLong());
        push(chat.activeUids, uid, "SNAP_READ", read);
        return read;
    }

    private JsonObject leave(long uid, JsonObject body) {
        Chat chat = chat(body);
        boolean stayMember = body.has("stayMember") && body.get("stayMember").getAsBoolean();
        if (chat.live) {
            chat.roomUsers.remove(uid);
            if (!stayMember && (chat.privileges.getOrDefault(uid, 0) & CREATOR) != 0) {
                chat.finished = true;
                putPublic(chat, uid, PUBLIC_PUBLISHER_LEFT_STATUS, "true");
            }
        } else {
            if (!chat.activeUids.remove(uid)) {
                throw new Refusal(NOT_MEMBER, "not a member of " + chat.cid);
            }
            chat.readLids.remove(uid);
            JsonObject left = new JsonObject();
            left.addProperty("code", OK);
            left.addProperty("chatId", chat.cid);
            left.addProperty("uid", uid);
            List<Long> notified = new ArrayList<>(chat.activeUids);
            notified.add(uid);
            push(notified, 0L, "LEAVE", left);
        }
        return ok().add("chatId", chat.cid).add("uid", uid).json;
    }

    private JsonObject setPublic(long uid, JsonObject body) {
        Chat chat = chat(body);
        if (chat.live ? (chat.privileges.getOrDefault(uid, 0) & (CREATOR | MANAGER)) == 0 : !chat.activeUids.contains(uid)) {
            throw new Refusal(NOT_MEMBER, "may not change " + chat.cid);
        }
        int type = publicTypeCode(body.get("publicType"));
        String value = body.has("value") && !body.get("value").isJsonNull() ? body.get("value").getAsString() : null;
        JsonObject chatPublic = putPublic(chat, uid, type, value);
        return ok().add("chatId", chat.cid).add("chatPublic", chatPublic).json;
    }

    private JsonObject putPublic(Chat chat, long uid, int type, String value) {
        JsonObject chatPublic = new JsonObject();
        chatPublic.addProperty("publicType", publicTypeName(type));
        chatPublic.addProperty("value", value);
        chatPublic.addProperty("revision", ++chat.revision);
        chat.publics.put(type, chatPublic);
        JsonObject receive = new JsonObject();
        receive.addProperty("chatId", chat.cid);
        receive.add("chatPublic", chatPublic);
        push(chat.live ? chat.roomUsers : chat.activeUids, uid, "SET_PUBLIC", receive);
        return chatPublic;
    }

    private JsonObject setPrivate(long uid, JsonObject body) {
        Chat chat = member(uid, body);
        boolean personal = body.has("personal") && body.get("personal").getAsBoolean();
        if (personal) {
            chat.personal.add(uid);
        } else {
            chat.personal.remove(uid);
        }
        JsonObject reply = ok().add("chatId", chat.cid).json;
        reply.addProperty("personal", personal);
        return reply;
    }

    private JsonObject pickpocket(long uid, JsonObject body) {
        Chat chat = member(uid, body);
        JsonObject notice = new JsonObject();
        notice.addProperty("code", OK);
        notice.addProperty("chatId", chat.cid);
        notice.addProperty("lid", body.get("lid").getAsLong());
        notice.addProperty("to", body.get("to").getAsLong());
        notice.add("pickpocketType", body.get("pickpocketType"));
        notice.addProperty("uid", uid);
        push(Collections.singletonList(body.get("to").getAsLong()), uid, "PICKPOCKET", notice);
        return notice;
    }

    private JsonObject writing(long uid, JsonObject body) {
        Chat chat = member(uid, body);
        JsonObject notice = new JsonObject();
        notice.addProperty("code", OK);
        notice.addProperty("chatId", chat.cid);
        notice.addProperty("uid", uid);
        push(chat.activeUids, uid, "WRITING", notice);
        return notice;
    }

    private JsonObject userInfo(JsonObject body) {
        JsonArray profiles = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("userIds")) {
            Account account = accounts.get(id.getAsLong());
            if (account != null) {
                JsonObject profile = new JsonObject();
                profile.addProperty("userId", account.uid);
                profile.addProperty("friendId", account.userId);
                profile.addProperty("name", account.name);
                profile.addProperty("profilePath", account.profilePath);
                profile.addProperty("userType", "NORMAL");
                profiles.add(profile);
            }
        }
        return ok().add("profiles", profiles).json;
    }

    // ---- live rooms

    private JsonObject join(long uid, JsonObject body) {
        long cid = body.get("chatId").getAsLong();
        Chat chat = chats.get(cid);
        if (chat == null) {
            chat = new Chat();
            chat.cid = cid;
            chat.live = true;
            chat.privileges.put(uid, CREATOR);
            chats.put(cid, chat);
        }
        if (chat.finished) {
            throw new Refusal(LIVE_CAST_FINISHED, "live cast finished");
        }
        if ((chat.privileges.getOrDefault(uid, 0) & BLOCKED) != 0) {
            throw new Refusal(LIVE_CHAT_BLOCKED, "blocked from this chat");
        }
        chat.roomUsers.add(uid);
        if (!chat.memberIds.contains(uid)) {
            chat.memberIds.add(uid);
            chat.activeUids.add(uid);
        }
        JsonObject privileges = new JsonObject();
        for (Map.Entry<Long, Integer> entry : chat.privileges.entrySet()) {
            privileges.addProperty(String.valueOf(entry.getKey()), entry.getValue());
        }
        JsonArray publics = new JsonArray();
        for (JsonObject chatPublic : chat.publics.values()) {
            publics.add(chatPublic);
        }
        JsonObject privilegePublic = new JsonObject();
        privilegePublic.addProperty("publicType", publicTypeName(PUBLIC_USER_PRIVILEGES));
        privilegePublic.addProperty("value", privileges.toString());
        privilegePublic.addProperty("revision", chat.revision);
        publics.add(privilegePublic);
        JsonObject room = new JsonObject();
        room.addProperty("chatId", chat.cid);
        room.add("memberIds", gson.toJsonTree(chat.memberIds));
        room.add("publics", publics);
        return ok().add("chatRoom", room).json;
    }

    private void checkLiveWriter(Chat chat, long uid) {
        if (chat.finished) {
            throw new Refusal(LIVE_CAST_FINISHED, "live cast finished");
        }
        if ((chat.privileges.getOrDefault(uid, 0) & BLOCKED) != 0) {
            throw new Refusal(LIVE_CHAT_BLOCKED, "blocked from this chat");
        }
        if (!chat.roomUsers.contains(uid)) {
            throw new Refusal(NOT_MEMBER, "not in the room " + chat.cid);
        }
    }

    private JsonObject chatUsers(long uid, JsonObject body) {
        Chat chat = chat(body);
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 300;
        JsonArray users = new JsonArray();
        for (Long member : chat.roomUsers) {
            if (users.size() >= limit) {
                break;
            }
            users.add(liveProfile(chat, member));
        }
        return ok().add("chatId", chat.cid).add("users", users).json;
    }

    private JsonObject liveUserInfo(JsonObject body) {
        Chat chat = chat(body);
        return ok().add("profile", liveProfile(chat, body.get("uid").getAsLong())).json;
    }

    private JsonObject liveProfile(Chat chat, long uid) {
        Account account = accounts.get(uid);
        JsonObject profile = new JsonObject();
        profile.addProperty("uid", uid);
        profile.addProperty("userId", account == null ? null : account.userId);
        profile.addProperty("name", account == null || account.name == null ? "" : account.name);
        profile.addProperty("thumbnailUrl", account == null ? null : account.profilePath);
        profile.addProperty("privilegeValue", chat.privileges.getOrDefault(uid, 0));
        return profile;
    }

    // ---- JSON of chats

    private JsonObject chatJson(Chat chat, long uid) {
        JsonObject json = new JsonObject();
        json.addProperty("chatId", chat.cid);
        json.add("memberIds", gson.toJsonTree(chat.memberIds));
        json.add("activeUids", gson.toJsonTree(chat.activeUids));
        json.addProperty("lastLogId", chat.lastLogId);
        json.add("lastChatLog", chat.logs.isEmpty() ? JsonNull.INSTANCE : chat.logs.get(chat.logs.size() - 1));
        json.addProperty("lastReadLid", chat.readLids.getOrDefault(uid, 0L));
        JsonObject readLids = new JsonObject();
        for (Map.Entry<Long, Long> entry : chat.readLids.entrySet()) {
            readLids.addProperty(String.valueOf(entry.getKey()), entry.getValue());
        }
        json.add("readLids", readLids);
        JsonArray publics = new JsonArray();
        for (JsonObject chatPublic : chat.publics.values()) {
            publics.add(chatPublic);
        }
        json.add("chatPublics", publics);
        json.addProperty("personal", chat.personal.contains(uid));
        json.addProperty("left", !chat.activeUids.contains(uid));
        json.addProperty("lastUpdated", chat.lastLogId == 0 ? 0L : LidUtils.getTime(chat.lastLogId));
        return json;
    }

    private JsonObject findLog(Chat chat, long lid) {
        for (JsonObject log : chat.logs) {
            if (log.get("lid").getAsLong() == lid) {
                return log;
            }
        }
        throw new Refusal(NOT_FOUND, "no log " + lid);
    }

    private static final String[] PUBLIC_TYPES = {"UNKNOWN", "CHAT_TITLE", "CHAT_IMAGE_URL", "NOTICE_CHAT_LOGS",
            "PUBLISHER_LEFT_STATUS", "USER_PRIVILEGES_CHANGE", "USER_PRIVILEGES"};

    private static String publicTypeName(int code) {
        return code >= 0 && code < PUBLIC_TYPES.length ? PUBLIC_TYPES[code] : PUBLIC_TYPES[0];
    }

    private static int publicTypeCode(JsonElement type) {
        if (type == null || type.isJsonNull()) {
            return 0;
        }
        if (type.getAsJsonPrimitive().isNumber()) {
            return type.getAsInt();
        }
        for (int i = 0; i < PUBLIC_TYPES.length; i++) {
            if (PUBLIC_TYPES[i].equals(type.getAsString())) {
                return i;
            }
        }
        return 0;
    }

    private static String escape(String value) {
        // A carriage return is left as it is here, while STOMP 1.2 escapes it as backslash r.
        return value.replace("\\", "\\\\").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String unescape(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A backslash followed by any character other than n or c yields that character, so
            // backslash r gives the letter r and backslash t the letter t. A lone trailing
            // backslash is kept. STOMP 1.2 reads backslash r as a carriage return and treats any
            // undefined escape as a fatal protocol error.
            if (c == '\\' && i + 1 < value.length()) {
                char n = value.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 'c' ? ':' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
