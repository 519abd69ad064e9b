/*
 * Fires once on the Timer's thread when the test time runs out. If the test page is no longer in
 * the activity's stack, it only cancels the timer. Otherwise it counts a failure, fails or saves
 * the test as a submission would, and starts a sync.
 */
package com.studio.components.library;

import java.util.TimerTask;

import com.studio.StringRes;
import com.studio.database.EducationStore;
import com.studio.utils.JsonUtils;

class TimeoutTask extends TimerTask {
    final TestingView testing;

    TimeoutTask(TestingView testing) {
        this.testing = testing;
    }

    @Override
    public void run() {
        if (this.testing.activity.isNotInStack(this.testing.pageBuilder.getPageState())) {
            this.testing.timer.cancel();
            return;
        }
        String message = this.testing.activity.getString(StringRes.msg_timeout);
        // Unlike a submit, state, grade and answers stay as they were; only failCount, indexId and
        // the time change.
        this.testing.examRecord.failCount++;
        this.testing.examRecord.indexId = this.testing.indexId + "";
        this.testing.examRecord.dateTime = System.currentTimeMillis();
        // The third failure, counted across submits and timeouts, goes to failTest; earlier ones
        // go to saveResult with the timeout message.
        if (this.testing.examRecord.failCount >= 3) {
            this.testing.failTest(message);
        } else {
            this.testing.saveResult(message);
        }
        EducationStore.startSync(
                JsonUtils.optString(this.testing.attributes, "updateLink"),
                this.testing.activity);
    }
}
