/*
 * Empty class with no fields or methods; no shown code uses it.
 */
package com.zalderio.basebusiness.widget;

public class Placeholder {
}
