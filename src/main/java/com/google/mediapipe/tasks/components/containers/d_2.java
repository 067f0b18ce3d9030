/*
 * Declares an empty final class holding no state or behavior at all.
 */
package com.google.mediapipe.tasks.components.containers;

public final class d_2 {}
