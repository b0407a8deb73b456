package com.evvolia.crossstking;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.SnapshotsClient.DataOrConflict;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

public class SnapshotCoordinator {
	public static SnapshotCoordinator getInstance() { return null; }
	public Task<Result> waitForClosed(String filename) { return null; }
	public Task<DataOrConflict<Snapshot>> open(SnapshotsClient client, SnapshotMetadata metadata) { return null; }
	public Task<DataOrConflict<Snapshot>> open(SnapshotsClient client, String filename, boolean createIfNotFound) { return null; }
	public Task<Void> discardAndClose(SnapshotsClient client, Snapshot snapshot) { return null; }
	public Task<SnapshotMetadata> commitAndClose(SnapshotsClient client, Snapshot snapshot, SnapshotMetadataChange change) { return null; }
}
