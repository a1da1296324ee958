/*
 * An immutable purchase request passed to IMiddleware.pay, with its values kept as given.
 * HttpTask.addDataToMap checks it later: "600" passes, while "6.5" and "abc" fail. productDesc is
 * never checked, so it may be null.
 */
package com.dratedex.middleware;

/** An order that the game fills; money is a whole number of fen. */
public class Order {
    private final String orderId;
    private final String productName;
    private final String productDesc;
    private final String money;

    public Order(String orderId, String productName, String productDesc, String money) {
        this.orderId = orderId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.money = money;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public String getMoney() {
        return this.money;
    }
}
