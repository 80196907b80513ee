package com.peldatia.snow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.ChecksumModel;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.model.PopInfoModel;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity;
import com.peldatia.snow.feature.settings.SettingsActivity;
import com.peldatia.snow.object.RegistrationInfo;
import com.peldatia.snow.object.response.LogInResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** Shared steps of the friends and messenger tests: accounts through UserBO, waiting, a second chat client. */
final class SocialSupport {
    private SocialSupport() {
    }

    /** Friend rows, checksums and server hosts left by an earlier test in the same sandbox. */
    static void resetRealm() {
        RealmRunner.executeTransaction(realm -> {
            realm.delete(FriendModel.class);
            realm.delete(ChecksumModel.class);
            realm.delete(PopInfoModel.class);
        });
        NbApplication.getInstance().getAppComponent().popServer().refresh();
    }

    /** Ends the home screen and takes it off the app's event bus, even when a test broke it. */
    static void closeHome(ActivityController<MainActivity> home) {
        if (home == null) return;
        try {
            home.pause().stop().destroy();
        } catch (RuntimeException brokenByTheTest) {
            BusProvider.getInstance().unregister(home.get());
        }
    }

    /** Home as the user opens it (the camera page needs the camera permission, else it sends the user to the permission screen). */
    static ActivityController<MainActivity> openHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Home's friends tab, tapped and shown. */
    static Fragment friendsTab(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        main.findViewById(R.id.tab_friend).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return main.getSupportFragmentManager().findFragmentByTag(HomePageType.FRIEND.name());
    }

    /** The friends tab's add button opens the add-friends hub. */
    static AddFriendsActivity openAddFriendsHub(MainActivity main) {
        friendsTab(main).getView().findViewById(R.id.btn_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AddFriendsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AddFriendsActivity.class, started).setup().get();
    }

    /**
     * Where the user opens settings: the friends tab's title bar, its right button. Returns once the
     * screen has shown the settings it fetched (they are the last to arrive: a toggle tapped before
     * would be overwritten by the older values).
     */
    static SettingsActivity openSettings(MainActivity main) {
        friendsTab(main).getView().findViewById(R.id.btn_right).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsSharePref.getPrefs().setAutoAddFriend(null); // written again near the end of the fetched settings' apply
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        eventually(() -> SettingsSharePref.getPrefs().getAutoAddFriend() != null);
        return settings;
    }

    /** Signs up through UserBO; the app then holds this user's session. */
    static LogInResponse signUp(String userId) {
        RegistrationInfo info = new RegistrationInfo();
        info.setUserId(userId);
        info.setName(userId.toUpperCase());
        info.setEmail(userId + "@mail.example");
        info.setPassword("secret12");
        return call(listener -> UserBO.signUp(info, listener));
    }

    static LogInResponse logIn(String userId) {
        return call(listener -> UserBO.logIn(userId, "secret12", listener));
    }

    /** Runs an asynchronous BO call and returns what its listener got; an error fails the test. */
    static <T> T call(Consumer<SimpleListener<T>> start) {
        Object[] result = outcome(start);
        if (result[1] != null) {
            throw new AssertionError("call failed", (Throwable) result[1]);
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /** Runs an asynchronous BO call that must fail, and returns the error. */
    static <T> Throwable callError(Consumer<SimpleListener<T>> start) {
        Object[] result = outcome(start);
        if (result[1] == null) {
            throw new AssertionError("expected an error, got " + result[0]);
        }
        return (Throwable) result[1];
    }

    private static <T> Object[] outcome(Consumer<SimpleListener<T>> start) {
        Object[] result = new Object[3];
        start.accept(new SimpleListenerOnUiThread<T>() {
            @Override
            public void onSuccessUiThread(T value) {
                result[0] = value;
                result[2] = Boolean.TRUE;
            }

            @Override
            public void onErrorUiThread(Throwable error) {
                result[1] = error;
                result[2] = Boolean.TRUE;
            }
        });
        eventually(() -> result[2] != null);
        return result;
    }

    /** Waits up to 20 s for a condition, running main-looper work meanwhile. */
    static void eventually(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A second chat client speaking the chat server's frames directly, as another user's phone. */
    static final class Peer implements AutoCloseable {
        private final Socket socket;
        private final OutputStream out;
        private final BlockingQueue<String[]> messages = new LinkedBlockingQueue<>();
        private int nextRequest;

        Peer(int port, long uid, String userId, String token) throws IOException {
            socket = new Socket("127.0.0.1", port);
            out = socket.getOutputStream();
            Thread reader = new Thread(this::read, "peer-" + userId);
            reader.setDaemon(true);
            reader.start();
            frame("CONNECT\nlogin:" + uid + "\npasscode:" + token + "\nuser-id:" + userId + "\n\n");
            String[] first = next(null);
            if (!first[0].startsWith("CONNECTED")) {
                throw new IOException("refused: " + first[0]);
            }
        }

        /** Sends a command and returns the answer's JSON body. */
        synchronized JsonObject request(String command, JsonObject body) throws IOException {
            String id = "p" + (++nextRequest);
            frame("SEND\ndestination:/request/" + command + "\nrequest-id:" + id + "\n\n" + body);
            return json(next("request-id:" + id));
        }

        /** Waits for a pushed message of the given kind (WRITE, READ, LEAVE, SET_PUBLIC, ...). */
        JsonObject push(String kind) {
            return json(next("push:" + kind));
        }

        private String[] next(String header) {
            long end = System.currentTimeMillis() + 20000;
            try {
                while (System.currentTimeMillis() < end) {
                    String[] message = messages.poll(50, TimeUnit.MILLISECONDS);
                    if (message != null && (header == null || message[0].contains("\n" + header + "\n"))) {
                        return message;
                    }
                    shadowOf(Looper.getMainLooper()).idle();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            throw new AssertionError("no frame with " + header);
        }

        private static JsonObject json(String[] message) {
            return new JsonParser().parse(message[1]).getAsJsonObject();
        }

        private void frame(String text) throws IOException {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.write(0);
            out.flush();
        }

        private void read() {
            try {
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) != -1) {
                    if (b != 0) {
                        buffer.write(b);
                        continue;
                    }
                    String text = new String(buffer.toByteArray(), StandardCharsets.UTF_8).replaceFirst("^\n+", "");
                    buffer.reset();
                    int split = text.indexOf("\n\n");
                    messages.add(split < 0 ? new String[]{text + "\n", ""} : new String[]{text.substring(0, split + 1), text.substring(split + 2)});
                }
            } catch (IOException ignored) {
                // closed
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
