package com.ixdatia.hunttable.dependency;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Dagger scope annotation.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME) public @interface ActivityScope {
}
