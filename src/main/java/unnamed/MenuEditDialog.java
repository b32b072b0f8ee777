/*
 * Non-modal dialog that edits an exercise's list of menu modes. The top panel shows every plugin
 * named in the cinderella.exercise.menu setting, and clicking one appends its label to the modes.
 * The bottom panel shows the chosen modes in a 2×6 grid, and clicking one removes it. The default
 * and clear buttons reset or empty the list. Every change rebuilds the bottom panel from the
 * exercise's modes.
 */
package unnamed;

import de.telnetec.geometry.Exercise;
import de.telnetec.ports.Appearance;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public final class MenuEditDialog extends Dialog implements ActionListener {
	public Exercise exercise;

	public TextLabel topNameLabel;
	public PaintingPanel topPanel;
	public Element[] topMenuItems;

	public TextLabel botNameLabel;
	public PaintingPanel botPanel;
	public Element[] botMenuItems;

	public MenuButton defaultButton, clearButton;

	public final void actionPerformed(ActionEvent e) {
		// Buttons are told apart by their parent panel, so one listener serves both grids as well
		// as the two extra buttons.
		Component src = (Component) e.getSource();

		Container parent = src.getParent();
		if (parent == topPanel) {
			Vector modes = exercise.getModes();
			// Twelve slots match the 2×6 bottom grid. A full list or a label already present beeps
			// instead of being added.
			if (modes.size() >= 12
					|| modes.contains(e.getActionCommand()))
				Toolkit.getDefaultToolkit().beep();
			else {
				exercise.addMode(e.getActionCommand());
			}
			refreshSelectedMenu();
		}
		if (parent == botPanel) {
			// removeElement returns false when the label is not in the list, and that case beeps.
			if (!exercise.getModes()
					.removeElement(e.getActionCommand()))
				Toolkit.getDefaultToolkit().beep();
			refreshSelectedMenu();
		}

		if (src == defaultButton) {
			exercise.resetModes();
			refreshSelectedMenu();
		}

		if (src == clearButton) {
			exercise.modes = new Vector();
			refreshSelectedMenu();
		}
	}

	public MenuEditDialog(Exercise exercise) {
		super(ImageLoader.frame);
		this.exercise = exercise;
		this.exercise.menuEditor = this;
		// An empty mode list is replaced by the default set before the panels are built.
		if (this.exercise.getModes().size() == 0)
			this.exercise.resetModes();
		setLayout(new DialogLayout());
		setModal(false);
		setTitle(Localization.get("menuEditTitle"));
		setFont(Appearance.dialogFont);

		topNameLabel = new TextLabel(Localization.get("menuTopName"));
		topPanel = new PaintingPanel();

		botNameLabel = new TextLabel(Localization.get("menuBotName"));
		botPanel = new PaintingPanel();

		defaultButton = new MenuButton(Localization.get("defaultMenu"));
		defaultButton.addActionListener(this);

		clearButton = new MenuButton(Localization.get("clearMenu"));
		clearButton.addActionListener(this);

		loadMenuButtons();

		addNotify();

		add("cn", topNameLabel);
		add("+c+n", topPanel);
		add("cn", botNameLabel);
		add("+c+n", botPanel);

		add("*c*", clearButton);
		add("c*n", defaultButton);

		pack();

		addWindowListener(Listeners.defaultListener);

		setResizable(false);
	}

	public final void refreshSelectedMenu() {
		botPanel.removeAll();
		botMenuItems = PostScriptWriter.loadPluginsFromStrings(exercise.getModes());
		botPanel.setLayout(new GridLayout(2, 6));
		for (int i = 0; i < botMenuItems.length; i++) {
			botMenuItems[i].attach(exercise.kernel);
			String item = botMenuItems[i].getName();

			MenuButton b = new MenuButton(Localization
					.getItemName(item), Localization.getIcon(item));
			b.tooltip = new StringBuffer(String.valueOf(Localization
					.get("removeMenuItem"))).append("\"").append(
					Localization.getItemName(item)).append("\"")
					.toString();
			b.setActionCommand(botMenuItems[i].getLabel());
			b.addActionListener(this);
			botPanel.add(b);
		}
		// Fills the rest of the twelve cells with placeholder buttons that have no listener.
		for (int i = botMenuItems.length; i < 12; i++) {
			botPanel.add(new MenuButton("empty", "empty.gif"));
		}
		botPanel.invalidate();
		validate();
		botPanel.repaint();
	}

	public final void loadMenuButtons() {
		topMenuItems = PostScriptWriter.loadPlugins(Settings
				.getProperty("cinderella.exercise.menu"));
		int count = topMenuItems.length;
		int rows;
		// Uses 4 rows when the count divides by 4, otherwise 5 rows when it divides by 5,
		// otherwise 3 rows. For example, 12 items give 4 rows, 15 give 5 and 14 give 3.
		if ((count / 4) * 4 == count)
			rows = 4;
		else if ((count / 5) * 5 == count)
			rows = 5;
		else
			rows = 3;
		topPanel.setLayout(new GridLayout(rows, count / rows));
		topPanel.removeAll();
		for (int i = 0; i < topMenuItems.length; i++) {
			topMenuItems[i].attach(exercise.kernel);
			String item = topMenuItems[i].getName();
			MenuButton b = new MenuButton(Localization
					.getItemName(item), Localization.getIcon(item));

			b.tooltip = new StringBuffer(String.valueOf(Localization
					.get("addMenuItem"))).append("\"").append(
					Localization.getItemName(item)).append("\"")
					.toString();
			// The action command is the plugin label, the same string that is stored in and
			// compared against the exercise's modes.
			b.setActionCommand(topMenuItems[i].getLabel());
			b.addActionListener(this);
			topPanel.add(b);
		}
		botPanel.setLayout(new GridLayout(2, 6));
		refreshSelectedMenu();
		repaint();
	}
}
