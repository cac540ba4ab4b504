/*
 * Wires up the app process once at start: telemetry, Crashlytics logging, saved-state handling for
 * `Bridge`, and a tree of Dagger components, and it owns the lifecycle of the user database.
 * `onCreate` starts the `TelemetryManager` and binds it into the root `AppComponent`. Every other
 * component is then built from `AppComponent`, either directly or through the current
 * `DatasetComponent`. `rebuildWithNewUser` replaces the dataset-dependent component fields
 * together. `prepareDatabase` copies the question, case study and paper tables from the bundled
 * dataset database into the user database whenever the recorded dataset name or version differs.
 * Subclasses supply the `TestTypeConfig` and may override the factory methods to swap in other
 * component graphs.
 */
package uk.co.dalsanor.learn2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDexApplication;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.livefront.bridge.Bridge;
import com.livefront.bridge.SavedStateHandler;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.picasso.Picasso;

import dagger.BindsInstance;
import dagger.Component;
import dagger.Provides;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;
import javax.inject.Scope;
import javax.inject.Singleton;

import org.threeten.bp.Instant;
import org.threeten.bp.temporal.ChronoUnit;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.imagitechlibrary.SafeDatabaseUtils;
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel;
import uk.co.dalsanor.learn2.ads.AdConsentManager;
import uk.co.dalsanor.learn2.ads.ConsentApi;
import uk.co.dalsanor.learn2.ads.NoAdsConsentManager;
import uk.co.dalsanor.learn2.ads.NoOpConsentApi;
import uk.co.dalsanor.learn2.dagger.VoiceoverComponent;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.ApprenticeTrackingInfo;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTracker;
import uk.co.dalsanor.learn2.menu.book.QuestionBookFragment;
import uk.co.dalsanor.learn2.questionsession.SessionScorer;
import uk.co.dalsanor.learn2.questionsession.SessionScorerImpl;
import uk.co.dalsanor.learn2.questionsession.data.QuestionState;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.registration.IRegistrationUpdateData;
import uk.co.dalsanor.learn2.registration.IRegistrationUserData;
import uk.co.dalsanor.learn2.registration.RegistrationApi;
import uk.co.dalsanor.learn2.registration.RegistrationApiImpl;
import uk.co.dalsanor.learn2.registration.RegistrationNavigator;
import uk.co.dalsanor.learn2.registration.RegistrationNavigatorImpl;
import uk.co.dalsanor.learn2.registration.RegistrationWorkScheduler;
import uk.co.dalsanor.learn2.telemetry.TelemetryProvider;
import uk.co.dalsanor.learn2.voiceover.DriverTheoryVoiceoverUrlGetter;
import uk.co.dalsanor.learn2.voiceover.VoiceoverPlayerImpl;
import uk.co.dalsanor.mathete.accessibility.AccessibilityPlaybackListener;
import uk.co.dalsanor.mathete.accessibility.MediaUrlGetter;
import uk.co.dalsanor.mathete.model.QuestionProgress;
import uk.co.dalsanor.mathete.model.Session;
import uk.co.dalsanor.mathete.voiceoverplayer.question.IQuestionVoiceoverPlayer;
import uk.co.dalsanor.telemetry.api.firebase.FirebaseApi;
import uk.co.dalsanor.telemetry.appsflyer.AppsFlyerApi;
import uk.co.dalsanor.telemetry.core.SettingsSetter;
import uk.co.dalsanor.telemetry.core.TelemetryApi;
import uk.co.dalsanor.telemetry.core.TelemetryManager;
import uk.co.dalsanor.telemetry.restarter.AppRestarter;

/**
 * Base Application class providing common functionality across the different build types.
 */
public abstract class MyApplicationBase extends MultiDexApplication implements TelemetryProvider, androidx.work.Configuration.Provider {
    /**
     * Returns true only when `Build.FINGERPRINT` is the literal "robolectric". `onCreate` uses it
     * to skip registering `FirebaseApi` and to skip the Crashlytics tree and activity hooks.
     */
    public static boolean isRanByRobolectric(){
        return "robolectric".equals(Build.FINGERPRINT);
    }

    public Timber.DebugTree debugTree;

    public MyApplicationBase(){
    }

    /**
     * Returns a SavedStateHandler for functionality in the {@link StateManager}.
     */
    public SavedStateHandler getSavedStateHandler() {
        // Returns the single final handler that `onCreate` passes to `Bridge.initialize`, so
        // callers see the same instance that `Bridge` uses.
        return savedStateHandler;
    }

