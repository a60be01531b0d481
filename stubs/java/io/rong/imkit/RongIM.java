// Stand-in for the RongCloud IM kit. The chat cloud service is not rebuilt: this keeps only a connection
// status, DISCONNECTED until the app's own code connects it, and the app's message listener; a test or a
// run plays the cloud delivering a message with receive.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private volatile ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private volatile RongIMClient.OnReceiveMessageListener listener;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void connect() {
        status = ConnectionStatus.CONNECTED;
    }

    public void disconnect() {
        status = ConnectionStatus.DISCONNECTED;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        INSTANCE.listener = listener;
    }

    /** Plays the chat cloud: a message arrives, handed to the app's listener while connected. */
    public void receive(String message) {
        if (status == ConnectionStatus.CONNECTED && listener != null) {
            listener.onReceived(message, 0);
        }
    }
}
