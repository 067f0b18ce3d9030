/*
 * Declares an empty final class with no fields or methods.
 */
package com.google.mediapipe.tasks.components.containers;

public final class a_2 {}
