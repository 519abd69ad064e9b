/*
 * Grades a test when its save button is pressed. It walks the TestingView's children, and for each
 * RadioGroup finds the question through the group's tag. It records the picked option's position,
 * counts matches with TrueItemIndex and recolors wrong picks. An unanswered group stops everything
 * with a prompt. Otherwise the record gets the answers, display order, grade, state and fail
 * count. The result then goes to failTest on the third failure or to saveResult, and a sync
 * starts.
 */
package com.studio.components.library;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.MessageDialog;
import com.studio.StringRes;
import com.studio.database.EducationStore;
import com.studio.utils.JsonUtils;

class SubmitClickListener implements View.OnClickListener {
    final TestingView testing;

    @Override
    public void onClick(View v) {
        int n = this.testing.getChildCount();
        float correctQuestions = 0f;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; i++) {
            View v1 = this.testing.getChildAt(i);
            // Exact class comparison, so only plain RadioGroup children are graded; labels and the
            // button are skipped.
            if (RadioGroup.class == v1.getClass()) {
                RadioGroup rg = (RadioGroup) v1;
                // The tag holds the question's index in questions, set when the view was built.
                int index = (Integer) rg.getTag();
                try {
                    JSONObject question = this.testing.questions.getJSONObject(index);
                    int trueIndex = android.support.v4.app.ConvertUtils.toInt(question.getString("TrueItemIndex"));
                    boolean answered = false;
                    for (int j = 0; j < rg.getChildCount(); j++) {
                        RadioButton rb = (RadioButton) rg.getChildAt(j);
                        if (rb.isChecked()) {
                            // Each pick is appended with a leading comma that is trimmed below;
                            // picks 2, 0 and 1 give 2,0,1.
                            sb.append("," + j);
                            if (j == trueIndex) {
                                correctQuestions += 1f;
                            } else {
                                rb.setTextColor(Color.RED);
                            }
                            answered = true;
                        }
                    }
                    // Returns before the timer is cancelled or anything is saved, so the test
                    // stays open; groups checked earlier may already show recolored wrong picks.
                    if (!answered) {
                        new MessageDialog(this.testing.activity,
                                this.testing.activity.getString(StringRes.msg_fill_exam), "", null).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (this.testing.timer != null) {
            this.testing.timer.cancel();
        }
        // Fraction correct of questionCount; for example, 3 of 4 gives 0.75, stored as text in
        // grade.
        float progress = correctQuestions / ((float) this.testing.questionCount);
        if (sb.length() > 0) {
            sb.delete(0, 1);
        }
        this.testing.examRecord.userTestIndexArray = sb.toString();
        sb = new StringBuffer();
        // The order the questions were shown in is saved so that a finished test can be rebuilt
        // with the same layout and its stored answers.
        for (int i = 0; i < this.testing.displayOrder.length; i++) {
            sb.append("," + this.testing.displayOrder[i]);
        }
        if (sb.length() > 0) {
            sb.delete(0, 1);
        }
        this.testing.examRecord.allTestIndexArray = sb.toString();
        this.testing.examRecord.grade = progress + "";
        this.testing.examRecord.indexId = this.testing.indexId + "";
        this.testing.examRecord.dateTime = System.currentTimeMillis();
        this.testing.examRecord.synced = false;
        String message;
        // Passing needs at least trueQuestionCount correct answers. State is 0 for a fail, 1 for a
        // pass and 2 for a pass on the last test.
        if (correctQuestions < this.testing.trueQuestionCount) {
            this.testing.examRecord.failCount++;
            message = this.testing.activity.getString(StringRes.msg_nopass_exam);
            this.testing.examRecord.state = 0;
        } else {
            message = this.testing.activity.getString(StringRes.msg_pass_exam);
            this.testing.examRecord.state = 1;
            if (this.testing.isLastTest) {
                this.testing.examRecord.state = 2;
            }
        }

        // The placeholder becomes the truncated percentage; 3 of 4 gives 75.
        message = message.replace("؟؟", ((int) (correctQuestions / this.testing.questionCount * 100f)) + "");
        // failCount grows across submissions and timeouts on the same record; from 3 on, failTest
        // is used instead of saving.
        if (this.testing.examRecord.failCount >= 3) {
            this.testing.failTest(message);
        } else {
            this.testing.saveResult(message);
        }
        // A sync runs after every submission that gets this far, pass or fail.
        EducationStore.startSync(
                JsonUtils.optString(this.testing.attributes, "updateLink"),
                this.testing.activity);
    }

    SubmitClickListener(TestingView testing) {
        this.testing = testing;
    }
}
