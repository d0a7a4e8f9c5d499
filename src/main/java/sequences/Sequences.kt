/*
 * Turns an iterator into a sequence that throws on a second iteration instead of reusing the
 * exhausted iterator.
 */
package sequences

public fun <T> Iterator<T>.asSequence(): Sequence<T> = object : Sequence<T> {
    override fun iterator(): Iterator<T> = this@asSequence
}.constrainOnce()


public fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    return if (this is ConsumableSequence<T>) this else ConsumableSequence(this)
}
