package h7;

import java.util.Random;

import o7.c_2;

// Stand-in for kotlin.internal.PlatformImplementations: the platform hooks that a newer platform level overrides.
public class a_2 {
    /** defaultPlatformRandom: a java.util.Random kept per thread, for platforms without ThreadLocalRandom. */
    public c_2 b() {
        return new c_2() {
            private final ThreadLocal<Random> random = ThreadLocal.withInitial(Random::new);

            @Override
            public Random impl() {
                return random.get();
            }
        };
    }
}
