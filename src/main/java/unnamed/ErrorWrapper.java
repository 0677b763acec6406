package unnamed;

/**
 * Wraps a failure on its way out of the engine and keeps the tag of each method it passes
 * through, innermost first.
 */
public class ErrorWrapper extends RuntimeException {
	String tags;

	ErrorWrapper(Throwable cause, String tag) {
		super(cause);
		tags = tag;
	}

	public static ErrorWrapper wrap(Throwable e, String tag) {
		if (e instanceof ErrorWrapper w) {
			w.tags += " " + tag;
			return w;
		}
		return new ErrorWrapper(e, tag);
	}

	@Override
	public String getMessage() {
		return tags + " | " + getCause();
	}
}
