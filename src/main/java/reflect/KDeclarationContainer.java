package reflect;

/**
 * A class or package holding declarations, known by its Java class.
 */
public interface KDeclarationContainer {
    /**
     * The Java class that holds the declarations.
     */
    Class getJClass();
}
