// Stand-in for Play Games saved games: a player's snapshots by name; one device, so no conflicts.
package com.google.android.gms.games;

import android.content.SharedPreferences;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import static java.nio.charset.StandardCharsets.ISO_8859_1;

public class SnapshotsClient {
	private final SharedPreferences mPrefs;
	private final String mKey;

	SnapshotsClient(SharedPreferences prefs, String key) { mPrefs = prefs; mKey = key; }

	/**
	 * createIfNotFound is ignored here: an unknown name opens with empty contents and time 0,
	 * whereas Play Games fails the task when createIfNotFound is false.
	 */
	public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound) {
		SnapshotMetadata metadata = new SnapshotMetadata(name, mPrefs.getLong(mKey + name + "/time", 0));
		byte[] bytes = mPrefs.getString(mKey + name, "").getBytes(ISO_8859_1);
		return Tasks.forResult(new DataOrConflict<>(new Snapshot(metadata, new SnapshotContents(bytes))));
	}

	public Task<DataOrConflict<Snapshot>> open(SnapshotMetadata metadata) { return open(metadata.getUniqueName(), true); }

	/**
	 * The change is ignored here, so no description is stored, unlike Play Games.
	 */
	public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
		String name = snapshot.getMetadata().getUniqueName();
		long now = System.currentTimeMillis();
		mPrefs.edit().putString(mKey + name, new String(snapshot.getSnapshotContents().readFully(), ISO_8859_1))
				.putLong(mKey + name + "/time", now).commit();
		return Tasks.forResult(new SnapshotMetadata(name, now));
	}

	public Task<Void> discardAndClose(Snapshot snapshot) { return Tasks.forResult(null); }

	// the chosen snapshot is saved and opened again
	public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
		commitAndClose(snapshot, null);
		return open(snapshot.getMetadata().getUniqueName(), true);
	}

	public static class DataOrConflict<T> {
		private final T mData;

		DataOrConflict(T data) { mData = data; }

		public boolean isConflict() { return false; }
		public T getData() { return mData; }
		public SnapshotConflict getConflict() { return null; }
	}

	// never made: the saves of one device do not conflict
	public static class SnapshotConflict {
		public Snapshot getSnapshot() { return null; }
		public Snapshot getConflictingSnapshot() { return null; }
		public String getConflictId() { return null; }
	}
}
