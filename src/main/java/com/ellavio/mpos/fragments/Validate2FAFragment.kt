/*
 * Collects a six-character verification code typed or pasted across six single-character fields,
 * sends it to the server and reacts to the answer. onCreateView inflates the binding and calls
 * iniViews, which sets up paste handling, moving forward as characters arrive, moving back on
 * delete and cursor placement for each field. Both the submit button and the last field's IME
 * action lead to validateCode, which joins the fields and passes the code to validate2FA.
 * validate2FA shows a progress dialog and sends the request on an AsyncTask. On success it stores
 * the setup's unique key for the selected cashier and opens DashboardActivity; otherwise it clears
 * the fields and shows the error text.
 */
package com.ellavio.mpos.fragments

import android.content.ClipData
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnReceiveContentListener
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.ellavio.mpos.WaiterPadApplication
import com.ellavio.mpos.activities.DashboardActivity
import com.ellavio.mpos.adyen.R
import com.ellavio.mpos.adyen.databinding.FragmentValidateTwofaBinding
import com.ellavio.mpos.controls.CustomProgress
import com.ellavio.mpos.entities.TwoFAModel
import com.ellavio.mpos.entities.Validat2FAResult
import com.ellavio.mpos.entities.Validate2FAResponse
import com.ellavio.mpos.entities.reqres.Validate2FACriteria
import com.ellavio.mpos.entities.reqres.Validate2FARequestNew
import com.ellavio.mpos.managers.LanguageManager
import com.ellavio.mpos.managers.NetworkManager
import com.ellavio.mpos.managers.ParseManager
import com.ellavio.mpos.managers.RequestType
import com.ellavio.mpos.utils.Global
import com.ellavio.mpos.utils.KotlinUtils
import com.ellavio.mpos.utils.OtpEditText
import com.ellavio.mpos.utils.Prefs

class Validate2FAFragment() : Fragment() {

    // Kept in the arguments, so that a fragment the framework re-creates has it too.
    constructor(second: TwoFAModel) : this() {
        arguments = Bundle().apply { putSerializable("second", second) }
    }

    /**
     * Read from the arguments bundle on every access. requireArguments throws if the fragment was
     * built without arguments.
     */
    private val second: TwoFAModel
        get() = requireArguments().getSerializable("second") as TwoFAModel

    private lateinit var mBinding: FragmentValidateTwofaBinding
    private lateinit var progressDialog: CustomProgress
    /**
     * Built on first use, so nothing may touch it before onCreateView assigns mBinding. The list
     * order is the order of the code's characters in validateCode and fillFields.
     */
    private val inputFields: List<OtpEditText> by lazy {
        listOf(
            mBinding.etCode1,
            mBinding.etCode2,
            mBinding.etCode3,
            mBinding.etCode4,
            mBinding.etCode5,
            mBinding.etCode6
        )
    }

