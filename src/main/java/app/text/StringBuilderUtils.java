package app.text;

/**
 * StringBuilder helpers for building texts, paths and SQL clauses.
 */
public class StringBuilderUtils {

	public static StringBuilder newBuilder(String start) {
		return new StringBuilder(start);
	}

	/** Appends first and second to builder and returns the whole text. */
	public static String join(StringBuilder builder, String first, String second) {
		return builder.append(first).append(second).toString();
	}
}
