/*
 * Lets the user turn payment methods on and off, one checkbox per row. Each method's state is kept
 * in Prefs under its prefName, defaulting to on, and its title is mirrored in the
 * "selected_payment_methods" list. Every change goes through setMethodSelected, which writes both
 * stores and then notifies the listener.
 */
package com.ellavio.mpos.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellavio.mpos.WaiterPadApplication
import com.ellavio.mpos.adyen.R
import com.ellavio.mpos.adyen.databinding.ItemPaymentMethodBinding
import com.ellavio.mpos.entities.PaymentMethods
import com.ellavio.mpos.interfaces.PaymentMethodClickListener
import com.ellavio.mpos.utils.Prefs
import com.ellavio.mpos.utils.Utils

@Suppress("SameParameterValue")
class PaymentMethodListAdapter(
    private var context: Activity,
    private var list: List<*>,
    private val itemClick: PaymentMethodClickListener
) : RecyclerView.Adapter<PaymentMethodListAdapter.PaymentMethodHolder>() {

    class PaymentMethodHolder(val binding: ItemPaymentMethodBinding) :
        RecyclerView.ViewHolder(binding.root)

    private var activeListener: PaymentMethodClickListener? = null

    override fun onBindViewHolder(holder: PaymentMethodHolder, position: Int) {
        activeListener = itemClick
        holder.binding.textView?.text =
            WaiterPadApplication.getAppString((list[position] as PaymentMethods).title)
        holder.binding.checkBox.visibility = View.VISIBLE
        // The old listener is removed before isChecked is set. Otherwise, restoring the stored
        // state on a recycled row would fire the previous binding's listener and write to Prefs.
        holder.binding.checkBox.setOnCheckedChangeListener(null)
        holder.binding.checkBox?.isChecked =
            Prefs.getBooleanOrDefault((list[position] as PaymentMethods).prefName, true)

        // A tap anywhere in the row toggles the checkbox, so both paths reach the same listener.
        holder.binding.container.setOnClickListener {
            holder.binding.checkBox.performClick()
        }
        holder.binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {
                // Counts the methods still on in Prefs. The row being unchecked still counts,
                // because Prefs is written only in setMethodSelected. Example: with A and B on,
                // unchecking B counts 2 and proceeds. Unchecking A after that counts 1, so the box
                // is re-checked. That re-check fires this listener again with true, which rewrites
                // true and notifies.
                val availablePaymentMethodCount = list.filter {
                    Prefs.getBooleanOrDefault((it as PaymentMethods).prefName, true)
                }.size
                if (availablePaymentMethodCount == 1) {
                    // atleast one payment method required
                    Utils.showLongToast(WaiterPadApplication.getAppString(R.string.payment_method_required))
                    buttonView.isChecked = true
                } else {
                    setMethodSelected(position, isChecked)
                }
            } else {
                setMethodSelected(position, isChecked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodHolder {
        val binding = ItemPaymentMethodBinding.inflate(LayoutInflater.from(context), parent, false)
        return PaymentMethodHolder(binding)
    }

    override fun getItemCount() = list.size

    fun setMethodSelected(position: Int, selected: Boolean) {
        Prefs.putBoolean((list[position] as PaymentMethods).prefName, selected)
        @Suppress("UNCHECKED_CAST")
        val methodList = Prefs.getList("selected_payment_methods") as ArrayList<String>
        val methodName = context.getString((list[position] as PaymentMethods).title)
        // The title is added only when absent and removed on deselect, so this path never adds a
        // duplicate name to the list.
        if (selected && !methodList.contains(methodName)) {
            methodList.add(methodName)
        } else if (!selected) {
            methodList.remove(methodName)
        }
        Prefs.putList("selected_payment_methods", methodList)
        itemClick.onPaymentMethodClicked(position, selected)
    }
}
