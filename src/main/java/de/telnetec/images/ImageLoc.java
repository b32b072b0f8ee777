package de.telnetec.images;

/** The images of the program lie beside this class; ImageLoader loads them through it. */
public class ImageLoc {
}
