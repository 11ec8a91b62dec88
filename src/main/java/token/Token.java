/*
 * Read-only token: its string value and its expiration as a long.
 */
package token;

public interface Token {
    long getExpiration();

    String getTokenString();
}
