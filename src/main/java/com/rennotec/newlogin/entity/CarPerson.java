/*
 * Serializable pair of string fields embedded in GetCarInfo.
 */
package com.rennotec.newlogin.entity;

import java.io.Serializable;

public class CarPerson  implements Serializable {
    public String zhuanyun;
    public String siji;
}
