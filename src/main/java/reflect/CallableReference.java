/*
 * Keeps the receiver, owning class, name and signature of a callable. reflect() wraps the owning
 * class in a ClassReferenceImpl when useKotlinReflection is set, or in a ClassReference otherwise.
 */
package reflect;

import java.io.Serializable;

import callables.KCallable;

public abstract class CallableReference implements KCallable, Serializable {
    public final boolean useKotlinReflection;
    public final Object boundReceiver;
    public final String name;
    public final String signature;
    public final Class ownerClass;
    /**
     * Transient, so it is not written when the object is serialized and is null after
     * deserialization.
     */
    public transient KCallable reflected;

    public CallableReference(Object boundReceiver, Class ownerClass, String name, String signature, boolean useKotlinReflection) {
        this.boundReceiver = boundReceiver;
        this.ownerClass = ownerClass;
        this.name = name;
        this.signature = signature;
        this.useKotlinReflection = useKotlinReflection;
    }

    public final KDeclarationContainer reflect() {
        Class ownerClass = this.ownerClass;
        // With no owning class there is nothing to wrap, so null is returned.
        if (ownerClass == null) {
            return null;
        }
        if (useKotlinReflection) {
            ReflectionFactory.INSTANCE.getClass();
            return new ClassReferenceImpl(ownerClass);
        }
        ReflectionFactory.INSTANCE.getClass();
        return new ClassReference(ownerClass);
    }
}
