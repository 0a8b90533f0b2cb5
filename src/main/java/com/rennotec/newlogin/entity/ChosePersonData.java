/*
 * Payload listing selectable people as PersonList entries under users.
 */
package com.rennotec.newlogin.entity;

import java.util.List;

public class ChosePersonData {
    public List<PersonList> users;//信息
}
