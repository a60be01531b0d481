// Stand-in for the RongCloud IM kit. The chat cloud service is not rebuilt: this keeps only a connection
// status, DISCONNECTED until the app's own code connects it.
package io.rong.imkit;

import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private volatile ConnectionStatus status = ConnectionStatus.DISCONNECTED;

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
}
