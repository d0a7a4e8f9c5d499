/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, which Maven Central does not
 * serve): a working in-memory document store for this process, with only the members the app calls.
 * Collections hold documents addressed by path; queries filter with whereEqualTo and sort with
 * orderBy; writes merge (update) or replace (set) fields, FieldValue.serverTimestamp() becomes the
 * write's Timestamp; results come back as play-services Tasks and snapshot listeners are called on
 * the main thread, first with the current state and then after each write that changes what they
 * watch. Nothing is synced anywhere, so no write is ever pending.
 */
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.Timestamp
import java.util.Date
import java.util.UUID

class FirebaseFirestore private constructor() {
    private val documents = LinkedHashMap<String, Map<String, Any?>>()
    private val watchers = mutableListOf<() -> Unit>()
    private val mainThread = Handler(Looper.getMainLooper())

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    internal fun read(path: String) = documents[path]

    internal fun write(path: String, data: Map<String, Any?>) {
        val now = Timestamp.now()
        documents[path] = data.mapValues { normalize(it.value, now) }
        watchers.toList().forEach { it() }
    }

    internal fun run(query: Query): List<QueryDocumentSnapshot> {
        val found = documents.filter { (path, data) ->
            path.substringBeforeLast('/') == query.path &&
                query.filters.all { (field, value) -> data.containsKey(field) && sameValue(data[field], value) } &&
                query.order.all { data[it.first] != null }
        }.map { (path, data) -> QueryDocumentSnapshot(path.substringAfterLast('/'), data) }
        // Ties after the orderBy fields fall back to ascending document id here, whereas Firestore
        // orders ties by document id in the direction of the last orderBy.
        val byId = compareBy<QueryDocumentSnapshot> { it.id }
        return found.sortedWith(query.order.foldRight(byId) { (field, direction), next ->
            Comparator { a, b ->
                val c = compareFieldValues(a.get(field), b.get(field))
                if (c != 0) (if (direction == Query.Direction.DESCENDING) -c else c) else next.compare(a, b)
            }
        })
    }

    /** Calls [refresh] now and after every write, on the main thread's queue, until the registration is removed. */
    internal fun watch(refresh: () -> Unit): ListenerRegistration {
        watchers += refresh
        refresh()
        return ListenerRegistration { watchers -= refresh }
    }

    internal fun post(block: () -> Unit) {
        mainThread.post(block)
    }

    companion object {
        private val default by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = default

        /** Firestore keeps whole numbers as Long and fractions as Double. */
        private fun normalize(value: Any?, now: Timestamp): Any? = when (value) {
            is FieldValue -> now
            is Int, is Short, is Byte -> (value as Number).toLong()
            is Float -> value.toDouble()
            is Map<*, *> -> value.entries.associate { it.key.toString() to normalize(it.value, now) }
            is List<*> -> value.map { normalize(it, now) }
            else -> value
        }

        internal fun normalize(value: Any?) = normalize(value, Timestamp.now())

        private fun sameValue(a: Any?, b: Any?) =
            if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

        @Suppress("UNCHECKED_CAST")
        private fun compareFieldValues(a: Any?, b: Any?): Int = when {
            a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
            a != null && b != null && a.javaClass == b.javaClass && a is Comparable<*> -> (a as Comparable<Any>).compareTo(b)
            else -> a?.javaClass?.name.orEmpty().compareTo(b?.javaClass?.name.orEmpty())
        }
    }
}

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    internal val filters: List<Pair<String, Any?>> = emptyList(),
    internal val order: List<Pair<String, Direction>> = emptyList()
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?) =
        Query(firestore, path, filters + (field to FirebaseFirestore.normalize(value)), order)

    fun orderBy(field: String, direction: Direction) = Query(firestore, path, filters, order + (field to direction))

    /**
     * The returned Task has already succeeded here, whereas Firestore's get() completes later,
     * once the server or the cache answers.
     */
    fun get(): Task<QuerySnapshot> = Tasks.forResult(QuerySnapshot(firestore.run(this), emptyList()))

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        var last: List<QueryDocumentSnapshot>? = null
        return firestore.watch {
            val now = firestore.run(this)
            val before = last
            if (before == null || before.map { it.id to it.data } != now.map { it.id to it.data }) {
                last = now
                val snapshot = QuerySnapshot(now, before.orEmpty())
                firestore.post { listener.onEvent(snapshot, null) }
            }
        }
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    /** A new document with a generated 20-character id. */
    fun document() = document(UUID.randomUUID().toString().replace("-", "").take(20))

    fun document(documentPath: String) = DocumentReference(firestore, "$path/$documentPath")

    fun add(data: Map<String, Any?>): Task<DocumentReference> {
        val reference = document()
        firestore.write(reference.path, data)
        return Tasks.forResult(reference)
    }
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, internal val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String) = CollectionReference(firestore, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(id, firestore.read(path)))

    /** Replaces the whole document. */
    fun set(data: Map<String, Any?>): Task<Void?> {
        firestore.write(path, data)
        return Tasks.forResult(null)
    }

    /** Merges the fields into the document, which must exist. */
    fun update(data: Map<String, Any?>): Task<Void?> {
        val current = firestore.read(path)
            ?: return Tasks.forException(FirebaseFirestoreException("NOT_FOUND: No document to update: $path"))
        // Keys are merged here as whole top-level field names, so a key such as "a.b" becomes one
        // field with a dot in its name, whereas Firestore's update reads dotted keys as paths into
        // nested maps.
        firestore.write(path, current + data)
        return Tasks.forResult(null)
    }

    /**
     * Returns nothing here, so the listener stays registered for the life of the process, whereas
     * Firestore returns a ListenerRegistration that removes it.
     */
    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>) {
        var last: DocumentSnapshot? = null
        firestore.watch {
            val now = DocumentSnapshot(id, firestore.read(path))
            if (last == null || last?.data != now.data) {
                last = now
                firestore.post { listener.onEvent(now, null) }
            }
        }
    }
}

