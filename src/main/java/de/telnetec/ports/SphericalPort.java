package de.telnetec.ports;

/** A spherical view. This program has none; PostScriptWriter gives such views a margin. */
public interface SphericalPort {
}
