package app.random

import java.util.Random

abstract class RandomProviderBase {

    /**
     * The generator a subclass hands out for the calling thread.
     */
    abstract fun createRandom(): Random
}
