/*
 * Builds the full voiceover URL for one part of a theory question. get strips spaces from the
 * question id, picks a file name with getFilename, and prefixes it with the base URL and language
 * id. getFilename tries three rules in order: a shared clip for answers whose text is true, false
 * or a letter a to f, then the case-study clip, then the question id with a part suffix from
 * getQuestionPart.
 */
package uk.co.dalsanor.learn2.voiceover;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import uk.co.dalsanor.learn2.questionsession.CaseStudyQuestion;
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.question.IQuestion;
import uk.co.dalsanor.mathete.voiceoverplayer.internal.BitmaskUtils;
import uk.co.dalsanor.mathete.voiceoverplayer.question.QuestionVoiceoverData;

/**
    Standard URLs should be in format: <i>baseUrl</i><i>langId</i>/<i>questionID</i>_<i>Q/A1/A5/E/EE/H</i>.mp3
    Special cases like true/false questions and case studies are also handled here
 */
public class DriverTheoryVoiceoverUrlGetter extends BaseVoiceoverUrlGetter {

    /**
     * Order matters: getSpecialCaseIndex returns a position in this array, and getFilename uses
     * the entry at that position as the file name.
     */
    public static final String[] SPECIAL_FILENAME_CASES = {"true", "false", "a", "b", "c", "d", "e", "f" };

    public DriverTheoryVoiceoverUrlGetter(@NonNull Context context) {
        super(context);
    }

    public DriverTheoryVoiceoverUrlGetter(@NotNull Context context, @NotNull String baseUrl) {
        super(context, baseUrl);
    }

    public String getFullUrl(String fileName) {
        // getBaseUrl can be overridden, as CpcVoiceoverUrlGetter does, so a subclass can change
        // the base on each call.
        return getBaseUrl() + getLangId() + "/" + fileName;
    }

    public String getFilename(int typeCode, String questionId, IQuestion question) {
        String fileName;
        String[] answerText = question.getAnswerTexts();
        // true false and MCQ option answers are all a special case
        if (BitmaskUtils.hasPartialCode(typeCode, VoiceoverPlayerImpl.PLAY_ANSWER)) {
            // The first PLAY_ANSWER_n code found, checked from 1 to 6, gives a zero-based index
            // into the answer texts; -1 means none matched.
            int specialCaseIndexAnswers = -1;
            if(BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_ANSWER_1)){
                specialCaseIndexAnswers = 0;
            }else if(BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_ANSWER_2)) {
                specialCaseIndexAnswers = 1;
            }else if(BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_ANSWER_3)){
                specialCaseIndexAnswers = 2;
            }else if(BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_ANSWER_4)){
                specialCaseIndexAnswers = 3;
            }else if(BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_ANSWER_5)){
                specialCaseIndexAnswers = 4;
            }else if(BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_ANSWER_6)){
                specialCaseIndexAnswers = 5;
            }
            if(specialCaseIndexAnswers >= 0){
                // Example: PLAY_ANSWER_2 with answer texts True and False gives index 1 and text
                // False, which maps to special index 1 and the shared file false.mp3.
                int specialCaseIndex = getSpecialCaseIndex(answerText[specialCaseIndexAnswers]);
                // An answer text outside the list falls through to the standard per-question name
                // below.
                if (specialCaseIndex >= 0) {
                    fileName = SPECIAL_FILENAME_CASES[specialCaseIndex] + ".mp3";
                    return fileName;
                }
            }
        } 

        // Case study audio is named after the case study ID, wrapped in encoded braces
        if (BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_CASE_STUDY) && question instanceof CaseStudyQuestion) {
            CaseStudyQuestion caseStudyQuestion = (CaseStudyQuestion) question;
            TheoryCaseStudy caseStudy = caseStudyQuestion.getCaseStudy();
            return "%7b" + caseStudy.getUniqueID() + "%7d" + ".mp3";
        }
        // Example: question id 123 with PLAY_QUESTION gives 123_Q.mp3, while a code that matches
        // no known part gives 123_.mp3.
        return questionId + "_" + getQuestionPart(typeCode) + ".mp3";
    }

    /**
     * Matching ignores case, so True and C map to 0 and 4, and a null or unlisted text gives -1.
     * The entries are distinct, so indexOf returns the position the loop reached.
     */
    public final int getSpecialCaseIndex(String answerText) {
        for (String specialCaseFilename : SPECIAL_FILENAME_CASES) {
            if (specialCaseFilename.equalsIgnoreCase(answerText)) {
                return Arrays.asList(SPECIAL_FILENAME_CASES).indexOf(specialCaseFilename);
            }
        }
        return -1;
    }

    public String getQuestionPart(int typeCode) {
        // The first matching code wins in this order, so a code carrying both question and answer
        // bits yields Q, and EE is checked before E.
        if (BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_QUESTION)) {
            return "Q";
        } else if (BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_ANSWER_1)) {
            return "A1";
        } else if (BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_ANSWER_2)) {
            return "A2";
        } else if (BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_ANSWER_3)) {
            return "A3";
        } else if (BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_ANSWER_4)) {
            return "A4";
        } else if (BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_ANSWER_5)) {
            return "A5";
        } else if (BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_ANSWER_6)) {
            return "A6";
        } else if (BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_EXPLANATION_EXTERNAL)) {
            return "EE";
        } else if (BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_EXPLANATION_INTERNAL)){
            return "E";
        } else if (BitmaskUtils.hasCode(typeCode, QuestionVoiceoverData.PLAY_HINT)){
            return "H";
        }
        return "";
    }

    @Override public String get(TheoryQuestion data, @Nullable Void answer, Integer progress) {
        // Replace spaces in ID with nothing.
        String qid = getQuestionId(data).replaceAll(" ", "");
        // The Integer progress value is the type code that chooses which part of the question
        // plays.
        return getFullUrl(getFilename(progress, qid, data));
    }

    public final String getQuestionId(TheoryQuestion question) {
        return question.getQuestionID();
    }
}
