/*
 * Stand-in for the app's HTTP API server: the gateway that ApiUrls/PopServer send the *ApiHelper
 * calls to, and the file server that uploads go to and media downloads come from. Every POST
 * answers the envelope {code, message, result}; a session-required call without a valid
 * "session" cookie answers code 412. State (accounts, sessions, friends, stories, lives, live
 * casts, sticker packs, settings, uploaded files) is kept in memory for the life of the server.
 * It listens on the loopback interface on a free port: start() then port()/url().
 */
package stub.apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.IOutCreateArchive;
import net.sf.sevenzipjbinding.IOutCreateCallback;
import net.sf.sevenzipjbinding.IOutItemAllFormats;
import net.sf.sevenzipjbinding.ISequentialInStream;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipNativeInitializationException;
import net.sf.sevenzipjbinding.impl.OutItemFactory;
import net.sf.sevenzipjbinding.util.ByteArrayStream;

public class ApiServer {
    /** Calls answered without a session, as ApiUrls lists them. */
    private static final Set<String> SESSIONLESS = new HashSet<>(Arrays.asList(
            "user/prepare", "user/login", "user/join", "user/sns/login", "user/sns/join",
            "user/check/id", "user/check/email", "user/password/verify", "user/sms/request", "user/sms/confirm", "common/time"));
    private static final Pattern ID_FORMAT = Pattern.compile("[a-z0-9._]{4,15}");
    private static final Pattern EMAIL_FORMAT = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final long SMS_CODE_LIFETIME_MS = 3 * 60 * 1000;
    private static final int FULLSYNC = 0;
    private static final int ON_AIR = 1, ENDED = 2;
    private static final double PLACE_RADIUS_M = 2000;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final String chatAddress;
    private HttpServer http;
    private ExecutorService executor;

    private long nextSeq = 1000;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Set<String> prepareKeys = new HashSet<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, Story> stories = new LinkedHashMap<>();
    private final Map<String, Live> lives = new LinkedHashMap<>();
    private final Map<Long, LiveCast> liveCasts = new LinkedHashMap<>();
    private final List<JsonObject> stickerPacks = new ArrayList<>();
    private final List<JsonObject> postFilters = new ArrayList<>();
    private final Map<String, List<JsonObject>> goLists = new HashMap<>();
    private final Map<Integer, ChatStickerPack> chatStickerPacks = new LinkedHashMap<>();
    private final List<JsonObject> geoFilters = new ArrayList<>();
    private final List<Place> places = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String[]> reports = new ArrayList<>();

    /** @param chatAddress host:port of the chat server, handed out as the SESSION entry of the POP table; may be null */
    public ApiServer(String chatAddress) {
        this.chatAddress = chatAddress;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? args[0] : null);
        server.start();
        System.out.println("API server at " + server.url());
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to set as the app's snow.api.url. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    /** The user seq a session token belongs to, or null: lets the chat server accept these sessions. */
    public synchronized Long sessionSeq(String token) {
        return sessions.get(token);
    }

    /** The code "sent" by SMS to a phone number, as a phone would receive it. */
    public synchronized String smsCode(String phoneNumber) {
        SmsCode code = smsCodes.get(phoneNumber);
        return code == null ? null : code.code;
    }

    /** The statistics calls (stat/...) a user has sent, in order. */
    public synchronized List<String> stats(String userId) {
        User user = findUser(userId);
        return user == null ? new ArrayList<>() : new ArrayList<>(user.stats);
    }

    /** Opens a live (a shared story room) that stories can be posted to. */
    public synchronized String addLive(String name) {
        Live live = new Live();
        live.liveId = "live" + (++nextSeq);
        live.liveName = name;
        live.startDatetime = now();
        live.endDatetime = live.startDatetime + 24 * 3600;
        lives.put(live.liveId, live);
        return live.liveId;
    }

    /** Ends a live: it leaves the lives on air and the open lives, and joins the past ones. */
    public synchronized void endLive(String liveId) {
        lives.get(liveId).endDatetime = now() - 1;
    }

    /** Ends a live cast as its publisher's phone does. */
    public synchronized void endLiveCast(long liveCastSeq) {
        liveCasts.get(liveCastSeq).status = ENDED;
        liveCasts.get(liveCastSeq).end = now();
    }

    /** Adds a sticker pack to the "go" sticker data; pack is a StickerPackModel as JSON. */
    public synchronized void addStickerPack(JsonObject pack) {
        stickerPacks.add(pack);
    }

    /** Adds an item to the "go" list section "banner" (a BannerModel), "event" (an EventModel) or "favoriteKeyword" (a FavoriteKeywordModel), as JSON. */
    public synchronized void addGoItem(String section, JsonObject item) {
        goLists.computeIfAbsent(section, k -> new ArrayList<>()).add(item);
    }

    /** Adds a filter to the "go" post-filter data; filter is a PostFilter as JSON, its images served with putFile. */
    public synchronized void addPostFilter(JsonObject filter) {
        postFilters.add(filter);
    }

