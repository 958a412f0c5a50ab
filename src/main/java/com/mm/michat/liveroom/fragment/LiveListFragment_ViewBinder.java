/*
 * ButterKnife's binder for LiveListFragment: each bind call wraps the target, finder and source in
 * a fresh binding and returns its Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveListFragment_ViewBinding;

public final class LiveListFragment_ViewBinder implements ViewBinder<LiveListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveListFragment target, Object source) {
    return new LiveListFragment_ViewBinding<>(target, finder, source);
  }
}
