/*
 * Null-safe emptiness check for any collection, where null counts as empty.
 */
package com.zalderio.basebusiness.util;

import java.util.Collection;

public class CollectionUtils {
	public static boolean isEmpty(Collection c) {
		return c == null || c.size() == 0;
	}
}
