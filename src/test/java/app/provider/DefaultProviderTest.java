/*
 * Checks that getInstance always hands back the same DefaultProvider, while each create call
 * returns a new ProvidedObject.
 */
package app.provider;

import static org.junit.Assert.*;

import org.junit.Test;

public class DefaultProviderTest {
    @Test
    public void sharedProviderMakesAFreshObjectEachTime() {
        DefaultProvider provider = DefaultProvider.getInstance();
        assertSame(provider, DefaultProvider.getInstance());
        Object first = provider.create();
        assertTrue(first instanceof ProvidedObject);
        assertNotSame(first, provider.create());
    }
}
