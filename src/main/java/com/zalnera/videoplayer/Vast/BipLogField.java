/*
 * Field-only annotation kept at runtime, so its value, the parameter name a field is reported
 * under, can be read back by reflection.
 */
package com.zalnera.videoplayer.Vast;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 广告日志字段在上报url中的参数名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BipLogField {
    String value();
}
