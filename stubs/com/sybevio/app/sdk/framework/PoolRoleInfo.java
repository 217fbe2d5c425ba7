package com.sybevio.app.sdk.framework;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): the role info the game hands to the host; the host fills the public fields.
 */
public class PoolRoleInfo {

    public String callType;
    public String roleID;
    public String roleName;
    public String roleLevel;
    public String serverID;
    public String serverName;
    public String roleCTime;
    public String roleChangeTime;
    public String partyName;
    public String diamond;
    public String vipLevel;

    public String getCallType() {
        return callType;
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

    public String getRoleCTime() {
        return roleCTime;
    }

    public String getRoleChangeTime() {
        return roleChangeTime;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getVipLevel() {
        return vipLevel;
    }
}
