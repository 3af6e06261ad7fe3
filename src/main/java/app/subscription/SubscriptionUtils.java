/*
 * Helpers for an expression subscriber's subscription list. Adding skips null and the
 * Disposable.NULL marker; closing closes each subscription and then empties the list, or delegates
 * to the subscriber's own close-all.
 */
package app.subscription;

import com.yandex.div.core.Disposable;
import com.yandex.div.internal.core.ExpressionSubscriber;

import java.util.Iterator;

public final class SubscriptionUtils {
    public static void addSubscription(ExpressionSubscriber $this$addSubscription, Disposable subscription) {
        if (subscription != null && subscription != Disposable.NULL) {
            $this$addSubscription.getSubscriptions().add(subscription);
        }
    }

    public static void closeSubscriptions(ExpressionSubscriber $this$closeSubscriptions) {
        // Each subscription is closed in list order, and the list is cleared only after the loop
        // finishes.
        Iterator<Disposable> iterator = $this$closeSubscriptions.getSubscriptions().iterator();
        while (iterator.hasNext()) {
            iterator.next().close();
        }
        $this$closeSubscriptions.getSubscriptions().clear();
    }

    public static void closeAllSubscriptions(ExpressionSubscriber $this$closeAllSubscriptions) {
        $this$closeAllSubscriptions.closeAllSubscription();
    }
}
