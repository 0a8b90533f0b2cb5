package com.rennotec.shoperlogin.inter;

/**
 * 商家订单管理相关接口
 */
public interface IOrderManager {
    /**
     * Passes the list position and the order id.
     */
    void orderInput(int position, int orderId);

    void orderScanner(int position, int orderId);

    void orderManagerDetail(int position, int orderId);
}
