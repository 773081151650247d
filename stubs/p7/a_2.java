package p7;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import o7.c_2;

// Stand-in for kotlin.random.jdk8.PlatformThreadLocalRandom: the platform's ThreadLocalRandom.
public final class a_2 extends c_2 {
    @Override
    public Random impl() {
        return ThreadLocalRandom.current();
    }
}
