/*
 * Pairs a token string with a SellerBean; both are null until assigned.
 */
package com.rennotec.shoperlogin.result.bean.data;

import com.rennotec.shoperlogin.result.bean.SellerBean;

public class ShopLoginData {
    public String token;
    public SellerBean seller;
}
