/*
 * Runs a two-page wizard in which the user picks a question category and then a question count,
 * and then starts a learning session. The activity builds a CustomiseTestWizardModel whose root
 * pages are a category list page and a count page. The ViewPager adapter registers with the model
 * as a listener, and each page fragment reaches the model through the activity, which acts as both
 * ModelProvider and PageFragmentCallbacks. Category data is loaded on an IO thread and stored in
 * the category page's Bundle. Picking a category writes its name into both pages' data, so the
 * count fragment resets its range and its progress ring. Pressing start builds a SessionStrategy,
 * launches QuestionSessionActivity and finishes this activity, while the model's state survives
 * recreation through a Bundle saved under KEY_MODEL.
 */
package uk.co.dalsanor.learn2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.example.android.wizardpager.wizard.model.AbstractWizardModel;
import com.example.android.wizardpager.wizard.model.ModelCallbacks;
import com.example.android.wizardpager.wizard.model.Page;
import com.example.android.wizardpager.wizard.model.PageList;
import com.example.android.wizardpager.wizard.ui.PageFragmentCallbacks;
import com.todddavies.components.progressbar.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.Completable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.InsetsHelper;
import uk.co.dalsanor.imagitechlibrary.InsetsHelperKt;
import uk.co.dalsanor.imagitechlibrary.livedata.LiveDatasKt;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTracker;
import uk.co.dalsanor.learn2.questionsession.data.QuestionSelectionStrategy;
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity;
import uk.co.dalsanor.learn2.remote.RemoteDataSender;
import uk.co.dalsanor.learn2.telemetry.TelemetryHelperKt;
import uk.co.dalsanor.mathete.app.DalsanorListFragment;
import uk.co.dalsanor.mathete.model.ModelProvider;
import uk.co.dalsanor.mathete.view.WizardPagerAdapter;

public class CustomiseTestActivity extends AppCompatActivity implements ModelProvider<CustomiseTestActivity.CustomiseTestWizardModel>, PageFragmentCallbacks<CustomiseTestActivity.CustomiseTestPage> {

    /**
     * Keys of each row map built in updateCategoryList. Only name and seen are bound to row views;
     * total is kept so rows with zero questions can be disabled.
     */
    public static final String KEY_CATEGORY_NAME = "name";
    public static final String KEY_CATEGORY_SEEN = "seen";
    public static final String KEY_CATEGORY_TOTAL = "total";
    /**
     * Bundle key for the wizard model's saved state, written in onSaveInstanceState and read back
     * in onCreate before the adapter is built.
     */
    public static final String KEY_MODEL = "model";

    public ViewPager mPager;
    public CustomiseTestWizardModel mCustomiseTestWizardModel;
    public WizardPagerAdapter<CustomiseTestPage, PageList<CustomiseTestPage>, CustomiseTestWizardModel> mPagerAdapter;

    /**
     * Holds the loads started in onStart; they are cleared in onStop so that no result is
     * delivered to a stopped activity.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public final InsetsHelper insetsHelper = new InsetsHelper(this);
    /**
     * Assigned in onStart from the application; opened there and closed in onStop.
     */
    public UsageTracker usageTracker;
    /**
     * Only created for the isTodtt variant, where it retitles the activity as pages change.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener;
    public RemoteDataSender remoteDataSender;

    /**
     * Filled by the component injection in onCreate, which runs before the model is built because
     * the model needs this provider.
     */
    @Inject
    public DatasetProvider datasetProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        insetsHelper.preCreateActivity();
        super.onCreate(savedInstanceState);
        ((MyApplicationBase) getApplication()).customiseTestActivityComponent.inject(this);

        setContentView(R.layout.activity_customise_test);
        DeviceUtils.lockToPortraitIfSmall(this);

