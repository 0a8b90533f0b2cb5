package com.rennotec.shoperlogin.inter;

/**
 * 商家订单管理相关接口
 */
public interface IOrderManager {
    /**
     * Passes the order id and its list position.
     */
    void orderInput(int orderId, int position);

    void orderScanner(int orderId, int position);

    void orderManagerDetail(int orderId, int position);
}
