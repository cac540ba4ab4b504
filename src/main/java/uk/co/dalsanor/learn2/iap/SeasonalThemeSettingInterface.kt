/*
 * Makes seasonal theme settings an Incrementer without adding members of its own.
 */
package uk.co.dalsanor.learn2.iap

interface SeasonalThemeSettingInterface : Incrementer {

}
