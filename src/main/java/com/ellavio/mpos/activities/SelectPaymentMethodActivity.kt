/*
 * Lets the user pick a default payment method from those enabled in preferences and saves the
 * choice. initPaymentMethods builds the full list and the enabled subset, dropping the digital
 * wallet when its setting is off. The full list fills a RecyclerView whose adapter reports toggles
 * through onPaymentMethodClicked, and each report rebuilds the spinner from the currently enabled
 * methods. Picking a spinner item writes its id and title to Prefs. selectedMethod ties these
 * steps together: it starts at the stored default and falls back to the first enabled method when
 * the current one is no longer enabled.
 */
package com.ellavio.mpos.activities

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ellavio.mpos.adapters.DefaultPaymentMethodListAdapter
import com.ellavio.mpos.adapters.PaymentMethodListAdapter
import com.ellavio.mpos.adyen.R
import com.ellavio.mpos.adyen.databinding.ActivitySelectPaymentMethodBinding
import com.ellavio.mpos.entities.PaymentMethods
import com.ellavio.mpos.interfaces.PaymentMethodClickListener
import com.ellavio.mpos.utils.Prefs
import com.ellavio.mpos.utils.Utils
import android.os.Bundle

class SelectPaymentMethodActivity : BaseActionbarActivity(), PaymentMethodClickListener {
    private lateinit var binding: ActivitySelectPaymentMethodBinding
    /**
     * Null only when no method is enabled.
     */
    private var selectedMethod: PaymentMethods? = null
    lateinit var allPaymentMethods: List<PaymentMethods>
    lateinit var selectedPaymentMethods: List<PaymentMethods>

    override fun onCreate(savedInstanceState: Bundle?) {
        Utils.setupFullScreen(this,true)
        super.onCreate(savedInstanceState)
        binding = ActivitySelectPaymentMethodBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Keep content inside the system bars and use dark status bar icons
        WindowCompat.setDecorFitsSystemWindows(window, true)
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applySystemBarInsets(view, insets)
        }

        setupToolbar()
        // Must run before the adapter is created, because it assigns the lateinit
        // allPaymentMethods that the adapter receives.
        initPaymentMethods()

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = PaymentMethodListAdapter(this, allPaymentMethods, this)

        // Fills the spinner before its selection listener is attached.
        updatePaymentMethodList()

        binding.spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                selectedMethod =
                    parent.adapter.getItem(position) as PaymentMethods
                // Both the id and the display title are stored; the title is resolved from the
                // method's string resource in the current locale.
                Prefs.putInt("default_payment_method", (selectedMethod as PaymentMethods).id)
                Prefs.putString("default_payment_method_name", getString((selectedMethod as PaymentMethods).title))
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
    }

    private fun initPaymentMethods() {
        allPaymentMethods = PaymentMethods.values().toList()
        val defaultPaymentMethodId = Prefs.getInt("default_payment_method")
        // Throws NoSuchElementException if no enum value has the stored id.
        selectedMethod = PaymentMethods.values().first { it.id == defaultPaymentMethodId }
        // A method with no stored flag counts as enabled, because the flag defaults to true.
        selectedPaymentMethods = allPaymentMethods.filter { Prefs.getBooleanOrDefault(it.prefName,true) }

       if (!Prefs.getBoolean("setting_show_digital_wallet")) {
           allPaymentMethods = allPaymentMethods.filter { it.id != PaymentMethods.DIGITAL_WALLET.id }
           selectedPaymentMethods = selectedPaymentMethods.filter { it.id != PaymentMethods.DIGITAL_WALLET.id }
           // Only the stored default is reset here; selectedMethod still holds the wallet, but
           // updatePaymentMethodList then replaces it, since the wallet is absent from the enabled
           // list.
           if (Prefs.getInt("default_payment_method") == PaymentMethods.DIGITAL_WALLET.id) {
               PaymentMethods.resetDefaultMethod()
           }
       }
    }

    private fun updatePaymentMethodList() {

        // Recomputed on each call because the list adapter can change the enabled flags between
        // calls.
        selectedPaymentMethods =
            allPaymentMethods.filter { Prefs.getBooleanOrDefault(it.prefName,true) }


        val oldSelected = selectedMethod
        // For example, if the default was a method the user has just disabled, the first enabled
        // method becomes the selection.
        if (oldSelected == null || selectedPaymentMethods.find { it.id == oldSelected.id } == null) {
            selectedMethod = selectedPaymentMethods.firstOrNull()
        }

        // A new adapter is built on each call, so the spinner always mirrors the current enabled
        // subset.
        binding.spinner.adapter = DefaultPaymentMethodListAdapter(
            this,
            selectedPaymentMethods
        )

        // The index is taken from the enabled list, not the full enum list, because that list
        // backs the spinner.
        binding.spinner.setSelection(if(selectedMethod==null) -1 else selectedPaymentMethods.indexOf(selectedMethod))

    }

    private fun setupToolbar() {
        binding.toolbar.titleText.text = getString(R.string.payment_methods_title)
        // Measures the title with unspecified width and height constraints.
        binding.toolbar.titleText.measure(0, 0)

        setSupportActionBar(binding.toolbar.toolbar)

        binding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.toolbar_background))

        // Set tinted navigation icon
        val navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_navigation)
        if (navigationIcon != null) {
            navigationIcon.setTint(ContextCompat.getColor(this,R.color.toolbar_icon_tint))
            binding.toolbar.toolbar.navigationIcon = navigationIcon
        }

        // Set navigation icon click listener
        binding.toolbar.toolbar.setNavigationOnClickListener {
            onNavigationClicked(
                this,
                it
            )
        }

        binding.toolbar.cancelButton.setOnClickListener {
            onCancelClicked(
                this,
                it
            )
        }
    }

    private fun onCancelClicked(selectPaymentMethodActivity: SelectPaymentMethodActivity, it: View?) {
        // Cancel only goes back; the default chosen in the spinner was already saved to Prefs when
        // it was picked.
        selectPaymentMethodActivity.onBackPressed()
    }

    /**
     * Navigation Bar navigation
     */
    private fun onNavigationClicked(selectPaymentMethodActivity: SelectPaymentMethodActivity, it: View?) {
        // Behaves exactly like the cancel button.
        selectPaymentMethodActivity.onBackPressed()
    }

    /**
     * Applies the system bar insets as top and bottom margins of the view
     */
    private fun applySystemBarInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = systemBars.top
        lp.bottomMargin = systemBars.bottom
        view.layoutParams = lp
        return WindowInsetsCompat.CONSUMED
    }


    override fun onPaymentMethodClicked(position: Int, isChecked: Boolean) {
        // A position of -1 is treated as an error: a toast is shown and the spinner is left
        // unchanged.
        if (position != -1) {
            updatePaymentMethodList()
        } else {
            Utils.showLongToast(getString(R.string.payment_method_error))

        }
    }
}
