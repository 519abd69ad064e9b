// Stand-in for the content server's user accounts: /account/..., as the app's login and profile
// forms use it (form POSTs; the password always arrives as the app's hash, which is stored and
// compared as it is). Accounts are kept in state "accounts" by email; a reply the app parses is
// JSON, any refusal a text it shows.
// <ul>
// <li>signup (email, password, firstName, lastName, countryId, phone, stateId, cityId): makes the
// account and its activation key (what the real server mails), {"key":"true"}. The account must be
// activated before it signs in unless state "checkActiveUser" is "false".</li>
// <li>active (email, key): activates it, {firstName, lastName, userName, password, userID, phone}.</li>
// <li>signin (email = email or phone, password): {firstName, lastName, userID, phone}.</li>
// <li>forget (email = email or phone, in the query): a text saying where the reset was sent.</li>
// <li>profile (email, phone): stores the phone, {"key":"true"}.</li>
// <li>password (email, oldPassword, newPassword): stores the new one when the old one matches,
// {"key":"true"}.</li>
// </ul>
package stub;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountEndpoint implements ContentServer.Endpoint
{
	private final ContentServer server;
	private final SecureRandom random = new SecureRandom();

	public AccountEndpoint(ContentServer server)
	{
		this.server = server;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Map<String, String>> accounts(ContentServer server)
	{
		server.state.putIfAbsent("accounts", new ConcurrentHashMap<String, Map<String, String>>());
		return (Map<String, Map<String, String>>) server.state.get("accounts");
	}

	/** The account with this email, or null. */
	public static Map<String, String> account(ContentServer server, String email)
	{
		return accounts(server).get(email);
	}

	/** The account whose email or phone this is, or null. */
	private Map<String, String> find(String name)
	{
		if (name == null)
			return null;
		for (Map<String, String> account : accounts(server).values())
			if (name.equals(account.get("email")) || name.equals(account.get("phone")))
				return account;
		return null;
	}

	public ContentServer.Reply handle(ContentServer.Request request)
	{
		Map<String, String> p = request.params;
		Map<String, String> account = find(p.get("email"));
		switch (request.path)
		{
		case "signup":
			if (empty(p.get("email")) || empty(p.get("password")))
				return ContentServer.Reply.text("ایمیل و گذرواژه لازم است.");
			synchronized (this)
			{
				if (account != null)
					return ContentServer.Reply.text("این ایمیل پیش‌تر ثبت شده است.");
				account = new LinkedHashMap<String, String>(p);
				account.put("userID", "" + (accounts(server).size() + 1));
				account.put("key", "" + (10000 + random.nextInt(90000)));
				account.put("active", "" + "false".equals(server.state.get("checkActiveUser")));
				accounts(server).put(p.get("email"), account);
			}
			return key();
		case "active":
			if (account == null || !account.get("key").equals(p.get("key")))
				return ContentServer.Reply.text("کد فعال‌سازی درست نیست.");
			account.put("active", "true");
			return user(account, true);
		case "signin":
			if (account == null || !account.get("password").equals(p.get("password")))
				return ContentServer.Reply.text("ایمیل یا گذرواژه درست نیست.");
			if (!"true".equals(account.get("active")))
				return ContentServer.Reply.text("حساب شما هنوز فعال نشده است.");
			return user(account, false);
		case "forget":
			if (account == null)
				return ContentServer.Reply.text("کاربری با این ایمیل یا شماره پیدا نشد.");
			return ContentServer.Reply.text("راهنمای بازیابی گذرواژه به " + account.get("email") + " فرستاده شد.");
		case "profile":
			if (account == null || empty(p.get("phone")))
				return ContentServer.Reply.text("کاربری با این ایمیل پیدا نشد.");
			account.put("phone", p.get("phone"));
			return key();
		case "password":
			if (account == null || !account.get("password").equals(p.get("oldPassword")))
				return ContentServer.Reply.text("گذرواژه‌ی کنونی درست نیست.");
			account.put("password", p.get("newPassword"));
			return key();
		default:
			return ContentServer.Reply.notFound();
		}
	}

	private static boolean empty(String value)
	{
		return value == null || value.length() == 0;
	}

	private static ContentServer.Reply key()
	{
		return ContentServer.Reply.json("{\"key\":\"true\"}");
	}

	/** The account's data the app stores; with its user name and password hash after activation. */
	private static ContentServer.Reply user(Map<String, String> account, boolean withLogin)
	{
		StringBuilder json = new StringBuilder("{");
		String[] keys = withLogin ? new String[] { "firstName", "lastName", "userName", "password", "userID", "phone" }
				: new String[] { "firstName", "lastName", "userID", "phone" };
		for (String key : keys)
		{
			String value = account.get(key.equals("userName") ? "email" : key);
			json.append(json.length() > 1 ? "," : "").append(ContentServer.quote(key)).append(':')
					.append(ContentServer.quote(value == null ? "" : value));
		}
		return ContentServer.Reply.json(json.append('}').toString());
	}
}
