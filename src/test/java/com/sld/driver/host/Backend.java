package com.sld.driver.host;

import org.junit.rules.ExternalResource;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The backend stand-in (stubs/backend) served on the app's backend port for one test, reloaded
 * from data.json each time: {@code @Rule public final Backend backend = new Backend();}
 */
public final class Backend extends ExternalResource {
    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    /** Serves the data afresh, as after a restart of the server. */
    public void start() throws java.io.IOException {
        server = new BackendServer();
        server.start(Host.backendPort());
    }

    /** Stops answering, as a server that is down. */
    public void stop() {
        server.stop();
    }

    /** The server's live data, which tests read and change as the server would. */
    public Map<String, Object> state() {
        return server.state();
    }

    /** The server's stored order (or job) with the id, null when it holds none. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> order(long id) {
        for (Map<String, Object> o : (List<Map<String, Object>>) server.state().get("orders")) {
            if (((Number) o.get("id")).longValue() == id) return o;
        }
        return null;
    }

    public String getBaseUrl() {
        return server.getBaseUrl();
    }
}
