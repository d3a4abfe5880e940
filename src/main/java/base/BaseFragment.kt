/*
 * Fragment base that inflates its layout through the Fragment constructor and runs three
 * overridable setup hooks once the view exists.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.belvovia.common.ui.base.BaseActivity

/** A fragment with its layout; once its view exists, initView, initData and initListeners run in that order. */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are ready before initData runs, and listeners are attached only after both.
        initView()
        initData()
        initListeners()
    }

    open fun initView() {}

    open fun initData() {}

    open fun initListeners() {}

    /**
     * Does nothing when the host activity is not a BaseActivity.
     */
    fun dismissLoading() {
        (activity as? BaseActivity)?.dismissDialogOnUiThread()
    }
}
