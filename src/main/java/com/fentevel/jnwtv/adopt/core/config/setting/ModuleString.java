/*
 * Runtime field marker that picks which String constants ModuleManager.proxy prefixes with the
 * user sn.
 */
package com.fentevel.jnwtv.adopt.core.config.setting;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ModuleString {
    String value() default "";
}
