package unnamed;

/** A registry to which objects can be added and from which they can be removed. */

public interface Registry {
  /** Adds a given object to the registry.
  * @param o defines the new object that should be added to the registry */
  void add(Object o);

  /** Removes a given object in the registry.
  * @param o defines the object that should be removed in the registry*/
  void remove(Object o);

  /** Checks wether an object is a member of this registry.
  * @param o object tested for acceptance in this registry
  * @return whether the given object is accepted in this registry */
  boolean accepts(Object o);
}
