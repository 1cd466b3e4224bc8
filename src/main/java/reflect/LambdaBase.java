/*
 * Stores a lambda's parameter count and renders the lambda by the first generic interface its
 * runtime class declares.
 */
package reflect;

import java.io.Serializable;

import checks.Intrinsics;

public abstract class LambdaBase implements Arity, Serializable {
    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        ReflectionFactory.INSTANCE.getClass();
        // The runtime class must declare an interface itself, or index 0 throws. A type such as
        // kotlin.jvm.functions.Function1<...> loses its 21-character prefix and prints as
        // Function1<...>.
        String stringRenderLambdaToString = getClass().getGenericInterfaces()[0].toString();
        if (stringRenderLambdaToString.startsWith("kotlin.jvm.functions.")) {
            stringRenderLambdaToString = stringRenderLambdaToString.substring(21);
        }
        Intrinsics.checkNotNullExpressionValue(stringRenderLambdaToString, "renderLambdaToString(this)");
        return stringRenderLambdaToString;
    }
}
