package navigation

import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Shows fragments in an activity's containers. A fragment is tagged with its class's simple name,
 * or with the tag given to the animated forms, which also names its back-stack entry so it can be
 * popped by name. A null fragment shows nothing. With allowStateLoss the transaction is committed
 * even after the activity saved its state.
 */
object FragmentNavigator {

    fun replaceFragment(activity: FragmentActivity, fragment: Fragment?, @IdRes containerId: Int,
                        isAddToBackStack: Boolean, isAllowingStateLoss: Boolean) {
        fragment ?: return
        commit(activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, fragment.javaClass.simpleName), fragment.javaClass.simpleName,
            isAddToBackStack, isAllowingStateLoss)
    }

    fun addFragment(activity: FragmentActivity, fragment: Fragment?, @IdRes containerId: Int,
                    isAddToBackStack: Boolean, isAllowingStateLoss: Boolean) {
        fragment ?: return
        commit(activity.supportFragmentManager.beginTransaction()
            .add(containerId, fragment, fragment.javaClass.simpleName), fragment.javaClass.simpleName,
            isAddToBackStack, isAllowingStateLoss)
    }

    fun replaceFragmentWithAnimation(activity: FragmentActivity, fragment: Fragment?, @IdRes containerId: Int,
                                     isAddToBackStack: Boolean, tag: String,
                                     @AnimRes enter: Int, @AnimRes exit: Int, @AnimRes popEnter: Int, @AnimRes popExit: Int,
                                     isAllowingStateLoss: Boolean) {
        fragment ?: return
        commit(activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(enter, exit, popEnter, popExit)
            .replace(containerId, fragment, tag), tag, isAddToBackStack, isAllowingStateLoss)
    }

    fun addFragmentAnimated(activity: FragmentActivity, fragment: Fragment?, @IdRes containerId: Int,
                            isAddToBackStack: Boolean, tag: String,
                            @AnimRes enter: Int, @AnimRes exit: Int, @AnimRes popEnter: Int, @AnimRes popExit: Int,
                            isAllowingStateLoss: Boolean) {
        fragment ?: return
        commit(activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(enter, exit, popEnter, popExit)
            .add(containerId, fragment, tag), tag, isAddToBackStack, isAllowingStateLoss)
    }

    /** Pops every entry of the back stack. */
    fun clearBackStack(activity: FragmentActivity) {
        activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun commit(transaction: FragmentTransaction, name: String, addToBackStack: Boolean, allowStateLoss: Boolean) {
        if (addToBackStack) transaction.addToBackStack(name)
        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
    }
}
