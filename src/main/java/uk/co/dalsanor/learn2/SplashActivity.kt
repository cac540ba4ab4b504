/*
 * Concrete splash Activity; all its behaviour comes from SplashBaseActivity.
 */
package uk.co.dalsanor.learn2

class SplashActivity : SplashBaseActivity()