        mPager = (ViewPager) findViewById(R.id.pager);
        insetsHelper.applyTopInsetToRootAndPropagate();
        if (VariantUtils.isTodtt()) {
            onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Page 0 shows the fixed wizard title. Any later page shows the chosen category
                // name, and the title stays unchanged if none is chosen yet.
                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        setTitle(R.string.title_activity_customise_test);
                    } else {
                        // The category page is found by its key and its stored selection is read,
                        // so the title follows the category chosen on the first page.
                        Page choosePage = mCustomiseTestWizardModel.findByKey(CategoryListPage.TITLE_CATEGORY);
                        if (choosePage != null) {
                            String selectedCategory = choosePage.getData().getString(CategoryListPage.ARG_SELECTED_OPTION);
                            if (!TextUtils.isEmpty(selectedCategory)) {
                                setTitle(selectedCategory);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            mPager.addOnPageChangeListener(onPageChangeListener);
        }

        // Built before any saved state is loaded and before the adapter exists, so the adapter's
        // first pages already reflect the restored data.
        mCustomiseTestWizardModel = new CustomiseTestWizardModel(this, datasetProvider);

        if (savedInstanceState != null) {
            Bundle savedState = savedInstanceState.getBundle(KEY_MODEL);
            if (savedState != null) mCustomiseTestWizardModel.load(savedState);
        }

        // Adapter that reacts to model changes. It also defines page widths so both pages fit side
        // by side on larger screens.
        mPagerAdapter = new WizardPagerAdapter<CustomiseTestPage, PageList<CustomiseTestPage>, CustomiseTestWizardModel>(getSupportFragmentManager(), mCustomiseTestWizardModel) {
            @Override
            public void onPageDataChanged(CustomiseTestPage page) {
                super.onPageDataChanged(page);
                // Reacts only when the category page becomes completed. The page set is refreshed
                // only if the model reports a changing cut-off page, and on small screens the
                // pager jumps to the count page.
                if (page.getKey().equals(CategoryListPage.TITLE_CATEGORY) && page.isCompleted()) {
                    if (wizardModel.isCutOffPageChanging()) {
                        notifyDataSetChanged();
                    }
                    if (getResources().getBoolean(R.bool.is_small)) {
                        mPager.setCurrentItem(1);
                    }
                }
            }

            @Override
            public float getPageWidth(int position) {
                // On small screens each page uses the default full width. Elsewhere each page
                // takes half the pager, so the list and the count chooser show together.
                if (getResources().getBoolean(R.bool.is_small)) {
                    return super.getPageWidth(position);
                }
                return 0.5f;
            }
        };
        mPager.setAdapter(mPagerAdapter);

        // Registered after the adapter is set on the pager, and unregistered in onDestroy.
        mCustomiseTestWizardModel.registerListener(mPagerAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loads the stored category list at once. The chain below then refreshes per-user progress
        // on an IO thread and reloads the list when that succeeds, so the list appears quickly and
        // then updates. A failure is only logged.
        refreshCategoryData();
        mCustomiseTestWizardModel.onPageTreeChanged();
        subscriptions.add(Completable.fromAction(() -> this.datasetProvider.refreshCategoryProgressForUser())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshCategoryData, e -> Timber.w(e, "Unable to refresh category progress")));

        // Go straight to the question count page when a category is already chosen
        mPager.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs on a later main-loop pass, after the adapter set in onCreate
                // is in place. The category page is always in the root list, so this lookup finds
                // it.
                if (mCustomiseTestWizardModel.findByKey(CategoryListPage.TITLE_CATEGORY).isCompleted()) {
                    // Moves without animation, so an earlier selection (for example one restored
                    // from saved state) opens straight on the count page.
                    mPager.setCurrentItem(1, false);
                }
            }
        });

        // The tracker and the sender are fetched again on each start. The sender is used in
        // onStop, and open() pairs with close() there.
        MyApplicationBase application = (MyApplicationBase) getApplication();
        usageTracker = application.getUsageTracker();
        remoteDataSender = application.onlineUserComponent.remoteDataSender();

        usageTracker.open();
    }

    @UiThread
    public void refreshCategoryData() {
        // The lookup runs on an IO thread and the result is applied on the main thread. The list
        // is stored in the category page, the listeners are told the page tree changed, and the
        // adapter is set again so the pager repopulates its pages from the updated model.
        subscriptions.add(Single.fromCallable(mCustomiseTestWizardModel::retrieveCategoryDataList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                            ((CategoryListPage) mCustomiseTestWizardModel.findByKey(CategoryListPage.TITLE_CATEGORY)).setCategoryDataList(list);

                            mCustomiseTestWizardModel.onPageTreeChanged();
                    mPager.setAdapter(mPagerAdapter);
                }, e -> Timber.w(e, "Unable to refresh category data")));
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear() rather than unsubscribe() keeps the composite usable for the next onStart.
        subscriptions.clear();
        usageTracker.close(this);
        // Pushes any pending remote data every time the activity stops.
        remoteDataSender.sendDataAsync();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        usageTracker.onUserInteraction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPager.removeOnPageChangeListener(onPageChangeListener);
        mCustomiseTestWizardModel.unregisterListener(mPagerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.customise_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_help) {
            // Shows the help dialog for this screen and logs a help event tagged "customise_test".
            DialogFragment fragment = HelpDialogFragment.newInstance(R.string.help_title,
                    R.string.help_content_customise_test);
            TelemetryHelperKt.logHelpEvent(this, "customise_test");
            fragment.show(getSupportFragmentManager(), "dialog_help");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onModel(@NonNull Function1<? super CustomiseTestWizardModel, Unit> function) {
        function.invoke(mCustomiseTestWizardModel);
    }

    @Override
    public CustomiseTestPage onGetPage(String key) {
        // Gives fragments their page object by key, so they read and write the same Bundle the
        // model holds.
        return mCustomiseTestWizardModel.findByKey(key);
    }

    @Override
    public void onBackPressed() {
        // On small screens go back to the previous page if there is one, otherwise let the
        // system handle the Back button.
        int current = mPager.getCurrentItem();
        if (getResources().getBoolean(R.bool.is_small) && current > 0) {
            mPager.setCurrentItem(current - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The model packs its pages' data into one Bundle, and onCreate hands it back to load().
        Bundle bundle = mCustomiseTestWizardModel.save();
        outState.putBundle(KEY_MODEL, bundle);
    }

    /**
     * Common base of the two wizard pages. getThis returns the page typed as CustomiseTestPage, as
     * the generic Page requires.
     */
    public abstract class CustomiseTestPage extends Page<CustomiseTestPage> {
        public CustomiseTestPage(ModelCallbacks<CustomiseTestPage> callbacks, String title) {
            super(callbacks, title);
        }

        @Override
        public CustomiseTestPage getThis() {
            return this;
        }
    }

    /**
     * First, required page. It is completed once a selected category name is stored, and it also
     * carries the category list loaded by the activity.
     */
    public class CategoryListPage extends CustomiseTestPage {
        public static final String ARG_SELECTED_OPTION = "selected_option";
        public static final String ARG_CATEGORY_DATA_LIST = "category_data_list";
        public static final String ARG_TOTAL_COUNT = "total_count";
        public static final String ARG_VIEWED_COUNT = "viewed_count";
        /**
         * Passed to the Page constructor as the title and used as this page's key in every
         * findByKey and getKey comparison in this file.
         */
        public static final String TITLE_CATEGORY = "Choose category";

        public CategoryListPage(ModelCallbacks<CustomiseTestPage> callbacks) {
            super(callbacks, TITLE_CATEGORY);
            setRequired(true);
        }

        @Override
        public Fragment createFragment() {
            return new CategoryListFragment();
        }

        @Override
        public boolean isCompleted() {
            // The presence of the key, not its value, marks completion. The model's
            // onPageDataChanged reacts to this by copying the name to the count page.
            return getData().containsKey(ARG_SELECTED_OPTION);
        }

        @NonNull
        public ArrayList<CategoryData> getCategoryDataList() {
            ArrayList<CategoryData> list;
            // API 33 and later use the typed overload; older releases fall back to the deprecated
            // untyped one.
            if (Build.VERSION.SDK_INT >= 33) {
                list = getData().getParcelableArrayList(ARG_CATEGORY_DATA_LIST, CategoryData.class);
            } else {
                //noinspection deprecation
                list = getData().getParcelableArrayList(ARG_CATEGORY_DATA_LIST);
            }
            // Never returns null: before the first load completes, callers get an empty list.
            return list == null ? new ArrayList<>() : list;
        }

        public void setCategoryDataList(ArrayList<CategoryData> categoryList) {
            // Stores the list in the page data without notifying anyone. refreshCategoryData calls
            // onPageTreeChanged afterwards.
            getData().putParcelableArrayList(ARG_CATEGORY_DATA_LIST, categoryList);
        }
    }

    /**
     * Second page, not marked required. Its data receives the selected category name copied by the
     * model, and its fragment lets the user pick how many questions to take.
     */
    public class ChooseNumberQuestionsPage extends CustomiseTestPage {
        public static final String TITLE = "choose_number_questions";

        public ChooseNumberQuestionsPage(ModelCallbacks<CustomiseTestPage> callbacks) {
            super(callbacks, TITLE);
        }

        @Override
        public Fragment createFragment() {
            return new ChooseNumberQuestionsFragment();
        }

        @Override
        public CustomiseTestPage getThis() {
            return super.getThis();
        }
    }

    /**
     * Count-chooser fragment. It shows the selected category, a ring for the share answered
     * correctly and a count input that is either a wheel or a SeekBar, and its start button
     * launches the question session.
     */
    public static class ChooseNumberQuestionsFragment extends Fragment implements ModelCallbacks<CustomiseTestPage> {

        /**
         * The widgets count from 0 while the displayed count starts at 1. For example, a raw
         * progress of 19 is shown and returned as 20, and setProgress(20) writes 19.
         */
        public final static int COUNT_UI_OFFSET = 1;
        public static final String KEY_USER_HAS_SET_PROGRESS = "user_has_set_progress";
        /**
         * Count used when no earlier choice is stored in the user preferences.
         */
        public static final int DEFAULT_LAST_SELECTED_COUNT = 20;

        public PageFragmentCallbacks<CustomiseTestPage> mPageCallbacks;
        public ModelProvider<CustomiseTestWizardModel> mModelProvider;
        public ProgressWheel mBar_viewed;
        @Nullable
        public TextView mTv_category;
        @Nullable
        public ChooseNumberQuestionsPage mPage;
        public View mBtn_start;
        public View mBtn_plus;
        public View mBtn_minus;
        @Nullable
        public TextView mTv_countOutput;
        @Nullable
        public WheelSliderView mWheelBar_countInput;
        @Nullable
        public SeekBar mSeekBar_countInput;
        /**
         * Tells updateUi whether to keep the current count (true) or apply the stored preference
         * (false). It is kept across recreation through KEY_USER_HAS_SET_PROGRESS, and onPause
         * saves the count only when it is true.
         */
        public AtomicBoolean userHasSetProgress = new AtomicBoolean(false);

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_choose_number_questions, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            InsetsHelperKt.setInsetListenerApplyPaddingForView(view);
            mBar_viewed = (ProgressWheel) view.findViewById(R.id.category_viewed_progress_bar);
            mTv_category = (TextView) view.findViewById(R.id.selected_option_data);
            View count_input = view.findViewById(R.id.count_input);
            // The layout supplies either a WheelSliderView or a SeekBar under the same id. Exactly
            // one of the two fields is set and the other stays null, and every progress method
            // branches on the wheel field.
            if (count_input instanceof WheelSliderView) {
                mWheelBar_countInput = (WheelSliderView) count_input;
            } else {
                mSeekBar_countInput = (SeekBar) count_input;
            }
            mTv_countOutput = (TextView) view.findViewById(R.id.count_output);
            mBtn_start = view.findViewById(R.id.button_start);
            mBtn_minus = view.findViewById(R.id.button_number_minus);
            mBtn_plus = view.findViewById(R.id.button_number_plus);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Refreshes on every resume so the view shows the latest selection and category
            // totals.
            updateUi();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if(savedInstanceState!= null) {
                // Restores the flag from saved state, falling back to the current value when the
                // key is missing.
                boolean hasSetProgress = savedInstanceState.getBoolean(KEY_USER_HAS_SET_PROGRESS, userHasSetProgress.get());
                userHasSetProgress.set(hasSetProgress);
            }
            // All wiring happens inside onModel, which runs immediately. The fragment registers as
            // a model listener here and unregisters in onDetach, and mPage is looked up here
            // before onResume's updateUi needs it.
            mModelProvider.onModel(model -> {
                model.registerListener(this);
                mPage = (ChooseNumberQuestionsPage) mPageCallbacks.onGetPage(ChooseNumberQuestionsPage.TITLE);
                mBtn_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = ChooseNumberQuestionsFragment.this.getActivity();
                        // Plays the start beep if sound effects are on. The player releases itself
                        // when playback completes.
                        if (UserPreferences.getSoundEffectsEnabled(activity)) {
                            MediaPlayer player = MediaPlayer.create(activity, R.raw.beep_21);
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.start();
                        }
                        // The category is taken from the label set by updateUi. The amount comes
                        // from getProgress, so it already includes the +1 offset.
                        String category = mTv_category.getText().toString();
                        int amount = getProgress();
                        if (activity != null) {
                            TelemetryHelperKt.logNavigationEvent(activity, "category_practice", "menu");
                        }

                        Bundle args = new Bundle();
                        // The selection strategy receives a one-element category array holding the
                        // selected name.
                        args.putStringArray("categories", new String[]{category});

                        QuestionSelectionStrategy selectionStrategy = new QuestionSelectionStrategy(QuestionSelectionStrategy.TYPE_BY_CATEGORY, amount, args);
                        Intent intent = new Intent(activity, QuestionSessionActivity.class);
                        SessionStrategyType type;
                        // A name equal to the provider's flagged category gives a FLAGGED session;
                        // any other name gives a CATEGORY session.
                        if (activity instanceof CustomiseTestActivity && category.equals(((CustomiseTestActivity)activity).datasetProvider.getFlaggedCategoryName())) {
                            type = SessionStrategyType.FLAGGED;
                        } else {
                            type = SessionStrategyType.CATEGORY;
                        }
                        intent.putExtra("strategy", new SessionStrategy(SessionStrategy.SESSION_TYPE_LEARNING_QUESTIONS, type, selectionStrategy));
                        startActivity(intent);
                        // Applies the slide transition and finishes this activity, so Back from
                        // the session does not return to the wizard.
                        if (activity != null) {
                            activity.overridePendingTransition(R.anim.slide_right_enter, R.anim.scale_down_exit);
                            activity.finish();
                        }

                    }
                });
                setOnProgressChangedListener(new OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(View seekBar, int progress, boolean fromUser) {
                        // Shows raw progress plus the offset, so raw 0 displays "1". Locale.US
                        // keeps the digits ASCII.
                        mTv_countOutput.setText(String.format(Locale.US, "%d", progress + COUNT_UI_OFFSET));
                        if (fromUser) {
                            userHasSetProgress.set(true);
                        }
                    }
                });
                mBtn_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int oldProgress = getProgress();
                        // Steps the displayed count down by one and marks the change as the
                        // user's. A SeekBar clamps the value to its range, so at count 1 it stays
                        // at 1.
                        setProgressByUser(oldProgress - 1);
                    }
                });
                mBtn_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int oldProgress = getProgress();
                        // Steps the displayed count up by one and marks the change as the user's
                        // choice.
                        setProgressByUser(oldProgress + 1);
                    }
                });
                return null;
            });
        }


        @Override
        public void onPause() {
            super.onPause();
            // Saves the count only when the user chose it, so a value set by the system never
            // overwrites the stored preference.
            if (isSelectionBarPresent() && userHasSetProgress.get()) {
                int progress = getProgress();
                if (progress > 0) {
                    UserPreferences.setLastSelectedQuestionsCount(getActivity(), progress);
                }
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBoolean(KEY_USER_HAS_SET_PROGRESS, userHasSetProgress.get());
        }

        /**
         * Bridges both widgets to one listener. The wheel's callback always reports fromUser as
         * true, while the SeekBar passes its own flag. If the raw progress is 0 at install time,
         * the listener fires once with fromUser false, so the label shows 1 before any change
         * arrives; non-zero starting values are not reported here.
         */
        public final void setOnProgressChangedListener(OnProgressChangedListener listener) {
            int progress;
            View seekBar;
            if (mWheelBar_countInput != null) {
                mWheelBar_countInput.setOnProgressChangedListener((view, progress1) -> listener.onProgressChanged(view, progress1, true));
                progress = mWheelBar_countInput.getProgress();
                seekBar = mWheelBar_countInput;
            } else {
                SeekBar seekBar1 = mSeekBar_countInput;
                seekBar = seekBar1;
                seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        listener.onProgressChanged(seekBar, progress, fromUser);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                progress = mSeekBar_countInput.getProgress();
            }
            if (progress == 0) {
                listener.onProgressChanged(seekBar, progress, false);
            }
        }

        /**
         * Reads whichever widget is present and adds the offset. For example, a raw 0 returns 1
         * and a raw 29 returns 30.
         */
        public int getProgress() {
            int progress;
            if (mWheelBar_countInput != null) {
                progress = mWheelBar_countInput.getProgress();
            } else {
                progress = mSeekBar_countInput.getProgress();
            }
            return progress + COUNT_UI_OFFSET;
        }

        public void setProgressByUser(int progress) {
            setProgress(progress, true);
        }

        public void setProgressBySystem(int progress) {
            setProgress(progress, false);
        }

        /**
         * Converts a displayed count to raw progress before writing it. Only changes made by the
         * user set userHasSetProgress; system writes leave it as it is.
         */
        public final void setProgress(int progress, boolean byUser) {
            progress -= COUNT_UI_OFFSET;

            if (mWheelBar_countInput != null) {
                mWheelBar_countInput.setProgress(progress);
            } else {
                mSeekBar_countInput.setProgress(progress);
            }
            if (byUser) {
                userHasSetProgress.set(true);
            }
        }

        /**
         * A count of n becomes a raw max of n-1, so raw 0..n-1 maps to counts 1..n. For example, a
         * category total of 30 sets a raw max of 29.
         */
        public void setMax(int max) {
            max -= COUNT_UI_OFFSET;
            if (mWheelBar_countInput != null) {
                mWheelBar_countInput.setMax(max);
            } else {
                mSeekBar_countInput.setMax(max);
            }
        }

        public boolean isSelectionBarPresent() {
            return mWheelBar_countInput != null || mSeekBar_countInput != null;
        }

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);

            try {
                // The host must implement both callback interfaces. Each cast is unchecked for its
                // generic type, and a failure is rethrown with a message naming the missing
                // interface.
                mPageCallbacks = (PageFragmentCallbacks<CustomiseTestPage>) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement " + PageFragmentCallbacks.class.getSimpleName());
            }
            try {
                mModelProvider = (ModelProvider<CustomiseTestWizardModel>) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement " + ModelProvider.class.getSimpleName());
            }
        }

        @Override
        public void onDetach() {
            super.onDetach();
            mPageCallbacks = null;
            // mPageCallbacks is dropped, but mModelProvider is kept, because it is still needed to
            // unregister this listener from the model.
            mModelProvider.onModel(model -> {
                model.unregisterListener(this);
                return null;
            });
        }

        @Override
        public void onPageDataChanged(CustomiseTestPage page) {
            updateUi();
        }

        public void updateUi() {
            // Needs mPage, which onActivityCreated sets before onResume calls this. The name is
            // the one the model copied into this page's data.
            final String selectedCategory = mPage.getData().getString(CategoryListPage.ARG_SELECTED_OPTION);
            mModelProvider.onModel(model -> {
                // With no category chosen yet, the view is left untouched.
                if (!TextUtils.isEmpty(selectedCategory)) {
                    mTv_category.setText(selectedCategory);

                    // Finds the selected category's record by name in the list held by the
                    // category page.
                    ArrayList<CategoryData> categoryDataList = ((CategoryListPage) model.findByKey(CategoryListPage.TITLE_CATEGORY)).getCategoryDataList();
                    CategoryData categoryData = null;
                    for (CategoryData data : categoryDataList) {
                        if (data.getName().equals(selectedCategory)) {
                            categoryData = data;
                            break;
                        }
                    }

                    if (categoryData != null) {

                        int seenTotal = categoryData.getTotal();
                        int correct = categoryData.getCorrect();

                        // The count range becomes 1 to the category total.
                        setMax(seenTotal);

                        int amount = getProgress();
                        // Without a user choice, the stored preference (default 20) is applied;
                        // otherwise the current count is kept. Both are capped at the total. For
                        // example, a stored 20 in a category of 12 becomes 12, and a chosen 15
                        // becomes 10 after switching to a category of 10.
                        if (!userHasSetProgress.get()) {
                            int defaultProgress = UserPreferences.getLastSelectedQuestionsCount(getActivity(), DEFAULT_LAST_SELECTED_COUNT);
                            setProgressBySystem(Math.min(defaultProgress, seenTotal));
                        } else {
                            setProgressBySystem(Math.min(amount, seenTotal));
                        }

                        // Both values come from correct over total, truncated. For example, 9
                        // correct out of 12 gives 75% and 270 degrees on the ring.
                        float percentageF = 100f * correct / seenTotal;
                        int percentageInt = (int) percentageF;

                        float degreesF = 360f * correct / seenTotal;
                        int degreesInt = (int) degreesF;

                        mBar_viewed.setProgress(degreesInt);
                        mBar_viewed.setText(getString(R.string.percentage, percentageInt));
                    } else {
                        // Reached when the selected name is missing from the current category
                        // list.
                        Timber.e("Problem getting appropriate category data");
                    }
                }
                return null;
            });
        }

        @Override
        public void onPageTreeChanged() {
            updateUi();
        }

        /**
         * One callback shape for both the wheel and the SeekBar, so the label logic is written
         * once.
         */
        public interface OnProgressChangedListener {
            void onProgressChanged(View seekBar, int progress, boolean fromUser);
        }
    }

    /**
     * Wizard model holding the two pages. The root list order (category first, count second) is
     * what the pager indexes 0 and 1 used elsewhere rely on.
     */
    public class CustomiseTestWizardModel extends AbstractWizardModel<CustomiseTestPage, PageList<CustomiseTestPage>> {
        public final DatasetProvider datasetProvider;

        public CustomiseTestWizardModel(Context context, DatasetProvider datasetProvider) {
            super(context);
            this.datasetProvider = datasetProvider;
        }

        @WorkerThread
        public final ArrayList<CategoryData> retrieveCategoryDataList() {
            // Blocking lookup, run from an IO scheduler. The list it returns includes the flagged
            // category.
            return datasetProvider.findAllCategoriesForUserIncludingFlagged();
        }

        @Override
        public PageList<CustomiseTestPage> onNewRootPageList() {
            return new PageList<>(new CategoryListPage(this),
                    new ChooseNumberQuestionsPage(this)
            );
        }

        @Override
        public void onPageDataChanged(CustomiseTestPage page) {
            super.onPageDataChanged(page);

            // When the category page is completed, its selection is copied into the count page's
            // data. The count page is then notified, so its fragment's listener runs updateUi.
            if (page.getKey().equals(CategoryListPage.TITLE_CATEGORY) && page.isCompleted()) {
                String selectedCategory = page.getData().getString(CategoryListPage.ARG_SELECTED_OPTION);

                ChooseNumberQuestionsPage choosePage = (ChooseNumberQuestionsPage) findByKey(ChooseNumberQuestionsPage.TITLE);
                Bundle data = choosePage.getData();
                data.putString(CategoryListPage.ARG_SELECTED_OPTION, selectedCategory);
                choosePage.notifyDataChanged();
            }
        }

        @Override
        public void onPageTreeChanged() {
            super.onPageTreeChanged();
        }
    }

    /**
     * Category list fragment. It shows each category with its correct percentage and disables
     * categories with no questions. A click stores the category name in the page data and the row
     * index in the user preferences.
     */
    public static class CategoryListFragment extends DalsanorListFragment implements ModelCallbacks<CustomiseTestPage> {

        public PageFragmentCallbacks<CustomiseTestPage> mPageCallbacks;
        public ModelProvider<CustomiseTestWizardModel> mModelProvider;
        @Nullable
        public TextView mTv_category;

        /**
         * Backs the SimpleAdapter. It is cleared and refilled in place, so an existing adapter
         * picks up the new rows when notifyDataSetChanged is called.
         */
        public List<Map<String, String>> viewEntries = new ArrayList<>();

        /**
         * The adapter lives in a LiveData and is always read through observeOnce with the view
         * lifecycle owner.
         */
        public final MutableLiveData<SimpleAdapter> mAdapter = new MutableLiveData<>();
        /**
         * Set only on creation without saved state, and set again after the automatic reselection.
         * onResume uses it to auto-click the last category on large screens.
         */
        public boolean mFirstTime;
        public CustomiseTestPage mPage;
        /**
         * Suppresses the beep for the first click handled by this instance; it is read back from
         * saved state in onCreate.
         */
        public boolean mHasRanFirstTime = false;

        public static final String KEY_HAS_RAN_FIRST_TIME = "has_ran_first_time";

        public class CategoryViewBinder implements SimpleAdapter.ViewBinder {

            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // Formats digit-only text in the text2 view as a percentage string and returns
                // true so the default binding is skipped. All other views and values fall back to
                // the default by returning false.
                if (TextUtils.isDigitsOnly(textRepresentation) && view.getId() == android.R.id.text2) {
                    TextView textView = (TextView) view;
                    textView.setText(getString(R.string.percentage, Integer.parseInt(textRepresentation)));
                    return true;
                }
                return false;
            }

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            if (savedInstanceState != null) {
                mHasRanFirstTime = savedInstanceState.getBoolean(KEY_HAS_RAN_FIRST_TIME);
            } else {
                mFirstTime = true;
            }
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_customise_test, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            InsetsHelperKt.setInsetListenerApplyPaddingForView(getListView());
            mTv_category = (TextView) view.findViewById(R.id.selected_option_data);
        }

        public void updateCategoryList() {
            Timber.d("Request updating list");
            // mPage is set in onResume, so data-change callbacks that arrive earlier are ignored.
            if (mPage == null) {
                Timber.d("No page yet. Skipping");
                return; // We will be called again later
            }
            Timber.d("Starting updating list");
            Bundle data = mPage.getData();
            ArrayList<CategoryData> categoryDataList;
            if (Build.VERSION.SDK_INT >= 33) {
                categoryDataList = data.getParcelableArrayList(CategoryListPage.ARG_CATEGORY_DATA_LIST, CategoryData.class);
            } else {
                //noinspection deprecation
                categoryDataList = data.getParcelableArrayList(CategoryListPage.ARG_CATEGORY_DATA_LIST);
            }
            // Leaves the current rows untouched when no list is stored yet.
            if (categoryDataList == null || data.isEmpty()) {
                Timber.w("Category list is empty!");

                return;
            }

            viewEntries.clear();
            for (CategoryData categoryData : categoryDataList) {
                int correct = categoryData.getCorrect();
                int total = categoryData.getTotal();
                // Truncated percentage of correct answers. For example, 7 out of 9 gives 77.
                float percentageSeenFloat = 100f * correct / total;
                int percentageSeenInt = (int) percentageSeenFloat;
                HashMap<String, String> stringMap = new HashMap<>();

                stringMap.put(KEY_CATEGORY_NAME, categoryData.getName());
                stringMap.put(KEY_CATEGORY_SEEN, Integer.toString(percentageSeenInt));
                // Total is kept as text so isEnabled and getView can spot categories with "0"
                // questions.
                stringMap.put(KEY_CATEGORY_TOTAL, Integer.toString(total));
                viewEntries.add(stringMap);
            }
            String[] from = new String[]{KEY_CATEGORY_NAME, KEY_CATEGORY_SEEN};
            int[] to = new int[]{android.R.id.text1, android.R.id.text2};
            // The adapter is created on the first run. Later runs only notify the existing
            // adapter, which already holds viewEntries.
            if (mAdapter.getValue() == null) {
                mAdapter.setValue(new SimpleAdapter(requireContext(), viewEntries, R.layout.list_item_category_single_choice, from, to) {

                    @Override
                    public boolean hasStableIds() {
                        return true;
                    }

                    @Override
                    public boolean isEnabled(int position) {
                        Object item = getItem(position);
                        if (item instanceof HashMap) {
                            HashMap<String, String> map = (HashMap<String, String>) item;
                            String totalString = map.get(KEY_CATEGORY_TOTAL);
                            if (totalString.equals("0")) {
                                return false;
                            }
                        }
                        return super.isEnabled(position);
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView percentageSeenTextView = view.findViewById(android.R.id.text2);
                        View percentageSymbolTextView = view.findViewById(R.id.category_percentage_suffix);
                        Object item = getItem(position);

                        if (item instanceof HashMap) {
                            HashMap<String, String> map = (HashMap<String, String>) item;
                            try {
                                String text = map.get(KEY_CATEGORY_SEEN);
                                int percentage = Integer.parseInt(text);
                                int iconResourceId;
                                // In the default variant a row is green only at exactly 100. In
                                // the todtt variant the integer thresholds are 33 and 66: below 33
                                // is red, 33 to 65 is orange and 66 or more is green, so for
                                // example 50 shows orange.
                                if (!VariantUtils.isTodtt()) {
                                    if (percentage == 100) {
                                        iconResourceId = R.drawable.ic_seen_green_small;
                                    } else {
                                        iconResourceId = R.drawable.ic_seen_small;
                                    }
                                } else {
                                    if (percentage < 100/3) {
                                        iconResourceId = R.drawable.ic_red_circle;
                                    } else if (percentage < 2*100/3) {
                                        iconResourceId = R.drawable.ic_orange_circle;
                                    } else {
                                        iconResourceId = R.drawable.ic_green_circle;
                                    }
                                }

                                percentageSeenTextView.setCompoundDrawablesWithIntrinsicBounds(iconResourceId, 0, 0, 0);

                                // Categories with no questions are greyed to half opacity as well
                                // as disabled.
                                boolean noTotal = map.get(KEY_CATEGORY_TOTAL).equals("0");
                                view.setEnabled(!noTotal);
                                view.setAlpha(noTotal ? 0.5f : 1f);
                            } catch (Exception e) {
                                // A row whose percentage can't be parsed keeps its default icon
                                // and enabled state.
                                Timber.e(e, "Couldn't determine percentage seen");
                            }
                        }

                        if(VariantUtils.isTodtt()) {
                            ItemBackgroundHelper.applyItemBackground(position, view, false);
                        }
                        return view;
                    }

                });
            } else {
                LiveDatasKt.<SimpleAdapter>observeOnce(mAdapter, getViewLifecycleOwner(), adapterChanged -> {
                    adapterChanged.notifyDataSetChanged();
                    return null;
                });
            }
            // Attaches the binder and the adapter each time. Single choice highlights the pick on
            // large screens; small screens use no choice mode because a pick moves the pager on.
            LiveDatasKt.<SimpleAdapter>observeOnce(mAdapter, getViewLifecycleOwner(), adapterChanged -> {
                adapterChanged.setViewBinder(new CategoryViewBinder());
                setListAdapter(adapterChanged);

                final ListView listView = getListView();

                if (!getResources().getBoolean(R.bool.is_small)) {
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                } else {
                    listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
                }
                // Pre-select the previously selected item
                String selectedCategory = data.getString(CategoryListPage.ARG_SELECTED_OPTION);
                // Row index i matches list index i, because viewEntries is built in the list's
                // order.
                if (selectedCategory != null) {
                    int count = categoryDataList.size();
                    for (int i = 0; i < count; i++) {
                        if (categoryDataList.get(i).getName().equals(selectedCategory)) {
                            listView.setItemChecked(i, true);
                            break;
                        }
                    }
                }

                // When not the first time and both panes are shown, re-select the last selected
                // enabled category
                if (!mFirstTime && !getResources().getBoolean(R.bool.is_small)) {
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            Context activity = CategoryListFragment.this.getActivity();
                            if (activity == null) {
                                return;
                            }
                            int initialItem = UserPreferences.getLastSelectedCategory(activity.getApplicationContext());
                            // Starts at the stored row index and skips disabled rows. For example,
                            // a stored 2 with rows 2 and 3 disabled selects row 4; if none from
                            // there on is enabled, nothing is selected.
                            while (initialItem < adapterChanged.getCount() && !adapterChanged.isEnabled(initialItem)) {
                                initialItem++;
                            }
                            if (initialItem >= adapterChanged.getCount()) {
                                return;
                            }
                            listView.setItemChecked(initialItem, true);

                            Adapter adapter = listView.getAdapter();
                            long itemId = adapter != null ? adapter.getItemId(initialItem) : initialItem;
                            View view = listView.getChildAt(initialItem);
                            // Simulates a click so the selection is written to the page data just
                            // as a tap would.
                            onItemClick(listView, view, initialItem, itemId);
                            mFirstTime = true;
                        }
                    });
                }
                return null;
            });
        }

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);

            try {
                mPageCallbacks = (PageFragmentCallbacks<CustomiseTestPage>) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement " + PageFragmentCallbacks.class.getSimpleName());
            }
            try {
                mModelProvider = (ModelProvider<CustomiseTestWizardModel>) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement " + ModelProvider.class.getSimpleName());
            }
        }

        @Override
        public void onDetach() {
            super.onDetach();
            mPageCallbacks = null;
            mModelProvider.onModel(model -> {
                model.unregisterListener(this);
                return null;
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            mModelProvider.onModel(model -> {
                model.registerListener(this);
                // For the combined test type with the "adi" dataset selected, a different header
                // text is shown.
                if(VariantInfo.FEATURE_COMBINED_TEST_TYPE && "adi".equals(UserPreferences.getSelectedDataset(getActivity()))) {
                    mTv_category.setText(R.string.header_customise_test_adi);
                }
                // mPage is set before updateCategoryList runs, because that method returns early
                // while mPage is null.
                mPage = mPageCallbacks.onGetPage(CategoryListPage.TITLE_CATEGORY);
                updateCategoryList();
                return null;
            });

            // On a fresh, large-screen start, the stored category is clicked automatically once
            // the list has been laid out.
            if (mFirstTime && !getResources().getBoolean(R.bool.is_small)) {
                final ListView listView = getListView();
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        Context activity = CategoryListFragment.this.getActivity();
                        if (activity == null) {
                            return;
                        }

                        int initialItem = UserPreferences.getLastSelectedCategory(activity.getApplicationContext());
                        listView.setItemChecked(initialItem, true);

                        Adapter adapter = listView.getAdapter();
                        long itemId = adapter != null ? adapter.getItemId(initialItem) : initialItem;
                        // A throwaway View satisfies onItemClick's non-null view parameter,
                        // because the handler does not use it.
                        View view = new View(getContext());
                        onItemClick(listView, view, initialItem, itemId);
                    }
                });
            }
        }

        @Override
        public void onPageDataChanged(CustomiseTestPage page) {
            updateCategoryList();
        }

        @Override
        public void onPageTreeChanged() {
            // Required by interface
        }

        @Override
        public void onItemClick(@NonNull AdapterView<?> l, @NonNull View v, int position, long id) {
            super.onItemClick(l, v, position, id);

            // The first click handled, often the automatic one, is silent. Later clicks beep when
            // sound effects are enabled.
            if (!mHasRanFirstTime || !UserPreferences.getSoundEffectsEnabled(getActivity())) {
                mHasRanFirstTime = true;
            } else {
                MediaPlayer player = MediaPlayer.create(getActivity(), R.raw.beep_21);
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }

            Bundle data = mPage.getData();
            LiveDatasKt.observeOnce(mAdapter, getViewLifecycleOwner(), lastMAdapter -> {
                // Ignores positions beyond the adapter's current rows.
                if (position >= lastMAdapter.getCount()) {
                    return null;
                }
                // Reads the row's category name and matches it to a record in the page's category
                // list.
                final String name = ((HashMap<String, String>) lastMAdapter.getItem(position)).get(KEY_CATEGORY_NAME);
                CategoryData categoryData = null;
                for (CategoryData d : ((CategoryListPage) mPage).getCategoryDataList()) {
                    if (d.getName().equals(name)) {
                        categoryData = d;
                        break;
                    }
                }

                // Stores the row index, not the name, so a later start restores the selection by
                // position.
                UserPreferences.setLastSelectedCategory(getActivity(), position);
                if (categoryData != null) {
                    // Writing the name completes the category page. notifyDataChanged then reaches
                    // the model, which copies the name to the count page, and the pager adapter,
                    // which may move to page 1 on small screens.
                    data.putString(CategoryListPage.ARG_SELECTED_OPTION, categoryData.getName());
                    // Pre-select this category if going to choose amount
                    mPage.notifyDataChanged();
                }
                return null;
            });
        }

    }

}
