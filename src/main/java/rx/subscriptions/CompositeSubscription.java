package rx.subscriptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

/**
 * Subscription that represents a group of Subscriptions that are
 * unsubscribed together.
 */
public final class CompositeSubscription implements Subscription {
    /**
     * Created lazily and set back to null by clear and unsubscribe, so null means the composite
     * holds nothing.
     */
    public Set<Subscription> subscriptions;
    public volatile boolean unsubscribed;

    /**
     * Constructs an empty CompositeSubscription.
     */
    public CompositeSubscription() {
    }

    /**
     * Constructs a CompositeSubscription with the supplied initial Subscriptions.
     * @param subscriptions the Subscriptions to add
     */
    public CompositeSubscription(Subscription... subscriptions) {
        this.subscriptions = new HashSet<>(Arrays.asList(subscriptions));
    }

    @Override public boolean isUnsubscribed() {
        return unsubscribed;
    }

    /**
     * Adds the given Subscription to this CompositeSubscription. If this CompositeSubscription
     * is unsubscribed, the given Subscription will be unsubscribed immediately and not added.
     *
     * @param s the Subscription to add
     */
    public void add(Subscription s) {
        if (s.isUnsubscribed()) return;
        // The volatile read skips the lock once unsubscribed. The flag is read again under the
        // lock because unsubscribe may have run in between.
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        subscriptions = new HashSet<>(4);
                    }
                    subscriptions.add(s);
                    return;
                }
            }
        }
        // unsubscribe outside the synchronized block
        s.unsubscribe();
    }

    /**
     * Adds the given Subscriptions to this CompositeSubscription.
     * <p>
     * Any currently unsubscribed Subscriptions will be skipped. If this CompositeSubscription
     * is unsubscribed, all given Subscriptions will be unsubscribed immediately and not added.
     * @param subscriptions the Subscriptions to add
     */
    public void addAll(Subscription... subscriptions) {
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (this.subscriptions == null) {
                        this.subscriptions = new HashSet<>(subscriptions.length);
                    }

                    for (Subscription s : subscriptions) {
                        // Already unsubscribed items are skipped here. Once the composite is
                        // unsubscribed, though, every argument is unsubscribed, including those.
                        if (s.isUnsubscribed()) continue;
                        this.subscriptions.add(s);
                    }

                    return;
                }
            }
        }

        // unsubscribe outside the synchronized block
        for (Subscription s : subscriptions) {
            s.unsubscribe();
        }
    }

    /**
     * Unsubscribe from and remove the given Subscription from this CompositeSubscription.
     *
     * @param s the given Subscription
     */
    public void remove(Subscription s) {
        if (unsubscribed) {
            return;
        }
        boolean unsubscribe;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            }

            // Only a subscription this composite actually held is unsubscribed, and that happens
            // after the monitor is released.
            unsubscribe = subscriptions.remove(s);
        }
        if (unsubscribe) {
            // if we removed successfully we then need to call unsubscribe on it
            s.unsubscribe();
        }
    }

    /**
     * Unsubscribes from and removes all Subscriptions from this CompositeSubscription.
     */
    public void clear() {
        if (unsubscribed) {
            return;
        }
        Set<Subscription> unsubscribe;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            }
            unsubscribe = this.subscriptions;
            // Unlike unsubscribe, this leaves the composite usable: the flag stays false, and a
            // later add creates a fresh set.
            subscriptions = null;
        }

        unsubscribeFromAll(unsubscribe);
    }

    @Override public void unsubscribe() {
        if (unsubscribed) {
            return;
        }
        Set<Subscription> unsubscribe;
        synchronized (this) {
            if (unsubscribed) {
                return;
            }
            // The flag is set under the same lock as add. Any add that takes the lock afterwards
            // sees it and unsubscribes its argument instead of storing it.
            unsubscribed = true;
            unsubscribe = subscriptions;
            subscriptions = null;
        }

        unsubscribeFromAll(unsubscribe);
    }

    /**
     * Every member is tried even if some throw. Failures are collected and passed to
     * Exceptions.throwIfAny only after the loop, and es stays null when nothing failed.
     */
    private static void unsubscribeFromAll(Collection<Subscription> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        List<Throwable> es = null;
        for (Subscription s : subscriptions) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<>();
                }
                es.add(e);
            }
        }

        Exceptions.throwIfAny(es);
    }

    /**
     * Returns true if this composite contains any subscriptions.
     *
     * @return {@code true} if this composite has subscriptions, {@code false} otherwise
     */
    public boolean hasSubscriptions() {
        if (unsubscribed) {
            return false;
        }
        synchronized (this) {
            // Checked again under the lock because a concurrent unsubscribe or clear may have
            // detached the set after the first read.
            return !unsubscribed && subscriptions != null && !subscriptions.isEmpty();
        }
    }
}
