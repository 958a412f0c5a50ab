/*
 * Connects GivingGifFragment to its view binding: bind creates a GivingGifFragment_ViewBinding
 * from the target, finder and source and returns it as the Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GivingGifFragment_ViewBinding;

public final class GivingGifFragment_ViewBinder implements ViewBinder<GivingGifFragment> {
  @Override public Unbinder bind(Finder finder, GivingGifFragment target, Object source) {
    return new GivingGifFragment_ViewBinding<GivingGifFragment>(target, finder, source);
  }
}
