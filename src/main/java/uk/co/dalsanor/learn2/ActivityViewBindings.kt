package uk.co.dalsanor.learn2

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import kotlin.LazyThreadSafetyMode

/**
 * For use with AppCompatActivities which have a single layout and generated view binding class.
 * Usage e.g.
 * private val binding by viewBinding(QuizMenuActivityBinding::inflate)
 */
fun <T: ViewBinding> AppCompatActivity.viewBinding(bindingInflater: (LayoutInflater) -> T) =
    lazy(LazyThreadSafetyMode.NONE) {
        // Inflated on first access, without locking, so use it only from the main thread once the
        // activity exists.
        bindingInflater.invoke(layoutInflater)
    }
