/*
 * Gives a test type's pass percentage, exam time and question count; case studies default off.
 */
package uk.co.dalsanor.learn2

interface TestTypeConfig {

    val overallPassPercentage: Int

    val examTimeMillis: Int

    val examTotalQuestionCount: Int

    fun caseStudyForExamEnabled(type: VehicleType) = false
}
