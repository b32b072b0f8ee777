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
    public static int margin;
    public static PrintWriter out;
    public static String fileName;
    public static EditPort port;
    public static int pageWidth;
    public static int pageHeight;
    public static int originX;
    public static int originY;
    public static int drawMode;
    public Layer[] frontLayers;
    public Layer[] backLayers;
    public EditPort view;

    public static void setLineWidth(double d) {
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatNumber(d))).append(" setlw").toString());
    }

    public static void fillPolygon(double[] arr, double[] arr2, int n, int i) {
        PostScriptWriter.println("gsave");
        PostScriptWriter.appendPolyline(arr, arr2, n, i);
        PostScriptWriter.println("fill newpath");
        PostScriptWriter.println("grestore");
    }

    public static void fillPolygon(double[] arr, double[] arr2, int i) {
        PostScriptWriter.fillPolygon(arr, arr2, 0, i);
    }

    public static void fillPolygonByMode(double[] arr, double[] arr2, int n, int i) {
        PostScriptWriter.println("gsave");
        PostScriptWriter.appendPolyline(arr, arr2, n, i);
        PostScriptWriter.println("fillit newpath");
        PostScriptWriter.println("grestore");
    }

    public static void fillRectangle(double f, double f2, double f3, double f4) {
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatPoint(f, f2))).append(" moveto").toString());
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatNumber(f3))).append(" 0 rlineto").toString());
        PostScriptWriter.println(new StringBuffer("0 ").append(PostScriptWriter.formatNumber(-f4)).append(" rlineto").toString());
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatNumber(-f3))).append(" 0 rlineto").toString());
        PostScriptWriter.println(" closepath fill newpath");
    }

    public static void fillPolygonByMode(double[] arr, double[] arr2, int n) {
        PostScriptWriter.fillPolygonByMode(arr, arr2, 0, n);
    }

    public static void strokeTransformedPolyline(double[] arr, double[] arr2, int n, int n2, int i, double f, double f2) {
        PostScriptWriter.appendTransformedPolyline(arr, arr2, n, n2, i, f, f2);
        PostScriptWriter.println("stroke newpath");
    }

    public static void strokePolyline(double[] arr, double[] arr2, int n, int i) {
        PostScriptWriter.appendPolyline(arr, arr2, n, i);
        PostScriptWriter.println("stroke newpath");
    }

    public static void strokePolyline(double[] arr, double[] arr2, int i) {
        PostScriptWriter.strokePolyline(arr, arr2, 0, i);
    }

    public static void strokePolygon(double[] arr, double[] arr2, int n, int i) {
        PostScriptWriter.appendPolyline(arr, arr2, n, i);
        PostScriptWriter.println("closepath stroke newpath");
    }

    public static void strokePolygon(double[] arr, double[] arr2, int i) {
        PostScriptWriter.strokePolygon(arr, arr2, 0, i);
    }

    public static void appendTransformedPolyline(double[] arr, double[] arr2, int n, int n2, int i, double f, double f2) {
        PostScriptWriter.println(" newpath ");
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatPoint((double)i * arr[n] + f, (double)i * arr2[n] + f2))).append(" moveto ").toString());
        for (int j = n; j < n2; ++j) {
            PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatPoint((double)i * arr[j] + f, (double)i * arr2[j] + f2))).append(" lineto ").toString());
        }
    }

    public static void appendPolyline(double[] arr, double[] arr2, int n, int n2) {
        PostScriptWriter.println(" newpath ");
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatPoint(arr[n], arr2[n]))).append(" moveto ").toString());
        for (int i = n; i < n2; ++i) {
            PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatPoint(arr[i], arr2[i]))).append(" lineto ").toString());
        }
    }

    public static void moveTo(double f, double f2) {
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatPoint(f, f2))).append(" moveto").toString());
    }

    public static void lineTo(double f, double f2) {
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatPoint(f, f2))).append(" lineto").toString());
    }

    public static void strokeSegment(double f, double f2, double f3, double f4) {
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatPoint(f, f2))).append(" moveto ").append(PostScriptWriter.formatPoint(f3, f4)).append(" lineto stroke").toString());
    }

    public static void strokeSegment(Point2 point2, Point2 point22) {
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatPoint(point2))).append(" moveto ").append(PostScriptWriter.formatPoint(point22)).append(" lineto stroke").toString());
    }

    public static void strokeCircle(double f, double f2, double f3) {
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatPoint(f, f2))).append(" ").append(PostScriptWriter.formatNumber(f3)).append("  0 360 arc stroke").toString());
    }

    public static void clipCircle(double f, double f2, double f3) {
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatPoint(f, f2))).append(" ").append(PostScriptWriter.formatNumber(f3)).append("  0 360 arc clip newpath").toString());
    }

    public static void strokeCircle(Point2 point2, double f) {
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatPoint(point2))).append(" ").append(PostScriptWriter.formatNumber(f)).append("  0 360 arc stroke").toString());
    }

    public static void fillPoint(Point2 point2, double f) {
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatPoint(point2))).append(" ").append(PostScriptWriter.formatNumber(f)).append("  pointfill").toString());
    }

    public static void setNamedColorAlpha(String string, int n, double f) {
        PostScriptWriter.println(new StringBuffer("Col").append(string).append(n).append(" ").append(PostScriptWriter.formatNumber(f)).append(" rgbalpha").toString());
    }

    public static void setColorAlpha(String string, double f) {
        PostScriptWriter.println(new StringBuffer(String.valueOf(string)).append(" ").append(PostScriptWriter.formatNumber(f)).append(" rgbalpha").toString());
    }

    public static void setColor(String string) {
        PostScriptWriter.println(new StringBuffer(String.valueOf(string)).append(" setrgbcolor").toString());
    }

    public static void showText(double f, double f2, String string, int n, int n2) {
        String string2 = string;
        string2 = PostScriptWriter.escapeString(string2);
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatPoint(f, f2))).append(" ").append(n2).append(" add exch ").append(n).append(" add exch moveto (").append(string2).append(") show").toString());
        PostScriptWriter.println("newpath");
    }

    public static String replaceAll(String string, String string2, String string3) {
        int n = 0;
        while ((n = string.indexOf(string2, n)) != -1) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(string.substring(0, string.indexOf(string2, n)));
            stringBuffer.append(string3);
            stringBuffer.append(string.substring(string.indexOf(string2, n) + string2.length()));
            n += string3.length() - string2.length() + 1;
            string = stringBuffer.toString();
        }
        return string;
    }

    // Escapes backslashes and parentheses so the text can be placed inside a PostScript string literal.
    public static String escapeString(String string) {
        return PostScriptWriter.replaceAll(PostScriptWriter.replaceAll(PostScriptWriter.replaceAll(string, "\\", "\\\\"), "(", "\\("), ")", "\\)");
    }

    public static void showText(Point2 point2, String string, int n, int n2) {
        String string2 = string;
        string2 = PostScriptWriter.escapeString(string2);
        PostScriptWriter.println(new StringBuffer(String.valueOf(PostScriptWriter.formatPoint(point2))).append(" ").append(n2).append(" add exch ").append(n).append(" add exch moveto (").append(string2).append(") show").toString());
        PostScriptWriter.println("newpath");
    }

    public static void writeComment(String string) {
        PostScriptWriter.println(new StringBuffer("%").append(string).toString());
    }

    public static void writeRaw(String string) {
        PostScriptWriter.println(string);
    }

    public static void defineBlackColor(Color color) {
        PostScriptWriter.defineNamedColor(color, "black");
    }

    public static void defineIndexedColor(Color color, String string, int n) {
        PostScriptWriter.print(new StringBuffer("/Col").append(string).append(n).append(" { ").toString());
        PostScriptWriter.print(PostScriptWriter.formatRgb(color));
        PostScriptWriter.println(" } def");
    }

    public static void defineNamedColor(Color color, String string) {
        PostScriptWriter.print(new StringBuffer("/").append(string).append(" { ").toString());
        PostScriptWriter.print(PostScriptWriter.formatRgb(color));
        PostScriptWriter.println(" } def");
    }

    public static void defineColorMap(Layers layers, String string) {
        PostScriptWriter.writeComment(new StringBuffer(" Color map for ").append(string).toString());
        for (int i = 0; i < layers.colorTable.length; ++i) {
            PostScriptWriter.defineIndexedColor(layers.colorTable[i].color, string, i);
        }
    }

    public static String formatRgb(Color color) {
        return new StringBuffer(String.valueOf(PostScriptWriter.formatNumber((double)color.getRed() / 255.0))).append(" ").append(PostScriptWriter.formatNumber((double)color.getGreen() / 255.0)).append(" ").append(PostScriptWriter.formatNumber((double)color.getBlue() / 255.0)).toString();
    }

    public static void endBackground() {
        PostScriptWriter.println("/backmode 0 def grestore");
    }

    public static void beginBackground() {
        PostScriptWriter.println("gsave /backmode 1 def");
    }

    public static void fillBackground() {
        PostScriptWriter.drawPageBox(0);
        PostScriptWriter.println("backgroundfill");
    }

    public static void clipToPage() {
        if (port instanceof EuclideanPort) {
            PostScriptWriter.drawPageBox(0);
        } else {
            PostScriptWriter.drawPageBox(3);
        }
        PostScriptWriter.println("clip newpath");
    }

    public static void drawPageBox(int n) {
        PostScriptWriter.println(new StringBuffer(String.valueOf(margin - n)).append(" ").append(margin - n).append(" moveto").toString());
        PostScriptWriter.println(new StringBuffer("0 ").append(pageHeight + 2 * n).append(" rlineto").toString());
        PostScriptWriter.println(new StringBuffer(String.valueOf(pageWidth + 2 * n)).append(" 0 rlineto").toString());
        PostScriptWriter.println(new StringBuffer("0 ").append(-pageHeight - 2 * n).append(" rlineto").toString());
        PostScriptWriter.println("closepath");
    }

    public static void writeDocument() {
        PostScriptWriter.writeHeader();
        port.writePostScript();
        PostScriptWriter.writeTrailer();
    }

    // Converts view coordinates to PostScript coordinates, flipping the y axis.
    public static String formatPoint(double f, double f2) {
        return new StringBuffer(String.valueOf(PostScriptWriter.formatNumber((double)originX + f))).append(" ").append(PostScriptWriter.formatNumber((double)(-originY) - f2 + (double)pageHeight + (double)(2 * margin))).toString();
    }

    public static String formatPoint(Point2 point2) {
        return PostScriptWriter.formatPoint(point2.x, point2.y);
    }

    public static void writeHeader() {
        int n = pageWidth + 2 * margin;
        int n2 = pageHeight + 2 * margin;
        PostScriptWriter.println("%!PS-Adobe-2.0 EPSF-2.0");
        PostScriptWriter.println(new StringBuffer("%%Title: ").append(fileName).toString());
        PostScriptWriter.println("%%Creator: Cinderella Version 1.0");
        PostScriptWriter.println(new StringBuffer("%%Port: ").append(port.getClass().getName()).toString());
        PostScriptWriter.println(new StringBuffer("%%CreationDate: ").append(PostScriptWriter.currentDate()).toString());
        PostScriptWriter.println("%%Orientation: Portrait");
        PostScriptWriter.println(new StringBuffer("%%BoundingBox: ").append(297 - n / 2).append(" ").append(420 - n2 / 2).append(" ").append(297 + n / 2).append(" ").append(420 + n2 / 2).toString());
        PostScriptWriter.println("%%Pages: 0");
        PostScriptWriter.println("%%EndComments");
        PostScriptWriter.println("%%EndPageSetup");
        PostScriptWriter.println("gsave");
        PostScriptWriter.println("");
        PostScriptWriter.println(new StringBuffer(String.valueOf(297 - n / 2)).append(" ").append(420 - n2 / 2).append(" translate").toString());
        PostScriptWriter.println("");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("% Drawing mode:                                 %");
        PostScriptWriter.println("% mode=0: color  /  mode=1: gray  /  mode=2: bw %");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println(new StringBuffer("/mode ").append(drawMode).append(" def").toString());
        PostScriptWriter.println("");
        PostScriptWriter.println("");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        PostScriptWriter.println("% Use original colors:                          %");
        PostScriptWriter.println("% origcol=0: yes  /  origcol=1: no              %");
        PostScriptWriter.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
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
        PostScriptWriter.println(new StringBuffer("/labelFont {").append(Settings.getPostScriptFont("cinderella.label.font")).append("} def").toString());
        PostScriptWriter.println(new StringBuffer("/textFont {").append(Settings.getPostScriptFont("cinderella.text.font")).append("} def").toString());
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
        PostScriptWriter.println("background /blue exch def /green exch def /red exch def");
        PostScriptWriter.println("/backgroundfill {blue 1 eq green 1 eq red 1 eq and and");
        PostScriptWriter.println("       {newpath} {background setrgbcolor fill} ifelse} def");
        PostScriptWriter.println("% define color modes");
        PostScriptWriter.println("/rgb0 {setrgbcolor} def");
        PostScriptWriter.println("/rgb1 {bweigth mul 3 1 roll");
        PostScriptWriter.println("       gweigth mul 3 1 roll");
        PostScriptWriter.println("       rweigth mul add add setgray} def");
        PostScriptWriter.println("/rgb2 {blue eq 3 1 roll ");
        PostScriptWriter.println("       green eq 3 1 roll ");
        PostScriptWriter.println("       red eq and and {background} {black} ifelse setrgbcolor} def");
        PostScriptWriter.println("% set color mode");
        PostScriptWriter.println("mode 0 eq {/rgb {rgb0} def} if");
        PostScriptWriter.println("mode 1 eq {/rgb {rgb1} def} if");
        PostScriptWriter.println("mode 2 eq {/rgb {rgb2} def} if");
        PostScriptWriter.println("% redefine of fillcolors for polygons");
        PostScriptWriter.println("mode 0 eq {/fillit {eofill} def} if");
        PostScriptWriter.println("mode 1 eq {/fillit {eofill} def} if");
        PostScriptWriter.println("mode 2 eq {/fillit {myfill} def} if");
        PostScriptWriter.println("% reset states");
        PostScriptWriter.println("/backmode 0 def");
        PostScriptWriter.println("/lastgray 0 def");
        PostScriptWriter.println("% special setlinewidth and fill");
        PostScriptWriter.println("1 setlinecap");
        PostScriptWriter.println("/setlw {backmode 1 eq mode 2 eq and {opaque mul dash} if setlinewidth} def");
        PostScriptWriter.println("/circlefill {backmode 1 eq mode 2 eq and {fill} {fill} ifelse} def");
        PostScriptWriter.println("/pointfill {backmode 1 eq mode 2 eq and {opaque mul 0 360 arc fill} {0 360 arc fill} ifelse} def");
        PostScriptWriter.println("% rgb with alpha");
        PostScriptWriter.println("/rgbalpha {");
        PostScriptWriter.println("  backmode 1 eq {opaque mul} if /alpha exch def /alpha1 1 alpha sub def");
        PostScriptWriter.println("  alpha mul blue  alpha1 mul add 3 1 roll");
        PostScriptWriter.println("  alpha mul green alpha1 mul add 3 1 roll");
        PostScriptWriter.println("  alpha mul red   alpha1 mul add 3 1 roll");
        PostScriptWriter.println("  rgb");
        PostScriptWriter.println("} def");
        PostScriptWriter.println("% special fill for polygons");
        PostScriptWriter.println("/myfill {");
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
        PostScriptWriter.println(new StringBuffer("   ").append(-2 * pageHeight).append(" diff ").append(2 * pageHeight).append(" {").toString());
        PostScriptWriter.println("      /tmp exch def");
        PostScriptWriter.println(new StringBuffer("      ").append(-2 * pageWidth).append(" tmp neg moveto").toString());
        PostScriptWriter.println(new StringBuffer("      ").append(4 * pageWidth).append(" 0 rlineto stroke").toString());
        PostScriptWriter.println("   } for");
        PostScriptWriter.println("   grestore");
        PostScriptWriter.println("   gsave");
        PostScriptWriter.println("   angle2 rotate");
        PostScriptWriter.println("   0.5 setlinewidth");
        PostScriptWriter.println(new StringBuffer("   ").append(-2 * pageHeight).append(" diff ").append(2 * pageHeight).append(" {").toString());
        PostScriptWriter.println("      /tmp exch def");
        PostScriptWriter.println(new StringBuffer("      ").append(-2 * pageWidth).append(" tmp neg moveto").toString());
        PostScriptWriter.println(new StringBuffer("      ").append(4 * pageWidth).append(" 0 rlineto stroke").toString());
        PostScriptWriter.println("   } for");
        PostScriptWriter.println("   grestore");
        PostScriptWriter.println("} def");
        PostScriptWriter.println("% allow special iso characters");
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
        PostScriptWriter.println("grestore");
        PostScriptWriter.println("showpage");
        PostScriptWriter.println("%%Trailer");
    }

    public static String currentDate() {
        return DateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis()));
    }

    public static void print(String string) {
        out.print(string);
    }

    public static void println(String string) {
        out.println(string);
    }

    public static int openPreviewer(File file) {
        try {
            Runtime runtime = Runtime.getRuntime();
            System.err.println(new StringBuffer("running ").append(Settings.getPropertyReplaced("cinderella.ps.previewer", "%s", file.getAbsolutePath())).toString());
            Process process = runtime.exec(Settings.getPropertyReplaced("cinderella.ps.previewer", "%s", file.getAbsolutePath()));
            PostScriptWriter.port.cindy.watchProcess(process);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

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
        if (Double.isNaN(d)) {
            return "0.0";
        }
        if (d < 0.0) {
            return new StringBuffer("-").append(PostScriptWriter.formatNumber(-d)).toString();
        }
        int n = (int)d;
        int n2 = (int)(Math.abs(d - (double)n) * 100000.0 + 100000.0);
        String string = new StringBuffer(".").append(String.valueOf(n2).substring(1)).toString();
        if (string.equals(".00000")) {
            return String.valueOf(n);
        }
        if (string.equals(".99999")) {
            return String.valueOf(n + 1);
        }
        return new StringBuffer(String.valueOf(String.valueOf(n))).append(string).toString();
    }

    public static Element[] toArray(Vector vector) {
        Element[] arrelement = new Element[vector.size()];
        for (int i = 0; i < vector.size(); ++i) {
            arrelement[i] = (Element)vector.elementAt(i);
        }
        return arrelement;
    }

    // Parses "ClassName(ArgumentClass)" and adds the created instance, or null on failure.
    public static void instantiateInto(String string, Vector vector) {
        if (string == null || string.equals("") || string.indexOf(40) == -1) {
            vector.addElement(null);
            return;
        }
        String string2 = string.substring(0, string.indexOf(40));
        String string3 = string.substring(string.indexOf(40) + 1, string.indexOf(41));
        try {
            Element element = (Element)Class.forName(string2).newInstance();
            if (element instanceof Mode && !string3.equals("")) {
                Class clazz = Class.forName(string3);
                ((Mode)element).setTargetClass(clazz);
            }
            vector.addElement(element);
        }
        catch (Exception e) {
            vector.addElement(null);
        }
    }

    public static Element[] loadPlugins(String string) {
        Vector vector = new Vector<Element>();
        StringTokenizer stringTokenizer = new StringTokenizer(string, ";");
        while (stringTokenizer.hasMoreTokens()) {
            PostScriptWriter.instantiateInto(stringTokenizer.nextToken(), vector);
        }
        return PostScriptWriter.toArray(vector);
    }

    public static Element[] loadPluginsFromStrings(Vector vector) {
        Vector vector2 = new Vector<Element>();
        int n = 0;
        while (n < vector.size()) {
            PostScriptWriter.instantiateInto((String)vector.elementAt(n), vector2);
			++n;
        }
        return PostScriptWriter.toArray(vector2);
    }

    public static void openBrowser(String string) {
        try {
            BrowserLauncher.openURL(string);
        }
        catch (IOException e) {
            MessageBox.showLocalizedMessage("NoBrowserTitle", "NoBrowserMsg");
            System.err.println("Could not invoke browser");
            System.err.println(new StringBuffer("Caught: ").append(e).toString());
        }
    }

    public final PGElement findElement(Class clazz, int n, int n2, boolean bl) {
        int n3 = 3;
        PGElement pGElement = null;
        do {
            if (n3 < 0 || (pGElement = this.frontLayers[n3].findElement(clazz, n, n2, bl)) != null) break;
			--n3;
        } while (true);
        return pGElement;
    }

    public final Construction findObject(Class clazz, int n, int n2) {
        Construction construction;
        int n3 = 3;
        construction = null;
        do {
            if (n3 < 0 || (construction = this.frontLayers[n3].findObject(clazz, n, n2)) != null) break;
			--n3;
        } while (true);
        return construction;
    }

    public final PGElement findNearestElement(int n, int n2, PGElement pGElement) {
        int n3 = 3;
        PGElement pGElement2 = null;
        do {
            if (n3 < 0 || (pGElement2 = this.frontLayers[n3].findNearestElement(n, n2, pGElement)) != null) break;
			--n3;
        } while (true);
        return pGElement2;
    }

    public final PGElement findElementAt(int n, int n2) {
        int n3 = 3;
        PGElement pGElement = null;
        do {
            if (n3 < 0 || (pGElement = this.frontLayers[n3].findElementAt(n, n2)) != null) break;
			--n3;
        } while (true);
        return pGElement;
    }

    public final Vertex findPoint(int n, int n2) {
        int n3 = 3;
        Vertex vertex = null;
        do {
            if (n3 < 0 || (vertex = this.frontLayers[n3].findPoint(n, n2)) != null) break;
			--n3;
        } while (true);
        return vertex;
    }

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

    public final void paintLabels(Graphics graphics) {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].paintLabels(graphics);
            this.backLayers[i].paintLabels(graphics);
        }
    }

    public final void paintPoints(Graphics graphics) {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].paintPoints(graphics);
            this.backLayers[i].paintPoints(graphics);
        }
    }

    public final void paintFrontLayers(Graphics graphics) {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].paintFront(graphics);
        }
    }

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

    public final void paintHighlights(Graphics graphics) {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].paintHighlights(graphics);
            this.backLayers[i].paintHighlights(graphics);
        }
    }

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

    public final void clearBackLayers() {
        for (int i = 0; i < 4; ++i) {
            this.backLayers[i].clear();
        }
    }

    public final void clearLayers() {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].clearAll();
        }
        for (int i = 0; i < 4; ++i) {
            this.backLayers[i].clear();
        }
    }

    public final void addElement(PGElement pGElement) {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].addElement(pGElement);
        }
    }

    public final void addToBack(Vertex vertex) {
        Vertex vertex2 = vertex;
        this.backLayers[vertex.getLayer()].addVertex(vertex);
    }

    public final void addToFront(Vertex vertex) {
        Vertex vertex2 = vertex;
        this.frontLayers[vertex.getLayer()].addVertex(vertex);
    }

    public final void refreshBack() {
        for (int i = 0; i < 4; ++i) {
            this.backLayers[i].redraw();
        }
    }

    public final void resizeLayers(int n, int n2) {
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i].resize(n, n2);
        }
        for (int i = 0; i < 4; ++i) {
            this.backLayers[i].resize(n, n2);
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

    public PostScriptWriter(EditPort editPort) {
        this.view = editPort;
        this.frontLayers = new Layer[4];
        this.backLayers = new Layer[4];
        for (int i = 0; i < 4; ++i) {
            this.frontLayers[i] = new Layer(this.view);
            this.backLayers[i] = new Layer(2, this.view);
        }
    }

    public PostScriptWriter() {
    }
}
