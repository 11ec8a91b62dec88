package xmercury;

/** How a stored data object is kept. */
public enum TagType { BINARY, TEXT }
