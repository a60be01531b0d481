// Stand-in for the RongCloud IM client library: only the connection states the app compares against and
// the listener that the app sets for arriving messages.
// The chat cloud service is not rebuilt; see io.rong.imkit.RongIM.
package io.rong.imlib;

public class RongIMClient {
    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            DISCONNECTED, CONNECTING, CONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    public interface OnReceiveMessageListener {
        /** A message from the chat cloud; left: how many more are on their way. */
        boolean onReceived(String message, int left);
    }
}
