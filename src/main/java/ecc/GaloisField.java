/*
 * Arithmetic in a binary finite field of size elements, defined by a primitive polynomial.
 * Precomputed exponent and log tables turn multiplication into an addition of logs. The
 * constructor fills expTable by repeated doubling, reducing by the polynomial whenever the value
 * reaches size, and then inverts it into logTable. GaloisPolynomial reads these tables and the
 * shared zero polynomial.
 */
package ecc;

import format.FormatHelper;

public final class GaloisField
{
  public static final GaloisField FIELD_4201 = new GaloisField(0x1069, 0x1000, 1);
  public static final GaloisField FIELD_1033 = new GaloisField(0x409, 0x400, 1);
  public static final GaloisField FIELD_67 = new GaloisField(0x43, 0x40, 1);
  public static final GaloisField FIELD_19 = new GaloisField(0x13, 0x10, 1);
  public static final GaloisField FIELD_285 = new GaloisField(0x11D, 0x100, 0);
  public static final GaloisField FIELD_301 = new GaloisField(0x12D, 0x100, 1);
  public final int[] expTable;
  public final int generatorBase;
  public final int[] logTable;
  public final int primitivePoly;
  public final int size;
  public final GaloisPolynomial zero;

  public GaloisField(int primitivePoly, int size, int generatorBase)
  {
    this.primitivePoly = primitivePoly;
    this.size = size;
    this.generatorBase = generatorBase;
    this.expTable = new int[size];
    this.logTable = new int[size];
    // With poly 0x13 and size 16, x runs 1, 2, 4, 8, then 16 reduces to (16^0x13)&15 = 3, so
    // expTable[4] is 3.
    int x = 1;
    for (int i = 0; i < size; i++)
    {
      this.expTable[i] = x;
      x *= 2;
      if (x >= size)
        x = (x ^ primitivePoly) & size - 1;
    }
    // The group of nonzero elements has size-1 members, so i stops at size-2. logTable[0] is left
    // at 0 because zero has no logarithm.
    for (int i = 0; i < size - 1; i++)
      this.logTable[this.expTable[i]] = i;
    this.zero = new GaloisPolynomial(this, new int[] { 0 });
    new GaloisPolynomial(this, new int[] { 1 });
  }

  @Override
  public final String toString()
  {
    return FormatHelper.appendAndClose(new StringBuilder("GF(0x").append(Integer.toHexString(this.primitivePoly)).append(','), this.size, ')');
  }

  public final int multiply(int a, int b)
  {
    // Zero has no log, so it is handled before the tables are used.
    if ((a == 0) || (b == 0))
      return 0;
    int[] logTable = this.logTable;
    // In GF(16), 8 (log 3) times 3 (log 4) gives a log sum of 7, so the result is expTable[7] =
    // 11. The modulo by size-1 keeps the index inside the table.
    int logSum = logTable[a] + logTable[b];
    int order = this.size - 1;
    return this.expTable[(logSum % order)];
  }
}
