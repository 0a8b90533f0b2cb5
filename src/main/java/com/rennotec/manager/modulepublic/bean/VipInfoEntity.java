/*
 * One VIP package entry, with ids and type codes as numbers and the name, logo, description and
 * valid date as strings.
 */
package com.rennotec.manager.modulepublic.bean;

public class VipInfoEntity {

    public int renewal;
    public String logoUrl;
    public String packageName;
    public int cataId;
    public int packageType;
    public String description;
    public long packageId;
    public String validDate;

}
