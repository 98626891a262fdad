/*
 * Declares an enum with no constants, so it has no values.
 */
package com.zalderio.tracking.a;

public enum Status {
}
