/*
 * Declares an empty class with no fields or methods.
 */
package com.priravex.util;

public class Store {
}
