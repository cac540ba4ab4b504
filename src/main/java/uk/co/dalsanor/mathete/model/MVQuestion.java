package uk.co.dalsanor.mathete.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.simpleframework.xml.Root;

import timber.log.Timber;

import uk.co.dalsanor.mathete.question.IQuestion;

/**
 * General-purpose MultipleVue question, which extends QuestionNode and mixes-in the IQuestion
 * interface, but which is still abstract.
 */
@SuppressWarnings({"SyntheticAccessorCall", "synthetic-access"})
@Root
public abstract class MVQuestion extends QuestionNode implements IQuestion, Parcelable {
    protected ArrayList<Integer> mAnswerOrdering = new ArrayList<Integer>();
    protected ArrayList<String> mOrderedAnswerList = new ArrayList<String>();
    private AnswerOrderingType mAnswerOrderingType = null;

    // Reads fields in exactly the order writeToParcel writes them: ordering, ordering type,
    // ordered list, unique ID, subset mask. Changing the order in one method without the other
    // corrupts unparcelled questions.
    public MVQuestion(Parcel in) {
        in.readList(mAnswerOrdering, Integer.class.getClassLoader());
        int tmpMAnswerOrderingType = in.readInt();
        // -1 stands for a null type. Any other value is an enum ordinal, so reordering
        // AnswerOrderingType changes what existing parcels decode to.
        mAnswerOrderingType = tmpMAnswerOrderingType == -1 ? null : AnswerOrderingType.values()[tmpMAnswerOrderingType];
        in.readStringList(mOrderedAnswerList);
        uniqueID = in.readParcelable(Guid.class.getClassLoader());
        subsetMask = in.readInt();
    }

    @SuppressWarnings("WeakerAccess")
    public MVQuestion(AnswerOrderingType answerOrderingType) {
        // A null type falls back to RANDOMISE, so questions built here never start with a null
        // type.
        if (answerOrderingType != null)
            mAnswerOrderingType = answerOrderingType;
        else
            mAnswerOrderingType = AnswerOrderingType.RANDOMISE;
    }

    /**
     * Returns the answers ordered correctly for displaying on the GUI
     * @return The ordered answer list
     */
    @Override
    public ArrayList<String> getOrderedAnswerList() {
        // An empty list means "not built yet". The ordering must exist before the list, because
        // each display slot is looked up through it. With zero answers both stay empty and are
        // rebuilt on every call.
        if (mOrderedAnswerList.isEmpty()) {
            // Make sure the answer ordering has been generated
            getAnswerOrdering();

            // The ordered answer list is empty, so populate it
            generateOrderedAnswerList();
        }
        return mOrderedAnswerList;
    }

    // Null is ignored. The given list is kept as the field itself, so later changes to it by the
    // caller show up here.
    public void setOrderedAnswerList(ArrayList<String> orderedAnswerList) {
        if (orderedAnswerList != null)
            mOrderedAnswerList = orderedAnswerList;
    }

    /**
     * Copies the Subset and Unique ID and sets the required AnswerOrderingType
     * Does NOT copy the AnswerOrdering!
     * @param question A currently populated Multiplevue question from which to pull the subset and Unique ID
     * @param answerOrderingType The ordering we want for the new question
     */
    public MVQuestion(MVQuestion question, AnswerOrderingType answerOrderingType) {
        this(answerOrderingType);
        if(question != null) {
            this.subsetMask = question.getSubsetMask();
            this.setUniqueID(question.getUniqueID());
        }
    }

    public AnswerOrderingType getAnswerOrderingType() {
        return mAnswerOrderingType;
    }

    public void setAnswerOrderingType(AnswerOrderingType answerOrderingType) {
        mAnswerOrderingType = answerOrderingType;
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        MVQuestion that = (MVQuestion) o;

        // Equality ignores both the answer ordering and the ordered list, so a shuffled copy of a
        // question equals the unshuffled one.
        return mAnswerOrderingType == that.mAnswerOrderingType;
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Note, not including mAnswerOrdering or mOrderedAnswerList, so that this is stable between ordered and unordered answers
        result = 31 * result + mAnswerOrderingType.hashCode();
        return result;
    }

