/*
 * Runtime-retained injection scope annotation; objects annotated with it share one scoped
 * lifetime.
 */
package com.lorvotix.gd.logic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerController {
}
