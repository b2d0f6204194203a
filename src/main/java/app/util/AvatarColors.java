/*
 * Single-constant enum over a fixed palette; getColor picks afresh on each call, so nothing ties a
 * colour to a text.
 */
package app.util;

import java.util.Random;

/**
 * Background colours for letter avatars.
 */
public enum AvatarColors {
    DEFAULT(0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6, 0xFF4FC3F7,
            0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFFF8A65, 0xFFA1887F, 0xFF90A4AE);

    private final int[] colors;
    private final Random random = new Random();

    AvatarColors(int... colors) {
        this.colors = colors;
    }

    /**
     * One of the palette's colours, picked at random.
     */
    public int getColor() {
        // nextInt(14) yields 0 to 13, always a valid index into the 14 colours.
        return colors[random.nextInt(colors.length)];
    }
}
