/*
 * Creates the binding that ButterKnife uses to attach views to a WebActivityForWxH5, passing
 * target, finder and source straight through.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.WebActivityForWxH5_ViewBinding;

public final class WebActivityForWxH5_ViewBinder implements ViewBinder<WebActivityForWxH5> {
  @Override
  public Unbinder bind(Finder finder, WebActivityForWxH5 target, Object source) {
    return new WebActivityForWxH5_ViewBinding<>(target, finder, source);
  }
}
