/*
 * Mutable box for one value; toString prints "null" when the value is null.
 */
package reflect;

import java.io.Serializable;

public final class ValueHolder implements Serializable {
    public Object value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
