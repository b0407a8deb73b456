// The program's start, standing in for the device and the native game's caller: it launches
// CrossStitchActivity under Robolectric and reads the game's calls from standard input, one a line.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;
import com.evvolia.crossstking.CrossStitchActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Console {
	public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	public boolean withStore = true;
	public PlayStore store;
	final Application app = RuntimeEnvironment.getApplication();
	final List<Activity> stack = new ArrayList<>();
	final List<Object[]> waiting = new ArrayList<>(); // {owner, intent, requestCode, launched activity or null}
	final Set<Object> seen = new HashSet<>();
	final Set<Thread> joined = new HashSet<>();
	int toasts, dialogs;

	@Test
	public void run() throws Exception {
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; )
			if (!line.trim().isEmpty())
				command(line.trim());
	}

	public CrossStitchActivity start() {
		NativeGame.console = this;
		if (withStore)
			store = PlayStore.register(app);
		joined.addAll(Thread.getAllStackTraces().keySet());
		toasts = shadowOf(app).getShownToasts().size();
		dialogs = ShadowDialog.getShownDialogs().size();
		CrossStitchActivity activity = Robolectric.buildActivity(CrossStitchActivity.class).setup().get();
		stack.add(activity);
		settle();
		return activity;
	}

	public void command(String line) {
		print("> " + line);
		joined.addAll(Thread.getAllStackTraces().keySet());
		String[] words = line.split(" ");
		String arg = words.length > 1 ? line.substring(words[0].length() + 1) : null;
		try {
			switch (words[0]) {
				case "ok": answer(true, arg); break;
				case "cancel": answer(false, null); break;
				case "grant": permission(true); break;
				case "deny": permission(false); break;
				case "shot": shot(arg); break;
				default: callGame(words);
			}
		} catch (Exception e) {
			print("error " + e);
		}
		settle();
	}

	void print(String line) {
		log.add(line);
		System.out.println(line);
	}

	void callGame(String[] words) throws Exception {
		for (Method m : CrossStitchActivity.class.getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			if (m.getName().equals(words[0]) && types.length == words.length - 1) {
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++)
					args[i] = types[i] == int.class ? (Object) Integer.valueOf(words[i + 1])
							: types[i] == byte.class ? (Object) Byte.valueOf(words[i + 1]) : words[i + 1];
				m.invoke(null, args);
				return;
			}
		}
		print("error no call " + words[0] + " with " + (words.length - 1) + " args");
	}

	void answer(boolean ok, String path) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			if (!ok)
				dialog.cancel();
			else if (dialog instanceof AlertDialog)
				((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			else
				dialog.dismiss();
			return;
		}
		for (int i = waiting.size() - 1; i >= 0; i--) {
			Object[] w = waiting.get(i);
			if (w[3] == null) {
				waiting.remove(i);
				// An external screen answered by ok without a path returns, as its result data,
				// the same intent that started it, and one answered by cancel returns no data; on
				// a device the other app chooses both the result code and the data.
				Intent data = !ok ? null : path != null ? new Intent().setData(Uri.fromFile(new File(path))) : (Intent) w[1];
				shadowOf((Activity) w[0]).callOnActivityResult((Integer) w[2], ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
				return;
			}
		}
		print("error nothing to answer");
	}

	void permission(boolean grant) {
		Activity top = stack.get(stack.size() - 1);
		ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
		if (request == null || !seen.add(request)) {
			print("error no permission asked");
			return;
		}
		int[] results = new int[request.requestedPermissions.length];
		for (int i = 0; i < results.length; i++)
			results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		if (grant)
			shadowOf(app).grantPermissions(request.requestedPermissions);
		// A device answers a permission request through its own system prompt; here nothing
		// answers until a grant or deny line arrives, and every permission in the request then
		// gets the same result.
		top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
	}

	void shot(String file) throws Exception {
		View view = stack.get(stack.size() - 1).getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		print("shot " + file);
	}

	// Runs what the line set going until nothing more happens: the main looper, the app's threads, screens.
	void settle() {
		for (boolean busy = true; busy; ) {
			shadowOf(Looper.getMainLooper()).idle();
			busy = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (joined.add(thread) && thread.getName().startsWith("Thread-")) { // started by the app's code
					try {
						// A device never waits for the app's threads; here each new thread whose
						// name starts with "Thread-" is joined for up to ten seconds. This lets
						// its work and the callbacks it posts finish before the next input line is
						// read.
						thread.join(10000);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
					busy = true;
				}
			}
			busy |= screens() || !shadowOf(Looper.getMainLooper()).isIdle();
		}
	}

	boolean screens() {
		boolean changed = false;
		Activity top = stack.get(stack.size() - 1);
		ShadowActivity.IntentForResult started;
		while ((started = shadowOf(top).getNextStartedActivityForResult()) != null) {
			changed = true;
			Intent intent = started.intent;
			if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()))
				continue; // printed as "permission", answered by grant or deny
			print("started " + describe(intent));
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
				try {
					Activity launched = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
							.asSubclass(Activity.class), intent).setup().get();
					waiting.add(new Object[] {top, intent, started.requestCode, launched});
					stack.add(launched);
					top = launched;
				} catch (ClassNotFoundException e) {
					print("error " + e);
				}
			} else if (started.requestCode >= 0) {
				waiting.add(new Object[] {top, intent, started.requestCode, null});
			} else {
				ShadowActivity.IntentSenderRequest sender = shadowOf(top).getLastIntentSenderRequest();
				if (sender != null && seen.add(sender))
					waiting.add(new Object[] {top, shadowOf(((RoboIntentSender) sender.intentSender).getPendingIntent())
							.getSavedIntent(), sender.requestCode, null});
			}
		}
		// The started activities are cleared here, so any other screen the app starts is not run
		// unless it was already taken as a started-for-result request above.
		shadowOf(app).clearNextStartedActivities();
		for (Activity activity : new ArrayList<>(stack)) {
			ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
			if (request != null && seen.add("asked " + System.identityHashCode(request)))
				print("permission " + String.join(" ", request.requestedPermissions));
		}
		for (int i = waiting.size() - 1; i >= 0; i--) {
			Object[] w = waiting.get(i);
			if (w[3] != null && ((Activity) w[3]).isFinishing()) {
				waiting.remove(i);
				stack.remove(w[3]);
				ShadowActivity finished = shadowOf((Activity) w[3]);
				shadowOf((Activity) w[0]).callOnActivityResult((Integer) w[2], finished.getResultCode(), finished.getResultIntent());
				changed = true;
			}
		}
		List<Toast> shown = shadowOf(app).getShownToasts();
		for (; toasts < shown.size(); toasts++)
			print("toast " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
		List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
		for (; dialogs < shownDialogs.size(); dialogs++) {
			Dialog dialog = shownDialogs.get(dialogs);
			if (dialog instanceof AlertDialog) {
				ShadowAlertDialog alert = shadowOf((AlertDialog) dialog);
				print("dialog " + alert.getTitle() + ": " + alert.getMessage());
			} else {
				print("dialog " + dialog.getClass().getSimpleName());
			}
		}
		return changed;
	}

	static String describe(Intent intent) {
		StringBuilder text = new StringBuilder();
		if (intent.getAction() != null)
			text.append(" act=").append(intent.getAction());
		if (intent.getData() != null)
			text.append(" dat=").append(intent.getData());
		if (intent.getType() != null)
			text.append(" typ=").append(intent.getType());
		if (intent.getComponent() != null)
			text.append(" cmp=").append(intent.getComponent().flattenToShortString());
		Bundle extras = intent.getExtras();
		if (extras != null)
			for (String key : new TreeSet<>(extras.keySet()))
				if (!key.equals(Intent.EXTRA_INTENT))
					text.append(' ').append(key).append('=').append(String.valueOf(extras.get(key)).trim());
		Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		if (inner != null)
			text.append(" (").append(describe(inner).trim()).append(")");
		return text.toString().trim();
	}
}
