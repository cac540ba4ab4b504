/*
 * Defines where theory questions, case studies and per-category progress come from, and adds
 * default methods that build combined progress lists from findCategoriesProgressForUser. The
 * combined lists put made-up entries at the front: a "Flagged" total at index 0, then an "All"
 * total at index 1. findFlaggedCategory later takes the Flagged entry back out when the list is
 * turned into CategoryData. Each default method calls findCategoriesProgressForUser again and
 * inserts entries into the list it got back.
 */
package uk.co.dalsanor.learn2

import androidx.annotation.WorkerThread
import uk.co.dalsanor.learn2.questionsession.data.CategoryProgress
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.learn2.questionsession.data.toData

interface DatasetProvider {

    fun findAllQuestionsForUser(): List<TheoryQuestion>

    fun findAllQuestionsExcludingCaseStudy(): List<TheoryQuestion> {
        // Keeps a question when its category name is null or is not "Case Study", compared
        // ignoring case.
        return findAllQuestionsForUser().filter { it.categoryName?.equals("Case Study", true)?.not() ?: true }
    }

    fun findAllCaseStudiesForUser(): List<TheoryCaseStudy>

    fun findAllIncorrectQuestions(): List<TheoryQuestion>
    fun findAllLeastSeenQuestions(): List<TheoryQuestion>

    fun findTotalQuestionsWithExplanationsCount(): Int

    fun findSeenExplanationQuestionsCount(): Int

    fun refreshCategoryProgressForUser()

    fun findCategoriesProgressForUser(): ArrayList<CategoryProgress>

    fun findAllCategoriesForUser(): ArrayList<CategoryData>

    /**
     * No caching happens here; this default just calls the uncached lookup unless an
     * implementation overrides it.
     */
    fun findCategoriesProgressForUserCached(): ArrayList<CategoryProgress> {
        return findCategoriesProgressForUser()
    }

    fun findCategoriesProgressIncludingAllForUser(): ArrayList<CategoryProgress> {
        val progressData = findCategoriesProgressForUser()
        val all = findAllProgress(progressData)
        // The "All" entry is summed before it is inserted, so its own values are not counted in
        // the total.
        progressData.add(0, all)
        return progressData
    }

    val flaggedCategoryName: String
        get() = "Flagged"

    /**
     * Sums the flagged questions of all categories into a leading "Flagged" entry.
     */
    fun findCategoriesProgressIncludingFlaggedForUser(): ArrayList<CategoryProgress> {
        val catProgress = findCategoriesProgressForUser()
        var flaggedTotal = 0

        catProgress.forEach {
            flaggedTotal += it.flagged
        }

        // The Flagged entry puts the flagged sum in both total and flagged, with seen and correct
        // set to zero. For example, categories with 2 and 3 flagged give Flagged(total 5, seen 0,
        // correct 0, flagged 5).
        catProgress.add(0, CategoryProgress(flaggedCategoryName, flaggedTotal, 0, 0, flaggedTotal))

        return catProgress
    }

    fun findCategoriesProgressIncludingFlaggedAndAllForUser(): ArrayList<CategoryProgress> {
        val catProgress = findCategoriesProgressIncludingFlaggedForUser()
        // drop(1) leaves out the Flagged entry, so "All" sums only the real categories before it
        // is placed right after Flagged.
        val all = findAllProgress(ArrayList(catProgress.drop(1)))
        catProgress.add(1, all)

        return catProgress
    }

    /**
     * Returns the entry named flaggedCategoryName and appends every other entry to categoriesList
     * as name, total and correct. If no entry matches it returns null; if several match, the last
     * one wins.
     */
    fun findFlaggedCategory(catProgress: ArrayList<CategoryProgress>, categoriesList: ArrayList<CategoryData>): CategoryData? {
        var flaggedCategory: CategoryData? = null

        catProgress.forEach {
            val catData = CategoryData(it.name, it.total, it.correct)

            if (flaggedCategoryName == it.name) {
                flaggedCategory = catData
            } else {
                categoriesList.add(catData)
            }
        }

        return flaggedCategory
    }

    /**
     * Adds up total, seen, correct and flagged over the list; an empty list gives an "All" entry
     * of all zeros.
     */
    fun findAllProgress(categoryDataList: ArrayList<CategoryProgress>): CategoryProgress {
        var allTotal = 0
        var allSeen = 0
        var allCorrectTotal = 0
        var allFlaggedTotal = 0
        categoryDataList.forEach {
            allTotal += it.total
            allSeen += it.seenCount
            allCorrectTotal += it.correct
            allFlaggedTotal += it.flagged
        }
        return CategoryProgress("All", allTotal, allSeen, allCorrectTotal, allFlaggedTotal)
    }

    @WorkerThread
    fun findAllCategoriesForUserIncludingFlagged(): ArrayList<CategoryData> {
        val catProgress = findCategoriesProgressIncludingFlaggedForUser()
        val categoriesList = ArrayList<CategoryData>()
        // The Flagged entry always exists here, because
        // findCategoriesProgressIncludingFlaggedForUser adds it, so it goes back to the front.
        findFlaggedCategory(catProgress, categoriesList)?.let { categoriesList.add(0, it) }
        return categoriesList
    }

    @WorkerThread
    fun findAllCategoriesForUserIncludingFlaggedAndAll(): ArrayList<CategoryData> {
        val catProgress = findCategoriesProgressIncludingFlaggedForUser()
        val categoriesList = ArrayList<CategoryData>()
        // "All" is worked out from every entry after the Flagged one, then inserted at index 1
        // once Flagged holds index 0.
        val allCategory = findAllProgress(ArrayList(catProgress.drop(1))).toData()
        findFlaggedCategory(catProgress, categoriesList)?.let { categoriesList.add(0, it) }
        categoriesList.add(1, allCategory)

        return categoriesList
    }
}