    /**
     * Order matters here. The `TelemetryManager` must be started before `AppComponent` is created,
     * because it is bound into it. `appComponent` must be assigned before any `create*` method or
     * `rebuildWithNewUser` runs, because each of those builds from it or from a component built
     * from it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // This runs first so the LeakCanary analyzer process returns before any app setup.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        setupLeakCanary();

        // Initialises the ThreeTen backport time zone data for the process, before the app uses
        // its date-time types.
        AndroidThreeTen.init(this);

        // Before restarting the app, the restarter shows a long toast. A failed restart is only
        // logged as a warning, so the app keeps running with its current settings.
        AppRestarter appRestarter = new AppRestarter();
        appRestarter.setListener(new AppRestarter.Listener() {
            @Override
            public void onPreRestart() {
                Toast.makeText(
                        MyApplicationBase.this,
                        "Switching off in-app tracking requires a restart. Restarting app now.",
                        Toast.LENGTH_LONG)
                    .show();
            }

            @Override
            public void onRestartFailed() {
                Timber.w("App restart due to in-app tracking failed");
            }
        });

        // Adapts `UserPreferences` to the telemetry library, so consent is read, stored and
        // cleared in the app's own preferences.
        SettingsSetter settingsSetter = new SettingsSetter() {
            @Override public boolean isInAppTrackingEnabled() {
                return UserPreferences.getInAppTrackingEnabled(MyApplicationBase.this);
            }

            @Override public boolean hasSetInAppTrackingConsent() {
                return UserPreferences.hasSetInAppTrackingConsent(MyApplicationBase.this);
            }

            @Override public void setInAppTrackingEnabled(boolean enabled) {
                UserPreferences.setInAppTrackingEnabled(MyApplicationBase.this, enabled);
            }

            @Override public void clearInAppTrackingSettings() {
                UserPreferences.clearInAppTrackingConsent(MyApplicationBase.this);
            }
        };

        TelemetryManager.Builder telemetryManagerBuilder = new TelemetryManager.Builder(this, settingsSetter);
        // `FirebaseApi` is added only outside Robolectric, and `AppsFlyerApi` only in the
        // all-in-one variant. Under Robolectric in any other variant, the builder therefore
        // receives an empty array.
        List<TelemetryApi> telemetryApis = new ArrayList<>();
        if (!isRanByRobolectric()) {
            telemetryApis.add(new FirebaseApi());
        }

        if (VariantUtils.isAllInOne()) {
            telemetryApis.add(new AppsFlyerApi(TelemetryConstants.appFlyerKey));
        }

        telemetryManagerBuilder.setAppRestarter(appRestarter);
        telemetryManagerBuilder.setApis(telemetryApis.toArray(new TelemetryApi[0]));

        // `start()` returns the manager. It is bound with `@BindsInstance`, so
        // `getTelemetryManager` later returns this same instance.
        TelemetryManager telemetryManager = telemetryManagerBuilder.start();
        appComponent = DaggerMyApplicationBase_AppComponent.factory().create(this, telemetryManager);

        // This is built before the first `rebuildWithNewUser`. On that first call
        // `datasetComponent` is still null, so `closeCurrentDbIfNeeded` closes nothing.
        inAppPurchaseComponent = createInAppPurchaseComponent();
        rebuildWithNewUser();

        // The registration component reads `registrationUrlBase`, which was set by the field
        // initializer during construction. Changing that field later does not affect the component
        // built here.
        selectTypeComponent = createSelectTypeComponent();
        registrationComponent = createRegistrationComponent();

        // On every activity start, the callback records the activity's local class name under the
        // Crashlytics key "last_screen", so crash reports carry the most recently started screen.
        if (!isRanByRobolectric()) {
            Timber.plant(new CrashlyticsTree());
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    if (!MyApplicationBase.isRanByRobolectric()) {
                        FirebaseCrashlytics.getInstance().setCustomKey("last_screen", activity.getLocalClassName());
                    }
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }
            });
        }

        // These flags are reset on each process start, so the once-on-metered permission and the
        // expired-dialog flag last only for one run of the app.
        UserPreferences.setDataAllowOnceMeteredConnection(this, false);
        UserPreferences.setExpiredDialogShownThisSession(this, false);

        // The first-launch flag is written once. The launch count below is incremented on every
        // `onCreate` that gets past the LeakCanary analyzer check.
        if (UserPreferences.isFirstTimeLaunch(this)) {
            UserPreferences.setFirstTimeLaunch(this);
        }

        UserPreferences.incrementLaunchCount(this);

        if (isBridgeSavedStateEnabled()) {
            Bridge.initialize(this, savedStateHandler);
        }

        // `Picasso.setSingletonInstance` throws if a singleton already exists. Any exception is
        // ignored, so startup continues with whichever instance is in place.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (Exception ignored) {
        }

        // Make sure to move the saved voiceover language id to the new id naming if necessary
        if (UserPreferences.hasVoiceoverSelected(this)) {
            VoiceoverLanguage storedLanguage = VoiceoverLanguageHelper.findLanguageByNameOrNull(UserPreferences.getVoiceoverLanguageId(this));
            // A null result means the stored id matches no known language name, so the preference
            // is left unchanged.
            if (storedLanguage != null) {
                UserPreferences.setVoiceoverLanguageId(this, storedLanguage.id);
            }
        }
    }

    /**
     * `Bridge` calls this for each object it saves or restores. Only `StateManager` targets are
     * handled, and all other targets are silently ignored. On restore the bundle may be null, and
     * it is passed through unchanged.
     */
    public final SavedStateHandler savedStateHandler = new SavedStateHandler() {
        @Override
        public void saveInstanceState(@NonNull Object target, @NonNull Bundle state) {
            if (target instanceof StateManager) {
                ((StateManager) target).saveState(state);
            }
        }

        @Override
        public void restoreInstanceState(@NonNull Object target, @Nullable Bundle state) {
            if (target instanceof StateManager) {
                ((StateManager) target).restoreState(state);
            }
        }
    };

