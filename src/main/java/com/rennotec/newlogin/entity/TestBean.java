/*
 * Serializable device entry with an int id and dev_name, board_num and num strings.
 */
package com.rennotec.newlogin.entity;

import java.io.Serializable;

public class TestBean  implements Serializable {
    /*id*/
     public int id;
    /*dev_name*/
   public String dev_name;
    /*board_num*/
   public String board_num;
    /*num*/
   public String num;
}
