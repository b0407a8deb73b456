// Stand-in for the Play Store's in-app billing service (version 3): catalogue from stubs/products;
// answers unpaid, except for a purchase a test made with pay(sku).
package standin;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.android.vending.billing.IInAppBillingService;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.Shadows;

/**
 * Answers from memory: prices come from stubs/products at register, and owned maps each sku a test
 * paid for to a random token until it is consumed.
 */
public class PlayStore extends IInAppBillingService.Stub {
	final Properties prices = new Properties();
	final ConcurrentHashMap<String, String> owned = new ConcurrentHashMap<>();	// sku -> purchase token, until consumed
	Context context;

	public static PlayStore register(Context context) {
		PlayStore store = new PlayStore();
		store.context = context;
		try (FileReader products = new FileReader("stubs/products")) {
			store.prices.load(products);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		Shadows.shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), store);
		return store;
	}

	// the test's own payment: owned until consumed (paid before start, it is found owned at start)
	public void pay(String sku) {
		owned.put(sku, UUID.randomUUID().toString());
	}

	String purchase(String sku) {
		return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + owned.get(sku) + "\"}";
	}

	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion == 3 ? 0 : 3;
	}

	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
		ArrayList<String> details = new ArrayList<>();
		for (String sku : skus.getStringArrayList("ITEM_ID_LIST"))
			if (prices.containsKey(sku))
				details.add("{\"productId\":\"" + sku + "\",\"price\":\"" + prices.get(sku) + "\"}");
		return answer("DETAILS_LIST", details);
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		boolean paid = owned.containsKey(sku);
		Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("RESPONSE_CODE", paid ? 0 : 1);
		if (paid)
			screen.putExtra("INAPP_PURCHASE_DATA", purchase(sku)).putExtra("INAPP_DATA_SIGNATURE", "");
		Bundle answer = new Bundle();
		// An owned sku still gets 0 here, where the real service answers 7 (already owned).
		answer.putInt("RESPONSE_CODE", prices.containsKey(sku) ? 0 : 4);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));
		return answer;
	}

	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> purchases = new ArrayList<>();
		for (String sku : owned.keySet())
			purchases.add(purchase(sku));
		// Only the data list comes back, while the real service also sends the item and signature
		// lists.
		return answer("INAPP_PURCHASE_DATA_LIST", purchases);
	}

	public int consumePurchase(int apiVersion, String packageName, String token) {
		return owned.values().remove(token) ? 0 : 8;
	}

	static Bundle answer(String key, ArrayList<String> list) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList(key, list);
		return answer;
	}
}
