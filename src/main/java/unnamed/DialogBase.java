package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Dialog;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Observable;
import java.util.Observer;

/** A dialog with sliders tied to ObservableInts. */
public class DialogBase extends Dialog {

	public DialogBase(Frame owner) {
		super(owner);
	}

	/** Adds to c a slider from min to max in the colour given, tied to value both ways. */
	public final void addSlider(Container c, final ObservableInt value, int min, int max, Color color, boolean vertical) {
		final Scrollbar bar = new Scrollbar(vertical ? Scrollbar.VERTICAL : Scrollbar.HORIZONTAL, value.value, 1, min, max + 1);
		bar.setBackground(color);
		bar.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				value.setValue(bar.getValue());
			}
		});
		value.addObserver(new Observer() {
			public void update(Observable o, Object arg) {
				bar.setValue(value.value);
			}
		});
		c.add("Cn", bar);
	}
}
