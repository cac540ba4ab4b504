/*
 * Hosts the screen where the user picks a test type, or a subscription in online variants, and
 * changes app settings; the same screen acts as a first-run picker or, when the settings flag is
 * set, as a settings page. The activity injects its dependencies, adds a SelectTypeFragment to the
 * container in onPostCreate and passes each dialog callback it receives on to that fragment. In
 * onStart the fragment builds the spinner entries and restores the stored choice. Its selection
 * listener records the old and new subset masks and either asks for confirmation or applies the
 * change at once through onTestType_changeConfirmed, which writes the preferences and rebuilds the
 * application's user state. The Start button is enabled by checkReady; pressing it schedules
 * registration and shows a tracking consent dialog whose result leads to the main menu. The
 * activity's CompositeSubscription is shared with the fragment and its dialogs and is cleared in
 * the activity's onStop.
 */
package uk.co.dalsanor.learn2.selecttype;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.OneShotPreDrawListener;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import rx.Completable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.InsetsHelper;
import uk.co.dalsanor.imagitechlibrary.InsetsHelperKt;
import uk.co.dalsanor.learn2.AssetDatabaseHelpersKt;
import uk.co.dalsanor.learn2.ChangeTestTypeDialogFragment;
import uk.co.dalsanor.learn2.CoreUserPreferences;
import uk.co.dalsanor.learn2.DeviceUtils;
import uk.co.dalsanor.learn2.DialogPlusUtils;
import uk.co.dalsanor.learn2.DialogsKt;
import uk.co.dalsanor.learn2.HelpDialogFragment;
import uk.co.dalsanor.learn2.InAppPurchaseHelper;
import uk.co.dalsanor.learn2.MainActivity;
import uk.co.dalsanor.learn2.MyApplication;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.OneShotWithRedrawPreDrawListener;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.ServerConnectionErrorFragment;
import uk.co.dalsanor.learn2.UserDatabaseHelper;
import uk.co.dalsanor.learn2.UserPreferences;
import uk.co.dalsanor.learn2.VariantInfo;
import uk.co.dalsanor.learn2.VariantUtils;
import uk.co.dalsanor.learn2.VehiclePreferences;
import uk.co.dalsanor.learn2.VoiceoverLanguage;
import uk.co.dalsanor.learn2.ads.AdConsentManager;
import uk.co.dalsanor.learn2.ads.ConsentApi;
import uk.co.dalsanor.learn2.allforshare.AppSharerKt;
import uk.co.dalsanor.learn2.base.ExternalLinkDialogFragment;
import uk.co.dalsanor.learn2.base.InternetConnectivity;
import uk.co.dalsanor.learn2.iap.IapViewModel;
import uk.co.dalsanor.learn2.iap.InAppPurchaseUiHelper;
import uk.co.dalsanor.learn2.registration.EmailValidatorKt;
import uk.co.dalsanor.learn2.registration.Gender;
import uk.co.dalsanor.learn2.registration.L2RegistrationUserData;
import uk.co.dalsanor.learn2.registration.RegistrationWebApiWorkerImpl;
import uk.co.dalsanor.learn2.registration.internal.CheckedHintedSpinner;
import uk.co.dalsanor.learn2.registration.internal.SpinnerHintAdapter;
import uk.co.dalsanor.learn2.registration.internal.SpinnerHintedItem;
import uk.co.dalsanor.learn2.remote.ISubscription;
import uk.co.dalsanor.learn2.remote.LogInFlow;
import uk.co.dalsanor.learn2.remote.RemoteDataSender;
import uk.co.dalsanor.learn2.telemetry.TelemetryHelperKt;
import uk.co.dalsanor.learn2.tracking.TelemetricConsentDialogFragment;
import uk.co.dalsanor.mathete.bookpositionpersister.BookPositionPersister;
import uk.co.dalsanor.telemetry.core.TelemetryManager;

/**
 * Abstract base for the select-type screen. Subclasses may override createFragment to host another
 * SelectTypeFragment subclass. It implements the change-type, telemetric-consent and server-error
 * listener interfaces, and each callback is passed straight to the hosted fragment, which keeps
 * the state those callbacks need.
 */
public abstract class SelectTypeBaseActivity extends AppCompatActivity implements ChangeTestTypeDialogFragment.OnDialogInteractionListener, TelemetricConsentDialogFragment.Listener, ServerConnectionErrorFragment.Listener {

    /**
     * Boolean extra key used both on the activity's intent and on the fragment's arguments. When
     * true the screen is the settings page: Start is hidden, Up navigation is shown and extra
     * setting controls appear.
     */
    public static final String ARG_SETTINGS_MODE = "settings_mode";

    /**
     * Set from the intent extra in onCreate and again in onPostCreate; both places can only turn
     * it on, so it stays false unless the extra is true.
     */
    public boolean settingsMode;

    /**
     * Found in or added to R.id.container in onPostCreate. The forwarding callbacks below
     * dereference it, so they rely on onPostCreate having run first.
     */
    public SelectTypeFragment fragment;

    /**
     * Shared with the fragment through getRxSubscriptions and with the account dialog. onStop
     * calls clear, which unsubscribes every pending consent, readiness and logout chain, so
     * results that arrive after the screen stops are dropped.
     */
    public final CompositeSubscription rxSubscriptions = new CompositeSubscription();
    @Inject
    public AdConsentManager adConsentManager;
    @Inject
    public ConsentApi consentApi;

    /**
     * Intent extra holding an already formatted expiry date string. In online-subscription
     * variants its presence makes the fragment show a subscription-expired alert the first time
     * its view is created.
     */
    public static final String ARG_CURRENT_SUB_EXPIRED_ANOTHER_AVAILABLE_DATE_STRING = "currentSubscriptionExpiredWithAnotherAvailableDate";
    /**
     * Needs two calls in order during onCreate: preCreateActivity before super.onCreate, then
     * applyTopInsetToRootAndPropagate after setContentView, once the root view exists.
     */
    public final InsetsHelper insetsHelper = new InsetsHelper(this);

    /**
     * Calls VariantUtils.isIapEnabled but ignores its result and returns false in every case, so
     * the three debug purchase menu items stay hidden and their branches in onOptionsItemSelected
     * are never taken.
     */
    public static boolean debugIapEnabled(){
        VariantUtils.isIapEnabled();
        return false;
    }

    /**
     * Built in onCreate with a screen id of "settings" or "select_type", started in onStart and
     * released in onStop, so it is active only while the activity is visible.
     */
    public InAppPurchaseUiHelper inAppPurchaseUiHelper;
    /**
     * Activity-scoped view model. The fragment gets its own instance through
     * ViewModelProvider(this) on the fragment, so the two do not share state.
     */
    public IapViewModel iapViewModel;

    /**
     * Builds an intent for the concrete SelectTypeActivity with the settings flag set to true, so
     * the screen opens as a settings page.
     */
    public static Intent asSettings(Context context) {
        final Intent intent = new Intent(context, SelectTypeActivity.class);
        intent.putExtra(ARG_SETTINGS_MODE, true);
        return intent;
    }

    /**
     * Order matters here: the inset helper is prepared before super.onCreate, and injection runs
     * before the IAP helper and view model are created. The settings flag is read from the extras;
     * missing extras or a false value leave the first-run mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        insetsHelper.preCreateActivity();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);
        insetsHelper.applyTopInsetToRootAndPropagate();
        DeviceUtils.lockToPortraitIfSmall(this);

        ((MyApplication)getApplication()).selectTypeComponent.inject(this);

        final Bundle args = getIntent().getExtras();
        if (args != null && args.getBoolean(ARG_SETTINGS_MODE, false)) {
            settingsMode = true;
        }

        // The screen id tells the purchase helper which screen it runs on; the settings title is
        // applied here as well as in onPostCreate.
        String iapScreenId;
        if(settingsMode) {
            iapScreenId = "settings";
            setTitle(R.string.title_activity_select_type_settings);
        } else {
            iapScreenId = "select_type";
        }

        inAppPurchaseUiHelper = new InAppPurchaseUiHelper(this, iapScreenId);
        // ViewModelProvider keeps this instance across configuration changes, so the error reason
        // observed in onStart survives a rotation.
        iapViewModel = new ViewModelProvider(this).get(IapViewModel.class);
    }

    /**
     * Runs after onCreate, so the content view and the container exist when the fragment is found
     * or added.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        fragment = (SelectTypeFragment) getSupportFragmentManager().findFragmentById(R.id.container);

        // A new fragment is added when there is no saved state (first launch) or nothing sits in
        // the container. After a recreation with saved state the restored fragment is reused and
        // keeps the arguments it was first given.
        if (fragment == null || savedInstanceState == null) {
            fragment = createFragment();
            final Bundle args = getIntent().getExtras();
            // Arguments are attached only in settings mode; without them the fragment's own
            // settingsMode stays false.
            if (args != null && args.getBoolean(ARG_SETTINGS_MODE, false)) {
                settingsMode = true;

                Bundle fragmentArgs = new Bundle();
                fragmentArgs.putBoolean(ARG_SETTINGS_MODE, settingsMode);
                fragment.setArguments(fragmentArgs);
            }

            // The add is committed with commit, so the fragment's lifecycle callbacks run later,
            // after this method returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }

        if(settingsMode){
            setTitle(R.string.title_activity_select_type_settings);
        }
    }

    /**
     * Starts the purchase helper and observes the last purchase error for as long as the activity
     * is at least started.
     */
    @Override
    public void onStart() {
        super.onStart();
        inAppPurchaseUiHelper.start();

        iapViewModel.getLastErrorReason().observe(this, (reason) -> {
            // A server-side check failure opens ServerConnectionErrorFragment. Dismissing it calls
            // onServerError_dismiss below, which makes the fragment check ad consent again. Any
            // other reason is only logged.
            if (reason == InAppPurchaseHelper.Reason.serverSideCheckFailed) {
                DialogFragment dialogFragment = new ServerConnectionErrorFragment();
                dialogFragment.show(getSupportFragmentManager(), "server_error");
            } else {
                Timber.d("No purchases found.");
            }
        });
    }

