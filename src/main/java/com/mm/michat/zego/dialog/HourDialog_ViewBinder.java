/*
 * Links HourDialog to Butter Knife: bind hands the target, finder and source to a new
 * HourDialogUnbinder and returns it.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HourDialogUnbinder;

public final class HourDialog_ViewBinder implements ViewBinder<HourDialog> {
    @Override
    public Unbinder bind(Finder finder, final HourDialog target, Object source) {
        return new HourDialogUnbinder<>(target, finder, source);
    }
}
