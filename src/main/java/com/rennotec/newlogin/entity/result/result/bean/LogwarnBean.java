/*
 * Private-field form of the BreakEntity record: an id, title, content, device number and id, error
 * code, creation time, three integer flags and a repair time. Every field has a getter and a
 * setter that store and return values unchanged. The getters come first and the setters follow,
 * each group in alphabetical order. Numbers read 0 and strings read null until set.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class LogwarnBean {
  private int id;
  private String title;
  private String content;
  private int device_no;
  private int device_id;
  private int error_code;
  /**
   * Times are kept as raw strings; nothing here parses them or checks their format.
   */
  private String create_time;

  /**
   * usehuman, look_up and status are plain ints, and this class checks no range for them.
   */
  private int usehuman;
  private int look_up;
  private int status;

  private String repair_time;

  public String getContent() {
    return content;
  }

  public String getCreate_time() {
    return create_time;
  }

  public int getDevice_id() {
    return device_id;
  }

  public int getDevice_no() {
    return device_no;
  }

  public int getError_code() {
    return error_code;
  }

  public int getId() {
    return id;
  }

  public int getLook_up() {
    return look_up;
  }

  public String getRepair_time() {
    return repair_time;
  }

  public int getStatus() {
    return status;
  }

  public String getTitle() {
    return title;
  }

  public int getUsehuman() {
    return usehuman;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public void setDevice_id(int device_id) {
    this.device_id = device_id;
  }

  public void setDevice_no(int device_no) {
    this.device_no = device_no;
  }

  public void setError_code(int error_code) {
    this.error_code = error_code;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setLook_up(int look_up) {
    this.look_up = look_up;
  }

  public void setRepair_time(String repair_time) {
    this.repair_time = repair_time;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUsehuman(int usehuman) {
    this.usehuman = usehuman;
  }
}