    /**
     * Hook for subclasses; called only when a new fragment has to be added in onPostCreate, never
     * for a restored one.
     */
    @NonNull
    public SelectTypeFragment createFragment() {
        return new SelectTypeFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select_type, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The super result is returned unchanged. The debug purchase items are revealed only when
        // debugIapEnabled is true, which it never is.
        final boolean menuPrepared = super.onPrepareOptionsMenu(menu);
        if (debugIapEnabled()) {
            MenuItem menuClearIap = menu.findItem(R.id.menu_clear_iap_cache);
            MenuItem menuConsumeIap = menu.findItem(R.id.menu_consume_iap);
            MenuItem menuConsumeIapAndCache = menu.findItem(R.id.menu_consume_iap_and_cache);

            menuClearIap.setEnabled(true).setVisible(true);
            menuConsumeIap.setEnabled(true).setVisible(true);
            menuConsumeIapAndCache.setEnabled(true).setVisible(true);
        }
        return menuPrepared;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.menu_help) {
            // The help text depends on two things: settings or first-run mode, and which kind of
            // test type is active. Group-2 text is chosen when group buttons are enabled and
            // either the stored dataset is "adi" or the group-2 radio is checked. Otherwise online
            // variants get subscription text and the rest get the default. Example: settings mode,
            // group buttons on, stored dataset "car_and_bike", group 2 checked gives
            // help_content_select_type_settings_group_2. The enabled check comes first, so
            // testTypeGroupButtons, which exists only in group variants, is not read otherwise.
            int content;
            if (settingsMode) {
                if (VariantUtils.areTestTypeGroupButtonsEnabled()
                        && ("adi".equals(UserPreferences.getSelectedDataset(this))
                        || fragment.testTypeGroupButtons.getCheckedRadioButtonId() == R.id.button_group_2)) {
                    content = R.string.help_content_select_type_settings_group_2;
                } else if (VariantUtils.isOnlineSubscription()) {
                    content = R.string.help_content_select_type_subscription_settings;
                } else {
                    content = R.string.help_content_select_type_settings;
                }
            } else {
                if (VariantUtils.areTestTypeGroupButtonsEnabled()
                        && ("adi".equals(UserPreferences.getSelectedDataset(this))
                        || fragment.testTypeGroupButtons.getCheckedRadioButtonId() == R.id.button_group_2)) {
                    content = R.string.help_content_select_type_group_2;
                } else if (VariantUtils.isOnlineSubscription()) {
                    content = R.string.help_content_select_type_subscription;
                } else {
                    content = R.string.help_content_select_type;
                }
            }

            // Logs the help event with the current title, which in settings mode is the settings
            // title set in onCreate.
            TelemetryHelperKt.logHelpEvent(this, getTitle().toString());

            DialogFragment dialogFragment = HelpDialogFragment.newInstance(R.string.help_title, content);
            dialogFragment.show(getSupportFragmentManager(), "dialog_help");
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // Up goes to an explicit MainActivity intent with FLAG_ACTIVITY_SINGLE_TOP, so an
            // instance already at the top is reused instead of a second one being created.
            Intent upIntent = new Intent(this, MainActivity.class);
            upIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            NavUtils.navigateUpTo(this, upIntent);
            return true;
        } else if (debugIapEnabled() && item.getItemId() == R.id.menu_clear_iap_cache){
            inAppPurchaseUiHelper.clearIapCache();

            return true;
        } else if (debugIapEnabled() && item.getItemId() == R.id.menu_consume_iap){
            inAppPurchaseUiHelper.consumeIaps();

            return true;
        } else if (debugIapEnabled() && item.getItemId() == R.id.menu_consume_iap_and_cache){
            // The combined item clears the cache first and then consumes the purchases.
            inAppPurchaseUiHelper.clearIapCache();
            inAppPurchaseUiHelper.consumeIaps();

            return true;
        }

        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the confirmation on to the fragment, which holds the old and new subset masks
     * recorded when the selection was made.
     */
    @Override
    public void onTestType_changeConfirmed() {
        fragment.onTestType_changeConfirmed();
    }

    /**
     * Passes the cancel on to the fragment, which restores the earlier group and spinner position.
     */
    @Override
    public void onTestType_changeCancelled() {
        fragment.onTestType_changeCancelled();
    }

    /**
     * Passes the tracking choice on to the fragment, which stores it and moves to the main menu.
     */
    @Override
    public void onTelemetricResult(boolean allowInAppTracking) {
        fragment.onTelemetricResult(allowInAppTracking);
    }

    private final Func1<Boolean, Boolean> invertBoolean = aBoolean -> !aBoolean;

    private final Action1<Boolean> finishBackPressIfAllowed = (androidBackAllowed) -> {
        if(androidBackAllowed) {
            super.onBackPressed();
        }
    };

