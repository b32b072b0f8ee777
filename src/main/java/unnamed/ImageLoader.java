/*
 * Loads images from class-path resources located relative to a class loaded by name on first use,
 * then blocks until each image is loaded through one shared MediaTracker. In applet mode the
 * resource bytes are read from a stream and decoded; otherwise the toolkit loads from the resource
 * URL. Only getCachedImage stores results in imageCache, and getDarkImage goes through that cache
 * with a prefixed file name.
 */
package unnamed;

import de.telnetec.Cindy;

import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class ImageLoader {
  public static Frame frame;
  public static MediaTracker mediaTracker;
  public static Hashtable imageCache=new Hashtable();
  public static Class imageLoaderClass;

  static {
    Toolkit.getDefaultToolkit();
  }
  
  public static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }      
  public static Image loadImage(String path ) {
    Image i;

    i = (Image)imageCache.get(path);
    if(i != null) return i;

    if (mediaTracker == null) {
      // Created only once, bound to whatever frame holds at that first call.
      mediaTracker = new MediaTracker(frame);
    }      
  
    if (Cindy.isApplet) {
      try {
        InputStream in; 
        if(imageLoaderClass == null) 
          imageLoaderClass = loadClass("de.telnetec.images.ImageLoc");
        in = imageLoaderClass.getResourceAsStream(path);
        byte img[] = in.readAllBytes();
        i=Toolkit.getDefaultToolkit().createImage(img);
        in.close();
      } catch(IOException e) {
        System.err.println("Unable to read image. "+path);
        e.printStackTrace();
      }
    } else {
      i=Toolkit.getDefaultToolkit().getImage(imageLoaderClass != null? imageLoaderClass.getResource(path) : (imageLoaderClass = loadClass("de.telnetec.images.ImageLoc")).getResource(path));
    }
  
    mediaTracker.addImage(i,0);

    try {
      // Waits for every image ever added to the tracker, not only this one.
      mediaTracker.waitForAll();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  
    return i;
  }
  
  public static Image getCachedImage(String f) {
    Image i=(Image)imageCache.get(f);
    if (i!=null) return i;

    i=loadImage(f);
    if (i!=null) imageCache.put(f, i);
    
    return i;
  }

  public static Image getDarkImage(String n) {
    return getCachedImage(toDarkPath(n));
  }
  
  public static String toDarkPath(String n) {
    // Inserts dark- after the last slash, so icons/move.gif becomes icons/dark-move.gif; with no
    // slash the prefix goes in front.
    return n.substring(0, n.lastIndexOf("/")+1)+"dark-"+n.substring(n.lastIndexOf("/")+1);
  }
}
