// Stand-in for the tuples-kt library (com.zhuinden.tupleskt), which no registry here serves: only the members this app calls.
package com.zhuinden.tupleskt

/** Six values held together. */
data class Tuple6<A, B, C, D, E, F>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E,
    val sixth: F
)
