package com.valrizo.host;

import com.quickblox.stub.QBServer;
import com.valrizo.core.common.utils.ConfigObfuscator;
import com.valrizo.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the app's screen tests: the backend stand-in on a free loopback port, a fresh
 * QuickBlox stand-in, and the app started through its launcher in {@link AppHost}.
 */
public abstract class AppScenario {
    public static final String PHONE = "0900000001";
    public static final String PASSWORD = "doctor123";

    protected final BackendServer backend = new BackendServer();
    protected final AppHost host = new AppHost();

    @Before
    public void startStandIns() throws Exception {
        backend.start(0);
        System.setProperty(ConfigObfuscator.KEY_BASE_URL, "http://127.0.0.1:" + backend.getPort() + "/");
        QBServer.reset();
    }

    @After
    public void stopStandIns() {
        host.close();
        backend.stop();
        QBServer.reset();
    }

    /** Starts the app and signs in through the sign-in form; returns once the home screen shows. */
    protected void signIn() {
        host.launch();
        host.run(1500);
        host.type("edit_text_phone_number", PHONE);
        host.type("edit_text_password", PASSWORD);
        host.click("button_sign_in");
        if (!host.runUntil(() -> host.current() != null
                && host.current().getClass().getSimpleName().equals("MainActivity"), 30000)) {
            throw new AssertionError("Sign-in did not reach MainActivity; screen: " + host.texts());
        }
        host.run(1000);
    }

    /**
     * On a list screen with a search field ("edit_search") showing Nam Vo: a search while the
     * backend is down shows its error; with the backend back, searching "minh" finds Minh Pham.
     */
    protected void searchAgainAfterAFailedSearch() throws java.io.IOException {
        int port = backend.getPort();
        backend.stop();
        host.type("edit_search", "hoa");
        if (!host.runUntil(() -> host.texts().get(host.texts().size() - 1).startsWith("toast: "), 5000)) {
            throw new AssertionError("No error shown for the failed search: " + host.texts());
        }
        backend.start(port);
        host.type("edit_search", "minh");
        if (!host.runUntil(() -> host.texts().contains("Minh Pham") && !host.texts().contains("Nam Vo"), 5000)) {
            throw new AssertionError("The search after the failed one did not run: " + host.texts());
        }
    }
}
