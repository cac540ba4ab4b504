// Stand-in for the fragment-viewbinding-delegate-kt library (com.zhuinden.fragmentviewbindingdelegatekt), which no registry here serves: only the members this app calls.
package com.zhuinden.fragmentviewbindingdelegatekt

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property holding a binding of the fragment's current view, made by [viewBindingFactory] on
 * first read and dropped when the view is destroyed. Read it only while the fragment has a view.
 */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T): ReadOnlyProperty<Fragment, T> =
    ViewBindingProperty(viewBindingFactory)

private class ViewBindingProperty<T : ViewBinding>(
    private val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null
    private var boundView: View? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.requireView()
        binding?.let { if (boundView === view) return it }
        val created = viewBindingFactory(view)
        val viewLifecycle = thisRef.viewLifecycleOwner.lifecycle
        if (viewLifecycle.currentState != Lifecycle.State.DESTROYED) {
            binding = created
            boundView = view
            viewLifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && binding === created) {
                    binding = null
                    boundView = null
                }
            })
        }
        return created
    }
}