    /**
     * Puts a chat sticker pack in the shop: pack is its shop data (a ChatStickerPackModel as JSON,
     * keyed by "stickerPackSeq"), files the pack's files by name: a sticker "<id>", its "<id>_key"
     * and the pack's "tab". The archive also gets the "stickerInfo.meta" the app reads: the pack
     * seq and the stickers in the given order.
     */
    public synchronized void addChatStickerPack(JsonObject pack, Map<String, byte[]> files) throws IOException, SevenZipNativeInitializationException {
        int seq = pack.get("stickerPackSeq").getAsInt();
        JsonArray stickers = new JsonArray();
        for (String name : files.keySet()) {
            if (!name.equals("tab") && !name.endsWith("_key")) {
                JsonObject sticker = new JsonObject();
                sticker.addProperty("id", name);
                stickers.add(sticker);
            }
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("packSeq", seq);
        meta.add("stickers", stickers);
        Map<String, byte[]> entries = new LinkedHashMap<>(files);
        entries.put("stickerInfo.meta", gson.toJson(meta).getBytes(StandardCharsets.UTF_8));
        ChatStickerPack shopPack = new ChatStickerPack();
        shopPack.shop = pack;
        shopPack.stickers = stickers;
        shopPack.path = putStickerArchive("chatstickers/" + seq + ".7z", entries);
        chatStickerPacks.put(seq, shopPack);
    }

    /**
     * Adds a geo filter; filter is a GeoFilter as JSON whose locationList (latitude/longitude
     * points) is the area it is offered in. Its images are served with putFile.
     */
    public synchronized void addGeoFilter(JsonObject filter) {
        geoFilters.add(filter);
    }

    /** Registers a place that "geo/places" finds near its position. */
    public synchronized void addPlace(String name, String address, double latitude, double longitude) {
        Place place = new Place();
        place.name = name;
        place.address = address;
        place.latitude = latitude;
        place.longitude = longitude;
        places.add(place);
    }

    /** Stores a file as an upload would and answers its path on this server. */
    public synchronized String putFile(byte[] content) {
        return putFile("files/" + UUID.randomUUID(), content);
    }

    /** Sends a push to the token the user's app last sent with "ready"; false when it sent none. */
    public synchronized boolean push(String userId, Map<String, String> data) {
        User user = findUser(userId);
        return user != null && stub.push.PushProvider.send(user.pushToken, data);
    }

    /** Serves content at path, e.g. a camera sticker pack archive at "stickers/<name>". */
    public synchronized String putFile(String path, byte[] content) {
        files.put(path, content);
        return path;
    }

    /**
     * Serves a sticker pack at path as the app's sticker extraction opens it: a 7-Zip archive
     * holding one tar of the given files (name to content). This server knows no sticker key, so
     * the archive is not encrypted; the app's key is not needed to open it.
     */
    public String putStickerArchive(String path, Map<String, byte[]> entries) throws IOException, SevenZipNativeInitializationException {
        if (!SevenZip.isInitializedSuccessfully()) {
            // A folder of this process's own: the default one is shared by every JVM on the machine,
            // and a second JVM rewrites the library a first one runs.
            SevenZip.initSevenZipFromPlatformJAR(Files.createTempDirectory("sevenzipjbinding").toFile());
        }
        byte[] tar = archive(ArchiveFormat.TAR, new ArrayList<>(entries.keySet()), new ArrayList<>(entries.values()));
        return putFile(path, archive(ArchiveFormat.SEVEN_ZIP, Arrays.asList("pack.tar"), Arrays.asList(tar)));
    }

    private static byte[] archive(ArchiveFormat format, List<String> names, List<byte[]> contents) throws IOException {
        ByteArrayStream out = new ByteArrayStream(Integer.MAX_VALUE);
        IOutCreateArchive<IOutItemAllFormats> archive = SevenZip.openOutArchive(format);
        try {
            archive.createArchive(out, names.size(), new IOutCreateCallback<IOutItemAllFormats>() {
                @Override public void setOperationResult(boolean operationResultOk) { }
                @Override public void setTotal(long total) { }
                @Override public void setCompleted(long complete) { }

                @Override
                public IOutItemAllFormats getItemInformation(int index, OutItemFactory<IOutItemAllFormats> factory) {
                    IOutItemAllFormats item = factory.createOutItem();
                    item.setPropertyPath(names.get(index));
                    item.setDataSize((long) contents.get(index).length);
                    return item;
                }

                @Override
                public ISequentialInStream getStream(int index) {
                    return new ByteArrayStream(contents.get(index), false);
                }
            });
        } finally {
            archive.close();
        }
        return out.getBytes();
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            if ("GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, path);
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> parts = new HashMap<>();
            JsonObject params;
            if (contentType != null && contentType.startsWith("multipart/")) {
                parts = multipart(body, contentType);
                byte[] info = parts.remove("info");
                params = info == null ? new JsonObject() : gson.fromJson(new String(info, StandardCharsets.UTF_8), JsonObject.class);
            } else {
                JsonElement parsed = body.length == 0 ? null : gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
                params = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            }
            Object result;
            int code = 0;
            String message = "success";
            synchronized (this) {
                User user = sessionUser(exchange);
                if (user == null && !SESSIONLESS.contains(path)) {
                    code = 412;
                    message = "session not found";
                    result = null;
                } else {
                    try {
                        result = dispatch(path, new Req(params, parts, user, exchange));
                    } catch (ApiError e) {
                        code = e.code;
                        message = e.getMessage();
                        result = null;
                    }
                }
            }
            if (result == NOT_FOUND) {
                send(exchange, 404, "text/plain", "no such resource".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("code", code);
            envelope.put("message", message);
            if (result != null) {
                envelope.put("result", result);
            }
            send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Serves a stored file; a "Range: bytes=from-[to]" header answers 206 with that slice. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] content;
        synchronized (this) {
            content = files.get(path);
        }
        if (content == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            int from = Integer.parseInt(bounds[0]);
            int to = bounds[1].isEmpty() ? content.length - 1 : Math.min(Integer.parseInt(bounds[1]), content.length - 1);
            if (from >= content.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
                send(exchange, 416, "text/plain", new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
            send(exchange, 206, "application/octet-stream", Arrays.copyOfRange(content, from, to + 1));
        } else {
            send(exchange, 200, "application/octet-stream", content);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** multipart/form-data: part name to content. */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private User sessionUser(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("session")) {
                Long seq = sessions.get(pair[1]);
                return seq == null ? null : users.get(seq);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- resources

    private static final Object NOT_FOUND = new Object();

    private Object dispatch(String path, Req r) throws ApiError {
        if (path.startsWith("upload/")) {
            return upload(path.substring("upload/".length()), r);
        }
        switch (path) {
            // accounts
            case "user/prepare": return prepare();
            case "user/check/id": return checkId(r.str("userId"));
            case "user/check/email": return checkEmail(r.str("email"));
            case "user/join": return join(r);
            case "user/login": return logIn(r);
            case "user/sns/login": return snsLogIn(r);
            case "user/sns/join": return snsJoin(r);
            case "user/sns/link": r.user.snsAccount = r.integer("snsType") + ":" + r.user.userId; return null;
            case "user/sns/info": return snsInfo(r);
            case "user/sms/request": return smsRequest(r.str("phoneNumber"));
            case "user/sms/confirm": return smsConfirm(r);
            case "user/logout": sessions.values().removeIf(seq -> seq == r.user.seq); return null;
            case "user/withdraw": return withdraw(r.user);
            case "user/me": return settings(r.user);
            case "user/profile": return userProfile(r.str("userId"));
            case "user/name": r.user.name = r.str("name"); return null;
            case "user/email": return changeEmail(r);
            case "user/password": return changePassword(r);
            case "user/password/verify": checkPassword(r.str("password")); return null; // sign-up checks the new password against the rules
            case "user/profile/image": r.user.profilePath = r.str("filePath"); return m("profilePath", r.user.profilePath);
            case "user/invitation": return m("invitation", r.user.userId + "-" + Long.toString(r.user.seq, 36));
            case "user/report": return reportUser(r);
            // settings
            case "settings/get": return settings(r.user);
            case "settings/set": r.user.settings.put(r.str("key"), r.params.get("value")); return m(r.str("key"), r.params.get("value"));
            // sync
            case "common/time": return m("time", now());
            case "common/ready": r.user.pushToken = r.str("pushToken"); return ready(r.user);
            case "common/go": return go(r.user, r.params.getAsJsonObject("checksum"), r);
            case "common/readygo": r.user.pushToken = r.str("pushToken"); return m("ready", ready(r.user), "go", go(r.user, r.params.getAsJsonObject("checksum"), r));
            case "common/geofilter": return m("geoFilterResponse", geoFiltersAt(r.dbl("lat"), r.dbl("lng")), "openLiveResponse", openLives());
            case "geo/places": return m("places", placesNear(r.dbl("lat"), r.dbl("lng"), r.str("keyword")));
            // friends
            case "friend/add": return addFriend(r);
            case "friend/delete": return deleteFriend(r);
            case "friend/block": return blockFriend(r);
            case "friend/unblock": r.user.blocked.remove(userById(r.str("friendId")).seq); return null;
            case "friend/name": friendship(r.user, r.str("friendId")).name = r.str("friendName"); return null;
            case "friend/names": return updateFriendNames(r);
            case "friend/get": return friendJson(r.user, userById(r.str("friendId")));
            case "friend/search": return searchFriend(r);
            case "friend/followers": return followers(r);
            case "friend/addedme": return addedMe(r.user);
            case "friend/tobe": return tobeFriends(r.user, r.integer("type"), r.integer("page"));
            case "friend/tobe/all": return m("addedMe", tobeFriends(r.user, 0, 0), "know", tobeFriends(r.user, 1, 0),
                    "mayKnow", tobeFriends(r.user, 2, 0), "standardTime", now());
            case "friend/find/contacts": return findContacts(r);
            case "friend/find/sns": return findSnsFriends(r.user);
            case "friend/familiar": return m("dataList", familiar(r.user));
            // stories
            case "story/add": return addStory(r);
            case "story/list": return storyList(r);
            case "story/get": return storyItem(story(r.str("storyId")));
            case "story/read": story(r.str("storyId")).readers.add(r.user.seq); return null;
            case "story/screenshot": story(r.str("storyId")).screenshots.add(r.user.seq); return null;
            case "story/like": return likeStory(r);
            case "story/like/counts": return storyLikeCounts(r);
            case "story/delete": return deleteStory(r);
            case "story/allow": return storyAllow(r, false);
            case "story/block": return storyAllow(r, true);
            case "story/hide/count": return m("count", r.user.storyBlocked.size());
            case "story/hide/list": return hiddenList(r.user);
            case "story/hide/search": return m("userId", r.str("userId"), "hidden", r.user.storyBlocked.contains(userById(r.str("userId")).seq));
            // lives
            case "live/list": return m("liveList", liveModels(false));
            case "live/stories": return liveStories(r);
            case "live/read": story(r.str("storyId")).readers.add(r.user.seq); return null;
            case "live/screenshot": story(r.str("storyId")).screenshots.add(r.user.seq); return null;
            case "live/like": return liveLike(r);
            case "live/like/counts": return liveLikeCounts(r.str("liveId"));
            // live casts
            case "livecast/publisher/request": // also saves the publisher's end-screen profile
                r.user.publisher = true;
                for (String key : Arrays.asList("endDescription", "facebookId", "instagramId", "lineId", "twitterId", "youtubeId")) r.user.settings.put(key, r.str(key));
                return null;
            case "livecast/status": if (!r.user.publisher) throw new ApiError(701, "not a publisher"); return null;
            case "livecast/create": return createLiveCast(r);
            case "livecast/stop": return stopLiveCast(r);
            case "livecast/info": case "livecast/publishing": return liveCastInfo(liveCast(r));
            case "livecast/title": { LiveCast cast = ownLiveCast(r); cast.title = r.str("title"); return m("liveCastSeq", cast.seq, "title", cast.title); }
            case "livecast/list": return liveCastList(r.user);
            case "livecast/session": return liveCastItem(liveCast(r));
            // the publisher profile asks by the publisher id, under the same name
            case "livecast/end/info": { User publisher = findUser(r.str("liveCastSeq")); return liveCastEndInfo(publisher == null ? liveCast(r) : latestLiveCast(publisher), r.user); }
            case "livecast/publisher/push": { User publisher = userById(r.str("publisherId"));
                if (r.params.get("pushAllowed").getAsBoolean()) r.user.pushOff.remove(publisher.seq); else r.user.pushOff.add(publisher.seq);
                return m("pushAllowed", !r.user.pushOff.contains(publisher.seq)); }
            case "livecast/badge": return m("badgeCount", onAirCount(), "vaild", true);
            case "livecast/like": return liveCastLike(r);
            case "livecast/like/ranking": return likeRanking(r);
            case "livecast/manager/add": return manager(r, true);
            case "livecast/manager/remove": return manager(r, false);
            case "livecast/chat/block": return chatBlock(r, true);
            case "livecast/chat/unblock": return chatBlock(r, false);
            case "livecast/chat/pin": { LiveCast cast = managedLiveCast(r); cast.pinnedChatSeq = r.lng("chatSeq"); return m("liveCastSeq", cast.seq, "chatSeq", cast.pinnedChatSeq); }
            case "livecast/chat/unpin": { LiveCast cast = managedLiveCast(r); cast.pinnedChatSeq = 0; return m("liveCastSeq", cast.seq, "chatSeq", r.lng("chatSeq")); }
            case "livecast/chat/report": reports.add(new String[]{"chat", r.str("liveCastSeq"), r.str("chatSeq"), r.str("userSeq")}); return m("liveCastSeq", r.lng("liveCastSeq"));
            case "livecast/report": reports.add(new String[]{"livecast", r.str("liveCastSeq"), r.str("reportType")}); return m("liveCastSeq", r.lng("liveCastSeq"));
            case "livecast/publisher/cover": return m("customCoverImagePath", r.user.coverPath);
            case "livecast/publisher/cover/update": r.user.coverPath = r.str("filePath"); return m("customCoverImagePath", r.user.coverPath);
            case "livecast/friend/added": return m("liveCastSeq", liveCast(r).seq, "addedFriendCount", ++liveCast(r).addedFriends);
            // stickers
            case "sticker/keywords": return stickerKeywords(r);
            case "sticker/search": return stickerSearch(r.str("keyword"));
            case "chatsticker/download/rule": return m("domain", r.base(), "sticker", "files/", "tab", "files/");
            case "chatsticker/shop/detail": { ChatStickerPack pack = chatStickerPack(r); return m("pack", pack.shop, "stickers", pack.stickers); }
            case "chatsticker/list": return chatStickerList(r);
            case "chatsticker/download": { ChatStickerPack pack = chatStickerPack(r); return m("download", true, "pack", pack.shop,
                    "packPath", pack.path, "packSize", files.get(pack.path).length, "failMessage", null); }
            // statistics and voip
            case "voip/config": return m("minBitrateWifi", 300, "initBitrateWifi", 600, "maxBitrateWifi", 1200, "minBitrateLte", 200,
                    "initBitrateLte", 400, "maxBitrateLte", 800, "minBitrate3g", 100, "initBitrate3g", 200, "maxBitrate3g", 400,
                    "qcifBitrate", 150, "qvgaBitrate", 300, "vgaBitrate", 600);
            default:
                if (path.startsWith("stat/") || path.equals("voip/stat")) {
                    r.user.stats.add(path);
                    return null;
                }
                return NOT_FOUND;
        }
    }

    // accounts

    private Object prepare() {
        String key = Long.toHexString(random.nextLong());
        prepareKeys.add(key);
        return m("key", key);
    }

    private void usePrepareKey(String key) throws ApiError {
        if (key == null || !prepareKeys.remove(key)) {
            throw new ApiError(999, "prepare key unknown or used");
        }
    }

    private Object checkId(String userId) throws ApiError {
        if (userId == null || !ID_FORMAT.matcher(userId).matches()) {
            throw new ApiError(105, "an id has 4 to 15 of a-z 0-9 . _");
        }
        return m("accept", findUser(userId) == null);
    }

    private Object checkEmail(String email) throws ApiError {
        if (email == null || !EMAIL_FORMAT.matcher(email).matches()) {
            throw new ApiError(103, "invalid email");
        }
        return m("accept", findUser(email) == null);
    }

    private static void checkPassword(String password) throws ApiError {
        if (password == null || password.length() < 6) throw new ApiError(460, "password too short");
        if (password.length() > 16) throw new ApiError(459, "password too long");
        if (password.chars().allMatch(Character::isDigit)) throw new ApiError(454, "password only numbers");
    }

    private Object join(Req r) throws ApiError {
        usePrepareKey(r.str("prepareKey"));
        if (findUser(r.str("email")) != null || findUser(r.str("userId")) != null) {
            throw new ApiError(403, "user exists");
        }
        checkId(r.str("userId"));
        checkEmail(r.str("email"));
        checkPassword(r.str("password"));
        User user = newUser(r);
        user.email = r.str("email");
        user.password = r.str("password");
        return logInResult(user);
    }

    private User newUser(Req r) {
        User user = new User();
        user.seq = ++nextSeq;
        user.userId = r.str("userId");
        user.name = r.str("name");
        user.gender = r.str("gender");
        user.ageRange = r.params.get("ageRange");
        user.registered = now();
        users.put(user.seq, user);
        return user;
    }

    private Map<String, Object> logInResult(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.seq);
        return m("userId", user.userId, "userSeq", user.seq, "reqToken", token, "email", user.email,
                "gender", user.gender, "ageType", 0, "settings", settings(user));
    }

    private Object logIn(Req r) throws ApiError {
        usePrepareKey(r.str("prepareKey"));
        User user = findUser(r.str("userId"));
        if (user == null) throw new ApiError(100, "user not found");
        if (user.password == null || !user.password.equals(r.str("password"))) throw new ApiError(406, "wrong password");
        return logInResult(user);
    }

    /** There is no SNS here: the access token itself names the SNS account. */
    private Object snsLogIn(Req r) {
        String account = r.integer("snsType") + ":" + r.str("snsAccessToken");
        for (User user : users.values()) {
            if (account.equals(user.snsAccount)) {
                Map<String, Object> result = logInResult(user);
                result.put("doJoin", false);
                result.put("sessionKey", result.get("reqToken"));
                return result;
            }
        }
        return m("doJoin", true, "sessionKey", r.str("snsAccessToken"));
    }

    private Object snsJoin(Req r) throws ApiError {
        usePrepareKey(r.str("prepareKey"));
        if (findUser(r.str("userId")) != null) throw new ApiError(403, "user exists");
        checkId(r.str("userId"));
        User user = newUser(r);
        user.email = r.str("email");
        user.profilePath = r.str("profileUrl");
        user.snsAccount = r.integer("snsType") + ":" + r.str("snsAccessToken");
        Map<String, Object> result = logInResult(user);
        result.put("doJoin", false);
        return result;
    }

    /** The app links its SNS account here (the LINE link sends its access token), as sns/link does. */
    private Object snsInfo(Req r) {
        User user = r.user;
        user.snsAccount = r.integer("snsType") + ":" + r.str("snsAccessToken");
        return m("name", user.name, "profilePath", user.profilePath, "snsType", r.integer("snsType"));
    }

    private Object smsRequest(String phone) throws ApiError {
        if (phone == null || phone.isEmpty()) throw new ApiError(999, "no phone number");
        SmsCode code = new SmsCode();
        code.code = String.format("%04d", random.nextInt(10000));
        code.issued = System.currentTimeMillis();
        smsCodes.put(phone, code);
        return null;
    }

    private Object smsConfirm(Req r) throws ApiError {
        SmsCode code = smsCodes.get(r.str("phoneNumber"));
        if (code == null) throw new ApiError(120, "no code for this number");
        if (System.currentTimeMillis() - code.issued > SMS_CODE_LIFETIME_MS) throw new ApiError(122, "code expired");
        if (!code.code.equals(r.str("authCode"))) throw new ApiError(121, "code does not match");
        smsCodes.remove(r.str("phoneNumber"));
        if (r.user != null) {
            r.user.mobile = r.str("phoneNumber");
            r.user.settings.put("smsAuth", true);
        }
        return null;
    }

    private Object withdraw(User user) {
        users.remove(user.seq);
        sessions.values().removeIf(seq -> seq == user.seq);
        stories.values().removeIf(s -> s.userSeq == user.seq);
        for (User other : users.values()) {
            other.friends.remove(user.seq);
            other.blocked.remove(user.seq);
        }
        return null;
    }

    private Object changeEmail(Req r) throws ApiError {
        usePrepareKey(r.str("prepareKey"));
        if (!r.user.password.equals(r.str("password"))) throw new ApiError(406, "wrong password");
        if (r.str("email").equals(r.user.email)) throw new ApiError(413, "current email");
        if (findUser(r.str("email")) != null) throw new ApiError(414, "email in use");
        r.user.email = r.str("email");
        return null;
    }

    private Object changePassword(Req r) throws ApiError {
        if (r.user.password != null && !r.user.password.equals(r.str("currentPassword"))) throw new ApiError(406, "wrong password");
        if (r.str("newPassword").equals(r.user.password)) throw new ApiError(407, "same as the current password");
        checkPassword(r.str("newPassword"));
        r.user.password = r.str("newPassword");
        return null;
    }

    private Object userProfile(String userId) {
        User user = findUser(userId);
        if (user == null) {
            return m("userId", userId, "exist", false);
        }
        return m("userId", user.userId, "name", user.name, "profilePath", user.profilePath,
                "followersCount", followerCount(user), "exist", true);
    }

    private Object reportUser(Req r) throws ApiError {
        User target = userById(r.str("userId"));
        reports.add(new String[]{"user", target.userId, r.str("code"), r.str("reason")});
        r.user.blocked.add(target.seq);
        return m("friendId", target.userId, "friendName", target.name, "friendUserSeq", target.seq, "profilePath", target.profilePath);
    }

    private Map<String, Object> settings(User user) {
        Map<String, Object> settings = new LinkedHashMap<>(user.settings);
        settings.put("name", user.name);
        settings.put("email", user.email);
        settings.put("profilePath", user.profilePath);
        settings.put("mobile", user.mobile);
        settings.put("hasPassword", user.password != null);
        return settings;
    }

    private Object upload(String type, Req r) throws ApiError {
        byte[] file = r.parts.get("file");
        if (file == null) throw new ApiError(999, "no file part");
        String filePath = putFile(file);
        byte[] thumbnail = r.parts.get("thumbnail");
        String thumbnailPath = thumbnail == null ? null : putFile(thumbnail);
        Map<String, Object> result = m("tid", r.lng("tid"), "filePath", filePath, "thumbnailPath", thumbnailPath,
                "url", r.base() + filePath);
        if (r.params.has("story") && r.params.get("story").getAsBoolean()) {
            result.put("storyFilePath", filePath);
            result.put("storyThumbnailPath", thumbnailPath);
        }
        return result;
    }

    // sync

    private Map<String, Object> ready(User user) {
        return m("userSeq", user.seq, "storyValidHours", 24, "profilePath", user.profilePath,
                "contactChecksum", user.contactChecksum, "downloadItemCount", m("live", 3, "story", 3),
                "reporter", false, "liveCast", m("enabled", true));
    }

    /** Each section is sent only when its checksum differs from the one the client holds. */
    private Map<String, Object> go(User user, JsonObject held, Req r) {
        Map<String, Object> go = new LinkedHashMap<>();
        List<Object> friends = new ArrayList<>();
        for (long seq : user.friends.keySet()) {
            friends.add(friendJson(user, users.get(seq)));
        }
        Map<String, Object> friendData = m("friends", friends, "addedMe", addedMe(user), "recommend", new ArrayList<>());
        section(go, held, "friend", "friendResponse", m("syncType", FULLSYNC, "followersCount", followerCount(user)), friendData);
        friendData.put("requestTime", now());
        List<Object> mine = new ArrayList<>();
        for (Story story : stories.values()) {
            if (story.userSeq == user.seq) {
                Map<String, Object> item = storyItem(story);
                item.put("view", storyViews(story));
                mine.add(item);
            }
        }
        section(go, held, "myStory", "myStoryResponse", m("syncType", FULLSYNC), mine);
        section(go, held, "story", "storyResponse", m("syncType", FULLSYNC), friendStories(user));
        section(go, held, "live", "liveResponse", m(), liveModels(true));
        section(go, held, "pastLive", "pastLiveResponse", m(), liveModels(false));
        section(go, held, "openLive", "openLiveResponse", m(), openLives());
        section(go, held, "pop", "popResponse", m(), pop(r));
        section(go, held, "stickerPack", "stickerPackResponse", m(), withoutKeywords(stickerPacks));
        section(go, held, "postFilter", "postFilterResponse", m(), postFilters);
        for (String name : new String[]{"banner", "event", "favoriteKeyword"}) {
            if (goLists.containsKey(name)) section(go, held, name, name + "Response", m(), goLists.get(name));
        }
        return go;
    }

    /** The app gets the stickers' keywords from sticker/keywords, not with the packs. */
    private static List<JsonObject> withoutKeywords(List<JsonObject> packs) {
        List<JsonObject> sent = new ArrayList<>();
        for (JsonObject pack : packs) {
            JsonObject copy = pack.deepCopy();
            for (JsonElement sticker : copy.has("stickerList") ? copy.getAsJsonArray("stickerList") : new JsonArray()) {
                sticker.getAsJsonObject().remove("keywords");
            }
            sent.add(copy);
        }
        return sent;
    }

    private void section(Map<String, Object> go, JsonObject held, String name, String key, Map<String, Object> section, Object data) {
        String checksum = md5(gson.toJson(data));
        JsonElement old = held == null ? null : held.get(name);
        if (old == null || old.isJsonNull() || !checksum.equals(old.getAsString())) {
            section.put("checksum", checksum);
            section.put("data", data);
            go.put(key, section);
        }
    }

    /** GW and FS entries point at this server as the client reached it; SESSION at the chat server. */
    private Object pop(Req r) {
        String host = r.exchange.getRequestHeaders().getFirst("Host");
        List<Object> infos = new ArrayList<>();
        infos.add(m("popId", "local", "enable", true, "popType", 0, "quality", "high", "hostname", host, "defaultPop", true, "desc", "gateway"));
        infos.add(m("popId", "local", "enable", true, "popType", 4, "quality", "high", "hostname", host, "defaultPop", true, "desc", "file server"));
        if (chatAddress != null) {
            infos.add(m("popId", "local", "enable", true, "popType", 1, "quality", "high", "hostname", chatAddress, "defaultPop", true, "desc", "chat session"));
        }
        return m("popInfoList", infos, "popMappingList", new ArrayList<>());
    }

    // friends

    private Object addFriend(Req r) throws ApiError {
        User friend = userById(r.str("friendId"));
        if (friend.seq == r.user.seq) throw new ApiError(999, "cannot add yourself");
        if (friend.blocked.contains(r.user.seq)) throw new ApiError(999, "blocked");
        Friendship friendship = new Friendship();
        friendship.addSource = r.integer("addSource");
        friendship.registered = now();
        r.user.friends.put(friend.seq, friendship);
        return m("friendId", friend.userId, "friendSeq", friend.seq, "name", friend.name, "profilePath", friend.profilePath,
                "storyMeta", storyMeta(r.user, friend));
    }

    private Object deleteFriend(Req r) throws ApiError {
        User friend = userById(r.str("friendId"));
        Map<String, Object> model = friendJson(r.user, friend);
        if (r.user.friends.remove(friend.seq) == null) throw new ApiError(999, "not a friend");
        model.put("deleteYn", true);
        return m("deletedFriend", m("friendModel", model));
    }

    private Object blockFriend(Req r) throws ApiError {
        User target = userById(r.str("friendId"));
        r.user.blocked.add(target.seq);
        return m("friendId", target.userId, "friendName", target.name, "friendUserSeq", target.seq, "profilePath", target.profilePath);
    }

    private Object updateFriendNames(Req r) {
        JsonArray infos = r.params.getAsJsonArray("friendInfos");
        for (JsonElement info : infos == null ? new JsonArray() : infos) {
            JsonObject o = info.getAsJsonObject();
            User friend = o.has("friendId") ? findUser(o.get("friendId").getAsString()) : null;
            if (friend != null && r.user.friends.containsKey(friend.seq) && o.has("name")) {
                r.user.friends.get(friend.seq).name = o.get("name").getAsString();
            }
        }
        return null;
    }

    private Friendship friendship(User user, String friendId) throws ApiError {
        Friendship friendship = user.friends.get(userById(friendId).seq);
        if (friendship == null) throw new ApiError(999, "not a friend");
        return friendship;
    }

    /** A FriendModel as the client stores it. */
    private Map<String, Object> friendJson(User me, User friend) {
        Friendship friendship = me.friends.get(friend.seq);
        Friendship back = friend.friends.get(me.seq);
        return m("friendId", friend.userId, "friendSeq", friend.seq,
                "friendName", friendship != null && friendship.name != null ? friendship.name : friend.name,
                "isNameModified", friendship != null && friendship.name != null, "profilePath", friend.profilePath,
                "inviteType", friendship != null ? 1 : 0, "addedByMe", friendship != null,
                "addedMeDatetime", back != null ? back.registered : 0, "registeredDatetime", friendship != null ? friendship.registered : 0,
                "userType", 0, "storyAllowYou", !friend.storyBlocked.contains(me.seq), "storyHideYou", me.storyBlocked.contains(friend.seq),
                "blockYou", me.blocked.contains(friend.seq), "followersCount", followerCount(friend),
                "updatedTime", friendship != null ? friendship.registered : friend.registered,
                "mobile", friend.mobile);
    }

    private Object searchFriend(Req r) {
        User found = findUser(r.str("key"));
        if (found == null || "false".equals(String.valueOf(found.settings.get("idSearchAllow")))) {
            return m("found", false);
        }
        return m("found", true, "friendId", found.userId, "name", found.name, "profilePath", found.profilePath,
                "friend", r.user.friends.containsKey(found.seq), "blocked", r.user.blocked.contains(found.seq));
    }

    private List<User> followersOf(User user) {
        List<User> followers = new ArrayList<>();
        for (User other : users.values()) {
            if (other.friends.containsKey(user.seq) && !other.blocked.contains(user.seq)) {
                followers.add(other);
            }
        }
        return followers;
    }

    private int followerCount(User user) {
        return followersOf(user).size();
    }

    /** Pages count from 1; followers who came after standardTime (seconds) wait for the next first page. */
    private Object followers(Req r) {
        int page = r.integer("page") - 1, size = 20;
        long standardTime = r.lng("standardTime");
        List<User> all = followersOf(r.user);
        all.removeIf(f -> f.friends.get(r.user.seq).registered > standardTime);
        List<Object> list = new ArrayList<>();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            User f = all.get(i);
            list.add(m("friendId", f.userId, "friendName", f.name, "friendSeq", f.seq, "profilePath", f.profilePath,
                    "inviteType", f.friends.get(r.user.seq).addSource, "registeredDatetime", f.friends.get(r.user.seq).registered));
        }
        return m("followers", list, "hasMore", all.size() > (page + 1) * size);
    }

    /** Users who added me and whom I have not added back. */
    private List<Object> addedMeList(User user) {
        List<Object> list = new ArrayList<>();
        for (User f : followersOf(user)) {
            if (!user.friends.containsKey(f.seq) && !user.blocked.contains(f.seq)) {
                list.add(m("friendId", f.userId, "friendName", f.name, "friendSeq", f.seq, "profilePath", f.profilePath,
                        "registeredDatetime", f.friends.get(user.seq).registered, "addedMeDatetime", f.friends.get(user.seq).registered));
            }
        }
        return list;
    }

    private Object addedMe(User user) {
        List<Object> list = addedMeList(user);
        return m("friends", list, "count", list.size(), "deltaCount", list.size());
    }

    /** type 0: added me; 1: people I may know (friends of friends); 2: everyone else, by common friends. */
    private Object tobeFriends(User user, int type, int page) {
        if (type == 0) {
            return m("friends", addedMeList(user), "hasMore", false);
        }
        List<Object> list = new ArrayList<>();
        for (User other : users.values()) {
            if (other.seq == user.seq || user.friends.containsKey(other.seq) || user.blocked.contains(other.seq)) {
                continue;
            }
            List<String> mutual = new ArrayList<>();
            for (long seq : user.friends.keySet()) {
                if (other.friends.containsKey(seq)) {
                    mutual.add(users.get(seq).userId);
                }
            }
            if ((type == 1) == !mutual.isEmpty()) {
                list.add(m("friendId", other.userId, "friendName", other.name, "friendSeq", other.seq, "profilePath", other.profilePath,
                        "registeredDatetime", other.registered, "route", type, "mutualFriendCount", mutual.size(),
                        "mutualFriendId", mutual.isEmpty() ? null : mutual.get(0)));
            }
        }
        int size = 20;
        List<Object> pageList = new ArrayList<>(list.subList(Math.min(list.size(), page * size), Math.min(list.size(), (page + 1) * size)));
        return m("friends", pageList, "hasMore", list.size() > (page + 1) * size);
    }

    private List<String> familiar(User user) {
        List<String> ids = new ArrayList<>();
        for (User other : users.values()) {
            if (other.friends.containsKey(user.seq) || user.friends.containsKey(other.seq)) {
                ids.add(other.userId);
            }
        }
        return ids;
    }

    /** Users whose confirmed mobile number is in the address book sent. */
    private Object findContacts(Req r) {
        List<Object> friendList = new ArrayList<>(), userList = new ArrayList<>();
        JsonArray contacts = r.params.getAsJsonArray("contacts");
        StringBuilder all = new StringBuilder();
        for (JsonElement contact : contacts == null ? new JsonArray() : contacts) {
            String mobile = contact.getAsJsonObject().has("mobile") ? contact.getAsJsonObject().get("mobile").getAsString() : null;
            all.append(mobile).append(',');
            for (User other : users.values()) {
                if (mobile != null && mobile.equals(other.mobile) && other.seq != r.user.seq) {
                    (r.user.friends.containsKey(other.seq) ? friendList : userList).add(friendJson(r.user, other));
                }
            }
        }
        r.user.contactChecksum = md5(all.toString());
        return m("contactChecksum", r.user.contactChecksum, "friendList", friendList, "userList", userList);
    }

    private Object findSnsFriends(User user) throws ApiError {
        if (user.snsAccount == null) throw new ApiError(419, "no SNS account linked");
        List<Object> friendList = new ArrayList<>(), userList = new ArrayList<>();
        String sns = user.snsAccount.substring(0, user.snsAccount.indexOf(':') + 1);
        for (User other : users.values()) {
            if (other.seq != user.seq && other.snsAccount != null && other.snsAccount.startsWith(sns)) {
                (user.friends.containsKey(other.seq) ? friendList : userList).add(friendJson(user, other));
            }
        }
        return m("friendList", friendList, "userList", userList);
    }

    // stories

    private Object addStory(Req r) {
        Story story = new Story();
        story.storyId = "s" + (++nextSeq);
        story.userSeq = r.user.seq;
        story.path = r.str("storyFilePath");
        story.thumbnail = r.str("thumbnailFilePath");
        story.registered = now();
        story.media = r.params;
        stories.put(story.storyId, story);
        JsonArray openLiveIds = r.params.getAsJsonArray("openLiveIds");
        for (JsonElement liveId : openLiveIds == null ? new JsonArray() : openLiveIds) {
            Live live = lives.get(liveId.getAsString());
            if (live != null) {
                live.storyIds.add(story.storyId);
            }
        }
        return m("storyId", story.storyId, "registeredDatetime", story.registered, "storyFilePath", story.path,
                "thumbnailFilePath", story.thumbnail);
    }

    private Story story(String storyId) throws ApiError {
        Story story = stories.get(storyId);
        if (story == null) throw new ApiError(404, "no story " + storyId);
        return story;
    }

    private boolean canSee(User viewer, Story story) {
        User owner = users.get(story.userSeq);
        return owner != null && (owner.seq == viewer.seq || owner.friends.containsKey(viewer.seq) && !owner.blocked.contains(viewer.seq) && !owner.storyBlocked.contains(viewer.seq));
    }

    /** A StoryItemModel as the client stores it. */
    private Map<String, Object> storyItem(Story story) {
        User owner = users.get(story.userSeq);
        Map<String, Object> item = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : story.media.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                item.put(e.getKey(), e.getValue());
            }
        }
        item.keySet().removeAll(Arrays.asList("tid", "storyFilePath", "thumbnailFilePath", "filterType", "postFilterType", "textType"));
        item.put("storyId", story.storyId);
        item.put("userId", owner == null ? null : owner.userId);
        item.put("path", story.path);
        item.put("thumbnail", story.thumbnail);
        item.put("registered", story.registered);
        item.put("modified", story.registered);
        item.put("viewCount", story.readers.size());
        item.put("likeCount", story.likeCount());
        return item;
    }

    /** The viewers of one of my stories (StoryViewModel rows), with their likes and screenshots. */
    private List<Object> storyViews(Story story) {
        List<Object> views = new ArrayList<>();
        for (long seq : story.readers) {
            User viewer = users.get(seq);
            if (viewer != null) {
                views.add(m("storyId", story.storyId, "userId", viewer.userId, "name", viewer.name, "profilePath", viewer.profilePath,
                        "likeCount", story.likes.getOrDefault(seq, 0), "screenshot", story.screenshots.contains(seq) ? 1 : 0));
            }
        }
        return views;
    }

    /** A StoryModel: the summary of the stories of owner that viewer may see. */
    private Map<String, Object> storyMeta(User viewer, User owner) {
        long last = 0, likes = 0, views = 0;
        String thumbnail = null;
        for (Story story : stories.values()) {
            if (story.userSeq == owner.seq && canSee(viewer, story)) {
                likes += story.likeCount();
                views += story.readers.size();
                if (story.registered >= last) {
                    last = story.registered;
                    thumbnail = story.thumbnail;
                }
            }
        }
        return m("userId", owner.userId, "userName", owner.name, "thumbnail", thumbnail, "lastAddedTime", last,
                "likeCount", likes, "viewCount", views);
    }

    /** One StoryModel per friend who has stories I may see. */
    private List<Object> friendStories(User user) {
        List<Object> list = new ArrayList<>();
        for (User owner : users.values()) {
            Map<String, Object> meta = storyMeta(user, owner);
            if (owner.seq != user.seq && (long) meta.get("lastAddedTime") > 0) {
                list.add(meta);
            }
        }
        return list;
    }

    private Object storyList(Req r) {
        List<Object> containers = new ArrayList<>();
        JsonArray requests = r.params.getAsJsonArray("storyList");
        for (JsonElement request : requests == null ? new JsonArray() : requests) {
            JsonObject o = request.getAsJsonObject();
            User owner = findUser(o.get("friendId").getAsString());
            long after = o.has("lastAddedTime") ? o.get("lastAddedTime").getAsLong() : 0;
            List<Object> items = new ArrayList<>();
            if (owner != null) {
                for (Story story : stories.values()) {
                    if (story.userSeq == owner.seq && canSee(r.user, story) && story.registered > after) {
                        items.add(storyItem(story));
                    }
                }
            }
            containers.add(m("userId", o.get("friendId").getAsString(), "syncType", after == 0 ? FULLSYNC : 1, "stories", items));
        }
        return m("stories", containers);
    }

    private Object likeStory(Req r) throws ApiError {
        Story story = story(r.str("storyId"));
        if (!canSee(r.user, story)) throw new ApiError(999, "story not visible");
        story.likes.merge(r.user.seq, Math.max(1, r.integer("likeType")), Integer::sum);
        return m("friendId", users.get(story.userSeq).userId, "storyId", story.storyId, "likeCount", story.likeCount());
    }

    private Object storyLikeCounts(Req r) {
        List<Object> list = new ArrayList<>();
        JsonArray ids = r.params.getAsJsonArray("storyIds");
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            Story story = stories.get(id.getAsString());
            if (story != null) {
                list.add(m("storyId", story.storyId, "likeCount", story.likeCount(), "viewCount", story.readers.size()));
            }
        }
        return m("storyLikeCountList", list);
    }

    private Object deleteStory(Req r) throws ApiError {
        Story story = story(r.str("storyId"));
        if (story.userSeq != r.user.seq) throw new ApiError(999, "not your story");
        stories.remove(story.storyId);
        for (Live live : lives.values()) {
            live.storyIds.remove(story.storyId);
        }
        return null;
    }

    private Object storyAllow(Req r, boolean block) throws ApiError {
        JsonArray ids = r.params.getAsJsonArray("userIds");
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            long seq = userById(id.getAsString()).seq;
            if (block) r.user.storyBlocked.add(seq); else r.user.storyBlocked.remove(seq);
        }
        JsonArray shown = block ? r.params.getAsJsonArray("allowFriendIds") : null; // a block request also names those shown again
        for (JsonElement id : shown == null ? new JsonArray() : shown) {
            r.user.storyBlocked.remove(userById(id.getAsString()).seq);
        }
        List<String> allowed = new ArrayList<>(), blocked = new ArrayList<>();
        for (long seq : r.user.friends.keySet()) {
            (r.user.storyBlocked.contains(seq) ? blocked : allowed).add(users.get(seq).userId);
        }
        return m("allowFriendIds", allowed, "blockFriendIds", blocked);
    }

    private Object hiddenList(User user) {
        List<Object> list = new ArrayList<>();
        for (long seq : user.storyBlocked) {
            User f = users.get(seq);
            if (f != null) list.add(friendJson(user, f));
        }
        return m("friends", list, "count", list.size());
    }

    // lives

    private List<Object> liveModels(boolean ongoing) {
        List<Object> list = new ArrayList<>();
        long now = now();
        for (Live live : lives.values()) {
            if ((live.endDatetime > now) == ongoing) {
                long last = 0;
                for (String id : live.storyIds) last = Math.max(last, stories.containsKey(id) ? stories.get(id).registered : 0);
                list.add(m("liveId", live.liveId, "liveName", live.liveName, "liveShortName", live.liveName,
                        "startDatetime", live.startDatetime, "endDatetime", live.endDatetime, "lastAddedTime", last,
                        "publishedTime", last, "exposedTime", last, "viewCount", String.valueOf(live.storyIds.size()), "openType", 1));
            }
        }
        return list;
    }

    private List<Object> openLives() {
        List<Object> list = new ArrayList<>();
        for (Live live : lives.values()) {
            if (live.endDatetime > now()) list.add(m("liveId", live.liveId, "liveName", live.liveName, "endDatetime", live.endDatetime, "sortOrder", list.size(),
                    "liveUserId", live.liveId, "liveUserSeq", Long.parseLong(live.liveId.substring(4))));
        }
        return list;
    }

    // geo

    /** The geo filters whose area holds the point. */
    private List<JsonObject> geoFiltersAt(double lat, double lng) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject filter : geoFilters) {
            JsonArray area = filter.getAsJsonArray("locationList");
            boolean inside = false;
            for (int i = 0, n = area == null ? 0 : area.size(), j = n - 1; i < n; j = i++) {
                JsonObject a = area.get(i).getAsJsonObject(), b = area.get(j).getAsJsonObject();
                double aLat = a.get("latitude").getAsDouble(), aLng = a.get("longitude").getAsDouble();
                double bLat = b.get("latitude").getAsDouble(), bLng = b.get("longitude").getAsDouble();
                if ((aLat > lat) != (bLat > lat) && lng < aLng + (bLng - aLng) * (lat - aLat) / (bLat - aLat)) inside = !inside;
            }
            if (inside) list.add(filter);
        }
        return list;
    }

