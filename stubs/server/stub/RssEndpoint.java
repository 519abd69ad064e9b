// Stand-in for a news site's RSS feed: GET /rss/<name> answers the RSS 2.0 feed file
// data/rss/<name>, as a news site serves its feed. The feed's image links are relative, so they
// resolve against this server.
package stub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class RssEndpoint implements ContentServer.Endpoint
{
	private final File dir;

	public RssEndpoint(File dataDir)
	{
		this.dir = new File(dataDir, "rss");
	}

	public ContentServer.Reply handle(ContentServer.Request request) throws IOException
	{
		File file = new File(dir, request.path);
		if (request.path.contains("..") || !file.isFile())
			return ContentServer.Reply.notFound();
		return new ContentServer.Reply(200, "application/rss+xml; charset=utf-8", Files.readAllBytes(file.toPath()));
	}
}
