/*
 * Lets callers run one integrity check step and read back the combined check value.
 */
package com.obmeto.toph.security;

public interface RuntimeCheckInterface {

  RuntimeChecks.ValueResult getCheckValue();

  void doCheck();

}
