/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.objects;

public enum ContentType { TLV, DOL, TAG_LIST }