    @Override
    public @NonNull TelemetryManager getTelemetryManager() {
        // Depends on `appComponent`, which exists only after `onCreate` has run.
        return appComponent.telemetryManager();
    }

    @Override
    public @NonNull Configuration getWorkManagerConfiguration() {
        // Builds a new default WorkManager configuration each time it is asked. No custom factory
        // or executor is set.
        return new Configuration.Builder().build();
    }

    public static boolean isBridgeSavedStateEnabled() {
        return true;
    }

    /**
     * These fields are public and mutable. `rebuildWithNewUser` replaces the dataset-dependent
     * ones, and any caller holding an earlier reference keeps the old graph.
     */
    public SelectTypeComponent selectTypeComponent;
    public AppComponent appComponent;
    public QuestionSearcherComponent questionSearcherComponent;
    public DatasetComponent datasetComponent;
    public InAppPurchaseComponent inAppPurchaseComponent;
    public BookActivityComponent bookActivityComponent;
    public SearchActivityComponent searchActivityComponent;
    public CustomiseTestActivityComponent customiseTestActivityComponent;
    public CategoryProgressComponent categoryProgressComponent;
    public OnlineUserComponent onlineUserComponent;
    /**
     * Null until `prepareDatabase` assigns it. The `userDatabaseHelper()` accessor prepares the
     * database lazily when the field is null.
     */
    public UserDatabaseHelper userDatabaseHelper;
    public RegistrationComponent registrationComponent;

    /**
     * Read once, at construction, from a system property with a built-in default.
     * `createRegistrationComponent` hands it to `RealRegistrationModule` as the registration API
     * base.
     */
    @NonNull
    public String registrationUrlBase = System.getProperty("learn2.registrationUrlBase", "https://register.theory-app.example/");

    /**
     * The old helper is closed first, and only if the dataset name changed. A new
     * `DatasetComponent` is then built from `appComponent`. The searcher is built next, and then
     * the child components. Search depends on `questionSearcherComponent`, so it must come after
     * it. The others depend on the new `datasetComponent`. Synchronized with the other database
     * methods, so a rebuild cannot interleave with `prepareDatabase`, `changeDataset` or
     * `clearUserProgressData`.
     */
    public synchronized void rebuildWithNewUser() {
        closeCurrentDbIfNeeded();

        datasetComponent = DaggerMyApplicationBase_DatasetComponent.builder().appComponent(appComponent).build();
        questionSearcherComponent = DaggerMyApplicationBase_DefaultQuestionSearcherComponent.builder()
                .datasetComponent(datasetComponent)
                .build();
        bookActivityComponent = createBookActivityComponent();
        searchActivityComponent = createSearchActivityComponent();
        customiseTestActivityComponent = createCustomiseTestActivityComponent();
        categoryProgressComponent = createCategoryProgressComponent();
        onlineUserComponent = DaggerOnlineUserComponent.builder()
                .datasetComponent(datasetComponent)
                .build();
    }

    /**
     * Does nothing when no `DatasetComponent` exists yet. The helper is closed only if its
     * original dataset name differs from the provider's current one. For example, a helper opened
     * for dataset A is closed once the provider reports B. If the name is still A, the helper
     * stays open.
     */
    public final void closeCurrentDbIfNeeded() {
        if (datasetComponent != null) {
            UserDatabaseHelper userDatabaseHelper = datasetComponent.userDbHelper();

            // Only close the previous database helper if the dataset has actually changed
            if (!userDatabaseHelper.getOriginalDatasetDatabaseName().equals(getDatasetNameProvider().getDatabaseName())) {
                userDatabaseHelper.close();
            }
        }
    }

    /**
     * Built from `appComponent`, so it must not be called before `onCreate` assigns it.
     */
    @NonNull
    public InAppPurchaseComponent createInAppPurchaseComponent() {
        return DaggerInAppPurchaseComponent.builder()
                .appComponent(appComponent)
                .build();
    }

    /**
     * Selects the no-ads graph, where consent goes through `NoAdsConsentManager` backed by a
     * `NoOpConsentApi`.
     */
    public SelectTypeComponent createSelectTypeComponent() {
        return DaggerMyApplicationBase_SelectTypeNoAdsComponent.builder()
                .appComponent(appComponent)
                .build();
    }

    @NonNull
    public RegistrationComponent createRegistrationComponent() {
        // Uses the real registration module with the current `registrationUrlBase`.
        return DaggerMyApplicationBase_RealRegistrationComponent.builder()
            .appComponent(appComponent)
            .realRegistrationModule(new RealRegistrationModule(registrationUrlBase))
            .build();
    }

