// Stand-in for the host's net.minecraft.util.RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** nextFloat: in [0, 1) */
    float m_188501_();

    /** nextInt: in [0, bound) */
    int m_188503_(int bound);

    /** create: a new randomly seeded source */
    static RandomSource m_216327_() {
        Random random = new Random();
        return new RandomSource() {
            public float m_188501_() {
                return random.nextFloat();
            }

            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }
        };
    }
}
