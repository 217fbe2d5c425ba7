package com.talleno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talleno.sdk.server.ChannelManagerAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XgSdkTest extends SdkTestSupport {

    @Test
    public void appStartRegistersChannelStartsLocationAndInitsGdt() {
        assertEquals("JtChannel", ChannelManagerAccess.channel().getClass().getSimpleName());
        assertTrue(logged("LocationClient", "start"));
        assertTrue(logged("GDTAction", "init 1100000000"));
    }

    @Test
    public void initReachesServerAndChannel() throws Exception {
        Result<Object> result = initSdk(activity);
        assertNull(result.failure);
        assertEquals("", result.value);
    }
}
