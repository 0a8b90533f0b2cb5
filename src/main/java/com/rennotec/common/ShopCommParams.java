/*
 * Key names and relative request paths for the seller side. Every field is public static and
 * non-final, so any class can reassign them.
 */
package com.rennotec.common;

public class ShopCommParams {

    public static String TOKEN = "token";
    /**
     * The key is id here but user_id in CommonParam.USER_ID, while TOKEN and MENULIST match
     * CommonParam's token and menuList.
     */
    public static String USER_ID = "id";
    public static String TITLE = "title";
    public static String OWNER = "owner";
    public static String MOBILE = "mobile";
    public static String ADDRESS = "address";
    public static String SCORE = "score";
    public static String  MENULIST="menuList";


    public static  String INPUT_EXICE="sellerAppExchange/inputExchange";
    public static  String SCANNER_EXICE="sellerAppExchange/scanExchange";
    public static  String ORDER_MANAGER="sellerAppExchange/sellerAppListPageExchange";
    public static  String SHOP_MAANAGER="sellerAppGoods/sellerAppListPageGoods";
    public static  String JIESUAN="SellerAppSettlement/SellerAppCode";
    public static  String XIAOSHOU="sellerAppGoods/sellersSale";
}
