/*
 * Frame with a null layout that stacks its components from top to bottom at the full inner width.
 * At most one component is kept as the Port. pack sizes the frame from the port's preferred width
 * and the summed heights. On every resize the port receives whatever height the other components
 * leave. Components must be added through addComponent, which records their order; the add
 * override only logs.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Hashtable;
import java.util.Vector;

public class LayoutFrame extends Frame implements ComponentListener {
	public Port port;
	public Vector components = new Vector(5);
	public Hashtable indexByComponent = new Hashtable();
	/**
	 * Maps insertion index to component, so componentResized can place components in the order
	 * they were added.
	 */
	public Hashtable componentByIndex = new Hashtable();

	public final void componentHidden(ComponentEvent e) {
	}

	public final void componentShown(ComponentEvent e) {
		componentResized(e);
	}

	public final void componentMoved(ComponentEvent e) {
	}

	/**
	 * Sets every component except the port to width w and returns the sum of their heights. A
	 * ResizableComponent reports its own height for w; any other component uses its preferred
	 * height.
	 */
	public final int layoutHeightFirst(int w) {
		int height = 0;
		for (int i = 0; i < components.size(); i++) {
			Component comp = (Component) components.elementAt(i);
			if (comp instanceof ResizableComponent) {
				height += ((ResizableComponent) comp).getHeightFor(w);
				comp.setSize(w, ((ResizableComponent) comp).getHeightFor(w));
				comp.invalidate();
			} else if (comp instanceof Port) {
				// Skip the Port; it gets the remaining height in componentResized
			} else {
				Dimension d = comp.getPreferredSize();
				height += d.height;
				d.width = w;
				comp.setSize(d);
				comp.invalidate();
			}
		}
		return height;
	}

	/**
	 * Unlike layoutHeightFirst, this also measures the port by its preferred height. A
	 * ResizableComponent with ownWidth chooses its own width for w.
	 */
	public final int layoutAndMeasure(int w) {
		int height = 0;
		for (int i = 0; i < components.size(); i++) {
			Component comp = (Component) components.elementAt(i);
			if (comp instanceof ResizableComponent) {
				ResizableComponent rc = (ResizableComponent) comp;
				height += rc.getHeightFor(w);
				rc.setSize(rc.ownWidth ? rc.getWidthFor(w) : w, rc
						.getHeightFor(w));
				rc.invalidate();
			} else {
				Dimension d = comp.getPreferredSize();
				height += d.height;
				d.width = w;
				comp.setSize(d);
				comp.invalidate();
			}
		}
		return height;
	}

	public final void componentResized(ComponentEvent e) {
		Dimension superSize = getSize();
		Insets insets = getInsets();
		superSize.width -= (insets.left + insets.right);
		superSize.height -= (insets.top);
		superSize.height -= insets.bottom;

		int w = superSize.width;

		int height = layoutHeightFirst(w);

		// The port gets the height left over. For example, an inner height of 400 with 150 used by
		// the other components leaves 250 for the port.
		port.setSize(w, superSize.height - height);

		Point pos = new Point(insets.left, insets.top);
		for (int i = 0; i < components.size(); i++) {
			// Each component is placed directly below the one before it, in the order addComponent
			// gave them.
			Component comp = (Component) componentByIndex.get(new Integer(i));
			comp.setLocation(pos);
			pos.y += comp.getSize().height;
			comp.invalidate();
		}
		validate();
	}

	public final void pack() {
		if (port == null) {
			System.err.println("No port in pack of " + this);
		}
		Insets insets = getInsets();
		// Width comes from the port's preferred width; height is the summed height of all
		// components.
		int w = port.preferredSize.width;

		int h = layoutAndMeasure(w);

		Dimension old = getSize();
		setSize(w + insets.left + insets.right,
				h + insets.top + insets.bottom);

		// setSize fires no resize event when the size does not change, so the layout is rerun by
		// hand.
		if (old.equals(getSize()))
			componentResized(null);
	}

	public final void addComponent(Component c) {
		if (c instanceof Port) {
			if (port == null)
				port = (Port) c;
			else
				System.err.println("ERROR: Adding a second port "
						+ c + " to " + this);
		}
		components.addElement(c);
		// The insertion position is the key for both lookup tables.
		final Integer i = new Integer(components.size() - 1);
		indexByComponent.put(c, i);
		componentByIndex.put(i, c);
		super.add(c);
	}

	public LayoutFrame(String s) {
		super(s);
		setLayout(null);
		addComponentListener(this);
	}

	public final void refreshLayout() {
		componentResized(null);
	}

	public final Component add(Component comp) {
		System.err.println("DNUA " + comp + " for LWFrame "
				+ this);
		return comp;
	}

	public final void update(Graphics g) {
		paint(g);
	}
}
