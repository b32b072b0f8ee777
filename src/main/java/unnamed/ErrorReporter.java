package unnamed;

import java.io.File;

/** Tells the user that a file could not be read or written, and why; the caller goes on. */
public class ErrorReporter {

	/** Shows the message of key (keyTitle, keyMsg) with the file and the cause; gives 0, the failure. */
	public static int report(String key, Exception e, File file) {
		String msg = Localization.get(key + "Msg") + " " + file.getPath() + ": " + e.getMessage();
		System.err.println(msg);
		MessageBox.showMessage(Localization.get(key + "Title"), msg);
		return 0;
	}
}
