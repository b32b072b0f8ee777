/*
 * Non-modal dialog that edits a ColorSource's color with three sliders from 0 to 255 and shows the
 * result in a preview. The dialog observes every slider, so any slider change rebuilds the color
 * and pushes it to the source and to the preview. setSource copies the source's color into the
 * sliders with updating raised, then applies the color once.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

public final class ColorChooserDialog extends DialogBase implements Serializable,
		Observer {
	public ColorPreview preview;
	public ObservableInt redSlider = new ObservableInt("red", 0, true),
			greenSlider = new ObservableInt("green", 0, true),
			blueSlider = new ObservableInt("blue", 0, true);

	/**
	 * While true, applyColor does nothing, so the slider writes made by setSource do not each push
	 * a partly loaded color.
	 */
	public boolean updating = false;

	public final void update(Observable o, Object what) {
		applyColor();
	}

	public final void applyColor() {
		if (updating)
			return;
		Color c = new Color(redSlider.getValue(), greenSlider.getValue(),
				blueSlider.getValue());
		source.setColor(c);
		preview.setColor(c);
	}

	public final void setSource(ColorSource target) {
		source = target;
		updating = true;
		Color color = source.getColor();
		redSlider.setValue(color.getRed());
		greenSlider.setValue(color.getGreen());
		blueSlider.setValue(color.getBlue());
		updating = false;
		// Once the guard is lowered, one apply sends the fully loaded color to the preview and
		// back to the source.
		applyColor();
	}

	public ColorSource source;

	public ColorChooserDialog() {
		super(ImageLoader.frame);
		redSlider.addObserver(this);
		greenSlider.addObserver(this);
		blueSlider.addObserver(this);
		setModal(false);
		setTitle(Localization.get("colorChooserTitle"));
		setLayout(new DialogLayout());
		addNotify();

		addPreviewTo(this, Color.red);

		super.addSlider(this, redSlider, 0, 255,
				Color.red, false);
		super.addSlider(this, greenSlider,
				0, 255, Color.green, false);
		super.addSlider(this, blueSlider,
				0, 255, Color.blue, false);

		pack();
		setResizable(false);
		addWindowListener(Listeners.defaultListener);
		show();
	}

	public final void addPreviewTo(Container dlg, Color c) {
		preview = new ColorPreview();
		preview.setColor(c);
		dlg.add("Cn", preview);
	}
}
