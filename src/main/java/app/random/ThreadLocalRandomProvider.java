package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import randombase.RandomProvider;

public final class ThreadLocalRandomProvider extends RandomProvider {

 @Override
 public final Random threadLocalRandom() {
  ThreadLocalRandom random = ThreadLocalRandom.current();
  return random;
 }
}
