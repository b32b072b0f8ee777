package de.telnetec.algorithms;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.math.Vec;

/**
 * The conic through five points spread over the locus data. Its coefficients (x^2, xy, y^2, x, y,
 * 1) are the signed 5x5 minors of those points' rows.
 */
public class LocusConic extends Locus {
  public PGElement[] createOutputs() {
    return output(new PGConic());
  }

  public void compute() {
    double[][] rows = new double[5][];
    for (int k = 0; k < 5; k++) {
      Vec p = (Vec) data.elementAt(k * data.size() / 5);
      rows[k] = new double[] { p.x * p.x, p.x * p.y, p.y * p.y, p.x, p.y, 1 };
    }
    double[] c = new double[6];
    for (int j = 0; j < 6; j++) {
      double[][] minor = new double[5][5];
      for (int k = 0; k < 5; k++)
        for (int i = 0, m = 0; i < 6; i++)
          if (i != j)
            minor[k][m++] = rows[k][i];
      c[j] = (j % 2 == 0 ? 1 : -1) * det(minor);
    }
    PGConic q = (PGConic) outputs[0];
    double[][] m = q.matrix;
    m[0][0] = c[0];
    m[0][1] = m[1][0] = c[1] / 2;
    m[1][1] = c[2];
    m[0][2] = m[2][0] = c[3] / 2;
    m[1][2] = m[2][1] = c[4] / 2;
    m[2][2] = c[5];
    q.isCircle = Math.abs(c[1]) + Math.abs(c[0] - c[2]) <= 1e-9 * (Math.abs(c[0]) + Math.abs(c[2]));
  }

  /** The determinant, by elimination with row pivoting; a is changed. */
  public static double det(double[][] a) {
    double d = 1;
    for (int c = 0; c < a.length; c++) {
      int p = c;
      for (int r = c + 1; r < a.length; r++)
        if (Math.abs(a[r][c]) > Math.abs(a[p][c]))
          p = r;
      double[] t = a[p];
      a[p] = a[c];
      a[c] = t;
      d *= p == c ? a[c][c] : -a[c][c];
      for (int r = c + 1; r < a.length && a[c][c] != 0; r++) {
        double f = a[r][c] / a[c][c];
        for (int k = c; k < a.length; k++)
          a[r][k] -= f * a[c][k];
      }
    }
    return d;
  }
}
