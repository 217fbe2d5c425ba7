package com.talleno.sdk.common.bean;

/**
 * 下单时发往聚合服务器的订单信息
 */
public class OrderInfo {

    private String gameOrderNo;
    private String productId;
    private String productNumber;
    private String productName;
    private String productDesc;
    private String payment;    //  金额，单位分
    private String playerRole;  //  角色id|角色名|角色等级
    private String areaClothingInfo;    //  区服id|区服名称
    private String other;
    private String notifyUrl;

    public void setGameOrderNo(String gameOrderNo) {
        this.gameOrderNo = gameOrderNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPlayerRole(String playerRole) {
        this.playerRole = playerRole;
    }

    public void setAreaClothingInfo(String areaClothingInfo) {
        this.areaClothingInfo = areaClothingInfo;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
