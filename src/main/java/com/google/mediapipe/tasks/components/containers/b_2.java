/*
 * Declares an empty final class; it has no members besides its implicit constructor.
 */
package com.google.mediapipe.tasks.components.containers;

public final class b_2 {}
