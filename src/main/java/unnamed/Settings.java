/*
 * Holds the program's settings in one Properties table whose fallback table is the JVM system
 * properties, or an empty table when Cindy.isApplet is set. The static initialiser merges user
 * property files and then built-in defaults through putDefault, which never overwrites a key
 * already visible in the table or its fallback. So the first source to supply a key wins: system
 * properties, then files in directory order, then the hard-coded values. The typed getters parse
 * the stored strings on every call, except getFont, which keeps each built Font in fontCache.
 */
package unnamed;

import de.telnetec.Cindy;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class Settings {
  public static Hashtable fontCache = new Hashtable();
  public static Properties properties;

	static {
    // Outside applets system properties form the fallback layer, so any of them answers a lookup
    // and blocks a default with the same key.
    Properties defaults = Cindy.isApplet ? new Properties() : System.getProperties();
    properties = new Properties(defaults);

    if (!Cindy.isApplet) {
      // Order matters: a key from an earlier directory is kept when a later file repeats it. A
      // null directory, such as an unset install property, makes File look for the bare file name
      // relative to the working directory.
      loadUserProperties(System.getProperty("user.dir"));
      loadUserProperties(System.getProperty("user.home"));
      loadUserProperties(System.getProperty("lax.root.install.dir"));
      loadUserProperties(System.getProperty("java.home"));
      
      fontCache.clear();
    }

    // Menu definitions are single strings of ';'-separated entries, each a class name with a
    // parenthesised argument list or the literal null.
    putDefault(properties, "cinderella.exercise.menu", 
               "de.telnetec.modes.Move();"+
               "de.telnetec.modes.SingleAdd();"+
               "de.telnetec.modes.MultiAdd(de.telnetec.algorithms.Join);"+
               "de.telnetec.modes.SemiMultiAdd(de.telnetec.algorithms.Through);"+
               "de.telnetec.modes.MultiAdd(de.telnetec.algorithms.Parallel);"+
               "de.telnetec.modes.MultiAdd(de.telnetec.algorithms.Orthogonal);"+
               "de.telnetec.modes.MultiAddParameter(de.telnetec.algorithms.LineByFixedAngle);"+
               "de.telnetec.modes.MultiAdd(de.telnetec.algorithms.CircleMP);"+
               "de.telnetec.modes.SemiMultiAdd(de.telnetec.algorithms.CircleByRadius);"+
               "de.telnetec.modes.MultiAddParameter(de.telnetec.algorithms.CircleByFixedRadius);"+
               "de.telnetec.modes.MultiAdd(de.telnetec.algorithms.Mid);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.Center);"+
               "de.telnetec.modes.DefineAngularBisector();"+
               "de.telnetec.modes.DefineCompass();"+
               "de.telnetec.modes.DefineReflection();"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.CircleBy3);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.ConicBy5);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.PolarPoint);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.PolarLine);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.Join);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.Meet);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.Parallel);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.Orthogonal);"+
               "de.telnetec.modes.DefineAngle();"+
               "de.telnetec.modes.DefineMeasure();"+
               "de.telnetec.modes.DefineLocus();"+
               "de.telnetec.actions.Undo();"+
               "de.telnetec.actions.GiveHint();"+
               "de.telnetec.actions.Restart()");

    // A shorter subset of the full exercise menu above.
    putDefault(properties, "cinderella.exercise.menu.default",
               "de.telnetec.modes.Move();"+
               "de.telnetec.modes.SingleAdd();"+
               "de.telnetec.modes.MultiAdd(de.telnetec.algorithms.Join);"+
               "de.telnetec.modes.DefineCompass();"+
               "de.telnetec.actions.Undo();"+
               "de.telnetec.actions.GiveHint();"+
               "de.telnetec.actions.Restart()");

    putDefault(properties, "cinderella.file.menu", 
               "de.telnetec.actions.Reset();"+
               "de.telnetec.actions.Load();"+
               "de.telnetec.actions.Dump();"+
               "de.telnetec.actions.DumpAs();"+
               "null;"+
               "de.telnetec.actions.ExportHTML();"+
               "de.telnetec.actions.EditExercise();"+
               "null;"+
               "de.telnetec.actions.Print()");

    putDefault(properties, "cinderella.help.menu", 
               "de.telnetec.actions.Help();"+
               "de.telnetec.actions.Contents();"+
               "null;"+
               "de.telnetec.actions.About();"+
               "de.telnetec.actions.Home()");

    putDefault(properties, "cinderella.edit.menu", 
               "de.telnetec.actions.Undo();"+
               "de.telnetec.actions.Redo();"+
               "null;"+
               "de.telnetec.actions.SelectAll();"+
               "de.telnetec.actions.SelectPoints();"+
               "de.telnetec.actions.SelectLines();"+
               "de.telnetec.actions.SelectConics();"+
               "de.telnetec.actions.SelectNone();"+
               "de.telnetec.actions.Delete()");

    // Flags are stored as t or f and read through getBooleanOr, which looks only at the leading
    // letters.
    putDefault(properties, "cinderella.ps.available", "t");
    putDefault(properties, "cinderella.ps.previewer", "gv %s");

    putDefault(properties, "cinderella.tooltip.time", !Cindy.isApplet ? "1000" : "0");

    putDefault(properties, "cinderella.geometry.available", "t");
    putDefault(properties, "cinderella.double-buffer", "t");
    putDefault(properties, "cinderella.fullformatmenu", "t");

    putDefault(properties, "cinderella.views.euclidean.available", "t");
    putDefault(properties, "cinderella.views.euclidean.polar.available", "t");
    putDefault(properties, "cinderella.views.spherical.available", "t");
    putDefault(properties, "cinderella.views.spherical.polar.available", "t");
    putDefault(properties, "cinderella.views.hyperbolic.available", "t");
    putDefault(properties, "cinderella.views.text.available", "t");
    putDefault(properties, "cinderella.views.console.available", "t");
    putDefault(properties, "cinderella.exercises.link.available", "f");

    // Each font is described by four keys under one prefix (.name, .size, .bold, .italic), the
    // layout that getFont and getPostScriptFont read.
    putDefault(properties, "cinderella.dialog.font.name", "sansserif");
    putDefault(properties, "cinderella.dialog.font.size", "12");
    putDefault(properties, "cinderella.dialog.font.bold", "false");
    putDefault(properties, "cinderella.dialog.font.italic", "false");

    putDefault(properties, "cinderella.tooltip.font.name", "sansserif");
    putDefault(properties, "cinderella.tooltip.font.size", "10");
    putDefault(properties, "cinderella.tooltip.font.bold", "false");
    putDefault(properties, "cinderella.tooltip.font.italic", "false");

    putDefault(properties, "cinderella.text.font.name", "sansserif");
    putDefault(properties, "cinderella.text.font.size", "12");
    putDefault(properties, "cinderella.text.font.bold", "false");
    putDefault(properties, "cinderella.text.font.italic", "false");

    putDefault(properties, "cinderella.textview.font.name", "sansserif");
    putDefault(properties, "cinderella.textview.font.size", "12");
    putDefault(properties, "cinderella.textview.font.bold", "false");
    putDefault(properties, "cinderella.textview.font.italic", "false");

    // This font alone defaults to serif, bold and italic; its flags use t where the others use
    // false, and getBooleanOr reads both by prefix.
    putDefault(properties, "cinderella.label.font.name", "serif");
    putDefault(properties, "cinderella.label.font.size", "12");
    putDefault(properties, "cinderella.label.font.bold", "t");
    putDefault(properties, "cinderella.label.font.italic", "t");

		// The main menu list; it adds sequence, area, text, animation, segment and select entries
		// that are not in the full exercise menu.
		putDefault(properties, "cinderella.menu", 
               "de.telnetec.modes.Move();"+
               "de.telnetec.modes.SingleAdd();"+
               "de.telnetec.modes.MultiAdd(de.telnetec.algorithms.Join);"+
               "de.telnetec.modes.SemiMultiAdd(de.telnetec.algorithms.Through);"+
               "de.telnetec.modes.MultiAdd(de.telnetec.algorithms.Parallel);"+
               "de.telnetec.modes.MultiAdd(de.telnetec.algorithms.Orthogonal);"+
               "de.telnetec.modes.MultiAddParameter(de.telnetec.algorithms.LineByFixedAngle);"+
               "de.telnetec.modes.MultiAdd(de.telnetec.algorithms.CircleMP);"+
               "de.telnetec.modes.SemiMultiAdd(de.telnetec.algorithms.CircleByRadius);"+
               "de.telnetec.modes.MultiAddParameter(de.telnetec.algorithms.CircleByFixedRadius);"+
               "de.telnetec.modes.MultiAdd(de.telnetec.algorithms.Mid);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.Center);"+
               "de.telnetec.modes.DefineAngularBisector();"+
               "de.telnetec.modes.DefineCompass();"+
               "de.telnetec.modes.DefineReflection();"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.CircleBy3);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.ConicBy5);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.PolarPoint);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.PolarLine);"+
               "de.telnetec.modes.DefineSequence(de.telnetec.algorithms.Poly);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.Join);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.Meet);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.Parallel);"+
               "de.telnetec.modes.Define(de.telnetec.algorithms.Orthogonal);"+
               "de.telnetec.modes.DefineMeasure();"+
               "de.telnetec.modes.DefineAngle();"+
               "de.telnetec.modes.DefineArea(de.telnetec.algorithms.Area);"+
               "de.telnetec.modes.AddText();"+
               "de.telnetec.modes.DefineLocus();"+
               "de.telnetec.modes.AnimationMode();"+
               "de.telnetec.modes.MultiAdd(de.telnetec.algorithms.Segment);"+
               "de.telnetec.modes.Select()"
              );

    if(!Cindy.isApplet){
      String pwd = System.getProperty("lax.user.dir");
      // The default directory comes from lax.user.dir when it is set and non-empty, otherwise from
      // user.dir, and is made absolute in both cases.
      if(pwd != null && !pwd.equals(""))
        putDefault(properties, "cinderella.defaultDir", new File(pwd).getAbsolutePath());
      else
        putDefault(properties, "cinderella.defaultDir", new File(System.getProperty("user.dir")).getAbsolutePath());
    
      if(System.getProperty("os.name").startsWith("Mac"))
        putDefault(properties, "cinderella.help", "file://"+System.getProperty("user.dir")+Localization.getPath("root"));
      else {
        String installer_root = System.getProperty("lax.root.install.dir");
        if(installer_root != null && !installer_root.equals("") && !installer_root.startsWith("."))
          putDefault(properties, "cinderella.help","file://"+installer_root+Localization.getPath("root"));
        else
          putDefault(properties, "cinderella.help", "file://"+System.getProperty("user.dir")+Localization.getPath("root"));
      }

      // Same install-directory test as for help, but the fallback here is a fixed relative
      // document path under user.dir rather than a localised one.
      String install_root = System.getProperty("lax.root.install.dir");
      if(install_root != null && !install_root.equals("") && !install_root.startsWith("."))
        putDefault(properties, "cinderella.exercises","file://"+install_root+Localization.getPath("exerciseRoot"));
      else
        putDefault(properties, "cinderella.exercises","file://"+System.getProperty("user.dir")+"/Documentation/Publisher/AufgabenSammlung/index.htm");
    }
  }

  /**
   * The check goes through the fallback chain too, so a key present only in system properties is
   * never copied in; a null value would make Hashtable.put throw.
   */
  public static void putDefault(Properties p, String key, String value){
    if(p.getProperty(key)==null)p.put(key,value);
  }
  
  /**
   * propertyNames also lists keys from d's own fallback table, and getProperty resolves them, so
   * nested defaults are merged as well.
   */
  public static void putAllDefaults(Properties p, Properties d){
    Enumeration e = d.propertyNames();
    while(e.hasMoreElements()){
      String h=(String)e.nextElement();
      putDefault(p, h, d.getProperty(h));
    }
  }
  
  /**
   * Nothing happens if the file is missing or unreadable; a load failure is swallowed, so no key
   * from that file is merged, while a successful load is reported on standard error.
   */
  public static void loadPropertiesFile(String dir, String name) {
    File p=new File(dir, name);
    if(p.canRead()){
      try (FileInputStream in = new FileInputStream(p)) {
        Properties user = new Properties();
        user.load(in);

        putAllDefaults(properties, user);
        System.err.println("properties read from "+dir+"/"+name);
      } catch (Exception e) {
      }
    }
  }
  
  public static void loadUserProperties(String dir) {
    // The file name is taken from the system property whose key equals the default file name, when
    // that property is set and non-empty.
    String propName=System.getProperty("cinderella.properties");
    if(propName == null || propName.equals(""))
      propName = "cinderella.properties";
    loadPropertiesFile(dir, propName);
  }
  
  /**
   * Builds a PostScript font-selection command. An explicit name.ps property wins; otherwise the
   * Font from getFont is mapped by exact family name and style to a standard base font, with
   * unknown families falling back to Times. Example: serif, bold, italic, size 12 gives
   * /Times-BoldItalic findfont 12.0 scalefont setfont, the size printed as a double. The size
   * default here is 12, while getFont uses 14.
   */
  public static String getPostScriptFont(String name) {
    String fn = getProperty(name+".ps");
    if (fn==null) {
      Font   f = getFont(name);
      String n = f.getName();
      boolean b = f.isBold();
      boolean i = f.isItalic();
      if (n.equals("serif") || n.equals("times")) {
        if (!b && !i) fn="Times-Roman"; 
        if (b && !i) fn="Times-Bold"; 
        if (!b && i) fn="Times-Italic"; 
        if (b && i)  fn="Times-BoldItalic"; 
      } else
        if (n.equals("sansserif") || n.equals("helvetica")) {
          if (!b && !i) fn="Helvetica"; 
          if (b && !i) fn="Helvetica-Bold"; 
          if (!b && i) fn="Helvetica-Oblique"; 
          if (b && i)  fn="Helvetica-BoldOblique"; 
        } else 
          if (n.equals("courier") || n.equals("monospace")) {
            if (!b && !i) fn="Courier"; 
            if (b && !i) fn="Courier-Bold"; 
            if (!b && i) fn="Courier-Oblique"; 
            if (b && i)  fn="Courier-BoldOblique"; 
          } else {
            if (!b && !i) fn="Times-Roman"; 
            if (b && !i) fn="Times-Bold"; 
            if (!b && i) fn="Times-Italic"; 
            if (b && i)  fn="Times-BoldItalic"; 
          }
    }  
    return "/"+fn+" findfont "+getDoubleOr(name+".size", 12)+" scalefont setfont";
  }
  
  /**
   * Style bits are ORed, so bold plus italic gives Font.BOLD|Font.ITALIC; a missing name gives
   * sansserif and a missing size 14. Once cached under the prefix, the font ignores later property
   * changes.
   */
  public static Font getFont(String name) {
    Object fo = fontCache.get(name);
    if (fo != null)
      return (Font)fo;

    Font f=new Font(getPropertyOr(name+".name",    "sansserif"),
                    (getBoolean(name+".bold") ? Font.BOLD : 0) |
                    (getBoolean(name+".italic") ? Font.ITALIC : 0),
                    getIntOr(name+".size",   14));
    fontCache.put(name, f);
    return f;
  }

  /**
   * After lowercasing, prefixes are tested in order: f, n and of mean false before y, t, o and j
   * mean true, so off is false but on is true. Anything else is read as a number, nonzero meaning
   * true; unparseable text counts as 0 and gives false. A missing key returns b.
   */
  public static boolean getBooleanOr(String s, boolean b) {
    String p = getProperty(s);

    if (p==null) return b;
    p=p.toLowerCase();
    
    if (p.startsWith("f") || p.startsWith("n") || p.startsWith("of")) return false;
    
    if (p.startsWith("y") ||
        p.startsWith("t") ||
        p.startsWith("o") ||
        p.startsWith("j")) return true;

    return getDouble(s) != 0;
  }

  public static boolean getBoolean(String s) {
    return getBooleanOr(s, false);
  }

  /**
   * Expects three parts split at the first and last comma. Integer parts use the 0–255 Color
   * constructor; if parsing or that constructor fails, the parts are retried as floats in 0–1,
   * e.g. 0.5,0.5,1. Example: 300,0,0 fails both ways and returns defaultColor, and with only one
   * comma the middle substring is invalid, so the outer catch returns the default.
   */
  public static Color getColor(String s, Color defaultColor) {
    try {
      String p = getProperty(s);
      if (p!=null && p.indexOf(',')!=-1) {
        String x=p.substring(0, p.indexOf(','));
        String y=p.substring(p.indexOf(',')+1, p.lastIndexOf(','));
        String z=p.substring(p.lastIndexOf(',')+1);
        try {
          int r=Integer.valueOf(x).intValue();
          int g=Integer.valueOf(y).intValue();
          int b=Integer.valueOf(z).intValue();
          return new Color(r,g,b);
        } catch (Exception ex2) {
          try {
            double r=Double.valueOf(x).doubleValue();
            double g=Double.valueOf(y).doubleValue();
            double b=Double.valueOf(z).doubleValue();
            return new Color((float)r,(float)g,(float)b); 
          } catch (Exception ex) {
            return defaultColor;
          }
        }
      } else 
        return defaultColor;
          
    } catch (Exception ex2) { 
      return defaultColor;
    }
  }
  
  /**
   * A missing key makes Double.valueOf throw on null, which the catch turns into d, as it does for
   * unparseable text.
   */
  public static double getDoubleOr(String s, double d) {
    try {
      return Double.valueOf(getProperty(s)).doubleValue();
    } catch (Exception ex) {
      return d;
    }
  }

  public static double getDouble(String s) {
    return getDoubleOr(s, 0.0D);
  }

  /**
   * Falls back to a double parse truncated toward zero, so 12.7 gives 12; only when that also
   * fails is i returned.
   */
  public static int getIntOr(String s, int i) {
    try {
      return Integer.valueOf(getProperty(s)).intValue();
    } catch (Exception ex) {
      return (int)getDoubleOr(s, i);
    }
  }

  public static int getInt(String s) {
    return getIntOr(s, 0);
  }

  /** Returns the property with each occurrence of f replaced by v. */
  public static String getPropertyReplaced(String key, String f, String v) {
    if (f==null || f.length()==0) return getProperty(key);

    // A missing key uses f itself as the text, so the result is then just v.
    String s=getPropertyOr(key, f);

    int i=0;
    // Each pass rebuilds s with the first match at or after i replaced, then advances i by
    // v.length()-f.length()+1 from its old value. Example: s a%b%, f %, v xy: the match at 1 gives
    // axyb% with i 2, the match at 4 gives axybxy with i 4, then no match remains.
    while ((i=s.indexOf(f, i))!=-1) {
      StringBuffer b=new StringBuffer();
      b.append(s.substring(0, s.indexOf(f, i)));
      b.append(v);
      b.append(s.substring(s.indexOf(f, i)+f.length()));
      i=i+(v.length()-f.length()+1);
      s=b.toString();
    }
    return s;
  }

  public static String getPropertyOr(String key, String defaultValue) {
    // Both lookups go through the fallback table, so outside applets any system property is
    // visible here too.
    return properties.getProperty(key, defaultValue);
  }

  public static String getProperty(String key) {
    return properties.getProperty(key);
  }
    
}
