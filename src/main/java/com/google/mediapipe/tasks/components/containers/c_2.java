/*
 * Declares an empty final class with no fields, methods or nested types.
 */
package com.google.mediapipe.tasks.components.containers;

public final class c_2 {}
