/*
 * Order details for a JT payment, with setters only. JtSdkApiManager sends the object whole under
 * the payInfo key, and Gson reads the private fields directly, so each field name is used as a
 * JSON key.
 */
package com.ralrevex.sdk.common.bean;

/**
 * JT 支付信息
 */
public class PayInfo {

    private String goodsId;
    private String roleId;
    /**
     * goodsAmount is a count and money is the price; both stay 0 if never set.
     */
    private int goodsAmount;
    private String gameOrderNo;
    private int money;  //  金额，单位元
    private String serverName;
    private String serverId;
    private String roleName;
    private String extend;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setGoodsAmount(int goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public void setGameOrderNo(String gameOrderNo) {
        this.gameOrderNo = gameOrderNo;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
