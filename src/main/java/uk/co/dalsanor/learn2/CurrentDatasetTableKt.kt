/*
 * Primary key written into every CurrentDatasetTable row, keeping it to one row.
 */
package uk.co.dalsanor.learn2

const val singleRowTableId = 1
