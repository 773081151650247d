package text;

import e8.f_2;

import f8.g_2;

public abstract class TextHelper {
    public static f_2 of(String str) {
        return g_2.b(str, "");
    }
}
