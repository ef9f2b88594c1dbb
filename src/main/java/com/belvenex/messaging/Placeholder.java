/*
 * Declares an empty final class with no fields or methods.
 */
package com.belvenex.messaging;

public final class Placeholder {

}
