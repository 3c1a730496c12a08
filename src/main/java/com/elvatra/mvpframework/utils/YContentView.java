/*
 * An annotation that a screen's base class reads at runtime to learn its layout; runtime retention
 * is what makes it visible to reflection.
 */
package com.elvatra.mvpframework.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Layout id of an activity or fragment, read at runtime by its base class. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface YContentView {
    /**
     * The layout resource id to inflate.
     */
    int value();
}