    /** Places within PLACE_RADIUS_M of the point whose name or address holds the keyword (any, when empty), nearest first. */
    private List<Object> placesNear(double lat, double lng, String keyword) {
        String word = keyword == null ? "" : keyword.trim().toLowerCase();
        List<Place> found = new ArrayList<>();
        for (Place place : places) {
            if (metres(lat, lng, place.latitude, place.longitude) <= PLACE_RADIUS_M
                    && (place.name + " " + place.address).toLowerCase().contains(word)) found.add(place);
        }
        found.sort((a, b) -> Double.compare(metres(lat, lng, a.latitude, a.longitude), metres(lat, lng, b.latitude, b.longitude)));
        List<Object> list = new ArrayList<>();
        for (Place place : found) list.add(m("name", place.name, "address", place.address));
        return list;
    }

    /** Great-circle distance. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private Object liveStories(Req r) {
        List<Object> containers = new ArrayList<>();
        JsonArray requests = r.params.getAsJsonArray("liveList");
        for (JsonElement request : requests == null ? new JsonArray() : requests) {
            JsonObject o = request.getAsJsonObject();
            Live live = lives.get(o.get("liveId").getAsString());
            long after = o.has("publishedTime") ? o.get("publishedTime").getAsLong() : 0;
            List<Object> items = new ArrayList<>();
            if (live != null) {
                int order = 0;
                for (String id : live.storyIds) {
                    Story story = stories.get(id);
                    if (story != null && story.registered > after) {
                        Map<String, Object> item = storyItem(story);
                        item.put("liveId", live.liveId);
                        item.put("sortOrder", order++);
                        items.add(item);
                    }
                }
            }
            containers.add(m("liveId", o.get("liveId").getAsString(), "syncType", after == 0 ? FULLSYNC : 1, "liveStories", items));
        }
        return m("liveStories", containers);
    }

    private Object liveLike(Req r) throws ApiError {
        Story story = story(r.str("storyId"));
        story.likes.merge(r.user.seq, Math.max(1, r.integer("likeCount")), Integer::sum);
        return m("liveId", r.str("liveId"), "storyId", story.storyId, "likeCount", story.likeCount());
    }

    private Object liveLikeCounts(String liveId) throws ApiError {
        Live live = lives.get(liveId);
        if (live == null) throw new ApiError(404, "no live " + liveId);
        List<Object> list = new ArrayList<>();
        for (String id : live.storyIds) {
            if (stories.containsKey(id)) list.add(m("liveId", liveId, "storyId", id, "likeCount", stories.get(id).likeCount()));
        }
        return m("liveLikeCountList", list);
    }

    // live casts

    /**
     * With a title (the create form) a new cast goes on air. Without one ("mediaSeq" only) it resumes: the
     * publisher's cast on air (any for -1, else that seq), or, with none on air and -1, liveCastSeq -1 (may go live).
     */
    private Object createLiveCast(Req r) throws ApiError {
        if (!r.user.publisher) throw new ApiError(701, "not a publisher");
        LiveCast cast = null;
        for (LiveCast c : liveCasts.values()) {
            if (c.publisherSeq == r.user.seq && c.status == ON_AIR) cast = c;
        }
        if (!r.params.has("title")) {
            long seq = r.lng("mediaSeq");
            if (cast == null && seq == -1) return m("liveCastSeq", -1);
            if (cast == null || (seq != -1 && seq != cast.seq)) throw new ApiError(700, "no live cast " + seq);
            return m("liveCastSeq", cast.seq, "cid", cast.cid, "channelName", cast.channelName, "channelPassword", cast.channelPassword,
                    "liveCastOpenType", cast.openType, "title", cast.title);
        }
        if (cast != null) throw new ApiError(703, "already on air");
        cast = new LiveCast();
        cast.seq = ++nextSeq;
        cast.publisherSeq = r.user.seq;
        cast.status = ON_AIR;
        cast.start = System.currentTimeMillis(); // the app counts a cast's times in milliseconds
        cast.title = r.str("title");
        cast.openType = r.integer("publicType");
        cast.channelName = "lc" + cast.seq;
        cast.channelPassword = Long.toHexString(random.nextLong());
        cast.cid = ++nextSeq;
        liveCasts.put(cast.seq, cast);
        return m("liveCastSeq", cast.seq, "cid", cast.cid, "channelName", cast.channelName, "channelPassword", cast.channelPassword,
                "liveCastOpenType", cast.openType, "title", cast.title);
    }

