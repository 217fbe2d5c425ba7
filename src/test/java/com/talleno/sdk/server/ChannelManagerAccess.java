package com.talleno.sdk.server;

/**
 * Reaches the channel that ChannelManager registered.
 */
public class ChannelManagerAccess {

    public static ChannelSdk channel() {
        return ChannelManager.sChannelSdk;
    }

    /**
     * Null lets the next app start register its channel again.
     */
    public static void use(ChannelSdk channel) {
        ChannelManager.sChannelSdk = channel;
    }
}
