/*
 * Carries two events: showCategory clears the loading flag, then posts the category name to
 * nextCategoryEvent observers.
 */
package uk.co.dalsanor.learn2.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.android.architecture.blueprints.todoapp.SingleLiveEvent

/**
 * ViewModel for loading question books related to access to the next category
 */
class LoadingQuestionBookViewModel: ViewModel() {
    private val _nextCategory = SingleLiveEvent<String>()

    fun showCategory(categoryName: String) {
        // setValue must run on the main thread and takes effect at once, while the postValue below
        // is delivered later.
        loadingShouldShow.value = false
        _nextCategory.postValue(categoryName)
    }

    val loadingShouldShow: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>()

    val nextCategoryEvent: LiveData<String> = _nextCategory
}
