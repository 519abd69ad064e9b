/*
 * Shows each dialog type in a Robolectric activity, checks the text it puts in its views, then
 * presses its buttons. Every action callback is a record() callback that logs its name into the
 * shared ran list and closes the dialog. The single list assertion therefore checks which
 * callbacks ran and in what order.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.base.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private final List<String> ran = new ArrayList<String>();

	/**
	 * For an InputDialog the typed text is logged right after the name, which is why 1234 appears
	 * twice in the expected list.
	 */
	private ActionCallback record(final String name) {
		return new ActionCallback() {
			@Override
			public void onAction(Dialog dialog) {
				ran.add(name);
				if (dialog instanceof InputDialog) {
					ran.add(((InputDialog) dialog).getText());
				}
				// The callback closes its dialog; the message dialog's isShowing check observes
				// this.
				dialog.dismiss();
			}
		};
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void eachDialogShowsItsTextAndRunsItsCallbacks() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		MessageDialog message = new MessageDialog(activity, "پیام", "عنوان", record("message"));
		message.show();
		assertEquals("پیام", text(message, R.id.lblConfirmText));
		assertEquals("عنوان", text(message, R.id.lblConfirmHeader));
		message.okButton.performClick();
		assertFalse(message.isShowing());

		ImageMessageDialog image = new ImageMessageDialog(activity, "پیام سرور", "", record("image"),
				Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
		image.show();
		assertEquals("پیام سرور", text(image, R.id.lblConfirmText));
		assertEquals(View.VISIBLE, ((ImageView) image.findViewById(R.id.ivImage)).getVisibility());
		image.okButton.performClick();

		ConfirmDialog confirm = new ConfirmDialog(activity, "حذف شود؟", "", record("confirm ok"),
				record("confirm cancel"), R.layout.dialog_confirm, 0, null);
		confirm.show();
		assertEquals("حذف شود؟", text(confirm, R.id.lblConfirmText));
		// Cancel is pressed first, then the same dialog is shown again for OK, so the log has
		// cancel before ok.
		confirm.cancelButton.performClick();
		confirm.show();
		confirm.okButton.performClick();

		InputDialog input = new InputDialog(activity, "", "کد را وارد کنید", record("input ok"),
				record("input cancel"), R.layout.dialog_edit_text);
		input.show();
		assertEquals("کد را وارد کنید", text(input, R.id.lblConfirmHeader));
		((EditText) input.findViewById(R.id.etText)).setText("1234");
		// The text is set once, and the later cancel press logs it too, because record() reads
		// getText for any InputDialog.
		input.findViewById(R.id.btnConfirmOk).performClick();
		input.show();
		input.findViewById(R.id.btnConfirmCancel).performClick();

		// One entry per press in press order, with each input press followed by its text.
		assertEquals("[message, image, confirm cancel, confirm ok, input ok, 1234, input cancel, 1234]",
				ran.toString());

		LoadingProgressDialog progress = new LoadingProgressDialog(activity);
		// The title and progress values are set before show; the assertions check that they reach
		// the views once the dialog is shown.
		progress.titleView.setText("دریافت");
		progress.setMax(10);
		progress.setProgress(4);
		progress.show();
		assertEquals("دریافت", text(progress, R.id.lblhead));
		assertEquals(4, ((ProgressBar) progress.findViewById(R.id.progressBar1)).getProgress());

		WaitDialog wait = new WaitDialog(activity);
		wait.show();
		// With no text given, the wait dialog shows the please_wait string.
		assertEquals(activity.getString(R.string.please_wait), text(wait, R.id.lblMessage));
		wait.dismiss();
		assertTrue(wait.isDismissed());
	}
}
