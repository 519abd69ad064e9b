/*
 * Builds a test screen from a page item: a description label, then each question's numbered label
 * and RadioGroup of options, then a save button. Settings and questions come from the first entry
 * of items. The Testing record stored for the test's IndexID decides the mode. With state below 1
 * the questions appear in random order, are answerable, and may run on a timer. With state 1 or
 * more the saved order and answers are shown read-only, with picks highlighted.
 * SubmitClickListener and TimeoutTask judge the attempt and call failTest or saveResult, which
 * update the stores and post a dialog.
 */
package com.studio.components.library;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.base.util.view.BackgroundUtils;
import com.studio.ColorRes;
import com.studio.DrawableRes;
import com.studio.FirstPage;
import com.studio.LayoutRes;
import com.studio.StringRes;
import com.studio.components.Label;
import com.studio.database.Education;
import com.studio.database.EducationStore;
import com.studio.database.NotificationStore;
import com.studio.database.Testing;
import com.studio.database.TestingStore;
import com.studio.fragment.JsonPageFragment;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import java.util.Random;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestingView extends LinearLayout {
    /**
     * Read from IsLastTest; a pass on the last test is recorded with state 2 instead of 1.
     */
    boolean isLastTest = false;
    /**
     * A single listener for the save button, created during field initialization and bound to this
     * view.
     */
    private View.OnClickListener answerClickListener = new SubmitClickListener(this);
    FirstPage activity;
    PageViewBuilder pageBuilder;
    JSONObject attributes;
    /**
     * IndexID of the test; it finds the Testing record and is copied into it as text.
     */
    int indexId;
    /**
     * Created only for an unanswered test with a positive TimeOut; cancelled on submit, or by
     * TimeoutTask when the page is gone.
     */
    Timer timer;
    /**
     * Passed with the reminder notification that saveResult schedules.
     */
    int timeNeed;
    /**
     * Number of questions asked and the grading denominator; randomIndexes lowers it to the number
     * of questions available.
     */
    int questionCount;
    /**
     * Indexes into questions in the order shown; position k-1 pairs with answers[k-1].
     */
    int[] displayOrder;
    TestingStore examDatabase;
    Testing examRecord;
    private JSONObject firstItem;
    /**
     * Saved option positions, one per displayed question; null for an unanswered test, which turns
     * off highlighting.
     */
    private int[] answers;
    private JSONObject item;
    private int width;
    private int height;
    private String description;
    private WidgetStyle titleStyle;
    private WidgetStyle style;
    private int timeOut;
    /**
     * True when the first question reads left to right; it selects plain radio buttons and left
     * gravity.
     */
    private boolean textual;
    JSONArray questions;
    /**
     * Correct answers needed to pass.
     */
    int trueQuestionCount;

    /**
     * Reads all settings from item and builds every child view at once; pageBuilder supplies the
     * style helpers and the font size offset.
     */
    public TestingView(FirstPage rootActivity, JSONObject item, int width, int height, PageViewBuilder pageBuilder) {
        super(rootActivity);
        this.activity = rootActivity;
        this.item = item;
        this.pageBuilder = pageBuilder;
        try {
            // A missing attributs object leaves attributes and both styles null, and later style
            // calls then receive null.
            this.attributes = this.item.getJSONObject("attributs");
            String styleName = JsonUtils.optString(this.attributes, "style");
            StyleFactory.getInstance(this.activity).getStyle(styleName);
            String itemStyleName = JsonUtils.optString(this.attributes, "itemStyle");
            this.style = StyleFactory.getInstance(this.activity).getStyle(itemStyleName);
            String titleStyleName = JsonUtils.optString(this.attributes, "styleTitle");
            this.titleStyle = StyleFactory.getInstance(this.activity).getStyle(titleStyleName);
        } catch (JSONException e) {
        }
        this.width = width;
        this.height = height;
        try {
            // Any missing field ends this block, and the fields after it keep their defaults.
            this.firstItem = this.item.getJSONArray("items").getJSONObject(0);
            this.timeNeed = android.support.v4.app.ConvertUtils.toInt(this.firstItem.getString("TimeNeed"));
            this.questionCount = android.support.v4.app.ConvertUtils.toInt(this.firstItem.getString("QuestionCount"));
            this.indexId = android.support.v4.app.ConvertUtils.toInt(this.firstItem.getString("IndexID"));
            this.description = JsonUtils.optString(this.firstItem, "Description");
            this.trueQuestionCount = android.support.v4.app.ConvertUtils.toInt(this.firstItem.getString("TrueQuestionCount"));
            this.timeOut = android.support.v4.app.ConvertUtils.toInt(this.firstItem.getString("TimeOut"));
            this.questions = this.firstItem.getJSONArray("quetions");
            String istl = JsonUtils.optString(this.firstItem, "IsLastTest");
            this.isLastTest = istl != null && istl.compareTo("true") == 0;

            this.examDatabase = TestingStore.getInstance(this.activity);
            // Looked up with IndexID as text; a new, unsaved record is used when none exists.
            this.examRecord = this.examDatabase.findByIndexId(this.indexId + "");
            if (this.examRecord == null) {
                this.examRecord = new Testing();
            }
            // A record with state 1 or more restores the comma lists written by
            // SubmitClickListener; "3,0,2" gives displayOrder {3,0,2}.
            if (this.examRecord.state >= 1) {
                String[] ids = this.examRecord.allTestIndexArray.split(",");
                this.displayOrder = new int[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    this.displayOrder[i] = android.support.v4.app.ConvertUtils.toInt(ids[i]);
                }
                ids = this.examRecord.userTestIndexArray.split(",");
                this.answers = new int[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    this.answers[i] = android.support.v4.app.ConvertUtils.toInt(ids[i]);
                }
            } else {
                this.displayOrder = randomIndexes();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LayoutInflater inflater = this.activity.getLayoutInflater();

        try {
            if (this.questions.length() > 0) {
                // The text direction of the first question sets the alignment for the whole test.
                this.textual = JsonUtils.isLeftToRight(this.questions.getJSONObject(0).getString("Question"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // k numbers the questions as shown, starting at 1, and also indexes answers.
        int k = 1;
        // i is the source index, so numbering follows the display order while tags keep the
        // original position.
        for (int i : this.displayOrder) {
            try {
                JSONObject q = this.questions.getJSONObject(i);
                String s = q.getString("Question");
                TextView title = new Label(this.activity);
                LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                title.setLayoutParams(tempParams);
                addView(title);
                title.setText(k + "-" + s);
                this.pageBuilder.applyTextStyle(this.width, this.height, title, this.titleStyle, tempParams);
                if (this.titleStyle != null)
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleStyle.textSize + this.pageBuilder.fontSizeOffset);
                if (this.textual) {
                    title.setGravity(Gravity.LEFT);
                }

                JSONArray switches = q.getJSONArray("switches");
                RadioGroup questionLayout = new RadioGroup(this.activity);
                // SubmitClickListener reads this tag to find the question and its TrueItemIndex.
                questionLayout.setTag(i);
                int trueIndex = android.support.v4.app.ConvertUtils.toInt(q.getString("TrueItemIndex"));
                for (int j = 0; j < switches.length(); j++) {
                    JSONObject sw = switches.getJSONObject(j);
                    RadioButton radio;
                    if (this.textual) {
                        radio = new RadioButton(this.activity);
                    } else {
                        // Text that is not left to right uses the inflated radio_right layout.
                        radio = (RadioButton) inflater.inflate(LayoutRes.radio_right, null);
                    }
                    radio.setLineSpacing(0f, 1.5f);
                    // Options of an answered test cannot be changed.
                    if (this.examRecord.state >= 1) {
                        radio.setEnabled(false);
                    }
                    // A wrong saved pick gets one background color. The correct option gets
                    // another whenever saved answers exist, and that color overwrites the first
                    // when both fall on the same option.
                    if (this.answers != null && this.answers[k - 1] == j) {
                        radio.setChecked(true);
                        if (trueIndex != j) {
                            radio.setBackgroundColor(0xCCFF2121);
                        }
                    }
                    if (this.answers != null && j == trueIndex) {
                        radio.setBackgroundColor(0xCC21FF21);
                    }
                    LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    radio.setText(sw.getString("SwitchTitle"));
                    questionLayout.addView(radio);
                    this.pageBuilder.applyTextStyle(this.width, this.height, radio, this.style, switchParams);
                    this.pageBuilder.applyStyleSize(radio, switchParams, this.width, this.height, this.style);
                    if (this.style != null)
                        radio.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.style.textSize + this.pageBuilder.fontSizeOffset);
                    if (this.textual) {
                        radio.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                    }
                    // Params are set last, after the style helpers have filled them.
                    radio.setLayoutParams(switchParams);
                }
                addView(questionLayout);
                k++;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Button saveButton = new Button(this.activity);
        LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        saveButton.setLayoutParams(saveParams);
        // A 10dp margin is used for the bottom, left and right sides.
        saveParams.bottomMargin = android.support.v4.app.ConvertUtils.dpToPx(10, this.activity);
        saveParams.leftMargin = saveParams.bottomMargin;
        saveParams.rightMargin = saveParams.bottomMargin;
        saveButton.setGravity(Gravity.CENTER_HORIZONTAL);
        saveButton.setOnClickListener(this.answerClickListener);
        saveButton.setText(this.activity.getString(StringRes.save));
        saveButton.setTextColor(this.activity.getResources().getColor(ColorRes.default_button_text_color));
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setTypeface(BackgroundUtils.getTypeface(this.activity));
        saveButton.setBackgroundResource(DrawableRes.btn_bg);
        // The button is built in every case but only added while the test is unanswered.
        if (this.examRecord.state < 1) {
            addView(saveButton);
        }

        TextView title = new Label(this.activity);
        LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(tempParams);
        // Inserted at index 0 after the questions, so the description comes first.
        addView(title, 0);
        title.setText(this.description);
        this.pageBuilder.applyTextStyle(this.width, this.height, title, this.titleStyle, tempParams);
        if (this.textual) {
            title.setGravity(Gravity.LEFT);
        }
        if (this.titleStyle != null)
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleStyle.textSize + this.pageBuilder.fontSizeOffset);
        // Timer.schedule takes milliseconds, so a TimeOut of 60000 fires TimeoutTask once after a
        // minute.
        if (this.examRecord.state < 1 && this.timeOut > 0) {
            this.timer = new Timer();
            this.timer.schedule(new TimeoutTask(this), this.timeOut);
        }
    }

    // Third failure: reset the reading progress of the previous page and show the result.
    void failTest(String message) {
        // Deleting the record and rolling Education back to previousSubSection happen only when an
        // earlier page exists; the dialog is posted in both cases.
        JsonPageFragment previousPage = this.activity.getPreviousFragment(this.pageBuilder.getPageState());
        if (previousPage != null) {
            this.examDatabase.deleteById(this.examRecord.rowId);
            EducationStore store = EducationStore.getInstance(this.activity);
            Education e = store.findByPageId(previousPage.pageId);
            e.lastReadSubSection = e.previousSubSection;
            e.lastReadTime = System.currentTimeMillis();
            e.state = 0;
            e.synced = false;
            store.update(e);
        }
        // The placeholder in the limit text is filled with 3, the same count the callers compare
        // against.
        String text = message + " "
                + this.activity.getString(StringRes.msg_maximum_fail).replace("؟؟؟", String.valueOf(3));
        this.activity.runOnUiThread(new ResultDialogRunnable(this, text, previousPage));
    }

    /**
     * Schedules a reminder for this page with timeNeed, then stores the record as unsynced. For a
     * pass it also clears this page's notifications and reloads the earlier page. In every case it
     * posts the message dialog to the UI thread.
     */
    void saveResult(String message) {
        NotificationStore.getInstance(this.activity)
                .scheduleNotification(this.pageBuilder.getPageId(), this.timeNeed,
                        this.activity.getString(StringRes.msg_test_notification));
        this.examRecord.synced = false;
        this.examDatabase.saveTesting(this.examRecord);
        // A pass removes this page's notifications, including the reminder just scheduled above.
        if (this.examRecord.state != 0) {
            NotificationStore.getInstance(this.activity).deleteByPageId(this.pageBuilder.getPageId());
            JsonPageFragment previousPage = this.activity.getPreviousFragment(this.pageBuilder.getPageState());
            if (previousPage != null) {
                previousPage.reloadPage();
            }
        }
        this.activity.runOnUiThread(new MessageDialogRunnable(this, message));
    }

    /**
     * Linear search used by randomIndexes, where -1 marks an empty slot.
     */
    private boolean contains(int[] array, int val) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == val) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks questionCount distinct question indexes, filling the array from the end. A repeated
     * draw is replaced by the smallest free index, so no retry is needed. For example, with 5
     * questions and items [-1,-1,4], drawing 4 again stores 0.
     */
    private int[] randomIndexes() {
        int questionCount = this.questions.length();
        // Caps questionCount at the number of questions available, which also changes the grading
        // denominator.
        if (questionCount < this.questionCount) {
            this.questionCount = questionCount;
        }
        int[] items = new int[this.questionCount];
        for (int i = 0; i < items.length; i++) {
            // -1 is never a valid index, so contains cannot mistake an empty slot for a drawn
            // question.
            items[i] = -1;
        }
        for (int i = items.length - 1; i >= 0; i--) {
            int val = new Random().nextInt(questionCount);
            if (contains(items, val)) {
                for (int k = 0; k < questionCount; k++) {
                    if (!contains(items, k)) {
                        val = k;
                        break;
                    }
                }
            }
            items[i] = val;
        }
        return items;
    }
}
