package com.peldatia.snow;

import org.junit.rules.ExternalResource;

import stub.apiserver.ApiServer;
import stub.chatserver.ChatServer;

/**
 * Starts the stand-in chat and API servers on free loopback ports for one test and points the
 * app's settings (snow.api.url, snow.chat.address) at them. Use as a JUnit @Rule.
 */
public class TestServers extends ExternalResource {
    public ApiServer api;
    public ChatServer chat;

    @Override
    protected void before() throws Throwable {
        chat = new ChatServer(token -> api == null ? null : api.sessionSeq(token));
        chat.start();
        api = new ApiServer("127.0.0.1:" + chat.port());
        api.start();
        System.setProperty("snow.api.url", api.url());
        System.setProperty("snow.chat.address", "127.0.0.1:" + chat.port());
    }

    @Override
    protected void after() {
        api.stop();
        chat.stop();
        System.clearProperty("snow.api.url");
        System.clearProperty("snow.chat.address");
    }
}
