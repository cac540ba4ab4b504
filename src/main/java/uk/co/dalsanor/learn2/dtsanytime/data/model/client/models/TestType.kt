package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import androidx.annotation.Keep

/**
 * Kind of theory test sent to the web portal. Moshi writes the entry name, "Exam" or "Learn".
 */
@Keep
enum class TestType {
    Exam,
    Learn,
}
