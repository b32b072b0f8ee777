package unnamed;

import java.io.IOException;

/** Opens a URL with the desktop's opener, xdg-open. */
public class BrowserLauncher {

	/** @throws IOException when the opener cannot be started */
	public static void openURL(String url) throws IOException {
		Runtime.getRuntime().exec(new String[] { "xdg-open", url });
	}
}
