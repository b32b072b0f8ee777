package unnamed;

import de.telnetec.Cindy;

/** A labelled element that can be attached to a Cindy instance. */
public interface Element extends ObservableValue {

  /** The label of that element. */
  String getLabel();

  /** Couples this element to the given Cindy instance. */
  void attach(final Cindy cindy);
}
