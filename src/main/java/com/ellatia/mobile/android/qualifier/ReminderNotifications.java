/*
 * JSR-330 qualifier retained at runtime so injection can tell same-typed bindings apart.
 */
package com.ellatia.mobile.android.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ReminderNotifications { }
