package uk.co.dalsanor.learn2

class AdiTestTypeConfig: TestTypeConfig {
    override fun getExamTotalQuestionCount(): Int = 100

    /**
     * 90 minutes: 90 * 60 * 1000 = 5,400,000 ms.
     */
    override fun getExamTimeMillis(): Int = 90 * 60 * 1000

    override fun getOverallPassPercentage(): Int = 85
}
