package uk.co.dalsanor.mathete.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;

import uk.co.dalsanor.imagitechlibrary.UniquelyIdentifiable;

/**
 * Provides a parent class for questions, and also the persistence declaration for readers
 */
@SuppressWarnings({"PackageVisibleField", "WeakerAccess"}) // Used by SimpleXML
public class QuestionNode implements UniquelyIdentifiable {
    /**
     * A static initialisation value to avoid magic number comparisons
     */
    public static final int INIT_INT = -1;

    // Deserialisation accepts either a SubsetMask or a Mask element for the same field.
    @SuppressWarnings("FieldCanBeLocal")
    @ElementUnion({
            @Element(name = "SubsetMask", required = true),
            @Element(name = "Mask", required = true)
    })
    protected int subsetMask = INIT_INT;

    @Element(name = "UniqueID", required = true)
    protected Guid uniqueID = new Guid();

    /**
     * The ID is initialised by its field, as the equality of uninitialised nodes would always fail otherwise
     */
    public QuestionNode() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuestionNode)) return false;

        QuestionNode that = (QuestionNode) o;

        // Equal when masks match and both IDs are equal or both null.
        return subsetMask == that.subsetMask && !(uniqueID != null ? !uniqueID.equals(that.uniqueID) : that.uniqueID != null);
    }

    @Override
    public int hashCode() {
        int result = uniqueID != null ? uniqueID.hashCode() : 0;
        result = 31 * result + subsetMask;
        return result;
    }

    /**
     * Copies the Subset and Unique ID
     * @param questionNode A currently populated QuestionNode from which to pull the subset and ID
     */
    public QuestionNode(QuestionNode questionNode) {
        this();
        if(questionNode != null) {
            // Copies the ID text into this node's own Guid, so the two nodes do not share one Guid
            // instance.
            uniqueID.setGuid(questionNode.getUniqueID());
            this.subsetMask = questionNode.getSubsetMask();
        }
    }

    @Override
    public String getUniqueID() {
        return uniqueID.toString();
    }

    public void setUniqueID(String questionId) {
        uniqueID.setGuid(questionId);
    }

    public int getSubsetMask() {
        return subsetMask;
    }

    public void setSubsetMask(int subsetMask) {
        this.subsetMask = subsetMask;
    }
}