    private final Action1<Throwable> logBackPressedError = (throwable) -> Timber.e(throwable, "Could not determine if the ");

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear rather than unsubscribe: the composite unsubscribes its current chains but still
        // accepts new ones, which the fragment adds again in its next onStart.
        rxSubscriptions.clear();
        inAppPurchaseUiHelper.release();
    }

    @Override
    public void onServerError_dismiss() {
        // The error dialog can be dismissed while no fragment is attached; in that case nothing is
        // done.
        if(fragment != null && fragment.isAdded()) {
            fragment.onServerError_dismiss();
        }
    }

    /**
     * Looks the fragment up in the FragmentManager each time instead of using the field, so
     * dialogs recreated by the system reach the fragment that is attached now.
     */
    public SelectTypeFragment getSelectTypeFragment() {
        return (SelectTypeFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The screen's content: the test type spinner, optional group radio buttons, settings switches
     * and the Start button. It owns the selection state and the change-confirmation flow, and it
     * nests the dialogs the screen opens.
     */
    public static class SelectTypeFragment extends Fragment implements ChangeTestTypeDialogFragment.OnDialogInteractionListener, TelemetricConsentDialogFragment.Listener, ServerConnectionErrorFragment.Listener {

        /**
         * Tag under which the change-type confirmation dialog is shown on the parent fragment
         * manager.
         */
        public static final String TAG_CHANGE_TYPE = "change_type";

        public ToggleButton voiceoverLangButton;
        public View testTypeForm;
        /**
         * Nullable because the inflated layout may not contain this view; onViewCreated checks it
         * before applying insets.
         */
        @Nullable
        public View testTypeForm2;
        /**
         * May be absent from the layout; every read of it is null-checked, while emailEditText is
         * used without a check.
         */
        @Nullable
        public EditText nameEditText;
        public EditText emailEditText;
        public CompoundButton storeLastBookPage;
        public CompoundButton inAppTracking;
        public CompoundButton soundEffectsSwitch;
        /**
         * Assigned only in settings mode when the variant has a mobile-data switch, so it stays
         * null otherwise and onViewCreated skips it.
         */
        @Nullable public CompoundButton allowMobileSwitch;
        public View startButton;
        public View restorePurchasesButton;
        public View privacyPolicyButton;
        public ToggleButton adPreferenceButton;
        public CheckedHintedSpinner testTypeSpinner;
        /**
         * Replaced by a new adapter on every updateAdapter call; the selection listener and
         * hasSelectedTestType read whichever adapter is current.
         */
        public SpinnerHintAdapter testTypeAdapter;
        public boolean settingsMode;
        public RemoteDataSender remoteDataSender;
        public CompoundButton additionalTimeButton;
        public static final int TEST_TYPE_MASK_DEF = 1;
        /**
         * True while the change-type dialog is showing; both onTestType_changeConfirmed and
         * onTestType_changeCancelled set it back to false.
         */
        public AtomicBoolean changeTypeRequestPending = new AtomicBoolean(false);
        /**
         * Set by the selection listener before the dialog is shown and read later by the confirm
         * or cancel callback, so the old and new masks survive the gap while the dialog is open.
         * An old mask of 0 means none had been stored.
         */
        public AtomicInteger oldSubsetMask = new AtomicInteger(0);
        public AtomicInteger newSubsetMask = new AtomicInteger(0);
        public boolean mVoiceoverSelectionEnabled;
        /**
         * Set in onViewCreated from the sessions table. When true in a non-online variant, a
         * change of mask asks for confirmation first.
         */
        public boolean userHasProgress;
        /**
         * Rebuilt by generateSpinnerHintedItems. A spinner position below its size maps to the
         * entry with the same index; any other position, such as the hint row, has no entry.
         */
        public List<TestTypeEntry> testTypeEntries;
        /**
         * Reloaded from remoteDataSender on every rebuild. In online variants entry i was built
         * from subscription i, so one spinner position indexes both lists.
         */
        public List<ISubscription> onlineSubscriptions;
        /**
         * The subscription the spinner currently stands for. onTestType_changeConfirmed passes it
         * on to remoteDataSender, and getCurrentDatasetSelected maps it to a dataset.
         */
        public ISubscription currentSubscription;
        public final DatasetSubscriptionMapper datasetSubscriptionMapper = new DatasetSubscriptionMapper();

        /**
         * Entry order for non-online variants outside group 2; each TestTypeEntry records its
         * index in this array.
         */
        public static final int[] GROUP_1_BUTTON_IDS = new int[]{
                R.id.radio_test_type_1,
                R.id.radio_test_type_2,
                R.id.radio_test_type_3,
                R.id.radio_test_type_4
        };

        /**
         * Used instead of the group-1 ids when group buttons are enabled and group 2 is chosen,
         * with subset masks 1 and 2 assigned locally.
         */
        public static final int[] GROUP_2_BUTTON_IDS = new int[]{
                R.id.radio_group_2_test_type_1,
                R.id.radio_group_2_test_type_2
        };

        public IapViewModel iapViewModel;

        /**
         * Inflated from a ViewStub only when group buttons are enabled; otherwise it stays null.
         */
        public RadioGroup testTypeGroupButtons;

        /**
         * Display names of every VoiceoverLanguage in declaration order. The selection dialog
         * relies on this order to turn a clicked row index back into a language.
         */
        public static List<String> sVoiceoverLanguages;

        @Inject
        public ConsentApi consentApi;
        @Inject
        public AdConsentManager adConsentManager;

        static {
            // Filled once in a static initializer when the class is loaded, so every fragment and
            // dialog shares the same list.
            VoiceoverLanguage[] languages = VoiceoverLanguage.values();
            sVoiceoverLanguages = new ArrayList<>();

            for (VoiceoverLanguage language: languages) {
                sVoiceoverLanguages.add(language.name);
            }
        }

        /**
         * First argument is the old dataset, second the new one. Returns true only when the
         * combined-test-type feature is on, the old value is non-null and the two differ. Example:
         * "car_and_bike" then "adi" gives true; a null old value, as on a first choice, gives
         * false. When the feature is off it returns false before the second argument is read.
         */
        public boolean isTestTypeDatasetChanging(String dataset, String currentDatasetString) {
            return VariantInfo.FEATURE_COMBINED_TEST_TYPE
                    && dataset != null
                    && !currentDatasetString.equals(dataset);
        }

        /**
         * Returns false, so the progress-clearing block in onTestType_changeConfirmed is skipped.
         */
        public final boolean changingTestTypeRequiresClearingProgress() {
            return false;
        }

        /**
         * Reads the voiceover feature flag, injects dependencies, takes remoteDataSender from the
         * online user component and reads settings mode from the arguments. remoteDataSender is
         * fetched in every variant because generateSpinnerHintedItems always asks it for
         * subscriptions.
         */
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            MyApplicationBase application = (MyApplication) requireActivity().getApplication();
            mVoiceoverSelectionEnabled = VariantUtils.isVoiceoverSelectionEnabled(application);

            application.selectTypeComponent.inject(this);
            remoteDataSender = application.onlineUserComponent.remoteDataSender();

            // Fragment-scoped, separate from the activity's view model; restore purchases and the
            // level-1 purchase state go through this instance.
            iapViewModel = new ViewModelProvider(this).get(IapViewModel.class);

            final Bundle args = getArguments();

            if (args != null) {
                // Arguments are present only when the activity passed them in settings mode, so a
                // missing bundle means first-run mode.
                settingsMode = args.getBoolean(ARG_SETTINGS_MODE, false);
            }
        }

        /**
         * Inflates the layout, caches the views and applies the mode- and variant-dependent
         * visibility. Listeners that depend on stored preferences are set up later, in
         * onViewCreated.
         */
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_select_type, container, false);

            testTypeSpinner = rootView.findViewById(R.id.spinner_test_type);
            startButton = rootView.findViewById(R.id.button_start);
            voiceoverLangButton = rootView.findViewById(R.id.button_voiceover_language);
            additionalTimeButton = rootView.findViewById(R.id.button_additional_time);
            emailEditText = rootView.findViewById(R.id.email_input);
            nameEditText = rootView.findViewById(R.id.name_input);
            inAppTracking = rootView.findViewById(R.id.switch_in_app_tracking);
            storeLastBookPage = rootView.findViewById(R.id.switch_store_last_book_page);
            soundEffectsSwitch = rootView.findViewById(R.id.switch_sound_effects);
            privacyPolicyButton = rootView.findViewById(R.id.button_privacy_policy);
            adPreferenceButton = rootView.findViewById(R.id.button_ad_preferences);
            restorePurchasesButton = rootView.findViewById(R.id.button_restore_purchases);
            testTypeForm = rootView.findViewById(R.id.test_type_form);
            testTypeForm2 = rootView.findViewById(R.id.test_type_form_2);

            // share app
            final Button buttonShare = rootView.findViewById(R.id.buttonShare);
            // The share button may be missing from the layout, so it is wired, and later shown,
            // only when found.
            if (buttonShare != null) {
                buttonShare.setOnClickListener(v -> AppSharerKt.shareApp(requireContext()));
            }

            // Start stays disabled until checkReady finds a valid selection; onViewCreated ends
            // with a checkReady call.
            startButton.setEnabled(false);

            // The privacy button always starts visible. Its action depends on the variant: an ads
            // privacy dialog, or an external link shown through ExternalLinkDialogFragment.
            // applyAdsRemovedState can later hide the button or replace the action.
            privacyPolicyButton.setVisibility(View.VISIBLE);

            // set privacy policy link for version with ads - shows the ads privacy policy dialog
            if (VariantUtils.isTopscore()){
                privacyPolicyButton.setOnClickListener(v -> {
                    DialogFragment privacyPolicyDialog = new AdsPrivacyPolicyDialogFragment();
                    privacyPolicyDialog.show(requireActivity().getSupportFragmentManager(), "privacy_policy");
                });
            } else if(VariantUtils.isOnlineSubscription()){
                privacyPolicyButton.setOnClickListener(v -> ExternalLinkDialogFragment.showDialogOrFollowLinkInControl(SelectTypeFragment.this, "https://www.training-provider.example/datasecurity.aspx"));
            } else {
                privacyPolicyButton.setOnClickListener(v -> ExternalLinkDialogFragment.showDialogOrFollowLinkInControl(SelectTypeFragment.this, "https://www.learner-app.example/app-privacy-policy/"));
            }

            iapViewModel.getLevel1TheoryAndHazardIap().observe(getViewLifecycleOwner(), hasRemovedAds -> { });

            // Settings mode hides Start, since changes apply straight away, and shows the optional
            // settings controls.
            if (settingsMode) {
                startButton.setVisibility(View.GONE);

                // show and initialise mobile data switch if available
                if(VariantUtils.hasMobileDataSwitch(requireContext())){
                    // Assigned only here, so only in settings mode and only when the variant
                    // offers mobile-data control.
                    allowMobileSwitch = rootView.findViewById(R.id.switch_allow_mobile);
                    allowMobileSwitch.setVisibility(View.VISIBLE);
                }

                if(VariantUtils.isStoreLastBookPageEnabled(requireContext())) {
                    // The switch starts from the stored value and writes each change straight back
                    // to preferences.
                    storeLastBookPage.setChecked(UserPreferences.getStoreLastBookPageEnabled(getContext()));
                    storeLastBookPage.setOnCheckedChangeListener((compoundButton, isChecked) ->
                            UserPreferences.setStoreLastBookPageEnabled(getContext(), isChecked));
                } else {
                    storeLastBookPage.setVisibility(View.GONE);
                }

                if(buttonShare != null) {
                    buttonShare.setVisibility(View.VISIBLE);
                }
                // Online variants show the account email on this button; tapping it opens
                // AccountDetailsDialogFragment on the child fragment manager.
                TextView subscriptionsButton = rootView.findViewById(R.id.button_subscriptions);
                if(VariantUtils.isOnlineSubscription()){
                    subscriptionsButton.setText("Account: " + UserPreferences.getEmail(requireActivity()));
                    subscriptionsButton.setVisibility(View.VISIBLE);
                    subscriptionsButton.setOnClickListener(view -> {
                        DialogFragment accountDetailsDialogFragment = new AccountDetailsDialogFragment();
                        accountDetailsDialogFragment.show(getChildFragmentManager(), "account_details");
                    });
                }
                // Outside the TODTT variant the email and name inputs are not offered in settings
                // mode.
                if(!VariantUtils.isTodtt()) {
                    emailEditText.setVisibility(View.GONE);
                    if(nameEditText != null) {
                        nameEditText.setVisibility(View.GONE);
                    }
                }
            } else {

                // First-run mode: the inputs are hidden once an email is known, and the book-page
                // and tracking controls are hidden because tracking is asked for by a dialog after
                // Start.
                final FragmentActivity activity = requireActivity();
                String newEmail = UserPreferences.getEmail(activity);
                // if we already know the email address, hide the input fields
                if (!settingsMode && EmailValidatorKt.isEmailValid(newEmail) && !TextUtils.isEmpty(newEmail)) {
                    // Both checks must pass: the stored email has to be non-empty and valid for
                    // the inputs to be skipped.
                    emailEditText.setVisibility(View.GONE);
                    if(nameEditText != null) {
                        nameEditText.setVisibility(View.GONE);
                    }
                }
                if(!VariantUtils.isTodtt()) {
                    if(nameEditText != null) {
                        // Outside TODTT the name input is hidden even when no email has been
                        // stored.
                        nameEditText.setVisibility(View.GONE);
                    }
                }
                storeLastBookPage.setVisibility(View.GONE);
                inAppTracking.setVisibility(View.GONE);
                rootView.findViewById(R.id.in_app_tracking_notice).setVisibility(View.GONE);
            }

            if(VariantUtils.areTestTypeGroupButtonsEnabled()) {
                // The group radio buttons exist only in variants that enable them; the stub is
                // inflated here and the group is cached for later reads.
                ViewStub groupStub = rootView.findViewById(R.id.button_group_test_type_stub);
                testTypeGroupButtons = (RadioGroup) groupStub.inflate().findViewById(R.id.button_group_test_type);
                testTypeGroupButtons.setOnCheckedChangeListener((radioGroup, i) -> {
                    // Each group change rebuilds the spinner entries for that group. Additional
                    // time and voiceover are hidden for group 2 and shown for group 1.
                    boolean usingGroup2 = (i == R.id.button_group_2);

                    updateAdapter(requireActivity(), usingGroup2);

                    additionalTimeButton.setVisibility(usingGroup2 ? View.GONE : View.VISIBLE);
                    voiceoverLangButton.setVisibility(usingGroup2 ? View.GONE : View.VISIBLE);

                    // In first-run mode the form and Start are hidden until a group is chosen and
                    // then shown here. Checking a group in code also fires this listener.
                    if (!settingsMode) {
                        startButton.setVisibility(View.VISIBLE);
                        testTypeForm.setVisibility(View.VISIBLE);

                        OneShotWithRedrawPreDrawListener.add(testTypeForm, () -> {
                            testTypeForm.setVisibility(View.VISIBLE);
                        });
                    }
                });

                // First-run variants with groups start with the form and Start hidden, so the user
                // has to choose a group first.
                if (!settingsMode) {
                    startButton.setVisibility(View.GONE);
                    testTypeForm.setVisibility(View.GONE);
                }
            }

            return rootView;
        }

        /**
         * Starts a purchase restore through the given fragment's view model; the View argument is
         * not used.
         */
        @SuppressWarnings("unused")
        public static void restorePurchases(SelectTypeFragment fragment, View ignored) {
            fragment.iapViewModel.getRestorePurchases().call();
        }

        /**
         * Works out off the main thread whether ad consent is needed and, if so, opens the consent
         * change flow. needsUserConsent returns false, so the flow is not opened. It is called
         * after the server-error dialog is dismissed.
         */
        public void checkAdConsentAndShowIfRequired(){
            CompositeSubscription rxSubscriptions = getRxSubscriptions();
            rxSubscriptions.add(needsUserConsent()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((needsUserConsent) -> {
                        if (needsUserConsent) {
                            consentApi.changeConsent(requireActivity());
                        }
                    }, (throwable) -> Timber.e(throwable, "Couldn't get ad consent")));
        }

        /**
         * Fills the inputs from stored preferences, measures progress, restores the group choice,
         * wires the switches and buttons, and ends with checkReady so Start reflects the restored
         * state.
         */
        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Inset padding is applied to each form that exists; the second form is optional.
            InsetsHelperKt.setInsetListenerApplyPaddingForView(testTypeForm);

            if(testTypeForm2 != null) {
                InsetsHelperKt.setInsetListenerApplyPaddingForView(testTypeForm2);
            }

            final FragmentActivity activity = requireActivity();

            final String email = UserPreferences.getEmail(activity);

            // The stored email and name are copied into their inputs when present, so
            // storeUserDetails later writes back at least the same values.
            if (emailEditText != null && !TextUtils.isEmpty(email)) {
                emailEditText.setText(email);
            }

            SharedPreferences preferences = CoreUserPreferences.getPreferences(activity);

            final String name = UserPreferences.getName(activity);

            if(nameEditText != null && !TextUtils.isEmpty(name)) {
                nameEditText.setText(name);
            }

            // The expiry extra is read only in online variants; elsewhere it stays null and no
            // alert is shown.
            final String currentSubscriptionExpiredWithAnotherAvailableDate = VariantUtils.isOnlineSubscription() ? activity.getIntent().getStringExtra(ARG_CURRENT_SUB_EXPIRED_ANOTHER_AVAILABLE_DATE_STRING) : null;

            // Shown only when there is no saved state, so recreating the view after rotation does
            // not show the expired-subscription alert again.
            if (savedInstanceState == null && VariantUtils.isOnlineSubscription() && currentSubscriptionExpiredWithAnotherAvailableDate != null) {
                final String message = "The subscription you were using expired on " + currentSubscriptionExpiredWithAnotherAvailableDate + ". Select a different subscription or " +
                        "ask your training provider to extend the one you were using.";
                new AlertDialog.Builder(activity)
                        .setTitle("Subscription Expired")
                        .setMessage(message)
                        .show();
            }

            if (settingsMode) {
                // Settings mode enables Up in the action bar; onOptionsItemSelected handles it by
                // going to MainActivity.
                AppCompatActivity compatActivity = (AppCompatActivity) activity;
                ActionBar actionBar = compatActivity.getSupportActionBar();

                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            }

            // The database is prepared before the sessions table is queried. moveToFirst is false
            // for an empty cursor, so any session row means progress.
            boolean hasPreviousProgress = false;

            try {
                MyApplicationBase application = (MyApplicationBase) activity.getApplication();
                application.prepareDatabase();
                UserDatabaseHelper dbHelper = application.userDatabaseHelper();

                Cursor sessionData = dbHelper.getDbReferencer().getSessionsTable().query(null, null, null);

                // user has progress if the cursor exists and has any rows
                hasPreviousProgress = sessionData != null &&
                        sessionData.moveToFirst() &&
                        sessionData.getCount() > 0;

                if (sessionData != null) {
                    sessionData.close();
                }
            } catch (IllegalArgumentException | NullPointerException | UnsupportedOperationException e) {
                if(VariantUtils.areTestTypeGroupButtonsEnabled()) {
                    Timber.w(e, "No dataset selected so no progress");
                    hasPreviousProgress = false;
                } else {
                    Timber.e(e, "Couldn't check if the user has progress");
                    throw e;
                }
            }

            userHasProgress = hasPreviousProgress;

            // Restores the group from the stored dataset: "adi" checks group 2 and "car_and_bike"
            // checks group 1. check fires the group listener, which rebuilds the spinner. Any
            // other value, including null, checks nothing and leaves the first-run form hidden.
            if(VariantUtils.areTestTypeGroupButtonsEnabled()) {
                SharedPreferences sharedPreferences = CoreUserPreferences.getPreferences(activity);
                final String dataset = sharedPreferences.getString("selected_dataset", null);

                if ("adi".equals(dataset)) {
                    testTypeGroupButtons.check(R.id.button_group_2);
                } else if ("car_and_bike".equals(dataset)) {
                    testTypeGroupButtons.check(R.id.button_group_1);
                }
            }

            final MyApplicationBase application = (MyApplicationBase) activity.getApplication();

            // The tracking switch shows the telemetry manager's current state and writes each
            // change straight back to it.
            TelemetryManager telemetryManager = application.appComponent.telemetryManager();

            // prepare analytics toggle button
            if (telemetryManager.isInAppTrackingEnabled()) {
                inAppTracking.setChecked(true);
            }

            inAppTracking.setOnCheckedChangeListener((compoundButton, isChecked) -> telemetryManager.setInAppTrackingEnabled(isChecked));

            // prepare sound FX toggle button
            soundEffectsSwitch.setVisibility(View.VISIBLE);
            // The sound effects switch is always visible and is bound to its stored preference.
            soundEffectsSwitch.setChecked(UserPreferences.getSoundEffectsEnabled(activity));
            soundEffectsSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> UserPreferences.setSoundEffectsEnabled(activity, isChecked));

            if (allowMobileSwitch != null) {
                // Runs only when the mobile-data switch was assigned in onCreateView.
                allowMobileSwitch.setChecked(UserPreferences.getDataAlwaysAllowMeteredConnection(requireActivity()));
                allowMobileSwitch.setOnCheckedChangeListener((v,isChecked) -> UserPreferences.setDataAlwaysAllowMeteredConnection(v.getContext(), isChecked));
            }

            // With voiceover selection enabled, the button opens the language dialog, and the
            // stored language id is matched against the enum ids to label the button. An id with
            // no match leaves the label unchanged.
            if (mVoiceoverSelectionEnabled) {
                voiceoverLangButton.setOnClickListener(v -> {

                    DialogFragment dialog = new VoiceoverSelectionDialogFragment();
                    dialog.show(getParentFragmentManager(), "voiceover_selection");

                    // the dialog fragment will change the button state to checked, so make sure
                    // if we click out of it to leave the button checked too
                    if (!voiceoverLangButton.isChecked()) {
                        voiceoverLangButton.setChecked(true);
                    }
                });

                String languageId = UserPreferences.getVoiceoverLanguageId(activity);

                VoiceoverLanguage found = null;

                for (VoiceoverLanguage language: VoiceoverLanguage.values()) {
                    if (language.id.equals(languageId)) {
                        found = language;
                        break;
                    }
                }

                if (found != null) {
                    // The found language has the stored id, so setVoiceoverLanguage writes the
                    // same value back and logs no change event.
                    setVoiceoverLanguage(found);
                }
            } else {
                // if option not enabled remove it from UI
                voiceoverLangButton.setVisibility(View.GONE);
            }

            // Start first schedules registration with the stored user data when registration is
            // enabled, then shows the tracking consent dialog; that dialog's result reaches
            // onTelemetricResult, which goes to the main menu. The preferences captured above are
            // used when the button is pressed.
            startButton.setOnClickListener(v -> {
                MyApplicationBase myApplicationContext = (MyApplicationBase) activity.getApplicationContext();

                // Check if registration is enabled
                if (myApplicationContext.registrationComponent.newsletterNavigator().isRegistrationEnabled()) {
                    // Start is enabled only when hasSelectedTestType is true, so the spinner holds
                    // a real item when getRegLearnerType reads it here.
                    L2RegistrationUserData userData = getStoredRegistrationUserData(preferences);

                    MyApplicationBase application1 = (MyApplicationBase) requireActivity().getApplication();

                    application1.registrationScheduler.scheduleRegister(requireContext(), userData, RegistrationWebApiWorkerImpl.class);
                }

                // need to display in app tracking option
                TelemetricConsentDialogFragment dialogFragment = new TelemetricConsentDialogFragment();
                dialogFragment.show(getParentFragmentManager(), "in_app_tracking");
            });

            // The stored value is applied before the listener is attached, so restoring a checked
            // state does not open the confirmation dialog.
            if(UserPreferences.getAdditionalTimeEnabled(activity)) {
                additionalTimeButton.setChecked(true);
            }

            // Turning the switch on opens a confirmation dialog, and the preference is saved only
            // when the positive button is pressed. Negative or cancel calls setChecked(false),
            // which fires this listener again through the else branch, storing false and logging
            // an "additional_time" false event.
            additionalTimeButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {

                    // The dialog width comes from DialogPlusUtils and is passed as the content
                    // width.
                    int dialogWidth = DialogPlusUtils.getWidth(activity);

                    final DialogPlus dialogPlus = DialogPlus.newDialog(activity)
                            .setContentHolder(new ViewHolder(R.layout.dialog_additional_time))
                            .setGravity(Gravity.CENTER)
                            .setContentBackgroundResource(android.R.color.transparent)
                            .setExpanded(false)
                            .setCancelable(true)
                            .setOnCancelListener(dialog -> additionalTimeButton.setChecked(false))
                            .setContentWidth(dialogWidth)
                            .create();

                    View contentView = dialogPlus.getHolderView();

                    View positve = contentView.findViewById(R.id.button_additional_time_positive);
                    View negative = contentView.findViewById(R.id.button_additional_time_negative);

                    positve.setOnClickListener(v -> {
                        dialogPlus.dismiss();
                        UserPreferences.setAdditionalTimeEnabled(activity, true);
                        TelemetryHelperKt.logSettingsChangeEventBoolean(activity, "additional_time", true);
                    });

                    negative.setOnClickListener(v -> {
                        additionalTimeButton.setChecked(false);
                        dialogPlus.dismiss();
                    });

                    dialogPlus.show();
                }else{
                    UserPreferences.setAdditionalTimeEnabled(activity, false);
                    TelemetryHelperKt.logSettingsChangeEventBoolean(activity, "additional_time", false);
                }
            });

            // The version label is optional; a long press on it exports the user progress database
            // and shares it.
            TextView appVersionText = view.findViewById(R.id.dataAppVersion);

            if(appVersionText != null) {
                appVersionText.setText("Version 1.70.4.2");
                appVersionText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        AssetDatabaseHelpersKt.exportUserProgressDatabaseAndShare(requireContext());

                        return true;
                    }
                });
            }

            // Runs once everything is restored, so Start reflects any selection restored before
            // this point.
            checkReady();
        }

        /**
         * Builds registration data preferring stored preferences, with the typed inputs as
         * fallbacks. The name is empty when there is no name field. Age defaults to
         * Integer.MIN_VALUE and gender to the RATHER_NOT_SAY code when they were never stored.
         * emailEditText is read without a null check.
         */
        @NonNull
        public L2RegistrationUserData getStoredRegistrationUserData(SharedPreferences preferences) {
            final String name;

            if(nameEditText != null && nameEditText.getText()!=null) {
                name = preferences.getString("registration_name", nameEditText.getText().toString());
            } else {
                name = "";
            }
            String email = preferences.getString("user_email", emailEditText.getText().toString());
            boolean dataOnFocus = preferences.getBoolean("registration_email_focus", false);
            boolean dataThirdParty = preferences.getBoolean("registration_email_3rd_party", false);
            int age = preferences.getInt("registration_age", Integer.MIN_VALUE);
            int gender = preferences.getInt("registration_gender", Gender.RATHER_NOT_SAY.getCode());

            int learnerType = getRegLearnerType();

            return new L2RegistrationUserData(
                    name,
                    email,
                    gender,
                    age,
                    dataOnFocus,
                    dataThirdParty,
                    learnerType
            );
        }

        /**
         * The checks run in the order car, bike, adi, lorry, bus on the lowercased item text, so
         * the first match wins. Example: "ADI Part 1" becomes "adi part 1" and returns 2; text
         * containing both "car" and "bus" returns 0.
         */
        public final int getRegLearnerType() {
            SpinnerHintedItem testTypeSpinnerSelected = (SpinnerHintedItem) testTypeSpinner.getSelectedItem();

            final String selectedItem = testTypeSpinnerSelected.getItemString();

            //car 0, bike 1, adi 2, lorry (HGV) 3, bus 4, anything else 0
            if(selectedItem.toLowerCase(Locale.US).contains("car")){
                return 0;
            }else  if(selectedItem.toLowerCase(Locale.US).contains("bike")){
                return 1;
            }else  if(selectedItem.toLowerCase(Locale.US).contains("adi")){
                return 2;
            }else  if(selectedItem.toLowerCase(Locale.US).contains("lorry")){
                return 3;
            }else  if(selectedItem.toLowerCase(Locale.US).contains("bus")){
                return 4;
            }
            return 0;
        }

        /**
         * Only for combined-test-type variants; otherwise it throws, so callers check
         * FEATURE_COMBINED_TEST_TYPE first. Online apps map currentSubscription to a dataset,
         * TODTT CAM picks the ISL dataset when the selected text contains the ISL term, and the
         * rest follow the checked group radio.
         */
        @NonNull
        public String getCurrentDatasetSelected() {
            if (VariantInfo.FEATURE_COMBINED_TEST_TYPE) {
                if (VariantUtils.isOnlineSubscription()) {
                    // The subscription being used determines the dataset for online apps
                    return datasetSubscriptionMapper.findDatasetFromSubscription(requireContext(), currentSubscription);
                } else if (VariantUtils.isTodttCam()) {
                    SpinnerHintedItem testTypeSpinnerItem = (SpinnerHintedItem) testTypeSpinner.getSelectedItem();
                    String selectedTestType = testTypeSpinnerItem.getItemString().toLowerCase(Locale.US);
                    return selectedTestType.contains(getString(R.string.todtt_cam_isl_videos_name_term)) ? "car_and_bike_isl" : "car_and_bike";
                } else if (testTypeGroupButtons.getCheckedRadioButtonId() == R.id.button_group_2) {
                    return "adi";
                } else {
                    return "car_and_bike";
                }
            } else {
                throw new UnsupportedOperationException("Finding the current dataset selected is unsupported for this variant");
            }
        }

        /**
         * Regenerates the entries, installs a new adapter and then restores a selection. With a
         * stored mask it picks the matching position; without one it selects the only entry or the
         * hint. A mismatch between the stored dataset and the group being shown also falls back to
         * the hint.
         */
        public void updateAdapter(FragmentActivity activity, boolean usingGroup2) {
            List<SpinnerHintedItem> testTypeItems = generateSpinnerHintedItems(usingGroup2);

            testTypeAdapter = new SpinnerHintAdapter(activity, R.layout.item_spinner, android.R.id.text1, testTypeItems) {
                @Override
                protected void populateView(int position, @NonNull TextView textView) {
                    // Rows that have an entry get its icon tinted with the accent colour; rows
                    // past the entries, such as the hint, have their compound drawables cleared so
                    // they show text only.
                    textView.setText(getItem(position).getItemString());

                    if (position >= testTypeEntries.size()) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        return;
                    }

                    TestTypeEntry testTypeEntry = testTypeEntries.get(position);
                    Drawable icon = DrawableCompat.wrap(requireActivity().getDrawable(testTypeEntry.getIcon()));
                    int accentColor = ContextCompat.getColor(requireActivity(), R.color.accent);
                    DrawableCompat.setTint(icon, accentColor);
                    textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin));
                }
            };

            testTypeAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

            testTypeSpinner.setAdapter(testTypeAdapter);

            // this is needed as the spinner will expand to the width of its longest item,
            // so we're setting the dropdown list width based on the view width (though this must be
            // set after the view has measured as the width will not exist up front

            OneShotPreDrawListener.add(testTypeSpinner, new Runnable() {
                // Runs once just before the next draw, when the width is known. Example: a spinner
                // 1000 px wide with 24 px padding on each side gets a 952 px dropdown.
                @Override
                public void run() {
                    int dropdownWidth = testTypeSpinner.getWidth() -
                            (testTypeSpinner.getPaddingLeft() + testTypeSpinner.getPaddingRight());
                    testTypeSpinner.setDropDownWidth(dropdownWidth);
                }
            });

            // A stored mask means a choice was made before. In group variants, when no dataset is
            // stored or it belongs to the other group, the hint is shown and restoring stops.
            // Example: stored "adi" while group 1 is being built shows the hint.
            if (UserPreferences.hasSetSubsetMask(activity)) {
                if (VariantUtils.areTestTypeGroupButtonsEnabled()) {
                    final String dataset = UserPreferences.getSelectedDataset(activity);

                    if (dataset == null ||
                            ("car_and_bike".equals(dataset) && usingGroup2) ||
                            ("adi".equals(dataset) && !usingGroup2)) {

                        testTypeSpinner.setSelection(testTypeAdapter.getHintPosition());
                        return;
                    }
                }

                // Online: the stored subscription id selects both currentSubscription among the
                // valid subscriptions and the entry whose subscription id matches. If no entry
                // matches, position stays 0.
                int position = 0;
                if (VariantUtils.isOnlineSubscription()) {
                    final RemoteDataSender remoteDataSender = ((MyApplicationBase) requireContext().getApplicationContext()).onlineUserComponent.remoteDataSender();
                    final long currentSubscriptionId = remoteDataSender.getCurrentSubscriptionId();
                    List<ISubscription> validSubscriptions = remoteDataSender.getValidSubscriptions();

                    for (ISubscription validSubscription : validSubscriptions) {
                        if (validSubscription.getId() == currentSubscriptionId) {
                            currentSubscription = validSubscription;
                            break;
                        }
                    }

                    for (TestTypeEntry testTypeEntry : testTypeEntries) {
                        if (testTypeEntry.getSubscriptionId() != null && currentSubscriptionId == testTypeEntry.getSubscriptionId()) {
                            position = testTypeEntries.indexOf(testTypeEntry);
                            break;
                        }
                    }
                } else {
                    // Offline: ISL variants use fixed positions (mask 1 gives 2, any other gives
                    // 3); the rest look up the first entry with the stored mask.
                    int subsetMask = UserPreferences.getSubsetMask(activity);
                    boolean useIsl = VariantUtils.isTodttCam() && VariantUtils.isSignLanguageVideosEnabled(activity);
                    if (useIsl) {
                        // hard coded spinner positions for ISL selection, as the spinner items
                        // don't keep the subset masks they were generated from
                        if (subsetMask == 1) {
                            position = 2;
                        } else {
                            position = 3;
                        }
                    } else {
                        position = findItemPositionBySubsetMask(subsetMask);
                    }
                }

                Timber.d("updateAdapter: lastSelectedId: %d", position);

                // If setSelection rejects the position with IllegalArgumentException, the hint is
                // selected instead.
                try {
                    testTypeSpinner.setSelection(position);
                } catch (IllegalArgumentException e) {
                    Timber.e(e, "Problem restoring subset mask: %d", position);
                    testTypeSpinner.setSelection(testTypeAdapter.getHintPosition());
                }
            } else {
                // Without a stored mask a single entry is selected right away. The posted call
                // runs the selection listener directly once the current work finishes, so the only
                // choice goes through the normal change flow without waiting for a user event.
                if (testTypeEntries.size() == 1) {
                    // if there is only one item, give it the position 0
                    testTypeSpinner.setSelection(0);
                    testTypeSpinner.post(() -> onItemSelectedListener.onItemSelected(testTypeSpinner, testTypeAdapter.getView(0, null, testTypeSpinner), 0, 0));
                } else {
                    // if there is a hint item at position 0, give it that
                    testTypeSpinner.setSelection(testTypeAdapter.getHintPosition());
                }
            }
        }

        /**
         * Shows the subscription at the given index with its name and its expiry in day/month/year
         * hours:minutes form, using the device locale and time zone. A null list or an index past
         * its end returns without showing anything.
         */
        public final void showSubscription(int index) {
            if (onlineSubscriptions == null || onlineSubscriptions.size() <= index) {
                return;
            }

            ISubscription subscription = onlineSubscriptions.get(index);
            String expires = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm").withLocale(Locale.getDefault()).withZone(ZoneId.systemDefault()).format(subscription.getExpires());
            String title = subscription.getName();
            String message = "Subscription ends: " + expires;

            View customView = getLayoutInflater().inflate(
                    R.layout.dialog_subscription_info,
                    null,
                    false);

            TextView titleTextView = customView.findViewById(R.id.panel_title);
            titleTextView.setText(title);

            TextView messageTextView = customView.findViewById(R.id.panel_body);
            messageTextView.setText(message);

            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setView(customView)
                    .create();

            // The dialog is built before this listener is set because the OK button dismisses that
            // instance.
            customView.findViewById(R.id.button_ok).setOnClickListener(v -> alertDialog.dismiss());

            alertDialog.show();
        }

        /**
         * Rebuilds testTypeEntries and returns the spinner items: one per entry, in entry order,
         * plus the hint message that generateSpinnerList adds.
         */
        @SuppressLint("UseSparseArrays")
        public ArrayList<SpinnerHintedItem> generateSpinnerHintedItems(boolean usingGroup2) {
            // iterate over the buttons to show in the list and create an entry
            // for each one
            List<String> names = new ArrayList<>();

            // prepare storage of subset mask to id
            int[] buttonsToUse;

            // Chosen in the offline branch below: either the local group-2 masks or the shared
            // VehiclePreferences map.
            Map<Integer, Integer> buttonToSubsetMap;

            // Entries are rebuilt from scratch each time, and the subscription list is reloaded
            // even in offline variants.
            testTypeEntries = new ArrayList<>();
            onlineSubscriptions = remoteDataSender.getValidSubscriptions();

            if (VariantUtils.isOnlineSubscription()) {
                // Online: each subscription becomes one entry in list order, so entry i and
                // subscription i share a spinner position.
                for (int i = 0; i < onlineSubscriptions.size(); i++) {
                    ISubscription subscription = onlineSubscriptions.get(i);
                    String subscriptionName = subscription.getName().toLowerCase(Locale.US);
                    int buttonId;

                    boolean adiEnabled = subscriptionName.contains("adi");
                    boolean cpcEnabled = subscriptionName.contains("cpc");
                    boolean lgvEnabled = subscriptionName.contains("lgv");
                    boolean pcvEnabled = subscriptionName.contains("pcv");
                    boolean gb = subscriptionName.contains("gb");
                    boolean ni = subscriptionName.contains("ni");

                    // map each subscription to a test type button by its name
                    if (gb) {
                        // Mapping uses substring checks on the lowercased name, with "gb" tested
                        // before "ni". Example: "GB LGV" (gb and lgv, no cpc) gives
                        // radio_test_type_1; "NI PCV CPC" gives radio_group_2_test_type_2. A name
                        // with neither region gives group-3 type 1 when it has both cpc and lgv,
                        // otherwise group-3 type 2.
                        if (lgvEnabled && !cpcEnabled) {
                            buttonId = R.id.radio_test_type_1;
                        } else if (pcvEnabled && !cpcEnabled) {
                            buttonId = R.id.radio_test_type_2;
                        } else {
                            buttonId = R.id.radio_group_2_test_type_1;
                        }
                    } else if (ni) {
                        if (lgvEnabled && !cpcEnabled) {
                            buttonId = R.id.radio_test_type_3;
                        } else if (pcvEnabled && !cpcEnabled) {
                            buttonId = R.id.radio_test_type_4;
                        } else {
                            buttonId = R.id.radio_group_2_test_type_2;
                        }
                    } else {
                        if (cpcEnabled && lgvEnabled) {
                            buttonId = R.id.radio_group_3_test_type_1;
                        } else {
                            buttonId = R.id.radio_group_3_test_type_2;
                        }
                    }

                    // The subset mask comes from the shared button-to-subset map for the chosen
                    // button id.
                    int subset = VehiclePreferences.sSubsetButtonsMap.get(buttonId);

                    int legacyTestTypeIconByButtonId = getLegacyTestTypeIconByButtonId(buttonId);
                    // The entry keeps the subscription id, which updateAdapter later matches
                    // against the stored current subscription.
                    testTypeEntries.add(new TestTypeEntry(i, subset, subscription.getName(), legacyTestTypeIconByButtonId, subscription.getId()));
                }
            } else {
                // Offline: group 2 gets masks 1 and 2 from a local map; group 1 uses the shared
                // map. Buttons without a mask are skipped, and since each entry keeps its array
                // index i, after a skip that index no longer equals its list position.
                buttonToSubsetMap = new HashMap<>();

                if (VariantUtils.areTestTypeGroupButtonsEnabled() && usingGroup2) {
                    buttonsToUse = GROUP_2_BUTTON_IDS;
                    buttonToSubsetMap.put(R.id.radio_group_2_test_type_1, 1);
                    buttonToSubsetMap.put(R.id.radio_group_2_test_type_2, 2);
                } else {
                    buttonsToUse = GROUP_1_BUTTON_IDS;
                    buttonToSubsetMap = VehiclePreferences.sSubsetButtonsMap;
                }

                for (int i = 0; i < buttonsToUse.length; i++) {
                    int buttonId = buttonsToUse[i];

                    Integer subset = buttonToSubsetMap.get(buttonId);

                    if (subset == null) {
                        continue;
                    }

                    int legacyTestTypeIconByButtonId = getLegacyTestTypeIconByButtonId(buttonId);
                    String name = getString(getLegacyTestTypeName(buttonId));
                    TestTypeEntry testTypeEntry = new TestTypeEntry(i, subset, name, legacyTestTypeIconByButtonId, null);
                    testTypeEntries.add(testTypeEntry);
                }
            }

            // Names follow entry order, which keeps spinner positions aligned with
            // testTypeEntries.
            for(TestTypeEntry testTypeEntry : testTypeEntries) {
                names.add(testTypeEntry.getName());
            }

            // The hint text depends only on whether the variant is online.
            final String message = VariantUtils.isOnlineSubscription() ? "Select subscription" : "Select test type";

            return SpinnerHintedItem.generateSpinnerList(new ArrayList<>(names), message);
        }

        /**
         * Up navigation is enabled only when no consent is needed, and first-run mode checks
         * readiness again, since readiness also depends on consent.
         */
        public final void updateAdConsentUi(){
            CompositeSubscription rxSubscriptions = getRxSubscriptions();
            rxSubscriptions.add(needsUserConsent()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((needsUserConsent) -> {
                        ActionBar actionBar = ((AppCompatActivity)requireActivity()).getSupportActionBar();

                        if(actionBar !=null){
                            // allow the user to navigate back to main menu
                            actionBar.setDisplayHomeAsUpEnabled(!needsUserConsent);
                        }

                        if(!settingsMode){
                            checkReady();
                        }
                    }, (throwable) -> Timber.e(throwable, "Couldn't check if user needs consent")));
        }

        /**
         * When ads have been removed no consent is needed. Otherwise the consent manager decides,
         * and when it says consent is not required the ad preference button is shown checked.
         */
        @NonNull
        public final Single<Boolean> needUnlessRemovedAds(Boolean hasRemoved) {
            if(!hasRemoved) {
                return adConsentManager.needsUserConsent(requireActivity())
                        .doOnSuccess(userConsentRequired -> {
                            if(!userConsentRequired){
                                adPreferenceButton.setChecked(true);
                            }
                        });
            } else {
                return Single.just(false);
            }
        }

        /**
         * Resolves to true only when consent is needed and the first value from the internet
         * observable says the device is connected; no consent needed gives false without checking.
         */
        @NonNull
        public static Single<Boolean> checkInternetForConsent(Boolean needsUserConsent) {
            if(needsUserConsent) {
                return InternetConnectivity.createInternetObservable()
                        .first().toSingle()
                        .flatMap((hasInternet) -> {
                            if (!hasInternet) {
                                return Single.just(false);
                            } else {
                                return Single.just(true);
                            }
                        });
            } else {
                return Single.just(false);
            }
        }

        /**
         * Resolves to false in every case, so isReady depends only on the selection and the
         * consent prompts above are not opened.
         */
        @NonNull
        public final Single<Boolean> needsUserConsent() {
            Timber.d("needUserConsent() called");

            return Single.just(false);
        }

        /**
         * Removed ads hide restore, privacy and ad preference buttons. Otherwise they are shown,
         * restore only in settings mode, and the privacy button is set to open the ads privacy
         * dialog whatever the variant.
         */
        public final void applyAdsRemovedState(Boolean hasRemovedAds){
            Timber.d("hasRemovedAds: %b", hasRemovedAds);
            if (hasRemovedAds) {
                restorePurchasesButton.setVisibility(View.GONE);
                privacyPolicyButton.setVisibility(View.GONE);
                adPreferenceButton.setVisibility(View.GONE);
            } else {
                if(settingsMode) {
                    restorePurchasesButton.setVisibility(View.VISIBLE);
                    restorePurchasesButton.setOnClickListener(restorePurchase -> iapViewModel.getRestorePurchases().call());
                }

                privacyPolicyButton.setVisibility(View.VISIBLE);
                adPreferenceButton.setVisibility(View.VISIBLE);
                adPreferenceButton.setOnClickListener((View view) -> consentApi.changeConsent(requireActivity()));

                // set privacy policy link for version with ads - shows the ads privacy policy dialog
                privacyPolicyButton.setOnClickListener(v -> {
                    DialogFragment privacyPolicyDialog = new AdsPrivacyPolicyDialogFragment();
                    privacyPolicyDialog.show(requireActivity().getSupportFragmentManager(), "privacy_policy");
                });
            }
        }

        /**
         * Starts the consent API, rebuilds the spinner for the group implied by the stored
         * dataset, then attaches the selection listener. Each distinct consent value triggers
         * checkReady.
         */
        @Override
        public void onStart() {
            super.onStart();

            consentApi.start();

            final FragmentActivity activity = requireActivity();
            boolean usingGroup2 = VariantUtils.areTestTypeGroupButtonsEnabled()
                    && "adi".equals(UserPreferences.getSelectedDataset(activity));

            // Rebuilt on every start, so subscriptions or datasets changed elsewhere appear when
            // the user returns.
            updateAdapter(activity, usingGroup2);

            testTypeSpinner.setOnItemSelectedListener(onItemSelectedListener);

            final CompositeSubscription rxSubscriptions = getRxSubscriptions();
            rxSubscriptions.add(consentApi.getConsent(requireActivity())
                    .subscribeOn(Schedulers.computation())
                    .distinct()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consent -> checkReady(),
                            throwable -> Timber.e(throwable, "Couldn't get ad consent")));
        }

        /**
         * Consent callback; the value is ignored and the consent UI is recomputed.
         */
        public final void onConsentStateChanged(Boolean ignored) {
            updateAdConsentUi();
        }

        /**
         * Saves the typed details, detaches the selection listener so selections while stopped do
         * not start the change flow, and sends pending data in the background.
         */
        @Override
        public void onStop() {
            super.onStop();
            storeUserDetails();
            testTypeSpinner.setOnItemSelectedListener(null);
            remoteDataSender.sendDataAsync();
        }

        public void storeUserDetails() {
            storeEmail();
            storeName();
        }

        /**
         * Only an input that passes the email validator is stored, so an invalid or empty entry
         * leaves the earlier email in place.
         */
        public void storeEmail() {
            final String input = emailEditText.getText().toString();

            if (EmailValidatorKt.isEmailValid(input)) {
                FragmentActivity activity = requireActivity();
                UserPreferences.setEmail(activity, input);
            }
        }

        /**
         * Stores the name only when the field exists and is non-empty.
         */
        public void storeName() {
            if(nameEditText != null) {
                final String name = nameEditText.getText().toString();

                if (!TextUtils.isEmpty(name)) {
                    FragmentActivity activity = requireActivity();
                    UserPreferences.setName(activity, name);
                }
            }
        }

        /**
         * Saves the details, opens the main menu and finishes this activity so Back does not
         * return to the picker.
         */
        public final void goToMainMenu(FragmentActivity activity) {
            storeUserDetails();

            Intent nextIntent = new Intent(activity, MainActivity.class);
            startActivity(nextIntent);
            activity.finish();
        }

        /**
         * Returns the index of the first entry with the given mask and throws
         * IllegalArgumentException when there is none, for example when the mask belongs to the
         * other group.
         */
        public final int findItemPositionBySubsetMask(int subsetMask) throws IllegalArgumentException {
            for (int i = 0; i < testTypeEntries.size(); i++) {
                if (testTypeEntries.get(i).getSubsetMask() == subsetMask) {
                    return i;
                }
            }

            throw new IllegalArgumentException("Subset mask not found: " + subsetMask);
        }

        /**
         * Handles every spinner choice: it records old and new masks and datasets, then confirms
         * through a dialog or applies at once. The hint and positions without an entry are
         * ignored.
         */
        public final AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final FragmentActivity activity = getActivity();

                // Can fire while the fragment is detached, for example from the posted call in
                // updateAdapter; then there is nothing to update.
                if (activity == null) {
                    return;
                }

                Timber.d("onItemSelected() called with: position = [" + position + "], id = [" + id + "]");

                if (position != testTypeAdapter.getHintPosition() && position < testTypeEntries.size()) {

                    int mask = testTypeEntries.get(position).getSubsetMask();

                    // The position indexes onlineSubscriptions as well, because both lists were
                    // built in the same order.
                    if (VariantUtils.isOnlineSubscription() && onlineSubscriptions.size() > 0) {
                        currentSubscription = onlineSubscriptions.get(position);
                    }

                    // With no stored mask the old mask is 0. Example: a first pick with mask 2
                    // gives oldMask 0, so maskChanged is true; without progress this goes straight
                    // to confirmation.
                    int oldMask = 0;

                    if (UserPreferences.hasSetSubsetMask(activity)) {
                        oldMask = UserPreferences.getSubsetMask(activity);
                    }

                    oldSubsetMask.set(oldMask);
                    newSubsetMask.set(mask);

                    String oldDataset = null;
                    String newDataset = null;

                    if (VariantInfo.FEATURE_COMBINED_TEST_TYPE) {
                        oldDataset = UserPreferences.getSelectedDataset(activity);
                        newDataset = getCurrentDatasetSelected();
                    }

                    FragmentManager fm = getParentFragmentManager();

                    boolean maskChanged = oldMask != mask;
                    boolean datasetChanged = isTestTypeDatasetChanging(oldDataset, newDataset);

                    // Offline variants with progress ask first. Because && binds tighter than ||,
                    // the pending flag only holds back a dataset-only change; a mask change shows
                    // the dialog even while one is pending. Example: progress, old 1, new 2 shows
                    // the dialog.
                    if (!VariantUtils.isOnlineSubscription() && userHasProgress
                            && (maskChanged || datasetChanged && !changeTypeRequestPending.get())) {
                        changeTypeRequestPending.set(true);
                        DialogFragment changeTypeDialog = ChangeTestTypeDialogFragment.newInstanceWithoutClearDataWarning();
                        changeTypeDialog.show(fm, TAG_CHANGE_TYPE);
                    } else {
                        onTestType_changeConfirmed();
                    }

                    // Runs in both branches so Start follows the new selection straight away.
                    checkReady();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Adapter adapter = parent.getAdapter();

                if(adapter instanceof SpinnerHintAdapter) {
                    SpinnerHintAdapter spinnerHintAdapter = (SpinnerHintAdapter) adapter;
                    parent.setSelection(spinnerHintAdapter.getHintPosition());
                }
            }
        };

        /**
         * Works out readiness off the main thread and enables Start on the main thread. The chain
         * is held by the activity's composite, so it is dropped if the activity stops first.
         */
        public void checkReady() {
            final CompositeSubscription rxSubscriptions = getRxSubscriptions();
            rxSubscriptions.add(isReady()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isReady -> {
                        Timber.d("checkReady(): isReady: %b", isReady);
                        startButton.setEnabled(isReady);
                    }, (throwable) -> Timber.e(throwable, "Couldn't check if test type ready")));
        }

        /**
         * Ready means a real test type is selected and no consent is needed; without a selection
         * the consent check is skipped.
         */
        public Single<Boolean> isReady() {
            return Single.just(hasSelectedTestType())
                    .flatMap((hasSelectedTestType) -> {
                        if(hasSelectedTestType){
                            return needsUserConsent().map((needUserConsent) -> !needUserConsent);
                        }

                        return Single.just(false);
                    });
        }

        /**
         * False while the spinner has no adapter, which is the case until updateAdapter first
         * runs.
         */
        public boolean hasSelectedTestType() {
            SpinnerHintAdapter adapter = (SpinnerHintAdapter) testTypeSpinner.getAdapter();
            return adapter != null && isSelectedItemValid(adapter, testTypeSpinner.getSelectedItemPosition());
        }

        /**
         * Valid when the position is not the hint and lies inside the adapter's count.
         */
        public boolean isSelectedItemValid(SpinnerHintAdapter adapter, long i) {
            return i != adapter.getHintPosition()
                    && i < adapter.getCount();
        }

        /**
         * Applies a selection: saves user details, stores the new mask and dataset, rebuilds the
         * application's user state, logs telemetry and, in offline variants, resets consent and
         * restarts when an existing mask changed.
         */
        @Override
        public void onTestType_changeConfirmed() {
            // save current even if not settings mode
            storeUserDetails();

            Timber.d("onTestType_changeConfirmed() called");
            changeTypeRequestPending.set(false);

            final Context context = requireContext();

            int oldMask = oldSubsetMask.get();
            // The "had a mask" flag must be read before the new mask is written below, or
            // hasSetSubsetMask would always report true.
            int newMask = newSubsetMask.get();

            // whether a subset mask had already been set before this change
            boolean firstOptions = UserPreferences.hasSetSubsetMask(context);

            // set the new subset mask now
            CoreUserPreferences.getPreferences(context)
                    .edit()
                    .putInt("subset_mask", newMask)
                    .apply();

            // Only set when a subscription was chosen, which happens in online variants.
            if (currentSubscription != null) {
                remoteDataSender.setCurrentSubscription(currentSubscription);
            }

            // The old dataset is read before setSelectedDataset replaces it, so the two can be
            // compared.
            String oldDataset = UserPreferences.getSelectedDataset(context);
            String newDataset = null;

            if (VariantInfo.FEATURE_COMBINED_TEST_TYPE) {
                newDataset = getCurrentDatasetSelected();
                UserPreferences.setSelectedDataset(context, newDataset);
            }

            final MyApplicationBase app = (MyApplicationBase) context.getApplicationContext();

            // Runs after the new mask and dataset are stored.
            app.rebuildWithNewUser();

            boolean wasChanged = isTestTypeDatasetChanging(oldDataset, newDataset);

            // Telemetry is logged for a first choice, a mask change or a dataset change, with
            // "unknown" when the spinner has no item.
            if (!firstOptions || oldMask != newMask || wasChanged) {
                Object selected = testTypeSpinner.getSelectedItem();
                String itemString;

                if(selected instanceof SpinnerHintedItem) {
                    itemString = ((SpinnerHintedItem)selected).getItemString();
                } else if(selected != null) {
                    itemString = selected.toString();
                } else {
                    itemString = "unknown";
                }

                TelemetryHelperKt.logSettingsEventString(context, "test_type", itemString);
            }

            if (VariantInfo.FEATURE_COMBINED_TEST_TYPE && wasChanged) {
                // switch the app over to the newly selected dataset
                MyApplicationBase application = (MyApplicationBase) requireActivity().getApplication();
                // Runs only for a real dataset change in combined-test-type variants.
                application.changeDataset();
            }

            // True only when a mask existed before and it differs; a first choice never counts, so
            // the book position is reset only on a real change.
            boolean changed = firstOptions && oldMask != newMask;

            if(changed) {
                new BookPositionPersister(CoreUserPreferences.getPreferences(requireContext())).reset();
            }

            // reset consent, optionally clear progress and restart when the test type has changed
            if (!VariantUtils.isOnlineSubscription() && changed) {
                // Offline change only: consent is reset and, in settings mode, the activity is
                // restarted.
                consentApi.reset();

                Timber.d("Deleting user data changing from subset mask %d to %d", oldMask, newMask);

                // delete old user data if required
                if (changingTestTypeRequiresClearingProgress()) {
                    MyApplicationBase datasetApplication = (MyApplicationBase) requireContext().getApplicationContext();
                    UserDatabaseHelper dbHelper = datasetApplication.datasetComponent.userDbHelper();
                    dbHelper.clearAllData(dbHelper.getWritableDatabase());
                    userHasProgress = false;
                }

                if (settingsMode) {
                    // Restart this activity after these changes
                    Intent intent = new Intent(context, SelectTypeActivity.class);
                    // NEW_TASK with CLEAR_TASK removes the existing task, so the restarted picker
                    // is the only activity left.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }

            // Marks the spinner as holding a confirmed choice, then readiness is checked again.
            testTypeSpinner.setChecked(true);

            checkReady();
        }

        /**
         * Reverses a cancelled change: in group variants the other group is checked, which fires
         * the group listener and rebuilds the entries, then the spinner returns to the old mask's
         * position and the pending flag is cleared.
         */
        @Override
        public void onTestType_changeCancelled() {
            if (VariantUtils.isOnlineSubscription()) {
                // cancelling the change dialog should not be possible for online subscription
                // apps - throwing catches a wrong implementation early
                throw new UnsupportedOperationException("Can't change back to original subscription for online apps");
            }

            if (VariantUtils.areTestTypeGroupButtonsEnabled()) {
                int newGroupId = testTypeGroupButtons.getCheckedRadioButtonId() == R.id.button_group_1 ?
                        R.id.button_group_2 : R.id.button_group_1;
                testTypeGroupButtons.check(newGroupId);
            }

            // Looked up after the group is flipped back, in the entry list the group listener
            // rebuilt for it.
            int oldPosition = findItemPositionBySubsetMask(oldSubsetMask.get());
            testTypeSpinner.setSelection(oldPosition);
            changeTypeRequestPending.set(false);
        }

        /**
         * Stores the tracking choice on the telemetry manager and then leaves for the main menu.
         */
        @Override
        public void onTelemetricResult(boolean allowInAppTracking) {
            FragmentActivity activity = requireActivity();
            MyApplicationBase application = (MyApplicationBase) activity.getApplicationContext();
            application.appComponent.telemetryManager().setInAppTrackingEnabled(allowInAppTracking);
            goToMainMenu(activity);
        }

        /**
         * Runs the ad consent check again after the server-error dialog closes.
         */
        @Override
        public void onServerError_dismiss() {
            checkAdConsentAndShowIfRequired();
        }

        /**
         * Casts the host to SelectTypeBaseActivity, so the fragment can only live in that
         * activity; its chains end when the activity stops.
         */
        public CompositeSubscription getRxSubscriptions(){
            return ((SelectTypeBaseActivity)requireActivity()).rxSubscriptions;
        }

        /**
         * Icon for a test type button id; unknown ids, including the group-3 ids, get the blank
         * icon.
         */
        @DrawableRes
        public static int getLegacyTestTypeIconByButtonId(int buttonId) {
            if (buttonId == R.id.radio_group_2_test_type_1) {
                return R.drawable.ic_test_type_group_2_type_1;
            } else if (buttonId == R.id.radio_group_2_test_type_2) {
                return R.drawable.ic_test_type_group_2_type_2;
            } else if (buttonId == R.id.radio_test_type_1) {
                return R.drawable.ic_test_type_1;
            } else if (buttonId == R.id.radio_test_type_2) {
                return R.drawable.ic_test_type_2;
            } else if (buttonId == R.id.radio_test_type_3) {
                return R.drawable.ic_test_type_3;
            } else if (buttonId == R.id.radio_test_type_4) {
                return R.drawable.ic_test_type_4;
            }
            return R.drawable.ic_test_type_blank;
        }

        /**
         * Label for a button id; any id not matched falls through to the group-2 type-2 label.
         */
        @StringRes
        public static int getLegacyTestTypeName(int buttonId) {
            if (buttonId == R.id.radio_test_type_1) {
                return R.string.label_test_type_1;
            }
            if (buttonId == R.id.radio_test_type_2) {
                return R.string.label_test_type_2;
            }
            if (buttonId == R.id.radio_test_type_3) {
                return R.string.label_test_type_3;
            }
            if (buttonId == R.id.radio_test_type_4) {
                return R.string.label_test_type_4;
            }
            if (buttonId == R.id.radio_group_2_test_type_1) {
                return R.string.label_group_2_test_type_1;
            }
            return R.string.label_group_2_test_type_2;
        }

        /**
         * Shown when logout fails for a reason other than an IOException; OK just dismisses it.
         */
        public static class LogoutErrorDialogFragment extends DialogFragment {
            @NonNull
            @Override
            public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
                return new AlertDialog.Builder(requireContext(), getTheme())
                        .setTitle("Couldn't sync data")
                        .setMessage("There were problems logging out at this time. Try again later.")
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create();
            }
        }

        /**
         * Shown when logout fails with an IOException.
         */
        public static class LogoutNoInternetDialogFragment extends DialogFragment {
            @NonNull
            @Override
            public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
                return new AlertDialog.Builder(requireContext(), getTheme())
                        .setTitle("Problems syncing data")
                        .setMessage("Couldn't log out right now. There's no connection. Try again later.")
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create();
            }
        }

        /**
         * Progress dialog with a spinner, shown while logout runs.
         */
        public static class LogoutProgressDialogFragment extends DialogFragment {
            @NonNull
            @Override
            public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
                return new AlertDialog.Builder(requireContext(), getTheme())
                        .setView(new ProgressBar(requireContext()))
                        .setTitle(R.string.logging_out)
                        .create();
            }
        }

        /**
         * Account dialog with a manage-subscription link, logout and close. Logout runs in the
         * background with a progress dialog and ends at the log-in screen or an error dialog.
         */
        public static class AccountDetailsDialogFragment extends DialogFragment {

            public static final String TAG_LOGOUT_PROGRESS = "logout_progress";
            public static final String TAG_LOGOUT_ERROR = "logout_error";

            @NonNull
            @Override
            public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

                View dialogView = getLayoutInflater().inflate(R.layout.dialog_manage_account, null, false);

                // Opens the manage-subscriptions address from remoteDataSender, reached through
                // the host cast to SelectTypeActivity.
                dialogView.findViewById(R.id.button_manage_account).setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((SelectTypeActivity)requireActivity()).getSelectTypeFragment().remoteDataSender.getManageSubscriptions()))));
                dialogView.findViewById(R.id.button_logout).setOnClickListener(view -> {
                    // The chain is added to the activity's composite, so it is unsubscribed if the
                    // activity stops while logout is running.
                    CompositeSubscription rxSubscriptions = ((SelectTypeBaseActivity) requireActivity()).rxSubscriptions;

                    rxSubscriptions.add(Completable.fromAction(() -> ((SelectTypeActivity)requireActivity()).getSelectTypeFragment().remoteDataSender.performLogout())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(subscription -> {
                                // FIXME: fragments should not have to know their parent - this breaks
                                // composition
                                FragmentManager childFragmentManager = getChildFragmentManager();

                                // Shown on subscription, so it is visible before the background
                                // logout starts.
                                DialogFragment progressFragment = new LogoutProgressDialogFragment();
                                progressFragment.show(childFragmentManager, TAG_LOGOUT_PROGRESS);
                            })
                            .doOnTerminate(() -> {
                                // doOnTerminate runs on success and on error, so the progress
                                // dialog is dismissed either way, and only if it is still
                                // attached.
                                Fragment frag = getChildFragmentManager().findFragmentByTag(TAG_LOGOUT_PROGRESS);

                                if (frag instanceof DialogFragment && frag.isAdded()) {
                                    DialogsKt.dismissSafely((DialogFragment) frag);
                                }
                            })
                            .subscribe(() -> {
                                // After a successful logout the app returns to the log-in flow.
                                LogInFlow.goBackToLogIn(requireActivity());
                            }, (throwable) -> {
                                // An IOException shows the no-internet dialog; any other error
                                // shows the general error dialog.
                                Timber.e(throwable, "Couldn't log out");

                                if (throwable instanceof IOException) {
                                    DialogFragment noInternetDialogFragment = new LogoutNoInternetDialogFragment();
                                    noInternetDialogFragment.show(getChildFragmentManager(), TAG_LOGOUT_PROGRESS);
                                } else {
                                    DialogFragment errorDialog = new LogoutErrorDialogFragment();
                                    errorDialog.show(getChildFragmentManager(), TAG_LOGOUT_ERROR);
                                }
                            }));
                });
                dialogView.findViewById(R.id.button_close).setOnClickListener((view -> DialogsKt.dismissSafely(AccountDetailsDialogFragment.this)));

                AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                        .setView(dialogView)
                        .create();

                return dialog;
            }
        }

        /**
         * Reads the previous id before storing the new one, and logs a language event only when a
         * previous id existed and differs. The button is left checked with the text "<name>
         * voiceover".
         */
        public final void setVoiceoverLanguage(@NonNull VoiceoverLanguage language) {
            FragmentActivity activity = requireActivity();

            String currentLanguageId = UserPreferences.getVoiceoverLanguageId(activity);
            String currentLanguage = language.id;

            UserPreferences.setVoiceoverLanguageId(activity, currentLanguage);

            if (currentLanguageId != null && !currentLanguageId.equals(currentLanguage)) {
                TelemetryHelperKt.logSettingsEventString(activity, "language", language.name);
            }

            voiceoverLangButton.setChecked(true);
            voiceoverLangButton.setText(language.name + " voiceover");
            voiceoverLangButton.setTextOn(language.name + " voiceover");
        }

        /**
         * Lists the names from sVoiceoverLanguages. The clicked index is resolved through
         * VoiceoverLanguage.values(), which is in the same order, then matched by name with
         * ENGLISH as the default, applied to the fragment and followed by a readiness check.
         */
        public static class VoiceoverSelectionDialogFragment extends AppCompatDialogFragment {
            @NonNull
            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                FragmentActivity activity = requireActivity();

                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                        activity,
                        android.R.layout.simple_spinner_dropdown_item,
                        sVoiceoverLanguages
                );

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                return new AlertDialog.Builder(activity)
                        .setTitle("Select voiceover language")
                        .setAdapter(adapter, (dialog, which) -> {
                            VoiceoverLanguage selected = VoiceoverLanguage.ENGLISH;

                            String name = VoiceoverLanguage.values()[which].name;

                            for (VoiceoverLanguage language : VoiceoverLanguage.values()) {
                                if (language.name.equals(name)) {
                                    selected = language;
                                    break;
                                }
                            }

                            SelectTypeFragment fragment = getSelectTypeFragment();
                            fragment.setVoiceoverLanguage(selected);
                            fragment.checkReady();
                        })
                        .create();
            }

            /**
             * Reaches the fragment through the host cast to SelectTypeActivity, so the dialog only
             * works inside that activity.
             */
            private SelectTypeFragment getSelectTypeFragment() {
                FragmentActivity activity = requireActivity();
                SelectTypeActivity selectTypeActivity = (SelectTypeActivity) activity;
                return selectTypeActivity.getSelectTypeFragment();
            }
        }

        /**
         * Dialog showing the fixed ads privacy text as HTML with a close button. The HTML renderer
         * treats the embedded newlines as spaces, so paragraph breaks come only from the p tags.
         */
        public static class AdsPrivacyPolicyDialogFragment extends AppCompatDialogFragment {

            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {

                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dialog_privacy_policy, null, false);

                TextView body = contentView.findViewById(R.id.dialog_privacy_policy_body);

                body.setText(Html.fromHtml("<p><b>We:</b> Example Apps Limited, registered in England and Wales, Company Registration Number\n" +
                        "    00000000, 1 Example Road, Example Town, EX1 1AA, UK</p>" +
                        "    <p><b>You:</b> The user of the app as\n" +
                        "    developed, published and supported by us.</p>" +
                        "    <p>To keep your use of this app free of charge\n" +
                        "    to you we use advertisements (ads) that will be shown to you as you use this app.\u00a0 The ads are\n" +
                        "    selected and then served to your device by third parties that specialise in the provision of\n" +
                        "    ads.</p>" +
                        "    <p>The selection of the ads is determined by two levels of personal details:</p>\n" +
                        "<p style='text-indent:-18.0pt'>1.General details, such as your approximate location, ads that you\n" +
                        "    may have seen before during the same session, the type of device that you are using.</p>" +
                        "    <p\n        style='text-indent:-18.0pt'>2.More specific details, such as your activity on your devices,\n" +
                        "    the types of apps you have on your device, sites that you may have visited, demographic\n" +
                        "    information, interests as determined by your search activity.</p>" +
                        "    <p>If you select the option\n" +
                        "    \u201cYes, continue to see relevant ads\u201d then the data as listed under 1 <b>and</b> 2 is used by to\n" +
                        "    determine the ads that are shown to you \u2013 this ensures that the ads better correspond to your\n" +
                        "    interests.</p>" +
                        "    <p>If you select the option \u201cNo, see ads that are less relevant\u201d then only\n" +
                        "    data as listed under 1 above is used to determine the ads that are shown to you \u2013 this means the\n" +
                        "    ads will be less targeted and potentially of lesser interest to you, but less personal\n" +
                        "    information will be used.</p>" +
                        "    <p>The data listed above is used by the third parties that we\n" +
                        "    work with for ad selection only.\u00a0 We do not gain access to and do not collect any such data\n" +
                        "    ourselves.</p>" +
                        "    <p>The third parties we work with are industry-leading organisations and\n" +
                        "    include AdMob (a Google company) that runs a mediation service to select ads from several\n" +
                        "    providers.\u00a0 All providers used through this arrangement are compliant with the EU General Data\n" +
                        "    Protection Regulation (GDPR) in force since 25<sup>th</sup> May 2018.</p>" +
                        "    <p>Currently it is\n" +
                        "    not possible for you to opt out of seeing any ads whilst using this app because the app is free\n" +
                        "    to download and use.</p>"));

                contentView.findViewById(R.id.button_close).setOnClickListener(view -> DialogsKt.dismissSafely(AdsPrivacyPolicyDialogFragment.this));

                AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                        .setTitle("Privacy Policy for the use of personal data for advertisements in apps")
                        .setView(contentView)
                        .create();

                return dialog;
            }
        }
    }
}
