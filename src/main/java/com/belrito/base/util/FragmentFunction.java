package com.belrito.base.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a fragment that the screen registry can open. */
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentFunction {
}
