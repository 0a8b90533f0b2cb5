/*
 * Posts a new customer registration to "checkApp/customerAdd", naming UserRegistResult as the
 * result class. The request carries phone, username, code, nick, sex, serial card, unit id,
 * address, scene and organization id, plus the user and the token.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.UserRegistResult;

public class UserRegitsParams extends JPostParams {

    public String phone;
    public String username;
    public String code;
    public String nick;
    public String sex;
    public String serialCard;
    public String unitId;
    public String address;
    public String scene;
    public String orgId;
    public String u;
    public String token;

    /**
     * The parameter list ends u, orgId, token, while the fields declare orgId before u. Passing
     * the arguments in field order would swap the organization id and the user value, and because
     * both are Strings this still compiles.
     */
    public UserRegitsParams(String phone, String username, String code,
                            String nick, String sex, String serialCard,
                            String unitId, String address, String scene,
                            String u, String orgId,String token ){
        this.phone = phone;
        this.username = username;
        this.code = code;
        this.nick = nick;
        this.sex = sex;
        this.serialCard = serialCard;
        this.unitId = unitId;
        this.address = address;
        this.scene = scene;
        this.orgId = orgId;
        this.u = u;
        this.token = token;
    }

    @Override
    public String getAction() {
        return "checkApp/customerAdd";
    }

    @Override
    public String getHost() {
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return UserRegistResult.class;
    }
}
