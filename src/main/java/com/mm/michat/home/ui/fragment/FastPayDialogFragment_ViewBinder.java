/*
 * Butter Knife ViewBinder for FastPayDialogFragment: bind returns a
 * FastPayDialogFragmentViewBinding, built from target, finder and source, as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FastPayDialogFragmentViewBinding;

public final class FastPayDialogFragment_ViewBinder implements ViewBinder<FastPayDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, FastPayDialogFragment target, Object source) {
    return new FastPayDialogFragmentViewBinding<>(target, finder, source);
  }
}
