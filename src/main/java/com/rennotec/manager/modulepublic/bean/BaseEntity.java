/*
 * Empty abstract base type that several bean classes extend while adding only their own fields.
 */
package com.rennotec.manager.modulepublic.bean;

public abstract class BaseEntity {
}
