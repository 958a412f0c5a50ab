/*
 * ButterKnife binder for LvzhouChatActivity. bind returns a new LvzhouChatActivityUnbinder built
 * from target, finder and source, which performs the binding.
 */
package com.mitera.lvzhou.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LvzhouChatActivityUnbinder;

public final class LvzhouChatActivity_ViewBinder implements ViewBinder<LvzhouChatActivity> {
    @Override
    public Unbinder bind(Finder finder, LvzhouChatActivity target, Object source) {
        return new LvzhouChatActivityUnbinder<>(target, finder, source);
    }
}
