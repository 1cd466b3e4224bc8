package reflect;

/**
 * The one factory the references consult before wrapping an owner class or rendering a lambda.
 */
public final class ReflectionFactory {
    /**
     * The single shared instance.
     */
    public static final ReflectionFactory INSTANCE = new ReflectionFactory();
}
