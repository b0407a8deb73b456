/*
 * Keeps one TaskCompletionSource per snapshot name, and completes it when that name's close
 * finishes. open adds the entry; a completed close, or a failed open, removes it. Every open and
 * close must go through the single instance so that all callers share the same map. Listeners run
 * through Runnable::run, on whichever thread completes the underlying task.
 */
package com.evvolia.crossstking;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.SnapshotsClient.DataOrConflict;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

// One snapshot of a name open at a time: open() waits while the name is open and keeps it open until its close completes.
public class SnapshotCoordinator {
	private static final SnapshotCoordinator sInstance = new SnapshotCoordinator();
	/**
	 * An entry exists while a name is being opened or is open; every access holds this object's
	 * lock.
	 */
	private final Map<String, TaskCompletionSource<Result>> mOpen = new HashMap<>();

	public static SnapshotCoordinator getInstance() {
		return sInstance;
	}

	public synchronized Task<Result> waitForClosed(String filename) {
		TaskCompletionSource<Result> closed = mOpen.get(filename);
		// A name that is not open gives a task that is already complete.
		return closed == null ? Tasks.forResult((Result) Status.RESULT_SUCCESS) : closed.getTask();
	}

	public Task<DataOrConflict<Snapshot>> open(SnapshotsClient client, SnapshotMetadata metadata) {
		return open(metadata.getUniqueName(), () -> client.open(metadata));
	}

	public Task<DataOrConflict<Snapshot>> open(SnapshotsClient client, String filename, boolean createIfNotFound) {
		return open(filename, () -> client.open(filename, createIfNotFound));
	}

	public Task<Void> discardAndClose(SnapshotsClient client, Snapshot snapshot) {
		return closing(snapshot, client.discardAndClose(snapshot));
	}

	public Task<SnapshotMetadata> commitAndClose(SnapshotsClient client, Snapshot snapshot, SnapshotMetadataChange change) {
		return closing(snapshot, client.commitAndClose(snapshot, change));
	}

	private synchronized <T> Task<T> open(String filename, Supplier<Task<T>> open) {
		TaskCompletionSource<Result> closed = mOpen.get(filename);
		// Waits for the close, then goes through the same check again, because another waiter may
		// have reopened the name first.
		if (closed != null)
			return closed.getTask().continueWithTask(Runnable::run, t -> open(filename, open));
		mOpen.put(filename, new TaskCompletionSource<>());
		// A failed open releases the name; a successful one keeps it until commitAndClose or
		// discardAndClose completes.
		return open.get().addOnFailureListener(Runnable::run, e -> closed(filename));
	}

	private <T> Task<T> closing(Snapshot snapshot, Task<T> close) {
		// Releases the name whether the close succeeds or fails. The name comes from the
		// snapshot's metadata, so it must equal the name the open used.
		return close.addOnCompleteListener(Runnable::run, t -> closed(snapshot.getMetadata().getUniqueName()));
	}

	private synchronized void closed(String filename) {
		TaskCompletionSource<Result> closed = mOpen.remove(filename);
		if (closed != null)
			closed.setResult(Status.RESULT_SUCCESS);
	}
}
