package hb

import pb.c_2

class b_2 {

    companion object a {
        /**
         * The platform's default source: one java.util.Random per thread.
         */
        fun b(): c_2 = pb.b_2()
    }
}