open class DocumentSnapshot internal constructor(val id: String, private val fields: Map<String, Any?>?) {
    open val data: Map<String, Any?>? get() = fields?.let { HashMap(it) }

    val metadata = SnapshotMetadata()

    fun exists() = fields != null

    fun get(field: String): Any? = fields?.get(field)

    fun getString(field: String) = get(field) as String?

    /** Fills a new instance (no-argument constructor) through its setters or fields; Timestamps become Dates. */
    open fun <T> toObject(valueType: Class<T>): T? {
        val fields = fields ?: return null
        val instance = valueType.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        for ((name, raw) in fields) {
            val setter = valueType.methods.firstOrNull {
                it.name == "set" + name.replaceFirstChar { c -> c.uppercaseChar() } && it.parameterTypes.size == 1
            }
            if (setter != null) {
                setter.invoke(instance, convert(raw, setter.parameterTypes[0]))
                continue
            }
            var type: Class<*>? = valueType
            while (type != null && type.declaredFields.none { it.name == name }) type = type.superclass
            type?.getDeclaredField(name)?.apply { isAccessible = true }?.let { it.set(instance, convert(raw, it.type)) }
        }
        return instance
    }

    private fun convert(value: Any?, type: Class<*>): Any? = when {
        value is Timestamp && type == Date::class.java -> value.toDate()
        value is Number && (type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType) -> value.toInt()
        value is Number && (type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType) -> value.toDouble()
        value is Number && (type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType) -> value.toFloat()
        // Numbers are turned into text for String properties here, whereas Firestore's object
        // mapping fails when a number is read into a String.
        value is Number && type == String::class.java -> value.toString()
        else -> value
    }
}

class QueryDocumentSnapshot internal constructor(id: String, fields: Map<String, Any?>) : DocumentSnapshot(id, fields) {
    override val data: Map<String, Any?> get() = super.data!!

    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}

/** The documents a query matched, and what changed since the snapshot before (for a get(): every document is added). */
class QuerySnapshot internal constructor(val documents: List<QueryDocumentSnapshot>, before: List<QueryDocumentSnapshot>) {
    val documentChanges: MutableList<DocumentChange> = (
        before.filter { old -> documents.none { it.id == old.id } }.map { DocumentChange(DocumentChange.Type.REMOVED, it) } +
            documents.mapNotNull { doc ->
                val old = before.firstOrNull { it.id == doc.id }
                when {
                    old == null -> DocumentChange(DocumentChange.Type.ADDED, doc)
                    old.data != doc.data -> DocumentChange(DocumentChange.Type.MODIFIED, doc)
                    else -> null
                }
            }
        ).toMutableList()

    val metadata = SnapshotMetadata()

    val isEmpty: Boolean get() = documents.isEmpty()
}

class DocumentChange internal constructor(val type: Type, val document: QueryDocumentSnapshot) {
    enum class Type { ADDED, MODIFIED, REMOVED }
}

class SnapshotMetadata internal constructor() {
    fun hasPendingWrites() = false
}

class FieldValue private constructor() {
    companion object {
        private val SERVER_TIMESTAMP = FieldValue()

        @JvmStatic
        fun serverTimestamp() = SERVER_TIMESTAMP
    }
}

fun interface ListenerRegistration {
    fun remove()
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

class FirebaseFirestoreException(message: String) : FirebaseException(message)
