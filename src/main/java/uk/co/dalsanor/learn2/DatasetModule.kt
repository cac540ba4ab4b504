/*
 * Dagger module in which every binding is DatasetScope. It creates one UserDatabaseHelper per
 * scope. The dataset referencer, the DatasetProvider and each table binding all come from that
 * helper, so within one scope every table comes from the same helper instance.
 * DatabaseDatasetProvider receives the context, the helper and the helper's own referencer.
 */
package uk.co.dalsanor.learn2

import android.content.Context

import dagger.Module
import dagger.Provides

import uk.co.dalsanor.imagitechlibrary.IDbTable
import uk.co.dalsanor.learn2.MyApplicationBase.DatasetScope
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.ApprenticeTrackingInfo
import uk.co.dalsanor.learn2.questionsession.data.QuestionState
import uk.co.dalsanor.mathete.model.QuestionProgress
import uk.co.dalsanor.mathete.model.Session

@Module
class DatasetModule {
    @Provides
    @DatasetScope
    fun provideDatasetProvider(
        context: Context,
        userDatabaseHelper: UserDatabaseHelper,
        datasetDatabaseReferencer: IDatasetDBReferencer
    ): DatasetProvider = DatabaseDatasetProvider(context, userDatabaseHelper, datasetDatabaseReferencer)

    @Provides
    @DatasetScope
    fun provideUserDatabaseHelper(
        context: Context
    ): UserDatabaseHelper = UserDatabaseHelper(context)

    /**
     * The referencer is read from the scoped helper's currentDatasetHelper, so no separate helper
     * is built.
     */
    @Provides
    @DatasetScope
    fun provideDatasetDatabaseHelper(
        userDatabaseHelper: UserDatabaseHelper
    ): IDatasetDBReferencer = userDatabaseHelper.currentDatasetHelper

    /**
     * Each table provider reads its table from the scoped helper's dbReferencer.
     */
    @Provides
    @DatasetScope
    fun provideSessionTable(
        userDatabaseHelper: UserDatabaseHelper
    ): IDbTable<Session> = userDatabaseHelper.dbReferencer.sessionsTable
    @Provides
    @DatasetScope
    fun provideQuestionProgressTable(
        userDatabaseHelper: UserDatabaseHelper
    ): IDbTable<QuestionProgress> = userDatabaseHelper.dbReferencer.questionProgressTable
    @Provides
    @DatasetScope
    fun provideApprenticeTrackingInfoTable(
        userDatabaseHelper: UserDatabaseHelper
    ): IDbTable<ApprenticeTrackingInfo> = userDatabaseHelper.dbReferencer.apprenticeTrackingInfoTable
    @Provides
    @DatasetScope
    fun provideLeaderboardScoreTable(
        userDatabaseHelper: UserDatabaseHelper
    ): IDbTable<LeaderboardScore> = userDatabaseHelper.dbReferencer.leaderboardScoreTable
    /**
     * The question state table comes from the helper's getQuestionStateTable() method, not from
     * dbReferencer.
     */
    @Provides
    @DatasetScope
    fun provideQuestionStateTable(
        userDatabaseHelper: UserDatabaseHelper
    ): IDbTable<QuestionState> = userDatabaseHelper.getQuestionStateTable()
}
