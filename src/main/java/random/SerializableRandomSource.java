/*
 * Serializable source with no state of its own; both draws are forwarded to
 * RandomSource.defaultSource.
 */
package random;

import java.io.Serializable;

public final class SerializableRandomSource extends RandomSource implements Serializable {
   @Override
   public final int nextInt2() {
      return  defaultSource.nextInt2();
   }

   @Override
   public final int nextBoundedInt() {
      return defaultSource.nextBoundedInt();
   }
}