    private LiveCast liveCast(Req r) throws ApiError {
        LiveCast cast = liveCasts.get(r.lng("liveCastSeq"));
        if (cast == null) throw new ApiError(700, "no live cast " + r.str("liveCastSeq"));
        return cast;
    }

    private LiveCast ownLiveCast(Req r) throws ApiError {
        LiveCast cast = liveCast(r);
        if (cast.publisherSeq != r.user.seq) throw new ApiError(701, "not the publisher");
        return cast;
    }

    private LiveCast managedLiveCast(Req r) throws ApiError {
        LiveCast cast = liveCast(r);
        if (cast.publisherSeq != r.user.seq && !cast.managers.contains(r.user.seq)) throw new ApiError(701, "not a manager");
        return cast;
    }

    private Object stopLiveCast(Req r) throws ApiError {
        LiveCast cast = ownLiveCast(r);
        cast.status = ENDED;
        cast.end = System.currentTimeMillis();
        return m("likeCount", cast.likeCount(), "participantCount", cast.participants.size(), "runtime", cast.end - cast.start,
                "addedFriendCount", cast.addedFriends);
    }

    private Map<String, Object> liveCastItem(LiveCast cast) {
        User publisher = users.get(cast.publisherSeq);
        return m("cid", cast.cid, "liveCastSeq", cast.seq, "title", cast.title, "startDatetime", cast.start,
                "publisherUserSeq", cast.publisherSeq, "publisherId", publisher.userId, "publisherName", publisher.name,
                "publisherProfileImagePath", publisher.profilePath, "publisherDescription", publisher.settings.get("description"),
                "coverImagePath", publisher.coverPath, "participantCount", cast.participants.size(), "likeCount", cast.likeCount(),
                "liveCastType", 0, "liveCastStatus", cast.status, "channelName", cast.channelName,
                "inputStream", "rtmp/" + cast.channelName);
    }

