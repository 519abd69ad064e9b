// Stand-in for the validity server that accepts licensed copies of the app: GET /valid?package=...,
// the check the app makes at every start. No copy is licensed here, so every check is refused:
// {"valid": false, "package": the package asked about, "page": "notValid"}, the page the app then
// opens in place of its first page.
package stub;

public class ValidEndpoint implements ContentServer.Endpoint
{
	public ContentServer.Reply handle(ContentServer.Request request)
	{
		String name = request.params.get("package");
		return ContentServer.Reply.json("{\"valid\":false,\"package\":" + ContentServer.quote(name == null ? "" : name)
				+ ",\"page\":\"notValid\"}");
	}
}
