// Stand-in for the game host SDK's order: what the game hands to pay.
package com.fennolor.sdk.core.param;

public class OrderParams {
    private final String productId;
    private final String productName;
    private final String orderNum;
    private final int price;
    private final int serverId;
    private final String callbackUrl;
    private final String roleId;
    private final String ext;

    public OrderParams(String productId, String productName, String orderNum, int price, int serverId,
                       String callbackUrl, String roleId, String ext) {
        this.productId = productId;
        this.productName = productName;
        this.orderNum = orderNum;
        this.price = price;
        this.serverId = serverId;
        this.callbackUrl = callbackUrl;
        this.roleId = roleId;
        this.ext = ext;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getPrice() {
        return price;
    }

    public int getServerId() {
        return serverId;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getExt() {
        return ext;
    }
}
