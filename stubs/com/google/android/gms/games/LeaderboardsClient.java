package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play Games Services v2 (play-services-games-v2) leaderboards client. Scores are
 * dropped; the leaderboards screen is not available on this host.
 */
public class LeaderboardsClient {
    LeaderboardsClient() {
    }

    public void submitScore(String leaderboardId, long score) {
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
