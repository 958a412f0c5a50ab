/*
 * Holds the data for a launcher shortcut and turns it into either a platform ShortcutInfo on API
 * 25 and up or extras on a legacy install-shortcut Intent. Builder fills one instance in place,
 * and build returns that same instance after checking that a label and at least one intent are
 * set. getIntent and populateLegacyIntent use the last intent in the array, while toShortcutInfo
 * passes the whole array and copies only the optional fields that are present.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.VisibleForTesting;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.TextUtils;

import java.util.Arrays;

public class ShortcutInfoCompat
{
	public Context context;
	public ComponentName activity;
	public String shortcutId;
	public CharSequence longLabel;
	public CharSequence disabledMessage;
	public CharSequence label;
	public Intent[] intents;
	public IconCompat icon;
	/**
	 * Read only by populateLegacyIntent, where it makes the activity or application icon go along
	 * with icon.
	 */
	public boolean iconFromActivity;
	
	public ShortcutInfoCompat()
	{
		
	}
	
	public static class Builder
	{
		/**
		 * Every setter writes into this one object, so calling setters after build also changes
		 * the instance build returned.
		 */
		public final ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat();
		
		public Builder(@NonNull Context context, @NonNull String shortcutId)
		{
			shortcutInfo.context = context;
			shortcutInfo.shortcutId = shortcutId;
		}
		
		@NonNull
		public Builder setDisabledMessage(@NonNull CharSequence disabledMessage)
		{
			shortcutInfo.disabledMessage = disabledMessage;
			return this;
		}
		
		@NonNull
		public Builder setLongLabel(@NonNull CharSequence longLabel)
		{
			shortcutInfo.longLabel = longLabel;
			return this;
		}
		
		@NonNull
		public Builder setShortLabel(@NonNull CharSequence shortLabel)
		{
			shortcutInfo.label = shortLabel;
			return this;
		}
		
		@NonNull
		public Builder setIntent(@NonNull Intent intent)
		{
			return setIntents(new Intent[]{intent});
		}
		
		@NonNull
		public Builder setIntents(@NonNull Intent[] intents)
		{
			shortcutInfo.intents = intents;
			return this;
		}
		
		@NonNull
		public Builder setIcon(IconCompat icon)
		{
			shortcutInfo.icon = icon;
			return this;
		}
		
		@NonNull
		public Builder setActivity(@NonNull ComponentName activity)
		{
			shortcutInfo.activity = activity;
			return this;
		}
		
		public Builder setIconFromActivity()
		{
			shortcutInfo.iconFromActivity = true;
			return this;
		}
		
		@NonNull
		public ShortcutInfoCompat build()
		{
			// Only the label and the intents are checked: null or empty label text fails first,
			// then a null or empty intent array.
			if(TextUtils.isEmpty(shortcutInfo.label))
			{
				throw new IllegalArgumentException("Shortcut much have a non-empty label");
			}
			else if(shortcutInfo.intents == null || shortcutInfo.intents.length == 0)
			{
				throw new IllegalArgumentException("Shortcut much have an intent");
			}
			else
			{
				return shortcutInfo;
			}
		}
	}
	
	@Nullable
	public CharSequence getLongLabel()
	{
		return longLabel;
	}
	
	@NonNull
	public String getShortcutId()
	{
		return shortcutId;
	}
	
	@Nullable
	public ComponentName getActivity()
	{
		return activity;
	}
	
	@NonNull
	public CharSequence getLabel()
	{
		return label;
	}
	
	@NonNull
	public Intent[] getIntents()
	{
		// The new array keeps callers from replacing entries in the stored one, but the Intent
		// objects themselves are shared.
		return Arrays.copyOf(intents, intents.length);
	}

	@NonNull
	public Intent getIntent()
	{
		// Relies on the non-empty array that build requires.
		return intents[intents.length - 1];
	}

	@Nullable
	public CharSequence getDisabledMessage()
	{
		return disabledMessage;
	}
	
	@RequiresApi(25)
	public ShortcutInfo toShortcutInfo()
	{
		ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, shortcutId)
			.setShortLabel(label)
			.setIntents(intents);
		
		IconCompat iconCompat = icon;
		// Optional fields are set only when present, so an empty long label or disabled message is
		// left off rather than set to empty text.
		if(iconCompat != null)
		{
			builder.setIcon(iconCompat.toIcon());
		}
		
		if(!TextUtils.isEmpty(longLabel))
		{
			builder.setLongLabel(longLabel);
		}
		
		if(!TextUtils.isEmpty(disabledMessage))
		{
			builder.setDisabledMessage(disabledMessage);
		}
		
		if(activity != null)
		{
			builder.setActivity(activity);
		}
		
		return builder.build();
	}
	
	@VisibleForTesting
	public Intent populateLegacyIntent(Intent intent)
	{
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intents[intents.length - 1]).putExtra(Intent.EXTRA_SHORTCUT_NAME, label.toString());

		if(icon != null)
		{
			Drawable activityIcon = null;
			// With iconFromActivity unset, activityIcon stays null and is passed as null to
			// addToShortcutIntent.
			if(iconFromActivity)
			{
				PackageManager pm = context.getPackageManager();
				if(activity != null)
				{
					try
					{
						activityIcon = pm.getActivityIcon(activity);
					}
					catch(PackageManager.NameNotFoundException e)
					{
						// falls back to the application icon below
					}
				}
				
				// Reached when no activity is set or its icon was not found, so the application
				// icon is used instead.
				if(activityIcon == null)
				{
					activityIcon = context.getApplicationInfo().loadIcon(pm);
				}
			}
			icon.addToShortcutIntent(intent, activityIcon, context);
		}
		
		return intent;
	}
}
