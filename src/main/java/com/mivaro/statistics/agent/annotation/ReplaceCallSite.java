/*
 * Method annotation kept in class files but not visible to runtime reflection. Both attributes
 * default to the empty string, which the description above treats as "take it from the annotated
 * method".
 */
package com.mivaro.statistics.agent.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记替换调用点的方法：编译期插桩把对原方法的调用换成对被标记方法的调用。
 * methodName为被替换的原方法名，为空时与被标记方法同名；scope为原方法所属的类，为空时取被标记方法的第一个参数类型
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ReplaceCallSite {
    String methodName() default "";

    String scope() default "";
}
