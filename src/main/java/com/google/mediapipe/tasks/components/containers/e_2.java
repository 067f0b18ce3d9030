/*
 * Declares an empty final class; nothing in it can be called besides its constructor.
 */
package com.google.mediapipe.tasks.components.containers;

public final class e_2 {}
