/*
 * Nests a callback interface that reports the position of a clicked results item.
 */
package uk.co.dalsanor.learn2.hp

class HpSessionResultsFragment {
    interface OnFragmentInteractionListener {
        fun onHpResultsItemClicked(position: Int)
    }
}
