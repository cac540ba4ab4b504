package uk.co.dalsanor.mathete.widget;

public interface OnGoToQuestionCallbacks
{
    // Called when navigating to the question at the given index.
    public void onGoToQuestion(int index, boolean byUser);
}
