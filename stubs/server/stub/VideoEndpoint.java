// Stand-in for the content server's video gallery, under /video/, built from data/video: videos.txt
// lists the videos (name|title|date|text), <name>.mp4 is the video and <name>.png its picture. POST
// list: [{f: name, t, d, e: text, v: the video's address, l: its size in bytes}, ...]; GET
// thumb/<f>: the picture; GET file/<name>.mp4: the video, counted per file in state
// "videoDownloads".
package stub;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoEndpoint implements ContentServer.Endpoint
{
	private final ContentServer server;
	private final File dir;

	public VideoEndpoint(ContentServer server)
	{
		this.server = server;
		this.dir = new File(server.dataDir, "video");
	}

	@SuppressWarnings("unchecked")
	public ContentServer.Reply handle(ContentServer.Request request) throws IOException
	{
		if (request.path.equals("list"))
		{
			StringBuilder json = new StringBuilder("[");
			for (String[] video : GalleryEndpoint.rows(new File(dir, "videos.txt")))
				json.append(json.length() > 1 ? "," : "").append("{\"f\":").append(ContentServer.quote(video[0]))
						.append(",\"t\":").append(ContentServer.quote(video[1]))
						.append(",\"d\":").append(ContentServer.quote(video[2]))
						.append(",\"e\":").append(ContentServer.quote(video[3]))
						.append(",\"v\":").append(ContentServer.quote(server.url("/video/file/" + video[0] + ".mp4")))
						.append(",\"l\":").append(new File(dir, video[0] + ".mp4").length()).append('}');
			return ContentServer.Reply.json(json.append(']').toString());
		}
		if (request.path.startsWith("thumb/"))
			return GalleryEndpoint.file(dir, request.path.substring(6) + ".png", "image/png");
		if (request.path.startsWith("file/"))
		{
			String name = request.path.substring(5);
			ContentServer.Reply reply = GalleryEndpoint.file(dir, name, "video/mp4");
			if (reply.status == 200)
			{
				server.state.putIfAbsent("videoDownloads", new ConcurrentHashMap<String, Integer>());
				((Map<String, Integer>) server.state.get("videoDownloads")).merge(name, 1, Integer::sum);
			}
			return reply;
		}
		return ContentServer.Reply.notFound();
	}
}
