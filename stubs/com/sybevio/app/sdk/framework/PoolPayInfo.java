package com.sybevio.app.sdk.framework;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): the pay info the game hands to the host; the host fills the public fields.
 */
public class PoolPayInfo {

    public String productID;
    public String amount;
    public String exchange;
    public String productName;
    public String productDesc;
    public String roleID;
    public String roleName;
    public String roleLevel;
    public String serverID;
    public String serverName;
    public String custom;

    public String getProductID() {
        return productID;
    }

    public String getAmount() {
        return amount;
    }

    public String getExchange() {
        return exchange;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getCustom() {
        return custom;
    }
}
