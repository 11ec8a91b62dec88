/*
 * Empty checked exception type, carrying no message or data of its own.
 */
package com.obmeto.toph.flow.payment;

public class TerminalIsLockedException extends Exception {
}
