/*
 * Payload with a single flag string, carried as data by QryCollectStatusResult.
 */
package com.rennotec.manager.modulepublic.bean;

public class CollectStatusResult{

    public String flag;
}
