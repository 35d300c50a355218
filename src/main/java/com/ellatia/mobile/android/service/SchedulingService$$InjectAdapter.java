/*
 * Supplies SchedulingService instances and fills their three injected fields from Dagger bindings.
 * attach must run first. It asks the Linker for bindings keyed by the fully qualified class names
 * of NotificationManager, ContentResolver and AlarmManager. getDependencies then reports those
 * bindings as member-injection dependencies. get builds a service with the no-argument constructor
 * and hands it to injectMembers, which copies each binding's value onto the service's
 * package-visible fields.
 */
package com.ellatia.mobile.android.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ContentResolver;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger Injector for SchedulingService
 */
public final class SchedulingService$$InjectAdapter extends Binding<SchedulingService> implements Provider<SchedulingService>, MembersInjector<SchedulingService> {
  private Binding<NotificationManager> mNotificationManager;
  private Binding<ContentResolver> mResolver;
  private Binding<AlarmManager> mAlarmManager;

  public SchedulingService$$InjectAdapter() {
    // The members/ key names the member-injection binding, and false marks the binding as not a
    // singleton, so each get call returns a new service.
    super("com.ellatia.mobile.android.service.SchedulingService", "members/com.ellatia.mobile.android.service.SchedulingService", false, SchedulingService.class);
  }

  @Override public void attach(Linker linker) {
    mNotificationManager = (Binding<NotificationManager>) linker.requestBinding("android.app.NotificationManager", SchedulingService.class, getClass().getClassLoader());
    mResolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", SchedulingService.class, getClass().getClassLoader());
    mAlarmManager = (Binding<AlarmManager>) linker.requestBinding("android.app.AlarmManager", SchedulingService.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because construction takes no arguments; only the field
    // injection depends on these three bindings.
    injectMembersBindings.add(mNotificationManager);
    injectMembersBindings.add(mResolver);
    injectMembersBindings.add(mAlarmManager);
  }

  @Override public SchedulingService get() {
    SchedulingService result = new SchedulingService();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SchedulingService object) {
    object.mNotificationManager = mNotificationManager.get();
    object.mResolver = mResolver.get();
    object.mAlarmManager = mAlarmManager.get();
  }
}
