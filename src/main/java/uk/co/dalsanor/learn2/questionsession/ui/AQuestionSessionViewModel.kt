/*
 * Loads question data and book category progress off the main thread into LiveData, and holds the
 * wizard model and current page for a question session screen. Each lazy LiveData starts its load
 * in onActive and posts its result on the main thread. All loads share one CompositeSubscription,
 * which onCleared clears. questionList and questionStateList split the loaded pair, and
 * setCurrentPage waits for a model before it picks a page.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.example.android.wizardpager.wizard.model.Page
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import uk.co.dalsanor.learn2.MyApplicationBase
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.questionsession.data.CategoryProgress
import uk.co.dalsanor.learn2.questionsession.data.QuestionLoader
import uk.co.dalsanor.learn2.questionsession.data.QuestionState
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.mathete.model.AQuestionWizardModel

open class AQuestionSessionViewModel<BasePage : Page<BasePage>, M: AQuestionWizardModel<BasePage, *, *>>(app: Application, val sessionStrategy: SessionStrategy)
	: AndroidViewModel(app) {
	val subscriptions = CompositeSubscription()
	
	/**
	 * A load runs each time this LiveData gains its first active observer, so losing all observers
	 * and then regaining one reloads the data.
	 */
	val questionData = object : LiveData<Pair<ArrayList<TheoryQuestion>, ArrayList<QuestionState>>>() {
		override fun onActive() {
			super.onActive()
			val app = app
			
			subscriptions.add(
				Single.fromCallable {
					// If the application is not a MyApplicationBase, this emits a pair of empty
					// lists instead of failing.
					if (app !is MyApplicationBase) return@fromCallable ArrayList<TheoryQuestion>() to ArrayList<QuestionState>()
					// onlineId stays null unless the variant is an online subscription.
					val onlineId = if(VariantUtils.isOnlineSubscription())
						 app.onlineUserComponent.remoteDataSender().currentSubscriptionId
					else null
					
					QuestionLoader(
						app,
						sessionStrategy,
						onlineId,
						app.userDatabaseHelper().currentDatasetHelper
					)
						.getData()
				}
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({ value = it }, { Timber.e(it, "Unable to load questions in") })
			)
		}
	}
	val questionList = questionData.map { it.first }
	
	val bookCategories = object : LiveData<ArrayList<CategoryProgress>>() {
		override fun onActive() {
			super.onActive()
			subscriptions.add(
				Single.fromCallable {
					// A failed cast or a null provider throws inside the callable, so the error
					// handler logs it and value stays unset.
					val datasetProvider =
						(app as MyApplicationBase).datasetComponent.datasetProvider()!!
					// Copy the list and drop the aggregate "All" category
					ArrayList(datasetProvider
						.findCategoriesProgressIncludingAllForUser())
						.apply {
							// Only the first entry named exactly "All" is removed, and a list
							// without one is kept whole.
							val allIndex = indexOfFirst { "All" == it.name }
							if(allIndex >= 0)
								removeAt(allIndex)
						}
				}
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({ value = it },
						{ Timber.e(it, "Unable to get book categories info") })
			)
		}
	}
	
	private val _wizardModel: MutableLiveData<M> = MutableLiveData()
	val wizardModel: LiveData<M>
		get() = _wizardModel
	val questionStateList = questionData.map { it.second }
	
	fun setModel(model: M) {
		_wizardModel.value = model
	}
	
	private val _currentPage: MutableLiveData<BasePage> = MutableLiveData()
	/**
	 * distinctUntilChanged stops an equal page from being emitted again.
	 */
	val currentPage: LiveData<BasePage> = _currentPage.distinctUntilChanged()
	fun setCurrentPage(currentItem: Int) {
		// This observer acts once: it fires at once if a model is already set, or otherwise on the
		// next setModel. currentItem must be a valid index into currentPageSequence.
		wizardModel.observeForever(object: Observer<M>{
			override fun onChanged(model: M) {
				wizardModel.removeObserver(this)
				_currentPage.value = model.currentPageSequence[currentItem]
			}
		})
	}
	
	override fun onCleared() {
		super.onCleared()
		// Clearing unsubscribes pending loads, so no value is set after the ViewModel is gone.
		subscriptions.clear()
	}
}
