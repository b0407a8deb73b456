// Stand-in for the native game (libMyGame): gives CrossStitchActivity's native methods bodies under
// Robolectric. Each call is printed as "native NAME args" and kept in calls.
package standin;

import com.evvolia.crossstking.CrossStitchActivity;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

/**
 * Every native method only records its arguments in calls and prints them, to console once a test
 * sets it or else to standard output; reset clears both.
 */
@Implements(CrossStitchActivity.class)
public class NativeGame extends ShadowActivity {
	public static final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());
	static Console console;

	static void call(Object... call) {
		calls.add(call);
		StringBuilder line = new StringBuilder("native");
		for (Object arg : call)
			line.append(' ').append(arg instanceof byte[] ? text((byte[]) arg) : arg);
		if (console != null)
			console.print(line.toString());
		else
			System.out.println(line);
	}

	/**
	 * A single byte below 0x20 makes the whole array print as its length, such as <12 bytes>,
	 * instead of as text.
	 */
	static String text(byte[] bytes) {
		for (byte b : bytes)
			if (b >= 0 && b < 0x20)
				return "<" + bytes.length + " bytes>";
		return new String(bytes, StandardCharsets.UTF_8);
	}

	@Resetter
	public static void reset() {
		calls.clear();
		console = null;
	}

	@Implementation
	protected static void setChargePrices(byte[] bytePrice) { call("setChargePrices", bytePrice); }

	@Implementation
	protected static void setCharge(int num) { call("setCharge", num); }

	@Implementation
	protected static void galleryCancel() { call("galleryCancel"); }

	@Implementation
	protected static void picPngData(int nIdx, byte[] pImg, int nLen) { call("picPngData", nIdx, pImg, nLen); }

	@Implementation
	protected static void thumPngData(int nIdx, byte[] pImg, int nLen) { call("thumPngData", nIdx, pImg, nLen); }

	@Implementation
	protected static void setCountryLangVername(byte[] abyCountry, byte[] abyLang, byte[] abyVerName) {
		call("setCountryLangVername", abyCountry, abyLang, abyVerName);
	}

	@Implementation
	protected static void setSavedData(int nGold, int nItem, byte byReview) { call("setSavedData", nGold, nItem, byReview); }

	@Implementation
	protected static void setGooPlayMessage(byte[] abyMessage) { call("setGooPlayMessage", abyMessage); }

	@Implementation
	protected static void setReward(int nReward) { call("setReward", nReward); }

	@Implementation
	protected static void setRewardAdLoaded() { call("setRewardAdLoaded"); }

	@Implementation
	protected static void setRewardAdGold(int nReward) { call("setRewardAdGold", nReward); }
}
