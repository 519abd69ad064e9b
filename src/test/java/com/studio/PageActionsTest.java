/*
 * Tests of page button actions and of the form page, each opened from the first page by its button
 * label. Actions that leave the app are checked through the intents Robolectric records, not run:
 * chooser, send, store and purchase intents. Results shown in the app are read from the latest
 * MessageDialog, the latest toast or the top page's texts. Only the form test starts the
 * ContentServer, and tearDown stops it when it was set.
 */
package com.studio;

import static com.studio.FirstPageTest.click;
import static com.studio.FirstPageTest.idle;
import static com.studio.FirstPageTest.start;
import static com.studio.FirstPageTest.texts;
import static com.studio.FirstPageTest.topPage;
import static com.studio.FirstPageTest.withText;
import static com.studio.GalleryJobsTest.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import app.base.R;
import app.calendar.PersianCalendar;
import app.dialog.MessageDialog;

import com.base.element.calendar.PersianDatePicker;
import com.base.element.calendar.WheelPersianDatePicker;
import com.nineoldandroids.animation.ValueAnimator;
import com.studio.billing.StoreBilling;
import com.studio.components.TelView;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ContentServer;

/** The actions of page buttons (share, apps, font size, last read, purchase) and the form page. */
@RunWith(RobolectricTestRunner.class)
public class PageActionsTest {
	private ContentServer server;

	@Before
	public void setUp() {
		ValueAnimator.clearAllAnimations();
	}

	@After
	public void tearDown() {
		// Null in every test but the form test, which starts it.
		if (server != null)
			server.stop();
	}

	static FirstPage open(String button) {
		FirstPage page = start();
		click(page, button);
		return page;
	}

