/*
 * Wraps a Java Class as a KDeclarationContainer whose equality and hash follow that class alone,
 * so two wrappers of the same class are equal and hash alike.
 */
package reflect;

import checks.Intrinsics;

public final class ClassReferenceImpl implements KDeclarationContainer {
    public final Class jClass;

    public ClassReferenceImpl(Class jClass) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof ClassReferenceImpl) && Intrinsics.areEqual(this.jClass, ((ClassReferenceImpl) other).jClass);
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // For String the result is "class java.lang.String (Kotlin reflection is not available)".
        sb.append(this.jClass.toString());
        sb.append(" (Kotlin reflection is not available)");
        return sb.toString();
    }
}
