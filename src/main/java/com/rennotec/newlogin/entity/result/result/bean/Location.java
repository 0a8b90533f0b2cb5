/*
 * Mutable holder filled field by field through setters; with no getters, its values leave it only
 * through JSON conversion.
 */
package com.rennotec.newlogin.entity.result.result.bean;

/**
 * 定位结果，转成json后按 Address 读取
 */
public class Location {
    /**
     * Unset coordinates stay 0.0, and an unset errorCode stays 0, since these are primitives.
     */
    private double latitude;
    private double longitude;
    /**
     * String fields stay null until their setter runs.
     */
    private String address;
    private String country;
    private String city;
    private String district;
    private String street;
    private String streetNum;
    private String cityCode;
    private String adCode;
    private String poiName;
    private String aoiName;
    private int errorCode;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
