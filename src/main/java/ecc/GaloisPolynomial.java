/*
 * Polynomial over a GaloisField, with coefficients stored from the highest degree down to the
 * constant term. The constructor drops leading zeros so that coefficients[0] is nonzero, except
 * for the zero polynomial {0}; isZero relies on this by checking only the first entry. Addition is
 * a coefficient-wise XOR aligned at the constant end. multiplyByMonomial scales every coefficient
 * and shifts the polynomial up by appending zeros. toString prints coefficients as powers of the
 * field's generator.
 */
package ecc;

public final class GaloisPolynomial
{
  public final GaloisField field;
  public final int[] coefficients;

  public GaloisPolynomial(GaloisField field, int[] coefficients)
  {
    // An empty array is rejected, so coefficients[0] always exists.
    if (coefficients.length == 0)
      throw new IllegalArgumentException();
    this.field = field;
    int length = coefficients.length;
    // {0,0,5,1} is trimmed to {5,1}, and an all-zero array such as {0,0,0} becomes {0}.
    if ((length > 1) && (coefficients[0] == 0))
    {
      int firstNonZero = 1;
      while ((firstNonZero < length) && (coefficients[firstNonZero] == 0))
        firstNonZero++;
      if (firstNonZero == length)
      {
        this.coefficients = new int[] { 0 };
        return;
      }
      int[] trimmed = new int[length - firstNonZero];
      this.coefficients = trimmed;
      System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
      return;
    }
    // An untrimmed array is stored as given, not copied, so later writes by the caller would
    // change this polynomial.
    this.coefficients = coefficients;
  }

  public final GaloisPolynomial addOrSubtract(GaloisPolynomial other)
  {
    GaloisField otherField = other.field;
    GaloisField thisField = this.field;
    // GaloisField does not override equals, so both operands must use the very same field
    // instance.
    if (!thisField.equals(otherField))
      throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    // A zero operand returns the other polynomial object itself.
    if (isZero())
      return other;
    if (other.isZero())
      return this;
    int[] larger = this.coefficients;
    int[] smaller = other.coefficients;
    // After this swap, larger is at least as long as smaller; equal lengths also swap, which makes
    // no difference.
    if (larger.length <= smaller.length)
    {
      int[] temp = larger;
      larger = smaller;
      smaller = temp;
    }
    int[] sum = new int[larger.length];
    int lengthDiff = larger.length - smaller.length;
    // High-order terms with no counterpart are copied unchanged, and the rest are XORed aligned at
    // the constant term. For {1,2,3} plus {5,6}: lengthDiff is 1 and the sum is {1, 2^5, 3^6} =
    // {1,7,5}. The constructor trims the result if its leading terms cancel.
    System.arraycopy(larger, 0, sum, 0, lengthDiff);
    for (int k = lengthDiff; k < larger.length; k++)
      sum[k] = (smaller[(k - lengthDiff)] ^ larger[k]);
    return new GaloisPolynomial(thisField, sum);
  }

  public final GaloisPolynomial multiplyByMonomial(int degree, int coefficient)
  {
    if (degree < 0)
      throw new IllegalArgumentException();
    GaloisField field = this.field;
    if (coefficient == 0)
      return field.zero;
    int[] coefficients = this.coefficients;
    int length = coefficients.length;
    // The extra degree slots stay zero and act as a shift by x^degree: {3,1} with degree 2 becomes
    // {3c, c, 0, 0}.
    int[] product = new int[length + degree];
    for (int j = 0; j < length; j++)
      product[j] = field.multiply(coefficients[j], coefficient);
    return new GaloisPolynomial(field, product);
  }

  @Override
  public final String toString()
  {
    if (isZero())
      return "0";
    int[] coefficients = this.coefficients;
    StringBuilder builder = new StringBuilder((coefficients.length - 1) * 8);
    int degree = coefficients.length;
    // Degree counts down from the top, and length-1-degree maps it to the array index, so the
    // highest-degree term prints first.
    while (--degree >= 0)
    {
      int coefficient = coefficients[coefficients.length - 1 - degree];
      if (coefficient != 0)
      {
        if (coefficient < 0)
        {
          if (degree == coefficients.length - 1)
            builder.append("-");
          else
            builder.append(" - ");
          coefficient = -coefficient;
        }
        else if (builder.length() > 0)
        {
          builder.append(" + ");
        }
        // A coefficient of 1 is left out before an x term but printed as 1 for the constant term.
        if ((degree == 0) || (coefficient != 1))
        {
          GaloisField field = this.field;
          if (coefficient == 0)
            throw new IllegalArgumentException();
          // Coefficients print as powers of the generator: a log of 1 gives a, and a log of 3
          // gives a^3.
          int alphaPower = field.logTable[coefficient];
          if (alphaPower == 0)
          {
            builder.append('1');
          }
          else if (alphaPower == 1)
          {
            builder.append('a');
          }
          else
          {
            builder.append("a^");
            builder.append(alphaPower);
          }
        }
        if (degree != 0)
        {
          if (degree == 1)
          {
            builder.append('x');
            continue;
          }
          builder.append("x^");
          builder.append(degree);
        }
      }
    }
    return builder.toString();
  }

  public final boolean isZero()
  {
    // This works only because the constructor guarantees a nonzero leading coefficient for every
    // nonzero polynomial.
    return this.coefficients[0] == 0;
  }
}