    private fun iniViews() {

        mBinding.toolbarBinding.titleText.text = getString(R.string.validate_2fa_title)
        KotlinUtils.setOnClickAction(mBinding.toolbarBinding.btnNavBack) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Initialize TextWatchers and Listeners
        inputFields.forEachIndexed { index, editText ->
            // Set up OnReceiveContentListener
            ViewCompat.setOnReceiveContentListener(
                editText,
                OtpReceiver.mimeTypes(),
                OtpReceiver { pasteText ->
                    // Handle the pasted text (split and distribute across fields)
                    fillFields(pasteText, inputFields)
                }
            )

            // Set up onPasteListener
            editText.onPasteListener = { pastedText ->
                // Handle the pasted text (split and distribute across fields)
                fillFields(pastedText, inputFields)
            }
            // TextWatcher
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any non-empty text moves focus to the next field, except in the last field
                    // (index 5), where focus stays.
                    if (!s.isNullOrEmpty() && index < inputFields.size - 1) {
                        inputFields[index + 1].requestFocus()
                    }
                    // The submit button is enabled only while all six fields hold text, so
                    // clearing any one field disables it again.
                    KotlinUtils.setButtonEnabled(
                        mBinding.btnSubmit, inputFields.all { it.text.isNullOrEmpty().not() })
                    // The first edit after a failed validation calls applyErrorStroke on every
                    // field and hides the error text. The visibility check makes this happen once,
                    // not on every keystroke.
                    if (mBinding.tvValidationError.isVisible) {
                        inputFields.forEach { it.applyErrorStroke() }
                        mBinding.tvValidationError.isVisible = false
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            // KeyListener
            editText.setOnKeyListener { view, keyCode, event ->
                handleDelete(editText, index, view, keyCode, event)
            }

            // FocusChangeListener
            editText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                handleFocus(editText, view, hasFocus)
            }

        }
        // Submit automatically from the last field once every field holds a digit
        with(KotlinUtils) {
            mBinding.etCode6.onImeAction {
                if (inputFields.all { it.text.isNullOrEmpty().not() }) {
                    validateCode(second)
                }
            }
        }
        KotlinUtils.setOnClickAction(mBinding.btnSubmit) {

            validateCode(second)

        }


    }

    private fun handleDelete(
        editText: OtpEditText,
        index: Int,
        view: View,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {

        // Only the key-down of the delete key is handled, and returning true stops the default
        // handling. In an empty field it moves focus back without clearing anything. In a filled
        // field it clears that field and keeps focus. For example, an empty third field takes two
        // presses to clear the second: the first moves focus, the second clears it.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            // Handle backward deletion
            if (editText.text.isNullOrEmpty()) {
                // Move to the previous field if the current one is empty
                if (index > 0) {
                    inputFields[index - 1].requestFocus()
                }
            } else {
                // Clear the current field's content if not empty
                if (editText.text.isNullOrEmpty().not()) {
                    editText.text?.clear()
                }
            }

            return true
        }
        // Every other key, and the key-up of delete, goes on to the default handling.
        return false
    }

    private fun handleFocus(editText: OtpEditText, view: View, hasFocus: Boolean) {
        // Move the cursor to the end of text when focused
        if (hasFocus) {
            // Puts the cursor after the existing character, so the next delete or typed key acts
            // on it.
            editText.setSelection(editText.text?.length ?: 0)
        }
    }

    // OnReceiveContentListener implementation
    class OtpReceiver(private val onPasteListener: (String) -> Unit) :
        OnReceiveContentListener {

        companion object {
            /**
             * Any text MIME type is accepted, so pasted plain text of any kind reaches
             * onReceiveContent.
             */
            private val mimeTypeList: Array<String> = arrayOf("text/*")

            fun mimeTypes(): Array<String> = mimeTypeList

            @JvmStatic
            fun isOtpClipItem(item: ClipData.Item): Boolean = item.text != null
        }

        /**
         * partition splits the items into those with non-null text and the rest. Only the first
         * text item is used. The text part counts as consumed even when isValidOtp rejects it, and
         * only the rest is returned for default handling.
         */
        override fun onReceiveContent(view: View, contentInfo: ContentInfoCompat): ContentInfoCompat? {
            // Split the payload into clip items carrying text and the rest
            val pair = contentInfo.partition { item: ClipData.Item -> isOtpClipItem(item) }

            // With no text item the empty string goes to isValidOtp.
            val text = if (pair.first.clip.itemCount > 0) {
                pair.first.clip.getItemAt(0).text
            } else {
                ""
            }
            if (KotlinUtils.isValidOtp(text.toString())) {
                onPasteListener(text.toString())
            }

            return pair.second
        }
    }

