/*
 * ButterKnife entry point for ChooseTopicActivity: bind wraps the target, finder and source in a
 * new binding and returns it as its Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseTopicActivityBinder;

public final class ChooseTopicActivity_ViewBinder implements ViewBinder<ChooseTopicActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseTopicActivity target, Object source) {
    return new ChooseTopicActivityBinder<>(target, finder, source);
  }
}
