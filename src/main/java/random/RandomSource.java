/*
 * Declares two int draws and holds two shared instances: a serializable forwarder and
 * defaultSource, built once by RandomProvider.
 */
package random;

import platform.RandomProvider;

public abstract class RandomSource {
   public static final SerializableRandomSource serializable = new SerializableRandomSource();
   public static final RandomSource defaultSource = RandomProvider.instance.createRandom();

   public abstract int nextInt2();

   public abstract int nextBoundedInt();
}
