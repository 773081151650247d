package o7;

import java.util.Random;

// Stand-in for kotlin.random.Random in its platform-backed form: random numbers drawn from a java.util.Random.
public abstract class c_2 {
    public abstract Random impl();
}
