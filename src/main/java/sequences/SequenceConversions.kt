/*
 * Copies a sequence into collections by iterating it once. toList fills an ArrayList, then copies
 * it into a read-only list, which consumes a once-only sequence.
 */
package sequences

public fun <T> Sequence<T>.asIterable(): Iterable<T> {
    return Iterable { this.iterator() }
}


public fun <T, C : MutableCollection<in T>> Sequence<T>.toCollection(destination: C): C {
    for (item in this) {
        destination.add(item)
    }
    return destination
}

public fun <T> Sequence<T>.toList(): List<T> {
    return toMutableList().toList()
}


@PublishedApi
internal fun <T> Sequence<T>.toMutableList(): MutableList<T> {
    return toCollection(ArrayList<T>())
}
