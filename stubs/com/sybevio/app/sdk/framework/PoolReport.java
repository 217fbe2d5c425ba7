package com.sybevio.app.sdk.framework;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): 
 * the reported open id of the logged-in user, set by PoolLoginChecker.
 */
public class PoolReport {

    public static String open_id = "";
}
