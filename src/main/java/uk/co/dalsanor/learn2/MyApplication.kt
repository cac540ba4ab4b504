/*
 * Application that picks per-dataset pieces from the dataset stored in UserPreferences: the test
 * type configuration, the session scorer, the database name provider, and the book and search
 * components for CPC. It also builds the Dagger voiceover component, whose module chooses the
 * voiceover URL getter by dataset. getTestTypeConfig fails until a dataset is selected.
 */
package uk.co.dalsanor.learn2

import android.content.Context
import dagger.Component
import dagger.Module
import dagger.Provides
import uk.co.dalsanor.learn2.dagger.VoiceoverComponent
import uk.co.dalsanor.learn2.questionsession.AdiSessionScorer
import uk.co.dalsanor.learn2.questionsession.SessionScorer
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.learn2.selecttype.TestTypeGroup
import uk.co.dalsanor.learn2.voiceover.BaseVoiceoverUrlGetter
import uk.co.dalsanor.learn2.voiceover.DriverTheoryVoiceoverUrlGetter
import uk.co.dalsanor.learn2.voiceover.VoiceoverPlayerCpc
import uk.co.dalsanor.learn2.voiceover.VoiceoverPlayerImpl
import uk.co.dalsanor.mathete.accessibility.AccessibilityPlaybackListener
import uk.co.dalsanor.mathete.accessibility.MediaUrlGetter
import uk.co.dalsanor.mathete.model.Session
import uk.co.dalsanor.mathete.voiceoverplayer.question.IQuestionVoiceoverPlayer

open class MyApplication: MyApplicationBase() {

    /**
     * Whether the Cpc preamble has been shown in this app session.
     */
    open fun hasShownCpcPreambleInSession(): Boolean = UserPreferences.getCpcPreambleShownInSession(this)

    /**
     * Stores true in preferences; nothing here sets it back to false.
     */
    open fun setHasShownCpcPreambleInSession() {
        UserPreferences.setCpcPreambleShownInSession(this, true)
    }

    override fun onCreate() {
        super.onCreate()
        // CPC setup runs after the base application has finished its own onCreate.
        CpcAppHelper.setUpCpcApp(this)
    }

    override fun getDatasetNameProvider(): DatasetDatabaseAssetsHelper.DatabaseNameProvider {
        // Non-online variants take the base provider, and !! throws if that is null; online ones
        // use a combined provider that reads the selected group from preferences.
        return if (!VariantUtils.isOnlineSubscription()) super.getDatasetNameProvider()!!
        else AdiCpcLgvpcvCombinedDatabaseNameProvider(PreferenceSelectedTestTypeGroupProvider(this))
    }

    override fun getTestTypeConfig(): TestTypeConfig {
        val dataset = UserPreferences.getSelectedDataset(this)
        // For example, a stored CPC key gives CpcTestTypeConfig with an additional time provider
        // built with true; an unset or unknown dataset reaches the throw.
        return when {
            dataset == TestTypeGroup.ADI.key -> AdiTestTypeConfig()
            dataset == TestTypeGroup.CPC.key -> CpcTestTypeConfig(DefaultAdditionalTimeConfigProvider(this, true))
            dataset == TestTypeGroup.LGVPCV.key -> LgvpcvTestTypeConfig(DefaultAdditionalTimeConfigProvider(this, true))
            else -> throw IllegalStateException("Test type must be set first")
        }
    }

    override fun getSessionScorer(helper: UserDatabaseHelper?): SessionScorer {
        // Only ADI gets its own scorer, fed the sessions table from the helper; with a null helper
        // that table argument is null.
        return if (UserPreferences.getSelectedDataset(this) != TestTypeGroup.ADI.key)
            super.getSessionScorer(helper)
        else AdiSessionScorer(helper?.dbReferencer?.sessionsTable)
    }

    override fun createVoiceoverComponent(playbackListener: AccessibilityPlaybackListener<Int>): VoiceoverComponent = DaggerMyApplication_DtsaVoiceoverComponent.builder()
            .appComponent(appComponent)
            .dtsaVoiceoverModule(DtsaVoiceoverModule(playbackListener))
            .build()

    /**
     * Non-CPC builds take the base component, asserted non-null with !!; CPC builds a separate
     * component from the dataset component.
     */
    override fun createBookActivityComponent(): MyApplicationBase.BookActivityComponent = if (!VariantUtils.isCpc(this)) {
        super.createBookActivityComponent()!!
    } else {
        DaggerCpcBookActivityComponent.builder()
                .datasetComponent(datasetComponent)
                .cpcBookActivityModule(CpcBookActivityModule())
                .build()
    }

    override fun createSearchActivityComponent(): SearchActivityComponent? {
        return if (!VariantUtils.isCpc(this)) {
            // Unlike the book component, a null from the base here is passed on, since the return
            // type allows it.
            super.createSearchActivityComponent()
        } else {
            DaggerCaseStudySearchActivityComponent.builder()
                    .questionSearcherComponent(questionSearcherComponent)
                    .build()
        }
    }

    /**
     * The Context that the module's providers ask for must come from AppComponent, as the module
     * itself provides none.
     */
    @Component(dependencies = [(AppComponent::class)], modules = [(DtsaVoiceoverModule::class)])
    @VoiceoverScope
    interface DtsaVoiceoverComponent : VoiceoverComponent

    @Module
    class DtsaVoiceoverModule(private val playbackListener: AccessibilityPlaybackListener<Int>) {

        @Provides
        fun provideVoiceoverPlayer(context: Context, urlGetter: MediaUrlGetter<TheoryQuestion, Void?, Int?>): IQuestionVoiceoverPlayer<TheoryQuestion, *> {
            // Joins the listener given to the module with the URL getter provided below.
            return VoiceoverPlayerImpl(context, playbackListener, urlGetter)
        }

        @Provides
        fun provideVoiceoverUrlGetter(context: Context): MediaUrlGetter<TheoryQuestion, Void?, Int?> {
            // The dataset is read when Dagger asks for the getter, so it reflects the selection at
            // that time.
            val selectedDataset = UserPreferences.getSelectedDataset(context)
            // ADI uses its own base URL string, under the default base so the learn2.voiceoverBaseUrl
            // setting moves it too. Every dataset other than CPC and ADI falls back to the default
            // Driver Theory getter.
            return when {
                TestTypeGroup.CPC.key == selectedDataset -> VoiceoverPlayerCpc.CpcVoiceoverUrlGetter(context)
                TestTypeGroup.ADI.key == selectedDataset -> DriverTheoryVoiceoverUrlGetter(context, BaseVoiceoverUrlGetter.underBaseUrlSetting(context, R.string.voiceovers_base_url_adi))
                // Driver Theory voiceovers
                else ->  DriverTheoryVoiceoverUrlGetter(context)
            }
        }

    }

}
