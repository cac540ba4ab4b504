/*
 * Holds a list of question Guids that can be read from XML and passed between Android components
 * in a Parcel. Under a QuestionIDs root, the XML mapping accepts inline entries named either
 * QuestionID or GUID and ignores other elements. The parcel constructor reads back, through
 * Guid.CREATOR, the typed list that writeToParcel writes. toCsv and toString both walk that same
 * list, and equality and hashing depend on the list alone.
 */
package uk.co.dalsanor.learn2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

import uk.co.dalsanor.mathete.model.Guid;

@Root(name = "QuestionIDs", strict = false)
public class QuestionIDs implements Parcelable {
    /**
     * Both entry names feed one list, so a document may use either tag, and required = false lets
     * a root with no such entries still deserialise.
     */
    @ElementListUnion({
            @ElementList(entry = "QuestionID", inline = true, required = false),
            @ElementList(entry = "GUID", inline = true, required = false)
    })
    public List<Guid> questionIDList;


    /**
     * Appends a comma after every id, including the last: ids a and b give "a,b,", and an empty
     * list gives an empty string. A null ds or null list throws when the loop starts.
     */
    public static String toCsv(QuestionIDs ds) {
        StringBuilder sb = new StringBuilder();
        for (Guid guid : ds.getQuestionIDList()) {
            sb.append(guid.getGuid());
            sb.append(",");
        }
        return sb.toString();
    }


    /**
     * A newly built instance starts with an empty list, so it can be iterated without a null
     * check.
     */
    public QuestionIDs() {
        this.questionIDList = new ArrayList<>();
    }


    //<editor-fold defaultstate="collapsed" desc="equals, hashCode, and toString">

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A hash over the list alone, with prime 31, stays consistent with equals; a null list
        // contributes 0.
        result = prime * result + ((questionIDList == null) ? 0 : questionIDList.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The instanceof check lets a subclass compare equal to a QuestionIDs that holds the same
        // list.
        if (!(obj instanceof QuestionIDs))
            return false;
        QuestionIDs other = (QuestionIDs) obj;
        if (questionIDList == null) {
            if (other.questionIDList != null)
                return false;
        } else if (!questionIDList.equals(other.questionIDList))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Uses each Guid's own toString and leaves a trailing ", " after the last entry.
        StringBuilder questionIDs = new StringBuilder();
        for (Guid questionID : questionIDList) {
            questionIDs.append(questionID);
            questionIDs.append(", ");
        }
        return questionIDs.toString();
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc="getters and setters">

    public List<Guid> getQuestionIDList() {
        return questionIDList;
    }

    public void setQuestionIDList(List<Guid> questionIDList) {
        this.questionIDList = questionIDList;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Parcelable stuff">

    private QuestionIDs(Parcel in) {

        // The list must exist before readTypedList fills it, and entries come back in the order
        // writeToParcel wrote them.
        questionIDList = new ArrayList<>();
        in.readTypedList(questionIDList, Guid.CREATOR);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(questionIDList);
    }

    public static final Parcelable.Creator<QuestionIDs> CREATOR
                = new Parcelable.Creator<QuestionIDs>() {
        @Override
        public QuestionIDs createFromParcel(Parcel in) {
            return new QuestionIDs(in);
        }

        @Override
        public QuestionIDs[] newArray(int size) {
            return new QuestionIDs[size];
        }
    };
    //</editor-fold>

}
