/*
 * Writes a drawing view out as an Encapsulated PostScript file through static state, and also
 * holds and drives two sets of four drawing layers for on-screen painting and hit testing. An
 * export runs openFile, setPort, writeDocument and closeFile in that order. openFile sets the
 * shared PrintWriter and title. setPort copies the view's size, offset and a margin into static
 * fields. writeDocument emits the header, lets the port write its figure through the static
 * drawing methods, then writes the trailer. Those drawing methods turn view coordinates into page
 * coordinates with formatPoint and formatNumber, and they emit operators such as setlw, fillit,
 * pointfill and rgbalpha, which exist only once writeHeader has defined them. The instance methods
 * walk frontLayers and backLayers by index for painting and upkeep, and search the front layers
 * from the top for hit tests.
 */
package unnamed;

import de.telnetec.geometry.PGElement;
import de.telnetec.ports.EuclideanPort;
import de.telnetec.ports.HyperbolicPort;
import de.telnetec.ports.SphericalPort;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public final class PostScriptWriter {
    /**
     * Blank border in points on each side of the view; setPort sets it to 20 for spherical and
     * hyperbolic ports and 0 otherwise, and the header, formatPoint and drawPageBox all add it in.
     */
    public static int margin;
    /**
     * Destination of every print and println call; openFile must set it before any output, and
     * closeFile flushes and closes it.
     */
    public static PrintWriter out;
    /**
     * Name of the opened file, written into the %%Title line of the header.
     */
    public static String fileName;
    /**
     * View being exported; writeHeader reads its class name and colour scheme, writeDocument calls
     * its writePostScript, and its type picks the margin and the clip outset.
     */
    public static EditPort port;
    /**
     * Size of the view in points without margin, copied by setPort; the bounding box, the page box
     * and the hatch loops of myfill are derived from it.
     */
    public static int pageWidth;
    public static int pageHeight;
    /**
     * View offset plus margin; formatPoint adds these to every coordinate.
     */
    public static int originX;
    public static int originY;
    /**
     * Written into the header as /mode, which selects the PostScript rgb and fillit procedures;
     * the header's own comments give 0 for colour, 1 for gray and 2 for black and white.
     */
    public static int drawMode;
    /**
     * Four layers indexed 0 to 3, created by the one-argument constructor; the find methods search
     * only these, from index 3 down.
     */
    public Layer[] frontLayers;
    public Layer[] backLayers;
    public EditPort view;

    /**
     * setlw is defined in the header: inside a background block in mode 2 it multiplies the width
     * by opaque and switches to the dashed pattern before calling setlinewidth.
     */
    public static void setLineWidth(double width) {
        PostScriptWriter.println(PostScriptWriter.formatNumber(width) + " setlw");
    }

    /**
     * The fill is wrapped in gsave and grestore, so anything it changes in the graphics state is
     * undone before the next output.
     */
    public static void fillPolygon(double[] xs, double[] ys, int from, int to) {
        PostScriptWriter.println("gsave");
        PostScriptWriter.appendPolyline(xs, ys, from, to);
        PostScriptWriter.println("fill newpath");
        PostScriptWriter.println("grestore");
    }

    /**
     * Passes count as the end index, so vertices 0 to count-1 take part.
     */
    public static void fillPolygon(double[] xs, double[] ys, int count) {
        PostScriptWriter.fillPolygon(xs, ys, 0, count);
    }

    /**
     * fillit is eofill in modes 0 and 1, so self-crossing polygons follow the even-odd rule, and
     * it is the hatching myfill in mode 2; myfill sets an even-odd clip, which the grestore here
     * removes again so later drawing is not confined to this polygon.
     */
    public static void fillPolygonByMode(double[] xs, double[] ys, int from, int to) {
        PostScriptWriter.println("gsave");
        PostScriptWriter.appendPolyline(xs, ys, from, to);
        PostScriptWriter.println("fillit newpath");
        PostScriptWriter.println("grestore");
    }

    /**
     * formatPoint flips only the starting point, while the rlineto offsets are in page units, so
     * the rectangle runs right by width and down the page by height; with view y growing downward,
     * (x, y) is the top-left corner.
     */
    public static void fillRectangle(double x, double y, double width, double height) {
        PostScriptWriter.println(PostScriptWriter.formatPoint(x, y) + " moveto");
        PostScriptWriter.println(PostScriptWriter.formatNumber(width) + " 0 rlineto");
        PostScriptWriter.println("0 " + PostScriptWriter.formatNumber(-height) + " rlineto");
        PostScriptWriter.println(PostScriptWriter.formatNumber(-width) + " 0 rlineto");
        PostScriptWriter.println(" closepath fill newpath");
    }

    public static void fillPolygonByMode(double[] xs, double[] ys, int count) {
        PostScriptWriter.fillPolygonByMode(xs, ys, 0, count);
    }

    /**
     * Each vertex becomes scale*x+dx, scale*y+dy before the page transform; for example scale 2
     * and dx 10 turn x 3 into 16.
     */
    public static void strokeTransformedPolyline(double[] xs, double[] ys, int from, int to, int scale, double dx, double dy) {
        PostScriptWriter.appendTransformedPolyline(xs, ys, from, to, scale, dx, dy);
        PostScriptWriter.println("stroke newpath");
    }

    /**
     * Leaves the path open; strokePolygon is the variant that adds the closing edge.
     */
    public static void strokePolyline(double[] xs, double[] ys, int from, int to) {
        PostScriptWriter.appendPolyline(xs, ys, from, to);
        PostScriptWriter.println("stroke newpath");
    }

    public static void strokePolyline(double[] xs, double[] ys, int count) {
        PostScriptWriter.strokePolyline(xs, ys, 0, count);
    }

    /**
     * closepath adds the edge from the last vertex back to the first before stroking.
     */
    public static void strokePolygon(double[] xs, double[] ys, int from, int to) {
        PostScriptWriter.appendPolyline(xs, ys, from, to);
        PostScriptWriter.println("closepath stroke newpath");
    }

    public static void strokePolygon(double[] xs, double[] ys, int count) {
        PostScriptWriter.strokePolygon(xs, ys, 0, count);
    }

    /**
     * Same path shape as appendPolyline, with the scale and offset applied to each vertex before
     * formatPoint.
     */
    public static void appendTransformedPolyline(double[] xs, double[] ys, int from, int to, int scale, double dx, double dy) {
        PostScriptWriter.println(" newpath ");
        PostScriptWriter.println(PostScriptWriter.formatPoint(scale * xs[from] + dx, scale * ys[from] + dy) + " moveto ");
        for (int i = from; i < to; ++i) {
            PostScriptWriter.println(PostScriptWriter.formatPoint(scale * xs[i] + dx, scale * ys[i] + dy) + " lineto ");
        }
    }

    /**
     * Starts a fresh path with moveto at index from, then issues lineto for each index from from
     * up to to-1, so the first lineto repeats the start and index to is not part of the path; from
     * 0 and to 3 give moveto p0, then lineto p0, p1, p2. Index from is read even when from equals
     * to. The caller ends the path with fill, stroke or closepath.
     */
    public static void appendPolyline(double[] xs, double[] ys, int from, int to) {
        PostScriptWriter.println(" newpath ");
        PostScriptWriter.println(PostScriptWriter.formatPoint(xs[from], ys[from]) + " moveto ");
        for (int i = from; i < to; ++i) {
            PostScriptWriter.println(PostScriptWriter.formatPoint(xs[i], ys[i]) + " lineto ");
        }
    }

    /**
     * moveTo and lineTo build a path one piece at a time through formatPoint; the caller emits the
     * painting operator.
     */
    public static void moveTo(double x, double y) {
        PostScriptWriter.println(PostScriptWriter.formatPoint(x, y) + " moveto");
    }

    public static void lineTo(double x, double y) {
        PostScriptWriter.println(PostScriptWriter.formatPoint(x, y) + " lineto");
    }

    /**
     * The whole segment and its stroke go out on one line, with both points passed through
     * formatPoint.
     */
    public static void strokeSegment(double x1, double y1, double x2, double y2) {
        PostScriptWriter.println(PostScriptWriter.formatPoint(x1, y1) + " moveto " + PostScriptWriter.formatPoint(x2, y2) + " lineto stroke");
    }

    public static void strokeSegment(Point2 from, Point2 to) {
        PostScriptWriter.println(PostScriptWriter.formatPoint(from) + " moveto " + PostScriptWriter.formatPoint(to) + " lineto stroke");
    }

    /**
     * A full 0 to 360 degree arc; the radius is in points and does not pass through formatPoint's
     * offset or flip.
     */
    public static void strokeCircle(double x, double y, double radius) {
        PostScriptWriter.println(PostScriptWriter.formatPoint(x, y) + " " + PostScriptWriter.formatNumber(radius) + "  0 360 arc stroke");
    }

    /**
     * Intersects the current clip with the circle; the clip is undone only by a grestore matching
     * an earlier gsave.
     */
    public static void clipCircle(double x, double y, double radius) {
        PostScriptWriter.println(PostScriptWriter.formatPoint(x, y) + " " + PostScriptWriter.formatNumber(radius) + "  0 360 arc clip newpath");
    }

    public static void strokeCircle(Point2 center, double radius) {
        PostScriptWriter.println(PostScriptWriter.formatPoint(center) + " " + PostScriptWriter.formatNumber(radius) + "  0 360 arc stroke");
    }

    /**
     * pointfill takes x, y and radius for arc; inside a background block in mode 2 it first
     * multiplies the radius by opaque, so background points come out smaller.
     */
    public static void fillPoint(Point2 center, double radius) {
        PostScriptWriter.println(PostScriptWriter.formatPoint(center) + " " + PostScriptWriter.formatNumber(radius) + "  pointfill");
    }

    /**
     * Calls a /Col<name><index> procedure that defineColorMap or defineIndexedColor must have
     * written earlier; name fg with index 2 gives Colfg2.
     */
    public static void setNamedColorAlpha(String name, int index, double alpha) {
        PostScriptWriter.println("Col" + name + index + " " + PostScriptWriter.formatNumber(alpha) + " rgbalpha");
    }

    /**
     * color must push three components, as formatRgb output does; rgbalpha blends each with the
     * background component as c*alpha + bg*(1-alpha) and then calls rgb. Red 1, green 0 at alpha
     * 0.5 over a white background give 1 and 0.5. Inside a background block alpha is first
     * multiplied by opaque.
     */
    public static void setColorAlpha(String color, double alpha) {
        PostScriptWriter.println(color + " " + PostScriptWriter.formatNumber(alpha) + " rgbalpha");
    }

    /**
     * Uses setrgbcolor directly, so the colour skips the mode-dependent rgb procedure and prints
     * unchanged in gray and black-and-white modes.
     */
    public static void setColor(String color) {
        PostScriptWriter.println(color + " setrgbcolor");
    }

    /**
     * The PostScript adds the offsets on the stack, x y to y+dy x to x+dx y+dy, after
     * formatPoint's flip, so a positive dy moves text up the page while positive view y points
     * down.
     */
    public static void showText(double x, double y, String text, int dx, int dy) {
        PostScriptWriter.println(PostScriptWriter.formatPoint(x, y) + " " + dy + " add exch " + dx + " add exch moveto (" + PostScriptWriter.escapeString(text) + ") show");
        PostScriptWriter.println("newpath");
    }

    /**
     * Rebuilds the string around each match and resumes searching at the match position plus
     * to.length() minus from.length() plus one. For the one-character patterns escapeString uses,
     * this lands right after the inserted text: a\b with from \ and to \\ becomes a\\b, and the
     * search resumes at 3, so the new backslashes are not matched again.
     */
    public static String replaceAll(String s, String from, String to) {
        int i = 0;
        while ((i = s.indexOf(from, i)) != -1) {
            StringBuffer b = new StringBuffer();
            b.append(s.substring(0, s.indexOf(from, i)));
            b.append(to);
            b.append(s.substring(s.indexOf(from, i) + from.length()));
            i += to.length() - from.length() + 1;
            s = b.toString();
        }
        return s;
    }

    // Escapes backslashes and parentheses so the text can be placed inside a PostScript string literal.
    public static String escapeString(String text) {
        // Backslashes are doubled first; doing that after the parentheses would also double the
        // backslashes just put before them. For example a(b becomes a\(b.
        return PostScriptWriter.replaceAll(PostScriptWriter.replaceAll(PostScriptWriter.replaceAll(text, "\\", "\\\\"), "(", "\\("), ")", "\\)");
    }

    /**
     * Point2 form of showText, with the same stack arithmetic for the offsets.
     */
    public static void showText(Point2 p, String text, int dx, int dy) {
        PostScriptWriter.println(PostScriptWriter.formatPoint(p) + " " + dy + " add exch " + dx + " add exch moveto (" + PostScriptWriter.escapeString(text) + ") show");
        PostScriptWriter.println("newpath");
    }

    /**
     * A PostScript comment runs from % to the end of the line, so the text stays a comment only
     * while it holds no line break.
     */
    public static void writeComment(String comment) {
        PostScriptWriter.println("%" + comment);
    }

    /**
     * Writes the line unchanged, so the caller must supply valid PostScript.
     */
    public static void writeRaw(String line) {
        PostScriptWriter.println(line);
    }

    /**
     * Writing /black after the header overrides the header's own definition for the rest of the
     * file.
     */
    public static void defineBlackColor(Color color) {
        PostScriptWriter.defineNamedColor(color, "black");
    }

    /**
     * Defines /Col<name><index> as a procedure that pushes the three components, ready for
     * setNamedColorAlpha.
     */
    public static void defineIndexedColor(Color color, String name, int index) {
        PostScriptWriter.print("/Col" + name + index + " { ");
        PostScriptWriter.print(PostScriptWriter.formatRgb(color));
        PostScriptWriter.println(" } def");
    }

    /**
     * The colour is stored as a procedure, so every use pushes r g b afresh; background, black and
     * their orig variants in the header depend on this.
     */
    public static void defineNamedColor(Color color, String name) {
        PostScriptWriter.print("/" + name + " { ");
        PostScriptWriter.print(PostScriptWriter.formatRgb(color));
        PostScriptWriter.println(" } def");
    }

    /**
     * Writes one Col<name><i> per colorTable entry, counting from 0, so the index given to
     * setNamedColorAlpha matches the table position; an empty table writes only the comment.
     */
    public static void defineColorMap(Layers layers, String name) {
        PostScriptWriter.writeComment(" Color map for " + name);
        for (int i = 0; i < layers.colorTable.length; ++i) {
            PostScriptWriter.defineIndexedColor(layers.colorTable[i].color, name, i);
        }
    }

    /**
     * Scales each 0 to 255 channel to the 0 to 1 range; 128 becomes 0.50196 and 255 becomes 1.
     */
    public static String formatRgb(Color color) {
        return PostScriptWriter.formatNumber(color.getRed() / 255.0) + " " + PostScriptWriter.formatNumber(color.getGreen() / 255.0) + " " + PostScriptWriter.formatNumber(color.getBlue() / 255.0);
    }

    /**
     * def changes the dictionary rather than the graphics state, so grestore would not undo it;
     * that is why backmode is reset before the grestore.
     */
    public static void endBackground() {
        PostScriptWriter.println("/backmode 0 def grestore");
    }

    /**
     * Sets backmode to 1 inside a new graphics state, which setlw, pointfill and rgbalpha check;
     * it needs a matching endBackground.
     */
    public static void beginBackground() {
        PostScriptWriter.println("gsave /backmode 1 def");
    }

    /**
     * backgroundfill discards the page box when the background is exactly 1 1 1, leaving the page
     * white, and fills it with the background colour otherwise.
     */
    public static void fillBackground() {
        PostScriptWriter.drawPageBox(0);
        PostScriptWriter.println("backgroundfill");
    }

    /**
     * For non-Euclidean ports the clip box extends 3 points past the view on each side, which
     * stays inside their 20-point margin.
     */
    public static void clipToPage() {
        if (port instanceof EuclideanPort) {
            PostScriptWriter.drawPageBox(0);
        } else {
            PostScriptWriter.drawPageBox(3);
        }
        PostScriptWriter.println("clip newpath");
    }

    /**
     * Traces a closed rectangle in translated page coordinates, starting at (margin-outset,
     * margin-outset) and going up, right and back down, then leaves the path for the caller to
     * clip or fill. With margin 20, outset 3 and a 400 by 300 view, it covers x 17 to 423 and y 17
     * to 323.
     */
    public static void drawPageBox(int outset) {
        PostScriptWriter.println((margin - outset) + " " + (margin - outset) + " moveto");
        PostScriptWriter.println("0 " + (pageHeight + 2 * outset) + " rlineto");
        PostScriptWriter.println((pageWidth + 2 * outset) + " 0 rlineto");
        PostScriptWriter.println("0 " + (-pageHeight - 2 * outset) + " rlineto");
        PostScriptWriter.println("closepath");
    }

    /**
     * Needs openFile and setPort first and closeFile afterwards; the port's output falls between
     * the header's gsave and the trailer's grestore and showpage.
     */
    public static void writeDocument() {
        PostScriptWriter.writeHeader();
        port.writePostScript();
        PostScriptWriter.writeTrailer();
    }

    // Converts view coordinates to PostScript coordinates, flipping the y axis.
    public static String formatPoint(double x, double y) {
        // With margin 20, offsets 0 and pageHeight 400, originY is 20, so view y 0 maps to -20 - 0
        // + 400 + 40 = 420 and view y 400 maps to 20; the top of the view lands at the top of the
        // page box.
        return PostScriptWriter.formatNumber(originX + x) + " " + PostScriptWriter.formatNumber(-originY - y + pageHeight + 2 * margin);
    }

    public static String formatPoint(Point2 p) {
        return PostScriptWriter.formatPoint(p.x, p.y);
    }

    /**
     * Writes the EPS comments, then gsave and translate, then settings a reader may edit (mode,
     * origcol, colours, gray weights, opaque, dash, fonts), then procedures built from those
     * settings. Every drawing method relies on names defined here, so this must run after setPort
     * and before any drawing output.
     */
    public static void writeHeader() {
        // Full size with the margin on both sides; a 400 by 300 view with margin 20 gives 440 by
        // 340.
        int width = pageWidth + 2 * margin;
        int height = pageHeight + 2 * margin;
        PostScriptWriter.println("%!PS-Adobe-2.0 EPSF-2.0");
        PostScriptWriter.println("%%Title: " + fileName);
        PostScriptWriter.println("%%Creator: Cinderella Version 1.0");
        PostScriptWriter.println("%%Port: " + port.getClass().getName());
        PostScriptWriter.println("%%CreationDate: " + PostScriptWriter.currentDate());
        PostScriptWriter.println("%%Orientation: Portrait");
        // Centres the box on (297, 420) using integer halves; for 440 by 340 this gives 77 250 517
        // 590, and an odd size loses half a point to the division.
        PostScriptWriter.println("%%BoundingBox: " + (297 - width / 2) + " " + (420 - height / 2) + " " + (297 + width / 2) + " " + (420 + height / 2));
        PostScriptWriter.println("%%Pages: 0");
        PostScriptWriter.println("%%EndComments");
        PostScriptWriter.println("%%EndPageSetup");
        PostScriptWriter.println("gsave");
        PostScriptWriter.println("");
        // Moves the origin to the box's lower-left corner, so all later coordinates run from 0 to
        // width and from 0 to height.
        PostScriptWriter.println((297 - width / 2) + " " + (420 - height / 2) + " translate");
        PostScriptWriter.println("");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("% Drawing mode:                                 %");
        PostScriptWriter.println("% mode=0: color  /  mode=1: gray  /  mode=2: bw %");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("/mode " + drawMode + " def");
        PostScriptWriter.println("");
        PostScriptWriter.println("");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("% Use original colors:                          %");
        PostScriptWriter.println("% origcol=0: yes  /  origcol=1: no              %");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        // Fixed at 1, so the file uses white and pure black unless origcol is changed to 0 in the
        // file, which swaps in origBack and origBlack from the port's colour scheme.
        PostScriptWriter.println("/origcol 1 def");
        PostScriptWriter.println("");
        PostScriptWriter.println("");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("% Background color  (default white)             %");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.defineNamedColor(Color.white, "background");
        PostScriptWriter.defineNamedColor(port.colorScheme.backgroundColor.color, "origBack");
        PostScriptWriter.println("");
        PostScriptWriter.println("");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("% Text and Mesh color                           %");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.defineNamedColor(Color.black, "black");
        PostScriptWriter.defineNamedColor(port.colorScheme.foregroundColor.color, "origBlack");
        PostScriptWriter.println("");
        PostScriptWriter.println("");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("% Weight for gray conversion                    %");
        PostScriptWriter.println("% Only relevant in mode=1                       %");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        // The weights .3, .5 and .2 add up to 1, so rgb1 maps white to gray 1 and black to gray 0.
        PostScriptWriter.println("/rweigth {.3} def");
        PostScriptWriter.println("/gweigth {.5} def");
        PostScriptWriter.println("/bweigth {.2} def");
        PostScriptWriter.println("");
        PostScriptWriter.println("");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("% Opacity of the sphere                         %");
        PostScriptWriter.println("% Only relevant for spherical view              %");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("/opaque 0.2 def");
        PostScriptWriter.println("");
        PostScriptWriter.println("");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("% Dashing Type                                  %");
        PostScriptWriter.println("% Used for the background of the sphere in b/w  %");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("/dash {[1 2] 0 setdash} def");
        PostScriptWriter.println("");
        PostScriptWriter.println("");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("% Fonts                                          %");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("/labelFont {" + Settings.getPostScriptFont("cinderella.label.font") + "} def");
        PostScriptWriter.println("/textFont {" + Settings.getPostScriptFont("cinderella.text.font") + "} def");
        PostScriptWriter.println("");
        PostScriptWriter.println("");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("% END OF SETUP                                  %");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("");
        PostScriptWriter.println("");
        PostScriptWriter.println("");
        PostScriptWriter.println("% evetually switch do original colors");
        PostScriptWriter.println("origcol 0 eq {/background {origBack} def /black {origBlack} def} if");
        PostScriptWriter.println("% extract background colors");
        // background pushes red, green and blue with blue on top, so blue is the first name bound.
        PostScriptWriter.println("background /blue exch def /green exch def /red exch def");
        PostScriptWriter.println("/backgroundfill {blue 1 eq green 1 eq red 1 eq and and");
        PostScriptWriter.println("       {newpath} {background setrgbcolor fill} ifelse} def");
        PostScriptWriter.println("% define color modes");
        PostScriptWriter.println("/rgb0 {setrgbcolor} def");
        // rgb1 multiplies each component by its weight while rolling it under, then adds the
        // three; pure red gives gray 0.3.
        PostScriptWriter.println("/rgb1 {bweigth mul 3 1 roll");
        PostScriptWriter.println("       gweigth mul 3 1 roll");
        PostScriptWriter.println("       rweigth mul add add setgray} def");
        // rgb2 paints a colour equal to the background in the background colour and every other
        // colour in black.
        PostScriptWriter.println("/rgb2 {blue eq 3 1 roll ");
        PostScriptWriter.println("       green eq 3 1 roll ");
        PostScriptWriter.println("       red eq and and {background} {black} ifelse setrgbcolor} def");
        PostScriptWriter.println("% set color mode");
        // rgb, the procedure rgbalpha ends with, is chosen once here from mode.
        PostScriptWriter.println("mode 0 eq {/rgb {rgb0} def} if");
        PostScriptWriter.println("mode 1 eq {/rgb {rgb1} def} if");
        PostScriptWriter.println("mode 2 eq {/rgb {rgb2} def} if");
        PostScriptWriter.println("% redefine of fillcolors for polygons");
        PostScriptWriter.println("mode 0 eq {/fillit {eofill} def} if");
        PostScriptWriter.println("mode 1 eq {/fillit {eofill} def} if");
        PostScriptWriter.println("mode 2 eq {/fillit {myfill} def} if");
        PostScriptWriter.println("% reset states");
        // Both states start at 0; myfill reads lastgray to pick its hatch pattern.
        PostScriptWriter.println("/backmode 0 def");
        PostScriptWriter.println("/lastgray 0 def");
        PostScriptWriter.println("% special setlinewidth and fill");
        PostScriptWriter.println("1 setlinecap");
        PostScriptWriter.println("/setlw {backmode 1 eq mode 2 eq and {opaque mul dash} if setlinewidth} def");
        PostScriptWriter.println("/circlefill {backmode 1 eq mode 2 eq and {fill} {fill} ifelse} def");
        PostScriptWriter.println("/pointfill {backmode 1 eq mode 2 eq and {opaque mul 0 360 arc fill} {0 360 arc fill} ifelse} def");
        PostScriptWriter.println("% rgb with alpha");
        PostScriptWriter.println("/rgbalpha {");
        // Expects r g b alpha on the stack; alpha and 1-alpha are stored, and each 3 1 roll brings
        // the next component to the top while the blended ones stay below in order.
        PostScriptWriter.println("  backmode 1 eq {opaque mul} if /alpha exch def /alpha1 1 alpha sub def");
        PostScriptWriter.println("  alpha mul blue  alpha1 mul add 3 1 roll");
        PostScriptWriter.println("  alpha mul green alpha1 mul add 3 1 roll");
        PostScriptWriter.println("  alpha mul red   alpha1 mul add 3 1 roll");
        PostScriptWriter.println("  rgb");
        PostScriptWriter.println("} def");
        PostScriptWriter.println("% special fill for polygons");
        // myfill clips to the current path by the even-odd rule, fills the clip with col, then
        // strokes two families of 0.5-point black lines, rotated by angle1 and angle2 and spaced
        // diff apart, each in its own gsave.
        PostScriptWriter.println("/myfill {");
        // col starts white and is set to black only for lastgray 1.
        PostScriptWriter.println("   /col {1 1 1} def");
        PostScriptWriter.println("   lastgray 0 eq {/diff 1000 def /angle1 0 def /angle2 0 def /col {1 1 1} def } if");
        PostScriptWriter.println("   lastgray 1 eq {/diff 1000 def /angle1 0 def /angle2 0 def /col {0 0 0} def } if");
        PostScriptWriter.println("   lastgray 2 eq {/diff 2 def /angle1 30 def /angle2 30 def} if");
        PostScriptWriter.println("   lastgray 3 eq {/diff 2 def /angle1 -30 def /angle2 30 def} if");
        PostScriptWriter.println("   lastgray 4 eq {/diff 2 def /angle1 -30 def /angle2 -30 def} if");
        PostScriptWriter.println("   lastgray 5 eq {/diff 4 def /angle1 60 def /angle2 60 def} if");
        PostScriptWriter.println("   lastgray 6 eq {/diff 4 def /angle1 -60 def /angle2 60 def} if");
        PostScriptWriter.println("   lastgray 7 eq {/diff 4 def /angle1 -60 def /angle2 -60 def} if");
        PostScriptWriter.println("   lastgray 8 eq {/diff 6 def /angle1 90 def /angle2 90 def} if");
        PostScriptWriter.println("   lastgray 9 eq {/diff 6 def /angle1 -90 def /angle2 -90 def} if");
        PostScriptWriter.println("   lastgray 10 eq {/diff 6 def /angle1 -90 def /angle2 90 def} if");
        PostScriptWriter.println("   lastgray 11 eq {/diff 8 def /angle1 30 def /angle2 30 def} if");
        PostScriptWriter.println("   lastgray 12 eq {/diff 8 def /angle1 -30 def /angle2 30 def} if");
        PostScriptWriter.println("   lastgray 12 eq {/diff 8 def /angle1 -30 def /angle2 -30 def} if");
        PostScriptWriter.println("   lastgray 13 eq {/diff 8 def /angle1 45 def /angle2 45 def} if");
        PostScriptWriter.println("   lastgray 14 eq {/diff 8 def /angle1 45 def /angle2 -45 def} if");
        PostScriptWriter.println("   lastgray 15 eq {/diff 8 def /angle1 -45 def /angle2 -45 def} if");
        PostScriptWriter.println("   eoclip");
        PostScriptWriter.println("   col setrgbcolor");
        PostScriptWriter.println("   clippath fill");
        PostScriptWriter.println("   0 0 0 setrgbcolor");
        PostScriptWriter.println("   gsave");
        PostScriptWriter.println("   angle1 rotate");
        PostScriptWriter.println("   0.5 setlinewidth");
        // For pageHeight 400 this writes -800 diff 800, a for loop that draws one line every diff
        // points.
        PostScriptWriter.println("   " + -2 * pageHeight + " diff " + 2 * pageHeight + " {");
        PostScriptWriter.println("      /tmp exch def");
        PostScriptWriter.println("      " + -2 * pageWidth + " tmp neg moveto");
        PostScriptWriter.println("      " + 4 * pageWidth + " 0 rlineto stroke");
        PostScriptWriter.println("   } for");
        PostScriptWriter.println("   grestore");
        PostScriptWriter.println("   gsave");
        PostScriptWriter.println("   angle2 rotate");
        PostScriptWriter.println("   0.5 setlinewidth");
        PostScriptWriter.println("   " + -2 * pageHeight + " diff " + 2 * pageHeight + " {");
        PostScriptWriter.println("      /tmp exch def");
        PostScriptWriter.println("      " + -2 * pageWidth + " tmp neg moveto");
        PostScriptWriter.println("      " + 4 * pageWidth + " 0 rlineto stroke");
        PostScriptWriter.println("   } for");
        PostScriptWriter.println("   grestore");
        PostScriptWriter.println("} def");
        PostScriptWriter.println("% allow special iso characters");
        // Copies the named font's dictionary except FID, sets its Encoding to ISOLatin1Encoding
        // and defines the font under the same name; each line below then binds that name to the
        // re-encoded font.
        PostScriptWriter.println("/reencodeISO {");
        PostScriptWriter.println("        dup dup findfont dup length dict begin");
        PostScriptWriter.println("        { 1 index /FID ne { def }{ pop pop } ifelse");
        PostScriptWriter.println("        } forall");
        PostScriptWriter.println("        /Encoding ISOLatin1Encoding def");
        PostScriptWriter.println("        currentdict end definefont");
        PostScriptWriter.println("} def");
        PostScriptWriter.println("% set font");
        PostScriptWriter.println("/Times-Roman reencodeISO def");
        PostScriptWriter.println("/Times-Bold reencodeISO def");
        PostScriptWriter.println("/Times-Italic reencodeISO def");
        PostScriptWriter.println("/Times-BoldItalic reencodeISO def");
        PostScriptWriter.println("/Helvetica reencodeISO def");
        PostScriptWriter.println("/Helvetica-Bold reencodeISO def");
        PostScriptWriter.println("/Helvetica-Oblique reencodeISO def");
        PostScriptWriter.println("/Helvetica-BoldOblique reencodeISO def");
        PostScriptWriter.println("/Courier reencodeISO def");
        PostScriptWriter.println("/Courier-Bold reencodeISO def");
        PostScriptWriter.println("/Courier-Oblique reencodeISO def");
        PostScriptWriter.println("/Courier-BoldOblique reencodeISO def");
        // Runs the textFont procedure, whose body came from Settings, to make it the current font.
        PostScriptWriter.println("textFont");
        PostScriptWriter.println("");
        PostScriptWriter.println("");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("% END OF PROGRAMS                               %");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("");
        PostScriptWriter.println("");
    }

    public static void writeTrailer() {
        // Matches the gsave written by writeHeader.
        PostScriptWriter.println("grestore");
        PostScriptWriter.println("showpage");
        PostScriptWriter.println("%%Trailer");
    }

    public static String currentDate() {
        // Formats the current time in the default locale's date-time style.
        return DateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis()));
    }

    public static void print(String string) {
        out.print(string);
    }

    /**
     * Every writer method ends here or in print, so out must have been opened by openFile.
     */
    public static void println(String string) {
        out.println(string);
    }

    /**
     * Builds the command twice from the cinderella.ps.previewer setting with the file's absolute
     * path for %s, logs it, runs it and hands the process to the port's watchProcess; any
     * exception is only printed, and the result is 1 in every case.
     */
    public static int openPreviewer(File file) {
        try {
            System.err.println("running " + Settings.getPropertyReplaced("cinderella.ps.previewer", "%s", file.getAbsolutePath()));
            Process process = Runtime.getRuntime().exec(Settings.getPropertyReplaced("cinderella.ps.previewer", "%s", file.getAbsolutePath()));
            PostScriptWriter.port.cindy.watchProcess(process);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Flushing before close pushes the buffered text into the file; a failure returns whatever
     * ErrorReporter.report gives instead of 1.
     */
    public static int closeFile(File file) {
        try {
            out.flush();
            out.close();
            return 1;
        }
        catch (Exception e) {
            return ErrorReporter.report("writePS", e, file);
        }
    }

    /**
     * FileWriter creates or truncates the file; on failure out and fileName keep their previous
     * values, and ErrorReporter's result is returned.
     */
    public static int openFile(File file) {
        try {
            out = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            fileName = file.getName();
            return 1;
        }
        catch (Exception e) {
            return ErrorReporter.report("writePS", e, file);
        }
    }

    /**
     * Must run before writeHeader and any drawing; a hyperbolic port at offset (10, 5) gets margin
     * 20, originX 30 and originY 25.
     */
    public static void setPort(EditPort editPort) {
        port = editPort;
        margin = 0;
        if (editPort instanceof SphericalPort || editPort instanceof HyperbolicPort) {
            margin = 20;
        }
        pageWidth = editPort.getViewWidth();
        pageHeight = editPort.getViewHeight();
        originX = editPort.getOffsetX() + margin;
        originY = editPort.getOffsetY() + margin;
    }

    // Formats a number with up to five decimals, dropping the fraction when it rounds to a whole number.
    public static String formatNumber(double d) {
        // NaN is written as 0.0 so the output stays a number.
        if (Double.isNaN(d)) {
            return "0.0";
        }
        // Negative values are formatted as positive and prefixed with a minus, so truncation below
        // acts on the magnitude; -2.5 becomes -2.50000.
        if (d < 0.0) {
            return "-" + PostScriptWriter.formatNumber(-d);
        }
        int whole = (int)d;
        // Adding 100000 always yields six digits, and substring(1) keeps five including leading
        // zeros; 2.25 gives 125000, so the fraction is .25000.
        int digits = (int)(Math.abs(d - whole) * 100000.0 + 100000.0);
        String fraction = "." + String.valueOf(digits).substring(1);
        // A fraction below 0.00001 is dropped, so 3.000004 is written as 3.
        if (fraction.equals(".00000")) {
            return String.valueOf(whole);
        }
        // Five nines round up to the next whole number: 3.999995 gives 199999, so 4 is written.
        if (fraction.equals(".99999")) {
            return String.valueOf(whole + 1);
        }
        return whole + fraction;
    }

    /**
     * Casts each entry to Element; null entries left by failed specs stay null at the same index.
     */
    public static Element[] toArray(Vector plugins) {
        Element[] elements = new Element[plugins.size()];
        for (int i = 0; i < plugins.size(); ++i) {
            elements[i] = (Element)plugins.elementAt(i);
        }
        return elements;
    }

    // Parses "ClassName(ArgumentClass)" and adds the created instance, or null on failure.
    public static void instantiateInto(String spec, Vector plugins) {
        // A missing, empty or bracketless spec still adds a null, so each spec keeps its own slot
        // in the result.
        if (spec == null || spec.equals("") || spec.indexOf('(') == -1) {
            plugins.addElement(null);
            return;
        }
        String className = spec.substring(0, spec.indexOf('('));
        // Takes the text between '(' and the first ')'; Foo() gives an empty target name, so no
        // target class is set.
        String targetClassName = spec.substring(spec.indexOf('(') + 1, spec.indexOf(')'));
        try {
            // Needs a public no-argument constructor; a failed class lookup, failed construction
            // or failed cast to Element all end in the catch and add null.
            Element element = (Element)Class.forName(className).newInstance();
            if (element instanceof Mode && !targetClassName.equals("")) {
                ((Mode)element).setTargetClass(Class.forName(targetClassName));
            }
            plugins.addElement(element);
        }
        catch (Exception e) {
            plugins.addElement(null);
        }
    }

    /**
     * StringTokenizer skips empty pieces, so A(B);;C() yields two entries, the second one for C().
     */
    public static Element[] loadPlugins(String specs) {
        Vector plugins = new Vector();
        StringTokenizer t = new StringTokenizer(specs, ";");
        while (t.hasMoreTokens()) {
            PostScriptWriter.instantiateInto(t.nextToken(), plugins);
        }
        return PostScriptWriter.toArray(plugins);
    }

    /**
     * Each element of specs must be a String; the result has one slot per element, in the same
     * order.
     */
    public static Element[] loadPluginsFromStrings(Vector specs) {
        Vector plugins = new Vector();
        int i = 0;
        while (i < specs.size()) {
            PostScriptWriter.instantiateInto((String)specs.elementAt(i), plugins);
			++i;
        }
        return PostScriptWriter.toArray(plugins);
    }

    /**
     * On an IOException it shows the localized NoBrowser message and logs the exception to
     * standard error.
     */
    public static void openBrowser(String url) {
        try {
            BrowserLauncher.openURL(url);
        }
        catch (IOException e) {
            MessageBox.showLocalizedMessage("NoBrowserTitle", "NoBrowserMsg");
            System.err.println("Could not invoke browser");
            System.err.println("Caught: " + e);
        }
    }

    /**
     * Searches the front layers from index 3 down to 0 and returns the first hit, so an element in
     * a higher layer wins over one below; back layers are not searched, and the result is null
     * when no layer finds anything.
     */
    public final PGElement findElement(Class kind, int x, int y, boolean visibleOnly) {
        int layer = 3;
        PGElement element = null;
        do {
            // The loop stops past layer 0 or on the first non-null result; element then holds that
            // result, or the null returned by layer 0.
            if (layer < 0 || (element = this.frontLayers[layer].findElement(kind, x, y, visibleOnly)) != null) break;
			--layer;
        } while (true);
        return element;
    }

    /**
     * Same top-down search over the front layers as findElement, for constructions of the given
     * kind.
     */
    public final Construction findObject(Class kind, int x, int y) {
        Construction construction;
        int layer = 3;
        construction = null;
        do {
            if (layer < 0 || (construction = this.frontLayers[layer].findObject(kind, x, y)) != null) break;
			--layer;
        } while (true);
        return construction;
    }

    /**
     * Same top-down search; except is passed to each layer, and the first layer that returns
     * anything decides the result.
     */
    public final PGElement findNearestElement(int x, int y, PGElement except) {
        int layer = 3;
        PGElement element = null;
        do {
            if (layer < 0 || (element = this.frontLayers[layer].findNearestElement(x, y, except)) != null) break;
			--layer;
        } while (true);
        return element;
    }

    /**
     * Same top-down search without a kind filter.
     */
    public final PGElement findElementAt(int x, int y) {
        int layer = 3;
        PGElement element = null;
        do {
            if (layer < 0 || (element = this.frontLayers[layer].findElementAt(x, y)) != null) break;
			--layer;
        } while (true);
        return element;
    }

    /**
     * Same top-down search for vertices.
     */
    public final Vertex findPoint(int x, int y) {
        int layer = 3;
        Vertex vertex = null;
        do {
            if (layer < 0 || (vertex = this.frontLayers[layer].findPoint(x, y)) != null) break;
			--layer;
        } while (true);
        return vertex;
    }

    /**
     * Paints layer 0 first and layer 3 last, and within each index the front layer before the back
     * one, so later layers draw over earlier ones.
     */
    public final void paintAll(Graphics graphics) {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].paintAll(graphics);
            this.backLayers[i].paintAll(graphics);
        }
    }

    // Points and texts stand in layer 3 (Vertex.layerOf); the layers below it hold the shapes.
    public final void paintShapes(Graphics graphics) {
        for (int i = 0; i < 3; ++i) {
            this.frontLayers[i].paintAll(graphics);
            this.backLayers[i].paintAll(graphics);
        }
    }

    /**
     * Labels are painted in the same layer order as paintAll.
     */
    public final void paintLabels(Graphics graphics) {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].paintLabels(graphics);
            this.backLayers[i].paintLabels(graphics);
        }
    }

    /**
     * Points are painted in the same layer order as paintAll.
     */
    public final void paintPoints(Graphics graphics) {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].paintPoints(graphics);
            this.backLayers[i].paintPoints(graphics);
        }
    }

    /**
     * Paints only the front layers through paintFront, with layer 0 first.
     */
    public final void paintFrontLayers(Graphics graphics) {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].paintFront(graphics);
        }
    }

    /**
     * Calling paintExceptLast and then paintLast paints the same overlays in the same order as
     * paintOverlay, with room to draw between layers 2 and 3.
     */
    public final void paintExceptLast(Graphics graphics) {
        for (int i = 0; i < 3; ++i) {
            this.frontLayers[i].paintOverlay(graphics);
            this.backLayers[i].paintOverlay(graphics);
        }
    }

    public final void paintLast(Graphics graphics) {
        this.frontLayers[3].paintOverlay(graphics);
        this.backLayers[3].paintOverlay(graphics);
    }

    public final void paintOverlay(Graphics graphics) {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].paintOverlay(graphics);
            this.backLayers[i].paintOverlay(graphics);
        }
    }

    /**
     * Highlights are painted in the same layer order as paintAll.
     */
    public final void paintHighlights(Graphics graphics) {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].paintHighlights(graphics);
            this.backLayers[i].paintHighlights(graphics);
        }
    }

    /**
     * initLayers, updateLayers and rebuildLayers each touch all eight layers, front before back at
     * each index.
     */
    public final void initLayers() {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].initialize();
            this.backLayers[i].initialize();
        }
    }

    public final void updateLayers() {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].update();
            this.backLayers[i].update();
        }
    }

    public final void rebuildLayers() {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].rebuild();
            this.backLayers[i].rebuild();
        }
    }

    /**
     * Clears only the back layers and leaves the front contents as they are.
     */
    public final void clearBackLayers() {
        for (int i = 0; i < 4; ++i) {
            this.backLayers[i].clear();
        }
    }

    /**
     * Front layers are cleared with clearAll and back layers with clear.
     */
    public final void clearLayers() {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].clearAll();
        }
        for (int i = 0; i < 4; ++i) {
            this.backLayers[i].clear();
        }
    }

    /**
     * Passes the element to each of the four front layers; none goes to a back layer.
     */
    public final void addElement(PGElement element) {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].addElement(element);
        }
    }

    /**
     * getLayer() must return 0 to 3, or the array access throws.
     */
    public final void addToBack(Vertex vertex) {
        this.backLayers[vertex.getLayer()].addVertex(vertex);
    }

    public final void addToFront(Vertex vertex) {
        this.frontLayers[vertex.getLayer()].addVertex(vertex);
    }

    /**
     * Redraws only the back layers.
     */
    public final void refreshBack() {
        for (int i = 0; i < 4; ++i) {
            this.backLayers[i].redraw();
        }
    }

    /**
     * Passes the new size to all eight layers, front ones first.
     */
    public final void resizeLayers(int width, int height) {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].resize(width, height);
        }
        for (int i = 0; i < 4; ++i) {
            this.backLayers[i].resize(width, height);
        }
    }

    public final void invalidateLayers() {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].invalidate();
        }
        for (int i = 0; i < 4; ++i) {
            this.backLayers[i].invalidate();
        }
    }

    /**
     * Calls invalidateContents on the front layers only, unlike invalidateLayers, which calls
     * invalidate on all eight.
     */
    public final void invalidateFront() {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].invalidateContents();
        }
    }

    public final void redrawLayers() {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].redraw();
        }
        for (int i = 0; i < 4; ++i) {
            this.backLayers[i].redraw();
        }
    }

    /**
     * Front layers are built with Layer(view) and back layers with Layer(2, view), four of each,
     * all sharing the same view.
     */
    public PostScriptWriter(EditPort editPort) {
        this.view = editPort;
        this.frontLayers = new Layer[4];
        this.backLayers = new Layer[4];
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i] = new Layer(this.view);
            this.backLayers[i] = new Layer(2, this.view);
        }
    }

    /**
     * Leaves both layer arrays null, so the layer methods need the other constructor; the static
     * writer methods use no instance state.
     */
    public PostScriptWriter() {
    }
}
