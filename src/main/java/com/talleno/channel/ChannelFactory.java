/*
 * Picks the channel implementation from the channel value in the union config: OldXiguaChannel
 * only for that exact name, and JtChannel for any other value, including a missing one.
 */
package com.talleno.channel;

import com.talleno.sdk.server.ChannelSdk;
import com.talleno.sdk.utils.XgUtils;

/**
 * 按聚合配置的 channel 创建渠道，由 ChannelManager.register 反射调用
 */
public class ChannelFactory {

    public static ChannelSdk create() {
        String channel = XgUtils.getUnionSdkConfigParams(XgUtils.getApp(), "channel");
        if ("OldXiguaChannel".equals(channel)) {
            return new OldXiguaChannel();
        }
        return new JtChannel();
    }
}
