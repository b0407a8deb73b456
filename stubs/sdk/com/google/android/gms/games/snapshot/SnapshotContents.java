package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
	public byte[] readFully() throws IOException { return null; }
	public boolean writeBytes(byte[] content) { return false; }
}
