/*
 * Looks up UI strings in the Messages resource bundle, which is loaded once when the class
 * initializes. Each getter adds a suffix such as .icon or .tooltip to the item key and supplies
 * its own fallback. Icons fall back to null, tooltips and paths to an empty string, names to the
 * item itself, and menus, help and messages to a readable placeholder.
 */
package unnamed;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Localization {
	public static ResourceBundle bundle;
	static {
		try {
			// If loading fails, bundle stays null and each lookup gives its default.
			bundle = ResourceBundle.getBundle("Messages");
		} catch (Exception e) {
		}
	}

	/**
	 * Only a missing key or bundle yields def, and def may itself be null.
	 */
	public static String lookup(ResourceBundle bundle, String key, String def) {
		String result;
		if (bundle == null)
			return def;
		try {
			result = bundle.getString(key);
		} catch (MissingResourceException e) {
			result = def;
		}
		return result;
	}

	public static String getIcon(String item) {
		// String.valueOf turns a null item into "null", so the key becomes "null.icon".
		return lookup(bundle, new StringBuffer(String
				.valueOf(item)).append(".icon").toString(), null);
	}

	public static String getTooltip(String item) {
		return lookup(bundle, new StringBuffer(String
				.valueOf(item)).append(".tooltip").toString(), "");
	}

	public static String getMenuName(String item) {
		return lookup(bundle, new StringBuffer(String
				.valueOf(item)).append(".menu").toString(), new StringBuffer(
				"Menu name of ").append(item).toString());
	}

	public static String getHelp(String item) {
		return lookup(bundle, new StringBuffer(String
				.valueOf(item)).append(".help").toString(), new StringBuffer(
				"Help for ").append(item).toString());
	}

	public static String getItemName(String item) {
		return lookup(bundle, new StringBuffer(String
				.valueOf(item)).append(".name").toString(), item);
	}

	public static String getPath(String item) {
		return lookup(bundle, new StringBuffer(String
				.valueOf(item)).append(".path").toString(), "");
	}

	public static String getMessage(String item) {
		return lookup(bundle, new StringBuffer(String
				.valueOf(item)).append(".message").toString(),
				new StringBuffer("Message for ").append(item).toString());
	}

	public static String get(String key) {
		// The key is also the fallback, so a missing entry shows the raw key.
		return lookup(bundle, key, key);
	}
}
