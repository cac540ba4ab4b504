/*
 * Fixes the exam settings for this test type: 100 questions, an 85 percent pass mark and a time
 * limit that depends on the additional-time setting.
 */
package uk.co.dalsanor.learn2

import uk.co.dalsanor.learn2.questionsession.ui.AdditionalTimeConfigProvider

class LgvpcvTestTypeConfig(private val additionalTimeConfigProvider: AdditionalTimeConfigProvider) : TestTypeConfig {
    override val examTimeMillis: Int
        get() = if (!additionalTimeConfigProvider.isAdditionalTimeEnabled) {
            100 * 69 * 1000
        } else {
            100 * 93 * 1000
        }

    override val examTotalQuestionCount: Int = 100

    override val overallPassPercentage: Int = 85
}
