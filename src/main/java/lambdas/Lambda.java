/*
 * Records a function object's parameter count, fixed at construction and readable through
 * getArity.
 */
package lambdas;

import java.io.Serializable;

/** Base of a function object; arity is its number of parameters. */
public abstract class Lambda implements Serializable {
    private final int arity;

    protected Lambda(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
