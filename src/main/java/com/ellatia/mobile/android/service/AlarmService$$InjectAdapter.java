/*
 * Dagger binding for AlarmService. attach asks the Linker for the AlarmManager and ContentResolver
 * bindings, and getDependencies reports both as members-injection dependencies so the graph can
 * validate them. get builds an AlarmService with its no-arg constructor, then injectMembers copies
 * one value from each binding into the service's package-private fields. attach must run before
 * get or injectMembers, because both binding fields stay null until then.
 */
package com.ellatia.mobile.android.service;

import android.app.AlarmManager;
import android.content.ContentResolver;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AlarmService$$InjectAdapter extends Binding<AlarmService>
    implements Provider<AlarmService>, MembersInjector<AlarmService> {
  private Binding<AlarmManager> mAlarmManager;
  private Binding<ContentResolver> mResolver;

  public AlarmService$$InjectAdapter() {
    // The first key serves provider lookups and the "members/" key serves field injection; false
    // marks the binding non-singleton, so each get returns a new instance.
    super("com.ellatia.mobile.android.service.AlarmService",
        "members/com.ellatia.mobile.android.service.AlarmService", false,
        AlarmService.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mAlarmManager = (Binding<AlarmManager>) linker
            .requestBinding("android.app.AlarmManager", AlarmService.class,
                getClass().getClassLoader());
    mResolver = (Binding<ContentResolver>) linker
            .requestBinding("android.content.ContentResolver", AlarmService.class,
                getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
                              Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAlarmManager);
    injectMembersBindings.add(mResolver);
  }

  @Override
  public AlarmService get() {
    AlarmService result = new AlarmService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlarmService object) {
    object.mAlarmManager = mAlarmManager.get();
    object.mResolver = mResolver.get();
  }
}
