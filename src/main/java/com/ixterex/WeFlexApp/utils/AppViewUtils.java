/*
 * Declares a class with no fields or methods.
 */
package com.ixterex.WeFlexApp.utils;

public class AppViewUtils {
}
