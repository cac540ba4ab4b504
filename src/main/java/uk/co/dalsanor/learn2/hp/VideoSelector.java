/*
 * Fetches hazard clip lists through two overloads, one keyed by QSO and session type and one by
 * insurer id and QSO string. Both are marked for worker threads, and only the first is marked
 * nullable.
 */
package uk.co.dalsanor.learn2.hp;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;

public interface VideoSelector {

    @Nullable
    @WorkerThread
    ArrayList<AppHazardQuestionEntry> getHptVideoSet(int qsoType, int sessionType);

    @WorkerThread
    ArrayList<AppHazardQuestionEntry> getHptVideoSet(int insurerId, String stagingQsoType);
}
