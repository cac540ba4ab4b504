/*
 * An empty Activity; the lint suppression covers its absence from the manifest.
 */
package uk.co.dalsanor.learn2

import android.annotation.SuppressLint
import android.app.Activity

@SuppressLint("Registered")
class OnboardingActivity : Activity()
