package iso7816;

/**
 * Unchecked, so callers need not declare it. It carries no message or cause.
 */
public class SmartCardException extends RuntimeException {}
