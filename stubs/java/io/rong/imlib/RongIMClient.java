// Stand-in for the RongCloud IM client library: only the connection states the app compares against.
// The chat cloud service is not rebuilt; see io.rong.imkit.RongIM.
package io.rong.imlib;

public class RongIMClient {
    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            DISCONNECTED, CONNECTING, CONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }
}
