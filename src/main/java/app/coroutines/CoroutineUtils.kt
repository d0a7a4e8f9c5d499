/*
 * Returns a ContinuationImpl's intercepted continuation via suppressed internal access; any other
 * continuation comes back unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

fun <T> Continuation<T>.interceptContinuation(): Continuation<T> = (this as? ContinuationImpl)?.intercepted() as? Continuation<T> ?: this
