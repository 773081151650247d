package n2;

import java.util.Locale;
import java.util.Set;

import com.badlogic.gdx.utils.I18NBundle;

/**
 * Stands in for libGDX I18NBundle under its obfuscated name. libGDX builds bundles only through a static factory,
 * so this is an I18NBundle that forwards to the loaded one; the compat asset manager hands out these.
 */
public class k_2 extends I18NBundle {
    private final I18NBundle bundle;

    public k_2(I18NBundle bundle) {
        this.bundle = bundle;
    }

    /** setSimpleFormatter */
    public static void m(boolean enabled) { setSimpleFormatter(enabled); }

    @Override
    public String get(String key) { return bundle.get(key); }

    @Override
    public String format(String key, Object... args) { return bundle.format(key, args); }

    @Override
    public Set<String> keys() { return bundle.keys(); }

    @Override
    public Locale getLocale() { return bundle.getLocale(); }
}