    /**
     * Bound to whichever `datasetComponent` is current, so `rebuildWithNewUser` calls it again
     * after replacing that component.
     */
    public CategoryProgressComponent createCategoryProgressComponent() {
        return DaggerMyApplicationBase_DefaultCategoryProgressComponent.builder()
            .datasetComponent(datasetComponent)
            .build();
    }

    /**
     * Scope for `DatasetComponent`. Scoped bindings are shared within one built component and are
     * replaced when `rebuildWithNewUser` builds a new one.
     */
    @Scope
    public @interface DatasetScope {
    }

    /**
     * Returns a new default provider on each call. `closeCurrentDbIfNeeded` compares the open
     * helper's dataset against this, so an override changes which dataset counts as current.
     */
    @NonNull
    public DatasetDatabaseAssetsHelper.DatabaseNameProvider getDatasetNameProvider() {
        return new DatasetDatabaseAssetsHelper.DefaultDatabaseNameProvider();
    }

    @NonNull
    public ScreenNavigationManager createScreenNavigationManager(FragmentActivity activity) {
        // A new navigation manager is created for each call, tied to the given activity.
        return new ScreenNavigationManagerImpl(activity);
    }

    public SessionScorer getSessionScorer(UserDatabaseHelper userDatabaseHelper) {
        // Scores against the helper's sessions table, using the subclass's `TestTypeConfig`.
        return new SessionScorerImpl(userDatabaseHelper.getDbReferencer().getSessionsTable(), getTestTypeConfig());
    }

    public DatasetDatabaseAssetsHelper.DatabaseValidator getDatabaseSecurityChecker(){
        return new DatasetDatabaseAssetsHelper.DefaultDatabaseValidator();
    }

    /**
     * Supplied by each build type. `getSessionScorer` passes it to the scorer.
     */
    public abstract TestTypeConfig getTestTypeConfig();

    /**
     * Closes the current helper (if one is set), then prepares again. Components are not rebuilt
     * here, so `prepareDatabase` takes the helper from the existing `datasetComponent`.
     */
    public synchronized void changeDataset(){
        releaseUserDatabase(true);
        prepareDatabase();
    }

    /**
     * Clears any progress tracking data associated with the current user.
     */
    public synchronized void clearUserProgressData(){
        // `userDatabaseHelper` is dereferenced directly, so it must already be prepared. After the
        // wipe, components are rebuilt and the database is prepared again, which may recopy the
        // dataset. Then category progress is refreshed synchronously on the calling thread, unlike
        // the background refresh that `prepareDatabase` schedules.
        userDatabaseHelper.clearUserData(userDatabaseHelper.getWritableDatabase());

        this.rebuildWithNewUser();

        prepareDatabase();

        // The user's progress data has changed so recalculate the category progress for the user
        this.datasetComponent.datasetProvider().refreshCategoryProgressForUser();
    }

    /**
     * Closes only when asked and when a helper exists. The field is not cleared, so
     * `userDatabaseHelper()` will not prepare it again.
     */
    public final void releaseUserDatabase(boolean closeDatabases){
        if (this.userDatabaseHelper != null) {
            if (closeDatabases){
                userDatabaseHelper.close();
            }
        }
    }

    public synchronized void prepareDatabase(){
        // Passes false, so any existing helper is left open while the field is replaced.
        prepareDatabase(false);
    }

