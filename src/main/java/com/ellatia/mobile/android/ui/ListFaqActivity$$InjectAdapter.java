/*
 * Supplies ListFaqActivity to Dagger's object graph and fills its injected fields. attach asks the
 * Linker for the font-scale Float binding and for the superclass's members binding.
 * getDependencies reports both as members-injection dependencies. get builds an activity and then
 * fills it through injectMembers. attach must run before get or injectMembers, because both
 * bindings stay null until then.
 */
package com.ellatia.mobile.android.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ListFaqActivity$$InjectAdapter extends Binding<ListFaqActivity> implements Provider<ListFaqActivity>, MembersInjector<ListFaqActivity> {
  private Binding<Float> mFontScale;
  private Binding<CustomActionBarActivity> supertype;

  public ListFaqActivity$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix; false
    // marks the binding as not a singleton, so each get builds a new activity.
    super("com.ellatia.mobile.android.ui.ListFaqActivity", "members/com.ellatia.mobile.android.ui.ListFaqActivity", false, ListFaqActivity.class);
  }

  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mFontScale = (Binding<Float>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/java.lang.Float", ListFaqActivity.class, getClass().getClassLoader());
    // Only the superclass's members binding is requested, so CustomActionBarActivity's own
    // injected fields are filled as well.
    supertype = (Binding<CustomActionBarActivity>) linker.requestBinding("members/com.ellatia.mobile.android.ui.CustomActionBarActivity", ListFaqActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mFontScale);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public ListFaqActivity get() {
    ListFaqActivity result = new ListFaqActivity();
    injectMembers(result);
    return result;
  }

  @Override 
  public void injectMembers(ListFaqActivity object) {
    object.mFontScale = mFontScale.get();
    // This class's field is set first, then the superclass's injected fields on the same object.
    supertype.injectMembers(object);
  }

}
