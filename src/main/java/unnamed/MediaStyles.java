/*
 * Builds media-player notifications on top of NotificationCompat.Style. From Lollipop (API 21),
 * MediaStyle passes the compact action indices and the session token to the platform
 * Notification.MediaStyle and returns null views so the platform draws them. Below that, it
 * inflates its own RemoteViews templates, filled with buttons from the builder's action list and
 * an optional cancel button. DecoratedCustomMediaStyle also wraps the app's custom content views
 * and hands everything to the platform from API 24. The setters only store state that the apply
 * and view callbacks read later, so they must be called before the notification is built.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.annotation.RestrictTo;
import android.support.mediacompat.R;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.widget.RemoteViews;

public class MediaStyles {

    public static class MediaStyle extends NotificationCompat.Style {
        public static final int MAX_MEDIA_BUTTONS_IN_COMPACT = 3;
        public static final int MAX_MEDIA_BUTTONS = 5;
        /**
         * Indices into builder.actions for the collapsed view; null means no buttons, and the
         * pre-Lollipop compact layout uses at most the first three.
         */
        public int[] mActionsToShowInCompact = null;
        public MediaSessionCompat.Token mToken;
        public PendingIntent mCancelButtonIntent;
        public boolean mShowCancelButton;

        public MediaStyle() {
        }

        public MediaStyle(NotificationCompat.Builder builder) {
            setBuilder(builder);
        }

        public MediaStyle setShowActionsInCompactView(int... actions) {
            mActionsToShowInCompact = actions;
            return this;
        }

        public MediaStyle setMediaSession(MediaSessionCompat.Token token) {
            mToken = token;
            return this;
        }

        /**
         * The flag is stored only below Lollipop; on API 21+ this call leaves it unchanged, so no
         * cancel button or ongoing flag follows from it.
         */
        public MediaStyle setShowCancelButton(boolean show) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mShowCancelButton = show;
            }
            return this;
        }

        public MediaStyle setCancelButtonIntent(PendingIntent pendingIntent) {
            mCancelButtonIntent = pendingIntent;
            return this;
        }

        /**
         * On API 21+ the platform style is installed with the stored indices and token; below
         * that, this method only marks the notification ongoing when the cancel button is shown.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        @Override
        public void apply(NotificationBuilderWithBuilderAccessor builder) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.getBuilder().setStyle(applyToMediaStyle(new Notification.MediaStyle()));
            } else if (mShowCancelButton) {
                builder.getBuilder().setOngoing(true);
            }
        }

        /**
         * Copies only what was set, so a null index array or null token leaves the platform
         * style's defaults; the compat token is unwrapped to the framework MediaSession.Token.
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        public Notification.MediaStyle applyToMediaStyle(Notification.MediaStyle style) {
            if (mActionsToShowInCompact != null) {
                style.setShowActionsInCompactView(mActionsToShowInCompact);
            }
            if (mToken != null) {
                style.setMediaSession((MediaSession.Token) mToken.getToken());
            }
            return style;
        }

        /**
         * Returning null on API 21+ lets the platform render the collapsed view from the
         * MediaStyle set in apply; older releases get the hand-built compact template.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        @Override
        public RemoteViews makeContentView(NotificationBuilderWithBuilderAccessor builder) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return null;
            }
            return buildCompactContentView();
        }

        /**
         * Same split as makeContentView, with the literal 21 standing for Lollipop; older releases
         * get the expanded template with up to five buttons.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        @Override
        public RemoteViews makeBigContentView(NotificationBuilderWithBuilderAccessor builder) {
            if (Build.VERSION.SDK_INT >= 21) {
                return null;
            }
            return buildExpandedContentView();
        }

        /**
         * Three or fewer buttons use the narrow template: 3 actions give the narrow layout, and 4
         * or 5 give the wide one.
         */
        public int getExpandedLayoutId(int actionCount) {
            if (actionCount <= 3) {
                return R.layout.notification_template_big_media_narrow;
            } else {
                return R.layout.notification_template_big_media;
            }
        }

        public int getCompactLayoutId() {
            return R.layout.notification_template_media;
        }

        /**
         * Starts from the base compact template and clears the action container. It then adds one
         * button per compact index and switches between the end padder and the cancel button.
         */
        public RemoteViews buildCompactContentView() {
            RemoteViews remoteViews = makeContentView(false, getCompactLayoutId(), true);
            int numActions = builder.actions.size();
            // A four-entry index array is cut to three; a null array yields zero buttons.
            int numActionsInCompact = mActionsToShowInCompact == null
                    ? 0 : Math.min(mActionsToShowInCompact.length, 3);
            remoteViews.removeAllViews(R.id.media_actions);
            if (numActionsInCompact > 0) {
                for (int i = 0; i < numActionsInCompact; i++) {
                    // The check compares the loop position, not the stored index, with the action
                    // count: with two actions and three compact entries it throws at i = 2.
                    if (i >= numActions) {
                        throw new IllegalArgumentException(String.format(
                                "setShowActionsInCompactView: action %d out of bounds (max %d)",
                                i, numActions - 1));
                    }

                    final NotificationCompat.Action action = builder.actions
                            .get(mActionsToShowInCompact[i]);
                    final RemoteViews button = buildActionButton(action);
                    remoteViews.addView(R.id.media_actions, button);
                }
            }
            // Showing the cancel button hides the end padder, so the two never appear together.
            // The button's alpha comes from an integer resource, and a click sends
            // mCancelButtonIntent.
            if (mShowCancelButton) {
                remoteViews.setViewVisibility(R.id.end_padder, View.GONE);
                remoteViews.setViewVisibility(R.id.cancel_action, View.VISIBLE);
                remoteViews.setOnClickPendingIntent(R.id.cancel_action, mCancelButtonIntent);
                remoteViews.setInt(R.id.cancel_action, "setAlpha",
                        builder.context.getResources().getInteger(
                                R.integer.cancel_button_image_alpha));
            } else {
                remoteViews.setViewVisibility(R.id.end_padder, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.cancel_action, View.GONE);
            }
            return remoteViews;
        }

        public RemoteViews buildExpandedContentView() {
            // Caps buttons at MAX_MEDIA_BUTTONS and takes actions in list order: seven actions
            // give five buttons, indices 0 to 4, and since 5 > 3 the wide layout.
            final int numActions = Math.min(builder.actions.size(),
                    MediaStyle.MAX_MEDIA_BUTTONS);
            RemoteViews big = makeContentView(false, getExpandedLayoutId(numActions),
                    false);
            big.removeAllViews(R.id.media_actions);
            if (numActions > 0) {
                for (int i = 0; i < numActions; i++) {
                    final RemoteViews button = buildActionButton(builder.actions.get(i));
                    big.addView(R.id.media_actions, button);
                }
            }
            // The expanded template has no end padder to toggle here; the cancel button is only
            // shown or hidden.
            if (mShowCancelButton) {
                big.setViewVisibility(R.id.cancel_action, View.VISIBLE);
                big.setInt(R.id.cancel_action, "setAlpha",
                        builder.context.getResources().getInteger(
                                R.integer.cancel_button_image_alpha));
                big.setOnClickPendingIntent(R.id.cancel_action, mCancelButtonIntent);
            } else {
                big.setViewVisibility(R.id.cancel_action, View.GONE);
            }
            return big;
        }

        /**
         * Inflates one button layout per action, using the app's package name. An action without a
         * PendingIntent still shows its icon but gets no click handler.
         */
        private RemoteViews buildActionButton(NotificationCompat.Action action) {
            final boolean tombstone = (action.getActionIntent() == null);
            RemoteViews button = new RemoteViews(builder.context.getPackageName(),
                    R.layout.notification_media_action);
            button.setImageViewResource(R.id.action0, action.getIcon());
            if (! tombstone) {
                button.setOnClickPendingIntent(R.id.action0, action.getActionIntent());
            }
            // The content description is set only from API 15 (ICE_CREAM_SANDWICH_MR1).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                button.setContentDescription(R.id.action0, action.getTitle());
            }
            return button;
        }


        /**
         * Reads the session token back out of a posted Notification's extras and returns null when
         * the extras or the token are absent.
         */
        public static MediaSessionCompat.Token extractMediaSessionToken(Notification notif) {
            MediaSessionCompat.Token token = null;
            Bundle extras = NotificationCompat.getExtras(notif);
            if (extras != null) {
                // On API 21+ a framework token Parcelable is stored under EXTRA_MEDIA_SESSION, and
                // fromToken wraps it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Parcelable tokenParcelable = extras.getParcelable(Notification.EXTRA_MEDIA_SESSION);
                    if (tokenParcelable != null) {
                        token = MediaSessionCompat.Token.fromToken(tokenParcelable);
                    }
                } else {
                    // Older releases keep a raw binder under the "android.mediaSession" key; it is
                    // written into a fresh Parcel and read back through the token's CREATOR.
                    IBinder tokenIBinder = BundleUtils.getBinder(extras, "android.mediaSession");
                    if (tokenIBinder != null) {
                        Parcel p = Parcel.obtain();
                        p.writeStrongBinder(tokenIBinder);
                        // The read position must be rewound to 0 after writing, or
                        // createFromParcel would start past the binder; the parcel is recycled
                        // once the token exists.
                        p.setDataPosition(0);
                        token = MediaSessionCompat.Token.CREATOR.createFromParcel(p);
                        p.recycle();
                    }
                }
            }
            return token;
        }
    }



    /**
     * Media style for notifications that also carry app-supplied custom views: the custom view
     * goes into the media templates that hold the action buttons, and from API 21 the media
     * background color is applied.
     */
    public static class DecoratedCustomMediaStyle extends MediaStyle {

        /**
         * API 24+ hands everything to the platform DecoratedMediaCustomViewStyle with the same
         * compact actions and token; older releases behave like MediaStyle.
         */
        @Override
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public void apply(NotificationBuilderWithBuilderAccessor builder) {
            if (Build.VERSION.SDK_INT >= 24) {
                builder.getBuilder().setStyle(applyToMediaStyle(
                        new Notification.DecoratedMediaCustomViewStyle()));
            } else {
                super.apply(builder);
            }
        }

        @Override
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public RemoteViews makeBigContentView(NotificationBuilderWithBuilderAccessor builder) {
            if (Build.VERSION.SDK_INT >= 24) {
                return null;
            }
            // Falls back to the normal content view when no big view was set; with neither, it
            // returns null and builds no template.
            RemoteViews bigContentView = this.builder.getBigContentView() != null
                    ? this.builder.getBigContentView() :
                    this.builder.getContentView();
            if (bigContentView == null) {
                return null;
            }
            RemoteViews remoteViews = buildExpandedContentView();
            buildIntoRemoteViews(remoteViews, bigContentView);
            if (Build.VERSION.SDK_INT >= 21) {
                applyBackgroundColor(remoteViews);
            }
            return remoteViews;
        }

        @Override
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public RemoteViews makeContentView(NotificationBuilderWithBuilderAccessor builder) {
            if (Build.VERSION.SDK_INT >= 24) {
                return null;
            }
            RemoteViews contentView = this.builder.getContentView();
            boolean customContent = contentView != null;
            // On API 21 to 23 a compact view is built and colored when either custom view exists,
            // even if only the big one does. Below 21 the view is built, but it is returned only
            // when a custom content view exists; otherwise the result is null.
            if (Build.VERSION.SDK_INT >= 21) {
                if (customContent || this.builder.getBigContentView() != null) {
                    RemoteViews remoteViews = buildCompactContentView();
                    if (customContent) {
                        buildIntoRemoteViews(remoteViews, this.builder.getContentView());
                    }
                    applyBackgroundColor(remoteViews);
                    return remoteViews;
                }
            } else {
                RemoteViews remoteViews = buildCompactContentView();
                if (customContent) {
                    buildIntoRemoteViews(remoteViews, this.builder.getContentView());
                    return remoteViews;
                }
            }
            return null;
        }

        /**
         * Heads-up uses the expanded template, taking the custom view from the heads-up view, or
         * else from the content view.
         */
        @Override
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public RemoteViews makeHeadsUpContentView(NotificationBuilderWithBuilderAccessor builder) {
            if (Build.VERSION.SDK_INT >= 24) {
                return null;
            }
            RemoteViews headsUpContentView = this.builder.getHeadsUpContentView() != null
                    ? this.builder.getHeadsUpContentView() :
                    this.builder.getContentView();
            if (headsUpContentView == null) {
                return null;
            }
            RemoteViews remoteViews = buildExpandedContentView();
            buildIntoRemoteViews(remoteViews, headsUpContentView);
            if (Build.VERSION.SDK_INT >= 21) {
                applyBackgroundColor(remoteViews);
            }
            return remoteViews;
        }

        /**
         * Uses the builder's color unless it is COLOR_DEFAULT, in which case it uses a default
         * media color resource; the color paints the root content container.
         */
        private void applyBackgroundColor(RemoteViews result) {
            int backgroundColor;
            if (this.builder.getColor() != Notification.COLOR_DEFAULT) {
                backgroundColor = this.builder.getColor();
            } else {
                backgroundColor = this.builder.context.getResources().getColor(
                        R.color.notification_material_background_media_default_color);
            }
            result.setInt(R.id.status_bar_latest_event_content, "setBackgroundColor",
                    backgroundColor);
        }

        /**
         * The custom compact template is chosen only when a content view exists; without custom
         * content the layout matches plain MediaStyle.
         */
        @Override
        public int getCompactLayoutId() {
            return builder.getContentView() != null
                    ? R.layout.notification_template_media_custom : super.getCompactLayoutId();
        }

        /**
         * Uses the parent's three-button threshold but always picks the custom-view variants.
         */
        @Override
        public int getExpandedLayoutId(int actionCount) {
            return actionCount <= 3 ? R.layout.notification_template_big_media_narrow_custom
                    : R.layout.notification_template_big_media_custom;
        }
    }
}
