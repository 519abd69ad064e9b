// Stand-in for the content server's command feed: GET /commands, as the app's command check asks it
// (UserVersion in the query): answers the commands queued in state "commands" since the last ask,
// each once, as {"UserCommandCount": n, "UserCommandResult": [{key: value, ...}, ...]}. A command's
// keys are those the app stores: notificationMessage (with base64NotifyImage or imageURL), pageID
// with pageUpdateURL, hasUpdate, hasBadge. A test queues one with queue(server, key, value, ...).
package stub;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommandEndpoint implements ContentServer.Endpoint
{
	private final ContentServer server;

	public CommandEndpoint(ContentServer server)
	{
		this.server = server;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, String>> queued(ContentServer server)
	{
		server.state.putIfAbsent("commands", new CopyOnWriteArrayList<Map<String, String>>());
		return (List<Map<String, String>>) server.state.get("commands");
	}

	public static void queue(ContentServer server, String... keysAndValues)
	{
		Map<String, String> command = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			command.put(keysAndValues[i], keysAndValues[i + 1]);
		queued(server).add(command);
	}

	public ContentServer.Reply handle(ContentServer.Request request)
	{
		List<Map<String, String>> queue = queued(server);
		StringBuilder list = new StringBuilder();
		int count = 0;
		while (!queue.isEmpty())
		{
			Map<String, String> command = queue.remove(0);
			StringBuilder json = new StringBuilder();
			for (Map.Entry<String, String> e : command.entrySet())
				json.append(json.length() > 0 ? "," : "").append(ContentServer.quote(e.getKey())).append(':')
						.append(ContentServer.quote(e.getValue()));
			list.append(count++ > 0 ? "," : "").append('{').append(json).append('}');
		}
		return ContentServer.Reply.json("{\"UserCommandCount\":" + count + ",\"UserCommandResult\":[" + list + "]}");
	}
}
