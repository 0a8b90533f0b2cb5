/*
 * Serializable car info that joins a CarPerson record with type and org ids.
 */
package com.rennotec.newlogin.entity;

import java.io.Serializable;

public class GetCarInfo implements Serializable {
   public int id;
   public CarPerson carPerson;
   public String rb_type;
   public int rb_id;
   public int orgId;
}
