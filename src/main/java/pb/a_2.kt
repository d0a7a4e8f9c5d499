package pb

import java.util.Random

/**
 * A c_2 whose numbers come from the java.util.Random that c() hands out.
 */
abstract class a_2 : c_2() {

    abstract fun c(): Random

    override fun b(): Int {
        return c().nextInt()
    }
}
