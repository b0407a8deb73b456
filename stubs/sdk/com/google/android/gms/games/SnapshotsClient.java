package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

public class SnapshotsClient {
	public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound) { return null; }
	public Task<DataOrConflict<Snapshot>> open(SnapshotMetadata metadata) { return null; }
	public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) { return null; }
	public Task<Void> discardAndClose(Snapshot snapshot) { return null; }
	public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) { return null; }

	public static class DataOrConflict<T> {
		public boolean isConflict() { return false; }
		public T getData() { return null; }
		public SnapshotConflict getConflict() { return null; }
	}

	public static class SnapshotConflict {
		public Snapshot getSnapshot() { return null; }
		public Snapshot getConflictingSnapshot() { return null; }
		public String getConflictId() { return null; }
	}
}
