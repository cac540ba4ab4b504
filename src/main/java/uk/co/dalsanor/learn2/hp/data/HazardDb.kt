package uk.co.dalsanor.learn2.hp.data

import android.content.Context
import uk.co.dalsanor.learn2.hp.SessionProgress

object HazardDb {
    // Stub database whose DAO never finds any stored progress
    @JvmStatic
    fun getInstance(context: Context): HazardDatabase = object : HazardDatabase() {
        override fun sessionProgressDao(): SessionProgressDao = object : SessionProgressDao {
            override fun get(id: Long): SessionProgress? = null
        }
    }
}
