package pb

import java.io.Serializable

abstract class c_2 {

    abstract fun b(): Int

    companion object a_2 : c_2(), Serializable {
        /**
         * b() always delegates to this instance, fixed when the companion is initialized.
         */
        private val o: c_2 = hb.b_2.a.b()

        // Serialized through a proxy that resolves back to this singleton
        private fun writeReplace(): Any = a_3

        override fun b(): Int {
            return o.b()
        }

        private object a_3 : Serializable {
            private const val serialVersionUID = 0L

            /**
             * Deserializing yields the existing companion, so no second instance appears.
             */
            private fun readResolve(): Any = c_2
        }
    }
}
