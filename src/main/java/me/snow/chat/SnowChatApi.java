/*
 * Implements ChatApi on a StompClient by pairing each command with its reply. send registers an
 * AsyncSubject under a fresh request id, and onFrame completes that subject when a frame with the
 * same id arrives. request chains the wait for a connection, the send, two timeouts and Gson
 * decoding. Frames without a request id go either to the shared responses stream (ERROR frames,
 * rebuilt from their headers) or to the pushes stream, which receive filters by kind. Timeouts
 * come from the current ChatConfigResolver, which setChatConfigResolver may swap at any time. Each
 * failed request is handed to the optional error handler.
 */
package me.snow.chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import me.snow.chat.exception.ChatApiException;
import me.snow.chat.iface.AuthInfo;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.protocol.request.UserInfoRequest;
import me.snow.chat.protocol.response.ResponseBase;
import me.snow.chat.repository.model.SnowUserInfoResponse;
import me.snow.chat.repository.model.SnowWritingResponse;
import me.snow.chat.stomp.StompClient;
import me.snow.db.model.ChatConfigResolver;
import me.snow.db.model.DefaultChatConfigModel;
import me.snow.db.model.iface.IChatConfigAction;
import me.snow.db.model.iface.IChatConfigCommand;
import me.snow.json.element.Obj;
import rx.Observable;
import rx.functions.Action1;
import rx.subjects.AsyncSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The chat protocol over STOMP. A command is a SEND to "/request/COMMAND" with a request-id
 * header and a JSON body; the answer is a MESSAGE with the same request-id. Pushes are MESSAGE
 * frames with a "push" header naming their kind. Each command honours the server's read timeout
 * for it.
 */
