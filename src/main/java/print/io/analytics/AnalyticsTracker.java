/*
 * Contract for sending action, screen and transaction events, each with a Context; being
 * Serializable, an implementation can be held inside serialized objects.
 */
package print.io.analytics;

import android.content.Context;

import java.io.Serializable;

/**
 * Sends the SDK's analytics events.
 */
public interface AnalyticsTracker extends Serializable {

	void trackAction(Context context, ActionEvent actionEvent);

	void trackScreen(Context context, ScreenViewEvent screenViewEvent);

	void trackTransaction(Context context, TransactionEvent transactionEvent);
}
