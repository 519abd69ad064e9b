// Stand-in for the content server's form receiver: POST /form, as the app's form pages send it
// (each field as name=value): keeps every submission in state "forms" and answers "true" when each
// of the form's required fields has a value; else a text naming the first field that is missing,
// which the app shows.
package stub;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FormEndpoint implements ContentServer.Endpoint
{
	private final ContentServer server;
	private final String[] required;

	public FormEndpoint(ContentServer server, String... required)
	{
		this.server = server;
		this.required = required;
	}

	@SuppressWarnings("unchecked")
	public ContentServer.Reply handle(ContentServer.Request request)
	{
		server.state.putIfAbsent("forms", new CopyOnWriteArrayList<Map<String, String>>());
		((List<Map<String, String>>) server.state.get("forms")).add(request.params);
		for (String name : required)
		{
			String value = request.params.get(name);
			if (value == null || value.trim().length() == 0)
				return ContentServer.Reply.text("فیلد " + name + " خالی است.");
		}
		return ContentServer.Reply.text("true");
	}
}
