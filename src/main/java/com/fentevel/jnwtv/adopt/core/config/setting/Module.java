/*
 * Runtime annotation on a type that ModuleManager.proxy requires before it rewrites any keys;
 * @Inherited lets subclasses of an annotated class qualify too.
 */
package com.fentevel.jnwtv.adopt.core.config.setting;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明 Module 注解
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Module {

    String value();
}