public class SnowChatApi implements ChatApi {
    /**
     * Obj values are written by parsing their toString output as JSON and read back from the JSON
     * text. As a result they travel as nested JSON, not as quoted strings.
     */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Obj.class, (JsonSerializer<Obj>) (src, type, context) -> new JsonParser().parse(src.toString()))
            .registerTypeAdapter(Obj.class, (JsonDeserializer<Obj>) (json, type, context) -> Obj.parse(json.toString()))
            .create();

    private final StompClient stompClient;
    /**
     * incrementAndGet starts at 1, so ids run 1, 2, 3 and are unique for the life of this
     * instance.
     */
    private final AtomicLong requestIds = new AtomicLong();
    /**
     * Replies still awaited, keyed by request id. An entry leaves the map when its frame arrives,
     * when sending throws, or when the caller unsubscribes.
     */
    private final Map<String, AsyncSubject<StompClient.Frame>> pending = new ConcurrentHashMap<>();
    /**
     * Serialized subjects, so onNext calls from different threads are delivered one at a time.
     */
    private final Subject<StompClient.Frame, StompClient.Frame> pushes = new SerializedSubject<>(PublishSubject.create());
    private final Subject<ResponseBase, ResponseBase> responses = new SerializedSubject<>(PublishSubject.create());
    /**
     * Starts from default settings, so getCommand answers before any server configuration is set.
     */
    private volatile ChatConfigResolver chatConfigResolver = new ChatConfigResolver(new DefaultChatConfigModel());
    private volatile Action1<Throwable> errorHandler;

    public SnowChatApi(StompClient stompClient) {
        this.stompClient = stompClient;
        // Subscribed once here, so frames are routed from construction onward.
        stompClient.messages().subscribe(this::onFrame);
    }

    public void setChatConfigResolver(ChatConfigResolver chatConfigResolver) {
        this.chatConfigResolver = chatConfigResolver;
    }

    /** Told about every failed command. */
    public void setErrorHandler(Action1<Throwable> errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public Observable<LifecycleEvent> login(AuthInfo authInfo) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("login", String.valueOf(authInfo.getUid()));
        // Null auth fields become empty header values; the uid is sent as its decimal string in
        // the login header.
        headers.put("passcode", nonNull(authInfo.getPasscode()));
        headers.put("user-id", nonNull(authInfo.getUserId()));
        headers.put("app-version", nonNull(authInfo.getAppVersion()));
        headers.put("os-type", nonNull(authInfo.getOsType()));
        headers.put("mcc-mnc", nonNull(authInfo.getMccMnc()));
        headers.put("country", nonNull(authInfo.getCountry()));
        headers.put("locale", nonNull(authInfo.getLocale()));
        return stompClient.connect(headers);
    }

    @Override
    public void disconnect() {
        stompClient.disconnect();
    }

    @Override
    public boolean isSuspended() {
        return stompClient.isSuspended();
    }

    @Override
    public Observable<LifecycleEvent> lifecycle() {
        return stompClient.lifecycle();
    }

    @Override
    public Observable<ResponseBase> responses() {
        return responses;
    }

    @Override
    public IChatConfigCommand getCommand(ChatCommand command) {
        return chatConfigResolver.getCommand(command);
    }

    @Override
    public IChatConfigAction getChatConfigAction() {
        return chatConfigResolver.getChatConfig();
    }

    @Override
    public <T extends ResponseBase> Observable<T> request(ChatCommand command, Object body, Class<T> type) {
        IChatConfigCommand config = getCommand(command);
        // A configured timeout of zero or less falls back to 10 seconds. For example, readTimeout
        // 0 gives 10, while 5 stays 5.
        int writeTimeout = config.getWriteTimeout() > 0 ? config.getWriteTimeout() : 10;
        int readTimeout = config.getReadTimeout() > 0 ? config.getReadTimeout() : 10;
        // The write timeout bounds the wait for a CONNECTED event seen while the client reports
        // itself connected. The read timeout bounds the wait for the reply after the frame is
        // sent. Either expiry ends the stream with a TimeoutException, which also reaches the
        // error handler.
        Observable<T> call = stompClient.lifecycle()
                .filter(event -> event.getType() == LifecycleEvent.Type.CONNECTED && stompClient.isConnected())
                .first()
                .timeout(writeTimeout, TimeUnit.SECONDS)
                .flatMap(connected -> send(command, body).timeout(readTimeout, TimeUnit.SECONDS))
                .map(frame -> {
                    // Each decoded reply reaches the shared responses stream before the success
                    // check, so listeners there also see failed answers.
                    T response = GSON.fromJson(frame.getBody(), type);
                    responses.onNext(response);
                    if (!response.isSuccess()) {
                        // A reply that is not a success becomes a ChatApiException carrying the
                        // response, and the caller gets it as an error.
                        throw new ChatApiException(response);
                    }
                    return response;
                });
        return call.doOnError(this::reportError);
    }

    @Override
    public <T> Observable<T> receive(String push, Class<T> type) {
        // pushes is a PublishSubject, so a subscriber sees only pushes that arrive after it
        // subscribed.
        return pushes.filter(frame -> push.equals(frame.getHeader("push")))
                .map(frame -> GSON.fromJson(frame.getBody(), type));
    }

    @Override
    public Observable<SnowUserInfoResponse> getUserInfo(UserInfoRequest request) {
        return request(ChatCommand.USER_INFO, request, SnowUserInfoResponse.class);
    }

    @Override
    public Observable<SnowWritingResponse> sendWriting() {
        // The chat id comes from the connection config. With none, or one of zero or less, nothing
        // is sent and the stream completes empty.
        Long cid = stompClient.getConnectionProvider().getConfig().getCidObservable().getValue();
        if (cid == null || cid <= 0L) {
            return Observable.empty();
        }
        return request(ChatCommand.WRITING, Collections.singletonMap("chatId", cid), SnowWritingResponse.class);
    }

    private Observable<StompClient.Frame> send(ChatCommand command, Object body) {
        // The subject is registered before the frame goes out, so a reply that comes back at once
        // still finds it.
        String requestId = String.valueOf(requestIds.incrementAndGet());
        // An AsyncSubject keeps its frame and replays it to a subscriber that comes after
        // completion, so an early reply is not lost.
        AsyncSubject<StompClient.Frame> reply = AsyncSubject.create();
        pending.put(requestId, reply);
        try {
            // A null body is sent as an empty JSON object.
            stompClient.send("/request/" + command.name(), Collections.singletonMap("request-id", requestId),
                    body == null ? "{}" : GSON.toJson(body));
        } catch (IOException e) {
            // When the write throws, the entry is removed and the caller gets the IOException
            // instead of waiting for a reply.
            pending.remove(requestId);
            return Observable.error(e);
        }
        // Unsubscribing, for example after a read timeout, removes the entry, so a reply arriving
        // later finds no subject in onFrame and is dropped.
        return reply.doOnUnsubscribe(() -> pending.remove(requestId));
    }

    private void onFrame(StompClient.Frame frame) {
        // Routing order: a request id wins first, then ERROR frames, then frames with a push
        // header; any other frame is ignored.
        String requestId = frame.getHeader("request-id");
        if (requestId != null) {
            // remove both fetches and unregisters the subject, so a duplicate frame with the same
            // id is ignored.
            AsyncSubject<StompClient.Frame> reply = pending.remove(requestId);
            if (reply != null) {
                reply.onNext(frame);
                reply.onCompleted();
            }
        } else if ("ERROR".equals(frame.getCommand())) {
            // An ERROR frame without a request id belongs to no pending call. It only reaches the
            // responses stream, as a ResponseBase built from its code and message headers.
            ResponseBase response = new ResponseBase();
            response.setCode(parseCode(frame.getHeader("code")));
            response.setMessage(frame.getHeader("message"));
            responses.onNext(response);
        } else if (frame.getHeader("push") != null) {
            pushes.onNext(frame);
        }
    }

    private void reportError(Throwable throwable) {
        // The handler is read once into a local, so a concurrent setErrorHandler(null) cannot
        // change it between the check and the call.
        Action1<Throwable> handler = errorHandler;
        if (handler != null) {
            handler.call(throwable);
        }
    }

    /**
     * A missing or non-numeric code maps to -1, and surrounding spaces are trimmed; for example "
     * 401 " gives 401 and "x" gives -1.
     */
    private static int parseCode(String code) {
        try {
            return code == null ? -1 : Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
