/*
 * Holds one record of store and merchant details as plain mutable fields, each read and written
 * through a matching getter and setter pair with no validation or side effects. No constructor is
 * declared, so callers get an empty instance from the implicit no-argument constructor and fill it
 * through the setters in any order. Being Serializable, its field values can be written and
 * restored through Java serialization, and toString renders every field as one line of text.
 */
package com.zbar.lib;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping a field changes that value, and bytes written with the earlier
 * shape then fail to deserialize with an InvalidClassException.
 */
public class TwoDimensionCodeBean implements Serializable {
    /**
     * String fields start as null and int or double fields as 0 or 0.0, so an unset numeric field
     * cannot be told apart from one explicitly set to zero.
     */
    private String addip;
    private String address;
    private int addtime;
    private String businessname;
    private String card;
    private int cityid;
    private int districtid;
    /**
     * isactivity is a String while isdisabled is an int, so code reading these two flags must
     * compare one as text and the other as a number.
     */
    private String isactivity;
    private int isdisabled;
    /**
     * lat and lng are plain doubles; their setters store whatever is passed, with no range check.
     */
    private double lat;
    private double lng;
    private String logo;
    private String merchant;
    private String name;
    private String phone;
    private int provinceid;
    private String registernum;
    private String remark;
    private int shoptype_id;
    private int status;
    private int store_id;
    private String storename;
    private int uid;

    /**
     * Each getter returns the field directly; a String getter returns null when its setter was
     * never called or was given null.
     */
    public String getAddip(){
        return this.addip;
    }

    public String getAddress(){
        return this.address;
    }

    public int getAddtime(){
        return this.addtime;
    }

    public String getBusinessname(){
        return this.businessname;
    }

    public String getCard(){
        return this.card;
    }

    public int getCityid(){
        return this.cityid;
    }

    public int getDistrictid(){
        return this.districtid;
    }

    public String getIsactivity(){
        return this.isactivity;
    }

    public int getIsdisabled(){
        return this.isdisabled;
    }

    public double getLat(){
        return this.lat;
    }

    public double getLng(){
        return this.lng;
    }

    public String getLogo(){
        return this.logo;
    }

    public String getMerchant(){
        return this.merchant;
    }

    public String getName(){
        return this.name;
    }

    public String getPhone(){
        return this.phone;
    }

    public int getProvinceid(){
        return this.provinceid;
    }

    public String getRegisternum(){
        return this.registernum;
    }

    public String getRemark(){
        return this.remark;
    }

    public int getShoptype_id(){
        return this.shoptype_id;
    }

    public int getStatus(){
        return this.status;
    }

    public int getStore_id(){
        return this.store_id;
    }

    public String getStorename(){
        return this.storename;
    }

    public int getUid(){
        return this.uid;
    }

    /**
     * Each setter overwrites its field with no checks, so null, empty or out-of-range values are
     * kept as given and come back unchanged from the getters and toString.
     */
    public void setAddip(String addip){
        this.addip = addip;
    }

    public void setAddress(String address){
        this.address = address;
    }

    public void setAddtime(int addtime){
        this.addtime = addtime;
    }

    public void setBusinessname(String businessname){
        this.businessname = businessname;
    }

    public void setCard(String card){
        this.card = card;
    }

    public void setCityid(int cityid){
        this.cityid = cityid;
    }

    public void setDistrictid(int districtid){
        this.districtid = districtid;
    }

    public void setIsactivity(String isactivity){
        this.isactivity = isactivity;
    }

    public void setIsdisabled(int isdisabled){
        this.isdisabled = isdisabled;
    }

    public void setLat(double lat){
        this.lat = lat;
    }

    public void setLng(double lng){
        this.lng = lng;
    }

    public void setLogo(String logo){
        this.logo = logo;
    }

    public void setMerchant(String merchant){
        this.merchant = merchant;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setPhone(String phone){
        this.phone = phone;
    }

    public void setProvinceid(int provinceid){
        this.provinceid = provinceid;
    }

    public void setRegisternum(String registernum){
        this.registernum = registernum;
    }

    public void setRemark(String remark){
        this.remark = remark;
    }

    public void setShoptype_id(int shoptype_id){
        this.shoptype_id = shoptype_id;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public void setStore_id(int store_id){
        this.store_id = store_id;
    }

    public void setStorename(String storename){
        this.storename = storename;
    }

    public void setUid(int uid){
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Fields are written in declaration order, Strings inside single quotes and numbers bare;
        // concatenation turns a null String into the text null, so a fresh instance prints
        // addip='null', cityid=0 and lat=0.0 rather than throwing.
        return "TwoDimensionCodeBean{" +
                "addip='" + addip + '\'' +
                ", address='" + address + '\'' +
                ", addtime=" + addtime +
                ", businessname='" + businessname + '\'' +
                ", card='" + card + '\'' +
                ", cityid=" + cityid +
                ", districtid=" + districtid +
                ", isactivity='" + isactivity + '\'' +
                ", isdisabled=" + isdisabled +
                ", lat=" + lat +
                ", lng=" + lng +
                ", logo='" + logo + '\'' +
                ", merchant='" + merchant + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", provinceid=" + provinceid +
                ", registernum='" + registernum + '\'' +
                ", remark='" + remark + '\'' +
                ", shoptype_id=" + shoptype_id +
                ", status=" + status +
                ", store_id=" + store_id +
                ", storename='" + storename + '\'' +
                ", uid=" + uid +
                '}';
    }
}
