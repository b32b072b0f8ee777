package unnamed;

/** The value of a measurement that has none. */
public class EmptyValue {
}