    /**
     * Requires `datasetComponent` to be non-null, which `onCreate` ensures through
     * `rebuildWithNewUser`. The steps are: read the bundled dataset version; on the first run,
     * reset the current dataset table; recopy the dataset tables if the name or version changed;
     * then schedule a background refresh of category progress.
     */
    public synchronized void prepareDatabase(boolean closeDatabases){
        releaseUserDatabase(closeDatabases);

        this.userDatabaseHelper = this.datasetComponent.userDbHelper();
        // Uses the same name provider as the user helper, so the version read below belongs to the
        // dataset that the user database will be compared against.
        DatasetDatabaseAssetsHelper datasetDbHelper = new DatasetDatabaseAssetsHelper(
                this,
                userDatabaseHelper.datasetNameProvider,
                new DatasetDatabaseAssetsHelper.AppDatabaseValidator(this)
        );
        int datasetVersion;
        // Opened only to read the SQLite user_version, and closed again by try-with-resources.
        try (SQLiteDatabase tempDb = datasetDbHelper.getWritableDatabase()){
            datasetVersion = tempDb.getVersion();
        }
        try(SQLiteDatabase userDatabase = userDatabaseHelper.getWritableDatabase()) {
            // Any failure while checking or copying is logged and swallowed. The method then goes
            // on to schedule the category progress refresh.
            try {
                // The first time a dataset is initialised, recreate the current dataset table
                if (!UserPreferences.isFirstTimeDatasetCleared(this)){
                    userDatabaseHelper.getDbReferencer().getCurrentDatasetTable().removeTable(userDatabase);
                    userDatabaseHelper.getDbReferencer().getCurrentDatasetTable().createTable(userDatabase);
                    UserPreferences.setFirstTimeDatasetCleared(MyApplicationBase.this, true);
                }

                // Reads the recorded dataset row. The cursor is closed by try-with-resources once
                // the comparison and any copy are done.
                try (Cursor datasetInfo = userDatabaseHelper.getDbReferencer().getCurrentDatasetTable().query(null, null, null)){
                    if (isDatasetChanging(datasetInfo, datasetVersion)){
                        clearAndCopyCurrentDataset(userDatabase, datasetVersion);
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "Unable to initialise database");
            }
        }

        // Runs the refresh on the IO scheduler and logs the outcome on the main thread.
        // `prepareDatabase` returns without waiting for it, and it runs even if the database block
        // above failed.
        Completable.fromAction(() -> MyApplicationBase.this.datasetComponent.datasetProvider().refreshCategoryProgressForUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                () -> Timber.d("Category progress refreshed"),
                error -> Timber.e(error, "Error refreshing category progress"));
    }

    /**
     * Returns false only when the cursor is non-null and both the stored dataset name and version
     * match the current provider name and the asset version. A null cursor always counts as a
     * change. For example, a stored version of 5 against an asset version of 6 returns true and
     * triggers a recopy.
     */
    public final boolean isDatasetChanging(Cursor datasetInfoCursor, int assetDbVersion) {
        if (datasetInfoCursor != null) {
            DatasetInfo currentDatasetInfo = userDatabaseHelper.getDbReferencer().getCurrentDatasetTable().constructItem(datasetInfoCursor);

            if (currentDatasetInfo.getDatasetName().equals(userDatabaseHelper.datasetNameProvider.getDatabaseName())
                    && currentDatasetInfo.getDatasetVersion() == assetDbVersion) {
                return false;
            }
        }
        return true;
    }

    /**
     * SQLite refuses ATTACH and DETACH inside a transaction, so the attach comes before
     * `beginTransaction` and the detach after `endTransaction`. The asset file path is resolved in
     * the app's databases directory under the dataset name.
     */
    public final void clearAndCopyCurrentDataset(SQLiteDatabase userDatabase, int datasetVersion) {
        String datasetName = userDatabaseHelper.datasetNameProvider.getDatabaseName();
        // Get the full file path of the asset database on disk
        String assetDatabaseFilePath = getDatabasePath(datasetName).getPath();

        // Attach the asset database to the user database
        userDatabase.execSQL("ATTACH '" + assetDatabaseFilePath + "' AS dataset");

        // Clear out the user data from the tables that were replaced, then insert from the attached
        // dataset version
        String questionsTableName = userDatabaseHelper.getTheoryQuestionsTable().getTableName();
        // Table names come from the helper, so the same names are used for the user tables and for
        // the attached "dataset" schema.
        String caseStudyTableName = userDatabaseHelper.getCaseStudiesTable().getTableName();
        String paperTableName = userDatabaseHelper.getPapersTable().getTableName();

        // The deletes, inserts and dataset row write are all-or-nothing. If any statement throws,
        // `endTransaction` runs without `setTransactionSuccessful`, so everything rolls back and
        // the exception propagates to the catch block in `prepareDatabase`.
        userDatabase.beginTransaction();
        try {
            userDatabase.execSQL("DELETE FROM " + questionsTableName);
            userDatabase.execSQL("DELETE FROM " + caseStudyTableName);
            userDatabase.execSQL("DELETE FROM " + paperTableName);
            // `INSERT ... SELECT *` copies columns by position, so each user table must have the
            // same column order as its dataset counterpart.
            userDatabase.execSQL("INSERT INTO " + questionsTableName + " SELECT * FROM dataset." + questionsTableName);
            userDatabase.execSQL("INSERT INTO " + caseStudyTableName + " SELECT * FROM dataset." + caseStudyTableName);
            userDatabase.execSQL("INSERT INTO " + paperTableName + " SELECT * FROM dataset." + paperTableName);

            // Keeps a single row with id 1 that records the dataset name and version. It is
            // inserted when the table is empty and updated otherwise, and `isDatasetChanging`
            // compares against it on the next prepare.
            if (SafeDatabaseUtils.queryNumEntriesSafely(userDatabase, "current_dataset") == 0) {
                userDatabaseHelper.getDbReferencer().getCurrentDatasetTable().addItem(
                        new DatasetInfo(1, datasetName, datasetVersion));
            } else {
                userDatabaseHelper.getDbReferencer().getCurrentDatasetTable().updateItem(
                        new DatasetInfo(1, datasetName, datasetVersion));
            }
            userDatabase.setTransactionSuccessful();
        } finally {
            userDatabase.endTransaction();
        }
        userDatabase.execSQL("DETACH dataset");
    }


    public UsageTracker getUsageTracker() {
        // Comes from `onlineUserComponent`, which `rebuildWithNewUser` replaces, so later calls
        // may return a tracker from a newer graph.
        return onlineUserComponent.usageTracker();
    }


    public UserDatabaseHelper userDatabaseHelper(){
        // Prepares the database lazily on first access. That call also schedules the background
        // category refresh.
        if (userDatabaseHelper == null){
            prepareDatabase();
        }

        return userDatabaseHelper;
    }

    /**
     * Held in memory only, so it starts false in every new process.
     */
    public boolean didAskErrorReportingThisSession = false;


    public boolean didAskErrorReportingThisSession(){
        return didAskErrorReportingThisSession;
    }

    public void setDidAskErrorThisSession() {
        this.didAskErrorReportingThisSession = true;
    }

    /**
     * Each throwable is recorded as a non-fatal Crashlytics exception. Messages at DEBUG level or
     * above are added as "tag: message" breadcrumbs. VERBOSE messages are dropped, and a null tag
     * is concatenated as the text "null".
     */
    public static class CrashlyticsTree extends Timber.Tree {
        @Override
        public void log(int priority, String tag, @NonNull String message, Throwable t) {
            if (t != null) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
            if (priority >= Log.DEBUG) {
                FirebaseCrashlytics.getInstance().log(tag + ": " + message);
            }
        }
    }

    /**
     * Held in memory only, so a new process always reports that it has not splashed yet.
     */
    public boolean appHasSplashed = false;

    public boolean isSplashLoadedAlready() {
        return appHasSplashed;
    }

    public void setAppHasSplashed(){
        this.appHasSplashed = true;
    }

    public RegistrationWorkScheduler registrationScheduler = new RegistrationWorkScheduler();

    public RefWatcher refWatcher;

    public final void setupLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }

