package callables;

/**
 * Marks something that can be called: a function or property reference.
 */
public interface KCallable {
}
