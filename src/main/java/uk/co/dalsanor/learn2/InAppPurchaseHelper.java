package uk.co.dalsanor.learn2;

import android.app.Activity;
import android.content.Context;

/**
 * Access to the in-app purchases: product 1 unlocks the features. Results arrive through a
 * {@link Listener}. The methods with a default body are optional; the defaults report nothing
 * owned and no prices, and never call the listener.
 */
public interface InAppPurchaseHelper {

    /**
     * Connects to the store and checks the owned purchases, reporting the result to listener.
     */
    void start(Activity activity, Listener listener);

    /**
     * Disconnects from the store. Pending results may no longer be reported.
     */
    void release();

    /**
     * @return whether product 1 is owned
     */
    boolean hasBoughtIap1();

    default boolean hasBoughtIap2() {
        return false;
    }

    default boolean hasBoughtIap3() {
        return false;
    }

    /**
     * Forgets the cached ownership, so the next check asks the store again.
     */
    void clearIapCache();

    /**
     * Starts the store's purchase screen for product 1.
     */
    void launchProduct1PurchaseFlow(Activity activity, Listener listener);

    /**
     * Consumes the owned purchases, so they can be bought again.
     */
    void consumeIap(Context context, Listener listener);

    /**
     * Asks the store again for purchases made before, for example on another device.
     */
    default void restorePurchases(Listener listener) {
    }

    /**
     * @return the store's display price of product 1 without any discount, or "" when unknown
     */
    default String getProduct1FullPrice() {
        return "";
    }

    default String getProduct2Price() {
        return "";
    }

    default String getProduct3Price() {
        return "";
    }

    interface Listener {
        /**
         * @param sku the product id of the valid purchase
         */
        void onValidPurchase(String sku);

        void onNoValidPurchase(Reason reason);

        /**
         * Called when the purchase is about to be verified with the server, before the result.
         */
        default void onStartRemoteVerifyPurchase() {
        }
    }

    enum Reason {
        /**
         * The purchase could not be verified with the server.
         */
        ServerSideCheckFailed,
        /**
         * The billing service of the store is unavailable on this device.
         */
        BillingStoreUnavailable;

        /**
         * Alias of {@link #ServerSideCheckFailed} under the name Java callers use.
         */
        public static final Reason serverSideCheckFailed = ServerSideCheckFailed;
    }
}
