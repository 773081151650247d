package k2;

/**
 * Stands in for libGDX DelegateAction under its obfuscated name: an interface, so that the compat delay action
 * (a real DelegateAction) is one too.
 */
public interface d_2 extends j2.a_2 {
}
