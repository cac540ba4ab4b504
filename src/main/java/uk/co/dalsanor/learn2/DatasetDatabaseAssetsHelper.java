/*
 * Opens a SQLite database that SQLiteAssetHelper copies from the app's assets, taking its name and
 * version from a DatabaseNameProvider. Before each readable or writable open, a DatabaseValidator
 * checks any existing database file, and a file it rejects is deleted so the parent helper copies
 * a fresh one. The constructors chain down to the four-argument one, and by default they use
 * providers and validators that ask MyApplicationBase. The three table objects are built around
 * this helper and are returned through the IDatasetDBReferencer getters.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestionPaper;

public class DatasetDatabaseAssetsHelper extends SQLiteAssetHelper implements IDatasetDBReferencer {

    /**
     * Set once in the constructor by a second call to the name provider, not read back from the
     * parent helper.
     */
    public String currentDatabaseName;

    public final Context context;
    public final IDbTable<TheoryQuestion> theoryQuestionsTable;
    public final TheoryCaseStudiesTable caseStudiesTable;
    public final IDbTable<TheoryQuestionPaper> papersTable;

  public DatasetDatabaseAssetsHelper(Context context) {
    this(context, new AppDatabaseNameProvider(context));
  }

  public DatasetDatabaseAssetsHelper(Context context, @NonNull DatabaseNameProvider databaseNameProvider) {
    this(context, databaseNameProvider, new AppDatabaseValidator(context));
  }

    public DatasetDatabaseAssetsHelper(Context context, @NonNull DatabaseNameProvider databaseNameProvider,
                                       @NonNull DatabaseValidator databaseValidator) {
        this(context, databaseNameProvider, databaseValidator, databaseNameProvider.getDatabaseVersion());
    }

    public DatasetDatabaseAssetsHelper(Context context, @NonNull DatabaseNameProvider databaseNameProvider,
                                       @NonNull DatabaseValidator databaseValidator, int version) {
        super(context, databaseNameProvider.getDatabaseName(), null, version);
        // Keeps the application context, so the helper does not hold on to the Context the caller
        // passed in.
        this.context = context.getApplicationContext();
        // In SQLiteAssetHelper this makes an older on-disk version be replaced by the asset copy
        // instead of being upgraded with scripts.
        setForcedUpgrade();
        // Assigned before any open can happen, because both getters below read it.
        this.databaseValidator = databaseValidator;

        // Each table gets this helper, so all three share the same database connection.
        theoryQuestionsTable = new TheoryQuestionsTable(this);
        caseStudiesTable = new TheoryCaseStudiesTable(this);
        papersTable = new TheoryPapersTable(this);

        this.currentDatabaseName = databaseNameProvider.getDatabaseName();

        Timber.d("Created DatasetDatabaseAssetsHelper");
    }

    public final DatabaseValidator databaseValidator;

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Only a file that already exists is validated. When it is missing, the parent helper
        // copies it from assets. When the validator rejects it, the file is deleted first, so the
        // super call finds no file and copies a new one.
        if(context.getDatabasePath(getDatabaseName()).exists() && !databaseValidator.isDatabaseValid(this)) {
            context.deleteDatabase(getDatabaseName());
        }
        return super.getWritableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Same check as getWritableDatabase, so a read-only open also replaces a rejected file.
        if(context.getDatabasePath(getDatabaseName()).exists() && !databaseValidator.isDatabaseValid(this)) {
            context.deleteDatabase(getDatabaseName());
        }
        return super.getReadableDatabase();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Timber.d("onOpen called on %s", getDatabaseName());
        // Runs on every open and keeps the database out of write-ahead logging mode.
        db.disableWriteAheadLogging();
    }

    //IDatasetDBReferencer implementation

    @Override
    public IDbTable<TheoryQuestion> getTheoryQuestionsTable(){
        return theoryQuestionsTable;
    }

    @Override
    public TheoryCaseStudiesTable getCaseStudiesTable(){
        return caseStudiesTable;
    }

    @Override
    public IDbTable<TheoryQuestionPaper> getPapersTable(){
        return papersTable;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public synchronized void close() {
        super.close();
        Timber.d("close() called");
    }

    /**
     * Returning false makes the helper delete the database file before the next open.
     */
    public interface DatabaseValidator {
        boolean isDatabaseValid(@NonNull SQLiteOpenHelper sqLiteOpenHelper);
    }

    /**
     * The name is passed to the parent helper and is also stored in currentDatabaseName. The
     * version is used only by the constructor that does not take one.
     */
    public interface DatabaseNameProvider {
        String getDatabaseName();
        int getDatabaseVersion();
    }

    /**
     * hardcoded default database name and version
     */
    public static class DefaultDatabaseNameProvider implements DatabaseNameProvider {

        @Override
        public String getDatabaseName() {
            return "lgvpcv";
        }

        @Override
        public int getDatabaseVersion() {
            return 46;
        }
    }

    /**
     * Asks the application's dataset name provider on every call instead of caching the answer.
     * The application object must be a MyApplicationBase, or the cast throws ClassCastException.
     */
    public static class AppDatabaseNameProvider implements DatabaseNameProvider {

        public final Context context;

        public AppDatabaseNameProvider(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public String getDatabaseName() {
            return ((MyApplicationBase)context.getApplicationContext()).getDatasetNameProvider().getDatabaseName();
        }

        @Override
        public int getDatabaseVersion() {
            return ((MyApplicationBase)context.getApplicationContext()).getDatasetNameProvider().getDatabaseVersion();
        }
    }


    /**
     * Accepts every database, so with this validator no file is ever deleted.
     */
    public static class DefaultDatabaseValidator implements DatabaseValidator {

        @Override
        public boolean isDatabaseValid(@NonNull SQLiteOpenHelper sqLiteOpenHelper) {
            return true;
        }
    }

    /**
     * Hands the check to the application's database security checker. Like
     * AppDatabaseNameProvider, it requires the application object to be a MyApplicationBase.
     */
    public static class AppDatabaseValidator implements DatabaseValidator {

        public final Context context;

        public AppDatabaseValidator(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public boolean isDatabaseValid(@NonNull SQLiteOpenHelper helper) {
            return ((MyApplicationBase)context.getApplicationContext()).getDatabaseSecurityChecker().isDatabaseValid(helper);
        }
    }
}
