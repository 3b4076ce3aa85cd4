/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.tormevik.fisheries;

public class FisheryStub {
}
