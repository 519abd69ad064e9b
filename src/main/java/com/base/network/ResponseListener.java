package com.base.network;

/**
 * Receives the reply of a NetworkThread on that thread: the text read (null when the request
 * failed) and the session token the server set with it (null when it set none).
 */
public interface ResponseListener
{
	void onResponse(NetworkThread thread, String result, String token);
}
