package de.telnetec.ports;

/** A hyperbolic view. This program has none; PostScriptWriter gives such views a margin. */
public interface HyperbolicPort {
}
