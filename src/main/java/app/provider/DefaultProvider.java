/*
 * An ObjectFactory whose create builds a new ProvidedObject on each call; getInstance delegates to
 * ContextFactory.
 */
package app.provider;

import factory.ObjectFactory;

public final class DefaultProvider implements ObjectFactory {

    public static DefaultProvider getInstance() {
        return ContextFactory.getInstance();
    }

    @Override
    public final Object create() {
        return new ProvidedObject();
    }
}
