package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
	public String getUniqueName() { return null; }
	public long getLastModifiedTimestamp() { return 0; }
}
