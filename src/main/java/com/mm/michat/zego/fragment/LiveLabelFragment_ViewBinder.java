/*
 * Butter Knife hook: bind passes the fragment, finder and source to LiveLabelFragmentBinding and
 * returns it as the Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveLabelFragmentBinding;

public final class LiveLabelFragment_ViewBinder implements ViewBinder<LiveLabelFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveLabelFragment target, Object source) {
    return new LiveLabelFragmentBinding<LiveLabelFragment>(target, finder, source);
  }
}
