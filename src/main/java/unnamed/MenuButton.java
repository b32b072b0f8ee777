/*
 * Mouse and key events reach the button through processMouseEvent and processKeyEvent, which
 * enableEvents turns on, so it needs no listeners of its own. A click counts only when a press and
 * a release both happen inside the button with no exit in between. Each mouse entry starts a
 * daemon timer thread that sleeps and then posts a check to the event thread. That check shows the
 * tooltip only if tipTimer still refers to that same thread. Because hideTip and any later entry
 * replace tipTimer, a timer that was started earlier does nothing when it wakes.
 */
package unnamed;

import de.telnetec.ports.Appearance;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A lightweight button that shows its icon (an image beside ImageLoc) or else its label. A click,
 * or Enter while it has the focus, sends its action command to its listeners. A tooltip that is
 * not empty shows below it once the mouse has rested on it for cinderella.tooltip.time ms.
 */
public class MenuButton extends Component implements Runnable {
	/**
	 * Drawn only when there is no icon, and also used as the first action command.
	 */
	public String label;
	public Image icon;
	public String tooltip = "";
	public String actionCommand;
	/**
	 * An AWTEventMulticaster chain of listeners, or null when no listener has been added.
	 */
	public ActionListener listener;
	/**
	 * True from a press until the next release or exit; while it is true, paint draws the box
	 * sunken.
	 */
	public boolean pressed;
	/**
	 * The newest timer thread; setting this to null or to a newer thread cancels any pending
	 * timer.
	 */
	public Thread tipTimer;
	public Window tip;

	public MenuButton(String label) {
		this(label, null);
	}

	public MenuButton(String label, String iconPath) {
		this.label = actionCommand = label;
		if (iconPath != null)
			icon = ImageLoader.getCachedImage(iconPath);
		setFont(Appearance.dialogFont);
		// Without this mask the process methods below would get no events unless listeners were
		// registered.
		enableEvents(MouseEvent.MOUSE_EVENT_MASK | KeyEvent.KEY_EVENT_MASK);
	}

	public final void setActionCommand(String command) {
		actionCommand = command;
	}

	public final String getActionCommand() {
		return actionCommand;
	}

	public final void addActionListener(ActionListener l) {
		listener = AWTEventMulticaster.add(listener, l);
	}

	public final void removeActionListener(ActionListener l) {
		listener = AWTEventMulticaster.remove(listener, l);
	}

	public final void fireAction() {
		if (listener != null)
			listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
	}

	public final void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
			pressed = true;
		if (e.getID() == MouseEvent.MOUSE_RELEASED && pressed) {
			pressed = false;
			// A release outside the bounds cancels the click without firing.
			if (contains(e.getPoint()))
				fireAction();
		}
		if (e.getID() == MouseEvent.MOUSE_EXITED)
			pressed = false;
		// Pressing the button also removes a tooltip that is showing and cancels one that is still
		// pending.
		if (e.getID() == MouseEvent.MOUSE_EXITED || e.getID() == MouseEvent.MOUSE_PRESSED)
			hideTip();
		// An empty tooltip never starts a timer.
		if (e.getID() == MouseEvent.MOUSE_ENTERED && !tooltip.equals("")) {
			tipTimer = new Thread(this);
			tipTimer.setDaemon(true);
			tipTimer.start();
		}
		repaint();
		// Passing the event on lets registered MouseListeners still receive it.
		super.processMouseEvent(e);
	}

	/** The tooltip timer: shows the tooltip unless the mouse has left or pressed the button meanwhile. */
	public final void run() {
		// The thread is captured here because the check below runs on the event thread, where
		// currentThread is a different thread.
		final Thread t = Thread.currentThread();
		try {
			// An interrupt only cuts the wait short; the check below still decides whether the tip
			// appears.
			Thread.sleep(Settings.getInt("cinderella.tooltip.time"));
		} catch (InterruptedException e) {
		}
		// The tip is built on the event thread, and not at all if the button has been removed from
		// the screen in the meantime.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if (tipTimer == t && isShowing())
					showTip();
			}
		});
	}

	public final void showTip() {
		Component c = this;
		// The button must sit inside a Window, because this walk up the parents has no stop for a
		// null parent.
		while (!(c instanceof Window))
			c = c.getParent();
		tip = new Window((Window) c);
		Label l = new Label(tooltip);
		l.setFont(Settings.getFont("cinderella.tooltip.font"));
		l.setBackground(SystemColor.info);
		l.setForeground(SystemColor.infoText);
		tip.add(l);
		tip.pack();
		Point p = getLocationOnScreen();
		// The tip's left edge lines up with the button's, and its top lines up with the button's
		// bottom edge.
		tip.setLocation(p.x, p.y + getSize().height);
		tip.setVisible(true);
	}

	public final void hideTip() {
		tipTimer = null;
		if (tip != null)
			tip.dispose();
		tip = null;
	}

	public final void processKeyEvent(KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ENTER)
			fireAction();
		super.processKeyEvent(e);
	}

	public final Dimension getPreferredSize() {
		if (icon != null)
			return new Dimension(icon.getWidth(null) + 4, icon.getHeight(null) + 4);
		FontMetrics fm = getFontMetrics(getFont());
		return new Dimension(fm.stringWidth(label) + 16, fm.getHeight() + 8);
	}

	public final void paint(Graphics g) {
		int w = getSize().width, h = getSize().height;
		g.setColor(Color.lightGray);
		g.fill3DRect(0, 0, w, h, !pressed);
		if (icon != null)
			g.drawImage(icon, (w - icon.getWidth(null)) / 2, (h - icon.getHeight(null)) / 2, this);
		else {
			FontMetrics fm = g.getFontMetrics(getFont());
			g.setColor(Color.black);
			g.setFont(getFont());
			// This baseline centres the glyph box vertically; for example, h=30, ascent 12 and
			// descent 3 give a baseline of 19.
			g.drawString(label, (w - fm.stringWidth(label)) / 2, (h + fm.getAscent() - fm.getDescent()) / 2);
		}
	}
}
