package standin;

import android.content.Context;

public class PlayStore {
	public static PlayStore register(Context context) { return null; }
}
