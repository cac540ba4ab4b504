/*
 * Holds fixed exam settings for this test type: 50 questions, an 80 percent pass mark, and case
 * studies enabled for every vehicle type.
 */
package uk.co.dalsanor.learn2

import uk.co.dalsanor.learn2.questionsession.ui.AdditionalTimeConfigProvider

class CpcTestTypeConfig(
    private val additionalTimeConfigProvider: AdditionalTimeConfigProvider
) : TestTypeConfig {
    /**
     * The value is recomputed on each read: 4,500,000 ms normally, or 6,900,000 ms (115 minutes)
     * when additional time is enabled.
     */
    override val examTimeMillis: Int get() {
        if (!additionalTimeConfigProvider.isAdditionalTimeEnabled) {
            // 75 minutes
            return 75 * 60 * 1000
        }
        // 1hr 55mins
        return (60 * 60 + 55 * 60) * 1000
    }

    override fun caseStudyForExamEnabled(type: VehicleType): Boolean {
        return true
    }

    override val examTotalQuestionCount: Int get() {
        return 50
    }

    override val overallPassPercentage: Int get() {
        return 80
    }
}
