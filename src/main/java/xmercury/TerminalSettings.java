package xmercury;

/** Reader settings of the MIR kernel: the MIR RID and the command timeouts. */
public class TerminalSettings {
    public final String mirRid = "a000000658";
    public int maxRecords = 32;
}
