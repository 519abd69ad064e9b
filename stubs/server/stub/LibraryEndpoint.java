// Stand-in for the content server's book store, under /library/, from the catalogue
// data/library/books.txt: "section|key|title" starts a section, the rows after it are its books
// "key|title|text|price|old price|files" (files: what the book puts in the app's download folder,
// taken from data/pages: a page by its name, the first one named as the book; another file with
// its extension, e.g. album/photo1.png).
// - GET list: the store page, a "library" list in download mode of every section and book.
// - POST search?s=q: {items} of the books whose title or text holds q.
// - GET section?id=s: a page whose first item lists the section and its books.
// - GET get?book=k|section=s&did=..&uid=..: a zip of the book's (or section's) files; a priced book
//   is refused until it or its section is paid.
// - POST check?userId=..&bookId=..&did=..: {"paid":"true"} or {"paid":"false"}.
// - GET pay?userId=..&bookId=..: the payment page, which takes no payment; a book counts as paid
//   only once a test's own call sets state "paid:<key>".
// - POST sync (userID, educations, testing: JSON arrays): kept in state "sync", answered "OK".
package stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LibraryEndpoint implements ContentServer.Endpoint
{
	private final ContentServer server;

	public LibraryEndpoint(ContentServer server)
	{
		this.server = server;
	}

	public ContentServer.Reply handle(ContentServer.Request request) throws IOException
	{
		List<String[]> books = GalleryEndpoint.rows(new File(server.dataDir, "library/books.txt"));
		if (request.path.equals("list"))
			return ContentServer.Reply.json(page("فروشگاه کتاب", rows(books, null, null)));
		if (request.path.equals("search"))
		{
			String query = request.params.get("s");
			return ContentServer.Reply.json("{\"items\":[" + (query == null || query.length() == 0 ? "" : rows(books, null, query)) + "]}");
		}
		if (request.path.equals("section"))
			return ContentServer.Reply.json(page(title(books, request.params.get("id")), rows(books, request.params.get("id"), null)));
		if (request.path.equals("get"))
			return zip(books, request);
		if (request.path.equals("check"))
			return ContentServer.Reply.json("{\"paid\":\"" + paid(request.params.get("bookId")) + "\"}");
		if (request.path.equals("pay"))
			return new ContentServer.Reply(200, "text/html; charset=utf-8", ("<html><body dir=\"rtl\"><p>درگاه پرداخت کتاب "
					+ request.params.get("bookId") + "</p><p>پرداخت در این نسخه انجام نمی‌شود.</p></body></html>").getBytes("UTF-8"));
		if (request.path.equals("sync"))
			return sync(request);
		return ContentServer.Reply.notFound();
	}

	private boolean paid(String book)
	{
		return book != null && server.state.containsKey("paid:" + book);
	}

	private static String title(List<String[]> books, String section)
	{
		for (String[] row : books)
			if (row[0].equals("section") && row[1].equals(section))
				return row[2];
		return "";
	}

	/**
	 * The list rows: only the section given (null: all) and, with a query, only the books that
	 * hold it (and no sections).
	 */
	private String rows(List<String[]> books, String onlySection, String query)
	{
		StringBuilder json = new StringBuilder();
		String section = null;
		for (String[] row : books)
		{
			String item;
			if (row[0].equals("section"))
			{
				section = row[1];
				if (query != null || (onlySection != null && !onlySection.equals(section)))
					continue;
				item = "{\"isSection\":\"true\",\"attributs\":{\"key\":" + ContentServer.quote(row[1]) + ",\"text\":"
						+ ContentServer.quote(row[2]) + ",\"updateLink\":" + ContentServer.quote(server.url("/library/get?section=" + row[1]))
						+ "},\"items\":[" + label(row[2], "sectionTitle") + "]}";
			}
			else
			{
				if (onlySection != null && !onlySection.equals(section))
					continue;
				if (query != null && !row[1].contains(query) && !row[2].contains(query))
					continue;
				StringBuilder attrs = new StringBuilder();
				attrs.append("\"key\":").append(ContentServer.quote(row[0]))
						.append(",\"title\":").append(ContentServer.quote(row[1]))
						.append(",\"text\":").append(ContentServer.quote(row[2]))
						.append(",\"src\":\"assets://logo.png\"")
						.append(",\"nextPageId\":").append(ContentServer.quote(row[0]))
						.append(",\"updateLink\":").append(ContentServer.quote(server.url("/library/get?book=" + row[0])))
						.append(",\"activeLink\":").append(ContentServer.quote(server.url("/library/check?app=studio")))
						.append(",\"updateLinkOnline\":").append(ContentServer.quote(server.url("/library/pay?app=studio")));
				String labels = label(row[1], "sectionRow");
				if (row[3].length() > 0)
				{
					attrs.append(",\"price\":").append(ContentServer.quote(row[3]));
					labels += "," + label(row[3] + " ریال", "sectionNote");
				}
				if (row[4].length() > 0)
					attrs.append(",\"priceDiscount\":").append(ContentServer.quote(row[4]));
				item = "{\"attributs\":{" + attrs + "},\"items\":[" + labels + "]}";
			}
			json.append(json.length() > 0 ? "," : "").append(item);
		}
		return json.toString();
	}

	private static String label(String text, String style)
	{
		return "{\"type\":\"label\",\"attributs\":{\"text\":" + ContentServer.quote(text) + ",\"style\":\"" + style + "\"}}";
	}

	private static String page(String title, String rows)
	{
		return "{\"style\":\"page\",\"back_android\":\"true\",\"mnu\":\"false\","
				+ "\"header\":{\"attributs\":{\"style\":\"header\",\"dir\":\"rtl\",\"autohide\":\"false\"},\"items\":[" + label(title, "headerTitle") + "]},"
				+ "\"content\":{\"attributs\":{\"style\":\"content\",\"dir\":\"rtl\"},\"items\":[{\"type\":\"library\",\"attributs\":"
				+ "{\"mode\":\"download\",\"sectionStyle\":\"sectionHead\",\"priceStyle\":\"sectionNote\",\"downloadGroups\":\"true\"},\"items\":[" + rows + "]}]},"
				+ "\"footer\":{\"attributs\":{\"style\":\"footer\",\"dir\":\"rtl\"},\"items\":[]}}";
	}

	/** The zip of the book's files, or of every book's in the section. */
	private ContentServer.Reply zip(List<String[]> books, ContentServer.Request request) throws IOException
	{
		String book = request.params.get("book");
		String section = request.params.get("section");
		List<String> pages = new ArrayList<String>();
		String current = null;
		for (String[] row : books)
		{
			if (row[0].equals("section"))
			{
				current = row[1];
				continue;
			}
			if (!row[0].equals(book) && (section == null || !section.equals(current)))
				continue;
			// a priced book is given only once it, or its section, is paid
			if (row[3].length() > 0 && !paid(row[0]) && !paid(current))
				return new ContentServer.Reply(403, "text/plain", "not paid".getBytes("UTF-8"));
			for (String page : row[5].split(","))
				pages.add(page);
		}
		if (pages.isEmpty())
			return ContentServer.Reply.notFound();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (String page : pages)
		{
			String name = page.contains(".") ? page : page + ".sto";
			zip.putNextEntry(new ZipEntry(name));
			zip.write(Files.readAllBytes(new File(server.dataDir, "pages/" + name).toPath()));
			zip.closeEntry();
		}
		zip.close();
		return new ContentServer.Reply(200, "application/zip", bytes.toByteArray());
	}

	/** Keeps a progress report and answers "OK"; one without a user or with other than arrays is refused. */
	@SuppressWarnings("unchecked")
	private ContentServer.Reply sync(ContentServer.Request request)
	{
		String user = request.params.get("userID");
		String educations = request.params.get("educations");
		String testing = request.params.get("testing");
		if (user == null || user.length() == 0 || !array(educations) || !array(testing))
			return ContentServer.Reply.text("ERROR");
		server.state.putIfAbsent("sync", new CopyOnWriteArrayList<Map<String, String>>());
		((List<Map<String, String>>) server.state.get("sync")).add(request.params);
		return ContentServer.Reply.text("OK");
	}

	private static boolean array(String json)
	{
		return json != null && json.trim().startsWith("[") && json.trim().endsWith("]");
	}
}
