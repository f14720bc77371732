/*
 * Shows the 2FA setup step for a cashier. It displays the manual entry key and a QR image loaded
 * by Glide, and it tries to hand an otpauth URI to an authenticator app. The TwoFAModel lives in
 * the fragment arguments and is read again on every access. onCreateView inflates mBinding before
 * it binds the data and sets the listeners, because both need the binding. The copy button puts
 * the key on the clipboard, and Next swaps in Validate2FAFragment with the same model.
 */
package com.ellavio.mpos.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ellavio.mpos.adyen.R
import com.ellavio.mpos.adyen.databinding.ConfigureTwofaBinding
import com.ellavio.mpos.entities.TwoFAModel
import com.ellavio.mpos.utils.KotlinUtils.clicks
import com.ellavio.mpos.utils.Prefs
import com.ellavio.mpos.utils.Utils

class Configure2FAFragment() : Fragment() {

    // Kept in the arguments, so that a fragment the framework re-creates has it too.
    constructor(second: TwoFAModel) : this() {
        arguments = Bundle().apply { putSerializable("second", second) }
    }

    /**
     * requireArguments throws if the fragment was built with no arguments, for example through the
     * no-argument constructor alone.
     */
    private val second: TwoFAModel
        get() = requireArguments().getSerializable("second") as TwoFAModel

    /**
     * Set in onCreateView. Any method that uses it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding : ConfigureTwofaBinding

    private fun bindSetupCode() {
        mBinding.toolbar.titleView.text = getString(R.string.configure_2fa_title)
        mBinding.titleText.text = second.twoFASetupCode.manualEntryKey

        // Memory and disk caching are both off, so the QR image is fetched again on each load and
        // is not stored on the device.
        Glide.with(requireContext())
            .load(second.twoFASetupCode.qrCodeSetupImageUrl)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply(RequestOptions.noTransformation())
            .into(mBinding.qrImage)

        // This runs each time the view is created, so coming back to this screen offers the
        // authenticator app again.
        openAuthenticatorApp()
    }

    private fun setListeners() {
        mBinding.toolbar.btnNavBack.clicks {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        mBinding.btnCopyAuthCode.clicks {
            val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
            val clip = ClipData.newPlainText("2FA code", second.twoFASetupCode.manualEntryKey)
            clipboard?.setPrimaryClip(clip)
            // Android 13 (API 33) and later show their own notice for clipboard copies, so the
            // toast appears only up to API 32.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) Utils.showLongToast("Copied to clipboard.")
        }

        mBinding.btnNext.clicks {
            // There is no addToBackStack, so this replacement is not recorded on the back stack.
            requireActivity().supportFragmentManager.beginTransaction().replace(R.id.fragment_container, Validate2FAFragment(second)).commit()
        }
    }

    // Offers the TOTP setup URI to an installed authenticator app, if any
    private fun openAuthenticatorApp() {
        // The label is the issuer followed by the stored cashier name. The secret is the same
        // manual entry key shown on screen.
        var intent = Intent(Intent.ACTION_VIEW, Uri.parse("otpauth://totp/ExamplePos:${Prefs.getString("selected_cashier_name")}?secret=${second.twoFASetupCode.manualEntryKey}&issuer=ExamplePos"))
        requireActivity().runOnUiThread {
            // resolveActivity returns null when no app handles the URI. Checking it first keeps
            // startActivity from throwing ActivityNotFoundException.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = ConfigureTwofaBinding.inflate(inflater)

        bindSetupCode()

        setListeners()

        return mBinding.root
    }

    /**
     * This only calls super; all setup happens in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
