package xmercury;

/** EMV data formats: n (BCD digits), cn (compressed numeric), b (binary), an and ans (text). */
public enum DataFormat { n, cn, b, an, ans }
