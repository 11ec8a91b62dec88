/*
 * Supplies a token asynchronously as a Task, with an optional refresh flag.
 */
package token;

import app.tasks.Task;

public interface TokenProvider {
    Task<Token> getTokens();

    Task<Token> getTokens(boolean refresh);
}
