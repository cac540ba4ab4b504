/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package uk.co.dalsanor.learn2;

public final class CustomiseTestActivity$CategoryListFragment$$ExternalSyntheticApiModelOutline0 {
}