    private Object liveCastInfo(LiveCast cast) {
        // One HLS stream, given as the adaptive URL and as the 720P play URL.
        String url = "files/hls/" + cast.channelName + ".m3u8";
        List<Object> play = new ArrayList<>();
        play.add(m("quality", "720P", "url", url));
        return m("liveCast", liveCastItem(cast), "playUrlList", play, "abrUrl", m("quality", "ABR", "url", url), "audioUrlList", new ArrayList<>());
    }

    private Object liveCastList(User user) {
        List<Object> list = new ArrayList<>();
        for (LiveCast cast : liveCasts.values()) {
            if (cast.status == ON_AIR) list.add(liveCastItem(cast));
        }
        return m("liveCastList", list, "liveCastUserType", user.publisher ? 1 : 0);
    }

    private LiveCast latestLiveCast(User publisher) throws ApiError {
        LiveCast latest = null;
        for (LiveCast cast : liveCasts.values()) {
            if (cast.publisherSeq == publisher.seq) latest = cast;
        }
        if (latest == null) throw new ApiError(700, "no live cast of " + publisher.userId);
        return latest;
    }

    private Object liveCastEndInfo(LiveCast cast, User viewer) {
        User publisher = users.get(cast.publisherSeq);
        Map<String, Object> info = m("publisherId", publisher.userId, "publisherName", publisher.name, "publisherProfileImagePath", publisher.profilePath,
                "endCoverImagePath", publisher.coverPath, "onair", cast.status == ON_AIR, "pushAllowed", !viewer.pushOff.contains(publisher.seq));
        for (String key : Arrays.asList("endDescription", "facebookId", "instagramId", "lineId", "twitterId", "youtubeId")) {
            info.put(key, publisher.settings.get(key));
        }
        return info;
    }

