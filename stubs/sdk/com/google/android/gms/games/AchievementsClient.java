package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.tasks.Task;

public class AchievementsClient {
	public void unlock(String id) { }
	public Task<Void> unlockImmediate(String id) { return null; }
	public void setSteps(String id, int steps) { }
	public Task<Intent> getAchievementsIntent() { return null; }
}
