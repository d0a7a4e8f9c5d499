package databinding

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.ieventapp.irei_springboard_2022.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperTest {

    /** DataBindingUtil finds a layout's binding class by the layout's name, and the binding holds its views. */
    @Test
    fun inflatingALayoutGivesItsBinding() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val binding = DataBindingUtil.inflate<LayoutRetryBinding>(inflater, R.layout.layout_retry, null, false)

        assertSame(binding.root.findViewById(R.id.retry_button), binding.retryButton)
        assertSame(binding, DataBindingUtil.getBinding(binding.root))
    }
}