    private int onAirCount() {
        int count = 0;
        for (LiveCast cast : liveCasts.values()) if (cast.status == ON_AIR) count++;
        return count;
    }

    private Object liveCastLike(Req r) throws ApiError {
        LiveCast cast = liveCast(r);
        cast.participants.add(r.user.seq);
        cast.likes.merge(r.user.seq, Math.max(1L, r.lng("seq")), Long::sum); // "seq" carries the taps sent in one batch
        return m("liveCastSeq", cast.seq, "userId", r.user.userId, "likeCount", cast.likeCount());
    }

    private Object likeRanking(Req r) throws ApiError {
        LiveCast cast = liveCast(r);
        List<Map.Entry<Long, Long>> entries = new ArrayList<>(cast.likes.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Object> list = new ArrayList<>();
        int myRanking = 0;
        for (int i = 0; i < entries.size(); i++) {
            User u = users.get(entries.get(i).getKey());
            if (u == null) continue;
            if (u.seq == r.user.seq) myRanking = i + 1;
            list.add(m("rank", i + 1, "userId", u.userId, "userName", u.name, "userProfileImagePath", u.profilePath,
                    "likeCount", entries.get(i).getValue()));
        }
        return m("liveCastLikeList", list, "myLikeCount", cast.likes.getOrDefault(r.user.seq, 0L), "myRanking", myRanking);
    }

    private Object manager(Req r, boolean add) throws ApiError {
        LiveCast cast = ownLiveCast(r);
        if (add) cast.managers.add(r.lng("userSeq")); else cast.managers.remove(r.lng("userSeq"));
        return m("liveCastSeq", cast.seq, "userSeq", r.lng("userSeq"), "managerList", new ArrayList<>(cast.managers));
    }

    private Object chatBlock(Req r, boolean block) throws ApiError {
        LiveCast cast = managedLiveCast(r);
        if (block) cast.blockedUsers.add(r.lng("userSeq")); else cast.blockedUsers.remove(r.lng("userSeq"));
        return m("liveCastSeq", cast.seq, "userSeq", r.lng("userSeq"), "blocked", block);
    }

    // stickers

    private Object stickerKeywords(Req r) {
        Map<String, List<String>> keywords = new LinkedHashMap<>();
        long since = r.lng("modifiedFrom");
        for (JsonObject pack : stickerPacks) {
            long modified = pack.has("modifiedDatetime") ? pack.get("modifiedDatetime").getAsLong() : 0;
            JsonArray stickers = pack.getAsJsonArray("stickerList");
            for (JsonElement sticker : stickers == null || modified < since ? new JsonArray() : stickers) {
                JsonObject s = sticker.getAsJsonObject();
                if (s.has("keywords")) {
                    keywords.put(s.get("stickerId").getAsString(), gson.fromJson(s.get("keywords"), List.class));
                }
            }
        }
        return m("keywords", keywords);
    }

    private Object stickerSearch(String keyword) {
        List<String> ids = new ArrayList<>();
        for (JsonObject pack : stickerPacks) {
            JsonArray stickers = pack.getAsJsonArray("stickerList");
            for (JsonElement sticker : stickers == null ? new JsonArray() : stickers) {
                JsonObject s = sticker.getAsJsonObject();
                if (keyword != null && s.has("keywords") && s.get("keywords").toString().contains("\"" + keyword)) {
                    ids.add(s.get("stickerId").getAsString());
                }
            }
        }
        return m("query", keyword, "stickerIdList", ids);
    }

    private ChatStickerPack chatStickerPack(Req r) throws ApiError {
        ChatStickerPack pack = chatStickerPacks.get(r.integer("packId"));
        if (pack == null) throw new ApiError(404, "no chat sticker pack " + r.str("packId"));
        return pack;
    }

    /** The stickers of a pack whose id holds the keyword; an empty keyword lists them all. */
    private Object chatStickerList(Req r) throws ApiError {
        String keyword = r.str("keyword") == null ? "" : r.str("keyword");
        JsonArray found = new JsonArray();
        for (JsonElement sticker : chatStickerPack(r).stickers) {
            if (sticker.getAsJsonObject().get("id").getAsString().contains(keyword)) found.add(sticker);
        }
        return m("packId", r.integer("packId"), "keyword", keyword, "stickers", found);
    }

    private static final class ChatStickerPack {
        JsonObject shop;
        JsonArray stickers;
        String path;
    }

    // ---------------------------------------------------------------- state

    private User findUser(String idOrEmail) {
        if (idOrEmail == null) return null;
        for (User user : users.values()) {
            if (idOrEmail.equals(user.userId) || idOrEmail.equalsIgnoreCase(String.valueOf(user.email))) return user;
        }
        return null;
    }

    private User userById(String userId) throws ApiError {
        User user = findUser(userId);
        if (user == null) throw new ApiError(100, "no user " + userId);
        return user;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> m(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    private static final class Place {
        String name, address;
        double latitude, longitude;
    }

    private static final class User {
        long seq, registered;
        String userId, email, password, name, gender, profilePath, coverPath, mobile, snsAccount, contactChecksum, pushToken;
        JsonElement ageRange;
        boolean publisher;
        final Map<String, Object> settings = new LinkedHashMap<>();
        final Map<Long, Friendship> friends = new LinkedHashMap<>();
        final Set<Long> blocked = new HashSet<>();
        final Set<Long> storyBlocked = new HashSet<>();
        final Set<Long> pushOff = new HashSet<>(); // publishers whose cast pushes this user turned off
        final List<String> stats = new ArrayList<>();
    }

    private static final class Friendship {
        int addSource;
        long registered;
        String name;
    }

    private static final class Story {
        String storyId, path, thumbnail;
        long userSeq, registered;
        JsonObject media;
        final Map<Long, Integer> likes = new HashMap<>();
        final Set<Long> readers = new HashSet<>();
        final Set<Long> screenshots = new HashSet<>();

        int likeCount() {
            int sum = 0;
            for (int n : likes.values()) sum += n;
            return sum;
        }
    }

    private static final class Live {
        String liveId, liveName;
        long startDatetime, endDatetime;
        final List<String> storyIds = new ArrayList<>();
    }

    private static final class LiveCast {
        long seq, cid, publisherSeq, start, end, pinnedChatSeq;
        int status, addedFriends, openType;
        String title, channelName, channelPassword;
        final Set<Long> managers = new HashSet<>();
        final Set<Long> blockedUsers = new HashSet<>();
        final Set<Long> participants = new HashSet<>();
        final Map<Long, Long> likes = new HashMap<>();

        long likeCount() {
            long sum = 0;
            for (long n : likes.values()) sum += n;
            return sum;
        }
    }

    private static final class SmsCode {
        String code;
        long issued;
    }

    private static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final class Req {
        final JsonObject params;
        final Map<String, byte[]> parts;
        final User user;
        final HttpExchange exchange;

        Req(JsonObject params, Map<String, byte[]> parts, User user, HttpExchange exchange) {
            this.params = params;
            this.parts = parts;
            this.user = user;
            this.exchange = exchange;
        }

        String str(String name) {
            JsonElement e = params.get(name);
            return e == null || e instanceof JsonNull ? null : e.getAsString();
        }

        int integer(String name) {
            JsonElement e = params.get(name);
            return e == null || e instanceof JsonNull ? 0 : e.getAsInt();
        }

        long lng(String name) {
            JsonElement e = params.get(name);
            return e == null || e instanceof JsonNull ? 0 : e.getAsLong();
        }

        double dbl(String name) {
            JsonElement e = params.get(name);
            return e == null || e instanceof JsonNull ? Double.NaN : e.getAsDouble();
        }

        /** This server's base URL as the client reached it. */
        String base() {
            return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        }
    }
}
