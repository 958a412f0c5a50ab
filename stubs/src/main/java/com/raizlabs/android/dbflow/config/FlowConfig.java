// DBFlow replacement (small, over Android's SQLite): the settings handed to FlowManager.init.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowConfig {
    final Context context;

    FlowConfig(Context context) {
        this.context = context;
    }

    /**
     * Holds only the context, whereas DBFlow's builder also takes database holders and
     * per-database configs.
     */
    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public FlowConfig build() {
            return new FlowConfig(context);
        }
    }
}
