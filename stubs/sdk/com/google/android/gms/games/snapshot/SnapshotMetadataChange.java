package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
	public static final class Builder {
		public Builder setDescription(String description) { return this; }
		public SnapshotMetadataChange build() { return null; }
	}
}
