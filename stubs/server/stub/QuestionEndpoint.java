// Stand-in for the content server's question box: POST /question with question, userId and
// deviceId, as the app's question form sends them: keeps each question (with its parameters) in
// state "questions" and answers with a text naming the question and its number; an empty question
// is refused with a text saying so.
package stub;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuestionEndpoint implements ContentServer.Endpoint
{
	private final ContentServer server;

	public QuestionEndpoint(ContentServer server)
	{
		this.server = server;
	}

	@SuppressWarnings("unchecked")
	public ContentServer.Reply handle(ContentServer.Request request)
	{
		String question = request.params.get("question");
		if (question == null || question.trim().length() == 0)
			return ContentServer.Reply.text("متن پرسش خالی است.");
		server.state.putIfAbsent("questions", new CopyOnWriteArrayList<Map<String, String>>());
		List<Map<String, String>> questions = (List<Map<String, String>>) server.state.get("questions");
		questions.add(request.params);
		return ContentServer.Reply.text("پرسش «" + question.trim() + "» با شماره " + questions.size() + " ثبت شد.");
	}
}
