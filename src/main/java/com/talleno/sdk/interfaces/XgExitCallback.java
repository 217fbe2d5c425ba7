package com.talleno.sdk.interfaces;

public interface XgExitCallback {

    void onCancel();

    void onExit();

    void onNoUi();
}
