/*
 * Supplies the base class with the calling thread's ThreadLocalRandom instead of a shared Random.
 */
package app.random2

import app.random.RandomProviderBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomProvider : RandomProviderBase() {
    override fun createRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