        // `refWatcher` stays null when the method returns early in the analyzer process.
        refWatcher = LeakCanary.install(this);
    }

    public BookActivityComponent createBookActivityComponent() {
        // Bound to the current `datasetComponent`, so `rebuildWithNewUser` recreates it after each
        // dataset rebuild.
        return DaggerMyApplicationBase_DefaultQuestionBookActivityComponent.builder()
                .datasetComponent(datasetComponent)
                .build();
    }

    public SearchActivityComponent createSearchActivityComponent() {
        // Depends on `questionSearcherComponent`, so it must be called after that component has
        // been assigned.
        return DaggerMyApplicationBase_DefaultSearchActivityComponent.builder()
                .questionSearcherComponent(questionSearcherComponent)
                .build();
    }

    public final CustomiseTestActivityComponent createCustomiseTestActivityComponent() {
        // Final, so subclasses cannot swap this graph. It builds from the current
        // `datasetComponent`.
        return DaggerMyApplicationBase_DefaultCategoryActivityComponent.builder()
                .datasetComponent(datasetComponent)
                .build();
    }

    public QuestionWizardModel.OnRequestMarkAllCallback getMarkAllCallback(ScreenNavigationManager navigationManager) {
        // Always allows mark-all. `onDisallow` is empty, so the `Runnable` passed to it never
        // runs.
        return new QuestionWizardModel.OnRequestMarkAllCallback() {
            @Override
            public boolean shouldAllow() {
                return true;
            }

            @Override
            public void onDisallow(FragmentActivity activity, Runnable onDisallow) {
            }
        };
    }

    /**
     * Root singleton graph. It exposes only the context and the `TelemetryManager` bound through
     * its factory. The registration, select-type, voiceover and dataset components depend on it
     * directly, and the rest depend on it through `DatasetComponent`.
     */
    @Singleton
    @Component
    public interface AppComponent {
        /*
         * Expose the context, as we might be asked for it. If you need database access, use
         * MyApplicationBase userDatabaseHelper() instead.
         */
        Context context();

        TelemetryManager telemetryManager();

        @Component.Factory
        interface Factory {
            AppComponent create(@BindsInstance Context context, @BindsInstance TelemetryManager telemetryManager);
        }
    }

    public static RefWatcher getRefWatcher(MyApplicationBase application) {
        // Null when LeakCanary was not installed because the process was the analyzer process.
        return application.refWatcher;
    }

    /**
     * Does nothing on every callback, and returns -1 as its subscription id.
     */
    public static class NoOpUsageTracker implements UsageTracker {
        @Override
        public void onUserInteraction() {
        }

        @Override
        public void open() {
        }

        @Override
        public void openWithActivity(@NonNull String packageName, @NonNull String activity) {
        }

        @Override
        public void close(@Nullable Activity context) {
        }

        @Override
        public long getSubscriptionId() {
            return -1;
        }
    }

    @Scope
    public @interface VoiceoverScope {

    }

    @NonNull
    public VoiceoverComponent createVoiceoverComponent(@NonNull AccessibilityPlaybackListener<Integer> playbackListener) {
        // Each call builds a new component wired to the given listener, so each caller gets its
        // own voiceover player.
        return DaggerMyApplicationBase_DefaultVoiceoverComponent.builder()
                .appComponent(appComponent)
                .defaultAccessibilityModule(new DefaultAccessibilityModule(playbackListener))
                .build();
    }

    /**
     * Implemented by a real graph backed by the registration API, and by a no-op graph whose
     * navigators always return false.
     */
    public interface RegistrationComponent {

        @Named("leaderboard")
        RegistrationNavigator leaderboardNavigator();

        @Named("newsletter")
        RegistrationNavigator newsletterNavigator();

        @Named("passGuarantee")
        RegistrationNavigator passGuaranteeNavigator();

        RegistrationApi registrationApi();
    }

    @RegistrationScope
    @Component(
            modules = RealRegistrationModule.class,
            dependencies = AppComponent.class
    )
    public interface RealRegistrationComponent extends RegistrationComponent {}

    /**
     * Holds the base URL given at construction and passes it to `RegistrationApiImpl`.
     */
    @dagger.Module
    public static class RealRegistrationModule {

        public final String url;

        public RealRegistrationModule(String url) {
            this.url = url;
        }

        @Provides
        @RegistrationScope
        public RegistrationApi provideRegistrationApi() {
            return new RegistrationApiImpl(url);
        }

        @Provides
        @Named("newsletter")
        @RegistrationScope
        public RegistrationNavigator provideRegistrationNavigator(Context context) {
            if (VariantUtils.isAllInOne()) {
                return new RegistrationNavigatorImpl(context, Instant.now().minus(2, ChronoUnit.DAYS));
            } else {
                return new RegistrationNavigatorImpl(context);
            }
        }

        @Provides
        @Named("passGuarantee")
        @RegistrationScope
        public RegistrationNavigator providePassGuaranteeNavigator(Context context) {
            // The `Instant` is taken when this scoped navigator is first provided, not each time
            // it is used.
            return new RegistrationNavigatorImpl(context, Instant.now());
        }

        @Provides
        @Named("leaderboard")
        @RegistrationScope
        public RegistrationNavigator provideLeaderboardNavigator(Context context) {
            return new RegistrationNavigatorImpl(context, Instant.now());
        }
    }

    /**
     * Has no component dependencies, so it can be built without `AppComponent`.
     */
    @RegistrationScope
    @Component(
            modules = NoRegistrationModule.class
    )
    public interface NoRegistrationComponent extends RegistrationComponent {}

    /**
     * Both API methods return without doing anything, and every named navigator is a lambda
     * returning false.
     */
    @dagger.Module
    public static class NoRegistrationModule {
        @Provides
        @RegistrationScope
        public RegistrationApi provideRegistrationApi() {
            return new RegistrationApi() {
                @Override
                public void register(@NonNull IRegistrationUserData registrationData) throws IOException {
                    // does nothing
                }

                @Override
                public void updateRegistration(@NonNull IRegistrationUpdateData updateData) throws IOException {
                    // does nothing
                }
            };
        }

        @Provides
        @Named("newsletter")
        @RegistrationScope
        public RegistrationNavigator provideRegistrationNavigator() {
            return () -> false;
        }

        @Provides
        @Named("passGuarantee")
        @RegistrationScope
        public RegistrationNavigator providePassGuaranteeNavigator() {
            return () -> false;
        }

        @Provides
        @Named("leaderboard")
        @RegistrationScope
        public RegistrationNavigator provideLeaderboardNavigator() {
            return () -> false;
        }
    }

    @Scope
    public @interface RegistrationScope {
    }

    @Scope
    public @interface SelectTypeActivityScope {
    }

    @SelectTypeActivityScope
    @Component(
            modules = SelectTypeNoAdsModule.class,
            dependencies = AppComponent.class
    )
    public interface SelectTypeNoAdsComponent extends SelectTypeComponent {}

    @dagger.Module
    public static class SelectTypeNoAdsModule {
        @Provides
        @SelectTypeActivityScope
        public AdConsentManager provideAdConsentManager(ConsentApi consentApi) {
            return new NoAdsConsentManager(consentApi);
        }

        @Provides
        @SelectTypeActivityScope
        public ConsentApi provideConsentApi() {
            return new NoOpConsentApi();
        }
    }

    @Scope
    public @interface SearchActivityScope {
    }

    @SearchActivityScope
    public interface SearchActivityComponent {
        void inject(QuestionSearchActivity activity);

        QuestionListAdapterBase<?> searchAdapter();
    }

    @Scope
    public @interface SearcherScope {
    }

    @SearcherScope
    @Component(modules = DefaultQuestionSearcherModule.class,
            dependencies = DatasetComponent.class)
    public interface DefaultQuestionSearcherComponent extends QuestionSearcherComponent {}

    @dagger.Module
    public static class DefaultQuestionSearcherModule {
        /**
         * Unscoped, so each request creates a new `QuestionSearcher` over the dataset provider.
         */
        @Provides
        public QuestionSearcher provideQuestionSearcher(DatasetProvider datasetProvider) {
            return new QuestionSearcher(datasetProvider);
        }
    }

    /**
     * Exposes the dataset provider alongside the searcher, so search components depend on this
     * component rather than on `DatasetComponent` directly.
     */
    @SearcherScope
    public interface QuestionSearcherComponent {
        QuestionSearcher questionSearcher();

        DatasetProvider datasetProvider();
    }

    @Component(
            dependencies = QuestionSearcherComponent.class,
            modules = DefaultSearchActivityModule.class
    )
    @SearchActivityScope
    public interface DefaultSearchActivityComponent extends SearchActivityComponent {}

    @dagger.Module
    public static class DefaultSearchActivityModule {
        /**
         * Unscoped, so each request builds a new adapter set to the `SEARCH` session strategy.
         */
        @Provides
        public QuestionListAdapterBase<?> provideListAdapter() {
            return new NormalQuestionListAdapter(SessionStrategyType.SEARCH);
        }
    }

    @Scope
    public @interface OnlineUserScope {
    }

    @Scope
    public @interface BookActivityScope {
    }

    public IQuestionMapper getPaperMapper() {
        // Returns a new `SimpleQuestionMapper` on each call. Subclasses can override it to map
        // question ids differently.
        return new SimpleQuestionMapper();
    }

    @Scope
    public @interface CustomiseTestActivityScope {
    }

    @CustomiseTestActivityScope
    public interface CustomiseTestActivityComponent {
        void inject(CustomiseTestActivity activity);
    }

    @Scope
    public @interface CategoryProgressScope {
    }

    /**
     * Carries the playback listener into the graph. The player and URL getter are unscoped, so
     * each request gets new instances.
     */
    @dagger.Module
    public static class DefaultAccessibilityModule {
        public final AccessibilityPlaybackListener<Integer> playbackListener;

        public DefaultAccessibilityModule(AccessibilityPlaybackListener<Integer> playbackListener) {
            this.playbackListener = playbackListener;
        }

        @Provides
        public IQuestionVoiceoverPlayer<TheoryQuestion, ?> provideVoiceoverPlayer(Context context, MediaUrlGetter<TheoryQuestion, Void, Integer> mediaUrlGetter) {
            return new VoiceoverPlayerImpl(context, playbackListener, mediaUrlGetter);
        }

        @Provides
        public MediaUrlGetter<TheoryQuestion, Void, Integer> provideMediaUrlGetter(Context context) {
            return new DriverTheoryVoiceoverUrlGetter(context);
        }
    }

    @Component(
                    modules = {DefaultAccessibilityModule.class},
                    dependencies = {AppComponent.class})
    @VoiceoverScope
    public interface DefaultVoiceoverComponent extends VoiceoverComponent {
    }

    @Component(modules = DefaultQuestionBookActivityModule.class, dependencies = DatasetComponent.class)
    @BookActivityScope
    public interface DefaultQuestionBookActivityComponent extends BookActivityComponent {}

    @dagger.Module
    public static class DefaultQuestionBookActivityModule implements CategoryListActivityModule {
        @Override
        @Provides
        public RecyclerView.Adapter<?> provideListAdapter(DatasetProvider categoryProvider) {
            // The adapter receives a method reference rather than data, so it asks the provider
            // for category progress, including flagged and all categories, whenever it calls that
            // function.
            QuestionBookListAdapter listAdapter = new QuestionBookListAdapter(
                    categoryProvider::findCategoriesProgressIncludingFlaggedAndAllForUser);
            return listAdapter;
        }
    }

    @BookActivityScope
    public interface BookActivityComponent {
        void inject(QuestionBookActivity activity);

        void inject(QuestionBookFragment fragment);
    }

    /**
     * Resolves a question id to a `TheoryQuestion` using the table it is given.
     */
    public interface IQuestionMapper {
        TheoryQuestion getQuestionFromId(String id, IDbTable<TheoryQuestion> theoryQuestionTable);
    }

    @CustomiseTestActivityScope
    @Component(dependencies = DatasetComponent.class)
    public interface DefaultCategoryActivityComponent extends CustomiseTestActivityComponent {}

    @Component(dependencies = DatasetComponent.class)
    @CategoryProgressScope
    public interface DefaultCategoryProgressComponent extends CategoryProgressComponent {
    }

    /**
     * Built from `AppComponent` in `rebuildWithNewUser`. It supplies the user database helper, the
     * dataset provider and the per-user tables to the book, category, progress, searcher and
     * online-user components.
     */
    @DatasetScope
    @Component(modules = DatasetModule.class, dependencies = AppComponent.class)
    public
    interface DatasetComponent {
        UserDatabaseHelper userDbHelper();

        DatasetProvider datasetProvider();

        Context context();

        IDbTable<QuestionState> questionStateTable();

        IDbTable<QuestionProgress> questionProgressTable();

        IDbTable<Session> sessionTable();

        IDbTable<LeaderboardScore> leaderboardScoreTable();

        IDbTable<ApprenticeTrackingInfo> apprenticeTrackingInfoTable();
    }

    @CategoryProgressScope
    public interface CategoryProgressComponent {
        void inject(CategoryProgressFragment categoryProgressFragment);
    }

    /**
     * The lambda reads the `datasetComponent` field each time it runs, so it always refreshes
     * through the current component, even after a rebuild. It runs on the calling thread.
     */
    public final Runnable onPostSessionRecordAction
            = () -> datasetComponent.datasetProvider().refreshCategoryProgressForUser();
}
