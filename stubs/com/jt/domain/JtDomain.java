package com.jt.domain;

/**
 * Stand-in for the domain look-up service: answers the domain that the system property
 * "jt.domain.&lt;type&gt;" gives, or "" where none is set.
 */
public class JtDomain {

    private static final JtDomain sInstance = new JtDomain();

    public static JtDomain getInstance() {
        return sInstance;
    }

    public void getDomain(int type, JtDomainCallback callback) {
        callback.onResult(System.getProperty("jt.domain." + type, ""));
    }
}
