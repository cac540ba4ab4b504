/*
 * Pairs display text with a hint flag. generateSpinnerList builds lists whose first entry is the
 * hint, which matches hint position 0 that SpinnerHintAdapter disables.
 */
package uk.co.dalsanor.imagitechlibrary;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Useful for creating a spinner with hints in it. Using this {@link SpinnerHintAdapter} will prevent the hint from being selectable.
 */
public class SpinnerHintedItem
{
    public final boolean mIsHint;
    public final String mText;

    public SpinnerHintedItem(String text, boolean isHint)
    {
        super();
        mIsHint = isHint;
        mText = text;
    }

    /**
     * Example: ["Red", "Blue"] with prompt "Pick" gives Pick (hint), Red, Blue. An empty list
     * gives only the hint.
     */
    public static ArrayList<SpinnerHintedItem> generateSpinnerList(List<String> objects, final String initalPrompt)
    {
        ArrayList<SpinnerHintedItem> hintedObjects = new ArrayList<>();
        hintedObjects.add(new SpinnerHintedItem(initalPrompt, true));
        for (String object : objects)
        {
            hintedObjects.add(new SpinnerHintedItem(object, false));
        }
        return hintedObjects;
    }

    public String getItemString()
    {
        return mText;
    }

    public boolean isHint()
    {
        return mIsHint;
    }

    @NonNull
    @Override
    public String toString()
    {
        // ArrayAdapter shows each item through toString, so this text is what appears in the
        // spinner.
        return mText;
    }
}