	static String message() {
		// The cast throws if the latest dialog is not a MessageDialog, which fails the test.
		return ((MessageDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString();
	}

	/** The intent the chooser that was started last offers. */
	static Intent chosen(FirstPage page) {
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the intent it offers in EXTRA_INTENT. getNextStartedActivity also
		// takes the chooser off the queue.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void aTaggedTextAndThePageTextAreShared() {
		FirstPage page = open("ابزارهای خواندن");
		click(page, "اشتراک یک جمله");
		// The tagged sentence is shown first, and OK shares it.
		MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		assertEquals("دانستن، توانستن است.", dialog.messageView.getText().toString());
		dialog.okButton.performClick();
		Intent send = chosen(page);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("دانستن، توانستن است.", send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(dialog.isShowing());

		click(page, "اشتراک متن صفحه");
		String text = chosen(page).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("خواندن، سفری است"));
		// The whole page text is shared, ending with the last line and a newline.
		assertTrue(text, text.endsWith("پایان صفحه.\n"));
	}

	@Test
	public void theAppButtonsStartTheirApps() {
		FirstPage page = open("ابزارهای خواندن");
		click(page, "واتس‌اپ");
		Intent whatsApp = chosen(page);
		// The first app intent is addressed by package, with the page's number as an smsto URI.
		assertEquals("smsto:09120000000", whatsApp.getDataString());
		assertEquals("com.whatsapp", whatsApp.getPackage());
		click(page, "تلگرام");
		Intent telegram = chosen(page);
		assertEquals("org.telegram.messenger", telegram.getPackage());
		// The second app intent carries the id as an email extra.
		assertArrayEquals(new String[] { "studio" }, telegram.getStringArrayExtra(Intent.EXTRA_EMAIL));
		click(page, "امتیاز به برنامه");
		// Rating and the maker's other apps open store URIs directly, without a chooser.
		assertEquals("bazaar://details?id=com.studio", shadowOf(page).getNextStartedActivity().getDataString());
		click(page, "برنامه‌های دیگر سازنده");
		assertEquals("bazaar://collection?slug=by_author&aid=studio",
				shadowOf(page).getNextStartedActivity().getDataString());
		click(page, "تانگو");
		// The last app button reports that its app was not found.
		assertEquals("Tango not exists", message());
	}

	@Test
	public void fontSizeDownShrinksTheTextAndIsRemembered() {
		FirstPage page = open("ابزارهای خواندن");
		TextView label = (TextView) withText(topPage(page), "پایان صفحه.");
		TextView button = (TextView) withText(topPage(page), "کوچک کردن متن");
		// Sizes are read before the tap, so the change can be measured.
		float size = label.getTextSize();
		float buttonSize = button.getTextSize();
		click(page, "کوچک کردن متن");
		// The page text shrinks by one unit, while the button's own label keeps its size.
		assertEquals(size - 1, label.getTextSize(), 0.01);
		assertEquals(buttonSize, button.getTextSize(), 0.01);

		page.onBackPressed();
		idle(1000);
		click(page, "ابزارهای خواندن");
		// Reopened, the page text keeps the smaller size, so the change was stored.
		assertEquals(size - 1, ((TextView) withText(topPage(page), "پایان صفحه.")).getTextSize(), 0.01);
	}

	@Test
	public void theSavedPlaceOpensThePageWhereTheReaderLeftIt() {
		FirstPage page = open("ابزارهای خواندن");
		click(page, "ادامه از جای ذخیره‌شده");
		// Before anything is saved, the continue button shows the not-saved message.
		assertEquals(page.getString(StringRes.last_read_not_saved), message());

		// Scrolls svMain to y 300 before saving the place.
		topPage(page).findViewById(IdRes.svMain).scrollTo(0, 300);
		click(page, "ذخیره جای خواندن");
		assertEquals(page.getString(StringRes.last_read_saved), ShadowToast.getTextOfLatestToast());
		page.onBackPressed();
		idle(1000);
		click(page, "ابزارهای خواندن");
		// A reopened page starts at the top. Continue scrolls back to 300 and leaves the same page
		// on top.
		assertEquals(0, topPage(page).findViewById(IdRes.svMain).getScrollY());
		click(page, "ادامه از جای ذخیره‌شده");
		assertEquals(300, topPage(page).findViewById(IdRes.svMain).getScrollY());
		assertTrue(texts(topPage(page)).contains("ابزارهای خواندن"));
	}

	@Test
	public void anUnpaidItemStartsThePurchaseAndABoughtOneOpensItsPage() {
		FirstPage page = open("ابزارهای خواندن");
		click(page, "نسخه ویژه");
		// An unpaid item starts the store's purchase activity for a result, with the item's sku,
		// and does not open its page.
		Intent purchase = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(StoreBilling.ACTION_PURCHASE, purchase.getAction());
		assertEquals("premium", purchase.getStringExtra(StoreBilling.EXTRA_SKU));
		assertFalse(texts(topPage(page)).contains("به بخش ویژه خوش آمدید."));

		// Once marked as bought, the same button opens the page directly.
		StoreBilling.setPurchased("premium");
		click(page, "نسخه ویژه");
		assertTrue(texts(topPage(page)).contains("به بخش ویژه خوش آمدید."));
	}

	@Test
	public void theStoreReturningABoughtItemOpensItsPage() {
		FirstPage page = open("ابزارهای خواندن");
		click(page, "نسخه ویژه");
		Intent purchase = shadowOf(page).getNextStartedActivityForResult().intent;
		StoreBilling.setPurchased("premium");
		// The store answers RESULT_OK with the item bought, and the page then opens without
		// another tap.
		shadowOf(page).receiveResult(purchase, Activity.RESULT_OK, null);
		idle(1000);
		assertTrue(texts(topPage(page)).contains("به بخش ویژه خوش آمدید."));
	}

	@Test
	public void theHideColumnButtonHidesTheColumnAndShowsItAgain() {
		FirstPage page = open("جدول");
		assertTrue(texts(topPage(page)).contains("ماه ۱ سال"));
		// The button toggles the second column. Its header text goes while the month name stays,
		// and a second tap shows it again.
		click(page, "ستون دوم");
		assertFalse(texts(topPage(page)).contains("ماه ۱ سال"));
		assertTrue(texts(topPage(page)).contains("فروردین"));
		click(page, "ستون دوم");
		assertTrue(texts(topPage(page)).contains("ماه ۱ سال"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aFormChecksItsFieldsThenSendsThemAllAndOpensTheNextPage() throws Exception {
		server = new ContentServer().start();
		FirstPage page = open("فرم ثبت‌نام");
		// With the name empty, submitting shows a message and sends nothing, so the server records
		// no forms entry.
		click(page, "ارسال");
		assertEquals("نام را بنویسید.", message());
		idle(1000);
		assertNull(server.state.get("forms"));

		View form = topPage(page);
		EditText name = find(form, EditText.class);
		name.setText("سارا رضایی");
		// Index 2 of the spinner is the city that the server later records.
		find(form, Spinner.class).setSelection(2);
		TelView tel = find(form, TelView.class);
		tel.codeEdit.setText("0912");
		// The code and number fields are joined into one phone value, 0912 plus 1234567.
		tel.phoneEdit.setText("1234567");
		find(form, PersianDatePicker.class).performClick();
		// The typed-date dialog is filled with 1370, 6 and 15 and confirmed, and the server gets
		// 1370/06/15, zero-padded.
		Dialog date = ShadowDialog.getLatestDialog();
		((EditText) date.findViewById(R.id.etYear)).setText("1370");
		((EditText) date.findViewById(R.id.etMonth)).setText("6");
		((EditText) date.findViewById(R.id.etDay)).setText("15");
		date.findViewById(R.id.btnOk).performClick();
		WheelPersianDatePicker visit = find(form, WheelPersianDatePicker.class);
		visit.performClick();
		// The wheel picker is confirmed at its starting value. That value is read back from the
		// picker and compared with what was sent.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		String visitDate = visit.getText().toString();
		click(page, "ارسال");
		// The thanks page follows the server's reply, which comes on another thread.
		GalleryJobsTest.waitUntil(() -> texts(topPage(page)).contains("از ثبت‌نام شما سپاسگزاریم."));

		Map<String, String> sent = ((List<Map<String, String>>) server.state.get("forms")).get(0);
		assertEquals("سارا رضایی", sent.get("name"));
		// A field left blank is still sent, as an empty string.
		assertEquals("", sent.get("email"));
		assertEquals("اصفهان", sent.get("city"));
		assertEquals("09121234567", sent.get("phone"));
		assertEquals("1370/06/15", sent.get("birthDate"));
		assertEquals(visitDate, sent.get("visitDate"));
		// The phone went form-encoded in the request body.
		assertTrue(server.received.stream().anyMatch(r -> r.body.contains("phone=09121234567")));
		assertTrue(PersianCalendar.isValidDate(visitDate));
		assertEquals("فرم شما ثبت شد.", message());
		assertTrue(texts(topPage(page)).contains("از ثبت‌نام شما سپاسگزاریم."));
	}

	@Test
	public void theDatePickersButtonsAndTypedValuesGiveAValidDate() {
		FirstPage page = open("فرم ثبت‌نام");
		PersianDatePicker picker = find(topPage(page), PersianDatePicker.class);
		picker.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText year = (EditText) dialog.findViewById(R.id.etYear);
		EditText month = (EditText) dialog.findViewById(R.id.etMonth);
		EditText day = (EditText) dialog.findViewById(R.id.etDay);
		year.setText("96");
		// Typing 96 and taking one step down ends at year 1395, the year in the final text.
		dialog.findViewById(R.id.btnDownYear).performClick();
		month.setText("13");
		// Typing 13 in the month field turns it into 1 at once.
		assertEquals("1", month.getText().toString());
		dialog.findViewById(R.id.btnDownMonth).performClick();
		dialog.findViewById(R.id.btnUpMonth).performClick();
		day.setText("31");
		dialog.findViewById(R.id.btnUpDay).performClick();
		dialog.findViewById(R.id.btnDownDay).performClick();
		dialog.findViewById(R.id.btnOk).performClick();
		// After these steps, the typed and stepped values end at month 02 and day 30, zero-padded.
		assertEquals("1395/02/30", picker.getText().toString());

		// the dialog starts at the date shown
		picker.performClick();
		// When reopened, the dialog's year field starts at the year shown.
		assertEquals("1395", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etYear)).getText().toString());

		WheelPersianDatePicker wheelPicker = find(topPage(page), WheelPersianDatePicker.class);
		wheelPicker.performClick();
		Dialog wheels = ShadowDialog.getLatestDialog();
		((NumberPicker) wheels.findViewById(R.id.wheelYear)).setValue(7);
		((NumberPicker) wheels.findViewById(R.id.wheelMonth)).setValue(11);
		((NumberPicker) wheels.findViewById(R.id.wheelDay)).setValue(28);
		wheels.findViewById(R.id.btnOk).performClick();
		// Wheel values 7, 11 and 28 give 1397/12/29, and OK also closes the dialog.
		assertEquals("1397/12/29", wheelPicker.getText().toString());
		assertFalse(wheels.isShowing());
	}

	@Test
	public void withoutTheSmsPermissionTheMessagingAppGetsTheText() {
		FirstPage page = open("نقشه، آب‌وهوا و تماس");
		click(page, "پیامک و تماس");
		click(page, "ارسال پیامک");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(IdRes.etText)).setText("سلام");
		dialog.findViewById(IdRes.btnConfirmOk).performClick();
		// Without the SMS permission, the text goes to the messaging app: SENDTO with an smsto URI
		// to the page's number and the text as sms_body.
		Intent sms = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:09120000000", sms.getDataString());
		assertEquals("سلام", sms.getStringExtra("sms_body"));
		assertFalse(dialog.isShowing());
	}
}
