/*
 * ButterKnife binder for UserinfoFragment; bind builds a UserinfoFragment_ViewBinding from target,
 * finder and source, returned as its Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserinfoFragment_ViewBinding;

public final class UserinfoFragment_ViewBinder implements ViewBinder<UserinfoFragment> {
  @Override public Unbinder bind(Finder finder, UserinfoFragment target, Object source) {
    return new UserinfoFragment_ViewBinding<>(target, finder, source);
  }
}
