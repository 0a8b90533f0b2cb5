/*
 * Payload listing BCar records under bCars.
 */
package com.rennotec.newlogin.entity;

import java.util.List;

public class GetCarData {
    public List<BCar> bCars;
}
