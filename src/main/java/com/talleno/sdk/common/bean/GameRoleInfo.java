package com.talleno.sdk.common.bean;

/**
 * 上报到聚合服务器的角色信息
 */
public class GameRoleInfo {

    private String userId;
    private String roleId;
    private String roleName;
    private String areaClothingInfo;   //  区服id|区服名称
    private int roleLevel;
    private String channelNo;
    private String advertisingLogo;
    private Long appId;
    private String extra;

    public GameRoleInfo(String userId, String roleId, String roleName, String areaClothingInfo,
                        int roleLevel, String channelNo, String advertisingLogo, Long appId,
                        String extra) {
        this.userId = userId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.areaClothingInfo = areaClothingInfo;
        this.roleLevel = roleLevel;
        this.channelNo = channelNo;
        this.advertisingLogo = advertisingLogo;
        this.appId = appId;
        this.extra = extra;
    }
}
