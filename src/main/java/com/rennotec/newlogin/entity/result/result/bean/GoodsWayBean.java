/*
 * Extends GoodsWayResult with the fields of one goods way: binding, goods-way and show codes,
 * floor, status text, price, remaining count and volume, ids for the goods, the row itself and its
 * vending unit along with their Old counterparts, and creator and updater stamps kept as strings.
 * Every field except is_check is private and is reached only through a getter and setter pair that
 * store and return the value unchanged, with no range or null checks. Int fields read 0 and
 * strings read null until set.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import com.rennotec.newlogin.entity.result.result.GoodsWayResult;

public class GoodsWayBean extends GoodsWayResult {

  private int bindingCode;
  private String createBy;
  private String createDate;
  private int goodsId;
  /**
   * Kept apart from goodsId; nothing in this class copies one into the other, so each must be set
   * on its own.
   */
  private int goodsIdOld;
  private int goodswayCode;
  private String goodswayFloor;
  private String goodswayOneStatus;
  /**
   * A plain int with no unit or bounds enforced here; it reads 0 until set.
   */
  private int goodswayPrice;
  /**
   * Like volume and price, this is stored as given; no rule here ties residue to volume.
   */
  private int goodswayResidue;
  private int goodswayVolume;
  private int id;
  /**
   * Independent of id; setting one leaves the other unchanged.
   */
  private int idOld;
  private int showCode;
  private String updateBy;
  private String updateDate;
  private int vendingId;
  /**
   * Independent of vendingId; the two are never synchronised in this class.
   */
  private int vendingIdOld;
  /**
   * Public, unlike every other field here, so callers can toggle it directly or through
   * setIs_check, and both write the same field; it starts false.
   */
  public boolean is_check;

  /**
   * Named by the JavaBean rule for a boolean property, so bean introspection reports the property
   * as is_check.
   */
  public boolean isIs_check() {
    return is_check;
  }

  public void setIs_check(boolean is_check) {
    this.is_check = is_check;
  }

  public int getBindingCode() {
    return bindingCode;
  }

  public void setBindingCode(int bindingCode) {
    this.bindingCode = bindingCode;
  }

  public String getCreateBy() {
    return createBy;
  }

  public void setCreateBy(String createBy) {
    this.createBy = createBy;
  }

  public String getCreateDate() {
    return createDate;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public int getGoodsId() {
    return goodsId;
  }

  public void setGoodsId(int goodsId) {
    this.goodsId = goodsId;
  }

  public int getGoodsIdOld() {
    return goodsIdOld;
  }

  public void setGoodsIdOld(int goodsIdOld) {
    this.goodsIdOld = goodsIdOld;
  }

  public int getGoodswayCode() {
    return goodswayCode;
  }

  public void setGoodswayCode(int goodswayCode) {
    this.goodswayCode = goodswayCode;
  }

  public String getGoodswayFloor() {
    return goodswayFloor;
  }

  public void setGoodswayFloor(String goodswayFloor) {
    this.goodswayFloor = goodswayFloor;
  }

  public String getGoodswayOneStatus() {
    return goodswayOneStatus;
  }

  public void setGoodswayOneStatus(String goodswayOneStatus) {
    this.goodswayOneStatus = goodswayOneStatus;
  }

  public int getGoodswayPrice() {
    return goodswayPrice;
  }

  public void setGoodswayPrice(int goodswayPrice) {
    this.goodswayPrice = goodswayPrice;
  }

  public int getGoodswayResidue() {
    return goodswayResidue;
  }

  public void setGoodswayResidue(int goodswayResidue) {
    this.goodswayResidue = goodswayResidue;
  }

  public int getGoodswayVolume() {
    return goodswayVolume;
  }

  public void setGoodswayVolume(int goodswayVolume) {
    this.goodswayVolume = goodswayVolume;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getIdOld() {
    return idOld;
  }

  public void setIdOld(int idOld) {
    this.idOld = idOld;
  }

  public int getShowCode() {
    return showCode;
  }

  public void setShowCode(int showCode) {
    this.showCode = showCode;
  }

  public String getUpdateBy() {
    return updateBy;
  }

  public void setUpdateBy(String updateBy) {
    this.updateBy = updateBy;
  }

  public String getUpdateDate() {
    return updateDate;
  }

  public void setUpdateDate(String updateDate) {
    this.updateDate = updateDate;
  }

  public int getVendingId() {
    return vendingId;
  }

  public void setVendingId(int vendingId) {
    this.vendingId = vendingId;
  }

  public int getVendingIdOld() {
    return vendingIdOld;
  }

  public void setVendingIdOld(int vendingIdOld) {
    this.vendingIdOld = vendingIdOld;
  }
}
