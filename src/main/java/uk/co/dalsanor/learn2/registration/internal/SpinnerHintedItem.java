/*
 * Spinner entry holding its text and whether it is the hint; toString gives the text, which an
 * ArrayAdapter shows for the row.
 */
package uk.co.dalsanor.learn2.registration.internal;

import java.util.ArrayList;
import java.util.List;

public class SpinnerHintedItem {
    public final boolean mIsHint;
    public final String mText;

    public SpinnerHintedItem(String text, boolean isHint){
        mIsHint = isHint;
        mText = text;
    }

    public String getItemString(){
        return mText;
    }
    public boolean isHint() {
        return mIsHint;
    }
    @Override
    public String toString() {
        return mText;
    }

    public static ArrayList<SpinnerHintedItem> generateSpinnerList(List<String> items, String hint) {
        ArrayList<SpinnerHintedItem> rItemList = new ArrayList<>();
        for(String item : items){
            rItemList.add(new SpinnerHintedItem(item, false));
        }
        // The hint always goes last: ["A","B"] with hint "Choose" gives A, B, then the Choose hint
        // item.
        rItemList.add(new SpinnerHintedItem(hint, true));
        return rItemList;
    }
}
