/*
 * Mirrors Smack XMPP connection events into the cached IM login state and broadcasts each change
 * as an IMLoginStateEvent on the EventBus, always writing the cache before posting. One shared
 * instance lives in a static field that callers read through getConnectionListener and may replace
 * with setConnectionListener. A close, or an error close, asks IMManager to tear the connection
 * down. An error whose message mentions "conflict" instead flags the current user, clears the open
 * activities and restarts at the page registered as "Splash". Reconnection progress is reported as
 * CONNECTION, failure as FAIL and success as SUCCESS.
 */
package com.norrovel.dating.message.xmpp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import com.am.utility.utils.Loger;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.constant.im.IMType;
import com.norrovel.dating.lib.corepage.CorePageManager;
import com.norrovel.dating.lib.event.IMLoginStateEvent;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.service.StartServiceType;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.message.im.IMManager;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.sasl.SASLErrorException;

public class XMPPReconnectionListener implements ConnectionListener {
    protected static final String TAG = "XMPPReconnectionListener";

    /**
     * Created when the class loads, so getConnectionListener returns an instance until
     * setConnectionListener replaces it.
     */
    private static XMPPReconnectionListener connectionListener = new XMPPReconnectionListener();
    private boolean isConnected = true;

    public static XMPPReconnectionListener getConnectionListener() {
        return connectionListener;
    }

    public static void setConnectionListener(XMPPReconnectionListener connectionListener) {
        XMPPReconnectionListener.connectionListener = connectionListener;
    }

    @Override
    public void connected(XMPPConnection connection) {

    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
    }

    @Override
    public void connectionClosed() {
        // A normal close is reported as a login failure, in the same way as an error close without
        // a conflict.
        isConnected = false;
        IMManager.getInstance().closeConnection(true);
        Loger.i("XMPPReconnectionListener connectionClosed");
        CacheUtils.getInstance().setIMLoginState(IMType.IMLOGINTYPE.FAIL.toString());
        EventBus.getDefault().post(new IMLoginStateEvent(IMType.IMLOGINTYPE.FAIL.toString()));
    }

    @Override
    @SuppressLint("LongLogTag")
    public void connectionClosedOnError(Exception e) {
        Log.i(TAG, "connectionClosedOnError:" + e.toString());
        // A conflict is detected only by the text "conflict" in the message. A null message counts
        // as no conflict, so those errors take the ordinary failure path.
        boolean isConflict = e.getMessage() != null && e.getMessage().contains("conflict");
        if (!isConflict) {
            //disconnect the xmppconnection
            IMManager.getInstance().closeConnection(true);

            CacheUtils.getInstance().setIMLoginState(IMType.IMLOGINTYPE.FAIL.toString());
            EventBus.getDefault().post(new IMLoginStateEvent(IMType.IMLOGINTYPE.FAIL.toString()));
        } else {
            // The conflict path runs on the App handler because it starts an activity and saves
            // the user. It posts no FAIL event, since the app relaunches from "Splash" instead.
            App.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    System.out.println("it is me  connectionClosedOnError!");

                    //disconnect the xmppconnection
                    IMManager.getInstance().closeConnection(true);
                    // close the existing activity and relaunch the app
                    Class<?> activity = CorePageManager.getInstance().getPageByName("Splash");
                    if (App.getInstance() != null) {
                        App.getInstance().removeActivities();
                        App.getCurrentUser().setConflict(true);
                        App.saveUser();
                        Intent intent = new Intent(App.getInstance(), activity);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        App.getInstance().startActivity(intent);
                    }

                }
            });
        }

    }

    @Override
    public void reconnectingIn(int seconds) {
        Log.i(TAG, "reconnectingIn:" + seconds);
        String imLoginState = CacheUtils.getInstance().getIMLoginState();

        // Only a countdown under two seconds changes the state. The equals check stops repeated
        // CONNECTION events while the cached state is already CONNECTION.
        if (seconds<2){
            if (!IMType.IMLOGINTYPE.CONNECTION.toString().equals(imLoginState)) {
                CacheUtils.getInstance().setIMLoginState(IMType.IMLOGINTYPE.CONNECTION.toString());
                EventBus.getDefault().post(new IMLoginStateEvent(IMType.IMLOGINTYPE.CONNECTION.toString()));
            }
        }

    }

    @Override
    public void reconnectionFailed(Exception e) {
        Log.i(TAG, "reconnectingException:" + e.toString());

        CacheUtils.getInstance().setIMLoginState(IMType.IMLOGINTYPE.FAIL.toString());
        EventBus.getDefault().post(new IMLoginStateEvent(IMType.IMLOGINTYPE.FAIL.toString()));

        // An authentication error turns automatic reconnection off, and a fresh login is started
        // through RestClient with the RESTART type.
        if (e instanceof SASLErrorException) {
            IMManager.enableAutoReconnect(false);
            RestClient.login(StartServiceType.TYPE.RESTART.toString());
        }
    }

    @Override
    public void reconnectionSuccessful() {
        Log.i(TAG, "reconnectionSuccessful");
        // A failed presence send is only printed, and SUCCESS is still cached and posted
        // afterwards.
        try {
            IMManager.sendPresence();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        isConnected = true;
        CacheUtils.getInstance().setIMLoginState(IMType.IMLOGINTYPE.SUCCESS.toString());
        EventBus.getDefault().post(new IMLoginStateEvent(IMType.IMLOGINTYPE.SUCCESS.toString()));
    }
}
