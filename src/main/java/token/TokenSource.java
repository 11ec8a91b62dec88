/*
 * Supplies a token asynchronously and also exposes its token store as a Task.
 */
package token;

import app.tasks.Task;

public interface TokenSource {
    Task<Token> getTokens();

    Task getTokenStore();
}
