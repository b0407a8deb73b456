package com.google.android.gms.games.snapshot;

public class Snapshot {
	public SnapshotMetadata getMetadata() { return null; }
	public SnapshotContents getSnapshotContents() { return null; }
}