    // Function to fill fields with pasted text
    private fun fillFields(text: String, fields: List<OtpEditText>) {

        // Characters past the sixth are dropped, so "12345678" fills the fields with 1 to 6. Each
        // setText also fires that field's TextWatcher, which moves focus forward.
        text.forEachIndexed { index, c ->
            if (index < fields.size) {
                fields[index].setText(c.toString())
            }
        }

        // If the text length is less than the number of fields, clear the remaining fields
        if (text.length < fields.size) {
            // For "123", fields at index 3 to 5 are cleared and focus lands on index 3. This
            // overrides the focus moves the setText calls made.
            for (i in text.length until fields.size) {
                fields[i].setText("")
            }
            fields[text.length].requestFocus()
        } else {
            // Move focus to the last pasted field
            fields.last().requestFocus()
            // When every field was filled, focus and cursor end on the last field, after its
            // character.
            fields.last().setSelection(fields.last().text?.length ?: 0)
        }
    }

    private fun validateCode(twoFAModel: TwoFAModel) {
        // Joins the fields in list order into one string, with no separator.
        val code = inputFields.joinToString("") { it.text.toString() }
        validate2FA(code, twoFAModel)
    }

    private fun validate2FA(code: String, second: TwoFAModel) {
        // Kept in a field so that onPostExecute can dismiss it once the request finishes.
        progressDialog = CustomProgress.showProgress(
            requireActivity(),
            LanguageManager.getInstance().loading,
            true,
            false,
            null
        )
        // Building the request, the network call and parsing run off the main thread. Any
        // exception is printed and turns into a null response, which onPostExecute treats as a
        // failed validation.
        object : AsyncTask<Void?, Void?, Validate2FAResponse?>() {
            override fun doInBackground(vararg params: Void?): Validate2FAResponse? {
                try {
                    val vfarn = Validate2FARequestNew(WaiterPadApplication.getServiceContext())
                    val gcc = Validate2FACriteria()
                    gcc.uniqueKey = second.twoFASetupCode.uniqueKey
                    // The employee id comes from the preference stored under "selected_cashier".
                    gcc.employeeID = Prefs.getString("selected_cashier")
                    gcc.verificationCode = code
                    vfarn.setGetCardCriteria(gcc)
                    val response: String? =
                        NetworkManager.getInstance().sendRequest(
                            RequestType.VALIDATE_2FA,
                            vfarn
                        )
                    return ParseManager.parseResponse(
                        RequestType.VALIDATE_2FA,
                        response
                    ) as Validate2FAResponse?
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return null

            }

            override fun onPostExecute(response: Validate2FAResponse?) {
                progressDialog.dismiss()
                val result: Validat2FAResult? = response?.result
                // A null response, a null result and isValidated false all take the error branch.
                if (result != null && result.isValidated) {
                    Log.e(
                        "TAG",
                        "onPostExecute: ${Prefs.getBoolean("remember_me_checked")}"
                    )
                    // The cashier id read from preferences is used as the preference key, and the
                    // setup's unique key as its value.
                    Prefs.putString(
                        Prefs.getString("selected_cashier"),
                        second.twoFASetupCode.uniqueKey
                    )
                    val mainActiviyIntent =
                        Intent(
                            requireActivity(),
                            DashboardActivity::class.java
                        )
                    mainActiviyIntent.putExtra("from", "login")
                    requireActivity().startActivity(mainActiviyIntent)
                    // Finishing the hosting activity means Back from the dashboard does not return
                    // to this screen.
                    requireActivity().finish()
                    Global.applyBackwardTransition(requireActivity())

                } else {
                    // Clears every field and shows the error text. The keyboard opens on the first
                    // field so the code can be typed again from the start.
                    inputFields.forEach { it.clearTextAndResetStroke() }
                    mBinding.tvValidationError.isVisible = true
                    KotlinUtils.showKeyboard(mBinding.etCode1)
                }

            }
        }.execute()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned before iniViews, since inputFields and all the listeners read the binding.
        mBinding = FragmentValidateTwofaBinding.inflate(inflater)
        iniViews()
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        super.onViewCreated(view, savedInstanceState)


    }
}
