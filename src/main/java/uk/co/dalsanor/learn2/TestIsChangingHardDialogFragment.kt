/*
 * Dialog fragment adding nothing beyond DialogFragment's default behaviour.
 */
package uk.co.dalsanor.learn2

class TestIsChangingHardDialogFragment : androidx.fragment.app.DialogFragment()
