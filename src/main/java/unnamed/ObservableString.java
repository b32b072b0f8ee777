/*
 * Object holder whose setValue compares by reference, so an equal but distinct object, such as a
 * new String with the same text, still notifies observers.
 */
package unnamed;

import java.util.Observable;

/** Like ObservableInt, but holding an object value. */
public class ObservableString extends Observable implements ObservableValue {
  public Object value;
  public String name;
  public boolean alwaysNotify = false;

  public final String getName() { return name;}

  public final void setValue(Object o) {
    if(o == value && !alwaysNotify) return;
    this.value = o;
    setChanged();
    notifyObservers();
  }

  public ObservableString(String name) {
    setValue(null);
    this.name = name;
  }

  public ObservableString(String name, boolean always) {
    alwaysNotify=always;
    // Notifies only when always is true.
    setValue(null);
    this.name = name;
  }
}
