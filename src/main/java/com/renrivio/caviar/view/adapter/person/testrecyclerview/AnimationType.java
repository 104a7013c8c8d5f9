/*
 * Enumerates five animation kinds: alpha, scale, and slides in from the bottom, left or right.
 */
package com.renrivio.caviar.view.adapter.person.testrecyclerview;

public enum AnimationType {
    ALPHA,
    SCALE,
    SLIDE_FROM_BOTTOM,
    SLIDE_FROM_LEFT,
    SLIDE_FROM_RIGHT
}
