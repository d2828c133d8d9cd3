/*
 * Runs the app's IM login against the local server and records the IMLoginStateEvent states it
 * posts. Each test saves a user, starts SplashActivity and waits for the first SUCCESS. It then
 * uses the server's admin calls to drop the connection or change the IM password, and checks the
 * order of the states that follow and what the server recorded.
 */
package com.norrovel.dating;

import static org.junit.Assert.assertEquals;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.event.IMLoginStateEvent;
import com.norrovel.dating.message.im.IMManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class IMTest {
    /**
     * Copy-on-write because IMManager posts from the thread that runs login, so states may be
     * added off the test thread while the test reads and clears the list.
     */
    private final List<String> states = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(IMLoginStateEvent event) {
        states.add(event.state);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        // Closing the connection here stops one test's connection from reconnecting during the
        // next test.
        IMManager.getInstance().closeConnection(true);
    }

    /**
     * Starts the app with a saved user and waits until IM is logged in.
     */
    private void startAs(String name) throws Exception {
        App.getCurrentUser().userName = name;
        App.getCurrentUser().password = name + "-pw";
        App.saveUser();
        Robolectric.buildActivity(SplashActivity.class).setup();
        StandIn.waitFor(() -> states.contains("SUCCESS"));
        states.clear();
    }

    @Test
    public void reconnectsAfterTheConnectionDrops() throws Exception {
        startAs("alice");
        // Counted before the drop, so the later wait detects a presence sent after reconnecting.
        int presences = StandIn.state("presences").length();
        StandIn.post("admin/drop", "");
        StandIn.waitFor(() -> states.contains("SUCCESS"));
        assertEquals(Arrays.asList("FAIL", "CONNECTION", "SUCCESS"), states);
        StandIn.waitFor(() -> StandIn.state("presences").length() > presences);
        assertEquals("alice@norrovel/android", StandIn.last("presences").getString("jid"));
    }

    @Test
    public void loginsAgainWhenTheIMPasswordIsRefused() throws Exception {
        startAs("bob");
        // nanoTime gives a password the app cannot hold, so the next IM login is refused.
        StandIn.post("admin/im_password", "user_name=bob&password=" + System.nanoTime());
        StandIn.post("admin/drop", "");
        StandIn.waitFor(() -> states.contains("SUCCESS"));
        assertEquals("RESTART", StandIn.last("logins").getString("type"));
        // Only the first three states are fixed; more may follow before the final SUCCESS.
        assertEquals(Arrays.asList("FAIL", "CONNECTION", "FAIL"), states.subList(0, 3));
    }
}
