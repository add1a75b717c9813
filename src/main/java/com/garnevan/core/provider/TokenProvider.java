package com.garnevan.core.provider;

import com.garnevan.core.model.Token;

/**
 * Keeps the sign-in token for later calls.
 */
public interface TokenProvider {
    void saveToken(Token token);

    Token getToken();
}
