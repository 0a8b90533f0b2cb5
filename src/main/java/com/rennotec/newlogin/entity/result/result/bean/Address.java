/*
 * Plain data holder for one resolved location: address parts, region and city codes, street
 * number, error code, and latitude and longitude as boxed Doubles that can be null.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class Address {
  public String adCode;
  public String address;
  public String city;
  public String country;
  public String street;
  public String aoiName;
  public String poiName;
  public String cityCode;
  public String district;
  public Double latitude;
  public Double longitude;
  public String streetNum;
  public String errorCode;

}
