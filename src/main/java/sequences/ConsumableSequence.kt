/*
 * Wraps a sequence so it can be iterated once. The first iterator() call atomically takes the
 * sequence, and later calls throw IllegalStateException.
 */
package sequences

import java.util.concurrent.atomic.AtomicReference

internal class ConsumableSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequenceRef = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        val sequence = sequenceRef.getAndSet(null)
            ?: throw IllegalStateException("This sequence can be consumed only once.")

        return sequence.iterator()
    }
}
