/*
 * Empty fragment whose class name is TCEResultContainerPage's default tab.
 */
package uk.co.dalsanor.imagitechlibrary.model

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment

@StabilityInferred(parameters = 1)
class TCEResultsOverviewFragment : Fragment()
