package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Hashtable;

/**
 * Lays a dialog's components out in rows, by the constraint each is added with: "c" the component
 * at its preferred size, "C" the component stretched over the row's free width, "*" a space that
 * shares the free width, "+" a fixed gap, "n" the row ends after this component. For example
 * "*c*" and then "c*n" spread two buttons evenly over a row.
 */
public class DialogLayout implements LayoutManager {
	public static final int GAP = 8;
	public Hashtable constraints = new Hashtable();

	public final void addLayoutComponent(String name, Component c) {
		constraints.put(c, name);
	}

	public final void removeLayoutComponent(Component c) {
		constraints.remove(c);
	}

	public final Dimension preferredLayoutSize(Container parent) {
		return layout(parent, false);
	}

	public final Dimension minimumLayoutSize(Container parent) {
		return layout(parent, false);
	}

	public final void layoutContainer(Container parent) {
		layout(parent, true);
	}

	/** Gives the size the rows need and, when place, sets the components' bounds. */
	public final Dimension layout(Container parent, boolean place) {
		Insets in = parent.getInsets();
		int count = parent.getComponentCount(), y = in.top + GAP / 2, maxWidth = 0;
		for (int start = 0, end; start < count; start = end + 1) {
			int natural = 0, height = 0, stars = 0, stretch = 0;
			for (end = start;; end++) {
				Component c = parent.getComponent(end);
				String s = (String) constraints.get(c);
				natural += c.getPreferredSize().width;
				height = Math.max(height, c.getPreferredSize().height);
				for (int i = 0; i < s.length(); i++) {
					stars += s.charAt(i) == '*' ? 1 : 0;
					stretch += s.charAt(i) == 'C' ? 1 : 0;
					natural += s.charAt(i) == '+' ? GAP : 0;
				}
				if (s.indexOf('n') >= 0 || end == count - 1)
					break;
			}
			maxWidth = Math.max(maxWidth, natural);
			int free = parent.getSize().width - in.left - in.right - GAP - natural, x = in.left + GAP / 2;
			for (int k = start; place && k <= end; k++) {
				Component c = parent.getComponent(k);
				String s = (String) constraints.get(c);
				Dimension d = c.getPreferredSize();
				for (int i = 0; i < s.length(); i++) {
					char ch = s.charAt(i);
					x += ch == '*' ? free / stars : ch == '+' ? GAP : 0;
					if (ch == 'c' || ch == 'C') {
						int w = d.width + (ch == 'C' && stars == 0 ? free / stretch : 0);
						c.setBounds(x, y + (height - d.height) / 2, w, d.height);
						x += w;
					}
				}
			}
			y += height + GAP / 2;
		}
		return new Dimension(maxWidth + in.left + in.right + GAP, y + in.bottom);
	}
}
