/*
 * Describes a seller login POST request: it holds the user name, password and device id passed to
 * its constructor, and supplies the host, action path and result class for that request.
 */
package com.rennotec.shoperlogin.result.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.shoperlogin.result.result.ShopLoginResult;

public class ShoperLoginParams extends JPostParams{
    
    public String userName;
    public String passWord;
    public String macId;
    /**
     * Stores the three values as given, with no null or empty check.
     */
    public ShoperLoginParams(String userName,String passWord,String macId){
        this.userName = userName;
        this.passWord = passWord;
        this.macId = macId;
    }
    
    @Override
    public String getAction() {
        return "sellerAppLogin/login";
    }

    @Override
    public String getHost() {
        return "https://admin.shop-server.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ShopLoginResult.class;
    }
}
