/*
 * Checks Kotlin-style reflection helpers. CallableReference.reflect wraps its owner class as a
 * ClassReferenceImpl or a plain ClassReference, depending on the constructor flag. LambdaBase
 * renders a lambda as its generic function interface.
 */
package reflect;

import static org.junit.Assert.*;

import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class ReferenceTest {
    static class Ref extends CallableReference {
        Ref(Class owner, boolean kotlinReflection) {
            super(null, owner, "length", "length()I", kotlinReflection);
        }
    }

    static class Inc extends LambdaBase implements Function1<Integer, Integer> {
        Inc() {
            super(1);
        }

        @Override
        public Integer invoke(Integer value) {
            return value + 1;
        }
    }

    static class Parse extends LambdaBase implements java.util.function.Function<String, Integer> {
        Parse() {
            super(1);
        }

        @Override
        public Integer apply(String value) {
            return Integer.valueOf(value);
        }
    }

    @Test
    public void reflectWrapsTheOwner() {
        // A null owner makes reflect return null.
        assertNull(new Ref(null, true).reflect());
        KDeclarationContainer kotlin = new Ref(String.class, true).reflect();
        assertEquals(new ClassReferenceImpl(String.class), kotlin);
        KDeclarationContainer plain = new Ref(String.class, false).reflect();
        assertTrue(plain instanceof ClassReference);
        assertSame(String.class, plain.getJClass());
    }

    @Test
    public void classReferenceEqualityAndText() {
        ClassReferenceImpl string = new ClassReferenceImpl(String.class);
        assertEquals(string.hashCode(), new ClassReferenceImpl(String.class).hashCode());
        assertNotEquals(string, new ClassReferenceImpl(Integer.class));
        // A ClassReferenceImpl is not equal to a plain ClassReference of the same class.
        assertNotEquals(string, new ClassReference(String.class));
        assertEquals("class java.lang.String (Kotlin reflection is not available)", string.toString());
        assertThrows(NullPointerException.class, () -> new ClassReferenceImpl(null));
    }

    @Test
    public void lambdasShowTheirFunctionType() {
        // Kotlin's Function1 prints by its simple name while the java.util.function interface
        // keeps its package; both list their type arguments.
        assertEquals("Function1<java.lang.Integer, java.lang.Integer>", new Inc().toString());
        assertEquals("java.util.function.Function<java.lang.String, java.lang.Integer>", new Parse().toString());
        ValueHolder holder = new ValueHolder();
        // ValueHolder prints its value, or null while unset.
        assertEquals("null", holder.toString());
        holder.value = 7;
        assertEquals("7", holder.toString());
    }
}
