package com.belralor.lormetra;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.Map;

import server.StandInServer;

/**
 * Base of the app's Robolectric runs: the stand-in server runs for the whole class (data seeded
 * through its own methods), each test drives the app through a fresh AppRun, and drawing is native
 * so that screenshots show the screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public abstract class AppCase {

    protected static StandInServer server;
    protected AppRun run;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
        server = null;
    }

    /** The group's tab-order add-on, with this one tab first. */
    protected static void tabFirst(String group, String key, String name) {
        JsonObject tab = new JsonObject();
        tab.addProperty("key", key);
        tab.addProperty("name", name);
        tab.addProperty("isvisible", 1);
        tab.addProperty("iseditable", 1);
        tab.addProperty("order", 0);
        tab.addProperty("viewOn", "Web,Mobile");
        JsonArray order = new JsonArray();
        order.add(tab);
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("type", "tabOrder");
        jsonData.addProperty("data", order.toString());
        server.addAddon(group, "tabOrder", "", "", Map.of("jsonData", jsonData.toString()));
    }

    /** Sub-folder of target/screens for this class's screenshots. */
    protected String screensFolder() {
        return getClass().getSimpleName();
    }

    @Before
    public void newRun() {
        run = new AppRun(screensFolder());
    }

    @After
    public void endRun() {
        run.close();
    }
}
