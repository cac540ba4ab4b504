// Stand-in for the Prometric ODTT module's WelcomeActivity (com.prometric.odtt), which no registry here serves: only the members this app calls.
package com.prometric.odtt;

import android.app.Activity;

/**
 * The todtt variant's welcome screen. This app only names the class in an Intent.
 */
public class WelcomeActivity extends Activity {
}
