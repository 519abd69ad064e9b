package stub;

/**
 * GET /valid?package=..., the validity check the app makes at every start. Stands for the server
 * that accepts licensed copies; no copy is licensed here, so every check is refused:
 * {"valid": false, "package": the package asked about, "page": ""} (no page to show instead).
 */
public class ValidEndpoint implements ContentServer.Endpoint
{
	public ContentServer.Reply handle(ContentServer.Request request)
	{
		String name = request.params.get("package");
		return ContentServer.Reply.json("{\"valid\":false,\"package\":" + ContentServer.quote(name == null ? "" : name)
				+ ",\"page\":\"\"}");
	}
}
