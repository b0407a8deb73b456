// Stand-in for a Play Games saved game's metadata: its name and last commit time.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
	private final String mUniqueName;
	private final long mTime;

	public SnapshotMetadata(String uniqueName, long time) { mUniqueName = uniqueName; mTime = time; }

	public String getUniqueName() { return mUniqueName; }

	public long getLastModifiedTimestamp() { return mTime; }
}
