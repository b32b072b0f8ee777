package de.telnetec.geometry;

/** The geometry a document's constructions live in; this program has the Euclidean plane only. */
public class Geometry {
}
