/*
 * ADI exam rules are 100 questions, 90 minutes (5,400,000 ms) and an 85% pass mark.
 */
package uk.co.dalsanor.learn2

class AdiTestTypeConfig: TestTypeConfig {
    override val examTotalQuestionCount: Int = 100

    override val examTimeMillis: Int = 90 * 60 * 1000

    override val overallPassPercentage: Int = 85
}
