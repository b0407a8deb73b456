// Stand-in for a Play Games saved game's metadata change: a new description.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
	public final String description;

	SnapshotMetadataChange(String description) { this.description = description; }

	public static final class Builder {
		private String mDescription;

		public Builder setDescription(String description) {
			mDescription = description;
			return this;
		}

		public SnapshotMetadataChange build() { return new SnapshotMetadataChange(mDescription); }
	}
}
