// Stand-in for a Play Games saved game's contents: the bytes in memory until committed.
package com.google.android.gms.games.snapshot;

public class SnapshotContents {
	private byte[] mBytes;

	public SnapshotContents(byte[] bytes) { mBytes = bytes; }

	public byte[] readFully() { return mBytes.clone(); }

	/**
	 * This always returns true here, whereas Play Games can report a failed write.
	 */
	public boolean writeBytes(byte[] content) {
		mBytes = content.clone();
		return true;
	}
}
