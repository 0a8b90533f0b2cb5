/*
 * Carries a single integer id and nothing else.
 */
package com.rennotec.newlogin.entity.test;

public class InspectingAlreadyId {
    public int id;
}
