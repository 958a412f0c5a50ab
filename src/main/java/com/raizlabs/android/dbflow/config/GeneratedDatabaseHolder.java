/*
 * Builds the app's one database definition and registers each table's model adapter with both the
 * definition and the holder, so model classes can be resolved to this database.
 */
package com.raizlabs.android.dbflow.config;

import com.mm.michat.chat.model.OtherUserModel_Adapter;

import unnamed.ImageCacheModelAdapter;
import unnamed.MyUserInfoForSelfModelAdapter;
import unnamed.PersonalHintTimeAdapter;
import unnamed.PersonalInfoAdapter;
import unnamed.PersonalListBeanAdapter;
import unnamed.SearchLabelAdapter;
import unnamed.UserInputStateAdapter;

/**
 * The app's database holder, in the place DBFlow's annotation processor puts it: FlowManager.init
 * loads it by this name. Its one database holds the tables of the generated model adapters.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        // The instance is not kept in a field; each addModelAdapter call in its constructor passes
        // the holder along with the adapter.
        new AppDatabase(this);
    }

    static final class AppDatabase extends DatabaseDefinition {
        AppDatabase(DatabaseHolder holder) {
            // Every adapter is built against the holder and this definition; adding a table model
            // means adding one more line of this form.
            addModelAdapter(new OtherUserModel_Adapter(holder, this), holder);
            addModelAdapter(new PersonalHintTimeAdapter(holder, this), holder);
            addModelAdapter(new ImageCacheModelAdapter(holder, this), holder);
            addModelAdapter(new PersonalListBeanAdapter(holder, this), holder);
            addModelAdapter(new UserInputStateAdapter(holder, this), holder);
            addModelAdapter(new MyUserInfoForSelfModelAdapter(holder, this), holder);
            addModelAdapter(new PersonalInfoAdapter(holder, this), holder);
            addModelAdapter(new SearchLabelAdapter(holder, this), holder);
        }

        @Override
        public String getDatabaseName() {
            // The name the database is opened under; a different name means a different database.
            return "AppDatabase";
        }

        @Override
        public int getDatabaseVersion() {
            // Schema version 1; raising it is what marks devices that already hold the database
            // for an upgrade.
            return 1;
        }
    }
}
