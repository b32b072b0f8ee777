/*
 * Shows modal dialogs built on one shared Dialog: a text prompt, a choice of two, three or four
 * buttons, and a plain message. Each call clears and refills the dialog, lays it out, centers it
 * and blocks in show until an action hides it. All buttons report through the single shared
 * listener, which maps their CMDnXX commands to the static result. Each method presets result to
 * the value it keeps if the dialog closes without a button press. The dialog and result are shared
 * static state, so each call replaces what the previous call put there.
 */
package unnamed;

import de.telnetec.ports.Appearance;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MessageBox implements ActionListener {
	public static Dialog dialog = null;
	/**
	 * Holds the index of the button that closed the dialog, or -1 for any other action command.
	 */
	public static int result;

	public static MessageBox instance = new MessageBox();

	public final void actionPerformed(ActionEvent e) {
		String evt = e.getActionCommand();
		// CMDnXX maps to n. Any other command gives -1, such as Enter in the text field, whose
		// command is its text.
		if (evt.equals("CMD0XX"))
			result = 0;
		else if (evt.equals("CMD1XX"))
			result = 1;
		else if (evt.equals("CMD2XX"))
			result = 2;
		else if (evt.equals("CMD3XX"))
			result = 3;
		else
			result = -1;
		// Hiding the modal dialog makes the blocked show call return.
		dialog.setVisible(false);
	}

	/**
	 * Reuses one dialog: it is created on first use, and on later calls it is hidden and emptied
	 * so the caller can refill it.
	 */
	public static void ensureDialog() {
		if (dialog == null)
			dialog = new Dialog(ImageLoader.frame);
		else {
			dialog.setVisible(false);
			dialog.removeAll();
		}
	}

	public static String inputText(String title, String label, String deflt,
			boolean selectAllDefault) {
		ensureDialog();
		dialog.setTitle(Localization.get(title));
		dialog.setModal(true);

		final TextField inputField = new TextField(40);
		if (deflt != null) {
			inputField.setText(deflt);
			if (selectAllDefault)
				inputField.selectAll();
		}
		final Label lab = new Label(Localization.get(label));
		final Container buttons = new Panel();

		MenuButton ok = new MenuButton(Localization.get("OK"));
		ok.setActionCommand("CMD0XX");
		ok.addActionListener(instance);

		inputField.addActionListener(instance);

		MenuButton cancel = new MenuButton(Localization.get("cancel"));
		cancel.setActionCommand("CMD1XX");
		cancel.addActionListener(instance);

		buttons.add(ok);
		buttons.add(cancel);

		dialog.add("South", buttons);
		final Container caption = new Panel();
		caption.add(lab);
		caption.add(inputField);
		dialog.add("Center", caption);
		dialog.pack();
		centerDialog();
		// Preset to cancel's value; if nothing changes it before the dialog hides, the call
		// returns null.
		result = 1;

		Listeners list;
		dialog.addWindowListener(list = new Listeners(2,
				inputField));
		// Blocks until an action hides the modal dialog.
		dialog.show();
		// The per-call listener is removed so listeners do not pile up on the reused dialog.
		dialog.removeWindowListener(list);

		// only an explicit cancel discards the text; Enter in the field also accepts it
		if (result == 1)
			return null;
		else
			return inputField.getText();
	}

	public static String inputTextDefault(String title, String label,
			String defaultText) {
		return inputText(title, label, defaultText, false);
	}

	public static int showOptions2(String title, String message,
			String button0, String button1, int defaultOption, int escapeResult) {
		ensureDialog();
		dialog.setTitle(Localization.get(title));
		dialog.setModal(true);

		Component lab0 = new TextLabel(Localization.get(message));
		lab0.setFont(Appearance.dialogFont);

		final Container buttons = new Panel();

		MenuButton b0 = new MenuButton(Localization.get(button0));
		b0.setActionCommand("CMD0XX");
		b0.addActionListener(instance);
		MenuButton b1 = new MenuButton(Localization.get(button1));
		b1.setActionCommand("CMD1XX");
		b1.addActionListener(instance);

		buttons.add(b0);
		buttons.add(b1);

		dialog.add("Center", lab0);
		dialog.add("South", buttons);

		dialog.pack();
		centerDialog();

		MenuButton def = null;

		// An option other than 0 or 1 leaves no default button, and the shared default listener is
		// used instead.
		switch (defaultOption) {
			case 0:
				def = b0;
				break;
			case 1:
				def = b1;
				break;
		}

		// This value is returned unchanged when the dialog closes without a button press.
		result = escapeResult;

		Listeners list;
		if (def == null)
			list = Listeners.defaultListener;
		else
			list = new Listeners(2, def);

		dialog.addWindowListener(list);
		dialog.show();
		dialog.removeWindowListener(list);
		return result;
	}

	public static int showOptions4(String title, String message,
			String button0, String button1, String button2, String button3,
			int defaultOption, int escapeResult) {
		ensureDialog();
		dialog.setTitle(Localization.get(title));
		dialog.setModal(true);

		Component lab0 = new TextLabel(Localization.get(message));
		lab0.setFont(Appearance.dialogFont);

		final Container buttons = new Panel();

		MenuButton b0 = new MenuButton(Localization.get(button0));
		b0.setActionCommand("CMD0XX");
		b0.addActionListener(instance);
		MenuButton b1 = new MenuButton(Localization.get(button1));
		b1.setActionCommand("CMD1XX");
		b1.addActionListener(instance);
		MenuButton b2 = new MenuButton(Localization.get(button2));
		b2.setActionCommand("CMD2XX");
		b2.addActionListener(instance);
		MenuButton b3 = new MenuButton(Localization.get(button3));
		b3.setActionCommand("CMD3XX");
		b3.addActionListener(instance);

		buttons.add(b0);
		buttons.add(b1);
		buttons.add(b2);
		buttons.add(b3);

		dialog.add("Center", lab0);
		dialog.add("South", buttons);

		dialog.pack();
		centerDialog();

		MenuButton def = null;

		// Same scheme as showOptions2 with four buttons; an option outside 0 to 3 falls back to
		// the shared default listener.
		switch (defaultOption) {
			case 0:
				def = b0;
				break;
			case 1:
				def = b1;
				break;
			case 2:
				def = b2;
				break;
			case 3:
				def = b3;
				break;
		}

		result = escapeResult;

		Listeners list;
		if (def == null)
			list = Listeners.defaultListener;
		else
			list = new Listeners(2, def);

		dialog.addWindowListener(list);
		dialog.show();
		dialog.removeWindowListener(list);

		return result;
	}

	public static int showOptions3(String title, String message,
			String button0, String button1, String button2, int defaultOption,
			int escapeResult) {
		ensureDialog();
		dialog.setTitle(Localization.get(title));
		dialog.setModal(true);

		Component lab0 = new TextLabel(Localization.get(message));
		lab0.setFont(Appearance.dialogFont);

		final Container buttons = new Panel();

		MenuButton b0, b1, b2;

		b0 = new MenuButton(Localization.get(button0));
		b0.setActionCommand("CMD0XX");
		b0.addActionListener(instance);
		b1 = new MenuButton(Localization.get(button1));
		b1.setActionCommand("CMD1XX");
		b1.addActionListener(instance);
		b2 = new MenuButton(Localization.get(button2));
		b2.setActionCommand("CMD2XX");
		b2.addActionListener(instance);

		buttons.add(b0);
		buttons.add(b1);
		buttons.add(b2);

		dialog.add("Center", lab0);
		dialog.add("South", buttons);

		dialog.pack();
		centerDialog();

		MenuButton def = null;

		// An option outside 0 to 2 has no default button.
		switch (defaultOption) {
			case 0:
				def = b0;
				break;
			case 1:
				def = b1;
				break;
			case 2:
				def = b2;
				break;
		}

		result = escapeResult;

		Listeners list;
		if (def == null)
			list = Listeners.defaultListener;
		else
			list = new Listeners(2, def);

		dialog.addWindowListener(list);
		dialog.show();
		dialog.removeWindowListener(list);

		return result;
	}

	/**
	 * Title and message are shown as given, unlike the other methods, which localize them;
	 * showLocalizedMessage localizes first.
	 */
	public static int showMessage(String title, String message) {
		ensureDialog();
		dialog.setTitle(title);
		dialog.setModal(true);

		Component lab0 = new TextLabel(message);

		lab0.setFont(Appearance.dialogFont);

		final Container buttons = new Panel();
		MenuButton ok = new MenuButton(Localization.get("OK"));
		ok.setActionCommand("CMD0XX");
		ok.addActionListener(instance);

		Listeners list;
		dialog.addWindowListener(list = new Listeners(2, ok));

		buttons.add(ok);

		dialog.add("Center", lab0);
		dialog.add("South", buttons);
		dialog.pack();

		centerDialog();

		dialog.show();

		dialog.removeWindowListener(list);
		// Returns 0 however the dialog was closed.
		return 0;
	}

	public static int showLocalizedMessage(String title, String message) {
		return showMessage(Localization.get(title), Localization
				.get(message));
	}

	public static void centerDialog() {
		Toolkit t = Toolkit.getDefaultToolkit();
		Dimension scr = t.getScreenSize();
		Dimension dlg = dialog.getSize();

		// Computes the top-left corner that centers the dialog. For example, a 1024×768 screen and
		// a 300×100 dialog give (362, 334).
		dialog.setLocation((scr.width - dlg.width) / 2,
				(scr.height - dlg.height) / 2);
	}
}
