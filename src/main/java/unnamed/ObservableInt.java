/*
 * A set with the current int is ignored unless alwaysNotify is true; constructors set the value
 * before the name, while no observer can exist yet.
 */
package unnamed;

import java.util.Observable;

/** Observable holder of an int value that notifies its observers on change. */
public class ObservableInt extends Observable implements ObservableValue {
  public int value;
  public boolean alwaysNotify=false;
  public String  name;

  public final  String  getName() { return name;}
  public final  int     getValue() { return value;}

  /**
   * Synchronized, so concurrent setters cannot interleave the compare, store and notify steps.
   */
  public final synchronized void setValue(int i) { 
    if (i!=value || alwaysNotify) {
      this.value = i;
      setChanged();
      notifyObservers();
    }
  }

  public ObservableInt(String name, int initVal, boolean always) {
    this.alwaysNotify=always;
    setValue(initVal);
    this.name = name;
  }

  public ObservableInt(String name, int initVal) {
    setValue(initVal);
    this.name = name;
  }
}
