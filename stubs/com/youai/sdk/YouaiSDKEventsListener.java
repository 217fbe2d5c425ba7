package com.youai.sdk;

import android.content.Intent;

/**
 * Stand-in for the Youai SDK's event listener.
 */
public interface YouaiSDKEventsListener {

    void onEventDispatch(int action, Intent data);
}
