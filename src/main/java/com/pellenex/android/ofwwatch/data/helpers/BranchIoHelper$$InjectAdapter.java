/*
 * Dagger 1 binding for BranchIoHelper, which has a no-argument constructor, so there is nothing to
 * attach and get simply calls new.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class BranchIoHelper$$InjectAdapter extends Binding<BranchIoHelper> implements Provider<BranchIoHelper> {
  public BranchIoHelper$$InjectAdapter() {
    // true marks the binding as a singleton, so the graph keeps one instance.
    super("com.pellenex.android.ofwwatch.data.helpers.BranchIoHelper", "members/com.pellenex.android.ofwwatch.data.helpers.BranchIoHelper", true, BranchIoHelper.class);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override public BranchIoHelper get() {
    BranchIoHelper result = new BranchIoHelper();
    return result;
  }

}
