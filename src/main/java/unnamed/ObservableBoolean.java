/*
 * Boolean holder that notifies its observers only when the value changes, or on every set when
 * alwaysNotify is true.
 */
package unnamed;

import java.util.Observable;

public class ObservableBoolean extends Observable implements ObservableValue {
  public boolean value;
  public boolean alwaysNotify=false;
  public String name;
  public final String  getName() { return name;}
  public final void setValue(boolean b) { 
    if (b!=value || alwaysNotify) {
      this.value = b;
      setChanged();
      notifyObservers();
    }
  }

  public ObservableBoolean(String name, boolean initVal, boolean always) { 
    alwaysNotify=always;
    // Runs before any observer can be added, so its notification reaches nobody.
    setValue(initVal); 
    this.name=name;
  }
  public ObservableBoolean(String name, boolean initVal) {
    setValue(initVal); 
    this.name=name;
  }

}
