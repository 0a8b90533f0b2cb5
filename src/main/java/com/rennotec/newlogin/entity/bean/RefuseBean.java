/*
 * Wraps the refuse list of refusal reasons, each a RefuseEntity.
 */
package com.rennotec.newlogin.entity.bean;

import java.util.List;

public class RefuseBean {

    public List<RefuseEntity> refuse;
}
