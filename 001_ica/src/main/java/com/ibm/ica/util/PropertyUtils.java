/*
 * The class body is empty; it declares no fields or methods.
 */
package com.ibm.ica.util;

public class PropertyUtils {
}
