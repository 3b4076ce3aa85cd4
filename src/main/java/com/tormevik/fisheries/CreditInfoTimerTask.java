/*
 * When the timer fires, calls onDisplayTimerDone(true) on the activity from the timer's own
 * thread.
 */
package com.tormevik.fisheries;

import java.util.TimerTask;

class CreditInfoTimerTask extends TimerTask {

    final PACSFishDisplayCreditInfoActivity activity;

    CreditInfoTimerTask(PACSFishDisplayCreditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onDisplayTimerDone(true);
    }
}
