package reflect;

/**
 * The owner of a callable reference, seen as a class, when Kotlin reflection is not used.
 */
public final class ClassReference implements KDeclarationContainer {
    public final Class jClass;

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public final Class getJClass() {
        // The wrapped Java class, returned as given.
        return this.jClass;
    }
}
