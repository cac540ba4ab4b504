/*
 * Abstract database whose only member supplies a SessionProgressDao.
 */
package uk.co.dalsanor.learn2.hp.data

abstract class HazardDatabase {
    abstract fun sessionProgressDao(): SessionProgressDao
}
