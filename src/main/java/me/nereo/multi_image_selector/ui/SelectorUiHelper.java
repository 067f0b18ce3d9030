/*
 * Declares an empty final helper class with no fields or methods.
 */
package me.nereo.multi_image_selector.ui;

public final class SelectorUiHelper {
}
