package uk.co.dalsanor.learn2;

/**
 * Dataset configuration constants
 */
public class DatasetConfig {

    /**
     * should the paper subtype be used to select the exam
     */
    public static final boolean USES_PAPER_SUBTYPE_FOR_EXAM_SELECTION = true;
    /**
     * The default paper subtype
     */
    public static final String PAPERSUBTYPE_DEFAULT = "0";
    /**
     * The paper type used for exams
     */
    public static final String PAPERTYPE_EXAM = "tptExam";
}
