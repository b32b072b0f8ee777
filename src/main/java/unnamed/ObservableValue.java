/*
 * Contract for values that can report a name string.
 */
package unnamed;

public interface ObservableValue {
    String getName();
}
