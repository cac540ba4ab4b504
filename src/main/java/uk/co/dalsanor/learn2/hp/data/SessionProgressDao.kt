/*
 * Defines lookup of a SessionProgress by numeric id; the result may be null.
 */
package uk.co.dalsanor.learn2.hp.data

import uk.co.dalsanor.learn2.hp.SessionProgress

interface SessionProgressDao {
    fun get(id: Long): SessionProgress?
}
