/*
 * Shows every ScreenTimeOut value in a vertical list and closes the screen when a selection is
 * reported. onCreate switches to full-screen mode before the base class runs and inflates the
 * layout. It keeps content inside the system bars by turning the bar insets into root margins. It
 * then hands the list, with this activity as the selection listener, to the adapter.
 * onScreenTimeOutSelected ignores the chosen position and only finishes the activity.
 */
package com.ellavio.mpos.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ellavio.mpos.adapters.ScreenTimeOutListAdapter
import com.ellavio.mpos.adyen.databinding.ActivityDimScreenConfigurationBinding
import com.ellavio.mpos.entities.ScreenTimeOut
import com.ellavio.mpos.interfaces.ScreenTimeOutSelectionListener
import com.ellavio.mpos.utils.Utils

class DimScreenConfigurationActivity : BaseActionbarActivity(), ScreenTimeOutSelectionListener {
    private lateinit var binding: ActivityDimScreenConfigurationBinding
    lateinit var allScreenTimeOuts : List<ScreenTimeOut>
    private fun setupViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the full-screen setup is applied ahead of any setup in
        // the base class.
        Utils.setupFullScreen(this,true)
        super.onCreate(savedInstanceState)
        binding = ActivityDimScreenConfigurationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Keep content inside the system bars and use dark status bar icons
        WindowCompat.setDecorFitsSystemWindows(window, true)
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applySystemBarInsets(view, insets)
        }

        setupViews()

        // Rows follow the enum's declaration order.
        allScreenTimeOuts = ScreenTimeOut.values().toList()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = ScreenTimeOutListAdapter(this,allScreenTimeOuts,this)
    }


    /**
     * Applies the system bar insets as top and bottom margins of the view
     */
    private fun applySystemBarInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The cast throws if the root view's layout params are not margin params.
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = systemBars.top
        lp.bottomMargin = systemBars.bottom
        view.layoutParams = lp
        // Returning CONSUMED stops the insets from reaching child views, so only the root's
        // margins account for the bars.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onScreenTimeOutSelected(position: Int) {
        // The selected position is not used here; picking any row just closes the screen.
        closeScreen()
    }

    private fun closeScreen() {
        finish()
    }
}
