/*
 * Drives the account screens through the UI against the stub server: sign-up with the licence gate
 * and location spinners, activation by key, sign-in, guest entry, password recovery, profile edits
 * and sign-out. Each test starts the app through begin(), which blanks the stored user fields, and
 * the tests that need an existing user first call account() to seed one into the server's shared
 * state. The static helpers find the login pager page that holds a view, type and tap in it, and
 * read and close the next message dialog. waitUntil polls for the asynchronous server replies
 * before any assertion reads them.
 */
package com.studio;

import static com.studio.FirstPageTest.click;
import static com.studio.FirstPageTest.idle;
import static com.studio.FirstPageTest.start;
import static com.studio.FirstPageTest.texts;
import static com.studio.FirstPageTest.topPage;
import static com.studio.GalleryJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.ConvertUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import app.cache.db.SettingsManager;
import app.dialog.ConfirmDialog;
import app.dialog.InputDialog;
import app.dialog.MessageDialog;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.AccountEndpoint;

/** The account page (account.sto, from the first page) and the profile page it opens, on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {
	/**
	 * Email of the seeded account; the server's accounts map is keyed by it, and
	 * AccountEndpoint.account looks accounts up by it.
	 */
	private static final String EMAIL = "sara@example.org";
	/**
	 * International form of the phone: sign-up types the local form 09121234567 and expects the
	 * server account to hold this value.
	 */
	private static final String PHONE = "+989121234567";
	@Rule
	public final StubServer server = new StubServer();

	@Before
	public void setUp() throws Exception {
		// clearAllAnimations is static, so animations queued by an earlier test would otherwise
		// still run in this one.
		ValueAnimator.clearAllAnimations();
	}

	/** The app started with no user: the settings cache is static, so it outlives an earlier test's database. */
	static FirstPage begin() {
		FirstPage page = start();
		// The four keys that the account pages read; blanking them means the app finds no
		// signed-in or registering user, whatever an earlier test saved.
		SettingsManager settings = new SettingsManager(page);
		for (String key : new String[] { "userName", "password", "registerUserName", "phone" })
			settings.setString(key, "");
		return page;
	}

	/** Whether the app asked the server's account endpoint for this. */
	private boolean asked(String path) {
		// received records each request the stub got; the path must equal the given one exactly,
		// so a path that only contains it does not count.
		return server.received.stream().anyMatch(r -> path.equals(r.path));
	}

	/** The page of the login pager that holds the view id. */
	static View pageWith(FirstPage page, int id) {
		// The login screen is a ViewPager whose children are its pages; only the pages the pager
		// has already created are searched.
		ViewPager pager = GalleryJobsTest.find(topPage(page), ViewPager.class);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).findViewById(id) != null)
				return pager.getChildAt(i);
		// Fails the test with the id it looked for, rather than returning null.
		throw new AssertionError("no page with " + id);
	}

	static void type(View page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	static void tap(View page, int id) throws InterruptedException {
		page.findViewById(id).performClick();
		idle(200);
	}

	/** The text of the message the app shows next; closes it. */
	static String message() throws InterruptedException {
		// A message built from a server reply appears only after the request returns, so this
		// waits until a MessageDialog is the latest dialog and is showing.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
		MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		// A dismissed dialog no longer satisfies the wait, so the next message() call waits for a
		// new dialog instead of returning this one again.
		dialog.dismiss();
		return dialog.messageView.getText().toString();
	}

	static void waitForPage(FirstPage page, String title) throws InterruptedException {
		waitUntil(() -> texts(topPage(page)).contains(title));
		// After the title first appears, more idle time lets the page finish loading; the
		// assertion checks again and prints the page's texts if it fails.
		idle(500);
		assertTrue(texts(topPage(page)).toString(), texts(topPage(page)).contains(title));
	}

	/** An active account on the server, as sign-up and activation leave it. */
	private void account() {
		Map<String, String> account = new LinkedHashMap<String, String>();
		account.put("email", EMAIL);
		// The password is stored as the md5 of "secret1", the same form the app saves in its
		// settings and sends.
		account.put("password", ConvertUtils.md5("secret1"));
		account.put("firstName", "سارا");
		account.put("lastName", "رضایی");
		account.put("phone", PHONE);
		account.put("userID", "7");
		account.put("active", "true");
		Map<String, Map<String, String>> accounts = new ConcurrentHashMap<String, Map<String, String>>();
		accounts.put(EMAIL, account);
		// Stored under "accounts" in the server's state, the map that AccountEndpoint.account
		// reads.
		server.state.put("accounts", accounts);
	}

	@Test
	public void signUpWithTheLicenceThenTheKeyFromTheServerSignsIn() throws Exception {
		FirstPage page = begin();
		click(page, "حساب کاربری");
		// The sign-in page is the one holding the forget-password button; its sign-up button moves
		// the pager to the form.
		tap(pageWith(page, IdRes.btnForgetPassword), IdRes.btnSignUp);
		View form = pageWith(page, IdRes.cbxAcceptLicense);
		View signUp = form.findViewById(IdRes.btnSignUp);
		CheckBox licence = (CheckBox) form.findViewById(IdRes.cbxAcceptLicense);

		// the box, or its text, gates the button; the link opens the licence
		assertFalse(signUp.isEnabled());
		licence.performClick();
		assertTrue(signUp.isEnabled());
		// Tapping this text unchecks the box that the earlier click checked, and tapping the third
		// text checks it again, so the text toggles the box too.
		tap(form, IdRes.accept_msg1);
		assertFalse(licence.isChecked());
		assertFalse(signUp.isEnabled());
		tap(form, IdRes.accept_msg3);
		assertTrue(signUp.isEnabled());
		tap(form, IdRes.accept_msg2);
		// The licence link starts an activity whose data is a URL on the stub server's host and
		// port.
		Intent link = shadowOf(page).getNextStartedActivity();
		assertEquals("http://localhost:8765/file/licence.html", link.getDataString());

		// typing the dial prefix picks the country, whose states and cities come from the cities table
		type(form, IdRes.etPhone, "0098");
		// Lets the prefix pick the country and the state spinner fill before they are read.
		idle(500);
		Spinner state = (Spinner) form.findViewById(IdRes.spState);
		// Position 1 is the country picked by the prefix 0098; the state spinner then holds 6
		// entries.
		assertEquals(1, ((Spinner) form.findViewById(IdRes.spCountry)).getSelectedItemPosition());
		assertEquals(6, state.getCount());
		// Choosing state 1 refills the city spinner, and city 2 is then chosen; these choices
		// reach the server as countryId 1, stateId 101 and cityId 202.
		state.setSelection(1);
		idle(500);
		Spinner city = (Spinner) form.findViewById(IdRes.spCity);
		assertEquals("ری", city.getItemAtPosition(2).toString());
		city.setSelection(2);
		idle(500);

		// a required field left empty
		type(form, IdRes.etPhone, "09121234567");
		type(form, IdRes.etEmail, EMAIL);
		type(form, IdRes.etPassword, "secret1");
		// With the first and last names empty, the app shows the fill-form message and sends
		// nothing, so asked("signup") is still false.
		tap(form, IdRes.btnSignUp);
		assertEquals(page.getString(StringRes.fill_form_please), message());
		assertFalse(asked("signup"));

		type(form, IdRes.etFirstName, "سارا");
		type(form, IdRes.etLastName, "رضایی");
		tap(form, IdRes.btnSignUp);
		// Sign-up is asynchronous, so this waits until the server holds the account before reading
		// it.
		waitUntil(() -> AccountEndpoint.account(server, EMAIL) != null);
		Map<String, String> account = AccountEndpoint.account(server, EMAIL);
		assertEquals(ConvertUtils.md5("secret1"), account.get("password"));
		assertEquals(PHONE, account.get("phone"));
		assertEquals("1", account.get("countryId"));
		assertEquals("101", account.get("stateId"));
		assertEquals("202", account.get("cityId"));

		// CHECK_ACTIVE_USER is "true": the key page follows
		waitUntil(() -> GalleryJobsTest.find(topPage(page), ViewPager.class).findViewById(IdRes.etKey) != null);
		// registerUserName keeps the email between sign-up and activation.
		assertEquals(EMAIL, new SettingsManager(page).getString("registerUserName"));
		View keyPage = pageWith(page, IdRes.etKey);
		// A wrong key gets the error message first; then the key that the server stored on the
		// account activates the user and opens the profile page.
		type(keyPage, IdRes.etKey, "1");
		tap(keyPage, IdRes.btnActive);
		assertEquals("کد فعال‌سازی درست نیست.", message());
		type(keyPage, IdRes.etKey, account.get("key"));
		tap(keyPage, IdRes.btnActive);
		waitForPage(page, "مشخصات کاربری");
		// Activation also signs the user in: the email and hashed password are saved, and the
		// profile form shows the phone from the server.
		SettingsManager settings = new SettingsManager(page);
		assertEquals(EMAIL, settings.getString("userName"));
		assertEquals(ConvertUtils.md5("secret1"), settings.getString("password"));
		assertEquals(PHONE, ((EditText) topPage(page).findViewById(IdRes.etPhone)).getText().toString());
	}

	@Test
	public void signInStoresTheUserWhoSignsInByItselfNextTime() throws Exception {
		account();
		FirstPage page = begin();
		click(page, "حساب کاربری");
		View signIn = pageWith(page, IdRes.btnForgetPassword);
		type(signIn, IdRes.etEmail, EMAIL);
		// A wrong password fails with a message and leaves the stored password empty.
		type(signIn, IdRes.etPassword, "wrong");
		tap(signIn, IdRes.btnSignIn);
		assertEquals("ایمیل یا گذرواژه درست نیست.", message());
		assertEquals("", new SettingsManager(page).getString("password"));

		type(signIn, IdRes.etPassword, "secret1");
		tap(signIn, IdRes.btnSignIn);
		waitForPage(page, "مشخصات کاربری");
		SettingsManager settings = new SettingsManager(page);
		assertEquals(EMAIL, settings.getString("userName"));
		assertEquals(ConvertUtils.md5("secret1"), settings.getString("password"));
		// userID comes from the seeded account on the server.
		assertEquals("7", settings.getString("userID"));

		FirstPage next = start();
		// Clearing received after the second start means asked("signin") sees only the sign-in
		// that the saved credentials trigger, with nothing typed.
		server.received.clear();
		click(next, "حساب کاربری");
		waitForPage(next, "مشخصات کاربری");
		assertTrue(asked("signin"));
	}

	@Test
	public void guestAndForgottenPassword() throws Exception {
		account();
		FirstPage page = begin();
		click(page, "حساب کاربری");
		View signIn = pageWith(page, IdRes.btnForgetPassword);
		tap(signIn, IdRes.btnForgetPassword);
		// The forget-password tap opens an input dialog; given the phone, the server's reply names
		// the email of the account with that phone.
		InputDialog ask = (InputDialog) ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(IdRes.etText)).setText(PHONE);
		ask.findViewById(IdRes.btnConfirmOk).performClick();
		assertEquals("راهنمای بازیابی گذرواژه به " + EMAIL + " فرستاده شد.", message());

		// a guest reaches the profile page, whose forms need a signed-in user
		tap(signIn, IdRes.btnLoginGuest);
		waitForPage(page, "مشخصات کاربری");
		// As a guest, saving settings only shows a toast and sends no profile request.
		tap(topPage(page), IdRes.btnChangeSettings);
		assertEquals(page.getString(R.string.sign_in_first), ShadowToast.getTextOfLatestToast());
		assertFalse(asked("profile"));
	}

	@Test
	public void profilePhoneAndPasswordChangeThenSignOut() throws Exception {
		account();
		FirstPage page = begin();
		// Saving the user and the hashed password before opening the account page makes the app go
		// straight to the profile page.
		SettingsManager settings = new SettingsManager(page);
		settings.setString("userName", EMAIL);
		settings.setString("password", ConvertUtils.md5("secret1"));
		click(page, "حساب کاربری");
		waitForPage(page, "مشخصات کاربری");
		View form = topPage(page);

		type(form, IdRes.etPhone, "+989350000000");
		// Saving the phone updates both the local setting and the server account.
		tap(form, IdRes.btnChangeSettings);
		assertEquals(page.getString(StringRes.save_success), message());
		assertEquals("+989350000000", settings.getString("phone"));
		assertEquals("+989350000000", AccountEndpoint.account(server, EMAIL).get("phone"));

		type(form, IdRes.etPasswordNew, "secret2");
		type(form, IdRes.etPasswordNew_retype, "secret3");
		// The checks come in this order: the new and retyped passwords must match, then the
		// old-password field must be filled, then the server must accept the old password.
		tap(form, IdRes.btnChangePassword);
		assertEquals(page.getString(StringRes.msg_retype_password), message());
		type(form, IdRes.etPasswordNew_retype, "secret2");
		tap(form, IdRes.btnChangePassword);
		assertEquals(page.getString(StringRes.fill_form_please), message());
		type(form, IdRes.etPasswordOld, "secret9");
		tap(form, IdRes.btnChangePassword);
		assertEquals("گذرواژه‌ی کنونی درست نیست.", message());
		type(form, IdRes.etPasswordOld, "secret1");
		tap(form, IdRes.btnChangePassword);
		assertEquals(page.getString(StringRes.save_success), message());
		// The saved password becomes the md5 of the new one.
		assertEquals(ConvertUtils.md5("secret2"), settings.getString("password"));

		// Exit asks for confirmation; confirming clears the saved password and finishes the
		// activity.
		tap(form, IdRes.btnExit);
		Dialog ask = ShadowDialog.getLatestDialog();
		((ConfirmDialog) ask).okButton.performClick();
		assertEquals("", settings.getString("password"));
		assertTrue(page.isFinishing());

		// next time only the sign-in page shows, with the user's email; the new password signs in
		FirstPage next = start();
		click(next, "حساب کاربری");
		View signIn = pageWith(next, IdRes.btnForgetPassword);
		EditText email = (EditText) signIn.findViewById(IdRes.etEmail);
		assertEquals(EMAIL, email.getText().toString());
		// userName survives sign-out, so the email field is filled in and locked.
		assertFalse(email.isEnabled());
		type(signIn, IdRes.etPassword, "secret2");
		tap(signIn, IdRes.btnSignIn);
		waitForPage(next, "مشخصات کاربری");
	}
}
