/*
 * Keeps one process-wide XMPP connection built from the saved user's IM credentials and from
 * resource values. login replaces any earlier connection, attaches the reconnection listener and
 * automatic reconnection, then connects and logs in, recording success in the cache and on the
 * EventBus. enableAutoReconnect and sendPresence act on whatever connection the last login left,
 * so login must have run first.
 */
package com.norrovel.dating.message.im;

import android.util.Log;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.User;
import com.norrovel.dating.lib.constant.im.IMType;
import com.norrovel.dating.lib.event.IMLoginStateEvent;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.message.xmpp.XMPPReconnectionListener;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * Holds the app's IM connection to the server that R.string.im_host names.
 */
public class IMManager {
    private static final String TAG = "IMManager";
    private static final IMManager instance = new IMManager();
    private XMPPTCPConnection connection;

    public static IMManager getInstance() {
        return instance;
    }

    /**
     * Connects and logs in with the saved user's IM credentials. Blocks: call it off the main thread.
     */
    public synchronized void login() {
        // Disconnecting first stops repeated logins from leaving an older connection open
        // alongside the new one.
        closeConnection(true);
        User user = App.getCurrentUser();
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(user.imUser, user.imPassword)
                .setServiceName(ViewUtils.getString(R.string.im_domain))
                .setHost(ViewUtils.getString(R.string.im_host))
                .setPort(ViewUtils.getInteger(R.integer.im_port))
                .setResource("android")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .build();
        connection = new XMPPTCPConnection(config);
        // Attached before connect so the listener also sees events raised by this first connect
        // and login.
        connection.addConnectionListener(XMPPReconnectionListener.getConnectionListener());
        // Reconnection is set per connection object, so each new connection made here needs it
        // enabled again.
        ReconnectionManager.getInstanceFor(connection).enableAutomaticReconnection();
        try {
            connection.connect();
            connection.login();
            // The cached state is written before the event is posted, so a subscriber that reads
            // the cache on SUCCESS already finds it there.
            CacheUtils.getInstance().setIMLoginState(IMType.IMLOGINTYPE.SUCCESS.toString());
            EventBus.getDefault().post(new IMLoginStateEvent(IMType.IMLOGINTYPE.SUCCESS.toString()));
        } catch (Exception e) {
            // A failure is only logged: nothing is cached or posted, and the field still holds the
            // connection that was not set up.
            Log.w(TAG, "IM login failed", e);
        }
    }

    /**
     * Ends the connection if it is still open.
     */
    public void closeConnection(boolean isReconnect) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static void enableAutoReconnect(boolean enable) {
        ReconnectionManager manager = ReconnectionManager.getInstanceFor(instance.connection);
        if (enable) {
            manager.enableAutomaticReconnection();
        } else {
            manager.disableAutomaticReconnection();
        }
    }

    public static void sendPresence() throws SmackException.NotConnectedException {
        instance.connection.sendStanza(new Presence(Presence.Type.available));
    }
}
