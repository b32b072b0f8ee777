package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

/** A row of components that wraps to further rows when the width is too small, as a tool bar. */
public class ResizableComponent extends Container {
	/** Whether LayoutFrame.pack gives it its own width rather than the frame's. */
	public boolean ownWidth;

	public ResizableComponent() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
	}

	/** The height the rows need at width w. */
	public final int getHeightFor(int w) {
		int x = 2, rowHeight = 0, height = 2;
		for (int i = 0; i < getComponentCount(); i++) {
			Dimension d = getComponent(i).getPreferredSize();
			if (x > 2 && x + d.width + 2 > w) {
				height += rowHeight + 2;
				x = 2;
				rowHeight = 0;
			}
			x += d.width + 2;
			rowHeight = Math.max(rowHeight, d.height);
		}
		return height + rowHeight + 2;
	}

	/** The width of all components in one row, at most w. */
	public final int getWidthFor(int w) {
		int x = 2;
		for (int i = 0; i < getComponentCount(); i++)
			x += getComponent(i).getPreferredSize().width + 2;
		return Math.min(x, w);
	}
}
