/*
 * Carries a single integer id and has the same shape as InspectingAlreadyId.
 */
package com.rennotec.newlogin.entity.test;

/**
 * 待巡检id
 */

public class InspectingNoId {
    public int id;
}
