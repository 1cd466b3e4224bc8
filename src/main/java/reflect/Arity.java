package reflect;

/**
 * Something that takes a fixed number of parameters.
 */
public interface Arity {
    /**
     * The number of parameters taken.
     */
    int getArity();
}