    /**
     * This is called as and when the answer ordering is requested.
     */
    public void generateAnswerOrder() {
        // Appends to mAnswerOrdering rather than replacing it, so it expects the list to be empty.
        // getAnswerOrdering only calls it in that case.
        int sz = getAnswerCount();
        int i;

        for (i = 0; i < sz; i++) {
            mAnswerOrdering.add(i);
        }

        AnswerOrderingType type = mAnswerOrderingType;
        String[] answerTexts = getAnswerTexts();

        // NONE or a null type keeps the identity order 0..n-1 built above.
        if (type != null && type != AnswerOrderingType.NONE) {
            // Shuffle the ArrayList to obtain random numbers but store
            // them for future use so that the answers have a consistent
            // order
            if (type == AnswerOrderingType.RANDOMISE) {
                Collections.shuffle(mAnswerOrdering);
            } else if (type == AnswerOrderingType.AUTOMATIC) {

                String startOfLinePattern = "^";
                String endOfLinePattern = "$";

                String single_letter = "[A-Z]";
                String true_false = "(True|False).*";
                String starts_with_a_number = "([\\d]+).*";

                String or = "|";

                // Matches a lone letter ("B"), text starting with True or False ("True - always"),
                // or text starting with digits ("12 volts"), ignoring case.
                String pattern = startOfLinePattern + single_letter + endOfLinePattern + or + startOfLinePattern + true_false + endOfLinePattern + or + startOfLinePattern + starts_with_a_number;

                Pattern pAllOf = Pattern.compile("All of these answers", Pattern.CASE_INSENSITIVE);
                Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

                boolean allOf = false;
                boolean matched = false;
                boolean numbers = false;

                // allOf stops the loop, but matched and numbers are overwritten for each answer.
                // The sort decision therefore rests on the last non-null answer only.
                for (String s : answerTexts) {
                    if (s != null) {
                        allOf = pAllOf.matcher(s).matches();
                        matched = p.matcher(s).matches();
                        numbers = StartingNumberComparator.PATTERN_STARTING_NUMBERS.matcher(s).matches();
                        if (allOf) {
                            break;
                        }
                    }
                }

                // Keeps the identity order already built, so an "All of these answers" option
                // stays where it was authored.
                if (allOf) {
                    return;
                }

                if (matched) {
                    // list is an unsorted copy of the texts, used to map each sorted text back to
                    // its original index.
                    List original = Arrays.asList(answerTexts);
                    List list = new ArrayList(original);
                    List sorted = new ArrayList(original);

                    if (numbers) {
                        try {
                            // Falls back to plain string order if the numeric comparator throws.
                            // For example, "10 m" then sorts before "9 m".
                            Collections.sort(sorted, new StartingNumberComparator());
                        } catch (Exception e) {
                            Timber.w("Couldn't sort numbers using StartingNumberComparator");
                            Collections.sort(sorted);
                        }
                    } else {
                        Collections.sort(sorted);
                    }

                    mAnswerOrdering.clear();
                    Object used = new Object();

                    for (i = 0; i < answerTexts.length; ++i) {
                        // Example: texts ["C","A","B"] sort to ["A","B","C"], giving ordering
                        // [1,2,0]. Display slot i then shows answerTexts[ordering[i]].
                        int index = list.indexOf(sorted.get(i));
                        mAnswerOrdering.add(index);
                        list.set(index, used);
                    }
                } else {
                    // Answers that fit none of the patterns are shuffled as under RANDOMISE.
                    Collections.shuffle(mAnswerOrdering);
                }
            }
        }
    }

    // Builds the answer texts in display order and stores them in mOrderedAnswerList
    private void generateOrderedAnswerList() {
        List answerOrdering = getAnswerOrdering();
        int sz = getAnswerCount();
        String[] answerTexts = getAnswerTexts();

        ArrayList<String> orderedAnswerList = new ArrayList<String>(sz);
        for (int i = 0; i < sz; i++) {
            orderedAnswerList.add(null);
        }
        for (int i = 0; i < sz; i++) {
            // Display slot i holds the original answer at index ordering[i]. An ordering shorter
            // than getAnswerCount() throws here.
            orderedAnswerList.set(i, answerTexts[(Integer) answerOrdering.get(i)]);
        }

        mOrderedAnswerList = orderedAnswerList;
    }

    @Override
    public ArrayList<Integer> getAnswerOrdering() {
        if (mAnswerOrdering.isEmpty()) {
            generateAnswerOrder();
        }
        return mAnswerOrdering;
    }

    /**
     * Sets the answer ordering.
     * Note, if anything else is referencing the current ordering (rather than the list loosely), the question will be messed up.
     * @param answerOrdering The new ordering for the question
     */
    @Override
    public void setAnswerOrdering(ArrayList<Integer> answerOrdering) {
        // Null is ignored. The list is kept by reference, not copied.
        if (answerOrdering != null)
            mAnswerOrdering = answerOrdering;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order.
        dest.writeList(mAnswerOrdering);
        dest.writeInt(mAnswerOrderingType == null ? -1 : mAnswerOrderingType.ordinal());
        dest.writeStringList(mOrderedAnswerList);
        dest.writeParcelable(uniqueID, 0);
        dest.writeInt(subsetMask);
    }

    // Parcels store these by ordinal, so new constants must be appended, not inserted.
    public enum AnswerOrderingType {
        NONE,
        RANDOMISE,
        AUTOMATIC
    }

}
