/*
 * Enumerates share targets; the lowercase constant names are their name() strings.
 */
package com.ZalnoVan.util;

public enum SharePlatform {
	qq,

	weibo,
}
