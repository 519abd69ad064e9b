// Stand-in for the content server's online picture gallery, under /gallery/, built from
// data/gallery: albums.txt names the albums (id|title|date), <id>.txt the pictures of one
// (file|caption|date), img/ holds them. POST list: [{f: first picture, t, d, i: id}, ...]; POST
// details/<id>: [{f, t, d}, ...] of that album; GET image/<file>: the picture. f is the file name
// under image/, the "activeLink" prefix.
package stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class GalleryEndpoint implements ContentServer.Endpoint
{
	private final File dir;

	public GalleryEndpoint(File dataDir)
	{
		this.dir = new File(dataDir, "gallery");
	}

	public ContentServer.Reply handle(ContentServer.Request request) throws IOException
	{
		if (request.path.equals("list"))
		{
			StringBuilder json = new StringBuilder("[");
			for (String[] album : rows(new File(dir, "albums.txt")))
			{
				List<String[]> pictures = rows(new File(dir, album[0] + ".txt"));
				json.append(json.length() > 1 ? "," : "").append("{\"f\":")
						.append(ContentServer.quote(pictures.isEmpty() ? "" : pictures.get(0)[0]))
						.append(",\"t\":").append(ContentServer.quote(album[1]))
						.append(",\"d\":").append(ContentServer.quote(album[2]))
						.append(",\"i\":").append(ContentServer.quote(album[0])).append('}');
			}
			return ContentServer.Reply.json(json.append(']').toString());
		}
		if (request.path.startsWith("details/"))
		{
			File list = new File(dir, request.path.substring(8) + ".txt");
			if (request.path.contains("..") || !list.isFile())
				return ContentServer.Reply.notFound();
			StringBuilder json = new StringBuilder("[");
			for (String[] picture : rows(list))
				json.append(json.length() > 1 ? "," : "").append("{\"f\":").append(ContentServer.quote(picture[0]))
						.append(",\"t\":").append(ContentServer.quote(picture[1]))
						.append(",\"d\":").append(ContentServer.quote(picture[2])).append('}');
			return ContentServer.Reply.json(json.append(']').toString());
		}
		if (request.path.startsWith("image/"))
			return file(new File(dir, "img"), request.path.substring(6), "image/png");
		return ContentServer.Reply.notFound();
	}

	/** The lines of a list file split at "|", leaving out empty lines and "#" notes. */
	static List<String[]> rows(File file) throws IOException
	{
		List<String[]> rows = new java.util.ArrayList<String[]>();
		if (!file.isFile())
			return rows;
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
			if (line.trim().length() > 0 && !line.startsWith("#"))
				rows.add(line.split("\\|", -1));
		return rows;
	}

	static ContentServer.Reply file(File folder, String name, String type) throws IOException
	{
		File file = new File(folder, name);
		if (name.contains("..") || !file.isFile())
			return ContentServer.Reply.notFound();
		return new ContentServer.Reply(200, type, Files.readAllBytes(file.toPath()));
	}
}
