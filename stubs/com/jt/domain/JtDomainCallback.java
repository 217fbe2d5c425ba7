package com.jt.domain;

/**
 * Stand-in for the domain look-up service's callback.
 */
public interface JtDomainCallback {

    void onResult(String result);
}
