/*
 * An immutable ratio built only through of, which reduces it by the greatest common divisor so
 * that equal ratios print the same in toString.
 */
package com.brinono.androidcamera.mirrorCamera;

/**
 * A width:height ratio kept in lowest terms, e.g. 1080:1920 is 9:16.
 */
public class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        int gcd = gcd(x, y);
        // Only 0:0 has a gcd of 0 and is kept as given to avoid dividing by zero; 0:5 reduces to
        // 0:1.
        if (gcd == 0) {
            return new AspectRatio(x, y);
        }
        return new AspectRatio(x / gcd, y / gcd);
    }

    public AspectRatio inverse() {
        return new AspectRatio(y, x);
    }

    /**
     * Whether the size has exactly this ratio.
     */
    public boolean matches(PreviewSize size) {
        // Cross-multiplies in long so large sizes cannot overflow int: 1080x1920 matches 9:16
        // because 1080*16 and 1920*9 both equal 17280.
        return (long) size.getWidth() * y == (long) size.getHeight() * x;
    }

    private static int gcd(int a, int b) {
        a = Math.abs(a);
        b = Math.abs(b);
        // Euclid's algorithm on 1920 and 1080 runs 1080,840 then 840,240 then 240,120 then 120,0,
        // giving 120; signs were already removed above.
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return a;
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
